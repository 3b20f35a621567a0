import javax.microedition.lcdui.Graphics;

/**
 * Whack-a-mole 打地鼠 (sceneType 1): for twenty seconds moles and rabbits come up in nine holes,
 * keys 1 to 9; a mole hit is +1, a rabbit hit -1. The right soft key pauses.
 */
public class Progress {
	public static int value;
	/**
	 * Frames left, twenty a second.
	 */
	public int frames = 400;
	private boolean paused;
	/**
	 * Per hole: 0 empty, 1 a mole, 2 a rabbit; and the frames it stays up.
	 */
	int[] holes = new int[9];
	private int[] up = new int[9];

	public Progress() {
		value = 0;
	}

	/**
	 * True while the round is on: GameScreen ends it when this turns false.
	 */
	public boolean isDone() {
		return frames > 0;
	}

	public void key(int keyCode) {
		if (keyCode == -7) {
			paused = !paused;
		} else if (!paused && keyCode >= '1' && keyCode <= '9') {
			int hole = keyCode - '1';
			if (holes[hole] == 1)
				value++;
			else if (holes[hole] == 2)
				value--;
			// A hit empties the hole, so one pop scores at most once.
			holes[hole] = 0;
		}
	}

	public void render(Graphics g) {
		if (!paused && frames > 0) {
			frames--;
			for (int i = 0; i < 9; i++)
				if (holes[i] > 0 && --up[i] <= 0)
					holes[i] = 0;
			// Every 8th frame a random hole pops for 16 frames, replacing what was there. A roll
			// of 4 in 1 to 4 is a rabbit, one time in four.
			if (frames % 8 == 0) {
				int hole = RandomUtil.randomInt(0, 8);
				holes[hole] = RandomUtil.randomInt(1, 4) == 4 ? 2 : 1;
				up[hole] = 16;
			}
		}
		g.setColor(0x305020);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		for (int i = 0; i < 9; i++) {
			g.setColor(holes[i] == 1 ? 0x805020 : holes[i] == 2 ? 0xF0F0F0 : 0x101010);
			g.fillArc(30 + i % 3 * 66, 70 + i / 3 * 66, 48, 40, 0, 360);
			GameScreen.font.draw("" + (i + 1), 30 + i % 3 * 66, 70 + i / 3 * 66, -1, g);
		}
		String[] labels = GameResources.timeLabels;
		// The seconds round up: 381 frames show 20, and 1 frame shows 1.
		GameScreen.font.draw(labels[0] + (frames + 19) / 20 + labels[6] + " " + labels[1] + value + labels[7], 10, 20, -1, g);
		GameScreen.font.draw(paused ? labels[3] + labels[4] : labels[2], paused ? 10 : GameScreen.screenWidth - 26, GameScreen.screenHeight - 15, -1, g);
	}

	public void releaseImage() {
		// key and render both index holes, so neither may run after this.
		holes = null;
	}
}
