/*
 * Requests the app or game list through ApiClient and hands the reply to a TamindirAppsHandler
 * that wraps the given listener.
 */
package com.zalvatia.tooltapp.api;

import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.listener.ItemsCallback;

public class TamindirFeedService {

    public static synchronized void fetchApps(ItemsCallback listener) {
        fetchFeed("app", listener);
    }

    public static synchronized void fetchGames(ItemsCallback listener) {
        fetchFeed("game", listener);
    }

    private static void fetchFeed(String feed, ItemsCallback listener) {
        // The system property tooltapp.apps can replace the base URL; the feed name is appended
        // directly, so a replacement base needs a trailing slash.
        ApiClient.get(System.getProperty("tooltapp.apps", "http://service.tamindir.com/tooltapp/") + feed, new RequestParams(), new TamindirAppsHandler(listener));
    }
}
