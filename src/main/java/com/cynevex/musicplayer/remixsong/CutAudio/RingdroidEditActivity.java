/*
 * Lets the user pick a start and end time in a song, then play or save that range. onCreate wires
 * the views and starts a thread that opens the file, while a progress dialog shows how far it has
 * got. The result comes back on the UI thread through onLoaded, which is the only place audioFile
 * is set; frameAt and save both read it. Playback uses MediaPlayer on the source file, with a
 * delayed stopRunnable ending it at the end time. Saving turns both times into chunk indices and
 * has the format decoder write those chunks.
 */
package com.cynevex.musicplayer.remixsong.CutAudio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynevex.musicplayer.remixsong.App;
import com.cynevex.musicplayer.remixsong.AudioPlayerActivity;
import com.cynevex.musicplayer.remixsong.R;
import com.cynevex.musicplayer.remixsong.ShareActivity;

import java.io.File;
import java.io.IOException;

/**
 * Cuts a range out of the song named by the "SongPath" extra. The song is read through
 * AudioFile.openFile on loadThread; the start and end SeekBars run over its length in ms. Play
 * plays that range; save writes its chunks into App.downloadPath and opens the share screen.
 */
public class RingdroidEditActivity extends Activity {
    public AudioFile audioFile;
    public String songPath;
    public ProgressDialog progressDialog;
    public Thread loadThread;
    public SeekBar startSeekBar;
    public SeekBar endSeekBar;
    public TextView startText;
    public TextView endText;
    public Button playButton;
    public MediaPlayer mediaPlayer;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel the pending delayed stop. A new
     * lambda built on each call would not match the posted one.
     */
    public Runnable stopRunnable = this::stopPlayback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_audio);
        songPath = getIntent().getStringExtra("SongPath");
        ((TextView) findViewById(R.id.cut_file_name)).setText(new File(songPath).getName());
        startSeekBar = findViewById(R.id.cut_start);
        endSeekBar = findViewById(R.id.cut_end);
        startText = findViewById(R.id.cut_start_time);
        endText = findViewById(R.id.cut_end_time);
        playButton = findViewById(R.id.cut_play);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            // Both bars share this listener, so any change refreshes both labels. This includes
            // the setProgress call made in onLoaded.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTimes();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startSeekBar.setOnSeekBarChangeListener(listener);
        endSeekBar.setOnSeekBarChangeListener(listener);
        playButton.setOnClickListener(v -> play());
        findViewById(R.id.cut_save).setOnClickListener(v -> save());

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Loading...");
        // Cancelling closes the screen; the progress callback then stops the reading.
        progressDialog.setOnCancelListener(dialog -> finish());
        progressDialog.show();
        // The file is read off the main thread, and views are touched only after runOnUiThread
        // hands the result back.
        loadThread = new Thread(() -> {
            AudioFile loaded = AudioFile.openFile(songPath, fraction -> {
                // The reader's fraction from 0 to 1 becomes a percentage for the dialog; for
                // example, 0.37 becomes 37.
                progressDialog.setProgress((int) (fraction * 100));
                return !isFinishing();
            });
            runOnUiThread(() -> onLoaded(loaded));
        });
        loadThread.start();
    }

    /**
     * An unknown extension or an unreadable file gives null; a file with no frames gives no length.
     */
    public void onLoaded(AudioFile loaded) {
        // The screen may have closed during reading, for example after the dialog was cancelled.
        // In that case the result is dropped.
        if (isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        if (loaded == null || loaded.getDuration() == 0) {
            Toast.makeText(this, "This file can't be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        audioFile = loaded;
        // Both bars run from 0 to the duration in ms. The end bar starts at the full length, so
        // the first range is the whole song.
        startSeekBar.setMax(loaded.getDuration());
        endSeekBar.setMax(loaded.getDuration());
        endSeekBar.setProgress(loaded.getDuration());
        showTimes();
    }

    public void showTimes() {
        startText.setText("Start  " + AudioPlayerActivity.formatMillis(startSeekBar.getProgress()));
        endText.setText("End  " + AudioPlayerActivity.formatMillis(endSeekBar.getProgress()));
    }

    /**
     * The chunk that holds the time ms (chunks taken as equally long).
     */
    public int frameAt(int ms) {
        // The cast to long keeps ms times the frame count from overflowing int, and onLoaded
        // guarantees the duration is not zero. For example, 3000 frames over 78000 ms maps 26000
        // ms to 26000*3000/78000 = 1000.
        return (int) ((long) ms * audioFile.getFrameCount() / audioFile.getDuration());
    }

    public void play() {
        // Pressing Play while a song is playing works as Stop.
        if (mediaPlayer != null) {
            stopPlayback();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(songPath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startSeekBar.getProgress());
            mediaPlayer.start();
            playButton.setText("Stop");
            // The stop is posted after the range length; a start of 10000 and an end of 25000 stop
            // playback after 15000 ms.
            handler.postDelayed(stopRunnable, endSeekBar.getProgress() - startSeekBar.getProgress());
        } catch (IOException e) {
            Toast.makeText(this, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
            stopPlayback();
        }
    }

    public void stopPlayback() {
        // Removing the pending stop first keeps an earlier delayed stop from cutting off a later
        // playback.
        handler.removeCallbacks(stopRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playButton.setText("Play");
    }

    /**
     * Writes chunks from the one at the start time up to (not including) the one at the end time
     * as "<title>_cut_<time>.<ext>" in App.downloadPath.
     */
    public void save() {
        int start = frameAt(startSeekBar.getProgress());
        int end = frameAt(endSeekBar.getProgress());
        // Two times inside the same chunk give equal indices, which would write nothing, so they
        // are refused as well.
        if (end <= start) {
            Toast.makeText(this, "The end must come after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output keeps the source extension, because the decoder copies data in the source's
        // own format.
        String extension = songPath.substring(songPath.lastIndexOf('.') + 1).toLowerCase();
        // Putting the current time in ms into the name keeps successive cuts from overwriting each
        // other.
        File outputFile = new File(App.downloadPath, audioFile.getTitle() + "_cut_" + System.currentTimeMillis() + "." + extension);
        try {
            audioFile.decodeRange(outputFile, start, end);
        } catch (RuntimeException e) {
            Toast.makeText(this, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        stopPlayback();
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("VideoPath", outputFile.getAbsolutePath());
        intent.putExtra("filetype", "audio");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here too, in case the screen closes while loading is still under
        // way.
        progressDialog.dismiss();
        stopPlayback();
        super.onDestroy();
    }
}
