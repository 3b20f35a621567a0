import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The start, the main menu, options, help, pause and resume, exit.
 */
public class StartMenuTest {

	@Test
	public void startAndMenuJobs() {
		final GameScreen screen = GameHost.start();
		GameHost.waitForState(screen, 2);
		// The right soft key here turns sfxOn off.
		GameHost.press(screen, GameHost.RIGHT_SOFT);
		assertFalse("否 turns the music off", GameScreen.sfxOn);
		GameHost.waitForState(screen, 5);
		assertNotNull("the loading screen's logo was loaded", GameResources.loadingLogo);
		assertNotNull(GameScreen.saveStore);

		// Main menu: any key ends the press-any-key line, then left and right turn the carousel.
		GameHost.press(screen, GameHost.FIRE);
		assertTrue(GameResources.menuStarted);
		GameHost.turnMenu(screen, GameHost.RIGHT);
		assertEquals(1, GameResources.menuOrder[0]);
		GameHost.turnMenu(screen, GameHost.LEFT);
		assertEquals(0, GameResources.menuOrder[0]);

		// Options: the second row toggles the music, the right soft key goes back.
		GameHost.turnMenu(screen, GameHost.RIGHT);
		GameHost.turnMenu(screen, GameHost.RIGHT);
		GameHost.press(screen, GameHost.FIRE);
		assertEquals(13, screen.gameState);
		// FIRE on the first row flips musicOn.
		boolean battleAnimation = GameScreen.musicOn;
		GameHost.press(screen, GameHost.FIRE);
		assertEquals(!battleAnimation, GameScreen.musicOn);
		// Right on the second row turns sfxOn back on.
		GameHost.press(screen, GameHost.DOWN);
		GameHost.press(screen, GameHost.RIGHT);
		assertTrue(GameScreen.sfxOn);
		GameHost.press(screen, GameHost.RIGHT_SOFT);
		assertEquals(5, screen.gameState);

		// Help: nine lines a page, paged with right and left.
		GameHost.turnMenu(screen, GameHost.RIGHT);
		GameHost.press(screen, GameHost.FIRE);
		assertEquals(9, screen.gameState);
		GameHost.press(screen, GameHost.RIGHT);
		assertEquals(1, GameResources.pageIndex);
		// More presses than lines end on the last page and stay there: 20 lines give page (20 - 1)
		// / 9 = 2.
		for (int i = 0; i < GameResources.helpTextLabels.length; i++)
			GameHost.press(screen, GameHost.RIGHT);
		assertEquals((GameResources.helpTextLabels.length - 1) / 9, GameResources.pageIndex);
		GameHost.press(screen, GameHost.LEFT);
		assertEquals((GameResources.helpTextLabels.length - 1) / 9 - 1, GameResources.pageIndex);
		// A tap on the right of the soft-key band is the right soft key.
		screen.pointerPressed(230, 310);
		GameHost.pause(150);
		screen.keyReleased(GameHost.RIGHT_SOFT);
		assertEquals(5, screen.gameState);

		// Pause and resume keep the state.
		screen.hideNotify();
		// hideNotify sets state -1; showNotify restores the earlier state.
		assertEquals(-1, screen.gameState);
		screen.showNotify();
		assertEquals(5, screen.gameState);

		// Exit: the loop ends and the MIDlet is destroyed.
		GameHost.turnMenu(screen, GameHost.RIGHT);
		// Each right turn moves the front entry on by one: options 2, help 3, exit 4.
		assertEquals(4, GameResources.menuOrder[0]);
		GameHost.press(screen, GameHost.FIRE);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return !screen.gameThread.isAlive();
			}
		});
	}
}
