/*
 * Reads and writes string values in one private SharedPreferences file named "var_" plus the
 * package name. Each call reopens the file and stores it in the prefs field, so that field stays
 * null until the first call.
 */
package app.mixer;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public Context context;
    public SharedPreferences prefs;

    public AppPrefs(Context appContext) {
        this.context = appContext;
    }

    public String getString2(String prefKey) {
        try {
            this.prefs = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            // Any exception, including a null context, yields the empty string, which is also what
            // a missing key returns.
            return this.prefs.getString(prefKey, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public void putString(String prefKey, String prefValue) {
        try {
            this.prefs = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString(prefKey, prefValue);
            // commit writes on the calling thread; any failure is swallowed, so callers get no
            // sign that the value was not saved.
            edit.commit();
        } catch (Exception unused) {
        }
    }
}
