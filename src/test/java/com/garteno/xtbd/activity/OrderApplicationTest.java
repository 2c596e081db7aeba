/*
 * Robolectric tests for the goods owner's side of an application. The path runs from the orders
 * centre grid to the applications list, then to the takers of the goods and the driver's detail,
 * where accepting or refusing is checked against the API store's order records. setUp resets
 * statics, seeds fixtures, takes one order into mOrder and logs in, in that order, so each test
 * starts from that single order. create() calls driver(), which calls applications(), and each
 * step asserts the intent the previous screen started before opening the next. driver() keeps the
 * takers screen and the detail intent in fields so a test can hand the detail's result back.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A car owner takes the goods owner's goods; the goods owner accepts or refuses from the driver's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderApplicationTest {

	/**
	 * The order from setUp. Tests read its fields after clicks to see what the screens sent, so it
	 * has to be the same record the API store changes.
	 */
	private JsonObject mOrder;
	/**
	 * Set only by driver(). The refusal test needs both of them to deliver the detail's result
	 * back to the takers screen.
	 */
	private ReceiveOrderListActivity mTakers;
	private Intent mDetail;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Orders.seed();
		mOrder = Orders.take();
		Session.login();
	}

	/** Orders centre → applications, with the one goods taken. */
	private OrderToApplyForActivity applications() throws Exception {
		// The grid's item 0 leads to the applications screen, and the class-name assertion below
		// checks that.
		OrdersCentreActivity centre = Robolectric.buildActivity(OrdersCentreActivity.class).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.gv_order_cen);
		grid.performItemClick(null, 0, 0);
		Intent apply = Orders.next(centre);
		assertEquals(OrderToApplyForActivity.class.getName(), apply.getComponent().getClassName());
		OrderToApplyForActivity applications = Orders.open(OrderToApplyForActivity.class, apply);
		// The pull-to-refresh view wraps the list; getRefreshableView() returns the inner ListView
		// that holds the adapter.
		ListView goods = ((PullToRefreshListView) applications.findViewById(R.id.lv_order_payfor_goods)).getRefreshableView();
		// One row, because setUp takes the seeded goods once.
		assertEquals(1, goods.getAdapter().getCount());
		return applications;
	}

	/** Orders centre → applications → the goods' takers → the driver's detail. */
	private DriverDetailActivity driver() throws Exception {
		OrderToApplyForActivity applications = applications();
		ListView goods = ((PullToRefreshListView) applications.findViewById(R.id.lv_order_payfor_goods)).getRefreshableView();
		Orders.click(goods, 0);
		Intent takersIntent = Orders.next(applications);
		// The takers screen is keyed by the goods' id under the extra "id".
		assertEquals(Orders.id(Orders.goods), takersIntent.getStringExtra("id"));
		mTakers = Orders.open(ReceiveOrderListActivity.class, takersIntent);
		ListView list = Orders.list(mTakers, R.id.listview);
		// The takers list must show every stored order. That is one after setUp, and two in the
		// refusal test, which takes the goods again first.
		assertEquals(ApiServer.store().all("order").size(), list.getAdapter().getCount());
		Orders.click(list, 0);
		mDetail = Orders.next(mTakers);
		// The detail is opened with the order's id under "orderId", not with the driver's id.
		assertEquals(Orders.id(mOrder), mDetail.getStringExtra("orderId"));
		return Orders.open(DriverDetailActivity.class, mDetail);
	}

	/** Accepting the driver opens the order's two steps. */
	private OrderCreateActivity create() throws Exception {
		DriverDetailActivity screen = driver();
		screen.findViewById(R.id.btn_to_accept).performClick();
		// Gives the request started by the click time to answer before the next started intent is
		// read.
		Waits.settle(700);
		Intent create = Orders.next(screen);
		// The create screen receives the asserted "from" value, which tells it which screen opened
		// it.
		assertEquals("P11-7", create.getStringExtra("from"));
		return Orders.open(OrderCreateActivity.class, create);
	}

	@Test
	public void acceptingTheDriverCreatesTheOrderAndGoesToPay() throws Exception {
		OrderCreateActivity orderCreate = create();
		// Fragment 0 is the first step, prefilled with the goods' origin. A second fragment exists
		// only after this step's submit passes.
		View first = orderCreate.getFragmentManager().getFragments().get(0).getView();
		assertEquals("辽宁省/沈阳市", ((TextView) first.findViewById(R.id.from_content)).getText().toString());
		// A full-length phone number, unlike the shortened one in the validation test.
		Orders.receiver(first, "13700000000");
		first.findViewById(R.id.submit).performClick();
		Waits.settle(300);
		// The second step's submit is clicked without entering anything more, so the first step's
		// data is enough to create the order.
		orderCreate.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.submit).performClick();
		Waits.settle(700);
		Intent pay = Orders.next(orderCreate);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// After both steps the payment screen gets the order number under "orderno". The order
		// record now carries state "5", the receiver's name and the seeded vehicle's id.
		assertEquals(mOrder.get("orderNO").getAsString(), pay.getStringExtra("orderno"));
		assertEquals("5", mOrder.get("orderState").getAsString());
		assertEquals("王五", mOrder.get("receiptName").getAsString());
		assertEquals(Orders.id(Orders.vehicle), mOrder.get("vehicleId").getAsString());
	}

	@Test
	public void aGoodsOrderWithDepositShowsTheDepositUnderItsLabel() throws Exception {
		// These properties are written on the shared goods fixture before applications() loads the
		// list, so the row is built from them.
		Orders.goods.addProperty("transactionType", "4");
		Orders.goods.addProperty("cashDepositSum", "300");
		ListView goods = ((PullToRefreshListView) applications().findViewById(R.id.lv_order_payfor_goods)).getRefreshableView();
		View row = goods.getAdapter().getView(0, null, goods);
		// Transport type, freight and deposit are shown with two decimals each, so the deposit
		// "300" becomes "300.00".
		assertEquals("整车运输 运:1200.00 保:300.00", ((TextView) row.findViewById(R.id.tv_transinfo_text)).getText().toString());
	}

	@Test
	public void receiverMustBeCompleteBeforeTheNextStep() throws Exception {
		OrderCreateActivity screen = create();
		View first = screen.getFragmentManager().getFragments().get(0).getView();
		// Too short a number, so the first step must refuse to move on.
		Orders.receiver(first, "1370000");
		first.findViewById(R.id.submit).performClick();
		Waits.settle(300);
		// Still one fragment means the second step was never added.
		assertEquals(1, screen.getFragmentManager().getFragments().size());
	}

	@Test
	public void refusingTheDriverRefusesTheOrderAndReloadsTheTakers() throws Exception {
		// A second take with a fresh login gives the takers list two rows, so the reload after
		// refusing can be seen dropping to one.
		Orders.take();
		Session.login();
		DriverDetailActivity screen = driver();
		screen.findViewById(R.id.btn_to_refuse).performClick();
		Waits.settle(700);
		assertEquals("2", mOrder.get("orderState").getAsString());
		// The detail finishes with RESULT_OK so that the takers screen knows to reload.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
		// Robolectric does not pass a finished activity's result to its caller, so the test
		// delivers it to the takers screen itself.
		Shadows.shadowOf(mTakers).receiveResult(mDetail, Activity.RESULT_OK, null);
		Waits.settle(700);
		// Two orders stay in the store, but the reloaded list no longer counts the refused one.
		assertEquals(1, Orders.list(mTakers, R.id.listview).getAdapter().getCount());
	}
}
