/**
 * Something a Renderer draws: it is drawn at its position and told when a run of frames ends.
 */
public interface Renderable {
	int getX();

	int getY();

	/**
	 * Renderer calls this each time a state's frames wrap back to the first.
	 */
	void requestRedraw();
}
