/*
 * Holds one location fix, fixed when built, whereas the Baidu SDK's BDLocation also has setters.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device service): one location fix.
 */
public class BDLocation {

	private final double mLatitude;
	private final double mLongitude;
	private final String mProvince;
	private final String mCity;
	private final String mCityCode;

	public BDLocation(double latitude, double longitude, String province, String city, String cityCode) {
		mLatitude = latitude;
		mLongitude = longitude;
		mProvince = province;
		mCity = city;
		mCityCode = cityCode;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getCityCode() {
		return mCityCode;
	}
}
