package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (a share service): the QQ Zone platform.
 */
public class QZone extends Platform {

	public static final String NAME = "QZone";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		return 2;
	}
}
