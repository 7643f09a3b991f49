package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Adds the draw functionality to a game object.
 */
public interface Drawable {
	
	/**
	 * GameLoop calls this once per frame, in the order the drawables were added.
	 */
	void draw(	Graphics	c);
	
}
