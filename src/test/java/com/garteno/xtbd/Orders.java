package com.garteno.xtbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.ConfirmationOfDeliveryActivity;
import com.garteno.xtbd.activity.OrderToApplyForActivity;
import com.garteno.xtbd.activity.PayActivity;
import com.garteno.xtbd.activity.PickSingleDetailActivity;
import com.garteno.xtbd.activity.PickSingleListActivity;
import com.garteno.xtbd.activity.VehicleListActvity;
import com.garteno.xtbd.activity.WaitNotarizeOrderActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.payment.stub.PayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The order jobs' start: a goods owner (Session's user) and a car owner with a goods source, a
 * passed vehicle and a car source, stored as the other jobs' screens store them; and the steps by
 * which the two users make and move an order through the app's screens.
 */
public final class Orders {

	public static final String CAR_PHONE = "13900000000";

	public static JsonObject goodsOwner;
	public static JsonObject carOwner;
	public static JsonObject goods;
	public static JsonObject vehicle;
	public static JsonObject carSource;

	private Orders() {
	}

	/** Seeds the users, vehicle and car source once per JVM; each test has new goods and no orders. */
	public static void seed() throws Exception {
		goodsOwner = Session.user(Session.PHONE);
		carOwner = Session.user(CAR_PHONE);
		carOwner.addProperty("userTypeId", "12");
		carOwner.addProperty("realname", "李四");
		carOwner.addProperty("nickname", "李四");
		if (carSource == null || ApiServer.store().find("carsource", "id", id(carSource)) == null) {
			vehicle = CarFixtures.vehicle(id(carOwner), "辽A12345", "9.6", "1501");
			vehicle.addProperty("auditingState", "2");
			carSource = CarFixtures.carSource(id(carOwner), id(vehicle), "86210100", "86110100", "201");
		}
		goods = goods();
		for (JsonObject order : ApiServer.store().all("order")) {
			ApiServer.store().remove("order", id(order));
		}
	}

	/** A goods source of the goods owner, as mobi/goodssource/save keeps it. */
	public static JsonObject goods() {
		JsonObject goods = CarFixtures.goods(id(goodsOwner), "86210100", "86110100", "703", "802");
		goods.addProperty("pickupDate", "2026-12-20");
		goods.addProperty("destinaDate", "2026-12-22 18:00");
		goods.addProperty("transportType", "501");
		goods.addProperty("goodsLabel", "301");
		goods.addProperty("transportSum", "1200");
		goods.addProperty("cashDepositSum", "0");
		return goods;
	}

	/** The car owner takes the goods with his vehicle, as GoodInfoDetailActivity's 我要接单 opens the list. */
	public static JsonObject take() throws Exception {
		Session.login(CAR_PHONE);
		VehicleListActvity vehicles = open(VehicleListActvity.class, new Intent().putExtra("goodsId", id(goods)));
		vehicles.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		next(vehicles);
		return last();
	}

	/** The goods owner asks the car source to carry the goods, as the car list for his goods (P9) opens it. */
	public static JsonObject book(JsonObject goods) throws Exception {
		Session.login();
		CarSourceDetailActivity car = open(CarSourceDetailActivity.class, new Intent().putExtra("goodSourceId", id(goods))
				.putExtra("carSourceId", id(carSource)).putExtra("from", "P9"));
		car.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		next(car);
		return last();
	}

	private static JsonObject last() {
		List<JsonObject> orders = ApiServer.store().all("order");
		return orders.get(orders.size() - 1);
	}

	/** The car owner's applications, on the cars tab. */
	public static OrderToApplyForActivity applications() throws Exception {
		Session.login(CAR_PHONE);
		OrderToApplyForActivity applications = open(OrderToApplyForActivity.class, new Intent());
		applications.findViewById(R.id.rl_order_cars).performClick();
		Waits.settle(700);
		return applications;
	}

	/** The car source's pick list, opened from the car owner's applications. */
	public static PickSingleListActivity pickList() throws Exception {
		OrderToApplyForActivity applications = applications();
		click(list(applications, R.id.lv_order_payfor), 0);
		return open(PickSingleListActivity.class, next(applications));
	}

