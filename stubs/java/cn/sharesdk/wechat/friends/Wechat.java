package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (a share service): the WeChat friends platform.
 */
public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	/** The content of a share to this platform. */
	public static class ShareParams extends Platform.ShareParams {
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		return 3;
	}
}
