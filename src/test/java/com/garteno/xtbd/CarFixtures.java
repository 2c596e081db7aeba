/*
 * Sets up the car source tests against ApiServer. start resets shared statics, starts the server,
 * runs the splash activity, waits for it to start another screen and for the car source type
 * dictionary to be stored, then logs in and returns the user. The builders put vehicles, car
 * sources and goods sources into ApiServer's store with fixed field values. The remaining helpers
 * wait for a started screen, a shown fragment or a list with a given row count, read or click
 * dialog views, feed an area choice back to an activity, and turn division ids from areas.json
 * into slash-joined place names.
 */
package com.garteno.xtbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garteno.xtbd.activity.AppStartActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Data of the car source tests: the start's dictionary, vehicles, car and goods sources in the stand-in. */
public final class CarFixtures {

	private CarFixtures() {
	}

	/** Runs the start until the dictionary is stored, then logs in. */
	public static JsonObject start() throws Exception {
		return start(Session.PHONE);
	}

	public static JsonObject start(String phone) throws Exception {
		// Statics.reset and ApiServer.start run before the activity is built, so the splash runs
		// against a fresh server.
		Statics.reset();
		ApiServer.start();
		Robolectric.buildActivity(AppStartActivity.class).setup();
		// the splash's next screen is not the job's
		Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
		Waits.until(() -> {
			java.util.List<?> types = DictionaryDbUtils.getInstance(RuntimeEnvironment.getApplication()).getCarSourceTypeInfo();
			return types != null && !types.isEmpty();
		});
		// Login runs only once the dictionary holds car source types.
		Session.login(phone);
		return Session.user(phone);
	}

	public static JsonObject vehicle(String userId, String plate, String length, String type) {
		JsonObject v = new JsonObject();
		v.addProperty("userId", userId);
		v.addProperty("vehiPlate", plate);
		v.addProperty("vehiLength", length);
		// Load, body condition and category are fixed; only the owner, plate, length and type
		// vary. The result is whatever the store's add returns.
		v.addProperty("vehiLoad", "10");
		v.addProperty("vehiType", type);
		v.addProperty("bodyCondition", "101");
		v.addProperty("vehicleCategoryId", "2");
		return ApiServer.store().add("vehicle", v);
	}

	/** A published car source as mobi/carsource/save keeps it. */
	public static JsonObject carSource(String userId, String vehicleId, String from, String to, String type) throws IOException {
		JsonObject c = new JsonObject();
		c.addProperty("userId", userId);
		c.addProperty("vehicleId", vehicleId);
		c.addProperty("pickupLocationCode", from);
		// place reads areas.json and throws AssertionError for an unknown code; an empty code
		// gives an empty name.
		c.addProperty("pickupLocation", place(from));
		c.addProperty("destinaLocationCode", to);
		c.addProperty("destinaLocation", place(to));
		c.addProperty("sourceCarType", type);
		c.addProperty("deadline", "2099/01/01 10:00");
		c.addProperty("departTime", Utils.getCurrentDate());
		// Both times are taken from the clock, so two sources built in a row may differ only here.
		c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		c.addProperty("state", "1");
		c.addProperty("modifyTag", "0");
		return ApiServer.store().add("carsource", c);
	}

	/** The next screen the activity starts, once it does. */
	public static Intent next(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda hand the found intent out. Taking it also removes it
		// from the activity's queue.
		Waits.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The activity's fragment (or a fragment's child) of that class, once it shows its view. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T fragment(Activity activity, Class<T> type) throws Exception {
		Object[] found = new Object[1];
		Waits.until(() -> {
			// Top-level fragments come first and their child fragments after them. Only one level
			// of children is searched.
			List<Fragment> all = new ArrayList<Fragment>(activity.getFragmentManager().getFragments());
			for (Fragment f : activity.getFragmentManager().getFragments()) {
				all.addAll(f.getChildFragmentManager().getFragments());
			}
			for (Fragment f : all) {
				if (type.isInstance(f) && f.getView() != null) {
					// Keeps overwriting, so the last matching fragment with a view wins, and a
					// child fragment beats its top-level parent.
					found[0] = f;
				}
			}
			return found[0] != null;
		});
		return (T) found[0];
	}

