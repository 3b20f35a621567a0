import javax.microedition.lcdui.Graphics;

public class Ammo {
	public boolean active;
	public static int hitCount;

	public boolean isDone() {
		return false;
	}

	public void render(Graphics g) {
	}

	public void release() {
	}
}
