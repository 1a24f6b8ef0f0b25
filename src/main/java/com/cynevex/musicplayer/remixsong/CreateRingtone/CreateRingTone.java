/*
 * Builds a spoken ringtone from typed or dictated text with the platform text-to-speech engine,
 * and shows a small native ad banner. The play button joins the chosen prefix, the text field and
 * the chosen postfix into speechText. In the default chunked mode it splits that text into
 * textChunks no longer than maxSpeechLength and speaks them in turn, with the shared
 * UtteranceProgressListener queuing each next chunk. The save button hands the first chunk to
 * SaveRingtoneTask, which writes it to a file under App.downloadPath. The same listener's onDone
 * then opens ShareActivity with that file path, steered by the isPlaying and isSaving flags, which
 * are only changed on the main thread.
 */
package com.cynevex.musicplayer.remixsong.CreateRingtone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;

import com.cynevex.musicplayer.remixsong.App;
import com.cynevex.musicplayer.remixsong.R;
import com.cynevex.musicplayer.remixsong.ShareActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds the speech state shared by the click handlers, the utterance listener and
 * SaveRingtoneTask: the text, its chunks and index, the two mode flags and the output path. The
 * TextToSpeech.OnInitListener and AdapterView.OnItemSelectedListener callbacks have empty bodies,
 * so engine readiness is not tracked.
 */
public class CreateRingTone extends Activity implements TextToSpeech.OnInitListener,AdapterView.OnItemSelectedListener{
    public ImageView micButton, backButton, playButton, saveButton;
    public EditText inputText;
    /**
     * Created in onCreate with this activity as init listener and released in onDestroy. Every
     * speak, stop and synthesizeToFile in this class goes through this one instance, so calling
     * stop drops any queued utterance, whether spoken or rendered to file.
     */
    public TextToSpeech tts;
    public TextView prefixButton, postfixButton, prefixText, postfixText;
    public String outputPath; //path of the saved ringtone file
    public SeekBar speedSeekBar, pitchSeekBar,volumeSeekBar;
    public Dialog loadingDialog;
    /**
     * Listed by TextOptionAdapter in the prefix dialog. The chosen entry's text is copied into
     * prefixText, and play reads it back from that label rather than from this array.
     */
    public String[] prefixOptions = {"None", "Hey", "Hi", "Hello", "Good Morning", "Good Night",
            "Mister", "Miss", "Doctor", "Dear", "Excuse Me", "Officer", "Detective", "Colonel", "Chief", "What's up"};
    /**
     * Same use as prefixOptions, for the text spoken after the typed text; a chosen entry is
     * appended after a space.
     */
    public String[] postfixOptions = {"None", "Your Phone is ringing", "Please Pick up Call", "your Phone is Ringing, Please Answer The Phone", "Please Answer The Phone", "Please Check Your Phone", "Please Talk With Me", "What's up", "What Are you Doing"};
    /**
     * True from a successful play until the user stops it or onDone finds no chunk left. onDone
     * only queues the next chunk while this is true.
     */
    public boolean isPlaying = false;
    public int speakMode = 11; //11 speaks the text in chunks, any other value speaks it whole
    public String speechText = "";
    /**
     * The volume seek bar works directly on the music stream's own scale: maxVolume becomes its
     * maximum and currentVolume its starting position.
     */
    public AudioManager audioManager;
    public int currentVolume;
    public int maxVolume;
    /**
     * Set in SaveRingtoneTask.onPreExecute and cleared by onDone or by the failure path in
     * doInBackground. While it is set, the next onDone is taken as the end of the file write and
     * opens ShareActivity instead of speaking another chunk.
     */
    public boolean isSaving = false;
    /**
     * Both this and dateText are set from the same formatted time at the start of each save.
     */
    public String timestamp;
    public String dateText;
    public UtteranceProgressListener utteranceProgressListener;
    /**
     * Used both for the storage permission request and for the app settings screen opened after a
     * denial. onActivityResult does not act on this code.
     */
    public final int permissionRequestCode = 100;
    /**
     * One less than the engine's input limit. splitTextIntoChunks cuts speechText into pieces of
     * this many characters, and the whole-text mode refuses any text longer than this.
     */
    public int maxSpeechLength;
    /**
     * Filled only by splitTextIntoChunks when play runs in chunked mode. The save button reads it,
     * so a save writes the first chunk of the last played text, not the current contents of the
     * input field.
     */
    public ArrayList<String> textChunks = new ArrayList<>();
    /**
     * Number of chunks from the last split; only splitTextIntoChunks writes it.
     */
    public int chunkCount = 0;
    /**
     * Index of the next chunk to speak. splitTextIntoChunks resets it to 0, and play and onDone
     * advance it after speaking.
     */
    public int chunkIndex = 0;
    public int chunkResetCount = 0;

