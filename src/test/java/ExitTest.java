/*
 * LEFT from the first main menu item wraps to Exit, and choosing it makes the game write two
 * records to "spaceman": the level as text, then a session counter.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitSavesLevelAndSessionCounter() throws Exception {
		final SantasNightFever_N60 game = Phone.startToMenu();
		assertEquals("no progress saved yet", 0, Phone.records("spaceman"));
		Phone.press(game, Phone.LEFT);
		assertEquals("Exit", game.mainMenuItems[game.menuSelection - 1]);
		Phone.press(game, Phone.FIRE);
		// The records are written after the key press returns, so the count is polled instead of
		// being read at once.
		Phone.waitFor("records written on exit", () -> Phone.records("spaceman") == 2);
		RecordStore saved = RecordStore.openRecordStore("spaceman", false);
		assertEquals("level", "1", new String(saved.getRecord(1)));
		assertEquals("session counter", "0", new String(saved.getRecord(2)));
	}
}
