import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Fishing 钓鱼 (sceneType 2): five casts with 5; when the float dips, 5 again lands the fish,
 * too early or too late and it is gone. Three fish pass.
 */
public class Lives {
	/**
	 * The count is static; each new Lives resets it to 0.
	 */
	public static int count;
	/**
	 * True while casts are left: GameScreen ends the game when this turns false.
	 */
	public boolean done = true;
	private int casts = 5;
	/**
	 * Frames until the float dips, then (below 0) the frames it stays down; 0 while no line is
	 * out.
	 */
	private int bite;
	boolean biting;

	public Lives() {
		count = 0;
	}

	public void key(int action) {
		if (action != Canvas.FIRE)
			return;
		// With no line out, fire casts: one cast is used, and the float dips after 20 to 60
		// frames.
		if (bite == 0 && !biting) {
			casts--;
			bite = RandomUtil.randomInt(20, 60);
		} else {
			// Fire with the line out reels it in: a fish only while biting, nothing when too
			// early.
			if (biting)
				count++;
			bite = 0;
			biting = false;
			done = casts > 0;
		}
	}

	public void render(Graphics g) {
		// When the wait runs out, the float stays down for 12 frames.
		if (bite > 0 && --bite == 0) {
			biting = true;
			bite = -12;
		} else if (bite < 0 && ++bite == 0) {
			biting = false;
			done = casts > 0;
		}
		g.setColor(0x2050A0);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		String[] labels = GameResources.fishingProgressLabels;
		GameScreen.font.draw(labels[0] + count + labels[1] + " " + labels[2] + casts + labels[3], 10, 20, -1, g);
		if (bite != 0 || biting) {
			g.setColor(0xF04040);
			g.fillArc(110, biting ? 170 : 160, 20, 20, 0, 360);
		}
	}

	public void release() {
	}
}
