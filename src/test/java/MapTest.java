import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Jobs 7 and 8: a new game runs start.sd onto the map; the player walks, is stopped, and talks.
 */
public class MapTest {

	private static void waitForWalkEnd() {
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.level.getActionIndex() == -1;
			}
		});
	}

	private static void walk(GameScreen screen, int key) {
		GameHost.press(screen, key);
		waitForWalkEnd();
	}

	private static void closeTalk(GameScreen screen) {
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.input.waiting;
			}
		});
		GameHost.press(screen, GameHost.FIRE);
	}

	@Test
	public void newGameWalkAndTalk() {
		final GameScreen screen = GameHost.startToMenu();
		GameHost.press(screen, GameHost.FIRE);
		GameHost.press(screen, GameHost.FIRE);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.tileMap.getMapId() == 1 && screen.gameState == 4;
			}
		});
		closeTalk(screen);
		GameHost.waitFor(new GameHost.Condition() {
			public boolean holds() {
				return GameScreen.script.getDepth() == 1;
			}
		});
		assertEquals(1, GameScreen.stats.count);
		assertEquals(3 * 16, GameScreen.level.getX());
		assertEquals(3 * 16, GameScreen.level.getY());

		walk(screen, GameHost.RIGHT);
		assertEquals(4 * 16, GameScreen.level.getX());
		// The elder stands on (5, 3): walking into him talks, and the player stays.
		GameHost.press(screen, GameHost.RIGHT);
		closeTalk(screen);
		closeTalk(screen);
		waitForWalkEnd();
		assertEquals(4 * 16, GameScreen.level.getX());
		assertEquals(1, GameScreen.script.getDepth());

		// The map scrolls with the player; a wall (no floor) stops it.
		for (int i = 0; i < 3; i++)
			walk(screen, GameHost.LEFT);
		assertEquals(16, GameScreen.level.getX());
		assertEquals(0, TileMap.scrollX);
		walk(screen, GameHost.UP);
		for (int i = 0; i < 12; i++)
			walk(screen, GameHost.RIGHT);
		assertEquals(13 * 16, GameScreen.level.getX());
		assertTrue(TileMap.scrollX < 0);
	}
}
