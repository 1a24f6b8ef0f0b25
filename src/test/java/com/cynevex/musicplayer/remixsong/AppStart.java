/*
 * Runs the app's launch path as one scripted session more than as a checked test. It reads the
 * network mode from a system property and, when offline, clears the active network. It then starts
 * the launcher activity from the package's launch intent and advances the main looper in 100 ms
 * steps until that activity starts another screen, or until 30 s of wall time pass. Next it starts
 * that screen, prints the text of six home entries and tears both activities down. A next screen
 * being started is the only assertion.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, with Robolectric as the device: Robolectric creates App from the manifest, the
 * process-lifecycle provider is set up, the launcher activity starts and the main looper runs until
 * it opens the next screen. Run it with
 * mvn test -Dtest=AppStart -Dnetwork=offline (or online) -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Any value other than offline counts as online, and so does a missing property.
        launch(!"offline".equals(System.getProperty("network", "online")));
    }

    /** Returns the simple names of the activities reached, in order. */
    static List<String> launch(boolean online) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Created: " + app.getClass().getName() + (online ? " (online)" : " (offline)"));
        if (!online) {
            // The network is cleared before any activity starts, so the launcher sees the offline
            // state from its first check.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // Sets up the androidx startup provider first, so the process lifecycle is running before
        // the first activity.
        Robolectric.setupContentProvider(InitializationProvider.class);
        List<String> reached = new ArrayList<>();
        ActivityController<? extends Activity> splash =
                start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), reached);
        long started = SystemClock.uptimeMillis();
        Intent next = null;
        // The deadline uses wall time, because the looper's clock moves only when idled; the short
        // sleep gives other threads time to run between steps.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull(reached + " started no next screen", next);
        // The reported time is looper time: it counts the idled 100 ms steps, not real waiting.
        System.out.println("  next screen after " + (SystemClock.uptimeMillis() - started) + " ms");
        // Pause the splash, start the next screen, then stop the splash, in the order Android uses
        // when one activity opens another.
        splash.pause();
        ActivityController<? extends Activity> home = start(next, reached);
        splash.stop();
        for (int id : new int[]{R.id.cynevex, R.id.tts, R.id.voice, R.id.cut, R.id.creation, R.id.setting}) {
            System.out.println("  entry: " + ((TextView) home.get().findViewById(id)).getText());
        }
        // Both controllers are destroyed, so the session ends with no live activity.
        home.pause().stop().destroy();
        splash.destroy();
        return reached;
    }

    static ActivityController<? extends Activity> start(Intent intent, List<String> reached) throws Exception {
        // The intent must name an explicit component; with none, getComponent returns null and
        // this line throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible in one call.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        reached.add(type.getSimpleName());
        System.out.println("Reached: " + type.getSimpleName());
        return controller;
    }
}
