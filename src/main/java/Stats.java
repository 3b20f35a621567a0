/*
 * Party roster and unlock record for the player, with binary save and load. Heroes sit at the
 * front of items with count live entries, and every mutator keeps them contiguous. Capacity comes
 * from a chunk flag and grow can raise it to 9. Sixty unlock slots are stored by id. save writes
 * the heroes with their skills and equipment, then 10 bytes of packed unlock bits. load reads the
 * same order and expects an empty roster, because it appends through addItem and then writes to
 * items[i].
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Stats {
	public Hero[] items;
	public int maxItems;
	public int count;
	public UnlockSlot[] slots = new UnlockSlot[60];	
	/**
	 * Set once, when the object is built, to the level of chunk 1 plus one.
	 */
	public byte expMultiplier = (byte) (1 + GameScreen.chunks[1].level);
		
	public boolean allMaxed;
	
	public Stats() {
		// Capacity is 6, or 9 when chunk 8 is visible.
		maxItems = 6 + (GameScreen.chunks[8].visible ? 3 : 0);
		count = 0;
		items = new Hero[maxItems];
	}

	public void healAll() {
		for (int i = 0; i < count; i++) {
			items[i].hp = items[i].maxHp;
			items[i].mp = items[i].maxMp;
		}
	}
	
	/**
	 * Integer division rounds toward zero, so an MP cost of 1 becomes 0.
	 */
	public void halveMpCost() {
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < items[i].skillCount; j++) {
				items[i].skills[j].mpCost = items[i].skills[j].mpCost / 2;
			}
		}
	}
	
	public int addItem(int level, int id, byte quality) {
		// Returns 1 when added, 2 when the roster is full and 3 when the id is already present;
		// the full check comes first.
		if (count >= maxItems)
			return 2;
		if (containsId(id))
			return 3;
		items[count] = new Hero(level, id, quality);
		count++;
		return 1;
	}
	
	public boolean containsId(int id) {
		for (int i = 0; i < count; i++)
			if (items[i].id == id)
				return true;
		return false;
	}

	public boolean removeItem(int index) {
		if (count <= 0) 
			return false;
		// Later entries shift down one place and the old last position becomes null; with count 3,
		// removing 0 moves 1 to 0 and 2 to 1 and clears 2.
		items[index] = null;
		for (int j = index; j < count; j++) {
			if (j + 1 < maxItems)
				items[j] = items[j + 1];
			else
				items[j] = null;
		}
		count--;
		return true;
	}
	
	public void grow() {							
		// Keeps the current heroes while the array is replaced by one with 9 places.
		Hero[] oldItems = new Hero[maxItems];
		for (int i = 0; i < count; i++)
			oldItems[i] = items[i];		
		maxItems = 9;
		items = new Hero[maxItems];
		for (int j = 0; j < count; j++)
			items[j] = oldItems[j];
	}
	
	public void swapItems(int i, int j) {
		Hero temp = items[i];
		items[i] = items[j];
		items[j] = temp;
	}
	
	public boolean unlockSlot(byte id) {		
		// Ids run from 1, so id 1 lives at index 0; an id already present leaves the slot
		// untouched and returns false.
		if (!isSlotUnlocked(id)) {
			slots[id - 1] = new UnlockSlot(id);
			return true;
		}
		return false;
	}

	public boolean isSlotUnlocked(int id) {		
		boolean unlocked = false;
		for(int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].id == id) {
				unlocked = true;
				break;
			}
		}
		return unlocked;
	}
	
	public void refreshAllMaxed() {		
		// Stays true for an empty roster; any hero below level 50 makes it false.
		allMaxed = true;
		for(int i = 0; i < count; i++) {
			if (items[i].level < 50) {
				allMaxed = false;
				break;
			}
		}
	}
		
	public void save(DataOutputStream output) {		
		try {
			output.writeByte(count);
			for (int i = 0; i < count; i++) {			
				// Two stats share one short, with the first in the high byte; strength 5 and
				// agility 7 give 0x0507.
				output.writeShort(
					(short) ((items[i].strength << 8) | items[i].agility));
				output.writeShort(
					(short) ((items[i].intellect << 8) | items[i].vitality));
				output.writeByte(items[i].level);				
				output.writeByte(items[i].id);
				output.writeByte(items[i].quality);
				output.writeShort(items[i].experience);
				output.writeShort(items[i].hp);
				output.writeShort(items[i].mp);
				output.writeByte(items[i].skillCount);
				for (int j = 0; j < items[i].skillCount; j++) {
					output.writeByte(items[i].skills[j].id);
					output.writeByte(items[i].skills[j].level);
					output.writeShort(items[i].skills[j].experience);
				}
				// Each equipment position writes a presence flag. A filled position then adds
				// type, property count, four stat shorts and one short per property.
				for (int j = 0; j < items[i].equipment.length; j++) {
					if (items[i].equipment[j] == null)
						output.writeBoolean(false);
					else {
						output.writeBoolean(true);
						output.writeByte(items[i].equipment[j].typeId);
						output.writeByte(items[i].equipment[j].propertyCount);
						output.writeShort(items[i].equipment[j].attack);
						output.writeShort(items[i].equipment[j].defense);
						output.writeShort(items[i].equipment[j].hpBonus);
						output.writeShort(items[i].equipment[j].mpBonus);
						int k = 0; 
						while (k < items[i].equipment[j].propertyCount) {
							output.writeShort(
								(short)(items[i].equipment[j].propertyTypes[k] << 8
								| items[i].equipment[j].propertyValues[k]));
							k++;
						}
					}
				}
			}
			// six unlock flags are packed into each byte
			byte[] flag = new byte[slots.length];
			byte[] bytes = new byte[(slots.length / 6)];
			int i = 0; 
			while (i < slots.length) {
				// Slot i+1 sets bit 5 - (i mod 6) of byte i/6, so if only slots 1 and 6 are
				// unlocked the first byte is 33.
				flag[i % 6] = (byte) ((slots[i] != null) ? 1 : 0);
				if (i % 6 == 5) {					
					bytes[i / 6] = (byte)
						(flag[0] << 5 | flag[1] << 4
						| flag[2] << 3 | flag[3] << 2
						| flag[4] << 1 | flag[5]);
					output.writeByte(bytes[i / 6]);
				}
				i++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void load(DataInputStream dataInputStream) {	
		try {
			byte itemsNum = dataInputStream.readByte();
			for (int i = 0; i < itemsNum; i++) {
				byte[] r = new byte[2];
				// Stats are unpacked before addItem because they come before level, id and quality
				// in the stream.
				short packed = dataInputStream.readShort();
				r[0] = (byte) (packed >> 8 & 0xFF);
				r[1] = (byte) (packed & 0xFF);
				byte[] e = new byte[2];
				packed = dataInputStream.readShort();
				e[0] = (byte) (packed >> 8 & 0xFF);
				e[1] = (byte) (packed & 0xFF);
				// Arguments are read left to right, matching the level, id, quality order used by
				// save.
				addItem(dataInputStream.readByte(), dataInputStream.readByte(),
						dataInputStream.readByte());
				items[i].experience = dataInputStream.readShort();
				items[i].hp = dataInputStream.readShort();
				items[i].mp = dataInputStream.readShort();
				items[i].strength = r[0];
				items[i].agility = r[1];
				items[i].intellect = e[0];
				items[i].vitality = e[1];				
				items[i].skillCount = dataInputStream.readByte();
				for (int j = 0; j < items[i].skillCount; j++) {
					items[i].skills[j] = new Skill(items[i], dataInputStream.readByte(), dataInputStream.readByte());
					items[i].skills[j].experience = dataInputStream.readShort();
				}
				for (int j = 0; j < items[i].equipment.length; j++) {
					if (dataInputStream.readBoolean()) {
						byte type = dataInputStream.readByte();
						byte level = dataInputStream.readByte();
						// Loaded equipment is appended to the player's shared list and then
						// equipped by its new index. The property loop uses the count of that new
						// entry, which has to match the saved count for the stream to stay
						// aligned.
						GameScreen.playerData.addEquipment(type, level);
						GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].attack = dataInputStream.readShort();
						GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].defense = dataInputStream.readShort();
						GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].hpBonus = dataInputStream.readShort();
						GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].mpBonus = dataInputStream.readShort();						
						for (int k = 0; k < GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].propertyCount; k++) {
							short temp = dataInputStream.readShort();
							GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].propertyTypes[k] = (byte) (temp >> 8 & 0xFF);
							GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].propertyValues[k] = (byte) (temp & 0xFF);
						}
						GameScreen.playerData.equipment[GameScreen.playerData.equipmentCount - 1].refreshStats();
						items[i].equip(GameScreen.playerData.equipmentCount - 1);
					}
				}
			}
			// six unlock flags are packed into each byte
			byte[] flag = new byte[slots.length];
			byte[] groups = new byte[slots.length / 6];
			int j = 0;
			while (j < groups.length) {
				groups[j] = dataInputStream.readByte();
				// Bit 5 of each byte maps to the first slot of its group, reversing the packing
				// done in save.
				flag[j * 6 + 0] = (byte) (groups[j] >> 5 & 0x01);
				flag[j * 6 + 1] = (byte) (groups[j] >> 4 & 0x01);
				flag[j * 6 + 2] = (byte) (groups[j] >> 3 & 0x01);
				flag[j * 6 + 3] = (byte) (groups[j] >> 2 & 0x01);
				flag[j * 6 + 4] = (byte) (groups[j] >> 1 & 0x01);
				flag[j * 6 + 5] = (byte) (groups[j] & 0x01);
				j++;
			}
			j = 0;
			while (j < slots.length) {
				// Flag j unlocks id j+1.
				if (flag[j] > 0)
					unlockSlot((byte) (j + 1));
				j++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
