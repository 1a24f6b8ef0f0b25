package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void offlineSplashWaitsThenOpensHome() throws Exception {
        assertEquals(List.of("Splash", "StartActivity"), AppStart.launch(false));
        assertTrue(new File(App.downloadPath).isDirectory());
        // The process start reached App's AppOpenManager through the generated adapter...
        boolean found = false;
        for (Map.Entry<?, ?> observer : (Iterable<Map.Entry<?, ?>>) field(ProcessLifecycleOwner.get().getLifecycle(), "observerMap")) {
            if (observer.getKey() instanceof AppOpenManager && ((AppOpenManager) observer.getKey()).application == RuntimeEnvironment.getApplication()) {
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
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
