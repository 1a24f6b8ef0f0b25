/*
 * Lists the device's MP3 and WMA files from MediaStore, filters them by a title search, and opens
 * the picked file's path in RingdroidEditActivity through AdHelper.startWithInterstitial. onResume
 * reloads allSongs on every visit. The search box's TextWatcher rebuilds filteredSongs and the
 * adapter on each edit, and a tap indexes into whichever list the current adapter was built from.
 * loadNativeAd fills a small native ad slot, sharing AdHelper.nativeAd as a cache, and adShown
 * decides whether it requests an ad, reuses the cached one or falls back to the qurekabig view.
 * onResume also restarts DJ_MixerActivity players flagged as paused, and onPause releases the
 * local MediaPlayer that onResume creates.
 */
package com.cynevex.musicplayer.remixsong;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;
import app.mixer.MusicItem;

import com.cynevex.musicplayer.remixsong.CutAudio.RingdroidEditActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class DJ_SelectMusicActivity1 extends Activity implements View.OnClickListener {
    /**
     * Every song from the last MediaStore query, in query order; each onResume replaces the whole
     * list.
     */
    public List<MusicItem> allSongs = new ArrayList();
    public MusicListAdapter adapter;
    /**
     * Set once an ad has been bound here and again in every onPause; while it is true,
     * loadNativeAd reuses AdHelper.nativeAd and requests nothing.
     */
    public boolean adShown = false;

    public RecyclerView dJ_MusicRecyclerView;
    public ImageView doneButton;
    /**
     * Result of the last search; each text change builds it as a new list and hands it to a new
     * adapter.
     */
    public List<MusicItem> filteredSongs = new ArrayList();
    public EditText musicNameEditText;
    public MediaPlayer musicPlayer;
    public RelativeLayout musicSearchLayout;
    public TextView musicTypeTextView;
    public TextView noMusicTextView;
    public ImageView searchButton;

    /**
     * Runs with a newly loaded ad. It is stored in AdHelper.nativeAd before populateAdView,
     * because that call reads it from there. AdHelper.loadNativeAd is then asked for another ad,
     * and adShown stops this screen from requesting again.
     */
    private void showNativeAd(LinearLayout linearLayout, NativeAdView nativeAdView, RelativeLayout relativeLayout, View view, NativeAd nativeAd) {
        Log.e("codeLoadNativeSmall: ", "bbbbbbbbb");

        // Hides the qurekabig view in case an earlier load failure showed it, so only the ad is
        // visible.
        findViewById(R.id.qurekabig).setVisibility(View.GONE);

        AdHelper.nativeAd = nativeAd;

        // The ad row was inflated hidden.
        linearLayout.setVisibility(View.VISIBLE);
        populateAdView(AdHelper.nativeAd, nativeAdView);
        // removeAllViews comes first so the slot holds only this ad layout; the layout was
        // inflated with no parent, which addView requires.
        relativeLayout.removeAllViews();
        relativeLayout.addView(view);
        AdHelper.loadNativeAd(this);
        adShown = true;
    }

    /**
     * Starts RingdroidEditActivity with the chosen item's musicPath under the "SongPath" extra; i
     * must be a valid index into list, and callers take it from the adapter built from that same
     * list.
     */
    public final void openEditor(List<MusicItem> list, int i, boolean flag) {
        Intent intent = new Intent(this, RingdroidEditActivity.class);
        intent.putExtra("SongPath", list.get(i).musicPath);
        AdHelper.startWithInterstitial(this, intent);

    }

    /**
     * Fills relativeLayout with a small native ad. With adShown false and no cached
     * AdHelper.nativeAd, it requests an ad and binds it later in showNativeAd; with adShown false
     * and a cached ad, it binds that ad now and asks AdHelper for the next one. With adShown true
     * it requests nothing: a cached ad is bound again, and without one the qurekabig view or the
     * bare slot is shown, depending on AdHelper.promoLinkUrl. Example: a first visit with an empty
     * cache takes the request path, and after onPause sets adShown, the next onResume rebinds the
     * cached ad.
     */
    public final void loadNativeAd(final RelativeLayout relativeLayout) {
        // Inflated with a null root so the view has no parent and can be added to relativeLayout
        // later.
        final View adLayout = LayoutInflater.from(this).inflate(R.layout.google_native_small, null);
        final LinearLayout linearLayout = (LinearLayout) adLayout.findViewById(R.id.linear_ads_shows_small_banner);
        // The row stays hidden until an ad is bound.
        linearLayout.setVisibility(View.GONE);

        final NativeAdView nativeAdView = (NativeAdView) adLayout.findViewById(R.id.ad_view_small_banner);

        if (!adShown) {
            if (AdHelper.nativeAd == null) {
                Log.e("loadBigNativeAd: ", "aaaaaaaaaa");

                final DJ_SelectMusicActivity1 activity = this;
                // The loader is kept in the static AdHelper.nativeAdLoader; its native-ad callback
                // passes the loaded ad and the views inflated above to showNativeAd.
                AdHelper.nativeAdLoader = new AdLoader.Builder(this, AdHelper.nativeAdId).forNativeAd(loadedAd -> {
                    DJ_SelectMusicActivity1 music = activity;
                    music.showNativeAd(linearLayout, nativeAdView, relativeLayout, adLayout, loadedAd);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.e("aaaaa", "onAdClicked:old ");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The ad failed: show the fallback banner when a link is configured
                        if (!AdHelper.promoLinkUrl.equals("")) {

                            // The qurekabig view takes the ad slot's place and opens
                            // AdHelper.promoLinkUrl when tapped.
                            findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                            relativeLayout.setVisibility(View.GONE);

                            findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdHelper.openUrl(AdHelper.promoLinkUrl, activity);
                                }
                            });
                        } else {

                            // With no link configured, the slot stays visible and the qurekabig
                            // view stays hidden.
                            relativeLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.qurekabig).setVisibility(View.GONE);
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
                }).build();
                // loadAd returns before the ad arrives; binding happens later in the callback, so
                // the method returns here.
                AdHelper.nativeAdLoader.loadAd(new AdRequest.Builder().build());
                return;
            } else if (AdHelper.nativeAd != null) {

                // A cached ad is bound at once, AdHelper.loadNativeAd asks for a replacement, and
                // adShown stops this screen from asking again.
                findViewById(R.id.qurekabig).setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                populateAdView(AdHelper.nativeAd, nativeAdView);
                relativeLayout.removeAllViews();
                relativeLayout.addView(adLayout);
                AdHelper.loadNativeAd(this);
                adShown = true;

            } else {
                Log.e("loadBigNativeAd: ", "ffff");
                if (AdHelper.promoLinkUrl.equals("")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);

                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl, DJ_SelectMusicActivity1.this);
                        }
                    });

                }
            }
        } else if (AdHelper.nativeAd == null) {
            if (AdHelper.promoLinkUrl.equals("")) {
                relativeLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.qurekabig).setVisibility(View.GONE);
                Log.e("aaaaa", "qurekabig3 ");
            } else {
                findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);

                findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdHelper.openUrl(AdHelper.promoLinkUrl, DJ_SelectMusicActivity1.this);
                    }
                });

            }
        } else {
            // adShown is true and an ad is cached: it is bound again, with no new request and
            // adShown left as it is.
            findViewById(R.id.qurekabig).setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            populateAdView(AdHelper.nativeAd, nativeAdView);
            relativeLayout.removeAllViews();
            relativeLayout.addView(adLayout);
        }
    }

    /**
     * Binds nativeAd's media, headline, body and call-to-action to the views of the small banner
     * layout. Each asset view is registered on nativeAdView before its text is set, and
     * setNativeAd comes last so the ad is tied to the views already registered.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media1);
        nativeAdView.setMediaView(mediaView);
        // The media content is set only when the layout supplied an ad_media1 view.
        if (nativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline_small_banner));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body_small_banner));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action_small_banner));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onClick(View view) {
        // Back leaves the screen and adds one to AdHelper.adCounter. Done clears the query, which
        // makes the TextWatcher list every song again, and restores the title. Search swaps the
        // title for the search bar. Any other id does nothing.
        int id = view.getId();
        if (id != R.id.iv_back) {
            if (id != R.id.iv_done) {
                if (id == R.id.iv_search) {
                    musicTypeTextView.setVisibility(View.GONE);
                    musicSearchLayout.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.INVISIBLE);
                    doneButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            musicNameEditText.setText("");
            musicTypeTextView.setVisibility(View.VISIBLE);
            musicSearchLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            return;
        }
        onBackPressed();
        AdHelper.adCounter++;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_music);
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        musicTypeTextView = (TextView) findViewById(R.id.tv_title);
        musicSearchLayout = (RelativeLayout) findViewById(R.id.rl_search_bar);
        musicNameEditText = (EditText) findViewById(R.id.et_search);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        noMusicTextView = (TextView) findViewById(R.id.tv_no_music);
        dJ_MusicRecyclerView = (RecyclerView) findViewById(R.id.rv_select_music);
        // The watcher reruns the whole filter on every edit, including the setText("") calls in
        // onResume and onClick.
        musicNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                DJ_SelectMusicActivity1.this.filteredSongs = new ArrayList();
                EditText editText = DJ_SelectMusicActivity1.this.musicNameEditText;
                if (editText == null && editText.getText().toString().length() <= 0
                        && DJ_SelectMusicActivity1.this.musicNameEditText.getText().toString().equals("")) {
                    DJ_SelectMusicActivity1 activity = DJ_SelectMusicActivity1.this;
                    activity.filteredSongs = activity.allSongs;
                } else {
                    // Keeps each song whose lowercased title contains the lowercased query, in
                    // allSongs order; an empty query keeps every song, since contains("") is true.
                    // Example: the query "Love" matches the titles "love me" and "Glove".
                    for (int i = 0; i < DJ_SelectMusicActivity1.this.allSongs.size(); i++) {
                        if (DJ_SelectMusicActivity1.this.allSongs.get(i).title.toLowerCase().contains(editable.toString().toLowerCase())) {
                            DJ_SelectMusicActivity1.this.filteredSongs.add(DJ_SelectMusicActivity1.this.allSongs.get(i));
                        }
                    }
                }
                // The layout manager and adapter are rebuilt on every edit, and the adapter gets
                // filteredSongs so tapped positions match the filtered list.
                DJ_SelectMusicActivity1.this.dJ_MusicRecyclerView.setHasFixedSize(true);
                DJ_SelectMusicActivity1 layoutHost = DJ_SelectMusicActivity1.this;
                layoutHost.dJ_MusicRecyclerView.setLayoutManager(new LinearLayoutManager(layoutHost.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                DJ_SelectMusicActivity1 adapterHost = DJ_SelectMusicActivity1.this;
                adapterHost.adapter = new MusicListAdapter(adapterHost, adapterHost.filteredSongs, new MusicListAdapter.MusicClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // i indexes filteredSongs, the list this adapter was built from.
                        DJ_SelectMusicActivity1.this.openEditor(DJ_SelectMusicActivity1.this.filteredSongs, i, true);
                    }
                });
                DJ_SelectMusicActivity1 listHost = DJ_SelectMusicActivity1.this;
                listHost.dJ_MusicRecyclerView.setAdapter(listHost.adapter);
                DJ_SelectMusicActivity1.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad slot is set up only while mediumRectangleAdId is empty.
        if (AdHelper.mediumRectangleAdId.equals("")) {
            findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
            loadNativeAd((RelativeLayout) findViewById(R.id.native_ads));
        }

        // A new MediaPlayer on each resume pairs with the release in onPause.
        this.musicPlayer = new MediaPlayer();
        // Clearing the query runs the TextWatcher against the previous allSongs; the list and
        // adapter set below then replace that result.
        this.musicNameEditText.setText("");
        // Asks MediaStore for external audio whose MIME type is audio/mpeg or audio/x-ms-wma. The
        // reads below use positions in this projection, 0 for _id through 10 for album_id, so
        // reordering it would shift every field.
        Cursor query = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_display_name", "title", "duration", "artist", "album", "year", "mime_type", "_size", "_data", "album_id"}, "mime_type=? or mime_type=?", new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);
        ArrayList arrayList = new ArrayList();
        if (query != null && query.moveToFirst()) {
            do {
                MusicItem songItem = new MusicItem();
                query.getLong(0);
                String displayName = query.getString(1);
                songItem.fileName = displayName;
                songItem.title = query.getString(2);
                songItem.duration = query.getInt(3);
                songItem.singer = query.getString(4);
                songItem.album = query.getString(5);
                songItem.mediaAlbumId = query.getLong(10);
                // Year (column 6) and size (column 8) fall back to the text "unknown" when null.
                if (query.getString(6) != null) {
                    songItem.setYear(query.getString(6));
                } else {
                    songItem.setYear("unknown");
                }
                // The selection admits only these two MIME types, so each row gets "mp3" or "wma".
                if ("audio/mpeg".equals(query.getString(7).trim())) {
                    songItem.setType("mp3");
                } else if ("audio/x-ms-wma".equals(query.getString(7).trim())) {
                    songItem.setType("wma");
                }
                if (query.getString(8) != null) {
                    songItem.setSize(query.getString(8));
                } else {
                    songItem.setSize("unknown");
                }
                // When _data is null, musicPath keeps MusicItem's default, and openEditor passes
                // that value on.
                if (query.getString(9) != null) {
                    songItem.musicPath = query.getString(9);
                }
                arrayList.add(songItem);
            } while (query.moveToNext());
        }
        // The cursor is closed after the loop; a null cursor yields an empty list.
        if (query != null) {
            query.close();
        }
        // allSongs is replaced outright, and no search is reapplied because the query was cleared
        // above.
        this.allSongs = arrayList;
        // With no rows, the list is hidden and the no-music text is shown; the adapter from the
        // earlier TextWatcher run stays in place.
        if (arrayList.size() > 0) {
            this.dJ_MusicRecyclerView.setVisibility(View.VISIBLE);
            this.noMusicTextView.setVisibility(View.GONE);
            this.dJ_MusicRecyclerView.setHasFixedSize(true);
            this.dJ_MusicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Taps index allSongs; for example, position 2 opens the third row returned by the
            // query.
            MusicListAdapter musicListAdapter = new MusicListAdapter(this, this.allSongs, new MusicListAdapter.MusicClickListener() {
                @Override
                public void onItemClick(int i) {
                    DJ_SelectMusicActivity1.this.openEditor(DJ_SelectMusicActivity1.this.allSongs, i, true);
                }
            });
            this.adapter = musicListAdapter;
            this.dJ_MusicRecyclerView.setAdapter(musicListAdapter);
        } else {
            this.dJ_MusicRecyclerView.setVisibility(View.GONE);
            this.noMusicTextView.setVisibility(View.VISIBLE);
        }
        // Restarts each DJ_MixerActivity track player whose pausedTracks flag is set and clears
        // that flag, so a later resume does not start it again; pausedTracks is indexed in step
        // with trackPlayers.
        int i = 0;
        while (true) {
            MediaPlayer[] mediaPlayerArr = DJ_MixerActivity.trackPlayers;
            if (i >= mediaPlayerArr.length) {
                break;
            }
            if (DJ_MixerActivity.pausedTracks[i]) {
                mediaPlayerArr[i].start();
                DJ_MixerActivity.pausedTracks[i] = false;
            }
            i++;
        }
        // Pad players get the same treatment through pausedPads.
        for (int padIndex = 0; padIndex < DJ_MixerActivity.padPlayers.length; padIndex++) {
            if (DJ_MixerActivity.pausedPads[padIndex]) {
                DJ_MixerActivity.padPlayers[padIndex].start();
                DJ_MixerActivity.pausedPads[padIndex] = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = this.musicPlayer;
        // A playing player is stopped and released, an idle one only released; onResume makes a
        // new one.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.musicPlayer.stop();
            this.musicPlayer.release();
        } else if (mediaPlayer != null) {
            this.musicPlayer.release();
        }
        // Setting adShown here means the next onResume rebinds a cached ad without requesting
        // another, or shows the fallback when none is cached.
        adShown = true;
    }
}
