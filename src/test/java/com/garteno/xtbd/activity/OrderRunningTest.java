package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.garteno.xtbd.Orders.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/** Issue 14: running orders, and confirming shipping, delivery and receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderRunningTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Orders.seed();
	}

	/** The first row of the running orders (the cars tab for the car owner). */
	private View row(boolean cars) throws Exception {
		WaitNotarizeOrderActivity screen = Orders.open(WaitNotarizeOrderActivity.class, new Intent());
		if (cars) {
			screen.findViewById(R.id.rl_order_cars).performClick();
			Waits.settle(700);
		}
		ListView rows = null;
		for (android.app.Fragment fragment : screen.getFragmentManager().getFragments()) {
			if (fragment.isVisible()) {
				rows = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listview)).getRefreshableView();
			}
		}
		return rows.getAdapter().getView(0, null, rows);
	}

	/** Opens the confirmation the row's button starts and types the code. */
	private ConfirmationOfDeliveryActivity confirm(View row, String code) throws Exception {
		row.findViewById(R.id.wait_notarize_order_btn).performClick();
		Intent intent = Orders.next((Activity) row.getContext());
		ConfirmationOfDeliveryActivity screen = Orders.open(ConfirmationOfDeliveryActivity.class, intent);
		((CustomEditTextNormal) screen.findViewById(R.id.et_confirmation_of_delivery_goods_code)).setEditText(code);
		return screen;
	}

	/** Takes the first picture with the camera, as the picture slot's pop-up starts it. */
	private static void photo(ConfirmationOfDeliveryActivity screen) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.order_back_img1).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_window_picture_photograph).performClick();
		Intent camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		FileOutputStream out = new FileOutputStream(XtbdApplication.phtotName);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void ordersCentreListsTheUsersRunningAndPassedOrders() throws Exception {
		Orders.order(true, "6");
		Orders.order(true, "9");
		Session.login();
		OrdersCentreActivity centre = Robolectric.buildActivity(OrdersCentreActivity.class).setup().get();
		((GridView) centre.findViewById(R.id.gv_order_cen)).performItemClick(null, 1, 1);
		OrderTransactionActivity transaction = Orders.open(OrderTransactionActivity.class, Orders.next(centre));
		transaction.findViewById(R.id.activity_btn_confirm).performClick();
		assertEquals(WaitNotarizeOrderActivity.class.getName(), Orders.next(transaction).getComponent().getClassName());
		assertEquals("未发货", ((TextView) row(false).findViewById(R.id.order_state)).getText().toString());
		transaction.findViewById(R.id.activity_btn_passed).performClick();
		PassedOrderActivity passed = Orders.open(PassedOrderActivity.class, Orders.next(transaction));
		assertEquals(1, list(passed, R.id.lv_passed_order).getAdapter().getCount());
	}

	@Test
	public void shippingDeliveryAndReceiptCompleteTheOrder() throws Exception {
		JsonObject order = Orders.order(true, "6");
		Session.login();
		ConfirmationOfDeliveryActivity ship = confirm(row(false), "111111");
		photo(ship);
		ship.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		assertEquals("7", order.get("orderState").getAsString());
		assertEquals("jpg", order.get("shipPic1Type").getAsString());
		assertTrue(order.get("shipPic1Array").getAsString().length() > 0);
		assertEquals(MyOrderActivity.class.getName(), Orders.next(ship).getComponent().getClassName());

		Session.login(Orders.CAR_PHONE);
		ConfirmationOfDeliveryActivity deliver = confirm(row(true), "222222");
		deliver.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		assertEquals("8", order.get("orderState").getAsString());

		Session.login();
		row(false).findViewById(R.id.wait_notarize_order_btn).performClick();
		Waits.settle(700);
		assertEquals("9", order.get("orderState").getAsString());
	}

	@Test
	public void wrongCodeKeepsTheOrderUntilTheResentCodeIsTyped() throws Exception {
		JsonObject order = Orders.order(true, "6");
		Session.login();
		ConfirmationOfDeliveryActivity ship = confirm(row(false), "000000");
		ship.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		assertEquals("6", order.get("orderState").getAsString());
		ship.findViewById(R.id.return_try_btn).performClick();
		Waits.settle(700);
		assertNotEquals("111111", order.get("shipCode").getAsString());
		((CustomEditTextNormal) ship.findViewById(R.id.et_confirmation_of_delivery_goods_code)).setEditText(order.get("shipCode").getAsString());
		ship.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		assertEquals("7", order.get("orderState").getAsString());
	}
}
