package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.ixtevik.Main;

/*
 * Plays the real MIDlet on MicroEmulator's headless host, with input as the host passes it.
 */
public class GameTest {

	private Main main;
	private GameLoop loop;
	private GameState model;
	private DisplayAccess display;
	private volatile int frames;

	@After
	public void stopGame() throws Exception {
		loop.pause();
		// The Exit test has already destroyed the MIDlet, so it is destroyed here only if it is
		// still the current one.
		if (MIDletBridge.getCurrentMIDlet() == main) {
			MIDletBridge.getMIDletAccess(main).destroyApp(true);
		}
	}

	@Test
	public void launchShowsStartScreenWithStoredBest() throws Exception {
		launch("7");
		assertTrue(model.onMenu);
		assertEquals(240, model.width);
		assertEquals(290, model.height);
		assertEquals(7, model.bestScore);
	}

	@Test
	public void onlyTheStartButtonLeavesTheMenu() throws Exception {
		launch("0");
		tap(20, 20);
		assertTrue(model.onMenu);
		tap(120, 160);
		assertFalse(model.onMenu);
	}

	@Test
	public void tapJumpsOntoTheNextCloud() throws Exception {
		launch("0");
		landOnce();
	}

	@Test
	public void keyJumpsAsATapDoes() throws Exception {
		launch("0");
		play(2);
		display.keyPressed('2');
		handled();
		waitFor(() -> model.score == 1);
		nextFrame();
		// the fire key does not reach keyPressed: the loop polls it
		int fire = ((Canvas) display.getCurrent()).getKeyCode(Canvas.FIRE);
		display.keyPressed(fire);
		display.keyReleased(fire);
		waitFor(() -> model.jumping);
	}

	@Test
	public void keysStartTheGame() throws Exception {
		launch("0");
		display.keyPressed('0');
		handled();
		assertFalse(model.onMenu);
	}

	@Test
	public void fallingOffEndsTheGameAndStoresTheBeatenBest() throws Exception {
		launch("0");
		landOnceThenFall();
		assertEquals("1", storedBest());
	}

	@Test
	public void playAgainRestartsWithTheStoredBest() throws Exception {
		launch("0");
		landOnceThenFall();
		storeBest("7");
		tap(120, 190);
		// Checks wait for restart to read false and then one whole frame, so they see the new game
		// rather than the old one.
		waitFor(() -> !model.restart);
		nextFrame();
		assertFalse(model.gameOver);
		assertEquals(0, model.score);
		assertEquals(7, model.bestScore);
	}

	@Test
	public void destroyAppStoresTheBeatenBest() throws Exception {
		launch("0");
		landOnce();
		MIDletBridge.getMIDletAccess(main).destroyApp(true);
		assertEquals("1", storedBest());
	}

	@Test
	public void pauseHoldsTheLoopResumeGoesOnExitDestroys() throws Exception {
		launch("0");
		landOnce();
		command("Pause");
		// The sleep lets a frame already being drawn finish before the count is taken, so any
		// later change means the loop ran while paused.
		Thread.sleep(200);
		int paused = frames;
		tap(120, 100);
		Thread.sleep(300);
		assertEquals(paused, frames);
		assertTrue(model.stateChanged);
		command("Resume");
		waitFor(() -> !model.stateChanged);
		command("Exit");
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != main);
		assertEquals("1", storedBest());
	}

	// The rules that the jumps rest on

	@Test
	public void darkCloudHitFromBelowBouncesThePlayerBack() throws Exception {
		launch("0");
		model.platforms[1].setType(1);
		// a normal cloud just above, where a player that passes through would land
		model.platforms[2].y = 215;
		play(3);
		tap(120, 100);
		waitFor(() -> model.gameOver);
		assertEquals(0, model.score);
	}

	@Test
	public void goneCloudCannotBeLandedOn() throws Exception {
		launch("0");
		model.platforms[1].setType(2);
		play(2);
		waitFor(() -> model.platforms[1].type == 2);
		tap(120, 100);
		waitFor(() -> model.gameOver);
		assertEquals(0, model.score);
	}

	/** Starts the MIDlet with the given best score in its record store, and waits for the start screen. */
	private void launch(final String best) throws Exception {
		// the record store needs a running MIDlet
		start();
		// The first MIDlet only serves to open the record store; its loop is held so it does not
		// run next to the one started after it.
		loop.pause();
		storeBest(best);
		start();
		// Frames are counted only from here and only for the second loop; nextFrame and the pause
		// test rest on this count.
		loop.addDrawable(c -> frames++);
	}

	private void start() throws Exception {
		Headless.main(new String[] {"--device", "phone/device.xml", "--usesystemclassloader", "--rms", "file", "com.ixtevik.Main"});
		main = (Main) MIDletBridge.getCurrentMIDlet();
		// The loop is a private field of Main, so it is read by reflection.
		Field field = Main.class.getDeclaredField("gameLoop");
		field.setAccessible(true);
		loop = (GameLoop) field.get(main);
		model = (GameState) GameLoop.stateOf(loop);
		display = MIDletBridge.getMIDletAccess(main).getDisplayAccess();
		waitFor(() -> display.getCurrent() == loop.getCanvas());
	}

	/** Stops the clouds, lines the lowest ones up above the player and the rest aside, and taps Start. */
	private void play(final int linedUp) throws Exception {
		for (int i = 0; i < model.platforms.length; i++) {
			model.platforms[i].speed = 0;
			// Speed 0 keeps each cloud where it is put, so every run jumps onto the same spot.
			model.platforms[i].x = i < linedUp ? 100 : 180;
		}
		tap(120, 160);
		// one whole frame in play puts the player on the lowest cloud
		nextFrame();
		nextFrame();
	}

	/** Waits until the frame being drawn now is done. */
	private void nextFrame() throws InterruptedException {
		final int frame = frames;
		waitFor(() -> frames > frame);
	}

	/** Taps the screen as the host passes a user's tap, and waits until the game has handled it. */
	private void tap(final int x, final int y) throws InterruptedException {
		display.pointerPressed(x, y);
		handled();
	}

	/** Waits until the host has passed on every input event before this call. */
	private void handled() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially runs its task only after the events already queued, so the latch opens once
		// every earlier press or release has been handed to the game.
		display.getDisplay().callSerially(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** Jumps from the lowest cloud onto the one above it. */
	private void landOnce() throws Exception {
		play(2);
		tap(120, 100);
		waitFor(() -> model.score == 1);
	}

	private void landOnceThenFall() throws Exception {
		landOnce();
		tap(120, 100);
		waitFor(() -> model.gameOver);
		// The best is read only after the frame in which gameOver was set has ended.
		nextFrame();
	}

	private void command(final String label) {
		Enumeration commands = display.getCurrentUI().getCommandsUI().elements();
		while (commands.hasMoreElements()) {
			Command command = ((CommandUI) commands.nextElement()).getCommand();
			if (command.getLabel().equals(label)) {
				display.commandAction(command, display.getCurrent());
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	private static void storeBest(final String best) {
		ScoreStore store = new ScoreStore();
		// The store is closed and deleted before a new one is opened, so the given best is the
		// only score saved.
		store.close();
		store.deleteStore();
		store = new ScoreStore();
		store.saveScore(best);
		store.close();
	}

	private static String storedBest() {
		ScoreStore store = new ScoreStore();
		String best = store.readScore();
		store.close();
		return best;
	}

	private static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		// Polls every 5 ms and fails after 10 seconds.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
		}
	}
}
