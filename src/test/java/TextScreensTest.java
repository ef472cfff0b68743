/*
 * Checks that the story screen stops scrolling at both ends, where listResult reads 2 at the top
 * and 8 at the bottom. It also checks that About shows Credits on DOWN and hides them on UP.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TextScreensTest {

	@Test
	public void storyScrollsAndStopsAtBothEndsAboutShowsCredits() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("story at the top", () -> game.state == 3 && game.listResult == 2);
		Phone.press(game, Phone.UP);
		// The story opens at the top, so the offset stays 0.
		assertEquals("UP at the top does not scroll", 0, game.scrollOffset);
		// Up to 30 DOWN presses, each followed by a further 60 ms wait, until the bottom is
		// reached.
		for (int i = 0; i < 30 && game.listResult != 8; i++) {
			Phone.press(game, Phone.DOWN);
			Phone.sleep(60);
		}
		assertEquals(8, game.listResult);
		int bottom = game.scrollOffset;
		// A positive bottom offset shows that the story is longer than the screen and really
		// scrolled.
		assertTrue(bottom > 0);
		Phone.press(game, Phone.DOWN);
		assertEquals("DOWN at the bottom does not scroll", bottom, game.scrollOffset);
		Phone.press(game, Phone.UP);
		Phone.waitFor("back at the top", () -> game.listResult == 2);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("main menu", () -> game.state == 2);

		// About: DOWN shows Credits, UP goes back.
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("About", () -> game.state == 7);
		assertFalse(game.showCredits);
		Phone.press(game, Phone.DOWN);
		assertTrue(game.showCredits);
		Phone.press(game, Phone.UP);
		assertFalse(game.showCredits);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("main menu", () -> game.state == 2);
	}
}
