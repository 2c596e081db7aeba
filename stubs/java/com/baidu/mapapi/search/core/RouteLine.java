package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK: a route from a start to a terminal node and its length in
 * metres.
 */
public class RouteLine {

	private final RouteNode mStarting;
	private final RouteNode mTerminal;
	private final int mDistance;

	protected RouteLine(RouteNode starting, RouteNode terminal, int distance) {
		mStarting = starting;
		mTerminal = terminal;
		mDistance = distance;
	}

	public RouteNode getStarting() {
		return mStarting;
	}

	public RouteNode getTerminal() {
		return mTerminal;
	}

	public int getDistance() {
		return mDistance;
	}
}
