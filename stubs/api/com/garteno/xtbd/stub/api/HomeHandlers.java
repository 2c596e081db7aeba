package com.garteno.xtbd.stub.api;

/**
 * API server stand-in for tests and the start: its paths of one part of the app.
 */
public class HomeHandlers {

	static void register() {
	}
}
