package com.garteno.xtbd.stub.api;

/**
 * API server stand-in for tests and the start: its paths of one part of the app.
 */
public class GoodsHandlers {

	static void register() {
	}
}
