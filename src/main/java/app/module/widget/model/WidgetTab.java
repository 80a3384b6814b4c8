/*
 * Tab data with a fixed title and category id. selected starts false and is the only field that
 * changes; WidgetTabAdapter reads it when binding.
 */
package app.module.widget.model;

/**
 * One category tab of the widget page: its title, the category id and whether it is selected.
 */
public class WidgetTab {
    private final String title;
    private final long id;
    private boolean selected;

    public WidgetTab(String title, long id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
