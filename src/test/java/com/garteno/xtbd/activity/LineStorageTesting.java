package com.garteno.xtbd.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.garteno.xtbd.Session;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.stub.api.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the line, storage and nearby tests: places, seeded rows, dialogs and lists. */
final class LineStorageTesting {

	private LineStorageTesting() {
	}

	/** Runs the splash as the app starts, so the dictionary and divisions are stored; then logs in. */
	static UserInfo start() throws Exception {
		ApiServer.start();
		Robolectric.buildActivity(AppStartActivity.class).setup();
		final Application app = RuntimeEnvironment.getApplication();
		Waits.until(() -> shadowOf(app).getNextStartedActivity() != null
				&& DictionaryDbUtils.getInstance(app).getCarSourceTypeInfo() != null);
		return Session.login();
	}

	/** Leaves a pick as AreaActivity does: province, city and district on the application. */
	static void pick(String province, String provinceName, String city, String cityName, String district, String districtName) {
		XtbdApplication app = XtbdApplication.getInstance();
		app.setProvince(area(province, provinceName, "1"));
		app.setCity(area(city, cityName, "2"));
		app.setDistrict(district == null ? null : area(district, districtName, "3"));
	}

	private static AreaModel area(String id, String name, String type) {
		return new Gson().fromJson("{'id':'" + id + "','divisionName':'" + name + "','divisionNameJp':'" + (type.equals("1") ? "LN" : "") + "','divisionType':'" + type + "'}", AreaModel.class);
	}

	/** A row of another screen's entity, as its save path would store it. */
	static JsonObject seed(String entity, String userId, String... pairs) {
		JsonObject row = new JsonObject();
		row.addProperty("userId", userId);
		row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		for (int i = 0; i < pairs.length; i += 2) {
			row.addProperty(pairs[i], pairs[i + 1]);
		}
		return ApiServer.store().add(entity, row);
	}

	/** Clicks the button of the latest dialog that shows the text. */
	static void clickDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Button button = find(dialog.getWindow().getDecorView(), text);
		button.performClick();
	}

	private static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = find(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Waits until the list shows rows and lays them out; returns the list. */
	static ListView rows(final Activity activity, final int listId) throws Exception {
		Waits.until(() -> {
			ListView list = list(activity.findViewById(listId));
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		ListView list = list(activity.findViewById(listId));
		list.measure(0, 0);
		list.layout(0, 0, 1000, 5000);
		return list;
	}

	private static ListView list(View view) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView l = list(((ViewGroup) view).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The text of the row's view, drawn by the list's adapter. */
	static String text(ListView list, int position, int viewId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((android.widget.TextView) row.findViewById(viewId)).getText().toString();
	}

	interface Slot {
		void pick(int slot) throws Exception;
	}

	/** Takes a photo for each slot from 1 to slots, as the camera leaves it (XtbdApplication.phtotName). */
	static void photos(Slot screen, int slots) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		XtbdApplication.phtotName = photo;
		for (int slot = 1; slot <= slots; slot++) {
			screen.pick(slot);
		}
	}
}
