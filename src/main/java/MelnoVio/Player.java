package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

/**
 * The player's fish. MoveTask moves it by its action code and GameWorld draws frames[row][column]
 * of the 10 x 3 player sheet.
 */
public final class Player {

    GameController controller;
    public int action;
    public int facing;
    public int frameTick;
    public int frameDelay = 3;
    public static int column = 5;
    public int x;
    public int y;
    public int areaWidth = ScreenSize.width;
    public int areaHeight = ScreenSize.height;
    public Sprite sprite;
    public int row;
    public int[][] frames = new int[3][10];
    Timer timer;

    Player(GameController controller) {
        this.controller = controller;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 10; c++) {
                frames[r][c] = r * 10 + c;
            }
        }
    }
}
