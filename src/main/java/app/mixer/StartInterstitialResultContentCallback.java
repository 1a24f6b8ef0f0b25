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
        // with the caller's request code.
        AdHelper.adShowing = false;
        outer.dialog.dismiss();
        outer.activity.startActivityForResult(outer.intent, outer.requestCode);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdHelper.adShowing = false;
        // Only this path resets adCounter. The result is still requested with the
        // caller's code.
        AdHelper.adCounter = 0;
        outer.activity.startActivityForResult(outer.intent, outer.requestCode);
    }
}
