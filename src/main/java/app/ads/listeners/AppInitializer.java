package app.ads.listeners;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper over the calendar database "hindi.db", shipped in assets and copied to the app's
 * databases folder. The copied file already holds every table, so onCreate and onUpgrade do nothing.
 */
public class AppInitializer extends SQLiteOpenHelper {
    public static String dbPath;
    public SQLiteDatabase database;
    public Cursor cursor;
    public final Context context;

    /** Constructing the helper also installs the asset database when none is there yet. */
    public AppInitializer(Context context) {
        super(context, "hindi.db", null, 1);
        this.context = context;
        dbPath = context.getDatabasePath("hindi.db").getParent() + "/";
        if (!new File(dbPath + "hindi.db").exists()) {
            try {
                createDataBase();
            } catch (IOException e) {
                Log.e("AppInitializer", e.toString());
            }
        }
    }

    /** Copies assets/hindi.db over the installed database (run once per app version). */
    public void createDataBase() throws IOException {
        new File(dbPath).mkdirs();
        InputStream in = context.getAssets().open("hindi.db");
        OutputStream out = new FileOutputStream(dbPath + "hindi.db");
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        out.close();
        in.close();
    }

    public Cursor query(String sql) {
        database = getReadableDatabase();
        return database.rawQuery(sql, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
