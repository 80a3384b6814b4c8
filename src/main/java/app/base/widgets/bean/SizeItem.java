/*
 * The label and size code are fixed at construction. Only the selected flag changes, and
 * SizeAdapter reads it when binding and when finding the chosen size.
 */
package app.base.widgets.bean;

/**
 * One chip of the edit page's size picker: its label and the widget size it stands for (0 large,
 * 1 medium, 2 small).
 */
public class SizeItem {
    private final String label;
    private boolean selected;
    private final int size;

    public SizeItem(String label, boolean selected, int size) {
        this.label = label;
        this.selected = selected;
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        // Prints the raw size code, for example size=1 for the medium chip.
        return "SizeItem{label='" + label + "', selected=" + selected + ", size=" + size + "}";
    }
}
