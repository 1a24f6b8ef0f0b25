/*
 * Robolectric tests of the home screen. They cover its entries and the storage permission flow,
 * the exit dialog on back, and the offline dialog, closed by a retry button or by a connectivity
 * broadcast. They also cover the update dialog, driven by a local CatalogueServer through
 * AppUpdaterUtils.releaseUrl. Static AdHelper and AppUpdaterUtils fields are set per test and put
 * back in reset(), and the update check's background answer is awaited by polling the log.
 */
package com.cynevex.musicplayer.remixsong;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.mixer.AdHelper;
import catalogue.CatalogueServer;

import com.github.javiersantos.appupdater.AppUpdaterUtils;

import com.cynevex.musicplayer.remixsong.CreateRingtone.CreateRingTone;
import com.cynevex.musicplayer.remixsong.CreateRingtone.CreateRingToneVoice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    private CatalogueServer server;

    @Before
    public void configAlreadyLoaded() {
        // As after the splash's config: home requests no config of its own.
        AdHelper.adsLoaded = true;
    }

    @After
    public void reset() {
        AdHelper.adsLoaded = false;
        AdHelper.adCounter = 0;
        AdHelper.adShowing = false;
        AppUpdaterUtils.releaseUrl = null;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void entriesOpenTheirScreensCutAndCreationsAfterStoragePermission() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity screen = shadowOf(home);
        home.findViewById(R.id.cut).performClick();
        // Without storage permission, the first cut click only asks for it with request code 100.
        // Robolectric records the request as a started REQUEST_PERMISSIONS intent, and the null
        // that follows proves that cut opened nothing else.
        assertEquals(100, screen.getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", screen.getNextStartedActivity().getAction());
        assertNull(screen.getNextStartedActivity());
        // An interrupted request answers with empty arrays: a cancel, no crash and no settings page.
        home.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertNull(screen.getNextStartedActivity());
        // Granting through the application shadow makes later permission checks pass, so the
        // second cut click below opens its screen.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(100, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        Object[][] entries = {{R.id.cynevex, DJ_MixerActivity.class}, {R.id.tts, CreateRingTone.class}, {R.id.voice, CreateRingToneVoice.class},
                {R.id.cut, DJ_SelectMusicActivity1.class}, {R.id.creation, CreationActivity.class}, {R.id.setting, SettingActivity.class}};
        // Each click must start exactly its mapped screen; getNextStartedActivity consumes intents
        // in order, so an extra start would fail the next row.
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), screen.getNextStartedActivity().getComponent().getClassName());
        }
        // All but settings went through AdHelper.startWithInterstitial, which counts the starts.
        assertEquals(5, AdHelper.adCounter);
    }

    @Test
    public void backShowsExitDialogNoClosesItYesFinishesTheTask() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.onBackPressed();
        // Idling runs work posted to the main looper, so anything the back press queued has
        // happened before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        // No only closes the dialog; the activity keeps running until yes is pressed after a new
        // back press.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineDialogAsksToConnectAndClosesOnceOnlineByButtonOrReceiver() {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While offline, the retry button toasts and keeps the dialog open.
        dialog.findViewById(R.id.img_views).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.img_views).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StartActivity.class).setup();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // This second instance is closed by the CONNECTIVITY_ACTION broadcast instead; the
        // broadcast is delivered on the main looper, hence the idle.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateDialogShowsOnlyForAHigherVersionCodeThanInstalled() throws Exception {
        server = new CatalogueServer();
        // The test expects an installed version code of 1, so code 2 counts as newer and code 1
        // does not.
        AppUpdaterUtils.releaseUrl = server.start() + "/release";
        server.setVersionCode(2);
        assertTrue(updateDialogShown());
        server.setVersionCode(1);
        assertFalse(updateDialogShown());
    }

    /** Opens home and waits for the update check's answer, which home logs. */
    private boolean updateDialogShown() throws InterruptedException {
        ShadowLog.clear();
        // Kept so that a dialog left by an earlier build isn't mistaken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(StartActivity.class).setup();
        // AppUpdaterUtils checks on its own thread and posts the answer to the main looper. So
        // this sleeps and idles up to 1000 times 10 ms, about 10 s, until home logs under that
        // tag.
        for (int i = 0; i < 1000 && ShadowLog.getLogsForTag("Latest available?").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowLog.getLogsForTag("Latest available?").isEmpty());
        Dialog latest = ShadowDialog.getLatestDialog();
        // True only for a new dialog that is showing and contains the update view.
        return latest != before && latest.isShowing() && latest.findViewById(R.id.update) != null;
    }
}
