import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Scripted and random fights through the battle screen's keys.
 */
public class BattleTest extends OnTheMap {
	private static BattleScreen battle() {
		return GameScreen.battle;
	}

	/**
	 * Waits for a hero's turn at the action wheel, or for the fight's end (6 won, 7 lost); a
	 * message on the way (state 8) is answered.
	 */
	private static int waitForTurn() {
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				BattleScreen b = battle();
				// State 2 with currentUnit below the hero count is a hero's turn.
				return screen.gameState == 10 && (b.state == 6 || b.state == 7 || b.state == 8 || b.state == 2 && b.currentUnit < b.heroes.length);
			}
		});
		if (battle().state == 8) {
			GameHost.press(screen, GameHost.FIRE);
			// Each message is answered and the wait starts over.
			return waitForTurn();
		}
		return battle().state;
	}

	private static void keys(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			GameHost.press(screen, keys[i]);
		}
	}

	private static int monstersHp() {
		int hp = 0;
		for (int i = 0; i < battle().monsters.length; i++)
			hp += battle().monsters[i].hp;
		return hp;
	}

	private static void startScriptedFight() {
		GameHost.goTo(screen, 1);
		// RIGHT from tile (7, 13) meets the person whose script starts the fight.
		GameScreen.player.setPosition(7 * 16, 13 * 16);
		GameHost.press(screen, GameHost.RIGHT);
		GameHost.answerTalk(screen);
		waitForTurn();
		assertTrue(GameScreen.script.battleEvent);
		// Depth above 1 means the script stays paused under the fight.
		assertTrue("the script waits", GameScreen.script.getDepth() > 1);
	}

	@Test
	public void scriptedFightAttackSkillCardsCaptureAndWin() {
		GameScreen.playerData.addCard(8, 1);
		startScriptedFight();
		Hero hero = battle().heroes[0];
		// The monsters stay up until the end, the hero is kept standing.
		for (int i = 0; i < battle().monsters.length; i++)
			battle().monsters[i].hp = battle().monsters[i].maxHp = 5000;
		hero.hp = hero.maxHp = 5000;

		int before = monstersHp();
		keys(GameHost.FIRE, GameHost.FIRE);
		waitForTurn();
		int attacks = 1;
		// An attack may miss, so up to five are tried, with the hero refilled between them.
		while (monstersHp() == before && attacks++ < 5) {
			hero.hp = hero.maxHp;
			keys(GameHost.FIRE, GameHost.FIRE);
			waitForTurn();
		}
		assertTrue("an attack hits", monstersHp() < before);

		hero.hp = hero.maxHp;
		hero.mp = hero.maxMp;
		keys(GameHost.UP, GameHost.FIRE, GameHost.FIRE, GameHost.FIRE);
		waitForTurn();
		// MP is spent at ten times the table's cost.
		assertEquals(hero.maxMp - hero.skills[0].mpCost * 10, hero.mp);

		hero.hp = 2000;
		keys(GameHost.LEFT, GameHost.FIRE, GameHost.FIRE, GameHost.FIRE);
		final Hero healed = hero;
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return healed.hp != 2000;
			}
		});
		// The heal is ten times the card's power, and one card is used up.
		assertEquals("the heal card heals", 2000 + GameScreen.playerData.cards[0].power * 10, hero.hp);
		assertEquals(2, GameScreen.playerData.cards[0].count);
		waitForTurn();

		hero.hp = hero.maxHp;
		// The third card in the list is the sure capture card, and the caught monster joins as the
		// second member.
		keys(GameHost.LEFT, GameHost.FIRE, GameHost.DOWN, GameHost.DOWN, GameHost.FIRE, GameHost.FIRE);
		waitForTurn();
		assertEquals("the sure capture card catches", 2, GameScreen.stats.count);

		for (int i = 0; i < battle().monsters.length; i++)
			battle().monsters[i].hp = Math.min(battle().monsters[i].hp, 10);
		int money = GameScreen.playerData.money;
		int cards = GameScreen.playerData.cardCount;
		while (waitForTurn() == 2) {
			hero.hp = hero.maxHp;
			keys(GameHost.FIRE, GameHost.FIRE);
		}
		assertEquals("won", 6, battle().state);
		// FIRE through the win screens until the map is back.
		while (screen.gameState == 10)
			keys(GameHost.FIRE);
		assertTrue(hero.experience > 0 || hero.level > 1);
		assertTrue("a reward", GameScreen.playerData.money > money || GameScreen.playerData.cardCount > cards
				|| GameScreen.playerData.cards[0].count > 1);
		GameHost.answerTalk(screen);
	}

	@Test
	public void typeThreeFightRebuildsTheLearnedSkillsOnly() {
		GameHost.goTo(screen, 1);
		// Hero 2 at level 1 has learned the first of its two skills.
		GameScreen.stats.addItem(1, 2, (byte) 0);
		GameScreen.script.load("/script/typeThree.sd");
		GameScreen.script.start();
		waitForTurn();
		Hero hawk = battle().heroes[1];
		assertEquals(25000, hawk.maxHp);
		assertEquals(3, hawk.skills[0].level);
		assertNull(hawk.skills[1]);

		for (int i = 0; i < battle().monsters.length; i++)
			battle().monsters[i].hp = 10;
		while (waitForTurn() == 2)
			keys(GameHost.FIRE, GameHost.FIRE);
		while (screen.gameState == 10)
			keys(GameHost.FIRE);
		GameHost.waitForMap(screen);
		GameScreen.script.load("/script/start.sd");
		// The script and the party are put back, so later tests start from the usual game.
		GameScreen.stats.removeItem(1);
	}

	/**
	 * Steps onto the field's grass until monsters come.
	 */
	private static void startRandomFight() {
		GameHost.goTo(screen, 2);
		GameScreen.player.setPosition(8 * 16, 8 * 16);
		// Grass meets monsters only by chance, so up to 1000 steps run while the map is shown.
		for (int i = 0; i < 1000 && screen.gameState == 4; i++)
			GameScreen.script.runEvent(null);
		waitForTurn();
		assertFalse(GameScreen.script.battleEvent);
	}

	@Test
	public void randomFightEscapes() {
		startRandomFight();
		while (screen.gameState == 10) {
			battle().heroes[0].hp = battle().heroes[0].maxHp;
			if (battle().state == 8)
				keys(GameHost.FIRE);
			else if (battle().state == 2 && battle().currentUnit < battle().heroes.length)
				keys(GameHost.RIGHT, GameHost.FIRE);
			GameHost.pause(50);
		}
		GameHost.waitForState(screen, 4);
		// Depth 1: a random fight leaves no script waiting.
		assertEquals(1, GameScreen.script.getDepth());
	}

	@Test
	public void lostFightOpensTheMallThenTheMap() {
		startRandomFight();
		Hero hero = battle().heroes[0];
		while (waitForTurn() == 2) {
			for (int i = 0; i < battle().heroes.length; i++)
				battle().heroes[i].hp = Math.min(battle().heroes[i].hp, 10);
			keys(GameHost.FIRE, GameHost.FIRE);
		}
		assertEquals("lost", 7, battle().state);
		keys(GameHost.FIRE);
		// 67 is the page after a lost fight; RIGHT_SOFT there opens the mall, state 11.
		assertEquals(67, GameScreen.bookView.currentType());
		GameHost.pressOnBook(screen, GameHost.RIGHT_SOFT);
		assertEquals(11, screen.gameState);
		keys(GameHost.FIRE);
		GameHost.waitForState(screen, 4);
		assertFalse("the party stands again", hero.dead);
		assertTrue(hero.hp > 0);
	}
}
