import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SMS mall. On this host every send fails; only the test's own setStatus grants.
 */
public class MallTest {
	private static GameScreen screen;

	@BeforeClass
	public static void newGame() throws Exception {
		screen = GameHost.start();
		// Earlier runs' purchases go; the game gets a manager on the new store.
		RecordStore store = RecordStore.openRecordStore("SMS11", false);
		// RMS refuses to delete a store that is still open, so it is closed first.
		store.closeRecordStore();
		RecordStore.deleteRecordStore("SMS11");
		GameScreen.chunks = ResourceReader.readChunks("/s.bin");
		// Built after the delete on freshly read chunks, so the manager starts with no purchases.
		GameScreen.sms = new SmsManager(GameScreen.chunks, -1);
		GameHost.waitForState(screen, 2);
		GameHost.press(screen, GameHost.LEFT_SOFT);
		GameHost.waitForState(screen, 5);
		GameHost.newGame(screen);
	}

	/**
	 * Opens the mall, moves down two rows, confirms, and returns once getStatus() reads 2.
	 */
	private static void buyOffer3() {
		GameHost.pressOnBook(screen, GameHost.RIGHT_SOFT, GameHost.DOWN, GameHost.DOWN, GameHost.FIRE, GameHost.LEFT_SOFT);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.sms.getStatus() == 2;
			}
		});
	}

	@Test
	public void sendFailsAndGrantsNothingUnlessTheTestSaysSent() throws Exception {
		buyOffer3();
		// The failed send leaves money at 0 and offer 3 hidden at level 0.
		GameHost.pressOnBook(screen, GameHost.FIRE, GameHost.RIGHT_SOFT);
		assertEquals(0, GameScreen.playerData.money);
		assertFalse(GameScreen.chunks[3].visible);
		assertEquals(0, GameScreen.chunks[3].level);

		buyOffer3();
		// Status 1 is set by hand because no send succeeds on this host; only then are 3000 paid.
		SmsManager.setStatus(GameScreen.sms, (byte) 1);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.playerData.money == 3000;
			}
		});
		assertTrue(GameScreen.chunks[3].visible);
		// A second purchase shows message 33 and pays nothing more.
		GameHost.pressOnBook(screen, GameHost.FIRE, GameHost.FIRE);
		assertEquals("bought once", GameResources.shopAndTradeMessages[33], GameScreen.viewState.message);
		assertEquals(3000, GameScreen.playerData.money);
		GameHost.pressOnBook(screen, GameHost.FIRE);

		// A new manager on freshly read chunks restores the purchase from the store: visible,
		// level 1.
		ChunkData[] again = ResourceReader.readChunks("/s.bin");
		new SmsManager(again, -1);
		assertTrue(again[3].visible);
		assertEquals(1, again[3].level);
	}

	@Test
	public void limitAndRepeatableDecideWhenAnOfferIsDone() throws Exception {
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.script.getDepth() == 1;
			}
		});
		ChunkData[] chunks = ResourceReader.readChunks("/s.bin");
		chunks[0].type = 1;
		SmsManager sms = new SmsManager(chunks, -1);
		// Offer 1 turns visible only on its second play; restartIfDue is true only then and resets
		// its level to 0.
		sms.play(1);
		sms.onPlayFinished();
		assertFalse("offer 1 takes two", chunks[1].visible);
		assertFalse(sms.restartIfDue());
		sms.play(1);
		sms.onPlayFinished();
		assertTrue(chunks[1].visible);
		assertTrue(sms.restartIfDue());
		assertEquals(0, chunks[1].level);
		sms.play(0);
		sms.onPlayFinished();
		sms.play(0);
		sms.onPlayFinished();
		assertFalse("an entry that is not repeatable is never done", chunks[0].visible);
	}
}
