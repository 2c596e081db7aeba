package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: how the map shows the user's own position.
 */
public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
