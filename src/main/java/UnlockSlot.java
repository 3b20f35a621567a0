/**
 * A sealed hero's id.
 */
public class UnlockSlot {
	/**
	 * A byte, so ids run from -128 to 127.
	 */
	public byte id;

	public UnlockSlot(byte id) {
		this.id = id;
	}
}
