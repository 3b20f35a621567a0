import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The party's money, battle cards and equipment.
 */
public class PlayerData {
	public int money;
	public int points;
	public Card[] cards = new Card[0];
	public int cardCount;
	public Equipment[] equipment = new Equipment[0];
	public int equipmentCount;

	public void addEquipment(byte type, byte level) {
	}

	/**
	 * Kind -2 is money, -1 the points; neither goes below 0.
	 */
	public void adjust(int kind, int amount) {
		if (kind == -2)
			money = Math.max(0, money + amount);
		else if (kind == -1)
			points = Math.max(0, points + amount);
	}

	public String rollRewards(Monster[] monsters, boolean random) {
		return "";
	}

	public void save(int kind, int progress) {
	}

	public void writeTo(DataOutputStream out) throws java.io.IOException {
		out.writeInt(money);
		out.writeInt(points);
	}

	public void readFrom(DataInputStream in) throws java.io.IOException {
		money = in.readInt();
		points = in.readInt();
	}
}
