package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.CarFixtures;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.fragment.AreaDistributionFragment;
import com.garteno.xtbd.fragment.CarFragment;
import com.garteno.xtbd.fragment.CityDistributionFragment;
import com.garteno.xtbd.view.CustomSpinnerOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarSourceBrowseTest {

	@Test
	public void browseAndSearchCarSources() throws Exception {
		String me = CarFixtures.start().get("id").getAsString();
		String other = Session.user("13900000000").get("id").getAsString();
		String box = CarFixtures.vehicle(other, "辽B11111", "9.6", "1501").get("id").getAsString();
		String flat = CarFixtures.vehicle(other, "辽B22222", "9.6", "1503").get("id").getAsString();
		String small = CarFixtures.vehicle(me, "辽A33333", "4.2", "1501").get("id").getAsString();
		CarFixtures.carSource(other, box, "86210100", "86110100", "201");
		CarFixtures.carSource(other, flat, "86210100", "86110100", "201");
		CarFixtures.carSource(me, small, "86210100", "86320100", "202");
		CarFixtures.carSource(other, box, "86210200", "", "204");

		// Home's car tab (CarFragment; Home itself needs the home paths of the stand-in)
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		home.setContentView(new FrameLayout(home));
		home.getFragmentManager().beginTransaction().add(android.R.id.content, new CarFragment()).commit();
		ListView area = CarFixtures.rows(CarFixtures.fragment(home, AreaDistributionFragment.class).getView(), R.id.listview, 3);
		home.findViewById(R.id.radio_city_distribution).performClick();
		CarFixtures.rows(CarFixtures.fragment(home, CityDistributionFragment.class).getView(), R.id.listview, 1);

		// search: from 沈阳, box vans of at least 6 m
		Activity search = Robolectric.buildActivity(CarSourceInfoSearchActivity.class).setup().get();
		search.findViewById(R.id.custom_click_et_start_1).performClick();
		CarFixtures.pickArea(search, "86210000", "86210100");
		CustomSpinnerOption type = search.findViewById(R.id.custom_spinner_et_car_state);
		type.onLvItemClick(0);
		((EditText) search.findViewById(R.id.custom_Section_et_meter).findViewById(R.id.et_min)).setText("6");
		search.findViewById(R.id.btn_hover).performClick();
		Intent found = CarFixtures.next(search);
		assertEquals(CarSourceSearchResultActivity.class.getName(), found.getComponent().getClassName());
		Activity result = Robolectric.buildActivity(CarSourceSearchResultActivity.class, found).setup().get();
		ListView rows = CarFixtures.rows(result, R.id.listview, 1);
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		assertEquals(CarSourceDetailActivity.class.getName(), CarFixtures.next(result).getComponent().getClassName());
	}
}
