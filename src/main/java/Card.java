/**
 * A battle card the party holds, count of a kind. Its kind's values come from /data/cards.txt.
 */
public class Card {
	private static String[] table;
	public byte id;
	public String name;
	public String description;
	public byte type;
	public byte scope;
	public byte captureType;
	public int power;
	public int count;

	public Card(int id, int count) {
		if (table == null)
			table = ResourceReader.readLines("/data/cards.txt");
		// Line id - 1; field 0 is not read.
		String[] entry = RandomUtil.split(table[id - 1], ' ');
		this.id = (byte) id;
		this.count = count;
		type = Byte.parseByte(entry[1]);
		scope = Byte.parseByte(entry[2]);
		captureType = Byte.parseByte(entry[3]);
		power = Integer.parseInt(entry[4]);
		name = entry[5];
		description = entry[6];
	}

	/**
	 * Uses the card on hero target, or on every hero for scope 1, and returns the numbers shown
	 * for the three places: the HP restored, and for type 2 the HP and the MP of each place in
	 * turn.
	 */
	public int[] use(Hero[] heroes, int target) {
		// Type 2 keeps an HP and MP pair for each place, at i * 2 and i * 2 + 1; this assumes at
		// most three heroes.
		int[] shown = new int[type == 2 ? 6 : 3];
		for (int i = 0; i < heroes.length; i++) {
			if (scope != 1 && i != target)
				continue;
			// Revival comes before healing, since heal does nothing to a dead hero.
			if (type == 4)
				heroes[i].revive();
			heroes[i].heal(power * 10);
			if (type == 2) {
				// MP is capped at the maximum, and it is added even to a dead hero.
				heroes[i].mp = Math.min(heroes[i].maxMp, heroes[i].mp + power * 10);
				// Shown numbers are in display units; the stored gain is power * 10.
				shown[i * 2] = power;
				shown[i * 2 + 1] = power;
			} else {
				shown[i] = power;
			}
		}
		return shown;
	}
}
