/*
 * Static helpers that convert colours between hex text and packed 0xRRGGBB ints and turn alarm
 * operator codes into Chinese words.
 */
package com.draririx.performancemanager.util;

import java.text.SimpleDateFormat;

public class Util {

	private static SimpleDateFormat dataFormater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static final char[] digits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Six characters are read as RR GG BB, and any other length as three digits that are each
	 * doubled, e.g. "1a3" gives 0x11, 0xAA and 0x33, packed to 0x11AA33 = 1157683. A leading '#'
	 * is not stripped. Null input returns 0.
	 */
	public static int HexStringToInt(String color) {
		int col = 0;
		if (color != null) {
			String c1, c2, c3;
			if (color.length() == 6) { // #dddddd
				c1 = color.substring(0, 2);
				c2 = color.substring(2, 4);
				c3 = color.substring(4);
			} else { // #ddd
				c1 = color.substring(0, 1);
				c1 = c1 + c1;
				c2 = color.substring(1, 2);
				c2 = c2 + c2;
				c3 = color.substring(2);
				c3 = c3 + c3;

			}

			int i1 = Integer.parseInt(c1, 16);
			int i2 = Integer.parseInt(c2, 16);
			int i3 = Integer.parseInt(c3, 16);

			col = (i1 << 16) | (i2 << 8) | i3;
		}
		return col;
	}

	/**
	 * Emits upper-case hex digits from the low nibble upward with an unsigned shift, so negatives
	 * terminate, e.g. -1 gives "FFFFFFFF". 0 gives "0", and there is no zero padding, so 0x0000FF
	 * becomes "FF".
	 */
	public static String IntToHexString(int Num) {
		String color = "";
		int length = 32;
		char[] result = new char[length];
		do {
			result[--length] = digits[Num & 0xF];

			Num >>>= 4;
		} while (Num != 0);

		for (int i = length; i < result.length; i++) {
			color += result[i];
		}

		return color;
	}

	/**
	 * Uses the same operator codes as AlarmConfigAction.getOperator, but code 0 yields "|" here.
	 */
	public static String toOperaterName(int code) {
		if (code == 3) {
			return "大于";
		}
		if (code == 6) {
			return "大于等于";
		}
		if (code == 7) {
			return "小于等于";
		}
		if (code == 4) {
			return "小于";
		}
		if (code == 5) {
			return "等于";
		}
		if (code == 2) {
			return "不等于";
		}
		if (code == 0) {
			return "|";
		}
		return "unknown";
	}

}
