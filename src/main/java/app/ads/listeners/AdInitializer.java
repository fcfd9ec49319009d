package app.ads.listeners;

/**
 * The back-press ad hook the screens call first in onBackPressed. No ad is shown there, so it
 * does nothing.
 */
public class AdInitializer {
    public static void showAd() {}
}
