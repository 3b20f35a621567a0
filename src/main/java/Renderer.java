import javax.microedition.lcdui.Graphics;

/**
 * Plays one state of an animation for its owner, a frame a step, and tells the owner each time
 * the state's run of frames ends.
 */
public class Renderer {
	private GameCanvas animation;
	private Renderable owner;
	private int state;
	private int frame;

	public Renderer(Renderable owner) {
		this.owner = owner;
	}

	public Renderer(GameCanvas animation, Renderable owner) {
		this.animation = animation;
		this.owner = owner;
	}

	public void setAnimation(GameCanvas animation) {
		this.animation = animation;
		// A new animation always restarts at state 0, frame 0.
		setState(0);
	}

	/**
	 * A state the animation does not have is kept, and nothing is drawn for it.
	 */
	public void setState(int state) {
		this.state = state;
		this.frame = 0;
	}

	public int getState() {
		return state;
	}

	private int[] frames() {
		if (animation == null || state < 0 || state >= animation.states.length)
			return null;
		return animation.states[state];
	}

	public int[] getFrameData(int index) {
		int[] frames = frames();
		// Each frame is four ints: x, y, w and h. An index past the last frame gives null.
		if (frames == null || index >= frames.length / 4)
			return null;
		return new int[] { frames[index * 4], frames[index * 4 + 1], frames[index * 4 + 2], frames[index * 4 + 3] };
	}

	public void updateFrame() {
		// A state with no frames never advances and never tells the owner.
		if (getFrameCount() == 0)
			return;
		// With 3 frames, the owner is told on every third update.
		if (++frame >= getFrameCount()) {
			frame = 0;
			owner.requestRedraw();
		}
	}

	/**
	 * A frame's region is drawn as far from the owner's position as it lies from the image's
	 * corner.
	 */
	public void render(Graphics g) {
		int[] data = getFrameData(frame);
		if (data != null)
			g.drawRegion(animation.image, data[0], data[1], data[2], data[3], 0, owner.getX() + data[0], owner.getY() + data[1], Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * This is not checked; an index past the last frame draws nothing until updateFrame wraps it
	 * to 0.
	 */
	public void setFrame(int index) {
		frame = index;
	}

	public int getFrameIndex() {
		return frame;
	}

	public int getFrameCount() {
		int[] frames = frames();
		return frames == null ? 0 : frames.length / 4;
	}

	public void release() {
		animation = null;
	}
}
