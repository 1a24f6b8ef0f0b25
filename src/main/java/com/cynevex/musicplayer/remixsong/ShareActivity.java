/*
 * Shows the result screen after a mix is saved. It reads the saved file path from the launching
 * intent, has the media scanner index the file, and shows the file's name, duration and size. Tap
 * targets share the file to a given app package or through the system chooser, or open it in the
 * audio player. On each resume it fills an ad slot with either a medium-rectangle banner or a
 * native ad with a promo-link fallback. Loaded ads are kept in static AdHelper fields so that
 * later screens can reuse them, and nativeAdShown decides whether a resume also requests an
 * interstitial.
 */
package com.cynevex.musicplayer.remixsong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.mixer.AdHelper;
import app.mixer.AppPrefs;
import app.mixer.RateDialog;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Keeps its views and paths in public fields. filePath is copied from videoPath in onCreate, and
 * every share action reads it either directly or through getFilePath.
 */
public class ShareActivity extends Activity {
    public LinearLayout shareLayout;
    public TextView pathText;
    /**
     * onCreate overwrites this with the activity's toString value, and nothing shown reads it.
     */
    public String className = "VideoPlayerActivity";
    /**
     * Holds the same string as videoPath once onCreate runs. shareToApp builds its File from it,
     * and the click listeners read it through getFilePath.
     */
    public String filePath;
    public ImageView homeView;
    public LinearLayout whatsAppLayout;
    public LinearLayout instagramLayout;
    public LinearLayout facebookLayout;
    public LinearLayout systemShareLayout;
    public ImageView thumbView;
    public String videoPath;
    public AppPrefs prefs;
    public RelativeLayout playerLayout;
    public TextView sizeText;
    public TextView durationText;
    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());


    /**
     * Asks the media scanner to index the file and builds the send intent only in the scan's
     * completion callback. The stream extra therefore carries the content Uri the scanner
     * returned, not a raw path. setFlags replaces any earlier flags before addFlags adds the
     * new-document flag, and the chooser is started from the passed activity.
     */
    public static void scanAndShare(final Activity context, String videoPath) {
        String[] paths = new String[]{videoPath};
        MediaScannerConnection.scanFile(context, paths, (String[]) null, (path, uri) -> {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("video/*").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            shareIntent.putExtra("android.intent.extra.TEXT", "Download This DJ Mix Music Studio Application :  https://play.google.com/store/apps/details?id=com.example.sampleapp");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            context.startActivity(Intent.createChooser(shareIntent, ""));
        });
    }

    /**
     * Static accessor that the click listeners call at click time, so they read the filePath value
     * that onCreate set.
     */
    public static String getFilePath(ShareActivity activity) {
        return activity.filePath;
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds, each padded to two digits. For
     * example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so the result is "02:05".
     * Minutes are not folded into hours, so 3,900,000 ms prints "65:00".
     */
    @SuppressLint("NewApi")
    public static String formatDuration(long durationMs) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationMs), TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)));
    }

    /**
     * Opens the file in a throwaway MediaPlayer and prepares it synchronously to read its length
     * in milliseconds. Any exception from setting the source or preparing yields 0, which
     * formatDuration shows as "00:00". The finally block resets and releases the player whether or
     * not the read succeeded.
     */
    public static long getMediaDuration(Context context, String filePath) {
        MediaPlayer mp = null;

        try {
            long duration;
            try {
                mp = new MediaPlayer();
                mp.setDataSource(context, Uri.parse(filePath));
                mp.prepare();
                duration = mp.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                duration = 0L;
            }

            Log.e("getDurationnnnn: ", "aa  " + duration);
            return duration;
        } finally {
            // mp is still null here only when the constructor itself threw, and only then is the
            // release skipped.
            if (mp != null) {
                mp.reset();
                mp.release();
            }

        }
    }

    /**
     * Picks the largest unit the byte count reaches, stepping by 1024, and prints two decimals.
     * For example, 1536 bytes is below 1024*1024, so 1536 / 1024 gives "1.50 KB", and 3,145,728
     * bytes gives "3.00 MB". Counts below 1 KB still use KB, so 512 gives "0.50 KB". Counts of
     * 1024^4 bytes or more return an empty string.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0F;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;
        if ((float) size < sizeMb) {
            return df.format((double) ((float) size / sizeKb)) + " KB";
        } else if ((float) size < sizeGb) {
            return df.format((double) ((float) size / sizeMb)) + " MB";
        } else {
            return (float) size < sizeTerra ? df.format((double) ((float) size / sizeGb)) + " GB" : "";
        }
    }

    /**
     * Reports whether the package manager knows the given package name. The lookup throws
     * NameNotFoundException for an unknown package, and that exception becomes false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Success path of the native AdLoader. It hides the promo view, stores the ad in the static
     * AdHelper.nativeAd for later resumes, replaces the shimmer placeholder with the filled ad,
     * and places the inflated layout in the slot. It then requests an interstitial and sets
     * nativeAdShown, so the next loadNativeAd call takes a reuse branch.
     */
    private void showNativeAd(ShimmerFrameLayout shimmerFrameLayout, RelativeLayout linearAdsShows, NativeAdView adView, RelativeLayout linearLayoutCompat, View v1, NativeAd nativeAd) {
        Log.e("codeLoadNativeSmall: ", "bbbbbbbbb");
        findViewById(R.id.qurekabig).setVisibility(View.GONE);
        AdHelper.nativeAd = nativeAd;
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        linearAdsShows.setVisibility(View.VISIBLE);
        populateAdView(AdHelper.nativeAd, adView);
        // Clearing the slot first keeps only one inflated ad layout in it across repeated resumes.
        linearLayoutCompat.removeAllViews();
        linearLayoutCompat.addView(v1);
        AdHelper.showInterstitial(this);
        nativeAdShown = true;
    }

    /**
     * Fills the medium-rectangle slot. Until a banner has loaded it requests a new one; after that
     * it moves the static loaded banner into this screen's container.
     */
    public final void loadBannerAd() {
        RelativeLayout bannerShows = findViewById(R.id.google_mediam_rectengle);
        // A banner view left from an earlier resume is replaced, not stacked.
        bannerShows.removeAllViews();
        // bannerLoaded is static and set only by the listener, so until the first load succeeds
        // every resume builds a new AdView and replaces AdHelper.bannerAd.
        if (!AdHelper.bannerLoaded) {
            AdHelper.bannerAd = new AdView(this);
            AdHelper.bannerAd.setAdUnitId(AdHelper.mediumRectangleAdId);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdHelper.bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
            bannerShows.addView(AdHelper.bannerAd);
            AdHelper.bannerAd.loadAd(adRequest);
            AdHelper.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.e("aaaa", "banner onAdLoaded Fail: ");
                    // With the flag left false, the next resume builds and requests a new banner.
                    AdHelper.bannerLoaded = false;
                }

                @Override
                public void onAdLoaded() {
                    Log.e("aaaa", "banner onAdLoaded: ");
                    // Once this is true, later resumes of this screen or other screens reuse
                    // AdHelper.bannerAd instead of requesting a new banner.
                    AdHelper.bannerLoaded = true;
                }

                @Override
                public void onAdOpened() {
                }
            });
        } else if (AdHelper.bannerAd != null) {
            // A view can have only one parent, and addView throws if the banner is still attached
            // to another screen's container, so the banner is detached first.
            if (AdHelper.bannerAd.getParent() != null) {
                ((ViewGroup) AdHelper.bannerAd.getParent()).removeView(AdHelper.bannerAd);
            }

            bannerShows.addView(AdHelper.bannerAd);
        }

    }

    /**
     * Follows the same scan-then-share flow as scanAndShare, but adds no read-grant flag and
     * starts the chooser from this activity. The context argument is used only for the scan.
     */
    public void shareMediaFile(final Context context, String videoPath) {
        String[] paths = new String[]{videoPath};
        MediaScannerConnection.scanFile(context, paths, (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("video/*");
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                shareIntent.putExtra("android.intent.extra.TEXT", "Download This DJ Mix Music Studio Application :  https://play.google.com/store/apps/details?id=com.example.sampleapp");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivity(Intent.createChooser(shareIntent, ""));
            }
        });
    }


    /**
     * Looks up the four share rows and gives each one a click listener. The three app rows first
     * check that their target package is present and show a short toast if it is not. The last row
     * starts the scan-then-share chooser.
     */
    public void setupShareButtons() {
        this.whatsAppLayout = (LinearLayout) findViewById(R.id.wa);
        this.instagramLayout = (LinearLayout) findViewById(R.id.insta);
        this.facebookLayout = (LinearLayout) findViewById(R.id.fb);
        // R.id.share is the same view that onCreate stores in shareLayout, and onCreate sets its
        // listener after this method runs. A view keeps only one click listener, so taps on this
        // row end in scanAndShare, not in the listener set here.
        this.systemShareLayout = (LinearLayout) findViewById(R.id.share);
        this.whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareActivity.isPackageInstalled(ShareActivity.this.getApplicationContext(), "com.whatsapp")) {
                    ShareActivity.this.shareToApp("com.whatsapp");
                } else {
                    Toast.makeText(ShareActivity.this, "WhatsApp is Not Install", Toast.LENGTH_SHORT).show();
                }

            }
        });
        this.instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareActivity.isPackageInstalled(ShareActivity.this.getApplicationContext(), "com.instagram.android")) {
                    ShareActivity.this.shareToApp("com.instagram.android");
                } else {
                    Toast.makeText(ShareActivity.this, "Instagram is Not Install", Toast.LENGTH_SHORT).show();
                }

            }
        });
        this.facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareActivity.isPackageInstalled(ShareActivity.this.getApplicationContext(), "com.facebook.katana")) {
                    ShareActivity.this.shareToApp("com.facebook.katana");
                } else {
                    Toast.makeText(ShareActivity.this, "Facebook is Not Install", Toast.LENGTH_SHORT).show();
                }

            }
        });
        this.systemShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMediaFile(ShareActivity.this.getApplicationContext(), getFilePath(ShareActivity.this));
            }
        });
    }

    /**
     * Becomes true after a native ad is first shown here and on every pause. While it is true,
     * loadNativeAd only reuses a cached ad and never starts a load or requests an interstitial.
     */
    public boolean nativeAdShown = false;

    /**
     * Inflates a fresh native-ad layout on each call, with its shimmer running and the ad body
     * hidden until an ad is bound. The outcome depends on state. If nothing has been shown yet and
     * no ad is cached, it starts an AdLoader. If nothing has been shown yet but an ad is cached,
     * it binds that ad at once and requests an interstitial. If an ad has already been shown, it
     * binds the cached ad without an interstitial, or falls back to the promo view when none is
     * cached.
     */
    public final void loadNativeAd(RelativeLayout layoutNativeAds) {
        View bigNative = LayoutInflater.from(this).inflate(R.layout.google_native, null);
        ShimmerFrameLayout shimmerFrameLayout = bigNative.findViewById(R.id.shimmer_view_container);
        RelativeLayout linearAdsShows = bigNative.findViewById(R.id.linear_ads_shows);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        linearAdsShows.setVisibility(View.GONE);
        NativeAdView adView = bigNative.findViewById(R.id.ad_view);
        shimmerFrameLayout.startShimmer();

        // nativeAdShown starts false and onPause sets it true, so this branch runs only on the
        // first resume of each instance of the screen.
        if (!nativeAdShown) {
            if (AdHelper.nativeAd == null) {
                Log.e("loadBigNativeAd: ", "aaaaaaaaaa");
                // The loader is kept in a static AdHelper field. Its success callback captures
                // this call's inflated views and slot, so the ad is placed in this call's layout.
                AdHelper.nativeAdLoader = new AdLoader.Builder(this, AdHelper.nativeAdId)
                        .forNativeAd(nativeAd -> showNativeAd(shimmerFrameLayout, linearAdsShows, adView, layoutNativeAds, bigNative, nativeAd))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.e("aaaaa", "onAdClicked:old ");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                                // Without an ad, show the fallback banner when a fallback URL is set
                                if (!AdHelper.promoLinkUrl.equals("")) {
                                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                                    layoutNativeAds.setVisibility(View.GONE);
                                    // Each tap on the promo view opens promoLinkUrl through
                                    // AdHelper.openUrl with this activity.
                                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AdHelper.openUrl(AdHelper.promoLinkUrl, ShareActivity.this);
                                        }
                                    });
                                } else {
                                    // When no promo URL is set, the native slot stays visible
                                    // without an ad and the promo view is hidden.
                                    layoutNativeAds.setVisibility(View.VISIBLE);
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
                // A new request is made only when no ad is cached yet, for example on the first
                // screen that shows one.
                AdHelper.nativeAdLoader.loadAd(new AdRequest.Builder().build());
            } else if (AdHelper.nativeAd != null) {
                findViewById(R.id.qurekabig).setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                linearAdsShows.setVisibility(View.VISIBLE);
                populateAdView(AdHelper.nativeAd, adView);
                layoutNativeAds.removeAllViews();
                layoutNativeAds.addView(bigNative);
                AdHelper.showInterstitial(this);
                nativeAdShown = true;
            } else {
                Log.e("loadBigNativeAd: ", "ffff");
                if (AdHelper.promoLinkUrl.equals("")) {
                    layoutNativeAds.setVisibility(View.VISIBLE);
                    findViewById(R.id.qurekabig).setVisibility(View.GONE);

                } else {
                    findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                    layoutNativeAds.setVisibility(View.GONE);
                    findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdHelper.openUrl(AdHelper.promoLinkUrl, ShareActivity.this);
                        }
                    });
                }
            }
        } else if (AdHelper.nativeAd != null) {
            findViewById(R.id.qurekabig).setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            linearAdsShows.setVisibility(View.VISIBLE);
            populateAdView(AdHelper.nativeAd, adView);
            layoutNativeAds.removeAllViews();
            layoutNativeAds.addView(bigNative);
        } else {
            if (AdHelper.promoLinkUrl.equals("")) {
                layoutNativeAds.setVisibility(View.VISIBLE);
                findViewById(R.id.qurekabig).setVisibility(View.GONE);
                Log.e("aaaaa", "qurekabig3 ");
            } else {
                findViewById(R.id.qurekabig).setVisibility(View.VISIBLE);
                layoutNativeAds.setVisibility(View.GONE);
                findViewById(R.id.qurekabig).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdHelper.openUrl(AdHelper.promoLinkUrl, ShareActivity.this);
                    }
                });
            }
        }

    }

    /**
     * Connects the native ad's assets to the views inside the inflated layout. It registers each
     * asset view with the NativeAdView and writes the headline, body and call-to-action text.
     * setNativeAd is called last, after every asset view has been registered.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // The media view was just set, so getMediaView is null only when the layout has no
        // ad_media view; the media content is then skipped.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        View iconView;
        int visibility;
        // An ad without an icon hides the icon view instead of leaving an earlier image visible.
        if (nativeAd.getIcon() == null) {
            iconView = adView.getIconView();
            visibility = View.GONE;
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView = adView.getIconView();
            visibility = View.VISIBLE;
        }

        iconView.setVisibility(visibility);
        adView.setNativeAd(nativeAd);
    }

    /**
     * Sends the file straight to one app by package name, without a chooser, and does nothing if
     * the file does not exist. Above API 21 the file is exposed through the FileProvider authority
     * made of the app package plus ".fileprovider", which has to match a provider declared for the
     * app. On API 21 and below a plain file Uri is used.
     */
    public void shareToApp(String packageName) {
        File imageFile = new File(this.filePath);
        if (imageFile.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT > 21) {
                uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".fileprovider", imageFile);
            } else {
                uri = Uri.fromFile(imageFile);
            }

            Intent shareIntent;
            shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.setPackage(packageName);
            shareIntent.putExtra("android.intent.extra.TEXT", "Download This DJ Mix Music Studio Application :  https://play.google.com/store/apps/details?id=com.example.sampleapp");
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            shareIntent.setType("video/*");
            // If no activity in that package accepts the intent, startActivity throws
            // ActivityNotFoundException, which is caught here and shown as a toast.
            try {
                startActivity(shareIntent);
            } catch (Exception e) {
                Toast.makeText(this, "Sharing App Not Installed", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Counts the back press in the shared AdHelper.adCounter after the default back handling has
     * finished the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdHelper.adCounter++;

    }

    /**
     * Reads VideoPath and filetype from the launching intent and asks the scanner to index the
     * file under a video or audio MIME type. It shows the rate dialog unless the "rate" preference
     * holds "true". It then fills the name, duration and size views and sets up the click
     * listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.className = this.toString();
        this.setContentView(R.layout.share_activity);
        prefs = new AppPrefs(this);
        this.videoPath = this.getIntent().getStringExtra("VideoPath");
        // Scanning with a null callback only indexes the file; the share actions scan it again
        // later to get a Uri.
        if (getIntent().getStringExtra("filetype").equals("video")) {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.videoPath}, new String[]{"video/*"}, null);
        } else {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.videoPath}, new String[]{"audio/*"}, null);
        }
        if(!prefs.getString2("rate").equals("true")){
            new RateDialog(ShareActivity.this).show();
        }


        this.filePath = this.videoPath;
        this.homeView = (ImageView) this.findViewById(R.id.home);
        this.shareLayout = (LinearLayout) this.findViewById(R.id.share);
        this.thumbView = (ImageView) this.findViewById(R.id.thumb);
        this.pathText = (TextView) this.findViewById(R.id.path);
        this.sizeText = (TextView) this.findViewById(R.id.sizevideo);
        this.durationText = (TextView) this.findViewById(R.id.duration);
        // The shown name is the last segment after splitting the path on "/", so
        // ".../Mixes/track01.mp3" shows "track01.mp3". split drops trailing empty strings, so a
        // path ending in "/" shows its last non-empty segment.
        String[] fnameArr = this.filePath.split("/");
        String fname = fnameArr[fnameArr.length - 1];
        this.pathText.setText("" + fname);
        if (videoPath != null) {
            try {
                // getMediaDuration already turns its own errors into 0; this empty catch covers
                // anything else thrown while formatting the duration or setting the text.
                String time = formatDuration(getMediaDuration(getApplicationContext(), videoPath));
                this.durationText.setText("" + time);
            } catch (Exception e) {
            }
            File file = new File(videoPath);
            // File.length returns 0 for a missing file, so the size line then reads "0.00 KB".
            long fileSize = file.length();
            this.sizeText.setText("Size: " + formatFileSize(fileSize));
        }
        playerLayout = (RelativeLayout) findViewById(R.id.rel);
        // Tapping the preview area opens AudioPlayerActivity with the path in the text extra, for
        // audio and video files alike.
        playerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent shareIntent;
                shareIntent = new Intent(ShareActivity.this, AudioPlayerActivity.class);
                shareIntent.putExtra("android.intent.extra.TEXT", getFilePath(ShareActivity.this));
                startActivity(shareIntent);
            }
        });
        this.setupShareButtons();
        this.homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent flags are added and this screen is not finished here.
                ShareActivity.this.startActivity(new Intent(ShareActivity.this.getApplicationContext(), StartActivity.class));
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanAndShare(ShareActivity.this, getFilePath(ShareActivity.this));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A banner that has not loaded belongs to this screen only; it is let go with it.
        if (!AdHelper.bannerLoaded && AdHelper.bannerAd != null && AdHelper.bannerAd.getContext() == this) {
            AdHelper.bannerAd.setAdListener(null);
            AdHelper.bannerAd = null;
        }
    }

    /**
     * Marking the native ad as shown on pause means a return to this screen reuses the cached ad
     * and skips the interstitial.
     */
    @Override
    public void onPause() {
        super.onPause();
        nativeAdShown = true;
    }

    /**
     * The slot type is chosen again on every resume. An empty medium-rectangle unit id selects the
     * native slot; any other id shows the banner container and hides the native one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdHelper.mediumRectangleAdId.equals("")) {
            findViewById(R.id.relative_native).setVisibility(View.VISIBLE);
            findViewById(R.id.google_mediam_rectengle).setVisibility(View.GONE);
            loadNativeAd(findViewById(R.id.native_ads));
        } else {
            findViewById(R.id.relative_native).setVisibility(View.GONE);
            findViewById(R.id.google_mediam_rectengle).setVisibility(View.VISIBLE);
            loadBannerAd();
        }
    }
}
