import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds one main item (ids below 200) and up to four side items (ids 200 and above).
 */
public class Inventory {

	public Item mainItem;
	public Item[] items = new Item[4];

	public Inventory() {
	}

	public void addItem(int id, String name, String description) {
		if (id >= 200) {
			// If all four slots are full the new item is silently dropped.
			for (byte i = 0; i < items.length; i++) {
				if (items[i] == null) {
					items[i] = new Item();
					items[i].id = id;
					items[i].count = 1;
					items[i].name = name;
					items[i].description = description;
					return;
				}
			}
		} else {
			// A main item always replaces the one before it.
			mainItem = new Item();
			mainItem.id = id;
			mainItem.count = 1;
			mainItem.name = name;
			mainItem.description = description;
		}
	}

	public void clear() {
		mainItem = null;
		items = new Item[4];
	}

	public void removeItem(int itemId) {
		if (itemId >= 200) {
			for (byte i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].id == itemId) {
					items[i] = null;
					return;
				}
			}

		} else {
			mainItem = null;
		}
	}

	public int getCount(int itemId) {
		if (itemId < 200) {
			if (mainItem == null)
				return 0;
			if (mainItem.id == itemId)
				return mainItem.count;
			// Returns 2 when the held main item has a higher id than the one asked for.
			if (mainItem.id > itemId)
				return 2;
		} else {
			for (byte i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].id == itemId)
					return items[i].count;
			}
		}
		return 0;
	}

	public void setCount(int itemId, int number) {
		if (itemId < 200) {
			// Throws NullPointerException if no main item is held.
			mainItem.count = number;
		} else {
			for (byte i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].id == itemId) {
					items[i].count = number;
					return;
				}
			}
		}
	}

	public void save(DataOutputStream dos) {
		try {
			dos.writeBoolean(mainItem != null);
			if (mainItem != null) {
				dos.writeByte(mainItem.id);
				dos.writeUTF(mainItem.name);
				dos.writeUTF(mainItem.description);
				dos.writeByte(mainItem.count);
			}
			for (int i = 0; i < items.length; i++) {
				dos.writeBoolean(items[i] != null);
				if (items[i] != null) {
					// Ids are written as one unsigned byte; names are written only for the main
					// item.
					dos.writeByte(items[i].id);
					dos.writeByte(items[i].count);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void load(DataInputStream dis) {
		try {
			if (dis.readBoolean()) {
				addItem(dis.readByte(), dis.readUTF(), dis.readUTF());
				setCount(mainItem.id, dis.readByte());
			}
			for (int i = 0; i < items.length; i++) {
				if (dis.readBoolean()) {
					int itemId = dis.readByte() & 0xFF;
					// Side names are looked up again from id-201, so a stored side item needs id
					// 201 or higher.
					addItem(itemId, GameResources.sideQuestTitles[itemId - 201], GameResources.sideQuestTexts[itemId - 201]);
					setCount(itemId, dis.readByte());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
