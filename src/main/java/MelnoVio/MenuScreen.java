/*
 * Draws the game-over overlay that GameController shows in its over state, and handles the keys
 * and taps it forwards in that state. Fire or any tap calls game.startGame, which returns the
 * controller to its menu state. Key -7 calls midlet.showNextScreen.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game-over screen: GAME OVER, the score and the best. Fire or a tap plays again and -7 leaves.
 */
final class MenuScreen {

    private GameController game;
    private ApplicationMidlet midlet;

    MenuScreen(GameController game, ApplicationMidlet midlet) {
        this.game = game;
        this.midlet = midlet;
    }

    final void draw(Graphics g) {
        Font font = g.getFont();
        // The text starts two font heights above the centre. Score sits two lines below GAME OVER
        // and best one line below that. With height 208 and a 16 px font, the lines are at 72, 104
        // and 120.
        int y = ScreenSize.height / 2 - 2 * font.getHeight();
        g.drawString("GAME OVER", ScreenSize.width / 2, y, Graphics.TOP | Graphics.HCENTER);
        g.drawString("SCORE :" + (int) GameController.score, ScreenSize.width / 2, y + 2 * font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString("BEST :" + (int) GameController.bestScore, ScreenSize.width / 2, y + 3 * font.getHeight(), Graphics.TOP | Graphics.HCENTER);
    }

    final void handleKey(int keyCode) {
        if (keyCode == -5) {
            game.startGame();
        } else if (keyCode == -7) {
            midlet.showNextScreen();
        }
    }

    /**
     * The tap position is ignored; a tap anywhere restarts.
     */
    final void handlePointer(int x, int y) {
        game.startGame();
    }
}
