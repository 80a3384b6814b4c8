/*
 * Holds one wallpaper URL and can travel in a Parcel. The Parcel carries just that one string.
 */
package com.pelnemex.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper of a category: {"wallpaper_url":".."}.
 */
public class Wallpaper implements Parcelable {
    private String wallpaper_url;

    public String getWallpaper_url() {
        return wallpaper_url;
    }

    /**
     * Reads back the single string that writeToParcel wrote; if fields are added, both methods
     * must change together and in the same order.
     */
    protected Wallpaper(Parcel in) {
        wallpaper_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaper_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
}
