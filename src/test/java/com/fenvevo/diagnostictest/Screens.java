package com.fenvevo.diagnostictest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: the main page as the launcher starts it, with a test screen placed into mainLayout. */
public final class Screens {

    /** The last main page, to pause, resume or rotate it. */
    public static ActivityController<MainActivity> page;

    private Screens() {
    }

    public static MainActivity mainPage() {
        Context app = RuntimeEnvironment.getApplication();
        // the speaker test's notification sound, as the device would have it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        page = Robolectric.buildActivity(MainActivity.class).setup();
        return page.get();
    }

    public static MainActivity show(Fragment screen) {
        MainActivity activity = mainPage();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, screen).commitNow();
        return activity;
    }

    public static void advance(long millis) {
        // what is due now first, then in steps, so that what a task posts runs at its own time
        shadowOf(Looper.getMainLooper()).idle();
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - step)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits in real time for work of a background thread, running the main looper meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    public static String stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(key, 0).getString(key, null);
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        advance(0);
    }

    /** Taps two buttons before the screen changes, as a quick user may. */
    public static void clickBoth(Activity activity, int first, int second) {
        assertTrue(activity.findViewById(first).performClick());
        assertTrue(activity.findViewById(second).performClick());
        advance(0);
    }

    /** The activity that a finished single test started: the main page. */
    public static Class<?> started(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // the main page's permission request goes first
        while (intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return Class.forName(intent.getComponent().getClassName());
    }
}
