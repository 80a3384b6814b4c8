/*
 * Read-only id and title. serialVersionUID lets a cached list read back after compatible changes
 * to the class.
 */
package com.pelnemex.api.bean;

import java.io.Serializable;

/**
 * A tutorial: {"id":1,"title":".."}. Serializable because the list is cached in a file.
 */
public class WidgetTutorial implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
