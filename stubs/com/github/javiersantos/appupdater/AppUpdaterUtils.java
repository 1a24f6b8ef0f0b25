// Replacement for the update-check library: fetches the latest release as JSON from releaseUrl and compares its version code with the installed one.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AppUpdaterUtils {
    /**
     * Where the latest release is published as JSON (version, versionCode, releaseNotes, url). While
     * it is null, start() reports an error without any request.
     */
    public static String releaseUrl;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /** Checks off the main thread; the listener hears the result on the main looper. */
    public void start() {
        final String url = releaseUrl;
        if (url == null) {
            handler.post(() -> listener.onFailed(new AppUpdaterError("No release URL is set", null)));
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                String text;
                try (InputStream in = connection.getInputStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } finally {
                    connection.disconnect();
                }
                JSONObject json = new JSONObject(text);
                Update update = new Update(json.getString("version"), json.getInt("versionCode"),
                        json.getString("releaseNotes"), new URL(json.getString("url")));
                long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                handler.post(() -> listener.onSuccess(update, update.getLatestVersionCode() > installed));
            } catch (Exception e) {
                handler.post(() -> listener.onFailed(new AppUpdaterError("Update check failed: " + e, e)));
            }
        }).start();
    }

    public interface UpdateListener {
        void onFailed(AppUpdaterError error);

        void onSuccess(Update update, Boolean isUpdateAvailable);
    }
}
