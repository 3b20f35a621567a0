import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * End-of-round result screen: paints a per-mode summary of the round statistic, the reward score
 * and the resulting money total, and pays out the score on a key press.
 */
public class ResultPanel {

	public int mode;

	Image background;

	int width, height;

	/**
	 * Reward computed by computeScore(); it stays 0 until that is called, so call it before
	 * paint() or onKey().
	 */
	int score;

	boolean visible;

	private GameScreen screen;

	public ResultPanel(GameScreen screen) {
		this.screen = screen;
		this.width = GameScreen.screenWidth;
		this.height = GameScreen.screenHeight;
		this.visible = true;
		try {
			// On failure background stays null and paint() passes null to drawImage, so the image
			// file must be present.
			this.background = Image.createImage("/fightImg/endBack.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 绘制
	 */
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		if (visible) {
			// Only widths of 176, 208, 240 or above 240 draw the background.
			if (width == 240)
				g.drawImage(background, 0, -20, 0);
			else if (width > 240)
				g.drawImage(background, 0, 15, 0);
			else if (width == 176 || width == 208)
				g.drawImage(background, (width - 176) / 2, 0, 0);
			// Modes 0 to 3 show the same layout: a mode label and two shared labels on the left,
			// with three values 70 pixels to their right, one row every 20 pixels from height/7.
			switch (mode) {
			case 0:
				UiDrawer.drawWrappedText(
				 
					GameResources.fishingStatLabels[3], 
					(width - 70) / 2,
					height / 7, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
	  
					GameResources.fishingStatLabels[0], 
					(width - 70) / 2,
					height / 7 + 20, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
			  
					GameResources.fishingStatLabels[1], 
					(width - 70) / 2,
					height / 7 + 40, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				// Switches the current colour to white after the three labels are drawn; later
				// cases rely on whatever colour is current.
				g.setColor(0xffffff);
				
				UiDrawer.drawImageText(
			
					g,
					GameResources.numberImages[0], 
					"" + Ammo.hitCount, 
					(width - 70) / 2 + 70, 
					height / 7,
					7, 
					0
				);
				
				UiDrawer.drawImageText(
			
					g,
					GameResources.numberImages[0],
					"" + score, 
					(width - 70) / 2 + 70, 
					height / 7 + 20,
					7, 
					0
				);
				
				// Shown total is a preview of money after onKey() adds the score; money itself is
				// unchanged until then.
				UiDrawer.drawImageText(
				
					g,
					GameResources.numberImages[0], 
					"" + (GameScreen.playerData.money + score), 
					(width - 70) / 2 + 70, 
					height / 7 + 40,
					7, 
					0
				);
				
				break;
			case 1:
				
				UiDrawer.drawWrappedText(
					GameResources.fishingStatLabels[2], 
					(width - 70) / 2,
					height / 7, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[0], 
					(width - 70) / 2,
					height / 7 + 20, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[1],
					(width - 70) / 2, 
					height / 7 + 40, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0], 
					"" + Progress.value, 
					(width - 70) / 2 + 70,
					height / 7, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + score,
					(width - 70) / 2 + 70, 
					height / 7 + 20, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g,
					GameResources.numberImages[0], 
					"" + (GameScreen.playerData.money + score), 
					(width - 70) / 2 + 70, 
					height / 7 + 40,
					7, 
					0
				);
				
				break;
			case 2:
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[4], 
					(width - 70) / 2, height / 7,
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[0], 
					(width - 70) / 2,
					height / 7 + 20, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[1], 
					(width - 70) / 2, height / 7 + 40,
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				// This value sits 27 pixels right of the label column instead of 70 like the other
				// modes.
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + Lives.count,
					(width - 70) / 2 + 27, 
					height / 7, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0], 
					"" + score,
					(width - 70) / 2 + 70, 
					height / 7 + 20, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + (GameScreen.playerData.money + score),
					(width - 70) / 2 + 70, 
					height / 7 + 40, 
					7, 
					0
				);
				
				break;
			case 3:

				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[5],
					(width - 70) / 2, height / 7, 
					100,
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[0],
					(width - 70) / 2, 
					height / 7 + 20, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[1],
					(width - 70) / 2, 
					height / 7 + 40, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0], 
					"" + Coins.total, 
					(width - 70) / 2 + 70,
					height / 7, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + score,
					(width - 70) / 2 + 70, 
					height / 7 + 20, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0], 
					"" + (GameScreen.playerData.money + score), 
					(width - 70) / 2 + 70, 
					height / 7 + 40,
					7, 
					0
				);
				
				break;
			// Mode 4 uses two columns: three labels at x=20 with wins, losses and draws at
			// (width-70)/2, then the score and total 80 pixels further right.
			case 4:
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[6], 
					20,
					height / 7, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[7], 
					20,
					height / 7 + 20, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[9], 
					20,
					height / 7 + 40, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[0], 
					(width - 50) / 2, 
					height / 7, 
					100, 
					15, 
					12, 
					-1, 
					0, 
					g
				);
				
				UiDrawer.drawWrappedText(
				
					GameResources.fishingStatLabels[1],
					(width - 50) / 2, 
					height / 7 + 20, 
					100, 
					15, 
					12,
					-1,
					0, 
					g
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + MessageBox.wins,
					(width - 70) / 2, 
					height / 7, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + MessageBox.losses,
					(width - 70) / 2, 
					height / 7 + 20, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + MessageBox.draws,
					(width - 70) / 2, 
					height / 7 + 40, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + score,
					(width - 70) / 2 + 80, 
					height / 7, 
					7, 
					0
				);
				
				UiDrawer.drawImageText(
				
					g, 
					GameResources.numberImages[0],
					"" + (GameScreen.playerData.money + score), 
					(width - 70)/ 2 + 80, 
					height / 7 + 20,
					7, 
					0
				);
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * After this call paint() draws a null background, so call it only once the panel is no longer
	 * shown.
	 */
	public void releaseImage() {
		background = null;
	}

	public void onKey(int keyCode) {
		// Only at script step 2 is the score paid out and the round advanced to step 3 and game
		// state 4; other key presses change nothing.
		if (GameScreen.script.getDepth() == 2) {
			GameScreen.playerData.adjust(-2, score);
			GameScreen.script.setDepth(3);
			screen.gameState = 4;
			if (mode == 1) {
				if (Progress.value >= 30)
					GameScreen.input.flags[8] = 1;
			} else if (mode == 4)
				GameScreen.input.flags[38] = 1;
		}
	}

	/**
	 * Example: mode 1 with Progress.value 45 gives (45*2)/10 = 9, times 4 is 36; mode 3 with 2500
	 * coins gives 2*4 = 8. An unknown mode keeps the previous score and multiplies it by 4 again.
	 */
	public void computeScore() {
		switch (mode) {
		case 0:
			score = Ammo.hitCount;
			break;
		case 1:
			score = (Progress.value * 2) / 10;
			break;
		case 2:
			score = Lives.count <= 3 ? 1 : 2;
			break;
		case 3:
			score = Coins.total / 1000;
			break;
		case 4:
			// One reward point for at least two wins, or for exactly one win together with two
			// draws; otherwise none.
			score = MessageBox.wins >= 2 ? 1 : MessageBox.wins == 1 && MessageBox.draws == 2 ? 1 : 0;
			break;
		}
		score *= 4;
	}
}
