import javax.microedition.lcdui.Graphics;

public class Progress {
	public static int value;

	public boolean isDone() {
		return true;
	}

	public void render(Graphics g) {
	}

	public void releaseImage() {
	}
}
