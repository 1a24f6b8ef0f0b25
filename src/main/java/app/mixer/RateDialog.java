/*
 * Shows a five-star rating prompt in which star taps decide what the rate button does. Stars one
 * to four fill that many icons, set the plain "Rate now" button and clear goInStore. Star five
 * fills all icons, restyles the button for the store and sets goInStore. The rate button writes
 * flags to two preference files, then either opens the app's store listing or opens
 * FeedbackDialog, and closes itself. "Later" and the close icon only dismiss. All views are bound
 * in onCreate, which must run before any listener fires.
 */
package app.mixer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynevex.musicplayer.remixsong.R;

public class RateDialog extends AlertDialog {
    public RelativeLayout btnLater;
    public Button btnRate;
    public ImageView btnclose;
    public Context context;
    /**
     * Starts false, so pressing the rate button before tapping any star takes the feedback path,
     * not the store path.
     */
    public boolean goInStore = false;
    public AppPrefs prefs;
    /**
     * Each star tap sets all five images, so the display never depends on earlier taps.
     */
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    public RateDialog(Context dialogContext) {
        super(dialogContext);
        this.context = dialogContext;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rate_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.tr)));
        // This is the AppPrefs "var_" file, which is separate from the "RatingApps" file the rate
        // button also writes.
        this.prefs = new AppPrefs(getContext());
        this.btnRate = (Button) findViewById(R.id.btn_yes);
        this.star1 = (ImageView) findViewById(R.id.star_1);
        this.star2 = (ImageView) findViewById(R.id.star_2);
        this.star3 = (ImageView) findViewById(R.id.star_3);
        this.star4 = (ImageView) findViewById(R.id.star_4);
        this.star5 = (ImageView) findViewById(R.id.star_5);
        this.btnclose = (ImageView) findViewById(R.id.close);
        this.btnLater = (RelativeLayout) findViewById(R.id.later);
        this.btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.dismiss();
            }
        });
        this.btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.dismiss();
            }
        });
        this.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog rateDialog = RateDialog.this;
                // The branch follows whichever star was tapped last.
                boolean access = rateDialog.goInStore;
                // Written before either branch, so it is saved even if starting the store activity
                // throws.
                RateDialog.this.prefs.putString("rate", "true");
                if (access) {
                    // The market scheme targets an installed store app, and the package name
                    // points the link at this app's own listing.
                    Uri parse = Uri.parse("market://details?id=" + RateDialog.this.getContext().getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    // NO_HISTORY keeps the store screen off the back stack once the user leaves
                    // it; NEW_DOCUMENT with MULTIPLE_TASK ask for it to open as a separate task
                    // entry.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        RateDialog.this.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        // If no app handles the market link, the same listing opens as a web page.
                        // This second start is not caught, so a device with no handler for either
                        // link throws here.
                        RateDialog.this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + RateDialog.this.getContext().getPackageName())));
                    }
                    // RateAllow is set to true on both branches, whichever
                    // star was chosen.
                    SharedPreferences.Editor storeRatingEditor = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    storeRatingEditor.putBoolean("RateAllow", true);
                    storeRatingEditor.apply();
                    // apply queues an asynchronous write, then commit writes the same edits
                    // synchronously and blocks until they finish.
                    storeRatingEditor.commit();
                } else {
                    SharedPreferences.Editor feedbackRatingEditor = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    feedbackRatingEditor.putBoolean("RateAllow", true);
                    feedbackRatingEditor.apply();
                    feedbackRatingEditor.commit();
                    // Built with this dialog's context and shown before the dismiss below. It is a
                    // separate Dialog, so it stays open after this one closes.
                    FeedbackDialog feedbackDialog = new FeedbackDialog(RateDialog.this.getContext());
                    feedbackDialog.show();
                }
                // Runs on both branches, after the store launch or after the feedback dialog is
                // shown.
                RateDialog.this.dismiss();
            }
        });
        this.star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stars one to four set the same button state and differ only in how many icons
                // they fill. Tapping star five and then a lower star returns the button to the
                // white "Rate now" style and the feedback path.
                RateDialog.this.goInStore = false;
                RateDialog.this.btnRate.setText("Rate now");
                RateDialog.this.btnRate.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.btnRate.setBackgroundResource(R.drawable.bg_btn);
                // star_fill marks chosen stars and star_rates marks the rest; here only the first
                // star is filled.
                RateDialog.this.star1.setImageResource(R.drawable.star_fill);
                RateDialog.this.star2.setImageResource(R.drawable.star_rates);
                RateDialog.this.star3.setImageResource(R.drawable.star_rates);
                RateDialog.this.star4.setImageResource(R.drawable.star_rates);
                RateDialog.this.star5.setImageResource(R.drawable.star_rates);
            }
        });
        this.star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.goInStore = false;
                RateDialog.this.btnRate.setText("Rate now");
                RateDialog.this.btnRate.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.btnRate.setBackgroundResource(R.drawable.bg_btn);
                RateDialog.this.star1.setImageResource(R.drawable.star_fill);
                RateDialog.this.star2.setImageResource(R.drawable.star_fill);
                RateDialog.this.star3.setImageResource(R.drawable.star_rates);
                RateDialog.this.star4.setImageResource(R.drawable.star_rates);
                RateDialog.this.star5.setImageResource(R.drawable.star_rates);
            }
        });
        this.star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.goInStore = false;
                RateDialog.this.btnRate.setText("Rate now");
                RateDialog.this.btnRate.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.btnRate.setBackgroundResource(R.drawable.bg_btn);
                RateDialog.this.star1.setImageResource(R.drawable.star_fill);
                RateDialog.this.star2.setImageResource(R.drawable.star_fill);
                RateDialog.this.star3.setImageResource(R.drawable.star_fill);
                RateDialog.this.star4.setImageResource(R.drawable.star_rates);
                RateDialog.this.star5.setImageResource(R.drawable.star_rates);
            }
        });
        this.star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.btnRate.setText("Rate now");
                RateDialog.this.btnRate.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.btnRate.setBackgroundResource(R.drawable.bg_btn);
                // Set after the button styling here, unlike the other stars, but it all runs
                // within one click, so the order has no visible effect.
                RateDialog.this.goInStore = false;
                RateDialog.this.star1.setImageResource(R.drawable.star_fill);
                RateDialog.this.star2.setImageResource(R.drawable.star_fill);
                RateDialog.this.star3.setImageResource(R.drawable.star_fill);
                RateDialog.this.star4.setImageResource(R.drawable.star_fill);
                RateDialog.this.star5.setImageResource(R.drawable.star_rates);
            }
        });
        this.star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only listener that sets goInStore to true, so only a five-star
                // choice sends the user to the store.
                RateDialog.this.goInStore = true;
                RateDialog.this.btnRate.setText("Go to play store");
                // Black text on the rate_btn background replaces the white-on-bg_btn style that
                // the lower stars set.
                RateDialog.this.btnRate.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.black));
                RateDialog.this.btnRate.setBackgroundResource(R.drawable.rate_btn);
                RateDialog.this.star1.setImageResource(R.drawable.star_fill);
                RateDialog.this.star2.setImageResource(R.drawable.star_fill);
                RateDialog.this.star3.setImageResource(R.drawable.star_fill);
                RateDialog.this.star4.setImageResource(R.drawable.star_fill);
                RateDialog.this.star5.setImageResource(R.drawable.star_fill);
            }
        });
    }
}
