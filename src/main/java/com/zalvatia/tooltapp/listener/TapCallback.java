package com.zalvatia.tooltapp.listener;

/**
 * Single no-argument callback, fired on a tap.
 */
public interface TapCallback {
    public void onTap();
}
