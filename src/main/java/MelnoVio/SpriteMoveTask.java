package MelnoVio;

import java.util.TimerTask;

/**
 * Moves an enemy by dx each run while play is enabled. Because x -= dx, type 0 (positive dx) moves
 * left and types 1 and 2 (negative dx) move right.
 */
final class SpriteMoveTask extends TimerTask {
    private EnemySprite enemy;

    public SpriteMoveTask(EnemySprite enemy) {
        this.enemy = enemy;
    }

    public final void run() {
		if (true == GameController.highlighted) {
			 EnemySprite spriteObj = enemy;
	        spriteObj.x = spriteObj.x - spriteObj.dx;
			
			// Determine it is going right to left then wrap around if out of bounds.
	        if (spriteObj.type == 0) {
	            // Wrap points are multiples of baseSpeed, the screen width. With width 240, type 2
	            // wraps once past 360 and restarts at -120.
	            if (spriteObj.x < -spriteObj.baseSpeed
	                   ) {
	                spriteObj.x = 2 * spriteObj.baseSpeed;
	                
	            }
	        }
			
			// Determine it is going left to right then wrap around if out of bounds.
			
	        if (spriteObj.type == 1) {
	            if (spriteObj.x > 2 * spriteObj.baseSpeed
	                   ) {
	                spriteObj.x = -spriteObj.baseSpeed;
	                
	            }
	        }
	         if (spriteObj.type == 2) {
            if (spriteObj.x > 3*spriteObj.baseSpeed/2 
                   ) {
                spriteObj.x = -spriteObj.baseSpeed/2;
               
            }
        }	
			
		}
		 
    }
}
