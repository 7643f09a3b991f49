package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/*
 * InputCanvas
 */
final class InputCanvas extends GameCanvas {

	/**
	 * The owning game loop.
	 */
	private GameLoop loop;

	/**
	 * Constructs an instance of this class with the given loop.
	 *
	 */
	protected InputCanvas(
			final GameLoop loop) {
		// With true, game keys such as FIRE and UP do not reach keyPressed; they arrive only
		// through polled key states.
		super(true);


		this.loop = loop;

		setFullScreenMode(true);
	}

	
	public final Graphics getGraphics() {
		return super.getGraphics();
	}

	

	/**
	 * Returns the key states of this canvas.
	 *
	 * @return  Key states of the keys (as a bitwise logical OR of
	 * key press codes).
	 */

	public final int getKeyStates() {
		return super.getKeyStates();
	}


	/**
	 * Event handler for <code>keyPressed</code>. Any key is passed to the
	 * <code>InputHandler</code> as a fire event.
	 *
	 * @param keyCode Key code of the key pressed.
	 */

	public final void keyPressed(
			final int keyCode) {
		// Every key becomes fire at 121,180. That point lies inside both the Play button (70..177,
		// 140..189) and the game-over button (70..177, 170..219).
		switch (getGameAction(keyCode)) {
		case UP:
			GameLoop.stateOf(loop).handleEvent(GameState.KEY_FIRE, 121, 180);
			break;
		default:
			GameLoop.stateOf(loop).handleEvent(GameState.KEY_FIRE, 121, 180);
		}
	}

	protected final void pointerPressed(int x, int y){
		
		if(GameLoop.isBusy(loop)) {
			GameLoop.stateOf(
				loop).handleEvent(GameState.KEY_FIRE, 121, 180);
		} else {
			// Touch input passes the real coordinates, so the buttons are hit-tested where the
			// user tapped.
			super.pointerPressed(x, y);
			System.out.println("x: " + x + "y: " + y);
			GameLoop.stateOf(loop).handleEvent(GameState.KEY_FIRE, x, y);
		}
	}

}
