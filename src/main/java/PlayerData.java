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
		// The array grows by one on each call, copying the pieces held.
		Equipment[] more = new Equipment[equipmentCount + 1];
		System.arraycopy(equipment, 0, more, 0, equipmentCount);
		more[equipmentCount] = new Equipment();
		more[equipmentCount].typeId = type;
		equipment = more;
		equipmentCount++;
	}

	/**
	 * count cards of kind id join the party's, on the pile of that kind when it has one.
	 */
	public void addCard(int id, int count) {
		// Merging onto an existing pile keeps one entry per id.
		for (int i = 0; i < cardCount; i++)
			if (cards[i].id == id) {
				cards[i].count += count;
				return;
			}
		Card[] more = new Card[cardCount + 1];
		System.arraycopy(cards, 0, more, 0, cardCount);
		more[cardCount++] = new Card(id, count);
		cards = more;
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

	/**
	 * The reward card a won fight gives: money (face 0), or a battle card (faces 1 to 4: HP, HP
	 * and MP, revive, capture). A scripted fight pays money twice as often. The answer is the
	 * face digit, then the text.
	 */
	public String rollRewards(Monster[] monsters, boolean random) {
		int levels = 0;
		for (int i = 0; i < monsters.length; i++)
			levels += monsters[i].level;
		// The roll is 1 to 100. Money comes at 30 or below in a random fight, 60 or below in a
		// scripted one. Cards follow: up to 65 is card 1, up to 78 card 3, up to 86 card 5, above
		// that card 7 when monster levels pass 20, else card 6.
		int roll = RandomUtil.randomInt(1, 100);
		if (roll <= (random ? 30 : 60)) {
			// The payout is 20 per monster level, so three level-5 monsters pay 300.
			adjust(-2, levels * 20);
			return "0" + GameResources.battleResultLabels[2] + GameResources.battleResultLabels[7] + UiDrawer.formatNumber(levels * 20);
		}
		int id = roll <= 65 ? 1 : roll <= 78 ? 3 : roll <= 86 ? 5 : levels > 20 ? 7 : 6;
		addCard(id, 1);
		// Cards 6 and 7 share face 4.
		return (id == 1 ? "1" : id == 3 ? "2" : id == 5 ? "3" : "4") + GameResources.battleResultLabels[2] + cards[indexOf(id)].name;
	}

	/**
	 * This is called only right after addCard(id), so id is always found.
	 */
	private int indexOf(int id) {
		int i = 0;
		while (cards[i].id != id)
			i++;
		return i;
	}

	/**
	 * After a fight, kind 1: the cards used up leave the party's.
	 */
	public void save(int kind, int progress) {
		// Empty piles are dropped and the rest keep their order.
		int kept = 0;
		for (int i = 0; i < cardCount; i++)
			if (cards[i].count > 0)
				cards[kept++] = cards[i];
		cardCount = kept;
	}

	public void writeTo(DataOutputStream out) throws java.io.IOException {
		out.writeInt(money);
		out.writeInt(points);
		// The count is written as a byte and each card as a byte id and a short count; readFrom
		// reads them in the same order.
		out.writeByte(cardCount);
		for (int i = 0; i < cardCount; i++) {
			out.writeByte(cards[i].id);
			out.writeShort(cards[i].count);
		}
	}

	public void readFrom(DataInputStream in) throws java.io.IOException {
		money = in.readInt();
		points = in.readInt();
		// Cards read are added to the piles already held, merging by id.
		for (int i = in.readByte(); i > 0; i--)
			addCard(in.readByte(), in.readShort());
	}
}
