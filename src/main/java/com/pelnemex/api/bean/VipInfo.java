/*
 * The status flags arrive as ints, not booleans. remain_days is the only field with a setter, so a
 * cached copy can have its days changed while the flags stay as the server sent them.
 */
package com.pelnemex.api.bean;

import java.io.Serializable;

/**
 * The user's VIP status: {"is_activated":1,"remain_days":30,"is_lifetime":0}. Serializable because it
 * is cached in a file.
 */
public class VipInfo implements Serializable {
    /**
     * Fixed value, so cache files written earlier still read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private int is_activated;
    private int remain_days;
    private int is_lifetime;

    public int getIs_activated() {
        return is_activated;
    }

    public int getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(int remain_days) {
        this.remain_days = remain_days;
    }

    public int getIs_lifetime() {
        return is_lifetime;
    }
}
