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
		// Experience for the next level is 50 per level, so level 3 needs 150.
		nextLevelExp = level * 50;
	}

	/**
	 * 1 when this hero's camp beats the monster's, 2 when the monster's beats this one's, 3 when
	 * neither does.
	 */
	public int getCounterLevel(Monster monster) {
		return counters(monster) ? 1 : monster.counters(this) ? 2 : 3;
	}

	/**
	 * One level more, HP and MP full; every tenth level brings the next skill of the hero's,
	 * whose name is returned, else null.
	 */
	public String levelUp(int gained) {
		// Leftover experience carries over and never goes below 0. For example, 170 at level 3
		// keeps 20.
		experience = Math.max(0, experience - nextLevelExp);
		level++;
		nextLevelExp = level * 50;
		refreshMax();
		hp = maxHp;
		mp = maxMp;
		if (level % 10 == 0 && skillCount < skills.length)
			return learnSkill();
		return null;
	}

	/**
	 * Puts the party's piece of equipment index on, in the slot of its kind.
	 */
	public void equip(int index) {
		Equipment piece = GameScreen.playerData.equipment[index];
		// The slot is typeId modulo 3, so kinds 0, 3 and 6 all go in slot 0 and replace what is
		// there.
		equipment[piece.typeId % equipment.length] = piece;
	}
}
