/*
 * Hands out one cached Platform per known name, built locally; initSDK here sets nothing up,
 * unlike ShareSDK, whose initSDK initialises the SDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (a share service): hands out one Platform object per platform name.
 */
public class ShareSDK {

	private static final HashMap<String, Platform> PLATFORMS = new HashMap<String, Platform>();

	/** Nothing to set up in the stand-in. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	/** Null for an unknown name. */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = PLATFORMS.get(name);
		if (platform == null) {
			platform = newPlatform(name);
			if (platform != null) {
				PLATFORMS.put(name, platform);
			}
		}
		return platform;
	}

	private static Platform newPlatform(String name) {
		if (Wechat.NAME.equals(name)) {
			return new Wechat();
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments();
		} else if (QQ.NAME.equals(name)) {
			return new QQ();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo();
		} else if (ShortMessage.NAME.equals(name)) {
			return new ShortMessage();
		}
		return null;
	}
}
