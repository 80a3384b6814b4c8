package com.pelnemex.baselib.database.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocalWallpaperInfo {

    /**
     * 主键id自增类型，需使用包装类
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * 保存时间
     */
    private long saveTime;

    /**
     * 壁纸原地址
     */
    private String wallpaperUrl;

    /**
     * 壁纸本地地址
     */
    private String localPath;

    /**
     * 构造函数
     */
    public LocalWallpaperInfo(Long id, long saveTime, String wallpaperUrl, String localPath) {
        this.id = id;
        this.saveTime = saveTime;
        this.wallpaperUrl = wallpaperUrl;
        this.localPath = localPath;
    }

    public Long getId() {
        return this.id;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getWallpaperUrl() {
        return this.wallpaperUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setWallpaperUrl(String wallpaperUrl) {
        this.wallpaperUrl = wallpaperUrl;
    }

    @Generated(hash = 1736717507)
    public LocalWallpaperInfo() {
    }
}
