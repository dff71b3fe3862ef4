/*
 * Holds the play field: the player and a fixed array of enemies, with their placement, drawing,
 * collision scoring and hit markers. The constructor only creates holders, so assignSprites must
 * run before reset and draw: reset reads the player sprite's size and draw paints every sprite.
 * reset puts the enemies on distinct random rows with a random frame, direction type and speed,
 * and starts a movement timer for each enemy and for the player on the first call only. In state
 * 0, draw paints the first visibleCount enemies, resolves collisions by the player's row against
 * each enemy's kind, then paints the player and the markers; in state 1 it shows the level-change
 * image.
 */
package MelnoVio;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameWorld {

    private GameController controller;
    /**
     * Sets the length of enemies in the constructor; assignSprites loops up to this value, while
     * reset uses enemies.length and draw uses visibleCount.
     */
    public int enemyCount = 10;
	public int hitCount = 0;
	/**
	 * Number of enemies drawn and tested for collision each frame, counted from index 0;
	 * LevelResetTask adds one per level, and it must stay at most enemies.length because draw
	 * indexes the array directly.
	 */
	public int  visibleCount = 5;
	/**
	 * heartStartX moves right by one marker width for each marker drawn, and heartHomeX keeps its
	 * starting value so draw can put it back at the end of each frame.
	 */
	private int heartStartX,heartY,heartHomeX,heartCount;
    public EnemySprite[] enemies;
    public Player playerActor;
	private int areaWidth,areaHeight;
	private int variant;
	/**
	 * 0 while playing, 1 while the level-change image is shown; MoveTask sets 1 at fifteen hits
	 * and LevelResetTask sets 0 again.
	 */
	public int state;
	// One generator for all draws: generators made in the same millisecond would repeat values.
	private static final Random random = new Random();
	
    /**
     * Enemy holders created here have no Sprite yet; assignSprites supplies them.
     */
    public GameWorld(GameController controller) {
		 areaWidth = ScreenSize.width;
		 areaHeight = ScreenSize.height;
		this.controller = controller;
        this.playerActor = new Player(controller);
        this.enemies = new EnemySprite[enemyCount];
		
        for (int i = 0; i < enemies.length; ++i) {
            enemies[i] = new EnemySprite(controller);
        }
    }

    /**
     * Restarts a round without replacing any objects: it resets the marker row and hit count,
     * gives every enemy a new row, frame, type, speed and start x, and gives the player its first
     * frame and a centred position.
     */
    public final void reset() {
	
		state = 0;	
		heartY =60;
		heartStartX = areaWidth/2;
		hitCount = 0;
		heartCount = hitCount;
		heartHomeX = heartStartX;
        // Each pass of the outer loop refills rows from index 0 and rejects any draw equal to a
        // value already in the array, including values left from the previous pass, so all entries
        // are distinct when the loop ends. The starting zeroes never match, since randomPosition
        // returns at least 50. The range must hold at least enemies.length values or this loop
        // never ends.
        int[] rows = new int[enemies.length];
        for (int i = 0; i < enemies.length; i++) {
            int index = 0;
            boolean filling = true;
            boolean duplicate = false;
            // Fill the array with distinct random rows
            while (filling) {
                // The upper bound is the screen height less the top bar height plus topOffset;
                // with height 320, a 40 px bar and offset 0, rows fall in 50..279.
                int result = randomPosition(50, (areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset)));
                for (int j = 0; j < rows.length; j++) {
                    if (rows[j] == result) {
                        duplicate = true;
                        break;
                    }
                }
                if (duplicate) {
                    duplicate = false;
                } else {
                    rows[index] = result;
                    index++;
                }
                if (index > rows.length - 1) {
                    filling = false;
                }
            }

		  int frame = 0;
		  // Starting animation frame 0..3, within the five frames each enemy sheet is cut into.
		  frame += Math.abs(random.nextInt()) % 4;
		 randomIndex(0,3);
	    
		   variant = 0;
		   // Type 0, 1 or 2 sets the direction and start x below and the wrap points in
		   // SpriteMoveTask.
		   variant  += Math.abs(random.nextInt()) % 3;
			
		   int speed = 1;
		   // Pixels moved per 50 ms tick, from 1 to 9.
		   speed  += Math.abs(random.nextInt()) % 9;
		   EnemySprite newEnemy = enemies[i];
		   newEnemy.y = rows[i];
		   newEnemy.type = variant;
		   newEnemy.x = 2*newEnemy.areaWidth;

		// SpriteMoveTask subtracts dx each tick, so a positive dx moves type 0 leftward from two
		// screen widths to the right; with width 240 it starts at x 480.
		if (newEnemy.type == 0) {
            newEnemy.x = 2 * newEnemy.areaWidth;
            newEnemy.dx = speed;
         }
         // For object type going left to right start outside the left of the
         // screen.
         if (newEnemy.type == 1) {
            newEnemy.x = -newEnemy.areaWidth;
            // A negative dx makes the subtraction in SpriteMoveTask increase x.
            newEnemy.dx =  -speed;
         }
		  // Type 2 also moves right but starts only half a screen to the left; width 240 gives x
		  // -120.
		  if (newEnemy.type == 2) {
            newEnemy.x = -newEnemy.areaWidth/2;
            newEnemy.dx =  -speed;
         }
		          newEnemy.frame = frame;

		
        	// The timer is made only on the first reset; later resets just change the fields the
        	// running task reads. It first fires after 500 ms, then every 50 ms.
        	if (newEnemy.timer == null) {
            newEnemy.timer = new Timer();
            newEnemy.timer.schedule(new SpriteMoveTask(newEnemy), 500, 50);
       		 }
    	}

     
		// Row 0 of the player sheet and column 5, the first of the right-facing columns 5..9 that
		// MoveTask cycles through when facing is 0.
		playerActor.row = 0;

		playerActor.facing = 0;
		Player.column = 5;
		
		// x centres the sprite horizontally; y is its bottom edge, since draw subtracts the
		// height, so the sprite ends up centred vertically.
		playerActor.x = playerActor.areaWidth / 2 - playerActor.sprite.getWidth() / 2;
		playerActor.y = (playerActor.areaHeight / 2 - playerActor.sprite.getHeight() / 2)
		+ playerActor.sprite.getHeight();

		playerActor.action = 0;
		playerActor.sprite.setVisible(true);
		// Started once; MoveTask then runs every 20 ms, beginning 500 ms after the first reset.
		if (playerActor.timer == null) {
			playerActor.timer = new Timer();
			playerActor.timer.schedule(new MoveTask(playerActor), 500, 20);
		}	
		
		
    }

    /**
     * Besides painting, this applies collisions, so scoring, respawns and game over happen once
     * per frame here and not in the timer tasks.
     */
    public final void draw(Graphics g){
		if (state ==0)
		{
        for (int i = 0; i < visibleCount; i++) {
            EnemySprite enemySprite = enemies[i];
			// Only type 0 enemies, the ones moving leftward, get the mirror transform.
			if (enemySprite.type ==0)
			{
				enemySprite.sprite.setTransform(Sprite.TRANS_MIRROR);
			}
			enemySprite.sprite.setFrame(enemySprite.frame);
            enemySprite.sprite.setPosition(enemySprite.x, enemySprite.y);
            enemySprite.sprite.paint(g);
			
			// Collision in player row 0
			 if ((playerActor.row == 0) && playerActor.sprite.collidesWith(enemySprite.sprite, true)){
				if(enemySprite.kind == 0)
				{
					// An eaten enemy goes back to its type's start x on a fresh random row, which
					// is not checked against the other enemies' rows.
					if (enemySprite.type == 0) {
						enemySprite.x = 2 * areaWidth;
						enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
			
					 }
					 if (enemySprite.type == 1) {
						enemySprite.x = -areaWidth;
						enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
						
					 }
					 if (enemySprite.type == 2) {
						enemySprite.x = -areaWidth/2;
						enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));			
					 }
					 
					 // Each eat scores 10 and raises hitCount, which moves the player up a row at
					 // 5 and 10 hits and ends the level at 15.
					 hitCount++;					
					 GameController.score+=10;
				 	}
					
			
				if(enemySprite.kind == 1 || enemySprite.kind == 2)
				{
					playerActor.sprite.setVisible(false);
					
					// After the game-over call, the loop carries on with the remaining enemies for
					// this frame.
					controller.gameOver();
				}
					
			}
			
			
			// Collision in player row 1
			 	 if ((playerActor.row == 1) && playerActor.sprite.collidesWith(enemySprite.sprite, true)){			
				
				 if(enemySprite.kind == 0 || enemySprite.kind == 1)
				{
					if (enemySprite.type == 0) {
					enemySprite.x = 2 * areaWidth;
					enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
		
				 }
				 if (enemySprite.type == 1) {
					enemySprite.x = -areaWidth;
					enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
					
				 }
				 if (enemySprite.type == 2) {
					enemySprite.x = -areaWidth/2;
					enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
								 
				 }
				 
				 hitCount++;
				GameController.score+=10;
				}
				
				if(enemySprite.kind == 2)
				{
					playerActor.sprite.setVisible(false);
					controller.gameOver();
				}
			}
			
			

				// Collision in player row 2
			 	 if ((playerActor.row == 2) && playerActor.sprite.collidesWith(enemySprite.sprite, true)){			
				
				 if(enemySprite.kind == 0 || enemySprite.kind == 1 || enemySprite.kind == 2)
				{
					if (enemySprite.type == 0) {
					enemySprite.x = 2 * areaWidth;
					enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
		
				 }
				 if (enemySprite.type == 1) {
					enemySprite.x = -areaWidth;
					enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
					
				 }
				 if (enemySprite.type == 2) {
					enemySprite.x = -areaWidth/2;
					enemySprite.y = randomPosition(50, areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset));
					 
				 }
				 
				 hitCount++;
				GameController.score+=10;
				}
			}
           
        }
		// Player sprite
		// row is 0..2 and column is 0..9, matching the 10x3 player sheet built in assignSprites.
		playerActor.sprite.setFrame(playerActor.frames[playerActor.row][Player.column]);
        // A Sprite is placed by its top-left corner, so subtracting the height makes playerActor.y
        // the bottom edge.
        playerActor.sprite.setPosition(playerActor.x, playerActor.y - playerActor.sprite.getHeight());
        playerActor.sprite.paint(g);
		
		
		// One marker per hit within the current group of five: hitCount 7 gives 2 markers,
		// hitCount 5 gives none.
		heartCount = hitCount;
		if (hitCount >= 5) {
			heartCount = hitCount % 5;
		}
		// Markers start at the screen centre and step right by the marker image width.
		for(int index = 0;index<heartCount;index++)
		{
			g.drawImage(controller.shipImage,heartStartX,heartY,Graphics.VCENTER|Graphics.HCENTER);
			heartStartX = heartStartX+controller.shipImage.getWidth();
		}
		// Restored so the next frame starts the row at the same x.
		heartStartX = heartHomeX;
	}	
	else if(state ==1)
	{
		// State 1 replaces the whole field with the level-change image, centred on screen.
		g.drawImage(controller.levelChangeImage,areaWidth/2,areaHeight/2,Graphics.VCENTER|Graphics.HCENTER);	
System.out.println("DRAW GAMEEEEEEEEEEEEEEEEEE");
	}
    }
	
	/**
	 * Returns 50 up to max-1 (max 280 gives 50..279); max must be greater than 50, because max-50
	 * is the modulus.
	 */
	private static int randomPosition(int min, int max) {
        return 50 + Math.abs(random.nextInt()) % (max - 50);
    }

	 /**
	  * Returns 0, 1 or 2.
	  */
	 public static int randomIndex(int min, int max) {
       return Math.abs(random.nextInt()) % 3;
    
    }
	
	// Give every enemy a random kind and a matching sprite, then rebuild the
    // player sprite.
    final void assignSprites() {
		// Starting at 0 means the first enemy is never kind 0, and the retry loop keeps any two
		// neighbouring enemies from sharing a kind.
		int lastEnemyKind = 0;
        for (int i = 0; i < enemyCount; ++i) {
			// Randomly assign the enemy kind, different from the previous one.
			int kind  = randomIndex(0,3);
            while (kind == lastEnemyKind) {
               kind = randomIndex(0,3);
            }
			
            EnemySprite enemySprite = enemies[i];
			enemySprite.kind = kind;
			
			if(kind == 0)
			{
				// Each enemy sheet is cut into five equal frames in one row, so the frame 0..3
				// chosen in reset is always in range.
				enemySprite.sprite = new Sprite(GameController.enemyImage, GameController.enemyImage.getWidth() / 5, GameController.enemyImage.getHeight());
			}
			else if(kind == 1){
	     			 enemySprite.sprite = new Sprite(GameController.enemyBigImage, GameController.enemyBigImage.getWidth() / 5, GameController.enemyBigImage.getHeight());
      
			}
				else if(kind == 2){
	     			 enemySprite.sprite = new Sprite(GameController.enemyBiggerImage, GameController.enemyBiggerImage.getWidth() / 5, GameController.enemyBiggerImage.getHeight());
      
			}
			
			System.out.println("spriteEnemy.getWidth() == " + enemySprite.sprite.getWidth());
            lastEnemyKind = kind;
        }
      
		// The player sheet is cut into 10 columns by 3 rows, matching Player.column 0..9 and row
		// 0..2.
		playerActor.sprite = new Sprite(controller.playerImage, controller.playerImage.getWidth() / 10, controller.playerImage.getHeight() / 3);

    }


}
