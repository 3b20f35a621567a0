import java.io.DataInputStream;

/**
 * Reads the collision layer: a cell count, then each cell's map id, x, y and refused-direction
 * mask.
 */
public class CollisionLoader {
	public static void load(TileMap tileMap, String path) {
		try {
			DataInputStream in = new DataInputStream(CollisionLoader.class.getResourceAsStream(path));
			// The count and coordinates are shorts and the mask is one byte. On any failure the
			// map's cells stay as they were.
			Cell[] cells = new Cell[in.readShort()];
			for (int i = 0; i < cells.length; i++)
				cells[i] = new Cell(in.readShort(), in.readShort(), in.readShort(), in.readByte());
			in.close();
			tileMap.cells = cells;
		} catch (Exception e) {
			System.out.println("load " + path + " error!");
		}
	}
}
