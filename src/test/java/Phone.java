import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator without a window and drives it as a player would.
 */
class Phone {

	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT_LEFT = -6,
			SOFT_RIGHT = -7;

	static SantasNightFever_N60 start(String... extra) {
		String[] args = new String[4 + extra.length];
		args[0] = "--rms";
		args[1] = "memory";
		args[2] = "--appclassloader";
		args[3] = "system";
		System.arraycopy(extra, 0, args, 4, extra.length);
		String[] all = new String[args.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = "SantasNightFever_N60";
		Headless.main(all);
		return (SantasNightFever_N60) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * Starts the game and waits until its main menu is drawn.
	 */
	static SantasNightFever_N60 startToMenu(String... extra) {
		final SantasNightFever_N60 game = start(extra);
		waitFor("intro", () -> game.state == 1 && game.frameReady == 5);
		press(game, FIRE);
		waitFor("main menu", () -> game.state == 2);
		return game;
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(String what, Condition condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			sleep(20);
		}
	}

	/**
	 * The number of records in a store, or -1 while it does not exist.
	 */
	static int records(String storeName) {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, false);
			int count = store.getNumRecords();
			store.closeRecordStore();
			return count;
		} catch (Exception e) {
			return -1;
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Presses and releases a key on whichever canvas the phone shows.
	 */
	static void press(SantasNightFever_N60 game, int keyCode) {
		hold(game, keyCode);
		release(game, keyCode);
	}

	static void hold(SantasNightFever_N60 game, int keyCode) {
		if (game.display.getCurrent() == game.playCanvas)
			game.playCanvas.keyPressed(keyCode);
		else
			game.screenCanvas.keyPressed(keyCode);
		sleep(60);
	}

	static void release(SantasNightFever_N60 game, int keyCode) {
		if (game.display.getCurrent() == game.playCanvas)
			game.playCanvas.keyReleased(keyCode);
		else
			game.screenCanvas.keyReleased(keyCode);
		sleep(60);
	}
}
