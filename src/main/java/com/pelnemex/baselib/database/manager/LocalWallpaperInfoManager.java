/*
 * Records, for each online wallpaper URL, where its downloaded copy lives locally and when it was
 * saved. The DAO comes from the shared session in DatabaseManager. save looks up an existing row
 * by URL through getIdByUrl, then either inserts a new row or reuses the found id, so repeated
 * saves of one URL update the same row.
 */
package com.pelnemex.baselib.database.manager;

import android.content.Context;

import com.pelnemex.baselib.database.LocalWallpaperInfoDao;
import com.pelnemex.baselib.database.model.LocalWallpaperInfo;

public class LocalWallpaperInfoManager {

    private static LocalWallpaperInfoManager instance;

    private LocalWallpaperInfoDao dao;

    private LocalWallpaperInfoManager(Context context) {
        dao = DatabaseManager.getDaoSession(context).getLocalWallpaperInfoDao();
    }

    public static LocalWallpaperInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalWallpaperInfoManager.class) {
                if (instance == null) {
                    instance = new LocalWallpaperInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询给定壁纸地址对应的id，不存在时返回 -1
     */
    private long getIdByUrl(LocalWallpaperInfo info) {
        // unique() expects at most one row per URL. The -1 result is the signal save uses to
        // insert instead of update.
        LocalWallpaperInfo existInfo = dao.queryBuilder().where(LocalWallpaperInfoDao.Properties.WallpaperUrl.eq(info.getWallpaperUrl())).build().unique();
        if (existInfo != null) {
            return existInfo.getId();
        }
        return -1;
    }

    /**
     * 根据地址插查本地壁纸表
     * @param url 传入在线地址
     */
    public LocalWallpaperInfo queryByUrl(String url) {
        return dao.queryBuilder().where(LocalWallpaperInfoDao.Properties.WallpaperUrl.eq(url)).build().unique();
    }

    /**
     * 保存数据
     * @param url 在线地址
     * @param localPath 本地下载地址
     */
    public void save(String url, String localPath) {
        LocalWallpaperInfo info = new LocalWallpaperInfo();
        info.setWallpaperUrl(url);
        info.setLocalPath(localPath);
        info.setSaveTime(System.currentTimeMillis());

        long id = getIdByUrl(info);
        if (id == -1) {
            dao.insert(info);
        } else {
            // Reusing the found id makes dao.save update that row in place, refreshing localPath
            // and saveTime.
            info.setId(id);
            dao.save(info);
        }
    }

}
