/**
 * A person on the map: the tile it stands on, its name and the script label of what it does.
 */
public class DialogState {
	public int x;
	public int y;
	public String name;
	public String label;
}
