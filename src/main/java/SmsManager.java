import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends the configured messages on a background SendThread and keeps progress counters in the
 * "SMS11" record store.
 */
public class SmsManager {

	private byte status;

	private byte currentIndex;
	private byte activeIndex;
	private boolean randomOrder;
	private int messageCount;
	private boolean finished;

	private Thread worker = null;

	private ChunkData[] messages = null;

	private boolean enabled = true;

	private RecordStore store;

	/**
	 * 构造函数
	 */
	public SmsManager(ChunkData[] messages, int index) {
		this.messages = messages;
		activeIndex = (byte) index;
		try {
			store = RecordStore.openRecordStore("SMS11", true);
			if (store != null && store.getNumRecords() > 0)
				loadState();
		} catch (Exception e) {
			System.out.println("SMS's load RMS error.");
		}
		// A negative index turns on random mode, where entry 0 holds comma-separated message
		// choices.
		if (index < 0) {
			countMessages();
		}
	}

	private void countMessages() {
		randomOrder = true;
		String[] messageArray = null;
		messageArray = RandomUtil.split(messages[0].name, ',');
		if (messageArray != null) {
			messageCount = messageArray.length;
		}
		messageArray = null;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Sends text to number as an SMS: 1 when it is sent, 2 when anything fails.
	 */
	private byte sendMessage(String number, String text) {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open("sms://" + number);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			connection.send(message);
			return 1;
		} catch (Exception e) {
			System.out.println("SMS send error!");
			return 2;
		} finally {
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
	}

	public void play(int index) {
		// messages[index] is read before the length check, so an index out of range throws instead
		// of being skipped.
		if (messages[index] != null && index < messages.length) {
			currentIndex = (byte) index;
			status = 0;
			if (randomOrder) {
				String[] messageArray = null;
				String[] numberArray = null;
				messageArray = RandomUtil.split(messages[index].name, ',');
				numberArray = RandomUtil.split(messages[index].path, ',');
				if (messageArray != null && numberArray != null) {
					// The choice index is taken from the count of entry 0, so each played entry
					// needs at least that many texts and numbers.
					int j = RandomUtil.randomInt(0, messageCount - 1);
					worker = new SendThread(this, numberArray[j], messageArray[j]);
				}
				messageArray = null;
				numberArray = null;
			} else {
				worker = new SendThread(this, messages[currentIndex].path, messages[currentIndex].name);
			}
			// In random mode, if a split returns null, worker is null here and start() throws.
			worker.start();
		}
	}

	public void onPlayFinished() {
		messages[currentIndex].level++;
		if (messages[currentIndex].level >= messages[currentIndex].type) {
			// Marks the entry finished only when it is repeatable and has reached its limit;
			// finishing the active entry makes isAllDone() true.
			if (messages[currentIndex].enabled) {
				messages[currentIndex].visible = true;
				if (currentIndex == activeIndex)
					activeIndex = -1;
			}
		}
		saveState();
		worker = null;
		System.gc();
	}

	public boolean isAllDone() {
		if (activeIndex == -1)
			return true;
		return false;
	}

	public boolean isRepeatable() {
		return messages[currentIndex].enabled;
	}

	public boolean isFinished() {
		return messages[currentIndex].visible;
	}

	public boolean restartIfDue() {
		if (messages[currentIndex].level >= messages[currentIndex].type) {
			messages[currentIndex].level = 0;
			saveState();
			return true;
		}
		return false;
	}

	public byte getStatus() {
		return status;
	}

	/**
	 * Record layout: the active index, then a finished flag and a counter byte for every entry;
	 * loadState() reads it in that order.
	 */
	private void saveState() {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		if (sb != null) {
			try {
				DataOutputStream os = new DataOutputStream(sb);
				if (os != null) {
					os.writeByte(activeIndex);
					for (byte i = 0; i < messages.length; i++) {
						os.writeBoolean(messages[i].visible);
						os.writeByte(messages[i].level);
					}
				}
				byte[] data = sb.toByteArray();
				// Always one record: it is added the first time and record 1 is overwritten after
				// that.
				if (store.getNumRecords() < 1)
					store.addRecord(data, 0, data.length);
				else
					store.setRecord(1, data, 0, data.length);
				os.close();
				os = null;
				sb.close();
				sb = null;
				data = null;
			} catch (Exception e) {
				System.out.println("SMS.save() error!");
			}
		}
	}

	private void loadState() {
		byte[] data = null;
		try {
			data = store.getRecord(1);
			if (data != null) {
				ByteArrayInputStream sb = new ByteArrayInputStream(data);
				if (sb != null) {
					DataInputStream is = new DataInputStream(sb);
					if (is != null) {
						activeIndex = is.readByte();
						for (byte i = 0; i < messages.length; i++) {
							messages[i].visible = is.readBoolean();
							messages[i].level = is.readByte();
						}
					}
					is.close();
					is = null;
				}
				sb.close();
				sb = null;
				data = null;
			}
		} catch (Exception e) {
			System.out.println("SMS.load() error!");
		}
	}

	static boolean isFinished(SmsManager s) {
		return s.finished;
	}

	static byte sendRequest(SmsManager s, String number, String text) {
		return s.sendMessage(number, text);
	}

	static void setStatus(SmsManager s, byte status) {
		s.status = status;
	}

}
