/*
 * Installs MultiDex on the base context as the application attaches; onCreate adds nothing beyond
 * the default.
 */
package brinoria.hindi.calendar.lanvomex.horoscope;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class App_analytics extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);

    }


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
