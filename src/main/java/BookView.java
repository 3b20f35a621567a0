import javax.microedition.lcdui.Graphics;

/**
 * The book drawn over every state: one page open at a time.
 */
public class BookView {
	private ViewState viewState;
	private int page = -1;

	public BookView(String path, ResourceLoader loader, int pages, ViewState viewState) {
		this.viewState = viewState;
	}

	/**
	 * A page id is its side, its type and its size, packed.
	 */
	public int createPage(int side, int type, int size) {
		return (side << 16) | (type << 8) | size;
	}

	public void open(int page) {
		this.page = page;
	}

	public boolean isBusy() {
		return page >= 0;
	}

	public int currentType() {
		return page < 0 ? -1 : page >> 8 & 0xFF;
	}

	public void render(Graphics g) {
	}
}
