/*
 * Robolectric tests run the app's start sequence through AppStart.launch and check that each
 * tested path ends on StartActivity after Splash: offline, online with a failed config request,
 * and a partial config whose splash ads arrive while the process is in the background. The first
 * test also reads the process lifecycle by reflection to confirm that App's AppOpenManager was
 * registered and started. Two reflective helpers read private fields and build Splash's anonymous
 * callbacks so the tests can fire them by hand.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Response;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void offlineSplashWaitsThenOpensHome() throws Exception {
        // launch returns the names of the activities opened, in order; here only Splash and then
        // StartActivity, and the directory named by App.downloadPath must exist afterwards.
        assertEquals(List.of("Splash", "StartActivity"), AppStart.launch(false));
        assertTrue(new File(App.downloadPath).isDirectory());
        // The process start reached App's AppOpenManager through the generated adapter...
        boolean found = false;
        // observerMap is the registry's private map from each observer to a wrapper holding its
        // state; the unchecked cast lets the loop walk its entries.
        for (Map.Entry<?, ?> observer : (Iterable<Map.Entry<?, ?>>) field(ProcessLifecycleOwner.get().getLifecycle(), "observerMap")) {
            if (observer.getKey() instanceof AppOpenManager && ((AppOpenManager) observer.getKey()).application == RuntimeEnvironment.getApplication()) {
                // The wrapper's generatedAdapter must have this same AppOpenManager as its
                // mReceiver, which shows that calls arrive through the adapter; a state of at
                // least STARTED shows that onStart was delivered.
                Object adapter = field(field(observer.getValue(), "lifecycleObserver"), "generatedAdapter");
                assertSame(observer.getKey(), ((AppOpenManager_LifecycleAdapter) adapter).mReceiver);
                assertTrue(((Lifecycle.State) field(observer.getValue(), "state")).isAtLeast(Lifecycle.State.STARTED));
                found = true;
            }
        }
        assertTrue(found);
        // ...whose onStart asked for an app-open ad (the offline splash asks for none), declined here.
        assertFalse(ShadowLog.getLogsForTag("AppOpenAd").isEmpty());
    }

    @Test
    public void onlineFailedConfigAndDeclinedAdsStillOpenHome() throws Exception {
        // Every activity created during launch is recorded in order, so index 0 is the Splash that
        // launch opened first.
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        assertEquals(List.of("Splash", "StartActivity"), AppStart.launch(true));
        // The failed config request went on to the splash ads, with the indicator shown.
        assertEquals(View.VISIBLE, ((Splash) created.get(0)).loadingIndicator.getVisibility());
        // Splash is gone once home opens, so back on home does not return to it.
        assertTrue(created.get(0).isFinishing());
    }

    @Test
    public void partialConfigAndSplashAdsLoadedInTheBackgroundOpenHome() throws Exception {
        // With no active network, the config response and the ad load below are delivered by
        // calling Splash's own anonymous callbacks directly.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        ShadowActivity screen = shadowOf(splash);
        // getNextStartedActivity removes the intent it returns, so each of the three checks below
        // sees a new start of StartActivity.
        callback(Response.Listener.class, splash).onResponse("{\"ads_status\": \"on\", \"ads_second\": 3}");
        assertEquals(StartActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // The app went to the background while the splash ad loaded: home opens without the ad.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ProcessLifecycleOwner is shared by the whole process, so its state is saved here and
        // restored in the finally block; dropping to CREATED makes the app count as backgrounded.
        Lifecycle.State was = process.getCurrentState();
        if (was.isAtLeast(Lifecycle.State.STARTED)) {
            process.setCurrentState(Lifecycle.State.CREATED);
        }
        try {
            // Both fake ads throw from show, so the test fails if either one is shown instead of
            // going straight to home.
            callback(InterstitialAdLoadCallback.class, splash).onAdLoaded(new InterstitialAd() {
                public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
                public void show(Activity activity) { throw new AssertionError("shown in the background"); }
            });
            assertEquals(StartActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
            splash.appOpenAd = new AppOpenAd() {
                public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
                public void show(Activity activity) { throw new AssertionError("shown in the background"); }
            };
            splash.showAppOpenAdOrMain();
            assertEquals(StartActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        } finally {
            process.setCurrentState(was);
        }
    }

    /** Makes Splash's anonymous callback of the given type, bound to splash. */
    private static <T> T callback(Class<T> type, Splash splash) throws Exception {
        // Tries Splash$1, Splash$2 and so on until one implements type; if none does,
        // Class.forName throws ClassNotFoundException once the numbering runs past the last one.
        // Every constructor parameter receives splash, so this works only when each parameter
        // accepts a Splash.
        for (int i = 1; ; i++) {
            Class<?> anonymous = Class.forName(Splash.class.getName() + "$" + i);
            if (type.isAssignableFrom(anonymous)) {
                Constructor<?> constructor = anonymous.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                Object[] arguments = new Object[constructor.getParameterCount()];
                Arrays.fill(arguments, splash);
                return type.cast(constructor.newInstance(arguments));
            }
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
