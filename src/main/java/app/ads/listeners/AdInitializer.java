package app.ads.listeners;

/**
 * The back-press ad hooks the screens call first in onBackPressed. No ad is shown there, so each
 * does nothing.
 */
public class AdInitializer {
    public static void init() {}

    public static void initialize() {}

    public static void onExit() {}

    public static void prepareExit() {}

    public static void showAd() {}

    public static void handle() {}
}
