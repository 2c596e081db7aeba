/*
 * Covers browsing car sources without changing them. It checks Home's car tab with its area and
 * city lists, and the search form with its result list. It also checks the result list reached
 * from a goods source, the detail opened from a pick list, and a result list built with no extras.
 * Each test first seeds the ApiServer store through CarFixtures and Session, then builds screens
 * with Robolectric. Started activities are not launched, so each hop is checked through the next
 * started intent. Where the next screen matters, it is built from that intent.
 */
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
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.fragment.AreaDistributionFragment;
import com.garteno.xtbd.fragment.CarFragment;
import com.garteno.xtbd.fragment.CityDistributionFragment;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarSourceBrowseTest {

	@Test
	public void browseAndSearchCarSources() throws Exception {
		String me = CarFixtures.start().get("id").getAsString();
		JsonObject publisher = Session.user("13900000000");
		// The nickname is set on the stored user object, so the area list can show it against that
		// user's car sources.
		publisher.addProperty("nickname", "王师傅");
		String other = publisher.get("id").getAsString();
		String box = CarFixtures.vehicle(other, "辽B11111", "9.6", "1501").get("id").getAsString();
		String flat = CarFixtures.vehicle(other, "辽B22222", "9.6", "1503").get("id").getAsString();
		String small = CarFixtures.vehicle(me, "辽A33333", "4.2", "1501").get("id").getAsString();
		CarFixtures.carSource(other, box, "86210100", "86110100", "201");
		CarFixtures.carSource(other, flat, "86210100", "86110100", "201");
		// My 202 car source goes to a different destination, but it still counts in the area list.
		CarFixtures.carSource(me, small, "86210100", "86320100", "202");
		// The only 204 entry has an empty destination; it is the single row expected on the city
		// tab.
		CarFixtures.carSource(other, box, "86440300", "", "204");

		// Home's car tab (CarFragment; Home itself needs the home paths of the stand-in)
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		home.setContentView(new FrameLayout(home));
		home.getFragmentManager().beginTransaction().add(android.R.id.content, new CarFragment()).commit();
		// Three rows, the 201, 201 and 202 car sources. Row index getHeaderViewsCount() + 1 is the
		// second data row, and it belongs to the other user.
		ListView area = CarFixtures.rows(CarFixtures.fragment(home, AreaDistributionFragment.class).getView(), R.id.listview, 3);
		assertEquals("王师傅", ((TextView) area.getChildAt(area.getHeaderViewsCount() + 1).findViewById(R.id.tv_publisher_text)).getText().toString());
		home.findViewById(R.id.radio_city_distribution).performClick();
		CarFixtures.rows(CarFixtures.fragment(home, CityDistributionFragment.class).getView(), R.id.listview, 1);

		// search: from 沈阳, box vans of at least 6 m
		Activity search = Robolectric.buildActivity(CarSourceInfoSearchActivity.class).setup().get();
		search.findViewById(R.id.custom_click_et_start_1).performClick();
		CarFixtures.pickArea(search, "86210000", "86210100");
		CustomSpinnerOption type = search.findViewById(R.id.custom_spinner_et_car_state);
		// Item 0 is taken as box vans, per the comment above. The `flat` vehicle (1503) and my 4.2
		// m vehicle drop out, and the 86440300 entry starts elsewhere. That leaves one row.
		type.onLvItemClick(0);
		((EditText) search.findViewById(R.id.custom_Section_et_meter).findViewById(R.id.et_min)).setText("6");
		search.findViewById(R.id.btn_hover).performClick();
		Intent found = CarFixtures.next(search);
		assertEquals(CarSourceSearchResultActivity.class.getName(), found.getComponent().getClassName());
		Activity result = Robolectric.buildActivity(CarSourceSearchResultActivity.class, found).setup().get();
		ListView rows = CarFixtures.rows(result, R.id.listview, 1);
		// performItemClick gets the first data row's view and its position counted past the list
		// headers.
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		assertEquals(CarSourceDetailActivity.class.getName(), CarFixtures.next(result).getComponent().getClassName());
	}

	@Test
	public void carSourcesForAGoodsSourcePickedDetailAndHandedResults() throws Exception {
		String me = CarFixtures.start("13500000000").get("id").getAsString();
		String owner = Session.user("13900000000").get("id").getAsString();
		String box = CarFixtures.vehicle(owner, "辽B11111", "9.6", "1501").get("id").getAsString();
		// `fits` runs on the same route as the goods below. The second car source goes to 86110100
		// instead, so only one row is expected.
		String fits = CarFixtures.carSource(owner, box, "86210200", "86370200", "201").get("id").getAsString();
		CarFixtures.carSource(owner, box, "86210200", "86110100", "201");
		String goods = CarFixtures.goods(me, "86210200", "86370200", "702", "802").get("id").getAsString();

		// a goods source's "find cars" (GoodInfoDetailActivity, from P9) searches again for it
		Intent again = new Intent(RuntimeEnvironment.getApplication(), CarSourceSearchResultActivity.class);
		again.putExtra("id", goods);
		again.putExtra("from", "P9");
		Activity result = Robolectric.buildActivity(CarSourceSearchResultActivity.class, again).setup().get();
		ListView rows = CarFixtures.rows(result, R.id.listview, 1);
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		Intent detail = CarFixtures.next(result);
		// Opened from P9, the detail intent carries both the car source id and the goods id, which
		// the detail screen's booking path uses.
		assertEquals(fits, detail.getStringExtra("carSourceId"));
		assertEquals(goods, detail.getStringExtra("goodSourceId"));

		// a car source picked from a list (PickSingleListActivity)
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), CarSourceDetailFromPickActivity.class);
		pick.putExtra("CARSOURCEID_FROM_PICK", fits);
		// The plate is loaded asynchronously, so the wait checks both that the view exists and
		// that its text has arrived before the address is read.
		Activity picked = Robolectric.buildActivity(CarSourceDetailFromPickActivity.class, pick).setup().get();
		Waits.until(() -> picked.findViewById(R.id.car_source_info_tv_car_no) != null
				&& "辽B11111".equals(((TextView) picked.findViewById(R.id.car_source_info_tv_car_no)).getText().toString()));
		// The pickup 86210200 is shown as 辽宁省/大连市, the same text the published list shows for that
		// code.
		assertEquals("辽宁省/大连市", ((TextView) picked.findViewById(R.id.car_source_info_tv_start_addr)).getText().toString());

		// the result list of what its caller hands it opens a goods detail
		Activity handed = Robolectric.buildActivity(CarSourceInfoSearchResultActivity.class).setup().get();
		ListView list = CarFixtures.rows(handed, R.id.lv_item_news, 10);
		list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
		assertEquals(GoodInfoDetailActivity.class.getName(), CarFixtures.next(handed).getComponent().getClassName());
	}
}