	/** The first application of the pick list, opened. */
	public static PickSingleDetailActivity pickDetail() throws Exception {
		PickSingleListActivity pick = pickList();
		click(list(pick, R.id.lv_pick_single), 0);
		return open(PickSingleDetailActivity.class, next(pick));
	}

	/** The goods owner books the car source, the car owner accepts: the order waits for payment. */
	public static JsonObject accepted() throws Exception {
		JsonObject order = book(goods);
		pickDetail().findViewById(R.id.btn_to_accept).performClick();
		Waits.settle(700);
		return order;
	}

	/** An accepted order that the goods owner pays from his running orders, the payment answering paid. */
	public static JsonObject running() throws Exception {
		JsonObject order = accepted();
		PayActivity pay = pay();
		PayService.setPaid(true);
		pay.findViewById(R.id.submit).performClick();
		CarFixtures.clickDialogButton("确定");
		Waits.settle(1000);
		PayService.setPaid(false);
		return order;
	}

	/** The goods owner opens the payment from his running orders' first row and agrees to its terms. */
	public static PayActivity pay() throws Exception {
		Session.login();
		View row = row(false);
		row.findViewById(R.id.wait_notarize_order_btn).performClick();
		PayActivity pay = open(PayActivity.class, next((Activity) row.getContext()));
		pay.findViewById(R.id.agree_last_checkbox).performClick();
		return pay;
	}

	/** Fills the receiver on an order's first step. */
	public static void receiver(View first, String phone) {
		((CustomEditTextNormal) first.findViewById(R.id.receiver_name)).setEditText("王五");
		((CustomTextViewNormal) first.findViewById(R.id.receiver_addr)).setText("北京市");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_detail_addr)).setEditText("朝阳区二号");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_phone)).setEditText(phone);
	}

	/** The first row of the user's running orders (the cars tab for the car owner). */
	public static View row(boolean cars) throws Exception {
		WaitNotarizeOrderActivity screen = open(WaitNotarizeOrderActivity.class, new Intent());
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
	public static ConfirmationOfDeliveryActivity confirm(View row, String code) throws Exception {
		row.findViewById(R.id.wait_notarize_order_btn).performClick();
		ConfirmationOfDeliveryActivity screen = open(ConfirmationOfDeliveryActivity.class, next((Activity) row.getContext()));
		((CustomEditTextNormal) screen.findViewById(R.id.et_confirmation_of_delivery_goods_code)).setEditText(code);
		return screen;
	}

	/** The goods owner confirms shipping with its code and a photo taken with the camera. */
	public static ConfirmationOfDeliveryActivity ship(JsonObject order) throws Exception {
		Session.login();
		ConfirmationOfDeliveryActivity ship = confirm(row(false), order.get("shipCode").getAsString());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ship.findViewById(R.id.order_back_img1).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_window_picture_photograph).performClick();
		Intent camera = shadowOf(ship).getNextStartedActivityForResult().intent;
		FileOutputStream out = new FileOutputStream(XtbdApplication.phtotName);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(ship).receiveResult(camera, Activity.RESULT_OK, null);
		ship.findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		return ship;
	}

	/** The car owner confirms delivery with its code, then the goods owner the receipt. */
	public static void complete(JsonObject order) throws Exception {
		Session.login(CAR_PHONE);
		confirm(row(true), order.get("deliverCode").getAsString()).findViewById(R.id.btn_hover).performClick();
		Waits.settle(700);
		Session.login();
		row(false).findViewById(R.id.wait_notarize_order_btn).performClick();
		Waits.settle(700);
	}

	public static String id(JsonObject item) {
		return item.get("id").getAsString();
	}

	/** Starts the screen its caller opened, and waits until it has shown the stand-in's answer. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Waits.settle(700);
		return activity;
	}

	public static Intent next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : intent;
	}

	/** The list inside a pull-to-refresh list view. */
	public static ListView list(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** Clicks a row of the list and lets the screen's requests finish. */
	public static void click(ListView list, int position) throws Exception {
		list.performItemClick(null, position, position);
		Waits.settle(700);
	}
}
