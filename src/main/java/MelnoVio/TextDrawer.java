package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a line of text in the colour set before it, centred on x with its top at y.
 */
final class TextDrawer {

    final void drawText(Graphics g, String text, int x, int y, int charWidth, int charHeight) {
        g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
