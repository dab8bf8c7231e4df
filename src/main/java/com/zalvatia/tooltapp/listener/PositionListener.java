package com.zalvatia.tooltapp.listener;

/**
 * Notified with the toolbar's offset and its bottom on screen when its position changes.
 */
public interface PositionListener {

    public void onPositionChanged(int toolbarOffset, int toolbarBottom);
}
