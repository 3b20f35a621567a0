import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Rock-paper-scissors 猜拳 (sceneType 4), best of three: left, 5 and right throw rock, scissors
 * and paper against a random throw. Rock beats scissors, scissors paper, paper rock. The match
 * ends at two wins or two losses, or after three rounds.
 */
public class MessageBox {
	public static int wins;
	public static int losses;
	public static int draws;
	private static final String[] HANDS = { "石头", "剪刀", "布" };
	private int mine = -1;
	private int theirs;
	/**
	 * Frames the last round stays on screen once the match is decided.
	 */
	private int linger = 30;

	public MessageBox() {
		wins = 0;
		losses = 0;
		draws = 0;
	}

	private boolean decided() {
		return wins >= 2 || losses >= 2 || wins + losses + draws >= 3;
	}

	/**
	 * True while the match goes on: GameScreen ends it when this turns false.
	 */
	public boolean isDone() {
		return linger > 0;
	}

	public void key(int action) {
		int hand = action == Canvas.LEFT ? 0 : action == Canvas.FIRE ? 1 : action == Canvas.RIGHT ? 2 : -1;
		// Once the match is decided, keys are ignored.
		if (hand < 0 || decided())
			return;
		mine = hand;
		// Both ends are included, so the throw is 0, 1 or 2.
		theirs = RandomUtil.randomInt(0, 2);
		// 0 is a draw, 2 a win and 1 a loss. For example, rock against scissors is (0 - 1 + 3) % 3
		// = 2, a win; paper against rock is 2, also a win.
		int result = (mine - theirs + 3) % 3;
		if (result == 0)
			draws++;
		else if (result == 2)
			wins++;
		else
			losses++;
	}

	public void render(Graphics g) {
		// Once the match is decided, linger drops each frame, so isDone turns false 30 frames
		// later.
		if (decided())
			linger--;
		g.setColor(0x204040);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		String[] labels = GameResources.resultLabels;
		BitmapFont font = GameScreen.font;
		font.draw(labels[5] + " " + labels[0] + wins + " " + labels[1] + losses + " " + labels[2] + draws, 10, 20, -1, g);
		// The round shown is one past the rounds played, capped at 3.
		font.draw(labels[3] + Math.min(3, wins + losses + draws + 1) + labels[4], 10, 40, -1, g);
		for (int i = 0; i < HANDS.length; i++)
			font.draw(HANDS[i], 20 + i * 80, 260, -1, g);
		if (mine >= 0) {
			font.draw(HANDS[theirs], 100, 100, -1, g);
			font.draw(HANDS[mine], 100, 180, -1, g);
		}
	}

	public void release() {
	}
}
