/*
 * Checks start-up order: the loading bar shows while images load, the intro follows, and FIRE
 * opens the main menu. A pause and resume by the phone must leave that menu in place.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void loadingBarThenIntroThenMainMenuWhichAResumeKeeps() throws Exception {
		final SantasNightFever_N60 game = Phone.start();
		Phone.waitFor("loading bar", () -> game.state == 0 && game.stateTimer > 5);
		Phone.waitFor("intro", () -> game.state == 1 && game.frameReady == 5);
		assertNotNull("images are loaded behind the loading bar", game.bigPanelImage);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("main menu", () -> game.state == 2);
		assertEquals("Start2play", game.mainMenuItems[0]);

		// The phone pauses and resumes the game, as the emulator does when its window is
		// minimised and restored.
		MIDletAccess access = MIDletBridge.getMIDletAccess(game);
		access.pauseApp();
		access.startApp();
		assertEquals("still the main menu", 2, game.state);
		int ticks = game.tickCount;
		Phone.sleep(2000);
		// Two seconds at 25 ticks a second make 50 ticks; the bound of 75 leaves room for timing
		// but fails if the resume makes the game tick half as fast again.
		assertTrue("25 ticks a second", game.tickCount - ticks < 75);
	}
}
