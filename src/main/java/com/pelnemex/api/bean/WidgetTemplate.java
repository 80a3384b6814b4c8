/*
 * A read-only template from the server plus one client-side field, saveTimeStamp, which is the
 * only field with a setter. It is Parcelable so a template can move between components. The Parcel
 * constructor and writeToParcel move all eleven fields in one fixed order: the ten server fields,
 * then the timestamp. Unlike Widget, it is not Serializable.
 */
package com.pelnemex.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A template: a set of widget images with a wallpaper and a lock screen, as the server sends it.
 */
public class WidgetTemplate implements Parcelable {
    private int id;
    private String title;
    // 0 free, 1 VIP
    private int vip;
    // Any URL may be null.
    private String component_small_url;
    private String component_small_two_url;
    private String component_medium_url;
    private String component_large_url;
    private String wallpaper_url;
    private String lockscreen_url;
    private String sample_url;
    // Client-side field.
    private long saveTimeStamp;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getVip() {
        return vip;
    }

    public String getComponent_small_url() {
        return component_small_url;
    }

    public String getComponent_small_two_url() {
        return component_small_two_url;
    }

    public String getComponent_medium_url() {
        return component_medium_url;
    }

    public String getComponent_large_url() {
        return component_large_url;
    }

    public String getWallpaper_url() {
        return wallpaper_url;
    }

    public String getLockscreen_url() {
        return lockscreen_url;
    }

    public String getSample_url() {
        return sample_url;
    }

    public long getSaveTimeStamp() {
        return saveTimeStamp;
    }

    public void setSaveTimeStamp(long saveTimeStamp) {
        this.saveTimeStamp = saveTimeStamp;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. readString gives null back for a
     * string written as null, so missing image URLs stay null after the round trip.
     */
    protected WidgetTemplate(Parcel in) {
        id = in.readInt();
        title = in.readString();
        vip = in.readInt();
        component_small_url = in.readString();
        component_small_two_url = in.readString();
        component_medium_url = in.readString();
        component_large_url = in.readString();
        wallpaper_url = in.readString();
        lockscreen_url = in.readString();
        sample_url = in.readString();
        saveTimeStamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(vip);
        dest.writeString(component_small_url);
        dest.writeString(component_small_two_url);
        dest.writeString(component_medium_url);
        dest.writeString(component_large_url);
        dest.writeString(wallpaper_url);
        dest.writeString(lockscreen_url);
        dest.writeString(sample_url);
        dest.writeLong(saveTimeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild templates from a Parcel.
     */
    public static final Creator<WidgetTemplate> CREATOR = new Creator<WidgetTemplate>() {
        @Override
        public WidgetTemplate createFromParcel(Parcel in) {
            return new WidgetTemplate(in);
        }

        @Override
        public WidgetTemplate[] newArray(int size) {
            return new WidgetTemplate[size];
        }
    };
}
