/*
 * Holds one list row's fixed icon, title, subtitle and type, plus a changeable state. The public
 * constructors choose the type, so callers never pass it.
 */
package com.pelnemex.mine.model;

/**
 * One row of the about and settings lists: icon, title, and a subtitle or an on/off state. A row
 * that opens another page shows the link icon (type 0); a row that shows a value or a switch shows
 * none (type 2).
 */
public class AboutItem {

    private final int iconRes;
    private final String title;
    private final String subtitle;
    private final int type;
    private int state;

    public AboutItem(int iconRes, String title) {
        // Title only: type 0, no subtitle, state 0.
        this(iconRes, title, null, 0, 0);
    }

    public AboutItem(int iconRes, String title, String subtitle) {
        // Subtitle row: type 2 with state 0.
        this(iconRes, title, subtitle, 2, 0);
    }

    public AboutItem(int iconRes, String title, int state) {
        // State row: type 2 with a null subtitle, so the type alone does not tell it apart from a
        // subtitle row.
        this(iconRes, title, null, 2, state);
    }

    private AboutItem(int iconRes, String title, String subtitle, int type, int state) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.state = state;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /**
     * The only mutable field, so a shown row's state can change without building a new item.
     */
    public void setState(int state) {
        this.state = state;
    }
}
