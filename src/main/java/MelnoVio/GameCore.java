/*
 * Draws the main menu: two bars plus either the Play and Info entries or an InfoPanel page, chosen
 * by currentScreen. On the main page, keys -1 and -2 move the selection and -5 or a tap on an
 * entry calls choose; -7 calls midlet.showNextScreen. choose either starts GameController and
 * makes it current, or switches currentScreen to the info page. While the info page is showing,
 * every key and tap goes to the InfoPanel, which is given this canvas when it is built. Every key
 * and press ends in repaint.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu canvas: the top and bottom bars with Play and Info, and the info page.
 */
public final class GameCore extends Canvas {

    /**
     * Static and set by each constructor whose image load succeeds; bottomBarImage refers to the
     * same Image, so both bars always match.
     */
    public static Image topBarImage;
    public static Image bottomBarImage;
    public static String storeUrl = "http://www.gamestudio.example/";
    int scrollOffset = 0;
    /**
     * mainScreen and infoScreen are the two values currentScreen takes; the menu starts on the
     * main page.
     */
    int mainScreen = 0;
    int infoScreen = 1;
    int currentScreen = mainScreen;
    ApplicationMidlet midlet;
    private InfoPanel info;
    private String[] entries = {"Play", "Info"};
    /**
     * Index into entries: 0 is Play and 1 is Info.
     */
    private int selected = 0;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public GameCore(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        try {
            // Both bars are the banner art, the screen's width and an eighth of its height.
            topBarImage = SplashCanvas.scaleImage(Image.createImage("/res/add.png"), ScreenSize.width, ScreenSize.height / 8);
            bottomBarImage = topBarImage;
        } catch (Exception e) {
            System.out.println("Bars not loaded " + e);
        }
        info = new InfoPanel(this);
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
        g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bottomBarImage, 0, ScreenSize.height - bottomBarImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        if (currentScreen == mainScreen) {
            g.setFont(font);
            for (int i = 0; i < entries.length; i++) {
                if (i == selected) {
                    g.setColor(246, 234, 46);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString(entries[i], ScreenSize.width / 2, entryTop(i), Graphics.TOP | Graphics.HCENTER);
            }
        } else {
            info.drawInfo(g);
        }
    }

    private int entryTop(int i) {
        // Entry i's top is half the screen height minus one font height, plus two font heights per
        // entry. This leaves one blank line between entries. With height 200 and a 15 px font,
        // Play's top is at 85 and Info's top is at 115.
        return ScreenSize.height / 2 - font.getHeight() + 2 * i * font.getHeight();
    }

    protected final void keyPressed(int keyCode) {
        if (currentScreen != mainScreen) {
            // While the info page is shown, all keys go to InfoPanel and none reach the menu list.
            info.handleSoftKey(keyCode);
        } else if (keyCode == -1 || keyCode == -2) {
            // With two entries, up and down both toggle the selection: (0+1)%2 is 1 and (1+1)%2 is
            // 0.
            selected = (selected + 1) % entries.length;
        } else if (keyCode == -5) {
            choose();
        } else if (keyCode == -7) {
            // showNextScreen shows the start-up ad on its first call and the exit ad on every
            // later one.
            midlet.showNextScreen();
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (currentScreen != mainScreen) {
            info.handlePointer(x, y);
        } else {
            for (int i = 0; i < entries.length; i++) {
                // Only the text line's own height counts as a hit. The ranges don't overlap, so a
                // tap picks at most one entry, and a tap between entries picks none.
                if (y >= entryTop(i) && y < entryTop(i) + font.getHeight()) {
                    selected = i;
                    choose();
                }
            }
        }
        repaint();
    }

    private void choose() {
        if (selected == 0) {
            // startGame resets the state and schedules the timer before the canvas is shown.
            midlet.game.startGame();
            Display.getDisplay(midlet).setCurrent(midlet.game);
        } else {
            // This only switches pages; the repaint in the caller draws the info page.
            currentScreen = infoScreen;
        }
    }
}
