import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * A game saved from the system page continues from the main menu's slot list.
 */
public class SaveTest {

	@Test
	public void saveInSlotTwoAndContinue() throws Exception {
		final GameScreen screen = GameHost.start();
		try {
			// deleteRecordStore throws when no store exists yet, so that case is swallowed.
			RecordStore.deleteRecordStore("findgod");
		} catch (Exception noStoreYet) {
		}
		GameHost.waitForState(screen, 2);
		GameHost.press(screen, GameHost.LEFT_SOFT);
		GameHost.waitForState(screen, 5);
		// Before any save, slot index 1 holds the empty-slot label.
		assertEquals("没有记录", GameScreen.saveSlotNames[1]);
		GameHost.newGame(screen);
		// One step down leaves the player on (3, 4), the place the save must restore.
		GameHost.press(screen, GameHost.DOWN);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.player.getActionIndex() == -1;
			}
		});
		// Adds a second party member, id 12 at level 4.
		GameScreen.stats.addItem(4, 12, (byte) 1);
		GameScreen.playerData.money = 321;
		GameScreen.input.flags[8] = 1;
		GameScreen.quests.addItem(203, GameResources.sideQuestTitles[2], GameResources.sideQuestTexts[2]);
		GameScreen.mailbox.addEntry(-1);
		int mails = GameScreen.mailbox.entryCount;

		// Opens the game menu and saves into the second slot.
		GameHost.pressOnBook(screen, GameHost.LEFT_SOFT, GameHost.UP, GameHost.FIRE, GameHost.FIRE, GameHost.DOWN, GameHost.FIRE);
		assertNotEquals("没有记录", GameScreen.saveSlotNames[1]);
		// Back to the main menu; a stats count of 0 shows the game was dropped, so later values
		// come from the save.
		GameHost.pressOnBook(screen, GameHost.RIGHT_SOFT, GameHost.LEFT_SOFT, GameHost.UP, GameHost.FIRE, GameHost.UP, GameHost.FIRE);
		assertEquals(5, screen.gameState);
		assertEquals(0, GameScreen.stats.count);

		GameHost.turnMenu(screen, GameHost.RIGHT);
		GameHost.press(screen, GameHost.FIRE);
		assertEquals(14, screen.gameState);
		// FIRE on the empty first slot stays in state 14.
		GameHost.press(screen, GameHost.FIRE);
		assertEquals("an empty slot does not load", 14, screen.gameState);
		GameHost.press(screen, GameHost.DOWN);
		GameHost.press(screen, GameHost.FIRE);
		GameHost.waitForState(screen, 4);
		assertEquals(1, GameScreen.tileMap.getMapId());
		assertEquals(3 * 16, GameScreen.player.getX());
		assertEquals(4 * 16, GameScreen.player.getY());
		assertEquals(2, GameScreen.stats.count);
		assertEquals(12, GameScreen.stats.items[1].id);
		assertEquals(4, GameScreen.stats.items[1].level);
		assertEquals(321, GameScreen.playerData.money);
		assertEquals(1, GameScreen.input.flags[8]);
		assertEquals(203, GameScreen.quests.items[0].id);
		assertEquals(mails, GameScreen.mailbox.entryCount);
	}

	@Test
	public void slotsAreEmptyUntilSavedAndKeepTheLastSave() throws Exception {
		GameHost.start();
		try {
			RecordStore.deleteRecordStore("slots");
		} catch (Exception noStoreYet) {
		}
		// Slots are numbered from 1.
		SaveStore store = new SaveStore("slots", 3, 540);
		assertNull(store.readRecordName(1));
		assertNull(store.loadRecord(1));
		assertTrue(store.saveRecord(new byte[] { 1, 2 }, "1,first", 2));
		// Saving into slot 2 leaves slot 1 empty.
		assertNull("the first save flags its slot alone", store.loadRecord(1));
		// The second save overwrites slot 2.
		assertTrue(store.saveRecord(new byte[] { 3 }, "1,second", 2));
		assertTrue(store.saveRecord(new byte[] { 4 }, "5,third", 3));
		// A new SaveStore on the same name reads what the first wrote.
		SaveStore again = new SaveStore("slots", 3, 540);
		assertArrayEquals(new byte[] { 3 }, again.loadRecord(2));
		assertEquals("1,second", again.readRecordName(2));
		assertEquals("5,third", again.readRecordName(3));
		assertNull(again.readRecordName(1));
	}
}
