/*
 * Boots ApplicationMidlet in MicroEmulator's Headless and moves through its screens by calling
 * their handlers directly. waitFor polls until the display or the game state shows the expected
 * result. Link requests the MIDlet makes reach the Message listener and collect in requested,
 * which start clears. Static settings that tests change are reset after each test. Painted output
 * is checked through pixel, which paints a canvas into an off-screen image.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts ApplicationMidlet in MicroEmulator's Headless, as the host does, and drives its screens
 * through the handlers the device calls.
 */
public class MelnoVioTest {

    static final String SITE = "http://www.gamestudio.example/";
    static ApplicationMidlet midlet;
    static String rms = "memory";
    /** The links the MIDlet asked the device to handle. */
    static final Vector requested = new Vector();

    static {
        // Stores the text after the last space of each message, which is where the requested link
        // appears.
        Message.addListener((level, title, text, error) -> requested.addElement(text.substring(text.lastIndexOf(' ') + 1)));
    }

    @After
    public void restoreSettings() {
        // These are static, so a test that blanks the loader or switches to file storage would
        // otherwise affect every test after it.
        GameConfig.loaderUrl = SITE;
        rms = "memory";
    }

    static void start() {
        requested.removeAllElements();
        // rms picks the record store backing. The best-score test uses file so that a stored best
        // survives the second start.
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "MelnoVio.ApplicationMidlet"});
        midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s. fail throws, which ends the loop.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
        }
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields of the object's own class, private ones included
            // once made accessible.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the MIDlet and waits for the splash to hand over to the start-up ad. */
    static LoadingCanvas startUpAd() throws Exception {
        start();
        waitFor("the loading screen", () -> current() instanceof LoadingCanvas);
        return (LoadingCanvas) current();
    }

    static Command command(LoadingCanvas ad, String name) throws Exception {
        // The ad's commands are null until the ad has arrived, so this waits for them.
        waitFor("the ad", () -> field(ad, name) != null);
        return (Command) field(ad, name);
    }

    static GameCore toMenu() throws Exception {
        LoadingCanvas ad = startUpAd();
        ad.commandAction(command(ad, "skipCommand"), ad);
        waitFor("the menu", () -> current() instanceof GameCore);
        return (GameCore) current();
    }

    static GameController toGame() throws Exception {
        // A new menu has Play selected, so fire starts the game.
        toMenu().keyPressed(-5);
        waitFor("the game", () -> current() instanceof GameController);
        return (GameController) current();
    }

    static void waitForEnd() throws InterruptedException {
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /** The colour a canvas paints at (x, y). */
    static int pixel(Canvas canvas, int x, int y) {
        // Paints straight into an image sized to ScreenSize, without going through the display.
        Image image = Image.createImage(ScreenSize.width, ScreenSize.height);
        if (canvas instanceof GameCore) {
            ((GameCore) canvas).paint(image.getGraphics());
        } else {
            ((GameController) canvas).paint(image.getGraphics());
        }
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha, so only the RGB colour is compared.
        return rgb[0] & 0xffffff;
    }

    /** Puts an enemy of the given kind, frame 0, on the player, with no other enemy in play. */
    static EnemySprite onPlayer(GameWorld world, int kind, Image sheet) {
        EnemySprite enemy = world.enemies[0];
        enemy.kind = kind;
        enemy.type = 1;
        enemy.frame = 0;
        // Each frame is a fifth of the sheet's width, matching the 5-frame enemy sheets.
        enemy.sprite = new Sprite(sheet, sheet.getWidth() / 5, sheet.getHeight());
        enemy.x = world.playerActor.x;
        enemy.y = world.playerActor.y - world.playerActor.sprite.getHeight();
        world.visibleCount = 1;
        return enemy;
    }

    @Test
    public void splashHandsOverToTheStartUpAd() throws Exception {
        start();
        waitFor("the splash", () -> current() instanceof SplashCanvas);
        // The splash records the Headless screen width in ScreenSize.
        assertEquals(176, ScreenSize.width);
        waitFor("the loading screen", () -> current() instanceof LoadingCanvas);
        // showSkip set marks the start-up ad, which has Skip; the exit ad has Exit instead.
        assertTrue(((LoadingCanvas) current()).showSkip);
    }

    @Test
    public void startUpAdClickRequestsTheLinkAndStaysAndSkipOpensTheMenu() throws Exception {
        LoadingCanvas ad = startUpAd();
        ad.commandAction(command(ad, "clickCommand"), ad);
        waitFor("the link request", () -> requested.contains(SITE));
        // Click asks for the link but leaves the ad on screen.
        assertSame(ad, current());
        ad.commandAction(command(ad, "skipCommand"), ad);
        waitFor("the menu", () -> current() instanceof GameCore);
    }

    @Test
    public void withNoAdTheMenuFollowsTheSplashTheGameShowsTheDefaultBannerAndTheExitAdEnds() throws Exception {
        // With an empty loader address the no-ad path runs, so the menu follows the splash
        // directly. Nulling the banner lets the wait below see the default being set again.
        GameConfig.loaderUrl = "";
        AdConfig.topBanner = null;
        start();
        waitFor("the menu", () -> current() instanceof GameCore);
        ((GameCore) current()).keyPressed(-5);
        waitFor("the game", () -> current() instanceof GameController);
        GameController game = (GameController) current();
        waitFor("the default banner", () -> AdConfig.topBanner != null);
        // (2,2) lies inside the top banner even with the 15 px offset, so this checks the default
        // art's colour.
        assertEquals(0xff8c00, pixel(game, 2, 2));
        assertEquals(SITE, AdConfig.topUrl);
        // Back in the game calls showNextScreen, and with no loader the exit screen ends the
        // MIDlet.
        game.keyPressed(-7);
        waitForEnd();
    }

    @Test
    public void noAnswerIn15sOpensTheMenuOrEnds() throws Exception {
        LoadingCanvas ad = startUpAd();
        // frame 29 and one hand-run tick stand for the timeout, so the test does not wait 15 s.
        ad.frame = 29;
        new CounterTask(ad).run();
        waitFor("the menu", () -> current() instanceof GameCore);

        LoadingCanvas exitAd = new LoadingCanvas();
        exitAd.midlet = midlet;
        // With showSkip false, the same timeout ends the MIDlet instead of opening the menu.
        exitAd.showSkip = false;
        exitAd.frame = 29;
        new CounterTask(exitAd).run();
        waitForEnd();
    }

    @Test
    public void menuBackShowsTheExitAdWhoseExitEndsTheMidlet() throws Exception {
        toMenu().keyPressed(-7);
        waitFor("the exit ad", () -> current() instanceof LoadingCanvas);
        LoadingCanvas ad = (LoadingCanvas) current();
        assertFalse(ad.showSkip);
        ad.commandAction(command(ad, "clickCommand"), ad);
        waitFor("the link request", () -> requested.contains(SITE));
        ad.commandAction(command(ad, "exitCommand"), ad);
        waitForEnd();
    }

    @Test
    public void menuInfoPageReturnsAndRequestsTheStoreLinkAndPlayOpensTheGame() throws Exception {
        GameCore menu = toMenu();
        // Down toggles the selection to Info, and fire opens the info page.
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(menu.infoScreen, menu.currentScreen);
        // The row just below the top bar is painted in the highlight yellow on the info page.
        assertEquals(0xf6ea2e, pixel(menu, 1, GameCore.topBarImage.getHeight()));
        // Fire on the info page requests storeUrl.
        menu.keyPressed(-5);
        waitFor("the store link", () -> requested.contains(GameCore.storeUrl));
        // A tap at the bottom-right corner returns to the main page.
        menu.pointerPressed(ScreenSize.width - 1, ScreenSize.height - 1);
        assertEquals(menu.mainScreen, menu.currentScreen);

        // Info is still selected, so fire reopens the page. A tap near the top-left corner then
        // also requests the store link.
        menu.keyPressed(-5);
        requested.removeAllElements();
        menu.pointerPressed(1, 1);
        waitFor("the store link", () -> requested.contains(GameCore.storeUrl));
        // Back on the info page returns to the main page instead of showing the exit ad.
        menu.keyPressed(-7);
        assertEquals(menu.mainScreen, menu.currentScreen);

        // Up toggles the selection back to Play.
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        waitFor("the game", () -> current() instanceof GameController);
    }

    @Test
    public void gameBannersRequestTheirLinksAndThePlayAreaStartsPlay() throws Exception {
        GameController game = toGame();
        // White at (2,2) means the loaded banner has replaced the default.
        waitFor("the loaded banner", () -> pixel(game, 2, 2) == 0xffffff);
        // Up from the play area (1) selects the top banner (0), which clears highlighted. Fire
        // then requests a banner link, here SITE.
        game.keyPressed(-1);
        assertFalse(GameController.highlighted);
        game.keyPressed(-5);
        waitFor("the banner's link", () -> requested.contains(SITE));
        // Down returns to the play area, so highlighted is set again.
        game.keyPressed(-2);
        assertTrue(GameController.highlighted);
        GameController.highlighted = false;
        // A tap in the middle falls between the banners and selects the play area.
        game.pointerPressed(ScreenSize.width / 2, ScreenSize.height / 2);
        assertTrue(GameController.highlighted);

        // A game made as openMenu makes it, painted and tapped before the loader answers.
        AdConfig.topBanner = AdConfig.bottomBanner = null;
        // The constructor calls useDefaultAds, so the default banner shows and the tap works with
        // no loaded banner.
        GameController early = new GameController(midlet);
        assertEquals(0xff8c00, pixel(early, 2, 2));
        early.pointerPressed(ScreenSize.width / 2, ScreenSize.height / 2);
    }

    @Test
    public void playMovesThePlayerAndEnemiesAndEatingASmallerFishScores() throws Exception {
        GameController game = toGame();
        GameWorld world = game.world;
        Player player = world.playerActor;
        world.visibleCount = 0;
        // Fire on the play area, which a new game has selected, arms confirmation.
        game.keyPressed(-5);
        int x = player.x;
        // KEY_NUM6 sets action 6, and the release sets action 0. The check that x stays put 200 ms
        // later shows movement stops on release.
        game.keyPressed(Canvas.KEY_NUM6);
        waitFor("the player to move right", () -> player.x > x + 10);
        game.keyReleased(Canvas.KEY_NUM6);
        int stopped = player.x;
        Thread.sleep(200);
        assertEquals(stopped, player.x);
        // A drag within one fish image of the player moves the player to the touch point.
        game.pointerDragged(stopped - 5, player.y);
        assertEquals(stopped - 5, player.x);

        EnemySprite enemy = world.enemies[0];
        enemy.type = 1;
        enemy.dx = -1;
        // Placed twice the area width away and moving left, the enemy is expected to wrap to a
        // negative x.
        enemy.x = 2 * enemy.areaWidth;
        waitFor("the enemy to wrap", () -> enemy.x < 0);

        GameController.highlighted = false;
        // Move tasks already under way, this game's and earlier tests', step the shared column once
        // more. The collision uses the frame of the last paint, and one the host can't read sticks.
        Thread.sleep(100);
        // Column 5 is the first right-facing frame; the wait makes sure a paint has shown it
        // before the collision.
        Player.column = 5;
        waitFor("the player's frame", () -> player.sprite.getFrame() == 5);
        onPlayer(world, 0, GameController.enemyImage);
        // Eating a smaller (kind 0) enemy adds 10 points and moves the enemy back to x = -width.
        waitFor("the fish to be eaten", () -> world.hitCount == 1);
        assertEquals(10, (int) GameController.score);
        assertEquals(-ScreenSize.width, enemy.x);
    }

    @Test
    public void playerGrowsAt5And10HitsAndANewLevelWithOneMoreEnemyFollowsAt15() throws Exception {
        GameController game = toGame();
        GameWorld world = game.world;
        world.visibleCount = 0;
        game.keyPressed(-5);
        // Setting hitCount to 5 and then 10 steps the player sheet to rows 1 and 2. Setting it to
        // 15 starts the level change (state 1).
        world.hitCount = 5;
        waitFor("row 1", () -> world.playerActor.row == 1);
        world.hitCount = 10;
        waitFor("row 2", () -> world.playerActor.row == 2);
        world.hitCount = 15;
        waitFor("the level change", () -> world.state == 1);
        assertFalse(GameController.highlighted);
        // The level-change screen is painted with this colour at the centre.
        assertEquals(0x00c8c8, pixel(game, ScreenSize.width / 2, ScreenSize.height / 2));
        waitFor("the new level", () -> world.state == 0);
        // The new level shows one more enemy than before (0 to 1), resets the hit count and
        // highlights the play area again.
        assertEquals(1, world.visibleCount);
        assertEquals(0, world.hitCount);
        assertTrue(GameController.highlighted);
    }

    @Test
    public void aBiggerFishEndsTheGameWhereBackLeavesAndFirePlaysAgain() throws Exception {
        GameController game = toGame();
        GameWorld world = game.world;
        Player.column = 5;
        // A kind 1 enemy on the big sheet eats the player and hides its sprite.
        onPlayer(world, 1, GameController.enemyBigImage);
        waitFor("the game over", () -> !world.playerActor.sprite.isVisible());
        // In the over state, keys go to MenuScreen: -7 shows the exit ad and -5 calls startGame.
        // That makes the player visible again and resets visibleCount to 5.
        game.keyPressed(-7);
        waitFor("the exit ad", () -> current() instanceof LoadingCanvas);
        game.keyPressed(-5);
        assertTrue(world.playerActor.sprite.isVisible());
        assertEquals(5, world.visibleCount);
    }

    @Test
    public void bestScoreIsShownAgainAfterARestart() throws Exception {
        rms = "file";
        GameController game = toGame();
        // With bestScore 0, drawPlaying adopts the score and saves it on the next paint.
        GameController.score = 30;
        GameController.bestScore = 0;
        waitFor("the best score", () -> GameController.bestScore == 30);
        Display.getDisplay(midlet).setCurrent(midlet.menu);
        waitFor("the game to hide", () -> !game.isShown());
        GameController.score = 0;
        GameController.bestScore = 0;
        // toGame starts the MIDlet again, giving a new GameController whose startGame reloads the
        // saved best from the file store.
        assertNotSame(game, toGame());
        assertEquals(30, (int) GameController.bestScore);
    }

    @Test
    public void anotherScreenSizeShowsTheOrientationMessageAndTheGameIgnoresInputAndPausesWhenHidden() throws Exception {
        start();
        waitFor("the splash", () -> current() instanceof SplashCanvas);
        SplashCanvas splash = (SplashCanvas) current();
        // Swapped dimensions show the orientation message on the dark (25, 25, 25) fill.
        splash.sizeChanged(ScreenSize.height, ScreenSize.width);
        Image image = Image.createImage(ScreenSize.width, ScreenSize.height);
        splash.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        assertEquals(0x191919, rgb[0] & 0xffffff);
        splash.sizeChanged(ScreenSize.width, ScreenSize.height);

        GameController game = toGame();
        game.sizeChanged(ScreenSize.height, ScreenSize.width);
        // While the size differs, keys are ignored, so fire does not highlight the play area; it
        // does once the size is restored.
        game.keyPressed(-5);
        assertFalse(GameController.highlighted);
        game.sizeChanged(ScreenSize.width, ScreenSize.height);
        game.keyPressed(-5);
        assertTrue(GameController.highlighted);
        // Hiding the game calls hideNotify, which clears highlighted.
        Display.getDisplay(midlet).setCurrent(midlet.menu);
        waitFor("the game to pause", () -> !GameController.highlighted);
    }

    @Test
    public void wrapTextBreaksGreedilyAndOnAMarkedWord() throws Exception {
        start();
        Font font = Font.getDefaultFont();
        // This width fits exactly two "aa"-wide words and a space.
        int width = 2 * font.stringWidth("aa") + font.stringWidth(" ");
        assertArrayEquals(new String[] {"aa bb", "cc"}, InfoPanel.wrapText("aa bb cc", font, width));
        // A word wider than the line stays whole on its own line.
        assertArrayEquals(new String[] {"wordwiderthanline", "aa"}, InfoPanel.wrapText("wordwiderthanline aa", font, 5));
        // A word marked with ! starts a new line, and the mark is dropped.
        assertArrayEquals(new String[] {"aa", "bb cc dd"}, InfoPanel.wrapText("aa !bb cc dd", font, 1000));
    }

    @Test
    public void scaleImageBlendsNeighboursWeightedByAlpha() throws Exception {
        start();
        Image opaque = Image.createRGBImage(new int[] {0xff000000, 0xffffffff}, 2, 1, true);
        Image halfClear = Image.createRGBImage(new int[] {0xffff0000, 0x00000000}, 2, 1, true);
        int[] rgb = new int[1];
        SplashCanvas.scaleImage(opaque, 1, 1).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // Halving two opaque pixels averages them: black and white give 0x7f in each channel, with
        // full alpha.
        assertEquals(0xff7f7f7f, rgb[0]);
        SplashCanvas.scaleImage(halfClear, 1, 1).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // The transparent neighbour adds no colour, so the pixel stays pure red while alpha
        // averages to 0x7f.
        assertEquals(0x7fff0000, rgb[0]);
    }
}
