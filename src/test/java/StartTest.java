import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void loadingBarThenIntroThenMainMenu() {
		final SantasNightFever_N60 game = Phone.start();
		Phone.waitFor("loading bar", () -> game.state == 0 && game.stateTimer > 5);
		Phone.waitFor("intro", () -> game.state == 1 && game.frameReady == 5);
		assertNotNull("images are loaded behind the loading bar", game.bigPanelImage);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("main menu", () -> game.state == 2);
		assertEquals("Start2play", game.mainMenuItems[0]);
	}
}
