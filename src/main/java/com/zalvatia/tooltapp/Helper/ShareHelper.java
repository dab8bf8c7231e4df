/*
 * Two overloads build text/plain ACTION_SEND intents: one for a Feed's title and link, and one for
 * the app's Play Store page.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.content.Intent;

import com.zalvatia.tooltapp.model.Feed;

/**
 * Plain-text share intents. Callers wrap them in a chooser.
 */
public class ShareHelper {

    /**
     * Shares a feed: its title as the subject, and its title and link as the text.
     */
    public static Intent createShareIntent(Feed feed) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, feed.getTitle());
        // The title and link are joined by a space: title "Rain today" with link L gives "Rain
        // today L".
        intent.putExtra(Intent.EXTRA_TEXT, feed.getTitle() + " " + feed.getLink());
        return intent;
    }

    /**
     * Shares the app itself: its Play Store link as the text.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The package name of the given context selects the store page.
        intent.putExtra(Intent.EXTRA_TEXT, PlayStoreUtils.playStoreUri(context.getPackageName()).toString());
        return intent;
    }
}
