/*
 * Runs a two-deck DJ mixer screen: two looping track players, twelve one-shot sample pads, a
 * crossfader, per-deck volume and speed sliders, cue points, slip pads and slip loops, a five-band
 * equalizer on deck 0 and microphone recording. The static trackPlayers and padPlayers arrays are
 * the shared state; onCreate fills them with built-in audio, and the touch, click and seek bar
 * callbacks read and change them. Loading a file follows a fixed chain: a load tap asks for
 * storage permission, the permission result sets ActionHolder.action and sends a broadcast,
 * SelectMusicReceiver opens the picker, and onActivityResult swaps in a new player for
 * currentTrack. Background threads move each deck's seek bar and run slip loops by polling the
 * same static players.
 */
package com.cynevex.musicplayer.remixsong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.media.SoundPool;
import android.media.audiofx.Equalizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.mixer.ActionHolder;
import app.mixer.AdHelper;
import app.mixer.PlayerSeekTask;
import app.mixer.PlayerSeekTaskB;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * One instance is the listener for every view it wires in onCreate: touches go to onTouch, clicks
 * to onClick and all seek bars to onProgressChanged. Each callback tells views apart only by id,
 * so a new control must be registered in onCreate and given a case in the matching callback.
 * onLoadComplete is empty.
 */
