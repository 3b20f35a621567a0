public class Skill {
	public byte id;
	public byte level;
	public int experience;
	public int maxExp;
	public int mpCost;
	public int power;
	public String name;
	public String description;
	public byte targetType;

	public Skill(BattleUnit unit, int id, int level) {
		this.id = (byte) id;
		this.level = (byte) level;
	}

	public void train(Hero hero) {
	}
}
