/*
 * Checks the creations list against files put straight into App.downloadPath. Only files over 1024
 * bytes are listed, in the order File.listFiles returns them. Each row shows the name, the
 * duration and the size in decimal megabytes with the last-modified day, and a tap opens the audio
 * player with the file's path. With no file large enough, the empty view shows instead, and one
 * more case binds a row for a 2 GiB file to check its size label.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.mixer.AdHelper;
import java.io.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    File folder;

    @Before
    public void setUp() {
        // AsyncTasks run inline, so the list is filled by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AdHelper.interstitialEnabled = false;
        folder = new File(App.downloadPath);
        // Each test starts from an emptied download folder, so the list holds only the files made
        // here.
        for (File f : folder.listFiles()) f.delete();
    }

    CreationActivity open() {
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    File create(String name, int bytes, String durationMs) throws Exception {
        File f = new File(folder, name);
        Files.write(f.toPath(), new byte[bytes]);
        // The shadow retriever decodes nothing; the duration string is registered per path, and
        // "3000" ms later shows as 0:03.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return f;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void createdFilesAreListedAndOpen() throws Exception {
        create("DJMix_ 1.mp3", 2048, "65000");
        File ringtone = create("Ringtone_ 2.mp3", 120_000, "3000");
        create("broken.mp3", 1024, "1000");
        List<File> expected = new ArrayList<>();
        // The expected list uses the folder's own listing order and the same size rule: the
        // 1024-byte file is left out and the 2048- and 120000-byte files are kept.
        for (File f : folder.listFiles()) if (f.length() > 1024) expected.add(f);

        CreationActivity activity = open();
        assertEquals(View.GONE, activity.noVideoLayout.getVisibility());
        assertEquals(expected, new ArrayList<Object>(activity.adapter.items));
        RecyclerView list = activity.videoList;
        // Measured and laid out by hand so the RecyclerView creates its view holders without a
        // window.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        int pos = expected.indexOf(ringtone);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals("Ringtone_ 2.mp3", text(row, R.id.song_name));
        assertEquals("0:03", text(row, R.id.duration_text));
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(ringtone.lastModified()));
        // 120000 bytes / 1,000,000 gives 0.12, so the size is in decimal megabytes to two places,
        // followed by the day of last modification.
        assertEquals("0.12 MB | " + day, text(row, R.id.artist_name));

        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ringtone.getPath(), open.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        // 100 bytes is under the listing threshold, so the folder counts as empty.
        create("tiny.mp3", 100, "1000");
        CreationActivity activity = open();
        assertEquals(View.VISIBLE, activity.noVideoLayout.getVisibility());
        assertEquals(View.GONE, activity.foundLayout.getVisibility());
    }

    /** The song list (My creations) shows the size of a file of 2 GiB. */
    @Test
    public void songListRowShowsTheSizeOfA2GiBFile() throws Exception {
        CreationActivity activity = open();
        File big = new File(activity.getCacheDir(), "long_mix.mp3");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 1L << 31 is 2147483648 bytes, one past Integer.MAX_VALUE, and divided by 10^9 it
            // rounds to 2.1 GB.
            file.setLength(1L << 31);
        }
        // The adapter is built on its own and a row is bound without a RecyclerView, just to read
        // its size label.
        SongListAdapter adapter = new SongListAdapter(activity, new ArrayList<>(List.of(big)));
        SongListAdapter.SongViewHolder row = (SongListAdapter.SongViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        assertTrue(row.artistName.getText().toString(), row.artistName.getText().toString().startsWith("2.1 GB | "));
    }
}
