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
		if (GameController.highlighted) {
	        enemy.x = enemy.x - enemy.dx;
			
			// Determine it is going right to left then wrap around if out of bounds.
	        if (enemy.type == 0) {
	            // Wrap points are multiples of areaWidth, the screen width. With width 240, type 2
	            // wraps once past 360 and restarts at -120.
	            if (enemy.x < -enemy.areaWidth
	                   ) {
	                enemy.x = 2 * enemy.areaWidth;
	                
	            }
	        }
			
			// Determine it is going left to right then wrap around if out of bounds.
			
	        if (enemy.type == 1) {
	            if (enemy.x > 2 * enemy.areaWidth
	                   ) {
	                enemy.x = -enemy.areaWidth;
	                
	            }
	        }
	         if (enemy.type == 2) {
            if (enemy.x > 3*enemy.areaWidth/2 
                   ) {
                enemy.x = -enemy.areaWidth/2;
               
            }
        }	
			
		}
		 
    }
}
