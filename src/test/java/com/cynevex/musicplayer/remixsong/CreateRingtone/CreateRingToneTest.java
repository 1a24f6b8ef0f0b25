/*
 * Drives the text-to-ringtone screen under Robolectric. Option dialogs fill the prefix and
 * postfix, and seek bars set the speech engine's rate and pitch and the music volume. Play speaks
 * the joined text, and save synthesizes it into the download folder and hands the file to the
 * share screen and the creations list. AsyncTasks run inline and the main looper is drained by
 * hand, so each step's posted work is done before the next assertion. The engine's done callback
 * is fired from a separate thread, and the screen acts on it only once the main looper runs.
 */
package com.cynevex.musicplayer.remixsong.CreateRingtone;

import static org.junit.Assert.*;
import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.*;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.cynevex.musicplayer.remixsong.*;
import java.io.*;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CreateRingToneTest {
    ActivityController<CreateRingTone> controller;
    CreateRingTone activity;

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so background work the screen starts is finished
        // when the click that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(CreateRingTone.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Runs every task already posted to the main looper; work posted by a click is only seen after
     * this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the option dialog behind {@code button} and taps its row {@code row}. */
    void choose(int button, int row) {
        activity.findViewById(button).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list);
        // The list is not attached to a window, so it is measured and laid out here at 480 by 2000
        // pixels; without this findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Resource id the button's current drawable was created from, which tells the play and pause
     * icons apart.
     */
    static int playIcon(ImageView play) {
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void prefixTextPostfixSpokenThenSavedAndShared() throws Exception {
        choose(R.id.prefix, 1);
        choose(R.id.postfix, 2);
        assertEquals("Hey", activity.prefixText.getText().toString());
        assertEquals("Please Pick up Call", activity.postfixText.getText().toString());

        // Rate and pitch end up as progress times ten: 5 gives 50 and 15 gives 150, while volume
        // progress 3 is set as the music stream volume unchanged.
        activity.speedSeekBar.setProgress(5);
        activity.pitchSeekBar.setProgress(15);
        activity.volumeSeekBar.setProgress(3);
        // TextToSpeech keeps its parameters in the private mParams bundle, which is read here by
        // reflection.
        Bundle params = ReflectionHelpers.getField(activity.tts, "mParams");
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(3, activity.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

        activity.inputText.setText("John");
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        activity.playButton.performClick();
        // The spoken text is the prefix, typed text and postfix joined by single spaces.
        assertEquals("Hey John Please Pick up Call", tts.getLastSpokenText());
        assertEquals(R.drawable.music_pause, playIcon(activity.playButton));
        activity.playButton.performClick();
        assertTrue(tts.isStopped());
        assertEquals(R.drawable.music_play, playIcon(activity.playButton));

        // Without storage permission the first save only asks for READ_EXTERNAL_STORAGE and
        // synthesizes nothing.
        activity.saveButton.performClick();
        assertNull(tts.getLastSynthesizeToFile());
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The grant is reported with request code 100, after which the second save writes a file
        // directly inside App.downloadPath.
        activity.onRequestPermissionsResult(100, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.saveButton.performClick();
        File saved = tts.getLastSynthesizeToFile();
        assertEquals("Hey John Please Pick up Call", tts.getLastSynthesizeToFileText());
        assertEquals(new File(App.downloadPath), saved.getParentFile());

        // The engine reports the utterance done on its own thread (the audio is written by then);
        // the screen acts on it only on the main thread.
        Files.write(saved.toPath(), new byte[4096]);
        // The shadow engine writes no audio, so the file was just filled with 4096 bytes; the
        // creations list checked at the end skips files of 1024 bytes or fewer.
        Thread engine = new Thread(() -> tts.getUtteranceProgressListener().onDone("utteranceId"));
        engine.start();
        engine.join();
        // Still saving after the engine thread has ended, because the done callback only posted
        // its work to the main looper.
        assertTrue(activity.isSaving);
        idle();
        assertFalse(activity.getLoadingDialog().isShowing());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getPath(), share.getStringExtra("VideoPath"));
        assertEquals("audio", share.getStringExtra("filetype"));

        // The share intent is replayed into a real ShareActivity, which must show the file name,
        // and a fresh CreationActivity must list the saved file.
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(saved.getName(), shareScreen.pathText.getText().toString());
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        idle();
        assertTrue(creations.adapter.items.contains(saved));
    }

    @Test
    public void emptyTextIsRefused() {
        // Text of only spaces counts as empty, so play shows the empty toast and nothing is
        // spoken.
        activity.inputText.setText("   ");
        activity.playButton.performClick();
        assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void saveIntoRemovedFolderEndsWithMessage() {
        // With the download folder and its parent removed the synthesized file cannot be written,
        // so save must close the loading dialog, clear isSaving and show the failure toast.
        new File(App.downloadPath).delete();
        new File(App.downloadPath).getParentFile().delete();
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity.inputText.setText("John");
        activity.playButton.performClick();
        idle();
        activity.saveButton.performClick();
        idle();
        assertFalse(activity.getLoadingDialog().isShowing());
        assertFalse(activity.isSaving);
        assertEquals("Ringtone could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenShutsTheEngineDown() {
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        // Pausing, stopping and destroying the activity must shut the speech engine down.
        controller.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }
}
