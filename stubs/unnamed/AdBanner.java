/*
 * Stand-in for the ad SDK's banner (the ad service can't be had here): it loads and draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdBanner {

    public AdBanner(MIDlet midlet) {
    }

    public static void loadBanner() {
    }

    public void draw(Graphics g) {
    }
}
