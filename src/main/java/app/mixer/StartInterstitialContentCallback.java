package app.mixer;

import e5.l_2;

public class StartInterstitialContentCallback extends l_2 {
    public final StartInterstitialCallback outer;

    public StartInterstitialContentCallback(StartInterstitialCallback outer) {
        this.outer = outer;
    }

    @Override
    public void c(e5.a_2 adError) {
        super.c(adError);
        // After c the dialog is closed and the target still starts, so navigation never waits on
        // the ad.
        AdHelper.adShowing = false;
        outer.dialog.dismiss();
        outer.activity.startActivity(outer.intent);
    }

    @Override
    public void b() {
        super.b();
        AdHelper.adShowing = false;
        // Only this path resets adCounter, so with adFrequency 2 the next two starts go straight
        // through.
        AdHelper.adCounter = 0;
        outer.activity.startActivity(outer.intent);
    }
}
