/*
 * Drives the goods publish screen through its area picker, date dialog, spinners, notes screen and
 * camera result. It checks what ends up in the store, the result screen, and the messages that
 * refuse bad input. pick and area are static and shared with SearchGoodsTest: pick clicks cells in
 * the real area picker, while area skips the picker and sets the chosen areas on XtbdApplication
 * itself. fill sets every field the screen checks and supplies a real JPEG as the camera photo.
 * The tests then vary one field from that baseline to get acceptance or a specific refusal.
 */
package com.garteno.xtbd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.GridView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.AreaActivity;
import com.garteno.xtbd.activity.GoodInfoActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceActivity;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.activity.NotesInputActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceResultActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.fragment.FindGoodsFragment;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	/**
	 * Opens the screen as from = "P1" with the given transport label, then waits for its start-up
	 * loads.
	 */
	private ReleaseGoodsSourceActivity publishScreen(String transport) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("from", "P1");
		intent.putExtra("transport", transport);
		ReleaseGoodsSourceActivity screen = Robolectric.buildActivity(ReleaseGoodsSourceActivity.class, intent).setup().get();
		Waits.settle(300);
		return screen;
	}

	/** Clicks the cell of the area picker's visible page that shows the name. */
	static void pick(Activity picker, String name) {
		// Scans every GridView in the window and skips hidden ones, so only the page now shown can
		// match.
		for (GridView grid : Views.all(picker.getWindow().getDecorView(), GridView.class)) {
			if (!grid.isShown()) {
				continue;
			}
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Builds a fresh cell with a null convertView. A click on this detached view
				// reaches the screen only through a listener the adapter sets on the cell itself.
				View cell = grid.getAdapter().getView(i, null, grid);
				if (name.contentEquals(((android.widget.TextView) cell).getText())) {
					cell.performClick();
					// Runs the work the click posted to the main looper, so the picker moves to
					// its next page before the next pick.
					shadowOf(android.os.Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		throw new AssertionError("no area " + name);
	}

	/** Sets an area as the picker leaves it and hands it to the screen under the request code. */
	static void area(Activity screen, int code, String... names) {
		// Resolves each name within the level chosen so far. For example, "北京市","北京市" takes the
		// province first, then the city among that province's children. A name missing from its
		// level leaves picked[i] null and getId throws. More than three names overrun the array.
		AreaDbUtils areas = AreaDbUtils.getInstance(screen);
		AreaModel[] picked = new AreaModel[3];
		List<AreaModel> level = areas.getProvices();
		for (int i = 0; i < names.length; i++) {
			for (AreaModel model : level) {
				// If two entries at one level share a name, the last one wins.
				if (model.getDivisionName().equals(names[i])) {
					picked[i] = model;
				}
			}
			level = areas.getChildByPid(picked[i].getId());
		}
		// The screen reads the chosen areas from XtbdApplication once the result arrives, so they
		// are set before the result is delivered.
		XtbdApplication.getInstance().setProvince(picked[0]);
		XtbdApplication.getInstance().setCity(picked[1]);
		XtbdApplication.getInstance().setDistrict(picked[2]);
		// Consumes the intent the region click started and returns RESULT_OK with no data, as the
		// real picker does.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
	}

	/** Fills every field the screen checks, the picture taken with the camera. */
	public static void fill(ReleaseGoodsSourceActivity screen) throws Exception {
		screen.findViewById(R.id.custom_click_start_region).performClick();
		area(screen, 2, "辽宁省", "沈阳市", "和平区");
		screen.findViewById(R.id.custom_click_dest_region).performClick();
		area(screen, 3, "北京市", "北京市", "东城区");
		((CustomTextViewNormal) screen.findViewById(R.id.custom_view_date_start)).setText("2030/01/01");
		((EditText) screen.findViewById(R.id.et_publish_send_start)).setText("2030/01/01");
		((EditText) screen.findViewById(R.id.et_publish_send_end)).setText("2030/01/02");
		((EditText) screen.findViewById(R.id.et_publish_send_time)).setText("10:00");
		// The end date goes through the screen's own DatePickerDialog, so the screen formats it
		// itself. The month argument is zero-based.
		screen.findViewById(R.id.custom_view_date_end).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2030, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the dialog's posted callbacks before the arrival time is typed.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) screen.findViewById(R.id.et_publish_arrive_time)).setText("12:00");
		// Selects the entry at index 1 in each of these spinners. The first test expects the goods
		// name this gives to be stored.
		for (int id : new int[] { R.id.custom_spinner_goods_name, R.id.custom_spinner_trans_mode, R.id.custom_spinner_require_car_long,
				R.id.custom_spinner_require_car_type, R.id.custom_spinner_tag }) {
			((CustomSpinnerOption) screen.findViewById(id)).onLvItemClick(1);
		}
		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_weight)).setEditText("12");
		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_volumn)).setEditText("30");
		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_count)).setEditText("5");
		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_price)).setEditText("1500");

		// Marks external storage as mounted before the picture flow starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.release_goods_picture).performClick();
		// The picture control opens a popup, and the camera option is chosen inside it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_window_picture_photograph).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		// Writes a real 40×30 JPEG to the path the screen gave the camera, so an actual file
		// exists when the result is delivered.
		XtbdApplication.phtotName.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(XtbdApplication.phtotName);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Hands the camera result back to the screen, which is how the screen gets its picture.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void publishStoresGoodsSourceWithNotesThenAnOfflineOneAndListsBoth() throws Exception {
		JsonObject user = Goods.start();
		Goods.account();
		ReleaseGoodsSourceActivity screen = publishScreen("长途运输");
		fill(screen);
		// The notes screen is built separately, so its result code and intent are fed back by
		// hand.
		screen.findViewById(R.id.tv_goods_notes).performClick();
		Intent toNotes = shadowOf(screen).getNextStartedActivity();
		NotesInputActivity notes = Robolectric.buildActivity(NotesInputActivity.class, toNotes).setup().get();
		((EditText) notes.findViewById(R.id.et_notes)).setText("轻放");
		notes.findViewById(R.id.btn_hover).performClick();
		shadowOf(screen).receiveResult(toNotes, shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());

		screen.findViewById(R.id.btn_hover).performClick();
		Waits.until(() -> screen.isFinishing());
		assertEquals("恭喜您，发布成功", ShadowToast.getTextOfLatestToast());
		JsonObject goods = ApiServer.store().find("goodssource", "userId", user.get("id").getAsString());
		// The publish screen stores goodsCategory "2", unlike the "1" that Goods.add uses.
		assertEquals("2", goods.get("goodsCategory").getAsString());
		assertEquals("86210102", goods.get("pickupLocationCode").getAsString());
		assertEquals("86110101", goods.get("destinaLocationCode").getAsString());
		assertEquals("煤炭", goods.get("goodsName").getAsString());
		assertEquals("轻放", goods.get("remark").getAsString());
		// Compared as a double, so the check holds whether the sum is stored as "1500" or
		// "1500.0".
		assertEquals(1500, goods.get("transportSum").getAsDouble(), 0);
		assertEquals("2030/01/05 12:00", goods.get("destinaDate").getAsString());
		assertEquals("12", goods.get("weight").getAsString());
		// After publishing, the stored picture reference is an https address.
		assertTrue(goods.get("goodsPhone").getAsString().startsWith("https://"));

		ReleaseGoodsSourceActivity offline = publishScreen("长途运输");
		fill(offline);
		((CustomSpinnerOption) offline.findViewById(R.id.custom_spinner_mode)).onLvItemClick(4);
		offline.findViewById(R.id.btn_hover).performClick();
		Waits.until(() -> offline.isFinishing());
		GoodInfoActivity goodsList = Robolectric.buildActivity(GoodInfoActivity.class).setup().get();
		goodsList.findViewById(R.id.rl_find_goods).performClick();
		Waits.settle(600);
		// Reads the price text of every row in the find-goods tab.
		List<String> prices = Views.texts(BrowseGoodsTest.list(goodsList, FindGoodsFragment.class, R.id.lv_item_news), R.id.tv_transinfo_text);
		assertEquals(2, prices.size());
		// The later, offline record is listed first with "面议"; the first one shows its sum with
		// two decimals and "元".
		assertTrue(prices.get(0).endsWith("  面议"));
		assertTrue(prices.get(1).endsWith("  1500.00元"));
	}

	@Test
	public void publishToCarSourceShowsResult() throws Exception {
		JsonObject user = Goods.start();
		JsonObject car = new JsonObject();
		car.addProperty("userId", Session.user("13900000000").get("id").getAsString());
		ApiServer.store().add("carsource", car);
		Intent intent = new Intent();
		// Opened as from = "P2-1" with a car id, so publishing also places an order on that car
		// source.
		intent.putExtra("limit", "线下交易");
		intent.putExtra("from", "P2-1");
		intent.putExtra("carId", car.get("id").getAsString());
		ReleaseGoodsSourceActivity screen = Robolectric.buildActivity(ReleaseGoodsSourceActivity.class, intent).setup().get();
		fill(screen);
		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_contacts_name)).setEditText("李四");
		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_contacts_phone)).setEditText("13912345678");
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.until(() -> screen.isFinishing());

		// Besides finishing, the screen starts the result screen, whose hint says the order awaits
		// confirmation.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ReleaseGoodsSourceResultActivity.class.getName(), next.getComponent().getClassName());
		ReleaseGoodsSourceResultActivity result = Robolectric.buildActivity(ReleaseGoodsSourceResultActivity.class, next).setup().get();
		assertTrue(((TextView) result.findViewById(R.id.tv_info_hint)).getText().toString().contains("待确认"));
		// The stored goods record carries the carId, the contact name and the publishing user as
		// owner.
		JsonObject goods = ApiServer.store().find("goodssource", "carId", car.get("id").getAsString());
		assertEquals(user.get("id").getAsString(), goods.get("userId").getAsString());
		assertEquals("李四", goods.get("receiptName").getAsString());
		assertEquals(car.get("id").getAsString(), ApiServer.store().find("order", "goodsSourceId", goods.get("id").getAsString()).get("carSourceId").getAsString());
	}

	@Test
	public void missingGoodsNamePictureOrPastDateIsRefused() throws Exception {
		Goods.start();
		ReleaseGoodsSourceActivity screen = publishScreen("短途运输");
		// On an empty form, the refusal shown is the one for the missing picture.
		screen.findViewById(R.id.btn_hover).performClick();
		assertTrue(Views.tipShown("货物图片没有上传"));

		fill(screen);
		((CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_goods_name)).setEditText("");
		((CustomTextViewNormal) screen.findViewById(R.id.custom_view_date_start)).setText("2000/01/01");
		screen.findViewById(R.id.btn_hover).performClick();
		assertTrue(Views.tipShown("启运日期不能小于当前日期"));
		Waits.settle(500);
		// After the wait the screen is still open, and nothing was stored.
		assertFalse(screen.isFinishing());
		assertTrue(ApiServer.store().all("goodssource").isEmpty());
	}

	@Test
	public void infoFeeModeWithoutAFeeOrWithAPointAsWeightIsRefused() throws Exception {
		Goods.start();
		Goods.account();
		ReleaseGoodsSourceActivity screen = publishScreen("长途运输");
		fill(screen);
		((CustomSpinnerOption) screen.findViewById(R.id.custom_spinner_mode)).onLvItemClick(1);
		screen.findViewById(R.id.btn_hover).performClick();
		assertTrue(Views.tipShown("信息费不能为空"));

		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_price)).setEditText("200");
		((CustomEditTextNormal) screen.findViewById(R.id.custom_edit_weight)).setEditText(".");
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.settle(500);
		assertFalse(screen.isFinishing());
		assertTrue(ApiServer.store().all("goodssource").isEmpty());
	}

	@Test
	public void areaPickerHandsProvinceCityDistrictBack() throws Exception {
		Goods.start();
		ReleaseGoodsSourceActivity screen = publishScreen("短途运输");
		screen.findViewById(R.id.custom_click_start_region).performClick();
		Intent toPicker = shadowOf(screen).getNextStartedActivity();
		assertEquals(AreaActivity.class.getName(), toPicker.getComponent().getClassName());

		ActivityController<AreaActivity> controller = Robolectric.buildActivity(AreaActivity.class, toPicker).setup();
		AreaActivity picker = controller.get();
		pick(picker, "辽宁省");
		pick(picker, "沈阳市");
		pick(picker, "和平区");
		assertEquals(true, picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// The result is delivered with null data; the names reach the screen through what the
		// picker left in XtbdApplication.
		shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, null);
		assertEquals("辽宁省/沈阳市/和平区", ((CustomEditTextClick) screen.findViewById(R.id.custom_click_start_region)).getEditText());
	}
}
