/*
 * An empty canvas; Main builds one only to read the screen width and height.
 */
package unnamed;

import com.ixtevik.Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class RootCanvas extends Canvas{

	public RootCanvas(
			final Main main) {

	}

	protected final void paint(
			final Graphics	g) {
		
	}
}
