/*
 * Holds UP until Santa leaves the top and crashes, checks that the crash takes one of the five
 * lives and puts Santa back at x 4 without the gift, then spends every other life and expects an
 * ending that is not won.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CrashTest {

	@Test
	public void aCrashTakesOneLifeAndTheLastEndsTheGame() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.startLevel(game);
		Phone.hold(game, Phone.UP);
		Phone.waitFor("leaving the top", () -> game.crashed);
		Phone.release(game, Phone.UP);
		Phone.waitFor("one life less", () -> game.numOfLives == 4);
		// Santa's position and gift are checked only after crashed clears again, when the reset
		// has happened.
		Phone.waitFor("back at the start", () -> !game.crashed);
		assertEquals(4, game.santaX);
		assertFalse(game.heldGift);
		assertEquals(4, game.numOfLives);

		Phone.loseAllLives(game);
		assertEquals(0, game.numOfLives);
		assertFalse(game.endingWon);
		Phone.waitFor("Play again", () -> "Play again".equals(game.mainMenuItems[0]));
	}
}
