import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Tests that play from the map: a new game is started once, and each test begins with the
 * player standing on the map.
 */
public abstract class OnTheMap {
	protected static GameScreen screen;

	@BeforeClass
	public static void newGame() {
		screen = GameHost.startToMenu();
		GameHost.newGame(screen);
	}

	@Before
	public void onTheMap() {
		// Each test waits until the player is back on the map, whatever the test before left open.
		GameHost.waitForMap(screen);
	}
}
