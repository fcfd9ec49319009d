package app.profile;

import android.content.Context;
import android.graphics.BitmapFactory;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

/**
 * Decodes the logo resource; the resulting bitmap is not kept.
 */
public class LogoLoader {
    /**
     * Creating one decodes R.drawable.logo once; the result is not stored or returned.
     */
    public LogoLoader(Context context) {
        BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
    }

}
