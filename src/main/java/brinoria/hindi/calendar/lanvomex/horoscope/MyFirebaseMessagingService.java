/*
 * Handles Firebase Cloud Messaging traffic in two ways. onNewToken stores a changed registration
 * token in the "pref" shared preferences. Unless a stored flag for the current version code is
 * set, it also posts device and version details to a registration endpoint and saves the "isvalid"
 * value from the JSON array reply. onMessageReceived turns a non-empty data payload into a
 * JSONObject and passes it to handleData, which drops a repeat of the previous message and title,
 * then branches on "type" to store a noti_cal row, show a notification, set update flags or check
 * whether a package is installed. handleData opens the db field and leaves closing it to
 * onMessageReceived, which calls it.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import app.ads.listeners.HttpClient;
import app.ads.listeners.NotificationHelper;
import app.ads.listeners.ResponseCache;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned a new PrefsHelper inside handleData only after all required payload fields have
     * parsed, so it stays null until the first complete message.
     */
    public PrefsHelper prefs;
    /**
     * Opened by handleData and closed by onMessageReceived once handleData returns or throws; the
     * field keeps referring to the closed handle until the next open replaces it.
     */
    public SQLiteDatabase db;
    public NotificationHelper notifier;
    /**
     * Holds the id read back from noti_cal after an insert. The "h" branch passes 0 instead, and
     * "ins", "ap" and "rao" pass the timestamp-based local id.
     */
    public int notificationId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Only data payloads are processed; a message with no data keys skips the handler and the
        // database close.
        if (remoteMessage.getData().size() > 0) {

            try {
                Log.e("Data Payload: ", remoteMessage.getData().toString());
                Map<String, String> params = remoteMessage.getData();

                // Building from the Map gives a JSON value for each key, and each value is a
                // string, so handleData reads every field with getString.
                JSONObject json = new JSONObject(params);
                Log.e("JSON_OBJECT", json.toString());

                handleData(json);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception: ", e.getMessage());
            }
            if (db != null) db.close();

        }
    }


    @Override
    public void onNewToken(String token) {

        Log.e(TAG, "sendRegistrationToServer: " + token);
        System.out.println("sendRegistrationToServer: " + token);

        // Work happens only when the token differs from the stored one. The "" default means the
        // first non-empty token always counts as new and is saved before any network call.
        if (!getSharedPreferences("pref", Context.MODE_PRIVATE).getString("token", "").equals(token)) {
            SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
            editor.putString("token", token);
            editor.commit();
            // A nonzero "isvalid"+version code flag (written from the reply below) skips
            // registration, but the token above has already been stored.
            if (getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("isvalid" + Utils.getVersionCode(this), 0) != 0) {
                return;
            }

            // The android_id secure setting is the value sent under the "email" key.
            String email = Settings.Secure.getString(getContentResolver(), "android_id");

            String versionName = Utils.getVersionName(this);
            int vcode = Utils.getVersionCode(this);
            PrefsHelper pref = new PrefsHelper();

            HttpClient httpClient = new HttpClient();
            String url = "https://notify-server.example/appgcm/gcmhindicalender/register.php";
            // If any put throws, the exception is only printed and the partly filled object is
            // still posted.
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("email", email);
                object.put("regId", token);
                object.put("vname", versionName);
                object.put("vcode", vcode + "");
                object.put("andver", Build.VERSION.RELEASE);
                object.put("sw", "" + getResources().getString(R.string.screen_identification));
                object.put("asw", pref.getString(this, "smallestWidth"));
                object.put("w", pref.getString(this, "widthPixels"));
                object.put("h", pref.getString(this, "heightPixels"));
                object.put("d", pref.getString(this, "density"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw reply and its parsed array go into static ResponseCache fields, so they
            // outlive this method and stay reachable from other classes.
            ResponseCache.response = httpClient.post(url, object);
            System.out.println("response : " + ResponseCache.response);
            try {
                System.out.println("ERROR----" + ResponseCache.response);
                if (ResponseCache.response == null) {
                    System.out.println("ERROR----" + ResponseCache.response + "1");

                } else {
                    System.out.println("ERROR----" + ResponseCache.response + "2");
                    // The reply must be a JSON array of objects, each with an integer "isvalid".
                    // Anything else throws JSONException, which is caught below, and then no flag
                    // is stored.
                    ResponseCache.resultArray = new JSONArray(ResponseCache.response);

                    System.out.println("result---/" + ResponseCache.response);
                    // Every element writes the same keys, so the last one wins. For example,
                    // [{"isvalid":0},{"isvalid":1}] leaves the version-specific "isvalid" key at
                    // 1. The current version code is also written under "vcode" and "fcm_update".
                    for (int i = 0; i < ResponseCache.resultArray.length(); i++) {
                        JSONObject item = ResponseCache.resultArray.getJSONObject(i);
                        int isValid = item.getInt("isvalid");
                        pref.putInt(this, "isvalid" + Utils.getVersionCode(this), isValid);
                        pref.putInt(this, "vcode", Utils.getVersionCode(this));
                        pref.putInt(this, "fcm_update", Utils.getVersionCode(this));

                    }
                }

            } catch (JSONException e) {
                System.out.println("ERROR----" + ResponseCache.response + "3");
            } catch (ParseException e) {
                System.out.println("ERROR----" + ResponseCache.response + "4");
            }
        }
    }

    public void handleData(JSONObject dataObj) {
        // permitAll lifts StrictMode thread checks for the current thread, so the disk and
        // database work below is not flagged on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        notifier = new NotificationHelper(this);

        String message, packageName, title, date, time, type, bm, ntype, url;
        int id;

        // All nine keys are required. A missing one throws JSONException, which returns before the
        // database is opened and before the last message and title are updated.
        try {
            message = dataObj.getString("message");
            title = dataObj.getString("title");
            date = dataObj.getString("date");
            time = dataObj.getString("time");
            type = dataObj.getString("type");
            bm = dataObj.getString("bm");
            ntype = dataObj.getString("ntype");
            url = dataObj.getString("url");
            packageName = dataObj.getString("pac");

            prefs = new PrefsHelper();
            // The cast keeps only the low 32 bits of the millisecond clock, so this id can be
            // negative and repeats after wrap-around; it is used only by branches that store no
            // row.
            id = (int) System.currentTimeMillis();

            db = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
            // Creates the table on first use; id auto-increments and isshow defaults to 0 when an
            // insert omits it.
            db.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

            String lastMessage = prefs.getString(getApplicationContext(), "old_msg");
            String lastTitle = prefs.getString(getApplicationContext(), "old_tit");

            // A message is dropped only when both message and title equal the previous ones. The
            // same message with a new title passes, and the new pair then replaces the stored one.
            if (!lastMessage.equals(message)) {

            }  else {
                if ((!lastTitle.equals(title))) {

                } else {
                    return;
                }
            }

            prefs.putString(getApplicationContext(), "old_msg",
                    message);

            prefs.putString(getApplicationContext(), "old_tit",
                    title);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            if (type.equals("s")) {
            }
        } catch (Exception e) {
            type = "s";
        }
        try {
            if (packageName.equals("s")) {
            }
        } catch (Exception e) {
            packageName = "no";
        }

        try {
            // Decoding turns '+' into a space and %XX escapes into characters, so "Hello+World%21"
            // becomes "Hello World!". The message text is never decoded, and a malformed escape
            // throws IllegalArgumentException.
            title = URLDecoder.decode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // For "s", the row is stored with 's' in its type column and isclose '0', then shown using
        // the row's id as the notification id.
        if (type.equals("s")) {
            try {
                bm = URLDecoder.decode(bm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            db.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url)   values " +
                    "(?,?,?,?,'0','s',?,?,?);", new Object[]{title, message, date, time, bm, ntype, url});

            prefs.putInt(this, "typee", 0);

            // Selects every id and takes the one on the last cursor row as this notification's id.
            Cursor cur = db.rawQuery("select id from noti_cal", null);
            cur.moveToLast();
            notificationId = cur.getInt(0);
            cur.close();

            // ntype "bt" or "bi" goes to showRemoteNotification along with the stored "sund_chk1"
            // int. Any other ntype goes to showTitledNotification with "bt".
            if (ntype.equals("bt")) {
                notifier.showRemoteNotification(notificationId, title, message, url, "bt", bm, prefs.getInt(this, "sund_chk1"), ST_Activity.class);

            } else if (ntype.equals("bi")) {
                notifier.showRemoteNotification(notificationId, title, message, url, "bi", bm, prefs.getInt(this, "sund_chk1"), ST_Activity.class);

            } else {
                prefs.getInt(this, "sund_chk1");
                notifier.showTitledNotification(notificationId, title, message, url, "bt", bm, ST_Activity.class);

            }


        } else if (type.equals("h")) {
            try {
                bm = URLDecoder.decode(bm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (ntype.equals("bt")) {
                notifier.showRemoteNotification(0, title, message, url, "bt", bm, prefs.getInt(this, "sund_chk1"), MainActivity.class);

            } else if (ntype.equals("bi")) {
                notifier.showRemoteNotification(0, title, message, url, "bi", bm, prefs.getInt(this, "sund_chk1"), MainActivity.class);

            }
        } else if (type.equals("st")) {
            // "st" inserts with 's' in the type column, like the "s" branch, but always goes to
            // showTitledNotification, passing "bi" only when ntype is "bi".
            try {
                bm = URLDecoder.decode(bm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            db.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url)   values " +
                    "(?,?,?,?,'0','s',?,?,?);", new Object[]{title, message, date, time, bm, ntype, url});

            prefs.putInt(this, "typee", 0);

            Cursor cur = db.rawQuery("select id from noti_cal", null);
            cur.moveToLast();
            notificationId = cur.getInt(0);
            cur.close();

            if (ntype.equals("bt")) {
                prefs.getInt(this, "sund_chk1");
                notifier.showTitledNotification(notificationId, title, message, url, "bt", bm, ST_Activity.class);

            } else if (ntype.equals("bi")) {
                prefs.getInt(this, "sund_chk1");
                notifier.showTitledNotification(notificationId, title, message, url, "bi", bm, ST_Activity.class);

            } else {
                prefs.getInt(this, "sund_chk1");
                notifier.showTitledNotification(notificationId, title, message, url, "bt", bm, ST_Activity.class);
            }

        } else if (type.equals("w")) {
            // "w" stores the row with type 'w' and then picks a notification method by ntype the
            // same way as the "s" branch.
            try {
                bm = URLDecoder.decode(bm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            db.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url)   values " +
                    "(?,?,?,?,'0','w',?,?,?);", new Object[]{title, message, date, time, bm, ntype, url});

            prefs.putInt(this, "typee", 0);

            Cursor cur = db.rawQuery("select id from noti_cal", null);
            cur.moveToLast();
            notificationId = cur.getInt(0);
            cur.close();

            if (ntype.equals("bt")) {
                notifier.showRemoteNotification(notificationId, title, message, url, "bt", bm, prefs.getInt(this, "sund_chk1"), ST_Activity.class);

            } else if (ntype.equals("bi")) {
                notifier.showRemoteNotification(notificationId, title, message, url, "bi", bm, prefs.getInt(this, "sund_chk1"), ST_Activity.class);

            } else {
                prefs.getInt(this, "sund_chk1");
                notifier.showTitledNotification(notificationId, title, message, url, "bt", bm, ST_Activity.class);

            }

        } else if (type.equals("ns")) {
            // "ns" stores the row with bm as received, before the decode below, and shows no
            // notification.
            db.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url)   values " +
                    "(?,?,?,?,'0','ns',?,?,?);", new Object[]{title, message, date, time, bm, ntype, url});

            Cursor cur = db.rawQuery("select id from noti_cal", null);
            cur.moveToLast();
            notificationId = cur.getInt(0);
            cur.close();

            try {
                bm = URLDecoder.decode(bm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (type.equals("ins")) {

            // "ins" stores nothing and always shows through showNotification with "bi" and the
            // timestamp id.
            try {
                bm = URLDecoder.decode(bm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            prefs.getInt(this, "sund_chk1");
            notifier.showNotification(id, title, message, url, "bi", bm, ST_Activity.class);

        } else if (type.equals("ap")) {
            // "ap" shows a notification only when the package named by "pac" is not installed.
            // ntype "n" or "bt" passes "bt", "bi" or "w" passes "bi", and any other value returns
            // without showing anything.
            if (isPackageInstalled(packageName)) {
            } else {

                if (ntype.equals("n")) {
                    try {
                        bm = URLDecoder.decode(bm, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    prefs.getInt(this, "sund_chk1");
                    notifier.showNotification(id, title, message, url, "bt", bm, ST_Activity.class);

                } else if (ntype.equals("bt")) {
                    try {
                        bm = URLDecoder.decode(bm, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    prefs.getInt(this, "sund_chk1");
                    notifier.showNotification(id, title, message, url, "bt", bm, ST_Activity.class);

                } else if (ntype.equals("bi")) {
                    try {
                        bm = URLDecoder.decode(bm, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    prefs.getInt(this, "sund_chk1");
                    notifier.showNotification(id, title, message, url, "bi", bm, ST_Activity.class);

                } else if (ntype.equals("w")) {
                    try {
                        bm = URLDecoder.decode(bm, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    prefs.getInt(this, "sund_chk1");
                    notifier.showNotification(id, title, message, url, "bi", bm, ST_Activity.class);

                } else {
                    return;
                }
            }
        } else if (type.equals("u")) {

            // "u" needs the message to be integer text. A value such as "12a" makes parseInt
            // throw, so "isvupdate" is not set and the exception is caught in onMessageReceived.
            prefs.putInt(this, "gcmvcode", Integer.parseInt(message));
            prefs.putInt(this, "isvupdate", 1);

        } else if (type.equals("rao")) {
            // "rao" shows through showImageNotification, which also receives the type string, and
            // passes "bi" only when ntype is "bi".
            try {
                bm = URLDecoder.decode(bm, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Shown only while the "add_remove" boolean read through PrefsHelper is false.
            if (!prefs.getBoolean(this, "add_remove")) {

                if (ntype.equals("bi")) {
                    notifier.showImageNotification(id, title, message, url, "bi", bm, type, prefs.getInt(this, "sund_chk1"), MainActivity.class);
                } else {
                    notifier.showImageNotification(id, title, message, url, "bt", bm, type, prefs.getInt(this, "sund_chk1"), MainActivity.class);
                }
            }
        } else {
        }

    }

    /**
     * Returns true when getPackageInfo finds the package and false on NameNotFoundException. On
     * Android 11 and later, a package hidden by package visibility rules also counts as not
     * installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