    /**
     * Binds the views, prepares the loading dialog and the engine, and wires every control. Both
     * option labels start at "None", so play adds no prefix or postfix until one is picked.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_ringtone_new);
        prefixButton = findViewById(R.id.prefix);
        prefixText = findViewById(R.id.prefix_txt);
        postfixButton = findViewById(R.id.postfix);
        postfixText = findViewById(R.id.postfix_txt);
        micButton = findViewById(R.id.microphone);
        backButton = findViewById(R.id.back);
        playButton = findViewById(R.id.play);
        saveButton = findViewById(R.id.save);
        inputText = findViewById(R.id.edittext);
        postfixText.setSelected(true);
        prefixText.setText("None");
        postfixText.setText("None");
        speedSeekBar = findViewById(R.id.sb_speed);
        pitchSeekBar = findViewById(R.id.sb_pitch);
        volumeSeekBar = findViewById(R.id.sb_volume);
        createLoadingDialog();
        // The engine starts asynchronously and reports to onInit. The listener and seek bar
        // handlers below only call into this instance.
        tts = new TextToSpeech(CreateRingTone.this, this);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setProgress(currentVolume);
        currentVolume =audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The range matches the stream's volume steps, so for a stream with 15 steps at step 7 the
        // thumb sits at 7 of 15, and moving it sets that step directly.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        maxSpeechLength=TextToSpeech.getMaxSpeechInputLength() - 1; //Get max character length limit to synthesize per call.
        backButton.setOnClickListener(view -> onBackPressed());
        // One listener serves both playback and saving, so onDone decides from the flags what a
        // finished utterance means.
        utteranceProgressListener = new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                // The engine calls back on its own thread; the flags and views are handled on the
                // main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    runOnUiThread(() -> onDone(utteranceId));
                    return;
                }
                // Any utterance finishing while isSaving is set counts as the finished file,
                // whatever its id. Both flags are cleared and the play icon is reset before
                // ShareActivity opens with the path stored in doInBackground, passed under the key
                // VideoPath with filetype audio.
                if (isSaving) {
                    isSaving = false;
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.music_play);
                    if (getLoadingDialog().isShowing()) {
                        getLoadingDialog().dismiss();
                    }

                    Intent intent=new Intent(getApplicationContext(), ShareActivity.class);
                    intent.putExtra("VideoPath",getOutputPath());
                    intent.putExtra("filetype","audio");
                    startActivity(intent);
                }else if (isPlaying && chunkIndex < textChunks.size()) {
                    getTts().speak(textChunks.get(chunkIndex++), TextToSpeech.QUEUE_ADD, null, "sinwho!alswp");
                }else {
                    playButton.setImageResource(R.drawable.music_play);
                    isPlaying = false;
                }
            }

            @Override
            public void onError(String utteranceId) {

            }
        };

        tts.setOnUtteranceProgressListener(utteranceProgressListener);


        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.i("sinwhod", "onProgressChanged = " + progress);
                // Progress is divided by 10, so progress 10 gives the normal rate 1.0, 5 gives
                // half speed and 20 double speed.
                getTts().setSpeechRate((float)progress/10f);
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.i("sinwhod", "onProgressChanged = " + progress);
                // Same scale as the speed bar: progress 15 gives pitch 1.5, and 10 gives the
                // normal pitch 1.0.
                getTts().setPitch((float)progress/10f);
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.i("sinwhod", "onProgressChanged = " + progress);
                // Progress is used directly as the music stream's volume index. FLAG_PLAY_SOUND
                // asks the system to play a feedback sound on each change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches a speech recognizer for free-form input in the device language;
                // onActivityResult matches request code 1. If no recognizer can handle the intent,
                // startActivityForResult throws, and the message is shown as a toast.
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text");
                try {
                    startActivityForResult(i, 1);
                } catch (Exception ex) {
                    Toast.makeText(CreateRingTone.this, " " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        prefixButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseRequireInsteadOfGet")
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Picking a row copies that option into
                // prefixText and closes the dialog, while back or cancel keeps the current choice.
                final Dialog dialog = new Dialog(CreateRingTone.this, R.style.MyDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.prefix_dialog);

                ImageView back = dialog.findViewById(R.id.back);
                TextView titleText = dialog.findViewById(R.id.title);
                RecyclerView recyclerView = dialog.findViewById(R.id.list);
                titleText.setText("Select Prefix");
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(new TextOptionAdapter(CreateRingTone.this, prefixOptions, new TextOptionAdapter.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        prefixText.setText("" + prefixOptions[position]);
                        dialog.dismiss();
                    }
                }));

            }
        });

        postfixButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseRequireInsteadOfGet")
            @Override
            public void onClick(View v) {
                // Same dialog as the prefix one, bound to postfixOptions and postfixText.
                final Dialog dialog = new Dialog(CreateRingTone.this, R.style.MyDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.prefix_dialog);

                ImageView back = dialog.findViewById(R.id.back);
                TextView titleText = dialog.findViewById(R.id.title);
                RecyclerView recyclerView = dialog.findViewById(R.id.list);
                titleText.setText("Select Postfix");
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();


                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(new TextOptionAdapter(CreateRingTone.this, postfixOptions, new TextOptionAdapter.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        postfixText.setText("" + postfixOptions[position]);
                        dialog.dismiss();
                    }
                }));
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myText = "";
                // The label is compared with the literal "None", so the first entry of
                // prefixOptions and postfixOptions must stay exactly "None". The parts are joined
                // with a space between them.
                if (prefixText.getText().equals("None"))
                    myText = "";
                else
                    myText = prefixText.getText() + " ";
                myText += inputText.getText().toString();
                if (postfixText.getText().equals("None"))
                    myText += "";
                else
                    myText += " " + postfixText.getText();
                // With prefix "Hey", text "call me" and postfix "Please Pick up Call", speechText
                // becomes "Hey call me Please Pick up Call". With both labels at None, it is just
                // "call me".
                speechText = myText;
                // The same button toggles playback: while playing, it stops the engine, which
                // drops the queued chunks. chunkIndex is not reset here, because the next play
                // re-splits the text.
                if (isPlaying) {
                    getTts().stop();
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.music_play);
                } else {
                    // Only spaces are removed before the empty check, so text made only of spaces
                    // is refused. Past this check speechText has at least one character, so
                    // textChunks below is never empty.
                    if (TextUtils.isEmpty(speechText.replaceAll(" ", ""))) {
                        Log.i("sinwhod", "isEmpty");
                        Toast.makeText(getApplicationContext(),getString(R.string.empty),Toast.LENGTH_SHORT).show();
                    } else {
                        if (speakMode == 11) {
                            // splitTextIntoChunks resets chunkIndex to 0, so every play starts
                            // from the first chunk.
                            splitTextIntoChunks();
                            HashMap<String, String> param = new HashMap<>();
                            param.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sinwho!alswp");
                            // QUEUE_FLUSH drops anything still queued. Only the chunk at
                            // chunkIndex is spoken here, and the index then moves past it; onDone
                            // speaks the following chunks.
                            getTts().speak(textChunks.get(chunkIndex++), TextToSpeech.QUEUE_FLUSH, param);
                            playButton.setImageResource(R.drawable.music_pause);
                            isPlaying = true;

                        } else {
                            // Used when speakMode is not 11: the text goes out as one utterance
                            // and is refused when longer than maxSpeechLength. textChunks is left
                            // as it was, so save still sees the chunks of an earlier chunked play.
                            if (speechText.length() > maxSpeechLength) {
                                Log.i("sinwhod", "maxLen = " + maxSpeechLength);
                                Toast.makeText(getApplicationContext(), getString(R.string.to_much_text_speech), Toast.LENGTH_SHORT).show();
                            } else {
                                HashMap<String, String> param = new HashMap<>();
                                param.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sinwho!alswp");
                                getTts().speak(speechText, TextToSpeech.QUEUE_FLUSH, param);
                                isPlaying = true;
                                playButton.setImageResource(R.drawable.music_pause);
                                Log.i("sinwhod", "text length = " + speechText);
                            }
                        }
                    }
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping drops any queued chunks without clearing isPlaying or the pause icon.
                // The save branch of onDone clears both once the file is done.
                if (getTts().isSpeaking()) {
                    getTts().stop();
                }
                // Nothing has been prepared for saving yet
                if (textChunks.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // When permission is missing, the request dialog opens and nothing is saved, so
                // the user has to tap save again after granting. The second argument "0" is not
                // read by doInBackground.
                if (checkStoragePermission())
                    new SaveRingtoneTask().execute(textChunks.get(0),String.valueOf(0));
            }
        });

    }

    /**
     * Only the first result, for READ_EXTERNAL_STORAGE, is checked. A denial opens the app's
     * settings page, and either way the outcome is only reported as a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            String message;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "Permission Granted";

            } else {
                openAppSettings();
                message = "Permission Denied";
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the system details page for this package, addressed by a package: Uri, so the user can
     * grant the storage permission by hand.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, permissionRequestCode);
    }

    /**
     * Requests both storage permissions only when neither is granted. If either one is already
     * granted, it returns true without a request. A false result means a request dialog was shown.
     */
    public boolean checkStoragePermission() {
        boolean isGrantedResult;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            isGrantedResult = false;
        } else {
            isGrantedResult = true;
        }
        return isGrantedResult;
    }

    /**
     * Handles only the recognizer result for request code 1. The first, highest-ranked
     * transcription is appended after a space, so dictating into an empty field leaves a leading
     * space.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList result=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            inputText.setText(inputText.getText() + " "+ result.get(0));
        }
    }

    @Override
    public void onInit(int i) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the speech if it is playing
        if (tts.isSpeaking())
            tts.stop();
        // Marks the ad as shown, so the loadNativeAd call from the next onResume reuses
        // AdHelper.nativeAd instead of requesting a new one.
        adShown = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout relativeLayout = findViewById(R.id.relative_small_native_banner);
        // Runs on every resume, including the first, so the banner is rebuilt each time the screen
        // comes back.
        loadNativeAd(relativeLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the engine; tts must not be used after this point.
        tts.shutdown();
    }

    @Override
    public void onBackPressed() {
        if (tts.isSpeaking())
            tts.stop();
        // AdHelper.adCounter is shared across screens. It is incremented before the activity
        // finishes.
        AdHelper.adCounter++;
        super.onBackPressed();
    }
    /**
     * Callback for a freshly loaded ad. The ad is stored in the shared AdHelper.nativeAd so later
     * screens and resumes can reuse it, the shimmer placeholder is swapped for the ad views, and
     * the inflated layout replaces whatever the banner held. AdHelper.loadNativeAd is then called,
     * and adShown is set so later resumes take the reuse path.
     */
    private void showNativeAd(ShimmerFrameLayout mShimmerViewContainer, LinearLayout linear_ads_views, NativeAdView adViews, RelativeLayout relative_small_native_banner, View total_layout, NativeAd nativeAdBig) {
        Log.e("codeLoadNativeSmall: ", "aaaaaaaa");
        AdHelper.nativeAd = nativeAdBig;
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
        linear_ads_views.setVisibility(View.VISIBLE);
        Log.e("aaaaa", "forNativeAd:show old  ");
        if (AdHelper.nativeAd != null) {
            populateNativeAdView(AdHelper.nativeAd, adViews);
        }
        relative_small_native_banner.removeAllViews();
        relative_small_native_banner.addView(total_layout);
        AdHelper.loadNativeAd(this);

        adShown = true;

    }
    /**
     * Builds the modal wait dialog once in onCreate for SaveRingtoneTask to show. Its
     * indeterminate spinner is tinted green with SRC_IN, which keeps the drawable's shape and
     * replaces its colour.
     */
    @SuppressLint({"RtlHardcoded", "SetTextI18n", "UseRequireInsteadOfGet"})
    public void createLoadingDialog(){
        loadingDialog = new Dialog(this, R.style.MyDialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cannot be dismissed by the user. Only the onDone save branch dismisses it once synthesis
        // has finished, or SaveRingtoneTask when synthesis fails.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.ad_dialog_layout);
        ProgressBar progressBar = loadingDialog.findViewById(R.id.progress);

        TextView mTVShowReward = loadingDialog.findViewById(R.id.later);
        mTVShowReward.setText("please Wait...");
        Drawable drawable = progressBar.getIndeterminateDrawable();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_IN);
    }
    public Dialog getLoadingDialog(){
        return this.loadingDialog;
    }

    public String getOutputPath(){
        return this.outputPath;
    }

    public TextToSpeech getTts(){
        return this.tts;
    }

    public void setOutputPath(String outputPath){
        this.outputPath=outputPath;
    }



    /**
     * There are three paths. On the first show with no cached ad, a new ad is requested. With a
     * cached ad, that ad is shown. With no ad at all, R.id.qurekasmall is shown when
     * AdHelper.promoLinkUrl is non-empty; otherwise the empty banner container stays visible.
     */
    public final void loadNativeAd(RelativeLayout relative_small_native_banner) {
        // A new banner layout is inflated on every call and starts with the shimmer showing. It is
        // attached to the banner container only on the paths that show an ad.
        View total_layout = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
        ShimmerFrameLayout mShimmerViewContainer = total_layout.findViewById(R.id.shimmer_view_container_small_banner);
        LinearLayout linear_ads_views = total_layout.findViewById(R.id.linear_ads_shows_small_banner);
        NativeAdView adViews = total_layout.findViewById(R.id.ad_view_small_banner);
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        linear_ads_views.setVisibility(View.GONE);
        // adShown is false only until an ad is shown or the activity first pauses.
        if (!adShown) {
            if (AdHelper.nativeAd == null) {
                // The loader is stored in AdHelper so it outlives this call. On success its
                // callback runs showNativeAd with the views inflated above.
                AdHelper.nativeAdLoader = new AdLoader.Builder(this, AdHelper.nativeAdId)
                        .forNativeAd(nativeAdBig -> showNativeAd(mShimmerViewContainer, linear_ads_views, adViews, relative_small_native_banner, total_layout, nativeAdBig))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.e("aaaaa", "onAdClicked:old ");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.e("aaaaa", "onAdFailedToLoad:old " + adError.getMessage());

                                // With a promo link configured, the promo view replaces the banner
                                // and opens that link on tap.
                                if (!AdHelper.promoLinkUrl.equals("")) {
                                    findViewById(R.id.qurekasmall).setVisibility(View.VISIBLE);
                                    relative_small_native_banner.setVisibility(View.GONE);
                                    findViewById(R.id.qurekasmall).setOnClickListener(new View.OnClickListener() {

                                        public void onClick(View view) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl, CreateRingTone.this);
                                        }
                                    });
                                } else {
                                    relative_small_native_banner.setVisibility(View.VISIBLE);
                                    findViewById(R.id.qurekasmall).setVisibility(View.GONE);
                                    Log.e("aaaaa", "qurekabig3 ");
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
                                Log.e("aaaaa", "onAdLoaded:old ");
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                Log.e("aaaaa", "onAdOpened:old ");
                            }
                        })
                        .build();
                AdHelper.nativeAdLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // A cached ad from another screen is shown at once, and AdHelper.loadNativeAd is
                // called, as in showNativeAd.
                if (AdHelper.nativeAd != null) {
                    Log.e("aaaaa", "forNativeAd:show ");
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.setVisibility(View.GONE);
                    linear_ads_views.setVisibility(View.VISIBLE);
                    populateNativeAdView(AdHelper.nativeAd, adViews);
                    relative_small_native_banner.removeAllViews();
                    relative_small_native_banner.addView(total_layout);
                    AdHelper.loadNativeAd(this);
                    adShown = true;
                } else {
                    if (!AdHelper.promoLinkUrl.equals("")) {
                        findViewById(R.id.qurekasmall).setVisibility(View.VISIBLE);
                        relative_small_native_banner.setVisibility(View.GONE);
                        findViewById(R.id.qurekasmall).setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                AdHelper.openUrl(AdHelper.promoLinkUrl, CreateRingTone.this);
                            }
                        });
                    } else {
                        relative_small_native_banner.setVisibility(View.VISIBLE);
                        findViewById(R.id.qurekasmall).setVisibility(View.GONE);
                        Log.e("aaaaa", "qurekabig3 ");
                    }
                }
            }
        }else{
            // Reuse path after an earlier show or a pause: the cached ad is shown again without
            // calling AdHelper.loadNativeAd.
            if (AdHelper.nativeAd != null) {
                Log.e("aaaaa", "adshowoldset:show ");
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                linear_ads_views.setVisibility(View.VISIBLE);
                populateNativeAdView(AdHelper.nativeAd, adViews);
                relative_small_native_banner.removeAllViews();
                relative_small_native_banner.addView(total_layout);
            }
            else{
                if (!AdHelper.promoLinkUrl.equals("")) {
                    findViewById(R.id.qurekasmall).setVisibility(View.VISIBLE);
                    relative_small_native_banner.setVisibility(View.GONE);
                    findViewById(R.id.qurekasmall).setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl, CreateRingTone.this);
                        }
                    });
                } else {
                    relative_small_native_banner.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekasmall).setVisibility(View.GONE);
                    Log.e("aaaaa", "qurekabig3 ");
                }

            }
        }


    }
    /**
     * The four views are registered on the NativeAdView before setNativeAd, which comes last. The
     * headline, body and call-to-action views must exist in the layout, or requireNonNull throws.
     * An ad without an icon hides the icon view.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_small_banner));
        adView.setBodyView(adView.findViewById(R.id.ad_body_small_banner));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_small_banner));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_small_banner));
        Objects.requireNonNull((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        Objects.requireNonNull((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        Objects.requireNonNull((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
    /**
     * Read by loadNativeAd and set by onPause and the ad display paths; nothing here sets it back
     * to false. Once it is true, loadNativeAd stops requesting ads for this activity instance.
     */
    public boolean adShown=false;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
    /**
     * Cuts speechText into consecutive pieces of maxSpeechLength characters, with the last piece
     * taking the rest. For a length of 25 and a limit of 10, ceil(2.5) gives 3 chunks covering 0
     * to 10, 10 to 20 and 20 to 25, while a length of 20 gives exactly 2. An empty text gives no
     * chunks, and cuts fall at fixed positions, so a word can be split across two chunks.
     */
    public void splitTextIntoChunks() {
        textChunks.clear();
        chunkIndex = 0;
        chunkCount = 0;
        chunkResetCount = 0;
        int len = speechText.length();
        chunkCount = (int) Math.ceil((double) len / maxSpeechLength);
        for (int i = 0; i < chunkCount; i++) {
            if (i == chunkCount - 1)
                textChunks.add(speechText.substring(i * maxSpeechLength, len));
            else
                textChunks.add(speechText.substring(i * maxSpeechLength, (i + 1) * maxSpeechLength));
        }
    }
    /**
     * Sends the file request off the main thread; onPreExecute marks the save and shows the dialog
     * before doInBackground starts. doInBackground only queues the synthesis, so the task finishes
     * before the file is complete, and completion arrives through the utterance listener's onDone.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveRingtoneTask extends AsyncTask<String, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            isSaving = true;
            getLoadingDialog().show();

        }

        @Override
        public Void doInBackground(String... strings) {

            // strings[0] is the text to write. The timestamp fields use a pattern that ends with
            // the am/pm marker, while the file name below uses its own pattern.
            Date nowDate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss_" + "aaa", Locale.getDefault());
            setTimestamp(sdf.format(nowDate));
            setDateText(String.valueOf(sdf.format(nowDate)));
            HashMap<String, String> params = new HashMap<>();
            Bundle bundle = new Bundle();
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, strings[0]);
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, strings[0]);
            try {
                // From Android 10, the File overload with a Bundle and the fixed utterance id
                // "utteranceId" is used. Older versions pass the HashMap and a path string, with
                // strings[0] as the utterance id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String path = "" + App.downloadPath;
                    File dir = new File(path);
                    if (!dir.exists()) {
                        // mkdir creates only the last directory level and its result is ignored.
                        // If the parent of App.downloadPath is missing, synthesizeToFile fails
                        // inside the try block.
                        dir.mkdir();
                    }
                    String folderpath = dir.getPath();
                    // hh is on a 12-hour clock with no am/pm marker, and dashes and the space
                    // become underscores. This gives a name of the form Ringtone_
                    // yyyy_MM_dd_hh_mm_ss.mp3, with a space after the first underscore.
                    String deviceVersion = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss").format(new Date());
                    deviceVersion = deviceVersion.replaceAll("-", "_");
                    deviceVersion = deviceVersion.replaceAll(" ", "_");
                    File file = new File(folderpath, "Ringtone_ " + deviceVersion + ".mp3");
                    // The path is stored before the request so that onDone can hand it to
                    // ShareActivity.
                    setOutputPath(String.valueOf(file));
                    // Any result other than SUCCESS means the request was not queued. It is turned
                    // into an exception so the catch block ends the save.
                    if (getTts().synthesizeToFile(strings[0],bundle,file,"utteranceId") != TextToSpeech.SUCCESS)
                        throw new IOException("Cannot write " + file);
                } else {
                    File dir = new File(App.downloadPath + "");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    String folderpath = dir.getPath();
                    String deviceVersion = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss").format(new Date());
                    deviceVersion = deviceVersion.replaceAll("-", "_");
                    deviceVersion = deviceVersion.replaceAll(" ", "_");
                    // Unlike the Android 10 branch, this name has no space after Ringtone_.
                    File file = new File(folderpath, "Ringtone" + "_" + deviceVersion + ".mp3");
                    setOutputPath(String.valueOf(file));
                    Log.e("fffff: ", "bbb  "+getOutputPath());
                    if (getTts().synthesizeToFile(strings[0],params,file.toString()) != TextToSpeech.SUCCESS)
                        throw new IOException("Cannot write " + file);

                }
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
                // onDone never comes for a failed save, so the save is ended here.
                runOnUiThread(() -> {
                    isSaving = false;
                    getLoadingDialog().dismiss();
                    Toast.makeText(getApplicationContext(), "Ringtone could not be saved", Toast.LENGTH_SHORT).show();
                });
            }
            // Nothing is returned, and onPostExecute does nothing; the dialog stays up until
            // onDone or the failure path closes it.
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
