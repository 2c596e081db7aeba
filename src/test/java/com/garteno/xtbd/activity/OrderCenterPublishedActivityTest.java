/*
 * Robolectric tests for the published car sources list and the release-options notes screen. The
 * first test builds a user, a vehicle and sixteen car sources through CarFixtures. It then opens
 * the published-cars fragment from its tab and checks the page size, the appended second page and
 * the transport passed to the edit form. The second test types a note and checks the result that
 * the title bar's right button sets.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garteno.xtbd.CarFixtures;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.fragment.PublishedCarsFragment;
import com.garteno.xtbd.view.TitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCenterPublishedActivityTest {

	/**
	 * Returns the first published-cars fragment whose view has been created, or null until then.
	 * The test polls on this after clicking the tab, because the fragment is added after the
	 * click.
	 */
	private static PublishedCarsFragment cars(Activity screen) {
		for (Fragment f : screen.getFragmentManager().getFragments()) {
			if (f instanceof PublishedCarsFragment && f.getView() != null) {
				return (PublishedCarsFragment) f;
			}
		}
		return null;
	}

	@Test
	public void publishedCarsArePagedByFifteen() throws Exception {
		String me = CarFixtures.start().get("id").getAsString();
		String car = CarFixtures.vehicle(me, "辽A12345", "6.8", "1501").get("id").getAsString();
		// Sixteen sources are one more than the first page's fifteen rows, so the next page holds
		// exactly one.
		for (int i = 0; i < 16; i++) {
			CarFixtures.carSource(me, car, "86210100", "86110100", "201");
		}
		Activity screen = Robolectric.buildActivity(OrderCenterPublishedActivity.class).setup().get();
		screen.findViewById(R.id.rl_publish_cars).performClick();
		Waits.until(() -> cars(screen) != null);
		PublishedCarsFragment cars = cars(screen);
		// The first load is expected to show fifteen rows.
		CarFixtures.rows(cars.getView(), R.id.lv_publish_cars_item, 15);
		// what pulling the list up asks for
		cars.getPage(1);
		// Sixteen rows after getPage(1) show that the next page is appended to the first rather
		// than replacing it.
		ListView rows = CarFixtures.rows(cars.getView(), R.id.lv_publish_cars_item, 16);
		// the edit form opens with the car source's transport
		rows.getChildAt(0).findViewById(R.id.rl_btn_edit).performClick();
		Intent edit = CarFixtures.next(screen);
		assertEquals("长途运输", edit.getStringExtra("transport"));
		// Builds the edit screen from the intent, so the test fails if setting up with those
		// extras throws.
		Robolectric.buildActivity(ReleaseOptionsActivity.class, edit).setup();
	}

	@Test
	public void releaseOptionsDetailReturnsTheNotes() throws Exception {
		// This class has no @Before, so this test resets statics itself.
		Statics.reset();
		ReleaseOptionsDetailActivity screen = Robolectric.buildActivity(ReleaseOptionsDetailActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_comment)).setText("周末不发车");
		((TitleBarView) screen.findViewById(R.id.titlebar)).getRightView().performClick();
		// Clicking the right title view finishes with RESULT_OK and returns the typed text under
		// "comment".
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("周末不发车", result.getStringExtra("comment"));
	}
}
