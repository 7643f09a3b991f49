/*
 * Runs a fixed-rate frame loop on its own thread. Each pass waits while paused, clears the canvas
 * to white, and hands the canvas key states to the input handler. It then draws every registered
 * Drawable in insertion order and flushes the result. pause and resume share the paused flag under
 * this object's monitor, and resume wakes the waiting thread.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/*
 * GameLoop.
 */
public final class GameLoop implements Runnable {

	private InputCanvas canvas;
        
	private Graphics graphics;

	private InputHandler state;

	private Vector drawables;
        
	private int frameRate;
	
	private boolean started = false;
	
	
	private boolean paused;
	
	/**
	 * Whether the loop is stopped.
	 */
	private boolean finished;
        public GameLoop(final InputHandler state, final int frameRate) {
		
		canvas = new InputCanvas(this);
		drawables = new Vector();
		graphics = canvas.getGraphics();
		
		this.state = state;
		finished = true;
		this.frameRate = frameRate;
		
	}
 	public final Displayable getCanvas() {
		return canvas;
	}
 	public final void start(){
 		
 		if(finished){
 			Thread gameThread = new Thread(this);
 			gameThread.start();
 		}
 	}
 	
	public final void resume() {
		synchronized (this) {
			if (paused) {
				paused = false;
			}
			notifyAll();
		}
		
	}
	public final void pause() {
		synchronized (this) {
			if (!paused) {

				paused = true;
			}
		}
	}
	/**
	 * Duplicates are ignored, so each object is drawn once per frame.
	 */
	public final void addDrawable(final Drawable r){
		if(!drawables.contains(r)){
			drawables.addElement(r);
		}
	}
	public final void run() {
		finished = false;
		while(!finished){
			try {
				//Delayed if paused game
				synchronized (this) {
					if (paused) {
						// The loop thread blocks here until resume calls notifyAll.
						wait();
					}
				}
			// Retrieve start time
				long startTime = System.currentTimeMillis();
				graphics.setColor(0xffffff);
				graphics.setClip(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
				graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
				// Handles input
				this.state.handleEvent(canvas.getKeyStates(), 240, 320);
				Enumeration en = drawables.elements();
				Drawable r;
				while (en.hasMoreElements()) {
					r = (Drawable)en.nextElement();
					r.draw(graphics);
				}
				canvas.flushGraphics();
				// Sleeps for what remains of the frame budget, clamped at zero: with frameRate 20
				// and 30 ms of work, that is 1000/20 - 30 = 20 ms. frameRate must not be zero.
				Thread.sleep(Math.max(0L,
					1000/this.frameRate -
					(System.currentTimeMillis() - startTime)));
			} catch (InterruptedException e) {
					e.printStackTrace();
			}
		}
		finished = true;
	}
	
	static InputHandler stateOf(final GameLoop gL) {
		return gL.state;
	}
       
	static boolean isBusy(final GameLoop gl) {
		// Always returns false, so InputCanvas passes the touched coordinates on to the handler.
		return false;
	}
        

}
