/*
 * Drawer tests in which every case starts from Host.reset and a started server. A device name is
 * already stored in DEVICE_DATA, so the activity behaves as it does on a later run. Helpers open
 * the activity, tap drawer rows, and check which fragment fills frame_container and which row's
 * indicator is lit.
 */
package com.zalvatia.tooltapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.zalvatia.tooltapp.View.AboutUsFragment;
import com.zalvatia.tooltapp.View.FavoritesFragment;
import com.zalvatia.tooltapp.View.HomeFragment;
import com.zalvatia.tooltapp.View.SettingsFragment;
import com.zalvatia.tooltapp.api.UserSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The left drawer: its header, navigation, sharing, invites and rating.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
        // the device name that the analysis saved on the first run
        context.getSharedPreferences("DEVICE_DATA", 0).edit().putString("deviceName", "Stand-in Phone 7").commit();
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    private static TooltappActivity open() throws InterruptedException {
        // setup drives the activity through create, start and resume; the wait afterward gives the
        // first screen time to fill from the server.
        TooltappActivity activity = Robolectric.buildActivity(TooltappActivity.class).setup().get();
        Host.run(1000);
        return activity;
    }

    /**
     * A tap on a drawer item, where the item's layout takes it.
     */
    private static void tap(TooltappActivity activity, int item) throws InterruptedException {
        activity.findViewById(item).findViewById(R.id.drawer_item).performClick();
        Host.run(500);
    }

    private static String text(TooltappActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertShown(TooltappActivity activity, Class<?> screen, int item) {
        // Both the fragment in frame_container and the lit indicator of the given row are checked,
        // so a screen change that leaves the wrong row marked fails here.
        assertEquals(screen, activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        assertEquals(View.VISIBLE, activity.findViewById(item).findViewById(R.id.drawer_navigation_item_indicator).getVisibility());
    }

    @Test
    public void headerAndNavigation() throws Exception {
        // the user signed in on an earlier run
        context.getSharedPreferences("LOGGED_USER_DATA", 0).edit().putString("id", "7").putString("first_name", "Ada")
                .putString("last_name", "Lovelace").putString("gender", "female").putString("profile_picture", System.getProperty("tooltapp.api") + "img/ada.png").commit();
        TooltappActivity activity = open();
        assertEquals("Stand-in Phone 7", text(activity, R.id.drawer_device_name));
        assertEquals("1.0", text(activity, R.id.drawer_build_name));
        // With no carrier reported, the drawer shows its fallback text.
        assertEquals("No carrier", text(activity, R.id.drawer_carrier_name));
        assertEquals("Ada Lovelace", text(activity, R.id.drawer_username));
        // The name row is visible because a signed-in user was stored before the activity opened.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_username_holder).getVisibility());
        assertShown(activity, HomeFragment.class, R.id.drawer_home);

        tap(activity, R.id.drawer_favorites);
        assertShown(activity, FavoritesFragment.class, R.id.drawer_favorites);
        // Switching screens also clears the previous row's indicator, which becomes INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.drawer_home).findViewById(R.id.drawer_navigation_item_indicator).getVisibility());
        tap(activity, R.id.drawer_settings);
        assertShown(activity, SettingsFragment.class, R.id.drawer_settings);
        tap(activity, R.id.drawer_aboutus);
        assertShown(activity, AboutUsFragment.class, R.id.drawer_aboutus);
        // the screen that is open already is not opened again
        int screens = activity.getSupportFragmentManager().getBackStackEntryCount();
        tap(activity, R.id.drawer_aboutus);
        // An unchanged back stack count shows that no duplicate transaction was added.
        assertEquals(screens, activity.getSupportFragmentManager().getBackStackEntryCount());
        tap(activity, R.id.drawer_home);
        assertShown(activity, HomeFragment.class, R.id.drawer_home);

        tap(activity, R.id.drawer_share);
        // getNextStartedActivity returns the oldest started intent Robolectric has recorded and
        // not yet returned, here the share chooser. The send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the store listing address for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvatia.tooltapp", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void inviteFromDrawer() throws Exception {
        TooltappActivity activity = open();
        tap(activity, R.id.drawer_invite);
        assertInviteShown();
    }

    /**
     * The fifth open asks the user to invite friends; agreeing opens the invite.
     */
    @Test
    public void invitePopupOnFifthOpen() throws Exception {
        // The stored count is 4, and UserSettings is built again after the write, so the launch
        // raises the count from this value to 5.
        context.getSharedPreferences("USER_SETTINGS", 0).edit().putInt("ApplicationOpenCount", 4).commit();
        new UserSettings(context);
        Host.launch();
        // getLatestAlertDialog returns the last AlertDialog Robolectric saw created, here the
        // invite prompt.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals(context.getString(R.string.invite_friends_popup), shadowOf(popup).getMessage().toString());
        // Agreeing on the popup must lead to the same invite dialog that the drawer row opens.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(500);
        assertInviteShown();
    }

    private static void assertInviteShown() {
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(invite.isShowing());
        // Only the start of the message is fixed: the invite link followed by a newline, with any
        // text after it.
        assertTrue(shadowOf(invite).getMessage().toString().startsWith("https://fb.me/YOUR_APP_LINK_ID\n"));
    }

    @Test
    public void rateOpensStoreListing() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registering the store package lets it be set as the intent's target, which the last
        // assertion checks.
        shadowOf(context.getPackageManager()).installPackage(store);
        TooltappActivity activity = open();
        tap(activity, R.id.drawer_rateus);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvatia.tooltapp", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    /**
     * The rate prompt shows at start once the app is 7 days installed and opened 10 times.
     */
    @Test
    public void ratePromptAtStart() throws Exception {
        // Stores an install date eight days back and eight launches. The L keeps the millisecond
        // product in long arithmetic.
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000)
                .putInt("android_rate_launch_times", 8).commit();
        open();
        // The first open makes nine launches, one short of the ten required, so no prompt appears
        // yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        open();
        // The second open is the tenth, past both thresholds, so the prompt appears.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(context.getString(hotchemi.android.rate.R.string.rate_dialog_title), shadowOf(prompt).getTitle().toString());
    }
}
