import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

public class RandomUtil {
	private static Random random = new Random();

	/**
	 * Both ends are included.
	 */
	public static int randomInt(int low, int high) {
		// high must not be below low; (20, 60) gives 41 values.
		return low + random.nextInt(high - low + 1);
	}

	public static int nextSeed() {
		return random.nextInt();
	}

	/**
	 * An empty part between two separators is kept as an empty string.
	 */
	public static String[] split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, end));
			start = end + 1;
		}
		// The text after the last separator is always added, so "a,,b" gives three parts and ""
		// gives one.
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * The phone's clock as "year,month,day,hour", month counted from 1. With local false the
	 * time is read in GMT.
	 */
	public static String readRecord(boolean local) {
		Calendar now = local ? Calendar.getInstance() : Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
		// Calendar.MONTH counts from 0, hence the + 1.
		return now.get(Calendar.YEAR) + "," + (now.get(Calendar.MONTH) + 1) + "," + now.get(Calendar.DAY_OF_MONTH) + "," + now.get(Calendar.HOUR_OF_DAY);
	}
}
