import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The game menu's pages, the inn and the in-game help, and their refusals.
 */
public class BookTest extends OnTheMap {
	/**
	 * Presses the keys once the book has slid in and takes keys.
	 */
	private static void keys(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			GameHost.waitFor(new GameHost.Condition() {
				public boolean holds() {
					// Pages 62 and 74 belong to the inn and show while its script still runs, so
					// depth 1 is not awaited there.
					return GameResources.bookMoveAnim == null && (GameScreen.script.getDepth() == 1 || type() == 62 || type() == 74);
				}
			});
			GameHost.press(screen, keys[i]);
		}
	}

	/**
	 * Walks into the innkeeper on (12, 12) from the left and answers his line.
	 */
	private static void visitInn() {
		GameHost.waitForMap(screen);
		// One tile left of the innkeeper, so RIGHT bumps into him.
		GameScreen.player.setPosition(11 * 16, 12 * 16);
		GameHost.press(screen, GameHost.RIGHT);
		GameHost.answerTalk(screen);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.bookView.isBusy();
			}
		});
	}

	private static int type() {
		return GameScreen.bookView.currentType();
	}

	@Test
	public void partyPageSwapsAndRefusesTheLastDiscard() {
		keys(GameHost.LEFT_SOFT, GameHost.FIRE);
		assertEquals(61, type());
		// 48 is the key code of 0. With one member left the discard is refused, and page 63 tells
		// why.
		keys(48, GameHost.LEFT_SOFT);
		assertEquals("the last member stays", 63, type());
		assertEquals(GameResources.shopAndTradeMessages[3], GameScreen.viewState.message);
		assertEquals(1, GameScreen.stats.count);
		keys(GameHost.FIRE);
		assertFalse(GameScreen.bookView.isBusy());

		GameScreen.stats.addItem(2, 7, (byte) 0);
		// Hero 7 is swapped to the front, then the other member is discarded.
		keys(GameHost.LEFT_SOFT, GameHost.FIRE, GameHost.FIRE, GameHost.DOWN, GameHost.FIRE);
		assertEquals(7, GameScreen.stats.items[0].id);
		keys(48, GameHost.LEFT_SOFT);
		assertEquals(1, GameScreen.stats.count);
		assertEquals(7, GameScreen.stats.items[0].id);
		keys(GameHost.RIGHT_SOFT);
		assertFalse(GameScreen.bookView.isBusy());
	}

	@Test
	public void helpAndSystemPages() {
		keys(GameHost.LEFT_SOFT, GameHost.DOWN, GameHost.FIRE);
		assertTrue(GameInput.helpPressed);
		// RIGHT turns to the next help page, and RIGHT_SOFT leaves help.
		GameHost.press(screen, GameHost.RIGHT);
		assertEquals(1, GameResources.pageIndex);
		GameHost.press(screen, GameHost.RIGHT_SOFT);
		assertFalse(GameInput.helpPressed);

		keys(GameHost.LEFT_SOFT, GameHost.UP, GameHost.FIRE);
		assertEquals(65, type());
		boolean animation = GameScreen.musicOn;
		// On the system page, DOWN then RIGHT flips the music switch.
		keys(GameHost.DOWN, GameHost.RIGHT);
		assertEquals(!animation, GameScreen.musicOn);
		// Back to the main menu, where a new game starts again.
		keys(GameHost.UP, GameHost.UP, GameHost.FIRE);
		assertEquals(5, screen.gameState);
		// The main menu leaves an empty party until a new game starts.
		assertEquals(0, GameScreen.stats.count);
		GameHost.newGame(screen);
		assertEquals(1, GameScreen.stats.count);
	}

	@Test
	public void innRestsForMoneyAndSealsOnce() {
		GameScreen.stats.addItem(3, 9, (byte) 1);
		// At 10 HP the rest shows in the hero's HP.
		GameScreen.stats.items[0].hp = 10;
		visitInn();
		assertEquals(62, type());
		keys(GameHost.FIRE, GameHost.LEFT_SOFT);
		assertEquals("no money, no rest", GameResources.insufficientFundsMessages[0], GameScreen.viewState.message);
		keys(GameHost.FIRE, GameHost.RIGHT_SOFT);

		GameScreen.playerData.money = 100;
		visitInn();
		keys(GameHost.DOWN, GameHost.FIRE);
		assertEquals(74, type());
		keys(GameHost.DOWN, GameHost.FIRE, GameHost.LEFT_SOFT);
		assertEquals(1, GameScreen.stats.count);
		assertTrue(GameScreen.stats.isSlotUnlocked(9));
		// Sealing hero 9 pays the sealPoints of a hero like it.
		assertEquals(BookView.sealPoints(new Hero(3, 9, (byte) 1)), GameScreen.playerData.points);
		keys(GameHost.FIRE, GameHost.FIRE);
		// The last hero of a party cannot be sealed.
		assertEquals("the last hero stays", GameResources.sealMessages[12], GameScreen.viewState.message);
		GameScreen.stats.addItem(3, 9, (byte) 1);
		keys(GameHost.FIRE, GameHost.DOWN, GameHost.FIRE);
		assertEquals("a hero is sealed once", GameResources.sealMessages[11], GameScreen.viewState.message);
		assertEquals(2, GameScreen.stats.count);
		keys(GameHost.FIRE, GameHost.RIGHT_SOFT);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.script.getDepth() == 1 && !GameScreen.bookView.isBusy();
			}
		});

		visitInn();
		keys(GameHost.FIRE, GameHost.LEFT_SOFT);
		GameHost.waitForState(screen, 4);
		assertEquals(GameScreen.stats.items[0].maxHp, GameScreen.stats.items[0].hp);
		// Levels 1 and 3 would cost 40, leaving 60.
		assertEquals("ten a level of the party", 100 - 10 * (GameScreen.stats.items[0].level + GameScreen.stats.items[1].level), GameScreen.playerData.money);
		assertEquals(63, type());
		assertEquals(GameResources.shopAndTradeMessages[4], GameScreen.viewState.message);
		keys(GameHost.FIRE);
	}
}
