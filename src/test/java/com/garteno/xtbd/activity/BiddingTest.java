/*
 * Robolectric tests of the bidding flows between shippers and car owners, run against the
 * ApiServer store. The static helpers seed that store directly: goods() adds a goods source open
 * for bidding, bid() adds a bid on it, and vehicle() from VehicleTest adds a vehicle. Because the
 * store keeps its records between tests, setUp and the tests create fresh users with phone(). Each
 * test builds a screen, polls with Waits until a list or view is filled, and moves on by building
 * the next activity from the intent the previous one started. Tests switch users with
 * Session.login to see both sides, then check the screen text and the records in the store.
 */
package com.garteno.xtbd.activity;

import static com.garteno.xtbd.activity.VehicleTest.find;
import static com.garteno.xtbd.activity.VehicleTest.vehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Views;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.fragment.BiddingFragment;
import com.garteno.xtbd.network.model.BiddingInfo;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.model.VehicleListItem;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

	/**
	 * Id of the shipper created in setUp; mShipperPhone is the number used to log in as that
	 * shipper.
	 */
	private String mShipper;
	private String mShipperPhone;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		// the stand-in's store lives on between the tests of a class: each test has new users
		mShipperPhone = phone();
		mShipper = Session.user(mShipperPhone).get("id").getAsString();
	}

	static String phone() {
		// Builds an 11-digit number from nanoTime: for example, nanoTime 5123456789 mod 1000000000
		// is 123456789, which gives 13123456789. Successive calls differ as long as nanoTime does.
		return String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
	}

	/** A goods source of the user, put up for bidding, as the goods publish screen stores it. */
	static JsonObject goods(String userId, String name) {
		JsonObject g = new JsonObject();
		g.addProperty("userId", userId);
		g.addProperty("goodsName", name);
		// createTime is the current time in milliseconds, as a string.
		g.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		g.addProperty("pickupLocationCode", "86210100");
		g.addProperty("destinaLocationCode", "86210200");
		g.addProperty("pickupDate", "2026-12-18");
		g.addProperty("destinaDate", "2026-12-20 18:00");
		g.addProperty("deadline", "2026-12-17");
		g.addProperty("weight", "20");
		g.addProperty("weightUnit", "1");
		g.addProperty("countNo", "100");
		g.addProperty("countUnit", "604");
		g.addProperty("goodsType", "1");
		g.addProperty("transactionType", "1");
		g.addProperty("transportSum", "5000.0");
		// biddingShowsGoodsOpenForBids removes this field to create goods that the bidding search
		// must not list.
		g.addProperty("biddingState", "1");
		// The returned object is the stored record itself. Tests change it afterwards (adding
		// biddingEnd) and expect the screens to see the change, and they read state changes the
		// server writes back into it.
		return ApiServer.store().add("goodssource", g);
	}

	static JsonObject bid(String userId, JsonObject goods, String vehicleId, String sum) {
		JsonObject b = new JsonObject();
		b.addProperty("userId", userId);
		b.addProperty("goodsSourceId", goods.get("id").getAsString());
		b.addProperty("vehiId", vehicleId);
		b.addProperty("bidSum", sum);
		// A new bid starts in state "1"; shipperChoosesABidAndItsOrderEndsTheBidding expects the
		// chosen bid to become "2" and the other one "3".
		b.addProperty("state", "1");
		return ApiServer.store().add("bidding", b);
	}

	static ListView rows(Activity screen, int id) {
		// The id names a PullToRefreshListView; the items and adapter live on its inner ListView.
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** The goods names the list shows. */
	static List<String> names(ListView rows) {
		List<String> names = new ArrayList<String>();
		// A missing adapter yields an empty list, so polling can call this before the list has
		// loaded. Items that are not GoodListItem are skipped.
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) instanceof GoodListItem) {
				names.add(((GoodListItem) rows.getAdapter().getItem(i)).getGoodsName());
			}
		}
		return names;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void carOwnerSeesOpenGoodsAndTheGoodsHeBidOn() throws Exception {
		JsonObject open = goods(mShipper, "钢材");
		JsonObject bidOn = goods(mShipper, "木材");
		// biddingEnd "1" marks ended bidding; this goods source must be missing from the open
		// list.
		goods(mShipper, "水泥").addProperty("biddingEnd", "1");
		String me = Session.login(phone()).getId();
		// Only the second goods source gets a bid, so the "my" tab should show exactly that one.
		bid(me, bidOn, vehicle(me, "辽A11111", "2").get("id").getAsString(), "4000.0");

		BiddingCenterActivity screen = Robolectric.buildActivity(BiddingCenterActivity.class).setup().get();
		// The goods the user has bid on must still appear in the open list next to the unbid
		// goods.
		Waits.until(() -> screen.findViewById(R.id.bidding_list_item) != null && names(rows(screen, R.id.bidding_list_item)).contains("木材"));
		List<String> all = names(rows(screen, R.id.bidding_list_item));
		assertTrue(all.contains("钢材"));
		assertFalse(all.contains("水泥"));
		screen.findViewById(R.id.radio_bidding_my).performClick();
		Waits.until(() -> screen.findViewById(R.id.bidding_my_list_item) != null && rows(screen, R.id.bidding_my_list_item).getCount() == 1);
		ListView mine = rows(screen, R.id.bidding_my_list_item);
		// populateItems lays out the list's child views, so getChildAt(0) returns a row to click.
		shadowOf(mine).populateItems();
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(BiddingDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(bidOn.get("id").getAsString(), detail.getStringExtra("id"));
		// The "attend" extra marks the detail as opened from the user's own bids; attended() opens
		// it the same way.
		assertEquals("attend", detail.getStringExtra("from"));
	}

	/** The goods ids the list shows. */
	static List<String> ids(ListView rows) {
		List<String> ids = new ArrayList<String>();
		// Unlike names(), this casts every item and does not check the adapter, so it is called
		// only after the list has loaded.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			ids.add(((GoodListItem) rows.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	@Test
	public void pullingUpABiddingListAddsItsNextPage() throws Exception {
		String me = Session.login(phone()).getId();
		String vehicleId = vehicle(me, "辽A11111", "2").get("id").getAsString();
		// Sixteen bids against a first page of fifteen rows, so pulling up has to load exactly one
		// more.
		for (int i = 0; i < 16; i++) {
			bid(me, goods(mShipper, "钢材" + i), vehicleId, "4000.0");
		}
		BiddingCenterActivity screen = Robolectric.buildActivity(BiddingCenterActivity.class).setup().get();
		Waits.until(() -> screen.findViewById(R.id.bidding_list_item) != null && rows(screen, R.id.bidding_list_item).getCount() == 15);
		Views.pullUp((PullToRefreshListView) screen.findViewById(R.id.bidding_list_item));
		Waits.until(() -> rows(screen, R.id.bidding_list_item).getCount() > 15);
		List<String> all = ids(rows(screen, R.id.bidding_list_item));
		// A set as large as the list means the added page repeated no goods already shown.
		assertEquals(all.size(), new HashSet<String>(all).size());

		screen.findViewById(R.id.radio_bidding_my).performClick();
		Waits.until(() -> screen.findViewById(R.id.bidding_my_list_item) != null && rows(screen, R.id.bidding_my_list_item).getCount() == 15);
		Views.pullUp((PullToRefreshListView) screen.findViewById(R.id.bidding_my_list_item));
		Waits.until(() -> rows(screen, R.id.bidding_my_list_item).getCount() > 15);
		// Both checks together: sixteen rows, and all sixteen distinct.
		assertEquals(16, new HashSet<String>(ids(rows(screen, R.id.bidding_my_list_item))).size());
		assertEquals(16, rows(screen, R.id.bidding_my_list_item).getCount());
	}

	@Test
	public void shipperBiddingTabListsHisGoodsOpenForBids() throws Exception {
		JsonObject mine = goods(mShipper, "钢材");
		// Goods of a different user, which the shipper's tab must leave out.
		goods(Session.user(phone()).get("id").getAsString(), "木材");
		Session.login(mShipperPhone);
		// the shipper's tab as HomeActivity's bidding button adds it
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow attaches the fragment at once, so its views exist when the polling starts.
		home.getFragmentManager().beginTransaction().add(android.R.id.content, new BiddingFragment()).commitNow();
		Waits.until(() -> home.findViewById(R.id.bidding_release_item) != null && !names(rows(home, R.id.bidding_release_item)).isEmpty());
		assertEquals(List.of("钢材"), names(rows(home, R.id.bidding_release_item)));
		ListView rows = rows(home, R.id.bidding_release_item);
		shadowOf(rows).populateItems();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(MyBiddingDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(mine.get("id").getAsString(), detail.getStringExtra("id"));
	}

	@Test
	public void biddingSearchShowsGoodsOpenForBids() throws Exception {
		goods(mShipper, "钢材");
		JsonObject plain = goods(mShipper, "煤炭");
		plain.remove("biddingState");
		Session.login(phone());
		VehicleTest.dictionary();
		GoodInfoSearchActivity search = Robolectric.buildActivity(GoodInfoSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodInfoSearchActivity.class).putExtra("from", "bidding")).setup().get();
		search.findViewById(R.id.btn_hover).performClick();
		Intent result = shadowOf(search).getNextStartedActivity();
		BiddingSearchResultActivity screen = Robolectric.buildActivity(BiddingSearchResultActivity.class, result).setup().get();
		Waits.until(() -> names(rows(screen, R.id.bidding_list)).contains("钢材"));
		assertFalse(names(rows(screen, R.id.bidding_list)).contains("煤炭"));
	}

	@Test
	public void carOwnerBidsWithAPassedVehicleAndTheShipperSeesIt() throws Exception {
		JsonObject goods = goods(mShipper, "钢材");
		String me = Session.login(phone()).getId();
		vehicle(me, "辽A11111", "2");
		// The chooser later shows one group and picks 辽A11111, so this second vehicle, created
		// with "1", is not offered for bidding.
		vehicle(me, "辽A22222", "1");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BiddingDetailActivity.class)
				.putExtra("from", "normal").putExtra("id", goods.get("id").getAsString());
		BiddingDetailActivity detail = Robolectric.buildActivity(BiddingDetailActivity.class, open).setup().get();
		Waits.until(() -> detail.findViewById(R.id.good_name) != null);
		assertEquals("钢材", text(detail, R.id.good_name));
		assertEquals("100 件", text(detail, R.id.count));
		assertEquals("货", text(detail, R.id.good_type));
		detail.findViewById(R.id.btn_hover).performClick();
		Intent choose = shadowOf(detail).getNextStartedActivity();
		// The tag tells the vehicle list that it is choosing a vehicle for a bid, which leads on
		// to BiddingSumActivity.
		assertEquals("tag_bidding", choose.getStringExtra("tag"));

		VehicleListActvity vehicles = Robolectric.buildActivity(VehicleListActvity.class, choose).setup().get();
		Waits.until(() -> vehicles.findViewById(R.id.expandableListView) != null);
		assertEquals(1, ((ExpandableListView) vehicles.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
		vehicles.findViewById(R.id.btn_hover).performClick();
		Intent sum = shadowOf(vehicles).getNextStartedActivity();
		assertEquals("辽A11111", sum.getStringExtra("VehiPlate"));

		BiddingSumActivity amounts = Robolectric.buildActivity(BiddingSumActivity.class, sum).setup().get();
		((EditText) amounts.findViewById(R.id.bidding_acount)).setText("4500");
		amounts.findViewById(R.id.bidding_submit).performClick();
		// peekNextStartedActivity leaves the intent in place, so it can be taken later to open the
		// attended detail.
		Waits.until(() -> shadowOf(amounts).peekNextStartedActivity() != null);
		JsonObject bid = ApiServer.store().find("bidding", "userId", me);
		// The entered "4500" is stored as the number 4500.0.
		assertEquals("4500.0", bid.get("bidSum").getAsString());
		Intent mine = shadowOf(amounts).getNextStartedActivity();
		BiddingDetailActivity attended = Robolectric.buildActivity(BiddingDetailActivity.class, mine).setup().get();
		Waits.until(() -> attended.findViewById(R.id.textview1) != null);
		assertEquals("竞价中", text(attended, R.id.textview1));

		Session.login(mShipperPhone);
		MyBiddingDetailActivity shipper = Robolectric.buildActivity(MyBiddingDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyBiddingDetailActivity.class).putExtra("id", goods.get("id").getAsString())).setup().get();
		Waits.until(() -> shipper.findViewById(R.id.listView) != null);
		ListView bids = shipper.findViewById(R.id.listView);
		assertEquals(1, bids.getAdapter().getCount());
		// The shipper sees the bid formatted with two decimals and the 元 suffix.
		assertEquals("4500.00元", ((TextView) bids.getAdapter().getView(0, null, bids).findViewById(R.id.binding_acount)).getText().toString());
	}

	@Test
	public void takingGoodsWithAVehicleOpensTheSuccessScreen() throws Exception {
		JsonObject goods = goods(mShipper, "钢材");
		String me = Session.login(phone()).getId();
		String vehicleId = vehicle(me, "辽A11111", "2").get("id").getAsString();
		// as GoodInfoDetailActivity starts it
		VehicleListActvity vehicles = Robolectric.buildActivity(VehicleListActvity.class,
				new Intent(RuntimeEnvironment.getApplication(), VehicleListActvity.class).putExtra("goodsId", goods.get("id").getAsString())).setup().get();
		Waits.until(() -> vehicles.findViewById(R.id.expandableListView) != null);
		vehicles.findViewById(R.id.btn_hover).performClick();
		// The order request finishes in the background, so the test peeks until the success screen
		// has been started.
		Waits.until(() -> shadowOf(vehicles).peekNextStartedActivity() != null);
		Intent success = shadowOf(vehicles).getNextStartedActivity();
		assertEquals(GoodsOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
		// The apply record made by the click ties the chosen vehicle to the goods.
		JsonObject apply = ApiServer.store().find("order", "userId", me);
		assertEquals(vehicleId, apply.get("vehicleId").getAsString());
		assertEquals(goods.get("id").getAsString(), apply.get("goodsSourceId").getAsString());
		GoodsOrderSuccessActivity screen = Robolectric.buildActivity(GoodsOrderSuccessActivity.class, success).setup().get();
		screen.findViewById(R.id.btn_to_order).performClick();
		assertEquals(goods.get("id").getAsString(), shadowOf(screen).getNextStartedActivity().getStringExtra("goodsId"));
	}

	/**
	 * Logs in as the shipper and waits until the detail's bid list exists; the caller then reads
	 * or clicks on it.
	 */
	private MyBiddingDetailActivity myBidding(JsonObject goods) throws Exception {
		Session.login(mShipperPhone);
		MyBiddingDetailActivity screen = Robolectric.buildActivity(MyBiddingDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyBiddingDetailActivity.class).putExtra("id", goods.get("id").getAsString())).setup().get();
		Waits.until(() -> screen.findViewById(R.id.listView) != null);
		return screen;
	}

	/** The bidder's own view of the goods' bidding, as his bids list opens it. */
	private static String attended(String phone, JsonObject goods) throws Exception {
		Session.login(phone);
		BiddingDetailActivity screen = Robolectric.buildActivity(BiddingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BiddingDetailActivity.class).putExtra("from", "attend").putExtra("id", goods.get("id").getAsString())).setup().get();
		Waits.until(() -> screen.findViewById(R.id.textview1) != null && !text(screen, R.id.textview1).isEmpty());
		return text(screen, R.id.textview1);
	}

	@Test
	public void shipperChoosesABidAndItsOrderEndsTheBidding() throws Exception {
		JsonObject goods = goods(mShipper, "钢材");
		String loserPhone = phone();
		String loser = Session.user(loserPhone).get("id").getAsString();
		JsonObject lost = bid(loser, goods, vehicle(loser, "辽A22222", "2").get("id").getAsString(), "4200.0");
		String carOwnerPhone = phone();
		String carOwner = Session.user(carOwnerPhone).get("id").getAsString();
		JsonObject won = bid(carOwner, goods, vehicle(carOwner, "辽A11111", "2").get("id").getAsString(), "4000.0");
		MyBiddingDetailActivity screen = myBidding(goods);
		assertEquals("竞价中", text(screen, R.id.textview1));
		ListView bids = screen.findViewById(R.id.listView);
		// The dialog's fee of 4000.0 shows that position 1 is the 4000.0 bid, the second bid
		// added, not the 4200.0 one.
		bids.performItemClick(bids.getAdapter().getView(1, null, bids), 1, 1);
		screen.findViewById(R.id.btn_hover).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("4000.0", ((TextView) dialog.findViewById(R.id.fee)).getText().toString());
		dialog.findViewById(R.id.sure).performClick();
		Intent order = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderCreateActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(carOwner, ((BiddingInfo) order.getSerializableExtra("biddingInfo")).getCarUserId());
		assertEquals("bidding", order.getStringExtra("from"));

		OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class, order).setup().get();
		// The order screen adds its fragments asynchronously; the fixed pause lets the first one
		// attach before its view is read.
		Waits.settle(700);
		View first = create.getFragmentManager().getFragments().get(0).getView();
		// Fills in the receiver's number, which the stored order's receiptCellphone must match
		// later.
		Orders.receiver(first, "13700000000");
		first.findViewById(R.id.submit).performClick();
		Waits.settle(700);
		View second = create.getFragmentManager().getFragments().get(1).getView();
		assertEquals("辽A11111", ((TextView) second.findViewById(R.id.vehicle_num)).getText().toString());
		second.findViewById(R.id.submit).performClick();
		Waits.until(() -> shadowOf(create).peekNextStartedActivity() != null);
		assertEquals(PayActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
		// the order keeps the chosen bid's sum: the shipper's running order pays it
		View row = Orders.row(false);
		row.findViewById(R.id.wait_notarize_order_btn).performClick();
		// The pay screen shows ￥4000.00, the chosen bid's sum, rather than the goods' transportSum
		// of 5000.0.
		assertEquals("￥4000.00", text(Orders.open(PayActivity.class, Orders.next((Activity) row.getContext())), R.id.total_fee));
		// The order is found by the won bid's id, which shows the bid link travelled from the
		// intent into the stored order.
		JsonObject stored = ApiServer.store().find("order", "biddingId", won.get("id").getAsString());
		assertEquals("5", stored.get("orderState").getAsString());
		assertEquals("13700000000", stored.get("receiptCellphone").getAsString());
		// won and lost are the live store records, so these checks see the states the server set
		// when the order was made.
		assertEquals("2", won.get("state").getAsString());
		assertEquals("3", lost.get("state").getAsString());
		assertEquals("竞价成功", attended(carOwnerPhone, goods));
		assertEquals("竞价失败", attended(loserPhone, goods));
	}

	@Test
	public void shipperCancelsABiddingWithoutBids() throws Exception {
		JsonObject goods = goods(mShipper, "钢材");
		MyBiddingDetailActivity screen = myBidding(goods);
		screen.findViewById(R.id.btn_hover).performClick();
		// find, from VehicleTest, returns the view with that text, here the confirm button in the
		// cancel dialog.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消竞价").performClick();
		Waits.until(screen::isFinishing);
		// Cancelling marks the stored goods as ended, and reopening the detail then shows the
		// ended status.
		assertEquals("1", goods.get("biddingEnd").getAsString());
		assertEquals("竞价已结束", text(myBidding(goods), R.id.textview1));
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void biddingIsRefusedOnOwnOrEndedGoods() throws Exception {
		JsonObject own = goods(mShipper, "钢材");
		JsonObject ended = goods(Session.user(phone()).get("id").getAsString(), "木材");
		ended.addProperty("biddingEnd", "1");
		Session.login(mShipperPhone);
		// The same check runs for both refusals: bidding on one's own goods, and bidding on goods
		// another shipper has already ended.
		for (JsonObject goods : new JsonObject[] { own, ended }) {
			BiddingDetailActivity detail = Robolectric.buildActivity(BiddingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					BiddingDetailActivity.class).putExtra("from", "normal").putExtra("id", goods.get("id").getAsString())).setup().get();
			Waits.until(() -> detail.findViewById(R.id.btn_hover) != null);
			detail.findViewById(R.id.btn_hover).performClick();
			// Each case has its own message, and neither click starts another screen.
			assertNotNull(find(dialog(), goods == own ? "不可以竞价自己的货源" : "竞价已结束"));
			assertNull(shadowOf(detail).getNextStartedActivity());
		}
	}

	@Test
	public void bidAmountIsCheckedAndALateBidRefused() throws Exception {
		JsonObject goods = goods(mShipper, "钢材");
		String me = Session.login(phone()).getId();
		JsonObject vehicle = vehicle(me, "辽A11111", "2");
		BiddingDetailActivity detail = Robolectric.buildActivity(BiddingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BiddingDetailActivity.class).putExtra("from", "normal").putExtra("id", goods.get("id").getAsString())).setup().get();
		// The sum screen is opened directly. The test waits until the detail has stored the goods
		// in XtbdApplication, then sets the selected vehicle itself instead of going through the
		// chooser.
		Waits.until(() -> XtbdApplication.getInstance().getBiddingDetail() != null);
		XtbdApplication.getInstance().setSelectedVehicle(new Gson().fromJson(vehicle, VehicleListItem.class));
		BiddingSumActivity amounts = Robolectric.buildActivity(BiddingSumActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BiddingSumActivity.class).putExtra("transactionType", "1").putExtra("VehiPlate", "辽A11111")).setup().get();
		amounts.findViewById(R.id.txt_calculator_zooid).performClick();
		Robolectric.buildActivity(CalculatorZooidActivity.class, shadowOf(amounts).getNextStartedActivity()).setup();
		amounts.findViewById(R.id.txt_calculator_company).performClick();
		Robolectric.buildActivity(CalculatorCompanyActivity.class, shadowOf(amounts).getNextStartedActivity()).setup();
		amounts.findViewById(R.id.bidding_submit).performClick();
		// The empty amount is refused locally.
		assertNotNull(find(dialog(), "请填写运价竞价金额"));
		((EditText) amounts.findViewById(R.id.bidding_acount)).setText("0.01");
		amounts.findViewById(R.id.bidding_submit).performClick();
		// 0.01 is refused, since the amount must be greater than 0.01.
		assertNotNull(find(dialog(), "运价金额必须大于0.01元"));
		((EditText) amounts.findViewById(R.id.bidding_acount)).setText(".");
		amounts.findViewById(R.id.bidding_submit).performClick();
		// A lone "." is not a valid amount.
		assertNotNull(find(dialog(), "请输入合法的运价金额"));

		// Bidding is ended only after the screen has loaded, so the local checks pass and the
		// refusal comes from the server: a toast, no stored bid and no next screen.
		goods.addProperty("biddingEnd", "1");
		((EditText) amounts.findViewById(R.id.bidding_acount)).setText("4500");
		amounts.findViewById(R.id.bidding_submit).performClick();
		Waits.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ApiServer.store().find("bidding", "userId", me));
		assertNull(shadowOf(amounts).getNextStartedActivity());
	}

	@Test
	public void withoutPassedVehiclesTheListLeadsToMyVehicles() throws Exception {
		Session.login(phone());
		VehicleListActvity vehicles = Robolectric.buildActivity(VehicleListActvity.class, new Intent(RuntimeEnvironment.getApplication(),
				VehicleListActvity.class).putExtra("tag", "tag_bidding")).setup().get();
		// This tip is shown when the user has no passed vehicles; clicking it must open
		// CarMessageActivity.
		String tip = "您目前没有审核通过的车辆信息,点击此处进行添加,或耐心等待审核";
		Waits.until(() -> find(vehicles.getWindow().getDecorView(), tip) != null);
		find(vehicles.getWindow().getDecorView(), tip).performClick();
		assertEquals(CarMessageActivity.class.getName(), shadowOf(vehicles).getNextStartedActivity().getComponent().getClassName());
	}
}
