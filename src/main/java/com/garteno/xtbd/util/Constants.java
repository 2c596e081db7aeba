/*
 * Fixed default city and coordinate strings sit beside two non-final static fields that any code
 * can reassign at run time.
 */
package com.garteno.xtbd.util;

/**
 * 全局常量与标志
 */
public class Constants {

	/** 未定位时使用的城市和坐标（沈阳市） */
	public static final String DEFAULT_CITYNAME = "沈阳市";
	public static final String DEFAULT_LATITUDE = "41.80";
	public static final String DEFAULT_LONGITUDE = "123.43";

	/** 竞价成功后置为 true，我的竞标页据此重新加载 */
	public static boolean BIDDINGFLAG = false;

	/** 文件路径配置，登录后由服务器返回的值覆盖 */
	public static String FILE_PATH = "";
}
