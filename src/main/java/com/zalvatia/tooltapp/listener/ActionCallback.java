/*
 * Single no-argument callback; whoever holds it calls onAction to notify the implementer.
 */
package com.zalvatia.tooltapp.listener;

public interface ActionCallback {
    public void onAction();
}
