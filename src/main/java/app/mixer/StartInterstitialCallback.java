package app.mixer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cynevex.musicplayer.remixsong.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback for startWithInterstitial. It holds the loading dialog, the origin activity and
 * the target intent for the follow-up callbacks.
 */
public class StartInterstitialCallback extends InterstitialAdLoadCallback {
    public final Dialog dialog;
    public final Activity activity;
    public final Intent intent;
    public final ProgressBar progressBar;

    public StartInterstitialCallback(Dialog dialog, Activity activity, Intent intent, ProgressBar progressBar) {
        this.dialog = dialog;
        this.activity = activity;
        this.intent = intent;
        this.progressBar = progressBar;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        dialog.dismiss();
        
        // show is called only while the app process is at least STARTED; otherwise the target
        // starts at once. The content callback is attached either way.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            AdHelper.adShowing = true;
            ad.show(activity);
        } else {
            activity.startActivity(intent);
        }
        
        ad.setFullScreenContentCallback(new StartInterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // On failure the spinner is tinted green and a second request goes out with interstitialRetryId.
        // The dialog stays up until the retry callback finishes.
        progressBar.getIndeterminateDrawable().setColorFilter(
            ContextCompat.getColor(activity, R.color.green),
            PorterDuff.Mode.SRC_IN
        );
        
        InterstitialAd.load(
            activity,
            AdHelper.interstitialRetryId,
            new AdRequest.Builder().build(),
            new RetryInterstitialCallback(this)
        );
    }
}
