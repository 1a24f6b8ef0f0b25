/*
 * Plays DJ_MixerActivity through touch events under Robolectric. Two decks loop built-in beats
 * through the static trackPlayers array, driven by play, stop, crossfader, volume and speed
 * sliders, disc scratching, seek bars, breakpoint and slip pads, sample pads, panels, recording
 * and song loading through a MediaStore provider and the picker. Two shadows change MediaPlayer's
 * playback params and reported position and the Equalizer's default band level, and each raw
 * resource gets a duration from its file size before the mixer opens. The main looper is moved on
 * in milliseconds with idle and playTo, while loops on their own threads are awaited with
 * waitUntil. After every test the mixer is destroyed and its threads must be gone.
 */
package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import app.mixer.ActionHolder;
import app.mixer.AdHelper;
import app.mixer.MusicItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The mixer played by touch: decks, loading a song, pads, panels and recording. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DJ_MixerActivityTest.DevicePlayer.class, DJ_MixerActivityTest.DeviceEqualizer.class})
public class DJ_MixerActivityTest {

    /**
     * As on a device: playback params are kept (Robolectric's are null), a non-zero speed starts a
     * prepared or paused player, and a seek in progress shows its target.
     */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1, so getPlaybackParams is never null before a speed is set.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            // A speed of 0 leaves the player as it is; any other speed also starts it from
            // prepared, paused or completed.
            if (params.getSpeed() != 0 && EnumSet.of(State.PREPARED, State.PAUSED, State.PLAYBACK_COMPLETED).contains(getState())) {
                start();
            }
        }

        @Implementation
        protected int getCurrentPosition() {
            // Only a pending seek of 0 or more replaces the current position, so a seek in
            // progress already reports its target.
            return getPendingSeek() >= 0 ? getPendingSeek() : super.getCurrentPosition();
        }
    }

    /** Robolectric's Equalizer gives an unset band level in 4 bytes; the platform reads a short. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // The parameter id is read in native byte order from the start of the query;
            // PARAM_BAND_LEVEL gets a zeroed 2-byte buffer and every other parameter falls through
            // to Robolectric.
            return param.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_BAND_LEVEL
                    ? Optional.of(ByteBuffer.allocate(2)) : super.getDefaultParameter(param);
        }
    }

    // Built before each test and destroyed after it.
    ActivityController<DJ_MixerActivity> controller;
    DJ_MixerActivity mixer;

    /** Each raw sound gets its length (WAV, 16-bit mono 8 kHz: 16 bytes a ms). */
    @Before
    public void openMixer() throws Exception {
        // Every field of R.raw is a raw resource id, and each is registered under its
        // android.resource URI so ShadowMediaPlayer can prepare it.
        for (Field raw : R.raw.class.getFields()) {
            try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw.getInt(null))) {
                // Worked example: a 16044-byte file minus its 44-byte header is 16000 bytes, which
                // gives 1000 ms.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + R.class.getPackage().getName() + "/" + raw.getInt(null)),
                        new ShadowMediaPlayer.MediaInfo((int) (fd.getLength() - 44) / 16, 0));
            }
        }
        DJ_MixerActivity.hasPermission1 = DJ_MixerActivity.hasPermission2 = true;
        ActionHolder.action = "";
        AdHelper.interstitialEnabled = false;
        controller = Robolectric.buildActivity(DJ_MixerActivity.class).setup();
        mixer = controller.get();
    }

    @After
    public void closeMixer() throws Exception {
        controller.pause().stop().destroy();
        // Destroying the mixer must end its seek task and inner-class threads; the check polls for
        // up to 3 s because those threads end on their own.
        assertTrue("a mixer thread runs on", waitUntil(() -> !running("app.mixer.PlayerSeekTask") && !running("DJ_MixerActivity$")));
    }

    static boolean running(String runnable) {
        // Searches the stack frames of every live thread for a class name containing the text, so
        // a thread anywhere inside that class counts.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).anyMatch(f -> f.getClassName().contains(runnable));
    }

    static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms and gives up with false after 3000 ms of wall time.
        for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    static MediaPlayer deck(int i) {
        // The decks' players live in a static array on the activity, not on the instance.
        return DJ_MixerActivity.trackPlayers[i];
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void touch(View v, int action, double x, double y) {
        // Down time 0 and meta state 0; x and y are relative to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, (float) x, (float) y, 0));
    }

    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
    }

    static void idle(long ms) {
        // Moves the main looper's clock on by ms, running every task due in that span, animation
        // frames included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Answers the mixer's last permission request as the user would. */
    void answer(boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(mixer).getLastRequestedPermission();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The request code is echoed back, so the mixer's own request is the one answered, and one
        // idle millisecond then runs what it posts.
        mixer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle(1);
    }

    /** Plays on until deck i is at ms (the beats loop); the first idle lets started animations run out. */
    static void playTo(int i, int ms) {
        idle(1);
        // floorMod wraps the distance because the beat loops: at 900 ms of a 1000 ms beat, playing
        // to 300 idles for 400 ms.
        idle(Math.floorMod(ms - deck(i).getCurrentPosition(), deck(i).getDuration()));
    }

    /** The tops of the bars the left VU meter draws now. */
    String meter() {
        // The shadow canvas records each rectangle drawn, and the bar tops in order give a string
        // that two meter states can be compared by.
        Canvas canvas = new Canvas();
        mixer.vuMeter1.draw(canvas);
        StringBuilder tops = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getRectPaintHistoryCount(); i++) {
            tops.append(shadowOf(canvas).getDrawnRect(i).top).append(' ');
        }
        return tops.toString();
    }

    boolean spinning() {
        // Spinning means the disc's animation has a start time other than Long.MIN_VALUE and the
        // arm has an animation set.
        return mixer.discImage1.getAnimation().getStartTime() != Long.MIN_VALUE && mixer.handleImage1.getAnimation() != null;
    }

    static float speed(int i) {
        return deck(i).getPlaybackParams().getSpeed();
    }

    @Test
    public void deckPlaysPausesAndStopsItsBeatWithIconArmDiscAndMeter() {
        // Each deck starts loaded with its own built-in beat.
        assertEquals(R.raw.record1_beat, shadowOf(deck(0)).getSourceResId());
        assertEquals(R.raw.record2_beat, shadowOf(deck(1)).getSourceResId());
        String rest = meter();
        tap(mixer.playImage1);
        assertTrue(deck(0).isPlaying() && deck(0).isLooping());
        assertEquals(R.drawable.ic_pause_music1, icon(mixer.playImage1));
        assertTrue(spinning());
        String level = meter();
        idle(100);
        assertNotEquals("the meter moves while playing", level, meter());
        tap(mixer.playImage1);
        assertFalse(deck(0).isPlaying());
        assertEquals(R.drawable.ic_play_music1, icon(mixer.playImage1));
        assertFalse(spinning());
        level = meter();
        idle(100);
        assertEquals("the meter holds while paused", level, meter());
        tap(mixer.playImage1);
        // Playing on to 700 ms makes the stop below rewind from somewhere other than 0.
        playTo(0, 700);
        tap(mixer.stopImage1);
        assertFalse(deck(0).isPlaying());
        // Stop rewinds to 0 as well as pausing, and the meter goes back to exactly its rest
        // drawing.
        assertEquals(0, deck(0).getCurrentPosition());
        assertEquals(R.drawable.ic_play_music1, icon(mixer.playImage1));
        assertFalse(spinning());
        assertEquals("the meter rests when stopped", rest, meter());
    }

    @Test
    public void crossfaderAndVolumeSlidersSetDeckVolumes() {
        tap(mixer.playImage1);
        // Touching at a fifth of the width puts the crossfader toward the left deck; fade is its
        // progress over 100.
        double x = mixer.bothMusicSeek.getWidth() / 5.0;
        touch(mixer.bothMusicSeek, MotionEvent.ACTION_DOWN, x, 5);
        touch(mixer.bothMusicSeek, MotionEvent.ACTION_UP, x, 5);
        float fade = mixer.bothMusicSeek.getProgress() / 100f;
        assertTrue(fade < 0.3f);
        // Each deck's volume is its crossfader share times its slider level over 15: (1 - fade)
        // for the left deck and fade for the right, both sliders starting at 12.
        assertEquals("sliders start at 12 of 15", (1 - fade) * 12 / 15, shadowOf(deck(0)).getLeftVolume(), 1e-5);
        assertEquals(fade * 12 / 15, shadowOf(deck(1)).getRightVolume(), 1e-5);
        // The touch height picks the slider level: y 55 sets the left deck to 8 and y 0 sets the
        // right deck to 15.
        touch(mixer.deck1VolumeSlider, MotionEvent.ACTION_DOWN, 5, 55);
        touch(mixer.deck2VolumeSlider, MotionEvent.ACTION_DOWN, 5, 0);
        assertEquals((1 - fade) * 8 / 15, shadowOf(deck(0)).getLeftVolume(), 1e-5);
        assertEquals(fade * 15 / 15, shadowOf(deck(1)).getLeftVolume(), 1e-5);
        assertTrue(deck(0).isPlaying());
    }

    @Test
    public void speedSlidersSetSpeedAndADiscDragScratches() {
        // Touching the disc of a stopped deck must not start it.
        touch(mixer.discImage1, MotionEvent.ACTION_DOWN, 50, 0);
        touch(mixer.discImage1, MotionEvent.ACTION_UP, 50, 0);
        assertFalse("touching a stopped deck's disc leaves it stopped", deck(0).isPlaying());
        tap(mixer.playImage1);
        tap(mixer.playImage2);
        int height = mixer.speedSlider2.getHeight();
        // The top of a speed slider gives 2x and the bottom 0.5x; two thirds of the way down gives
        // 1x.
        touch(mixer.speedSlider1, MotionEvent.ACTION_DOWN, 5, 0);
        touch(mixer.speedSlider2, MotionEvent.ACTION_DOWN, 5, height);
        assertEquals(2.0f, speed(0), 1e-5);
        assertEquals(0.5f, speed(1), 1e-5);
        touch(mixer.speedSlider2, MotionEvent.ACTION_MOVE, 5, height * 2 / 3.0);
        assertEquals(1.0f, speed(1), 1e-5);
        playTo(0, 1200);
        touch(mixer.discImage1, MotionEvent.ACTION_DOWN, 50, 0);
        // While the disc is held the speed reads 5.75; lifting it restores the slider's 2x and the
        // spin animation.
        assertEquals(5.75f, speed(0), 1e-5);
        // Turning against the clock seeks back 800 ms every fourth step (each step's animation
        // moves the test clock one 15 ms frame on).
        for (int step = 1; step <= 4; step++) {
            int before = deck(0).getCurrentPosition();
            double angle = Math.toRadians(-10 * step);
            touch(mixer.discImage1, MotionEvent.ACTION_MOVE, 50 + 50 * Math.sin(angle), 50 - 50 * Math.cos(angle));
            // A tolerance of 16 ms allows for the single animation frame each move adds to the
            // clock.
            assertEquals(step < 4 ? before : before - 800, deck(0).getCurrentPosition(), 16);
        }
        touch(mixer.discImage1, MotionEvent.ACTION_UP, 50, 0);
        assertEquals(2.0f, speed(0), 1e-5);
        // Ending the scratch puts the same discSpinAnim1 object back on the disc.
        assertSame(mixer.discSpinAnim1, mixer.discImage1.getAnimation());
    }

    /** Dragging a deck's seek bar to its middle seeks the built-in beat to half its length. */
    @Test
    public void deckSeekBarsSpanTheirBeat() {
        SeekBar[] bars = {mixer.cutSeek1, mixer.cutSeek2};
        for (int i = 0; i < 2; i++) {
            // A touch at half the width must seek to half the beat, within a twentieth of its
            // length either way.
            touch(bars[i], MotionEvent.ACTION_DOWN, bars[i].getWidth() / 2.0, 5);
            touch(bars[i], MotionEvent.ACTION_UP, bars[i].getWidth() / 2.0, 5);
            assertEquals(deck(i).getDuration() / 2.0, deck(i).getCurrentPosition(), deck(i).getDuration() / 20.0);
        }
    }

    /** The song pickers' list: the selected row reports its own position. */
    @Test
    public void selectedSongRowReportsItsOwnPosition() {
        List<Integer> clicks = new ArrayList<>();
        // Two blank items; the listener collects each position it is called with.
        MusicListAdapter adapter = new MusicListAdapter(mixer, Arrays.asList(new MusicItem(), new MusicItem()), clicks::add);
        MusicListAdapter.MusicViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(mixer), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.selectedPosition = 1;
        // The same holder is bound again at position 1, so a click must report the position it is
        // bound to now, not the 0 of its first bind.
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals(Arrays.asList(1), clicks);
    }

    @Test
    public void recordingGoesIntoTheDownloadFolderAndBackLeavesAllStopped() {
        // Recording first asks for RECORD_AUDIO, and a deck is started before the answer comes.
        tap(mixer.startRecordLayout);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(mixer).getLastRequestedPermission().requestedPermissions);
        tap(mixer.playImage1);
        // Granting the permission starts the recorder straight away.
        answer(true);
        ShadowMediaRecorder recorder = shadowOf(mixer.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File out = new File(recorder.getOutputPath());
        assertEquals(new File(App.downloadPath), out.getParentFile());
        assertTrue(out.getParentFile().isDirectory());
        // The name is "DJMix_ " followed by four digits and five underscore-led pairs of digits,
        // ending in .mp3.
        assertTrue(out.getName(), out.getName().matches("DJMix_ \\d{4}(_\\d\\d){5}\\.mp3"));
        assertEquals(View.GONE, mixer.recordLayout.getVisibility());
        assertEquals(View.VISIBLE, mixer.stopRecordLayout.getVisibility());
        tap(mixer.stopRecordLayout);
        // Stopping releases the recorder, shows the saved toast and swaps the record layouts back.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("Recording Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mixer.recordLayout.getVisibility());
        tap(mixer.startRecordLayout);
        answer(true);
        recorder = shadowOf(mixer.mediaRecorder);
        tap(mixer.playImage2);
        // The players are copied first because going back leaves the static array empty.
        MediaPlayer[] decks = DJ_MixerActivity.trackPlayers.clone();
        // Back during a recording with a deck playing must finish the mixer, stop both decks,
        // clear them and release the recorder.
        mixer.backButton.performClick();
        assertTrue(mixer.isFinishing());
        assertFalse(decks[0].isPlaying() || decks[1].isPlaying());
        assertNull(deck(0));
        assertNull(deck(1));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    }

    // The path that gets a 4000 ms duration in the loading test, and that the provider's first row
    // points at.
    static final String SONG = "/sdcard/night_beat.mp3";

    /** MediaStore's audio table: answers a query with the rows of the mime types asked for. */
    public static class AudioTable extends ContentProvider {
        /**
         * Index 7 of each row is the mime type the query filters on.
         */
        static final Object[][] ROWS = {
                {1, "night_beat.mp3", "Night Beat", 4000, "A", "X", null, "audio/mpeg", 1000, SONG, 7},
                {2, "talk.wma", "Talk", 3000, "B", "Y", "2020", "audio/x-ms-wma", 900, "/sdcard/talk.wma", 8},
                {3, "night.ogg", "Night Tone", 2000, "C", "Z", "2021", "audio/ogg", 800, "/sdcard/night.ogg", 9}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The selection args are taken as the mime types asked for, and rows of any other type
            // are dropped; args must not be null here.
            Arrays.stream(ROWS).filter(row -> Arrays.asList(args).contains(row[7])).forEach(cursor::addRow);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void loadAsksForStorageAndThePickedSongPlaysInTheLeftDeckWithItsEqualizer() {
        Robolectric.setupContentProvider(AudioTable.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(4000, 0));
        tap(mixer.loadImage1);
        ShadowActivity.PermissionsRequest refused = shadowOf(mixer).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, refused.requestedPermissions[0]);
        // After a denial nothing else opens: the one recorded start is the permission request's
        // own intent, which has no component.
        answer(false);
        assertNull("only the permission request opened", shadowOf(mixer).getNextStartedActivityForResult().intent.getComponent());
        assertNull(shadowOf(mixer).getNextStartedActivityForResult());
        tap(mixer.loadImage1);
        // A second tap asks again with a new request object.
        assertNotSame("asked again", refused, shadowOf(mixer).getLastRequestedPermission());
        answer(true);
        ShadowActivity.IntentForResult pick = shadowOf(mixer).getNextStartedActivityForResult();
        assertEquals(DJ_SelectMusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        DJ_SelectMusicActivity picker = Robolectric.buildActivity(DJ_SelectMusicActivity.class, pick.intent).setup().get();
        // The ogg row is filtered out by its mime type, leaving the mp3 and the wma.
        assertEquals("the mp3 and the wma", 2, picker.musicList.getAdapter().getItemCount());
        picker.findViewById(R.id.iv_search).performClick();
        // The search ignores case, so "NIGHT" keeps only "Night Beat".
        picker.searchInput.setText("NIGHT");
        idle(1);
        assertEquals(1, picker.musicList.getAdapter().getItemCount());
        picker.musicList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The left deck is already playing when the result arrives and must keep playing the new
        // song.
        tap(mixer.playImage1);
        // The picker's result is handed to the mixer under the original request intent.
        shadowOf(mixer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("night_beat.mp3", mixer.musicName1.getText().toString());
        assertEquals(DataSource.toDataSource(SONG), shadowOf(deck(0)).getDataSource());
        assertTrue("it plays on", deck(0).isPlaying() && deck(0).isLooping());
        // The seek bar's maximum becomes the song's 4000 ms.
        assertEquals(4000, mixer.cutSeek1.getMax());
        assertTrue(mixer.equalizer.getEnabled());
        tap(mixer.equalizerImage1);
        idle(20);
        SeekBar band = mixer.findViewById(R.id.sb_left_band2);
        // A touch at 0.8 of the width gives a progress above 2000, and the band level in millibels
        // is that progress minus 1500.
        touch(band, MotionEvent.ACTION_DOWN, band.getWidth() * 0.8, 5);
        touch(band, MotionEvent.ACTION_UP, band.getWidth() * 0.8, 5);
        assertTrue(band.getProgress() > 2000);
        assertEquals(band.getProgress() - 1500, mixer.equalizer.getBandLevel((short) 1));
    }

    @Test
    public void breakpointStoresThePositionThenSeeksToItUntilCleared() {
        View pad = mixer.findViewById(R.id.rl_breakpoint_L1);
        TextView time = mixer.findViewById(R.id.tv_breakpoint_timeL1);
        View mark = mixer.findViewById(R.id.iv_closeloop_L1);
        // The sync button shows the loop layout that holds the pads.
        tap(mixer.syncButton);
        pad.performClick();
        // While the deck is stopped the pad stores nothing.
        assertEquals("a stopped deck stores nothing", "", time.getText().toString());
        tap(mixer.playImage1);
        playTo(0, 300);
        pad.performClick();
        // On a playing deck the pad stores the position, shown as milliseconds.
        assertEquals("300", time.getText().toString());
        assertEquals(View.VISIBLE, mark.getVisibility());
        playTo(0, 900);
        // Once a point is stored, the pad seeks back to it instead of storing a new one.
        pad.performClick();
        assertEquals(300, deck(0).getCurrentPosition());
        // The mark clears the stored point and hides itself.
        mark.performClick();
        assertEquals("", time.getText().toString());
        assertEquals(View.GONE, mark.getVisibility());
    }

    /** Pad 3 (left deck), pads 11 and 12 (right deck): held, the deck loops by the pad's offset. */
    @Test
    public void slipPadLoopsAroundThePositionWhileHeld() throws Exception {
        tap(mixer.syncButton);
        // Both decks are put in slip mode before their pads are held.
        mixer.slipImage1.performClick();
        mixer.slipImage2.performClick();
        tap(mixer.playImage1);
        tap(mixer.playImage2);
        // Pairs of slipLabels index and loop offset in ms; indexes 0 to 5 belong to the left deck,
        // 6 and up to the right.
        for (int[] padOffset : new int[][]{{2, 250}, {10, 60}, {11, 125}}) {
            TextView pad = mixer.slipLabels[padOffset[0]];
            int d = padOffset[0] < 6 ? 0 : 1;
            int offset = padOffset[1];
            playTo(d, 600);
            touch(pad, MotionEvent.ACTION_DOWN, 1, 1);
            // A held pad shows a background, which is removed on release.
            assertNotNull(pad.getBackground());
            for (int round = 0; round < 2; round++) {
                idle(2 * offset + 50);
                // Each round idles past two offsets and waits for the seek task thread to put the
                // deck back at 600 - offset.
                assertTrue(waitUntil(() -> deck(d).getCurrentPosition() == 600 - offset));
            }
            touch(pad, MotionEvent.ACTION_UP, 1, 1);
            assertNull(pad.getBackground());
            assertTrue("the seek task ends", waitUntil(() -> !running("app.mixer.PlayerSeekTask")));
            idle(2 * offset + 50);
            // Once released, the deck plays on from where it was and passes 600 + offset.
            assertTrue(deck(d).getCurrentPosition() > 600 + offset);
        }
    }

    @Test
    public void slipLoopRepeatsTheLengthSetWithTheArrows() throws Exception {
        tap(mixer.syncButton);
        mixer.slipImage1.performClick();
        for (int i = 0; i < 9; i++) {
            // Nine presses of the left arrow show 1/8; one press right then gives 1/4.
            mixer.slipTimeLeft1.performClick();
        }
        assertEquals("1/8", mixer.staticSlipTime1.getText().toString());
        mixer.slipTimeRight1.performClick();
        tap(mixer.playImage1);
        playTo(0, 600);
        mixer.slipContinueLayout1.performClick();
        idle(200);
        // The loop runs on a SlipLoop thread and is polled until it puts the deck at 600 - 125 =
        // 475.
        assertTrue("1/4 loops 125 ms around the start", waitUntil(() -> deck(0).getCurrentPosition() == 475));
        mixer.slipContinueLayout1.performClick();
        // A second press ends the loop thread, after which 300 ms of play takes the deck past 725.
        assertTrue(waitUntil(() -> !running("DJ_MixerActivity$SlipLoop")));
        idle(300);
        assertTrue(deck(0).getCurrentPosition() > 725);
    }

    @Test
    public void panelsReplaceTheDiscsAndSamplePadsPlayAndStop() {
        tap(mixer.groovePadImage);
        assertEquals(View.VISIBLE, mixer.extraSoundLayout.getVisibility());
        assertEquals(View.GONE, mixer.discLayout1.getVisibility());
        // Each of the 12 sample pads starts its own player on one tap, and the next tap stops it
        // and rewinds it to 0.
        for (int i = 0; i < 12; i++) {
            tap(mixer.loopImages[i]);
            assertTrue(DJ_MixerActivity.padPlayers[i].isPlaying());
            idle(100);
            tap(mixer.loopImages[i]);
            assertFalse(DJ_MixerActivity.padPlayers[i].isPlaying());
            assertEquals(0, DJ_MixerActivity.padPlayers[i].getCurrentPosition());
        }
        // Opening the equalizer panel hides the sample panel, since only one panel shows at a
        // time.
        tap(mixer.equalizerImage1);
        assertEquals(View.GONE, mixer.extraSoundLayout.getVisibility());
        assertEquals(View.VISIBLE, mixer.equalizerLayout.getVisibility());
        tap(mixer.syncButton);
        assertEquals(View.VISIBLE, mixer.loopLayout.getVisibility());
        // A second sync tap hides the loop panel and brings the disc back.
        tap(mixer.syncButton);
        assertEquals(View.GONE, mixer.loopLayout.getVisibility());
        assertEquals(View.VISIBLE, mixer.discLayout1.getVisibility());
    }
}
