public class Monster extends BattleUnit {
	public byte typeId;
	public int constitution;
	public int magicPower;
	public byte[] skillIds = new byte[0];

	public Monster(int level, int typeId, byte tier) {
		this.level = level;
		this.typeId = (byte) typeId;
		readUnit(typeId);
		// These copy what readUnit set, so they must follow it.
		constitution = vitality;
		magicPower = intellect;
		// This replaces the empty array with one id per learned skill.
		skillIds = new byte[skillCount];
		for (int i = 0; i < skillCount; i++)
			skillIds[i] = skills[i].id;
	}
}
