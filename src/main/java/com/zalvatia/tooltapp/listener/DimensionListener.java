package com.zalvatia.tooltapp.listener;

/**
 * Notified with the new and old scroll top when a view scrolls.
 */
public interface DimensionListener {

    public void onSizeChanged(int scrollY, int oldScrollY);
}
