/*
 * Shows a settings screen whose rows launch outside actions: the more-apps screen, a plain-text
 * share of the store link, the app's Play Store page for rating or updating, and
 * AdHelper.moreAppsUrl when the network is up. The save-path label shows App.downloadPath.
 * onCreate looks up every view, and each click listener works on its own, with no state shared
 * between them.
 */
package com.cynevex.musicplayer.remixsong;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.mixer.AdHelper;

import com.cynevex.musicplayer.remixsong.More.PlayStoreActivity;

public class SettingActivity extends Activity {
    public RelativeLayout pp;
    public ImageView more;
    public TextView savepath;
    public RelativeLayout share;
    public TextView version;
    public RelativeLayout update;
    public ImageView back;
    public RelativeLayout rate;

    @Override
    public void onBackPressed() {
        // Every back press, including the back icon, adds one to AdHelper.adCounter.
        super.onBackPressed();
        AdHelper.adCounter++;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        more = (ImageView) findViewById(R.id.more);
        back = (ImageView) findViewById(R.id.back);
        rate = (RelativeLayout) findViewById(R.id.rate);
        share = (RelativeLayout) findViewById(R.id.share);
        pp = (RelativeLayout) findViewById(R.id.pp);
        update = (RelativeLayout) findViewById(R.id.update);
        version = (TextView) findViewById(R.id.version);
        savepath = (TextView) findViewById(R.id.savepath);

        // The label adds a slash to App.downloadPath; for example, /storage/Music becomes
        // /storage/Music/.
        savepath.setText(App.downloadPath + "/");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.onBackPressed();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts PlayStoreActivity using the application context.
                SettingActivity.this.startActivity(new Intent(SettingActivity.this.getApplicationContext(), PlayStoreActivity.class));
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text carries this app's store URL, built from getPackageName(). Any
                // exception while starting the chooser is dropped, so the tap does nothing.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", "Enjoy DJ Mix Music Studio- Dj Player here : http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName());
                    SettingActivity.this.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception unused) {
                }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri parse = Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // If no activity can open the link, the retry sends
                // the same URL without these flags.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    SettingActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // The retry is outside any try, so if it also finds no activity, the exception
                    // reaches the click handler's caller.
                    SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
                }
            }
        });
        // Behaves exactly like the rate row: the same store URL, the same flags and the same
        // retry.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri parse = Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // NO_HISTORY keeps the store page off the back stack once it is left, and
                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    SettingActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
                }
            }
        });
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens only when AdHelper.isNetworkAvailable returns true. Otherwise a
                // short toast asks the user to reconnect.
                if (AdHelper.isNetworkAvailable(SettingActivity.this)) {
                    try {
                        Uri parse = Uri.parse(AdHelper.moreAppsUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        // NEW_TASK starts the viewer in its own task; any exception from parsing
                        // or starting is dropped.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SettingActivity.this.startActivity(intent);
                    } catch (Exception unused) {
                    }
                } else {
                    Toast.makeText(SettingActivity.this.getApplicationContext(), "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
