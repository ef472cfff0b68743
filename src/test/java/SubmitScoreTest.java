/*
 * Answers Yes at the submit prompt and sends a name while the score server is down, which shows
 * Connection Failed. It then starts the server and checks that Try again delivers exactly one
 * entry: game Temp60, series 60, the game's score, and the name with its space turned into _.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SubmitScoreTest {

	@Test
	public void okSendsNameAndScoreAndTryAgainWorksOnceTheServerIsUp() throws Exception {
		final SantasNightFever_N60 game = Phone.startToMenu(Phone.JAD);
		Phone.startLevel(game);
		Phone.loseAllLives(game);
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("submit prompt", () -> game.state == 14);
		Phone.press(game, Phone.SOFT_LEFT);
		assertSame("Yes asks for a name", game.nameForm, game.display.getCurrent());
		game.nameField.setString("Mrs C&o");
		Phone.choose(game.nameForm, "okCommand");
		Phone.waitFor("Submit Points", () -> game.display.getCurrent() == game.submitForm);
		assertEquals(15, game.state);

		// The server is down.
		Phone.choose(game.submitForm, "okCommand");
		// The form shows "please wait" as soon as OK returns, before the connection attempt fails.
		assertTrue(Phone.text(game.submitForm).contains("please wait"));
		Phone.waitFor("Connection Failed", () -> Phone.text(game.submitForm).contains("Connection Failed"));

		ScoreServer server = ScoreServer.start(Phone.SCORE_PORT);
		Phone.choose(game.submitForm, "tryAgainCommand");
		Phone.waitFor("back at the menu", () -> game.state == 2 && game.display.getCurrent() == game.screenCanvas);
		assertEquals(1, server.entries.size());
		ScoreServer.Entry entry = server.entries.get(0);
		assertEquals("Temp60", entry.game);
		assertEquals("spaces arrive as _", "Mrs_C&o", entry.name);
		assertEquals(game.score, entry.score);
		assertEquals("60", entry.series);
	}
}
