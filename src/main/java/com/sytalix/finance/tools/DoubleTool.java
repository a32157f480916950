/*
 * Money helpers that pass doubles through BigDecimal.valueOf, which uses each double's shortest
 * decimal string, so sums and formatted text keep the decimal digits the caller sees.
 */
package com.sytalix.finance.tools;

import java.math.BigDecimal;

/**
 * 金额计算
 */
public class DoubleTool {

	public static Double isNumtoDouble(String str) {
		return BaseTool.isNumtoDouble(str);
	}

	public static Double add(Double... values) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Double d : values) {
			// A null value counts as 0 and an empty call returns 0.0. For example, 0.1 + 0.2 sums
			// to 0.3 here, not 0.30000000000000004.
			sum = sum.add(BigDecimal.valueOf(d == null ? 0 : d));
		}
		return sum.doubleValue();
	}

	/**
	 * @param scale 小数位
	 * @param round true四舍五入，false直接舍去
	 */
	public static String formatDouble(Double d, int scale, boolean round) {
		// A null input formats as zero, so scale 2 gives "0.00". For 2.345 at scale 2, round true
		// gives "2.35" and round false gives "2.34". toPlainString never uses exponent notation.
		return BigDecimal.valueOf(d == null ? 0 : d).setScale(scale, round ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN).toPlainString();
	}
}
