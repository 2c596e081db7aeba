package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (a share service): the QQ platform.
 */
public class QQ extends Platform {

	public static final String NAME = "QQ";

	/** The content of a share to this platform. */
	public static class ShareParams extends Platform.ShareParams {
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		return 5;
	}
}
