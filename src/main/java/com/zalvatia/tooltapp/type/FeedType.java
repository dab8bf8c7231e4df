/*
 * Four feed categories, each with a fixed integer code from 0 to 3 returned by getValue.
 */
package com.zalvatia.tooltapp.type;

public enum FeedType {
    ALL(0),
    NEWS(1),
    APPS(2),
    GAMES(3);

    private int value;

    FeedType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
