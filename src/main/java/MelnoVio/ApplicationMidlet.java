package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ResourceLoader;

/**
 * The MIDlet: splash, start-up ad, menu and game, and the exit ad.
 */
public final class ApplicationMidlet extends MIDlet {

    private boolean started = false;
    private boolean adShown = false;
    GameCore menu;
    GameController game;

    protected final void startApp() {
        if (!started) {
            started = true;
            Display.getDisplay(this).setCurrent(new SplashCanvas(this));
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    /**
     * The first call shows the start-up ad (Click and Skip), every later one the exit ad (Click and
     * Exit).
     */
    final void showNextScreen() {
        LoadingCanvas loading = new LoadingCanvas();
        Display.getDisplay(this).setCurrent(loading);
        loading.start(this, !adShown);
        adShown = true;
    }

    final void openMenu() {
        if (menu == null) {
            menu = new GameCore(this);
            game = new GameController(this);
            new ResourceLoader(this, GameConfig.loaderUrl, ScreenSize.width, 50, game, "other", "true").load();
        }
        Display.getDisplay(this).setCurrent(menu);
    }

    final void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }
}
