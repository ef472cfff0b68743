/*
 * After a 10-point game, No at the submit prompt still asks for a name because 10 beats the table.
 * An empty name is refused, and the entered name goes first, ahead of the previous first entry.
 * The table survives a restart, and a 0-point game returns straight to the menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreTableTest {

	@Test
	public void noThenNameEntrySortsSavesAndReadsTheTableBack() {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.startLevel(game);
		// Taking the gift first makes the final score 10 rather than 0.
		Phone.waitFor("the gift", () -> game.heldGift);
		Phone.loseAllLives(game);
		assertEquals(10, game.score);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("submit prompt", () -> game.state == 14);

		Phone.press(game, Phone.SOFT_RIGHT);
		assertSame("10 beats the table: a name is asked", game.nameForm, game.display.getCurrent());
		Phone.choose(game.nameForm, "okCommand");
		assertSame("an empty name keeps the form open", game.nameForm, game.display.getCurrent());
		// The name is set on the field directly, in place of typing on the phone.
		game.nameField.setString("Rudolph");
		Phone.choose(game.nameForm, "okCommand");
		assertEquals(2, game.state);
		assertSame(game.screenCanvas, game.display.getCurrent());
		assertEquals("Rudolph", game.playerNames[0]);
		assertEquals(10, game.playerScores[0]);
		assertEquals("Allen", game.playerNames[1]);

		final SantasNightFever_N60 again = Phone.restartToMenu(game);
		assertEquals("Rudolph", again.playerNames[0]);
		assertEquals(10, again.playerScores[0]);
		assertEquals("Allen", again.playerNames[1]);

		// A score of 0 beats none of the five: No goes straight back to the menu.
		Phone.startLevel(again);
		Phone.loseAllLives(again);
		assertEquals(0, again.score);
		Phone.press(again, Phone.FIRE);
		Phone.waitFor("submit prompt", () -> again.state == 14);
		Phone.press(again, Phone.SOFT_RIGHT);
		assertEquals(2, again.state);
		assertSame(again.screenCanvas, again.display.getCurrent());
	}
}
