import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in 12-pixel cells, one glyph a cell, with the phone's own font. The path names the
 * font resource of the game; no glyph file is read, the host's font stands in for it.
 */
public class BitmapFont {
	/**
	 * Full-width digits: index n holds the glyph for n.
	 */
	public static final String[] digitGlyphs = { "\uff10", "\uff11", "\uff12", "\uff13", "\uff14", "\uff15", "\uff16", "\uff17", "\uff18", "\uff19" };
	private Font font;

	public BitmapFont(String path, boolean small) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, small ? Font.SIZE_SMALL : Font.SIZE_MEDIUM);
	}

	/**
	 * color is 0xAARRGGBB; the alpha byte is dropped, so -1 draws white.
	 */
	public void draw(String text, int x, int y, int color, Graphics g) {
		// Every glyph advances 12 pixels whatever its width, so n characters span n * 12 pixels.
		for (int i = 0; i < text.length(); i++)
			drawChar(text.charAt(i), x + i * 12, y, color, g);
	}

	public void drawChar(String c, int x, int y, int color, Graphics g) {
		draw(c, x, y, color, g);
	}

	/**
	 * A half-width glyph is centred in its cell.
	 */
	public void drawChar(char c, int x, int y, int color, Graphics g) {
		g.setFont(font);
		g.setColor(color & 0xFFFFFF);
		// For example, a glyph 6 pixels wide is drawn 3 pixels into its cell.
		g.drawChar(c, x + (12 - font.charWidth(c)) / 2, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Each part between separators goes on a line of its own, 14 pixels below the one before.
	 */
	public void drawSplit(String text, char separator, int x, int y, int color, Graphics g) {
		String[] parts = RandomUtil.split(text, separator);
		for (int i = 0; i < parts.length; i++)
			draw(parts[i], x, y + i * 14, color, g);
	}
}
