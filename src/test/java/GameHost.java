import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator's headless host inside the test JVM and presses its keys as
 * the host does. Each test class runs in a JVM of its own.
 */
public class GameHost {
	/**
	 * MIDP-style negative key codes, as the emulated device sends them.
	 */
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	public interface Condition {
		boolean holds();
	}

	public static GameScreen start() {
		// Only the first call starts the host; later calls wait for the same instance.
		if (GameMIDlet.instance == null) {
			new Thread() {
				public void run() {
					// The system class loader lets the tests reach the game's statics. The screen
					// is 240 by 320.
					Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "GameMIDlet" });
				}
			}.start();
		}
		waitFor(new Condition() {
			public boolean holds() {
				return GameMIDlet.instance != null && GameMIDlet.instance.gameScreen != null;
			}
		});
		return GameMIDlet.instance.gameScreen;
	}

	/**
	 * From the music question to the main menu, with the music turned on.
	 */
	public static GameScreen startToMenu() {
		final GameScreen screen = start();
		waitForState(screen, 2);
		press(screen, LEFT_SOFT);
		waitForState(screen, 5);
		return screen;
	}

	/**
	 * From the main menu: any key, then the first entry; start.sd's lines are answered. The player
	 * then stands: at action 0 as built, or -1 after a walk.
	 */
	public static void newGame(GameScreen screen) {
		press(screen, FIRE);
		press(screen, FIRE);
		answerTalk(screen);
		answerTalk(screen);
		waitFor(new Condition() {
			public boolean holds() {
				return GameScreen.script.getDepth() == 1 && GameScreen.player.getActionIndex() != -2;
			}
		});
	}

	/**
	 * Waits for the talk box and closes it with 5.
	 */
	public static void answerTalk(GameScreen screen) {
		waitFor(new Condition() {
			public boolean holds() {
				return GameScreen.input.waiting;
			}
		});
		press(screen, FIRE);
	}

	/**
	 * The guides take the party between the village (map 1) and the field (map 2).
	 */
	public static void goTo(final GameScreen screen, final int map) {
		if (GameScreen.tileMap.getMapId() == map)
			return;
		// Spots beside the guides on 16-pixel tiles, from where RIGHT or LEFT walks into them.
		if (map == 2)
			GameScreen.player.setPosition(16 * 16, 13 * 16);
		else
			GameScreen.player.setPosition(2 * 16, 2 * 16);
		press(screen, map == 2 ? RIGHT : LEFT);
		answerTalk(screen);
		waitFor(new Condition() {
			public boolean holds() {
				return GameScreen.tileMap.getMapId() == map && screen.gameState == 4 && GameScreen.script.getDepth() == 1;
			}
		});
	}

	/**
	 * Waits until the player stands on the map with nothing open and no script running.
	 */
	public static void waitForMap(final GameScreen screen) {
		waitFor(new Condition() {
			public boolean holds() {
				return screen.gameState == 4 && GameScreen.script.getDepth() == 1 && !GameScreen.bookView.isBusy() && !GameScreen.input.waiting;
			}
		});
	}

	public static void waitForState(final GameScreen screen, final int state) {
		waitFor(new Condition() {
			public boolean holds() {
				return screen.gameState == state;
			}
		});
	}

	public static void waitFor(Condition condition) {
		// Every wait fails the test after 20 seconds and polls every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			pause(20);
		}
	}

	/**
	 * Holds the key for two frames, as a short press on the phone does.
	 */
	public static void press(final GameScreen screen, int key) {
		// Waiting two game ticks makes sure a frame sees the key held.
		final int frame = GameScreen.script.ticks;
		screen.keyPressed(key);
		waitFor(new Condition() {
			public boolean holds() {
				// It stops waiting if the game thread has ended, so a closed game does not hang
				// the test.
				return GameScreen.script.ticks >= frame + 2 || !screen.gameThread.isAlive();
			}
		});
		screen.keyReleased(key);
		// The gap lets the next press read as a new key.
		pause(60);
	}

	/**
	 * Presses each key once the book has slid in, so the page takes it.
	 */
	public static void pressOnBook(GameScreen screen, int... keys) {
		for (int i = 0; i < keys.length; i++) {
			waitFor(new Condition() {
				public boolean holds() {
					return GameResources.bookMoveAnim == null;
				}
			});
			press(screen, keys[i]);
		}
	}

	/**
	 * Turns the main menu's carousel and waits for the slide to end.
	 */
	public static void turnMenu(GameScreen screen, int key) {
		press(screen, key);
		waitFor(new Condition() {
			public boolean holds() {
				// pageCount 0 means the slide has ended.
				return GameResources.pageCount == 0;
			}
		});
	}

	public static void pause(long ms) {
		try {
			// An interrupt is ignored; the pause may end early.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
