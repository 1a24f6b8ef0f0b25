package app.mixer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Second attempt for StartInterstitialResultCallback. It reuses that callback's dialog, activity
 * and intent.
 */
public class RetryInterstitialResultCallback extends InterstitialAdLoadCallback {
    public final StartInterstitialResultCallback outer;

    public RetryInterstitialResultCallback(StartInterstitialResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        outer.dialog.dismiss();
        
        // show is called only while the process is at least STARTED; otherwise the target
        // starts at once. The content callback is attached regardless.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            AdHelper.adShowing = true;
            ad.show(outer.activity);
        } else {
            outer.activity.startActivityForResult(outer.intent, outer.requestCode);
        }
        
        ad.setFullScreenContentCallback(new RetryInterstitialResultContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // There is no third attempt. The dialog closes and the target launches with the caller's
        // request code.
        super.onAdFailedToLoad(loadAdError);
        outer.dialog.dismiss();
        AdHelper.adShowing = false;
        outer.activity.startActivityForResult(outer.intent, outer.requestCode);
    }
}
