/*
 * Runs a local ScoreServer on the port the JAD names, then opens Hall of Fame from the menu and
 * lists what the server holds. Only scores for game Temp60 appear, highest first and numbered.
 * Back returns to the main menu canvas. Once the server is stopped, the same request ends in a
 * Connection Error alert.
 */
import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.URL;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class HallOfFameTest {

	@Test
	public void listsWhatTheServerHoldsBackReturnsAndAFailureAlerts() throws Exception {
		ScoreServer server = ScoreServer.start(Phone.SCORE_PORT);
		final SantasNightFever_N60 game = Phone.startToMenu(Phone.JAD);
		// Four RIGHT presses move the selection from item 1 to item 5, which the FIRE in download
		// opens as Hall of Fame.
		for (int i = 1; i < 5; i++)
			Phone.press(game, Phone.RIGHT);
		assertEquals("Top 10 scores\n", download(game));
		Phone.choose(game.hallForm, "backCommand");

		submit("Temp60", "Bo", 90, "60");
		submit("Temp60", "Ann", 120, "60");
		// This entry has the highest score but a different game name, so it must not be listed.
		submit("Other", "Cy", 500, "60");
		assertEquals("Top 10 scores\n1. Ann - 120\n2. Bo - 90\n", download(game));
		Phone.choose(game.hallForm, "backCommand");
		assertEquals(2, game.state);
		assertSame(game.screenCanvas, game.display.getCurrent());

		server.stop();
		// After Back the menu selection is still on Hall of Fame, so FIRE alone opens it again.
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("Hall of Fame", () -> game.state == 6);
		Phone.press(game, Phone.SOFT_LEFT);
		Phone.waitFor("Connection Error", () -> game.display.getCurrent() instanceof Alert);
		assertEquals("Connection Error", ((Alert) game.display.getCurrent()).getTitle());
	}

	/** Opens Hall of Fame from the menu, presses the left soft key and returns what is listed. */
	static String download(final SantasNightFever_N60 game) throws Exception {
		Phone.press(game, Phone.FIRE);
		Phone.waitFor("Hall of Fame", () -> game.state == 6);
		Phone.press(game, Phone.SOFT_LEFT);
		Phone.waitFor("scores listed", () -> game.hallForm.loadState == 0);
		assertSame(game.hallForm, game.display.getCurrent());
		return Phone.text(game.hallForm);
	}

	/**
	 * Sends a score to the server's SubmitScore.asp over HTTP without going through the game; the
	 * stream is opened only to make the request and is closed unread.
	 */
	static void submit(String gameName, String name, int score, String series) throws Exception {
		InputStream in = new URL("http://localhost:" + Phone.SCORE_PORT
				+ "/wapsite/SubmitScore.asp?game=" + gameName + "&name=" + name + "&score=" + score
				+ "&series=" + series).openStream();
		in.close();
	}
}
