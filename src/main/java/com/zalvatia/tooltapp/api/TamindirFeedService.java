package com.zalvatia.tooltapp.api;

import com.b.a.a.ad;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.listener.ItemsCallback;

public class TamindirFeedService {

    public static synchronized void fetchApps(ItemsCallback listener) {
        fetchFeed("app", listener);
    }

    public static synchronized void fetchGames(ItemsCallback listener) {
        fetchFeed("game", listener);
    }

    /**
     * feed is appended to the base path, so "app" and "game" pick the two lists. The request
     * carries empty params.
     */
    private static void fetchFeed(String feed, ItemsCallback listener) {
        ApiClient.get("http://service.tamindir.com/tooltapp/" + feed, new ad(), new TamindirAppsHandler(listener));
    }
}
