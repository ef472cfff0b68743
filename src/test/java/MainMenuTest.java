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
	}

	@Test
	public void firstItemFollowsTheGame() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		assertEquals("Start2play", game.mainMenuItems[0]);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("level select", () -> game.display.getCurrent() == game.playCanvas);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("playing", () -> game.continueAvailable == 1);
		Phone.press(game, Phone.SOFT_LEFT);
		Phone.waitFor("pause menu", () -> game.state == 9);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("main menu", () -> game.state == 2);
		Phone.waitFor("Continue2play", () -> "Continue2play".equals(game.mainMenuItems[0]));
	}
}
