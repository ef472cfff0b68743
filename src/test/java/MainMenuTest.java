/*
 * Checks that the menu selection wraps from 1 to 8 and back again, and that FIRE on item 3 opens
 * How2play, state 4.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MainMenuTest {

	@Test
	public void leftAndRightWrapAndFireOpensTheItemShown() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.press(game, Phone.LEFT);
		assertEquals(8, game.menuSelection);
		Phone.press(game, Phone.RIGHT);
		assertEquals(1, game.menuSelection);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("How2play screen", () -> game.state == 4);

		// No game has been started yet, so the first item still reads Start2play and not
		// Continue2play.
		assertEquals("Start2play", game.mainMenuItems[0]);
	}
}
