import javax.microedition.lcdui.Image;

/**
 * What a hero and a monster share in a fight. A unit's name, camp, profession, base values and
 * skills come from /data/units.txt; HP and MP are kept at ten times the numbers shown. A unit
 * knows the first skillCount of its skills: one, and one more every ten levels.
 */
public class BattleUnit {
	private static String[] units;
	public byte strength;
	public byte agility;
	public byte vitality;
	public byte intellect;
	public byte camp;
	public int hp;
	public int maxHp;
	public int mp;
	public int maxMp;
	public int level;
	public String name;
	public byte profession;
	public boolean dead;
	public byte status;
	public Image image;
	public Playfield showAnim;
	public int anchorX;
	public int width;
	public int height;
	public Skill[] skills = new Skill[0];
	public byte skillCount;
	private int baseHp;
	private int baseMp;

	/**
	 * Reads unit id's entry and sets its values for its level.
	 */
	protected void readUnit(int id) {
		if (units == null)
			units = ResourceReader.readLines("/data/units.txt");
		String[] entry = RandomUtil.split(units[id - 1], ' ');
		name = entry[1];
		camp = Byte.parseByte(entry[2]);
		profession = Byte.parseByte(entry[3]);
		baseHp = Integer.parseInt(entry[4]);
		baseMp = Integer.parseInt(entry[5]);
		strength = Byte.parseByte(entry[6]);
		agility = Byte.parseByte(entry[7]);
		vitality = Byte.parseByte(entry[8]);
		intellect = Byte.parseByte(entry[9]);
		String[] ids = RandomUtil.split(entry[10], ',');
		skills = new Skill[ids.length];
		skillCount = (byte) Math.min(ids.length, 1 + level / 10);
		for (int i = 0; i < ids.length; i++)
			skills[i] = new Skill(this, Integer.parseInt(ids[i]), 1);
		image = ResourceReader.loadImage("/unit/" + id + ".png");
		width = image.getWidth();
		height = image.getHeight();
		anchorX = width / 2;
		refreshMax();
		hp = maxHp;
		mp = maxMp;
	}

	protected void refreshMax() {
		maxHp = (baseHp + vitality * level) * 10;
		maxMp = (baseMp + intellect * level) * 10;
	}

	public int updateStatus() {
		return 0;
	}

	public void endStatus() {
		status = 0;
	}

	public void clearStatus() {
		status = 0;
	}

	public void die() {
		hp = 0;
		dead = true;
	}

	public void revive() {
		dead = false;
		hp = 1;
	}

	public void heal(int amount) {
		hp = Math.min(maxHp, hp + amount);
	}

	public int attack(BattleUnit target, int actionType, int skill, BattleScreen screen) {
		return 0;
	}
}
