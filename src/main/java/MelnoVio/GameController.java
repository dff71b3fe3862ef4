/*
 * Runs the main game screen: it loads and scales its images, holds the selection and score state,
 * and draws either the play view with ad banners or the menu screen, depending on a static game
 * state. startGame resets the world and the selection, reads the stored best score and starts one
 * repeating timer that drives repaints. In the menu state, keys and taps move a selected option
 * between the top banner (0), the play area (optionCount) and the bottom banner (optionCount + 1),
 * set the player's action or open a banner link; in other states input goes to the menu screen.
 * Banners start as a default image until onAdsLoaded replaces them, and score and best score are
 * static, with the best saved under "MAXscore".
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;
import unnamed.GameListener;

public final class GameController extends Canvas  implements GameListener{


    public GameController(ApplicationMidlet midlet) {
        // The returned font is not kept; only smallFont below is stored.
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        screenHeight = ScreenSize.height;
        screenWidth = ScreenSize.width;

        // With both entries true and optionCount 1, the selectable range runs from firstOption 0
        // to lastOption 2: top banner, play area, bottom banner.
        optionEnabled = new boolean[]{ true, true }; 
        optionCount =1;

        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        
        selectedOption = 1 ;
        
        bestScoreText = "";
        orientationOk = true;
        setFullScreenMode(true);
         // A false entry at index 0 drops the top banner (0) from the range; a false entry at
         // index 1 drops the bottom banner (optionCount + 1).
         if (!optionEnabled[0]) {
			firstOption = 1;
		} else {
			firstOption = 0;
		}
		if (!optionEnabled[1]) {
			lastOption = optionCount;
		} else {
			lastOption = optionCount + 1;
		}

        // On screens up to 240 pixels tall, the banners are pushed 15 pixels past the edges: the
        // top one is drawn at y = -15 and the bottom one 15 lower.
        if( screenHeight <= 240){
        topOffset = 15;
        }
        else {
            topOffset =0 ;
        }
          // The world exists before the images; its sprites are bound only later, by
          // assignSprites.
          world = new GameWorld(this);
        
        this.midlet = midlet;
        menu = new MenuScreen(this, midlet);
        banner = new AdBanner(midlet);
            
         
        try {
            background  = SplashCanvas.scaleImage(Image.createImage("/res/item/background.png"),screenWidth,screenHeight);
        }
        catch(Exception e ){
          System.out.println("Errooorrrrrrr"+e);
        }
        
        try {
            // Full width and 50 pixels high; it must be loaded before useDefaultAds copies it into
            // AdConfig.
            defaultBanner  = SplashCanvas.scaleImage(Image.createImage("/res/add.png"),screenWidth,50);
        }
        catch(Exception e ){
        }
        // The default banners and links stand until the loader answers.
        useDefaultAds();
        
        try {
            // Sets the touch zone around the player in pointerDragged: a quarter of the width and
            // 0.128125 of the height, e.g. 90x82 on 360x640.
            fishImage = SplashCanvas.scaleImage(Image.createImage("/res/item/fish1.png"),(int)(0.25 * screenWidth),(int)(0.128125 * screenHeight));
        } catch (Exception e) {
        }
         try {
            // On 360x640 this gives 15x20.
            shipImage = SplashCanvas.scaleImage( Image.createImage("/res/item/ship.png"),(int)(0.04166666666666666 * screenWidth),(int)(0.03125 * screenHeight)) ;
        } catch (Exception e) {
        }
           try {
         // Full width, with the height at 500/1600 of the screen: 200 pixels on a 640-pixel
         // screen.
         levelChangeImage = SplashCanvas.scaleImage( Image.createImage("/res/item/level_change.png"),screenWidth,(int)((double)screenHeight*500/1600) );
            
        } catch (Exception e) {
        }
       

        loadPlayerImage();
        loadEnemyImages();
         try {
        // Failures are printed and construction goes on.
        AdBanner.loadBanner ();
         }
         catch ( Exception e ){
             System.out.println("Errrroooorrrrrrrwewewewewewe" + e);
         }
        // assignSprites runs only after the player and enemy images are loaded.
        world.assignSprites();
        orientationOk = true;
  }
    
    
    GameWorld world;
    
      /**
       * Static flag, true while the play area is the selected option; cleared on hide, on back and
       * when the selection moves off.
       */
      public static boolean highlighted = false;
      /**
       * Armed by FIRE on the play area; cleared by startGame, gameOver and the back actions.
       */
      private static boolean confirmArmed = false;
      
       private static  Image defaultBanner,background ;  
       private Image fishImage;
        
        private  String bestScoreText;
        
       public static  Image enemyImage ;
       public static  Image enemyBigImage;
       public static  Image enemyBiggerImage;
       public   Image playerImage ;
        public Image shipImage ;
        
        public static  Image levelChangeImage ;
       
        //score 
        public static double score = 0;
        public static double bestScore= 0;
        
        private Font smallFont;
        ApplicationMidlet midlet;
        private boolean orientationOk;
        private int screenHeight,screenWidth,selectedOption ;
        private MenuScreen menu;
        private int optionCount,firstOption,lastOption;
        public static int topOffset = 0 ;
        private boolean[] optionEnabled; 
    
        
   
   /**
    * Any size other than the one SplashCanvas stored in ScreenSize counts as a wrong orientation:
    * paint shows a message and most input is ignored until the size matches again.
    */
   protected final void sizeChanged(int width, int height) {
        if (width != ScreenSize.width || height != ScreenSize.height)
        {
                orientationOk = false;
        }
        else {
                orientationOk = true;
        }
   }
   
   
   final void startGame() {
        
    // Reset to the first menu screen and start a new game
    highlighted = false;
    confirmArmed = false;
      
    // Each new game starts with the play area selected and highlighted off.
    selectedOption =1;
    gameState = STATE_MENU;
  
    // reset runs while visibleCount is 7; play then continues with 5.
    world.visibleCount = 7;
    world.reset();
      world.visibleCount = 5;
    
    // Load high score (may not exist yet)
    bestScoreText = ScoreStore.load("MAXscore");

 // An empty string means no score has been saved yet. A string that fails to parse leaves
 // bestScore at its previous value.
 if (bestScoreText.length() == 0) {
        bestScore = 0;
    } else {
        try {
            bestScore = Double.parseDouble(bestScoreText);
        } catch (Exception e) {
        }
    }
      score = 0;
    // The timer is created only once, so repeated calls to startGame do not schedule a second
    // RepaintTask; it starts after 100 ms and repeats every 50 ms.
    if (timer == null) {
       
        timer = new Timer();
        timer.schedule(new RepaintTask(this), 100, 50);
    }

  }
   
    
    
    
    protected final void hideNotify() {
		super.hideNotify();
		highlighted = false;
	}
    
    
     private void loadPlayerImage() {
        try {
            // The sheet is 10 frames wide and 3 high. On 360x640 a frame is 105x100, giving a
            // 1050x300 sheet. Drag animation steps column 0 to 9.
            int tempWidth = (int) (screenWidth * 0.2916666666666667);
            // Derived frame size: on 360x640, 360 * 0.2917 = 105 wide and 640 * 250 / 1600 = 100
            // high.
            int tempHeight = (int) ((double) screenHeight * 250 / 1600);

            tempWidth = tempWidth * 10;
            tempHeight = tempHeight * 3;

            if (tempWidth % 10 != 0) {
                tempWidth = tempWidth - (tempWidth % 10);
            }
            if (tempHeight % 3 != 0) {
                tempHeight = tempHeight - (tempHeight % 3);
            }

            // Cut from fish1.png, the same source as fishImage, but at sheet size.
            playerImage = SplashCanvas.scaleImage(Image.createImage("/res/item/fish1.png"), tempWidth, tempHeight);

        } catch (Exception error) {
        }
    }
     
     private void loadEnemyImages() {
        try {
          
            // On 360x640, a frame is 45x50 and the five-frame strip is 225x50; the big and bigger
            // strips are 2x and 3x that, 450x100 and 675x150. An exception skips every load after
            // it.
            int tempWidth = (int) (screenWidth * 0.125);
            int tempHeight = (int) ((double) screenHeight * 125 / 1600);
            int frameCount =5;

            

            tempWidth = tempWidth * frameCount;
            

            if (tempWidth % frameCount != 0) {
                tempWidth = tempWidth - (tempWidth % frameCount);
            }
           
            
            
            enemyImage = SplashCanvas.scaleImage(Image.createImage("/res/item/enemy.png"), tempWidth, tempHeight );
            enemyBigImage = SplashCanvas.scaleImage(Image.createImage("/res/item/enemyBig.png"), 2 * tempWidth, 2 * tempHeight);
            enemyBiggerImage = SplashCanvas.scaleImage(Image.createImage("/res/item/enemyBigger.png"), 3 * tempWidth, 3 * tempHeight);
           
        } catch (Exception error) {
        }
    }
 

    // Game state constants
	private static int STATE_MENU = 1;
	private static int STATE_OVER = 2;
	private static int STATE_PLAY = 3;
    /**
     * Static, so the state is shared by all instances and survives a new controller.
     */
    private static int gameState = STATE_MENU;
  private  Timer timer;
 
