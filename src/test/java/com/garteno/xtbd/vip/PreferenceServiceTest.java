/*
 * Robolectric tests for the preferential-service screen that the home screen's magic box opens.
 * The first test checks the services listed for the starting city. It also checks that a column's
 * image opens the merchant detail and its title opens that column's coupon list. The second test
 * checks that picking another city reloads the list. setUp resets shared state, logs a user in and
 * waits for the area database to hold cities. Each later screen is built by hand from the intent
 * the previous screen started, because Robolectric records started activities instead of launching
 * them.
 */
package com.garteno.xtbd.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.CityListActivity;
import com.garteno.xtbd.activity.DiscountCouponActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.activity.ParticularActivity;
import com.garteno.xtbd.activity.PreferenceServiceActivity;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.util.DbChecker;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceServiceTest {

	/**
	 * The Robolectric application, used as the context for loading and reading the area database.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Session.login("13844440001");
		// the divisions, as the start stores them
		new DbChecker(mApp).execute();
		// Both a null and an empty city list count as not ready, so the wait ends only once at
		// least one city is stored.
		Waits.until(() -> AreaDbUtils.getInstance(mApp).getCitys() != null && !AreaDbUtils.getInstance(mApp).getCitys().isEmpty());
	}

	/** The service screen as the magic box's service entry opens it, with its list loaded. */
	private PreferenceServiceActivity services() throws Exception {
		// setup() takes the home screen through create, start and resume, so its views exist and
		// can be clicked.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.settle(1000);
		home.findViewById(R.id.rl_magic_box).performClick();
		// The box's entries are tapped only after this pause, once the magic box click has been
		// handled.
		Waits.settle(300);
		home.findViewById(R.id.ex_service).performClick();
		// The started intent is taken from the shadow and used to build the screen, so the screen
		// gets the extras the home screen put in it.
		Intent next = shadowOf(home).getNextStartedActivity();
		PreferenceServiceActivity services = Robolectric.buildActivity(PreferenceServiceActivity.class, next).setup().get();
		Waits.settle(800);
		return services;
	}

	/**
	 * Builds a fresh row from the adapter with no view to recycle, so it shows the adapter's data
	 * for that position whether or not the row is on screen. Each row holds two columns, for
	 * example row 0 with fuel on the left and car wash on the right.
	 */
	private static View row(PreferenceServiceActivity services, int position) {
		ListView list = ((PullToRefreshListView) services.findViewById(R.id.preference_service_item)).getRefreshableView();
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
	 * if the view has no such child.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void servicesOfMyCityOpenTheirDetailAndCoupons() throws Exception {
		PreferenceServiceActivity services = services();
		View fuel = row(services, 0);
		assertEquals("加油九五折", text(fuel, R.id.preference_service_image_left_title));
		assertEquals("洗车免费", text(fuel, R.id.preference_service_image_right_title));

		fuel.findViewById(R.id.preference_service_image_left).performClick();
		// getNextStartedActivity removes the intent it returns, so the coupon click below is read
		// on its own.
		Intent detail = shadowOf(services).getNextStartedActivity();
		assertEquals(ParticularActivity.class.getName(), detail.getComponent().getClassName());
		ParticularActivity particular = Robolectric.buildActivity(ParticularActivity.class, detail).setup().get();
		Waits.settle(800);
		assertEquals("沈阳北站加油站", ((TextView) particular.findViewById(R.id.tv_merchants_name)).getText().toString());

		// the column's title lists all its coupons of the city
		fuel.findViewById(R.id.preference_service_text_right).performClick();
		Intent coupons = shadowOf(services).getNextStartedActivity();
		assertEquals(DiscountCouponActivity.class.getName(), coupons.getComponent().getClassName());
		DiscountCouponActivity list = Robolectric.buildActivity(DiscountCouponActivity.class, coupons).setup().get();
		Waits.settle(800);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.discount_coupon_listview)).getRefreshableView();
		// Three coupons in this city's column, so position 2 is the last one.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("柴油直降", text(rows.getAdapter().getView(2, null, rows), R.id.discount_coupon_title));
	}

	/**
	 * Checks that row 1's left column is empty in the starting city (沈阳市) and starts nothing when
	 * tapped, then holds 保养八折 after switching to 大连市.
	 */
	@Test
	public void anotherCityListsItsOwnServices() throws Exception {
		PreferenceServiceActivity services = services();
		// the repair column holds nothing in the first city
		row(services, 1).findViewById(R.id.preference_service_image_left).performClick();
		assertEquals(null, shadowOf(services).getNextStartedActivity());

		// The city label is found by its shown text, and the assertion fails if no such view is
		// clicked.
		org.junit.Assert.assertTrue(com.garteno.xtbd.Views.click(services.getWindow().getDecorView(), "沈阳市"));
		Intent pick = shadowOf(services).getNextStartedActivity();
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
		ListView names = (ListView) cities.findViewById(R.id.city_list);
		// Looks up the list position of 大连市 instead of assuming a fixed index in the city list.
		int dalian = 0;
		while (!"大连市".equals(names.getAdapter().getItem(dalian))) {
			dalian++;
		}
		// Clicks with no row view, passing the position as both position and id.
		names.performItemClick(null, dalian, dalian);
		// Robolectric does not pass the picker's result back by itself. receiveResult hands the
		// result code and intent the city list set to the service screen for the pick request.
		shadowOf(services).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		Waits.settle(800);
		assertEquals("保养八折", text(row(services, 1), R.id.preference_service_image_left_title));
	}
}
