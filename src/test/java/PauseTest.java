/*
 * SOFT_RIGHT toggles a pause in place that freezes Santa, and SOFT_LEFT opens the pause menu,
 * whose first item resumes play where it stopped. Leaving through Main Menu turns the first main
 * menu item into Continue2play, which returns to the same game with its gift and score kept.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest {

	@Test
	public void pauseToggleMenuAndContinue() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.startLevel(game);
		// Taking the gift first gives the game state that only a resumed game can still show: the
		// held gift and 10 points.
		Phone.waitFor("the gift", () -> game.heldGift);
		Phone.press(game, Phone.SOFT_RIGHT);
		assertTrue(game.paused);
		int y = game.santaY;
		Phone.sleep(300);
		assertEquals("nothing moves while paused", y, game.santaY);
		Phone.press(game, Phone.SOFT_RIGHT);
		assertFalse(game.paused);

		Phone.press(game, Phone.SOFT_LEFT);
		Phone.waitFor("pause menu", () -> game.state == 9 && game.display.getCurrent() == game.screenCanvas);
		final int x = game.santaX;
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("Continue2play", () -> game.display.getCurrent() == game.playCanvas);
		assertEquals(x, game.santaX);

		Phone.press(game, Phone.SOFT_LEFT);
		Phone.waitFor("pause menu", () -> game.state == 9);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		assertEquals("Main Menu", game.pauseMenuItems[game.menuSelection - 1]);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("main menu", () -> game.state == 2);
		Phone.waitFor("Continue2play", () -> "Continue2play".equals(game.mainMenuItems[0]));
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("the same game", () -> game.display.getCurrent() == game.playCanvas);
		assertTrue(game.heldGift);
		assertEquals(10, game.score);
		assertFalse(game.levelSelectMode);
	}
}
