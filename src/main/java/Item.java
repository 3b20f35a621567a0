/**
 * A quest: its id, title, text and progress count.
 */
public class Item {
	/**
	 * The fields start at 0 or null; nothing in this class sets them.
	 */
	public int id;
	public String name;
	public String description;
	public int count;
}
