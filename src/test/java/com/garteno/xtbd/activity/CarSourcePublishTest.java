/*
 * Exercises ReleaseOptionsActivity, the car source publishing form, for several transport types.
 * One test publishes a long-haul car source, stores a full record and returns to HomeActivity.
 * Another publishes same-city with the pickup taken from the located city. A third publishes with
 * a vehicle shown by its name, and a fourth is refused without a usable vehicle. withFirstVehicle
 * builds the form for a transport and waits until item 0 of the vehicle spinner can be picked. Its
 * helper pick is also used by CarSourceRulesTest. A new record is detected by comparing the
 * store's carsource count before and after the tap.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garteno.xtbd.CarFixtures;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarSourcePublishTest {

	@Test
	public void publishLongHaulCarSourceKeepsItInTheStandIn() throws Exception {
		JsonObject user = CarFixtures.start();
		String userId = user.get("id").getAsString();
		CarFixtures.vehicle(userId, "辽A12345", "6.8", "1501");
		// The stored vehicle is read back so its id can be compared with the saved record's
		// vehicleId.
		JsonObject vehicle = ApiServer.store().find("vehicle", "userId", userId);
		int before = ApiServer.store().all("carsource").size();

		ReleaseOptionsActivity screen = withFirstVehicle("长途运输");
		screen.findViewById(R.id.custom_click_edittext).performClick();
		CarFixtures.pickArea(screen, "86210000", "86210100");
		screen.findViewById(R.id.custom_click_edittext_dest).performClick();
		CarFixtures.pickArea(screen, "86110000", "86110100");
		((CustomTextViewNormal) screen.findViewById(R.id.start_car_time)).setText(Utils.getCurrentDate());
		screen.findViewById(R.id.btn_hover).performClick();

		// The count taken before the tap is compared, since the store may already hold car
		// sources.
		Waits.until(() -> ApiServer.store().all("carsource").size() > before);
		List<JsonObject> all = ApiServer.store().all("carsource");
		// The newest record is taken from the end of the list, which assumes the store appends.
		JsonObject saved = all.get(all.size() - 1);
		assertEquals(userId, saved.get("userId").getAsString());
		assertEquals(vehicle.get("id").getAsString(), saved.get("vehicleId").getAsString());
		assertEquals("86210100", saved.get("pickupLocationCode").getAsString());
		// The pickup keeps its code, while the destination is saved as text, 北京市/北京市 for 86110100.
		assertEquals("北京市/北京市", saved.get("destinaLocation").getAsString());
		assertEquals("201", saved.get("sourceCarType").getAsString());
		Waits.until(screen::isFinishing);
		// After publishing, the form finishes and starts HomeActivity.
		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sameCityCarSourceCarriesTheLocatedCitysCode() throws Exception {
		JsonObject user = CarFixtures.start("13700000001");
		CarFixtures.vehicle(user.get("id").getAsString(), "辽A12345", "6.8", "1501");
		// home, as login opens it, locates the user (the location stand-in's Shenyang)
		Robolectric.buildActivity(HomeActivity.class).setup();
		// The settle gives HomeActivity's location lookup time to finish before the form is
		// opened.
		Waits.settle(1500);
		int before = ApiServer.store().all("carsource").size();
		// Neither start nor destination is picked. The assertion below shows the same-city form
		// fills the pickup with the located city's code.
		withFirstVehicle("同城配送").findViewById(R.id.btn_hover).performClick();
		Waits.until(() -> ApiServer.store().all("carsource").size() > before);
		List<JsonObject> all = ApiServer.store().all("carsource");
		assertEquals("86210100", all.get(all.size() - 1).get("pickupLocationCode").getAsString());
	}

	@Test
	public void sameCityPublishesWithARegisteredVehicleShownByItsName() throws Exception {
		JsonObject user = CarFixtures.start("13600000000");
		JsonObject vehicle = CarFixtures.vehicle(user.get("id").getAsString(), "", "4.2", "1501");
		vehicle.addProperty("vehicleCategoryId", "1");
		vehicle.addProperty("vehicleNameId", "1101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOptionsActivity.class);
		intent.putExtra("transport", "同城配送");
		ReleaseOptionsActivity screen = Robolectric.buildActivity(ReleaseOptionsActivity.class, intent).setup().get();
		CustomSpinnerOption cars = screen.findViewById(R.id.custom_spinner_car_info);
		// The spinner's list arrives asynchronously, so pick is polled until item 0 exists.
		Waits.until(() -> pick(cars, 0));
		assertEquals("解放J6", cars.getEditText());
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.until(() -> ApiServer.store().find("carsource", "vehicleId", vehicle.get("id").getAsString()) != null);
		// The record is found by vehicle id, since this is the user's only vehicle. 204 is the
		// type code for 同城配送.
		assertEquals("204", ApiServer.store().find("carsource", "vehicleId", vehicle.get("id").getAsString()).get("sourceCarType").getAsString());
	}

	@Test
	public void missingVehicleIsRefusedAndNoVehicleShowsAuditTip() throws Exception {
		JsonObject user = CarFixtures.start("13700000000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOptionsActivity.class);
		intent.putExtra("transport", "回程车");
		ReleaseOptionsActivity screen = Robolectric.buildActivity(ReleaseOptionsActivity.class, intent).setup().get();
		// the stand-in has no vehicle of mine: NO_DATA
		Waits.until(() -> !CarFixtures.dialogViews("尚未通过审核").isEmpty());

		CarFixtures.vehicle(user.get("id").getAsString(), "辽A12345", "6.8", "1501");
		// A fresh form is built with the same intent after the vehicle is added; the first
		// instance, still showing its dialog, is left as it is.
		screen = Robolectric.buildActivity(ReleaseOptionsActivity.class, intent).setup().get();
		// Vehicles get time to load, but no spinner item is picked. The tap is refused even with
		// route and date filled in.
		Waits.settle(1000);
		screen.findViewById(R.id.custom_click_edittext).performClick();
		CarFixtures.pickArea(screen, "86210000", "86210100");
		screen.findViewById(R.id.custom_click_edittext_dest).performClick();
		CarFixtures.pickArea(screen, "86110000", "86110100");
		((CustomTextViewNormal) screen.findViewById(R.id.start_car_time)).setText(Utils.getCurrentDate());
		int before = ApiServer.store().all("carsource").size();
		screen.findViewById(R.id.btn_hover).performClick();
		Waits.settle(1000);
		// Refusal means the form stays open and the store's count is unchanged.
		assertFalse(screen.isFinishing());
		assertEquals(before, ApiServer.store().all("carsource").size());
	}

	/** The publish screen as HomePageFragment opens it for the transport, my first vehicle picked. */
	private static ReleaseOptionsActivity withFirstVehicle(String transport) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOptionsActivity.class);
		intent.putExtra("transport", transport);
		ReleaseOptionsActivity screen = Robolectric.buildActivity(ReleaseOptionsActivity.class, intent).setup().get();
		CustomSpinnerOption cars = screen.findViewById(R.id.custom_spinner_car_info);
		// Returns only after item 0 has been picked, so callers can publish at once.
		Waits.until(() -> pick(cars, 0));
		return screen;
	}

	/** Taps the spinner's item once the list is there. */
	static boolean pick(CustomSpinnerOption spinner, int position) {
		// Before the list has items, onLvItemClick throws IndexOutOfBoundsException. Returning
		// false instead lets Waits.until retry the tap.
		try {
			spinner.onLvItemClick(position);
			return true;
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}
}
