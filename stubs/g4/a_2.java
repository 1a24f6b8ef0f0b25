// Replacement for the update-check library: fetches the latest release as JSON from releaseUrl and compares its version code with the installed one.
package g4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class a_2 {
    /**
     * Where the latest release is published as JSON (version, versionCode, releaseNotes, url). While
     * it is null, d() reports an error without any request.
     */
    public static String releaseUrl;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c_2 listener;

    public a_2(Context context) {
        this.context = context;
    }

    public a_2 e(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Checks off the main thread; the listener hears the result on the main looper. */
    public void d() {
        final String url = releaseUrl;
        if (url == null) {
            handler.post(() -> listener.a(new h4.a_2("No release URL is set", null)));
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
                j4.b_2 update = new j4.b_2(json.getString("version"), json.getInt("versionCode"),
                        json.getString("releaseNotes"), new URL(json.getString("url")));
                long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                handler.post(() -> listener.b(update, update.b() > installed));
            } catch (Exception e) {
                handler.post(() -> listener.a(new h4.a_2("Update check failed: " + e, e)));
            }
        }).start();
    }

    public interface c_2 {
        void a(h4.a_2 error);

        void b(j4.b_2 update, Boolean isUpdateAvailable);
    }
}
