import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ResourceReader {

	/**
	 * Returns null when the image is missing or cannot be decoded.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("loadImage " + path + " error!");
			return null;
		}
	}

	/**
	 * The file holds an entry count, then for each entry its text, its number, its limit and
	 * whether it is repeatable. The counters and the finished flags start empty: SmsManager reads
	 * them from its record store.
	 */
	public static ChunkData[] readChunks(String path) {
		InputStream stream = ResourceReader.class.getResourceAsStream(path);
		// A missing file gives null, not an empty array.
		if (stream == null)
			return null;
		try {
			DataInputStream in = new DataInputStream(stream);
			// The entry count is a signed byte, so there are at most 127 entries.
			ChunkData[] chunks = new ChunkData[in.readByte()];
			for (int i = 0; i < chunks.length; i++) {
				chunks[i] = new ChunkData();
				chunks[i].name = in.readUTF();
				chunks[i].path = in.readUTF();
				chunks[i].type = in.readByte();
				chunks[i].enabled = in.readBoolean();
			}
			in.close();
			return chunks;
		} catch (Exception e) {
			System.out.println("readChunks " + path + " error!");
			return null;
		}
	}

	/**
	 * A UTF-8 text resource's lines, blank lines and lines starting with # left out.
	 */
	public static String[] readLines(String path) {
		try {
			// A missing file gives an empty array, since the null stream throws inside the try.
			InputStream in = ResourceReader.class.getResourceAsStream(path);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			// The whole file is read into memory one byte at a time before decoding.
			while ((b = in.read()) >= 0)
				bytes.write(b);
			in.close();
			// Lines split on '\n' only; trim then removes a '\r', so CRLF files read the same.
			String[] all = RandomUtil.split(new String(bytes.toByteArray(), "UTF-8"), '\n');
			Vector lines = new Vector();
			for (int i = 0; i < all.length; i++) {
				String line = all[i].trim();
				// The check comes after trim, so an indented # line is left out too.
				if (line.length() > 0 && !line.startsWith("#"))
					lines.addElement(line);
			}
			String[] result = new String[lines.size()];
			lines.copyInto(result);
			return result;
		} catch (Exception e) {
			System.out.println("readLines " + path + " error!");
			return new String[0];
		}
	}
}
