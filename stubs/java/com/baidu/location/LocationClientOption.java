package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device service): settings of a LocationClient. Only the
 * scan span changes what the stand-in does; the rest are kept as given.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	private LocationMode mLocationMode = LocationMode.Hight_Accuracy;
	private String mCoorType = "gcj02";
	private int mScanSpan;
	private boolean mIsNeedAddress;
	private boolean mOpenGps;
	private boolean mLocationNotify;
	private boolean mIgnoreKillProcess = true;
	private boolean mIgnoreCacheException;

	public void setLocationMode(LocationMode mode) {
		mLocationMode = mode;
	}

	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	/** Under 1000 ms the client reports once per start, else once every span until stopped. */
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public int getScanSpan() {
		return mScanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		mIsNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		mLocationNotify = locationNotify;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		mIgnoreKillProcess = ignoreKillProcess;
	}

	public void SetIgnoreCacheException(boolean ignoreCacheException) {
		mIgnoreCacheException = ignoreCacheException;
	}
}
