/*
 * Drives the published-car-sources screen against the ApiServer store, one step after another. It
 * seeds one vehicle of mine with car sources of types 201, 202 and 204, plus another user's car
 * source, then opens CarHavePublishedActivity. One row is edited through ReleaseOptionsActivity
 * and another is deleted after a confirmation dialog. Finally the second tab is opened. The list,
 * the form and the store share the same records, so each step reads the state the step before it
 * left.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.CarFixtures;
import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.CarRightPublishedFragment;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.stub.api.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarHavePublishedActivityTest {

	/**
	 * Returns the CarRightPublishedFragment only once its view exists, and null until then; the
	 * wait at the tab step polls this.
	 */
	private static Fragment right(Activity screen) {
		for (Fragment f : screen.getFragmentManager().getFragments()) {
			if (f instanceof CarRightPublishedFragment && f.getView() != null) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void myPublishedCarSourcesByTypeEditAndDelete() throws Exception {
		String me = CarFixtures.start().get("id").getAsString();
		String other = Session.user("13900000000").get("id").getAsString();
		String car = CarFixtures.vehicle(me, "辽A12345", "6.8", "1501").get("id").getAsString();
		// Another user's car source on the same vehicle and route; the count of two below shows it
		// is not listed.
		CarFixtures.carSource(other, car, "86210100", "86110100", "201");
		JsonObject first = CarFixtures.carSource(me, car, "86210100", "86110100", "201");
		JsonObject second = CarFixtures.carSource(me, car, "86210200", "86110100", "202");
		// Empty destination with type 204. This one is listed on the second tab, so the first tab
		// shows only the 201 and 202 entries.
		CarFixtures.carSource(me, car, "86210100", "", "204");

		Activity screen = Robolectric.buildActivity(CarHavePublishedActivity.class).setup().get();
		ListView rows = CarFixtures.rows(screen, R.id.lv_publish_cars_item, 2);
		// Row 0 shows the pickup of `second`, which was seeded after `first`, so newer entries
		// come first. The edit therefore taps row 1 (`first`) and the delete taps row 0
		// (`second`).
		assertEquals("辽宁省/大连市", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_start)).getText().toString());

		// edit the first car source: the form opens with it, and a new departure is kept
		rows.getChildAt(1).findViewById(R.id.rl_btn_edit).performClick();
		// The edit intent's transport is 长途运输, the label that goes with the 201 type of the edited
		// car source.
		Intent edit = CarFixtures.next(screen);
		assertEquals(ReleaseOptionsActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("长途运输", edit.getStringExtra("transport"));
		// Robolectric records started activities without launching them, so the form is built here
		// from the captured intent.
		ReleaseOptionsActivity form = Robolectric.buildActivity(ReleaseOptionsActivity.class, edit).setup().get();
		// the form selects the car source's vehicle once my vehicles arrive
		Waits.settle(1000);
		form.findViewById(R.id.custom_click_edittext).performClick();
		CarFixtures.pickArea(form, "86210000", "86210200");
		form.findViewById(R.id.btn_hover).performClick();
		// The wait reads the very JsonObject returned at seeding, so it only passes if the save
		// writes the new pickup code into that stored object.
		Waits.until(() -> "86210200".equals(first.get("pickupLocationCode").getAsString()));
		Waits.until(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// delete the second one after confirming
		rows.getChildAt(0).findViewById(R.id.rl_btn_cancel).performClick();
		CarFixtures.clickDialogButton("确定");
		// Deletion is proven by the record leaving the store; the list is then checked for a
		// single row.
		Waits.until(() -> ApiServer.store().find("carsource", "id", second.get("id").getAsString()) == null);
		CarFixtures.rows(screen, R.id.lv_publish_cars_item, 1);

		// the same-city tab lists my same-city car source only
		screen.findViewById(R.id.rl_publish_second).performClick();
		Waits.until(() -> right(screen) != null);
		// right(screen) is looked up again because the wait above only proved that the fragment
		// exists.
		ListView city = CarFixtures.rows(right(screen).getView(), R.id.lv_publish_cars_item, 1);
		// The same-city entry was seeded with an empty destination, so its destination text is
		// empty.
		assertEquals("", ((TextView) city.getChildAt(0).findViewById(R.id.tv_dest)).getText().toString());
	}
}
