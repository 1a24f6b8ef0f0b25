package com.cynevex.musicplayer.remixsong;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.mixer.AdHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. Lifecycle calls onStart through
 * the generated AppOpenManager_LifecycleAdapter. The activity callbacks only track which activity
 * is on screen, since the ad is shown over it.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final Application application;
    // False only preloads the ad on start without ever showing it.
    public final boolean showOnStart;
    public Activity currentActivity;
    public AppOpenAd appOpenAd;

    public AppOpenManager(Application application, boolean showOnStart) {
        this.application = application;
        this.showOnStart = showOnStart;
        // Each instance registers itself twice over, so a second instance would also react to
        // every start and activity change.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Loads with appOpenId; a failure retries once with appOpenFailId, and a second failure leaves
     * no ad until the next start.
     */
    public void fetchAd(final boolean fallback) {
        AppOpenAd.load(application, fallback ? AdHelper.appOpenFailId : AdHelper.appOpenId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (!fallback) {
                    // Only the first attempt retries, so a failing fallback load ends the chain.
                    fetchAd(true);
                }
            }
        });
    }

    /**
     * Nothing is shown over another full-screen ad or over the splash, which shows its own ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With no ad yet, this start only begins a load; the loaded ad waits for the next start.
        if (appOpenAd == null) {
            fetchAd(false);
            return;
        }
        // When skipped, the loaded ad is kept for a later start.
        if (!showOnStart || AdHelper.adShowing || currentActivity == null || currentActivity instanceof Splash) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The shown ad is dropped and a new one loaded; adShowing is cleared so other
                // full-screen ads are no longer held back.
                appOpenAd = null;
                AdHelper.adShowing = false;
                fetchAd(false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show ends the same way as a dismissal.
                appOpenAd = null;
                AdHelper.adShowing = false;
                fetchAd(false);
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        // Set before show, so a start during the ad skips showing another.
        AdHelper.adShowing = true;
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed both update the tracked activity, so it is the latest one on screen.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is still the tracked one; a newer activity may
        // already have replaced it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