/**
 * STATE_MENU and STATE_PLAY both draw the play view; only STATE_PLAY adds the AdBanner overlay,
 * and STATE_OVER draws the menu screen instead.
 */
public final void paint(Graphics g) {
        if( orientationOk ) {
         g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
        
        	
                drawBackground(g);
                g.setClip(0,0,screenWidth,screenHeight);
                
                 g.setColor(255,255,255);
                if (gameState == STATE_MENU) {
                drawPlaying(g);
                  } else if (gameState == STATE_OVER) {
                          menu.draw(g);
                   } else if (gameState == STATE_PLAY) {
                            drawPlaying(g);
                        
                            banner.draw(g);
                }

                   // A banner that failed to load is null. The catch then skips the banners but
                   // still draws the back arrow.
                   try {
          // When the top banner is selected, a yellow strip two pixels taller than the banner is
          // painted behind it.
          if(selectedOption==0 ){
            g.setColor(246, 234, 46);
            g.fillRect(0, -topOffset, AdConfig.topBanner.getWidth(),AdConfig.topBanner.getHeight() + 2 );  
        }
        
          
        // Highlight for bottom banner
        if (selectedOption==this.optionCount+1) {
            
            // The strip starts two pixels above the bottom banner's top edge, so a yellow rim
            // shows above it.
            g.setColor(246, 234, 46);
         g.fillRect(0, screenHeight -AdConfig.bottomBanner.getHeight() - 2 +topOffset  , AdConfig.bottomBanner.getWidth(),AdConfig.bottomBanner.getHeight() );
        }
                   
            // ads/banner area
        g.drawImage(AdConfig.bottomBanner,0, (screenHeight -AdConfig.bottomBanner.getHeight() + topOffset ),0);
        // The banners are drawn after the highlight strips so the strips show only at the edges.
        g.drawImage(AdConfig.topBanner,0, -topOffset ,0);
          } catch (Exception e) {}
        // Back arrow at bottom right.
        g.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(),screenHeight - SplashCanvas.backImage.getHeight(),Graphics.TOP | Graphics.LEFT);
  
            }
         else {
            // The message uses the canvas's current size, not the stored one.
            highlighted = false;
            orientationError(g, getWidth(), getHeight());
        }

    }

   /**
    * Four centred lines of text, 20 pixels apart, starting at y = 55.
    */
   private void orientationError(Graphics g, int width, int height) {
		g.setColor( 25, 25, 25);
		g.fillRect(0, 0, width, height);

		g.setColor( 255, 255, 255 );
		g.drawString( "screen orientation change", width / 2, 55 , Graphics.TOP |Graphics.HCENTER);
		g.drawString( "is not supported", width / 2, 75 ,  Graphics.TOP |Graphics.HCENTER);
		g.drawString( "Please switch back to", width / 2, 95 , Graphics.TOP |Graphics.HCENTER);
		g.drawString( "previous screen orientation", width / 2, 115 ,  Graphics.TOP |Graphics.HCENTER);
	}

   private void drawPlaying(Graphics g) {
    // Background
    drawBackground(g);

    // Game world
    world.draw(g);

    // Score
        g.setFont(smallFont);
        g.setColor(255, 255, 255);
    // Placed by the player sheet: x is a twentieth of its width, which is half a frame (1050 / 20
    // = 52 on 360x640); y is a sixth of its height, also half a frame (50), below the top banner.
    g.drawString("SCORE :" + (int) score + "", playerImage.getWidth()/20, (AdConfig.topBanner.getHeight()- topOffset )+playerImage.getHeight()/6 , Graphics.TOP | Graphics.LEFT);
    
     // Runs on every paint: while the score ties or beats the best, the best follows it and is
     // saved on each repaint. A best of 0 is always replaced.
     if(bestScore <= score || bestScore == 0) {
           bestScore = score ;
           ScoreStore.save("MAXscore", bestScore+"");
       }
    
     g.drawString("BEST :" + (int) bestScore + "", screenWidth - (playerImage.getWidth()/20) , (AdConfig.topBanner.getHeight()- topOffset ) +playerImage.getHeight()/6 , Graphics.TOP | Graphics.RIGHT);
 }

   
   
   private void drawBackground(Graphics g){
       g.drawImage(background,screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
   }
   
  
   /**
    * Strictly greater than, so a score equal to the best is not saved again here.
    */
   public final void gameOver() {
       System.out.println("game oer----------------------------");

    // clear small overlays
    highlighted = false;
	confirmArmed = false;

    if(score > bestScore) {
     bestScore = score ;
       ScoreStore.save("MAXscore", bestScore+"");
    }

    // change state
    gameState = STATE_OVER;

}
   

	 public final void refresh() {
        repaint();
      // Paints at once instead of waiting for the next timer tick.
      serviceRepaints();
    
 }
   

    
     /**
      * Negative codes are the ones the case labels name; -7 leaves for the midlet's next screen.
      * Every key ends with a refresh.
      */
     protected final void keyPressed(int keyCode)
	{
		if(!orientationOk)
         return;
         if(gameState == STATE_MENU) {
                       
                        switch(keyCode) 
                        {
				case -1: // up
					// With optionCount 1: up from 1 gives 0, the top banner with no highlight; up
					// again gives -1, below firstOption, so it wraps to lastOption 2. The
					// highlight is decided before the wrap.
					selectedOption--;
					if(selectedOption != optionCount)
						highlighted = false;
					
					if(selectedOption == optionCount)
						highlighted = true;							 

                    if( selectedOption < firstOption )
                        selectedOption = lastOption;
					break;
					
				case -2: // down
                    // Down from 2 gives 3, past lastOption, and wraps to firstOption 0.
                    selectedOption++;
					if(selectedOption != optionCount)
						highlighted = false;					

                    if(selectedOption == optionCount)
                        highlighted = true;
					
					if( selectedOption > lastOption )
                        selectedOption = firstOption;
					break;
				case -3: // left
					moveLeft();
					break;
				case -4: // right
					moveRight();
					break;


				case -5: // fire
					// FIRE on either banner clears the highlight and opens a link; on the play
					// area it sets both the highlight and confirmArmed.
					if(selectedOption == 0 )
                    {
                        highlighted = false;
                        openSecondaryLink();
                    }
					if(selectedOption == optionCount + 1 )
                    {
                        highlighted = false;
                        openPrimaryLink();
                    }

                    if(selectedOption == optionCount )
                    {
                        highlighted = true;
						confirmArmed = true;
                    }

                    break;
				case -7:
					highlighted = false;
					confirmArmed = false;
					midlet.showNextScreen();
					break;
                // Number keys write the action code straight to the player; 4 and 6 reuse the left
                // and right paths, and 5 is not handled.
                case Canvas.KEY_NUM1:
					world.playerActor.action = 1;
					break;
				case Canvas.KEY_NUM2:
					world.playerActor.action = 2;
					break;
				case Canvas.KEY_NUM3:
					world.playerActor.action = 3;
					break;
				case Canvas.KEY_NUM4:
					moveLeft();
					break;
				case Canvas.KEY_NUM6:
					moveRight();
					break;
				case Canvas.KEY_NUM7:
					world.playerActor.action = 7;
					break;
				case Canvas.KEY_NUM8:
					world.playerActor.action = 8;
					break;
				case Canvas.KEY_NUM9:
					world.playerActor.action = 9;
					break;
				}
            } else {
                // Outside the menu state, every key is passed to the menu screen.
                menu.handleKey(keyCode);
             }
            
            refresh();
    }
    
    /**
     * Any release clears the action to 0, whatever the state or orientation.
     */
    protected final void keyReleased(int keyCode) {  
                world.playerActor.action = 0;
    }
   
    
   private void moveLeft(){
        world.playerActor.action = 4;
    }
   
   private void moveRight(){
        world.playerActor.action = 6;
    }
    
   /**
    * The tests run in order: bottom strip, then top banner, then play area. Banner taps set
    * selectedOption and replay FIRE through keyPressed. Example on 360x640 with a 50-pixel banner
    * and a 100x50 back arrow: a tap at (100, 610) hits the strip left of the arrow, and a tap at
    * (100, 30) hits the top banner.
    */
   protected final void pointerPressed(int x, int y) {
           if( !orientationOk ) return;
            
           if( gameState == STATE_MENU ) {
           
            
           boolean onBottomBanner = ( y > (screenHeight - AdConfig.topBanner.getHeight()))
                && (y < screenHeight - SplashCanvas.backImage.getHeight());

        // The bottom strip left of the back arrow also counts as the bottom banner
        boolean extraBottomHit = (x < screenWidth - SplashCanvas.backImage.getWidth())
                && (y > screenHeight -AdConfig.topBanner.getHeight());

        if (onBottomBanner || extraBottomHit) {
            // Just like pressing DOWN then FIRE on bottom banner
            highlighted = false;  // no special highlight for bottom/back
            selectedOption = optionCount + 1;
            keyPressed(-5);
        }
        else if ( y > 0 && y < AdConfig.topBanner.getHeight()  ) {
            // Select the top banner and press FIRE
            highlighted = false;
            selectedOption = 0;
            keyPressed(-5);
        } 
        
        else if ( y >  AdConfig.topBanner.getHeight() - topOffset && y < screenHeight -( AdConfig.bottomBanner.getHeight() + topOffset )  ) {
            
            // Play area: select and highlight it
            selectedOption = optionCount;
             highlighted = true;
        }
        refresh();
           } 
           else {
               // Outside the menu state, taps go to the menu screen.
               menu.handlePointer(x, y);               
           }
   }
  

   /**
    * Works in every game state. On 360x640 with a 100x50 arrow, releasing at x > 260 and y > 590
    * leaves for the next screen.
    */
   protected final void pointerReleased(int x, int y){
       if(!orientationOk)
           return; 
            if(x > screenWidth - SplashCanvas.backImage.getWidth() 
                    && y>screenHeight - SplashCanvas.backImage.getHeight())
            {
                highlighted = false;
                confirmArmed = false;
                midlet.showNextScreen();
            }
    }
    
  
   /**
    * A drag counts only within one fishImage width and height of the player's position, e.g. ±90
    * and ±82 on 360x640.
    */
   protected final void pointerDragged(int x, int y) {
            if( x > world.playerActor.x - fishImage.getWidth() && x < world.playerActor.x + fishImage.getWidth() 
                    && y > world.playerActor.y - fishImage.getHeight() && y < world.playerActor.y +fishImage.getHeight() )
                    {
                 if(x > world.playerActor.x ) {
                       // facing right
                       world.playerActor.facing = 0 ;
                       // Rightward drags step the static column up and wrap 10 to 5; leftward
                       // drags step it down and wrap -1 to 4. After the first wrap, facing right
                       // cycles frames 5 to 9 and facing left 0 to 4.
                       Player.column++;
                         if (Player.column > 9) 
                                    Player.column = 5;
                }
                
                if(x < world.playerActor.x ) {
                    // facing left
                    world.playerActor.facing = 1 ;
                        Player.column--;
                          if (Player.column < 0) 
                                      Player.column = 4;
                 }
                // The position moves only while x leaves half a sprite's width to the right edge
                // and y stays above the bottom banner plus half a sprite.
                if( x < screenWidth - world.playerActor.sprite.getWidth()/2 && y < screenHeight 
                        - AdConfig.bottomBanner.getHeight() - topOffset +world.playerActor.sprite.getHeight()/2) {
                     world.playerActor.x = x;
                     world.playerActor.y = y;
                }
            }
   }

  // Ads loaded
    public final void onAdsLoaded(Vector vector) {
        // vector: [0]=banner image, [1]=url
       
        
        AdConfig.topBanner   = (Image) vector.elementAt(0);
        // Element 0 must be an Image and element 1 a String; a vector with fewer than two elements
        // throws from elementAt.
        AdConfig.topUrl      = (String) vector.elementAt(1);


        // Both banners take the same image and link.
        AdConfig.bottomBanner   = (Image) vector.elementAt(0);
        AdConfig.bottomUrl = (String) vector.elementAt(1);

          // A null image falls back to the default banner and link; a link is replaced only
          // together with its image.
          if (AdConfig.topBanner == null) {
             AdConfig.topBanner   = defaultBanner;
             AdConfig.topUrl = "http://www.gamestudio.example/";
            }
          
           if (AdConfig.bottomBanner == null) {
               AdConfig.bottomBanner   = defaultBanner;
               AdConfig.bottomUrl = "http://www.gamestudio.example/";
          }

           refresh();
    }

    private AdBanner banner;


    public final void useDefaultAds() {
        try {
           

            // If the default image failed to load, both banners become null, and paint's try block
            // skips drawing them.
            AdConfig.bottomBanner  = AdConfig.topBanner  = defaultBanner;
           
           AdConfig.topUrl    = "http://www.gamestudio.example/";
           AdConfig.bottomUrl    = "http://www.gamestudio.example/";

        } catch (Exception e) {
            e.printStackTrace();
        }
    } 

     private void openSecondaryLink() {
        try {
            // Failures from platformRequest are ignored.
            midlet.platformRequest(AdConfig.bottomUrl);
        } catch (Exception e) {
        }
    }

    private void openPrimaryLink() {
        try {
            midlet.platformRequest(AdConfig.topUrl);
        } catch (Exception e) {
        }
    }
    
}
