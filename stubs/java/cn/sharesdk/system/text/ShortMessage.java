package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (a share service): the text message platform.
 */
public class ShortMessage extends Platform {

	public static final String NAME = "ShortMessage";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		return 6;
	}
}
