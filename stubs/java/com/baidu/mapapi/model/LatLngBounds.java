package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK: the smallest box holding a set of points.
 */
public class LatLngBounds {

	public final LatLng northeast;
	public final LatLng southwest;

	private LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public LatLng getCenter() {
		return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
	}

	public static class Builder {
		private double mNorth = -90, mSouth = 90, mEast = -180, mWest = 180;

		public Builder include(LatLng point) {
			mNorth = Math.max(mNorth, point.latitude);
			mSouth = Math.min(mSouth, point.latitude);
			mEast = Math.max(mEast, point.longitude);
			mWest = Math.min(mWest, point.longitude);
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds(new LatLng(mNorth, mEast), new LatLng(mSouth, mWest));
		}
	}
}
