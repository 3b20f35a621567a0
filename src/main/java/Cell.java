/**
 * A tile of the collision layer that refuses entry from some directions.
 */
public class Cell {
	public int mapId;
	public int x;
	public int y;
	private int refused;

	public Cell(int mapId, int x, int y, int refused) {
		this.mapId = mapId;
		this.x = x;
		this.y = y;
		this.refused = refused;
	}

	/**
	 * Bit d - 10 of the mask refuses a move in direction d (10 left, 11 right, 12 up, 13 down).
	 */
	public boolean allowsEntry(int direction) {
		// For example, a mask of 0b0101 refuses left (10) and up (12).
		return (refused & (1 << (direction - 10))) == 0;
	}
}
