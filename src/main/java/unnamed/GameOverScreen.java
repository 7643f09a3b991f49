/*
 * Draws the game-over overlay only while the shared model's gameOver flag is set. It covers the
 * frame with the background, the cloud and character images, the best and current scores, and a
 * restart button. GameState reads the public static button bounds to hit-test the restart tap, so
 * moving the button here also moves its clickable area.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameOverScreen implements Drawable {
	
	private GameState model;
	private Image back;
	private Image cloudImg;
	private Image oncloudImg;
        private Image buttonImg;
        /**
         * Static, so the position computed by the most recently built instance applies to every
         * instance.
         */
        private static int x;
	private static int y;
        public static int buttonX = 70;
        public static int buttonY = 170;
        public static int buttonWidth = 107;
        public static int buttonHeight = 49;
	public GameOverScreen(GameState model) {

		this.model = model;
		// Horizontal placement is derived from the height: a height of 320 gives 160 - 28 - 30 =
		// 102.
		x = (int)(model.height * 0.5 - 28 )-30;
		y = 50;
                try {
                    back = Image.createImage("/bg.png");
                    cloudImg = Image.createImage("/cloud.png");
                    oncloudImg = Image.createImage("/oncloud.png");
                    buttonImg = Image.createImage("/btnStart.png");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

	}

	public final void draw(Graphics c) {
		if(!model.gameOver)
			return;
		c.drawImage(back, 0, 0,  Graphics.TOP|	Graphics.LEFT);
		c.drawImage(cloudImg, x, y,  Graphics.TOP|	Graphics.LEFT);
		c.drawImage(oncloudImg, x + 17, y - 30,  Graphics.TOP|	Graphics.LEFT);
		
		c.drawString("Game over", 80, 80, Graphics.TOP|	Graphics.LEFT);
		

                        c.drawString("Best score: " + model.bestScore, 75, 108, Graphics.TOP|	Graphics.LEFT);
                        c.drawString("Your score: " + model.score, 75, 135, Graphics.TOP|	Graphics.LEFT);

		c.drawImage(buttonImg, buttonX, buttonY,  Graphics.TOP|	Graphics.LEFT);
	}
}
