/*
 * Stand-in for the ad SDK's listener (the ad service can't be had here).
 */
package unnamed;

import java.util.Vector;

public interface GameListener {

    /** The ad: element 0 its Image, element 1 its link. */
    void onAdsLoaded(Vector ad);

    /** No ad could be had. */
    void useDefaultAds();
}
