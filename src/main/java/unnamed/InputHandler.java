package unnamed;

/**
 * The interface for game object that handles any inputs.
 */

public interface InputHandler {

	/**
	 * x and y are screen coordinates, used only for the menu button hit tests.
	 */
	void handleEvent(int keyStates, int x, int y);
}
