import static org.junit.Assert.*;

import org.junit.Test;

public class WrongHouseTest {

	@Test
	public void aCrashOverTheWrongHouseEndsLikeAnyOther() throws Exception {
		final SantasNightFever_N60 game = Phone.startToMenu();
		Phone.saveBestLevel(13);
		Phone.startLevel(game, Phone.LEFT);

		// With the gift, over to the wrong house and down onto it. The Grinch is kept off the
		// screen until he is sent, so no other crash comes first.
		int house = 12 * (Phone.cellOf(game.wrongHouse) % 14) + 20;
		Phone.fly(game, () -> {
			game.grinchX = 300;
			return !game.crashed && game.heldGift && game.santaX + 7 > house;
		});
		int lives = game.numOfLives;
		Phone.press(game, Phone.UP);
		Phone.waitFor("down on the house", () -> game.santaY > 135);

		// The Grinch comes past in his lowest lane.
		game.grinchX = game.santaX + 40;
		game.grinchLane = 1;
		Phone.waitFor("the Grinch", () -> {
			if (game.santaY > 140)
				Phone.press(game, Phone.UP);
			return game.crashed;
		});
		assertEquals(lives - 1, game.numOfLives);
		Phone.waitFor("back at the start", () -> !game.crashed);
		assertEquals(4, game.santaX);
		assertEquals(0, game.santaY);
	}
}
