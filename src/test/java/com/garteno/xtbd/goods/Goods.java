/*
 * Prepares the shared starting state for the goods tests and seeds goods sources directly. start
 * launches ApiServer and empties five goods-related entities from its store. It then runs
 * AppStartActivity until the area and dictionary tables are filled, logs in, and returns the
 * logged-in user's record. start must run before account or add, because account needs a logged-in
 * session and add needs a user record. add writes straight into the store without going through
 * any screen.
 */
package com.garteno.xtbd.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.activity.AppStartActivity;
import com.garteno.xtbd.activity.MyAccountActivity;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The goods tests' start: divisions and dictionary as the splash stores them, goods sources in the stand-in. */
final class Goods {

	/**
	 * Holds only static helpers, and the private constructor keeps it from being instantiated
	 * outside the class.
	 */
	private Goods() {
	}

	/** Runs the splash until it has stored the divisions and the dictionary, then logs in. */
	static JsonObject start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ApiServer.start();
		// Written before the splash is built, so the splash finds this value on its first read.
		SharedPreferencesUtil.saveToFile(app, "firstloadapp", "false");
		// Only these five entities are emptied, so each test starts with no leftover goods,
		// orders, collections, comments or car sources. Users and every other entity stay in
		// place.
		for (String entity : new String[] { "goodssource", "order", "collection", "comment", "carsource" }) {
			for (JsonObject item : ApiServer.store().all(entity)) {
				ApiServer.store().remove(entity, item.get("id").getAsString());
			}
		}
		Robolectric.buildActivity(AppStartActivity.class).setup();
		// The splash has to hand off to its next activity before the database checks below can
		// succeed.
		Waits.until(() -> shadowOf(app).getNextStartedActivity() != null);
		// Both the province list and the goods-name dictionary must be non-empty, because the area
		// pickers and spinners used later read these tables.
		Waits.until(() -> !AreaDbUtils.getInstance(app).getProvices().isEmpty()
				&& !DictionaryDbUtils.getInstance(app).getGoodsNameInfo().isEmpty());
		Session.login();
		return Session.user(Session.PHONE);
	}

	/** Completes the settlement account on 我的账户, which Home asks of a user before publishing goods. */
	static void account() throws Exception {
		// Fills the three account fields and submits them. The screen finishing is the only sign
		// of success this helper waits for.
		MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// Gives the screen's start-up work time to finish before its fields are overwritten.
		Waits.settle(300);
		((CustomEditTextNormal) screen.findViewById(R.id.accountBankAccountName)).setEditText("张三");
		((CustomEditTextNormal) screen.findViewById(R.id.tv_open_account_name_text)).setEditText("沈阳银行和平支行");
		((CustomEditTextNormal) screen.findViewById(R.id.tv_open_account_number)).setEditText("6222020200001234567");
		screen.findViewById(R.id.account_submit_btn).performClick();
		Waits.until(() -> screen.isFinishing());
	}

	/** A goods source as GoodSourcePublishSaveRequest stores it, owned by the user. */
	static JsonObject add(JsonObject user, String goodsName, String transactionType, String pickupCode) {
		// Every field is fixed except owner, goods name, transaction type and pickup code. Tests
		// change fields on the returned object afterwards, for example modifyTag, and expect the
		// screens to see that change.
		JsonObject g = new JsonObject();
		g.addProperty("userId", user.get("id").getAsString());
		// Millisecond timestamp stored as a string, so two records added in the same millisecond
		// get equal values.
		g.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		// The untaken state; GoodsDetailTest expects "3" after an order is placed on the goods.
		g.addProperty("modifyTag", "0");
		g.addProperty("goodsCategory", "1");
		g.addProperty("pickupLocationCode", pickupCode);
		g.addProperty("pickupAddress", "一号路");
		g.addProperty("destinaLocationCode", "86110101");
		g.addProperty("destinaAddress", "二号路");
		g.addProperty("goodsLabel", "301");
		g.addProperty("pickupDate", "2030/01/01");
		g.addProperty("dispatchingStartDate", "2030/01/01");
		g.addProperty("dispatchingEndDate", "2030/01/02");
		g.addProperty("dispatchingTime", "10:00");
		g.addProperty("destinaDate", "2030/01/05 12:00");
		g.addProperty("goodsName", goodsName);
		g.addProperty("transportType", "501");
		g.addProperty("goodsType", "1");
		g.addProperty("conditionVehicleLengthId", "702");
		g.addProperty("conditionVehicleTypeId", "802");
		g.addProperty("weight", "12");
		g.addProperty("weightUnit", "1");
		g.addProperty("volume", "30");
		g.addProperty("volumeUnit", "1");
		g.addProperty("countNo", "5");
		g.addProperty("countUnit", "604");
		g.addProperty("transactionType", transactionType);
		g.addProperty("transportSum", "1500");
		g.addProperty("agencySum", "200");
		g.addProperty("cashDepositSum", "0.0");
		g.addProperty("remark", "轻放");
		// The record the store returns carries the id that tests later read with get("id").
		return ApiServer.store().add("goodssource", g);
	}
}
