package app.mixer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cynevex.musicplayer.remixsong.R;

import e5.f_2;
import e5.m_2;

import o5.b_2;

/**
 * Load callback for startWithInterstitial. It holds the loading dialog, the origin activity and
 * the target intent for the follow-up callbacks.
 */
public class StartInterstitialCallback extends b_2 {
    public final Dialog dialog;
    public final Activity activity;
    public final Intent intent;
    public final ProgressBar progressBar;

    public StartInterstitialCallback(Dialog dialog, Activity activity, Intent intent, ProgressBar progressBar) {
        this.dialog = dialog;
        this.activity = activity;
        this.intent = intent;
        this.progressBar = progressBar;
    }

    @Override
    public void b(o5.a_2 ad) {
        super.b(ad);
        dialog.dismiss();
        
        // d is called only while the app process is at least STARTED. The content callback is
        // attached either way.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            AdHelper.adShowing = true;
            ad.d(activity);
        }
        
        ad.b(new StartInterstitialContentCallback(this));
    }

    @Override
    public void a(m_2 loadAdError) {
        super.a(loadAdError);
        // On failure the spinner is tinted green and a second request goes out with rewardedAdId.
        // The dialog stays up until the retry callback finishes.
        progressBar.getIndeterminateDrawable().setColorFilter(
            f0.a_2.d(activity, R.color.green),
            PorterDuff.Mode.SRC_IN
        );
        
        o5.a_2.a(
            activity,
            AdHelper.rewardedAdId,
            new f_2.a_2().c(),
            new RetryInterstitialCallback(this)
        );
    }
}
