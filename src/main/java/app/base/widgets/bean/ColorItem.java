/*
 * The hex text and the int colour are stored separately, and nothing here keeps them in agreement.
 * Only the selected flag can change after construction.
 */
package app.base.widgets.bean;

/**
 * One swatch of the edit page's colour picker: the colour as "#rrggbb" text and as the int stored
 * in the widget.
 */
public class ColorItem {
    private final String hex;
    private boolean selected;
    private final int color;

    public ColorItem(String hex, boolean selected, int color) {
        this.hex = hex;
        this.selected = selected;
        this.color = color;
    }

    public String getHex() {
        return hex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        // The colour prints as a decimal int, so 0x3366CC shows as 3368652.
        return "ColorItem{hex='" + hex + "', selected=" + selected + ", color=" + color + "}";
    }
}
