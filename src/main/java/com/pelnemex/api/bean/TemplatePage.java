/*
 * items stays null and last_page stays 0 when the reply leaves them out.
 */
package com.pelnemex.api.bean;

import java.util.List;

/**
 * One page of WidgetTemplates: {"items":[...],"last_page":N}.
 */
public class TemplatePage {
    private List<WidgetTemplate> items;
    private int last_page;

    public List<WidgetTemplate> getItems() {
        return items;
    }

    public int getLast_page() {
        return last_page;
    }
}
