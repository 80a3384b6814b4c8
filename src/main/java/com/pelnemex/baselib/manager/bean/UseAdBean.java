/*
 * A serialisable record of one unlocked item: its id and type, plus an expiry time that can be
 * moved.
 */
package com.pelnemex.baselib.manager.bean;

import java.io.Serializable;

/**
 * An item unlocked by a reward ad: its id, its type ("template" or "widget") and the time in
 * epoch milliseconds until which the unlock holds. Kept by UseAdManager.
 */
public class UseAdBean implements Serializable {
    private int id;
    /**
     * Epoch milliseconds; the only field that can change after construction.
     */
    private long timeStamp;
    private String type;

    public UseAdBean(int id, long timeStamp, String type) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Moves the expiry of an existing unlock instead of adding a second record.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getType() {
        return type;
    }
}
