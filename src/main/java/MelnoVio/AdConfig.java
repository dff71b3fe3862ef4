package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The game's top and bottom ad banners and their links.
 */
final class AdConfig {
    static Image topBanner;
    static Image bottomBanner;
    static String topUrl;
    static String bottomUrl;
}
