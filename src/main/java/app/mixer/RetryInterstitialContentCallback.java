package app.mixer;

import e5.l_2;

public class RetryInterstitialContentCallback extends l_2 {
    public final RetryInterstitialCallback outer;

    public RetryInterstitialContentCallback(RetryInterstitialCallback outer) {
        this.outer = outer;
    }

    @Override
    public void c(e5.a_2 adError) {
        super.c(adError);
        // On c the target still starts, through the original callback's dialog, activity and
        // intent.
        AdHelper.adShowing = false;
        outer.outer.dialog.dismiss();
        outer.outer.activity.startActivity(outer.outer.intent);
    }

    @Override
    public void b() {
        super.b();
        AdHelper.adShowing = false;
        // The counter resets here just as in the first-attempt content callback.
        AdHelper.adCounter = 0;
        outer.outer.activity.startActivity(outer.outer.intent);
    }
}
