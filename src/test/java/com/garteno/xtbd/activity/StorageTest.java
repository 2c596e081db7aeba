/*
 * Robolectric tests for storage listings: searching by area and volume range, publishing with
 * photos, editing and deleting one's own, and an older certification screen. setUp resets statics,
 * starts the session through LineStorageTesting.start() and removes every stored storage record,
 * so each test counts only what it seeds with storage(). Screens are chained by replaying the
 * intent each one starts into the next Robolectric activity. An area choice is prepared with
 * pick() before the onActivityResult call that reads it.
 */
package com.garteno.xtbd.activity;

import static com.garteno.xtbd.activity.LineStorageTesting.clickDialog;
import static com.garteno.xtbd.activity.LineStorageTesting.pick;
import static com.garteno.xtbd.activity.LineStorageTesting.rows;
import static com.garteno.xtbd.activity.LineStorageTesting.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garteno.xtbd.activity.VehicleTest.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	/**
	 * Session user whose id owns the storage records seeded or published here.
	 */
	private UserInfo mUser;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		mUser = LineStorageTesting.start();
		// Every stored storage record is removed so counts start from zero.
		for (JsonObject storage : ApiServer.store().all("storage")) {
			ApiServer.store().remove("storage", storage.get("id").getAsString());
		}
	}

	/**
	 * Seeds a storage record for userId with the given location code, address and auditingState.
	 * The location label, area 500 and the remaining fields are fixed.
	 */
	private JsonObject storage(String userId, String code, String address, String state) {
		return seed("storage", userId, "storageLocation", "辽宁省/沈阳市/和平区", "storageLocationCode", code, "detailAddress", address,
				"area", "500", "sum", "12", "environmentType", "常温", "contactPersonName", "王五", "cellphone", "13700000000", "auditingState", state);
	}

	@Test
	public void searchNarrowsByAreaAndShowsOne() throws Exception {
		String someone = Session.user("13800000001").get("id").getAsString();
		// Two records in state "2" with different codes and one in state "0". The unfiltered list
		// must show the two in state "2", and the city filter only 和平路1号.
		storage(someone, "86210102", "和平路1号", "2");
		storage(someone, "86210202", "中山路2号", "2");
		storage(someone, "86210102", "和平路3号", "0");
		StorageFiltrateActivity all = Robolectric.buildActivity(StorageFiltrateActivity.class).setup().get();
		assertEquals(2, rows(all, R.id.lv_storage_filter).getAdapter().getCount());

		// 筛选 opens the filter screen; there, request code 1 carries the area, unlike code 0 on the
		// add form.
		assertTrue(com.garteno.xtbd.Views.click(all.getWindow().getDecorView(), "筛选"));
		Intent next = shadowOf(all).getNextStartedActivity();
		StorageInfoMainActivity filter = Robolectric.buildActivity(StorageInfoMainActivity.class, next).setup().get();
		pick("86210000", "辽宁省", "86210100", "沈阳市", null, null);
		filter.onActivityResult(1, Activity.RESULT_OK, null);
		filter.findViewById(R.id.btn_hover).performClick();
		Intent found = shadowOf(filter).getNextStartedActivity();
		StorageFiltrateActivity result = Robolectric.buildActivity(StorageFiltrateActivity.class, found).setup().get();
		ListView list = rows(result, R.id.lv_storage_filter);
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(result).getNextStartedActivity();
		StorageDetailInfoActivity shown = Robolectric.buildActivity(StorageDetailInfoActivity.class, detail).setup().get();
		assertEquals("和平路1号", ((TextView) shown.findViewById(R.id.tv_details_address)).getText().toString());
	}

	@Test
	public void searchWithAWrongRangeIsRefused() throws Exception {
		StorageInfoMainActivity filter = Robolectric.buildActivity(StorageInfoMainActivity.class).setup().get();
		EditText min = (EditText) filter.findViewById(R.id.custom_section_stor_volume).findViewById(R.id.et_min);
		EditText max = (EditText) filter.findViewById(R.id.custom_section_stor_volume).findViewById(R.id.et_max);
		// A minimum of 50 above a maximum of 20 must stop the search, so no activity is started.
		min.setText("50");
		max.setText("20");
		filter.findViewById(R.id.btn_hover).performClick();
		assertEquals(null, shadowOf(filter).getNextStartedActivity());
	}

	/**
	 * Reaches the add form through the storage list, the my-storage screen and its button, so
	 * every intent is one the app itself built. It then fills the area and all text fields and
	 * leaves photos to the caller.
	 */
	private StorageInfoActivity openAdd() throws Exception {
		StorageFiltrateActivity all = Robolectric.buildActivity(StorageFiltrateActivity.class).setup().get();
		assertTrue(com.garteno.xtbd.Views.click(all.getWindow().getDecorView(), "我的仓储"));
		StorageCertActivity mine = Robolectric.buildActivity(StorageCertActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
		// The add button is only checked once it exists and is shown, which the wait covers.
		Waits.until(() -> mine.findViewById(R.id.btn_hover) != null && mine.findViewById(R.id.btn_hover).isShown());
		mine.findViewById(R.id.btn_hover).performClick();
		Intent add = shadowOf(mine).getNextStartedActivity();
		StorageInfoActivity screen = Robolectric.buildActivity(StorageInfoActivity.class, add).setup().get();
		pick("86210000", "辽宁省", "86210100", "沈阳市", "86210102", "和平区");
		screen.onActivityResult(0, Activity.RESULT_OK, null);
		((CustomEditTextClick) screen.findViewById(R.id.custom_edit_et_storage_address)).setEditText("和平路9号");
		text(screen, R.id.custom_edit_et_storage_area, "800");
		text(screen, R.id.custom_edit_et_stor_cost, "15");
		text(screen, R.id.custom_edit_et_storage_env, "冷藏");
		text(screen, R.id.custom_edit_et_stor_contact_name, "王五");
		text(screen, R.id.custom_edit_et_storage_phone, "13700000000");
		return screen;
	}

	@Test
	public void publishStorageWithPhotosThenItWaitsAmongNotPassed() throws Exception {
		StorageInfoActivity screen = openAdd();
		// Three photo slots are filled; without them the later test expects refusal.
		LineStorageTesting.photos(slot -> {
			screen.setPosition(slot);
			screen.onActivityResult(202, Activity.RESULT_OK, null);
		}, 3);
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.until(screen::isFinishing);

		JsonObject stored = ApiServer.store().all("storage").get(0);
		assertEquals(mUser.getId(), stored.get("userId").getAsString());
		assertEquals("86210102", stored.get("storageLocationCode").getAsString());
		assertEquals("800", stored.get("area").getAsString());
		// The photo field must be filled. The finished screen then opens the cert list, which must
		// show the one new record.
		assertFalse(stored.get("pictureThreeArry").getAsString().isEmpty());
		Intent cert = shadowOf(screen).getNextStartedActivity();
		StorageCertActivity mine = Robolectric.buildActivity(StorageCertActivity.class, cert).setup().get();
		assertEquals(1, rows(mine, R.id.content).getAdapter().getCount());
	}

	@Test
	public void publishWithoutPhotosIsRefused() throws Exception {
		StorageInfoActivity screen = openAdd();
		screen.findViewById(R.id.btn_hover).performClick();
		// A fixed settle gives any request time to land before checking that nothing was stored
		// and the screen stayed open.
		Waits.settle(300);
		assertTrue(ApiServer.store().all("storage").isEmpty());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void editThenDeleteMyPassedStorage() throws Exception {
		JsonObject passed = storage(mUser.getId(), "86210102", "和平路1号", "2");
		// A passed record of another user must not appear in my list.
		storage("someone", "86210102", "和平路2号", "2");
		StorageCertActivity mine = Robolectric.buildActivity(StorageCertActivity.class).setup().get();
		ListView list = rows(mine, R.id.content);
		assertEquals(1, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).findViewById(R.id.rl_btn_edit).performClick();
		Intent edit = shadowOf(mine).getNextStartedActivity();
		// an area picked on another screen
		pick("86110000", "北京市", "86110100", "北京市", null, null);
		// The area picked beforehand is never delivered, since no onActivityResult follows it, so
		// the saved code must stay 86210102.
		StorageInfoActivity screen = Robolectric.buildActivity(StorageInfoActivity.class, edit).setup().get();
		text(screen, R.id.custom_edit_et_storage_area, "650");
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.until(screen::isFinishing);
		// passed is the store's own object, so the save is seen on it: the new area, the same code
		// and state back to "0".
		assertEquals("650", passed.get("area").getAsString());
		assertEquals("86210102", passed.get("storageLocationCode").getAsString());
		assertEquals("0", passed.get("auditingState").getAsString());

		// Set back to "2" in place so the new cert screen lists it again for deletion.
		passed.addProperty("auditingState", "2");
		StorageCertActivity again = Robolectric.buildActivity(StorageCertActivity.class).setup().get();
		ListView rows = rows(again, R.id.content);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_btn_cancel).performClick();
		clickDialog("确定");
		Waits.until(() -> ApiServer.store().find("storage", "id", passed.get("id").getAsString()) == null);
		// After the only record is deleted, the screen must finish.
		Waits.until(again::isFinishing);
	}

	@Test
	public void oldCertScreenListsNotPassedStorage() throws Exception {
		storage(mUser.getId(), "86210102", "和平路1号", "0");
		storage(mUser.getId(), "86210102", "和平路2号", "2");
		StorageCertActivity_xie22 screen = Robolectric.buildActivity(StorageCertActivity_xie22.class,
				new Intent(RuntimeEnvironment.getApplication(), StorageCertActivity_xie22.class)).setup().get();
		// Of the two records, the older screen must list only the one in state "0", found under
		// android.R.id.content.
		assertEquals(1, rows(screen, android.R.id.content).getAdapter().getCount());
	}
}
