package brinoria.hindi.calendar.lanvomex.horoscope;

import android.content.Context;

import c.s.a_2;
import c.s.b_2;

public class App_analytics extends b_2 {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so base is already attached.
        a_2.b(base);

    }


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