	/** The views of the latest dialog whose text contains the given text. */
	public static ArrayList<View> dialogViews(String text) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		// Only the latest dialog is searched, and the list is empty if nothing matches.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	public static void clickDialogButton(String text) {
		// Clicks the first match; no match makes get(0) throw IndexOutOfBoundsException.
		dialogViews(text).get(0).performClick();
	}

	/** The rows of a list view, once the adapter holds the given count. */
	public static ListView rows(Activity activity, int id, int count) throws Exception {
		return rows(activity.getWindow().getDecorView(), id, count);
	}

	public static ListView rows(View root, int id, int count) throws Exception {
		Waits.until(() -> {
			PullToRefreshListView list = root.findViewById(id);
			// The adapter count minus the list's header and footer views must equal count. An
			// adapter of 7 with one header and one footer matches count 5.
			return list != null && list.getRefreshableView().getAdapter() != null
					&& list.getRefreshableView().getAdapter().getCount() - ((ListView) list.getRefreshableView()).getHeaderViewsCount()
							- ((ListView) list.getRefreshableView()).getFooterViewsCount() == count;
		});
		ListView list = ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
		// Robolectric lays out the rows so the test can reach their views.
		shadowOf(list).populateItems();
		return list;
	}

	/** A goods source as mobi/goodssource/save keeps it (GoodSourcePublishSaveRequest's names). */
	public static JsonObject goods(String userId, String from, String to, String lengthId, String typeId) {
		JsonObject g = new JsonObject();
		g.addProperty("userId", userId);
		g.addProperty("pickupLocationCode", from);
		g.addProperty("destinaLocationCode", to);
		g.addProperty("goodsName", "钢材");
		g.addProperty("conditionVehicleLengthId", lengthId);
		g.addProperty("conditionVehicleTypeId", typeId);
		g.addProperty("weight", "8");
		g.addProperty("transactionType", "1");
		g.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		g.addProperty("modifyTag", "0");
		return ApiServer.store().add("goodssource", g);
	}

	/** Picks an area as AreaActivity leaves it, and answers the screen's area request. */
	public static void pickArea(Activity activity, String province, String city) throws IOException {
		XtbdApplication app = XtbdApplication.getInstance();
		app.setProvince(area(province));
		// A null city clears the city, and the district is always cleared.
		app.setCity(city == null ? null : area(city));
		app.setDistrict(null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Answers the activity's latest started screen with RESULT_OK and an empty intent. The
		// area itself travels through the application object set above.
		shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent());
	}

	/** "辽宁省/沈阳市" of a division code, as the area screen leaves it. */
	public static String place(String code) throws IOException {
		if (code.isEmpty()) {
			return "";
		}
		AreaModel area = area(code);
		// An id ending in "0000" has no parent. Otherwise the parent id is its first four
		// characters plus "0000": a made-up "12345678" looks up "12340000", and the names are
		// joined as parent/child.
		String parent = area.getId().endsWith("0000") ? "" : place(area.getId().substring(0, 4) + "0000");
		return parent.isEmpty() ? area.getDivisionName() : parent + "/" + area.getDivisionName();
	}

	/** A division of the stand-in's areas.json. */
	private static AreaModel area(String id) throws IOException {
		// The file is read and scanned again on every lookup, once for each level in place.
		String json = new String(Files.readAllBytes(ApiServer.dataFile("areas.json").toPath()), StandardCharsets.UTF_8);
		for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
			if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
				return new Gson().fromJson(e, AreaModel.class);
			}
		}
		// The message is the id that was not found in the data array.
		throw new AssertionError(id);
	}
}
