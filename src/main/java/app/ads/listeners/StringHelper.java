package app.ads.listeners;

import android.widget.EditText;

import java.util.HashMap;

/**
 * Small string helpers used while building preference keys, titles and labels.
 */
public class StringHelper {

    public static StringBuilder builderOf(String s) { return new StringBuilder(s); }

    public static String concat(String a, String b) { return a + b; }

    /** Whether map holds expected under key. */
    public static boolean hasValue(HashMap<String, String> map, String key, String expected) {
        return expected.equals(map.get(key));
    }

    /** Length of the field's text with surrounding spaces removed. */
    public static int trimmedLength(EditText editText) { return editText.getText().toString().trim().length(); }

    /** Length of the field's text as typed, spaces included. */
    public static int textLength(EditText editText) { return editText.getText().toString().length(); }
}
