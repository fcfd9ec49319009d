package app.ads.listeners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method opens the private "pref" file and reassigns the sharedPreferences and editor fields on each
 * call. Concurrent calls on one instance therefore share those fields.
 */
public class PrefsHelper {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public void putInt2(Context context, String key, int value) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the calling thread waits until the value is stored.
        editor.commit();
    }

    public void putString2(Context context, String key, String value) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt2(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 0; getIntOrOne reads a missing key as 1.
        return sharedPreferences.getInt(key, 0);
    }

    public int getIntOrOne(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 1);
    }

    public String getString2(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sharedPreferences.getString(key, "");
    }

    public Boolean getBoolean2(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The result is boxed; a missing key gives false.
        return sharedPreferences.getBoolean(key, false);
    }

    // Other names the callers use for the same operations.
    public String getString(Context context, String key) { return getString2(context, key); }
    public String getPref(Context context, String key) { return getString2(context, key); }
    public String get(Context context, String key) { return getString2(context, key); }
    public void putString(Context context, String key, String value) { putString2(context, key, value); }
    public void setString(Context context, String key, String value) { putString2(context, key, value); }
    public int getInt(Context context, String key) { return getInt2(context, key); }
    public int getCount(Context context, String key) { return getIntOrOne(context, key); }
    public void putInt(Context context, String key, int value) { putInt2(context, key, value); }
    public void setInt(Context context, String key, int value) { putInt2(context, key, value); }
    public Boolean getBoolean(Context context, String key) { return getBoolean2(context, key); }
}
