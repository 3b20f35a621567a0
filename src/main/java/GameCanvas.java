import javax.microedition.lcdui.Image;

/**
 * One loaded animation: an image and its states, each a run of frames. A state's row holds x, y,
 * w and h of each frame's region of the image, one after another; the region is drawn at
 * (x, y) from the owner's position.
 */
public class GameCanvas {
	public Image image;
	/**
	 * Each row's length is a multiple of 4; frame k sits at 4k to 4k + 3.
	 */
	public int[][] states;

	public GameCanvas(Image image, int[][] states) {
		this.image = image;
		this.states = states;
	}
}
