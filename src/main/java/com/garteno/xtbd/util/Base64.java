/*
 * Delegates to the JDK basic encoder: standard alphabet, padded, no line breaks.
 */
package com.garteno.xtbd.util;

/**
 * 文件上传时把字节编码为 Base64 文本（不换行）
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
