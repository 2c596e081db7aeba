/*
 * Decimal arithmetic on doubles: each method converts its operands through decimal(), computes
 * exactly in base ten with BigDecimal, then converts the result back to double.
 */
package com.garteno.xtbd.util;

import java.math.BigDecimal;

/**
 * 精确的小数运算（按十进制计算，避免 double 的误差）
 */
public class MyMath {

	public static double add(double v1, double v2) {
		return decimal(v1).add(decimal(v2)).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return decimal(v1).subtract(decimal(v2)).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return decimal(v1).multiply(decimal(v2)).doubleValue();
	}

	/**
	 * 除法，保留 scale 位小数，四舍五入
	 */
	public static double div(double v1, double v2, int scale) {
		return decimal(v1).divide(decimal(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 除法，保留 scale 位小数，有余数即进位（保费按此计算）
	 */
	public static double divUp(double v1, double v2, int scale) {
		// divUp(10, 3, 2) gives 3.34 where div gives 3.33, because ROUND_UP moves any nonzero
		// remainder away from zero; a zero divisor throws ArithmeticException.
		return decimal(v1).divide(decimal(v2), scale, BigDecimal.ROUND_UP).doubleValue();
	}

	/**
	 * 保留 scale 位小数，四舍五入
	 */
	public static double round(double v, int scale) {
		return decimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static BigDecimal decimal(double v) {
		// Going through Double.toString keeps 0.1 as 0.1 rather than its binary expansion; NaN or
		// infinity makes the constructor throw NumberFormatException.
		return new BigDecimal(Double.toString(v));
	}
}
