package com.pelnemex.baselib.database.model;

import java.util.Arrays;
import java.util.Objects;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserWidgetInfo {

    @Id(autoincrement = true)
    private Long id;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 挂件id
     */
    private Long widgetId;

    /**
     * 类型：0 为挂件模板，1 为单个挂件
     */
    private int type = 0;

    /**
     * 数据内容序列化
     */
    private byte[] content;

    /**
     * 收藏时间戳
     */
    private long saveTime;

    /**
     * 构造函数
     */
    public UserWidgetInfo(Long id, String userId, Long widgetId, int type, byte[] content, long saveTime) {
        this.id = id;
        this.userId = userId;
        this.widgetId = widgetId;
        this.type = type;
        this.content = content;
        this.saveTime = saveTime;
    }

    public Long getId() {
        return this.id;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public int getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public Long getWidgetId() {
        return this.widgetId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != UserWidgetInfo.class) {
            return false;
        }
        UserWidgetInfo other = (UserWidgetInfo) obj;
        return type != other.type || !Objects.equals(id, other.id) || !Objects.equals(userId, other.userId)
                || !Objects.equals(widgetId, other.widgetId) || !Arrays.equals(content, other.content) ? false : true;
    }

    public byte[] getContent() {
        return this.content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(this.id, this.userId, this.widgetId, this.type);
        result = 31 * result + Arrays.hashCode(this.content);
        return result;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWidgetId(Long widgetId) {
        this.widgetId = widgetId;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UserWidgetInfo{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", widgetId=" + widgetId +
                ", type=" + type +
                ", saveTime=" + saveTime +
                '}';
    }

    @Generated(hash = 268468366)
    public UserWidgetInfo() {
    }

}