public class DJ_MixerActivity extends Activity implements SoundPool.OnLoadCompleteListener, View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Deck index, 0 or 1, that the next picker result loads into; SelectMusicReceiver sets it and
     * onActivityResult reads it.
     */
    public static int currentTrack;
    /**
     * Set to true only when both storage permissions are granted for request code 21. Until then a
     * deck 0 play tap requests permission instead of playing.
     */
    public static boolean hasPermission1;
    /**
     * Deck 1 counterpart of hasPermission1, set on request code 22 and checked by the deck 1 play
     * button.
     */
    public static boolean hasPermission2;
    /**
     * onResume starts each pad whose flag is true and then clears the flag; onCreate fills all
     * twelve with false.
     */
    public static boolean[] pausedPads = new boolean[12];
    /**
     * onResume starts each deck whose flag is true and then clears it; onCreate fills both with
     * false.
     */
    public static boolean[] pausedTracks = new boolean[2];
    /**
     * One player per sample pad, built from sampleResIds in the same order. Pad i is the view with
     * loopIds[i].
     */
    public static MediaPlayer[] padPlayers = new MediaPlayer[12];
    /**
     * Slot 0 is the left deck and slot 1 the right deck. A slot is null after releasePlayers or
     * onBackPressed, and onActivityResult replaces a slot with a new object on each load. The
     * progress threads rely on that object identity to know when to stop.
     */
    public static MediaPlayer[] trackPlayers = new MediaPlayer[2];
    /**
     * Set to true each time the receiver opens the music picker.
     */
    public boolean isSelectingTrack;
    /**
     * Loaded from R.anim.rotate_anim in onCreate. It is started when deck 0 plays or its disc is
     * released, and cancelled on pause or stop.
     */
    public Animation discSpinAnim1;
    public Animation discSpinAnim2;
    public RelativeLayout equalizerLayout;
    public RelativeLayout extraSoundLayout;
    public RelativeLayout breakpointLayoutR1;
    public RelativeLayout breakpointLayoutR2;
    public RelativeLayout breakpointLayoutR3;
    public RelativeLayout breakpointLayoutR4;
    public RelativeLayout breakpointLayoutR5;
    public RelativeLayout breakpointLayoutR6;
    public RelativeLayout breakpointLayoutR7;
    public RelativeLayout breakpointLayoutR8;
    public RelativeLayout breakpointLayoutL1;
    public RelativeLayout breakpointLayoutL2;
    public RelativeLayout breakpointLayoutL3;
    public RelativeLayout breakpointLayoutL4;
    public RelativeLayout breakpointLayoutL5;
    public RelativeLayout breakpointLayoutL6;
    public RelativeLayout breakpointLayoutL7;
    public RelativeLayout breakpointLayoutL8;
    /**
     * The initializer runs while the sixteen layout fields are still null, so the array starts as
     * sixteen nulls. onCreate replaces every entry with the view whose id is at the same index of
     * breakpointLayoutIds. Indices 0-7 are deck 0 cue points and 8-15 are deck 1 cue points.
     */
    public RelativeLayout[] breakpointLayouts = {
            breakpointLayoutL1, breakpointLayoutL2, breakpointLayoutL3, breakpointLayoutL4,
            breakpointLayoutL5, breakpointLayoutL6, breakpointLayoutL7, breakpointLayoutL8,
            breakpointLayoutR1, breakpointLayoutR2, breakpointLayoutR3, breakpointLayoutR4,
            breakpointLayoutR5, breakpointLayoutR6, breakpointLayoutR7, breakpointLayoutR8
    };
    public RelativeLayout loopLayout;
    public String selectedPath;
    /**
     * Deck that the last disc drag moved, 0 or 1; rotateDisc uses it to pick the player to nudge.
     * It holds -1 until the first move event.
     */
    public int activeDisc = -1;
    /**
     * Registered in onResume for three package-prefixed actions and unregistered in onDestroy.
     */
    public BroadcastReceiver selectReceiver = new SelectMusicReceiver();
    /**
     * Audio session of the deck 0 player; the equalizer is attached to this session when a file
     * loads on deck 0.
     */
    public int audioSessionId;
    public AudioManager audioManager;
    public Equalizer equalizer;
    /**
     * Highest index of the music stream volume. It is the volume sliders' maximum and the divisor
     * that turns a slider value into a player gain between 0 and 1.
     */
    public int maxVolume;
    /**
     * Created fresh for each recording in onRequestPermissionsResult; stopped and released by the
     * stop-recording touch or by onBackPressed.
     */
    public MediaRecorder mediaRecorder;
    /**
     * True only between a successful start() and a stop; onBackPressed checks it before stopping
     * the recorder.
     */
    public boolean isRecording = false;
    /**
     * Started on a new Thread after every deck 0 load, so one thread per load runs until it sees a
     * different player in slot 0.
     */
    public Runnable progressOneTask = new ProgressOneRunnable();
    public Runnable progressTwoTask = new ProgressTwoRunnable();

    /**
     * Returns a new builder holding initialText.
     */
    public static StringBuilder toBuilder(String initialText) {
        return new StringBuilder().append(initialText);
    }

    /**
     * Builds a rotation about the view's centre (pivot 0.5, 0.5 relative to itself) from fromAngle
     * to toAngle. onTouch passes duration 0, so the disc jumps straight to the finger's angle.
     * fillAfter keeps that final angle on screen until the next animation starts, so successive
     * move events appear as a continuous drag. clockwiseRotation is true when the angle grew since
     * the last move event.
     */
    public final void rotateDisc(double fromAngle, double toAngle, long duration, boolean secondDisc, boolean clockwiseRotation) {
        RotateAnimation rotateAnimation = new RotateAnimation(
                (float) fromAngle, (float) toAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        // fillEnabled must be on for fillAfter to be honoured, so the disc holds toAngle instead
        // of snapping back to 0 degrees.
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        ImageView discToRotate;
        if (secondDisc) {
            discToRotate = this.discImage2;
        } else {
            discToRotate = this.discImage1;
        }
        discToRotate.startAnimation(rotateAnimation);
        // Every fourth rotation step nudges the active track back or forward by 800 ms.
        if (!clockwiseRotation) {
            try {
                // spinCounter runs 0, 1, 2, 3. Only the call that finds 3 resets it and seeks.
                // Example: four counter-clockwise steps in a row give counter values 1, 2, 3 and
                // then a seek 800 ms back from the current position.
                int i = this.spinCounter;
                if (i == 3) {
                    this.spinCounter = 0;
                    DJ_MixerActivity.trackPlayers[this.activeDisc].seekTo(
                            DJ_MixerActivity.trackPlayers[this.activeDisc].getCurrentPosition() - 800);
                } else {
                    this.spinCounter = i + 1;
                }
            } catch (IllegalStateException seekStateError) {
                seekStateError.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT <= 23) {
            int forwardSpinCount = this.spinCounter;
            if (forwardSpinCount == 3) {
                this.spinCounter = 0;
                DJ_MixerActivity.trackPlayers[this.activeDisc].seekTo(
                        DJ_MixerActivity.trackPlayers[this.activeDisc].getCurrentPosition() + 800);
            } else {
                this.spinCounter = forwardSpinCount + 1;
            }
        }
    }

    /**
     * Sets one deck's gain from its volume slider while keeping the crossfader in effect. Gain is
     * level / maxVolume times the crossfade weight: 1 - x for deck 0 and x for deck 1, where x is
     * crossfader progress / 100. Example: maxVolume 15, level 12 and crossfader 50 give x = 0.5,
     * so deck 0 gain = 0.5 * 12 / 15 = 0.4. onProgressChanged uses the same formula when the
     * crossfader moves, so the two stay consistent.
     */
    public final void setDeckVolume(int volumeLevel, int deckIndex) {
        int crossfadeProgress = bothMusicSeek.getProgress();
        float crossfade = ((float) crossfadeProgress) / 100.0f;
        // A playing deck is paused, given the new gain and started again. A deck that is not
        // playing only gets the gain and stays paused. A deckIndex other than 0 or 1 changes no
        // volume.
        if (trackPlayers[deckIndex].isPlaying()) {
            trackPlayers[deckIndex].pause();
            if (deckIndex == 0) {
                float volume = ((1.0f - crossfade) * ((float) volumeLevel)) / ((float) this.maxVolume);
                trackPlayers[deckIndex].setVolume(volume, volume);
            } else if (deckIndex == 1) {
                float volume2 = (((float) volumeLevel) * crossfade) / ((float) this.maxVolume);
                trackPlayers[deckIndex].setVolume(volume2, volume2);
            }
            trackPlayers[deckIndex].start();
            return;
        }
        if (deckIndex == 0) {
            float volume3 = ((1.0f - crossfade) * ((float) volumeLevel)) / ((float) this.maxVolume);
            trackPlayers[deckIndex].setVolume(volume3, volume3);
        } else if (deckIndex == 1) {
            float volume4 = (((float) volumeLevel) * crossfade) / ((float) this.maxVolume);
            trackPlayers[deckIndex].setVolume(volume4, volume4);
        }
    }

    /**
     * onClick calls this for every click, so it compares the clicked id against all sixteen cue
     * layouts and all sixteen close buttons. Layout ids 0-7 act on deck 0 and 8-15 on deck 1, and
     * only while that deck's player exists and is playing; taps on a stopped deck's cue are
     * ignored. The cue's TextView holds the cue position itself, in milliseconds, as text.
     */
    public void breakpointTouch(View v) {
        for (int leftBreakpointIndex = 0; leftBreakpointIndex < 8; leftBreakpointIndex++) {
            if (v.getId() == this.breakpointLayoutIds[leftBreakpointIndex]) {
                if (trackPlayers[0] != null && trackPlayers[0].isPlaying()) {
                    // Empty text means the cue is unset. The first tap stores the position, for
                    // example "42310", and shows the cue's mark. Every later tap seeks back to
                    // 42310 ms via Integer.parseInt, until the close button clears the text.
                    if (this.breakpointTimes[leftBreakpointIndex].getText().toString().equals("")) {
                        this.breakpointTimes[leftBreakpointIndex].setText(String.valueOf(DJ_MixerActivity.trackPlayers[0].getCurrentPosition()));
                        this.breakpointMarks[leftBreakpointIndex].setVisibility(View.VISIBLE);
                    } else {
                        DJ_MixerActivity.trackPlayers[0].seekTo(Integer.parseInt(this.breakpointTimes[leftBreakpointIndex].getText().toString()));
                    }
                }
            }
        }
        for (int rightBreakpointIndex = 8; rightBreakpointIndex < 16; rightBreakpointIndex++) {
            if (v.getId() == this.breakpointLayoutIds[rightBreakpointIndex]) {
                if (trackPlayers[1] != null && trackPlayers[1].isPlaying()) {
                    if (this.breakpointTimes[rightBreakpointIndex].getText().toString().equals("")) {
                        this.breakpointTimes[rightBreakpointIndex].setText(String.valueOf(DJ_MixerActivity.trackPlayers[1].getCurrentPosition()));
                        this.breakpointMarks[rightBreakpointIndex].setVisibility(View.VISIBLE);
                    } else {
                        DJ_MixerActivity.trackPlayers[1].seekTo(Integer.parseInt(this.breakpointTimes[rightBreakpointIndex].getText().toString()));
                    }
                }
            }
        }
        // Clearing a cue works whether or not the deck plays. It hides the mark (the same close
        // image, since onCreate fills breakpointMarks from closeLoopIds), empties the stored time
        // so the next tap sets a new cue, and restores the unselected background.
        for (int breakpointIndex = 0; breakpointIndex < 16; breakpointIndex++) {
            if (v.getId() == this.closeLoopIds[breakpointIndex]) {
                this.breakpointMarks[breakpointIndex].setVisibility(View.GONE);
                this.breakpointTimes[breakpointIndex].setText("");
                this.breakpointLayouts[breakpointIndex].setBackgroundResource(R.drawable.nic_rectangle_unselect);
            }
        }
    }

    /**
     * Slip pads. Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Pads 0-5 drive deck 0 through
     * PlayerSeekTask and pads 6-11 drive deck 1 through PlayerSeekTaskB. Each task gets the deck's
     * position and that pad's offset. The pressed flags are written just before each task is queued.
     * Nothing happens while the deck is stopped, except that releasing a deck 1 pad always clears
     * its highlight.
     */
    public void handleSlipTouch(View v, MotionEvent event) {
        // These two boxed values are what the pressed flags receive: false on ACTION_DOWN and true
        // on ACTION_UP.
        Boolean bool = true;
        Boolean bool2 = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // onTouch calls this for every touched view, so any view whose id is not in
            // slipLabelIds matches nothing here and falls through untouched.
            for (int i = 0; i < this.slipLabels.length; i++) {
                if (v.getId() == this.slipLabelIds[i]) {
                    if (i <= 5) {
                        if (trackPlayers[0] != null && trackPlayers[0].isPlaying()) {
                            int position = trackPlayers[0].getCurrentPosition();
                            // The offset comes from slipOffsets at the pad's own index. Example:
                            // pad index 3 (the fourth left pad) uses 1000.
                            int offset = slipOffsets[i];
                            this.slipPressed1 = bool2;
                            AsyncTask.execute(new PlayerSeekTask(this, position, offset, 0));
                            // The pressed pad takes deck 0's colour; a deck 1 pad takes
                            // disc2_color below.
                            this.slipLabels[i].setBackgroundColor(getResources().getColor(R.color.disc1_color));
                        }
                    } else if (trackPlayers[1] != null && trackPlayers[1].isPlaying()) {
                        int position = trackPlayers[1].getCurrentPosition();
                        int offset = slipOffsets[i];
                        this.slipPressed2 = bool2;
                        AsyncTask.execute(new PlayerSeekTaskB(this, position, offset, 1));
                        this.slipLabels[i].setBackgroundColor(getResources().getColor(R.color.disc2_color));
                    }
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int slipPadIndex = 0; slipPadIndex < this.slipLabels.length; slipPadIndex++) {
                if (v.getId() == this.slipLabelIds[slipPadIndex]) {
                    if (slipPadIndex <= 5) {
                        if (trackPlayers[0] != null && trackPlayers[0].isPlaying()) {
                            int position = trackPlayers[0].getCurrentPosition();
                            int offset = slipOffsets[slipPadIndex];
                            this.slipPressed1 = bool;
                            AsyncTask.execute(new PlayerSeekTask(this, position, offset, 0));
                            // A left pad keeps its highlight when released while deck 0 is
                            // stopped, because this reset sits inside the playing check.
                            this.slipLabels[slipPadIndex].setBackground(null);
                        }
                    } else {
                        if (trackPlayers[1] != null && trackPlayers[1].isPlaying()) {
                            int position = trackPlayers[1].getCurrentPosition();
                            int offset = slipOffsets[slipPadIndex];
                            this.slipPressed2 = bool;
                            AsyncTask.execute(new PlayerSeekTaskB(this, position, offset, 1));
                        }
                        this.slipLabels[slipPadIndex].setBackground(null);
                    }
                }
            }
        }
    }

    /**
     * Swings the left handle from 0 to -10 degrees over 2000 ms at a steady rate, pivoting at 55%
     * of its width and 20% of its height. fillAfter leaves it at -10 until clearHandleAnimation
     * removes the animation. handleAnimation is shared with spinHandleRight, so the field always
     * holds the most recently started handle animation.
     */
    public final void spinHandleLeft(ImageView imageView) {
        this.handleAnimation = new RotateAnimation(0.0f, -10.0f,
                Animation.RELATIVE_TO_SELF, 0.55f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        this.handleAnimation.setInterpolator(new LinearInterpolator());
        this.handleAnimation.setDuration(2000);
        this.handleAnimation.setFillEnabled(true);
        this.handleAnimation.setFillAfter(true);
        imageView.startAnimation(this.handleAnimation);
    }

    /**
     * Sets deck 0's playback speed through PlaybackParams, which exists only from API 23. It
     * returns false below that and changes nothing. A non-zero speed also starts a prepared or
     * paused player, so a deck that was not playing is paused again. An unprepared player can throw
     * IllegalStateException, which callers catch.
     */
    public final boolean setSpeed1(float f) {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean wasPlaying = trackPlayers[0].isPlaying();
            PlaybackParams playbackParams = trackPlayers[0].getPlaybackParams();
            // Values reaching here are (progress + 50) * 0.01 from the speed slider, 5.75 while
            // the disc is held, and speed1 again when the disc is released.
            playbackParams.setSpeed(f);
            trackPlayers[0].setPlaybackParams(playbackParams);
            if (!wasPlaying) {
                trackPlayers[0].pause();
            }
            return true;
        }
        return false;
    }

    /**
     * Decides what to do from the shared ActionHolder.action string, not from the intent's action.
     * onRequestPermissionsResult sets that string just before broadcasting, so the two must stay
     * in step.
     */
    public class SelectMusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The record action is ignored here and the shared action is left unchanged, as it is
            // for any unknown value.
            if (ActionHolder.action.equals("MyRecordActivity2")) {
                return;
            }
            if (ActionHolder.action.equals("SelectMusicActivity1")) {
                DJ_MixerActivity.this.isSelectingTrack = true;
                AdHelper.startWithInterstitialForResult(DJ_MixerActivity.this, new Intent(context, DJ_SelectMusicActivity.class), 1);
                // currentTrack is assigned after the picker is launched; the picker result arrives
                // later on the main thread, so onActivityResult already sees the new deck index.
                DJ_MixerActivity.currentTrack = 0;
            } else if (ActionHolder.action.equals("SelectMusicActivity2")) {
                DJ_MixerActivity.this.isSelectingTrack = true;
                AdHelper.startWithInterstitialForResult(DJ_MixerActivity.this, new Intent(context, DJ_SelectMusicActivity.class), 1);
                DJ_MixerActivity.currentTrack = 1;
            } else {
                return;
            }
            // Clearing the shared action after a handled deck request means a repeated broadcast,
            // with nothing newly set, opens no second picker.
            ActionHolder.action = "";
        }
    }

    /**
     * Background thread that moves deck 0's seek bar to the play position once per second. It
     * stops when the slot no longer holds the player it started with (a new load or null) or the
     * position reaches the duration read at start. Exceptions, including the interrupt from sleep,
     * are swallowed so the loop keeps running. A looping track can wrap back below the duration,
     * so the loop runs until the deck's player is replaced or released.
     * ProgressTwoRunnable does the same for deck 1.
     */
    public class ProgressOneRunnable implements Runnable {
        @Override
        public void run() {
            // The slot is read once so that the loop condition can compare object identity with
            // whatever the slot holds later.
            MediaPlayer player = DJ_MixerActivity.trackPlayers[0];
            int currentTime = player.getCurrentPosition();
            int duration = player.getDuration();
            while (DJ_MixerActivity.trackPlayers[0] == player && currentTime < duration) {
                try {
                    Thread.sleep(1000L);
                    if (DJ_MixerActivity.trackPlayers[0] != null) {
                        // After onBackPressed releases the player and empties the slot, the loop
                        // condition sees null and the thread ends. A call on a released player
                        // throws, and the catch below absorbs that.
                        currentTime = DJ_MixerActivity.trackPlayers[0].getCurrentPosition();
                        DJ_MixerActivity.this.cutSeek1.setProgress(currentTime);
                    }
                } catch (Exception e_ex15) {
                }
            }
        }
    }

    public class ProgressTwoRunnable implements Runnable {
        @Override
        public void run() {
            MediaPlayer player = DJ_MixerActivity.trackPlayers[1];
            int currentTime = player.getCurrentPosition();
            int duration = player.getDuration();
            while (DJ_MixerActivity.trackPlayers[1] == player && currentTime < duration) {
                try {
                    Thread.sleep(1000L);
                    if (DJ_MixerActivity.trackPlayers[1] != null) {
                        currentTime = DJ_MixerActivity.trackPlayers[1].getCurrentPosition();
                        // Deck 1's position goes to cutSeek2. Its range was set to this player's
                        // duration just before the thread was started.
                        DJ_MixerActivity.this.cutSeek2.setProgress(currentTime);
                    }
                } catch (Exception e_ex12) {
                }
            }
        }
    }


    public ImageView album1;
    public ImageView album2;
    public TextView breakpointTimeR8;
    public TextView breakpointTimeR7;
    public TextView breakpointTimeR6;
    public TextView breakpointTimeR5;
    public TextView breakpointTimeR4;
    public TextView breakpointTimeR3;
    public TextView breakpointTimeR2;
    public TextView breakpointTimeR1;
    public TextView breakpointTimeL8;
    public TextView breakpointTimeL7;
    public TextView breakpointTimeL6;
    public TextView breakpointTimeL5;
    public TextView breakpointTimeL4;
    public TextView breakpointTimeL3;
    public TextView breakpointTimeL2;
    public TextView breakpointTimeL1;
    /**
     * Starts as sixteen nulls for the same reason as breakpointLayouts. onCreate assigns indices
     * 0-15 explicitly in the order L1-L8, R1-R8, which matches breakpointLayoutIds and
     * closeLoopIds.
     */
    public TextView[] breakpointTimes = {
            breakpointTimeL1, breakpointTimeL2, breakpointTimeL3, breakpointTimeL4,
            breakpointTimeL5, breakpointTimeL6, breakpointTimeL7, breakpointTimeL8,
            breakpointTimeR1, breakpointTimeR2, breakpointTimeR3, breakpointTimeR4,
            breakpointTimeR5, breakpointTimeR6, breakpointTimeR7, breakpointTimeR8
    };
    public ImageView closeSlipImage1;
    public ImageView closeSlipImage2;
    public LinearLayout discLayout1;
    public LinearLayout discLayout2;
    public ImageView discImage1;
    public ImageView discImage2;
    public final int[] discIds = {
            R.id.iv_disc1,
            R.id.iv_disc2
    };
    /**
     * Filled at the end of onCreate from discIds.
     */
    public ImageView[] discViews = new ImageView[2];
    /**
     * Crossfader with range 0-100, starting at 50. Its value divided by 100 is deck 1's weight,
     * and 1 minus that is deck 0's weight.
     */
    public SeekBar bothMusicSeek;
    /**
     * Deck 0 position bar in milliseconds. Its maximum is the track duration, a progress thread
     * moves it, and a user drag seeks the player.
     */
    public SeekBar cutSeek1;
    public SeekBar cutSeek2;
    /**
     * Speed slider for deck 0; a progress of p gives speed (p + 50) / 100.
     */
    public DJ_MixerVerticalSeekBar speedSlider1;
    public DJ_MixerVerticalSeekBar speedSlider2;
    /**
     * Range 0 to maxVolume, starting at 85% of it.
     */
    public DJ_MixerVerticalSeekBar deck1VolumeSlider;
    public DJ_MixerVerticalSeekBar deck2VolumeSlider;

    public ImageView backButton;
    public ImageView equalizerImage1;
    public LinearLayout equalizerLayout1;
    public LinearLayout equalizerLayout2;
    public ImageView groovePadImage;
    public ImageView handleImage1;
    public ImageView handleImage2;
    public ImageView loadImage1;
    public ImageView loadImage2;
    /**
     * Pad views, filled in onCreate. Index i matches loopIds[i], padPlayers[i] and
     * sampleResIds[i].
     */
    public ImageView[] loopImages = new ImageView[12];
    public final int[] loopIds = {
            R.id.iv_loop1,
            R.id.iv_loop2,
            R.id.iv_loop3,
            R.id.iv_loop4,
            R.id.iv_loop5,
            R.id.iv_loop6,
            R.id.iv_loop7,
            R.id.iv_loop8,
            R.id.iv_loop9,
            R.id.iv_loop10,
            R.id.iv_loop11,
            R.id.iv_loop12
    };
    /**
     * Upper bound of the right-band loop in onProgressChanged; while it is 0 that loop does
     * nothing.
     */
    public int micBandCount;
    public DJ_TextViewPlus musicName1;
    public DJ_TextViewPlus musicName2;
    public ImageView playImage1;
    public ImageView playImage2;
    public LinearLayout recordLayout;
    public LinearLayout startRecordLayout;
    public LinearLayout stopRecordLayout;
    public ImageView stopImage1;
    public ImageView stopImage2;
    public ImageView syncButton;
    public ImageView titleImage;
    public VuMeterView vuMeter1;
    public VuMeterView vuMeter2;

    /**
     * Five left band seek bar ids. onActivityResult indexes this array with the equalizer's band
     * count, so that count must not exceed five.
     */
    public final int[] leftBandIds = {
            R.id.sb_left_band1,
            R.id.sb_left_band2,
            R.id.sb_left_band3,
            R.id.sb_left_band4,
            R.id.sb_left_band5
    };

    /**
     * Rebuilt on each deck 0 load, with one entry per equalizer band.
     */
    public SeekBar[] leftEqBands;
    /**
     * Equalizer band count after the last deck 0 load; 0 until then, which keeps onProgressChanged
     * from touching a null equalizer.
     */
    public int bandCount;
    public final int[] rightEqBandIds = {
            R.id.sb_right_band1,
            R.id.sb_right_band2,
            R.id.sb_right_band3,
            R.id.sb_right_band4,
            R.id.sb_right_band5
    };

    /**
     * Handles any result that carries data, whatever the request or result code, and loads the
     * chosen file into slot currentTrack. It labels the deck, releases the old player, prepares a
     * new looping one and keeps the play state the old one had. It then sizes the deck's seek bar
     * and starts a progress thread. Deck 0 also gets a new equalizer bound to the new audio
     * session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data intent, for example when the picker closes without a choice, the deck keeps
        // its current player.
        if (data != null) {
            this.selectedPath = data.getStringExtra("music_path");
            try {
                if (currentTrack != 0) {
                    if (this.selectedPath != null) {
                        // This keeps the file name after the
                        // last slash. Example: "/sdcard/Music/a.mp3" becomes "a.mp3". A path with
                        // no slash is kept whole.
                        this.musicName2.setText(this.selectedPath.substring(this.selectedPath.lastIndexOf('/') + 1, this.selectedPath.length()) + "");
                    }
                } else if (this.selectedPath != null) {
                    this.musicName1.setText(this.selectedPath.substring(this.selectedPath.lastIndexOf('/') + 1, this.selectedPath.length()) + "");
                }
            } catch (Exception e) {
                // A missing track name label is not fatal.
            }
            // The play state is read before the old player is released, so a deck that was playing
            // continues with the new file and a paused deck stays paused.
            boolean isPlaying = trackPlayers[currentTrack].isPlaying();
            MediaPlayer oldPlayer = trackPlayers[currentTrack];
            if (oldPlayer != null) {
                try {
                    if (oldPlayer.isPlaying()) {
                        // Looping is turned off before stop() on a playing player, so nothing
                        // restarts it from the start between the two calls.
                        oldPlayer.setLooping(false);
                    }
                    oldPlayer.stop();
                    oldPlayer.release();
                } catch (Exception e_ex1) {
                    e_ex1.printStackTrace();
                }
            }
            // The new player goes into the static slot before it is prepared. Errors from
            // setDataSource and prepare are printed, and the method carries on with this same
            // player object.
            trackPlayers[currentTrack] = new MediaPlayer();
            try {
                trackPlayers[currentTrack].setDataSource(this.selectedPath);
            } catch (IllegalArgumentException e_iae2) {
                e_iae2.printStackTrace();
            } catch (IOException e_ioe3) {
                e_ioe3.printStackTrace();
            }
            // STREAM_MUSIC is the stream the hardware volume keys
            // control here.
            trackPlayers[currentTrack].setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                trackPlayers[currentTrack].prepare();
            } catch (IllegalStateException e_ise6) {
                e_ise6.printStackTrace();
            } catch (IOException e_ioe7) {
                e_ioe7.printStackTrace();
            }
            // Every loaded file loops, like the built-in beats, so a deck plays until paused or
            // stopped.
            trackPlayers[currentTrack].setLooping(true);
            if (isPlaying) {
                trackPlayers[currentTrack].start();
                // Deck 0 restarts the left handle swing and deck 1 the right one, matching what
                // togglePlay does on play.
                if (currentTrack == 0) {
                    this.vuMeter1.g(true);
                    spinHandleLeft(this.handleImage1);
                } else {
                    this.vuMeter2.g(true);
                    spinHandleRight(this.handleImage2);
                }
            }
            if (currentTrack == 0) {
                // The deck's seek bar range becomes the track length in ms, and a new progress
                // thread starts on every load; the previous one ends once it sees the new player.
                this.cutSeek1.setMax(trackPlayers[currentTrack].getDuration());
                new Thread(this.progressOneTask).start();
                // The equalizer must follow the new player because its audio session changes with
                // each new MediaPlayer.
                this.audioSessionId = trackPlayers[0].getAudioSessionId();
                if (this.audioSessionId != -1) {
                    if (this.equalizer != null) {
                        // The old equalizer is released first so only the one bound to the current
                        // session stays alive.
                        this.equalizer.release();
                    }
                    this.equalizer = new Equalizer(0, this.audioSessionId);
                    short bandCount2 = this.equalizer.getNumberOfBands();
                    this.bandCount = bandCount2;
                    // With five bands, leftEqBands gets length 5 and uses leftBandIds[0] to [4]. A
                    // band level of -1500 millibels shows as progress 0, and 0 millibels as 1500.
                    this.leftEqBands = new SeekBar[bandCount2];
                    for (int i = 0; i < this.bandCount; i++) {
                        this.leftEqBands[i] = (SeekBar) findViewById(this.leftBandIds[i]);
                        // Band levels are shown offset by 1500 so the seek bar starts at zero.
                        this.leftEqBands[i].setProgress(equalizer.getBandLevel((short) i) + 1500);
                        this.leftEqBands[i].setOnSeekBarChangeListener(this);
                    }
                    this.equalizer.getBandLevelRange();
                    // Enabling comes after every band bar has been set, so the bars already show
                    // the levels the equalizer starts with.
                    this.equalizer.setEnabled(true);
                    return;
                }
                return;
            }
            // Deck 1 reaches here. It gets a seek bar range and a progress thread but no
            // equalizer.
            this.cutSeek2.setMax(trackPlayers[currentTrack].getDuration());
            new Thread(this.progressTwoTask).start();
        }
    }

    /**
     * Leaving the screen pauses and releases both decks and clears their static slots, stops any
     * running VU meters, and stops and releases the recorder if one is recording.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, so the screen is already finishing while the cleanup
        // below runs.
        super.onBackPressed();
        AdHelper.adCounter++;
        if (trackPlayers[0] != null) {
            trackPlayers[0].pause();
            trackPlayers[0].release();
            // Emptying the slot also ends that deck's progress thread, whose loop requires the
            // slot to still hold its player.
            trackPlayers[0] = null;
        }
        if (trackPlayers[1] != null) {
            trackPlayers[1].pause();
            trackPlayers[1].release();
            trackPlayers[1] = null;
        }
        if (this.vuMeter1 != null) {
            this.vuMeter1.e();
        }
        if (this.vuMeter2 != null) {
            this.vuMeter2.e();
        }
        if (this.isRecording && this.mediaRecorder != null) {
            this.mediaRecorder.stop();
            this.mediaRecorder.release();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first goes through the cue point logic; the switch below then handles the
        // slip, back and close controls.
        breakpointTouch(view);
        int id = view.getId();
        switch (id) {
            case R.id.ly_slip_continue1:
                // The first tap turns the slip loop on and anchors it at the deck's current
                // position. The next tap turns it off and restores the border.
                if (this.slipActive1) {
                    this.slipActive1 = false;
                    this.slipContinueLayout1.setBackgroundResource(R.drawable.disk1_border);
                } else {
                    this.slipStart1 = trackPlayers[0].getCurrentPosition();
                    this.slipActive1 = true;
                }
                // A loop task is queued on both taps. After a turn-off tap its while condition is
                // already false, so it ends at once and the earlier task stops on its next pass.
                AsyncTask.execute(new SlipLoopOneRunnable());
                return;
            case R.id.ly_slip_continue2:
                if (this.slipActive2) {
                    this.slipActive2 = false;
                    this.slipContinueLayout2.setBackgroundResource(R.drawable.disk2_border);
                } else {
                    // The deck 1 anchor is taken from player 1's position in the same way.
                    this.slipStart2 = trackPlayers[1].getCurrentPosition();
                    this.slipActive2 = true;
                }
                AsyncTask.execute(new SlipLoopTwoRunnable());
                return;
            default:
                switch (id) {
                    case R.id.iv_back:
                        onBackPressed();
                        return;
                    case R.id.iv_close_slip1:
                        this.slipImage1.setImageResource(R.drawable.slip_unselect_1);
                        this.closeSlipImage1.setImageResource(R.drawable.nic_close_unselect);
                        this.slipDialog1.setVisibility(View.GONE);
                        return;
                    case R.id.iv_close_slip2:
                        this.slipImage2.setImageResource(R.drawable.slip_unselect_2);
                        this.closeSlipImage2.setImageResource(R.drawable.nic_close_unselect);
                        this.slipDialog2.setVisibility(View.GONE);
                        return;
                    default:
                        switch (id) {
                            case R.id.iv_slip1:
                                this.slipDialog1.setVisibility(View.VISIBLE);
                                this.slipImage1.setImageResource(R.drawable.slip_select_1);
                                this.closeSlipImage1.setImageResource(R.drawable.close_yellow);
                                return;
                            case R.id.iv_slip2:
                                this.slipDialog2.setVisibility(View.VISIBLE);
                                this.slipImage2.setImageResource(R.drawable.slip_select_2);
                                this.closeSlipImage2.setImageResource(R.drawable.close_blue);
                                return;
                            // Steps the deck 0 slip length down one label, but never to index 0.
                            // Example: "1/4" (index 2) becomes "1/8" (index 1); from "1/8" the
                            // target index 0 fails the test, so the label stays.
                            case R.id.iv_sliptime_left1:
                                int indexLeft = this.beatLabelList.indexOf(this.staticSlipTime1.getText().toString()) - 1;
                                if (indexLeft > 0) {
                                    this.staticSlipTime1.setText(this.beatLabelList.get(indexLeft).toString());
                                    return;
                                }
                                return;
                            case R.id.iv_sliptime_left2:
                                int indexLeft2 = this.beatLabelList.indexOf(this.staticSlipTime2.getText().toString()) - 1;
                                if (indexLeft2 > 0) {
                                    this.staticSlipTime2.setText(this.beatLabelList.get(indexLeft2).toString());
                                    return;
                                }
                                return;
                            // Steps the label up one, but never to the last index, 8. Example: "4"
                            // (6) becomes "8" (7); from "8" the target 8 is not below 8, so it
                            // stays. Text not found in the list gives indexOf -1, which moves to
                            // index 0, "1/16".
                            case R.id.iv_sliptime_right1:
                                int indexRight = this.beatLabelList.indexOf(this.staticSlipTime1.getText().toString()) + 1;
                                if (indexRight < this.beatLabelList.size() - 1) {
                                    this.staticSlipTime1.setText(this.beatLabelList.get(indexRight).toString());
                                    return;
                                }
                                return;
                            case R.id.iv_sliptime_right2:
                                int indexRight2 = this.beatLabelList.indexOf(this.staticSlipTime2.getText().toString()) + 1;
                                if (indexRight2 < this.beatLabelList.size() - 1) {
                                    this.staticSlipTime2.setText(this.beatLabelList.get(indexRight2).toString());
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                }
        }
    }


    /**
     * Slip pad panels; a slip image click shows one, and the close button or a panel switch hides
     * it.
     */
    public LinearLayout slipDialog1;
    public LinearLayout slipDialog2;

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mixer runs full screen
        // and the screen stays on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mixer);
        // The list mirrors beatLabels in order, so indexOf turns a slip time label back into its
        // position for the arrow buttons and the slip loops.
        this.beatLabelList.addAll(Arrays.asList(this.beatLabels));
        this.vuMeter1 = (VuMeterView) findViewById(R.id.vumeter1);
        this.vuMeter2 = (VuMeterView) findViewById(R.id.vumeter2);
        this.vuMeter1.e();
        this.vuMeter2.e();
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.album1 = (ImageView) findViewById(R.id.iv_music_album1);
        this.musicName1 = (DJ_TextViewPlus) findViewById(R.id.tv_music_name1);
        this.cutSeek1 = (SeekBar) findViewById(R.id.sb_cut_disc1);
        this.recordLayout = (LinearLayout) findViewById(R.id.ly_record);
        this.startRecordLayout = (LinearLayout) findViewById(R.id.ly_start_recording);
        this.stopRecordLayout = (LinearLayout) findViewById(R.id.ly_stop_recording);
        this.album2 = (ImageView) findViewById(R.id.iv_music_album2);
        this.musicName2 = (DJ_TextViewPlus) findViewById(R.id.tv_music_name2);
        this.cutSeek2 = (SeekBar) findViewById(R.id.sb_cut_disc2);
        this.syncButton = (ImageView) findViewById(R.id.iv_sync);
        this.speedLayout1 = (LinearLayout) findViewById(R.id.ly_speed_disc1);
        this.speedSlider1 = (DJ_MixerVerticalSeekBar) findViewById(R.id.sb_speed_disc1);
        this.discLayout1 = (LinearLayout) findViewById(R.id.ly_disc1);
        this.discImage1 = (ImageView) findViewById(R.id.iv_disc1);
        this.handleImage1 = (ImageView) findViewById(R.id.iv_handle1);
        this.groovePadImage = (ImageView) findViewById(R.id.iv_groove_pad);
        this.discLayout2 = (LinearLayout) findViewById(R.id.ly_disc2);
        this.discImage2 = (ImageView) findViewById(R.id.iv_disc2);
        this.handleImage2 = (ImageView) findViewById(R.id.iv_handle2);
        this.speedLayout2 = (LinearLayout) findViewById(R.id.ly_speed_disc2);
        this.speedSlider2 = (DJ_MixerVerticalSeekBar) findViewById(R.id.sb_speed_disc2);
        this.equalizerLayout = (RelativeLayout) findViewById(R.id.rl_equalizer);
        this.deck1VolumeSlider = (DJ_MixerVerticalSeekBar) findViewById(R.id.sb_volume_disc1);
        this.deck2VolumeSlider = (DJ_MixerVerticalSeekBar) findViewById(R.id.sb_volume_disc2);
        this.extraSoundLayout = (RelativeLayout) findViewById(R.id.rl_extra_sound);
        this.titleImage = (ImageView) findViewById(R.id.tv_title);
        this.loopLayout = (RelativeLayout) findViewById(R.id.rl_loop);
        this.slipDialog1 = (LinearLayout) findViewById(R.id.ly_slip_dialog1);
        this.slipDialog2 = (LinearLayout) findViewById(R.id.ly_slip_dialog2);
        // Indices 0-7 are left cue texts and 8-15 right ones, matching breakpointLayoutIds.
        this.breakpointTimes[0] = (TextView) findViewById(R.id.tv_breakpoint_timeL1);
        this.breakpointTimes[1] = (TextView) findViewById(R.id.tv_breakpoint_timeL2);
        this.breakpointTimes[2] = (TextView) findViewById(R.id.tv_breakpoint_timeL3);
        this.breakpointTimes[3] = (TextView) findViewById(R.id.tv_breakpoint_timeL4);
        this.breakpointTimes[4] = (TextView) findViewById(R.id.tv_breakpoint_timeL5);
        this.breakpointTimes[5] = (TextView) findViewById(R.id.tv_breakpoint_timeL6);
        this.breakpointTimes[6] = (TextView) findViewById(R.id.tv_breakpoint_timeL7);
        this.breakpointTimes[7] = (TextView) findViewById(R.id.tv_breakpoint_timeL8);
        this.breakpointTimes[8] = (TextView) findViewById(R.id.tv_breakpoint_timeR1);
        this.breakpointTimes[9] = (TextView) findViewById(R.id.tv_breakpoint_timeR2);
        this.breakpointTimes[10] = (TextView) findViewById(R.id.tv_breakpoint_timeR3);
        this.breakpointTimes[11] = (TextView) findViewById(R.id.tv_breakpoint_timeR4);
        this.breakpointTimes[12] = (TextView) findViewById(R.id.tv_breakpoint_timeR5);
        this.breakpointTimes[13] = (TextView) findViewById(R.id.tv_breakpoint_timeR6);
        this.breakpointTimes[14] = (TextView) findViewById(R.id.tv_breakpoint_timeR7);
        this.breakpointTimes[15] = (TextView) findViewById(R.id.tv_breakpoint_timeR8);
        // Slip pads need touch and not click listeners, because handleSlipTouch reacts to both
        // press and release.
        for (int i = 0; i < this.slipLabelIds.length; i++) {
            this.slipLabels[i] = (TextView) findViewById(this.slipLabelIds[i]);
            this.slipLabels[i].setOnTouchListener(this);
        }
        for (int breakpointLayoutIndex = 0; breakpointLayoutIndex < this.breakpointLayouts.length; breakpointLayoutIndex++) {
            this.breakpointLayouts[breakpointLayoutIndex] = (RelativeLayout) findViewById(this.breakpointLayoutIds[breakpointLayoutIndex]);
            this.breakpointLayouts[breakpointLayoutIndex].setOnClickListener(this);
        }
        // Each breakpointMarks entry is the close view of the same cue. breakpointTouch shows it
        // once a cue is set, and clicking it clears the cue through closeLoopIds.
        for (int breakpointMarkIndex = 0; breakpointMarkIndex < this.breakpointMarks.length; breakpointMarkIndex++) {
            this.breakpointMarks[breakpointMarkIndex] = (ImageView) findViewById(this.closeLoopIds[breakpointMarkIndex]);
            this.breakpointMarks[breakpointMarkIndex].setOnClickListener(this);
        }
        this.slipImage1 = (ImageView) findViewById(R.id.iv_slip1);
        this.closeSlipImage1 = (ImageView) findViewById(R.id.iv_close_slip1);
        this.slipImage2 = (ImageView) findViewById(R.id.iv_slip2);
        this.closeSlipImage2 = (ImageView) findViewById(R.id.iv_close_slip2);
        this.slipTimeLeft1 = (ImageView) findViewById(R.id.iv_sliptime_left1);
        this.slipContinueLayout1 = (LinearLayout) findViewById(R.id.ly_slip_continue1);
        this.staticSlipTime1 = (TextView) findViewById(R.id.tv_static_sliptime1);
        this.slipTimeRight1 = (ImageView) findViewById(R.id.iv_sliptime_right1);
        this.slipTimeLeft2 = (ImageView) findViewById(R.id.iv_sliptime_left2);
        this.slipContinueLayout2 = (LinearLayout) findViewById(R.id.ly_slip_continue2);
        this.staticSlipTime2 = (TextView) findViewById(R.id.tv_static_sliptime2);
        this.slipTimeRight2 = (ImageView) findViewById(R.id.iv_sliptime_right2);
        this.equalizerLayout1 = (LinearLayout) findViewById(R.id.ly_equalizer1);
        this.equalizerImage1 = (ImageView) findViewById(R.id.iv_equalizer1);
        this.equalizerLayout2 = (LinearLayout) findViewById(R.id.ly_equalizer2);
        this.stopImage1 = (ImageView) findViewById(R.id.iv_stop_music1);
        this.playImage1 = (ImageView) findViewById(R.id.iv_play_music1);
        this.loadImage1 = (ImageView) findViewById(R.id.iv_load_music1);
        this.stopImage2 = (ImageView) findViewById(R.id.iv_stop_music2);
        this.playImage2 = (ImageView) findViewById(R.id.iv_play_music2);
        this.loadImage2 = (ImageView) findViewById(R.id.iv_load_music2);
        this.bothMusicSeek = (SeekBar) findViewById(R.id.sb_control_both_music);
        // Hardware volume keys on this screen adjust the music stream, the same stream the players
        // and pools use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The static slots can still hold players from an earlier instance in the same process;
        // releasing them first keeps that instance's players from staying alive.
        releasePlayers();
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Three pools, each allowed one stream at a time, are loaded with one sound each.
        // onLoadComplete is empty, so nothing waits for these loads.
        this.scratchPool1 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.scratchPool1.setOnLoadCompleteListener(this);
        this.scratchPool2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.scratchPool2.setOnLoadCompleteListener(this);
        this.fxPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.fxPool.setOnLoadCompleteListener(this);
        this.fxPool.load(this, R.raw.fx1, 1);
        this.scratchPool1.load(this, R.raw.scratch3, 1);
        this.scratchPool2.load(this, R.raw.scratch4, 1);
        this.discSpinAnim1 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        this.discSpinAnim2 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        getResources().getStringArray(R.array.fx_array);
        getResources().getStringArray(R.array.music_array);
        // Read before the volume sliders are configured, because they use it as their maximum.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Arrays.fill(pausedPads, false);
        for (int deckSlot = 0; deckSlot < trackPlayers.length; deckSlot++) {
            // Each deck starts with a built-in beat that loops. Each deck's seek bar range becomes
            // the beat's length in ms, and its progress is set to that length.
            trackPlayers[deckSlot] = MediaPlayer.create(this, this.beatResIds[deckSlot]);
            trackPlayers[deckSlot].setAudioStreamType(AudioManager.STREAM_MUSIC);
            trackPlayers[deckSlot].setLooping(true);
            if (deckSlot == 0) {
                Log.e("onTouch: ", "ccc  " + trackPlayers[0].getCurrentPosition());
                this.cutSeek1.setMax(trackPlayers[0].getDuration());
                this.cutSeek1.setProgress(trackPlayers[0].getDuration());
            } else {
                this.cutSeek2.setMax(trackPlayers[1].getDuration());
                this.cutSeek2.setProgress(trackPlayers[1].getDuration());
            }
        }
        // Pads are created without looping, so a started pad plays its sample once to the end.
        for (int padIndex = 0; padIndex < padPlayers.length; padIndex++) {
            padPlayers[padIndex] = MediaPlayer.create(this, this.sampleResIds[padIndex]);
            padPlayers[padIndex].setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        this.musicName1.setSelected(true);
        this.musicName2.setSelected(true);
        this.startRecordLayout.setOnTouchListener(this);
        this.stopRecordLayout.setOnTouchListener(this);
        this.syncButton.setOnTouchListener(this);
        this.discImage1.setOnTouchListener(this);
        this.discImage2.setOnTouchListener(this);
        this.equalizerLayout1.setOnTouchListener(this);
        this.equalizerLayout2.setOnTouchListener(this);
        this.loadImage1.setOnTouchListener(this);
        this.loadImage2.setOnTouchListener(this);
        this.playImage1.setOnTouchListener(this);
        this.playImage2.setOnTouchListener(this);
        this.stopImage1.setOnTouchListener(this);
        this.stopImage2.setOnTouchListener(this);
        this.groovePadImage.setOnTouchListener(this);
        this.equalizerImage1.setOnTouchListener(this);
        this.backButton.setOnClickListener(this);
        this.slipContinueLayout1.setOnClickListener(this);
        this.slipTimeLeft1.setOnClickListener(this);
        this.slipTimeRight1.setOnClickListener(this);
        this.slipContinueLayout2.setOnClickListener(this);
        this.slipTimeLeft2.setOnClickListener(this);
        this.slipTimeRight2.setOnClickListener(this);
        this.slipImage1.setOnClickListener(this);
        this.closeSlipImage1.setOnClickListener(this);
        this.slipImage2.setOnClickListener(this);
        this.closeSlipImage2.setOnClickListener(this);
        for (int loopIndex = 0; loopIndex < this.loopImages.length; loopIndex++) {
            this.loopImages[loopIndex] = (ImageView) findViewById(this.loopIds[loopIndex]);
            this.loopImages[loopIndex].setOnTouchListener(this);
        }
        // The sliders start at 85% of the range. Example: maxVolume 15 gives (int) 12.75 = 12.
        // Listeners are attached only afterwards, so these initial values call no callback and the
        // players keep their default gain until a slider moves.
        this.deck1VolumeSlider.setMax(this.maxVolume);
        this.deck2VolumeSlider.setMax(this.maxVolume);
        this.bothMusicSeek.setMax(100);
        this.bothMusicSeek.setProgress(50);
        this.deck1VolumeSlider.setProgress((int) (((float) this.maxVolume) * 0.85f));
        this.deck2VolumeSlider.setProgress((int) (((float) this.maxVolume) * 0.85f));
        this.cutSeek1.setOnSeekBarChangeListener(this);
        this.cutSeek2.setOnSeekBarChangeListener(this);
        this.speedSlider1.setOnSeekBarChangeListener(this);
        this.speedSlider2.setOnSeekBarChangeListener(this);
        this.bothMusicSeek.setOnSeekBarChangeListener(this);
        this.deck1VolumeSlider.setOnSeekBarChangeListener(this);
        this.deck2VolumeSlider.setOnSeekBarChangeListener(this);
        // No deck starts out marked for resuming in onResume.
        Arrays.fill(pausedTracks, false);
        for (int discIndex = 0; discIndex < this.discViews.length; discIndex++) {
            this.discViews[discIndex] = (ImageView) findViewById(this.discIds[discIndex]);
        }
    }

    @Override
    public void onDestroy() {
        // Players are released before the pools and the equalizer. The receiver is unregistered
        // last, inside a try, because unregistering a receiver that is not registered throws.
        releasePlayers();
        if (this.equalizer != null) {
            this.equalizer.release();
        }
        this.scratchPool1.release();
        this.scratchPool2.release();
        this.fxPool.release();
        super.onDestroy();
        if (this.selectReceiver != null) {
            try {
                unregisterReceiver(this.selectReceiver);
            } catch (Exception e_ex) {
                e_ex.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    }

    /**
     * Every seek bar reports here and is told apart by id. After the switch, the equalizer loops
     * also run for every change, but only a band bar's id can match inside them.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_control_both_music:
                // Crossfader: both deck gains are rebuilt from the current volume sliders.
                // Example: both sliders at 12 of 15 (0.8) and progress 25 give deck 0 (1 - 0.25) *
                // 0.8 = 0.6 and deck 1 0.25 * 0.8 = 0.2.
                float deckOneVolume = ((float) this.deck1VolumeSlider.getProgress()) / ((float) this.maxVolume);
                float deckTwoVolume = ((float) this.deck2VolumeSlider.getProgress()) / ((float) this.maxVolume);
                float crossfadeFraction = ((float) progress) / 100.0f;
                for (int deckIndex = 0; deckIndex < trackPlayers.length; deckIndex++) {
                    if (trackPlayers[deckIndex].isPlaying()) {
                        if (deckIndex == 0) {
                            float mixedVolume = (1.0f - crossfadeFraction) * deckOneVolume;
                            trackPlayers[deckIndex].setVolume(mixedVolume, mixedVolume);
                        } else if (deckIndex == 1) {
                            float mixedVolume2 = deckTwoVolume * crossfadeFraction;
                            trackPlayers[deckIndex].setVolume(mixedVolume2, mixedVolume2);
                        }
                        // A deck that was playing is started again after its gain changes; a deck
                        // that was not playing stays paused.
                        trackPlayers[deckIndex].start();
                    } else if (deckIndex == 0) {
                        float mixedVolume3 = (1.0f - crossfadeFraction) * deckOneVolume;
                        trackPlayers[deckIndex].setVolume(mixedVolume3, mixedVolume3);
                    } else if (deckIndex == 1) {
                        float mixedVolume4 = deckTwoVolume * crossfadeFraction;
                        trackPlayers[deckIndex].setVolume(mixedVolume4, mixedVolume4);
                    }
                }
                break;
            case R.id.sb_cut_disc1:
                // Only a user drag seeks. The progress thread also calls setProgress, and without
                // this check each of its updates would seek the player.
                if (fromUser) {
                    trackPlayers[0].seekTo(progress);
                    break;
                }
                break;
            case R.id.sb_cut_disc2:
                if (fromUser) {
                    trackPlayers[1].seekTo(progress);
                    break;
                }
                break;
            case R.id.sb_speed_disc1:
                // Slider progress p maps to speed (p + 50) * 0.01: p 0 gives 0.5 and p 50 gives
                // 1.0. The value is stored so a released disc can restore it.
                this.speed1 = (((float) (progress + 50)) * 0.01f);
                setSpeed1(this.speed1);
                break;
            case R.id.sb_speed_disc2:
                this.speed2 = (((float) (progress + 50)) * 0.01f);
                setSpeed2(this.speed2);
                break;
            case R.id.sb_volume_disc1:
                setDeckVolume(progress, 0);
                break;
            case R.id.sb_volume_disc2:
                setDeckVolume(progress, 1);
                break;
        }
        for (int leftBandIndex = 0; leftBandIndex < this.bandCount; leftBandIndex++) {
            if (seekBar.getId() == this.leftBandIds[leftBandIndex]) {
                Log.d("myLogs", "i=" + leftBandIndex);
                // Progress is turned back into millibels by removing the 1500 offset that
                // onActivityResult added. Example: progress 2000 sets +500 millibels on that band.
                this.equalizer.setBandLevel((short) leftBandIndex, (short) (progress - 1500));
                return;
            }
        }
        for (int rightBandIndex = 0; rightBandIndex < this.micBandCount; rightBandIndex++) {
            if (seekBar.getId() == this.rightEqBandIds[rightBandIndex]) {
                Log.d("myLogs", "i=" + rightBandIndex);
                // A right band bar sets the equalizer band with the same index as itself.
                this.equalizer.setBandLevel((short) rightBandIndex, (short) (progress - 1500));
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 21 and 22 are the storage requests for decks 0 and 1, and 23 is the microphone
        // request. A denied permission ends the method with no change.
        switch (requestCode) {
            case 21:
                if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    // The shared action is set before the broadcast because SelectMusicReceiver
                    // reads it, not the intent, to choose the deck.
                    ActionHolder.action = "SelectMusicActivity1";
                    sendBroadcast(new Intent(getPackageName() + ".SelectMusicActivity1"));
                    hasPermission1 = true;
                    return;
                }
                return;
            case 22:
                if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    ActionHolder.action = "SelectMusicActivity2";
                    sendBroadcast(new Intent(getPackageName() + ".SelectMusicActivity2"));
                    hasPermission2 = true;
                    return;
                }
                return;
            case 23:
                // Recording starts only with the microphone granted and either deck 0 existing and
                // playing or slot 1 empty.
                if (checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED && ((trackPlayers[0] != null && trackPlayers[0].isPlaying()) || trackPlayers[1] == null)) {
                    try {
                        String folderName = App.downloadPath;
                        File directory = new File("" + folderName);
                        if (!directory.exists()) {
                            // mkdir creates only the last folder of the path, so its parent must
                            // already exist.
                            directory.mkdir();
                        }
                        String fullfilename = directory.getPath();
                        String timeStamp = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss").format(new Date());
                        String fileNameWithDate = timeStamp.replaceAll("-", "_");
                        // The name is "DJMix_ ", with its trailing space, then the time stamp with
                        // dashes and spaces turned into underscores, then ".mp3". hh is the
                        // 12-hour hour field.
                        File file = new File(fullfilename, "DJMix_ " + fileNameWithDate.replaceAll(" ", "_") + ".mp3");
                        this.mediaRecorder = new MediaRecorder();
                        this.mediaRecorder.reset();
                        // The output format and encoder are the platform
                        // defaults, so the ".mp3" extension does not set the container. Setters
                        // must follow this order: source, output file, format, encoder, then
                        // prepare and start.
                        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        this.mediaRecorder.setOutputFile(file.getAbsolutePath());
                        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                        // The recorder is asked for 128 kbps, two channels and 44.1 kHz from the
                        // microphone, so it captures what the mic picks up, not the players'
                        // output.
                        this.mediaRecorder.setAudioEncodingBitRate(128000);
                        this.mediaRecorder.setAudioChannels(2);
                        this.mediaRecorder.setAudioSamplingRate(44100);
                        this.mediaRecorder.prepare();
                        this.mediaRecorder.start();
                        // isRecording stays false if any step above throws; the recorder is then
                        // released and the user is told.
                        this.isRecording = true;
                        Toast.makeText(this, "Starting Recording...", Toast.LENGTH_LONG).show();
                        this.recordLayout.setVisibility(View.GONE);
                        this.stopRecordLayout.setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e_ex) {
                        e_ex.printStackTrace();
                        if (this.mediaRecorder != null) {
                            this.mediaRecorder.release();
                        }
                        Toast.makeText(this, "Recording failed.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered for all three actions, and onDestroy unregisters it
        // once.
        registerReceiver(this.selectReceiver, new IntentFilter(getPackageName() + "." + "MyRecordActivity2"));
        registerReceiver(this.selectReceiver, new IntentFilter(getPackageName() + "." + "SelectMusicActivity1"));
        registerReceiver(this.selectReceiver, new IntentFilter(getPackageName() + "." + "SelectMusicActivity2"));
        // Decks and pads whose paused flags are set are started again, and each flag is cleared so
        // a later resume does not restart them twice.
        for (int i = 0; i < trackPlayers.length; i++) {
            if (pausedTracks[i]) {
                trackPlayers[i].start();
                pausedTracks[i] = false;
            }
        }
        for (int padIndex = 0; padIndex < padPlayers.length; padIndex++) {
            if (pausedPads[padIndex]) {
                padPlayers[padIndex].start();
                pausedPads[padIndex] = false;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Slip handling runs first for every touch and every action. The rest reacts to presses,
        // except the disc logic below, which also needs move and release events.
        handleSlipTouch(view, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press on a playing pad stops it and rewinds it to 0. A press on an idle pad starts
            // it from its current position, which is the start after a rewind or a full play.
            for (int i = 0; i < 12; i++) {
                if (view.getId() == this.loopIds[i]) {
                    if (padPlayers[i].isPlaying()) {
                        if (padPlayers[i].isPlaying()) {
                            padPlayers[i].pause();
                            padPlayers[i].seekTo(0);
                        }
                    } else if (!padPlayers[i].isPlaying()) {
                        padPlayers[i].start();
                    }
                }
            }
            switch (view.getId()) {
                case R.id.iv_equalizer1:
                    Log.e("DJ_MixerActivity", "onTouch: selectA");
                    // The equalizer, groove pad and sync
                    // (loop) panels replace the disc and speed area, so opening one hides the
                    // others, and closing it brings the discs back.
                    if (this.equalizerLayout.getVisibility() == View.VISIBLE) {
                        this.titleImage.setVisibility(View.VISIBLE);
                        this.equalizerImage1.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        this.speedLayout1.setVisibility(View.VISIBLE);
                        this.speedLayout2.setVisibility(View.VISIBLE);
                        this.discLayout1.setVisibility(View.VISIBLE);
                        this.discLayout2.setVisibility(View.VISIBLE);
                        this.equalizerLayout.setVisibility(View.GONE);
                        // Closing restores the disc and speed area and returns here. Opening falls
                        // through to the shared lines below, which also hide the loop and slip
                        // panels.
                        break;
                    } else {
                        this.groovePadImage.setImageResource(R.drawable.nic_extra_sound);
                        this.syncButton.setImageResource(R.drawable.nic_refresh);
                        this.speedLayout1.setVisibility(View.GONE);
                        this.speedLayout2.setVisibility(View.GONE);
                        this.discLayout1.setVisibility(View.GONE);
                        this.discLayout2.setVisibility(View.GONE);
                        this.extraSoundLayout.setVisibility(View.GONE);
                        this.titleImage.setVisibility(View.GONE);
                    }
                    this.loopLayout.setVisibility(View.GONE);
                    this.slipDialog1.setVisibility(View.GONE);
                    this.slipDialog2.setVisibility(View.GONE);
                    this.equalizerLayout.setVisibility(View.VISIBLE);
                    break;
                // The groove pad panel toggles with the same show and hide pattern, and also
                // resets the other panels' icons.
                case R.id.iv_groove_pad:
                    if (this.extraSoundLayout.getVisibility() == View.VISIBLE) {
                        this.groovePadImage.setImageResource(R.drawable.nic_extra_sound);
                        this.speedLayout1.setVisibility(View.VISIBLE);
                        this.speedLayout2.setVisibility(View.VISIBLE);
                        this.discLayout1.setVisibility(View.VISIBLE);
                        this.discLayout2.setVisibility(View.VISIBLE);
                        this.extraSoundLayout.setVisibility(View.GONE);
                        this.titleImage.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        this.groovePadImage.setImageResource(R.drawable.nic_extra_sound_select);
                        this.syncButton.setImageResource(R.drawable.nic_refresh);
                        this.equalizerImage1.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        this.speedLayout1.setVisibility(View.GONE);
                        this.speedLayout2.setVisibility(View.GONE);
                        this.discLayout1.setVisibility(View.GONE);
                        this.discLayout2.setVisibility(View.GONE);
                        this.equalizerLayout.setVisibility(View.GONE);
                        this.loopLayout.setVisibility(View.GONE);
                        this.slipDialog1.setVisibility(View.GONE);
                        this.slipDialog2.setVisibility(View.GONE);
                        this.extraSoundLayout.setVisibility(View.VISIBLE);
                        this.titleImage.setVisibility(View.GONE);
                        break;
                    }
                case R.id.iv_load_music1:
                    // A load tap only asks for permission. The picker opens from
                    // onRequestPermissionsResult once both storage permissions are granted.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 21);
                    break;
                case R.id.iv_load_music2:
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 22);
                    break;
                case R.id.iv_play_music1:
                    // Until deck 0's permission flag is set, a play tap runs the load chain
                    // instead, so the first play tap on that deck leads to picking a file.
                    if (!hasPermission1) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 21);
                        break;
                    }
                    togglePlay(R.id.iv_play_music1, 0);
                    break;
                case R.id.iv_play_music2:
                    if (!hasPermission2) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 22);
                        break;
                    }
                    togglePlay(R.id.iv_play_music2, 1);
                    break;
                case R.id.iv_stop_music1:
                    // The play button's id is passed so stopDeck can reset that button's icon.
                    stopDeck(R.id.iv_play_music1, 0);
                    break;
                case R.id.iv_stop_music2:
                    stopDeck(R.id.iv_play_music2, 1);
                    break;
                // The sync button shows or hides the loop panel in the same way as the other panel
                // toggles.
                case R.id.iv_sync:
                    if (this.loopLayout.getVisibility() == View.VISIBLE) {
                        this.titleImage.setVisibility(View.VISIBLE);
                        this.syncButton.setImageResource(R.drawable.nic_refresh);
                        this.speedLayout1.setVisibility(View.VISIBLE);
                        this.speedLayout2.setVisibility(View.VISIBLE);
                        this.discLayout1.setVisibility(View.VISIBLE);
                        this.discLayout2.setVisibility(View.VISIBLE);
                        this.loopLayout.setVisibility(View.GONE);
                        this.slipDialog1.setVisibility(View.GONE);
                        this.slipDialog2.setVisibility(View.GONE);
                        break;
                    } else {
                        this.syncButton.setImageResource(R.drawable.nic_refresh_on);
                        this.groovePadImage.setImageResource(R.drawable.nic_extra_sound);
                        this.equalizerImage1.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        this.speedLayout1.setVisibility(View.GONE);
                        this.speedLayout2.setVisibility(View.GONE);
                        this.discLayout1.setVisibility(View.GONE);
                        this.discLayout2.setVisibility(View.GONE);
                        this.equalizerLayout.setVisibility(View.GONE);
                        this.extraSoundLayout.setVisibility(View.GONE);
                        this.titleImage.setVisibility(View.GONE);
                        this.loopLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                case R.id.ly_equalizer2:
                    Log.e("DJ_MixerActivity", "onTouch: selectB");
                    if (this.equalizerLayout.getVisibility() == View.VISIBLE) {
                        this.equalizerImage1.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                        this.speedLayout1.setVisibility(View.VISIBLE);
                        this.speedLayout2.setVisibility(View.VISIBLE);
                        this.discLayout1.setVisibility(View.VISIBLE);
                        this.discLayout2.setVisibility(View.VISIBLE);
                        this.equalizerLayout.setVisibility(View.GONE);
                        break;
                    } else {
                        this.groovePadImage.setImageResource(R.drawable.nic_extra_sound);
                        this.syncButton.setImageResource(R.drawable.nic_refresh);
                        this.speedLayout1.setVisibility(View.GONE);
                        this.speedLayout2.setVisibility(View.GONE);
                        this.discLayout1.setVisibility(View.GONE);
                        this.discLayout2.setVisibility(View.GONE);
                        this.extraSoundLayout.setVisibility(View.GONE);
                        this.titleImage.setVisibility(View.VISIBLE);
                    }
                    this.loopLayout.setVisibility(View.GONE);
                    this.slipDialog1.setVisibility(View.GONE);
                    this.slipDialog2.setVisibility(View.GONE);
                    this.equalizerLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.ly_start_recording:
                    // Recording starts in the permission result handler for code 23, not here.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 23);
                    break;
                case R.id.ly_stop_recording:
                    this.isRecording = false;
                    this.mediaRecorder.stop();
                    this.mediaRecorder.release();
                    Toast.makeText(this, "Recording Saved.", Toast.LENGTH_LONG).show();
                    this.recordLayout.setVisibility(View.VISIBLE);
                    this.stopRecordLayout.setVisibility(View.GONE);
                    break;
            }
        }
        // Set on each move event to true when the finger's angle grew since the last event.
        boolean mPrevdisc;
        // The touch angle is atan2(dx, centreY - y) in degrees: 0 at the top, 90 at the right, -90
        // at the left and plus or minus 180 at the bottom, growing clockwise because screen y
        // grows downward. Example: a 400x400 disc touched at (300, 200) gives dx 100, dy 0, so 90
        // degrees.
        if (view.getId() == R.id.iv_disc1) {
            float centerX = (float) (this.discImage1.getWidth() / 2);
            float centerY = (float) (this.discImage1.getHeight() / 2);
            float disc1TouchX = event.getX();
            float disc1TouchY = event.getY();
            switch (event.getAction()) {
                // Press: the deck runs at speed 5.75 while held and the spin animation stops, so
                // the disc follows the finger. Any exception from setSpeed1 is caught here.
                case 0:
                    try {
                        setSpeed1(5.75f);
                    } catch (Exception e_ex5) {
                        e_ex5.printStackTrace();
                    }
                    this.discImage1.clearAnimation();
                    this.currentAngle = Math.toDegrees(Math.atan2((double) (disc1TouchX - centerX), (double) (centerY - disc1TouchY)));
                    break;
                // Release: the angles reset, the spin resumes, the slider speed comes back, and
                // the seek bar jumps to where the drag left the player.
                case 1:
                    this.currentAngle = 0.0d;
                    this.previousAngle = 0.0d;
                    this.discImage1.startAnimation(this.discSpinAnim1);
                    try {
                        setSpeed1(this.speed1);
                    } catch (IllegalStateException e_ise7) {
                        e_ise7.printStackTrace();
                    }
                    this.cutSeek1.setProgress(trackPlayers[0].getCurrentPosition());
                    break;
                // Move: each event rotates the disc from the previous angle to the new one.
                // Crossing the bottom, for example from 179 to -179, counts as counter-clockwise
                // for that single step.
                case 2:
                    this.previousAngle = this.currentAngle;
                    this.currentAngle = Math.toDegrees(Math.atan2((double) (disc1TouchX - centerX), (double) (centerY - disc1TouchY)));
                    this.activeDisc = 0;
                    double pr1 = this.previousAngle;
                    double cu1 = this.currentAngle;
                    if (pr1 < cu1) {
                        mPrevdisc = true;
                    } else {
                        mPrevdisc = false;
                    }
                    rotateDisc(this.previousAngle, this.currentAngle, 0, false, mPrevdisc);
                    Log.e("DJ_MixerActivity", "onTouch: mPrevAngle" + this.previousAngle);
                    Log.e("DJ_MixerActivity", "onTouch: mCurrAngle" + this.currentAngle);
                    break;
            }
            // Disc touches return here so the deck 1 check below is skipped.
            return true;
        }
        if (view.getId() == R.id.iv_disc2) {
            float centerX2 = (float) (this.discImage2.getWidth() / 2);
            float centerY2 = (float) (this.discImage2.getHeight() / 2);
            float disc2TouchX = event.getX();
            float disc2TouchY = event.getY();
            switch (event.getAction()) {
                case 0:
                    try {
                        setSpeed2(5.75f);
                    } catch (Exception e_ex3) {
                        e_ex3.printStackTrace();
                    }
                    this.discImage2.clearAnimation();
                    this.currentAngle = Math.toDegrees(Math.atan2((double) (disc2TouchX - centerX2), (double) (centerY2 - disc2TouchY)));
                    break;
                case 1:
                    this.currentAngle = 0.0d;
                    this.previousAngle = 0.0d;
                    this.discImage2.startAnimation(this.discSpinAnim2);
                    try {
                        setSpeed2(this.speed2);
                    } catch (IllegalStateException e_ise6) {
                        e_ise6.printStackTrace();
                    }
                    this.cutSeek2.setProgress(trackPlayers[1].getCurrentPosition());
                    break;
                case 2:
                    this.previousAngle = this.currentAngle;
                    this.currentAngle = Math.toDegrees(Math.atan2((double) (disc2TouchX - centerX2), (double) (centerY2 - disc2TouchY)));
                    // Both discs share currentAngle, previousAngle and spinCounter, so dragging
                    // disc 2 continues from values left by disc 1.
                    this.activeDisc = 1;
                    double pr22 = this.previousAngle;
                    double cu3 = this.currentAngle;
                    if (pr22 < cu3) {
                        mPrevdisc = true;
                    } else {
                        mPrevdisc = false;
                    }
                    rotateDisc(this.previousAngle, this.currentAngle, 0, true, mPrevdisc);
                    Log.e("DJ_MixerActivity", "onTouch: mPrevAngle" + this.previousAngle);
                    Log.e("DJ_MixerActivity", "onTouch: mCurrAngle" + this.currentAngle);
                    break;
            }
        }
        return true;
    }

    /**
     * Toggles a deck between play and pause, and keeps its play button icon, handle swing and disc
     * spin matching the new state. buttonId is the play button, looked up again on each call.
     */
    public final void togglePlay(int buttonId, int deckIndex) {
        ImageView playButton = (ImageView) findViewById(buttonId);
        ImageView discImage;
        Animation discSpin;
        if (trackPlayers[deckIndex].isPlaying()) {
            trackPlayers[deckIndex].pause();
            if (deckIndex == 0) {
                this.vuMeter1.e();
                clearHandleAnimation(this.handleImage1);
                playButton.setImageResource(R.drawable.ic_play_music1);
                // Cancelling ends the disc's continuous spin on pause.
                this.discSpinAnim1.cancel();
            } else if (deckIndex == 1) {
                this.vuMeter2.e();
                clearHandleAnimation(this.handleImage2);
                playButton.setImageResource(R.drawable.ic_play_music2);
                this.discSpinAnim2.cancel();
            }
        } else {
            trackPlayers[deckIndex].start();
            if (deckIndex == 0) {
                this.vuMeter1.g(true);
                spinHandleLeft(this.handleImage1);
                playButton.setImageResource(R.drawable.ic_pause_music1);
                discImage = this.discImage1;
                discSpin = this.discSpinAnim1;
            } else if (deckIndex != 1) {
                return;
            } else {
                this.vuMeter2.g(true);
                spinHandleRight(this.handleImage2);
                playButton.setImageResource(R.drawable.ic_pause_music2);
                discImage = this.discImage2;
                discSpin = this.discSpinAnim2;
            }
            // The spin starts only when the deck starts, using the deck's own animation object.
            discImage.startAnimation(discSpin);
        }
    }

    /**
     * Mirror of spinHandleLeft for the right handle, swinging to +10 degrees; it overwrites the
     * shared handleAnimation field.
     */
    public final void spinHandleRight(ImageView imageView) {
        this.handleAnimation = new RotateAnimation(0.0f, 10.0f,
                Animation.RELATIVE_TO_SELF, 0.55f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        this.handleAnimation.setInterpolator(new LinearInterpolator());
        this.handleAnimation.setDuration(2000);
        this.handleAnimation.setFillEnabled(true);
        this.handleAnimation.setFillAfter(true);
        imageView.startAnimation(this.handleAnimation);
    }

    /**
     * Deck 1 version of setSpeed1 with the same API 23 check, the same return value and the same
     * re-pause of a deck that was not playing.
     */
    public final boolean setSpeed2(float f) {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean wasPlaying = trackPlayers[1].isPlaying();
            PlaybackParams playbackParams = trackPlayers[1].getPlaybackParams();
            playbackParams.setSpeed(f);
            trackPlayers[1].setPlaybackParams(playbackParams);
            if (!wasPlaying) {
                trackPlayers[1].pause();
            }
            return true;
        }
        return false;
    }

    /**
     * Works only on a playing deck: it pauses and rewinds to 0, so the next play starts from the
     * beginning. A paused deck keeps its position. buttonId is the play button, whose icon goes
     * back to play.
     */
    public final void stopDeck(int buttonId, int deckIndex) {
        ImageView stopButton = (ImageView) findViewById(buttonId);
        Animation discSpin;
        if (trackPlayers[deckIndex].isPlaying()) {
            trackPlayers[deckIndex].pause();
            trackPlayers[deckIndex].seekTo(0);
            if (deckIndex == 0) {
                this.vuMeter1.h(false);
                clearHandleAnimation(this.handleImage1);
                stopButton.setImageResource(R.drawable.ic_play_music1);
                discSpin = this.discSpinAnim1;
            } else if (deckIndex == 1) {
                this.vuMeter2.h(false);
                clearHandleAnimation(this.handleImage2);
                stopButton.setImageResource(R.drawable.ic_play_music2);
                discSpin = this.discSpinAnim2;
            } else {
                return;
            }
            discSpin.cancel();
        }
    }

    /**
     * Dropping the animation also removes the fill-after rotation it held, so the handle stops
     * being drawn swung.
     */
    public void clearHandleAnimation(ImageView imageView) {
        imageView.setAnimation((Animation) null);
    }

    /**
     * Releases and empties each non-null deck and pad slot. If release throws, that slot keeps its
     * object, because the assignment to null comes after the call. onCreate and onDestroy both
     * call it.
     */
    public final void releasePlayers() {
        int i = 0;
        while (i < trackPlayers.length) {
            if (trackPlayers[i] != null) {
                try {
                    trackPlayers[i].release();
                    trackPlayers[i] = null;
                } catch (Exception e_ex3) {
                    e_ex3.printStackTrace();
                }
            }
            i++;
        }
        int padIndex = 0;
        while (padIndex < padPlayers.length) {
            if (padPlayers[padIndex] != null) {
                try {
                    padPlayers[padIndex].release();
                    padPlayers[padIndex] = null;
                } catch (Exception e_ex8) {
                    e_ex8.printStackTrace();
                }
            }
            padIndex++;
        }
    }

    public class SlipLoopOneRunnable implements Runnable {
        @Override
        public void run() {
            // Polls on the AsyncTask executor for as long as slipActive1 is true. The loop length
            // comes from the label shown now, so changing the label changes a running loop.
            while (DJ_MixerActivity.this.slipActive1) {
                int labelIndex = DJ_MixerActivity.this.beatLabelList.indexOf(DJ_MixerActivity.this.staticSlipTime1.getText().toString());
                int stepIndex = (labelIndex - 1);
                // Label index k uses slipSteps[k - 1]. Once the position reaches slipStart1 +
                // step, it seeks to slipStart1 - step. Example: "1/4" (index 2) gives step 125;
                // with the start at 10000 ms, reaching 10125 jumps back to 9875, a 250 ms loop.
                if (DJ_MixerActivity.this.slipStart1 + DJ_MixerActivity.this.slipSteps[stepIndex] <= DJ_MixerActivity.trackPlayers[0].getCurrentPosition()) {
                    DJ_MixerActivity.trackPlayers[0].seekTo(DJ_MixerActivity.this.slipStart1 - DJ_MixerActivity.this.slipSteps[stepIndex]);
                }
            }
        }
    }

    public class SlipLoopTwoRunnable implements Runnable {
        @Override
        public void run() {
            while (DJ_MixerActivity.this.slipActive2) {
                int labelIndex = DJ_MixerActivity.this.beatLabelList.indexOf(DJ_MixerActivity.this.staticSlipTime2.getText().toString());
                int stepIndex = (labelIndex - 1);
                // Deck 1 uses the same rule with slipStart2 and the second label.
                if (DJ_MixerActivity.this.slipStart2 + DJ_MixerActivity.this.slipSteps[stepIndex] <= DJ_MixerActivity.trackPlayers[1].getCurrentPosition()) {
                    DJ_MixerActivity.trackPlayers[1].seekTo(DJ_MixerActivity.this.slipStart2 - DJ_MixerActivity.this.slipSteps[stepIndex]);
                }
            }
        }
    }

    public SoundPool fxPool;
    public RotateAnimation handleAnimation;

    /**
     * Built-in beats that each deck loads in onCreate, one per slot in slot order.
     */
    public int[] beatResIds = {
            R.raw.record1_beat,
            R.raw.record2_beat
    };

    /**
     * Sample for each pad, in pad order.
     */
    public final int[] sampleResIds = {
            R.raw.bust_dat_groove,
            R.raw.let_go,
            R.raw.oh_yeah,
            R.raw.wassup_all,
            R.raw.crowd,
            R.raw.ah_yeah,
            R.raw.vocal_wub,
            R.raw.dirty_wub,
            R.raw.drop,
            R.raw.dub_siren,
            R.raw.filth_wobble,
            R.raw.wobble
    };

    /**
     * Last speed chosen on the slider, default 1.0; a disc release restores it after the 5.75
     * scratch speed.
     */
    public float speed1 = 1.0f;
    public float speed2 = 1.0f;
    public SoundPool scratchPool1;
    public SoundPool scratchPool2;
    /**
     * Finger angles in degrees for the disc being dragged, shared by both discs and reset to 0 on
     * release.
     */
    public double currentAngle = 0.0;
    public double previousAngle = 0.0;

    /**
     * Cue layout ids in the order L1-L8, R1-R8; breakpointTouch depends on left entries taking
     * indices 0-7.
     */
    public int[] breakpointLayoutIds = {
            R.id.rl_breakpoint_L1,
            R.id.rl_breakpoint_L2,
            R.id.rl_breakpoint_L3,
            R.id.rl_breakpoint_L4,
            R.id.rl_breakpoint_L5,
            R.id.rl_breakpoint_L6,
            R.id.rl_breakpoint_L7,
            R.id.rl_breakpoint_L8,
            R.id.rl_breakpoint_R1,
            R.id.rl_breakpoint_R2,
            R.id.rl_breakpoint_R3,
            R.id.rl_breakpoint_R4,
            R.id.rl_breakpoint_R5,
            R.id.rl_breakpoint_R6,
            R.id.rl_breakpoint_R7,
            R.id.rl_breakpoint_R8,
    };

    /**
     * Close button ids in the same order as breakpointLayoutIds, so index i clears cue i.
     */
    public int[] closeLoopIds = {
            R.id.iv_closeloop_L1,
            R.id.iv_closeloop_L2,
            R.id.iv_closeloop_L3,
            R.id.iv_closeloop_L4,
            R.id.iv_closeloop_L5,
            R.id.iv_closeloop_L6,
            R.id.iv_closeloop_L7,
            R.id.iv_closeloop_L8,
            R.id.iv_closeloop_R1,
            R.id.iv_closeloop_R2,
            R.id.iv_closeloop_R3,
            R.id.iv_closeloop_R4,
            R.id.iv_closeloop_R5,
            R.id.iv_closeloop_R6,
            R.id.iv_closeloop_R7,
            R.id.iv_closeloop_R8,
    };

    public ImageView breakpointMarkL1;
    public ImageView breakpointMarkL2;
    public ImageView breakpointMarkL3;
    public ImageView breakpointMarkL4;
    public ImageView breakpointMarkL5;
    public ImageView breakpointMarkL6;
    public ImageView breakpointMarkL7;
    public ImageView breakpointMarkL8;
    public ImageView breakpointMarkR1;
    public ImageView breakpointMarkR2;
    public ImageView breakpointMarkR3;
    public ImageView breakpointMarkR4;
    public ImageView breakpointMarkR5;
    public ImageView breakpointMarkR6;
    public ImageView breakpointMarkR7;
    public ImageView breakpointMarkR8;

    /**
     * Starts as sixteen nulls; onCreate fills each entry with the view whose id is at the same
     * index of closeLoopIds.
     */
    public ImageView[] breakpointMarks = {
            breakpointMarkL1, breakpointMarkL2, breakpointMarkL3, breakpointMarkL4,
            breakpointMarkL5, breakpointMarkL6, breakpointMarkL7, breakpointMarkL8,
            breakpointMarkR1, breakpointMarkR2, breakpointMarkR3, breakpointMarkR4,
            breakpointMarkR5, breakpointMarkR6, breakpointMarkR7, breakpointMarkR8
    };

    /**
     * Pressed state of the deck 0 slip pads, false on press and true on release. volatile makes a
     * write on the UI thread visible to other threads without locking.
     */
    public volatile Boolean slipPressed1 = false;
    public volatile Boolean slipPressed2 = false;

    public TextView slipLabel1;
    public TextView slipLabel2;
    public TextView slipLabel3;
    public TextView slipLabel4;
    public TextView slipLabel5;
    public TextView slipLabel6;
    public TextView slipLabel7;
    public TextView slipLabel8;
    public TextView slipLabel9;
    public TextView slipLabel10;
    public TextView slipLabel11;
    public TextView slipLabel12;

    /**
     * Starts as twelve nulls; onCreate fills it from slipLabelIds and makes each entry a touch
     * target.
     */
    public TextView[] slipLabels = {
            slipLabel1, slipLabel2, slipLabel3, slipLabel4, slipLabel5, slipLabel6,
            slipLabel7, slipLabel8, slipLabel9, slipLabel10, slipLabel11, slipLabel12
    };

    public LinearLayout slipContinueLayout1;

    public TextView staticSlipTime1;

    public ImageView slipTimeRight1;

    public ImageView slipTimeRight2;

    public LinearLayout slipContinueLayout2;

    public TextView staticSlipTime2;

    /**
     * The first six ids (L) drive deck 0 and the last six (R) drive deck 1, matching the index 5
     * cutoff in handleSlipTouch.
     */
    public int[] slipLabelIds = {
            R.id.tv_slipL1,
            R.id.tv_slipL2,
            R.id.tv_slipL3,
            R.id.tv_slipL4,
            R.id.tv_slipL5,
            R.id.tv_slipL6,
            R.id.tv_slipR1,
            R.id.tv_slipR2,
            R.id.tv_slipR3,
            R.id.tv_slipR4,
            R.id.tv_slipR5,
            R.id.tv_slipR6,
    };

    public LinearLayout speedLayout1;

    public LinearLayout speedLayout2;

    /**
     * Offset for slip pad i in ms, read at the pad's own index. Example: index 3 gives 1000 and
     * index 5 gives 60.
     */
    public int[] slipOffsets = {
            60,
            125,
            250,
            1000,
            500,
            60,
            125,
            250,
            1000,
            500,
            60,
            125
    };

    /**
     * Slip loop lengths shown to the user, in order. Their position in beatLabelList selects the
     * step.
     */
    public String[] beatLabels = {
            "1/16",
            "1/8",
            "1/4",
            "1/2",
            "1",
            "2",
            "4",
            "8",
            "16"
    };

    /**
     * One step per label from index 1: "1/8" is 60, "1/4" 125, "1/2" 250, "1" 500, "2" 1000, "4"
     * 4000, "8" 8000 and "16" 16000 ms.
     */
    public int[] slipSteps = {
            60,
            125,
            250,
            500,
            1000,
            4000,
            8000,
            16000,
    };
    public ArrayList<String> beatLabelList = new ArrayList<>();
    /**
     * While true, the queued deck 0 slip loop keeps running; an onClick tap sets it to false to
     * end the loop.
     */
    public boolean slipActive1 = false;
    public boolean slipActive2 = false;
    public ImageView slipImage1;
    public ImageView slipImage2;
    /**
     * Deck 0 position, in ms, captured when the slip loop is turned on. Loop bounds are this value
     * plus and minus the step.
     */
    public int slipStart1 = 0;
    public int slipStart2 = 0;
    public ImageView slipTimeLeft1;
    public ImageView slipTimeLeft2;

    /**
     * Counts disc rotation steps for both discs; rotateDisc seeks on each fourth counted step and
     * resets it to 0.
     */
    public int spinCounter = 0;
}
