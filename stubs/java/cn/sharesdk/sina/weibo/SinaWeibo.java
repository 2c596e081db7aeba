package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (a share service): the Sina Weibo platform.
 */
public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		return 1;
	}
}
