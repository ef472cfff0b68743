import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class WinTest {

	@Test
	public void theLastLevelEndsInTheWinningText() throws Exception {
		SantasNightFever_N60 game = Phone.startToMenu();
		// As a player who reached level 13 in an earlier game.
		RecordStore store = RecordStore.openRecordStore("spaceman", true);
		store.addRecord("13".getBytes(), 0, 2);
		store.closeRecordStore();
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("level select", () -> game.display.getCurrent() == game.playCanvas);
		Phone.press(game, Phone.LEFT);
		assertEquals(13, game.selectedLevel);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("level 13 read", () -> !game.levelSelectMode && game.cellCount > 200);
		assertTrue("level 13 has a wrong house", game.wrongHouse[13 * 14 + 5]);
		Phone.deliver(game);
		Phone.waitFor("game over", () -> game.state == 11);
		assertTrue(game.endingWon);
		Phone.waitFor("Play again", () -> "Play again".equals(game.mainMenuItems[0]));
	}
}
