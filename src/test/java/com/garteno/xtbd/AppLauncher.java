package com.garteno.xtbd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garteno.xtbd.activity.AppStartActivity;
import com.garteno.xtbd.stub.api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the app under Robolectric (the Application, then the launcher activity) against
 * the API stand-in and prints the screen the splash moved on to. Not part of the test run:
 * mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Robolectric.buildActivity(AppStartActivity.class).setup();
		Intent next = null;
		long end = System.currentTimeMillis() + 20000;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.out.println("The splash moved on to: " + (next == null ? "nothing" : next.getComponent().getClassName()));
	}
}
