package com.zalvatia.tooltapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.View.Button.SocialButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen: toggles, language, and signing in and out with Facebook and Google+.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TooltappActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
        activity = open(Robolectric.buildActivity(TooltappActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * Waits until the four home tabs have asked for their lists and feeds are stored, then opens
     * Settings from the drawer.
     */
    private static TooltappActivity open(TooltappActivity activity) throws InterruptedException {
        // At least four feeds posts, one per tab, plus stored feeds mean the home loads are done,
        // so later request counts start from a settled state.
        Host.await("the four home tabs' list requests and stored feeds", () -> ReplacementServer.posts("feeds").size() >= 4 && count("feeds") > 0);
        // The drawer item's inner view handles the click.
        activity.findViewById(R.id.drawer_settings).findViewById(R.id.drawer_item).performClick();
        Host.run(500);
        return activity;
    }

    private void tap(int id) throws InterruptedException {
        View view = activity.findViewById(id);
        (view instanceof SocialButton ? view.findViewById(R.id.social_button) : view).performClick();
        Host.run(500);
    }

    private boolean checked(int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private SharedPreferences settings() {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("USER_SETTINGS", 0);
    }

    private String user() {
        View holder = activity.findViewById(R.id.drawer_username_holder);
        // A hidden name holder means nobody is signed in, shown as null.
        return holder.getVisibility() == View.VISIBLE ? ((TextView) activity.findViewById(R.id.drawer_username)).getText().toString() : null;
    }

    /**
     * Waits for the server's record of the given number of user/register posts and returns the
     * last.
     */
    private static Map<String, String> registered(int count) throws InterruptedException {
        // Waits for at least count posts, then asserts exactly count, so any extra registration
        // fails the test.
        Host.until(() -> ReplacementServer.posts("user/register").size() >= count);
        List<Map<String, String>> posts = ReplacementServer.posts("user/register");
        assertEquals(count, posts.size());
        return posts.get(count - 1);
    }

    /**
     * Waits for the four home tabs' list requests after the given number and returns them.
     */
    private static List<Map<String, String>> listRequestsAfter(int count) throws InterruptedException {
        Host.until(() -> ReplacementServer.posts("feeds").size() >= count + 4);
        List<Map<String, String>> requests = ReplacementServer.posts("feeds");
        assertTrue(requests.size() >= count + 4);
        // With count 4 the result is posts 4 to 7: the four tabs' requests that follow.
        return requests.subList(count, count + 4);
    }

    @Test
    public void togglesAreStoredAndGameFeedsLeaveTheLists() throws Exception {
        // the stored language is selected on opening without asking for a restart
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Defaults on opening: game feeds on and the daily frequency.
        assertTrue(checked(R.id.settings_get_game_feeds_switch));
        assertTrue(checked(R.id.daily_radio));

        // Each tap flips a setting once, and the asserts below read what was stored.
        tap(R.id.all_radio);
        tap(R.id.settings_notification_sound_switch);
        tap(R.id.settings_quiet_hours_switch);
        tap(R.id.settings_notification_switch);
        tap(R.id.settings_get_game_feeds_switch);
        assertEquals(2, settings().getInt("notificationType", -1));
        assertFalse(settings().getBoolean("notificationSoundEnabled", true));
        assertTrue(settings().getBoolean("quietHoursEnabled", false));
        assertFalse(settings().getBoolean("notificationsEnabled", true));
        assertFalse(settings().getBoolean("getGameFeedsEnabled", true));

        // back on the home screen the lists load again, without games but on the games tab
        int before = ReplacementServer.posts("feeds").size();
        activity.onBackPressed();
        for (Map<String, String> request : listRequestsAfter(before)) {
            // The games tab, category 3, sends no excludeGames; every other tab sends 1.
            assertEquals(request.get("category").equals("3") ? null : "1", request.get("excludeGames"));
        }

        // reopened, the screen shows what was stored
        activity.findViewById(R.id.drawer_settings).findViewById(R.id.drawer_item).performClick();
        Host.run(500);
        assertFalse(checked(R.id.settings_get_game_feeds_switch));
        assertFalse(checked(R.id.settings_notification_switch));
        // With notifications off their options holder stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.settings_notification_holder).getVisibility());
        assertTrue(checked(R.id.all_radio));
        assertFalse(checked(R.id.settings_notification_sound_switch));
        assertTrue(checked(R.id.settings_quiet_hours_switch));
    }

    @Test
    public void languageChangeRestartsWithTheNewLanguage() throws Exception {
        // Feeds are stored before the change, so their removal can be seen.
        assertTrue(count("feeds") > 0);
        ((Spinner) activity.findViewById(R.id.language_spinner)).setSelection(1);
        Host.run(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.language_affect_restart), shadowOf(dialog).getMessage().toString());
        // Confirming the restart dialog applies the language.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(500);

        assertEquals("tr", Locale.getDefault().getLanguage());
        assertEquals("tr", settings().getString("ApplicationLanguage", null));
        assertEquals("tr", settings().getString("ApplicationLastLanguage", null));
        // The language change empties the feeds and products tables and finishes the activity with
        // a restart intent.
        assertEquals(0, count("feeds"));
        assertEquals(0, count("products"));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(TooltappActivity.class.getName(), restart.getComponent().getClassName());

        int before = ReplacementServer.posts("feeds").size();
        // Builds the activity from the restart intent, as the system would start it.
        View restarted = Robolectric.buildActivity(TooltappActivity.class, restart).setup().get().getWindow().getDecorView();
        for (Map<String, String> request : listRequestsAfter(before)) {
            // Each tab's list request now sends language 2.
            assertEquals("2", request.get("language"));
        }
        // done loading, so that none of it lands in the next test, once its app and game strips show
        Host.await("the Turkish app and game strips", () -> Host.showsText(restarted, "Note Garden - Not Bahçesi")
                && Host.showsText(restarted, "Sky Racer - Gökyüzü Yarışçısı"));
    }

    private static int count(String table) {
        // COUNT(*) over a table named by the test; moveToFirst positions on the one result row.
        try (Cursor cursor = TooltappDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void facebookSignInAndOut() throws Exception {
        tap(R.id.settings_facebook);
        assertEquals("Stand-in Facebook User", user());
        assertTrue(((SocialButton) activity.findViewById(R.id.settings_facebook)).isActive());
        // Exactly one user/register post, carrying the Facebook platform and email.
        Map<String, String> registration = registered(1);
        assertEquals("Facebook", registration.get("platform"));
        assertEquals("facebook.user@stand-in.example", registration.get("email"));

        tap(R.id.settings_facebook);
        assertNull(user());
        assertFalse(((SocialButton) activity.findViewById(R.id.settings_facebook)).isActive());
        // Signing out removes the stored user id.
        assertFalse(context.getSharedPreferences("LOGGED_USER_DATA", 0).contains("id"));
    }

    /**
     * Google+ asks the user to pick an account first; its result connects the client.
     */
    private void signInWithGooglePlus() throws InterruptedException {
        tap(R.id.settings_gplus);
        // Google+ starts an intent sender; feeding its request code back with RESULT_OK stands for
        // the account choice.
        ShadowActivity.IntentSenderRequest resolution = shadowOf(activity).getLastIntentSenderRequest();
        shadowOf(activity).callOnActivityResult(resolution.requestCode, Activity.RESULT_OK, null);
        Host.run(500);
    }

    @Test
    public void googlePlusSignInAndOut() throws Exception {
        signInWithGooglePlus();
        // The drawer shows this name with a trailing space.
        assertEquals("Stand-in Gplus User ", user());
        assertTrue(((SocialButton) activity.findViewById(R.id.settings_gplus)).isActive());
        Map<String, String> registration = registered(1);
        assertEquals("Google+", registration.get("platform"));
        assertEquals("gplus.user@stand-in.example", registration.get("email"));

        tap(R.id.settings_gplus);
        assertNull(user());
        assertFalse(((SocialButton) activity.findViewById(R.id.settings_gplus)).isActive());
    }

    /**
     * Google+ goes before Facebook; signing out of it brings the Facebook user back.
     */
    @Test
    public void signingOutOfOneKeepsTheOther() throws Exception {
        // Facebook is signed in first, then Google+, whose user takes the drawer.
        tap(R.id.settings_facebook);
        signInWithGooglePlus();
        assertEquals("Stand-in Gplus User ", user());
        tap(R.id.settings_gplus);
        // Signing out of Google+ brings the Facebook user back, and the Facebook button stays
        // active.
        assertEquals("Stand-in Facebook User", user());
        assertTrue(((SocialButton) activity.findViewById(R.id.settings_facebook)).isActive());
    }
}
