/*
 * Shows the start splash. At construction it records the full-screen size in ScreenSize for the
 * other screens, loads the logo, main and back images, and starts a timer that runs RepaintTask
 * every 500 ms. Each paint advances frameCount: the first frames grow a progress bar, frames 6 to
 * 10 draw the main image over the whole screen, and frame 11 cancels the timer and asks the midlet
 * for the next screen. It also provides scaleImage, the bilinear scaler the other screens use, and
 * an orientation message shown when the size changes.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {



    private ApplicationMidlet midlet;
    public static Image backImage ;
    private boolean orientationOk = true;
    protected final void sizeChanged(int width, int height) {
        
        // Compares against the size this class itself stored in ScreenSize.
        if (width != ScreenSize.width || height != ScreenSize.height)
        {
                orientationOk = false;
        }
        else {
                orientationOk = true;
        }
}

    public SplashCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);

        // Read after setFullScreenMode so the full-screen size is stored; screens that read
        // ScreenSize must be built after this one.
        screenHeight = getHeight();
        screenWidth = getWidth();
        
        ScreenSize.width = screenWidth;
        ScreenSize.height = screenHeight;

        textDrawer = new TextDrawer();

        this.midlet = midlet;
        // One failure skips the remaining loads and leaves those images null; backImage is static
        // and is also used by GameController.
        try {
           System.out.println("before loading");
            logoImage = scaleImage(Image.createImage("/res/logo.png"),(int)(screenWidth * 0.5555555555555556),(int)(screenHeight * 0.071875));
              System.out.println("before loading2");
            mainImage = Image.createImage("/res/main.png");
            backImage   =scaleImage(  Image.createImage("/res/back.png"),(int)(screenWidth * 0.2777777777777778),(int)(screenHeight * 0.078125));
        } catch (Exception e) {}

        if (timer == null) {
            timer = new Timer();
            // First paint after 10 ms, then every 500 ms, so the splash reaches frame 11 after
            // about 5.5 seconds.
            timer.schedule(new RepaintTask(this), 10, 500);
        }
    }
    
    
      
    
   // Resamples with 1/16-pixel fixed-point bilinear weights, averaging colours by alpha
   public static Image scaleImage(Image img, int newWidth, int newHeight)
	{
		int[] rgbu = new int[img.getHeight() * img.getWidth()];
		img.getRGB(rgbu, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

		int[] rgbs = new int[newWidth * newHeight];
		int w = img.getWidth();
		int[] mpWidth = new int[newWidth];
		// Upper clamp in 1/16 pixel: the last column's start, so the right-hand neighbour X[0] + 1
		// stays inside the image.
		int i0 = w - 1 << 4;
		for(int im = 0; im < newWidth; ++im)
		{
			// The source x of each destination pixel centre, minus half a pixel, in 1/16 pixel.
			// For w = 100 and newWidth = 50, im = 0 gives 1 * 100 * 8 / 50 - 8 = 8, i.e. x 0.5:
			// half of column 0 and half of column 1.
			mpWidth[im] = ((im + im + 1) * w << 3) / newWidth - 8;

			if(mpWidth[im] < 0)
				mpWidth[im] = 0;
			else
			if(mpWidth[im] > i0)
				mpWidth[im] = i0;
		}

		int h = img.getHeight();
		int[] mpHeight = new int[newHeight];
		int j0 = h - 1 << 4;
		for(int jm = 0; jm < newHeight; ++jm)
		{
			mpHeight[jm] = ((jm + jm + 1) * h << 3) / newHeight - 8;

			if(mpHeight[jm] < 0)
				mpHeight[jm] = 0;
			else
			if(mpHeight[jm] > j0)
				mpHeight[jm] = j0;
		}

		int[] X = new int[2];
		int[] Y = new int[2];
		int[] SX = new int[2];
		int[] SY = new int[2];

		for(int j = 0; j < newHeight; ++j)
		{
			// The integer part picks the row and the 4-bit fraction sets the weights, 16 - f and
			// f. With f = 0, both rows are the same and the second gets weight 0.
			Y[0] = mpHeight[j] >>> 4;
			SY[1] = mpHeight[j] & 15;
			SY[0] = 16 - SY[1];
			Y[1] = SY[1] == 0 ? Y[0] : Y[0] + 1;

			for(int i = 0; i < newWidth; ++i)
			{
				X[0] = mpWidth[i] >>> 4;
				SX[1] = mpWidth[i] & 15;
				SX[0] = 16 - SX[1];
				X[1] = SX[1] == 0 ? X[0] : X[0] + 1;
				int sumSq = 0;
				int sumA = 0;
				int alpha = 0;
				int sumRed = 0;
				int sumGreen = 0;
				int sumBlue = 0;
				for(int jf = 0; jf < 2; ++jf)
				{
					for(int if1 = 0; if1 < 2; ++if1)
					{
						// The product of the weights is at most 256 per pixel; zero-weight
						// neighbours are skipped, so no pixel past the clamp is read.
						if(SY[jf] != 0 && SX[if1] != 0)
						{
							int sq = SX[if1] * SY[jf];
							sumSq += sq;
							int x = rgbu[X[if1] + Y[jf] * img.getWidth()];
							int a;
							// A fully transparent neighbour adds its weight to sumSq but nothing
							// to the colour, so colour averages only over visible pixels while
							// alpha drops. Example: two neighbours of weight 128, one with alpha
							// 255 and one transparent, give alpha 255 * 128 / 256 = 127.
							if((a = x >>> 24) != 0)
							{
								sumA += (a *= sq);
								int red = x >>> 16 & 255;
								int green = x >>> 8 & 255;
								int blue = x & 255;
								sumRed += a * red;
								sumGreen += a * green;
								sumBlue += a * blue;
							}
						}
					}
				}
				// With no visible neighbour, the pixel stays 0, fully transparent black.
				if(sumA > 0)
				{
					alpha = sumA / sumSq;
					sumRed /= sumA;
					sumGreen /= sumA;
					sumBlue /= sumA;
				}
				rgbs[i + j * newWidth] = alpha << 24 | sumRed << 16 | sumGreen << 8 | sumBlue;
			}
		}
		// The alpha in the top byte is kept because processAlpha is true.
		return Image.createRGBImage(rgbs, newWidth, newHeight, true);
	}
    

    /**
     * Every paint advances one frame, whatever the orientation check finds.
     */
    public final void paint(Graphics g) {

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);

       

         if( orientationOk ) {
        
        
        g.drawImage(logoImage, screenWidth / 2, screenHeight / 2 - 2 * logoImage.getHeight(),
                Graphics.TOP | Graphics.HCENTER);
        
        
        g.setColor(255, 0, 0);
        // The bar starts 50 pixels left of centre and 80 above the bottom; each progress unit is 5
        // pixels, so a progress of 20 fills the 100-pixel outline.
        g.fillRect((screenWidth / 2) - barOffset, screenHeight - barBottomOffset,
                 progress* 5, 5);
        g.setColor(0, 0, 0);
        g.drawRect((screenWidth / 2) - barOffset, screenHeight - barBottomOffset, 100, 5);

        g.setColor(255, 0, 0);
        textDrawer.drawText(g, "www.gamestudio.example", screenWidth / 2,
                screenHeight - textOffset, 5, 6);

        if (frameCount < 6) {
            // Progress rises by 4 on frames 0 to 4 (0, 4, ..., 20), so the bar is full by frame 5.
            if (progress < 20 )
                        progress += progressStep;
        } else if (frameCount > 5 && frameCount <= 10 ) {
            // The main image is rescaled to full screen on each of frames 6 to 10.
            g.drawImage(scaleImage(mainImage,screenWidth,screenHeight),screenWidth/2 ,screenHeight/2,Graphics.VCENTER | Graphics.HCENTER);
        } else if (frameCount == 11) {
            if (frameCount > 6) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                midlet.showNextScreen();
            }
        }
        frameCount++;
        
        
    }
         else {
            orientationError(g, getWidth(), getHeight() );

        }
    }

    protected final void pointerPressed(int x, int y) {
        // A press ends the app only when both the width and the height fields differ from
        // ScreenSize; otherwise it does nothing.
        if( screenWidth != ScreenSize.width && screenHeight != ScreenSize.height){
            midlet.notifyDestroyed();
        }
    }

    protected final void keyPressed(int keyCode) {
          if( screenWidth != ScreenSize.width && screenHeight != ScreenSize.height){
             midlet.notifyDestroyed();
        }
    }
    
    private void orientationError(Graphics g, int width, int height) {
		g.setColor( 25, 25, 25);
		g.fillRect(0, 0, width, height);
                
		g.setColor( 255, 255, 255 );
		g.drawString( "screen orientation change", width / 2, 55 , Graphics.TOP |Graphics.HCENTER);
		g.drawString( "is not supported", width / 2, 75 ,  Graphics.TOP |Graphics.HCENTER);
		g.drawString( "Please switch back to", width / 2, 95 , Graphics.TOP |Graphics.HCENTER);
		g.drawString( "previous screen orientation", width / 2, 115 ,  Graphics.TOP |Graphics.HCENTER);
	}
    //main.png
    private static  Image mainImage ;  
    private TextDrawer textDrawer;
    /**
     * Start values only; the constructor overwrites both with the canvas size.
     */
    private int screenHeight = ScreenSize.height;
    private int screenWidth = ScreenSize.width;
    /**
     * Pixel geometry of the progress bar and the link text, measured from the screen centre and
     * the bottom edge.
     */
    private int barOffset = 50;
    private int progress = 0;
    private int frameCount = 0;
    private Timer timer;
    private Image logoImage;
    private int barBottomOffset = 80;
    private int progressStep = 4;
    private int textOffset = 70;
}
