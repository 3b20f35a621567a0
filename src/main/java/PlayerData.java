import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The party's money, battle cards and equipment.
 */
public class PlayerData {
	public int money;
	public Card[] cards = new Card[0];
	public int cardCount;
	public Equipment[] equipment = new Equipment[0];
	public int equipmentCount;

	public void addEquipment(byte type, byte level) {
	}

	public void adjust(int kind, int amount) {
	}

	public String rollRewards(Monster[] monsters, boolean random) {
		return "";
	}

	public void save(int kind, int progress) {
	}

	public void writeTo(DataOutputStream out) throws java.io.IOException {
		out.writeInt(money);
	}

	public void readFrom(DataInputStream in) throws java.io.IOException {
		money = in.readInt();
	}
}
