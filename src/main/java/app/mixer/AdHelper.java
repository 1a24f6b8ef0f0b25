/*
 * Keeps app-wide ad settings, flags and ad objects in static fields, and sends navigation through
 * an interstitial ad when one is due. startWithInterstitial and startWithInterstitialForResult add
 * one to adCounter on each call. Once interstitialEnabled is set and the count passes adFrequency,
 * they show a loading dialog and pass the dialog, activity and intent to a load callback. That
 * callback shows the ad, retries once with interstitialRetryId, and starts the target when the ad
 * is done or fails. Native ads load into the shared nativeAd field, with one fallback request
 * through nativeAdFailId, and the other helpers check connectivity and installed packages and open
 * web pages.
 */
package app.mixer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynevex.musicplayer.remixsong.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import moreapps.AppItem;

/**
 * Every member is static, so all callers and the ad callbacks read and write the same flags,
 * counters and ad objects.
 */
public class AdHelper {
    public static ArrayList<AppItem> adItems = new ArrayList<>();
    
    public static String rateUrl = "";
    public static String shareText = "";
    public static String feedbackUrl = "";
    public static String privacyUrl = "";
    public static String moreAppsUrl = "https://studio-site.example";
    public static String appIdKey = "";
    
    // 広告ID
    public static String nativeAdId = "";
    /**
     * Used only by loadFallbackNativeAd, after the nativeAdId request has failed.
     */
    public static String nativeAdFailId = "";  // ネイティブ広告失敗用
    public static String interstitialAdId = "";
    /**
     * Read by the start callbacks for their single second load, after the interstitialAdId load
     * fails.
     */
    public static String interstitialRetryId = "";
    public static String interstitialSplashId = "";
    public static String appOpenId = "";
    public static String appOpenFailId = "";
    public static String appOpenSplashId = "";
    public static String appOpenSplashFailId = "";
    
    // 広告読み込みURL
    public static String nativeDataUrl = "http://www.publisher.example/appdata/all_native_data.php";
    
    public static String mediumRectangleAdId = "";
    public static String promoLinkUrl = "";
    
    // フラグ
    public static boolean adsDisabled = false;
    public static boolean isPaused = false;
    /**
     * Gates every interstitial path here: while it is false, the start methods launch the target
     * directly and showInterstitial returns at once.
     */
    public static boolean interstitialEnabled = false;
    /**
     * Set true by the load callbacks just before show, and cleared on dismiss, on a show failure,
     * on a second load failure, or when no ad is due.
     */
    public static boolean adShowing = false;
    public static boolean adsLoaded = false;
    public static boolean bannerLoaded = false;
    public static boolean splashAdActive = false;
    
    // カウンター
    public static int adFrequency = 2;
    /**
     * Reset to 0 only by the content callbacks' onAdDismissedFullScreenContent, which run after an
     * ad has been shown.
     */
    public static int adCounter = 0;
    public static int maxAdCount = 31;
    public static int adsSecond = 0;
    
    // 広告オブジェクト
    public static AdView bannerAd;
    /**
     * Holds the newest native ad from either loader, so a fallback result replaces a primary one
     * in the same way.
     */
    public static NativeAd nativeAd;
    public static NativeAd interstitialAd;
    /**
     * The lint suppression covers keeping a loader built from a Context in a static field. Each
     * load call replaces it, so it always refers to the latest loader built.
     */
    @SuppressLint("StaticFieldLeak")
    public static AdLoader nativeAdLoader;
    
