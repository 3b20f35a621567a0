public class Equipment {
	public byte typeId;
	public byte propertyCount;
	public int attack;
	public int defense;
	public int hpBonus;
	public int mpBonus;
	public byte[] propertyTypes = new byte[4];
	public byte[] propertyValues = new byte[4];

	public void refreshStats() {
	}
}
