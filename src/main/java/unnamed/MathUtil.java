/*
 * Provides fixed-point trigonometry in whole degrees with results scaled by 1024, an integer
 * distance, string splitting, a countdown formatter, clip reset for a J2ME Graphics context and
 * random numbers. The static initializer fills the constants array first, then _cinitclone builds
 * the sine table from it and derives the cosine and tangent tables, so the trig methods all read
 * shared static tables. sin and cos fold an angle into one quadrant through normalizeAngle and
 * look up the 0..90 tables, while atan2 searches the tangent table for a slope. _clears drops the
 * tables and the Random, and _cinitclone must run again before those methods are used.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MathUtil {

	/**
	 * Filled once by initConstants and read by index throughout the class, so it must be set
	 * before the tables are built.
	 */
	private static int[] constants;

	/**
	 * Shared generator for nextRandom and randomRange; created by _cinitclone and set to null by
	 * _clears.
	 */
	private static Random random;
   
	/**
	 * Sine times 1024 for each whole degree 0..90, 91 entries; the assignments skip index 0, which
	 * keeps the array default 0.
	 */
	private static short[] sinTable;
	/**
	 * cosTable[i] holds sinTable[90 - i], copied rather than computed.
	 */
	private static short[] cosTable;
	/**
	 * Tangent times 1024 for 0..90 degrees, kept as int because entries near 90 pass the short
	 * range (entry 89 is 1048576 / 18, about 58254); entry 90 is Integer.MAX_VALUE.
	 */
	private static int[] tanTable;

	static {
		// constants must be filled before regClass and _cinitclone run, since both read it.
		initConstants();
		NHQuyet.regClass(constants[33]);
		_cinitclone();
	}
 
	/**
	 * Folds an angle into 0..359 with at most one add or subtract of 360, so this holds only for
	 * inputs from -360 to 719; for example 400 gives 40 and -90 gives 270.
	 */
	public static final int normalizeAngle(int angle){
		if (isAtLeast(angle, constants[178])) {
			angle -= 360;
		}
		if (isNegative(angle)) {
			angle += 360;
		}
		return angle;
	}
 
	// Sine of an angle in degrees, scaled by 1024
	public static final int sin(int angle)
	{
		int ret = 0;
		// After folding, each quadrant maps to an index 0..90 of the first-quadrant table and the
		// quadrant sets the sign; for example 210 falls in 180..269 and gives -sinTable[30], which
		// is -512.
		angle = normalizeAngle(angle);

		if (isNonNegative(angle) && isLess(angle, constants[173]))
		{
			ret = sinTable[angle];
		}
		else if (isAtLeast(angle, constants[173]) && isLess(angle, constants[176]))
		{
			// Mirrors around 90, so 150 reads sinTable[30].
			ret = sinTable[constants[176] - angle];
		}
		else if (isAtLeast(angle, constants[176]) && isLess(angle, constants[177]))
		{
			ret = -sinTable[angle - constants[176]];
		}
		else
		{
			// Covers 270..359, where the index 360 - angle runs from 90 down to 1.
			ret = -sinTable[constants[178] - angle];
		}
		return ret;
	}
 
	// Cosine of an angle in degrees, scaled by 1024
	public static final int cos(final int angle)
	{
		// Same quadrant folding as sin with cosine signs, positive in the first and fourth
		// quadrants and negative between them; 120 gives -cosTable[60], which is sinTable[30]
		// negated, -512.
		final int n = normalizeAngle(angle);
		if (isNonNegative(n) && isLess(n, constants[173])) {
			return cosTable[n];
		}
		if (isAtLeast(n, constants[173]) && isLess(n, constants[176])) {
			return -cosTable[constants[176] - n];
		}
		if (isAtLeast(n, constants[176]) && isLess(n, constants[177])) {
			return -cosTable[n - constants[176]];
		}
		return cosTable[constants[178] - n];
	}
 
	// Angle in degrees (0..359) of the vector (dx, dy), looked up in the tangent table
	public static final int atan2(final int dx, final int dy)
	{
		int ret = 0;

		// With dx zero there is no slope to divide by; positive dy gives 90, and zero or negative
		// dy gives 270.
		if (isNonZero(dx))
		{
			// The shift by 10 scales dy / dx by 1024 to match tanTable; the division truncates
			// toward zero before the absolute value is taken.
			final int slope = Math.abs((dy << constants[19]) / dx);
			ret = constants[174];
			int i = constants[174];
			// Takes the first degree from 0 to 90 whose tangent reaches the slope; tanTable[90] is
			// Integer.MAX_VALUE, so the search stops by 90. For dx = 1, dy = 1 the slope is 1024,
			// tanTable[44] is 987 and tanTable[45] is 1024, so ret is 45.
			while (isNotGreater(i, constants[173]))
			{
				if (!isAtLeast(tanTable[i], slope))
				{
					i++; 
				}
				else
				{
					ret = i;   
					break;   
				}
			}  

			// The first-quadrant angle is then placed by the signs: (-1, 1) gives 135, (-1, -1)
			// gives 225 and (1, -1) gives 315; dy = 0 with negative dx gives 180.
			if ((isNonNegative(dy)) && (isNegative(dx)))
			{
				ret = constants[176] - ret;
			}
 
			if ((isNegative(dy)) && (isNegative(dx)))
			{
				ret += 180;
			}
   
			if ((isNegative(dy)) && (!isNegative(dx)))
			{
				// The modulo turns 360 into 0 when dy is negative but the slope truncates to 0
				// degrees, as with dy = -1, dx = 2000.
				ret = (constants[178] - ret) % constants[178];
			}   
		}
		else if (isPositive(dy))
		{
			ret = constants[173];
		}
		else
		{
			ret = constants[177];
		}
 
		return ret;
	}

	// Integer square root of the squared distance, by Newton iteration
	public static int distance(int x1, int y1, int x2, int y2)
	{
		int result;
		int squaredDistance = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));

		// Zero means the points coincide; it also keeps the division by result below from seeing
		// 0.
		if (isNotPositive(squaredDistance))
		{
			result = constants[174];
		}
		else
		{
			// Newton start value (d + 1) / 2, then x = (x + d/x) / 2. The loop stops once a step
			// changes the result by 1 or less. For 3,4 apart: d = 25, giving 13, 7, 5, 5, so the
			// result is 5; 1 apart: d = 1, giving 1.
			result = (squaredDistance + constants[1]) / constants[3];
			int prev;

			// Stopping at a change of 1 can leave the result one above the floor root: d = 8
			// starts at 4, steps to 3 and returns 3.
			do
			{
				prev = result;
				result = (result + squaredDistance / result) / constants[3];
			} while (!isAtMost(Math.abs(prev - result), constants[1]));

		}

		return result;
	}
 
	public static void _clears()
	{
		// constants stays in place, so a later _cinitclone can rebuild everything; until then sin,
		// cos, atan2, nextRandom and randomRange read null fields.
		sinTable = null;
		cosTable = null;
		tanTable = null;
		random = null;
	}

	public static int abs(final int n)
	{
		// Zero and negatives take the negated branch, so abs(-7) is 7 and abs(0) is 0.
		if (isPositive(n)) {
			return n;
		}
		return -n;
	}
 
	/**
	 * Splits s at each occurrence of separator. n is the index of the current piece, and callers pass 0.
	 * Each call recurses before allocating, so the array is sized only when the last piece is
	 * found. Pieces are then filled back to front. For example ("a,b", ",", 0) gives ["a", "b"].
	 */
	public static String[] split(final String s, final String separator, int n)
	{
		int index;
      
		String[] array;
		// A trailing separator yields an empty last piece, so ("a,", ",", 0) gives ["a", ""]; a
		// leading one gives an empty first piece, and an empty s gives [""].
		if (isNonNegative(index = s.indexOf(separator)))
		{
			array = split(s.substring(index + separator.length()), separator, n + constants[1]);
		}
		else
		{
			array = new String[n + constants[1]];
			index = s.length();
		}
		// For a found separator, index marks where it starts; for the last piece it is the string
		// length, so the whole remainder is taken.
		array[n] = s.substring(constants[174], index);
		return array;
	}
 
	public static void resetClip(final Graphics graphics)
	{
		// Translation is cleared first because setClip takes coordinates in the translated system;
		// the clip then covers the full canvas from the origin.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(constants[174], constants[174], GameCanvas.width, GameCanvas.height);
	}
 
	public static int nextRandom(final int n)
	{
		// Returns 0 up to n - 1; Random.nextInt throws unless n is positive.
		return MathUtil.random.nextInt(n);
	}
 
	public static int randomRange(final int min, final int max)
	{
		// Returns a value from min up to max - 1. Random.nextInt throws unless max is greater than min.
		return min + MathUtil.random.nextInt(max - min);
	}
	
	// Degree indices, sine values scaled by 1024 and angle bounds
	private static void initConstants() {
		// Entries the code reads by meaning: 91 at 0 is the table length, 1 and 2 at 1 and 3 serve
		// distance and split, 10 at 19 is the shift that scales by 1024, 90, 180, 270 and 360 at
		// 173, 176, 177 and 178 are quadrant bounds, 0 at 174 is the start index, and
		// Integer.MAX_VALUE at 175 fills the tangent at 90. The rest feed _cinitclone as degree
		// and sine pairs.
		constants = new int[179];
		constants[0] = 91;
		constants[1] = " ".length();
		constants[2] = 18;
		constants[3] = "  ".length();
		constants[4] = 36;
		constants[5] = "   ".length();
		constants[6] = 54;
		constants[7] = 4;
		constants[8] = 71;
		constants[9] = 5;
		constants[10] = 89;
		constants[11] = 6;
		constants[12] = 107;
		constants[13] = 7;
		constants[14] = 125;
		constants[15] = 8;
		constants[16] = 143;
		constants[17] = 9;
		constants[18] = 160;
		constants[19] = 10;
		constants[20] = 178;
		constants[21] = 11;
		constants[22] = 195;
		constants[23] = 12;
		constants[24] = 213;
		constants[25] = 13;
		constants[26] = 230;
		constants[27] = 14;
		constants[28] = 248;
		constants[29] = 15;
		constants[30] = 265;
		constants[31] = 16;
		constants[32] = 282;
		constants[33] = 17;
		constants[34] = 299;
		constants[35] = 316;
		constants[36] = 19;
		constants[37] = 333;
		constants[38] = 20;
		constants[39] = 350;
		constants[40] = 21;
		constants[41] = 367;
		constants[42] = 22;
		constants[43] = 384;
		constants[44] = 23;
		constants[45] = 400;
		constants[46] = 24;
		constants[47] = 416;
		constants[48] = 25;
		constants[49] = 433;
		constants[50] = 26;
		constants[51] = 449;
		constants[52] = 27;
		constants[53] = 465;
		constants[54] = 28;
		constants[55] = 481;
		constants[56] = 29;
		constants[57] = 496;
		constants[58] = 30;
		constants[59] = 512;
		constants[60] = 31;
		constants[61] = 527;
		constants[62] = 32;
		constants[63] = 543;
		constants[64] = 33;
		constants[65] = 558;
		constants[66] = 34;
		constants[67] = 573;
		constants[68] = 35;
		constants[69] = 587;
		constants[70] = 602;
		constants[71] = 37;
		constants[72] = 616;
		constants[73] = 38;
		constants[74] = 630;
		constants[75] = 39;
		constants[76] = 644;
		constants[77] = 40;
		constants[78] = 658;
		constants[79] = 41;
		constants[80] = 672;
		constants[81] = 42;
		constants[82] = 685;
		constants[83] = 43;
		constants[84] = 698;
		constants[85] = 44;
		constants[86] = 711;
		constants[87] = 45;
		constants[88] = 724;
		constants[89] = 46;
		constants[90] = 737;
		constants[91] = 47;
		constants[92] = 749;
		constants[93] = 48;
		constants[94] = 761;
		constants[95] = 49;
		constants[96] = 773;
		constants[97] = 50;
		constants[98] = 784;
		constants[99] = 51;
		constants[100] = 796;
		constants[101] = 52;
		constants[102] = 807;
		constants[103] = 53;
		constants[104] = 818;
		constants[105] = 828;
		constants[106] = 55;
		constants[107] = 839;
		constants[108] = 56;
		constants[109] = 849;
		constants[110] = 57;
		constants[111] = 859;
		constants[112] = 58;
		constants[113] = 868;
		constants[114] = 59;
		constants[115] = 878;
		constants[116] = 60;
		constants[117] = 887;
		constants[118] = 61;
		constants[119] = 896;
		constants[120] = 62;
		constants[121] = 904;
		constants[122] = 63;
		constants[123] = 912;
		constants[124] = 64;
		constants[125] = 920;
		constants[126] = 65;
		constants[127] = 928;
		constants[128] = 66;
		constants[129] = 935;
		constants[130] = 67;
		constants[131] = 943;
		constants[132] = 68;
		constants[133] = 949;
		constants[134] = 69;
		constants[135] = 956;
		constants[136] = 70;
		constants[137] = 962;
		constants[138] = 968;
		constants[139] = 72;
		constants[140] = 974;
		constants[141] = 73;
		constants[142] = 979;
		constants[143] = 74;
		constants[144] = 984;
		constants[145] = 75;
		constants[146] = 989;
		constants[147] = 76;
		constants[148] = 994;
		constants[149] = 77;
		constants[150] = 998;
		constants[151] = 78;
		constants[152] = 1002;
		constants[153] = 79;
		constants[154] = 1005;
		constants[155] = 80;
		constants[156] = 1008;
		constants[157] = 81;
		constants[158] = 1011;
		constants[159] = 82;
		constants[160] = 1014;
		constants[161] = 83;
		constants[162] = 1016;
		constants[163] = 84;
		constants[164] = 1018;
		constants[165] = 85;
		constants[166] = 1020;
		constants[167] = 86;
		constants[168] = 1022;
		constants[169] = 87;
		constants[170] = 1023;
		constants[171] = 88;
		constants[172] = 1024;
		constants[173] = 90;
		constants[174] = 0;
		constants[175] = Integer.MAX_VALUE;
		constants[176] = 180;
		constants[177] = 270;
		constants[178] = 360;
	}
   
	// Remaining time until finishTime + offsetTime, formatted as e.g. "2d05h", "1h30m", "05m09s" or "09s"
	public static String formatTime(long finishTime, int offsetTime)
	{
		String s = "";
		long remaining;
		// finishTime and the current time are in milliseconds; dividing by 1000 truncates to whole
		// seconds, and a result not above zero yields an empty string.
		if (isNotPositive(compareLong(remaining = (finishTime + offsetTime - System.currentTimeMillis()) / 1000L, 0L))) {
			return "";
		}
		// Only the two largest units that apply are used: days and hours from a day up, hours and
		// minutes from an hour up, minutes and seconds from a minute up, otherwise seconds alone.
		// Smaller units are dropped, not rounded.
		long days = 0L;
		long hours = 0L;
		long minutes = remaining / 60L;
		long seconds = remaining;
		if (isNonNegative(compareLong(remaining, 86400L)))
		{
			days = remaining / 86400L;
			// 190800 seconds gives 2 days, then 18000 % 86400 / 3600 gives 5 hours, shown as
			// "2d05h".
			hours = remaining % 86400L / 3600L;
		}
		else if (isNonNegative(compareLong(remaining, 3600L)))
		{
			hours = remaining / 3600L;
			// 5400 seconds gives 1 hour and 30 minutes, "1h30m"; 3660 gives "1h01m" and 3600 gives
			// "1h".
			minutes = remaining % 3600L / 60L;
		}
		else if (isNonNegative(compareLong(remaining, 60L)))
		{
			// minutes already holds remaining / 60 from above, so 309 seconds gives 5 minutes and
			// 9 seconds.
			seconds = remaining % 60L;
		}
		else
		{
			seconds = remaining;
		}

		String result;
		// The leading unit is not padded; the second is padded to two digits, and in the day and
		// hour forms it is left out when it is zero.
		if (isPositive(compareLong(days, 0L)))
		{
			String text;
			if (isNonNegative(compareLong(days, 10L)))
			{
				if (isNegative(compareLong(hours, 1L)))
				{
					text = new StringBuffer(String.valueOf(days)).append("d").toString();
				}
				else if (isNegative(compareLong(hours, 10L)))
				{
					text = new StringBuffer(String.valueOf(days)).append("d0").append(hours).append("h").toString();
				}
				else
				{
					text = new StringBuffer(String.valueOf(days)).append("d").append(hours).append("h").toString();
				}
			}
			else
			{
				if (isNonNegative(compareLong(days, 10L))) {
					return s;
				}
				if (isNegative(compareLong(hours, 1L)))
				{
					text = new StringBuffer(String.valueOf(days)).append("d").toString();
				}
				else if (isNegative(compareLong(hours, 10L)))
				{
					text = new StringBuffer(String.valueOf(days)).append("d0").append(hours).append("h").toString();
				}
				else
				{
					text = new StringBuffer(String.valueOf(days)).append("d").append(hours).append("h").toString();
				}
			}
			result = text;
		}
		else if (isPositive(compareLong(hours, 0L)))
		{
			String text;
			if (isNonNegative(compareLong(hours, 10L)))
			{
				if (isNegative(compareLong(minutes, 1L)))
				{
					text = new StringBuffer(String.valueOf(hours)).append("h").toString();
				}
				else if (isNegative(compareLong(minutes, 10L)))
				{
					text = new StringBuffer(String.valueOf(hours)).append("h0").append(minutes).append("m").toString();
				}
				else
				{
					text = new StringBuffer(String.valueOf(hours)).append("h").append(minutes).append("m").toString();
				}
			}
			else
			{
				if (isNonNegative(compareLong(hours, 10L))) {
					return s;
				}
				if (isNegative(compareLong(minutes, 1L)))
				{
					text = new StringBuffer(String.valueOf(hours)).append("h").toString();
				}
				else if (isNegative(compareLong(minutes, 10L)))
				{
					text = new StringBuffer(String.valueOf(hours)).append("h0").append(minutes).append("m").toString();
				}
				else
				{
					text = new StringBuffer(String.valueOf(hours)).append("h").append(minutes).append("m").toString();
				}
			}
			result = text;
		}
		else
		{
			String text;
			// In the minute form the seconds always appear: 309 seconds gives "5m09s" and 300
			// gives "5m00s".
			if (isPositive(compareLong(minutes, 0L)))
			{
				if (isNonNegative(compareLong(minutes, 10L)))
				{
					if (isNonNegative(compareLong(seconds, 10L)))
					{
						text = new StringBuffer(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
					}
					else
					{
						if (isNonNegative(compareLong(seconds, 10L))) {
							return s;
						}
						text = new StringBuffer(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
					}
				}
				else
				{
					if (isNonNegative(compareLong(minutes, 10L))) {
						return s;
					}
					if (isNonNegative(compareLong(seconds, 10L)))
					{
						text = new StringBuffer(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
					}
					else
					{
						if (isNonNegative(compareLong(seconds, 10L))) {
							return s;
						}
						text = new StringBuffer(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
					}
				}
			}
			else if (isNegative(compareLong(seconds, 10L)))
			{
				text = new StringBuffer("0").append(seconds).append("s").toString();
			}
			else
			{
				text = new StringBuffer(String.valueOf(seconds)).append("s").toString();
			}
			result = text;
		}
		return result;
	}
   
	/**
	 * Reduces a long comparison to -1, 0 or 1 so formatTime can reuse the int sign helpers.
	 */
	private static int compareLong(final long left, final long right)
	{
		return (left < right) ? -1 : ((left == right) ? 0 : 1);
	}

	/* Comparison helper methods */
	private static boolean isPositive(final int value) {
		return value > 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isNegative(final int value) {
		return value < 0;
	}

	private static boolean isNonNegative(final int value) {
		return value >= 0;
	}

	private static boolean isGreater(final int value, final int other) {
		return value > other;
	}

	private static boolean isNotGreater(final int value, final int max) {
		return false == isGreater(value, max);
	}

	private static boolean isNotPositive(final int value) {
		return value <= 0;
	}

	private static boolean isLess(final int value, final int max) {
		return value < max;
	}

	private static boolean isAtLeast(final int value, final int min) {
		return value >= min;
	}

	private static boolean isAtMost(final int value, final int max) {
		return value <= max;
	}

	// Initialize sinTable, cosTable, tanTable (values scaled by 1024 for 0..90 degrees)
	// and the random generator; called from the static initializer
	public static void _cinitclone()
	{
		// Must run after initConstants, since every index and value below comes from constants.
		MathUtil.random = new Random();
		(MathUtil.sinTable = new short[MathUtil.constants[0]])[MathUtil.constants[1]] = (short)MathUtil.constants[2];
		// Each statement stores the scaled sine for one degree, taking both the degree and the
		// value from constants; for example degree 30 gets 512 and degree 90 gets 1024.
		MathUtil.sinTable[MathUtil.constants[3]] = (short)MathUtil.constants[4];
		MathUtil.sinTable[MathUtil.constants[5]] = (short)MathUtil.constants[6];
		MathUtil.sinTable[MathUtil.constants[7]] = (short)MathUtil.constants[8];
		MathUtil.sinTable[MathUtil.constants[9]] = (short)MathUtil.constants[10];
		MathUtil.sinTable[MathUtil.constants[11]] = (short)MathUtil.constants[12];
		MathUtil.sinTable[MathUtil.constants[13]] = (short)MathUtil.constants[14];
		MathUtil.sinTable[MathUtil.constants[15]] = (short)MathUtil.constants[16];
		MathUtil.sinTable[MathUtil.constants[17]] = (short)MathUtil.constants[18];
		MathUtil.sinTable[MathUtil.constants[19]] = (short)MathUtil.constants[20];
		MathUtil.sinTable[MathUtil.constants[21]] = (short)MathUtil.constants[22];
		MathUtil.sinTable[MathUtil.constants[23]] = (short)MathUtil.constants[24];
		MathUtil.sinTable[MathUtil.constants[25]] = (short)MathUtil.constants[26];
		MathUtil.sinTable[MathUtil.constants[27]] = (short)MathUtil.constants[28];
		MathUtil.sinTable[MathUtil.constants[29]] = (short)MathUtil.constants[30];
		MathUtil.sinTable[MathUtil.constants[31]] = (short)MathUtil.constants[32];
		MathUtil.sinTable[MathUtil.constants[33]] = (short)MathUtil.constants[34];
		MathUtil.sinTable[MathUtil.constants[2]] = (short)MathUtil.constants[35];
		MathUtil.sinTable[MathUtil.constants[36]] = (short)MathUtil.constants[37];
		MathUtil.sinTable[MathUtil.constants[38]] = (short)MathUtil.constants[39];
		MathUtil.sinTable[MathUtil.constants[40]] = (short)MathUtil.constants[41];
		MathUtil.sinTable[MathUtil.constants[42]] = (short)MathUtil.constants[43];
		MathUtil.sinTable[MathUtil.constants[44]] = (short)MathUtil.constants[45];
		MathUtil.sinTable[MathUtil.constants[46]] = (short)MathUtil.constants[47];
		MathUtil.sinTable[MathUtil.constants[48]] = (short)MathUtil.constants[49];
		MathUtil.sinTable[MathUtil.constants[50]] = (short)MathUtil.constants[51];
		MathUtil.sinTable[MathUtil.constants[52]] = (short)MathUtil.constants[53];
		MathUtil.sinTable[MathUtil.constants[54]] = (short)MathUtil.constants[55];
		MathUtil.sinTable[MathUtil.constants[56]] = (short)MathUtil.constants[57];
		MathUtil.sinTable[MathUtil.constants[58]] = (short)MathUtil.constants[59];
		MathUtil.sinTable[MathUtil.constants[60]] = (short)MathUtil.constants[61];
		MathUtil.sinTable[MathUtil.constants[62]] = (short)MathUtil.constants[63];
		MathUtil.sinTable[MathUtil.constants[64]] = (short)MathUtil.constants[65];
		MathUtil.sinTable[MathUtil.constants[66]] = (short)MathUtil.constants[67];
		MathUtil.sinTable[MathUtil.constants[68]] = (short)MathUtil.constants[69];
		MathUtil.sinTable[MathUtil.constants[4]] = (short)MathUtil.constants[70];
		MathUtil.sinTable[MathUtil.constants[71]] = (short)MathUtil.constants[72];
		MathUtil.sinTable[MathUtil.constants[73]] = (short)MathUtil.constants[74];
		MathUtil.sinTable[MathUtil.constants[75]] = (short)MathUtil.constants[76];
		MathUtil.sinTable[MathUtil.constants[77]] = (short)MathUtil.constants[78];
		MathUtil.sinTable[MathUtil.constants[79]] = (short)MathUtil.constants[80];
		MathUtil.sinTable[MathUtil.constants[81]] = (short)MathUtil.constants[82];
		MathUtil.sinTable[MathUtil.constants[83]] = (short)MathUtil.constants[84];
		MathUtil.sinTable[MathUtil.constants[85]] = (short)MathUtil.constants[86];
		MathUtil.sinTable[MathUtil.constants[87]] = (short)MathUtil.constants[88];
		MathUtil.sinTable[MathUtil.constants[89]] = (short)MathUtil.constants[90];
		MathUtil.sinTable[MathUtil.constants[91]] = (short)MathUtil.constants[92];
		MathUtil.sinTable[MathUtil.constants[93]] = (short)MathUtil.constants[94];
		MathUtil.sinTable[MathUtil.constants[95]] = (short)MathUtil.constants[96];
		MathUtil.sinTable[MathUtil.constants[97]] = (short)MathUtil.constants[98];
		MathUtil.sinTable[MathUtil.constants[99]] = (short)MathUtil.constants[100];
		MathUtil.sinTable[MathUtil.constants[101]] = (short)MathUtil.constants[102];
		MathUtil.sinTable[MathUtil.constants[103]] = (short)MathUtil.constants[104];
		MathUtil.sinTable[MathUtil.constants[6]] = (short)MathUtil.constants[105];
		MathUtil.sinTable[MathUtil.constants[106]] = (short)MathUtil.constants[107];
		MathUtil.sinTable[MathUtil.constants[108]] = (short)MathUtil.constants[109];
		MathUtil.sinTable[MathUtil.constants[110]] = (short)MathUtil.constants[111];
		MathUtil.sinTable[MathUtil.constants[112]] = (short)MathUtil.constants[113];
		MathUtil.sinTable[MathUtil.constants[114]] = (short)MathUtil.constants[115];
		MathUtil.sinTable[MathUtil.constants[116]] = (short)MathUtil.constants[117];
		MathUtil.sinTable[MathUtil.constants[118]] = (short)MathUtil.constants[119];
		MathUtil.sinTable[MathUtil.constants[120]] = (short)MathUtil.constants[121];
		MathUtil.sinTable[MathUtil.constants[122]] = (short)MathUtil.constants[123];
		MathUtil.sinTable[MathUtil.constants[124]] = (short)MathUtil.constants[125];
		MathUtil.sinTable[MathUtil.constants[126]] = (short)MathUtil.constants[127];
		MathUtil.sinTable[MathUtil.constants[128]] = (short)MathUtil.constants[129];
		MathUtil.sinTable[MathUtil.constants[130]] = (short)MathUtil.constants[131];
		MathUtil.sinTable[MathUtil.constants[132]] = (short)MathUtil.constants[133];
		MathUtil.sinTable[MathUtil.constants[134]] = (short)MathUtil.constants[135];
		MathUtil.sinTable[MathUtil.constants[136]] = (short)MathUtil.constants[137];
		MathUtil.sinTable[MathUtil.constants[8]] = (short)MathUtil.constants[138];
		MathUtil.sinTable[MathUtil.constants[139]] = (short)MathUtil.constants[140];
		MathUtil.sinTable[MathUtil.constants[141]] = (short)MathUtil.constants[142];
		MathUtil.sinTable[MathUtil.constants[143]] = (short)MathUtil.constants[144];
		MathUtil.sinTable[MathUtil.constants[145]] = (short)MathUtil.constants[146];
		MathUtil.sinTable[MathUtil.constants[147]] = (short)MathUtil.constants[148];
		MathUtil.sinTable[MathUtil.constants[149]] = (short)MathUtil.constants[150];
		MathUtil.sinTable[MathUtil.constants[151]] = (short)MathUtil.constants[152];
		MathUtil.sinTable[MathUtil.constants[153]] = (short)MathUtil.constants[154];
		MathUtil.sinTable[MathUtil.constants[155]] = (short)MathUtil.constants[156];
		MathUtil.sinTable[MathUtil.constants[157]] = (short)MathUtil.constants[158];
		MathUtil.sinTable[MathUtil.constants[159]] = (short)MathUtil.constants[160];
		MathUtil.sinTable[MathUtil.constants[161]] = (short)MathUtil.constants[162];
		MathUtil.sinTable[MathUtil.constants[163]] = (short)MathUtil.constants[164];
		MathUtil.sinTable[MathUtil.constants[165]] = (short)MathUtil.constants[166];
		MathUtil.sinTable[MathUtil.constants[167]] = (short)MathUtil.constants[168];
		MathUtil.sinTable[MathUtil.constants[169]] = (short)MathUtil.constants[170];
		MathUtil.sinTable[MathUtil.constants[171]] = (short)MathUtil.constants[170];
		MathUtil.sinTable[MathUtil.constants[10]] = (short)MathUtil.constants[172];
		MathUtil.sinTable[MathUtil.constants[173]] = (short)MathUtil.constants[172];
		// Both derived tables share the 91-entry length of sinTable.
		MathUtil.cosTable = new short[MathUtil.constants[0]];
		MathUtil.tanTable = new int[MathUtil.constants[0]];
		int i = MathUtil.constants[174];
		while (!isGreater(i, MathUtil.constants[173]))
		{
			// Uses cos(i) = sin(90 - i), so sinTable must be fully filled first; cosTable[90]
			// reads sinTable[0], which is 0.
			MathUtil.cosTable[i] = MathUtil.sinTable[MathUtil.constants[173] - i];
			if (isZero(MathUtil.cosTable[i]))
			{ 
				// Taken where the cosine entry is 0, which includes 90 degrees; Integer.MAX_VALUE
				// stands in for the unbounded tangent and lets atan2's search end there.
				MathUtil.tanTable[i] = MathUtil.constants[175];
			}
			else
			{
				// Shifting by 10 keeps the tangent in the 1024 scale: at 45 degrees, 724 * 1024 /
				// 724 = 1024.
				MathUtil.tanTable[i] = (MathUtil.sinTable[i] << MathUtil.constants[19]) / MathUtil.cosTable[i];
			}
			++i;
		}
	}
}
