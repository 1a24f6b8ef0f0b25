/*
 * Plays one audio file whose path arrives in the launching intent, with a play/pause button, a
 * seek bar, elapsed and length labels, and an ad area. onCreate prepares the MediaPlayer
 * synchronously, reads the length from the file's metadata and wires the listeners. Starting
 * playback posts progressUpdater on handler, which mirrors the player position onto the seek bar
 * every 100 ms; completion calls resetPlayback, which stops that loop and rewinds. Each onResume
 * may call loadNativeAd, which picks between a cached ad, a new ad load and the qurekabig promo
 * view using AdHelper's static nativeAd and promoLinkUrl and this screen's adShown flag. onDestroy
 * stops the loop and releases the player.
 */
package com.cynevex.musicplayer.remixsong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.mixer.AdHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPlayerActivity extends Activity {
    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView videoLengthText;
    public TextView rightPointerText;
    public String mediaPath;
    /**
     * Player length in whole seconds, set by applyDuration; 0 until then.
     */
    public int durationSeconds = 0;
    public int seekPosition = 0;
    /**
     * Start point in seconds used for seeking; setupSeekBar sets it to 0, so resetPlayback rewinds
     * to the beginning.
     */
    public int position = 0;
    /**
     * The smaller of durationSeconds and clipLength, computed in setupSeekBar.
     */
    public int sampleLength = 0;
    /**
     * Length cap in seconds; stays 60 unless onCreate reads the file's duration, which replaces
     * it.
     */
    public int clipLength = 60;
    public TextView songNameText;
    public RelativeLayout videoLayout;
    public LottieAnimationView loadingView;
    /**
     * Created while the activity is constructed on the main thread, so progressUpdater runs there
     * and may touch views.
     */
    public Handler handler = new Handler();
    /**
     * Copies the player position in milliseconds to the seek bar and the label, then reschedules
     * itself every 100 ms until resetPlayback or onDestroy removes it.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            Log.e("mixerdebug", "aaaa");
            Log.e("mixerdebug", "bbbbb");
            AudioPlayerActivity.this.seekBar.setProgress(AudioPlayerActivity.this.mediaPlayer.getCurrentPosition());
            // The label is formatted from the seek bar value just set, so it shows elapsed time,
            // e.g. 65000 ms as "01:05".
            AudioPlayerActivity.this.videoLengthText.setText("" + AudioPlayerActivity.this.formatDuration((long) AudioPlayerActivity.this.seekBar.getProgress()));
            AudioPlayerActivity.this.handler.postDelayed(this, 100);
        }
    };


    /**
     * Formats milliseconds as minutes:seconds with no hour part, e.g. 185000 ms is 3 minutes and
     * 185 - 180 = 5 seconds, giving "03:05"; an hour or more keeps counting minutes, so 3900000 ms
     * gives "65:00".
     */
    @SuppressLint("NewApi")
    public static String formatMillis(long DurationMillis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(DurationMillis),
                TimeUnit.MILLISECONDS.toSeconds(DurationMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(DurationMillis)));
    }

    /**
     * Before any ad has been shown, a cached AdHelper.nativeAd is used if one exists; otherwise a
     * new load starts. Once adShown is set, no load starts here. When no ad is available and
     * promoLinkUrl is non-empty, qurekabig replaces the ad container.
     */
    public final void loadNativeAd(RelativeLayout linearLayoutNativeBig) {
        LinearLayout linearLayoutNativeSmall;
        NativeAdView nativeView;
        // The small ad layout is inflated without a parent and its inner container starts hidden;
        // only a branch that fills it with an ad makes it visible and adds it to the given
        // container.
        View adView = LayoutInflater.from(AudioPlayerActivity.this).inflate(R.layout.google_native_small, null);
        linearLayoutNativeSmall = (LinearLayout) adView.findViewById(R.id.linear_ads_shows_small_banner);
        linearLayoutNativeSmall.setVisibility(View.GONE);
        nativeView = adView.findViewById(R.id.ad_view_small_banner);
        if (!adShown) {
            if (AdHelper.nativeAd == null) {
                Log.e("loadBigNativeAd: ", "aaaaaaaaaa");
                // The loader is kept in AdHelper; the ad it delivers is shown through
                // showNativeAd.
                AdHelper.nativeAdLoader = new AdLoader.Builder(AudioPlayerActivity.this, AdHelper.nativeAdId)
                        .forNativeAd(nativeAd -> {
                            showNativeAd(linearLayoutNativeSmall, nativeView, linearLayoutNativeBig, adView, nativeAd);

                        })
                        .withAdListener(new AdListener() {
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.e("aaaaa", "onAdClicked:old ");
                            }

                            public void onAdFailedToLoad(LoadAdError error) {
                                // With a non-empty promoLinkUrl, qurekabig is shown in place of
                                // the ad container and opens that value on click; otherwise the ad
                                // container is shown.
                                if (!AdHelper.promoLinkUrl.equals("")) {
                                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                                    linearLayoutNativeBig.setVisibility(View.GONE);
                                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl, AudioPlayerActivity.this);
                                        }
                                    });
                                    return;
                                }
                                linearLayoutNativeBig.setVisibility(View.VISIBLE);
                                findViewById(R.id.qurekabig).setVisibility(View.GONE);
                                Log.e("aaaaa", "qurekabig3 ");
                            }


                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.e("aaaaa", "onAdImpression:old ");
                            }


                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("aaaaa", "onAdLoaded:old ");
                            }

                            public void onAdOpened() {
                                super.onAdOpened();
                                Log.e("aaaaa", "onAdOpened:old ");

                            }


                        })
                        .build();
                // loadAd only starts the request, so this method returns before any ad arrives;
                // the outcome comes later through forNativeAd or onAdFailedToLoad.
                AdHelper.nativeAdLoader.loadAd(new AdRequest.Builder().build());

            } else if (AdHelper.nativeAd != null) {
                // A cached ad is shown at once, then AdHelper.loadNativeAd is called. adShown is
                // set so later calls take the branch that skips that call.
                findViewById(R.id.qurekabig).setVisibility(View.GONE);
                linearLayoutNativeSmall.setVisibility(View.VISIBLE);
                populateNativeAd(AdHelper.nativeAd, nativeView);
                // Clearing the container first keeps repeated calls from stacking one ad view on
                // top of another.
                linearLayoutNativeBig.removeAllViews();
                linearLayoutNativeBig.addView(adView);
                AdHelper.loadNativeAd(this);
                adShown = true;
            } else {
                Log.e("loadBigNativeAd: ", "ffff");
                if (AdHelper.promoLinkUrl.equals("")) {
                    linearLayoutNativeBig.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                    linearLayoutNativeBig.setVisibility(View.GONE);
                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            AdHelper.openUrl(AdHelper.promoLinkUrl, AudioPlayerActivity.this);
                        }
                    });
                }
            }
        } else if (AdHelper.nativeAd != null) {
            // After adShown, the cached ad is shown again without calling AdHelper.loadNativeAd.
            findViewById(R.id.qurekabig).setVisibility(View.GONE);
            linearLayoutNativeSmall.setVisibility(View.VISIBLE);
            populateNativeAd(AdHelper.nativeAd, nativeView);
            linearLayoutNativeBig.removeAllViews();
            linearLayoutNativeBig.addView(adView);


        } else if (!AdHelper.promoLinkUrl.equals("")) {
            findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
            linearLayoutNativeBig.setVisibility(View.GONE);
            findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdHelper.openUrl(AdHelper.promoLinkUrl, AudioPlayerActivity.this);
                }
            });
        } else {
            linearLayoutNativeBig.setVisibility(View.VISIBLE);
            findViewById(R.id.qurekabig).setVisibility(View.GONE);
            Log.e("aaaaa", "qurekabig3 ");
        }

    }

    /**
     * Stores the delivered ad in AdHelper.nativeAd, so later calls take the cached-ad branch, and
     * marks it as shown.
     */
    private void showNativeAd(LinearLayout linearLayoutNativeSmall, NativeAdView nativeView, RelativeLayout linearLayoutNativeBig, View adView, NativeAd unifiedNativeAd) {
        Log.e("codeLoadNativeSmall: ", "bbbbbbbbb");
        findViewById(R.id.qurekabig).setVisibility(View.GONE);
        AdHelper.nativeAd = unifiedNativeAd;
        linearLayoutNativeSmall.setVisibility(View.VISIBLE);
        populateNativeAd(AdHelper.nativeAd, nativeView);
        linearLayoutNativeBig.removeAllViews();
        linearLayoutNativeBig.addView(adView);
        AdHelper.loadNativeAd(AudioPlayerActivity.this);
        adShown = true;

    }


    /**
     * Formats milliseconds as [h:]mm:ss, adding the hour part only when it is non-zero and leaving
     * it unpadded. For example, 3725000 ms gives hour 1, the remaining 125000 ms gives 2 minutes,
     * and the remaining 5000 ms gives 5 seconds, so "1:02:05"; 65000 ms gives "01:05".
     */
    public String formatDuration(long milliSeconds) {
        int hourInMillis = 1000 * 60 * 60;
        int minuteInMillis = 1000 * 60;
        int secondInMillis = 1000;
        int hour = (int) (milliSeconds / hourInMillis);
        milliSeconds = milliSeconds % hourInMillis;
        int min = (int) milliSeconds / minuteInMillis;
        milliSeconds = milliSeconds % minuteInMillis;
        int sec = (int) (milliSeconds % minuteInMillis) / secondInMillis;
        String audioDuration = "";
        if (hour > 0) {
            audioDuration = hour + ":";
        }
        if (min < 10) {
            audioDuration = audioDuration + "0" + min + ":";
        } else {
            audioDuration = audioDuration + min + ":";
        }
        if (sec < 10) {
            audioDuration = audioDuration + "0" + sec;
        } else {
            audioDuration = audioDuration + sec;
        }
        return audioDuration;
    }



    /**
     * Removing progressUpdater before setting progress 0 keeps the loop from writing the position
     * back; progress 0 is also what makes the next play press restart the loop.
     */
    public final void resetPlayback() {
        handler.removeCallbacks(progressUpdater);
        seekBar.setProgress(0);
        // position is in seconds, so it is scaled to milliseconds; with position 0 this rewinds to
        // the start.
        mediaPlayer.seekTo(position * 1000);
        mediaPlayer.pause();
        playButton.setBackgroundResource(R.drawable.splay);
    }

    /**
     * Reads the duration from the mediaPlayer field rather than the argument, truncating to whole
     * seconds (185400 ms gives 185), then lays out the seek bar from it.
     */
    public final void applyDuration(MediaPlayer player) {
        durationSeconds = this.mediaPlayer.getDuration() / 1000;
        setupSeekBar();
    }

    @Override
    public void onBackPressed() {
        // Pausing first stops the sound at once; the player itself is released later in onDestroy.
        mediaPlayer.pause();
        super.onBackPressed();
    }

    /**
     * Set after an ad is placed and on every onPause; once true, loadNativeAd never starts a new
     * load and only reuses AdHelper.nativeAd or shows the promo view.
     */
    public boolean adShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
        videoLayout = (RelativeLayout) findViewById(R.id.llVideoView);
        playButton = (ImageView) findViewById(R.id.imgPlay);
        seekBar = (SeekBar) findViewById(R.id.seekBarVideo);
        videoLengthText = (TextView) findViewById(R.id.txtVideoLength);
        rightPointerText = (TextView) findViewById(R.id.right_pointer);
        songNameText = (TextView) findViewById(R.id.songname);
        loadingView = (LottieAnimationView) findViewById(R.id.loading);
        loadingView.pauseAnimation();
        // The media path comes from the EXTRA_TEXT extra. Preparation is synchronous, and an
        // IOException closes the screen with a message, as the player stays unprepared.
        mediaPath = getIntent().getStringExtra("android.intent.extra.TEXT");
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mediaPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "This file can't be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The name shown is the text after the last '/', e.g. "/sdcard/Music/song.mp3" gives
        // "song.mp3"; a path without '/' is shown whole.
        String[] parts = mediaPath.split("/");
        String fileName = parts[parts.length - 1];
        songNameText.setText("" + fileName);
        // Any metadata failure, including a missing duration that makes parseLong fail, is only
        // printed: clipLength keeps 60 and the length label keeps its layout text.
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(getApplicationContext(), Uri.parse(mediaPath));
                long milliSec = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // clipLength is the whole length in seconds. For example, 185000 ms gives 185.
                clipLength = (int) (milliSec / 1000);
                // The length label shows the full duration, e.g. 185000 ms as "03:05".
                rightPointerText.setText("" + formatMillis(milliSec));
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                AudioPlayerActivity.this.applyDuration(mediaPlayer);
            }
        });
        // At the end of playback the screen returns to its start state through resetPlayback.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                AudioPlayerActivity.this.resetPlayback();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AudioPlayerActivity.this.mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        loadingView.pauseAnimation();
                        playButton.setBackgroundResource(R.drawable.splay);
                        playButton.setVisibility(View.VISIBLE);
                    }
                } else if (mediaPlayer != null) {
                    mediaPlayer.start();
                    loadingView.playAnimation();
                    playButton.setBackgroundResource(R.drawable.spause);
                    // The loop is posted only from progress 0, the state of a fresh start and of
                    // resetPlayback, which removes it; pausing leaves the loop posted, so pressing
                    // play after a pause needs no new post.
                    if (AudioPlayerActivity.this.seekBar.getProgress() == 0) {
                        AudioPlayerActivity.this.videoLengthText.setText("00:00");
                        AudioPlayerActivity.this.startProgressUpdates();
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("onProgressChanged: ", "aaaaaaaaa  " + progress);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The updater would otherwise keep reading the released player.
        handler.removeCallbacks(progressUpdater);
        // mediaPlayer is already set even when onCreate finished early, as it is created before
        // setDataSource can fail.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set here as well, so a new ad load can start only on the first resume of this screen.
        adShown = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad area is used only while mediumRectangleAdId is empty.
        if (AdHelper.mediumRectangleAdId.equals("")) {
            findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
            // This runs on every resume, inflating a new small ad view each time.
            loadNativeAd(findViewById(R.id.native_ads));
        }
    }

    /**
     * Binds the ad's media, headline, body and call-to-action to views inside adView, then calls
     * setNativeAd last, once every asset view is assigned and filled.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media1);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_small_banner));
        adView.setBodyView(adView.findViewById(R.id.ad_body_small_banner));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_small_banner));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Sets sampleLength to the smaller of durationSeconds and clipLength, rewinds to position 0
     * and sets the right-hand label to sampleLength - position seconds.
     */
    public final void setupSeekBar() {
        if (durationSeconds >= clipLength) {
            sampleLength = clipLength;
        } else {
            sampleLength = durationSeconds;
        }
        position = 0;
        seekPosition = durationSeconds;
        // The maximum is in milliseconds to match the getCurrentPosition values progressUpdater
        // writes, e.g. 185 s gives 185000.
        seekBar.setMax(durationSeconds * 1000);
        Log.e("setSeekBarPosition: ", "" + durationSeconds * 1000);
        mediaPlayer.seekTo(position * 1000);
        // Padding with "0" and parsing back leaves the number unchanged, e.g. 5 becomes "05" and
        // then 5 again.
        String minute = "" + position;
        if (position < 10) {
            minute = "0" + position;
        }
        int resultMin = Integer.parseInt(minute);
        resultMin /= 60;
        int resultSec = Integer.parseInt(minute);
        resultSec %= 60;
        String sec = "" + sampleLength;
        if (sampleLength < 10) {
            sec = "0" + sampleLength;
        }
        int tempSec = Integer.parseInt(sec);
        // With a duration of 185 s and clipLength 185 from the metadata, sampleTime is 185 and the
        // label reads "03:05"; if the metadata read failed, clipLength 60 makes it "01:00".
        final int sampleTime = tempSec - Integer.parseInt(minute);
        final long sampleTimeInMillis = TimeUnit.SECONDS.toMillis(sampleTime);

        // runOnUiThread runs the update at once when already on the main thread, and otherwise
        // posts it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightPointerText.setText("" + formatMillis(sampleTimeInMillis));
            }
        });
    }

    public void startProgressUpdates() {
        // The first tick comes 100 ms after play; each tick then posts the next one.
        handler.postDelayed(progressUpdater, 100);
    }
}
