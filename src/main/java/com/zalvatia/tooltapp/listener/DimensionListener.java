package com.zalvatia.tooltapp.listener;

/**
 * Notified with the new width and height when a size changes.
 */
public interface DimensionListener {

    public void onSizeChanged(int w, int h);
}
