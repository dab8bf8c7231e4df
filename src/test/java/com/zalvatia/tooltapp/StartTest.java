/*
 * Runs the app's start-up screens under Robolectric against a local replacement server that setUp
 * starts and tearDown stops. Activities are built directly with Robolectric and are never started
 * from their intents, so each test checks the intent an activity sends and, where the flow goes
 * on, builds the next activity itself. Progress comes from running the main thread through Host
 * until a condition holds; nextStarted and runDrawing wrap this for a started activity and for
 * scrolls that move only when drawn. Results are read from the USER_SETTINGS and DEVICE_DATA
 * prefs, DeviceApi's statics, the app's database and the posts the server recorded.
 */
package com.zalvatia.tooltapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.ImageCycler;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.model.FeedContent;
import com.zalvatia.tooltapp.type.NotificationSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: process start and language, splash, intro, device analysis, and the first
 * and a later run reaching home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One application object serves every prefs read, and calling its onCreate again acts as a new
     * process start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
    }

    @After
    public void tearDown() {
        Host.stopServer();
        // languageChangeClearsTheCacheAtProcessStart leaves the JVM default locale at Turkish;
        // restoring US keeps later tests, including the "en" language the first-run test expects,
        // from depending on test order.
        Locale.setDefault(Locale.US);
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Runs the main thread until the activity starts another one, and says which.
     */
    private static String nextStarted(Activity activity) throws InterruptedException {
        // A lambda can capture only an effectively final local, so it writes the intent into this
        // array's one slot.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polled value is kept here
        // rather than asked for again.
        Host.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The intent must be explicit; one with no component makes this throw
        // NullPointerException.
        return next[0].getComponent().getClassName();
    }

    /**
     * Runs the main thread and draws the window every 50 ms, as a display does: a smooth scroll
     * moves as it is drawn.
     */
    private static void runDrawing(Activity activity, long millis) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this needs an activity whose window
        // has already been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Time moves in whole 50 ms steps: 1000 gives 20 draws, while 1010 rounds up to 21 steps,
        // or 1050 ms.
        for (long step = 0; step < millis; step += 50) {
            Host.run(50);
            root.draw(canvas);
        }
    }

    /**
     * First run: Splash, Analysis, intro (Next to its end), home with the top feeds first; the
     * prefs hold the open count, the default language and a device id, and the device's own name
     * stands in for the name that the server does not know. A later process start goes from
     * Splash straight home, keeps the id, counts the open and puts the saved name in titles.
     */
    @Test
    public void firstRunSetsUpTheDeviceAndLaterRunGoesStraightHome() throws Exception {
        TooltappActivity first = Host.launch();
        // Waiting for a feed title ensures the first run has reached home before the prefs are
        // read.
        Host.await("\"Mobile racing finals draw a record crowd\" on screen", () -> Host.showsText(first.getWindow().getDecorView(), "Mobile racing finals draw a record crowd"));
        assertEquals(1, prefs("USER_SETTINGS").getInt("ApplicationOpenCount", 0));
        // Both language keys hold "en" because the default locale is US; the recorded last
        // language is what a later start compares against.
        assertEquals("en", prefs("USER_SETTINGS").getString("ApplicationLanguage", null));
        assertEquals("en", prefs("USER_SETTINGS").getString("ApplicationLastLanguage", null));
        // The id is kept to show that the second start reuses it rather than making a new one.
        String deviceId = prefs("DEVICE_DATA").getString("deviceID", null);
        assertNotNull(deviceId);
        assertEquals("Robolectric", prefs("DEVICE_DATA").getString("deviceName", null));

        // a new process: the statics come from the prefs again
        DeviceApi.deviceId = null;
        DeviceApi.deviceName = null;
        // Calling onCreate on the same application object acts as the new start; with the statics
        // nulled, the id and name used next must come from DEVICE_DATA.
        app.onCreate();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a run already recorded, the splash goes to home rather than to AnalysisActivity.
        assertEquals(TooltappActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // Robolectric only records the started intent, so home is built here by hand.
        TooltappActivity home = Robolectric.buildActivity(TooltappActivity.class).setup().get();
        // The title carries the name saved on the first run, which was read back after the statics
        // were nulled.
        Host.await("\"New system update rolls out for Robolectric\" on screen", () -> Host.showsText(home.getWindow().getDecorView(), "New system update rolls out for Robolectric"));
        // Each process start counts one open: 1 after the first run, 2 now.
        assertEquals(2, prefs("USER_SETTINGS").getInt("ApplicationOpenCount", 0));
        assertEquals(deviceId, prefs("DEVICE_DATA").getString("deviceID", null));
    }

    /**
     * The splash's frame cycler: looping, it goes on past its last frame; stopped while it runs, it
     * ends at its next tick and says so.
     */
    @Test
    public void frameCyclerLoopsAndStops() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageCycler cycler = new ImageCycler((ImageView) splash.findViewById(R.id.splash_image),
                new int[]{R.drawable.splash_frame_1, R.drawable.splash_frame_2}, 10);
        // Again an array slot, so the listener lambda can set a flag that the test reads.
        boolean[] stopped = new boolean[1];
        cycler.setStopListener(() -> stopped[0] = true);
        cycler.setLooping(true);
        cycler.start();
        Host.run(1000);
        assertFalse(stopped[0]);

        // The next 200 ms of the main thread give the cycler its next tick, where it ends and
        // calls the listener.
        cycler.stop();
        Host.run(200);
        assertTrue(stopped[0]);
    }

    /**
     * When device/find answers an error the phone's own name is taken; Retry asks again, and the
     * server's marketing name for the model is shown and saved before the intro opens.
     */
    @Test
    public void analysisFallsBackOnErrorAndRetryShowsTheServersName() throws Exception {
        // The model feeds both results: the fallback name is built with it, and the server answers
        // it with "Galaxy S5".
        ShadowBuild.setModel("SM-G900F");
        String api = System.getProperty("tooltapp.api");
        // Appending "gone/" sends the app's requests under a path the server answers with an
        // error, which makes Analysis fall back.
        System.setProperty("tooltapp.api", api + "gone/");
        Activity analysis = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        // The fallback is complete once DeviceApi.deviceName is set.
        Host.until(() -> DeviceApi.deviceName != null);
        assertEquals("Robolectric SM-G900F", DeviceApi.deviceName);

        // The base is restored before Retry; the second device/find reaches the normal server only
        // if the property is read again for that request.
        System.setProperty("tooltapp.api", api);
        analysis.findViewById(R.id.analysis_retry).performClick();
        assertEquals(OnBoardingActivity.class.getName(), nextStarted(analysis));
        Host.until(() -> "Galaxy S5".equals(prefs("DEVICE_DATA").getString("deviceName", null)));
        assertEquals("Galaxy S5", ((TextView) analysis.findViewById(R.id.analysis_device_name)).getText().toString());
        assertEquals("Galaxy S5", prefs("DEVICE_DATA").getString("deviceName", null));
    }

    /**
     * The intro scrolls itself to its second page; the Facebook button there signs in, registers
     * the user with the server and pages on; Skip opens the main screen.
     */
    @Test
    public void introScrollsSignsInWithFacebookAndSkips() throws Exception {
        OnBoardingActivity intro = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ScrollView scroll = (ScrollView) intro.findViewById(R.id.onboarding_scroll);
        // 4000 ms lets the automatic scroll to the second page finish.
        Host.run(4000);
        // One page is the scroll view's own height, so the second page starts at a scrollY equal
        // to that height.
        int page = scroll.getHeight();
        assertEquals(page, scroll.getScrollY());

        // The Facebook classes under stubs sign in and answer the profile request on the calling
        // thread; the wait below covers the register call to the server.
        intro.findViewById(R.id.onboarding_facebook).performClick();
        Host.until(() -> !ReplacementServer.posts("user/register").isEmpty());
        // The paging scroll moves only as the window is drawn, so plain Host.run would leave
        // scrollY where it was.
        runDrawing(intro, 1000);
        List<Map<String, String>> registered = ReplacementServer.posts("user/register");
        assertEquals(1, registered.size());
        assertEquals("Facebook", registered.get(0).get("platform"));
        // The registration carries the app's device id, not the Facebook user id.
        assertEquals(DeviceApi.deviceId, registered.get(0).get("id"));
        assertTrue(scroll.getScrollY() > page);

        intro.findViewById(R.id.onboarding_skip).performClick();
        assertEquals(TooltappActivity.class.getName(), nextStarted(intro));
        assertTrue(intro.isFinishing());
    }

    /**
     * A process start with the same language keeps the cache; after a language change it drops the
     * cached feeds and notifications, records the language and applies its locale.
     */
    @Test
    public void languageChangeClearsTheCacheAtProcessStart() {
        // One helper is used across both onCreate calls to see what each start kept or dropped.
        TooltappDatabaseHelper db = TooltappDatabaseHelper.getInstance(app);
        FeedContent content = new FeedContent();
        content.id = 101;
        content.title = "cached";
        db.saveFeed(content);
        db.addNotification(101, NotificationSource.USER_SPECIAL);

        // The language has not changed since the last start, so nothing is dropped.
        app.onCreate();
        assertNotNull(db.getFeed(101));
        assertEquals(1, db.getAllNotifications().size());

        // Setting only ApplicationLanguage makes it differ from ApplicationLastLanguage, which is
        // the case onCreate treats as a language change; commit writes before it returns.
        prefs("USER_SETTINGS").edit().putString("ApplicationLanguage", "tr").commit();
        app.onCreate();
        assertNull(db.getFeed(101));
        assertTrue(db.getAllNotifications().isEmpty());
        // The new language becomes the last one, so a further start with "tr" would keep the
        // cache.
        assertEquals("tr", prefs("USER_SETTINGS").getString("ApplicationLastLanguage", null));
        // Both the app's resource configuration and the JVM default locale switch to the new
        // language.
        assertEquals("tr", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals("tr", Locale.getDefault().getLanguage());
    }
}
