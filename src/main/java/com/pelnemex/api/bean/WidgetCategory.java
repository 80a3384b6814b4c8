/*
 * Read-only category record with a long id. toString prints both fields, for example
 * WidgetCategory{id=1, title='x'}.
 */
package com.pelnemex.api.bean;

/**
 * A category tab of widgets, templates or wallpapers: {"id":1,"title":".."}.
 */
public class WidgetCategory {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "WidgetCategory{id=" + id + ", title='" + title + "'}";
    }
}
