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
	/**
	 * The status a hit may leave, 0 none (see BattleUnit.attack).
	 */
	public byte status;

	private static String[] table;

	/**
	 * A skill's name, target type, MP cost and power come from /data/skills.txt; its power grows
	 * by a half with each level.
	 */
	public Skill(BattleUnit unit, int id, int level) {
		this.id = (byte) id;
		this.level = (byte) level;
		// The table is read once and shared by every skill; id 1 is the file's first line.
		if (table == null)
			table = ResourceReader.readLines("/data/skills.txt");
		String[] entry = RandomUtil.split(table[id - 1], ' ');
		name = entry[1];
		targetType = Byte.parseByte(entry[2]);
		mpCost = Integer.parseInt(entry[3]);
		// Integer math: base 40 gives 40 at level 1, 60 at level 2 and 100 at level 4.
		power = Integer.parseInt(entry[4]) * (level + 1) / 2;
		status = Byte.parseByte(entry[5]);
		// At 10 a use, level 1 needs ten uses and level 4 needs forty.
		maxExp = level * 100;
		description = GameResources.elementEffectLabels[0][targetType % 2] + power + GameResources.elementEffectLabels[5][1] + GameResources.elementEffectLabels[2][targetType < 4 ? 0 : 1];
	}

	/**
	 * Each use gains 10; a full bar raises the skill one level, up to 5.
	 */
	public void train(Hero hero) {
		experience += 10;
		if (experience >= maxExp && level < 5) {
			// Only level, power, bar and description are taken from the fresh entry.
			Skill next = new Skill(hero, id, level + 1);
			level = next.level;
			power = next.power;
			maxExp = next.maxExp;
			description = next.description;
			experience = 0;
		}
	}
}
