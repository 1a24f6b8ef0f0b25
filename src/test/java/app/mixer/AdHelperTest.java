/*
 * Drives AdHelper's interstitial gate and the home screen's promo slot under Robolectric. Each
 * test starts with a bare activity and interstitials enabled. The @After step resets the static
 * fields, because AdHelper keeps its state in statics shared across tests. At the threshold a
 * loading dialog appears, and the target starts only after the ad flow settles on the main looper.
 * Below the threshold, or offline, no dialog appears. The promo test builds StartActivity with and
 * without a link to see which slot is shown.
 */
package app.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cynevex.musicplayer.remixsong.DJ_MixerActivity;
import com.cynevex.musicplayer.remixsong.DJ_SelectMusicActivity;
import com.cynevex.musicplayer.remixsong.R;
import com.cynevex.musicplayer.remixsong.StartActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    /**
     * A fresh plain activity per test acts as the caller; its shadow records the intents it
     * starts.
     */
    private Activity activity;
    private ShadowActivity screen;

    @Before
    public void interstitialsOn() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = shadowOf(activity);
        AdHelper.interstitialEnabled = true;
    }

    @After
    public void reset() {
        // Restores every static these tests change, so a raised counter, a showing flag or a promo
        // link cannot leak into the next test, whatever the run order.
        AdHelper.interstitialEnabled = false;
        AdHelper.adCounter = 0;
        AdHelper.adShowing = false;
        AdHelper.adsLoaded = false;
        AdHelper.promoLinkUrl = "";
    }

    @Test
    public void pastTheThresholdDeclinedAdAndRetryCloseTheDialogAndStartTheTarget() {
        Intent mixer = new Intent(activity, DJ_MixerActivity.class);
        // A counter equal to adFrequency puts the call at the threshold, so it takes the ad path
        // instead of starting the target at once.
        AdHelper.adCounter = AdHelper.adFrequency;
        AdHelper.startWithInterstitial(activity, mixer);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Nothing has started yet: the start waits for the ad callbacks while the dialog is up.
        assertNull(screen.getNextStartedActivity());
        // The first unit is declined, then the retry unit: only the retry's failure closes and starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals(mixer, screen.getNextStartedActivity());

        Intent picker = new Intent(activity, DJ_SelectMusicActivity.class);
        // The same path for a result: request code 7 must reach the started activity unchanged.
        AdHelper.startWithInterstitialForResult(activity, picker, 7);
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(picker, started.intent);
        assertEquals(7, started.requestCode);

        // An ad that loads while the app is in the background is not shown: the target starts.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Lifecycle.State was = process.getCurrentState();
        // The process is stepped down only when it is at least STARTED, so the check holds
        // whatever state the runner left it in; the finally block restores that state for later
        // tests.
        if (was.isAtLeast(Lifecycle.State.STARTED)) {
            process.setCurrentState(Lifecycle.State.CREATED);
        }
        try {
            loading = new Dialog(activity);
            loading.show();
            // Calls onAdLoaded directly with a stub ad whose show fails the test, so passing
            // proves that a background load never calls show.
            new StartInterstitialCallback(loading, activity, mixer, null).onAdLoaded(new InterstitialAd() {
                public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
                public void show(Activity activity) { throw new AssertionError("shown in the background"); }
            });
            assertFalse(loading.isShowing());
            assertEquals(mixer, screen.getNextStartedActivity());
        } finally {
            process.setCurrentState(was);
        }
    }

    @Test
    public void belowTheThresholdStartsAtOnceAndOfflineOnlyAsksToConnect() {
        Intent mixer = new Intent(activity, DJ_MixerActivity.class);
        // With the counter reset to zero, the call is below the threshold: the target starts at
        // once and no dialog is made.
        AdHelper.startWithInterstitial(activity, mixer);
        assertEquals(mixer, screen.getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        AdHelper.startWithInterstitialForResult(activity, mixer, 7);
        assertEquals(7, screen.getNextStartedActivityForResult().requestCode);
        // An activity started for a result is also recorded among plain started activities, so the
        // same intent is read again here.
        assertEquals(mixer, screen.getNextStartedActivity());

        // A null active network makes the device look offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdHelper.adCounter = AdHelper.adFrequency;
        AdHelper.startWithInterstitial(activity, mixer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getNextStartedActivity());
        // No dialog was created at all in this test, so the offline check comes before the loading
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nativeSlotShowsThePromoLinkWhenSetElseKeepsTheEmptySlot() {
        String link = "https://promo.example/app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.packageName = browser.activityInfo.applicationInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers an activity that answers VIEW intents for the link, so the click's intent
        // resolves and is recorded as a start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        // adsLoaded set with a non-empty link selects the promo view over the native ad container.
        AdHelper.adsLoaded = true;
        AdHelper.promoLinkUrl = link;
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling runs the work posted during setup before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        View promo = home.findViewById(R.id.qurekabig);
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ads).getVisibility());
        promo.performClick();
        assertEquals(Uri.parse(link), shadowOf(home).getNextStartedActivity().getData());

        // An empty link leaves the promo view hidden and the native container visible.
        AdHelper.promoLinkUrl = "";
        home = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.qurekabig).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.native_ads).getVisibility());
    }
}
