/*
 * Robolectric tests for the booking flow, in which a goods owner books the car source and the car
 * owner handles it from the pick list and its detail. Orders.book returns the order record, and
 * the tests read its orderState after each click. The cases cover accepting, and refusing followed
 * by the reload the returned result triggers. They also cover a pull-down refresh of the
 * applications list and an application that a second detail screen answers first. The last case
 * checks the booking side's waiting list before and after the answer.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.garteno.xtbd.Orders.list;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Views;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A goods owner books the car source; the car owner's pick lists, accept or refuse; what waits for the other side. */
@RunWith(RobolectricTestRunner.class)
public class OrderPickListTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Orders.seed();
	}

	@Test
	public void acceptingAnApplicationAcceptsTheOrder() throws Exception {
		// The returned order is the record the accept click changes.
		JsonObject order = Orders.book(Orders.goods);
		PickSingleDetailActivity screen = Orders.pickDetail();
		assertEquals("钢材", ((TextView) screen.findViewById(R.id.tv_goodsName_text)).getText().toString());
		screen.findViewById(R.id.btn_to_accept).performClick();
		Waits.settle(700);
		// Accepting opens the accepted-order screen and sets the order's state to "5".
		assertEquals(AcceptAnOrderActivity.class.getName(), Orders.next(screen).getComponent().getClassName());
		assertEquals("5", order.get("orderState").getAsString());
	}

	@Test
	public void refusingAnApplicationRefusesTheOrderAndReloadsThePickList() throws Exception {
		JsonObject order = Orders.book(Orders.goods);
		// A second goods from Orders.goods() gives the pick list two rows, so the refusal's reload
		// can be seen removing one.
		Orders.book(Orders.goods());
		PickSingleListActivity pick = Orders.pickList();
		assertEquals(2, list(pick, R.id.lv_pick_single).getAdapter().getCount());
		Orders.click(list(pick, R.id.lv_pick_single), 0);
		Intent opened = Orders.next(pick);
		PickSingleDetailActivity screen = Orders.open(PickSingleDetailActivity.class, opened);
		screen.findViewById(R.id.btn_to_refuse).performClick();
		Waits.settle(700);
		assertEquals("2", order.get("orderState").getAsString());
		// The detail finishes with RESULT_OK. Robolectric does not pass that to the pick list, so
		// the test delivers it next.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
		Shadows.shadowOf(pick).receiveResult(opened, Activity.RESULT_OK, null);
		Waits.settle(700);
		// After the reload only the booking that was not refused is listed.
		assertEquals(1, list(pick, R.id.lv_pick_single).getAdapter().getCount());
	}

	@Test
	public void pullingTheCarsTabReloadsIt() throws Exception {
		Orders.book(Orders.goods);
		OrderToApplyForActivity applications = Orders.applications();
		// Views.pullDown starts the list's refresh the same way a user's pull would.
		Views.pullDown((PullToRefreshListView) applications.findViewById(R.id.lv_order_payfor));
		Waits.settle(700);
		assertEquals(1, list(applications, R.id.lv_order_payfor).getAdapter().getCount());
	}

	@Test
	public void anApplicationAnsweredMeanwhileCannotBeAccepted() throws Exception {
		JsonObject order = Orders.book(Orders.goods);
		// Two detail screens are opened on the same application. The second refuses first, so the
		// first one's accept meets an order that has already been answered.
		PickSingleDetailActivity screen = Orders.pickDetail();
		Orders.pickDetail().findViewById(R.id.btn_to_refuse).performClick();
		Waits.settle(700);
		screen.findViewById(R.id.btn_to_accept).performClick();
		Waits.settle(700);
		// No screen is started, and the refused state stays as it was.
		assertNull(Orders.next(screen));
		assertEquals("2", order.get("orderState").getAsString());
	}

	@Test
	public void ownApplicationsWaitUntilAnsweredAndAreNoIncomingOnes() throws Exception {
		Orders.book(Orders.goods);
		WaitForAcceptActivity waiting = Orders.open(WaitForAcceptActivity.class, new Intent());
		ListView goods = list(waiting, R.id.lv_item_wf_goods);
		assertEquals(1, goods.getAdapter().getCount());
		// The waiting row shows the car's plate, built here straight from the adapter.
		TextView plate = (TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_cars_text);
		assertEquals("辽A12345", plate.getText().toString());
		OrderToApplyForActivity applications = Orders.open(OrderToApplyForActivity.class, new Intent());
		// For this user the applications screen has no goods list at all, so the booking is not
		// shown as an incoming application.
		assertNull(applications.findViewById(R.id.lv_order_payfor_goods));

		// Once the car owner accepts, logging in again and reopening the waiting screen shows an
		// empty list with no adapter set.
		Orders.pickDetail().findViewById(R.id.btn_to_accept).performClick();
		Waits.settle(700);
		Session.login();
		waiting = Orders.open(WaitForAcceptActivity.class, new Intent());
		assertNull(list(waiting, R.id.lv_item_wf_goods).getAdapter());
	}
}
