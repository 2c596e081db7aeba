/*
 * Static wrappers over android.util.Log; dl cuts long text into MAX_LENGTH pieces logged in order.
 */
package com.garteno.xtbd.util;

import android.util.Log;

/**
 * android.util.Log 的简单包装，信息按 String.valueOf 输出（null 为 "null"）
 */
public class Logger {

	/** logcat 单条输出的长度上限 */
	private static final int MAX_LENGTH = 3000;

	public static void v(String tag, Object msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * 长文本分段输出，避免 logcat 截断
	 */
	public static void dl(String tag, Object msg) {
		String text = String.valueOf(msg);
		// A 7000-character text logs as 0–2999, 3000–5999 and 6000–6999; empty text logs nothing,
		// as the loop never runs.
		for (int start = 0; start < text.length(); start += MAX_LENGTH) {
			Log.d(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
		}
	}
}
