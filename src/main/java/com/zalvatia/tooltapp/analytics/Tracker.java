/*
 * Contract that each analytics backend implements so the dispatcher can forward events, timings
 * and screen views to it.
 */
package com.zalvatia.tooltapp.analytics;

public interface Tracker {
    public void sendEvent(String category, String action, String label);
    public void sendTimedEvent(String category, String action, String label, Long value);
    public void sendScreen(String screenName);
}
