import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Each mini-game starts from its person, plays to its end, and the result screen pays
 * the score ResultPanel.computeScore gives.
 */
public class MiniGameTest extends OnTheMap {
	/**
	 * Walks into the person of mini-game game (on (5 + 2 * game, 9)) and waits for the game.
	 */
	private static void start(int game) {
		// One tile left of the person, so RIGHT walks into them.
		GameScreen.player.setPosition((4 + 2 * game) * 16, 9 * 16);
		GameHost.press(screen, GameHost.RIGHT);
		GameHost.answerTalk(screen);
		GameHost.waitForState(screen, 30);
		assertEquals(game, screen.sceneType);
	}

	/**
	 * The result screen pays its score with a key, and play goes back to the map.
	 */
	private static void collect() {
		GameHost.waitForState(screen, 31);
		int money = GameScreen.playerData.money;
		GameHost.press(screen, GameHost.FIRE);
		assertEquals(4, screen.gameState);
		// FIRE pays the score once and returns to state 4.
		assertEquals(money + GameScreen.resultPanel.score, GameScreen.playerData.money);
	}

	@Test
	public void quizPaysFourAPoint() {
		start(0);
		GameHost.press(screen, GameHost.LEFT_SOFT);
		for (int i = 0; i < 10; i++)
			GameHost.press(screen, GameHost.FIRE);
		collect();
		// Four per quiz hit.
		assertEquals(Ammo.hitCount * 4, GameScreen.resultPanel.score);
	}

	@Test
	public void quizDeclinedGoesBackToTheMap() {
		start(0);
		GameHost.press(screen, GameHost.RIGHT_SOFT);
		GameHost.waitForState(screen, 4);
	}

	@Test
	public void molesHitAndRabbitsCost() {
		start(1);
		final Progress moles = GameScreen.moles;
		// Only a hole showing a mole is pressed; the pause lets the holes change between looks.
		for (int hits = 0; hits < 3;) {
			for (int i = 0; i < 9; i++)
				if (moles.holes[i] == 1) {
					GameHost.press(screen, '1' + i);
					hits++;
					break;
				}
			GameHost.pause(20);
		}
		assertTrue(Progress.value >= 1);
		// frames = 1 ends the game on its next tick.
		moles.frames = 1;
		collect();
		// Integer division: value 3 gives 6 / 10 = 0, value 5 gives 1 * 4 = 4.
		assertEquals(Progress.value * 2 / 10 * 4, GameScreen.resultPanel.score);
	}

	@Test
	public void fishingLandsTheFishThatBites() {
		start(2);
		final Lives fishing = GameScreen.fishing;
		for (int cast = 0; cast < 5; cast++) {
			GameHost.press(screen, GameHost.FIRE);
			GameHost.waitFor(new GameHost.Condition() {
				public boolean holds() {
					return fishing.biting;
				}
			});
			GameHost.press(screen, GameHost.FIRE);
		}
		assertEquals(5, Lives.count);
		collect();
		// Five landed fish score 8.
		assertEquals(8, GameScreen.resultPanel.score);
	}

	@Test
	public void danceRatesTheSteps() {
		start(3);
		Coins dance = GameScreen.dance;
		for (int round = 0; round < 5; round++) {
			int[] steps = dance.steps;
			for (int i = 0; i < steps.length; i++)
				GameHost.press(screen, steps[i] == Canvas.UP ? GameHost.UP : steps[i] == Canvas.DOWN ? GameHost.DOWN : steps[i] == Canvas.LEFT ? GameHost.LEFT : GameHost.RIGHT);
			GameHost.press(screen, GameHost.FIRE);
		}
		assertEquals("five PERFECT rounds", 5000, Coins.total);
		collect();
		// A dance total of 5000 scores 20.
		assertEquals(20, GameScreen.resultPanel.score);
	}

	@Test
	public void rockPaperScissorsIsBestOfThree() {
		start(4);
		// Plays until the game leaves state 30 or the best of three is decided.
		while (screen.gameState == 30 && MessageBox.wins < 2 && MessageBox.losses < 2 && MessageBox.wins + MessageBox.losses + MessageBox.draws < 3)
			GameHost.press(screen, GameHost.FIRE);
		assertTrue(MessageBox.wins + MessageBox.losses + MessageBox.draws <= 3);
		collect();
		// Two wins, or one win with two draws, score 4; otherwise 0.
		assertEquals(MessageBox.wins >= 2 || MessageBox.wins == 1 && MessageBox.draws == 2 ? 4 : 0, GameScreen.resultPanel.score);
		assertEquals("flag 38 is set", 1, GameScreen.input.flags[38]);
	}
}
