/*
 * Stand-in for the ad SDK's loader (the ad service can't be had here): no network behind it.
 * It answers from a thread of its own, a moment later, as a network load would: with no url the
 * no-ad answer, otherwise a blank width x height image and the url.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ResourceLoader implements Runnable {

    private final String url;
    private final int width;
    private final int height;
    private final GameListener listener;

    public ResourceLoader(MIDlet midlet, String url, int width, int height, GameListener listener,
            String platform, String flag) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void load() {
        new Thread(this).start();
    }

    public void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        if (url == null || url.length() == 0) {
            listener.useDefaultAds();
            return;
        }
        Vector ad = new Vector();
        ad.addElement(Image.createImage(width, height));
        ad.addElement(url);
        listener.onAdsLoaded(ad);
    }
}
