import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The mini-games' scoring and end rules.
 */
public class MiniGameRulesTest {

	@Test
	public void aRabbitCostsAPointAndAnEmptyHoleNothing() {
		Progress moles = new Progress();
		// Hole value 1 is a mole, 2 a rabbit: '1' scores +1, '2' costs 1, the emptied '2' and
		// empty '3' nothing; net 0.
		moles.holes[0] = 2;
		moles.holes[1] = 1;
		moles.key('1');
		moles.key('2');
		moles.key('2');
		moles.key('3');
		assertEquals(0, Progress.value);
		// Key -7 pauses, so the mole hit with '5' scores nothing.
		moles.key(-7);
		moles.holes[4] = 1;
		moles.key('5');
		assertEquals("paused", 0, Progress.value);
	}

	@Test
	public void fishingTooEarlyLosesTheCast() {
		Lives fishing = new Lives();
		for (int cast = 0; cast < 5; cast++) {
			assertTrue(fishing.done);
			// A second FIRE before a bite loses the cast; five lost casts leave count 0.
			fishing.key(Canvas.FIRE);
			fishing.key(Canvas.FIRE);
		}
		assertEquals(0, Lives.count);
		assertFalse("five casts, then the end", fishing.done);
	}

	@Test
	public void danceCountsRightStepsAndPerfectRounds() {
		Coins dance = new Coins();
		int[] steps = dance.steps;
		dance.key(0, steps[0]);
		dance.key(0, steps[1] == Canvas.UP ? Canvas.DOWN : Canvas.UP);
		dance.key(0, steps[2]);
		// FIRE before four steps scores nothing; after the fourth, 3 right of 4 give 300.
		dance.key(0, Canvas.FIRE);
		assertEquals("not all steps in yet", 0, Coins.total);
		dance.key(0, steps[3]);
		dance.key(0, Canvas.FIRE);
		assertEquals(300, Coins.total);
		// Four perfect rounds add 1000 each: 300 + 4000 = 4300.
		for (int round = 1; round < 5; round++) {
			for (int i = 0; i < 4; i++)
				dance.key(0, dance.steps[i]);
			dance.key(0, Canvas.FIRE);
		}
		assertEquals(4300, Coins.total);
		assertFalse(dance.finished);
	}

	@Test
	public void rockPaperScissorsStopsWhenDecided() {
		MessageBox match = new MessageBox();
		// Ten presses, but the match stops once decided, at most three games; a later key changes
		// nothing.
		for (int i = 0; i < 10; i++)
			match.key(Canvas.LEFT);
		int played = MessageBox.wins + MessageBox.losses + MessageBox.draws;
		assertTrue(played <= 3);
		assertTrue(MessageBox.wins == 2 || MessageBox.losses == 2 || played == 3);
		match.key(0);
		assertEquals(played, MessageBox.wins + MessageBox.losses + MessageBox.draws);
	}
}
