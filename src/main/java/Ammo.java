import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The quiz 奖门神问答 (sceneType 0): after the entry question, ten questions drawn from
 * /data/quiz.txt, answered A to D with up, down and 5. hitCount counts the right answers.
 */
public class Ammo {
	public static int hitCount;
	/**
	 * Cleared when the player declines to play (否 at the entry question).
	 */
	public boolean active = true;
	private String[][] questions = new String[10][];
	/**
	 * The question on the board, -1 while the entry question is asked.
	 */
	private int question = -1;
	private int choice;
	private String line = GameResources.quizTexts[2] + GameResources.quizTexts[3];

	public Ammo() {
		hitCount = 0;
		String[] all = ResourceReader.readLines("/data/quiz.txt");
		for (int i = 0; i < questions.length; i++) {
			// Draws without repeats: the swap moves the undrawn line at i into the drawn line's
			// slot, so slots from i+1 on hold only undrawn lines. This needs at least ten lines in
			// the file.
			int pick = RandomUtil.randomInt(i, all.length - 1);
			String drawn = all[pick];
			all[pick] = all[i];
			questions[i] = RandomUtil.split(drawn, ' ');
		}
	}

	public boolean isDone() {
		return question >= questions.length;
	}

	public void key(int keyCode, int action) {
		if (question < 0) {
			// -6 is the left soft key (是), which starts the questions; -7 is the right soft key
			// (否), which declines.
			if (keyCode == -6) {
				question = 0;
				line = GameResources.quizTexts[7] + GameResources.quizTexts[13];
			} else if (keyCode == -7) {
				active = false;
			}
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			// Adding 3 is one step back modulo 4, so UP from A (0) wraps to D (3).
			choice = (choice + (action == Canvas.UP ? 3 : 1)) % 4;
		} else if (action == Canvas.FIRE && !isDone()) {
			// Fields 1 to 4 are the answers and field 5 is the key; its first letter A..D is
			// matched against choice 0..3.
			boolean right = questions[question][5].charAt(0) - 'A' == choice;
			if (right)
				hitCount++;
			// Text 17 follows every question but the last, which gets 16.
			line = GameResources.quizTexts[right ? 14 : 15] + GameResources.quizTexts[question < questions.length - 1 ? 17 : 16];
			question++;
			choice = 0;
		}
	}

	public void render(Graphics g) {
		g.setColor(0x203040);
		g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		BitmapFont font = GameScreen.font;
		// The score shows 100 for each right answer, so 7 right shows 700.
		font.draw(GameResources.quizTexts[0] + " " + GameResources.quizTexts[18] + hitCount * 100, 10, 8, -1, g);
		UiDrawer.drawWrappedText(line, 10, 230, 220, 80, 12, -1, 0, g);
		if (question < 0) {
			font.draw(GameResources.quizTexts[4], 2, GameScreen.screenHeight - 15, -1, g);
			font.draw(GameResources.quizTexts[5], GameScreen.screenWidth - 14, GameScreen.screenHeight - 15, -1, g);
		} else if (!isDone()) {
			String number = GameResources.quizTexts[19];
			// The first glyph and everything from index 3 on are kept, and the question number
			// replaces the two glyphs between them.
			font.draw(number.substring(0, 1) + (question + 1) + number.substring(3), 10, 30, -1, g);
			UiDrawer.drawWrappedText(GameResources.quizTexts[8] + questions[question][0], 10, 50, 220, 40, 12, -1, 0, g);
			for (int i = 0; i < 4; i++) {
				if (i == choice) {
					g.setColor(0x4060A0);
					g.fillRect(8, 98 + i * 24, 224, 18);
				}
				font.draw(GameResources.quizTexts[9 + i] + questions[question][1 + i], 12, 101 + i * 24, -1, g);
			}
		}
	}

	public void release() {
		questions = null;
	}
}
