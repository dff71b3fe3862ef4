/*
 * Timer task that requests a repaint of the given canvas, then blocks in serviceRepaints until
 * that paint completes.
 */
package MelnoVio;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class RepaintTask extends TimerTask {

    private Canvas canvas;

    public RepaintTask(Canvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
