/*
 * Full-screen callbacks for an ad loaded on the retry. They reach the dialog, activity and intent
 * through outer.outer, the first-attempt callback. Both outcomes clear adShowing and start the
 * pending target.
 */
package app.mixer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RetryInterstitialContentCallback extends FullScreenContentCallback {
    public final RetryInterstitialCallback outer;

    public RetryInterstitialContentCallback(RetryInterstitialCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // On onAdFailedToShowFullScreenContent the target still starts, through the original
        // callback's dialog, activity and intent.
        AdHelper.adShowing = false;
        outer.outer.dialog.dismiss();
        outer.outer.activity.startActivity(outer.outer.intent);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdHelper.adShowing = false;
        // Restarts the count, so with adFrequency 2 the next ad is due on the third start call
        // after this.
        AdHelper.adCounter = 0;
        outer.outer.activity.startActivity(outer.outer.intent);
    }
}
