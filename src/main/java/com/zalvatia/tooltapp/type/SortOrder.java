/*
 * Two sort orders, TOP and RECENT, with the integer codes 0 and 1.
 */
package com.zalvatia.tooltapp.type;

public enum SortOrder {
    TOP(0),
    RECENT(1);

    private int value;

    SortOrder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
