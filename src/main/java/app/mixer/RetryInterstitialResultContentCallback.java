package app.mixer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RetryInterstitialResultContentCallback extends FullScreenContentCallback {
    public final RetryInterstitialResultCallback outer;

    public RetryInterstitialResultContentCallback(RetryInterstitialResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // On onAdFailedToShowFullScreenContent the target still launches with the caller's
        // request code, through the original callback's fields.
        AdHelper.adShowing = false;
        outer.outer.dialog.dismiss();
        outer.outer.activity.startActivityForResult(outer.outer.intent, outer.outer.requestCode);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdHelper.adShowing = false;
        // The counter resets just as in the first-attempt content callback, and the caller's
        // request code is kept.
        AdHelper.adCounter = 0;
        outer.outer.activity.startActivityForResult(outer.outer.intent, outer.outer.requestCode);
    }
}
