/*
 * Completes level 1 and then loses every life on level 2, waiting until that level is saved. After
 * a restart that keeps the record stores, level select offers levels 1 and 2 and wraps after 2.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ProgressTest {

	@Test
	public void bestLevelIsSavedAndOfferedAfterARestart() {
		SantasNightFever_N60 game = Phone.startToMenu();
		Phone.startLevel(game);
		Phone.deliver(game);
		final SantasNightFever_N60 first = game;
		Phone.waitFor("first message", () -> first.playCanvas.houseState == 1 && first.playCanvas.dancing);
		Phone.press(game, Phone.FIRE);
		// Here the second FIRE is held until level 2 begins, unlike the quick tap in DeliveryTest.
		Phone.hold(game, Phone.FIRE);
		Phone.waitFor("level 2", () -> first.level == 2);
		Phone.release(game, Phone.FIRE);
		Phone.loseAllLives(game);
		Phone.waitFor("level saved", () -> Phone.records("spaceman") == 1);

		final SantasNightFever_N60 again = Phone.restartToMenu(game);
		Phone.press(again, Phone.FIRE);
		Phone.waitFor("level select", () -> again.display.getCurrent() == again.playCanvas);
		Phone.press(again, Phone.RIGHT);
		assertEquals(2, again.selectedLevel);
		Phone.press(again, Phone.RIGHT);
		assertEquals("2 is the best level", 1, again.selectedLevel);
	}
}
