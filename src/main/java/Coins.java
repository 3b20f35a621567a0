import javax.microedition.lcdui.Graphics;

public class Coins {
	public boolean finished = true;
	public static int total;

	public void render(Graphics g) {
	}

	public void release() {
	}
}
