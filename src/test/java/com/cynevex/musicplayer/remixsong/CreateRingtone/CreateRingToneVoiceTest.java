/*
 * Drives the screen that turns dictated or file-picked text into a ringtone. The microphone button
 * starts speech recognition and the file button opens a chooser, and their results come back
 * through onActivityResult with request code 1 for speech and 200 for the file. Play speaks the
 * text box, and save synthesizes it into App.downloadPath and opens the share screen once the
 * engine's done callback reaches the main thread. Text over 3000 characters is refused for both
 * play and save.
 */
package com.cynevex.musicplayer.remixsong.CreateRingtone;

import static org.junit.Assert.*;
import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import com.cynevex.musicplayer.remixsong.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CreateRingToneVoiceTest {
    CreateRingToneVoice activity;
    ShadowTextToSpeech tts;

    @Before
    public void setUp() {
        // AsyncTasks run inline, so work the screen starts in the background is done by the time a
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(CreateRingToneVoice.class).setup().get();
        tts = shadowOf(activity.tts);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dictatedAndPickedTextIsSpokenAndSaved() throws Exception {
        activity.microphoneButton.performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("call me back", "call my bank")));
        // Only the first recognition result goes into the text box; the second candidate is
        // dropped.
        activity.onActivityResult(1, Activity.RESULT_OK, heard);
        assertEquals("call me back", activity.textInput.getText().toString());
        // A cancelled picker or a file that cannot be opened leaves the typed text alone.
        activity.onActivityResult(200, Activity.RESULT_CANCELED, null);
        // A file URI that points at nothing must leave the text box alone as well.
        activity.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.txt"))));
        assertEquals("call me back", activity.textInput.getText().toString());
        activity.playButton.performClick();
        assertEquals("call me back", tts.getLastSpokenText());

        activity.fileButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The file button wraps an ACTION_GET_CONTENT intent in a chooser, so the inner intent is
        // read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT,
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        File picked = new File(activity.getCacheDir(), "words.txt");
        Files.writeString(picked.toPath(), "Good morning\nboss");
        activity.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Each line read from the file is followed by a newline, the last one included: "Good
        // morning\nboss" becomes "Good morning\nboss\n".
        assertEquals("Good morning\nboss\n", activity.textInput.getText().toString());

        // With both permissions already granted, save synthesizes at once without asking.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity.saveButton.performClick();
        assertEquals("Good morning\nboss\n", tts.getLastSynthesizeToFileText());
        File saved = tts.getLastSynthesizeToFile();
        assertEquals(new File(App.downloadPath), saved.getParentFile());
        // The engine reports done on its own thread; the screen acts on it on the main thread.
        Thread engine = new Thread(() -> tts.getUtteranceProgressListener().onDone("utteranceId"));
        engine.start();
        engine.join();
        // saveRequested stays true until the main looper runs the work that the done callback
        // posted.
        assertTrue(activity.saveRequested);
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getPath(), share.getStringExtra("VideoPath"));
    }

    @Test
    public void textOver3000CharactersIsRefused() {
        // 3001 characters is one over the limit, so neither play nor save reaches the engine.
        activity.textInput.setText("a".repeat(3001));
        activity.playButton.performClick();
        assertEquals("Your Text is Too Large", ShadowToast.getTextOfLatestToast());
        assertNull(tts.getLastSpokenText());
        activity.saveButton.performClick();
        assertNull(tts.getLastSynthesizeToFileText());
    }

    @Test
    public void saveIntoRemovedFolderEndsWithMessage() {
        // With the download folder and its parent deleted there is nowhere to write, so save must
        // end with the progress dialog closed, saveRequested cleared and the failure toast shown.
        new File(App.downloadPath).delete();
        new File(App.downloadPath).getParentFile().delete();
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity.textInput.setText("call me back");
        activity.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.saveRequested);
        assertEquals("Ringtone could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
