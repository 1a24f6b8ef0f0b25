/*
 * Robolectric tests of the screen shown for a saved song. Each test opens it on a 3072-byte file
 * under App.downloadPath whose duration is faked through ShadowMediaPlayer. The tests check the
 * shown details, the rate and feedback dialogs, native and banner ad handling, and the play,
 * WhatsApp, share and home buttons. One test swaps in a media scanner shadow that answers every
 * scan at once. Ad statics that a test changes are put back in its finally block.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.TextView;
import app.mixer.*;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.*;
import java.io.*;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    File song;

    /** The host's media scanner reports the scanned file back with its MediaStore Uri. */
    @Implements(MediaScannerConnection.class)
    public static class CallingBackScanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener listener) {
            // Only the first path is reported, with a MediaStore audio Uri of id 7, and a null
            // listener is skipped.
            if (listener != null) listener.onScanCompleted(paths[0],
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 7));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Points the app's save folder into Robolectric's external storage, so the test file lives
        // under the folder the app is told to use.
        App.downloadPath = new File(Environment.getExternalStorageDirectory(), "Download/CyneVex/Audio").getPath();
        song = new File(App.downloadPath, "Ringtone_1.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), new byte[3072]);
        // Registers 125000 ms as the file's duration for Robolectric's media player, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    ShareActivity open() {
        Intent intent = new Intent().putExtra("VideoPath", song.getPath()).putExtra("filetype", "audio");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Runs everything queued on the main looper, so posted work has finished before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheFileAndFiveStarsLeadToTheStoreOnce() {
        ShareActivity activity = open();
        assertEquals("Ringtone_1.mp3", activity.pathText.getText().toString());
        // 3072 bytes / 1024 gives 3.00 KB; 125000 ms is 125 s, which is 2 minutes 5 seconds and is
        // shown as 02:05.
        assertEquals("Size: 3.00 KB", activity.sizeText.getText().toString());
        assertEquals("02:05", activity.durationText.getText().toString());

        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.star_5).performClick();
        rate.findViewById(R.id.btn_yes).performClick();
        assertFalse(rate.isShowing());
        // Five stars and yes close the dialog and open the market page of this package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        // Counting shown dialogs before and after a second open proves that the rate prompt isn't
        // shown again once rated.
        int shown = ShadowDialog.getShownDialogs().size();
        open();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fewerStarsOpenFeedbackWhichNeedsAComment() {
        ShareActivity activity = open();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.star_3).performClick();
        rate.findViewById(R.id.btn_yes).performClick();
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // Submitting an empty comment only toasts and keeps the feedback dialog open; a written
        // comment thanks the user and closes it.
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        ((TextView) feedback.findViewById(R.id.edit_views)).setText("More beats please");
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("Thank you for your helpful feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
    }

    @Test
    public void nativeAdGetsItsMediaAndAFailedBannerIsReplacedThenLetGo() {
        boolean[] mediaAsked = {false};
        NativeAd ad = new NativeAd() {
            public String getHeadline() { return "Beat Pads"; }
            public String getBody() { return "Pads"; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public MediaContent getMediaContent() { mediaAsked[0] = true; return null; }
        };
        ShareActivity activity = open();
        activity.populateAdView(ad, LayoutInflater.from(activity).inflate(R.layout.google_native, null).findViewById(R.id.ad_view));
        assertTrue(mediaAsked[0]);

        // A non-empty id makes the screen load a banner, which AdView reports as failed on the
        // main looper; the finally block restores both statics for the other tests.
        AdHelper.mediumRectangleAdId = "banner-id";
        try {
            Intent intent = new Intent().putExtra("VideoPath", song.getPath()).putExtra("filetype", "audio");
            ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // After the posted failure and a pause-resume cycle, the banner container must hold
            // exactly one child.
            screen.pause().resume();
            assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.google_mediam_rectengle)).getChildCount());
            screen.pause().stop().destroy();
            // Destroying the screen must release the shared banner reference.
            assertNull(AdHelper.bannerAd);
        } finally {
            AdHelper.mediumRectangleAdId = "";
            AdHelper.bannerAd = null;
        }
    }

    @Test
    @Config(shadows = CallingBackScanner.class)
    public void playHomeAndShareButtons() throws Exception {
        ShareActivity activity = open();
        activity.findViewById(R.id.rel).performClick();
        assertEquals(song.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Robolectric's package manager knows no WhatsApp yet, so the first tap only toasts;
        // installing its package makes the second tap send to it.
        activity.findViewById(R.id.wa).performClick();
        assertEquals("WhatsApp is Not Install", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.wa).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider Uri of this package, and reading through it must give back
        // all 3072 bytes of the song.
        assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(3072, in.readAllBytes().length);
        }

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps its send intent, stream included, in a chooser.
        assertNotNull(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.home).performClick();
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
