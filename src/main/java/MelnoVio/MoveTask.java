/*
 * Timer task that GameWorld.reset gives the player, run every 20 ms; it does nothing while
 * GameController.highlighted is false. Action 0 animates in place, stepping the shared
 * Player.column through 5..9 when facing right or through 0..4 when facing left, at a rate set by
 * frameDelay. Actions 1-4 and 6-9 move the player 2 px per tick diagonally, vertically or sideways
 * within screen bounds and step the column on every tick. After moving, the row is set from
 * world.hitCount, and at 15 hits the task pauses play and starts a LevelResetTask thread.
 */
package MelnoVio;

import java.util.TimerTask;

final class MoveTask extends TimerTask {

    private Player player;

	public MoveTask(Player player) {
        this.player = player;
    }

    public final void run() {
		if (GameController.highlighted) {
	
			if (player.action == 0) {
				if (player.facing == 0) {
					// With frameDelay 3, frameTick counts 0..4 and the column advances on the
					// fifth tick: one frame every frameDelay+2 ticks, 100 ms here.
					if (player.frameTick > player.frameDelay) {
						Player.column++;
						// Wrapping to 5 means a right-facing player only shows columns 5..9.
						if (Player.column > 9) {
							Player.column = 5;
						}
						player.frameTick = 0;
					} else {
						player.frameTick++;
					}
	
				} else if (player.facing == 1) {
	
					if (player.frameTick > player.frameDelay) {
						Player.column--;
						// Wrapping to 4 means a left-facing player only shows columns 0..4.
						if (Player.column < 0) {
							Player.column = 4;
						}
						player.frameTick = 0;
					} else {
						player.frameTick++;
					}
	
				}
			} else if (player.action == 1) {
				// Moving actions step the column on every tick, with no frameTick delay; each
				// bound is tested before the 2 px step.
				player.facing = 1;
				Player.column--;
				if (Player.column < 0) {
					Player.column = 4;
				}
				if (player.x >= 0) {
					player.x = player.x - 2;
				}
				if (player.y >= 50) {
					player.y = player.y - 2;
				}
	
			}
	
			if (player.action == 2) {
				if (player.y >= 50) {
					player.y = player.y - 2;
				}
			}
			if (player.action == 3) {
				player.facing = 0;
				Player.column++;
				if (Player.column > 9) {
					Player.column = 5;
				}
				if (player.y >= 50) {
					player.y = player.y - 2;
				}
				if (player.x <= player.areaWidth - player.sprite.getWidth()) {
					player.x = player.x + 2;
				}
	
			}
			if (player.action == 4) {
				player.facing = 1;
				Player.column--;
				if (Player.column < 0) {
					Player.column = 4;
				}
				if (player.x >= 0) {
					player.x = player.x - 2;
				}
	
			}
	
			if (player.action == 6) {
				player.facing = 0;
				Player.column++;
				if (Player.column > 9) {
					Player.column = 5;
				}
				if (player.x <= player.areaWidth - player.sprite.getWidth()) {
					player.x = player.x + 2;
				}
	
			}
	
			if (player.action == 7) {
				player.facing = 1;
				Player.column--;
				if (Player.column < 0) {
					Player.column = 4;
				}
				if (player.x >= 0) {
					player.x = player.x - 2;
				}
				// y is the sprite's bottom edge, so this limit stops it one top-bar height, less
				// topOffset, above the screen bottom, give or take the 2 px step.
				if (player.y <= player.areaHeight
						- GameCore.topBarImage.getHeight()
						+ GameController.topOffset) {
					player.y = player.y + 2;
				}
			}
			if (player.action == 8) {
				if (player.y <= player.areaHeight
						- GameCore.topBarImage.getHeight()
						+ GameController.topOffset) {
					player.y = player.y + 2;
				}
			}
			if (player.action == 9) {
				player.facing = 0;
				
				Player.column++;
				if (Player.column > 9) {
					Player.column = 5;
				}
				if (player.x <= player.areaWidth - player.sprite.getWidth()) {
					player.x = player.x + 2;
				}
				if (player.y <= player.areaHeight
						- GameCore.topBarImage.getHeight()
						+ GameController.topOffset) {
					player.y = player.y + 2;
				}
	
			}
	
			// 0-4 hits use row 0, 5-9 row 1 and 10-14 row 2; GameWorld.draw uses the row to decide
			// which enemy kinds can be eaten.
			if (player.controller.world.hitCount < 5) {
				player.row = 0;
	
			}
			if (player.controller.world.hitCount >= 5
					&& player.controller.world.hitCount < 10) {
	
				player.row = 1;
	
			}
			if (player.controller.world.hitCount >= 10
					&& player.controller.world.hitCount < 15) {
				player.row = 2;
			}
			if(player.controller.world.hitCount >= 15){
				
				System.out.println("LevelChange");
				// Clearing highlighted makes later ticks of this task and of SpriteMoveTask do
				// nothing until LevelResetTask sets it again after its five-second wait.
				GameController.highlighted = false;
				player.controller.world.state = 1;
				Thread levelThread = new Thread(new LevelResetTask(player));
				levelThread.start();
				
			}
		}
    }
	
	
}
