/*
 * Runs the launch screen. It resets the shared ad state in AdHelper. Offline, it then waits 3
 * seconds. Online, it posts to a remote config endpoint and copies the returned ad unit ids and
 * counters into AdHelper's static fields. Control then goes from onCreate to fetchAdConfig to
 * loadSplashAds, and on through ad load and show callbacks. Nearly every path ends in
 * startMainActivity, which opens StartActivity and finishes this activity. AdHelper.adShowing
 * stays true while a splash ad may still appear and is set false just before the move on.
 */
package com.cynevex.musicplayer.remixsong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.mixer.AdHelper;
import app.mixer.CryptoUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity
{
    /**
     * Set by whichever app-open load callback succeeds; isAppOpenAdLoaded tests it for null.
     */
    public AppOpenAd appOpenAd;
    /**
     * Reassigned by both loadSplashAds and loadAppOpenAd. The failure handler of the first
     * callback chains to loadAppOpenAd.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Prefixes the name, so "Passing intent of main activity" is logged as "app: Passing intent of
     * main activity". An exception from the logger is caught and printed, so the caller carries
     * on.
     */
    public static void fbAppEvent(Context context, String eventName) {
        String prefixedEventName = "app: " + eventName;
        try {
            AppEventsLogger.newLogger(context).logEvent(prefixedEventName);
        } catch (Exception loggingError) {
            Log.e("aaaaa", "fbAppEvent: " + loggingError.getMessage());
            loggingError.printStackTrace();
        }
    }

    /**
     * Finishes Splash, so back on StartActivity leaves the app instead of returning here.
     */
    public final void startMainActivity() {
        fbAppEvent(this, "Passing intent of main activity");
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // These static fields are reset on every launch. adShowing starts true, and every path
        // below except the redirect branch sets it false before StartActivity opens.
        AdHelper.adsLoaded = false;
        AdHelper.adShowing = true;
        AdHelper.splashAdActive = false;
        AdHelper.interstitialAd = null;
        AdHelper.nativeAd = null;

        // Hidden until loadSplashAds shows it.
        loadingIndicator = findViewById(R.id.avi11);
        loadingIndicator.setVisibility(View.GONE);
        // The init listener is empty. The ad loads below start without waiting for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Without a network, no config is fetched and no ad is loaded. After a 3000 ms delay both
        // flags are cleared and the main screen opens.
        if (AdHelper.isNetworkAvailable(this)) {
            fetchAdConfig(this);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdHelper.splashAdActive = false;
                    AdHelper.adShowing = false;
                    startMainActivity();
                }
            }, 3000);
        }
    }
    /**
     * Picks the ad type from AdHelper.interstitialSplashId. A non-empty id loads a splash
     * interstitial; an empty one loads an app-open ad with appOpenSplashId instead. This method is
     * called from the config response and also from the Volley error handler. In the error case
     * the ids are whatever AdHelper already held, since onCreate does not reset them.
     * interstitialSplashId must be non-null for the equals call.
     */
    public final void loadSplashAds() {
        loadingIndicator.setVisibility(View.VISIBLE);
        if (!AdHelper.interstitialSplashId.equals("")) {
            AdHelper.adShowing = true;
            AdHelper.splashAdActive = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            // On a failed load adShowing is cleared and the main screen opens; no other unit is
            // tried on this path.
            InterstitialAd.load(this, AdHelper.interstitialSplashId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    AdHelper.adShowing = false;
                    startMainActivity();
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The ad is only shown while the process is at least STARTED. If the app is in
                    // the background the ad is skipped and the main screen opens at once.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialAd.show(Splash.this);
                    } else {
                        AdHelper.adShowing = false;
                        startMainActivity();
                    }
                    // Dismissing the ad, or a failure to show it, clears adShowing and opens the
                    // main screen. onAdShowedFullScreenContent does nothing.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdHelper.adShowing = false;
                            startMainActivity();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdHelper.adShowing = false;
                            startMainActivity();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }
            });

        } else {

            // On the app-open path a failed load of appOpenSplashId falls through to
            // loadAppOpenAd, which tries appOpenSplashFailId. A successful load stores the ad and
            // shows it.
            appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAppOpenAd();
                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    // The ad must be stored before showAppOpenAdOrMain runs, because that method
                    // tests appOpenAd for null and opens the main screen at once when it is
                    // missing.
                    appOpenAd = ad;
                    AdHelper.adShowing = true;
                    AdHelper.splashAdActive = true;
                    showAppOpenAdOrMain();
                }
            };


            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(this, AdHelper.appOpenSplashId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);

        }
    }


    // Fetches the ad unit configuration from the remote endpoint.
    public void fetchAdConfig(Activity activity) {

        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String encryptedData = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        // The request URL is whatever CryptoUtils.decrypt returns. If decrypt throws, the literal
        // string assigned above is kept and used as the URL as it stands.
        try {
            encryptedData = CryptoUtils.decrypt("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is a POST, and getParams() below supplies
        // the form parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, encryptedData,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A JSONException anywhere in this handler, from a malformed or
                            // partial response, opens the main screen without an ad.
                            JSONObject jsonObject = new JSONObject(response);

                            // A response without "ads_status" counts as no config: every ad id is
                            // cleared and the main screen opens at once (the else branch below).
                            // With it, "ads_second" and "data" must also be present, or getInt or
                            // getJSONObject throws and the catch takes over.
                            if (jsonObject.has("ads_status")) {
                                String status = jsonObject.getString("ads_status");
                                AdHelper.adsSecond = jsonObject.getInt("ads_second");
                                JSONObject dataObject = jsonObject.getJSONObject("data");

                                if (dataObject.has("ads_click")) {
                                    // One "ads_click" value sets both the click interval and the
                                    // max count, e.g. 3 sets both to 3. When the key is absent,
                                    // both keep their earlier values.
                                    AdHelper.adFrequency = dataObject.getInt("ads_click");
                                    AdHelper.maxAdCount = AdHelper.adFrequency;
                                }

                                // A non-empty "redirect" value sends the user to that package,
                                // either by launching it if installed or by opening its store
                                // page. All ad ids are cleared and the method returns before
                                // adsLoaded is set. This activity never moves on to
                                // StartActivity from this branch.
                                if (dataObject.has("redirect")) {
                                    if (!dataObject.getString("redirect").equals("")) {
                                        Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                                        if (AdHelper.isPackageInstalled(Splash.this, dataObject.getString("redirect"))) {
                                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(dataObject.getString("redirect"));
                                            startActivity(launchIntent);
                                        } else {
                                            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + dataObject.getString("redirect"))));
                                        }
                                        AdHelper.interstitialSplashId = "";
                                        AdHelper.appOpenId = "";
                                        AdHelper.appOpenFailId = "";
                                        AdHelper.appOpenSplashId = "";
                                        AdHelper.nativeAdId = "";
                                        AdHelper.nativeAdFailId = "";
                                        AdHelper.interstitialAdId = "";
                                        AdHelper.interstitialRetryId = "";
                                        AdHelper.mediumRectangleAdId = "";
                                        AdHelper.promoLinkUrl = "";
                                        return;
                                    }
                                }

                                // adsLoaded is set only once the response has "ads_status" and
                                // carries no redirect.
                                AdHelper.adsLoaded = true;
                                Log.e("online_____", "onResponse: " + status);
                                // Only the exact lowercase string "on" enables ads. Each id below
                                // is taken only when its key exists and its value is non-empty. An
                                // absent or empty value keeps the id AdHelper already had.
                                if (status.equals("on")) {
                                    AdHelper.interstitialEnabled = true;
                                    // The indicator colour follows the status: disc1_color when
                                    // ads are on, white otherwise.
                                    loadingIndicator.setIndicatorColor(getResources().getColor(R.color.disc1_color));

                                    String temp;
                                    if (dataObject.has("qureka")) {
                                        temp = dataObject.getString("qureka");
                                        if (!temp.equals("")) {
                                            AdHelper.promoLinkUrl = temp;
                                        }
                                    }

                                    if (dataObject.has("google_interstitial")) {
                                        temp = dataObject.getString("google_interstitial");
                                        if (!temp.equals("")) {
                                            AdHelper.interstitialAdId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_interstitial_fail")) {
                                        temp = dataObject.getString("google_interstitial_fail");
                                        if (!temp.equals("")) {
                                            AdHelper.interstitialRetryId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_native")) {
                                        temp = dataObject.getString("google_native");
                                        if (!temp.equals("")) {
                                            AdHelper.nativeAdId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_native_fail")) {
                                        temp = dataObject.getString("google_native_fail");
                                        if (!temp.equals("")) {
                                            AdHelper.nativeAdFailId = temp;
                                        }
                                    }
                                    // Unlike the other ids, this one is copied even when empty. An
                                    // empty value makes loadSplashAds choose the app-open path.
                                    if (dataObject.has("google_interstitial_splash")) {
                                        AdHelper.interstitialSplashId = dataObject.getString("google_interstitial_splash");
                                    }
                                    if (dataObject.has("google_app_open_splash")) {
                                        temp = dataObject.getString("google_app_open_splash");
                                        if (!temp.equals("")) {
                                            AdHelper.appOpenSplashId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_app_open_splash_fail")) {
                                        temp = dataObject.getString("google_app_open_splash_fail");
                                        if (!temp.equals("")) {
                                            AdHelper.appOpenSplashFailId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_app_open")) {
                                        temp = dataObject.getString("google_app_open");
                                        if (!temp.equals("")) {
                                            AdHelper.appOpenId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_app_open_fail")) {
                                        temp = dataObject.getString("google_app_open_fail");
                                        if (!temp.equals("")) {
                                            AdHelper.appOpenFailId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_mediam_rectengle")) {
                                        temp = dataObject.getString("google_mediam_rectengle");
                                        if (!temp.equals("")) {
                                            AdHelper.mediumRectangleAdId = temp;
                                        }
                                    }
                                } else {
                                    // Any status other than "on" clears every ad id. That clearing
                                    // also routes loadSplashAds to the app-open path.
                                    loadingIndicator.setIndicatorColor(getResources().getColor(R.color.white));
                                    AdHelper.interstitialSplashId = "";
                                    AdHelper.appOpenId = "";
                                    AdHelper.appOpenFailId = "";
                                    AdHelper.appOpenSplashId = "";
                                    AdHelper.appOpenSplashFailId = "";
                                    AdHelper.nativeAdId = "";
                                    AdHelper.nativeAdFailId = "";
                                    AdHelper.interstitialAdId = "";
                                    AdHelper.interstitialRetryId = "";
                                    AdHelper.mediumRectangleAdId = "";
                                    AdHelper.promoLinkUrl = "";
                                }

                                // loadNativeAd runs before loadSplashAds, so the in-app ads begin
                                // loading while the splash ad is still pending.
                                AdHelper.loadNativeAd(Splash.this);
                                loadSplashAds();
                            } else {
                                AdHelper.interstitialSplashId = "";
                                AdHelper.appOpenId = "";
                                AdHelper.appOpenFailId = "";
                                AdHelper.appOpenSplashId = "";
                                AdHelper.nativeAdId = "";
                                AdHelper.nativeAdFailId = "";
                                AdHelper.interstitialAdId = "";
                                AdHelper.interstitialRetryId = "";
                                AdHelper.mediumRectangleAdId = "";
                                AdHelper.promoLinkUrl = "";
                                AdHelper.adShowing = false;
                                startMainActivity();
                            }
                        } catch (JSONException ignored) {
                            AdHelper.adShowing = false;
                            startMainActivity();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or server error still goes on to loadSplashAds with the ids AdHelper
                // already holds. adsLoaded stays false in this case.
                loadSplashAds();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("pkg_name", getPackageName());
                params.put("device", "htc");
                return params;
            }
        };
        // The request runs asynchronously. Volley calls the response and error listeners on the
        // main thread, so they can change views and start activities directly.
        queue.add(stringRequest);
        // This clears the queue's cache right after enqueueing the request.
        queue.getCache().clear();
    }

    // Loads the fallback app-open unit after the primary splash unit failed.
    public void loadAppOpenAd() {
        // Built like the first app-open callback, but a second failure ends the chain: it clears
        // adShowing and opens the main screen. So at most two app-open loads are tried per launch.
        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdHelper.adShowing = false;
                AdHelper.splashAdActive = true;
                startMainActivity();

            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                AdHelper.adShowing = true;
                AdHelper.splashAdActive = true;
                showAppOpenAdOrMain();
            }
        };


        AdRequest adRequest = new AdRequest.Builder().build();
        // In this class appOpenSplashFailId is set only from "google_app_open_splash_fail" in an
        // "on" response, and cleared only by a status other than "on".
        AppOpenAd.load(this, AdHelper.appOpenSplashFailId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);


    }

    /**
     * True once either load callback has stored an ad; nothing in this class sets it back to null.
     */
    public boolean isAppOpenAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * The content callback is registered before show(this) shows the ad, so dismissal or a show
     * failure is always delivered. As with the interstitial, a background state skips the show and
     * opens the main screen at once.
     */
    public void showAppOpenAdOrMain() {
        // The flag is set true on every call, whether or not an ad is then shown.
        AdHelper.splashAdActive = true;
        if (isAppOpenAdLoaded()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    AdHelper.adShowing = false;
                    startMainActivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    AdHelper.adShowing = false;
                    startMainActivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                appOpenAd.show(this);
            } else {
                AdHelper.adShowing = false;
                startMainActivity();
            }
        } else {
            // Both callers store the ad before calling, so this branch only runs when the method
            // is reached with no ad stored.
            AdHelper.adShowing = false;
            startMainActivity();
        }
    }

    /**
     * Left empty, so back neither leaves nor skips the splash while the config or an ad is
     * loading. The activity ends through the finish() in startMainActivity.
     */
    @Override
    public void onBackPressed() {

    }

}
