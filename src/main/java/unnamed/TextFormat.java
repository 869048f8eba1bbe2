/*
 * Holds static string, number and stream helpers. These replace or split on a literal substring,
 * format seconds as a short time, and format digits with dot thousands separators. They also draw
 * random numbers from a shared Random that _cinitclone creates, read a length-prefixed byte block
 * from a stream or packet, and hand a URL or SMS to the platform.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import main.GameCanvas;
import main.GameMidlet;

public final class TextFormat {

	private static int[] constants;

	private static Random random;

	static {
		initConstants();
		NHQuyet.regClass(constants[0]);
		_cinitclone();
	}
	
	/**
	 * Replaces each non-overlapping occurrence of target, scanning left to right:
	 * replaceAll("a-b-c", "-", "+") gives "a+b+c".
	 */
	public static String replaceAll(String text, String target, String replacement) {
		StringBuffer sb = new StringBuffer();
		while(!isNegative(text.indexOf(target))) {
			sb.append(text.substring(constants[3], text.indexOf(target)) + replacement);
			text = text.substring(text.indexOf(target) + target.length());
		}
		sb.append(text);
		return sb.toString();
	}
	
	public static void sendSms(String message, short number) {
		Notice2.sendSms(message, "sms://" + number, new UiItem("", GameCanvas.getScreenCenter(), constants[8], null), new UiItem("", GameCanvas.getScreenCenter(), constants[9], null));
	}

	public static void _cinitclone() {
		// This must run before nextValue or nextIntBelow; the static initializer calls it, and
		// _clears sets random back to null.
		random = new Random();
	}

	public static void _clears() {
		random = null;
	}
	
	private static boolean isNegative(int a) {
		return a < 0;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isPositive(int a) {
		return a > 0 ? true : false;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isZero(int a) {
		return a == 0 ? true : false;
	}

	private static boolean isNonZero(int a) {
		return a != 0 ? true : false;
	}

	public static int nextValue() {
		// The result lies in -7..6, because nextInt(14) gives 0..13, which is then shifted by -7.
		return constants[1] + random.nextInt(constants[2]);
	}

	public static int nextIntBelow(int bound) {
		// bound must be positive or Random.nextInt throws.
		return random.nextInt(bound);
	}

	/**
	 * Only the two largest units are shown: 3725 gives 1h2' and 90061 gives 1d1h. Under an hour,
	 * 65 gives 01:05, with both parts padded to two digits.
	 */
	public static String formatTime(int second) {
		int minute = constants[3];
		if(isAtLeast(second, constants[10])) {
			minute = second / constants[10];
			second %= constants[10];
		}
		int hour = constants[3];
		if(isAtLeast(minute, constants[10])) {
			hour = minute / constants[10];
			minute %= constants[10];
		}
		
		int day = constants[3];
		if(isAtLeast(hour, constants[11])) {
			day = hour / constants[11];
			hour %= constants[11];
		}
		
		String time = "";
		
		if(isPositive(day)) {
			time += day;
			time += "d";
			time += hour;
			time += "h";
		}
		else if(isPositive(hour)) {
			time += hour;
			time += "h";
			time += minute;
			time += "'";
		}
		else {
			if(isGreater(minute, constants[12])) 
				time += minute;
			else
				time += "0" + minute;
			time += ":";
			if(isGreater(second, constants[12])) 
				time += second;
			else 
				time += "0" + second;
		}
		return time;
	}

	/**
	 * Separators are literal, and adjacent or trailing ones yield empty parts: split("a,,b", ",")
	 * gives a, empty, b. A text without the separator gives a one-element array.
	 */
	public static String[] split(String text, String separator) {
		Layout parts = new Layout();
		int index = text.indexOf(separator);
		while(!isNegative(index)) {
			parts.addElement(text.substring(constants[3], index));
			text = text.substring(index + separator.length());
			index = text.indexOf(separator);
		}
		parts.addElement(text);
		String[] result = new String[parts.size()];
		if(isPositive(parts.size())) {
			for(int i = constants[3]; !isAtLeast(i, parts.size()); i++)
				result[i] = (String) parts.elementAt(i);
			return result;
		}
		return result;
	}

	public static String formatThousands(String amount) {
		String formatted = "";
		String sign = "";

		// An empty string returns "" before charAt(0) is reached, and only a leading '-' is
		// treated as a sign.
		if(isNonZero(amount.equals("") ? 1 : 0)) return formatted;
		if(isEqual(amount.charAt(constants[3]), constants[5])) {
			sign = "-";
			amount = amount.substring(constants[6]);
		}

		int len = amount.length();
		// Working from the last digit, a dot goes after the digit at i when the count of digits to
		// its right is a positive multiple of 3, so "-1234567" gives "-1.234.567".
		for(int i = len - constants[6]; !isNegative(i); i--) {
			if(isZero((len - constants[6] - i) % constants[7]) && isPositive(len - constants[6] - i))
				formatted = amount.charAt(i) + "." + formatted;
			else
				formatted = amount.charAt(i) + formatted;
		}

		return sign + formatted;
	}

	public static void openUrl(String url) {
		try {
			GameMidlet.instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// notifyDestroyed runs in finally, so the MIDlet ends whether or not platformRequest
			// throws.
			GameMidlet.instance.notifyDestroyed();
		}
	}

	public static byte[] readBytes(DataInputStream dis) {
		try {
			// Reads a 4-byte length, then that many bytes. Any exception, including one from a
			// negative length, is printed and null is returned.
			int size = dis.readInt();
			return readChunked(dis, size);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static byte[] readChunked(DataInputStream in, int size) throws IOException {
		// Reads in chunks of at most 4096 bytes. A stream that ends early yields a shorter array,
		// and a length of 0 yields an empty one.
		byte[] chunk = new byte[Math.min(size, 4096)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
		int remaining = size;
		while (remaining > 0) {
			int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) break;
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public static byte[] readBytes(Packet packet) {
		try {
			int size = packet.getInput().readInt();
			return readChunked(packet.getInput(), size);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// lookup table of the numbers used above
	private static void initConstants() {
		constants = new int[13];
		constants[0] = 51;
		constants[1] = -7;
		constants[2] = 14;
		constants[3] = 0;
		constants[4] = -1;
		constants[5] = '-';
		constants[6] = 1;
		constants[7] = 3;
		constants[8] = 0x15afb;
		constants[9] = 0x15afc;
		constants[10] = 60;
		constants[11] = 24;
		constants[12] = 9;
	}
}
