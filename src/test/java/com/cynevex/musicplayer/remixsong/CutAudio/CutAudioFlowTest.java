/*
 * Runs the cut feature end to end. A content provider registered under the media authority answers
 * the picker's query with two MP3 files built by AudioFormatsTest.mp3. A search narrows the list,
 * and the tapped row opens RingdroidEditActivity with the song's path. The editor's load thread is
 * joined before the seek bars are used, and saving writes the cut into App.downloadPath and starts
 * the share screen. A WMA path makes the editor finish with a toast.
 */
package com.cynevex.musicplayer.remixsong.CutAudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;

import com.cynevex.musicplayer.remixsong.App;
import com.cynevex.musicplayer.remixsong.DJ_SelectMusicActivity1;
import com.cynevex.musicplayer.remixsong.R;
import com.cynevex.musicplayer.remixsong.ShareActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home > cut as a user goes: pick a song from MediaStore, set 1 s to 3 s, save, share. */
@RunWith(RobolectricTestRunner.class)
public class CutAudioFlowTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Static because Robolectric creates the provider itself, so the song files can reach it only
     * through this field.
     */
    static File[] songs;

    /** MediaStore's audio table with one row per song, in the columns the picker reads. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor takes the caller's projection as its columns and each row below has 11
            // values in that order, so addRow accepts the rows only when the projection has
            // exactly 11 columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < songs.length; i++) {
                String name = songs[i].getName();
                // The title is the file name without its four-character extension, and every song
                // reports 4989 ms.
                cursor.addRow(new Object[]{i, name, name.substring(0, name.length() - 4), 4989, "Artist", "Album", null,
                        "audio/mpeg", songs[i].length(), songs[i].getPath(), 1});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    RingdroidEditActivity openEditor(Intent intent) throws InterruptedException {
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
        // The editor decodes on loadThread; joining it and then draining the main looper makes the
        // loaded song and the seek bar ranges ready for the test.
        editor.loadThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void pickSearchCutOneToThreeSecondsAndShare() throws Exception {
        // 191 frames of 1152 samples at 44.1 kHz (4989 ms) after a 30-byte ID3v2 tag.
        byte[] mp3 = new AudioFormatsTest().mp3(191, 0xFFFB9044, 417);
        // Both files get identical MP3 bytes and differ only by name, which is what the search
        // matches on.
        songs = new File[]{dir.newFile("Morning Beat.mp3"), dir.newFile("Night Drive.mp3")};
        for (File song : songs) {
            Files.write(song.toPath(), mp3);
        }
        // "media" is MediaStore's authority, so the picker's audio query reaches Media.query.
        Robolectric.setupContentProvider(Media.class, "media");
        // Emptying the download folder lets the single-file check below see only this cut.
        for (File old : new File(App.downloadPath).listFiles()) {
            old.delete();
        }
        AdHelper.interstitialEnabled = false;

        DJ_SelectMusicActivity1 picker = Robolectric.buildActivity(DJ_SelectMusicActivity1.class).setup().get();
        picker.findViewById(R.id.iv_search).performClick();
        // "night" matches only "Night Drive.mp3", ignoring case, so one row remains.
        picker.musicNameEditText.setText("night");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.rv_select_music);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(songs[1].getPath(), open.getStringExtra("SongPath"));

        RingdroidEditActivity editor = openEditor(open);
        // The end seek bar counts milliseconds up to the song's 4989 ms duration.
        assertEquals(4989, editor.endSeekBar.getMax());
        // An end before the start is refused.
        editor.startSeekBar.setProgress(3000);
        editor.endSeekBar.setProgress(1000);
        editor.findViewById(R.id.cut_save).performClick();
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        // The refused save starts no activity.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        editor.startSeekBar.setProgress(1000);
        editor.endSeekBar.setProgress(3000);
        editor.findViewById(R.id.cut_save).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("audio", share.getStringExtra("filetype"));
        File cut = new File(share.getStringExtra("VideoPath"));
        // The download folder must now hold exactly the new cut.
        assertArrayEquals(new File[]{cut}, new File(App.downloadPath).listFiles());
        // The cut keeps the .mp3 extension, and its bytes must equal the source from 30 + 38 * 417
        // up to 30 + 114 * 417: 1000 ms is 1000 * 44100 / 1152 / 1000 = 38.3 frames and 3000 ms is
        // 114.8, both truncated, with the 30-byte tag dropped.
        assertEquals(true, cut.getName().endsWith(".mp3"));
        // 1000 ms and 3000 ms fall in frames 38 and 114: frames 38..113 are kept.
        assertArrayEquals(Arrays.copyOfRange(mp3, 30 + 38 * 417, 30 + 114 * 417), Files.readAllBytes(cut.toPath()));
    }

    @Test
    public void wmaClosesEditorWithMessage() throws Exception {
        // An empty file with a .wma name has no parser, so the editor closes itself and shows a
        // toast.
        File wma = dir.newFile("song.wma");
        RingdroidEditActivity editor = openEditor(new Intent().putExtra("SongPath", wma.getPath()));
        assertEquals(true, editor.isFinishing());
        assertEquals("This file can't be opened", ShadowToast.getTextOfLatestToast());
    }
}
