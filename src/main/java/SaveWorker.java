/**
 * The loader thread's work: what GameScreen's loading mode asks for, then loading ends.
 */
public class SaveWorker implements Runnable {
	private GameScreen screen;

	public SaveWorker(GameScreen screen) {
		this.screen = screen;
	}

	public void run() {
		// The mode is read once, at the start of the work.
		byte mode = GameScreen.getLoadMode(screen);
		if (mode == 0) {
			screen.startGame();
		} else if (mode == 1) {
			GameScreen.battle.startBattle(GameScreen.script.battleIds, GameScreen.script.battleType);
		} else if (mode == 6) {
			startMiniGame();
		} else if (mode == 5 || mode == 7) {
			screen.resetGameState();
		} else if (mode == 2 || mode == 4 || mode == 8) {
			// Modes 2, 4 and 8 all clear the screens and reload the map.
			GameScreen.clearScreens(screen);
			GameResources.loadTalkImages(true);
			GameScreen.tileMap.load();
		}
		// Loading ends after every mode, including one not listed.
		GameScreen.setLoading(screen, false);
	}

	/**
	 * The mini-game of the screen's sceneType, and the result panel that scores it.
	 */
	private void startMiniGame() {
		switch (screen.sceneType) {
		case 0:
			GameScreen.quiz = new Ammo();
			break;
		case 1:
			GameScreen.moles = new Progress();
			break;
		case 2:
			GameScreen.fishing = new Lives();
			break;
		case 3:
			GameScreen.dance = new Coins();
			break;
		// sceneType 4 or anything not listed gets rock-paper-scissors, as KeyDispatcher routes it.
		default:
			GameScreen.messageBox = new MessageBox();
		}
		// The panel is made after the game and scores it by sceneType.
		GameScreen.resultPanel = new ResultPanel(screen);
		GameScreen.resultPanel.setMode(screen.sceneType);
	}
}
