/*
 * Robolectric tests for dedicated transport lines: publishing one from a chosen vehicle, areas and
 * photos, listing, editing, deleting, searching and collecting them, and shipping goods on one.
 * setUp resets statics, starts the session through LineStorageTesting.start() and removes every
 * stored line, so each test sees only the lines it seeds. Lines are seeded straight into the stub
 * store with line(), tied to the vehicle from vehicle(). Screens are then built and driven through
 * their onActivityResult and list callbacks, and results are read back from ApiServer.store().
 * Each area choice is prepared with pick() just before the onActivityResult call that stands for
 * the area picker returning.
 */
package com.garteno.xtbd.activity;

import static com.garteno.xtbd.activity.LineStorageTesting.clickDialog;
import static com.garteno.xtbd.activity.LineStorageTesting.pick;
import static com.garteno.xtbd.activity.LineStorageTesting.rows;
import static com.garteno.xtbd.activity.LineStorageTesting.seed;
import static com.garteno.xtbd.activity.LineStorageTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.goods.PublishGoodsTest;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecialLineTest {

	/**
	 * Session user from LineStorageTesting.start(); its id owns the lines and the vehicle the
	 * tests seed.
	 */
	private UserInfo mUser;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		mUser = LineStorageTesting.start();
		// Every stored line is removed so the counts and emptiness checks below start from zero.
		for (JsonObject line : ApiServer.store().all("line")) {
			ApiServer.store().remove("line", line.get("id").getAsString());
		}
	}

	/**
	 * Returns the session user's stored vehicle, seeding one with fixed plate, size, type and
	 * driver fields when none exists. Later asserts compare against its plate and 9.6 length.
	 */
	private JsonObject vehicle() {
		JsonObject vehicle = ApiServer.store().find("vehicle", "userId", mUser.getId());
		return vehicle != null ? vehicle : seed("vehicle", mUser.getId(), "vehiPlate", "辽A12345", "vehiLength", "9.6", "vehiLoad", "20", "vehiType", "1501",
				"bodyCondition", "102", "vehicleCategoryId", "2", "driverName", "李四", "cellphone", "13900000000", "vehiLocationCode", "86210102");
	}

	/**
	 * Seeds a line for userId with the given auditingState, fixed pickup and destination codes,
	 * this vehicle's id, a road map and a depart date. The tests name state "2" passed and "1"
	 * submitted.
	 */
	private JsonObject line(String userId, String state, JsonObject vehicle) {
		return seed("line", userId, "pickupLocationCode", "86210102", "destinaLocationCode", "86110101", "vehicleId",
				vehicle.get("id").getAsString(), "roadMap", "京沈高速", "carDepartTime", "2026-12-20", "sourceCarType", "205", "auditingState", state, "modifyTag", "0");
	}

	private SpeciallineSubmitActivity openSubmit() throws Exception {
		SpeciallineSubmitActivity screen = Robolectric.buildActivity(SpeciallineSubmitActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SpeciallineSubmitActivity.class)).setup().get();
		CustomSpinnerOption cars = (CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_car_info);
		// the plate list arrives, then a plate is chosen from its dialog
		Waits.until(() -> {
			try {
				// onLvItemClick(0) throws IndexOutOfBoundsException until the plate list has
				// arrived. The exception is treated as not yet loaded, so the wait retries until a
				// plate is chosen.
				cars.onLvItemClick(0);
				return true;
			} catch (IndexOutOfBoundsException e) {
				return false;
			}
		});
		// Request code 0 is the pickup area and 1 the destination, as the stored
		// pickupLocationCode in the publish test confirms.
		pick("86210000", "辽宁省", "86210100", "沈阳市", "86210102", "和平区");
		screen.onActivityResult(0, Activity.RESULT_OK, null);
		pick("86110000", "北京市", "86110100", "北京市", "86110101", "东城区");
		screen.onActivityResult(1, Activity.RESULT_OK, null);
		((CustomTextViewNormal) screen.findViewById(R.id.custom_textview_depart_time)).setText("2026-12-20 08:00");
		return screen;
	}

	private void photos(SpeciallineSubmitActivity screen, int slots) throws Exception {
		// For each slot the callback selects the slot on the form and replays image result 202;
		// LineStorageTesting.photos runs it for the given number of slots.
		LineStorageTesting.photos(slot -> {
			screen.setPosition(slot);
			screen.onActivityResult(202, Activity.RESULT_OK, null);
		}, slots);
	}

	@Test
	public void publishLineWithPlatePlacesAndPhotos() throws Exception {
		JsonObject vehicle = vehicle();
		SpeciallineSubmitActivity screen = openSubmit();
		// Three photos here. The next test gives two and expects the submit to be refused.
		photos(screen, 3);
		screen.findViewById(R.id.btn_hover).performClick();
		// Waits for both the stored line and the finishing screen, since either can come first.
		Waits.until(() -> !ApiServer.store().all("line").isEmpty() && screen.isFinishing());

		JsonObject line = ApiServer.store().all("line").get(0);
		assertEquals(mUser.getId(), line.get("userId").getAsString());
		assertEquals(vehicle.get("id").getAsString(), line.get("vehicleId").getAsString());
		assertEquals("86210102", line.get("pickupLocationCode").getAsString());
		assertEquals("86110101", line.get("destinaLocationCode").getAsString());
		assertEquals("2026-12-20 08:00", line.get("carDepartTime").getAsString());
		// The photo field must be filled, and a new line goes in as state "1".
		assertFalse(line.get("approvals3Byte").getAsString().isEmpty());
		assertEquals("1", line.get("auditingState").getAsString());
	}

	@Test
	public void publishWithoutPhotosIsRefusedAndSendsNothing() throws Exception {
		vehicle();
		SpeciallineSubmitActivity screen = openSubmit();
		photos(screen, 2);
		screen.findViewById(R.id.btn_hover).performClick();
		// There is nothing to wait for, so a fixed settle gives any request time to land before
		// checking that the store stays empty and the screen stays open.
		Waits.settle(300);
		assertTrue(ApiServer.store().all("line").isEmpty());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void noVehicleAsksToAddOneFirst() throws Exception {
		// Logs in as a user the test expects to have no vehicle. The submit screen must then show
		// a dialog, and the test passes once its 确定 button can be clicked.
		Session.login("13800000002");
		Robolectric.buildActivity(SpeciallineSubmitActivity.class).setup();
		Waits.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		clickDialog("确定");
	}

	@Test
	public void myLinesListsPassedAndSubmittedShowsOneAndDeletes() throws Exception {
		JsonObject vehicle = vehicle();
		// Gives the vehicle a head-picture address, which the detail screen must load into a
		// bitmap 80 pixels wide.
		vehicle.addProperty("vehiclePlatePhone", "https://api.service.example/service-api/api/file/v1.png");
		JsonObject passed = line(mUser.getId(), "2", vehicle);
		JsonObject submitted = line(mUser.getId(), "1", vehicle);
		// A passed line owned by another id must not appear, so the list shows exactly one row.
		line("someone-else", "2", vehicle);
		SpeciallineActivity screen = Robolectric.buildActivity(SpeciallineActivity.class).setup().get();

		ListView list = rows(screen, R.id.content);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("辽宁省/沈阳市/和平区→北京市/北京市/东城区", text(list, 0, R.id.tv_from_to));
		assertEquals("张三", text(list, 0, R.id.tv_publisher));
		// Clicking the passed row must open the detail screen with that line's id.
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(SpeciallineDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(passed.get("id").getAsString(), detail.getStringExtra("id"));
		SpeciallineDetailActivity shown = Robolectric.buildActivity(SpeciallineDetailActivity.class, detail).setup().get();
		Waits.until(() -> shown.findViewById(R.id.car_source_info_tv_car_no) != null
				&& "辽A12345".equals(((TextView) shown.findViewById(R.id.car_source_info_tv_car_no)).getText().toString()));
		assertEquals("9.6米", ((TextView) shown.findViewById(R.id.car_info_tv_car_len)).getText().toString());
		Waits.until(() -> ((ImageView) shown.findViewById(R.id.car_head_picture_image)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.car_head_picture_image)).getDrawable()).getBitmap().getWidth() == 80);

		// Deleting goes through the row's cancel button and a confirm dialog; the waits check both
		// the store and the adapter.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_cancel).performClick();
		clickDialog("确定");
		Waits.until(() -> ApiServer.store().find("line", "id", passed.get("id").getAsString()) == null);
		Waits.until(() -> list.getAdapter().getCount() == 0);

		// The right tab lists submitted lines, and clicking one must open the submit form with its
		// id for editing.
		screen.findViewById(R.id.radioRight).performClick();
		ListView submittedList = rows(screen, R.id.content);
		shadowOf(submittedList).performItemClick(0);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(SpeciallineSubmitActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(submitted.get("id").getAsString(), edit.getStringExtra("id"));
	}

	@Test
	public void publishedListShowsMyPassedLines() throws Exception {
		line(mUser.getId(), "2", vehicle());
		CarHavePublishedActivity screen = Robolectric.buildActivity(CarHavePublishedActivity.class).setup().get();
		// rl_publish_third switches the published screen to its lines tab.
		screen.findViewById(R.id.rl_publish_third).performClick();
		assertEquals("辽宁省/沈阳市/和平区→北京市/北京市/东城区", text(rows(screen, R.id.car_have_published_content), 0, R.id.tv_from_to));
	}

	@Test
	public void editSendsTheLineAgainForReview() throws Exception {
		JsonObject vehicle = vehicle();
		JsonObject passed = line(mUser.getId(), "2", vehicle);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeciallineSubmitActivity.class).putExtra("id", passed.get("id").getAsString());
		SpeciallineSubmitActivity screen = Robolectric.buildActivity(SpeciallineSubmitActivity.class, intent).setup().get();
		Waits.until(() -> "京沈高速".equals(((com.garteno.xtbd.view.CustomEditTextNormal) screen.findViewById(R.id.custom_edit_rodemap)).getEditText()));
		// The road map is only the first field checked; the extra settle lets the rest of the form
		// load before the field is changed.
		Waits.settle(500);
		((com.garteno.xtbd.view.CustomEditTextNormal) screen.findViewById(R.id.custom_edit_rodemap)).setEditText("沈海高速");
		// Saving an edited passed line must keep its pickup code and return it to state "1".
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.until(screen::isFinishing);
		JsonObject line = ApiServer.store().find("line", "id", passed.get("id").getAsString());
		assertEquals("沈海高速", line.get("roadMap").getAsString());
		assertEquals("1", line.get("auditingState").getAsString());
		assertEquals("86210102", line.get("pickupLocationCode").getAsString());
	}

	@Test
	public void shippingOnALineMakesTheOwnersApplication() throws Exception {
		// The line belongs to another account, and logging back in as the default user makes the
		// shipper a different user from the owner.
		UserInfo owner = Session.login("13800000001");
		String lineId = line(owner.getId(), "2", vehicle()).get("id").getAsString();
		Session.login();
		// as the line search's list opens the line
		SpecialDetailsActivity shown = Robolectric.buildActivity(SpecialDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SpecialDetailsActivity.class).putExtra("id", lineId)).setup().get();
		Waits.until(() -> shown.findViewById(R.id.tv_carNo_text) != null
				&& "辽A12345".equals(((TextView) shown.findViewById(R.id.tv_carNo_text)).getText().toString()));
		shown.findViewById(R.id.btn_hover).performClick();
		// The ship button starts the goods form. Its intent is replayed, and the form is filled
		// with PublishGoodsTest.fill plus contact details.
		ReleaseGoodsSourceActivity form = Robolectric.buildActivity(ReleaseGoodsSourceActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
		PublishGoodsTest.fill(form);
		((CustomEditTextNormal) form.findViewById(R.id.custom_edit_contacts_name)).setEditText("王五");
		((CustomEditTextNormal) form.findViewById(R.id.custom_edit_contacts_phone)).setEditText("13912345678");
		form.findViewById(R.id.btn_hover).performClick();
		Waits.until(form::isFinishing);
		assertEquals(ReleaseGoodsSourceResultActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// The stored order for this line must name the default session user as goodUserId.
		assertEquals(mUser.getId(), ApiServer.store().find("order", "lineId", lineId).get("goodUserId").getAsString());

		// the line's owner finds it among his applications, in the line's pick list
		Session.login("13800000001");
		OrderToApplyForActivity applications = Orders.open(OrderToApplyForActivity.class, new Intent());
		applications.findViewById(R.id.rl_order_special).performClick();
		// A fixed settle lets the tab's fragment load before its list is looked up.
		Waits.settle(700);
		ListView lines = null;
		// Keeps the list of the last visible fragment; lines stays null if none is visible.
		for (android.app.Fragment fragment : applications.getFragmentManager().getFragments()) {
			lines = fragment.isVisible() ? ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_order_payfor)).getRefreshableView() : lines;
		}
		Orders.click(lines, 0);
		Intent pickIntent = Orders.next(applications);
		// The line id travels as CAR_ID, and the pick list opened with it must hold one entry.
		assertEquals(lineId, pickIntent.getStringExtra("CAR_ID"));
		PickSingleListActivity pick = Orders.open(PickSingleListActivity.class, pickIntent);
		assertEquals(1, Orders.list(pick, R.id.lv_pick_single).getAdapter().getCount());
	}

	@Test
	public void searchNarrowsByAreaAndTypeThenCollectsAndUncollectsTheOwner() throws Exception {
		JsonObject vehicle = vehicle();
		UserInfo other = Session.login("13800000001");
		// Three lines for another owner: this one and one at code 86320102, both in state "2", and
		// one in state "1". The unfiltered list must show the two in state "2", and the city
		// filter only this one.
		JsonObject shenyang = line(other.getId(), "2", vehicle);
		seed("line", other.getId(), "pickupLocationCode", "86320102", "destinaLocationCode", "86110101", "vehicleId",
				vehicle.get("id").getAsString(), "auditingState", "2", "modifyTag", "0");
		line(other.getId(), "1", vehicle);
		Session.login();

		SpecialInfoActivity all = Robolectric.buildActivity(SpecialInfoActivity.class).setup().get();
		assertEquals(2, rows(all, R.id.lv_item_news).getAdapter().getCount());
		assertTrue(com.garteno.xtbd.Views.click(all.getWindow().getDecorView(), "搜索"));
		Intent search = shadowOf(all).getNextStartedActivity();
		SpecialInfoSearchActivity filter = Robolectric.buildActivity(SpecialInfoSearchActivity.class, search).setup().get();
		// Only province and city are picked, with a null district; this city filter keeps the
		// 86210102 line and drops 86320102.
		pick("86210000", "辽宁省", "86210100", "沈阳市", null, null);
		filter.onActivityResult(0, Activity.RESULT_OK, null);
		((CustomSpinnerOption) filter.findViewById(R.id.custom_spinner_vehi_type)).onLvItemClick(0);
		filter.findViewById(R.id.btn_hover).performClick();
		Intent found = shadowOf(filter).getNextStartedActivity();
		// The search reopens SpecialInfoActivity with mode "search".
		assertEquals("search", found.getStringExtra("mode"));

		SpecialInfoActivity result = Robolectric.buildActivity(SpecialInfoActivity.class, found).setup().get();
		ListView list = rows(result, R.id.lv_item_news);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("厢式货车 良好", text(list, 0, R.id.tv_cars_text));
		// The time shown must be today's date, not the seeded depart date.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list, 0, R.id.tv_goods_time));
		shadowOf(list).performItemClick(0);
		Intent details = shadowOf(result).getNextStartedActivity();
		assertEquals(shenyang.get("id").getAsString(), details.getStringExtra("id"));

		SpecialDetailsActivity shown = Robolectric.buildActivity(SpecialDetailsActivity.class, details).setup().get();
		Waits.until(() -> shown.findViewById(R.id.tv_carNo_text) != null
				&& "辽A12345".equals(((TextView) shown.findViewById(R.id.tv_carNo_text)).getText().toString()));
		assertEquals("专线运输", ((TextView) shown.findViewById(R.id.tv_type_text)).getText().toString());
		assertEquals("辽宁省/沈阳市/和平区", ((TextView) shown.findViewById(R.id.tv_address_text)).getText().toString());
		// Collecting must add a record whose collectionId is the line id, and cancelling must
		// remove one, so the count drops by exactly one.
		assertTrue(com.garteno.xtbd.Views.click(shown.getWindow().getDecorView(), "收藏"));
		Waits.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		List<JsonObject> collections = ApiServer.store().all("collection");
		assertEquals(shenyang.get("id").getAsString(), collections.get(collections.size() - 1).get("collectionId").getAsString());
		assertTrue(com.garteno.xtbd.Views.click(shown.getWindow().getDecorView(), "取消"));
		Waits.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(collections.size() - 1, ApiServer.store().all("collection").size());
	}
}
