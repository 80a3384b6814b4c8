/*
 * items stays null and last_page stays 0 when the reply leaves them out.
 */
package com.pelnemex.api.bean;

import java.util.List;

/**
 * One page of Widgets: {"items":[...],"last_page":N}.
 */
public class WidgetPage {
    private List<Widget> items;
    private int last_page;

    public List<Widget> getItems() {
        return items;
    }

    public int getLast_page() {
        return last_page;
    }
}
