package app.mixer;

import e5.l_2;

public class RetryInterstitialResultContentCallback extends l_2 {
    public final RetryInterstitialResultCallback outer;

    public RetryInterstitialResultContentCallback(RetryInterstitialResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void c(e5.a_2 adError) {
        super.c(adError);
        // On c the target still launches with request code 1, through the original callback's
        // fields.
        AdHelper.adShowing = false;
        outer.outer.dialog.dismiss();
        outer.outer.activity.startActivityForResult(outer.outer.intent, 1);
    }

    @Override
    public void b() {
        super.b();
        AdHelper.adShowing = false;
        // The counter resets just as in the first-attempt content callback, and request code 1 is
        // kept.
        AdHelper.adCounter = 0;
        outer.outer.activity.startActivityForResult(outer.outer.intent, 1);
    }
}
