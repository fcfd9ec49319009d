/*
 * Wraps one private SharedPreferences file, so each caller passes a Context and a key on every
 * call. Writes use commit. Missing keys read as 0, 1, an empty string or false, depending on the
 * getter.
 */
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

    public void putInt(Context context, String key, int value) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread before returning; its boolean success
        // result is ignored here.
        editor.commit();
    }

    public void putString(Context context, String key, String value) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Same lookup as getInt, but an absent key returns 1 instead of 0; a stored 0 still returns 0.
     */
    public int getIntOrOne(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 1);
    }

    public String getString(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // An absent key returns an empty string, never null, so callers cannot tell it apart from
        // a stored empty value.
        return sharedPreferences.getString(key, "");
    }

    /**
     * The primitive result is boxed into Boolean, and an absent key gives false.
     */
    public Boolean getBoolean(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}
