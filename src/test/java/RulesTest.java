/*
 * Calls the game's collision, score-table and text-wrapping helpers directly, on a single game
 * started once for the whole class. The score cases share that game's table, so each case refills
 * it through table first.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, checked on the running game.
 */
public class RulesTest {

	static SantasNightFever_N60 game;

	@BeforeClass
	public static void start() {
		game = Phone.startToMenu();
	}

	@Test
	public void overlapsCountsCornersAndCentreStrictlyInside() {
		// Read as first box x, y, second box x, y, first size, second size, the first box spans x
		// 10 to 28 and y 10 to 38, and the second box's corner at 20,30 lies inside it.
		assertTrue("a corner inside", game.overlaps(null, 10, 10, 20, 30, 18, 28, 32, 13));
		assertTrue("a far corner inside", game.overlaps(null, 10, 10, -20, -2, 18, 28, 32, 13));
		// The second box, 0 to 24 on each side, has its centre 12,12 inside 10 to 14, while all
		// four of its corners lie outside.
		assertTrue("only the centre inside", game.overlaps(null, 10, 10, 0, 0, 4, 4, 24, 24));
		// x 18 is both the first box's right edge and the second box's left edge, and a point on
		// an edge does not count.
		assertFalse("sharing an edge", game.overlaps(null, 0, 0, 18, 0, 18, 28, 12, 12));
		assertFalse("apart", game.overlaps(null, 0, 0, 40, 40, 18, 28, 12, 12));
	}

	@Test
	public void sortScoresPutsTheNewScoreInPlaceWithItsName() {
		// The sixth slot holds the new score, and sorting moves it between 40 and 30 while its
		// name p5 moves along with it.
		table(new int[] {50, 40, 30, 20, 10, 35});
		game.sortScores();
		assertArrayEquals(new int[] {50, 40, 35, 30, 20, 10}, game.playerScores);
		assertArrayEquals(new String[] {"p0", "p1", "p5", "p2", "p3", "p4"}, game.playerNames);

		// On a tie the new 30 goes after the old 30, so p5 lands at index 3.
		table(new int[] {50, 40, 30, 20, 10, 30});
		game.sortScores();
		assertArrayEquals("an equal score stays behind the older one",
				new String[] {"p0", "p1", "p2", "p5", "p3", "p4"}, game.playerNames);
	}

	@Test
	public void parseSettingsReadsTheLayoutNameEntryFormWrites() {
		table(new int[] {0, 0, 0, 0, 0, 0});
		// Six name and score pairs, each pair separated by a different character, in the layout
		// the name entry form writes.
		game.parseSettings("Ann@60/Bo*50~Cy^40(Di)30!Ed#20%Flo&10");
		assertArrayEquals(new String[] {"Ann", "Bo", "Cy", "Di", "Ed", "Flo"}, game.playerNames);
		assertArrayEquals(new int[] {60, 50, 40, 30, 20, 10}, game.playerScores);

		table(new int[] {1, 2, 3, 4, 5, 6});
		// A score that is not a number stops the reading: Bo's name is already stored, but his
		// score and every later slot keep what table put there.
		game.parseSettings("Ann@60/Bo*oops~Cy^40(Di)30!Ed#20%Flo&10");
		assertEquals("read before the fault", "Bo", game.playerNames[1]);
		assertEquals(60, game.playerScores[0]);
		assertEquals("kept from the fault on", 2, game.playerScores[1]);
		assertEquals("p2", game.playerNames[2]);

		table(new int[] {1, 2, 3, 4, 5, 6});
		game.parseSettings(null);
		assertEquals("nothing saved keeps the table", "p0", game.playerNames[0]);
	}

	@Test
	public void wrapTextStoresCumulativeLineEnds() {
		Vector lines = new Vector();
		// At width 8 "aaaa bbbb" does not fit, so the first line ends after the space at offset 5;
		// each end is counted from the start of the text, and the last is its length, 19.
		game.wrapText("aaaa bbbb cccc dddd", lines, 8);
		assertEquals("cut after the last space that fits", "[5, 10, 15, 19]", lines.toString());

		lines = new Vector();
		// With no space in reach, the first line of sixteen letters runs to offset 11 at width 10,
		// and the remainder ends at 19.
		game.wrapText("abcdefghijklmnop qr", lines, 10);
		assertEquals("no space: cut after the width", "[11, 19]", lines.toString());
	}

	/**
	 * Fills the first scores.length slots and names them p0, p1 and so on, so a sort can be
	 * followed by name.
	 */
	static void table(int[] scores) {
		for (int i = 0; i < scores.length; i++) {
			game.playerScores[i] = scores[i];
			game.playerNames[i] = "p" + i;
		}
	}
}
