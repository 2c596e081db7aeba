package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (a device service): after start() it hands a fix to its
 * listeners on the main looper, once, or once every scan span of 1000 ms or more until stop().
 * The fix comes from the system properties baidu.location.latitude, .longitude, .province,
 * .city and .cityCode, by default the centre of Shenyang.
 */
public class LocationClient {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mDeliver = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.getScanSpan() >= 1000) {
				mHandler.postDelayed(this, mOption.getScanSpan());
			}
		}
	};

	/** The context is not needed by the stand-in. */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mDeliver);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mDeliver);
	}

	private static BDLocation currentLocation() {
		return new BDLocation(Double.parseDouble(System.getProperty("baidu.location.latitude", "41.80")),
				Double.parseDouble(System.getProperty("baidu.location.longitude", "123.43")),
				System.getProperty("baidu.location.province", "辽宁省"),
				System.getProperty("baidu.location.city", "沈阳市"),
				System.getProperty("baidu.location.cityCode", "58"));
	}
}
