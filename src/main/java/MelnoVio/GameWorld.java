package MelnoVio;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Owns the enemies and the player. It positions them on reset, draws them and resolves collisions.
 * State 0 is play; state 1 shows the level-change image.
 */
public final class GameWorld {

    private GameController controller;
    public int enemyCount = 10;
	public int hitCount = 0;
	public int  visibleCount = 5;
	private int heartStartX,heartY,heartHomeX,heartCount;
    public EnemySprite[] enemies;
    public Player playerActor;
	private int areaWidth,areaHeight;
	private int variant;
	public int state;
	// One generator for all draws: generators made in the same millisecond would repeat values.
	private static final Random random = new Random();
	
    public GameWorld(GameController controller) {
		 areaWidth = ScreenSize.width;
		 areaHeight = ScreenSize.height;
		this.controller = controller;
        this.playerActor = new Player(controller);
        // All enemyCount enemies are allocated up front; draw uses only the first visibleCount.
        this.enemies = new EnemySprite[enemyCount];
		
        for (int i = 0; i < enemies.length; ++i) {
            EnemySprite enemySprite = new EnemySprite(controller);
            enemies[i] = enemySprite;
        }
    }

    public final void reset() {
	
		state = 0;	
		heartY =60;
		heartStartX = areaWidth/2;
		hitCount = 0;
		heartCount = hitCount;
		heartHomeX = heartStartX;
        // Each pass fills a fresh array with distinct y values, and enemy i takes entry i. Values
        // are at least 50, so the initial zeros never count as duplicates.
        int[] temp = new int[enemies.length];
        for (int i = 0; i < enemies.length; i++) {
            int[] temp2 = temp;
            int index = 0;
            boolean flag = true;
            boolean flag2 = false;
            // Fill the array with distinct random rows
            while (flag) {
                // The range must hold at least enemies.length distinct values or this loop never
                // ends. With areaHeight 320, a top bar of 40 and topOffset 0, y falls in 50..279.
                int result = randomPosition(50, (areaHeight-(GameCore. topBarImage.getHeight() - GameController.topOffset)));
                for (int j = 0; j < temp2.length; j++) {
                    if (temp2[j] == result) {
                        flag2 = true;
                        break;
                    }
                }
                if (flag2) {
                    flag2 = false;
                } else {
                    temp2[index] = result;
                    index++;
                }
                if (index > temp2.length - 1) {
                    flag = false;
                }
            }

		  int var = 0;
		  var += Math.abs(random.nextInt()) % 4;
		 randomIndex(0,3);
	    
		   variant = 0;
		   // variant 0..2 sets the direction of travel and speed is 1..9 px per tick.
		   variant  += Math.abs(random.nextInt()) % 3;
			
		   int speed = 1;
		   speed  += Math.abs(random.nextInt()) % 9;
		   EnemySprite newEnemy = enemies[i];
		   newEnemy.y = temp[i];
		   newEnemy.type = variant;
		   newEnemy.x = 2*newEnemy.baseSpeed;

		if (newEnemy.type == 0) {
            newEnemy.x = 2 * newEnemy.baseSpeed;
            newEnemy.dx = speed;
         }
         // For object type going left to right start outside the left of the
         // screen.
         if (newEnemy.type == 1) {
            newEnemy.x = -newEnemy.baseSpeed;
            newEnemy.dx =  -speed;
         }
		  if (newEnemy.type == 2) {
            newEnemy.x = -newEnemy.baseSpeed/2;
            newEnemy.dx =  -speed;
         }
		          // frame is 0..3.
		          newEnemy.frame = var;

		
        	// Each enemy gets its timer only once. Later resets only reposition it; the task runs
        	// after 500 ms and then every 50 ms.
        	if (newEnemy.timer == null) {
            newEnemy.timer = new Timer();
            newEnemy.timer.schedule(new SpriteMoveTask(newEnemy), 500, 50);
       		 }
    	}

     
		Player player = playerActor;
		player.row = 0;

		player.facing = 0;
		Player.column = 5;
		
		// y is stored as the sprite's bottom edge, because draw subtracts the height. With
		// areaHeight 320 and height 40, y is 160 - 20 + 40 = 180, and the sprite is drawn from
		// 140, centred.
		player.x = player.areaWidth / 2 - player.sprite.getWidth() / 2;
		player.y = (player.areaHeight / 2 - player.sprite.getHeight() / 2)
		+ player.sprite.getHeight();

		player.action = 0;
		player.sprite.setVisible(true);
		if (player.timer == null) {
			player.timer = new Timer();
			// The player's MoveTask timer is created only once and runs every 20 ms.
			player.timer.schedule(new MoveTask(player), 500, 20);
		}	
		
		
    }

