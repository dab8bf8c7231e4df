/*
 * No-argument change notification; UserSession calls onDataChanged after it saves or clears the
 * session.
 */
package com.zalvatia.tooltapp.listener;

public interface DataChangeListener {
    public void onDataChanged();
}
