/*
 * Keeps up to 30 progress entries together with a year, month, day and hour parsed from the
 * comma-separated record that RandomUtil.readRecord returns. refreshFromRecord rereads that record
 * and, when any of the four fields differ, stores the new values and appends one entry whose type
 * addEntry picks from the stored month and day. needsUpdate is true while some entry is not
 * completed. writeTo and readFrom store the fields and entries in one fixed binary order, and
 * readFrom sets types through GameScreen.mailbox.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//百宝箱实例，存档逻辑
public class SaveData {
    public int savedIndex;
    public int year;
    public int month;
    public int day;
    public int hour;
    public ProgressEntry[] entries;
    public int entryCount;
    public final int maxEntries;
    private String savedRecord;
    public boolean needsUpdate;

    public SaveData() {
        this.maxEntries = 30;
        // Creating the object also loads the open/close images through GameResources.
        GameResources.loadOpenCloseImages(true);
        this.entries = new ProgressEntry[this.maxEntries];
    }

    public void resetState() {
        this.needsUpdate = false;
        // Entries are cleared by count only; the old objects stay in the array until later
        // addEntry calls replace them.
        this.entryCount = 0;
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.hour = 0;
        // year was just set to 0, so the record is always reloaded.
        if (this.year == 0) {
            this.loadRecord();
        }
    }

    private void loadRecord() {
        this.savedRecord = RandomUtil.readRecord(true);
        // The record is expected to be comma-separated, with year, month, day and hour first.
        // Missing or non-numeric fields throw.
        String[] parts = RandomUtil.split(this.savedRecord, ',');
        this.year = Integer.parseInt(parts[0]);
        this.month = Integer.parseInt(parts[1]);
        this.day = Integer.parseInt(parts[2]);
        this.hour = Integer.parseInt(parts[3]);
    }

    public void refreshFromRecord() {
        String[] parts = RandomUtil.split(RandomUtil.readRecord(true), ',');
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        int hour = Integer.parseInt(parts[3]);
        // Any difference in the four fields counts as a change. Every branch below reloads the
        // stored fields and appends one entry; the date tests only decide which branch runs, and
        // addEntry chooses the type again from the reloaded month and day.
        if (this.year != year || this.month != month || this.day != day || this.hour != hour) {
            if (month == 9 && day == 8 && !this.containsType(9)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 9 && day == 22 && !this.containsType(10)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 10 && day == 1 && !this.containsType(11)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 10 && day == 17 && !this.containsType(12)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 10 && day == 30 && !this.containsType(13)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 11 && day == 16 && !this.containsType(14)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 11 && day == 26 && !this.containsType(15)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 12 && day == 10 && !this.containsType(16)) {
                this.loadRecord();
                this.addEntry(-1);
            } else if (month == 12 && day == 25 && !this.containsType(17)) {
                this.loadRecord();
                this.addEntry(-1);
            } else {
                this.loadRecord();
                this.addEntry(-1);
            }

        }
    }

    public void addEntry(int type) {
        // When full, the last slot is dropped and the call repeats with -1, so the replacement
        // gets a date-based or random type rather than the requested one. At 30 entries the count
        // drops to 29 and the new entry goes into index 29.
        if (this.entryCount >= 30) {
            this.removeLastEntry();
            this.addEntry(-1);
        } else {
            this.entries[this.entryCount] = new ProgressEntry();
            if (!this.entries[this.entryCount].completed) {
                // needsUpdate is only raised here, never cleared; refreshPendingFlag recomputes it
                // from all entries.
                this.needsUpdate = true;
            }

            // -1 selects the type from the stored month and day: the nine listed dates map to
            // types 9 to 17 in order, so month 10, day 1 gives 11. Any other date takes
            // RandomUtil.randomInt(0, 3).
            if (type == -1) {
                if (this.month == 9 && this.day == 8) {
                    this.entries[this.entryCount].setType(9);
                } else if (this.month == 9 && this.day == 22) {
                    this.entries[this.entryCount].setType(10);
                } else if (this.month == 10 && this.day == 1) {
                    this.entries[this.entryCount].setType(11);
                } else if (this.month == 10 && this.day == 17) {
                    this.entries[this.entryCount].setType(12);
                } else if (this.month == 10 && this.day == 30) {
                    this.entries[this.entryCount].setType(13);
                } else if (this.month == 11 && this.day == 16) {
                    this.entries[this.entryCount].setType(14);
                } else if (this.month == 11 && this.day == 26) {
                    this.entries[this.entryCount].setType(15);
                } else if (this.month == 12 && this.day == 10) {
                    this.entries[this.entryCount].setType(16);
                } else if (this.month == 12 && this.day == 25) {
                    this.entries[this.entryCount].setType(17);
                } else {
                    int randomType = RandomUtil.randomInt(0, 3);
                    this.entries[this.entryCount].setType(randomType);
                }
            } else {
                this.entries[this.entryCount].setType(type);
            }

            // Each entry gets its own fresh read of the record string, and writeTo later saves it
            // as the entry's text.
            this.entries[this.entryCount].recordText = RandomUtil.readRecord(true);
            ++this.entryCount;
        }
    }

    public void refreshPendingFlag() {
        this.needsUpdate = false;

        for(int i = 0; i < this.entryCount; ++i) {
            if (!this.entries[i].completed) {
                this.needsUpdate = true;
                break;
            }
        }

    }

    public boolean containsType(int type) {
        boolean found = false;

        // Only the first entryCount slots are scanned, and the scan continues after a match.
        for(int i = 0; i < this.entryCount; ++i) {
            if (this.entries[i].type == type) {
                found = true;
            }
        }

        return found;
    }

    public void removeLastEntry() {
        if (this.entryCount > 0) {
            --this.entryCount;
        }

    }

    public void removeEntry(int index) {
        ProgressEntry removed = this.entries[index];
        // Acts only when at least two entries exist and the chosen one is completed. The slot is
        // cleared, then each following non-null entry moves left one place with the removed object
        // carried behind it: A, B, C with index 0 end as B, C, A. If the index is the last filled
        // slot, it is left null. entryCount is not changed.
        if (this.entryCount > 1 && this.entries[index].completed) {
            this.entries[index] = null;

            for(int i = index; i < this.entries.length && i + 1 < this.entries.length && this.entries[i + 1] != null; ++i) {
                this.entries[i] = this.entries[i + 1];
                this.entries[i + 1] = removed;
            }
        }

    }

    public void writeTo(DataOutputStream out) {
        try {
            // Layout: year, month, day, hour and entryCount as ints, then for each entry its text
            // as UTF, its completed flag and its type as one byte; readFrom reads the same order.
            // An IOException is printed and swallowed, which leaves the stream partly written.
            out.writeInt(this.year);
            out.writeInt(this.month);
            out.writeInt(this.day);
            out.writeInt(this.hour);
            out.writeInt(this.entryCount);

            for(int i = 0; i < this.entryCount; ++i) {
                out.writeUTF(this.entries[i].recordText);
                out.writeBoolean(this.entries[i].completed);
                out.writeByte(this.entries[i].type);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void readFrom(DataInputStream in) {
        try {
            this.year = in.readInt();
            this.month = in.readInt();
            this.day = in.readInt();
            this.hour = in.readInt();
            // A count above the array length of 30 throws partway through the loop. The exception
            // is caught below, so the header fields and earlier entries stay set.
            this.entryCount = in.readInt();

            for(int i = 0; i < this.entryCount; ++i) {
                this.entries[i] = new ProgressEntry();
                this.entries[i].recordText = in.readUTF();
                this.entries[i].completed = in.readBoolean();
                // The type is written through GameScreen.mailbox's entries, not this object's,
                // so the two must be the same instance.
                GameScreen.mailbox.entries[i].type = in.readByte();
                GameScreen.mailbox.entries[i].setType(GameScreen.mailbox.entries[i].type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
