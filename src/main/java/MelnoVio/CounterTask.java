package MelnoVio;

import java.util.TimerTask;

final class CounterTask extends TimerTask {

    public CounterTask(LoadingCanvas loadingCanvas) {
        owner = loadingCanvas;
    }

    /**
     * Each tick counts a frame. At 30 it opens the menu or exits depending on showSkip, and
     * stops the timer.
     */
    public final void run() {
        owner.frame = owner.frame + 1;

        System.out.println("count = " + owner.frame);

        if (owner.frame >= 30 ) {
            if (owner.showSkip) {
                owner.midlet.openMenu();
            } else {
                owner.midlet.exitApp();
            }
            owner.stopTimer();
        }
        owner.repaint();
        owner.serviceRepaints();
    }
    private LoadingCanvas owner;
}
