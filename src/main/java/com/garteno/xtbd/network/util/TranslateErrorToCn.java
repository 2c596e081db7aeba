/*
 * Single-method contract; DefaultTranslateErrorToCn returns a fallback text for unlisted codes.
 */
package com.garteno.xtbd.network.util;

/**
 * 错误码转换成中文提示
 */
public interface TranslateErrorToCn {

	public String translateErrorToCn(int errorCode);
}
