/*
 * Shows one feed as a page of the detail pager: it reads the feed id from its arguments, looks the
 * Feed up with FeedApi.findCachedFeed and hands it to a FeedDetailView that holds a CustomWebView.
 * Whenever the page is visible, either when its view is built or through setUserVisibleHint, it
 * records the view, marks the feed and its notification read, cancels that notification and
 * updates the favorite icon. The parent FeedDetailFragment calls toggleFavorite, shareFeed and the
 * multiple-products methods on the current page. onCreate and onDestroy set and then clear, by
 * reflection, a window manager held in a static WebView callback.
 */
package com.zalvatia.tooltapp.View;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.Helper.ShareHelper;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.View.FeedDetail.CustomWebView;
import com.zalvatia.tooltapp.View.FeedDetail.FeedDetailView;

import java.lang.reflect.Field;

public class FeedItemFragment extends BaseFragment {

    private FeedDetailView detailView;

    private Feed feed;
    private int feedId;

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * @param feedId - Id of feed to be shown
     * @return a new instance of FeedItemFragment
     */
    public static FeedItemFragment newInstance(Integer feedId) {
        Bundle args = new Bundle();
        // putInt unboxes feedId, so it must not be null.
        args.putInt("feed_id", feedId);
        FeedItemFragment fragment = new FeedItemFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can change visibility before onCreateView has run or after the view is gone;
        // such calls only record the hint.
        if (getView() == null || detailView == null)
            return;

        detailView.setIsVisibleToUser(isVisibleToUser);
        // page becomes visible
        if (isVisibleToUser) {
            // The refresh and the tracking in onFeedVisible run every time the page becomes
            // visible again, not only the first time.
            detailView.refreshFeed();
            onFeedVisible();
            updateFavoriteMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the WebView callback the application's window manager; onDestroy sets it back to
        // null.
        setWebViewWindowManager((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = (FeedDetailView) inflater.inflate(R.layout.feed_detail_view, container, false);

        CustomWebView webView = (CustomWebView) detailView.findViewById(R.id.feed_detail_webview);
        webView.setWebViewClient(new FeedWebViewClient(this));
        Bundle args = getArguments();

        if (args != null) {
            feedId = args.getInt("feed_id");
            TooltappDatabaseHelper dbHelper = TooltappDatabaseHelper.getInstance(getContext());
            // onFeedVisible, the favorite methods and shareFeed all use this feed object, so they
            // expect it to have been set here.
            feed = FeedApi.findCachedFeed(feedId, null, dbHelper);
            detailView.setFeed(feed);
            detailView.setIsVisibleToUser(getUserVisibleHint());
            // A page that is already visible when its view is built does the visibility work here,
            // because setUserVisibleHint returned early while detailView was still null.
            if (getUserVisibleHint()) {
                onFeedVisible();
                updateFavoriteMenu();
            }

        }

        return detailView;
    }

    public boolean isMultipleProductsShowing() {
        return detailView.isMultipleProductsShowing();
    }

    public void closeMultipleProducts() {
        detailView.closeMultipleProducts();
    }

    private void onFeedVisible() {

        // Registers the feed's title and link for app indexing, tracks a screen named after the
        // title and reports the view through FeedApi.
        TooltappActivity.startAppIndexing(feed.getTitle(), feed.getLink());
        EventDispatcher.trackScreen("Feed / " + feed.getTitle());
        FeedApi.markFeedViewed(feed.getFeedId());
        TooltappDatabaseHelper dbHelper = TooltappDatabaseHelper.getInstance(getContext());
        // The read flag is written only for an unread feed, while the notification is marked read
        // and cancelled each time, using the feed id as the notification id.
        if (!feed.isRead()) {
            dbHelper.markFeedRead(feed.getFeedId());
        }

        dbHelper.markNotificationRead(feed.getFeedId());
        cancelNotification(getContext().getApplicationContext(), feed.getFeedId());
    }

    public void updateFavoriteMenu() {
        // With no menu yet, or a menu without the favorite item, nothing happens.
        if (optionsMenu != null && optionsMenu.findItem(R.id.feed_menu_favorite) != null) {
            refreshFavoriteIcon();
        }
    }

    public void toggleFavorite(MenuItem item) {
        // isFavorite becomes the opposite of the feed's current flag; after tracking and saving
        // it, setFavoriteIcon reads feed.isFavorite(), so the icon shows whatever setFavorite left
        // on the feed object.
        boolean isFavorite = false;
        if (!feed.isFavorite()) {
            EventDispatcher.trackFavourite(feed.getTitle());
            isFavorite = true;
        } else {
            EventDispatcher.trackUnfavourite(feed.getTitle());
        }

        TooltappDatabaseHelper dbHelper = TooltappDatabaseHelper.getInstance(getContext());
        dbHelper.setFavorite(feed, isFavorite);
        setFavoriteIcon(item);
    }

    public void shareFeed() {
        // Wraps the share intent in a chooser titled with the share_feed string.
        Intent shareIntent = ShareHelper.createShareIntent(this.feed);
        getContext().startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_feed)));
    }


    /**
     * refresh the favorite icon whether the feed is marked favorite or not
     */
    private void refreshFavoriteIcon() {
        setFavoriteIcon(optionsMenu.findItem(R.id.feed_menu_favorite));
    }

    private void setFavoriteIcon(MenuItem item) {
        // Uses favorite_icon_full for a favorite feed and favorite_icon otherwise.
        if (feed.isFavorite()) {
            item.setIcon(R.drawable.favorite_icon_full);
        } else {
            item.setIcon(R.drawable.favorite_icon);
        }
    }

    private static void cancelNotification(Context ctx, int notificationId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notificationId);
    }

    @Override
    public void onDestroy() {
        // Drops the feed and the window manager reference, then asks for a garbage collection
        // before the fragment is destroyed.
        feed = null;
        setWebViewWindowManager(null);
        System.gc();
        super.onDestroy();
    }


    /**
     * Set the window manager of the WebView's static config callback through reflection
     *
     * @param windowManager windowManager to set
     */
    public void setWebViewWindowManager(WindowManager windowManager) {
        try {
            // Walks from WebView.mWebViewCore's type to its mBrowserFrame field's type and then to
            // that type's sConfigCallback; only this last field is read, with null as the target,
            // which works only for a static field.
            Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
            Class<?> webViewCoreType = webViewCoreField.getType();
            Field mBrowserFrameField = webViewCoreType.getDeclaredField("mBrowserFrame");
            Class<?> mBrowserFrameFieldType = mBrowserFrameField.getType();
            Field sConfigCallbackField = mBrowserFrameFieldType.getDeclaredField("sConfigCallback");
            sConfigCallbackField.setAccessible(true);
            Object sConfigCallback = sConfigCallbackField.get(null);
            // If the static callback does not exist yet there is nothing to update.
            if (sConfigCallback == null)
                return;

            Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField("mWindowManager");
            mWindowManagerField.setAccessible(true);
            // Any missing field or access error lands in the empty catch, so the method does
            // nothing on platforms where these fields are absent.
            mWindowManagerField.set(sConfigCallback, windowManager);
        } catch (Exception ignored) {

        }

    }
}
