/*
 * MIDlet entry point that builds one GameScreen and forwards pause and resume to it; the static
 * instance exposes the running MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
	public static GameMIDlet instance;
	public GameScreen gameScreen;

	public GameMIDlet() {
		instance = this;
	}

	public void quit() {
		this.destroyApp(true);
	}

	protected void destroyApp(boolean unconditional) {
		this.notifyDestroyed();
	}

	public void pauseApp() {
		gameScreen.hideNotify();
	}

	public void startApp() {
		// Only the first start creates and shows the screen.
		if (gameScreen == null) {
			gameScreen = new GameScreen(this);
			Display.getDisplay(this).setCurrent(gameScreen);
		} else
			gameScreen.showNotify();
	}
}
