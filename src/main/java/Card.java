public class Card {
	public String name;
	public String description;
	public byte type;
	public byte scope;
	public byte captureType;
	public int count;

	public int[] use(Hero[] heroes, int target) {
		return new int[heroes.length];
	}
}
