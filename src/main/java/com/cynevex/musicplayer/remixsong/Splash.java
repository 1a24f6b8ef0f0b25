package com.cynevex.musicplayer.remixsong;

import a3.n_2;
import a3.t_2;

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

import b3.o_2;

import utils.AdHelper;
import utils.CryptoUtils;

import com.facebook.appevents.AppEventsLogger;
import com.wang.avi.AVLoadingIndicatorView;

import e5.f_2;
import e5.l_2;
import e5.m_2;
import e5.p_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that fetches a remote ad configuration, optionally shows one full-screen ad, and
 * then opens StartActivity. Every path through this class ends in startMainActivity, except the
 * redirect branch.
 */
public class Splash extends Activity
{
    public g5.a_2 appOpenAd;
    public g5.a_2.a_3 appOpenLoadCallback;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Prefixes the event name with "app: ". Logging failures are caught so that analytics can
     * never interrupt the splash flow.
     */
    public static void fbAppEvent(Context context, String str) {
        String str2 = "app: " + str;
        try {
            AppEventsLogger.newLogger(context).logEvent(str2);
        } catch (Exception e2) {
            Log.e("aaaaa", "fbAppEvent: " + e2.getMessage());
            e2.printStackTrace();
        }
    }

    /**
     * This does not call finish(), so Splash stays on the back stack under StartActivity. Back
     * presses are swallowed here, which keeps the user from returning to it by that route.
     */
    public final void startMainActivity() {
        fbAppEvent(this, "Passing intent of main activity");
        startActivity(new Intent(this, StartActivity.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // Resets the shared AdHelper flags and cached ads on every launch. Without this, state
        // from an earlier session would leak into the new splash flow.
        AdHelper.configFetched = false;
        AdHelper.adInProgress = true;
        AdHelper.splashAdActive = false;
        AdHelper.cachedInterstitial = null;
        AdHelper.cachedNative = null;

        loadingIndicator = findViewById(R.id.avi11);
        loadingIndicator.setVisibility(View.GONE);
        p_2.a(this, new k5.c_2() {
            @Override
            public void a(k5.b_2 initializationStatus) {
            }
        });

        // With no network the config fetch is skipped entirely. After a fixed 3000 ms delay the
        // app goes straight to the main screen with no ad.
        if (AdHelper.isNetworkAvailable(this)) {
            fetchAdConfig(this);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdHelper.splashAdActive = false;
                    AdHelper.adInProgress = false;
                    startMainActivity();
                }
            }, 3000);
        }
    }
    /**
     * An empty interstitialSplashId selects the app-open path instead of the interstitial path.
     * Every failed config or ads-off response sets that id to "", so those cases always end up on
     * the app-open path.
     */
    public final void loadSplashAds() {
        loadingIndicator.setVisibility(View.VISIBLE);
        if (!AdHelper.interstitialSplashId.equals("")) {
            AdHelper.adInProgress = true;
            AdHelper.splashAdActive = true;
            f_2 adRequest = new f_2.a_2().c();

            o5.a_2.a(this, AdHelper.interstitialSplashId, adRequest, new o5.b_2() {
                @Override
                public void a(m_2 adError) {
                    AdHelper.adInProgress = false;
                    startMainActivity();
                }

                @Override
                public void b(o5.a_2 interstitialAd) {
                    // The ad is only shown while the process is at least STARTED. If the app is in
                    // the background the ad is skipped, and none of the callbacks below fire. In
                    // that case startMainActivity is never reached from this branch.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialAd.d(Splash.this);
                    }
                    interstitialAd.b(new l_2() {
                        @Override
                        public void b() {
                            AdHelper.adInProgress = false;
                            startMainActivity();
                        }

                        @Override
                        public void c(e5.a_2 adError) {
                            AdHelper.adInProgress = false;
                            startMainActivity();
                        }

                        @Override
                        public void e() {

                        }
                    });
                }
            });

        } else {

            // A failed primary app-open load falls back once to loadAppOpenAd, which uses the fail
            // id. That fallback does not retry again.
            appOpenLoadCallback = new g5.a_2.a_3() {
                @Override
                public void a(m_2 loadAdError) {
                    super.a(loadAdError);
                    loadAppOpenAd();
                }

                @Override
                public void b(g5.a_2 ad) {
                    super.b(ad);
                    appOpenAd = ad;
                    AdHelper.adInProgress = true;
                    AdHelper.splashAdActive = true;
                    showAppOpenAdOrMain();
                }
            };


            f_2 adRequest = new f_2.a_2().c();
            // The literal 1 is passed through unchanged as the app-open request argument.
            g5.a_2.a(this, AdHelper.appOpenSplashId, adRequest, 1, appOpenLoadCallback);

        }
    }


    // Fetches the ad unit configuration from the remote endpoint.
    public void fetchAdConfig(Activity activity) {

        // The endpoint URL is decrypted at runtime. If decryption throws, encryptedData keeps its
        // encrypted value and is used as the request URL as-is.
        n_2 queue = o_2.a(activity);
        String encryptedData = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            encryptedData = CryptoUtils.decrypt("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The literal 1 is passed as the request method argument, and p() below supplies the form
        // parameters.
        b3.m_2 stringRequest = new b3.m_2(1, encryptedData,
                new a3.o_2.b_2<String>() {
                    @Override
                    public void a(String response) {
                        try {
                            // A JSONException anywhere in this handler is swallowed without
                            // navigating. A malformed or partial response therefore leaves the
                            // user on the splash screen with the loader showing.
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("ads_status")) {
                                String status = jsonObject.getString("ads_status");
                                AdHelper.adDelaySeconds = jsonObject.getInt("ads_second");
                                JSONObject dataObject = jsonObject.getJSONObject("data");

                                if (dataObject.has("ads_click")) {
                                    AdHelper.adClickCount = dataObject.getInt("ads_click");
                                    AdHelper.adClickLimit = AdHelper.adClickCount;
                                }

                                // A non-empty "redirect" value sends the user to that package,
                                // either by launching it if installed or by opening its store
                                // page. All ad ids are cleared and the method returns before
                                // configFetched is set. This activity never moves on to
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
                                        AdHelper.nativeId = "";
                                        AdHelper.nativeFailId = "";
                                        AdHelper.interstitialId = "";
                                        AdHelper.interstitialFailId = "";
                                        AdHelper.mediumRectangleId = "";
                                        AdHelper.qurekaId = "";
                                        return;
                                    }
                                }

                                // configFetched is set only once the response has "ads_status" and
                                // carries no redirect.
                                AdHelper.configFetched = true;
                                Log.e("online_____", "onResponse: " + status);
                                if (status.equals("on")) {
                                    AdHelper.adsEnabled = true;
                                    loadingIndicator.setIndicatorColor(getResources().getColor(R.color.disc1_color));

                                    String temp;
                                    // For each optional key, an empty string keeps the current
                                    // value of the id. In the "on" branch, none of the ids is
                                    // cleared to "".
                                    if (dataObject.has("qureka")) {
                                        temp = dataObject.getString("qureka");
                                        if (!temp.equals("")) {
                                            AdHelper.qurekaId = temp;
                                        }
                                    }

                                    if (dataObject.has("google_interstitial")) {
                                        temp = dataObject.getString("google_interstitial");
                                        if (!temp.equals("")) {
                                            AdHelper.interstitialId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_interstitial_fail")) {
                                        temp = dataObject.getString("google_interstitial_fail");
                                        if (!temp.equals("")) {
                                            AdHelper.interstitialFailId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_native")) {
                                        temp = dataObject.getString("google_native");
                                        if (!temp.equals("")) {
                                            AdHelper.nativeId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_native_fail")) {
                                        temp = dataObject.getString("google_native_fail");
                                        if (!temp.equals("")) {
                                            AdHelper.nativeFailId = temp;
                                        }
                                    }
                                    if (dataObject.has("google_interstitial_splash")) {
                                        // Unlike the other ids, this one is copied even when it is
                                        // empty. An empty value here is how the server selects the
                                        // app-open splash path in loadSplashAds.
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
                                            AdHelper.mediumRectangleId = temp;
                                        }
                                    }
                                } else {
                                    // Any status other than "on" clears every ad id. That clearing
                                    // also routes loadSplashAds to the app-open path.
                                    // appOpenSplashFailId is not in this list, so it keeps
                                    // whatever value it had.
                                    loadingIndicator.setIndicatorColor(getResources().getColor(R.color.white));
                                    AdHelper.interstitialSplashId = "";
                                    AdHelper.appOpenId = "";
                                    AdHelper.appOpenFailId = "";
                                    AdHelper.appOpenSplashId = "";
                                    AdHelper.nativeId = "";
                                    AdHelper.nativeFailId = "";
                                    AdHelper.interstitialId = "";
                                    AdHelper.interstitialFailId = "";
                                    AdHelper.mediumRectangleId = "";
                                    AdHelper.qurekaId = "";
                                }

                                // preloadAds runs before loadSplashAds, so the in-app ads begin
                                // loading while the splash ad is still pending.
                                AdHelper.preloadAds(Splash.this);
                                loadSplashAds();
                            } else {
                                AdHelper.interstitialSplashId = "";
                                AdHelper.appOpenId = "";
                                AdHelper.appOpenFailId = "";
                                AdHelper.appOpenSplashId = "";
                                AdHelper.nativeId = "";
                                AdHelper.nativeFailId = "";
                                AdHelper.interstitialId = "";
                                AdHelper.interstitialFailId = "";
                                AdHelper.mediumRectangleId = "";
                                AdHelper.qurekaId = "";
                                AdHelper.adInProgress = false;
                                startMainActivity();
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }, new a3.o_2.a_2() {
            @Override
            public void a(t_2 volleyError) {
                // A network or server error still tries the splash ads. The ids used are whatever
                // AdHelper currently holds.
                loadSplashAds();
            }
        }) {
            @Override
            public Map<String, String> p() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("pkg_name", getPackageName());
                params.put("device", "htc");
                return params;
            }
        };
        queue.a(stringRequest);
        // This clears the queue's internal collection right after enqueueing the request.
        queue.d().clear();
    }

    // Loads the fallback app-open unit after the primary splash unit failed.
    public void loadAppOpenAd() {
        appOpenLoadCallback = new g5.a_2.a_3() {
            @Override
            public void a(m_2 loadAdError) {
                super.a(loadAdError);
                AdHelper.adInProgress = false;
                AdHelper.splashAdActive = true;
                startMainActivity();

            }

            @Override
            public void b(g5.a_2 ad) {
                super.b(ad);
                appOpenAd = ad;
                AdHelper.adInProgress = true;
                AdHelper.splashAdActive = true;
                showAppOpenAdOrMain();
            }
        };


        f_2 adRequest = new f_2.a_2().c();
        g5.a_2.a(this, AdHelper.appOpenSplashFailId, adRequest, 1, appOpenLoadCallback);


    }

    public boolean isAppOpenAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * The content callback is registered before c(this) shows the ad, so dismissal or a show
     * failure is always delivered. As with the interstitial, a background state skips the show and
     * no callback fires.
     */
    public void showAppOpenAdOrMain() {
        AdHelper.splashAdActive = true;
        if (isAppOpenAdLoaded()) {
            l_2 fullScreenContentCallback = new l_2() {
                @Override
                public void b() {
                    AdHelper.adInProgress = false;
                    startMainActivity();
                }

                @Override
                public void c(e5.a_2 adError) {
                    AdHelper.adInProgress = false;
                    startMainActivity();
                }

                @Override
                public void e() {

                }
            };

            appOpenAd.b(fullScreenContentCallback);
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                appOpenAd.c(this);
            }
        } else {
            AdHelper.adInProgress = false;
            startMainActivity();
        }
    }

    @Override
    public void onBackPressed() {

    }

}
