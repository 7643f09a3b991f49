/*
 * Builds the game and hands it to the MIDP lifecycle. The constructor reads the stored best score
 * and creates one shared GameState, seven platforms and the player. It registers them with the
 * GameLoop, whose canvas also carries the Exit, Resume and Pause commands. startApp shows that
 * canvas and starts the loop thread. commandAction routes the commands to the loop, and exit saves
 * the best score through the player before the MIDlet finishes.
 */
package com.ixtevik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.BackgroundScreen;
import unnamed.GameLoop;
import unnamed.GameOverScreen;
import unnamed.GameState;
import unnamed.Platform;
import unnamed.Player;
import unnamed.RootCanvas;
import unnamed.ScoreStore;
import unnamed.StartScreen;

public class Main extends MIDlet implements CommandListener{

	private GameLoop gameLoop;
	private Display display = Display.getDisplay(this);
	private Platform[] platforms;
	private BackgroundScreen background;
	private Player player;

	private ScoreStore scoreStore;
	private int score;

	private Command exitCommand = new Command("Exit", Command.EXIT, 1);
	private Command resumeCommand = new Command("Resume", Command.SCREEN, 1);
	private Command pauseCommand = new Command("Pause", Command.SCREEN, 1);
	
	public Main() {
		RootCanvas rootCanvas = new RootCanvas(this);
		int best = loadScore();
		// The size is read from a canvas that is never put on the display; it only supplies the
		// screen dimensions.
		int width = rootCanvas.getWidth();
		int height = rootCanvas.getHeight();
		//Khoi tao mang chuc phao --moi phao la mot doi tuong platform
		platforms = new Platform[7];

		// GameState keeps only the width and height arguments, so the best score is copied in on
		// the next line.
		GameState model = new GameState( 0, 220, width, height, 5);
		model.bestScore = best;
		model.platforms = platforms;
		
		
		gameLoop = new GameLoop(model, 20);

		
		background = new BackgroundScreen(model, "/bg.png");

		// Khoi tao 7 doi tuong phao
		// Moi phao la mot doi tuong platform
		platforms[0] = new Platform(model, 0, model.height, 5, 0, 0);
		// With the bottom platform at the screen height, the platforms sit 50 pixels apart up to y
		// 0. The fifth argument must match the array slot, because Player picks the platforms that
		// follow the current one by index modulo the array length.
		platforms[1] = new Platform(model, 0, 250, 10, 1, 0);
		platforms[2] = new Platform(model, 0, 200, 6, 2, 1);
		platforms[3] = new Platform(model, 0, 150, 16, 3, 2);
		platforms[4] = new Platform(model, 0, 100, 3, 4, 0);
		platforms[5] = new Platform(model, 0, 50, 7, 5, 1);
		platforms[6] = new Platform(model, 0, 0, 1, 6, 2);

		// Player keeps the array in a static field, so it must be built before any Platform draws,
		// because Platform's wrap-around calls Player.topPlatform.
		player = new Player(model, 30, model.height-30, 5, platforms);
		player.randomizePlatforms();
		// Bind the input canvas
		Displayable inputCanvas = gameLoop.getCanvas();
		inputCanvas.addCommand(exitCommand);
		inputCanvas.addCommand(resumeCommand);
		inputCanvas.addCommand(pauseCommand);
		inputCanvas.setCommandListener(this);
		
		// Add the drawables
		gameLoop.addDrawable(background);
		// Drawing follows this insertion order each frame: the background is painted first and the
		// start and game-over overlays last, so they cover the play field while active.
		gameLoop.addDrawable(player);
		for(int i = 0 ; i < platforms.length; i++){
			gameLoop.addDrawable(platforms[i]);
		}
		
		
		StartScreen startScreen = new StartScreen(model);
		GameOverScreen gameOverScreen = new GameOverScreen(model);
		
		gameLoop.addDrawable(startScreen);
                gameLoop.addDrawable(gameOverScreen);
        }
	
	
        private int loadScore() {
        
        scoreStore = new ScoreStore();
        try {
            // readScore returns the text of the last record read. A parse failure leaves score at
            // its previous value, which is zero on first use.
            if (scoreStore.hasRecords()) {
                score = Integer.parseInt(scoreStore.readScore());
                System.out.println("Doc tu csdl");
            } else {
                score = 0;
                System.out.println("Doc tu file txt");
            } 
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }
        System.out.println(score);
        // Closing releases the store so the ScoreStore instances that Player opens later can read
        // or delete it.
        scoreStore.close();
        return score;
    }
	
	protected void startApp() {
		// The loop only spawns its thread while it reports finished, which is its state right
		// after construction.
		display.setCurrent(gameLoop.getCanvas());
		gameLoop.start();
	}

	protected void pauseApp() {

	}

	protected void destroyApp(boolean unconditional) {
		// saveBestScore writes only when the current score beats the stored best.
		player.saveBestScore();
		notifyDestroyed();
	}
	
	public void commandAction(Command c, Displayable d) {
		// destroyApp also calls notifyDestroyed, so Exit ends the MIDlet after saving.
		if(c == exitCommand) {
			destroyApp(true);
		}
		else if(c == resumeCommand) {
			gameLoop.resume();
		}
		else if(c == pauseCommand) {
			gameLoop.pause();
		}
	}
}
