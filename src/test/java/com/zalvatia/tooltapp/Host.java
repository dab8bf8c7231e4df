/*
 * Static helpers that both test classes lean on, used in this order: reset clears static app
 * state, startServer points the app at a fresh ReplacementServer, and stopServer ends it after the
 * test. until, await and run move Robolectric's paused main looper forward in small steps and
 * sleep briefly between them, so the network threads answering in real time can deliver. launch
 * follows each activity the launcher starts until the main screen is up.
 */
package com.zalvatia.tooltapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalvatia.tooltapp.Helper.PlayStoreUtils;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.ads.FacebookAdLoader;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.UserSession;

import hotchemi.android.rate.AppRate;
import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that a device does for the app: the replacement server on this machine with the
 * app pointed at it, the main thread's clock, starting the activities that the app asks for, and a
 * picture of the screen.
 */
public final class Host {

    /**
     * Only static helpers; no instances.
     */
    private Host() {
    }

    /**
     * Robolectric keeps static fields from one test to the next: drops the singletons that hold an
     * earlier test's context, and the stand-ins' signed-in accounts. Crash reports go to this
     * machine, not to the reporter's service.
     */
    public static void reset() throws IllegalAccessException {
        // Every static non-final field of these classes is set to null; final fields are skipped
        // because setting them through reflection throws IllegalAccessException.
        for (Class<?> type : new Class<?>[]{TooltappDatabaseHelper.class, FacebookAdLoader.class, TooltappActivity.class, PlayStoreUtils.class, AppRate.class, UserSession.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // the feed models cached from an earlier test's database
        for (Field field : Feed.class.getDeclaredFields()) {
            if (field.getType() == ArrayList.class) {
                field.setAccessible(true);
                ((ArrayList<?>) field.get(null)).clear();
            }
        }
        // Signs out accounts left signed in by an earlier test.
        com.facebook.login.LoginManager.getInstance().logOut();
        GoogleApiClient.clearAccount();
        Bugsnag.setEndpoint("http://localhost:1/");
    }

    public static void startServer() throws IOException {
        // start(0) returns the port it bound, and all three addresses are built from it. Both
        // properties end in a slash, so callers append paths directly.
        int port = ReplacementServer.start(0);
        Bugsnag.setEndpoint("http://127.0.0.1:" + port + "/bugsnag");
        System.setProperty("tooltapp.api", "http://127.0.0.1:" + port + "/");
        System.setProperty("tooltapp.apps", "http://127.0.0.1:" + port + "/tooltapp/");
    }

    public static void stopServer() {
        ReplacementServer.stop();
    }

    /**
     * Makes the running replacement server count its feed times as if it had started the given
     * seconds ago, so a feed that the data publishes that long after the start comes out now.
     */
    public static void serverStartedAgo(int seconds) throws ReflectiveOperationException {
        Field startTime = ReplacementServer.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        // startTime holds whole seconds since the epoch as an int, so the current seconds minus
        // the offset moves the server's clock back by that much.
        startTime.setInt(null, (int) (System.currentTimeMillis() / 1000) - seconds);
    }

    /**
     * Lets the app run until the condition holds, for at most 30 s of real time, as the network
     * answers in real time; says whether it holds.
     */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses nanoTime, which is not affected by changes to the wall clock. The
        // condition is checked before each step, so one that already holds costs no looper time.
        // Each failed check runs 100 ms of looper time for about 10 ms of real sleep.
        long end = System.nanoTime() + 30_000_000_000L;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.nanoTime() < end) {
            run(100);
        }
        return holds;
    }

    /**
     * As until, but fails, naming what it waited for, when the condition does not come to hold.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        if (!until(condition)) {
            throw new AssertionError("waited 30 s for " + what);
        }
    }

    /**
     * Lets the main thread run for the given time on its clock while the network answers in real time.
     */
    public static void run(long millis) throws InterruptedException {
        // Each 50 ms step sleeps 5 ms of real time for the network threads, then advances the
        // looper clock by 50 ms and runs the tasks now due. A value that is not a multiple of 50
        // rounds up: 120 runs steps at 0, 50 and 100, so 150 ms in all.
        for (long step = 0; step < millis; step += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Opens the launcher as a user does and follows the screens it starts until the main screen;
     * on the intro the user taps Next until it goes on.
     */
    public static TooltappActivity launch() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // The loop is bounded at 600 steps of 100 ms. An activity that starts another and is
        // finishing is taken down first; the new one is built from the started intent.
        for (int i = 0; i < 600 && !(controller.get() instanceof TooltappActivity); i++) {
            run(100);
            Activity activity = controller.get();
            if (activity instanceof OnBoardingActivity) {
                activity.findViewById(R.id.onboarding_next).performClick();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                if (activity.isFinishing()) {
                    controller.pause().stop().destroy();
                }
                controller = Robolectric.buildActivity(classOf(next), next).setup();
            }
        }
        // Gives the main screen time to start its first loads before it is returned.
        run(3000);
        return (TooltappActivity) controller.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, String path) throws IOException {
        // The window must already be laid out; a width or height of zero makes createBitmap throw.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * True when a shown TextView in the view's tree has exactly the text.
     */
    public static boolean showsText(View view, String text) {
        // Searches depth first. isShown needs the view and all its ancestors to be visible, and
        // the text must match exactly, case included.
        if (view instanceof android.widget.TextView && view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
