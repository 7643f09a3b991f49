/*
 * Draws the start menu only while model.onMenu is set: the background, the cloud and character
 * images, the stored best score and the play button. The button drawn at 70, 140 matches the area
 * GameState hit-tests, x 70 to 177 and y 140 to 189.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StartScreen implements Drawable {

	private GameState model;
	private Image back;
	private Image cloudImg;
	private Image oncloudImg;
	private Image buttonImg;
	private static int x;
	private static int y;
	public StartScreen(GameState model) {

		this.model = model;
		// Uses the same horizontal placement as the game-over screen. The position is static, so
		// every instance shares it.
		x = (int)(model.height * 0.5 - 28 )-30;
		y = 70;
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
		if(!model.onMenu)
			return;
		c.drawImage(back, 0, 0,  Graphics.TOP|	Graphics.LEFT);
		c.drawImage(cloudImg, x, y,  Graphics.TOP|	Graphics.LEFT);
		c.drawImage(oncloudImg, x + 17, y - 30,  Graphics.TOP|	Graphics.LEFT);
		
		c.drawString("Best score: " + model.bestScore, 75, 115, Graphics.TOP|	Graphics.LEFT);
                 c.drawImage(buttonImg, 70, 140,  Graphics.TOP|	Graphics.LEFT);

	}
}
