/*
 * Main screen: installs an HTTP response cache, connects app indexing, preloads an ad and shows
 * the home fragment on a fresh start. It registers for GCM when Play Services is available and no
 * stored registration matches the app version, then empties the ads table and refetches products.
 * Feeds open from a notification's feedID extra or from an http or tooltapp deep link. A static
 * instance lets other classes refresh fragments, hide the notification view, load images and start
 * indexing. A connection banner slides up while the network is down and is slid back by
 * TooltappBannerAnimatorListener, which shares the bannerAnimating flag and bannerOffset.
 */
package com.zalvatia.tooltapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.squareup.picasso.Picasso;
import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.Helper.FragmentSwitcher;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.Notification.GcmRegistrationTask;
import com.zalvatia.tooltapp.View.BaseActivity;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.View.HomeFragment;
import com.zalvatia.tooltapp.View.SettingsFragment;
import com.zalvatia.tooltapp.ads.FacebookAdLoader;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.api.ProductApi;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.model.Feed;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import hotchemi.android.rate.AppRate;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TooltappActivity extends BaseActivity {

    /**
     * Set in onCreate and not cleared here; getImageLoader and loadImage need it set, while
     * refreshFragments and hideBanner do nothing when it is null.
     */
    public static TooltappActivity instance = null;

    RelativeLayout connectionBanner;
    /**
     * Translation in pixels that pushes the banner fully below the screen; it is recomputed on
     * every configuration change.
     */
    int bannerOffset;
    /**
     * True while the slide-in runs; the animator listener clears it when the slide-in ends, so
     * repeated calls cannot start overlapping slide-ins.
     */
    boolean bannerAnimating = false;

    /**
     * Static so the static indexing methods can reach it; each onCreate replaces it with a new
     * client.
     */
    private static GoogleApiClient apiClient;
    /**
     * Action currently being indexed; it is ended before a new one starts and when the activity
     * stops.
     */
    private static Action appIndexAction;
    /**
     * Intent whose feedID extra handleFeedIntent reads: the launch intent in onStart, the
     * delivered one in onNewIntent.
     */
    private Intent launchIntent;

    /**
     * Set once a deep link opens a feed; it blocks further links and makes Back finish the
     * activity.
     */
    private boolean handledDeepLink = false;

    // <editor-fold desc="Activity Lifecycle">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed before the ad load and product fetch below, so their HTTP requests can already
        // go through the cache.
        installHttpCache();

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        instance = this;

        FacebookAdLoader.getInstance(getApplicationContext()).loadAd();

        setContentView(R.layout.activity_main);

        this.connectionBanner = (RelativeLayout) findViewById(R.id.internet_connection_error);
        // Places the banner at its hidden offset before anything can slide it in.
        updateBannerLayout();

        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragments and adding here would stack a second home fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new HomeFragment()).commit();
        }

        if(checkPlayServices()) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

            String regId = getRegistrationId(getApplicationContext());

            // An empty id means there was never a registration, or it was made under another app
            // version, so a background registration task runs.
            if(regId.isEmpty()) {
                new GcmRegistrationTask(getApplicationContext(), gcm, getAppVersion(getApplicationContext()))
                        .execute();
            }
        }

        // Empties the ads table and refetches products, which FeedSyncCallback then saves as ads.
        initFeedsAndTracking();
        EventDispatcher.trackEvent("Language", "Open With", UserSettings.language);

        // Rate prompt conditions are 7 days since install, 10 launches and 2 days between
        // reminders; monitor records this launch.
        AppRate.with(this)
                .setInstallDays(7)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .monitor();

        // The dialog appears only once the conditions above hold.
        AppRate.showRateDialogIfMeetsConditions(this);

        handleDeepLink(getIntent());

        // When openCount is exactly 5, offers a friend invite; OK goes to
        // TooltappInviteDialogListener and Cancel only dismisses.
        if(UserSettings.openCount == 5) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.invite_friends)
                    .setMessage(R.string.invite_friends_popup)
                    .setPositiveButton(android.R.string.ok, new TooltappInviteDialogListener(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    // </editor-fold>

    // <editor-fold desc="Web Cache">

    private void installHttpCache() {
        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes in the http folder of the app cache directory; a
            // failed install is only logged and requests run uncached.
            HttpResponseCache.install(new File(getCacheDir(), "http"), 10 * 1024 * 1024);
        } catch (IOException e) {
            Log.i("Tooltapp", "HTTP response cache installation failed:" + e);
        }
    }

    private void flushHttpCache() {
        // getInstalled returns null when the install failed, in which case the flush is skipped.
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            cache.flush();
        }
    }

    // </editor-fold>

    // <editor-fold desc="connection banner">

    // Slides the connection error banner in when there is no network.
    public void showConnectionBanner() {
        // Does nothing while online or while a slide-in is already running.
        if (!isNetworkAvailable() && !bannerAnimating) {
            // A translation below the hidden offset means the banner is still shown or sliding
            // out, so it is not restarted; with bannerOffset 150 and translationY 60 the call
            // returns.
            if (connectionBanner.getTranslationY() < bannerOffset)
                return;

            connectionBanner.setVisibility(View.VISIBLE);
            connectionBanner.animate().translationY(0).setDuration(500).setStartDelay(0)
                    .setListener(new TooltappBannerAnimatorListener(this)).start();
            // Cleared again by the listener when the slide-in ends.
            bannerAnimating = true;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    private void updateBannerLayout() {
        int navigationBarHeight = DisplayUtils.getNavigationBarHeight(this);
        // If 40 dp converts to 80 px and the navigation bar is 96 px, the banner is pushed 176 px
        // down while hidden.
        int hiddenOffset = DisplayUtils.dpToPx(40, this) + navigationBarHeight;
        // Bottom padding keeps the banner's content above the navigation bar once it is shown.
        this.connectionBanner.setPadding(0, 0, 0, navigationBarHeight);
        this.connectionBanner.setTranslationY(hiddenOffset);
        this.bannerOffset = hiddenOffset;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The navigation bar height can change with the configuration, so the hidden offset and
        // padding are recomputed.
        updateBannerLayout();
    }

    // </editor-fold>

    // Opens the feed whose id ends the link; only the first link is handled.
    private boolean handleDeepLink(Intent intent) {
        if(handledDeepLink) return false;
        try {
            Uri data = intent.getData();
            Integer feedId = null;
            // http links carry the id after the last underscore, so a URL ending in _42 yields 42;
            // a missing scheme or a non-numeric tail throws and is caught below.
            if(data != null && data.getScheme().equals("http")) {
                String url = data.toString();
                String[] tokens = url.split("[_]");
                feedId = Integer.parseInt(tokens[tokens.length - 1]);
            } else if(data != null && data.getScheme().equals("tooltapp")) {
                List<String> segments = data.getPathSegments();
                String feedIdStr = segments.get(segments.size() - 1);
                feedId = Integer.parseInt(feedIdStr);
            }
            if(feedId != null) {
                // Marked before loading, so a repeated link delivered through onNewIntent is
                // ignored.
                handledDeepLink = true;
                loadFeedFromDeepLink(feedId);
                return true;
            }
            return false;
        }
        catch (Exception exc) {
            // Any parsing failure, such as no path segments or a non-numeric id, counts as no
            // link.
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open overlay, either the home fragment's notification view or
            // the detail fragment's multiple-products view, closing at most one per press.
            for(Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    final HomeFragment frag = (HomeFragment) fragment;
                    if (frag.notificationView.isShown()) {
                        frag.notificationView.slideOut();
                        return;
                    }
                }
                else if(fragment instanceof FeedDetailFragment) {
                    final FeedDetailFragment frag = (FeedDetailFragment) fragment;
                    if(frag.isMultipleProductsShowing()) {
                        frag.closeMultipleProducts();
                        return;
                    }
                }
            }
        }catch(Exception e) {
                // Any exception while inspecting fragments is printed, and back handling continues
                // below.
                e.printStackTrace();
        }
        // After a deep link, Back resets the flag and finishes the activity instead of taking the
        // default back step.
        if (handledDeepLink) {
            handledDeepLink = false;
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void loadFeedFromDeepLink(Integer feedId) {
        if(feedId != null) {
            ArrayList<FeedEntry> feedEntries = new ArrayList<>();
            // The entry carries only the id with a null second value; FeedApi loads the items and
            // FeedLoadCallback shows them.
            feedEntries.add(new FeedEntry(feedId, null));
            FeedApi.loadFeedItems(feedEntries,
                    TooltappDatabaseHelper.getInstance(getApplicationContext()),
                    new FeedLoadCallback(this, feedId, this), true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(apiClient != null) {
            apiClient.connect();
        }

        // Read on every start; handleFeedIntent removes the extra, so a restart does not reopen
        // the same feed.
        launchIntent = getIntent();
        handleFeedIntent();
    }

    @Override
    protected void onStop() {

        if(apiClient != null) {
            // Indexing is ended before disconnecting, while the client can still send the end
            // call.
            stopAppIndexing();
            apiClient.disconnect();
        }

        // Writes cached responses to the file system when the activity stops.
        flushHttpCache();

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Adjust session tracking follows the activity's pause and resume.
        Adjust.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Adjust.onResume();
    }

    public static void startAppIndexing(String title, String url) {
        // Ends any action still running, so only one action is indexed at a time.
        stopAppIndexing();

        appIndexAction = Action.newAction("http://schema.org/ViewAction", title, Uri.parse(url), buildAppUri(url));

        AppIndex.AppIndexApi.start(apiClient, appIndexAction);
    }

    private static Uri buildAppUri(String url) {
        return Uri.parse("android-app://com.zalvatia.tooltapp/" + url.replace("://", "/"));
    }

    private static void stopAppIndexing() {
        // Nothing to end before the first start.
        if(appIndexAction != null) {
            AppIndex.AppIndexApi.end(apiClient, appIndexAction);
        }
    }

    public static Picasso getImageLoader() {
        // Both image helpers use the static instance's application context, so they work only
        // after onCreate has set it.
        return Picasso.with(instance.getApplicationContext());
    }

    public static void loadImage(String url, ImageView view) {
        Picasso.with(instance.getApplicationContext())
                .load(url).into(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to each SettingsFragment present, whatever the request code.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment instanceof SettingsFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // <editor-fold desc="Notifications">

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Kept so handleFeedIntent reads this intent's extras; getIntent still returns the
        // original launch intent.
        launchIntent = intent;
        handleFeedIntent();
        handleDeepLink(intent);
    }

    private boolean handleFeedIntent() {
        // -1 is the default when the extra is absent, so a feed id of -1 would be treated as none.
        int feedId = launchIntent.getIntExtra("feedID", -1);

        if(feedId != -1) {
            // Removed before showing, so a later onStart does not open the same feed again.
            launchIntent.removeExtra("feedID");
            Feed feed = TooltappDatabaseHelper.getInstance(getApplicationContext()).getFeed(feedId);

            showFeed(feed);
            EventDispatcher.trackEvent("Feed", "Notification Click", feed.getTitle());
            return true;
        }

        return false;
    }

    public void showFeed(Feed feed) {
        // The detail fragment gets a one-element list holding only this feed.
        ArrayList<Feed> feeds = new ArrayList<>();
        feeds.add(feed);

        FeedDetailFragment fragment = FeedDetailFragment.newInstance(feed.getFeedId(), 0, 0, feeds);
        FragmentSwitcher.replaceFragment(this, fragment);
    }

    // </editor-fold>

    public static void refreshFragments() {
        // Does nothing when no instance exists; otherwise each home fragment reloads its
        // notifications and the options menu is rebuilt.
        if(instance != null) {
            List<Fragment> fragments = instance.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    HomeFragment frag = (HomeFragment) fragment;
                    frag.refreshNotifications();
                }
            }
            instance.invalidateOptionsMenu();
        }
    }

    public static void hideBanner(){
        if (instance != null) {
            try {
                final List < Fragment > fragments = instance.getSupportFragmentManager().getFragments();
                for (Fragment fragment: fragments) {
                    if (fragment instanceof HomeFragment) {
                        final HomeFragment frag = (HomeFragment) fragment;
                        // Closes only the first shown notification view found, the same first step
                        // onBackPressed takes.
                        if (frag.notificationView.isShown()) {
                            frag.notificationView.slideOut();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // <editor-fold desc="GCM Registration">

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // On a recoverable error the user gets the Play Services error dialog with request code
        // 9000; either way GCM registration is skipped for this launch.
        if(resultCode != ConnectionResult.SUCCESS) {
            if(GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            }
            return false;
        }
        return true;
    }

    private String getRegistrationId(Context context) {
        SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if(registrationId.isEmpty()) {
            return "";
        }

        // The Integer.MIN_VALUE default cannot equal a valid versionCode, which is positive, so a
        // missing stored version forces re-registration.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        // A registration made by a different build counts as missing, so an app update registers
        // again.
        if(registeredVersion != getAppVersion(getApplicationContext())) {
            return "";
        }
        return registrationId;
    }

    private SharedPreferences getGcmPreferences(Context context) {
        return getSharedPreferences("GCM_REGISTRATION", Context.MODE_PRIVATE);
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The package lookup for the app itself failing is turned into an unchecked exception.
            throw new RuntimeException("Paket versiyonu bulunamadı: " + e);
        }
    }

    // </editor-fold>

    private void initFeedsAndTracking() {
        // Ads are cleared before the fetch, so once FeedSyncCallback saves its results the table
        // holds only this launch's products.
        TooltappDatabaseHelper.getInstance(getApplicationContext()).resetAdsTable();

        ProductApi.fetchProducts(new FeedSyncCallback(this));
    }
}
