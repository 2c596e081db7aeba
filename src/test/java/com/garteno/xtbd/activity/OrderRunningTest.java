/*
 * Robolectric tests for orders in progress. They cover the orders-centre path to running and
 * passed orders, paying a passed order's freight, and confirming shipping, delivery and receipt
 * through the Orders helpers running, ship, confirm and complete. Tests follow the order record's
 * orderState from "6" through "7" to "9". One test checks that a wrong shipping code leaves the
 * state at "6", and that the code sent again replaces the old one.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.garteno.xtbd.Orders.list;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Running orders, and confirming shipping, delivery and receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderRunningTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Orders.seed();
	}

	@Test
	public void ordersCentreListsTheUsersRunningAndPassedOrders() throws Exception {
		Orders.accepted();
		Session.login();
		OrdersCentreActivity centre = Robolectric.buildActivity(OrdersCentreActivity.class).setup().get();
		((GridView) centre.findViewById(R.id.gv_order_cen)).performItemClick(null, 1, 1);
		OrderTransactionActivity transaction = Orders.open(OrderTransactionActivity.class, Orders.next(centre));
		transaction.findViewById(R.id.activity_btn_confirm).performClick();
		assertEquals(WaitNotarizeOrderActivity.class.getName(), Orders.next(transaction).getComponent().getClassName());
		// Orders.row(false) returns a running-order row. An accepted order that has not been paid
		// shows "未付款".
		View row = Orders.row(false);
		assertEquals("未付款", ((TextView) row.findViewById(R.id.order_state)).getText().toString());
		// The price is prefixed "运:" and shown with two decimals and the "元" suffix.
		assertEquals("运:1200.00元", ((TextView) row.findViewById(R.id.wait_notarize_order_price)).getText().toString());
		transaction.findViewById(R.id.activity_btn_passed).performClick();
		PassedOrderActivity passed = Orders.open(PassedOrderActivity.class, Orders.next(transaction));
		assertEquals(1, list(passed, R.id.lv_passed_order).getAdapter().getCount());
	}

	@Test
	public void passedOrderPaysTheWholeFreight() throws Exception {
		// Set on the goods fixture before the order is accepted, so the passed row is built from a
		// freight that has cents.
		Orders.goods.addProperty("transportSum", "1200.05");
		Orders.accepted();
		Session.login();
		PassedOrderActivity passed = Orders.open(PassedOrderActivity.class, new Intent());
		ListView rows = list(passed, R.id.lv_passed_order);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_payment).performClick();
		// The payment screen receives the freight exactly as stored, cents included, under the
		// extra "tansferfee".
		assertEquals("1200.05", Orders.next(passed).getStringExtra("tansferfee"));
	}

	@Test
	public void shippingDeliveryAndReceiptCompleteTheOrder() throws Exception {
		JsonObject order = Orders.running();
		assertEquals("6", order.get("orderState").getAsString());
		// Shipping moves the state to "7" and stores the picture's type and data on the order.
		ConfirmationOfDeliveryActivity ship = Orders.ship(order);
		assertEquals("7", order.get("orderState").getAsString());
		assertEquals("jpg", order.get("shipPic1Type").getAsString());
		assertTrue(order.get("shipPic1Array").getAsString().length() > 0);
		assertEquals(MyOrderActivity.class.getName(), Orders.next(ship).getComponent().getClassName());
		Orders.complete(order);
		assertEquals("9", order.get("orderState").getAsString());
	}

	@Test
	public void wrongCodeKeepsTheOrderUntilTheResentCodeIsTyped() throws Exception {
		JsonObject order = Orders.running();
		Session.login();
		// The order is confirmed with a code the test assumes differs from the one it was sent, so
		// that submitting it changes nothing.
		ConfirmationOfDeliveryActivity ship = Orders.confirm(Orders.row(false), "000000");
		ship.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		assertEquals("6", order.get("orderState").getAsString());
		// The code sent the first time is kept so the test can check that asking again replaces
		// it.
		String sent = order.get("shipCode").getAsString();
		ship.findViewById(R.id.return_try_btn).performClick();
		Waits.settle(700);
		assertNotEquals(sent, order.get("shipCode").getAsString());
		((CustomEditTextNormal) ship.findViewById(R.id.et_confirmation_of_delivery_goods_code)).setEditText(order.get("shipCode").getAsString());
		ship.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		assertEquals("7", order.get("orderState").getAsString());
	}
}
