/*
 * Handles the second interstitial load, which StartInterstitialCallback starts with
 * interstitialRetryId after its own load fails. It closes the pending dialog on either outcome and
 * uses the dialog, activity and intent held by outer. The ad is either shown or skipped in favour
 * of starting the target, and a failure here ends the chain.
 */
package app.mixer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class RetryInterstitialCallback extends InterstitialAdLoadCallback {
    /**
     * Supplies the dialog, activity and intent; this callback stores none of its own.
     */
    public final StartInterstitialCallback outer;

    public RetryInterstitialCallback(StartInterstitialCallback outer) {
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
            outer.activity.startActivity(outer.intent);
        }
        
        ad.setFullScreenContentCallback(new RetryInterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Second failure: no further load is tried, and navigation goes ahead without an ad.
        super.onAdFailedToLoad(loadAdError);
        outer.dialog.dismiss();
        AdHelper.adShowing = false;
        outer.activity.startActivity(outer.intent);
    }
}
