import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map the player walks on. A map file /map/ID.txt holds the column and row counts, the
 * encounter rate (one step onto grass in that many meets monsters, 0 never) and whether the kart
 * may be used there (1 or 0), one line of tile
 * indexes a row (-1 is no floor), then one line a person: x, y, name and script label.
 * Tile i is the i-th 16-pixel square of /map/tiles.png.
 */
public class TileMap {
	/**
	 * Static, so every map and the player code share one tile size and one scroll.
	 */
	public static int tileWidth;
	public static int tileHeight;
	public static int scrollX;
	public static int scrollY;
	public boolean reloadPending;
	public Cell[] cells = new Cell[0];
	public int encounterRate;
	public boolean kartAllowed;
	private int viewWidth;
	private int viewHeight;
	private int mapId;
	private int columns;
	private int rows;
	private int[][] tiles = new int[0][0];
	private DialogState[] people = new DialogState[0];
	private Player player;
	private Image tileImage;
	private int nextMap = -1;
	private int nextX;
	private int nextY;

	public TileMap(GameScreen screen, int viewWidth, int viewHeight, boolean wraps, int tileSize, ResourceLoader loader) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		tileWidth = tileSize;
		tileHeight = tileSize;
	}

	/**
	 * Asks for map id with the player on tile (x, y); the loader thread reads it in load().
	 */
	public void setNextMap(int id, int x, int y) {
		nextMap = id;
		nextX = x;
		nextY = y;
	}

	/**
	 * Reads the asked-for map, if any. A tile below 0 keeps the player where it stands.
	 */
	public void load() {
		// Without a request nothing is read and the current map stays.
		if (nextMap < 0)
			return;
		String[] lines = ResourceReader.readLines("/map/" + nextMap + ".txt");
		String[] size = RandomUtil.split(lines[0], ' ');
		columns = Integer.parseInt(size[0]);
		rows = Integer.parseInt(size[1]);
		encounterRate = Integer.parseInt(size[2]);
		kartAllowed = size[3].equals("1");
		// Rows come first: tiles[y][x].
		tiles = new int[rows][columns];
		for (int y = 0; y < rows; y++) {
			String[] row = RandomUtil.split(lines[1 + y], ' ');
			for (int x = 0; x < columns; x++)
				tiles[y][x] = Integer.parseInt(row[x]);
		}
		// Every line after the tile rows becomes a person.
		people = new DialogState[lines.length - 1 - rows];
		for (int i = 0; i < people.length; i++) {
			String[] parts = RandomUtil.split(lines[1 + rows + i], ' ');
			people[i] = new DialogState();
			people[i].x = Integer.parseInt(parts[0]);
			people[i].y = Integer.parseInt(parts[1]);
			people[i].name = parts[2];
			people[i].label = parts[3];
		}
		// The tile sheet is read once and kept for every later map.
		if (tileImage == null)
			tileImage = ResourceReader.loadImage("/map/tiles.png");
		mapId = nextMap;
		reloadPending = false;
		// Tiles to pixels: tile (7, 13) with 16-pixel tiles is (112, 208).
		if (nextX >= 0)
			GameScreen.player.setPosition(nextX * tileWidth, nextY * tileHeight);
		// Cleared last, so a later load() without a new request does nothing.
		nextMap = -1;
	}

	public int getMapId() {
		return mapId;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getTileAt(int x, int y) {
		// Outside the map reads as -1, the same as no floor.
		if (x < 0 || y < 0 || x >= columns || y >= rows)
			return -1;
		return tiles[y][x];
	}

	/**
	 * Layer 133 is the collision layer; it is the only one.
	 */
	public Object getObjectAt(int x, int y, int layer) {
		// Cells of every map share one array; only those of the current map match.
		for (int i = 0; i < cells.length; i++)
			if (layer == 133 && cells[i].mapId == mapId && cells[i].x == x && cells[i].y == y)
				return cells[i];
		return null;
	}

	public int getDialogIndex(int x, int y) {
		// People are matched by tile; the first match wins.
		for (int i = 0; i < people.length; i++)
			if (people[i].x == x && people[i].y == y)
				return i;
		return -1;
	}

	public DialogState getDialogState(int index) {
		return index < 0 || index >= people.length ? null : people[index];
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	/**
	 * Scrolls so the player stands in the middle of the view, as far as the map's edges allow.
	 */
	public void refresh() {
		// View 240, map 480 wide, player at x 400: 120 - 400 = -280 is held at -240, so the map's
		// right edge meets the view's. A map narrower than the view stays at 0.
		scrollX = Math.min(0, Math.max(viewWidth - columns * tileWidth, viewWidth / 2 - GameScreen.player.getX()));
		scrollY = Math.min(0, Math.max(viewHeight - rows * tileHeight, viewHeight / 2 - GameScreen.player.getY()));
	}

	public void paint(Graphics g) {
		refresh();
		g.setColor(0);
		g.fillRect(0, 0, viewWidth, viewHeight);
		// The sheet is one row: tile i starts at x = i times the tile width. A -1 tile leaves the
		// black fill.
		for (int y = 0; y < rows; y++)
			for (int x = 0; x < columns; x++)
				if (tiles[y][x] >= 0)
					g.drawRegion(tileImage, tiles[y][x] * tileWidth, 0, tileWidth, tileHeight, 0, scrollX + x * tileWidth, scrollY + y * tileHeight, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < people.length; i++) {
			g.setColor(0xFFCC00);
			// Each person is a yellow box, 2 pixels in from each side of its tile.
			g.fillRect(scrollX + people[i].x * tileWidth + 2, scrollY + people[i].y * tileHeight, tileWidth - 4, tileHeight);
			// The name is centred at 12 pixels a character, 13 pixels above the box.
			GameScreen.font.draw(people[i].name, scrollX + people[i].x * tileWidth + (tileWidth - people[i].name.length() * 12) / 2, scrollY + people[i].y * tileHeight - 13, -1, g);
		}
		if (player != null) {
			// The player paints in map coordinates, so the scroll is added around it and then
			// taken back.
			g.translate(scrollX, scrollY);
			player.paint(g);
			g.translate(-scrollX, -scrollY);
		}
	}

	/**
	 * Drops the map, so a new game starts on the map its script names.
	 */
	public void reset() {
		tiles = new int[0][0];
		people = new DialogState[0];
		columns = 0;
		rows = 0;
		player = null;
	}

	public void writeTo(DataOutputStream out) throws java.io.IOException {
		// Only the map id is saved; readFrom reads back this one int.
		out.writeInt(mapId);
	}

	/**
	 * The saved map is asked for; the player's place comes from the player's own record.
	 */
	public void readFrom(DataInputStream in) throws java.io.IOException {
		setNextMap(in.readInt(), -1, -1);
	}
}
