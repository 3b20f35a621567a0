import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The map loader, the collision cells and the script's depth.
 */
public class MapRulesTest {
	private static GameScreen screen;

	@BeforeClass
	public static void host() {
		screen = GameHost.startToMenu();
		// Map 1 is loaded in setup so every test finds its cells and people whatever order they
		// run in.
		GameScreen.tileMap.setNextMap(1, 6, 4);
		GameScreen.tileMap.load();
	}

	@Test
	public void mapFileGivesTilesPeopleAndPlace() {
		TileMap map = GameScreen.tileMap;
		map.setNextMap(1, 6, 4);
		map.load();
		// Map 1 is 20 by 16 tiles; column 20 is outside and reads -1, as an empty tile does.
		assertEquals(20, map.getColumns());
		assertEquals(16, map.getRows());
		assertEquals(-1, map.getTileAt(0, 0));
		assertEquals(1, map.getTileAt(3, 3));
		assertEquals(-1, map.getTileAt(20, 3));
		assertEquals(-1, map.getDialogIndex(4, 3));
		assertEquals("elder", map.getDialogState(map.getDialogIndex(5, 3)).label);
		// setNextMap's 6 is the player's column: 6 * 16 = 96.
		assertEquals(6 * 16, GameScreen.player.getX());
	}

	@Test
	public void cellsRefuseTheirDirectionsOnTheirMapOnly() {
		// The cell on (7, 4) refuses keys 10 and 11 and allows 12 and 13; (7, 5) has none.
		Cell cell = (Cell) GameScreen.tileMap.getObjectAt(7, 4, 133);
		assertFalse(cell.allowsEntry(10));
		assertFalse(cell.allowsEntry(11));
		assertTrue(cell.allowsEntry(12));
		assertTrue(cell.allowsEntry(13));
		assertNull(GameScreen.tileMap.getObjectAt(7, 5, 133));
		// From (6, 4) the player cannot step right into the cell; from (7, 3) it can step down.
		GameScreen.player.setPosition(6 * 16, 4 * 16);
		int standing = GameScreen.player.getActionIndex();
		// A refused step leaves the action index unchanged; an allowed one sets it to -2.
		GameScreen.player.moveByKey(11);
		assertEquals(standing, GameScreen.player.getActionIndex());
		GameScreen.player.setPosition(7 * 16, 3 * 16);
		GameScreen.player.moveByKey(13);
		assertEquals(-2, GameScreen.player.getActionIndex());
	}

	@Test
	public void scriptRunsOnlyOnTheMapAndWaitsForTalk() {
		ScriptEngine script = new ScriptEngine(GameScreen.input);
		script.load("/script/start.sd");
		DialogState girl = GameScreen.tileMap.getDialogState(GameScreen.tileMap.getDialogIndex(10, 8));
		script.runEvent(girl);
		// The girl's event pushes the depth to 3; tick does nothing until gameState is 4, then
		// drops to 2 and waits.
		assertEquals(3, script.getDepth());
		script.tick(0);
		assertEquals("not in the menu", 3, script.getDepth());
		screen.gameState = 4;
		script.tick(0);
		assertEquals(2, script.getDepth());
		assertTrue(GameScreen.input.waiting);
		script.setDepth(3);
		script.tick(0);
		assertEquals("the quest line waits too", 2, script.getDepth());
		script.setDepth(3);
		script.tick(0);
		assertEquals("end stops the event", 1, script.getDepth());
		// A null event starts nothing and leaves the depth at 1.
		script.runEvent(null);
		assertEquals(1, script.getDepth());
	}

	@Test
	public void theVillageHasNoRandomFights() {
		// Tile 0 here; 300 null events must start no fight.
		GameScreen.player.setPosition(2 * 16, 2 * 16);
		assertEquals(0, GameScreen.tileMap.getTileAt(2, 2));
		for (int i = 0; i < 300; i++)
			GameScreen.script.runEvent(null);
		assertNull(GameScreen.script.battleIds);
		assertFalse(screen.gameState == 6);
	}
}
