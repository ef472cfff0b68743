/*
 * Starts level 13 by wrapping LEFT from 1 to the saved best level, delivers the gift there, and
 * checks that the game ends won and that the first menu item becomes Play again.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WinTest {

	@Test
	public void theLastLevelEndsInTheWinningText() throws Exception {
		SantasNightFever_N60 game = Phone.startToMenu();
		// As a player who reached level 13 in an earlier game.
		Phone.saveBestLevel(13);
		Phone.startLevel(game, Phone.LEFT);
		assertEquals(13, game.selectedLevel);
		assertTrue("level 13 has a wrong house", game.wrongHouse[13 * 14 + 5]);
		Phone.deliver(game);
		Phone.waitFor("game over", () -> game.state == 11);
		assertTrue(game.endingWon);
		Phone.waitFor("Play again", () -> "Play again".equals(game.mainMenuItems[0]));
	}
}
