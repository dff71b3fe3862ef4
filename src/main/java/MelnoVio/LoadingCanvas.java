/*
 * Shows a loading screen while a ResourceLoader fetches an image and a link, then either displays
 * the image with commands or moves on. start passes this canvas to the loader as its listener and
 * schedules a CounterTask every 500 ms; paint shows the image when there is one, otherwise one of
 * three loading messages chosen by frame. onAdsLoaded and useDefaultAds end the loading state and
 * stop the timer. When there is no image, or in useDefaultAds, the app goes to the menu if
 * showSkip is true and exits otherwise.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameListener;
import unnamed.ResourceLoader;

public final class LoadingCanvas extends Canvas implements GameListener, CommandListener {

    private static ResourceLoader loader;
    private Image image = null;
    private Command clickCommand;
    private Command exitCommand;
    private Command skipCommand;
    private String url;		   
    private String[] loadingMessages = {"Loading Data.", "Loading Data..", "Loading Data..."};
    /**
     * Chooses the commands and the fallback: true gives Click and Skip and falls back to the menu;
     * false gives Click and Exit and falls back to exiting.
     */
    boolean showSkip = true;
    
    ApplicationMidlet midlet;
    private int width = getWidth();
    private int height = getHeight();
    private Timer timer;
    private Font font =     Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    int frame = 0;
	
    public final void sizeChanged(int w, int h) {
        this.height = h;
        this.width = w;
    }
	
    /**
     * Each call makes a new loader, but a timer is made only when none is running, so repeated
     * starts do not stack CounterTasks.
     */
    public final void start(ApplicationMidlet midlet, boolean showSkip) {
        frame = 0;
        this.midlet = midlet;
        width = getWidth();
        height = getHeight();
        this.showSkip = showSkip;
        loader = new ResourceLoader(this.midlet, GameConfig.loaderUrl, width, height, this,"other","true");
        loader.load();
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new CounterTask(this), 500, 500);
        }
    }

    protected final void paint(Graphics g) {
        if("other".equals("ovi"))
            g.setColor(255, 255, 255);
        else
            g.setColor(0,0,0);
        g.fillRect(0,0,width,height);
        g.setFont(font);
        if ("other".equals("ovi"))
            g.setColor(0, 0, 0);
        else
            g.setColor(255, 255, 255);
        // Once an image arrives, it replaces the loading text, centred on the canvas.
        if (image != null){
            g.drawImage(image,width/2,height/2,Graphics.VCENTER|Graphics.HCENTER);
        }
        else
            g.drawString(loadingMessages[frame%3],width/2,height/2,Graphics.TOP|Graphics.HCENTER);
    }
	
    /**
     * Nulling the field lets a later start create a fresh Timer, because a cancelled Timer cannot
     * schedule again.
     */
    final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }
	
    /**
     * Element 0 must be the Image (possibly null) and element 1 the link String; other types fail
     * the casts.
     */
    public final void onAdsLoaded(Vector loadedData) {
        image = (Image)loadedData.elementAt(0);
        url = (String)loadedData.elementAt(1);
        if (image != null) {
            repaint();
            serviceRepaints();
            // An earlier load's commands are removed; errors from removing them are ignored.
            try {
                removeCommand(clickCommand);
                removeCommand(skipCommand);
                removeCommand(exitCommand);
            } catch (Exception ex) {
            }
            // New commands are made on each load, and commandAction matches by reference against
            // these fields, so only the current set responds.
            clickCommand = new Command("Click", Command.OK, 1);
            skipCommand = new Command("Skip", Command.CANCEL, 2);
            exitCommand = new Command("Exit", Command.EXIT, 3);
            if (showSkip) {
                addCommand(clickCommand);
                addCommand(skipCommand);
            } else {
                addCommand(clickCommand);
                addCommand(exitCommand);
            }
            setCommandListener(this);
        }
        else {
            // With no image, nothing is shown and the app moves on at once.
            if (showSkip) {
                midlet.openMenu();
            }
            else {
                midlet.exitApp();
            }
        }
        stopTimer();
    }

    public final void useDefaultAds() {
        if (showSkip) {
            midlet.openMenu();
        }
        else {
            midlet.exitApp();
        }
        stopTimer();
    }
	
    /**
     * Click leaves this screen showing, so the user can still Skip or Exit; a failed platform
     * request is only printed.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == clickCommand) {
            try {
                midlet.platformRequest(url);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
			
        }
        if (c == skipCommand) {
            midlet.openMenu();
        }
        if (c == exitCommand) {
            midlet.exitApp();
        }
    }
	
}
