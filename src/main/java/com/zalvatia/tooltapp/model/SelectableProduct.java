/*
 * Product with a selection flag that starts false and changes only through setSelected.
 */
package com.zalvatia.tooltapp.model;

public class SelectableProduct extends Product {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
