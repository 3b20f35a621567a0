import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * A new game runs start.sd onto the map; the player walks, is stopped, and talks.
 */
public class MapTest {

	private static void waitForWalkEnd() {
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.player.getActionIndex() == -1;
			}
		});
	}

	private static void walk(GameScreen screen, int key) {
		GameHost.press(screen, key);
		waitForWalkEnd();
	}

	@Test
	public void newGameWalkAndTalk() {
		final GameScreen screen = GameHost.startToMenu();
		GameHost.newGame(screen);
		assertEquals(1, GameScreen.tileMap.getMapId());
		assertEquals(4, screen.gameState);
		assertEquals(1, GameScreen.stats.count);
		// A new game places the player on tile (3, 3).
		assertEquals(3 * 16, GameScreen.player.getX());
		assertEquals(3 * 16, GameScreen.player.getY());

		// KEY_NUM6 walks right as RIGHT does.
		walk(screen, Canvas.KEY_NUM6);
		assertEquals(4 * 16, GameScreen.player.getX());
		// The elder stands on (5, 3): walking into him talks, and the player stays.
		GameHost.press(screen, GameHost.RIGHT);
		GameHost.answerTalk(screen);
		GameHost.answerTalk(screen);
		waitForWalkEnd();
		assertEquals(4 * 16, GameScreen.player.getX());
		assertEquals(1, GameScreen.script.getDepth());

		// The map scrolls with the player; a wall (no floor) stops it.
		for (int i = 0; i < 3; i++)
			walk(screen, GameHost.LEFT);
		// Three steps left from column 4 reach column 1 (16 px); the view stays at 0 by the left
		// edge.
		assertEquals(16, GameScreen.player.getX());
		assertEquals(0, TileMap.scrollX);
		// Stepping up leaves row 3, where the elder on (5, 3) would stop the walk right.
		walk(screen, GameHost.UP);
		for (int i = 0; i < 12; i++)
			walk(screen, GameHost.RIGHT);
		assertEquals(13 * 16, GameScreen.player.getX());
		// Past the middle of the screen the map scrolls, so scrollX goes negative.
		assertTrue(TileMap.scrollX < 0);

		// 5 chooses as the fire key does: the game menu's first entry opens the party page.
		GameHost.pressOnBook(screen, GameHost.LEFT_SOFT, Canvas.KEY_NUM5);
		assertEquals(61, GameScreen.bookView.currentType());
	}
}
