/*
 * Carries one widget along three paths: JSON from the server and from the app's own writes,
 * Parcels between components, and Java serialization in the file cache. The server fields and the
 * client-side fields travel alike on all three. The Parcel constructor and writeToParcel copy all
 * fifteen fields in one fixed order. Adding a field means adding it to both methods at the same
 * position. serialVersionUID keeps older cache files readable after compatible changes.
 */
package com.pelnemex.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A widget of a category, as the server sends it, with the client-side fields that the app sets.
 * Parcelable for intents, Serializable for the file cache, and written back with Gson.
 */
public class Widget implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    // 1 image, 2 countdown (days until), 3 anniversary (days since)
    private int type;
    // ARGB
    private int color;
    // epoch seconds
    private long target_date;
    // 0 free, 1 VIP
    private int vip;
    private String component_large_url;
    private String component_medium_url;
    private String component_small_url;
    private String thumbnail_url;
    // Client-side fields, kept in the JSON and the Parcel too. widgetSize: 0 large, 1 medium, 2/3 small
    private int widgetSize;
    // -1 when the widget has no database row
    private long dataId;
    // content URI of the user's image
    private String localRes;
    private int dupNum;
    private long saveTimeStamp;

    /**
     * A widget built this way starts with every number at 0 and every string null, so dataId is 0
     * until it is set.
     */
    public Widget() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getTarget_date() {
        return target_date;
    }

    public void setTarget_date(long target_date) {
        this.target_date = target_date;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getComponent_large_url() {
        return component_large_url;
    }

    public void setComponent_large_url(String component_large_url) {
        this.component_large_url = component_large_url;
    }

    public String getComponent_medium_url() {
        return component_medium_url;
    }

    public void setComponent_medium_url(String component_medium_url) {
        this.component_medium_url = component_medium_url;
    }

    public String getComponent_small_url() {
        return component_small_url;
    }

    public void setComponent_small_url(String component_small_url) {
        this.component_small_url = component_small_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public int getWidgetSize() {
        return widgetSize;
    }

    public void setWidgetSize(int widgetSize) {
        this.widgetSize = widgetSize;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getLocalRes() {
        return localRes;
    }

    public void setLocalRes(String localRes) {
        this.localRes = localRes;
    }

    public int getDupNum() {
        return dupNum;
    }

    public void setDupNum(int dupNum) {
        this.dupNum = dupNum;
    }

    public long getSaveTimeStamp() {
        return saveTimeStamp;
    }

    public void setSaveTimeStamp(long saveTimeStamp) {
        this.saveTimeStamp = saveTimeStamp;
    }

    /**
     * Must read exactly the types, in exactly the order, that writeToParcel writes them; one
     * mismatch shifts every later field.
     */
    protected Widget(Parcel in) {
        id = in.readInt();
        title = in.readString();
        type = in.readInt();
        color = in.readInt();
        // Read as a long to match writeLong; reading it as an int would misalign every field after
        // it.
        target_date = in.readLong();
        vip = in.readInt();
        component_large_url = in.readString();
        component_medium_url = in.readString();
        component_small_url = in.readString();
        thumbnail_url = in.readString();
        widgetSize = in.readInt();
        dataId = in.readLong();
        localRes = in.readString();
        dupNum = in.readInt();
        saveTimeStamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the server fields first and then the five client-side fields, mirroring the
        // Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(color);
        dest.writeLong(target_date);
        dest.writeInt(vip);
        dest.writeString(component_large_url);
        dest.writeString(component_medium_url);
        dest.writeString(component_small_url);
        dest.writeString(thumbnail_url);
        dest.writeInt(widgetSize);
        dest.writeLong(dataId);
        dest.writeString(localRes);
        dest.writeInt(dupNum);
        dest.writeLong(saveTimeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild widgets from a Parcel.
     */
    public static final Creator<Widget> CREATOR = new Creator<Widget>() {
        @Override
        public Widget createFromParcel(Parcel in) {
            return new Widget(in);
        }

        @Override
        public Widget[] newArray(int size) {
            return new Widget[size];
        }
    };
}
