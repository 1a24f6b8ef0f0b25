/*
 * Turns typed, dictated or file-loaded text into speech with the platform TextToSpeech engine. It
 * plays the speech back with adjustable rate, pitch and music-stream volume, and can save it as an
 * audio file that is then handed to ShareActivity. Text is cut into chunks no longer than the
 * engine's input limit. In the default mode, play speaks the first chunk, and save passes the
 * first chunk to SaveRingtoneTask, which writes it with synthesizeToFile under App.downloadPath. A
 * single UtteranceProgressListener ends both paths: when an utterance finishes it reads
 * saveRequested to decide whether to only reset the play button or also close the progress dialog
 * and open ShareActivity with outputPath. On each resume a small native ad banner is placed into
 * relative_small_native_banner, taken from the shared AdHelper cache or loaded while adShown is
 * false, with a promo view as fallback.
 */
package com.cynevex.musicplayer.remixsong.CreateRingtone;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.mixer.AdHelper;

import com.cynevex.musicplayer.remixsong.App;
import com.cynevex.musicplayer.remixsong.R;
import com.cynevex.musicplayer.remixsong.ShareActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * onInit and the two spinner callbacks are implemented empty, so engine readiness and item
 * selection trigger nothing in this activity.
 */
public  class  CreateRingToneVoice extends Activity implements TextToSpeech.OnInitListener, AdapterView.OnItemSelectedListener {
    public EditText textInput;
    public ImageView backButton, playButton, saveButton;
    public LinearLayout microphoneButton, fileButton;
    public SeekBar speedSeekBar,pitchSeekBar,volumeSeekBar;
    public TextToSpeech tts;
    /**
     * Set true by SaveRingtoneTask.onPreExecute and cleared by onDone or by the task's failure
     * path; while it is true, the next onDone is treated as the end of a save rather than of
     * playback.
     */
    public boolean saveRequested;
    public String[] greetings = {"None", "Hey", "Hi", "Hello", "Good Morning", "Good Night", "Mister", "Miss", "Doctor", "Dear", "Excuse Me", "Officer", "Detective", "Colonel", "Chief", "What's up"};
    public String[] phrases = {"None", "Your Phone is ringing", "Please Pick up Call", "your Phone is Ringing, Please Answer The Phone", "Please Answer The Phone", "Please Check Your Phone", "Please Talk With Me", "What's up","What Are you Doing"};
    /**
     * Tracks the play button icon: true while music_pause is shown, and cleared by the stop press
     * or by onDone when an utterance ends.
     */
    public boolean isPlaying = false;
    /**
     * The value 11 selects the chunked branch of the play handler; any other value speaks the
     * whole text, but only if it fits within maxSpeechLength.
     */
    public int speechMode = 11;
    /**
     * text holds the field's contents captured at the last play or save press and is the input to
     * splitTextIntoChunks; timestamp is written by SaveRingtoneTask.
     */
    public String text = "", timestamp;
    public AudioManager audioManager;
    public int maxVolume, currentVolume;
    public Dialog progressDialog;
    public String outputPath;
    public String fileName;
    /**
     * One less than TextToSpeech.getMaxSpeechInputLength(), set in onCreate; it is both the chunk
     * size for splitTextIntoChunks and the limit for the non-chunked play branch.
     */
    public int maxSpeechLength;
    public UtteranceProgressListener utteranceListener;

    /**
     * Request code for the Settings screen opened by openAppSettings; onActivityResult has no
     * branch for it, so returning from Settings changes nothing here.
     */
    public final int requestCode = 100;

    /**
     * Rebuilt by splitTextIntoChunks; chunkIndex points to the next chunk to speak and is 1 right
     * after a chunked play press.
     */
    public ArrayList<String> textChunks = new ArrayList<String>();
    public int chunkCount = 0;
    public int chunkIndex = 0;
    public int chunkPosition = 0;
    /**
     * Once true, loadNativeAd only redisplays AdHelper.nativeAd and never builds a new AdLoader.
     * It is set after an ad is shown and on every onPause, so a resumed activity reuses the cached
     * ad.
     */
    public boolean adShown = false;

