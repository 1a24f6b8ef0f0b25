/*
 * Exercises AudioPlayerActivity against Robolectric's media shadows. A file under App.downloadPath
 * is registered with a fixed duration, and the activity opens it from EXTRA_TEXT. The first test
 * drives the play button and the main looper to check the seek bar, the time labels, the
 * play/pause icon, the reset at the end of the track and the release on exit. The second checks a
 * two-minute track's label, and that an unreadable path finishes the activity.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    static int icon(AudioPlayerActivity a) {
        // Reads which drawable resource the button's background was built from, which tells the
        // play and pause states apart.
        return shadowOf(a.playButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsMovesTheBarPausesAndResetsAtTheEnd() throws Exception {
        File song = new File(App.downloadPath, "Ringtone_ 3.mp3");
        // The file only has to exist: its 2048 zero bytes are never decoded, because the player
        // shadow supplies the duration.
        Files.write(song.toPath(), new byte[2048]);
        // MediaInfo(3000, 0) describes a 3000 ms track whose preparation takes no simulated time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<AudioPlayerActivity> controller = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, song.getPath())).setup();
        AudioPlayerActivity a = controller.get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        assertEquals(3000, a.seekBar.getMax());
        // The 3000 ms length shows as 00:03.
        assertEquals("00:03", a.rightPointerText.getText().toString());

        a.playButton.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.spause, icon(a));
        // 1250 ms of looper time pass while playing, so the position is at least 1000 and the
        // elapsed label reads 00:01.
        looper.idleFor(Duration.ofMillis(1250));
        assertTrue(a.seekBar.getProgress() >= 1000);
        assertEquals("00:01", a.videoLengthText.getText().toString());

        a.playButton.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.splay, icon(a));
        int paused = a.mediaPlayer.getCurrentPosition();
        // While paused the bar must not move, so an updater still posted would fail this check.
        looper.idleFor(Duration.ofMillis(1000));
        assertEquals(paused, a.seekBar.getProgress());

        a.playButton.performClick();
        // Play resumes near 1250 ms, and 2500 more runs past the 3000 ms end, where completion
        // resets the bar and position to zero and the icon to play.
        looper.idleFor(Duration.ofMillis(2500));
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(0, a.seekBar.getProgress());
        assertEquals(0, a.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.splay, icon(a));

        // Back while playing: the updater stops and the player is released.
        a.playButton.performClick();
        a.onBackPressed();
        controller.pause().stop().destroy();
        assertFalse(a.handler.hasCallbacks(a.progressUpdater));
        // END is the shadow's state once the player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).getState());
    }

    @Test
    public void wholeMinuteTrackShowsItsLengthAndUnreadableOneCloses() throws Exception {
        File song = new File(App.downloadPath, "DJMix_ 2.mp3");
        Files.write(song.toPath(), new byte[2048]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        // The retriever is given the same 120000 ms duration as the player.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        AudioPlayerActivity a = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, song.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 120000 ms is two whole minutes, so the label reads 02:00.
        assertEquals("02:00", a.rightPointerText.getText().toString());

        // Any attempt by the player to read this path throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/missing.mp3"), new IOException("unreadable"));
        AudioPlayerActivity broken = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, "/missing.mp3")).setup().get();
        // A failed load makes the activity finish itself instead of staying open with no track.
        assertTrue(broken.isFinishing());
    }
}
