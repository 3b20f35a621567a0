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
	/**
	 * The unit's skills; an entry from skillCount on is null until it is learned.
	 */
	public Skill[] skills = new Skill[0];
	public byte skillCount;
	private String[] skillIdList;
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
		skillIdList = ids;
		// One skill plus one for every ten levels, capped at the list's length, so level 25 knows
		// 3. skillCount is not reset here, so skills learned before count.
		while (skillCount < Math.min(ids.length, 1 + level / 10))
			learnSkill();
		image = ResourceReader.loadImage("/unit/" + id + ".png");
		width = image.getWidth();
		height = image.getHeight();
		anchorX = width / 2;
		refreshMax();
		hp = maxHp;
		mp = maxMp;
	}

	/**
	 * Learns the unit's next skill and returns its name.
	 */
	protected String learnSkill() {
		// Callers must keep skillCount below skills.length; readUnit's cap ensures this.
		skills[skillCount] = new Skill(this, Integer.parseInt(skillIdList[skillCount]), 1);
		return skills[skillCount++].name;
	}

	protected void refreshMax() {
		// For example, baseHp 50, vitality 3 and level 10 give (50 + 30) * 10 = 800, which shows
		// as 80.
		maxHp = (baseHp + vitality * level) * 10;
		maxMp = (baseMp + intellect * level) * 10;
	}

	/**
	 * Turns left of the status, which is 1..6 for the six of elementEffectLabels[3]: frozen,
	 * stone, blind, stunned, burning, poisoned.
	 */
	private int statusTurns;

	/**
	 * At the start of the unit's turn: 2 skips a dead unit, 1 loses the turn (frozen, stone,
	 * stunned), a negative number is the HP that burning or poison takes, shown, before the unit
	 * acts; 0 is a plain turn. Burning and poison leave at least 1 HP.
	 */
	public int updateStatus() {
		if (dead)
			return 2;
		if (status == 5 || status == 6) {
			// The loss is a tenth of the shown maximum, at least 1. With maxHp 800 (shown 80),
			// loss is 8, so 80 is stored off and 8 is shown. The floor of 10 keeps 1 shown HP.
			int loss = Math.max(1, maxHp / 100);
			hp = Math.max(10, hp - loss * 10);
			return -loss;
		}
		if (status == 1 || status == 2 || status == 4)
			return 1;
		// Only blindness wears off here, one turn per call. The other statuses count down through
		// endStatus called elsewhere.
		if (status == 3)
			endStatus();
		return 0;
	}

	public void endStatus() {
		if (--statusTurns <= 0)
			clearStatus();
	}

	public void clearStatus() {
		status = 0;
		statusTurns = 0;
	}

	public void die() {
		hp = 0;
		dead = true;
		clearStatus();
	}

	/**
	 * A revived unit stands with at least 1 HP.
	 */
	public void revive() {
		dead = false;
		hp = Math.max(hp, 10);
	}

	public void heal(int amount) {
		if (!dead)
			hp = Math.min(maxHp, hp + amount);
	}

	/**
	 * 天克地, 地克人, 人克天: camp 1 beats 2, 2 beats 3, 3 beats 1.
	 */
	public boolean counters(BattleUnit other) {
		// camp % 3 + 1 maps 1 to 2, 2 to 3 and 3 to 1.
		return camp % 3 + 1 == other.camp;
	}

	/**
	 * Hits target with a plain attack (actionType 1) or with skill number skill (actionType 2)
	 * and returns the damage as shown, 0 for a miss; 1000 is added for a critical hit and 2000
	 * when this unit's camp beats the target's. The target loses ten times the shown damage. A
	 * skill of the freezing, stone, blinding, stunning, burning or poison kind may leave its
	 * status on the target.
	 */
	public int attack(BattleUnit target, int actionType, int skill, BattleScreen screen) {
		boolean magic = profession == 6;
		int power = (magic ? intellect : strength) * 2 + level * 2;
		// A skill index not yet learned falls back to a plain attack's power.
		Skill used = actionType == 2 && skill < skillCount ? skills[skill] : null;
		if (used != null)
			power += used.power;
		// For example, target agility 12 against own 8 gives 9%. The chance is at least 3%, and a
		// blind attacker gets 50 more.
		int missChance = Math.max(3, target.agility - agility + 5) + (status == 3 ? 50 : 0);
		if (RandomUtil.randomInt(1, 100) <= missChance)
			return 0;
		// The floor of 2 comes before the ±10% roll and is applied again at 257, after the camp
		// cut and rounding.
		int damage = Math.max(2, power - (target.vitality + target.level) / 2);
		damage = damage * RandomUtil.randomInt(90, 110) / 100;
		int shown = 0;
		if (counters(target)) {
			damage = damage * 3 / 2;
			shown += 2000;
		} else if (target.counters(this)) {
			damage = damage * 3 / 4;
		}
		// The critical chance in percent is 5 + agility / 2, so agility 10 gives 10%.
		if (RandomUtil.randomInt(1, 100) <= 5 + agility / 2) {
			damage *= 2;
			shown += 1000;
		}
		damage = Math.max(2, damage);
		target.hp = Math.max(0, target.hp - damage * 10);
		// A status only lands on a target without one, with a 30% chance, and lasts two turns.
		if (used != null && used.status > 0 && target.status == 0 && RandomUtil.randomInt(1, 100) <= 30) {
			target.status = used.status;
			target.statusTurns = 2;
		}
		// The flags can be read back only while the damage stays below 1000.
		return shown + damage;
	}
}
