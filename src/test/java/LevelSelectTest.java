/*
 * Saves 3 as the best level once the menu is up, then checks that level select starts at 1, wraps
 * between 1 and 3 in both directions, and that FIRE on 3 reads level 3 with 5 lives and no score.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelSelectTest {

	@Test
	public void choiceStaysWithinTheBestLevelAndFireStartsIt() throws Exception {
		final SantasNightFever_N60 game = Phone.startToMenu();
		// The save comes after start-up, yet the selector still honours it, so the best level is
		// read when Start2play is chosen.
		Phone.saveBestLevel(3);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("level select", () -> game.display.getCurrent() == game.playCanvas);
		assertTrue(game.levelSelectMode);
		assertEquals(1, game.selectedLevel);
		Phone.press(game, Phone.LEFT);
		assertEquals("LEFT from 1 wraps to the best level", 3, game.selectedLevel);
		Phone.press(game, Phone.RIGHT);
		assertEquals("RIGHT past the best level wraps to 1", 1, game.selectedLevel);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.RIGHT);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("level 3 read", () -> !game.levelSelectMode && game.cellCount > 200);
		assertEquals(3, game.level);
		assertTrue("the vertical brick of level 3", game.rotatedBlock[2 * 14 + 6]);
		assertEquals(5, game.numOfLives);
		assertEquals(0, game.score);
	}
}
