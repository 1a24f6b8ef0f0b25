/*
 * Robolectric tests of the settings screen. The first builds it, checks the shown save folder,
 * then clicks each row and checks the intent it started. The second removes the network and
 * expects the privacy row to start nothing and to toast instead.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.mixer.AdHelper;

import com.cynevex.musicplayer.remixsong.More.PlayStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsSaveFolderAndEachRowStartsItsIntent() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(App.downloadPath + "/", activity.savepath.getText().toString());
        // Rate and update must both open this web store link, which is built from the package
        // name.
        String store = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();

        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // started by the click just before it.
        activity.rate.performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.update.performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.share.performClick();
        // Share starts a wrapping intent; the send intent sits in its EXTRA_INTENT, and its text
        // must end with the store link.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(true, send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        activity.more.performClick();
        assertEquals(PlayStoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.pp.performClick();
        assertEquals(AdHelper.moreAppsUrl, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyLinkOfflineAsksToReconnect() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A null active network is how Robolectric reports no connection to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.pp.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
    }
}
