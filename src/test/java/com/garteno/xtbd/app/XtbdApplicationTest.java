/*
 * Checks that the application instance under Robolectric is the running application and that its
 * start made the Volley request queue and image loader, initialised the Universal Image Loader and
 * created the location client.
 */
package com.garteno.xtbd.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XtbdApplicationTest {

	@Test
	public void onCreateBuildsQueueImageLoaderAndLocationClient() {
		XtbdApplication app = XtbdApplication.getInstance();
		assertSame(RuntimeEnvironment.getApplication(), app);
		assertNotNull(VolleyManager.getRequestQueue());
		assertNotNull(VolleyManager.getImageLoader());
		assertTrue(ImageLoader.getInstance().isInited());
		// Robolectric reports an Arm CPU, so the location client is made
		assertNotNull(app.mLocClient);
	}
}
