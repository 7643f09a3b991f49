/*
 * Moves the player each frame as a state machine over phase: 0 rides the current platform, 1
 * launches a jump, and 2 falls until checkLanding finds a platform or the player drops below the
 * screen. draw also starts and stops scrolling, rebuilds the layout after a restart, scores
 * landings and saves the best score through ScoreStore. The platform array and current platform
 * are static and shared with Platform through topPlatform, so the constructor must run before any
 * platform draws.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class Player implements Drawable {

	private GameState model;

	/**
	 * Current phase: 0 on a platform, 1 launching, 2 airborne. GameState requests changes through
	 * pendingState.
	 */
	private  int phase;	

	private Image playerImage;
	private Image onCloudImage;
        
	// Vi tri va van toc
        private int playerX;
	private int playerY;
	/**
	 * The y recorded near the top of a jump; checkLanding compares it with a dark platform's top
	 * to tell whether the player came up from below.
	 */
	private int yPrev;
	private static int velocityX ;
	private int velocityY;
        
        
        private static Platform currentPlatform = null;
	private int [] platformSnapshot;
	
	private static Platform[] platforms;


	public Player(GameState model, final int x, final int y, final int type,	final Platform[] platforms) {
		this.model = model;
		
                phase = 0;
		
		playerX = x;
		playerY = y;
		yPrev = y;
		velocityY = 0;
		velocityX = 5;
		
		currentPlatform = platforms[0];
		Player.platforms = platforms;
		
		
		try {
			playerImage = Image.createImage("/_1.png");
			onCloudImage = Image.createImage("/oncloud.png");
		}
		catch (IOException ex) {
		}
	}


	/**
	 * Returns the platform with the smallest y, which is the highest on screen; on ties the lower
	 * index wins. Platform uses it to restack a platform that passed the bottom 50 pixels above
	 * this one.
	 */
	public static Platform topPlatform(){
		Platform top = Player.platforms[0];
		for(int i = 0; i < Player.platforms.length ; i++){
			if(Player.platforms[i].y < top.y)
				top = Player.platforms[i];
		}
		return top;
	}


	public final void draw( final Graphics c) {
		
		// Consumes the jump request before the menu and game-over checks, so the request never
		// stays pending into later frames.
		if (model.stateChanged) {
			phase = model.pendingState;
			model.stateChanged = false;
		}

		
		if(model.gameOver || model.onMenu)
			return;
		
		if(model.restart){
			for(int i = 0 ; i< platforms.length; i++){
				// Picks the platform within 26 pixels above the screen height. If several match,
				// the last one in the array wins; if none match, the previous current platform is
				// kept.
				if(platforms[i].y <= model.height && platforms[i].y >= model.height - 16 - 10){
					this.currentPlatform = platforms[i];
					this.playerY = currentPlatform.y - 30;
                                        currentPlatform.setType(0);
					yPrev = playerY;
                                        playerX = currentPlatform.x + 17;
				}
			}
			int index = currentPlatform.index;
                        // Types are assigned by position after the current platform, wrapping
                        // around the array. For index 5, platforms 6, 0, 1, 2, 3 and 4 get types
                        // 2, 1, 2, 0, 1 and 2.
                        platforms[(index +1) % platforms.length  ].setType(2);
			platforms[(index +2) % platforms.length  ].setType(1);
			platforms[(index +3) % platforms.length  ].setType(2);
			platforms[(index +4) % platforms.length  ].setType(0);
			platforms[(index +5) % platforms.length  ].setType(1);
			platforms[(index +6) % platforms.length  ].setType(2);
			
			model.restart = false;
			model.score = 0;
                        // Rereads the stored best score so the screens show the value that was
                        // saved at game over.
                        model.bestScore = loadBestScore();
			phase = 0;
                        return;
		}

                //Ghi diem
                c.drawString(model.score+"", 210, 11, Graphics.TOP|	Graphics.LEFT);
		//Xac dinh trang thai tiep theo cua player
		switch (phase) {
		// Cho trang trai player dang nam tren phao
		case 0:
                    //Neu phao hien tai la gay
                    if(currentPlatform.type == 2){
                            // A platform whose type has become 2 has vanished, so the player
                            // starts falling at 10 pixels per frame.
                            phase = 2;
                            velocityY = 10;
                            model.jumpAllowed = true;
                            return;
                    }
                    //Neu phao hien tai khong dang di chuyen (stable)
                    if(currentPlatform.moving == false){
                            // On a still platform the player rides 13 pixels in from its left edge
                            // and takes on its speed.
                            playerX = currentPlatform.x+13;
                            velocityX = currentPlatform.speed;
                    }
                    else {
                            // A platform marked moving is the one just jumped from, so the player
                            // falls instead of riding it.
                            velocityY = 10;
                            phase = 2;
                    }

                    //Khong nhay ra khoi man hinh
                    if(playerX + velocityX >= model.width - 28){
                            velocityX = - velocityX;
                            playerX = model.width - 28 ;
                    }
                    else{
                            if(playerX + velocityX < 0)
                                    velocityX = -velocityX;
                            playerX += velocityX;
                    }
                    c.drawImage(onCloudImage, playerX, playerY , Graphics.TOP| Graphics.LEFT);
                    break;
		// Cho trang thai jumping
		case 1:
                    velocityX = 0;
                    //Trang thai bay di chuyen
                    //neu model khong cho phep nhay
                    if(!model.jumpAllowed){
                            // The launch velocity of -22 applies only while jumpAllowed is false;
                            // phase 0 sets that flag to true when the platform underfoot has
                            // vanished.
                            velocityY = -22;
                    }
                    playerY += velocityY;
                    velocityY += 5;

                    // Marks the platform left behind so Platform.draw moves it off screen until
                    // scrolling starts.
                    currentPlatform.moving = true;
                    phase = 2;

                    c.drawImage(onCloudImage, playerX, playerY , Graphics.TOP| Graphics.LEFT);
                    break;
		// Cho trang thai falling
		case 2:
                    // set truoc vi tri y
                    if(velocityY < 7 && velocityY > 0 ){
                            yPrev = playerY;
                            System.out.println("set yPrev");
                    }
                    velocityX = 0;
                    playerY += velocityY;
                    velocityY += 5;
                    // Caps the fall speed at 20 pixels per frame.
                    if(velocityY > 20){
                            velocityY = 20;
                    }
                    //ham xac dinh va cham
                    if(checkLanding()){
                            model.score++;
                            phase = 0;
                            model.jumping = false;
                            velocityX = currentPlatform.speed;
                            velocityY = 0;
                            // Snaps the player onto the platform top using the player's 30-pixel
                            // height.
                            playerY = currentPlatform.y - 30;
                    } else {
                            //Trang thai roi nhung khong roi khoi man hinh --> bi bouncing
                            if(model.bounceRequested){
                                // After hitting a dark platform from below, the player is pushed
                                // down at 10 pixels per frame.
                                velocityY = 10;

                                model.bounceRequested = false;
                            }
                            if(playerY > model.height){
                                // Falling past the bottom ends the game: the platforms get new
                                // random x positions and stop moving, and the best score is saved.
                                model.gameOver = true;
                                model.jumpAllowed = false;
                                
                                for(int i = 0 ; i< platforms.length; i++){
                                        platforms[i].reposition();
                                        platforms[i].moving = false;
                                }
                                this.saveBestScore();
                            }
                    }
                    c.drawImage(playerImage, playerX, playerY , Graphics.TOP| Graphics.LEFT);
                    break;
                    default:
                        break;
            }
		//bat dau scrolling khi player o ngan man hinh
		if(this.playerY<=50 && this.checkLanding()){
			// Scrolling starts once the player stands within the top 50 pixels. This second
			// checkLanding call can update currentPlatform again.
			model.scrolling = true;
			model.reshuffleNeeded = true;
		}

		//ket thuc scrolling khi player roi khoi man hinh
		if(this.playerY + 30 + 16 >= model.height + 6 )
			model.scrolling	= false;

		//cap nhat toa do y khi dang scrolling
		if(model.scrolling){
			// scrollSpeed is -12, so subtracting it moves the player down 12 pixels per frame in
			// step with the platforms. Scrolling stops when playerY + 46 reaches height + 6, which
			// is 280 for a height of 320.
			this.playerY -= model.scrollSpeed;
			this.platforms[2].setType(1); // dat trang thai dark cho 1 phao
		}

		// Speeds are randomized once per scroll, because reshuffleNeeded is cleared right
		// afterwards.
		if(model.scrolling && model.reshuffleNeeded){
			randomizePlatforms();
			model.reshuffleNeeded = false;
		}

	}
        
        /**
         * Performs the same read as Main.loadScore but stores the result in model.bestScore; a
         * parse failure keeps the earlier value.
         */
        private int loadBestScore() {
        ScoreStore scoreStore = new ScoreStore();
        try {
            if (scoreStore.hasRecords()) {
                model.bestScore = Integer.parseInt(scoreStore.readScore());
                System.out.println("Doc tu csdl");
            } else {
                model.bestScore = 0;
                System.out.println("Doc tu file txt");
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }
        scoreStore.close();
        System.out.println(model.bestScore);
        return model.bestScore;
    }
	// cac phao co van toc ngau nhien 
	public final void randomizePlatforms(){
		Random	random = new Random();

		if(platformSnapshot != null){
			platformSnapshot = new int[7];
		}
		for(int i = 0 ; i < platforms.length; i++){
			// Each new speed is 3 to 6 pixels per frame.
			platforms[i].speed = 3+ random.nextInt(4);			
		}
		

	}
	public final void saveBestScore() {
        if (model.score > model.bestScore) {
            model.bestScore = model.score;
            // The old store is closed before it is deleted, because RMS will not delete a record
            // store that is open. The fresh store then holds a single record.
            ScoreStore oldStore = new ScoreStore();
            oldStore.close();
            oldStore.deleteStore();
            ScoreStore newStore = new ScoreStore();
            newStore.saveScore(String.valueOf(model.bestScore));
            newStore.close();
        }
    } 
	
	//Kiem tra player va phao voi dieu kien de player ha xuong phao
	private boolean checkLanding(){
		boolean result = false;

		//kiem tra player co ha toi vi tri khong khi platforms
		for(int i = 0  ; i < platforms.length ; i++){
			// Box test using a 17-wide, 30-high player and a 56-wide platform, with the player's
			// top above the platform top. The first overlapping platform in array order decides
			// the result.
			if(result =
					//playerX + ImageWidth > platforms[i].x
					(playerX + 17 > platforms[i].x) 
					//platforms[i].x + platformWidth > playerX
					&&	(platforms[i].x + 56 > playerX ) 
					//playerY < platforms[i].y
					&&	playerY  < platforms[i].y
					//playerY + ImageHeight> platforms[i].y
					&& (playerY  + 30 >= platforms[i].y )){
				//kiem tra loai phao player ha toi
				switch(platforms[i].type){
				case 0:
					currentPlatform = platforms[i];
					result = true;
					break;
				case 1: 
					// y grows downward, so a yPrev below the platform top means the jump peaked
					// underneath it. The player has passed up through the platform and is pushed
					// back down instead of landing.
					if(yPrev  > platforms[i].y){
						model.bounceRequested = true;
						result = false;
						System.out.println("set model.type1");
					}
					else {
						currentPlatform = platforms[i];
						result = true;
					}
					System.out.println("T1:"+result );
					break;
				// A vanished platform never holds the player.
				case 2: result = false;
					break;
				}
				return result;
			}
		}

		return result;
	}
}
