import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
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
		String[] args = new String[extra.length + 5];
		args[0] = "--rms";
		args[1] = "memory";
		args[2] = "--appclassloader";
		args[3] = "system";
		System.arraycopy(extra, 0, args, 4, extra.length);
		args[args.length - 1] = "SantasNightFever_N60";
		final Object before = MIDletBridge.getCurrentMIDlet();
		Headless.main(args);
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != before);
		return (SantasNightFever_N60) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * Starts the game and waits until its main menu is drawn.
	 */
	static SantasNightFever_N60 startToMenu(String... extra) {
		return toMenu(start(extra));
	}

	/**
	 * Waits for the intro, then FIRE to the main menu.
	 */
	static SantasNightFever_N60 toMenu(final SantasNightFever_N60 game) {
		waitFor("intro", () -> game.state == 1 && game.frameReady == 5);
		press(game, FIRE);
		waitFor("main menu", () -> game.state == 2);
		return game;
	}

	/**
	 * Restarts the game as a player reopens it: a new MIDlet in the same phone, with the same
	 * record stores.
	 */
	static SantasNightFever_N60 restartToMenu(final SantasNightFever_N60 old) {
		old.destroyApp(false);
		old.notifyDestroyed();
		((org.microemu.app.Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		waitFor("new MIDlet", () -> MIDletBridge.getCurrentMIDlet() != old);
		return toMenu((SantasNightFever_N60) MIDletBridge.getCurrentMIDlet());
	}

	/**
	 * From the main menu: Start2play, the given keys on level select, then FIRE, waiting until
	 * the level file is read.
	 */
	static void startLevel(final SantasNightFever_N60 game, int... levelSelectKeys) {
		press(game, FIRE);
		waitFor("level select", () -> game.display.getCurrent() == game.playCanvas);
		for (int key : levelSelectKeys)
			press(game, key);
		press(game, FIRE);
		waitFor("level read", () -> !game.levelSelectMode && game.cellCount > 200);
	}

	/** Santa's height while cruising, below the Grinch's top lanes and above his lowest one. */
	static final int CRUISE = 108;

	/**
	 * Flies Santa as a player would, with the arrow keys only: down the left edge to the
	 * cruising height, along to the gift and then over the chimney, and down onto it. After a
	 * crash it waits for Santa to come back and flies again. Returns once Santa is in the
	 * chimney.
	 */
	static void deliver(final SantasNightFever_N60 game) {
		fly(game, () -> game.chimney);
	}

	/** Flies Santa as {@link #deliver} does, until he has got where the condition says. */
	static void fly(final SantasNightFever_N60 game, Condition until) {
		long end = System.currentTimeMillis() + 60000;
		while (!until.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Santa did not get there");
			if (game.crashed || game.state != 10) {
				sleep(40);
				continue;
			}
			int target = game.heldGift ? 12 * (cellOf(game.house) % 14) + 15
					: 12 * (cellOf(game.gift) % 14) - 10;
			int x = game.santaX, y = game.santaY;
			boolean down = game.heldGift && Math.abs(x - target) <= 2;
			if (!down && y > CRUISE + 2) {
				press(game, UP);
			} else if (y >= CRUISE - 6 && !down) {
				int direction = x < target - 2 ? 3 : x > target + 2 ? 1 : 0;
				if (direction == 0 && game.moveDirection != 0) {
					press(game, UP);
				} else if (direction != 0 && game.moveDirection != direction)
					hold(game, direction == 3 ? RIGHT : LEFT);
			} else if (down && game.moveDirection != 0) {
				press(game, UP);
			}
			sleep(20);
		}
	}

	/**
	 * Flies Santa out of the top of the screen until no lives are left and the game is over.
	 */
	static void loseAllLives(final SantasNightFever_N60 game) {
		while (game.state == 10) {
			if (!game.crashed && game.display.getCurrent() == game.playCanvas) {
				press(game, UP);
			}
			sleep(20);
		}
		waitFor("game over", () -> game.state == 11);
	}

	static void saveBestLevel(int level) throws Exception {
		RecordStore store = RecordStore.openRecordStore("spaceman", true);
		byte[] rec = Integer.toString(level).getBytes();
		store.addRecord(rec, 0, rec.length);
		store.closeRecordStore();
	}

	/**
	 * Chooses a form's command, named by the form's field that holds it, as the phone does.
	 */
	static void choose(CommandListener form, String commandField) {
		try {
			Field field = form.getClass().getDeclaredField(commandField);
			field.setAccessible(true);
			form.commandAction((Command) field.get(form), (Displayable) form);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		sleep(60);
	}

	/** The attributes the JAD gives the game, the score server's address among them. */
	static final String[] JAD = {"--propertiesjad", "stubs/SantasNightFever_N60.jad"};

	/** The port of the score server stand-in that the JAD names. */
	static final int SCORE_PORT = 18060;

	/** All text on a form, one item after another. */
	static String text(Form form) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < form.size(); i++)
			text.append(((StringItem) form.get(i)).getText());
		return text.toString();
	}

	static int cellOf(boolean[] cells) {
		for (int i = 0; i < cells.length; i++)
			if (cells[i])
				return i;
		throw new AssertionError("not in this level");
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
