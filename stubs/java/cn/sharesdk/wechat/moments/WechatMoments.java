package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (a share service): the WeChat moments platform.
 */
public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		return 4;
	}
}
