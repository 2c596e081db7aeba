package cn.sharesdk.onekeyshare;

/**
 * Stand-in for ShareSDK's one-key share panel (a share service): only its settings are used.
 */
public class OnekeyShare {

	private boolean mDisableSSO;

	/** Authorises through the web page rather than the platform's own app. */
	public void disableSSOWhenAuthorize() {
		mDisableSSO = true;
	}
}
