import javax.microedition.lcdui.Graphics;

public class Lives {
	public boolean done = true;
	public static int count;

	public void render(Graphics g) {
	}

	public void release() {
	}
}
