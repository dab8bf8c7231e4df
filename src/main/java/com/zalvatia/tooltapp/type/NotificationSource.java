/*
 * Two notification sources with the integer codes 1 and 2, returned by getValue.
 */
package com.zalvatia.tooltapp.type;

public enum NotificationSource {
    USER_SPECIAL(1),
    DEVICE_BASED(2);

    private int value;

    NotificationSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
