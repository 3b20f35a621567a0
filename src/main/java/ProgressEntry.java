/**
 * A mail: the date it came, whether it was read, and its kind.
 */
public class ProgressEntry {
	public String recordText;
	public boolean completed;
	public int type;

	/**
	 * Only type has a setter; the other fields are set directly.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
