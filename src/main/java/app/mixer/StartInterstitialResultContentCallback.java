package app.mixer;

import e5.l_2;

public class StartInterstitialResultContentCallback extends l_2 {
    public final StartInterstitialResultCallback outer;

    public StartInterstitialResultContentCallback(StartInterstitialResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void c(e5.a_2 adError) {
        super.c(adError);
        // On c the dialog closes and the target still launches with request code 1.
        AdHelper.adShowing = false;
        outer.dialog.dismiss();
        outer.activity.startActivityForResult(outer.intent, 1);
    }

    @Override
    public void b() {
        super.b();
        AdHelper.adShowing = false;
        // Only this path resets adCounter. The result is still requested with code 1.
        AdHelper.adCounter = 0;
        outer.activity.startActivityForResult(outer.intent, 1);
    }
}
