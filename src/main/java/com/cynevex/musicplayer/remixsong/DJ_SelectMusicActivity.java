/*
 * Lets the user pick an MP3 or WMA track from the device's MediaStore and returns it to the
 * calling activity as a result. Each onResume queries the audio table again into allSongs,
 * rebuilds the list, and restarts any DJ_MixerActivity track or pad player whose paused flag is
 * set; onPause releases the local MediaPlayer. Typing in the search box rebuilds filteredSongs by
 * title and installs a new adapter. A row click passes the shown list and the position to
 * returnSelectedSong, which sets RESULT_OK with the path, title and album-art URI and then
 * finishes. The native ad slot follows the same adShown and AdHelper.nativeAd rules as
 * CreationActivity.
 */
package com.cynevex.musicplayer.remixsong;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;
import app.mixer.MusicItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class DJ_SelectMusicActivity extends Activity implements View.OnClickListener
{
    public MusicListAdapter adapter;
    /**
     * Holds every track from the most recent onResume query, in cursor order. The whole list is
     * replaced on each resume.
     */
    public List<MusicItem> allSongs;
    /**
     * Holds the tracks whose title contains the search text. It is rebuilt as a new list on every
     * text change, and search-mode row clicks resolve positions against it.
     */
    public List<MusicItem> filteredSongs;
    public ImageView doneIcon;
    public EditText searchInput;
    public ImageView searchIcon;
    /**
     * The chosen track's path, set just before the result intent is built.
     */
    public String selectedPath;
    public RecyclerView musicList;
    /**
     * Created fresh in each onResume and released in onPause, so it must not be touched between a
     * pause and the next resume.
     */
    public MediaPlayer mediaPlayer;
    public RelativeLayout searchBar;
    public TextView titleText, noMusicText;
    public boolean adShown=false;

    public DJ_SelectMusicActivity() {
        allSongs = new ArrayList<>();
        filteredSongs = new ArrayList<>();
        adShown=false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A playing player is stopped and released, an idle one only released. A new
        // MediaPlayer is created on every onResume.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        } else if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        // As in CreationActivity, setting this flag on pause means the next resume only reuses the
        // cached ad.
        adShown=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The native slot is filled only when AdHelper.mediumRectangleAdId is empty.
        if (AdHelper.mediumRectangleAdId.equals("")){
            findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
            RelativeLayout nativeAdLayout = findViewById(R.id.native_ads);
            loadNativeAd(nativeAdLayout);
        }

        // A new player replaces the one released in onPause.
        this.mediaPlayer = new MediaPlayer();
        // setText fires the text watcher, which rebuilds filteredSongs and the adapter from the
        // allSongs left by the previous resume. When the query below finds tracks, that adapter is
        // replaced again.
        this.searchInput.setText("");
        // Asks MediaStore for external audio whose mime_type is audio/mpeg or audio/x-ms-wma, with
        // no sort order. The projection order fixes the column indexes 0 to 10 that the loop below
        // reads.
        Cursor musicCursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                "_id", "_display_name", "title", "duration",
                "artist", "album", "year", "mime_type",
                "_size", "_data", "album_id"
        }, "mime_type=? or mime_type=?", new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);
        List<MusicItem> songs = new ArrayList<>();
        // A null cursor or one with no rows leaves songs empty. The else branch below then hides
        // the list and shows noMusicText. A cursor is closed whether or not it has rows.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                MusicItem song = new MusicItem();
                musicCursor.getLong(0);
                song.fileName = musicCursor.getString(1);
                song.title = musicCursor.getString(2);
                song.duration = musicCursor.getInt(3);
                song.singer = musicCursor.getString(4);
                song.album = musicCursor.getString(5);
                // Column 10 is album_id; returnSelectedSong later appends it to the albumart
                // content URI.
                song.mediaAlbumId = musicCursor.getLong(10);
                // A null year or size is stored as the string unknown, so MusicItem never holds
                // null for these two fields.
                if (musicCursor.getString(6) != null) {
                    song.setYear(musicCursor.getString(6));
                } else {
                    song.setYear("unknown");
                }
                // A type is set only for the two mime types in the query. trim stops surrounding
                // spaces in the stored value from blocking the match.
                if ("audio/mpeg".equals(musicCursor.getString(7).trim())) {
                    song.setType("mp3");
                } else if ("audio/x-ms-wma".equals(musicCursor.getString(7).trim())) {
                    song.setType("wma");
                }
                if (musicCursor.getString(8) != null) {
                    song.setSize(musicCursor.getString(8));
                } else {
                    song.setSize("unknown");
                }
                // When _data is null, musicPath stays unset and the song is still added.
                if (musicCursor.getString(9) != null) {
                    song.musicPath = musicCursor.getString(9);
                }
                songs.add(song);
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        this.allSongs = songs;
        // When tracks were found, the list gets a new adapter over allSongs, and row clicks
        // resolve positions against allSongs.
        if (songs.size() > 0) {
            this.musicList.setVisibility(View.VISIBLE);
            this.noMusicText.setVisibility(View.GONE);
            this.musicList.setHasFixedSize(true);
            this.musicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.adapter = new MusicListAdapter(this, this.allSongs, new MusicListAdapter.MusicClickListener() {
                @Override
                public void onItemClick(int position) {
                    DJ_SelectMusicActivity.this.returnSelectedSong(DJ_SelectMusicActivity.this.allSongs, position, true);
                }
            });
            this.musicList.setAdapter(this.adapter);
        } else {
            this.musicList.setVisibility(View.GONE);
            this.noMusicText.setVisibility(View.VISIBLE);
        }
        // Restarts each mixer track player and pad player flagged as paused and clears its flag,
        // so each one is resumed only once. The loops run to the length of the player arrays, so
        // pausedTracks and pausedPads must be at least as long as trackPlayers and padPlayers.
        for (int i = 0; i < DJ_MixerActivity.trackPlayers.length; i++) {
            if (DJ_MixerActivity.pausedTracks[i]) {
                DJ_MixerActivity.trackPlayers[i].start();
                DJ_MixerActivity.pausedTracks[i] = false;
            }
        }
        for (int padIndex = 0; padIndex < DJ_MixerActivity.padPlayers.length; padIndex++) {
            if (DJ_MixerActivity.pausedPads[padIndex]) {
                DJ_MixerActivity.padPlayers[padIndex].start();
                DJ_MixerActivity.pausedPads[padIndex] = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        findViewById(R.id.iv_back);
        this.titleText = findViewById(R.id.tv_title);
        this.searchBar = findViewById(R.id.rl_search_bar);
        this.searchInput = findViewById(R.id.et_search);
        this.searchIcon = findViewById(R.id.iv_search);
        this.doneIcon = findViewById(R.id.iv_done);
        this.noMusicText = findViewById(R.id.tv_no_music);
        this.musicList = findViewById(R.id.rv_select_music);
        // Only afterTextChanged does any work. It rebuilds filteredSongs from allSongs and
        // installs a new adapter over the result.
        this.searchInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                DJ_SelectMusicActivity.this.filteredSongs = new ArrayList<>();
                if (DJ_SelectMusicActivity.this.searchInput == null && DJ_SelectMusicActivity.this.searchInput.getText().toString().length() <= 0 && DJ_SelectMusicActivity.this.searchInput.getText().toString().equals("")) {
                    DJ_SelectMusicActivity.this.filteredSongs = DJ_SelectMusicActivity.this.allSongs;
                } else {
                    for (int i = 0; i < DJ_SelectMusicActivity.this.allSongs.size(); i++) {
                        // Matching is a lowercase substring test, so typing mix matches a title
                        // such as Night MIX, and an empty string matches every title.
                        if (DJ_SelectMusicActivity.this.allSongs.get(i).title.toLowerCase().contains(s.toString().toLowerCase())) {
                            DJ_SelectMusicActivity.this.filteredSongs.add(DJ_SelectMusicActivity.this.allSongs.get(i));
                        }
                    }
                }
                DJ_SelectMusicActivity.this.musicList.setHasFixedSize(true);
                DJ_SelectMusicActivity.this.musicList.setLayoutManager(new LinearLayoutManager(DJ_SelectMusicActivity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                // A new adapter and layout manager are installed on every keystroke. Clicks
                // resolve positions against filteredSongs, which is the list this adapter shows.
                DJ_SelectMusicActivity.this.adapter = new MusicListAdapter(DJ_SelectMusicActivity.this, DJ_SelectMusicActivity.this.filteredSongs, new MusicListAdapter.MusicClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        DJ_SelectMusicActivity.this.returnSelectedSong(DJ_SelectMusicActivity.this.filteredSongs, position, true);
                    }
                });
                DJ_SelectMusicActivity.this.musicList.setAdapter(DJ_SelectMusicActivity.this.adapter);
                DJ_SelectMusicActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public final void returnSelectedSong(List<MusicItem> list, int pos, boolean isFiltered) {
        if (isFiltered) {
            Uri musicAlbumUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), list.get(pos).mediaAlbumId);
            for (int i = 0; i < list.size(); i++) {
                if (i == pos) {
                    this.selectedPath = list.get(pos).musicPath;
                    Intent intent = new Intent();
                    intent.putExtra("music_path", this.selectedPath);
                    intent.putExtra("music_name", list.get(pos).title);
                    intent.putExtra("music_album", musicAlbumUri.toString());
                    // The result is set before finish so the calling activity receives RESULT_OK
                    // and the extras in onActivityResult.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
            }
            return;
        }
        // With isFiltered false, the same result is built from allSongs instead of list.
        Uri musicAlbumUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), this.allSongs.get(pos).mediaAlbumId);
        for (int i = 0; i < this.allSongs.size(); i++) {
            if (i == pos) {
                this.selectedPath = this.allSongs.get(pos).musicPath;
                Intent intent = new Intent();
                intent.putExtra("music_path", this.selectedPath);
                intent.putExtra("music_name", this.allSongs.get(pos).title);
                intent.putExtra("music_album", musicAlbumUri.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
        }
    }

    /**
     * iv_back also bumps AdHelper.adCounter after onBackPressed. iv_done clears the search
     * text and restores the title bar. iv_search swaps the title for the search bar.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i==R.id.iv_back) {
            onBackPressed();
            AdHelper.adCounter++;
        } else if (i==R.id.iv_done) {
            this.searchInput.setText("");
            this.titleText.setVisibility(View.VISIBLE);
            this.searchBar.setVisibility(View.GONE);
            this.searchIcon.setVisibility(View.VISIBLE);
            this.doneIcon.setVisibility(View.GONE);
        } else if (i==R.id.iv_search) {
            this.titleText.setVisibility(View.GONE);
            this.searchBar.setVisibility(View.VISIBLE);
            // searchIcon is made INVISIBLE rather than GONE, so it keeps its space in the header
            // while the done icon shows.
            this.searchIcon.setVisibility(View.INVISIBLE);
            this.doneIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the same three-way choice as CreationActivity. It requests an ad when none is cached
     * and adShown is false, rebinds the cached AdHelper.nativeAd otherwise, and, when no ad is
     * cached and promoLinkUrl is non-empty, shows the clickable qurekabig view in place of the
     * container.
     */
    public final void loadNativeAd(RelativeLayout container) {
        View adLayout = LayoutInflater.from(this).inflate(R.layout.google_native_small, null);
        LinearLayout linearLayout = adLayout.findViewById(R.id.linear_ads_shows_small_banner);
        linearLayout.setVisibility(View.GONE);
        NativeAdView adView = adLayout.findViewById(R.id.ad_view_small_banner);

        if (!adShown) {
            if (AdHelper.nativeAd == null) {
                Log.e("loadBigNativeAd: ", "aaaaaaaaaa");
                // The loader is stored in the shared AdHelper.nativeAdLoader. Its callback binds
                // the result into this activity's container, so the request must be sent after the
                // views exist.
                AdHelper.nativeAdLoader = new AdLoader.Builder(this, AdHelper.nativeAdId)
                        .forNativeAd(nativeAd -> {
                            Log.e("codeLoadNativeSmall: ", "bbbbbbbbb");
                            findViewById(R.id.qurekabig).setVisibility(View.GONE);

                            AdHelper.nativeAd = nativeAd;
                            linearLayout.setVisibility(View.VISIBLE);
                            populateNativeAdView(AdHelper.nativeAd, adView);
                            container.removeAllViews();
                            container.addView(adLayout);
                            // Once the ad is cached in AdHelper.nativeAd, AdHelper.loadNativeAd is
                            // asked to load again. adShown then stops this screen from sending
                            // another request.
                            AdHelper.loadNativeAd(this);
                            adShown = true;
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.e("aaaaa",   "onAdClicked:old ");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // On load failure, a non-empty promoLinkUrl swaps the container for
                                // the clickable qurekabig view. Otherwise the container stays
                                // visible.
                                if (!AdHelper.promoLinkUrl.equals("")) {
                                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                                    container.setVisibility(View.GONE);
                                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl,DJ_SelectMusicActivity.this);
                                        }
                                    });
                                } else {
                                    container.setVisibility(View.VISIBLE);
                                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                                    Log.e("aaaaa",   "qurekabig3 ");
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.e("aaaaa",   "onAdImpression:old ");
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("aaaaa",   "onAdLoaded:old ");
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                Log.e("aaaaa",   "onAdOpened:old ");
                            }
                        })
                        .build();

                AdHelper.nativeAdLoader.loadAd(new AdRequest.Builder().build());
            } else if (AdHelper.nativeAd != null) {
                findViewById(R.id.qurekabig).setVisibility(View.GONE);

                linearLayout.setVisibility(View.VISIBLE);
                populateNativeAdView(AdHelper.nativeAd, adView);
                container.removeAllViews();
                container.addView(adLayout);
                AdHelper.loadNativeAd(this);
                adShown = true;
            }else  {
                Log.e("loadBigNativeAd: ", "ffff");
                if (AdHelper.promoLinkUrl.equals("")) {
                    container.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl,DJ_SelectMusicActivity.this);
                        }
                    });
                }
            }
        }

        else {
            // After a pause, the cached ad is only rebound into a new layout, and
            // AdHelper.loadNativeAd is not called again.
            if (AdHelper.nativeAd != null) {
                findViewById(R.id.qurekabig).setVisibility(View.GONE);

                linearLayout.setVisibility(View.VISIBLE);
                populateNativeAdView(AdHelper.nativeAd, adView);
                container.removeAllViews();
                container.addView(adLayout);
            } else {
                if (AdHelper.promoLinkUrl.equals("")) {
                    container.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekabig).setVisibility(View.GONE);
                    Log.e("aaaaa",   "qurekabig3 ");
                } else {
                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl,DJ_SelectMusicActivity.this);
                        }
                    });

                }
            }
        }
    }

    /**
     * Registers the layout's media, headline, body and call-to-action views with the NativeAdView
     * and fills the text views from the ad. Media content is attached only when a media view was
     * found in the layout. setNativeAd comes last, after every asset view is registered.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView =adView.findViewById(R.id.ad_media1);
        adView.setMediaView( mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_small_banner));
        adView.setBodyView(adView.findViewById(R.id.ad_body_small_banner));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_small_banner));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd( nativeAd);
    }

}
