package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK (a renderer and its services): keeps the application context,
 * which the route search uses to look up place names and BitmapDescriptor to load drawables.
 */
public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Null until initialize has run. */
	public static Context getContext() {
		return sContext;
	}
}
