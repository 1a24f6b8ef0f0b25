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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynevex.musicplayer.remixsong.R;

import e5.c_2;
import e5.e_2;
import e5.f_2;
import e5.m_2;

import java.util.ArrayList;

import s5.b_2;

/**
 * Process-wide static state shared by every activity. The callbacks in this package read and write
 * adShowing and adCounter directly.
 */
public class AdHelper {
    public static ArrayList<f4.a_2> adItems = new ArrayList<>();
    
    public static String rateUrl = "";
    public static String shareText = "";
    public static String feedbackUrl = "";
    public static String privacyUrl = "";
    public static String moreAppsUrl = "https://studio-site.example";
    public static String appIdKey = "";
    
    // 広告ID
    public static String nativeAdId = "";
    public static String nativeAdFailId = "";  // ネイティブ広告失敗用
    public static String interstitialAdId = "";
    public static String rewardedAdId = "";
    
    // 広告読み込みURL
    public static String nativeDataUrl = "http://www.publisher.example/appdata/all_native_data.php";
    
    public static String musicPathKey = "";
    public static String lastSongName = "";
    
    // フラグ
    public static boolean adsDisabled = false;
    public static boolean isPaused = false;
    public static boolean interstitialEnabled = false;
    public static boolean adShowing = false;
    public static boolean adsLoaded = false;
    
    // カウンター
    public static int adFrequency = 2;
    /**
     * Reset to 0 only by the content callbacks' b, which run after an ad has been shown.
     */
    public static int adCounter = 0;
    public static int maxAdCount = 31;
    
    // 広告オブジェクト
    public static e5.i_2 bannerAd;
    public static b_2 nativeAd;
    public static b_2 interstitialAd;
    @SuppressLint("StaticFieldLeak")
    public static e_2 nativeAdLoader;
    
    /**
     * インターステシャル広告付きでアクティビティを開始
     */
    public static void startWithInterstitial(Activity activity, Intent intent) {
        // Counted before the network check, so offline attempts also move toward the threshold.
        // With adFrequency 2, the third call is the first that can take the ad path.
        adCounter++;
        
        if (isNetworkAvailable(activity)) {
            // Strictly greater, so adCounter must reach adFrequency + 1. With 2, calls 3, 4 and so
            // on take this path until a reset.
            if (interstitialEnabled && adCounter > adFrequency) {
                Dialog adDlg = new Dialog(activity, R.style.MyDialog);
                // Feature 1 is Window.FEATURE_NO_TITLE.
                adDlg.requestWindowFeature(1);
                // The user cannot cancel the dialog while the load is pending. Only the callbacks
                // dismiss it.
                adDlg.setCancelable(false);
                adDlg.setContentView(R.layout.ad_dialog_layout);
                
                ProgressBar progressBar = adDlg.findViewById(R.id.progress);
                // Shown before the request so it stays on screen during the wait.
                adDlg.show();

                o5.a_2.a(
                    activity,
                    interstitialAdId,
                    new f_2.a_2().c(),
                    new StartInterstitialCallback(adDlg, activity, intent, progressBar)
                );
            } else {
                // No ad is shown on this path, so the flag is cleared before starting directly.
                adShowing = false;
                activity.startActivity(intent);
            }
        } else {
            // When offline the intent is never started, and only the toast appears.
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
    
    public static void onNativeAdLoaded(b_2 adData) {
        nativeAd = adData;
        Log.e("Nativeload","forNativeAd:"+"new ");
    }
    public static void onFallbackNativeAdLoaded(b_2 adData) {
        nativeAd = adData;
        Log.e("NativeloadFail","forNativeAd:"+"new ");
    }

    public static void loadNativeAd(Context context) {
        c_2 adListener = new c_2() {
            @Override
            public void g(m_2 loadAdError) {
                Log.e("Nativeload","onAdFailedToLoad:"+"new "+ loadAdError.c());
                // A failure falls back once to nativeAdFailId. The fallback listener's g only
                // logs, so there is no further attempt.
                loadFallbackNativeAd(context);
            }

            @Override
            public void l() {
                super.l();
                Log.e("Nativeload","onAdImpression:"+"new ");
            }

            @Override
            public void o() {
                super.o();
                Log.e("Nativeload","onAdLoaded:"+"new ");
            }

            @Override
            public void q() {
                super.q();
                Log.e("Nativeload","onAdOpened:"+"new ");
            }

            @Override
            public void Q() {
                super.Q();
                Log.e("Nativeload","onAdClicked:"+"new ");
            }
        };

        // Replaces any loader already held in the static field. On success nativeAd is overwritten
        // too.
        nativeAdLoader = new e_2.a_2(context, nativeAdId)
                .c(AdHelper::onNativeAdLoaded)
                .e(adListener)
                .a();
        nativeAdLoader.a(new f_2.a_2().c());
    }

    public static void loadFallbackNativeAd(final Context context) {
        c_2 adListener = new c_2() {
            @Override
            public void g(m_2 loadAdError) {
                Log.e("NativeloadFail","onAdFailedToLoad:"+"new "+loadAdError.c());
            }

            @Override
            public void l() {
                super.l();
                Log.e("NativeloadFail","onAdImpression:"+"new ");
            }

            @Override
            public void o() {
                super.o();
                Log.e("NativeloadFail","onAdLoaded:"+"new ");
            }

            @Override
            public void q() {
                super.q();
                Log.e("NativeloadFail","onAdOpened:"+"new ");
            }

            @Override
            public void Q() {
                super.Q();
                Log.e("NativeloadFail","onAdClicked:"+"new ");
            }
        };

        // Overwrites nativeAdLoader, and on success nativeAd, just as the primary path does.
        nativeAdLoader = new e_2.a_2(context, nativeAdFailId)
                .c(AdHelper::onFallbackNativeAdLoaded)
                .e(adListener)
                .a();
        nativeAdLoader.a(new f_2.a_2().c());
    }

    /**
     * インターステシャル広告付きでアクティビティを開始（結果取得用）
     */
    public static void startWithInterstitialForResult(Activity activity, Intent intent, int requestCode) {
        adCounter++;
        
        if (isNetworkAvailable(activity)) {
            if (interstitialEnabled && adCounter > adFrequency) {
                Dialog adDlg = new Dialog(activity, R.style.MyDialog);
                adDlg.requestWindowFeature(1);
                adDlg.setCancelable(false);
                adDlg.setContentView(R.layout.ad_dialog_layout);
                
                ProgressBar progressBar = adDlg.findViewById(R.id.progress);
                adDlg.show();
                
                o5.a_2.a(
                    activity, 
                    interstitialAdId,
                    new f_2.a_2().c(),
                    new StartInterstitialResultCallback(adDlg, activity, intent, progressBar)
                );
            } else {
                adShowing = false;
                // The request code is fixed at 1 on every path of this flow, including the result
                // callbacks.
                activity.startActivityForResult(intent, 1);
            }
        } else {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * パッケージがインストールされているかチェック
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            // Flag 1 is PackageManager.GET_ACTIVITIES. Only whether the lookup succeeds matters.
            packageManager.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e1) {
            return false;
        }
    }
    
    /**
     * ネットワーク接続をチェック
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Null means there is no active network. A network that is still connecting also counts as
        // available.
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
            // Starts only if some activity resolves the intent. Otherwise nothing happens and no
            // error is raised.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            return;
        }
        webpage = Uri.parse(url);
        intent = new Intent("android.intent.action.VIEW", webpage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
