package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's route service: a driving search answers on the main looper
 * with one straight route between its two plan nodes, as long as the great-circle distance
 * between them, or RESULT_NOT_FOUND when a node's place is unknown.
 */
public class RoutePlanSearch {

	private static final double EARTH_RADIUS_METRES = 6371008.8;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener mListener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	/** False when an end is missing; the result then never comes. */
	public boolean drivingSearch(final DrivingRoutePlanOption option) {
		if (option == null || option.mFrom == null || option.mTo == null) {
			return false;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetDrivingRouteResult(search(option.mFrom, option.mTo));
				}
			}
		});
		return true;
	}

	/** Drops the listener and any answer not given yet. */
	public void destroy() {
		mListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}

	private static DrivingRouteResult search(PlanNode from, PlanNode to) {
		DrivingRouteResult result = new DrivingRouteResult();
		LatLng start = from.resolve();
		LatLng end = to.resolve();
		if (start == null || end == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		int distance = (int) Math.round(distance(start, end));
		RouteNode starting = new RouteNode(from.getName(), start);
		RouteNode terminal = new RouteNode(to.getName(), end);
		result.getRouteLines().add(new DrivingRouteLine(starting, terminal, distance));
		result.error = SearchResult.ERRORNO.NO_ERROR;
		return result;
	}

	/** Haversine distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
