import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The map's keys 0 (kart), 1 (quests) and 3 (mailbox), and the rules they rest on.
 */
public class MapKeysTest extends OnTheMap {
	@Test
	public void kartNeedsTheKeyAndAMapThatAllowsIt() {
		// Key 48 without the car key shows notice 1.
		GameHost.pressOnBook(screen, 48);
		assertEquals(GameResources.carNoticeMessages[1], GameScreen.viewState.message);
		GameHost.pressOnBook(screen, GameHost.FIRE);
		// With the key, map 1 still refuses the kart (notice 0); map 2 allows it.
		GameScreen.player.hasKey = true;
		GameHost.goTo(screen, 1);
		GameHost.pressOnBook(screen, 48);
		assertEquals(GameResources.carNoticeMessages[0], GameScreen.viewState.message);
		GameHost.pressOnBook(screen, GameHost.FIRE);
		GameHost.goTo(screen, 2);
		// Plain press, since on map 2 no page opens and the key toggles sneaking.
		GameHost.press(screen, 48);
		assertTrue(GameScreen.player.sneaking);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.player.getActionIndex() == 0;
			}
		});
		int x = GameScreen.player.getX();
		GameHost.press(screen, GameHost.RIGHT);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.player.getActionIndex() == 0;
			}
		});
		// One kart step moves one tile, 16 pixels.
		assertEquals(x + 16, GameScreen.player.getX());
		GameHost.press(screen, 48);
		assertFalse(GameScreen.player.sneaking);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.player.getActionIndex() == -1;
			}
		});
		GameHost.goTo(screen, 1);
	}

	@Test
	public void questPageShowsTheQuestsTheScriptGave() {
		GameHost.goTo(screen, 1);
		// One tile left of the person on (10, 8), so RIGHT walks into her and starts the talk.
		GameScreen.player.setPosition(9 * 16, 8 * 16);
		GameHost.press(screen, GameHost.RIGHT);
		GameHost.answerTalk(screen);
		GameHost.answerTalk(screen);
		// Called directly to wait for the map after the talk closes.
		onTheMap();
		assertEquals(1, GameScreen.quests.mainItem.id);
		assertEquals(201, GameScreen.quests.items[0].id);
		// Key 49 opens the quest page, type 68.
		GameHost.pressOnBook(screen, 49);
		assertEquals(68, GameScreen.bookView.currentType());
		GameHost.pressOnBook(screen, GameHost.FIRE);
		assertFalse(GameScreen.bookView.isBusy());
	}

	@Test
	public void mailboxOpensWithItsFlagAndKeepsTheLastMail() {
		// With flag 1 at 0 the mailbox gives notice 0; with flag 1 set and the box emptied, notice
		// 1.
		GameScreen.input.flags[1] = 0;
		GameHost.pressOnBook(screen, 51);
		assertEquals(GameResources.mailboxNoticeMessages[0], GameScreen.viewState.message);
		GameHost.pressOnBook(screen, GameHost.FIRE);
		GameScreen.input.flags[1] = 1;
		GameScreen.mailbox.entryCount = 0;
		GameHost.pressOnBook(screen, 51);
		assertEquals(GameResources.mailboxNoticeMessages[1], GameScreen.viewState.message);
		GameHost.pressOnBook(screen, GameHost.FIRE);

		// An hour gone by brings a mail on each look.
		for (int mails = 1; mails <= 2; mails++) {
			GameScreen.mailbox.hour = -1;
			GameHost.pressOnBook(screen, 51);
			assertEquals(69, GameScreen.bookView.currentType());
			assertEquals(mails, GameScreen.mailbox.entryCount);
			// The right soft key closes the first mail unread, so the second look adds a second
			// mail.
			if (mails == 1)
				GameHost.pressOnBook(screen, GameHost.RIGHT_SOFT);
		}
		// Key 48 keeps an unread mail; after mail 0 is read on page 70 it goes, leaving 1, and
		// that last one stays.
		GameHost.pressOnBook(screen, 48);
		assertEquals("an unread mail stays", 2, GameScreen.mailbox.entryCount);
		GameHost.pressOnBook(screen, GameHost.FIRE);
		assertEquals(70, GameScreen.bookView.currentType());
		assertTrue(GameScreen.mailbox.entries[0].completed);
		GameHost.pressOnBook(screen, GameHost.FIRE);
		GameHost.pressOnBook(screen, 48);
		assertEquals(1, GameScreen.mailbox.entryCount);
		GameHost.pressOnBook(screen, GameHost.FIRE);
		GameHost.pressOnBook(screen, GameHost.FIRE);
		GameHost.pressOnBook(screen, 48);
		assertEquals("the last mail stays", 1, GameScreen.mailbox.entryCount);
		GameHost.pressOnBook(screen, GameHost.RIGHT_SOFT);
	}

	@Test
	public void mailsByDateAndAFullBox() {
		SaveData mails = new SaveData();
		mails.month = 12;
		mails.day = 25;
		// The date picks the type: 12/25 gives 17, 9/8 gives 9, 1/2 gives 3 or less.
		mails.addEntry(-1);
		assertEquals(17, mails.entries[0].type);
		mails.month = 9;
		mails.day = 8;
		mails.addEntry(-1);
		assertEquals(9, mails.entries[1].type);
		mails.month = 1;
		mails.day = 2;
		// 2 + 29 = 31 adds into a box of 30: the count stays 30 and needsUpdate is set.
		for (int i = 2; i < 31; i++)
			mails.addEntry(-1);
		assertEquals(30, mails.entryCount);
		assertTrue(mails.entries[29].type <= 3);
		assertTrue(mails.needsUpdate);
	}

	@Test
	public void questsReplaceTheMainOneAndHoldFourSideOnes() {
		Inventory quests = new Inventory();
		// A second main quest replaces the first.
		quests.addItem(1, "a", "b");
		quests.addItem(2, "c", "d");
		assertEquals(2, quests.mainItem.id);
		// Five side quests, four slots: slot 3 holds 204, and 205 is not kept.
		for (int id = 201; id <= 205; id++)
			quests.addItem(id, GameResources.sideQuestTitles[0], GameResources.sideQuestTexts[0]);
		assertEquals(204, quests.items[3].id);
		quests.setCount(202, 3);
		assertEquals(3, quests.getCount(202));
		// Removing leaves a null hole in its slot, and its count reads 0.
		quests.removeItem(202);
		assertNull(quests.items[1]);
		assertEquals(0, quests.getCount(202));
	}
}
