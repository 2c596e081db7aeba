/*
 * Robolectric tests for closing orders. One test cancels from the order detail: the applicant
 * picks a cancel type and gives a reason, the car owner agrees, and the order is then checked in
 * the cancelled list and its detail. Another checks that a cancel needs a reason, and a third
 * rates a completed order. setUp resets statics, seeds orders and deletes every stored comment, so
 * the comment counts start from none. detail(), cancelScreen() and sure() chain the passed orders,
 * the detail, the cancel screen and the confirm dialog, and rate() drives the rating dialog from
 * My orders. Results are read from the order record and the API store after each step.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garteno.xtbd.Orders.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.stub.api.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Order detail and cancelling; completed orders and their evaluation. */
@RunWith(RobolectricTestRunner.class)
public class OrderClosingTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Orders.seed();
		// Removes comments one by one by id. Any comment left over would break the empty and
		// single-comment checks on the store.
		ApiServer.store().all("comment").forEach(c -> ApiServer.store().remove("comment", c.get("id").getAsString()));
	}

	/** The order's detail, opened from the passed orders. */
	private OrderDeatilActivity detail() throws Exception {
		// Opened with an empty intent; the test then clicks the list's first row.
		PassedOrderActivity passed = Orders.open(PassedOrderActivity.class, new Intent());
		Orders.click(list(passed, R.id.lv_passed_order), 0);
		return Orders.open(OrderDeatilActivity.class, Orders.next(passed));
	}

	/** The cancel screen the detail's title button opens. */
	private OrderBackActivity cancelScreen(OrderDeatilActivity detail, boolean chooseType) throws Exception {
		// The title button is found by its text. The assertion fails if no view with that text was
		// clicked.
		assertTrue(com.garteno.xtbd.Views.click(detail.getWindow().getDecorView(), "退单"));
		// Only the applying side gets a dialog of cancel types, and the one at position 1 is
		// chosen. The answering side passes false because no such dialog appears for it.
		if (chooseType) {
			ListView types = (ListView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_car_info_item);
			types.performItemClick(null, 1, 1);
		}
		return Orders.open(OrderBackActivity.class, Orders.next(detail));
	}

	/**
	 * Types the reason, submits, and then confirms through the dialog's tv_sure button. An empty
	 * reason is also passed through here.
	 */
	private static void sure(OrderBackActivity screen, String reason) {
		((EditText) screen.findViewById(R.id.et_back)).setText(reason);
		screen.findViewById(R.id.btn_to_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
	}

	@Test
	public void cancellingIsAppliedForAgreedAndListed() throws Exception {
		JsonObject order = Orders.accepted();
		Session.login();
		OrderDeatilActivity detail = detail();
		assertEquals("整车运输", ((TextView) detail.findViewById(R.id.type)).getText().toString());
		assertEquals("厢式货车", ((TextView) detail.findViewById(R.id.vehicle_type)).getText().toString());
		OrderBackActivity apply = cancelScreen(detail, true);
		sure(apply, "货物取消");
		Waits.settle(700);
		// The cancel state moves to "2" once the application is sent, and the typed reason is
		// stored on the cancel record.
		assertEquals("2", order.get("cancelOrderState").getAsString());
		assertEquals("货物取消", ApiServer.store().all("cancelorder").get(0).get("cancelContent").getAsString());

		// Logging in as the car owner makes the detail's cancel screen offer an answer to the
		// application instead of a new one.
		Session.login(Orders.CAR_PHONE);
		OrderBackActivity answer = cancelScreen(detail(), false);
		answer.findViewById(R.id.agree_back_order).performClick();
		Waits.settle(700);
		// Agreeing moves the cancel state on to "3".
		assertEquals("3", order.get("cancelOrderState").getAsString());

		BackOrderActivity back = Orders.open(BackOrderActivity.class, new Intent());
		ListView backs = list(back, R.id.back_order_list);
		// The cancelled list shows the freight with two decimals and the "元" suffix.
		assertEquals("1200.00元", ((TextView) backs.getAdapter().getView(0, null, backs).findViewById(R.id.tv_price)).getText().toString());
		Orders.click(backs, 0);
		Indent_accomplish_details info = Orders.open(Indent_accomplish_details.class, Orders.next(back));
		assertTrue(((TextView) info.findViewById(R.id.tv_order_id)).getText().toString().contains(order.get("orderNO").getAsString()));
	}

	@Test
	public void cancellingNeedsAReason() throws Exception {
		JsonObject order = Orders.accepted();
		Session.login();
		sure(cancelScreen(detail(), true), "");
		Waits.settle(300);
		// With no reason the order keeps the cancel state it had before.
		assertEquals("1", order.get("cancelOrderState").getAsString());
	}

	/** Rates the first completed order in My orders' completed tab. */
	private void rate(MyOrderActivity screen, String text) throws Exception {
		// Reads the completed tab's list, which the tab click and the wait before this call must
		// already have loaded.
		ListView rows = list(screen, R.id.have_passed_listview);
		// getView(0, null, rows) builds the first row directly, so its button can be clicked
		// without laying out the list.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.evaluate_ratingbar)).setRating(4);
		((EditText) dialog.findViewById(R.id.edit_content)).setText(text);
		dialog.findViewById(R.id.submit).performClick();
		Waits.settle(700);
	}

	@Test
	public void completedOrderIsRatedOnceForTheOtherSide() throws Exception {
		JsonObject order = Orders.running();
		Orders.ship(order);
		Orders.complete(order);
		MyOrderActivity screen = Orders.open(MyOrderActivity.class, new Intent());
		screen.findViewById(R.id.rl_complete_order).performClick();
		Waits.settle(700);
		// A rating with empty text stores no comment, as the next assertion checks.
		rate(screen, "");
		assertTrue(ApiServer.store().all("comment").isEmpty());
		rate(screen, "准时送达");
		JsonObject comment = ApiServer.store().all("comment").get(0);
		// The comment carries the car owner's id, the star score and the order's id.
		assertEquals(Orders.id(Orders.carOwner), comment.get("commentUserId").getAsString());
		assertEquals("4.0", comment.get("starScore").getAsString());
		assertEquals(Orders.id(order), comment.get("orderId").getAsString());

		IndentAccomplishActivity done = Orders.open(IndentAccomplishActivity.class, new Intent());
		ListView rows = list(done, R.id.listview);
		// Pressing the rate button again from the completed screen must not add a second comment.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.button).performClick();
		assertEquals(1, ApiServer.store().all("comment").size());
		Orders.click(rows, 0);
		Indent_accomplish_details info = Orders.open(Indent_accomplish_details.class, Orders.next(done));
		assertTrue(((TextView) info.findViewById(R.id.tv_order_id)).getText().toString().contains(order.get("orderNO").getAsString()));
	}
}
