import javax.microedition.lcdui.Graphics;

public class MessageBox {
	public static int wins;
	public static int losses;
	public static int draws;

	public boolean isDone() {
		return true;
	}

	public void render(Graphics g) {
	}

	public void release() {
	}
}
