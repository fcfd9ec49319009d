package app.ads.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Static helpers shared by every screen.
 */
public class Utils {

    /** The one loading dialog, so what one screen opens another can close. */
    public static ProgressDialog progressDialog;

    /** The 12 month names as main_table.month stores them (February with a separate nukta). */
    public static final String[] monthNames = {"जनवरी", "फ\u093cरवरी", "मार्च", "अप्रैल", "मई", "जून",
            "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर"};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Creates the loading dialog (the caller shows it) and keeps it in progressDialog. */
    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    /** The app's colour (colorPrimary of res/values/colors.xml). */
    public static int getThemeColor() { return 0xFFC62828; }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() { return Build.MODEL; }

    /** yyyyMMdd of today plus offset days, for once-a-day preference keys. */
    public static String getDateKey(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /**
     * Stores today plus days as a "dd/M/yyyy" string with the month lowered by one, the same shifted
     * form MainActivity's rate check builds for today before comparing the two.
     */
    public static void saveDateInDays(Context context, String key, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        StringTokenizer parts = new StringTokenizer(new SimpleDateFormat("dd/M/yyyy").format(calendar.getTime()), "/");
        String date = Integer.parseInt(parts.nextToken()) + "/" + (Integer.parseInt(parts.nextToken()) - 1) + "/" + Integer.parseInt(parts.nextToken());
        new PrefsHelper().putString(context, key, date);
    }

    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) clearDirectory(file);
            file.delete();
        }
    }

    /** Pads a one-digit number to two digits: "5" gives "05". */
    public static String padZero(String s) { return s.length() == 1 ? "0" + s : s; }

    /** "2024-03-05" gives "05-03-2024"; text in another form comes back unchanged. */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /** The distinct years of main_table, oldest first (the year spinners' list). */
    public static String[] getYears(AppInitializer db) {
        Cursor cursor = db.query("select distinct year from main_table order by year");
        String[] years = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) years[i] = cursor.getString(0);
        cursor.close();
        return years;
    }

    /** A 10-digit phone number field. */
    public static void setupNumberField(Context context, EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
}
