package com.zalvatia.tooltapp.listener;

/**
 * Notified with the new x and y coordinates when a position changes.
 */
public interface PositionListener {

    public void onPositionChanged(int x, int y);
}
