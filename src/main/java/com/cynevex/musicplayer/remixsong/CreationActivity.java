/*
 * Lists the files saved under App.downloadPath and shows a native ad slot above them. onCreate
 * attaches an empty SongListAdapter to the RecyclerView, shows the progress bar and starts
 * LoadVideosTask. That task scans the folder off the main thread, then in onPostExecute swaps the
 * progress bar for the list or the empty-state layout and gives the files to the adapter. Tapping
 * a row opens AudioPlayerActivity with the file path through AdHelper.startWithInterstitial.
 * onResume fills the ad slot through loadNativeAd, which shares AdHelper.nativeAd and its loader
 * with other screens and uses adShown to decide whether a new ad request is allowed.
 */
package com.cynevex.musicplayer.remixsong;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends Activity {
    public RecyclerView videoList;
    public ArrayList<File> folders;
    public ArrayList<Object> videos;
    public SongListAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout noVideoLayout;
    public RelativeLayout foundLayout;
    /**
     * Starts false and becomes true once an ad is placed or the activity pauses. While it is
     * false, loadNativeAd may send a new request; once it is true, loadNativeAd only reuses
     * AdHelper.nativeAd or shows the promo view.
     */
    public boolean adShown=false;


    /**
     * Creates both lists up front so they are never null. onCreate then replaces videos with a new
     * empty list before the adapter receives it.
     */
    public CreationActivity() {
        folders = new ArrayList<>();
        videos = new ArrayList<>();
        adShown=false;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Setting the flag on every pause means the next onResume only rebinds the cached ad and
        // never sends a fresh request.
        adShown=true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The native slot is shown and filled only when AdHelper.mediumRectangleAdId is empty.
        // Otherwise relative_native keeps the visibility from its layout and no ad work happens
        // here.
        if (AdHelper.mediumRectangleAdId.equals("")){
        findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
        RelativeLayout nativeAdLayout = findViewById(R.id.native_ads);
        loadNativeAd(nativeAdLayout);
        }
    }

    /**
     * Inflates a fresh small native layout and picks one of three outcomes from adShown and
     * AdHelper.nativeAd: request a new ad, rebind the cached one, or fall back to the qurekabig
     * promo view when no ad is cached. The ad row starts hidden, and the layout is only added to
     * container after an ad has been bound to it.
     */
    public final void loadNativeAd(RelativeLayout container) {
        View adLayout = LayoutInflater.from(this).inflate(R.layout.google_native_small, null);
        LinearLayout linearLayout = adLayout.findViewById(R.id.linear_ads_shows_small_banner);
        linearLayout.setVisibility(View.GONE);
        NativeAdView adView = adLayout.findViewById(R.id.ad_view_small_banner);

        if (!adShown) {
            // No ad is cached, so a loader is built on AdHelper.nativeAdId and a request is sent.
            // The result arrives later in the forNativeAd callback, not in this method.
            if (AdHelper.nativeAd == null) {
                Log.e("loadBigNativeAd: ", "aaaaaaaaaa");
                AdHelper.nativeAdLoader = new AdLoader.Builder(this, AdHelper.nativeAdId)
                        .forNativeAd(nativeAd -> {
                            Log.e("codeLoadNativeSmall: ", "bbbbbbbbb");
                            findViewById(R.id.qurekabig).setVisibility(View.GONE);

                            // Caching the ad in AdHelper.nativeAd lets later resumes and other
                            // screens show it without a new request. AdHelper.loadNativeAd is then
                            // called, and setting adShown stops this activity from sending another
                            // request.
                            AdHelper.nativeAd = nativeAd;
                            linearLayout.setVisibility(View.VISIBLE);
                            populateNativeAdView(AdHelper.nativeAd, adView);
                            container.removeAllViews();
                            container.addView(adLayout);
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
                                // When the load fails and promoLinkUrl is non-empty, the qurekabig
                                // view replaces the ad container and opens promoLinkUrl on click.
                                // Otherwise the container stays visible and qurekabig stays
                                // hidden.
                                if (!AdHelper.promoLinkUrl.equals("")) {
                                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                                    container.setVisibility(View.GONE);
                                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl,CreationActivity.this);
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
                            AdHelper.openUrl(AdHelper.promoLinkUrl,CreationActivity.this);
                        }
                    });
                }
            }
        }

        else {
            // After a pause, or once an ad has been placed, the cached ad is rebound into a new
            // layout without calling AdHelper.loadNativeAd. With nothing cached, the promoLinkUrl
            // fallback decides what is shown.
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
                            AdHelper.openUrl(AdHelper.promoLinkUrl,CreationActivity.this);
                        }
                    });

                }
            }
        }
    }

    /**
     * Registers the layout's headline, body and call-to-action views with the NativeAdView and
     * fills them from the ad. setNativeAd is called last, after every asset view has been set.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView =adView.findViewById(R.id.ad_media1);
        adView.setMediaView( mediaView);
        if (adView.getMediaView() == null) {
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
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counts each back navigation in the shared AdHelper.adCounter. The increment runs after
        // super.onBackPressed has begun finishing the activity.
        AdHelper.adCounter++;
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.creation_activity);
        videoList = findViewById(R.id.list);
        progressBar = findViewById(R.id.progress);
        noVideoLayout = findViewById(R.id.no_video);
        foundLayout = findViewById(R.id.found);
        videoList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        videos = new ArrayList<>();
        foundLayout.setVisibility(View.VISIBLE);
        noVideoLayout.setVisibility(View.GONE);
        // The adapter starts with the same videos list the task fills. onPostExecute passes that
        // list again through updateItems, together with the click listener.
        adapter = new SongListAdapter(this, videos);
        videoList.setAdapter(adapter);
        // The list stays hidden behind the progress bar until LoadVideosTask finishes and reverses
        // both views.
        progressBar.setVisibility(View.VISIBLE);
        videoList.setVisibility(View.GONE);
        new LoadVideosTask().execute();

    }

    /**
     * doInBackground runs on a worker thread and appends to the activity's videos list.
     * onPostExecute runs on the main thread and updates the views only after the scan is complete.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // Each execution adds App.downloadPath once, so folders holds a single entry per run of
            // the task.
            folders.add(new File(App.downloadPath));
            File[] listFiles;
            // Only the direct entries of each folder are read with listFiles. Subfolders are
            // skipped, not searched.
            for (int k = 0; k < folders.size(); k++) {
                listFiles = folders.get(k).listFiles();
                for (int h = 0; h < listFiles.length; h++) {
                    File file = listFiles[h];
                    // Only plain files are listed; files of 1 KB or less are skipped
                    if (!file.isDirectory()) {
                        // The size test is strict: a file of 1024 bytes is skipped and one of 1025
                        // bytes is listed.
                        if (file.length() > 1024) {
                            videos.add(file);
                        } else {
                            Log.i("Invalid Video", "Delete Video");
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The RecyclerView is made visible even when nothing was found. The found and no_video
            // layouts are what tell the user whether any file exists.
            getProgressBar(CreationActivity.this).setVisibility(View.GONE);
            getVideoList(CreationActivity.this).setVisibility(View.VISIBLE);
            // Zero files hides found and shows no_video; one or more files does the reverse.
            if (videos.size() == 0) {
                getFoundLayout(CreationActivity.this).setVisibility(View.GONE);
                getNoVideoLayout(CreationActivity.this).setVisibility(View.VISIBLE);
            } else {
                getFoundLayout(CreationActivity.this).setVisibility(View.VISIBLE);
                getNoVideoLayout(CreationActivity.this).setVisibility(View.GONE);
            }
            // The click listener resolves position against videos, so the adapter's rows must stay
            // in the same order as that list.
            getAdapter(CreationActivity.this).updateItems(videos, new SongListAdapter.SongClickListener() {
                @Override
                public void onItemClick(int position) {
                    // String.valueOf on a File gives its path, built from App.downloadPath plus
                    // the entry name. That path is passed to the player as EXTRA_TEXT.
                    String path = String.valueOf(videos.get(position));
                    Intent intent = new Intent(CreationActivity.this, AudioPlayerActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, path);
                    // The player is launched through AdHelper.startWithInterstitial, not through
                    // startActivity in this class.
                    AdHelper.startWithInterstitial(CreationActivity.this, intent);
                }
            });
            System.out.println("Empty Folder");
            Log.e("listAllVideo: ", "aaa" + videos.size());
        }
    }

    /**
     * These static accessors let LoadVideosTask.onPostExecute reach the activity's views and
     * adapter. Each one just returns the matching field of the given activity.
     */
    public static ProgressBar getProgressBar(CreationActivity MusicFolderActivity) {
        return MusicFolderActivity.progressBar;
    }

    public static RecyclerView getVideoList(CreationActivity MusicFolderActivity) {
        return MusicFolderActivity.videoList;
    }

    public static RelativeLayout getFoundLayout(CreationActivity MusicFolderActivity) {
        return MusicFolderActivity.foundLayout;
    }

    public static RelativeLayout getNoVideoLayout(CreationActivity MusicFolderActivity) {
        return MusicFolderActivity.noVideoLayout;
    }

    public static SongListAdapter getAdapter(CreationActivity MusicFolderActivity) {
        return MusicFolderActivity.adapter;
    }
}
