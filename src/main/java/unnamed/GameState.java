package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Shared state that Player, the platforms and the screens read and change each frame. handleEvent
 * turns fire events into state changes.
 */
public final class GameState implements InputHandler{
	
	
	
	//Thong tin chieu rong, dai hien tai cua man hinh
	public int width, height;
	
	//Khai bao public state de driver cho player va platform de ve
	public boolean scrolling = false;
	public boolean jumping = false;
        public int scrollSpeed = -12;
		
	//state co trang thai tao lai toa do cac driver
	public boolean reshuffleNeeded;

	public boolean onMenu;
	public boolean gameOver;
	public boolean restart;
       
	//Khai bao 
        public int score;
	public int bestScore;

	public Platform[] platforms;
	
	
	// The state of player jumping 
	public boolean jumpAllowed;
	
	// Thay doi trang thai cua player
	public int pendingState;
	public boolean stateChanged;
	
	//dam bao player se bounce ve neu player va cham voi mot cai gay
	public boolean bounceRequested;
	// Khoi tao cac state
	public GameState(int best, int score, int width, int height, int type) {
	
		this.width = width;
		this.height = height;
		// Starting with true makes the first scroll randomize the platform speeds.
		this.reshuffleNeeded = true;

		this.onMenu = true;
		this.gameOver = false;
		this.restart = false;
		jumpAllowed = false;
		
	}
	
	public final void handleEvent(int keyStates, int x, int y) {
                switch(keyStates){
			case KEY_FIRE:
				if(onMenu){
					// Button Play
					if(x >= 70 && x <= 177  && y >= 140 && y <= 189){
					onMenu = false;
					gameOver = false;
					}
					return;
				}
				if(gameOver){
					if(x >= GameOverScreen.buttonX && x <= GameOverScreen.buttonX+GameOverScreen.buttonWidth  && y >= GameOverScreen.buttonY && y <= GameOverScreen.buttonY+GameOverScreen.buttonHeight){
						gameOver = false;
						onMenu = false;
						// Player.draw handles the restart on the next frame: it places the player,
						// assigns platform types and resets the score.
						restart  = true;
						jumpAllowed = false;
						jumping = false;
						for(int i = 0 ; i< platforms.length; i++){
							platforms[i].moving = false;
						}
					}
					return;
				}
				// A jump is refused while scrolling or while a jump is already in progress.
				if(scrolling || jumping)
					return;
				else {
					jumping = true;
					stateChanged = true;
                                        // Phase 1 is Player's jump phase; Player picks it up
                                        // through stateChanged.
                                        pendingState = 1;						
				}
                       
                        break;

            }
		
	}
	
	public static final int	KEY_FIRE = GameCanvas.FIRE_PRESSED;
	
	
}
