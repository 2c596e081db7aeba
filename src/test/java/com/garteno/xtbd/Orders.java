package com.garteno.xtbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.garteno.xtbd.stub.api.OrderHandlers;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Seeds the stand-in with what the order screens join: a goods owner (Session's user) and a car
 * owner, a goods source, a vehicle, a car source, and orders between them, stored as the other
 * groups' handlers store them.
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

	/** Seeds once per JVM; each test starts without orders. */
	public static void seed() throws Exception {
		goodsOwner = Session.user(Session.PHONE);
		carOwner = Session.user(CAR_PHONE);
		carOwner.addProperty("userTypeId", "12");
		carOwner.addProperty("realname", "李四");
		carOwner.addProperty("nickname", "李四");
		if (goods == null || ApiServer.store().find("goodssource", "id", id(goods)) == null) {
			goods = add("goodssource", id(goodsOwner), "pickupLocationCode", "86210100", "destinaLocationCode", "86110100",
					"pickupAddress", "浑南区一号", "destinaAddress", "朝阳区二号", "pickupDate", "2026-12-20",
					"destinaDate", "2026-12-22 18:00", "goodsName", "钢材", "weight", "10", "weightUnit", "1",
					"transportSum", "1200", "agencySum", "0", "cashDepositSum", "0", "transactionType", "1");
			vehicle = add("vehicle", id(carOwner), "vehiPlate", "辽A12345", "vehiLength", "9.6", "vehiLoad", "20",
					"vehiType", "厢式", "driverName", "李四", "cellphone", CAR_PHONE);
			carSource = add("carsource", id(carOwner), "pickupLocation", "辽宁省沈阳市", "destinaLocation", "北京市",
					"vehicleId", id(vehicle));
		}
		for (JsonObject order : ApiServer.store().all("order")) {
			ApiServer.store().remove("order", id(order));
		}
	}

	/** An order asked for by the goods owner (on the car source) or the car owner (on the goods). */
	public static JsonObject order(boolean byGoodsOwner, String state) {
		JsonObject order = new JsonObject();
		order.addProperty("goodUserId", id(goodsOwner));
		order.addProperty("carUserId", id(carOwner));
		order.addProperty("goodsSourceId", id(goods));
		order.addProperty("carSourceId", id(carSource));
		order.addProperty("vehicleId", id(vehicle));
		order.addProperty("userId", id(byGoodsOwner ? goodsOwner : carOwner));
		OrderHandlers.create(order);
		order.addProperty("orderState", state);
		order.addProperty("chargeState", "3");
		order.addProperty("carChargeState", "3");
		order.addProperty("shipCode", "111111");
		order.addProperty("deliverCode", "222222");
		return order;
	}

	public static String id(JsonObject item) {
		return item.get("id").getAsString();
	}

	private static JsonObject add(String entity, String userId, String... fields) {
		JsonObject item = new JsonObject();
		for (int i = 0; i < fields.length; i += 2) {
			item.addProperty(fields[i], fields[i + 1]);
		}
		item.addProperty("userId", userId);
		item.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		return ApiServer.store().add(entity, item);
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
