/*
 * Drives the home screen with Robolectric against ApiServer. Each test logs a user in through
 * Session and seeds ApiServer.store() with what other users published. It then starts HomeActivity
 * through home() and checks the views, started intents, toasts and dialogs that follow. Data must
 * be stored before home() runs, because the start-up requests read it while Waits.settle lets them
 * answer. publish and settlementAccount write into the store, and shown, updateOffered and find
 * inspect the fragments and dialogs that result.
 */
package com.garteno.xtbd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.CarMessageActivity;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.GoodInfoActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.activity.InsuranceClauseActivity;
import com.garteno.xtbd.activity.LoginActivity;
import com.garteno.xtbd.activity.OrderToApplyForActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.fragment.BiddingFragment;
import com.garteno.xtbd.fragment.CarFragment;
import com.garteno.xtbd.fragment.GoodsFragment;
import com.garteno.xtbd.fragment.MagicBoxFragment;
import com.garteno.xtbd.fragment.MyFragment;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the activities on the JVM, so views, started intents, toasts and dialogs can be
 * read through its shadows without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	/** Starts home as LoginActivity does and lets its start-up requests answer. */
	private HomeActivity home() throws Exception {
		// setup() takes the activity through create, start and resume, which sends its start-up
		// requests; the settle afterwards gives their answers time to reach the views before any
		// assertion reads them.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.settle(1500);
		return home;
	}

	/** An item another user published, stored as its save request names it. */
	static JsonObject publish(String entity, String owner, String... fields) {
		JsonObject item = new JsonObject();
		// fields are name/value pairs read two at a time. For example, ("goodsName", "钢材",
		// "weight", "5") adds goodsName and weight. An odd count makes fields[i + 1] throw on the
		// last name.
		for (int i = 0; i < fields.length; i += 2) {
			item.addProperty(fields[i], fields[i + 1]);
		}
		// userId and createTime are added after the pairs, so they replace any same-named pair a
		// caller passes.
		item.addProperty("userId", owner);
		item.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		// Callers read "id" from the returned object to link items, such as a car source's
		// vehicleId, or to compare it with intent extras.
		return ApiServer.store().add(entity, item);
	}

	/** The user's settlement account, as MyAccountActivity saves it. */
	private static void settlementAccount(JsonObject user) {
		JsonObject account = new JsonObject();
		// The account is tied to the user only through this userId; once it is stored, start-up
		// reports getIsIntegrity() as "1", as the later tests assert.
		account.addProperty("userId", user.get("id").getAsString());
		account.addProperty("accountBankName", "工商银行");
		account.addProperty("accountBankAccountName", "张三");
		account.addProperty("accountBankCardNo", "6222000000000000");
		ApiServer.store().add("account", account);
	}

	private static String text(Activity home, int id) {
		// Casts without a check, so id must name a TextView of the activity, or a
		// ClassCastException or NullPointerException ends the test.
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static Fragment shown(HomeActivity home) {
		// Only fragments placed in home_fragment_content and currently visible count, so a tab
		// that was hidden after a switch is skipped; null comes back when none is visible, and
		// instanceof on null is false.
		for (Fragment f : home.getFragmentManager().getFragments()) {
			if (f.getId() == R.id.home_fragment_content && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	private static boolean updateOffered() {
		// Looks at every dialog shown so far but counts an XtbdAlertDialog only while it is still
		// showing, so a dismissed update dialog does not count.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof XtbdAlertDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void homeShowsAdsAndLatestSourcesAndOpensTheTappedOne() throws Exception {
		Session.login("13811110001");
		String other = Session.user("13800000009").get("id").getAsString();
		// The vehicle is published first so its id can go into the car source's vehicleId; the row
		// takes length 9.6 and load 20 from it, giving "9.6米 20吨".
		JsonObject vehicle = publish("vehicle", other, "vehiPlate", "辽A12345", "vehiLength", "9.6", "vehiLoad", "20");
		// sourceCarType 201: 长途运输 of the dictionary, which the detail gets as 区域配送
		JsonObject car = publish("carsource", other, "pickupLocation", "沈阳市", "destinaLocation", "大连市",
				"sourceCarType", "201", "vehicleId", vehicle.get("id").getAsString(), "state", "1", "modifyTag", "0");
		// home() runs only after both items are stored, so the start-up list request returns them
		// as the latest source.
		HomeActivity home = home();

		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.ponits)).getChildCount());
		assertEquals("沈阳市", text(home, R.id.fragment_home_address_post_one));
		assertEquals("大连市", text(home, R.id.fragment_home_address_get_one));
		assertEquals("9.6米 20吨", text(home, R.id.one_car_information));

		home.findViewById(R.id.one_item).performClick();
		// getNextStartedActivity reads the intent the click started without launching the
		// activity, so only its class and extras are checked.
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(CarSourceDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(car.get("id").getAsString(), detail.getStringExtra("carSourceId"));
		assertEquals("区域配送", detail.getStringExtra("distribution_type"));

		// the first ad opens its page
		pager.findViewById(0).performClick();
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(InsuranceClauseActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("https://api.service.example/ad1.html", ad.getStringExtra("url"));
	}

	@Test
	public void goodsOwnerSeesLatestGoods() throws Exception {
		Session.login("13811110002");
		// Identity 0 is set before start-up, so the first row shows a goods source, with its name
		// in goods_car_title_one, instead of a car source.
		XtbdApplication.getInstance().setSerIdentity(0);
		String other = Session.user("13800000009").get("id").getAsString();
		JsonObject goods = publish("goodssource", other, "pickupAddress", "沈阳市", "destinaAddress", "大连市",
				"goodsName", "钢材", "weight", "5", "weightUnit", "1", "volume", "2", "volumeUnit", "2");
		HomeActivity home = home();

		assertEquals("钢材", text(home, R.id.goods_car_title_one));
		// weight 5 with weightUnit "1" and volume 2 with volumeUnit "2" come out as "5吨 2升".
		assertEquals("5吨 2升", text(home, R.id.one_car_information));
		home.findViewById(R.id.one_item).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(goods.get("id").getAsString(), detail.getStringExtra("GOODS_FROM_SERVER"));
	}

	@Test
	public void tabsShowTheirFragmentsAndChangeSwapsIdentity() throws Exception {
		Session.login("13811110003");
		HomeActivity home = home();
		assertEquals("车主版", text(home, R.id.change));

		home.findViewById(R.id.rl_car).performClick();
		// Each tab click is followed by a short settle so the fragment change has run before
		// shown() looks for the visible fragment.
		Waits.settle(300);
		assertTrue(shown(home) instanceof CarFragment);
		assertEquals("车源", text(home, R.id.home_title));

		// not a member: the bidding tab stays closed and the car tab stays marked
		home.findViewById(R.id.rl_bidding).performClick();
		assertEquals("请先加入VIP会员，然后使用", ShadowToast.getTextOfLatestToast());
		assertEquals("车源", text(home, R.id.home_title));
		// The car tab text keeps the highlight colour, which shows that the refused bidding click
		// left the selected tab as it was.
		assertEquals(Color.parseColor("#4b96ff"), ((TextView) home.findViewById(R.id.tv_car)).getCurrentTextColor());

		home.findViewById(R.id.rl_magic_box).performClick();
		Waits.settle(300);
		assertTrue(shown(home) instanceof MagicBoxFragment);
		assertEquals("百宝箱", text(home, R.id.home_title));

		home.findViewById(R.id.rl_my).performClick();
		Waits.settle(300);
		assertTrue(shown(home) instanceof MyFragment);
		assertEquals("我的", text(home, R.id.home_title));

		// The home tab is chosen again before change is tapped; after that, identity is 0, the car
		// tab reads 货源 and the title returns to the home title.
		home.findViewById(R.id.rl_home_page).performClick();
		home.findViewById(R.id.change).performClick();
		Waits.settle(1000);
		assertEquals(0, XtbdApplication.getInstance().getSerIdentity());
		assertEquals("货源", text(home, R.id.tv_car));
		assertEquals("货主版", text(home, R.id.change));
		assertEquals("星通北斗车主端", text(home, R.id.home_title));
		home.findViewById(R.id.rl_car).performClick();
		Waits.settle(300);
		assertTrue(shown(home) instanceof GoodsFragment);
		assertEquals("货源", text(home, R.id.home_title));
	}

	@Test
	public void startUpFillsUserAccountParametersRemindersAndOffersNewerVersion() throws Exception {
		Session.login("13811110004");
		JsonObject user = Session.user("13811110004");
		// memberState is written on the stored user before start-up, so the user info fetched at
		// start-up carries "1", which later lets the bidding tab open.
		user.addProperty("memberState", "1");
		settlementAccount(user);
		String other = Session.user("13800000009").get("id").getAsString();
		publish("goodssource", other, "goodsName", "钢材", "weightUnit", "1", "volumeUnit", "1");
		// The user's own goods source is stored next to another user's one, so the reminder count
		// below can show that it is left out.
		publish("goodssource", user.get("id").getAsString(), "goodsName", "木材", "weightUnit", "1", "volumeUnit", "1");
		// A version record for android with vcode 2; while it is stored, start-up shows the
		// XtbdAlertDialog that updateOffered detects.
		JsonObject version = new JsonObject();
		version.addProperty("platform", "android");
		version.addProperty("vcode", 2);
		version.addProperty("vname", "1.1");
		version.addProperty("content", "修正");
		version.addProperty("filepath", "https://api.service.example/xtbd.apk");
		ApiServer.store().add("trendversion", version);
		HomeActivity home;
		// The finally block removes the version record even when start-up throws, so the record
		// does not outlive this start-up.
		try {
			home = home();
		} finally {
			ApiServer.store().remove("trendversion", version.get("id").getAsString());
		}

		XtbdApplication app = XtbdApplication.getInstance();
		assertEquals("1", app.getMyUserInfo().getMemberState());
		assertEquals("1", app.getIsIntegrity());
		// The rate and the file path are values that start-up set on the application and in
		// Constants.
		assertEquals("0.003", app.getInsurance_rates());
		assertEquals("https://api.service.example/service-api/api/file/", Constants.FILE_PATH);
		// only what another user published counts
		assertEquals(1, RemindNumDbUtils.getInstance(app).getNums().getGoodssource());
		assertTrue(updateOffered());
		// the refreshed member state opens the bidding tab
		home.findViewById(R.id.rl_bidding).performClick();
		Waits.settle(300);
		assertTrue(shown(home) instanceof BiddingFragment);
		assertEquals("竞价中心", text(home, R.id.home_title));
	}

	@Test
	public void userWithoutSettlementAccountAfterOneWithItMustCompleteItBeforePublishing() throws Exception {
		Session.login("13811110007");
		settlementAccount(Session.user("13811110007"));
		// With an account stored, this first start sets integrity to "1".
		home();
		assertEquals("1", XtbdApplication.getInstance().getIsIntegrity());

		Session.login("13811110008");
		// The second user has no account. Starting home again must replace the earlier "1", or
		// publishing would not be refused with the toast below.
		HomeActivity home = home();
		home.findViewById(R.id.release_source_button).performClick();
		assertEquals("您的个人结算资料尚未完成，请先完成个人结算资料。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void remindersAddUpAndCurrentVersionOffersNoUpdate() throws Exception {
		Session.login("13811110005");
		String other = Session.user("13800000009").get("id").getAsString();
		publish("carsource", other, "pickupLocation", "沈阳市");
		home();
		XtbdApplication app = XtbdApplication.getInstance();
		// Only a lower bound is checked here; the second start must then add exactly the one car
		// source published in between.
		int first = RemindNumDbUtils.getInstance(app).getNums().getCarsource();
		assertTrue(first >= 1);
		// the stored count of a new call adds what was published since
		publish("carsource", other, "pickupLocation", "大连市");
		home();
		assertEquals(first + 1, RemindNumDbUtils.getInstance(app).getNums().getCarsource());
		// no newer version, no dialog
		assertFalse(updateOffered());

		// the screens' badges: new goods of others (here too), my passed vehicle, an application on my goods
		String me = app.getUserId_2();
		// The goods source is placed at the default coordinates, so it also counts as nearby and
		// both the find and nearby labels read (1).
		publish("goodssource", other, "latitude", Constants.DEFAULT_LATITUDE, "longitude", Constants.DEFAULT_LONGITUDE);
		publish("vehicle", me, "auditingState", "2");
		publish("order", other, "goodUserId", me, "carUserId", other, "orderState", "1");
		GoodInfoActivity goods = Robolectric.buildActivity(GoodInfoActivity.class).setup().get();
		// The badge counts arrive asynchronously, so the first label of each screen is polled
		// until it shows its count before the others are read.
		Waits.until(() -> "找货源(1)".equals(text(goods, R.id.tv_find_goods)));
		assertEquals("附近的货源(1)", text(goods, R.id.tv_nearby_goods));
		CarMessageActivity vehicles = Robolectric.buildActivity(CarMessageActivity.class).setup().get();
		Waits.until(() -> "通过(1)".equals(text(vehicles, R.id.radio_car_message_pass)));
		OrderToApplyForActivity orders = Robolectric.buildActivity(OrderToApplyForActivity.class).setup().get();
		Waits.until(() -> "货主查看(1)".equals(text(orders, R.id.tv_order_goods)));
	}

	@Test
	public void expiredSessionAsksToLogInAgain() throws Exception {
		Session.login("13811110006");
		// The session is ended in the store before start-up, so home's requests meet an expired
		// login and show the re-login dialog.
		ApiServer.store().logout(XtbdApplication.getInstance().getSsid());
		HomeActivity home = home();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof XtbdAlertDialog);
		assertTrue(find(tip.getWindow().getDecorView(), "用户登录已失效,请重新登录") != null);
		// Tapping 确定 starts LoginActivity with tokeninvalid set to true.
		find(tip.getWindow().getDecorView(), "确定").performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("tokeninvalid", false));
	}

	private static View find(View view, String text) {
		// Depth-first search for the first TextView whose text equals exactly; it returns null
		// when none matches and, unlike Views.shows, ignores visibility.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
