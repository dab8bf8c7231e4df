/*
 * Tests the notifications panel, pushes and the settings dialog through TooltappActivity and
 * ReplacementServer. setUp seeds a device name so that device-based notification titles include
 * it, and tearDown restores the default time zone that pushRules changes. Panel checks go through
 * panel(), badgedItem() and awaitRows(), which wait for an adapter count and then let layout run.
 * push() mimics message delivery: it sends the receive broadcast, takes the service start that
 * Robolectric records, and runs NotificationIntentService by hand until it stops itself. stored()
 * reads the database by notification type; in these tests type 1 holds the general notifications
 * and type 2 the device-based ones.
 */
package com.zalvatia.tooltapp;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.Notification.NotificationIntentService;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.View.Notification.NotificationView;
import com.zalvatia.tooltapp.View.settings.NotificationSettingsDialog;
import com.zalvatia.tooltapp.model.NotificationItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notifications panel, a feed opened from it, a push message, and the notification settings
 * dialog of the second open.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Captured when the test instance is built, before pushRules changes the default, so tearDown
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    /**
     * USER_SETTINGS holds the unread count, the last-shown time and the notification choices that
     * the tests seed and read.
     */
    private SharedPreferences settings;
    private TooltappActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE);
        // as the first run's device analysis leaves it
        app.getSharedPreferences("DEVICE_DATA", Context.MODE_PRIVATE).edit().putString("deviceName", "Robo Phone").apply();
    }

    @After
    public void tearDown() {
        Host.stopServer();
        TimeZone.setDefault(zone);
    }

    /**
     * The badge shows the unread count; a tap opens the panel and clears it. The panel fetches the
     * first page, its load-more button the next, and the switch lists the device-based ones.
     */
    @Test
    public void panelListsNotificationsPageByPage() throws Exception {
        // Seeded before the activity opens, so the badge reads 3 from the start.
        settings.edit().putInt("notificationCount", 3).apply();
        openHome();
        TextView badge = (TextView) badgedItem().findViewById(R.id.badge_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // Opening the panel resets the stored count to 0 and hides the badge.
        badgedItem().performClick();
        Host.run(600);
        assertTrue(panel().isShown());
        assertEquals(0, settings.getInt("notificationCount", -1));
        assertEquals(View.GONE, badgedItem().findViewById(R.id.badge_count).getVisibility());

        // pages of 15, as the panel counts them
        RecyclerView list = awaitRows(16);
        assertEquals(15, stored(1).size());
        assertEquals("Kart Storm opens its beta", rowTitle(list, 0));

        // Scrolling makes the load-more row at position 15 a laid-out child, so findViewById can
        // reach its button.
        list.scrollToPosition(15);
        Host.run(300);
        // the button's inner view takes the tap
        list.findViewById(R.id.load_more_button).findViewById(R.id.default_button).performClick();
        // 17 rows: the next page added one notification, so 16 are stored.
        awaitRows(17);
        assertEquals(16, stored(1).size());

        // The switch moves the panel to device-based notifications: 3 rows plus load-more, and the
        // choice is saved.
        panel().findViewById(R.id.notification_type_switch).performClick();
        list = awaitRows(4);
        assertTrue(settings.getBoolean("deviceBasedNotificationsSwitchChecked", false));
        assertEquals(3, stored(2).size());
        List<String> titles = new ArrayList<>();
        // Only the first three children are read, because the fourth is the load-more row.
        for (int i = 0; i < 3; i++) {
            titles.add(rowTitle(list, i));
        }
        assertEquals(List.of("Games that run smoothly on Robo Phone", "Best note apps for Robo Phone",
                "New system update rolls out for Robo Phone"), titles);

        // Back closes the panel; 800 ms lets its hide animation end, and the view ends up GONE.
        activity.onBackPressed();
        Host.run(800);
        assertFalse(panel().isShown());
        assertEquals(View.GONE, panel().getVisibility());
    }

    /**
     * A tap on a row closes the panel and opens that feed, which marks its notification read.
     */
    @Test
    public void rowOpensItsFeed() throws Exception {
        openHome();
        badgedItem().performClick();
        RecyclerView list = awaitRows(16);
        NotificationView panel = panel();
        // The title is read before the click because the panel closes afterwards.
        String title = rowTitle(list, 1);
        // The row's inner notification_item view is the one that handles the tap.
        list.getChildAt(1).findViewById(R.id.notification_item).performClick();
        Host.run(1000);

        assertFalse(panel.isShown());
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(screen instanceof FeedDetailFragment);
        assertTrue(texts(screen.getView()).contains(title));
        // The stored list's order matches the rows here, so index 1 is the row that was tapped;
        // opening it marked it read.
        NotificationItem row = stored(1).get(1);
        assertEquals(title, row.getFeed().getTitle());
        assertTrue(row.isRead());
    }

    /**
     * A push fetches its feed, stores the notification, raises the badge and posts a system
     * notification that opens the feed.
     */
    @Test
    public void pushShowsTheFeed() throws Exception {
        openHome();
        // Language 1 and a downloadable image let the push be stored and shown.
        push(104, "How to save battery on long trips", "img/f104.png", 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The system notification is posted under the feed id, 104.
        Notification shown = shadowOf(manager).getNotification(104);
        assertNotNull(shown);
        assertEquals("How to save battery on long trips", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's PendingIntent carries feedID 104, the same extra that MainScreenTest
        // delivers to open a feed.
        assertEquals(104, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("feedID", -1));
        assertEquals(1, stored(1).size());
        assertEquals("How to save battery on long trips", stored(1).get(0).getFeed().getTitle());
        assertFalse(stored(1).get(0).isRead());
        assertEquals(1, settings.getInt("notificationCount", 0));
        // The badge only updates after the main thread runs.
        Host.run(500);
        assertEquals("1", ((TextView) badgedItem().findViewById(R.id.badge_count)).getText().toString());
    }

    /**
     * What keeps a push from being stored or shown: no image, another language, a game while games
     * are off, a feed stored before; and what keeps a stored one from being shown: the frequency
     * (daily, all, twice a week) and quiet hours.
     */
    @Test
    public void pushRules() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // None of these three is stored: the image cannot be fetched, the language is 2, and feed
        // 301 is a game while games are off.
        push(105, "Phishing", "img-missing/f105.png", 1);
        push(105, "Phishing", "img/f105.png", 2);
        settings.edit().putBoolean("getGameFeedsEnabled", false).apply();
        push(301, "Sky Racer", "img/f301.png", 1);
        assertEquals(0, stored(1).size());

        settings.edit().putBoolean("getGameFeedsEnabled", true).apply();
        // A second push for the same feed is ignored, so one row, one count and one notification
        // remain.
        push(105, "Phishing", "img/f105.png", 1);
        push(105, "Phishing", "img/f105.png", 1);
        assertEquals(1, stored(1).size());
        assertEquals(1, settings.getInt("notificationCount", 0));
        assertEquals(1, shadowOf(manager).size());
        // The time of the shown notification is kept so that the earlier times set below can be
        // built from it.
        long shownAt = settings.getLong("lastNotificationTime", 0);

        // daily: the next one a moment later is stored and counted but not shown
        push(106, "Search history", "img/f106.png", 1);
        // Under the default daily frequency, 106 is stored and counted but not shown.
        assertEquals(2, stored(1).size());
        assertEquals(2, settings.getInt("notificationCount", 0));
        assertNull(shadowOf(manager).getNotification(106));

        // Type 2 is the value the all radio stores, and it shows 107 even right after 105.
        settings.edit().putInt("notificationType", 2).apply();
        push(107, "Wireless charging", "img/f107.png", 1);
        assertNotNull(shadowOf(manager).getNotification(107));
        // each opens its own feed
        assertEquals(105, shadowOf(shadowOf(manager).getNotification(105).contentIntent).getSavedIntent().getIntExtra("feedID", -1));
        assertEquals(107, shadowOf(shadowOf(manager).getNotification(107).contentIntent).getSavedIntent().getIntExtra("feedID", -1));

        // quiet hours hold back at 03:00 local time
        int hour = (3 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
        // Hours above 12 become negative, so the offset stays between -11 and +12 and is formatted
        // with its sign, for example GMT-7 or GMT+5.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", hour > 12 ? hour - 24 : hour)));
        settings.edit().putBoolean("quietHoursEnabled", true).apply();
        push(108, "Back up your photos", "img/f108.png", 1);
        // 108 is stored as the fourth row but is not shown during quiet hours.
        assertEquals(4, stored(1).size());
        assertNull(shadowOf(manager).getNotification(108));

        // Type 0 is twice a week: with the last-shown time two days back, 109 is held back; three
        // days back, 111 is shown.
        settings.edit().putBoolean("quietHoursEnabled", false).putInt("notificationType", 0)
                .putLong("lastNotificationTime", shownAt - 2 * 24 * 60 * 60).apply();
        push(109, "Lock screen widgets", "img/f109.png", 1);
        assertNull(shadowOf(manager).getNotification(109));
        settings.edit().putLong("lastNotificationTime", shownAt - 3 * 24 * 60 * 60).apply();
        push(111, "Two factor login", "img/f111.png", 1);
        assertNotNull(shadowOf(manager).getNotification(111));
        // Six stored: 105, 106, 107, 108, 109 and 111.
        assertEquals(6, stored(1).size());
    }

    /**
     * The second open of the app shows the notification settings dialog once; its choices are
     * stored as they change and Save closes it.
     */
    @Test
    public void secondOpenAsksForNotificationSettings() throws Exception {
        // The first launch shows no settings dialog; the second shows it and marks the user as
        // taught.
        Host.launch();
        assertFalse(ShadowDialog.getLatestDialog() instanceof NotificationSettingsDialog);
        Host.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationSettingsDialog);
        assertTrue(dialog.isShowing());
        assertTrue(settings.getBoolean("learnedToUseNotifications", false));

        // Each choice is stored as it is clicked: the all radio writes 2, and the switch turns
        // notifications off and hides their options.
        dialog.findViewById(R.id.all_radio).performClick();
        assertEquals(2, settings.getInt("notificationType", -1));
        dialog.findViewById(R.id.settings_notification_switch).performClick();
        assertFalse(settings.getBoolean("notificationsEnabled", true));
        assertEquals(View.GONE, dialog.findViewById(R.id.settings_notification_holder).getVisibility());
        dialog.findViewById(R.id.setting_dialog_save_button).performClick();
        assertFalse(dialog.isShowing());
    }

    private void openHome() throws InterruptedException {
        // setup runs create to resume, and the 500 ms run lets home's first loads land.
        activity = Robolectric.buildActivity(TooltappActivity.class).setup().get();
        Host.run(500);
    }

    private View badgedItem() {
        // The notifications menu item's action view holds the badge and takes the tap.
        return activity.getToolbar().getMenu().findItem(R.id.feed_menu_notifications).getActionView();
    }

    private NotificationView panel() {
        return (NotificationView) activity.findViewById(R.id.notification_view);
    }

    private List<NotificationItem> stored(int type) {
        return TooltappDatabaseHelper.getInstance(app).getNotificationsByType(type);
    }

    /**
     * The panel's list once it holds the given number of rows, the load-more row included.
     */
    private RecyclerView awaitRows(int rows) throws InterruptedException {
        // Waits under a label naming the expected count until the panel's list exists and its
        // adapter holds exactly that many rows.
        Host.await(rows + " rows in the panel", () -> {
            RecyclerView list = (RecyclerView) panel().findViewById(R.id.notification_list);
            return list != null && list.getAdapter().getItemCount() == rows;
        });
        // The list is looked up again, and the 200 ms run lets layout create the children that
        // rowTitle reads.
        RecyclerView list = (RecyclerView) panel().findViewById(R.id.notification_list);
        Host.run(200);
        return list;
    }

    private static String rowTitle(RecyclerView list, int position) {
        // getChildAt counts laid-out children rather than adapter positions, so the index matches
        // a row only while the list shows its top.
        return ((TextView) list.getChildAt(position).findViewById(R.id.notification_item_title)).getText().toString();
    }

    private static List<String> texts(View view) {
        // Collects every TextView's text depth first, which is how the detail page's title is
        // found without knowing its id.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * A push message as the message service delivers it: the broadcast reaches the receiver, whose
     * service then runs the message on its worker thread until it stops itself.
     */
    private void push(int feedId, String title, String image, int language) throws InterruptedException {
        // The image URL sits on the API base, so a path the server cannot serve makes the push
        // fail its image check.
        String server = System.getProperty("tooltapp.api");
        // A receive broadcast in the app's package category with all-string extras, the form the
        // push receiver reads.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("feed_id", String.valueOf(feedId)).putExtra("title", title)
                .putExtra("image", server + image).putExtra("isDeviceBased", "false")
                .putExtra("language", String.valueOf(language)));
        // The clock run lets the receiver handle the broadcast and ask for the service.
        Host.run(100);
        // Robolectric only records the service start, so the test builds the service from that
        // intent and runs it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 hands the intent to the service's worker.
        ServiceController<NotificationIntentService> service = Robolectric.buildService(NotificationIntentService.class, started).create().startCommand(0, 1);
        // The push is fully handled once the service has stopped itself; until returns whether
        // that happened.
        assertTrue(Host.until(() -> shadowOf(service.get()).isStoppedBySelf()));
        // Destroying it ends the service before the next push builds another.
        service.destroy();
    }
}
