/**
 * A piece of equipment: its kind and the values it adds. Pieces come back only from a save
 * (Stats.load); nothing in the game hands them out.
 */
public class Equipment {
	public byte typeId;
	public byte propertyCount;
	public int attack;
	public int defense;
	public int hpBonus;
	public int mpBonus;
	/**
	 * Four slots; propertyCount tells how many are used.
	 */
	public byte[] propertyTypes = new byte[4];
	public byte[] propertyValues = new byte[4];

	/**
	 * Empty: the values read from a save stay as they are.
	 */
	public void refreshStats() {
	}
}
