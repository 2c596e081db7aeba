/*
 * Robolectric tests for buying a VIP membership. A tap on a price row starts VipPaymentActivity
 * with the price's "sum" and "vipValidTime" extras. Paying stores a viptrade order in the API
 * server's store. Whether PayService reports the payment as made decides both the order's state
 * and the user's memberState. PayService's paid flag is static, so tearDown clears it after every
 * test.
 */
package com.garteno.xtbd.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.VipCenterActivity;
import com.garteno.xtbd.activity.VipMemberActivity;
import com.garteno.xtbd.activity.VipPaymentActivity;
import com.garteno.xtbd.stub.api.ApiServer;
import com.google.gson.JsonObject;
import com.payment.stub.PayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	@After
	public void tearDown() {
		// paidOrderMakesUserVip sets the flag to true. Without this reset, later tests would see
		// paid payments and the outcome would depend on test order.
		PayService.setPaid(false);
	}

	/** VipCenterActivity as MyFragment's VIP entry starts it, then a tap on the price row. */
	private Intent choosePrice(int row) throws Exception {
		Intent start = new Intent().putExtra("phone", Session.PHONE);
		VipCenterActivity center = Robolectric.buildActivity(VipCenterActivity.class, start).setup().get();
		Waits.settle(800);
		ListView prices = (ListView) center.findViewById(R.id.listview);
		// Four price rows. Row 1 gives 280 for 3 months and row 3 gives 880 for 12 months, as the
		// tests below check.
		assertEquals(4, prices.getAdapter().getCount());
		prices.performItemClick(null, row, row);
		return shadowOf(center).getNextStartedActivity();
	}

	/** Pays the chosen price by the default channel; returns the VIP orders of the user. */
	private List<JsonObject> pay(Intent chosen) throws Exception {
		VipPaymentActivity payment = Robolectric.buildActivity(VipPaymentActivity.class, chosen).setup().get();
		Waits.settle(800);
		// Only the 3-month choice passes this check, which is why both callers pay row 1.
		assertEquals("三个月", ((TextView) payment.findViewById(R.id.VIP_time)).getText().toString());
		payment.findViewById(R.id.btn_hover).performClick();
		Waits.settle(1500);
		// Holds the orders of every user in the store, so callers pick their own with last().
		return ApiServer.store().all("viptrade");
	}

	@Test
	public void unpaidOrderLeavesUserOutsideVip() throws Exception {
		// The logged-in user's id is what last() matches against each order's userId.
		String userId = Session.login("13822220001").getId();
		Intent chosen = choosePrice(1);
		assertEquals(VipPaymentActivity.class.getName(), chosen.getComponent().getClassName());
		assertEquals("280", chosen.getStringExtra("sum"));
		assertEquals("3", chosen.getStringExtra("vipValidTime"));

		JsonObject order = last(pay(chosen), userId);
		assertEquals("280", order.get("sum").getAsString());
		// State "0" is an unpaid order, and the user's memberState stays "0".
		assertEquals("0", order.get("state").getAsString());
		assertEquals("0", Session.user("13822220001").get("memberState").getAsString());
	}

	@Test
	public void paidOrderMakesUserVip() throws Exception {
		String userId = Session.login("13822220002").getId();
		// Set before paying, so the payment channel reports success for this order.
		PayService.setPaid(true);
		JsonObject order = last(pay(choosePrice(1)), userId);
		assertEquals("1", order.get("state").getAsString());
		JsonObject user = Session.user("13822220002");
		assertEquals("1", user.get("memberState").getAsString());
		// The validity months of the chosen price (row 1, 3 months) are copied onto the user.
		assertEquals("3", user.get("vipValidTime").getAsString());
	}

	@Test
	public void vipMemberListsPricesAndOpensPayment() throws Exception {
		Session.login("13822220003");
		// Built with no extras, unlike VipCenterActivity, which is started with the phone.
		VipMemberActivity member = Robolectric.buildActivity(VipMemberActivity.class).setup().get();
		Waits.settle(800);
		ListView prices = (ListView) member.findViewById(R.id.listview);
		prices.performItemClick(null, 3, 3);
		Intent chosen = shadowOf(member).getNextStartedActivity();
		assertEquals("880", chosen.getStringExtra("sum"));
		assertEquals("12", chosen.getStringExtra("vipValidTime"));
	}

	/**
	 * Walks every order and keeps the last one whose userId equals the given id. With orders
	 * A(u1), B(u2), C(u1) and id u1, it returns C. It returns null when none match. Every order
	 * needs a userId field, or get() returns null and the loop throws.
	 */
	private static JsonObject last(List<JsonObject> orders, String userId) {
		JsonObject mine = null;
		for (JsonObject o : orders) {
			if (userId.equals(o.get("userId").getAsString())) {
				mine = o;
			}
		}
		return mine;
	}
}
