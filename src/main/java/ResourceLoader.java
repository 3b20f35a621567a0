import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads animations. An .anu file holds the image's path, then its states: a state count, and for
 * each state a frame count and each frame's x, y, w and h as shorts. An .act file holds the
 * states alone.
 */
public class ResourceLoader implements ImageSource {

	public Image loadImage(String path, int type) {
		return ResourceReader.loadImage(path);
	}

	/**
	 * Returns null when the file is missing or broken.
	 */
	public GameCanvas load(String path) {
		// A missing file gives a null stream; the read then throws and load returns null.
		DataInputStream in = open(path);
		try {
			// Only the first image is used.
			Image image = ImageSetLoader.getInstance().loadImages(in.readUTF(), 0, 0, this)[0];
			return new GameCanvas(image, readStates(in));
		} catch (Exception e) {
			System.out.println("load " + path + " error!");
			return null;
		}
	}

	/**
	 * The action table of actor kind: one row an action, each row a run of frames.
	 */
	public int[][] loadActions(int[][] actions, int kind, int id) {
		try {
			// The table passed in comes back unchanged when the file is missing or broken.
			return readStates(open("/npc/actor" + kind + ".act"));
		} catch (Exception e) {
			System.out.println("loadActions " + kind + " error!");
			return actions;
		}
	}

	private DataInputStream open(String path) {
		InputStream stream = getClass().getResourceAsStream(path);
		return stream == null ? null : new DataInputStream(stream);
	}

	private int[][] readStates(DataInputStream in) throws java.io.IOException {
		// State and frame counts are signed bytes, so each is at most 127.
		int[][] states = new int[in.readByte()][];
		for (int s = 0; s < states.length; s++) {
			states[s] = new int[in.readByte() * 4];
			for (int k = 0; k < states[s].length; k++)
				states[s][k] = in.readShort();
		}
		// The stream closes here, after the image path and the states are read.
		in.close();
		return states;
	}
}
