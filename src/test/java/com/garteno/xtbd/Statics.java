package com.garteno.xtbd;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new Application and data folder, but the app's singletons live on
 * in the JVM: a test class with more than one test calls reset() in its @Before.
 */
public final class Statics {

	private static final String[][] SINGLETONS = {
			{ "com.garteno.xtbd.app.DbManager", "instance" },
			{ "com.garteno.xtbd.app.XtbdActivityManager", "instance" },
			{ "com.garteno.xtbd.app.UpdateChecker", "instance" },
			{ "com.garteno.xtbd.db.control.AreaDbUtils", "instance" },
			{ "com.garteno.xtbd.db.control.DictionaryDbUtils", "instance" },
			{ "com.garteno.xtbd.db.control.RemindNumDbUtils", "instance" },
			{ "com.garteno.xtbd.util.Utils", "mProgressDialog" },
			{ "com.garteno.xtbd.activity.HomeActivity", "instance" },
			{ "com.garteno.xtbd.fragment.HomePageFragment", "instance" } };

	private Statics() {
	}

	public static void reset() throws Exception {
		for (String[] singleton : SINGLETONS) {
			Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
