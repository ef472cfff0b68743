/*
 * Checks Santa's flight on level 1: gravity alone carries him to the gift, held UP lifts him, a
 * tapped RIGHT keeps him drifting, and a gift he is holding scores 10 only once.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class FlyingTest {

	@Test
	public void santaFallsLiftsDriftsAndPicksUpTheGift() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.startLevel(game);
		// The first gift lies below the start: gravity alone takes Santa there.
		Phone.waitFor("the gift", () -> game.heldGift);
		assertEquals(10, game.score);
		assertTrue("the banner slides in", game.showBanner);

		// Waiting until y passes 70 leaves room to measure the lift, since 160 ms of UP must raise
		// him by more than 5 px.
		Phone.waitFor("falling on", () -> game.santaY > 70);
		int y = game.santaY;
		Phone.hold(game, Phone.UP);
		Phone.sleep(160);
		Phone.release(game, Phone.UP);
		assertTrue("UP lifts Santa, faster while held", game.santaY < y - 5);
		int x = game.santaX;
		Phone.press(game, Phone.RIGHT);
		Phone.sleep(200);
		assertTrue("RIGHT drifts on after the key is up", game.santaX > x + 4);
		final int high = game.santaY;
		Phone.waitFor("gravity", () -> game.santaY > high + 10);
		assertEquals("one gift is scored once", 10, game.score);
	}
}
