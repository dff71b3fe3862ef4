/*
 * Shows a scrollable screen of fixed text with yellow separator lines and a back image, and turns
 * taps and soft keys into navigation. drawInfo rewraps the text to the screen width with wrapText
 * on every paint and offsets everything by the shared game.scrollOffset. handlePointer sends taps
 * on the top bar, and on the bottom bar outside the back image, to the store request in
 * handleSoftKey; taps on the back image go to game.mainScreen. wrapText breaks lines at spaces by
 * measured width, and also where a word starts with "!".
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoPanel{

    private GameCore game;
	int screenHeight = ScreenSize.height;
	private int screenWidth = ScreenSize.width;
	private int lineIndex;
	private int textY;
    private String infoText = "This app is for fun and entertainment based on a famous saying, Survival Of The Fittest . The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy.";
    private String[] lines;
    private Font font =	Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_MEDIUM);

	public InfoPanel(GameCore game){
        this.game = game;
    }

    /**
     * Rewrapping on every call keeps the lines matched to the current font and screenWidth.
     */
    final void drawInfo(Graphics g) {
		g.setColor(255,255,255);		
		lines = wrapText(infoText, font, screenWidth);
        // The first line sits 5 px below the top bar, and everything moves up as scrollOffset
        // grows.
        textY = GameCore.topBarImage.getHeight() + 5 - game.scrollOffset;
        lineIndex = 0;
        g.setFont(font);
        while (lineIndex < lines.length) {
            // Anchor 0 is treated as TOP|LEFT, so each line starts 2 px from the left edge at
            // textY.
            g.drawString(lines[lineIndex], 2, textY, 0);
            textY += font.getHeight();
            lineIndex++;
        }
		 try {
            if (GameCore.topBarImage != null) {
                g.setColor(246,234,46);
                g.fillRect(0, GameCore.topBarImage.getHeight() - game.scrollOffset, screenWidth, 2); // Top yellow line
            }
		  if (GameCore.bottomBarImage != null) {
                g.setColor(246,234,46);
                g.fillRect(0, screenHeight - GameCore.topBarImage.getHeight() - 2 + game.scrollOffset, screenWidth, 2); // Bottom yellow line
            }
		} catch (Exception e) {
            // Ignore if images missing
        }
		// Painted last, so the back image sits over any text scrolled under the bottom-right
		// corner.
		g.drawImage(SplashCanvas.backImage,screenWidth-SplashCanvas.backImage.getWidth(),screenHeight-SplashCanvas.backImage.getHeight(),Graphics.TOP|Graphics.LEFT);
	}
		      /**
		       * -7 returns to the main screen and -5 asks the platform to open GameCore.storeUrl;
		       * the other listed codes do nothing. A failed request is only printed.
		       */
		      protected final void handleSoftKey(int keyCode) {
        switch (keyCode) {
            case -7: // Back
                game.currentScreen = game.mainScreen;
				break;
            case -6:
				break;
            case -1:
				break;
            case -2:
				break;
            case -5: // Open the store link
                try {
					 game.midlet.platformRequest(GameCore.storeUrl);
                } catch (Exception e) {
					System.out.println("Add");
                }
				break;
			

        }
    }
		    /**
		     * The bounds are strict, so taps on an edge do nothing. The first test covers the
		     * bottom bar across the full width above the back image; the second covers it left of
		     * the back image down to the bottom. Together they cover the bottom bar except the
		     * back image's corner.
		     */
		    protected final void handlePointer(int x, int y) {
       	if(
			(x> 0 && x<screenWidth && y > screenHeight - GameCore.topBarImage.getHeight() && y < screenHeight - SplashCanvas.backImage.getHeight())||
			(x> 0 && x<screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - GameCore.topBarImage.getHeight() && y < screenHeight)){						

			handleSoftKey(-5);
			
		}else if(x> 0 && x<screenWidth && y > 0 && y < GameCore.topBarImage.getHeight()){
			handleSoftKey(-5);
						
		}	
		else if(x> screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - SplashCanvas.backImage.getHeight()){
			game.currentScreen = game.mainScreen;
		}
	}
	/**
	 * Splits str at single spaces into lines whose measured width stays within maxWidth; a word
	 * wider than maxWidth is not split and gets a line to itself. A "!" as the first character
	 * after a space ends the line after the word before it and is dropped, so "one !two" gives
	 * "one" and "two". An empty str returns an empty array.
	 */
	public static String[] wrapText(String str, Font font, int maxWidth) { 
			String nextWord ="";
			String newLine ="!";
			int spaceWidth;
			int wordWidth;
			int lineWidth ;
			int spaceIndex = 0;
            int currentSpaceIndex  = 0;
            Vector lines    =   new Vector();
            StringBuffer currentString = new StringBuffer();
            // currentSpaceIndex marks the end of the current word; with no space, the whole string
            // is one word.
            currentSpaceIndex = str.indexOf(' ');
            if (currentSpaceIndex == -1)
            {
                 currentSpaceIndex = str.length();
            }

            lineWidth = 0;
			spaceWidth = font.stringWidth(" ");
            while (currentSpaceIndex != -1)
			{
								String word = str.substring(spaceIndex, currentSpaceIndex);
				nextWord = "";
				// Only the first character after the space is inspected, and not when the space is
				// within the last three characters.
				if(currentSpaceIndex < (str.length()-3))
				{
					nextWord 	= str.substring(currentSpaceIndex+1,currentSpaceIndex+2);
				}			

                // Calculate string width...
				wordWidth 	= 	font.stringWidth(word);
                lineWidth +=    wordWidth;
                if (currentString.length() > 0)
				{
                    lineWidth  +=     spaceWidth;
                }

                // && binds tighter than ||, so this breaks when the line already holds text and
                // would overflow, or when a "!" marker follows.
                if (0 < currentString.length() && lineWidth > maxWidth || newLine.equalsIgnoreCase(nextWord))
				{
					// On a forced break, the current word still finishes the line being closed.
					if(newLine.equalsIgnoreCase(nextWord))
					{
						if (currentString.length() > 0)
						{
							currentString.append(' ');
						}
						currentString.append(str.substring(spaceIndex,currentSpaceIndex));
					}
		    		lines.addElement(currentString.toString());	 
                    currentString.setLength(0);
					// On an overflow break, the word that did not fit opens the new line.
					if(!newLine.equalsIgnoreCase(nextWord))
					{
						currentString.append(str.substring(spaceIndex,currentSpaceIndex));
			
					}
                    // The new line's width starts from the word that overflowed, or from 0 after a
                    // forced break. With space 4 and maxWidth 100, "aa bb" is 40+4+40 = 84; adding a
                    // 30 px word gives 118, so the line breaks and lineWidth becomes 30.
                    lineWidth  = currentString.length() > 0 ? wordWidth : 0;
                }
                else
        		{
                    if (currentString.length() > 0)
					{
                        currentString.append(' ');
                    }
                    currentString.append(str.substring(spaceIndex,currentSpaceIndex));
				
                }
				// The while test never sees -1, because a missing space is replaced by
				// str.length(); reaching the end of the string is what stops the loop.
				if(currentSpaceIndex == str.length())
				{
					break;
				}
                
				if(newLine.equalsIgnoreCase(nextWord))
				{
					// Skips both the space and the "!" marker.
					spaceIndex = currentSpaceIndex + 2;
				}
				else
				{
					spaceIndex = currentSpaceIndex + 1;
				}
				
              
                currentSpaceIndex = str.indexOf(' ', spaceIndex);
				if(currentSpaceIndex == -1)
				{
	                 currentSpaceIndex = str.length();
				}
				
        	}

            // Adds the last, partly filled line.
            if (currentString.length() > 0)
			{
				lines.addElement(currentString.toString());	 
            }

            String [] returnArray = new String[lines.size()];
            lines.copyInto(returnArray);
            return returnArray;
        }

}