    /**
     * インターステシャル広告付きでアクティビティを開始
     */
    public static void startWithInterstitial(Activity activity, Intent intent) {
        // The count rises before the network check, so offline calls also count toward the next
        // ad. With adFrequency 2 and a fresh counter, calls one and two skip the ad and call three
        // (3 > 2) loads one. If both loads fail, nothing resets the counter, so the next call
        // tries again.
        adCounter++;
        
        if (isNetworkAvailable(activity)) {
            if (interstitialEnabled && adCounter > adFrequency) {
                // Not cancelable, so only the load or content callbacks can close it.
                Dialog adDlg = new Dialog(activity, R.style.MyDialog);
                adDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDlg.setCancelable(false);
                adDlg.setContentView(R.layout.ad_dialog_layout);
                
                // Passed on so that a failed first load can recolor the spinner before the retry.
                ProgressBar progressBar = adDlg.findViewById(R.id.progress);
                adDlg.show();

                // The target is not started here. StartInterstitialCallback starts it once the ad
                // is dismissed or fails to show, once both loads fail, or right away if the app is
                // not in the foreground.
                InterstitialAd.load(
                    activity,
                    interstitialAdId,
                    new AdRequest.Builder().build(),
                    new StartInterstitialCallback(adDlg, activity, intent, progressBar)
                );
            } else {
                // No ad is due, so the flag is cleared and the target opens right away.
                adShowing = false;
                activity.startActivity(intent);
            }
        } else {
            // When offline, the target is not started at all; the user sees only the toast.
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Loaded listener for the nativeAdId loader; it replaces whatever nativeAd held before.
     */
    public static void onNativeAdLoaded(NativeAd adData) {
        nativeAd = adData;
        Log.e("Nativeload","forNativeAd:"+"new ");
    }
    /**
     * Loaded listener for the nativeAdFailId loader; it writes the same field as the primary
     * listener.
     */
    public static void onFallbackNativeAdLoaded(NativeAd adData) {
        nativeAd = adData;
        Log.e("NativeloadFail","forNativeAd:"+"new ");
    }

    /**
     * Builds a new loader on each call. The ad arrives later in onNativeAdLoaded, and nativeAd
     * keeps its old value until then.
     */
    public static void loadNativeAd(Context context) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("Nativeload","onAdFailedToLoad:"+"new "+ loadAdError.getMessage());
                // A failure falls back once to nativeAdFailId. The fallback listener's
                // onAdFailedToLoad only logs, so there is no further attempt.
                loadFallbackNativeAd(context);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e("Nativeload","onAdImpression:"+"new ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Nativeload","onAdLoaded:"+"new ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("Nativeload","onAdOpened:"+"new ");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("Nativeload","onAdClicked:"+"new ");
            }
        };

        nativeAdLoader = new AdLoader.Builder(context, nativeAdId)
                .forNativeAd(AdHelper::onNativeAdLoaded)
                .withAdListener(adListener)
                .build();
        nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as loadNativeAd, but with nativeAdFailId and onFallbackNativeAdLoaded. It replaces
     * nativeAdLoader, so the field now refers to this loader.
     */
    public static void loadFallbackNativeAd(final Context context) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // End of the chain: after both requests fail, nativeAd keeps its earlier value.
                Log.e("NativeloadFail","onAdFailedToLoad:"+"new "+loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e("NativeloadFail","onAdImpression:"+"new ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("NativeloadFail","onAdLoaded:"+"new ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("NativeloadFail","onAdOpened:"+"new ");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("NativeloadFail","onAdClicked:"+"new ");
            }
        };

        nativeAdLoader = new AdLoader.Builder(context, nativeAdFailId)
                .forNativeAd(AdHelper::onFallbackNativeAdLoaded)
                .withAdListener(adListener)
                .build();
        nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * インターステシャル広告付きでアクティビティを開始（結果取得用）
     */
    public static void startWithInterstitialForResult(Activity activity, Intent intent, int requestCode) {
        // Same counting and gating as startWithInterstitial. The request code passes through every
        // callback, so each path launches with startActivityForResult and the caller's code.
        adCounter++;
        
        if (isNetworkAvailable(activity)) {
            if (interstitialEnabled && adCounter > adFrequency) {
                Dialog adDlg = new Dialog(activity, R.style.MyDialog);
                adDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDlg.setCancelable(false);
                adDlg.setContentView(R.layout.ad_dialog_layout);
                
                ProgressBar progressBar = adDlg.findViewById(R.id.progress);
                adDlg.show();
                
                InterstitialAd.load(
                    activity, 
                    interstitialAdId,
                    new AdRequest.Builder().build(),
                    new StartInterstitialResultCallback(adDlg, activity, intent, progressBar, requestCode)
                );
            } else {
                adShowing = false;
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * インターステシャル広告を一度だけ表示（interstitialEnabled のときのみ）
     */
    public static void showInterstitial(Activity activity) {
        // Unlike the start methods, this path leaves adCounter and adShowing alone, skips the
        // network check, shows no dialog, and ignores load failures because only onAdLoaded is
        // overridden.
        if (!interstitialEnabled) {
            return;
        }
        InterstitialAd.load(activity, interstitialAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The ad is shown as soon as it loads, with no check of the app's lifecycle state
                // and no content callback.
                ad.show(activity);
            }
        });
    }

    /**
     * パッケージがインストールされているかチェック
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        // Returns true when the lookup finds the package name and false when it throws
        // NameNotFoundException.
        PackageManager packageManager = activity.getPackageManager();
        try {
            // Only whether the lookup succeeds matters.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            return false;
        }
    }
    
    /**
     * ネットワーク接続をチェック
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null active network counts as offline, and a network that is still connecting counts
        // as available.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    
    /**
     * URLを開く
     */
    public static void openUrl(String url, Context context) {
        Uri webpage;
        Intent intent;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
            webpage = Uri.parse(url);
            intent = new Intent("android.intent.action.VIEW", webpage);
            // The intent starts only when some activity can handle it; otherwise nothing happens
            // and no error is reported.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            return;
        }
        // Same VIEW intent as the other branch, built from the URL as given.
        webpage = Uri.parse(url);
        intent = new Intent("android.intent.action.VIEW", webpage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
