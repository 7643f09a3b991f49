/*
 * Loads one image at construction and draws it at the top-left corner each frame; a failed load is
 * ignored and leaves image null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BackgroundScreen implements Drawable {
	
	private Image image;
	public BackgroundScreen(
			final GameState model,
			final String name) {
		
		try {
			image = Image.createImage(name);
		}
		catch (IOException ex) {
		}
		
		
	}

	public final void draw( final Graphics c) {
		
		c.drawImage(image, 0, 0,  Graphics.TOP|	Graphics.LEFT);
	
		
	}
	
}
