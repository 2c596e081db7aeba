package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (a share service): a share target. share() sends nothing over the
 * network; it hands the shared content to onComplete of the listener on the main looper, or
 * reports onError when there is nothing to share.
 */
public abstract class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private PlatformActionListener mListener;

	public abstract String getName();

	public abstract int getId();

	public int getVersion() {
		return 1;
	}

	/** The stored authorisation of the platform; the stand-in stores none. */
	public HashMap<String, String> getDb() {
		return new HashMap<String, String>();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(ShareParams params) {
		final PlatformActionListener listener = mListener;
		final HashMap<String, Object> res = new HashMap<String, Object>(params.mValues);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (res.get("text") == null && res.get("title") == null && res.get("imagePath") == null && res.get("imageUrl") == null) {
					listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
				} else {
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		});
	}

	@Override
	public String toString() {
		return getName();
	}

	/** The content of one share. */
	public static class ShareParams {
		final HashMap<String, Object> mValues = new HashMap<String, Object>();

		public void setTitle(String title) {
			mValues.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			mValues.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			mValues.put("text", text);
		}

		public void setUrl(String url) {
			mValues.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			mValues.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			mValues.put("imagePath", imagePath);
		}

		public String getImagePath() {
			return (String) mValues.get("imagePath");
		}

		public void setSite(String site) {
			mValues.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			mValues.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			mValues.put("shareType", shareType);
		}
	}
}
