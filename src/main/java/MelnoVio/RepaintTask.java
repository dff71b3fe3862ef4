package MelnoVio;

import java.util.TimerTask;

/**
 * Timer task that repaints the canvas and blocks until the paint has been serviced.
 */
final class RepaintTask extends TimerTask {

    private GameCanvas canvas;

    public RepaintTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        GameCanvas canvas = this.canvas;
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
