/*
 * Wraps a MIDP RecordStore as a fixed number of save slots numbered from 1, keeping the used flags
 * in memory and rewriting them on each save. Slot data sit in records 2 to slots+1, and UTF-8
 * names sit in the next slots records. With 3 slots, slot 2 keeps its data in record 3 and its
 * name in record 6.
 */
import javax.microedition.rms.RecordStore;

public class SaveStore {
	private RecordStore store;
	private int slotSize;
	private int recordCount;
	private byte[] slotFlags;
	private String[] slotNames;

	// record 1 holds the slot flags, followed by the data records and then the name records
	public SaveStore(String storeName, int slots, int slotSize) {
		try {
			store = RecordStore.openRecordStore(storeName, true);
			recordCount = slots;
			this.slotSize = slotSize;
			slotFlags = new byte[slots];
			slotNames = new String[slots];
			// A new store gets an all-zero flag record first so that data records start at id 2;
			// an existing store loads its flags back from record 1.
			if (store.getNumRecords() < 1) {
				store.addRecord(slotFlags, 0, slotFlags.length);
			} else {
				slotFlags = store.getRecord(1);
			}
		} catch (Exception error) {
			// If opening fails, store may stay null, and readRecordName, loadRecord and saveRecord
			// then return null or false.
			System.out.println("init RMS error.");
			error.printStackTrace();
		}
	}

	public boolean isSlotUsed(int slot) {
		if (slotFlags[slot - 1] == 1)
			return true;
        else
			return false;
	}

	public String readRecordName(int slot) {
		String name = null;
		if (store != null) {
			try {
				if (store.getNumRecords() < 1)
					return null;
				if (!isSlotUsed(slot))
					return null;
				name = new String(store.getRecord(recordCount + 1 + slot), "UTF-8");
			} catch (Exception error) {
				System.out.println("readRecordInfo() error.");
				error.printStackTrace();
				return null;
			}
		}
		return name;
	}

	private byte[] nameToBytes(String name, int index) {
		byte[] bytes = null;
		if (name == null || index < 0 || index >= slotNames.length)
			return null;
		slotNames[index] = name;
		try {
			bytes = name.getBytes("UTF-8");
		} catch (Exception e) {
			System.out.println("getRecordInfoBinData() error.");
			return null;
		}
		return bytes;
	}

	public byte[] loadRecord(int slot) {
		try {
			if (slotFlags[slot - 1] == 0)
				return null;
			slot++;
			if (store == null)
				return null;
			return store.getRecord(slot);
		} catch (Exception error) {
			System.out.println("RMS.loadRecord() error!");
			error.printStackTrace();
		}
		return null;
	}

	public boolean saveRecord(byte[] recordData, String recordName, int slot) {
		boolean result = false;
		if (this.store == null || recordData == null || recordName == null)
			return false;
		try {
			// A slot outside 1 to slots yields null here, so the code below throws inside the try
			// and the method returns false.
			byte[] nameData = nameToBytes(recordName, slot - 1);
			// The first save into a store that holds only the flag record adds a copy of this data
			// and this name for every slot, so the later setRecord ids exist.
			if (this.store.getNumRecords() < recordCount + 1) {
				for (byte i = 0; i < recordCount; i++) {
					this.store.addRecord(recordData, 0, recordData.length);
				}
				for (byte j = 0; j < recordCount; j++) {
					this.store.addRecord(nameData, 0, nameData.length);
				}
				slotFlags[slot - 1] = 1;
				this.store.setRecord(1, slotFlags, 0, slotFlags.length);
				slot++;
				this.store.setRecord(slot, recordData, 0, recordData.length);
				this.store.setRecord(recordCount + slot, nameData, 0,
						nameData.length);
			} else {
				slotFlags[slot - 1] = 1;
				this.store.setRecord(1, slotFlags, 0, slotFlags.length);
				slot++;
				this.store.setRecord(slot, recordData, 0, recordData.length);
				this.store.setRecord(recordCount + slot, nameData, 0,
						nameData.length);
			}
			result = true;
			nameData = null;
		} catch (Exception e) {
			System.out.println("RMS.saveRecord() error!");
			result = false;
		}
	
		return result;
	}

}
