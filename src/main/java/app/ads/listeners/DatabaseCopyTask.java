/*
 * Runnable that prepares the bundled database on whatever thread runs it. It has AppInitializer
 * create the database, opens AppInitializer.dbPath plus hindi.db with CREATE_IF_NECESSARY, closes
 * it and asks the helper for a readable database, then closes again. Only after both steps succeed
 * does it write two preference flags. A failure is logged and rethrown, so the flags stay unset.
 */
package app.ads.listeners;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

import brinoria.hindi.calendar.lanvomex.horoscope.MainActivity;

/**
 * Background database task: creates hindi.db, opens it, then records the
 * move in the preferences.
 *
 * State dependencies on MainActivity.PreloadTask: activity.
 * State dependencies on MainActivity: prefs.
 */
public class DatabaseCopyTask implements Runnable {

    public final MainActivity.PreloadTask owner;

    public DatabaseCopyTask(MainActivity.PreloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppInitializer dbHelper = new AppInitializer(owner.activity);
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            Log.e("DataAdapter", e.toString() + "  UnableToCreateDatabase");
            // Wrapping the IOException in an Error ends run before the flags are written, and an
            // Error also gets past catch (Exception) handlers.
            throw new Error("UnableToCreateDatabase");
        }

        try {
            dbHelper.database = SQLiteDatabase.openDatabase(AppInitializer.dbPath + "hindi.db", null,
                    SQLiteDatabase.CREATE_IF_NECESSARY);
            dbHelper.close();
            dbHelper.getReadableDatabase();
        } catch (SQLException sqle) {
            Log.e("DataAdapter", "open >>" + sqle.toString());
            throw sqle;
        }

        dbHelper.close();

        // The key ends with Utils.getVersionCode's value, so 12 gives DB_MOVE_neww12 and the flag
        // is kept per version; DB_MOVE_YES has no suffix.
        MainActivity.prefs.putInt(owner.activity.getApplicationContext(),
                "DB_MOVE_neww" + Utils.getVersionCode(owner.activity), 1);
        MainActivity.prefs.putInt(owner.activity.getApplicationContext(), "DB_MOVE_YES", 1);
    }
}
