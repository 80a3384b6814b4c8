/*
 * Event carrying the home page's requested sub-tab index.
 */
package com.pelnemex.main.event;

public class TabEvent {

    int homeTab;

    public TabEvent(int homeTab) {
        this.homeTab = homeTab;
    }

    public int getHomeTab() {
        return homeTab;
    }
}
