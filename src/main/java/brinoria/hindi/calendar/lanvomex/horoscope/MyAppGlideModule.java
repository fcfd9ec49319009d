package brinoria.hindi.calendar.lanvomex.horoscope;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members; all behaviour comes from AppGlideModule.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