    public final void draw(Graphics g){
		if (state ==0)
		{
        // visibleCount must not exceed enemies.length.
        int enemyCount = visibleCount;
        for (int i = 0; i < enemyCount; i++) {
            EnemySprite enemySprite = enemies[i];
			if (enemySprite.type ==0)
			{
				// Type 0 moves left, so its sprite is mirrored.
				enemySprite.sprite.setTransform(Sprite.TRANS_MIRROR);
			}
			enemySprite.sprite.setFrame(enemySprite.frame);
            enemySprite.sprite.setPosition(enemySprite.x, enemySprite.y);
            enemySprite.sprite.paint(g);
			
			// Collision in player row 0
			 if ((playerActor.row == 0) && playerActor.sprite.collidesWith(enemySprite.sprite, true)){
				if(enemySprite.kind == 0)
				{
					if (enemySprite.type == 0) {
						// An eaten enemy respawns off screen on its entry side at a new y. Each
						// eat adds one hit and 10 points.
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
					
			
				if(enemySprite.kind == 1 || enemySprite.kind == 2)
				{
					playerActor.sprite.setVisible(false);
					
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
		Player player = playerActor;
		// row is 0..2 and column is 0..9, matching the 10x3 player sheet built in assignSprites.
		player.sprite.setFrame(player.frames[player.row][Player.column]);
        player.sprite.setPosition(player.x, player.y - player.sprite.getHeight());
        player.sprite.paint(g);
		
		
		// The hearts count hits within the current band of five; for example, 7 hits show 2
		// hearts.
		heartCount = hitCount;
		if (hitCount >= 5) {
			heartCount = hitCount % 5;
		}
		for(int index = 0;index<heartCount;index++)
		{
			g.drawImage(controller.shipImage,heartStartX,heartY,Graphics.VCENTER|Graphics.HCENTER);
			heartStartX = heartStartX+controller.shipImage.getWidth();
		}
		// Restores the start x so the next draw begins at the same place.
		heartStartX = heartHomeX;
	}	
	else if(state ==1)
	{
		g.drawImage(controller.levelChangeImage,areaWidth/2,areaHeight/2,Graphics.VCENTER|Graphics.HCENTER);	
System.out.println("DRAW GAMEEEEEEEEEEEEEEEEEE");
	}
    }
	
	/**
	 * min is not used, so the lower bound is always 50. max must exceed 50, and the result lies in
	 * 50..max-1.
	 */
	private static int randomPosition(int min, int max) {
        int result = 50 + Math.abs(random.nextInt()) % (max - 50);
        return result;
    }

	 /**
	  * Returns 0..2 whatever the arguments.
	  */
	 public static int randomIndex(int min, int max) {
       int result;
       result = 0;
	   result += Math.abs(random.nextInt()) % 3;
     
	 
       return result;
    
    }
	
	// Give every enemy a random kind and a matching sprite, then rebuild the
    // player sprite.
    final void assignSprites() {
		// lastEnemyKind starts at 0, so the first enemy is never kind 0 and neighbouring enemies
		// always differ.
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
				// Enemy sheets are five frames wide and one row high.
				enemySprite.sprite = new Sprite(GameController.enemyImage, (controller.enemyImage.getWidth() / 5), controller.enemyImage.getHeight());
			}
			else if(kind == 1){
	     			 enemySprite.sprite = new Sprite(GameController.enemyBigImage, (controller.enemyBigImage.getWidth() / 5), controller.enemyBigImage.getHeight());
      
			}
				else if(kind == 2){
	     			 enemySprite.sprite = new Sprite(GameController.enemyBiggerImage, (controller.enemyBiggerImage.getWidth() / 5), controller.enemyBiggerImage.getHeight());
      
			}
			
			System.out.println("spriteEnemy.getWidth() == " + enemySprite.sprite.getWidth());
            lastEnemyKind = kind;
        }
      
        Player player = playerActor;
		
		// The player sheet is 10 columns by 3 rows.
		player.sprite = new Sprite(player.controller.playerImage, (player.controller.playerImage.getWidth() / 10), player.controller.playerImage.getHeight()/3);

    }


}
