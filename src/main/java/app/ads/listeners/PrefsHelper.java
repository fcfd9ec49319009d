package app.ads.listeners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method opens the private "pref" file and reassigns the prefs and editor fields on each
 * call. Concurrent calls on one instance therefore share those fields.
 */
public class PrefsHelper {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public void putInt2(Context context, String key, int value) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the calling thread waits until the value is stored.
        editor.commit();
    }

    public void putString2(Context context, String key, String value) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt2(Context context, String key) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 0; getIntOrOne reads a missing key as 1.
        return prefs.getInt(key, 0);
    }

    public int getIntOrOne(Context context, String key) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getInt(key, 1);
    }

    public String getString2(Context context, String key) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return prefs.getString(key, "");
    }

    public Boolean getBoolean2(Context context, String key) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The result is boxed; a missing key gives false.
        return prefs.getBoolean(key, false);
    }
}
