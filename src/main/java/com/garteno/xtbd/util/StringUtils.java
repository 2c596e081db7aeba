/*
 * Null-tolerant string helpers: emptiness tests, clamped substrings, and expanding backslash-u
 * escapes into characters.
 */
package com.garteno.xtbd.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或长度为 0 时为空（空格不算空）
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * 每个参数都不为空时返回 true
	 */
	public static boolean areNotEmpty(CharSequence... values) {
		// Passing no arguments at all counts as not all filled, so areNotEmpty() returns false.
		if (values == null || values.length == 0) {
			return false;
		}
		for (CharSequence value : values) {
			if (isEmpty(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 截取 [start, end)，超出长度的部分不取；null 或 start 越界返回 ""
	 */
	public static String getString(String str, int start, int end) {
		if (str == null || start >= str.length()) {
			return "";
		}
		// Only end is clamped: getString("abcdef", 2, 10) gives "cdef", while a negative start or
		// an end below start still makes substring throw.
		return str.substring(start, Math.min(end, str.length()));
	}

	/**
	 * 把 \\uXXXX 形式的转义还原为字符，其余原样保留
	 */
	public static String unicodeToChinese(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			// An escape needs a backslash, 'u' and four hex digits, so backslash-u followed by
			// 0041 becomes 'A', while one followed by fewer than four hex digits is copied
			// unchanged.
			if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
				sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String str, int from) {
		// Checking the length first keeps charAt within bounds for an escape near the end of the
		// string.
		if (from + 4 > str.length()) {
			return false;
		}
		for (int i = from; i < from + 4; i++) {
			if (Character.digit(str.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
