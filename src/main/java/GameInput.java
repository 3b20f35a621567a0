import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The map mode: one frame of the map a poll, the talk box, and the game's flags.
 */
public class GameInput {
	public static boolean actionPressed;
	public static boolean backPressed;
	public static boolean clearRequested;
	public static boolean closePressed;
	public static boolean exitPressed;
	public static boolean fireHeld;
	public static boolean helpPressed;
	public static boolean menuPressed;
	public static boolean softKeyB;
	public static final int HELP_LINES = 12;
	/**
	 * True while the talk box waits for a key.
	 */
	public boolean waiting;
	/**
	 * The game's flags, saved with the game; the script and the mini-games set them.
	 */
	public byte[] flags = new byte[64];
	public GameScreen screen;
	private String speaker;
	private String text;

	public GameInput(GameScreen screen) {
		this.screen = screen;
	}

	public void poll() {
		// The map is repainted every poll, and the talk box goes over it.
		GameScreen.tileMap.paint(UiDrawer.graphics);
		if (waiting) {
			UiDrawer.drawInputBox(speaker);
			GameScreen.font.draw(speaker, 12, GameScreen.screenHeight - 68 - 16, -1, UiDrawer.graphics);
			UiDrawer.drawWrappedText(text, 8, GameScreen.screenHeight - 62, 228, 60, 12, -1, 0, UiDrawer.graphics);
		}
	}

	/**
	 * Shows a line in the talk box until a key is pressed.
	 */
	public void talk(String speaker, String text) {
		this.speaker = speaker;
		this.text = text;
		waiting = true;
	}

	/**
	 * confirm, back, cancel and setActive answer flags that nothing in the game sets; each takes
	 * its flag back.
	 */
	public void confirm() {
		actionPressed = false;
	}

	public void back() {
		actionPressed = false;
	}

	public void cancel() {
		menuPressed = false;
	}

	/**
	 * Draws a page of the in-game help over the current state while helpPressed is set.
	 */
	public void help() {
		int top = GameResources.pageIndex * HELP_LINES;
		// The box is 12 * 14 + 40 = 208 pixels high, whatever the page holds.
		UiDrawer.drawNinePatch(30, 40, 180, HELP_LINES * 14 + 40, UiDrawer.graphics, GameResources.outShowImages);
		// Page 1 starts at label 12; the last page stops at the array's end.
		for (int i = top; i < top + HELP_LINES && i < GameResources.keyHelpLabels.length; i++)
			GameScreen.font.draw(GameResources.keyHelpLabels[i], 44, 54 + (i - top) * 14, -16777216, UiDrawer.graphics);
		GameScreen.font.draw(GameResources.mainMenuLabels[11], GameScreen.screenWidth - 26, GameScreen.screenHeight - 15, -1, UiDrawer.graphics);
	}

	public void setActive(boolean active) {
		// Setting inactive sets backPressed.
		backPressed = !active;
	}

	public void reset() {
		waiting = false;
		// The array is new but the same length, so the saved flag block keeps its size.
		flags = new byte[flags.length];
	}

	public void writeTo(DataOutputStream out) throws java.io.IOException {
		// Writes exactly flags.length bytes, which readFrom reads back in the same place in the
		// save.
		out.write(flags);
	}

	public void readFrom(DataInputStream in) throws java.io.IOException {
		// readFully throws if the save holds fewer bytes than flags.length.
		in.readFully(flags);
	}
}
