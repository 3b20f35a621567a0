import javax.microedition.lcdui.Image;

/**
 * What a hero and a monster share in a fight.
 */
public class BattleUnit {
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
