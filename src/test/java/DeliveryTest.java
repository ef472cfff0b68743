/*
 * Flies Santa to the gift and then into the chimney of level 1, reads both house messages with
 * FIRE, and checks that level 2 starts with the score raised from 10 to 110.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DeliveryTest {

	@Test
	public void chimneyThenTwoFiresReadTheNextLevel() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.startLevel(game);
		Phone.deliver(game);
		assertEquals("the gift", 10, game.score);
		Phone.waitFor("first message", () -> game.playCanvas.dancing && game.playCanvas.houseState == 1);
		Phone.press(game, Phone.FIRE);
		assertEquals("second message", 2, game.playCanvas.houseState);
		// A quick tap: pressed and released before the next paint.
		game.playCanvas.keyPressed(Phone.FIRE);
		game.playCanvas.keyReleased(Phone.FIRE);
		Phone.waitFor("level 2", () -> game.level == 2);
		assertEquals(110, game.score);
		// A cellCount above 200 is the same "level read" test that Phone.startLevel uses; brick is
		// indexed row * 14 + column, as Phone reads cells with % 14, so this is row 5, column 5.
		Phone.waitFor("level 2 read", () -> game.cellCount > 200);
		assertTrue("level 2 has bricks", game.brick[5 * 14 + 5]);
		assertFalse(game.chimney);
	}
}
