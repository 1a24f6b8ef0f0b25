/*
 * Full-screen callbacks for an ad loaded on the first attempt. Both outcomes clear adShowing and
 * start the intent held by StartInterstitialCallback.
 */
package app.mixer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class StartInterstitialContentCallback extends FullScreenContentCallback {
    public final StartInterstitialCallback outer;

    public StartInterstitialContentCallback(StartInterstitialCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // After onAdFailedToShowFullScreenContent the dialog is closed and the target still
        // starts, so navigation never waits on the ad.
        AdHelper.adShowing = false;
        outer.dialog.dismiss();
        outer.activity.startActivity(outer.intent);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdHelper.adShowing = false;
        // A show failure leaves the counter above adFrequency, so the next start call loads an ad
        // again.
        AdHelper.adCounter = 0;
        // No dismiss is needed here, as the load callback already closed the dialog before showing
        // the ad.
        outer.activity.startActivity(outer.intent);
    }
}