    @Override
    public void onInit(int status) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any current utterance when the activity leaves the foreground.
        if (tts.isSpeaking()) {
            tts.stop();
        }
        // Marking the ad as shown here means the onResume that follows only reuses the cached ad
        // instead of loading one.
        adShown = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the engine; tts cannot be used after this.
        tts.shutdown();
    }

    @Override
    public void onBackPressed() {
        if (tts.isSpeaking()) {
            tts.stop();
        }
        // AdHelper.adCounter is a shared counter, raised on each back press from this screen.
        AdHelper.adCounter++;
        super.onBackPressed();
    }

    /**
     * Runs the synthesis request off the main thread. onPreExecute raises saveRequested and shows
     * the dialog before doInBackground starts, and the save completes in utteranceListener.onDone
     * rather than in onPostExecute, because synthesizeToFile only queues the work and returns.
     */
    public class SaveRingtoneTask extends AsyncTask<String, Void, Void> {


        @Override
        public Void doInBackground(String... params) {
            Date now = new Date(System.currentTimeMillis());
            // The trailing "a" and "aa" join into the pattern letters aaa, SimpleDateFormat's
            // am/pm marker, so the formatted value ends with the locale's AM or PM text.
            SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_" +
                    "a" + "aa", Locale.getDefault());
            // timestamp and fileName both receive this same formatted value; the file written
            // below is named from a second, separate timestamp.
            timestamp = setTimestamp(CreateRingToneVoice.this, timestampFormat.format(now));
            fileName = setFileName(CreateRingToneVoice.this, "" + timestampFormat.format(now));
            HashMap<String, String> hash = new HashMap<String, String>();
            Bundle bundle = new Bundle();
            // The text itself is stored under the utterance-id key in both the Bundle and the
            // HashMap; on Q and later the explicit id argument below is the constant
            // KEY_PARAM_UTTERANCE_ID. onDone never reads the id, so either value works.
            bundle.putString("utteranceId", params[0]);
            hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, params[0]);

            try {
                // From Android Q the File-and-Bundle overload of synthesizeToFile is used; older
                // versions use the path-and-HashMap overload. Both branches build the same folder
                // and file name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String file = App.downloadPath;
                    File folder = new File("" + file);
                    if (!folder.exists()) {
                        // mkdir creates only the last directory level, so the parent of
                        // App.downloadPath must already exist.
                        folder.mkdir();
                    }

                    String myfilepath = folder.getPath();

                    // hh is the 12-hour clock with no am/pm marker. After the two replaceAll calls
                    // every dash and the space become underscores, giving the form
                    // yyyy_MM_dd_hh_mm_ss.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
                    // This local shadows the activity's timestamp field, so the field keeps the
                    // value set at the top of doInBackground.
                    String timestamp = s.format(new Date());
                    timestamp = timestamp.replaceAll("-", "_");
                    timestamp = timestamp.replaceAll(" ", "_");

                    // The name is "Ringtone_ " with a space after the underscore, then the
                    // timestamp and ".mp3"; the extension is fixed here and is not chosen by the
                    // engine.
                    File mediaOutputPath = new File(myfilepath, "Ringtone_ " + timestamp + ".mp3");

                    // outputPath is set before synthesis is queued, so onDone, which can arrive on
                    // another thread, finds the path ready to pass to ShareActivity.
                    outputPath = setOutputPath(CreateRingToneVoice.this, String.valueOf(mediaOutputPath)) ;
                    // A result other than SUCCESS means the request was not queued; the
                    // IOException sends control to the catch block, which ends the save.
                    if (tts.synthesizeToFile(
                            params[0], bundle,
                            mediaOutputPath, TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID
                    ) != TextToSpeech.SUCCESS)
                        throw new IOException("Cannot write " + mediaOutputPath);

                } else {

                    File folder = new File(App.downloadPath + "");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }

                    String myfilepath = folder.getPath();

                    @SuppressLint("SimpleDateFormat") SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
                    String timestamp = s.format(new Date());
                    timestamp = timestamp.replaceAll("-", "_");
                    timestamp = timestamp.replaceAll(" ", "_");

                    // Same name pattern as the Q branch, so the two branches produce identical
                    // file names.
                    File mediaOutputPath = new File(myfilepath, "Ringtone_ " + timestamp + ".mp3");
                    // As in the Q branch, outputPath is stored before synthesizeToFile so onDone
                    // can read it.
                    outputPath = setOutputPath(CreateRingToneVoice.this, String.valueOf(mediaOutputPath)) ;
                Log.e("fffff: ", "bbb  "+outputPath );

                    // This overload takes the output as a path string, and the HashMap carries the
                    // utterance id.
                    if (tts.synthesizeToFile(
                            params[0], hash,
                            mediaOutputPath.toString()
                    ) != TextToSpeech.SUCCESS)
                        throw new IOException("Cannot write " + mediaOutputPath);


                }
            } catch (Exception e) {
                // If synthesis fails, onDone never fires for the save, so the save is ended here
                // on the main thread and the user is told.
                e.printStackTrace();
                e.toString();
                runOnUiThread(() -> {
                    saveRequested = setSaveRequested(CreateRingToneVoice.this, false);
                    getProgressDialog(CreateRingToneVoice.this).dismiss();
                    Toast.makeText(CreateRingToneVoice.this, "Ringtone could not be saved", Toast.LENGTH_SHORT).show();
                });
            }


            // The only return value; completion is signalled by onDone or by the catch block, and
            // onPostExecute does nothing.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so saveRequested is already true when
            // the engine's onDone for this file arrives.
            saveRequested = setSaveRequested(CreateRingToneVoice.this, true);
            // The dialog is not cancelable, so it stays up until onDone or the failure path
            // dismisses it.
            getProgressDialog(CreateRingToneVoice.this).show();
        }
    }

    /**
     * Called from the AdLoader's forNativeAd callback with a freshly loaded ad. It stores the ad
     * as AdHelper.nativeAd so later loadNativeAd calls can reuse it, swaps the shimmer for the ad
     * container, fills the banner and puts it into nativeAdLayout. It then calls
     * AdHelper.loadNativeAd and sets adShown, which keeps this activity from starting another
     * load.
     */
    private void showNativeAd(ShimmerFrameLayout uberShimmerContainerStart, LinearLayout uberAdShowBottomStart, NativeAdView adView, RelativeLayout nativeAdLayout, View adSmallBannerStart, NativeAd loadedAd) {
        Log.e("codeLoadNativeSmall: ", "aaaaaaaa");
        AdHelper.nativeAd = loadedAd;
        uberShimmerContainerStart.stopShimmer();
        uberShimmerContainerStart.setVisibility(View.GONE);
        uberAdShowBottomStart.setVisibility(View.VISIBLE);
        Log.e("aaaaa", "forNativeAd:show old  ");
        // AdHelper.nativeAd was just assigned from loadedAd, so this check fails only if loadedAd
        // itself is null.
        if (AdHelper.nativeAd != null) {
            populateNativeAdView(AdHelper.nativeAd, adView);
        }
        // Clearing first keeps nativeAdLayout to a single banner, replacing the one added on an
        // earlier resume.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adSmallBannerStart);

        AdHelper.loadNativeAd(this);

        adShown = true;
    }
    /**
     * Builds the dialog once, from onCreate; the task and onDone reach it through
     * getProgressDialog. setCancelable(false) blocks back-press dismissal, so only code can close
     * it.
     */
    public void createProgressDialog() {
        progressDialog = new Dialog(this, R.style.MyDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.ad_dialog_layout);
        ProgressBar progressBar = progressDialog.findViewById(R.id.progress);
        TextView textView = progressDialog.findViewById(R.id.later);
        textView.setText("please Wait...");
        // SRC_IN keeps the spinner drawable's shape and replaces its colour with green.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Inflates a fresh banner on every call and shows the shimmer until an ad is ready. While
     * adShown is false, it reuses AdHelper.nativeAd if present or else loads a new one. Once
     * adShown is true it only shows the cached ad. When there is no ad and promoLinkUrl is
     * non-empty, the qurekasmall view takes the banner's place.
     */
    public final void loadNativeAd(final RelativeLayout nativeAdLayout) {
        // Inflated without a parent; the banner appears only once one of the branches below adds
        // it to nativeAdLayout.
        View adSmallBanner = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
        ShimmerFrameLayout uberShimmerContainerStartbanner = adSmallBanner.findViewById(R.id.shimmer_view_container_small_banner);
        LinearLayout uberAdShowBottomStartbanner = adSmallBanner.findViewById(R.id.linear_ads_shows_small_banner);
        NativeAdView adViewbanner = adSmallBanner.findViewById(R.id.ad_view_small_banner);
        // The shimmer is the placeholder until a branch below swaps it for the filled ad
        // container.
        uberShimmerContainerStartbanner.setVisibility(View.VISIBLE);
        uberAdShowBottomStartbanner.setVisibility(View.GONE);

        if (!adShown) {
            NativeAd loadedAd = AdHelper.nativeAd;
            // With no cached ad, a loader is built, stored in AdHelper.nativeAdLoader and asked
            // for one ad. The result arrives later through forNativeAd, which calls showNativeAd,
            // or through onAdFailedToLoad.
            if (loadedAd == null) {
                (AdHelper.nativeAdLoader = new AdLoader.Builder(CreateRingToneVoice.this, AdHelper.nativeAdId)
                        .forNativeAd(loadedAdlarge -> {
                            showNativeAd(uberShimmerContainerStartbanner, uberAdShowBottomStartbanner, adViewbanner, nativeAdLayout, adSmallBanner, loadedAdlarge);
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.e("aaaaa", "onAdClicked:old " );
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError error) {
                                Log.e("aaaaa", "onAdFailedToLoad:old " + error.getMessage());

                                // The qurekasmall fallback opens AdHelper.promoLinkUrl through
                                // AdHelper.openUrl when clicked. With an empty URL, nativeAdLayout
                                // stays visible with whatever it already holds, because the
                                // shimmer banner is never added on failure.
                                if (!AdHelper.promoLinkUrl.equals("")) {

                                    findViewById(R.id.qurekasmall).setVisibility(View.VISIBLE);
                                    nativeAdLayout.setVisibility(View.GONE);

                                    findViewById(R.id.qurekasmall).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl, CreateRingToneVoice.this);
                                        }
                                    });
                                    return;
                                } else {
                                    nativeAdLayout.setVisibility(View.VISIBLE);
                                    findViewById(R.id.qurekasmall).setVisibility(View.GONE);
                                    Log.e("aaaaa","qurekabig3 ");
                                }

                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.e("aaaaa", "onAdImpression:old ");
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("aaaaa", "onAdLoaded:old " );
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                Log.e("aaaaa", "onAdOpened:old " );
                            }
                        }).build())
                        .loadAd(new AdRequest.Builder().build());
            } else if (loadedAd != null) {
                // The cached ad is shown at once without a load. Afterwards AdHelper.loadNativeAd
                // is called and adShown is set, the same steps as showNativeAd.
                Log.e("aaaaa", "forNativeAd:show ");
                uberShimmerContainerStartbanner.stopShimmer();
                uberShimmerContainerStartbanner.setVisibility(View.GONE);
                uberAdShowBottomStartbanner.setVisibility(View.VISIBLE);
                populateNativeAdView(AdHelper.nativeAd, adViewbanner);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adSmallBanner);

                AdHelper.loadNativeAd(this);

                adShown = true;
            } else {

                if (!AdHelper.promoLinkUrl.equals("")) {

                    findViewById(R.id.qurekasmall).setVisibility(View.VISIBLE);
                    nativeAdLayout.setVisibility(View.GONE);
                    findViewById(R.id.qurekasmall).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl, CreateRingToneVoice.this);
                        }
                    });
                    return;
                } else {
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekasmall).setVisibility(View.GONE);
                    Log.e("aaaaa","qurekabig3 ");
                }

            }
        } else {
            // adShown is true, so the cached ad, if any, is redisplayed in the new banner without
            // calling AdHelper.loadNativeAd or building a loader.
            if (AdHelper.nativeAd != null) {
                Log.e("aaaaa", "adshowoldset:show ");
                uberShimmerContainerStartbanner.stopShimmer();
                uberShimmerContainerStartbanner.setVisibility(View.GONE);
                uberAdShowBottomStartbanner.setVisibility(View.VISIBLE);
                populateNativeAdView(AdHelper.nativeAd, adViewbanner);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adSmallBanner);

            } else {
                // With an empty promoLinkUrl, nativeAdLayout stays visible with its current
                // children and qurekasmall is hidden.
                if (!AdHelper.promoLinkUrl.equals("")) {

                    findViewById(R.id.qurekasmall).setVisibility(View.VISIBLE);
                    nativeAdLayout.setVisibility(View.GONE);
                    findViewById(R.id.qurekasmall).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl, CreateRingToneVoice.this);
                        }
                    });
                    return;
                } else {
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekasmall).setVisibility(View.GONE);
                    Log.e("aaaaa","qurekabig3 ");
                }

            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the banner is rebuilt
        // each time the activity returns to the foreground.
        RelativeLayout nativeAdLayout = findViewById(R.id.relative_small_native_banner);
        loadNativeAd(nativeAdLayout);

    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_ringtone_voice);
        this.textInput = (EditText) findViewById(R.id.txt);

        microphoneButton = findViewById(R.id.microphone);
        backButton =  findViewById(R.id.back);
        playButton =  findViewById(R.id.play);
        saveButton =  findViewById(R.id.save);
        fileButton = findViewById(R.id.file);
        speedSeekBar = findViewById(R.id.sb_speed);
        pitchSeekBar = findViewById(R.id.sb_pitch);

        volumeSeekBar=findViewById(R.id.sb_volume);





        // Initializing the TextToSpeech class
        tts = new TextToSpeech(this, this);
        // Has to run before any save press, so that getProgressDialog never returns null in the
        // task or in onDone.
        createProgressDialog();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setProgress(currentVolume);
        // The volume bar spans 0 to the music stream's maximum and starts at the current level.
        // Its listener is attached further down, so these setProgress calls do not reach
        // setStreamVolume.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        // One below the engine's own limit. The play and save handlers also refuse text over 3000
        // characters, a limit that does not depend on this value.
        maxSpeechLength = TextToSpeech.getMaxSpeechInputLength() - 1;

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateRingToneVoice.this.onBackPressed();
            }
        });
        // One listener serves both playback and saving; it branches on saveRequested alone and
        // ignores the utterance id.
        utteranceListener = new UtteranceProgressListener() {
            @Override
            public void onDone(String utteranceId) {
                // The engine calls back on its own thread; the views are handled on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Re-posting the same call means the body below always runs on the main
                    // thread, where views and the dialog may be touched.
                    runOnUiThread(() -> onDone(utteranceId));
                    return;
                }
                Log.e("onDone: ", "aaaaaaa");
                Log.e("onDone: ", "" + isSaveRequested(CreateRingToneVoice.this));
                // Save finished: clear the flag, reset the play state, close the dialog if it is
                // still open and open ShareActivity with the written file's path in the VideoPath
                // extra and filetype set to audio.
                if (isSaveRequested(CreateRingToneVoice.this)) {
                    saveRequested = setSaveRequested(CreateRingToneVoice.this, false);
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.music_play);
                    if (getProgressDialog(CreateRingToneVoice.this).isShowing())
                        getProgressDialog(CreateRingToneVoice.this).dismiss();
                    Intent intent = new Intent(CreateRingToneVoice.this.getApplicationContext(), ShareActivity.class);
                    intent.putExtra("VideoPath", getOutputPath(CreateRingToneVoice.this));
                    intent.putExtra("filetype", "audio");
                    startActivity(intent);

                } else {
                    // Playback ended: the button returns to the play icon so the next press starts
                    // speaking again.
                    playButton.setImageResource(R.drawable.music_play);
                    isPlaying = false;
                }
            }

            @Override
            public void onError(String utteranceId) {
                Log.e("onDone: ", "cccc");
            }

            @Override
            public void onStart(String utteranceId) {
                Log.e("onDone: ", "bbb");
            }
        };
        this.tts.setOnUtteranceProgressListener(utteranceListener);

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                Log.i("sinwhod", "onProgressChanged = " + progress);
                // Progress is divided by 10, so 10 gives the normal rate 1.0, 5 gives 0.5 and 20
                // gives 2.0.
                getTts(CreateRingToneVoice.this).setSpeechRate(progress / 10.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                Log.i("sinwhod", "onProgressChanged = " + progress);
                // Same scale as the speed bar: progress 10 is pitch 1.0, the normal pitch.
                CreateRingToneVoice.getTts((CreateRingToneVoice)CreateRingToneVoice.this).setPitch(progress / 10.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                Log.i("sinwhod", "onProgressChanged = " + progress);
                // Sets the device's music stream volume directly rather than a per-utterance
                // volume; FLAG_PLAY_SOUND asks the system to play a feedback sound on each change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // On Mircophone Listener
        this.microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Standard speech recognizer intent with the free-form model in the device's
                // default language; its result comes back in onActivityResult under request code
                // 1.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
                intent.putExtra("android.speech.extra.PROMPT", "Speak to text");
                try {
                    // If no installed app can handle the recognizer intent, the exception becomes
                    // a toast instead of a crash.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Toast.makeText(CreateRingToneVoice.this, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        });


        this.fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Accepts any text MIME type through the system chooser; request code 200 is read
                // back in onActivityResult.
                Intent intent = new Intent();
                intent.setType("text/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(intent, "Select Text"),(int) 200);
            }
        });


        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text longer than 3000 characters is refused with a toast; the save handler
                // applies the same limit.
                if (textInput.getText().toString().length() > 3000) {
                    Toast.makeText(CreateRingToneVoice.this, "Your Text is Too Large", Toast.LENGTH_SHORT).show();
                    return;
                }

                // text is refreshed from the field on every press, so chunking uses what is on
                // screen now.
                text = textInput.getText().toString();
                // The button toggles: while playing, a press stops the engine and restores the
                // play icon.
                if (isPlaying) {
                    getTts(CreateRingToneVoice.this).stop();
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.music_play);
                } else {
                    // Only spaces are stripped for the empty check, so a field holding only spaces
                    // counts as empty, while one holding a tab or a newline does not.
                    if (TextUtils.isEmpty(text.replaceAll(" ", ""))) {
                        Log.i("sinwhod", "isEmpty");
                        Toast.makeText(getApplicationContext(), CreateRingToneVoice.this.getString(R.string.empty), Toast.LENGTH_SHORT).show();
                    } else if (speechMode == 11) {
                        // Splits text, speaks textChunks[0] and advances chunkIndex to 1;
                        // QUEUE_FLUSH drops anything still queued in the engine.
                        splitTextIntoChunks();
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sinwho!alswp");
                        getTts(CreateRingToneVoice.this).speak(textChunks.get(chunkIndex++), TextToSpeech.QUEUE_FLUSH, params);
                        playButton.setImageResource(R.drawable.music_pause);
                        isPlaying = true;
                    } else if (text.length() <= maxSpeechLength) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sinwho!alswp");
                        getTts(CreateRingToneVoice.this).speak(text, TextToSpeech.QUEUE_FLUSH, params);
                        isPlaying = true;
                        playButton.setImageResource(R.drawable.music_pause);
                        Log.i("sinwhod", "text length = " + text);
                    } else {
                        Log.i("sinwhod", "maxLen = " + maxSpeechLength);
                        Toast.makeText(getApplicationContext(), CreateRingToneVoice.this.getString(R.string.to_much_text_speech), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any speech in progress is stopped before the save begins.
                if (getTts(CreateRingToneVoice.this).isSpeaking()) {
                    getTts(CreateRingToneVoice.this).stop();
                }
                if (textInput.getText().toString().length() > 3000) {
                    Toast.makeText(CreateRingToneVoice.this, "Your Text is Too Large", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When permission is missing, checkStoragePermission starts the request and
                // returns false, so nothing is saved; a later grant does not resume the save, and
                // the button has to be pressed again.
                if (checkStoragePermission()) {
                    // chunks are otherwise only built when playing, so build them from the current text
                    text = textInput.getText().toString();
                    splitTextIntoChunks();
                    // Empty text yields no chunks, so no task starts and no dialog appears. Only
                    // textChunks.get(0) is synthesized, which is the whole text whenever it fits
                    // in maxSpeechLength.
                    if (!textChunks.isEmpty()) {
                        new CreateRingToneVoice.SaveRingtoneTask().execute(textChunks.get(0), String.valueOf(0));
                    }
                }
            }
        });
    }


    /**
     * Resets the chunk cursor and cuts text into consecutive pieces of maxSpeechLength characters,
     * the last one holding the remainder. With maxSpeechLength 10 and a 25-character text,
     * chunkCount is 3 and the pieces are [0,10), [10,20) and [20,25). Empty text gives 0 chunks.
     * Cuts fall at fixed character offsets, so a word can be split across two chunks.
     */
    public void splitTextIntoChunks() {
        textChunks.clear();
        chunkIndex = 0;
        chunkCount = 0;
        chunkPosition = 0;
        int textLen = text.length();

        // The division is done in double so ceil sees the fraction; 25 / 10 becomes 2.5, which
        // rounds up to 3.
        chunkCount = (int) Math.ceil((double) textLen / maxSpeechLength);


        for (int i = 0; i < chunkCount; i++) {
            // The last chunk ends at textLen rather than at (i + 1) * maxSpeechLength, which could
            // pass the end of the string.
            if (i == (chunkCount - 1)) {
                textChunks.add(text.substring(i * maxSpeechLength, textLen));
            } else {
                textChunks.add(text.substring(i * maxSpeechLength, (i + 1) * maxSpeechLength));
            }
        }
    }

    /**
     * Opens this app's details page in system Settings so the user can grant storage permission by
     * hand.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns false and asks for both permissions only when READ and WRITE are both denied; if
     * either one is granted it returns true without asking. Request code 100 is answered in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        boolean storagePermission = true;
        if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            storagePermission = false;
            ActivityCompat.requestPermissions(this,
                    new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 100);
        }
        return storagePermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the READ result, decides the message; a denial also sends the user
        // to Settings through openAppSettings.
        if (requestCode == 100 && grantResults.length > 0) {
            String message = "Permission Granted";
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                message = "Permission Denied";
                openAppSettings();
            }
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the speech recognizer: the first of the returned candidates replaces
        // the field's text.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                this.textInput.setText((CharSequence) result.get(0));
            }

        }
        // Request code 200 is the text-file picker. A cancelled picker changes nothing, and a file
        // that cannot be read is reported while the field keeps its text.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            String line;
            String text = "";

            // try-with-resources closes the reader, and the content resolver's stream with it,
            // also when reading fails.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(data.getData())))) {
                StringBuilder out = new StringBuilder();

                // readLine drops each line terminator and a newline is appended after every line,
                // so CRLF becomes LF and a non-empty file's text ends in a newline: "a", CRLF, "b"
                // yields "a\nb\n".
                while ((line = reader.readLine()) != null) {
                    out.append(line);
                    out.append("\n");
                }
                text=out.toString();
            } catch (Exception e) {
                Toast.makeText(this, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }


            // The file's text replaces the field here and is checked against the 3000-character
            // limit only when play or save is pressed.
            Log.e("onActivityResult: ", "" + text.length());
                    textInput.setText("" +text );
        }
    }

    /**
     * Static accessors that take the activity as an argument; each one only reads or writes the
     * named field.
     */
    public static Dialog getProgressDialog(CreateRingToneVoice CreateRingToneVoice) {
        return CreateRingToneVoice.progressDialog;
    }

    public static boolean isSaveRequested(CreateRingToneVoice CreateRingToneVoice) {
        return CreateRingToneVoice.saveRequested;
    }

    /**
     * Returns the value it stored, so a caller can assign the result in the same expression, as
     * saveRequested = setSaveRequested(this, false) does.
     */
    public static boolean setSaveRequested(CreateRingToneVoice CreateRingToneVoice, boolean saveRequested) {
        CreateRingToneVoice.saveRequested = saveRequested;

        return CreateRingToneVoice.saveRequested;
    }


    public static TextToSpeech getTts(CreateRingToneVoice CreateRingToneVoice) {
        return CreateRingToneVoice.tts;
    }


    public static String setTimestamp(CreateRingToneVoice CreateRingToneVoice, String newTimestamp) {
        CreateRingToneVoice.timestamp = newTimestamp;
        return CreateRingToneVoice.timestamp;
    }

    public static String setFileName(CreateRingToneVoice CreateRingToneVoice, String fileName) {
        CreateRingToneVoice.fileName = fileName;
        return CreateRingToneVoice.fileName;
    }

    /**
     * Set by SaveRingtoneTask before synthesis is queued, and read by onDone to pass the file to
     * ShareActivity.
     */
    public static String setOutputPath(CreateRingToneVoice CreateRingToneVoice, String outputPath) {
        CreateRingToneVoice.outputPath = outputPath;
        return CreateRingToneVoice.outputPath;
    }

    public static String getOutputPath(CreateRingToneVoice CreateRingToneVoice) {
        return CreateRingToneVoice.outputPath;
    }

    /**
     * Binds the small-banner asset views by id, fills in the headline, body and call-to-action
     * text and the icon, then registers the ad. requireNonNull throws if the banner layout lacks
     * any of these ids.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_small_banner));
        adView.setBodyView(adView.findViewById(R.id.ad_body_small_banner));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_small_banner));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_small_banner));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(nativeAd.getBody());
        ((TextView) Objects.requireNonNull(adView.getCallToActionView())).setText(nativeAd.getCallToAction());

        // Ads without an icon hide the icon view; otherwise the icon's drawable is set and the
        // view is shown.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        // setNativeAd comes last, after every asset view is set and filled, so the SDK registers
        // the fully populated view.
        adView.setNativeAd(nativeAd);

    }
}
