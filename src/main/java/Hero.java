public class Hero extends BattleUnit {
	public int id;
	public byte quality;
	public int experience;
	public int nextLevelExp;
	public Equipment[] equipment = new Equipment[3];

	public Hero(int level, int id, byte quality) {
		this.level = level;
		this.id = id;
		this.quality = quality;
		readUnit(id);
		nextLevelExp = level * 50;
	}

	public int getCounterLevel(Monster monster) {
		return 3;
	}

	public String levelUp(int gained) {
		return null;
	}

	public void equip(int index) {
	}
}
