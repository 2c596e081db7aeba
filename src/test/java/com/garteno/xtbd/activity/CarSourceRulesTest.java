/*
 * Checks three refusals. A car source held by an accepted order can be neither edited nor deleted
 * from the published list. The search form rejects a minimum length above the maximum. The publish
 * form rejects a departure later than its deadline. Each case asserts both the message shown, as a
 * toast or a dialog, and that nothing happened: no activity started, the store unchanged, or the
 * form still open. Orders.seed then Orders.accepted set up the booked car source, and
 * CarSourcePublishTest.pick selects the vehicle.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garteno.xtbd.CarFixtures;
import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the car source jobs rest on: locked car sources, search ranges, publishing dates. */
@RunWith(RobolectricTestRunner.class)
public class CarSourceRulesTest {

	@Test
	public void lockedCarSourceIsNeitherEditedNorDeleted() throws Exception {
		CarFixtures.start();
		// the goods owner books the car owner's car source and he accepts: the order holds it
		Orders.seed();
		// accepted runs after seed, on the order seed created; Orders.carSource is the car source
		// that order holds.
		Orders.accepted();
		JsonObject locked = Orders.carSource;
		Activity screen = Robolectric.buildActivity(CarHavePublishedActivity.class).setup().get();
		shadowOf(screen).clearNextStartedActivities(); // the screens the order came through
		ListView rows = CarFixtures.rows(screen, R.id.lv_publish_cars_item, 1);
		rows.getChildAt(0).findViewById(R.id.rl_btn_edit).performClick();
		// The toast is read right after the click, so the refusal happens synchronously.
		assertEquals("不可编辑", ShadowToast.getTextOfLatestToast());
		rows.getChildAt(0).findViewById(R.id.rl_btn_cancel).performClick();
		assertEquals("不可删除", ShadowToast.getTextOfLatestToast());
		// The settle lets any delayed start or delete surface before the two negative checks.
		Waits.settle(300);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertNotNull(ApiServer.store().find("carsource", "id", locked.get("id").getAsString()));
	}

	@Test
	public void searchRefusesAReversedLengthRange() throws Exception {
		CarFixtures.start();
		Activity search = Robolectric.buildActivity(CarSourceInfoSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.custom_Section_et_meter).findViewById(R.id.et_min)).setText("9");
		((EditText) search.findViewById(R.id.custom_Section_et_meter).findViewById(R.id.et_max)).setText("4");
		// A minimum of 9 over a maximum of 4 is reversed; the dialog is looked up right after the
		// click.
		search.findViewById(R.id.btn_hover).performClick();
		assertFalse(CarFixtures.dialogViews("车长筛选区间不对").isEmpty());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void publishRefusesADepartureAfterTheDeadline() throws Exception {
		String me = CarFixtures.start("13700000001").get("id").getAsString();
		CarFixtures.vehicle(me, "辽A12345", "6.8", "1501");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOptionsActivity.class);
		intent.putExtra("transport", "短途运输");
		ReleaseOptionsActivity screen = Robolectric.buildActivity(ReleaseOptionsActivity.class, intent).setup().get();
		CustomSpinnerOption cars = screen.findViewById(R.id.custom_spinner_car_info);
		Waits.until(() -> CarSourcePublishTest.pick(cars, 0));
		screen.findViewById(R.id.custom_click_edittext).performClick();
		CarFixtures.pickArea(screen, "86210000", "86210100");
		screen.findViewById(R.id.custom_click_edittext_dest).performClick();
		CarFixtures.pickArea(screen, "86110000", "86110100");
		// the deadline is today + 10 days; the departure a month on
		String later = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		((CustomTextViewNormal) screen.findViewById(R.id.start_car_time)).setText(later);
		// Counted before the tap, so the check below shows the refused publish stored nothing.
		int before = ApiServer.store().all("carsource").size();
		screen.findViewById(R.id.btn_hover).performClick();
		assertFalse(CarFixtures.dialogViews("截止时间不能小于发车日期").isEmpty());
		// The settle gives any asynchronous save time to land before the count and the open form
		// are checked.
		Waits.settle(500);
		assertEquals(before, ApiServer.store().all("carsource").size());
		assertFalse(screen.isFinishing());
	}
}
