import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The dance machine 春哥跳舞机 (sceneType 3): five rounds of four steps shown as arrows; the
 * player dances them with the arrow keys within five seconds and confirms with 5 (春). Each
 * right step is worth 100, all four 1000 (PERFECT); two or three make COOL, fewer BAD. The
 * right soft key pauses.
 */
public class Coins {
	public static int total;
	/**
	 * True while rounds are left: GameScreen ends the game when this turns false.
	 */
	public boolean finished = true;
	private static final int[] ARROWS = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT };
	private int round;
	int[] steps = new int[4];
	private int entered;
	private int right;
	private int frames;
	private boolean paused;
	/**
	 * The index in scoreLabels of the last round's rating, 0 none yet.
	 */
	private int rating;

	public Coins() {
		total = 0;
		newRound();
	}

	private void newRound() {
		for (int i = 0; i < steps.length; i++)
			steps[i] = ARROWS[RandomUtil.randomInt(0, 3)];
		entered = 0;
		right = 0;
		// 100 frames, shown as (frames + 19) / 20 seconds: 100 shows 5, and 1 shows 1.
		frames = 100;
	}

	public void key(int keyCode, int action) {
		// -7 toggles the pause; while paused every other key is ignored.
		if (keyCode == -7)
			paused = !paused;
		else if (paused)
			return;
		else if (entered < steps.length && action != Canvas.FIRE && action != 0) {
			if (action == steps[entered])
				right++;
			entered++;
		} else if (entered == steps.length && action == Canvas.FIRE) {
			rate();
		}
	}

	private void rate() {
		// Four right give 1000, not 400; three give 300.
		total += right == 4 ? 1000 : right * 100;
		// The ratings 9, 11 and 13 have their text at the next index.
		rating = right == 4 ? 9 : right >= 2 ? 11 : 13;
		if (++round < 5)
			newRound();
		else
			finished = false;
	}

	public void render(Graphics g) {
		// The timer runs per drawn frame; on timeout the round is rated with whatever has been
		// entered.
		if (!paused && --frames <= 0)
			rate();
		g.setColor(0x402040);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		String[] labels = GameResources.scoreLabels;
		BitmapFont font = GameScreen.font;
		font.draw(labels[3] + total + " " + labels[4] + (frames + 19) / 20 + labels[6], 10, 20, -1, g);
		for (int i = 0; i < steps.length; i++) {
			int x = 30 + i * 50;
			g.setColor(i < entered ? 0x808080 : 0xF0C040);
			if (steps[i] == Canvas.UP)
				g.fillTriangle(x + 15, 100, x, 130, x + 30, 130);
			else if (steps[i] == Canvas.DOWN)
				g.fillTriangle(x + 15, 130, x, 100, x + 30, 100);
			else if (steps[i] == Canvas.LEFT)
				g.fillTriangle(x, 115, x + 30, 100, x + 30, 130);
			else
				g.fillTriangle(x + 30, 115, x, 100, x, 130);
		}
		if (entered == steps.length)
			font.draw(labels[0], 10, 150, -1, g);
		if (rating > 0) {
			font.draw(labels[rating], 10, 180, -1, g);
			UiDrawer.drawWrappedText(labels[rating + 1], 10, 200, 220, 60, 12, -1, 0, g);
		}
		font.draw(paused ? labels[7] + labels[8] : labels[5], paused ? 10 : GameScreen.screenWidth - 26, GameScreen.screenHeight - 15, -1, g);
	}

	public void release() {
		steps = null;
	}
}
