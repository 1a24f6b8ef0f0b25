package app.mixer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import e5.m_2;

import o5.b_2;

/**
 * Second attempt for StartInterstitialResultCallback. It reuses that callback's dialog, activity
 * and intent.
 */
public class RetryInterstitialResultCallback extends b_2 {
    public final StartInterstitialResultCallback outer;

    public RetryInterstitialResultCallback(StartInterstitialResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void b(o5.a_2 ad) {
        super.b(ad);
        outer.dialog.dismiss();
        
        // d is called only while the process is at least STARTED. The content callback is attached
        // regardless.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            AdHelper.adShowing = true;
            ad.d(outer.activity);
        }
        
        ad.b(new RetryInterstitialResultContentCallback(this));
    }

    @Override
    public void a(m_2 loadAdError) {
        // There is no third attempt. The dialog closes and the target launches with request code
        // 1.
        super.a(loadAdError);
        outer.dialog.dismiss();
        AdHelper.adShowing = false;
        outer.activity.startActivityForResult(outer.intent, 1);
    }
}
