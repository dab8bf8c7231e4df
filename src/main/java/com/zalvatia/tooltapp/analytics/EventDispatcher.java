/*
 * Fans analytics calls out to every registered Tracker. The static helpers build a category name
 * and call the send methods on a lazily created instance, and those methods loop over one static
 * list. Trackers must be added before events are sent: with an empty list, every call does
 * nothing. trackAdAction skips the Tracker interface and reaches only GoogleAnalyticsTracker
 * entries.
 */
package com.zalvatia.tooltapp.analytics;

import com.zalvatia.tooltapp.analytics.google.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class EventDispatcher implements Tracker {

    /**
     * This list is shared by all callers. Delivery follows the order in which trackers were added,
     * and a tracker added twice gets each event twice.
     */
    private static ArrayList<Tracker> trackers = new ArrayList<Tracker>();

    private static EventDispatcher instance;

    /**
     * The instance holds no state of its own; it exists only so the static helpers can call the
     * interface methods.
     */
    private static Tracker getInstance()
    {

        if (instance == null)
        {
            instance = new EventDispatcher();
        }

        return instance;

    }

    public static void addTracker(Tracker tracker)
    {
        trackers.add(tracker);
    }

    /*
     * Helper Functions
     */

    private static String categoryName(int category)
    {
        String name;

        // The numeric categories map to fixed names, and any other value gives "Unknown".
        switch (category)
        {
            case 1:
                name = "Feed";
                break;
            case 2:
                name = "Action";
                break;
            case 3:
                name = "Search";
                break;
            case 4:
                name = "Product";
                break;
            case 5:
                name = "Social";
                break;
            default:
                name = "Unknown";
                break;
        }

        return name;
    }

    /*
     * Tracking Functions
     */

    public static void trackScreen(String screenName)
    {
        getInstance().sendScreen(screenName);
    }

    public static void trackEvent(String category, String action, String label)
    {
        // The category string is passed through as given, without going through categoryName.
        getInstance().sendEvent(category, action, label);
    }

    public static void trackFeedEvent(String action, String label)
    {
        getInstance().sendEvent(categoryName(1), action, label);
    }

    public static void trackTabChange(String tabName)
    {
        // For example, trackTabChange("Home") sends category "Action", action "Tab Change" and
        // label "Home".
        getInstance().sendEvent(categoryName(2), "Tab Change", tabName);
    }

    public static void trackFavourite(String feedTitle)
    {
        getInstance().sendEvent(categoryName(2), "Favourite", feedTitle);
    }

    public static void trackUnfavourite(String feedTitle)
    {
        getInstance().sendEvent(categoryName(2), "Unfavourite", feedTitle);
    }

    public static void trackFeedOrderChange(String orderName)
    {
        getInstance().sendEvent(categoryName(2), "Feed Order Change", orderName);
    }

    public static void trackShare(String feedTitle)
    {
        getInstance().sendEvent(categoryName(2), "Share", feedTitle);
    }

    public static void trackFeedSearch(String terms)
    {
        getInstance().sendEvent(categoryName(3), "Feed Search", terms);
    }

    public static void trackProductEvent(String action, String productName)
    {
        getInstance().sendEvent(categoryName(4), action, productName);
    }

    public static void trackLogin(String service)
    {
        getInstance().sendEvent(categoryName(5), "Login", service);
    }

    public static void trackAdAction(String action)
    {

        // sendAction is not part of Tracker, so only GoogleAnalyticsTracker instances receive ad
        // actions.
        for (Tracker tracker : trackers)
        {
            if (tracker instanceof GoogleAnalyticsTracker)
            {
                ((GoogleAnalyticsTracker) tracker).sendAction(action);
            }
        }
    }

    public static void trackTimedEvent(String category, String action, String label, Long value)
    {
        getInstance().sendTimedEvent(category, action, label, value);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        // Each tracker is called in list order. An exception thrown by one tracker ends the loop,
        // so later trackers miss that event.
        for (Tracker tracker : trackers)
        {
            tracker.sendEvent(category, action, label);
        }
    }

    @Override
    public void sendTimedEvent(String category, String action, String label, Long value) {
        for (Tracker tracker : trackers)
        {
            tracker.sendTimedEvent(category, action, label, value);
        }
    }

    @Override
    public void sendScreen(String screenName) {
        for (Tracker tracker : trackers)
        {
            tracker.sendScreen(screenName);
        }
    }
}
