package app.mixer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class StartInterstitialResultContentCallback extends FullScreenContentCallback {
    public final StartInterstitialResultCallback outer;

    public StartInterstitialResultContentCallback(StartInterstitialResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // On onAdFailedToShowFullScreenContent the dialog closes and the target still launches
        // with request code 1.
        AdHelper.adShowing = false;
        outer.dialog.dismiss();
        outer.activity.startActivityForResult(outer.intent, 1);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdHelper.adShowing = false;
        // Only this path resets adCounter. The result is still requested with code 1.
        AdHelper.adCounter = 0;
        outer.activity.startActivityForResult(outer.intent, 1);
    }
}
