/*
 * Drives the vehicle screens under Robolectric against the ApiServer store. Each test seeds
 * vehicle rows through vehicle(), builds list, detail or form activities, clicks their views and
 * waits for the asynchronous loads, then checks the shown views or the rows the store holds. setUp
 * logs in a new user before every test, so rows seeded for mUserId belong to that test alone.
 * dictionary() has to run before any form or detail that turns codes into names, and photo() or
 * the gallery loop fills the picture slots a save asks for.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.fragment.CarMessagePassFragment;
import com.garteno.xtbd.fragment.CarMessageSubmitFragment;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.network.request.DictionaryRequest;
import com.garteno.xtbd.network.response.DictionaryResponse;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

	/**
	 * Phone number the user logs in with; kept so withoutVehiclesOnlyACertifiedUserMayAddOne can
	 * log in again after changing that user's row.
	 */
	private String mPhone;
	/**
	 * Id of the logged-in user, written as userId into seeded vehicle rows and compared with the
	 * userId of rows a save creates.
	 */
	private String mUserId;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		// the stand-in's store lives on between the tests of a class: each test is a new user
		mPhone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
		// mPhone above always has eleven digits, from 13000000000 to 13999999999; a nanoTime
		// remainder of 123456789, for example, gives 13123456789. The login result supplies the id
		// the tests store.
		mUserId = Session.login(mPhone).getId();
	}

	/** A vehicle of the logged-in user in the stand-in, in the given audit state. */
	static JsonObject vehicle(String userId, String plate, String state) {
		// Every row starts with category 2, length 9.6 and load 30.0; callers add or overwrite
		// properties on the returned object to vary them.
		JsonObject v = new JsonObject();
		v.addProperty("userId", userId);
		v.addProperty("vehiPlate", plate);
		v.addProperty("vehicleCategoryId", "2");
		v.addProperty("vehiLength", "9.6");
		v.addProperty("vehiLoad", "30.0");
		v.addProperty("auditingState", state);
		// The tests treat the returned object as the stored row: they read its id, add properties
		// after it is added and read saved values back from it.
		return ApiServer.store().add("vehicle", v);
	}

	@Test
	public void myVehiclesListsPassedAndSubmitted() throws Exception {
		// Four rows: this user's passed (state 2) and submitted (state 1) rows of category 2, a
		// submitted category-1 row of this user, and another user's passed row; each tab must list
		// just one.
		vehicle(mUserId, "辽A11111", "2");
		vehicle(mUserId, "辽A22222", "1");
		vehicle(mUserId, "", "1").addProperty("vehicleCategoryId", "1");
		vehicle("other", "辽A33333", "2");
		CarMessageActivity screen = Robolectric.buildActivity(CarMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CarMessageActivity.class)).setup().get();
		CarMessagePassFragment pass = (CarMessagePassFragment) screen.getFragmentManager().findFragmentById(R.id.content);
		// The pass tab must show only this user's state-2 row, not the other user's.
		Waits.until(() -> pass.dataList.size() == 1);
		assertEquals("辽A11111", pass.dataList.get(0).getVehiPlate());

		// Switching tabs replaces the fragment in R.id.content, so the wait below checks both the
		// fragment's type and its loaded rows.
		screen.findViewById(R.id.radio_car_message_submit).performClick();
		Waits.until(() -> screen.getFragmentManager().findFragmentById(R.id.content) instanceof CarMessageSubmitFragment
				&& ((CarMessageSubmitFragment) screen.getFragmentManager().findFragmentById(R.id.content)).dataList.size() == 1);
		CarMessageSubmitFragment submit = (CarMessageSubmitFragment) screen.getFragmentManager().findFragmentById(R.id.content);
		// The category-1 row of this user is not listed on the submitted tab.
		assertEquals("辽A22222", submit.dataList.get(0).getVehiPlate());
	}

	/** The dictionary as the start stores it. */
	static void dictionary() throws Exception {
		// A one-element array holds the response because the lambda can only change the contents
		// of an effectively final variable.
		final DictionaryResponse[] answer = new DictionaryResponse[1];
		WebUtils.doPost(new DictionaryRequest(response -> answer[0] = response, error -> {
			// On an error answer[0] stays null, so only a successful answer ends the wait below.
			throw new AssertionError(error);
		}));
		Waits.until(() -> answer[0] != null);
		// Stores the answer as AppStartActivity does at start, so spinners and detail screens can
		// turn codes into names.
		AppStartActivity.processData(RuntimeEnvironment.getApplication(), answer[0]);
	}

	/** Takes a photo for the image view through PicturePopWindow and the camera. */
	static void photo(Activity screen, int imageId) throws Exception {
		// A mounted card lets the popup's photograph button start the camera; with a removed card
		// withoutStorageThePhotoOpensNoCamera gets a toast and no camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(imageId).performClick();
		// Clicking the image opens the picture popup, taken here as the latest popup the
		// application shadow recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_window_picture_photograph).performClick();
		// Only the started intent is kept; no camera runs, so the file it would write is made
		// below.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The screen reads the photo from XtbdApplication.phtotName, so the 64x48 JPEG written
		// there at quality 90 becomes the photo.
		File file = XtbdApplication.phtotName;
		// mkdirs makes the parent folder when it is missing, so the FileOutputStream can open the
		// file.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// RESULT_OK with null data leaves the screen nothing to read but the file written above.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/**
	 * Sets the text of a CustomEditTextNormal; any other view under the id makes the cast throw
	 * ClassCastException.
	 */
	static void text(Activity screen, int id, String text) {
		((CustomEditTextNormal) screen.findViewById(id)).setEditText(text);
	}

	@Test
	public void addVehicleWithPhotosKeepsItForAudit() throws Exception {
		// The spinners filled below take their options from the dictionary.
		dictionary();
		CarAddActivity screen = Robolectric.buildActivity(CarAddActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CarAddActivity.class)).setup().get();
		text(screen, R.id.custom_edit_vehi_plate, "辽A12345");
		// The address field starts AreaActivity for a result; the test checks that and then
		// answers it itself.
		screen.findViewById(R.id.custom_editclick_vehi_addr).performClick();
		Intent area = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(AreaActivity.class.getName(), area.getComponent().getClassName());
		AreaModel district = new Gson().fromJson("{id:'86210102',divisionName:'和平区',divisionType:'3'}", AreaModel.class);
		// The district goes onto the application, not into the result intent, which is sent with
		// no data; its id 86210102 is checked below as vehiLocationCode.
		XtbdApplication.getInstance().setDistrict(district);
		shadowOf(screen).receiveResult(area, Activity.RESULT_OK, null);
		text(screen, R.id.custom_edit_vehi_length, "9.6");
		// After the load, the condition spinner takes index 1, stored below as bodyCondition 102,
		// and the type spinner takes index 0.
		text(screen, R.id.custom_edit_vehi_load, "30");
		((CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_vehi_cond)).onLvItemClick(1);
		((CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_vehi_type)).onLvItemClick(0);
		text(screen, R.id.custom_edit_vehi_name, "李四");
		text(screen, R.id.custom_edit_vehi_phone, "13900000000");
		// All five picture slots get a photo; another test in this class shows that without the
		// insurance photo the save stops at a dialog.
		for (int id : new int[] { R.id.car_head_picture_image, R.id.transportation_licence_picture_ig, R.id.driving_license_image,
				R.id.driving_license_deputy_image, R.id.transportation_insurance_policy_image }) {
			photo(screen, id);
		}
		screen.findViewById(R.id.btn_hover).performClick();
		// The form finishes after the save answers, so once the wait ends the row is in the store.
		Waits.until(screen::isFinishing);

		// Found by plate; the row belongs to the logged-in user and is in audit state 1, the state
		// the submitted tab lists.
		JsonObject stored = ApiServer.store().find("vehicle", "vehiPlate", "辽A12345");
		assertEquals(mUserId, stored.get("userId").getAsString());
		assertEquals("1", stored.get("auditingState").getAsString());
		assertEquals("102", stored.get("bodyCondition").getAsString());
		assertEquals("86210102", stored.get("vehiLocationCode").getAsString());
		assertEquals("9.6", stored.get("vehiLength").getAsString());
		// A new list screen, built without an intent, loads again from the store.
		CarMessageActivity list = Robolectric.buildActivity(CarMessageActivity.class).setup().get();
		list.findViewById(R.id.radio_car_message_submit).performClick();
		Waits.until(() -> list.getFragmentManager().findFragmentById(R.id.content) instanceof CarMessageSubmitFragment
				&& ((CarMessageSubmitFragment) list.getFragmentManager().findFragmentById(R.id.content)).dataList.size() == 1);
		CarMessageSubmitFragment submitted = (CarMessageSubmitFragment) list.getFragmentManager().findFragmentById(R.id.content);
		assertEquals("辽A12345", submitted.dataList.get(0).getVehiPlate());

		// the detail loads the plate photo, as the camera took it, from the URL the stand-in answers
		ListView rows = ((PullToRefreshListView) submitted.getView().findViewById(R.id.listview)).getRefreshableView();
		// populateItems lays out the rows so that getChildAt(0) is not null.
		shadowOf(rows).populateItems();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// The detail is built from the intent the row click started.
		CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		Waits.until(() -> detail.findViewById(R.id.car_head_picture_image) != null
				&& ((ImageView) detail.findViewById(R.id.car_head_picture_image)).getDrawable() instanceof BitmapDrawable);
		ImageView plate = detail.findViewById(R.id.car_head_picture_image);
		// 64 by 48 are the sizes photo() wrote, so the detail shows the picture that was saved.
		assertEquals(64, ((BitmapDrawable) plate.getDrawable()).getBitmap().getWidth());
		assertEquals(48, ((BitmapDrawable) plate.getDrawable()).getBitmap().getHeight());
	}

	/** The view under root (a dialog's or window's) that shows the text; null when none does. */
	static View find(View root, String text) {
		// Depth first, the root before its children; the first exact whole-text match wins, so a
		// partial match is never returned.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// The instanceof check in the loop condition lets a plain View skip the loop and return
		// null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void detailFromListLeadsToEditing() throws Exception {
		dictionary();
		// The codes added below are what the detail turns into names and what the edit form must
		// keep; 86210102 is shown with its province and city.
		JsonObject v = vehicle(mUserId, "辽A11111", "2");
		v.addProperty("vehiType", "1501");
		v.addProperty("bodyCondition", "102");
		v.addProperty("vehiLocationCode", "86210102");
		CarMessageActivity list = Robolectric.buildActivity(CarMessageActivity.class).setup().get();
		CarMessagePassFragment pass = (CarMessagePassFragment) list.getFragmentManager().findFragmentById(R.id.content);
		Waits.until(() -> pass.dataList.size() == 1);
		ListView rows = ((PullToRefreshListView) pass.getView().findViewById(R.id.car_message_pass_list_view)).getRefreshableView();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();

		CarDetailActivity screen = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
		// The type name appears only after the detail's load answers, so the wait checks the text
		// and not just the view.
		Waits.until(() -> screen.findViewById(R.id.car_detail_car_type_right) != null
				&& "厢式货车".equals(((TextView) screen.findViewById(R.id.car_detail_car_type_right)).getText().toString()));
		assertEquals("辽A11111", ((TextView) screen.findViewById(R.id.car_detail_car_number_right)).getText().toString());
		assertEquals("良好", ((TextView) screen.findViewById(R.id.car_detail_car_state_right)).getText().toString());
		assertEquals("辽宁省/沈阳市/和平区", ((TextView) screen.findViewById(R.id.car_detail_car_address_right)).getText().toString());
		((TitleBarView) screen.findViewById(R.id.titlebar)).getRightBtnView().performClick();
		// The title bar's right button opens the add form with action edit.
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals("edit", edit.getStringExtra("action"));

		CarAddActivity form = Robolectric.buildActivity(CarAddActivity.class, edit).setup().get();
		// The form is filled from the stored vehicle, so its length reads 9.6 before any edit.
		assertEquals("9.6", ((CustomEditTextNormal) form.findViewById(R.id.custom_edit_vehi_length)).getEditText());
		text(form, R.id.custom_edit_vehi_load, "25");
		text(form, R.id.custom_edit_vehi_name, "李四");
		text(form, R.id.custom_edit_vehi_phone, "13900000000");
		// The address field takes the code from its tag and the name from its text; both are set
		// directly, without AreaActivity.
		form.findViewById(R.id.custom_editclick_vehi_addr).setTag("86210102");
		((CustomEditTextClick) form.findViewById(R.id.custom_editclick_vehi_addr)).setEditText("和平区");
		form.findViewById(R.id.btn_hover).performClick();
		Waits.until(form::isFinishing);
		// The load typed as 25 is saved as 25.0, vehiType stays 1501, and the edited vehicle goes
		// back to state 1.
		assertEquals("25.0", v.get("vehiLoad").getAsString());
		assertEquals("1501", v.get("vehiType").getAsString());
		assertEquals("1", v.get("auditingState").getAsString());
	}

	@Test
	public void deletingFromTheListRemovesTheVehicle() throws Exception {
		// The id is taken from the store's row and looked up again after the delete.
		String id = vehicle(mUserId, "辽A11111", "2").get("id").getAsString();
		CarMessageActivity list = Robolectric.buildActivity(CarMessageActivity.class).setup().get();
		CarMessagePassFragment pass = (CarMessagePassFragment) list.getFragmentManager().findFragmentById(R.id.content);
		Waits.until(() -> pass.dataList.size() == 1);
		((TitleBarView) list.findViewById(R.id.titlebar)).getRightView().performClick();
		// The title bar's right view is clicked above before a row's delete button is used;
		// populateItems lays out the rows so getChildAt(0) exists.
		ListView rows = ((PullToRefreshListView) pass.getView().findViewById(R.id.car_message_pass_list_view)).getRefreshableView();
		shadowOf(rows).populateItems();
		rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		// The delete asks in a dialog; its confirm button is found by its text.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		// The row leaves the list only after the server answers, and the store then holds no row
		// with that id.
		Waits.until(() -> pass.dataList.isEmpty());
		assertNull(ApiServer.store().find("vehicle", "id", id));
	}

	@Test
	public void registerVehicleWithServicesAndPickedPhotos() throws Exception {
		dictionary();
		// Adds the jpg mapping so the picked file's MIME type can be looked up from its extension.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
		// One 64x48 JPEG in the cache folder answers the gallery pick for every slot.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		RegisterCarAddActivity screen = Robolectric.buildActivity(RegisterCarAddActivity.class).setup().get();
		((CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_vehi_type)).onLvItemClick(0);
		text(screen, R.id.custom_edit_vehi_phone, "13900000000");
		text(screen, R.id.activity_register_add_remark, "夜间可装");
		GridView services = screen.findViewById(R.id.activity_register_car_add_gridView);
		shadowOf(services).populateItems();
		// Choosing the first service grid item is what stores renderServices as 1401 below.
		services.performItemClick(services.getChildAt(0), 0, 0);
		// Each of the three slots opens the picture popup; its phone-photo button starts a picker
		// for a result, answered with the file's URI.
		for (int id : new int[] { R.id.people_car_both_photo, R.id.car_master_id_positive, R.id.car_master_id_positive_other_side }) {
			screen.findViewById(id).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.popup_window_picture_phone_photo).performClick();
			Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
			shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		}
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.until(screen::isFinishing);

		// Found by the user's id, since this form has no plate entered.
		JsonObject stored = ApiServer.store().find("vehicle", "userId", mUserId);
		// A vehicle registered through this form is saved with category 1.
		assertEquals("1", stored.get("vehicleCategoryId").getAsString());
		assertEquals("[\"1401\"]", stored.get("renderServices").toString());
		// from set to sub together with the row id opens the detail for this stored vehicle.
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
				.putExtra("from", "sub").putExtra("carSourceId", stored.get("id").getAsString());
		CarDetailActivity shown = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
		Waits.until(() -> shown.findViewById(R.id.car_detail_car_number_right) != null);
		assertEquals("解放J6", ((TextView) shown.findViewById(R.id.car_detail_car_number_right)).getText().toString());
		// The grid's first item is the name for service 1401.
		assertEquals("上门取货", ((GridView) shown.findViewById(R.id.activity_register_car_detail_gridView)).getAdapter().getItem(0));

		// edited from the detail (with a passed vehicle, the list the save reloads has a page): the form
		// shows the remark, and saving keeps it and the name, with no error
		vehicle(mUserId, "辽A11111", "2");
		assertTrue(com.garteno.xtbd.Views.click(shown.getWindow().getDecorView(), "编辑"));
		// The edit form is built from the intent the detail's edit view started.
		RegisterCarAddActivity edit = Robolectric.buildActivity(RegisterCarAddActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
		assertEquals("夜间可装", ((CustomEditTextNormal) edit.findViewById(R.id.activity_register_add_remark)).getEditText());
		edit.findViewById(R.id.btn_hover).performClick();
		Waits.until(edit::isFinishing);
		// The extra 700 ms lets the list reload the save starts answer before the toasts are
		// checked.
		Waits.settle(700);
		assertTrue(ShadowToast.showedToast("保存成功"));
		assertFalse(ShadowToast.showedToast("服务器异常"));
		// stored is the store's own row, so it shows the remark the edit saved.
		assertEquals("夜间可装", stored.get("additionalRemarks").getAsString());
		// The detail built again from the same intent still shows the vehicle name after the edit.
		CarDetailActivity again = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
		Waits.until(() -> again.findViewById(R.id.car_detail_car_number_right) != null);
		assertEquals("解放J6", ((TextView) again.findViewById(R.id.car_detail_car_number_right)).getText().toString());
	}

	@Test
	public void editingAddsAServiceToTheStoredOnes() throws Exception {
		dictionary();
		// A submitted category-1 vehicle with one service, 1401; its id opens the detail below.
		JsonObject v = vehicle(mUserId, "", "1");
		v.addProperty("vehicleCategoryId", "1");
		v.addProperty("vehicleNameId", "1101");
		v.addProperty("vehiType", "1201");
		v.addProperty("cellphone", "13900000000");
		v.add("renderServices", new Gson().toJsonTree(new String[] { "1401" }));
		CarDetailActivity shown = Robolectric.buildActivity(CarDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
				.putExtra("from", "sub").putExtra("carSourceId", v.get("id").getAsString())).setup().get();
		Waits.until(() -> shown.findViewById(R.id.car_detail_car_number_right) != null);
		assertTrue(com.garteno.xtbd.Views.click(shown.getWindow().getDecorView(), "编辑"));
		RegisterCarAddActivity edit = Robolectric.buildActivity(RegisterCarAddActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
		GridView services = edit.findViewById(R.id.activity_register_car_add_gridView);
		shadowOf(services).populateItems();
		// Grid item 1 is service 1402; clicking it adds to the stored service rather than
		// replacing it.
		services.performItemClick(services.getChildAt(1), 1, 1);
		edit.findViewById(R.id.btn_hover).performClick();
		Waits.until(edit::isFinishing);
		// the list the save reloads answers within the test
		Waits.settle(700);
		// The services keep their order: the stored 1401 first, then the added 1402.
		assertEquals("[\"1401\",\"1402\"]", v.get("renderServices").toString());
	}

	@Test
	public void addChecksPhotosThenTheStandInRefusesAKnownPlate() throws Exception {
		dictionary();
		// Another user already holds this plate, which is what the server refuses below.
		vehicle("other", "辽B54321", "2");
		CarAddActivity screen = Robolectric.buildActivity(CarAddActivity.class).setup().get();
		text(screen, R.id.custom_edit_vehi_plate, "辽B54321");
		((CustomEditTextClick) screen.findViewById(R.id.custom_editclick_vehi_addr)).setEditText("和平区");
		// The address code is set in the tag directly, as in detailFromListLeadsToEditing.
		screen.findViewById(R.id.custom_editclick_vehi_addr).setTag("86210102");
		text(screen, R.id.custom_edit_vehi_length, "9.6");
		text(screen, R.id.custom_edit_vehi_load, "30");
		((CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_vehi_cond)).onLvItemClick(0);
		((CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_vehi_type)).onLvItemClick(0);
		text(screen, R.id.custom_edit_vehi_name, "李四");
		text(screen, R.id.custom_edit_vehi_phone, "13900000000");
		// Four photos, without the insurance policy, so the save is stopped by the dialog below.
		for (int id : new int[] { R.id.car_head_picture_image, R.id.transportation_licence_picture_ig, R.id.driving_license_image,
				R.id.driving_license_deputy_image }) {
			photo(screen, id);
		}
		screen.findViewById(R.id.btn_hover).performClick();
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请上传车辆保险单照片"));
		// The pause gives a request time to reach the store; the user still has no row.
		Waits.settle(300);
		assertNull(ApiServer.store().find("vehicle", "userId", mUserId));

		// With the fifth photo the form passes its checks and the request goes out.
		photo(screen, R.id.transportation_insurance_policy_image);
		screen.findViewById(R.id.btn_hover).performClick();
		// The server answers the known plate with this toast; the form stays open and the store
		// still has no row for this user.
		Waits.until(() -> "数据已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertNull(ApiServer.store().find("vehicle", "userId", mUserId));
	}

	@Test
	public void withoutStorageThePhotoOpensNoCamera() throws Exception {
		CarAddActivity screen = Robolectric.buildActivity(CarAddActivity.class).setup().get();
		// The card is removed after the screen is built, so the check happens when the photograph
		// button is pressed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		screen.findViewById(R.id.car_head_picture_image).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_window_picture_photograph).performClick();
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		// No camera was started, and the popup was dismissed all the same.
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
		assertFalse(popup.isShowing());
	}

	@Test
	public void withoutVehiclesOnlyACertifiedUserMayAddOne() throws Exception {
		CarMessageActivity list = Robolectric.buildActivity(CarMessageActivity.class).setup().get();
		// With no vehicles the list shows the add view once its load answers.
		Waits.until(() -> find(list.getWindow().getDecorView(), "添加车辆") != null);
		View add = find(list.getWindow().getDecorView(), "添加车辆");
		add.performClick();
		// A user whose own audit has not passed gets this dialog.
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您尚未通过个人认证，无法添加车辆"));

		// Setting the user row to state 2 and logging in again gives the session a certified user;
		// the same add view then opens a list dialog.
		ApiServer.store().find("user", "id", mUserId).addProperty("auditingState", "2");
		Session.login(mPhone);
		add.performClick();
		ListView kinds = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_car_info_item);
		shadowOf(kinds).populateItems();
		// Item 1 of that dialog opens RegisterCarAddActivity.
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		assertEquals(RegisterCarAddActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
