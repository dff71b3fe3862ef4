/*
 * Plain holder for one enemy: its sprite, position, frame, type, kind, per-tick step dx and
 * movement timer.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class EnemySprite {

    public Sprite sprite;
    public int x;
    public int y;
    public int frame;
    public int type;
    public int kind;
    int areaWidth = ScreenSize.width;
    int dx = 3;
    Timer timer;
    
	EnemySprite(GameController controller) {

    }

}
