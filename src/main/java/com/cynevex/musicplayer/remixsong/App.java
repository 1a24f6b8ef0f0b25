/*
 * Sets up the process when the app starts: stores the Application in the static instance, starts
 * the mobile ads SDK and an AppOpenManager, enables automatic Facebook SDK event logging, and
 * builds the audio folder under the public Downloads directory, publishing its path in
 * downloadPath.
 */
package com.cynevex.musicplayer.remixsong;

import android.app.Application;
import android.os.Environment;

import com.facebook.FacebookSdk;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.io.File;

public class App extends Application {
    /**
     * Null until onCreate runs.
     */
    public static App instance;

    public static String downloadPath;

    /**
     * Creates the folder and any missing parents; an existing path is left as is, and the mkdirs
     * result is not checked.
     */
    public final void createDirectory(String path) {
        File newDirectory = new File(path);
        if (!newDirectory.exists()) {
            newDirectory.mkdirs();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this, App::onAdsInitialized);
        new AppOpenManager(instance, true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.fullyInitialize();
        // Audio is kept under CyneVex/Audio inside the public Downloads directory.
        downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "CyneVex/Audio";
        createDirectory(downloadPath);

    }

    public static void onAdsInitialized(InitializationStatus ignored) {

    }
}
