public class ViewState {
	public String message;
	public int nextState;
	public int posX;
	public int posY;
	public GameScreen screen;

	public ViewState(GameScreen screen) {
		this.screen = screen;
	}

	public void setState(int state) {
		// Cut to a byte: states above 127 wrap to negative values.
		screen.gameState = (byte) state;
	}
}
