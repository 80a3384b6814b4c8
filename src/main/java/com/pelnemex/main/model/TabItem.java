/*
 * Adapts a title and two icon ids to the tab library's CustomTabEntity, returning the selected or
 * unselected icon as the tab state asks.
 */
package com.pelnemex.main.model;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabItem implements CustomTabEntity {

    /**
     * Fields are public and mutable, so changes after construction show in the getters.
     */
    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public TabItem(String title_, int selectedIcon_, int unselectedIcon_) {
        title = title_;
        selectedIcon = selectedIcon_;
        unselectedIcon = unselectedIcon_;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
