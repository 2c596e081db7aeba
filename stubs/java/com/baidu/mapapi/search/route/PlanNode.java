package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: the start or end of a route search, given by a place name in a
 * city. Having no geocoding service, the stand-in finds the place's point in the system property
 * baidu.place.&lt;city&gt;.&lt;place&gt;, written "latitude,longitude"; unset, the place is unknown.
 */
public class PlanNode {

	private final String mCity;
	private final String mPlace;

	private PlanNode(String city, String place) {
		mCity = city;
		mPlace = place;
	}

	public static PlanNode withCityNameAndPlaceName(String city, String place) {
		return new PlanNode(city, place);
	}

	String getName() {
		return (mCity == null ? "" : mCity) + (mPlace == null ? "" : mPlace);
	}

	/** Null when the place is unknown. */
	LatLng resolve() {
		String value = System.getProperty("baidu.place." + mCity + "." + mPlace);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
