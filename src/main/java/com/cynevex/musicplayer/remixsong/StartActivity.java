/*
 * Serves as the app's home screen. It opens the mixer, ringtone, cutter, creations and settings
 * screens, and all but settings go through AdHelper.startWithInterstitial. When a network is
 * available at start, it checks for an app update and POSTs for a remote ad config. When there is
 * none, it shows a blocking dialog and registers a connectivity receiver, which runs both steps
 * once a connection appears. The config fills static ad ids in AdHelper. An empty
 * mediumRectangleAdId chooses a native-ad layout, and a non-empty one chooses a medium-rectangle
 * banner, both on this screen and in the exit dialog opened by back. AdHelper's static nativeAd,
 * bannerAd, bannerLoaded and adsLoaded carry state across calls and instances, and adShown decides
 * whether a new native ad is requested.
 */
package com.cynevex.musicplayer.remixsong;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.mixer.AdHelper;
import app.mixer.CryptoUtils;

import com.cynevex.musicplayer.remixsong.CreateRingtone.CreateRingTone;
import com.cynevex.musicplayer.remixsong.CreateRingtone.CreateRingToneVoice;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {

    /**
     * Set true on the receiver's first broadcast and set false once that receiver sees a usable
     * connection.
     */
    public boolean networkChecked;
    /**
     * Non-null only after registerNetworkReceiver succeeds, which happens only when the screen
     * starts offline; onDestroy unregisters it only in that case.
     */
    public NetworkReceiver networkReceiver;
    /**
     * Built by showNoInternetDialog. The receiver and the dialog's own image button reach it
     * through getInternetDialog, so they depend on showNoInternetDialog having run first.
     */
    public Dialog internetDialog;
    /**
     * Request code shared by the storage permission request (which passes the literal 100, the
     * same value) and by the settings screen launched after a denial.
     */
    public final int permissionRequestCode = 100;
    /**
     * Set only to true, by NetworkReceiver; no method in this class sets either flag back to
     * false.
     */
    public boolean WifiConnected = false;
    public boolean MobileConnected = false;
    /**
     * Replaced by a new dialog on every back press. loadBannerAdOnExit and
     * loadNativeAdIntoExitDialog find their views inside it, so they must run only after
     * onBackPressed has set its content view.
     */
    public Dialog exitDialog;
    /**
     * Stays false until onPause runs or a native ad has been placed with a fresh load. Once true,
     * both native-ad loaders stop requesting new ads and only redisplay AdHelper.nativeAd or the
     * promo view.
     */
    public boolean adShown=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The network check picks one of two start paths: fetch now, or wait behind the
        // no-internet dialog for NetworkReceiver to do the same work later.
        if (AdHelper.isNetworkAvailable(getApplicationContext())) {
            checkForUpdate(this);
            // adsLoaded is static, so when an earlier instance already parsed the config, no new
            // fetch is made, and onResume draws the ads straight from the cached ids.
            if (!AdHelper.adsLoaded) {
                fetchAdConfig(this);
            }
        } else {
            showNoInternetDialog(this);
        }

        findViewById(R.id.cynevex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), DJ_MixerActivity.class);
                AdHelper.startWithInterstitial(StartActivity.this, myIntent);
            }
        });

        findViewById(R.id.tts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), CreateRingTone.class);
                AdHelper.startWithInterstitial(StartActivity.this, myIntent);
            }
        });
        findViewById(R.id.voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), CreateRingToneVoice.class);
                AdHelper.startWithInterstitial(StartActivity.this, myIntent);
            }
        });
        // When storage access is missing, this click only asks for it and opens nothing. The user
        // has to tap again after granting, because checkStoragePermission returns false on the
        // asking path.
        findViewById(R.id.cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    Intent myIntent = new Intent(getApplicationContext(), DJ_SelectMusicActivity1.class);
                    AdHelper.startWithInterstitial(StartActivity.this, myIntent);
                }
            }
        });

        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    Intent myIntent = new Intent(getApplicationContext(), CreationActivity.class);
                    AdHelper.startWithInterstitial(StartActivity.this, myIntent);
                }
            }
        });

        // Settings is the only target opened directly with startActivity rather than through
        // AdHelper.startWithInterstitial.
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only when the screen started offline, so the null check keeps
        // onDestroy from unregistering a receiver that was never registered.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // A banner that has not loaded belongs to this screen only; it is let go with it.
        if (!AdHelper.bannerLoaded && AdHelper.bannerAd != null && AdHelper.bannerAd.getContext() == this) {
            // Removing the listener first means a load result arriving after this screen is gone
            // can no longer change the shared bannerLoaded flag.
            AdHelper.bannerAd.setAdListener(null);
            AdHelper.bannerAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause marks an ad as shown. When the user comes back, onResume's call to
        // loadNativeAdInto takes its adShown branch, which redisplays the cached ad without a new
        // request or interstitial.
        adShown = true;
    }

    public static Dialog getInternetDialog(StartActivity imageEditor) {
        return imageEditor.internetDialog;
    }

    public static boolean isWifiConnected(StartActivity imageEditor) {
        return imageEditor.WifiConnected;
    }

    /**
     * Returns its argument so it can be used inside an expression; the receiver calls it as a
     * plain statement.
     */
    public static boolean setWifiConnected(StartActivity imageEditor, boolean wifiConnected) {
        imageEditor.WifiConnected = wifiConnected;
        return wifiConnected;
    }

    public static boolean isMobileConnected(StartActivity imageEditor) {
        return imageEditor.MobileConnected;
    }

    public static boolean setMobileConnected(StartActivity imageEditor, boolean mobileConnected) {
        imageEditor.MobileConnected = mobileConnected;
        return mobileConnected;
    }



    /**
     * Builds a native-ad loader for nativeAdId and stores it in AdHelper.nativeAdLoader, replacing
     * any earlier loader. fetchAdConfig calls it only while adsLoaded is still false. On success
     * it hands the ad to showNativeAd; on failure it tries the fallback id once.
     */
    public void loadInterstitialAd(Context context) {
        AdHelper.nativeAdLoader = new AdLoader.Builder(context, AdHelper.nativeAdId)
                .forNativeAd(nativeAd -> {
                    showNativeAd(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The fallback is the last attempt. Its own failure only reveals the promo
                        // view and does not loop back here.
                        loadInterstitialFallback(context);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.e("aaaaa", "onAdOpened:new ");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("aaaaa", "onAdLoaded:new ");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.e("aaaaa", "onAdClicked:new ");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.e("aaaaa", "onAdImpression:new ");
                    }
                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        AdHelper.nativeAdLoader.loadAd(adRequest);

    }

    /**
     * Mirrors loadInterstitialAd but uses nativeAdFailId and showNativeAdAlt. It also overwrites
     * AdHelper.nativeAdLoader, so only the most recent loader is kept.
     */
    public void loadInterstitialFallback(Context context) {
        AdHelper.nativeAdLoader = new AdLoader.Builder(context, AdHelper.nativeAdFailId)
                .forNativeAd(nativeAd -> {
                    showNativeAdAlt(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        Log.e("aaaaa", "onAdFailedToLoad:new "+loadAdError.getMessage());
                        // The fallback failure shows qurekabig only when promoLinkUrl is set.
                        if (!AdHelper.promoLinkUrl.equals("")) {
                            findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);

                            findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdHelper.openUrl(AdHelper.promoLinkUrl, StartActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.e("aaaaa", "onAdOpened:new ");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("aaaaa", "onAdLoaded:new ");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.e("aaaaa", "onAdClicked:new ");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.e("aaaaa", "onAdImpression:new ");
                    }
                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        AdHelper.nativeAdLoader.loadAd(adRequest);

    }

    /**
     * Caches the ad in AdHelper.nativeAd before choosing a layout. On the native path,
     * loadNativeAdInto then sees a cached ad while adShown is false, so it fills the view right
     * away, calls showInterstitial and sets adShown. On the banner path the cached native ad stays
     * stored but is not drawn here.
     */
    private void showNativeAd(NativeAd nativeAd) {
        AdHelper.nativeAd = nativeAd;
        Log.e("aaaaa", "forNativeAd:new ");
        if (AdHelper.mediumRectangleAdId.equals("")) {
            findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
            findViewById(R.id.google_mediam_rectengle).setVisibility(View.GONE);
            loadNativeAdInto(findViewById(R.id.native_ads));
        } else {
            findViewById(R.id.relative_native).setVisibility(View.GONE);

            findViewById(R.id.google_mediam_rectengle).setVisibility(View.VISIBLE);
            loadBannerAd();

        }

    }

    /**
     * Runs the same steps as showNativeAd and is the success target of the fallback loader.
     */
    private void showNativeAdAlt(NativeAd nativeAd) {

        AdHelper.nativeAd = nativeAd;

        Log.e("aaaaa", "forNativeAd:new ");
        if (AdHelper.mediumRectangleAdId.equals("")) {
            findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
            findViewById(R.id.google_mediam_rectengle).setVisibility(View.GONE);
            loadNativeAdInto(findViewById(R.id.native_ads));
        } else {
            findViewById(R.id.relative_native).setVisibility(View.GONE);

            findViewById(R.id.google_mediam_rectengle).setVisibility(View.VISIBLE);
            loadBannerAd();

        }

    }

    /**
     * Success handler for the fresh request made by loadNativeAdInto. It hides the promo view,
     * caches the ad, swaps the shimmer placeholder for the filled ad, puts the layout into the
     * container and shows an interstitial.
     */
    private void onBigNativeAdLoaded(ShimmerFrameLayout shimmerFrameLayout, RelativeLayout linearLayout, NativeAdView adView, RelativeLayout nativeAds, View smallAdLayout, NativeAd nativeAds1) {
        Log.e("codeLoadNativeSmall: ", "bbbbbbbbb");
        findViewById(R.id.qurekabig).setVisibility(View.GONE);

        AdHelper.nativeAd = nativeAds1;
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);

        linearLayout.setVisibility(View.VISIBLE);
        populateNativeAdView(AdHelper.nativeAd, adView);
        // Clearing the container first means it holds one ad layout at a time. The layout was
        // inflated with no parent, so addView accepts it.
        nativeAds.removeAllViews();
        nativeAds.addView(smallAdLayout);

        AdHelper.showInterstitial(StartActivity.this);
        // After this, later calls to loadNativeAdInto stop requesting and only redisplay the
        // cached ad.
        adShown = true;
    }
    /**
     * Exit-dialog counterpart of onBigNativeAdLoaded. It fills the google_native_back layout
     * through populateNativeAdViewBack and does not show an interstitial.
     */
    private void onBigNativeAdLoadedBack(ShimmerFrameLayout shimmerFrameLayout, RelativeLayout linearLayout, NativeAdView adView, RelativeLayout nativeAds, View smallAdLayout, NativeAd nativeAds1) {
        Log.e("codeLoadNativeSmall: ", "bbbbbbbbb");
        findViewById(R.id.qurekabig).setVisibility(View.GONE);

        AdHelper.nativeAd = nativeAds1;
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);

        linearLayout.setVisibility(View.VISIBLE);
        populateNativeAdViewBack(AdHelper.nativeAd, adView);
        nativeAds.removeAllViews();
        nativeAds.addView(smallAdLayout);

        adShown = true;
    }

    /**
     * Binds the ad's assets into views found by fixed ids. The layout must hold a TextView for the
     * headline and body, a Button for the call to action and an ImageView for the icon, or the
     * casts below fail at run time.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Media content is set only when the layout actually has an ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());



        // An ad without an icon hides the icon view rather than leaving an empty image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // setNativeAd is called only after every asset view has been registered and filled, so the
        // SDK is handed the complete view.
        adView.setNativeAd(nativeAd);
    }
    /**
     * Runs the same binding steps as populateNativeAdView, applied to the exit dialog's
     * google_native_back layout, which must use the same view ids and types.
     */
    public void populateNativeAdViewBack(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());



        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a cancelable update prompt. "Later" dismisses it; the update image opens the app's
     * store details page built from its package name, and it does not dismiss the dialog.
     */
    public void showUpdateDialog(final Activity activity) {

        final Dialog updateAppDialog = new Dialog(activity, R.style.UserDialog);
        updateAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateAppDialog.setCancelable(true);
        updateAppDialog.setContentView(R.layout.update_layout);
        TextView later = updateAppDialog.findViewById(R.id.later);
        ImageView update = updateAppDialog.findViewById(R.id.update);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAppDialog.dismiss();
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store link is built from getPackageName, so it always points at whichever
                // package is running this code.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });
        updateAppDialog.show();

    }

    // Looks up the latest published version and offers the update dialog when a newer one exists.
    public void checkForUpdate(final Activity activity) {
        new AppUpdaterUtils(activity).withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onFailed(AppUpdaterError error) {
            }

            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                Log.d("Latest Version", update.getLatestVersion());
                Log.d("Latest Version Code", "" + update.getLatestVersionCode());
                Log.d("Release notes", update.getReleaseNotes());
                Log.d("Latest URL", "" + update.getUrlToDownload());
                Log.d("Latest available?", Boolean.toString(isUpdateAvailable.booleanValue()));
                // The Boolean is unboxed here, so the dialog appears only when the updater reports
                // an update as available.
                if (isUpdateAvailable) {
                    showUpdateDialog(activity);
                }
            }
        }).start();
    }

    /**
     * Places the medium-rectangle banner in this screen's container. When no banner has loaded
     * yet, a new AdView is built and loaded. Otherwise the already loaded shared AdHelper.bannerAd
     * is moved in. That banner may currently sit in the exit dialog's container.
     */
    public final void loadBannerAd() {
        RelativeLayout container = findViewById(R.id.google_mediam_rectengle);
        // A banner view left from an earlier call is replaced, not stacked.
        container.removeAllViews();

        if (!AdHelper.bannerLoaded) {
            // The new view replaces AdHelper.bannerAd, so the previous banner is no longer
            // referenced by AdHelper.
            AdHelper.bannerAd = new AdView(this);
            AdHelper.bannerAd.setAdUnitId(AdHelper.mediumRectangleAdId);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad unit id and size are both set before loadAd, as the ads SDK requires.
            AdHelper.bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
            container.addView(AdHelper.bannerAd);
            AdHelper.bannerAd.loadAd(adRequest);
            // The listener is attached after loadAd is called. A failed load resets bannerLoaded,
            // so the next call builds a new view in place of this one.
            AdHelper.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.e("aaaa", "banner onAdLoaded: ");
                    // bannerLoaded is static and shared with loadBannerAdOnExit, onDestroy and the
                    // exit dialog's dismiss listener, which all use it to choose between reusing
                    // and rebuilding the banner.
                    AdHelper.bannerLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.e("aaaa", "banner onAdLoaded Fail: ");
                    AdHelper.bannerLoaded = false;
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {
            if (AdHelper.bannerAd != null) {
                // A view can have only one parent, and addView throws when the child already has
                // one. The banner is therefore detached from its current container first.
                if (AdHelper.bannerAd.getParent() != null) {
                    ((ViewGroup) AdHelper.bannerAd.getParent()).removeView(AdHelper.bannerAd);
                }

                container.addView(AdHelper.bannerAd);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final void loadBannerAdOnExit() {
        RelativeLayout container = exitDialog.findViewById(R.id.google_mediam_rectengle);

        if (!AdHelper.bannerLoaded) {
            AdHelper.bannerAd = new AdView(this);
            AdHelper.bannerAd.setAdUnitId(AdHelper.mediumRectangleAdId);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdHelper.bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
            container.addView(AdHelper.bannerAd);
            AdHelper.bannerAd.loadAd(adRequest);
            AdHelper.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.e("aaaa", "banner onAdLoaded: ");
                    AdHelper.bannerLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.e("aaaa", "banner onAdLoaded Fail: ");
                    AdHelper.bannerLoaded = false;
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {
            if (AdHelper.bannerAd != null) {
                if (AdHelper.bannerAd.getParent() != null) {
                    ((ViewGroup) AdHelper.bannerAd.getParent()).removeView(AdHelper.bannerAd);
                }

                container.addView(AdHelper.bannerAd);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Each back press builds a fresh dialog and overwrites exitDialog. super.onBackPressed is
        // never called, so back alone never closes the screen; only the Yes button does.
        exitDialog = new Dialog(this, R.style.MyDialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.exit_dialog);
        // A loaded banner is moved into the dialog below; it goes back to this screen on close.
        exitDialog.setOnDismissListener(dialog -> {
            // The banner goes back to the screen only when it had loaded and the banner path is
            // active. With an empty mediumRectangleAdId, the dialog used the native layout, so
            // nothing was moved.
            if (AdHelper.bannerLoaded && !AdHelper.mediumRectangleAdId.equals("")) {
                loadBannerAd();
            }
        });
        exitDialog.show();
        TextView btn_no = exitDialog.findViewById(R.id.btn_no);
        TextView btn_yes = exitDialog.findViewById(R.id.btn_yes);

        // An empty mediumRectangleAdId means the native layout is used. A non-empty id means the
        // medium-rectangle banner is used instead. The same rule appears in onCreate's callbacks
        // and in onResume.
        if (AdHelper.mediumRectangleAdId.equals("")) {
            exitDialog.findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
            exitDialog.findViewById(R.id.google_mediam_rectengle).setVisibility(View.GONE);
            loadNativeAdIntoExitDialog(exitDialog.findViewById(R.id.native_ads));
        } else {
            exitDialog.findViewById(R.id.relative_native).setVisibility(View.GONE);

            exitDialog.findViewById(R.id.google_mediam_rectengle).setVisibility(View.VISIBLE);
            loadBannerAdOnExit();

        }

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity.
                StartActivity.this.finishAffinity();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getExitDialog reads the field at click time, so it dismisses the dialog from the
                // latest back press.
                getExitDialog(StartActivity.this).dismiss();
            }
        });
    }

    public static Dialog getExitDialog(StartActivity activity) {
        return activity.exitDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdHelper.adsLoaded) {
            if (AdHelper.mediumRectangleAdId.equals("")) {
                findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
                findViewById(R.id.google_mediam_rectengle).setVisibility(View.GONE);
                loadNativeAdInto(findViewById(R.id.native_ads));
            } else {
                findViewById(R.id.relative_native).setVisibility(View.GONE);

                findViewById(R.id.google_mediam_rectengle).setVisibility(View.VISIBLE);
                loadBannerAd();

            }
        }
    }

    /**
     * Inner receiver that reads and writes the enclosing activity's connection flags and dialogs.
     * It uses them to retry the update check and the config fetch after connectivity returns.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (firstEvent) {
                firstEvent = false;
                networkChecked = true;
            }

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when nothing is connected, and then neither flag
            // changes. Connections that are neither wifi nor mobile also leave both flags as they
            // were.
            @SuppressLint("MissingPermission") NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {// connected to the internet
                // connected to the wifi
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    setWifiConnected(StartActivity.this, true);
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    setMobileConnected(StartActivity.this, true);
                }
            }
            // Both conditions are required. Because the flags are never cleared, once any wifi or
            // mobile connection has been seen, this test reduces to AdHelper.isNetworkAvailable.
            if ((isWifiConnected(StartActivity.this) || isMobileConnected(StartActivity.this)) && AdHelper.isNetworkAvailable(context)) {
                networkChecked = false;
                // getInternetDialog returns internetDialog, which is assigned in
                // showNoInternetDialog. This receiver is registered only from there, so the field
                // is set when this runs.
                // The update check runs only on the broadcast that closes the dialog. The config is
                // fetched only until it has loaded once.
                if (getInternetDialog(StartActivity.this).isShowing()) {
                    getInternetDialog(StartActivity.this).dismiss();
                    checkForUpdate(StartActivity.this);
                }
                if (!AdHelper.adsLoaded) {
                    fetchAdConfig(StartActivity.this);
                }
            }
        }
    }

    /**
     * The receiver is registered only here and is unregistered in onDestroy. Any exception during
     * registration is swallowed and leaves networkReceiver null.
     */
    public void registerNetworkReceiver(Context context) {
        try {
            networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            // The listener is registered for wifi state changes as well as general connectivity
            // changes, so either kind of broadcast reaches onReceive.
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            networkReceiver = null;

        }
    }

    /**
     * A new request queue is made on each call, and it is stopped inside both the success and
     * error callbacks, so each queue carries exactly one request. The reply is JSON that rewrites
     * AdHelper's ad ids and counters. The first successful parse also starts the first native-ad
     * load.
     */
    public void fetchAdConfig(Activity activity) {
        RequestQueue mRequestQueue = Volley.newRequestQueue(activity);
        String url = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            // The target URL comes from CryptoUtils.decrypt. When decryption throws, the
            // undecrypted constant assigned above stays as the URL.
            url = CryptoUtils.decrypt("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResp) {
                mRequestQueue.stop();
                try {
                    // A body that is not valid JSON throws here. The catch below then skips every
                    // change, including setting adsLoaded.
                    JSONObject response = new JSONObject(strResp);
                    // A response without "ads_status" clears every ad id and the qureka URL.
                    // Downstream, an empty mediumRectangleAdId selects the native path and an empty
                    // promoLinkUrl hides the qurekabig view.
                    if (response.has("ads_status")) {
                        String online = response.getString("ads_status");
                        AdHelper.adsSecond = response.getInt("ads_second");
                        JSONObject dataObject = response.getJSONObject("data");
                        if (dataObject.has("ads_click")) {
                            // ads_click sets both adFrequency and maxAdCount to the same value;
                            // without the key, both keep their previous values.
                            AdHelper.adFrequency = dataObject.getInt("ads_click");
                            AdHelper.maxAdCount = AdHelper.adFrequency;
                        }
                        // A redirect clears all ad ids and sends the user to the named package.
                        if (dataObject.has("redirect")) {
                            if (!dataObject.getString("redirect").equals("")) {
                                AdHelper.interstitialSplashId = "";
                                AdHelper.appOpenId = "";
                                AdHelper.appOpenSplashId = "";
                                AdHelper.nativeAdId = "";
                                AdHelper.nativeAdFailId = "";
                                AdHelper.interstitialAdId = "";
                                AdHelper.interstitialRetryId = "";
                                AdHelper.mediumRectangleAdId = "";
                                AdHelper.promoLinkUrl = "";
                                Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();

                                // When the named package is installed, its launch intent is
                                // started; otherwise its store page opens. Either way this screen
                                // finishes, but execution continues past finish() into the status
                                // check below.
                                if (AdHelper.isPackageInstalled(StartActivity.this, dataObject.getString("redirect"))) {
                                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(dataObject.getString("redirect"));
                                    startActivity(launchIntent);
                                    StartActivity.this.finish();
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW)
                                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + dataObject.getString("redirect"))));
                                    StartActivity.this.finish();
                                }
                            }
                        }
                        Log.e("online_____", "onResponse: " + online);
                        // Only the exact string "on" enables ads. Any other value, such as "off",
                        // takes the else branch and clears every id.
                        if (online.equals("on")) {
                            AdHelper.interstitialEnabled = true;
                            if (dataObject.has("qureka")) {
                                // Each id below is overwritten only when its key is present and
                                // non-empty, so a missing or empty value keeps whatever AdHelper
                                // held before.
                                String qureka = dataObject.getString("qureka");
                                if (!qureka.equals("")) {
                                    AdHelper.promoLinkUrl = qureka;
                                }
                            }
                            if (dataObject.has("google_interstitial")) {
                                String interstitial = dataObject.getString("google_interstitial");
                                if (!interstitial.equals("")) {
                                    AdHelper.interstitialAdId = interstitial;
                                }
                            }
                            if (dataObject.has("google_interstitial_fail")) {
                                String interstitial = dataObject.getString("google_interstitial_fail");
                                if (!interstitial.equals("")) {
                                    AdHelper.interstitialRetryId = interstitial;
                                }
                            }
                            if (dataObject.has("google_native")) {
                                String interstitial = dataObject.getString("google_native");
                                if (!interstitial.equals("")) {
                                    AdHelper.nativeAdId = interstitial;
                                }
                            }
                            if (dataObject.has("google_native_fail")) {
                                String interstitial = dataObject.getString("google_native_fail");
                                if (!interstitial.equals("")) {
                                    AdHelper.nativeAdFailId = interstitial;
                                }
                            }
                            if (dataObject.has("google_interstitial_splash")) {
                                // Unlike the other ids, the splash interstitial id is copied even
                                // when empty. For example, "google_interstitial_splash": "" clears
                                // it, while "google_native": "" leaves nativeAdId unchanged.
                                AdHelper.interstitialSplashId = dataObject.getString("google_interstitial_splash");
                            }
                            if (dataObject.has("google_app_open_splash")) {
                                String interstitial = dataObject.getString("google_app_open_splash");
                                if (!interstitial.equals("")) {
                                    AdHelper.appOpenSplashId = interstitial;
                                }
                            }
                            if (dataObject.has("google_app_open")) {
                                String interstitial = dataObject.getString("google_app_open");
                                if (!interstitial.equals("")) {
                                    AdHelper.appOpenId = interstitial;
                                }
                            }
                            if (dataObject.has("google_mediam_rectengle")) {
                                String banner = dataObject.getString("google_mediam_rectengle");
                                if (!banner.equals("")) {
                                    // A non-empty value here switches every placement on this
                                    // screen and in the exit dialog from the native layout to the
                                    // banner.
                                    AdHelper.mediumRectangleAdId = banner;
                                }
                            }
                        } else {
                            // Applies the same clearing as a missing ads_status. The empty
                            // mediumRectangleAdId routes later draws to the native path, and the
                            // empty promoLinkUrl keeps the promo view hidden.
                            AdHelper.interstitialSplashId = "";
                            AdHelper.appOpenId = "";
                            AdHelper.appOpenSplashId = "";
                            AdHelper.nativeAdId = "";
                            AdHelper.nativeAdFailId = "";
                            AdHelper.interstitialAdId = "";
                            AdHelper.interstitialRetryId = "";
                            AdHelper.mediumRectangleAdId = "";
                            AdHelper.promoLinkUrl = "";
                        }
                    }else{
                        AdHelper.interstitialSplashId = "";
                        AdHelper.appOpenId = "";
                        AdHelper.appOpenSplashId = "";
                        AdHelper.nativeAdId = "";
                        AdHelper.nativeAdFailId = "";
                        AdHelper.interstitialAdId = "";
                        AdHelper.interstitialRetryId = "";
                        AdHelper.mediumRectangleAdId = "";
                        AdHelper.promoLinkUrl = "";
                    }
                    // The first native load happens only on the first successful config parse.
                    // adsLoaded is set right after, so a later fetchAdConfig run, for example
                    // from NetworkReceiver, updates the ids without loading again.
                    if(!AdHelper.adsLoaded){
                        loadInterstitialAd(StartActivity.this);
                    }
                    // This is reached only if parsing finished. A missing "ads_second" or "data"
                    // key makes the JSON calls above throw, which skips this line. adsLoaded
                    // then stays false, and onResume will not show ads.
                    AdHelper.adsLoaded = true;
                } catch (JSONException e) {
                    // JSON error
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored. adsLoaded stays false, so the next connectivity
            // broadcast or a later launch tries again.
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequestQueue.stop();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sent as the POST form body. Every value is a fixed string except pkg_name, which
                // is this app's package name.
                Map<String, String> param = new HashMap<>();
                param.put("appkey", "YOUR_APP_KEY");
                param.put("os", "android");
                param.put("ver", "7.6");
                param.put("pkg_name", StartActivity.this.getPackageName());
                param.put("device", "htc");
                return param;
            }
        };
        // The request is queued before the queue's cache is cleared; the send itself happens
        // asynchronously on Volley's threads.
        mRequestQueue.add(request);
        mRequestQueue.getCache().clear();
    }

    /**
     * Inflates a fresh google_native layout with its shimmer placeholder on each call. It then
     * chooses from adShown and the cached AdHelper.nativeAd. With adShown false and no cached ad,
     * it requests one; with a cached ad, it fills it now and shows an interstitial. With adShown
     * true, it never requests and only redisplays the cache or the promo view.
     */
    public final void loadNativeAdInto(RelativeLayout nativeAds) {

        // A one-element array holds the inflated layout so the load callback can reach it; the
        // element itself is never reassigned.
        final View[] smallAdLayout = {LayoutInflater.from(StartActivity.this).inflate(R.layout.google_native, null)};
        ShimmerFrameLayout shimmerFrameLayout = smallAdLayout[0].findViewById(R.id.shimmer_view_container);
        RelativeLayout linearLayout = smallAdLayout[0].findViewById(R.id.linear_ads_shows);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        NativeAdView adView = smallAdLayout[0].findViewById(R.id.ad_view);
        // The placeholder is added to the container only when an ad is placed. Until then the
        // container keeps whatever children it already had.
        shimmerFrameLayout.startShimmer();

        if(!adShown) {
            if (AdHelper.nativeAd == null) {
                Log.e("loadBigNativeAd: ", "aaaaaaaaaa");
                // A new request is tied to this call's views. Its success callback fills this
                // layout through onBigNativeAdLoaded, which also sets adShown.
                AdHelper.nativeAdLoader = new AdLoader.Builder(this, AdHelper.nativeAdId)
                        .forNativeAd(nativeAd -> {
                            onBigNativeAdLoaded(shimmerFrameLayout, linearLayout, adView, nativeAds, smallAdLayout[0], nativeAd);
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the failure by logging, altering the UI, and so on.
                                if (!AdHelper.promoLinkUrl.equals("")) {
                                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                                    nativeAds.setVisibility(View.GONE);
                                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl, StartActivity.this);
                                        }
                                    });
                                } else {
                                    nativeAds.setVisibility(View.VISIBLE);
                                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                                    Log.e("aaaaa", "qurekabig3 ");
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                Log.e("aaaaa", "onAdOpened:old ");
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("aaaaa", "onAdLoaded:old ");
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.e("aaaaa", "onAdClicked:old ");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.e("aaaaa", "onAdImpression:old ");
                            }
                        })
                        .build();

                AdRequest adRequest = new AdRequest.Builder().build();
                AdHelper.nativeAdLoader.loadAd(adRequest);
            } else {
                if (AdHelper.nativeAd != null) {

                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);

                    linearLayout.setVisibility(View.VISIBLE);
                    populateNativeAdView(AdHelper.nativeAd, adView);
                    nativeAds.removeAllViews();
                    nativeAds.addView(smallAdLayout[0]);

                    // The interstitial is shown only on this not-yet-shown path, and adShown then
                    // blocks any repeat from later calls.
                    AdHelper.showInterstitial(this);
                    adShown = true;
                } else {
                    Log.e("loadBigNativeAd: ", "ffff");
                    if (AdHelper.promoLinkUrl.equals("")) {
                        nativeAds.setVisibility(View.VISIBLE);
                        findViewById(R.id.qurekabig).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                        nativeAds.setVisibility(View.GONE);

                        findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdHelper.openUrl(AdHelper.promoLinkUrl, StartActivity.this);
                            }
                        });
                    }
                }
            }
        }else{

            // In the adShown branch a cached ad is redrawn without an interstitial. When no ad is
            // cached, the visibility of the promo view is decided by promoLinkUrl alone.
            if (AdHelper.nativeAd != null) {
                findViewById(R.id.qurekabig).setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);

                linearLayout.setVisibility(View.VISIBLE);
                populateNativeAdView(AdHelper.nativeAd, adView);
                nativeAds.removeAllViews();
                nativeAds.addView(smallAdLayout[0]);
            } else {
                if (AdHelper.promoLinkUrl.equals("")) {
                    nativeAds.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                    Log.e("aaaaa", "qurekabig3 ");
                } else {
                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                    nativeAds.setVisibility(View.GONE);

                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl, StartActivity.this);
                        }
                    });
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final void loadNativeAdIntoExitDialog(RelativeLayout nativeAds) {

        final View[] smallAdLayout = {LayoutInflater.from(StartActivity.this).inflate(R.layout.google_native_back, null)};
        ShimmerFrameLayout shimmerFrameLayout = smallAdLayout[0].findViewById(R.id.shimmer_view_container);
        RelativeLayout linearLayout = smallAdLayout[0].findViewById(R.id.linear_ads_shows);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        NativeAdView adView = smallAdLayout[0].findViewById(R.id.ad_view);
        shimmerFrameLayout.startShimmer();

        if(!adShown) {
            if (AdHelper.nativeAd == null) {
                Log.e("loadBigNativeAd: ", "aaaaaaaaaa");
                AdHelper.nativeAdLoader = new AdLoader.Builder(this, AdHelper.nativeAdId)
                        .forNativeAd(nativeAd -> {
                            onBigNativeAdLoadedBack(shimmerFrameLayout, linearLayout, adView, nativeAds, smallAdLayout[0], nativeAd);
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the failure by logging, altering the UI, and so on.
                                if (!AdHelper.promoLinkUrl.equals("")) {
                                    // getExitDialog is read when the load fails, so if back was
                                    // pressed again meanwhile, the newer dialog's promo view is
                                    // the one changed.
                                    getExitDialog(StartActivity.this).findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                                    nativeAds.setVisibility(View.GONE);
                                    getExitDialog(StartActivity.this).findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl, StartActivity.this);
                                        }
                                    });
                                } else {
                                    nativeAds.setVisibility(View.VISIBLE);
                                    getExitDialog(StartActivity.this).findViewById(R.id.qurekabig).setVisibility(View.GONE);
                                    Log.e("aaaaa", "qurekabig3 ");
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                Log.e("aaaaa", "onAdOpened:old ");
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("aaaaa", "onAdLoaded:old ");
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.e("aaaaa", "onAdClicked:old ");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.e("aaaaa", "onAdImpression:old ");
                            }
                        })
                        .build();

                AdRequest adRequest = new AdRequest.Builder().build();
                AdHelper.nativeAdLoader.loadAd(adRequest);
            } else {
                if (AdHelper.nativeAd != null) {
                    exitDialog.findViewById(R.id.qurekabig).setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);

                    linearLayout.setVisibility(View.VISIBLE);
                    populateNativeAdViewBack(AdHelper.nativeAd, adView);
                    nativeAds.removeAllViews();
                    nativeAds.addView(smallAdLayout[0]);

                    // Setting adShown here also affects the main screen: its next loadNativeAdInto
                    // call will redisplay the cache instead of requesting again.
                    adShown = true;
                } else {
                    Log.e("loadBigNativeAd: ", "ffff");
                    if (AdHelper.promoLinkUrl.equals("")) {
                        nativeAds.setVisibility(View.VISIBLE);
                        exitDialog.findViewById(R.id.qurekabig).setVisibility(View.GONE);
                    } else {
                        exitDialog.findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                        nativeAds.setVisibility(View.GONE);

                        exitDialog.findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdHelper.openUrl(AdHelper.promoLinkUrl, StartActivity.this);
                            }
                        });
                    }
                }
            }
        }else{

            if (AdHelper.nativeAd != null) {
                exitDialog.findViewById(R.id.qurekabig).setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);

                linearLayout.setVisibility(View.VISIBLE);
                populateNativeAdViewBack(AdHelper.nativeAd, adView);
                nativeAds.removeAllViews();
                nativeAds.addView(smallAdLayout[0]);
            } else {
                if (AdHelper.promoLinkUrl.equals("")) {
                    nativeAds.setVisibility(View.VISIBLE);
                    exitDialog.findViewById(R.id.qurekabig).setVisibility(View.GONE);
                    Log.e("aaaaa", "qurekabig3 ");
                } else {
                    exitDialog.findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                    nativeAds.setVisibility(View.GONE);

                    exitDialog.findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl, StartActivity.this);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and stores it in internetDialog. The dialog and the
     * receiver registration both depend on a fresh availability check. If the network comes back
     * between onCreate's check and this one, the dialog is built but neither shown nor watched.
     */
    public void showNoInternetDialog(final Activity activity) {
        internetDialog = new Dialog(activity, R.style.UserDialog);
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setCancelable(false);
        internetDialog.setContentView(R.layout.dialog_internet);

        if (!AdHelper.isNetworkAvailable(activity)) {
            registerNetworkReceiver(activity);
        }
        ImageView imageView = internetDialog.findViewById(R.id.img_views);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image closes the dialog only when a connection is available;
                // otherwise it shows a toast and the dialog stays.
                if (!AdHelper.isNetworkAvailable(activity))
                    Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                else
                    getInternetDialog(StartActivity.this).dismiss();
            }
        });
        if (!AdHelper.isNetworkAvailable(activity))
            internetDialog.show();

        // The transparent background is applied whether or not the dialog was shown, so the window
        // style is already in place if it is shown later.
        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void openAppSettings() {
        // Opens the system details page for this app, where the user can grant permissions by
        // hand; it is launched with permissionRequestCode.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays and counts as cancelled.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            String message;
            // Only the first result, the read permission, is checked. Each denial sends the user
            // to the settings page and also shows a toast.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "Permission Granted";
            } else {
                openAppSettings();
                message = "Permission Denied";
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    public boolean checkStoragePermission() {
        // A request is made only when both read and write are ungranted. For example, with read
        // granted and write denied, the method returns true and no request is made. The request
        // code 100 matches permissionRequestCode, so onRequestPermissionsResult handles the reply.
        if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(StartActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return false;
        } else {
            return true;
        }
    }
}
