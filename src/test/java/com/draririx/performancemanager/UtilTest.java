/*
 * Checks colour conversions: HexStringToInt reads six digits or a three-digit short form with each
 * digit doubled ("fa0" gives 0xFFAA00) and gives 0 for null; IntToHexString writes upper case
 * without leading zeros, and -1 as "FFFFFFFF".
 */
package com.draririx.performancemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.draririx.performancemanager.util.Util;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void coloursConvertBetweenTextAndInt() {
		assertEquals(0xFFAA00, Util.HexStringToInt("ffaa00"));
		assertEquals(0xFFAA00, Util.HexStringToInt("fa0"));
		assertEquals(0, Util.HexStringToInt(null));
		assertEquals("FFAA00", Util.IntToHexString(0xFFAA00));
		assertEquals("0", Util.IntToHexString(0));
		assertEquals("FFFFFFFF", Util.IntToHexString(-1));
	}
}
