/*
 * Follows the intelligent stowage screens from both sides: a shipper matching car sources to their
 * goods and their goods to a car source, a car owner matching goods to a car source, and the
 * publish screen hosting either list. Rows are seeded into ApiServer's store through CarFixtures,
 * and each screen is built from the intent the one before it started, taken with CarFixtures.next.
 * CarFixtures.rows waits for the given number of rows, so a count checks that the filtering
 * worked. Each seeded row that should not match differs from the fitting one in just one value,
 * such as vehicle, pickup code, destination or goods type code.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.CarFixtures;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.db.entity.IntelligentCarToGoodSource;
import com.garteno.xtbd.fragment.CarSourceFragment;
import com.garteno.xtbd.fragment.GoodSourceFragment;
import com.garteno.xtbd.network.model.GoodListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntelligentStowageTest {

	@Test
	public void matchCarSourcesToMyGoodsAndMyGoodsToACarSource() throws Exception {
		// start with no phone logs in the user who owns the goods sources below.
		String me = CarFixtures.start().get("id").getAsString();
		// Vehicles and car sources belong to a second user, so every match comes from another
		// account.
		String owner = Session.user("13900000000").get("id").getAsString();
		// Two vehicles of the same type, 9.6 m and 4.2 m; only the car source on the big one with
		// the goods' route should come back.
		String big = CarFixtures.vehicle(owner, "辽B11111", "9.6", "1501").get("id").getAsString();
		String small = CarFixtures.vehicle(owner, "辽B22222", "4.2", "1501").get("id").getAsString();
		String fits = CarFixtures.carSource(owner, big, "86210100", "86110100", "201").get("id").getAsString();
		// Same route on the 4.2 m vehicle: expected not to fit.
		CarFixtures.carSource(owner, small, "86210100", "86110100", "201");
		// Big vehicle but another pickup code: expected not to fit.
		CarFixtures.carSource(owner, big, "86320100", "86110100", "201");
		// 6.8 m box van from 沈阳 to 北京; and one to 南京 that the car source does not go to
		String steel = CarFixtures.goods(me, "86210100", "86110100", "702", "802").get("id").getAsString();
		// Same pickup and type codes as steel but the other destination, which no car source
		// serves.
		CarFixtures.goods(me, "86210100", "86320100", "702", "802");

		// the magic box's shipper entry → my goods sources → the car sources that fit one
		Activity entry = Robolectric.buildActivity(IntelligentStowageGoodsActivity__xie2.class).setup().get();
		// hy_info_title opens the shipper's own goods sources.
		entry.findViewById(R.id.hy_info_title).performClick();
		Activity mine = Robolectric.buildActivity(PublishGoodsActivity__xie22.class, CarFixtures.next(entry)).setup().get();
		// Both goods sources are listed; the comfire button of the second row after the headers
		// starts matching, and the extras below show that row is steel.
		ListView goods = CarFixtures.rows(mine, R.id.lv_goods_source, 2);
		goods.getChildAt(goods.getHeaderViewsCount() + 1).findViewById(R.id.comfire).performClick();
		Intent match = CarFixtures.next(mine);
		// The result screen is told it was opened from this path by the "from" extra.
		assertEquals("p9-2", match.getStringExtra("from"));
		Activity cars = Robolectric.buildActivity(CarSourceIntelligentStowageResultActivity.class, match).setup().get();
		ListView rows = CarFixtures.rows(cars, R.id.listview, 1);
		// Exactly one car source is left after filtering, and clicking it hands both ids to the
		// detail.
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		Intent detail = CarFixtures.next(cars);
		assertEquals(fits, detail.getStringExtra("carSourceId"));
		assertEquals(steel, detail.getStringExtra("goodSourceId"));

		// from a car source's detail: my goods sources that fit it
		Intent fit = new Intent(cars, IntelligentStowageCarSourceMessageActivity.class);
		fit.putExtra("id2_gzq", fits);
		Activity list = Robolectric.buildActivity(IntelligentStowageCarSourceMessageActivity.class, fit).setup().get();
		ListView mineFit = CarFixtures.rows(list, R.id.listview, 1);
		// Only the goods bound for the car source's destination fit; it is shown as province/city.
		assertEquals("北京市/北京市", ((TextView) mineFit.getChildAt(mineFit.getHeaderViewsCount()).findViewById(R.id.tv_dest)).getText().toString());
	}

	@Test
	public void matchGoodsForMyCarSource() throws Exception {
		// A separate login, so the car sources seeded here are this user's own.
		String me = CarFixtures.start("13600000000").get("id").getAsString();
		String car = CarFixtures.vehicle(me, "辽A12345", "6.8", "1501").get("id").getAsString();
		String mineId = CarFixtures.carSource(me, car, "86210200", "86370200", "201").get("id").getAsString();

		// the car owner's entry with areas → the goods search; or my car sources → goods for one
		Activity entry = Robolectric.buildActivity(IntelligentStowageCarActivity__xie2.class).setup().get();
		// Opens the area picker; pickArea then sets the province and city codes the search uses.
		entry.findViewById(R.id.custom_click_edittext).performClick();
		CarFixtures.pickArea(entry, "86210000", "86210100");
		entry.findViewById(R.id.btn_hover).performClick();
		Intent search = CarFixtures.next(entry);
		assertEquals(GoodInfoSearchResultActivity.class.getName(), search.getComponent().getClassName());
		// The search receives an IntelligentCarToGoodSource whose pickup code is the city picked.
		assertEquals("86210100", ((IntelligentCarToGoodSource) search.getSerializableExtra("data")).getPickupLocationCode());

		// Second path: the owner's own car sources, then goods for one of them.
		entry.findViewById(R.id.hy_info_title).performClick();
		Activity mine = Robolectric.buildActivity(PublishCarActivity__xie22.class, CarFixtures.next(entry)).setup().get();
		ListView rows = CarFixtures.rows(mine, R.id.lv_car_source, 1);
		rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.comfire).performClick();
		Intent goods = CarFixtures.next(mine);
		assertEquals(GoodInfoSearchResultActivity.class.getName(), goods.getComponent().getClassName());
		// On this path the payload carries the car source id instead of an area.
		assertEquals(mineId, ((IntelligentCarToGoodSource) goods.getSerializableExtra("data")).getCarSrouceId());
		// only the goods that fit that car source: its route, a 6.8 m box van
		String shipper = Session.user("13900000000").get("id").getAsString();
		// Three goods from another shipper: one on the car source's route with matching codes, one
		// to another destination, and one with another first type code. They are added after the
		// intent was captured and read when the result screen loads.
		CarFixtures.goods(shipper, "86210200", "86370200", "702", "802").addProperty("transportSum", "1000");
		CarFixtures.goods(shipper, "86210200", "86110100", "702", "802");
		CarFixtures.goods(shipper, "86210200", "86370200", "703", "802");
		Activity found = Robolectric.buildActivity(GoodInfoSearchResultActivity.class, goods).setup().get();
		ListView fit = CarFixtures.rows(found, R.id.lv_item_news, 1);
		// The single row shown is the one that fits.
		assertEquals("山东省/青岛市", ((TextView) fit.getChildAt(fit.getHeaderViewsCount()).findViewById(R.id.tv_dest)).getText().toString());

		// taken from its detail, it is offered no more; a goods source no car has taken is
		fit.performItemClick(fit.getChildAt(fit.getHeaderViewsCount()), fit.getHeaderViewsCount(), 0);
		Activity detail = Robolectric.buildActivity(GoodInfoDetailActivity.class, CarFixtures.next(found)).setup().get();
		// The detail is given time to load before btn_hover takes the goods source; next consumes
		// the activity it starts.
		Waits.settle(700);
		detail.findViewById(R.id.btn_hover).performClick();
		CarFixtures.next(detail);
		// A fresh fitting goods source, so the list shown after taking has one row and shows which
		// one is still offered.
		String open = CarFixtures.goods(shipper, "86210200", "86370200", "702", "802").get("id").getAsString();
		// Rebuilt from the same intent, the search now leaves out the goods source that was taken.
		Activity again = Robolectric.buildActivity(GoodInfoSearchResultActivity.class, goods).setup().get();
		ListView offered = CarFixtures.rows(again, R.id.lv_item_news, 1);
		assertEquals(open, ((GoodListItem) offered.getAdapter().getItem(offered.getHeaderViewsCount())).id);
	}

	@Test
	public void publishHostsMyCarSourcesOrMyGoods() throws Exception {
		String me = CarFixtures.start("13500000000").get("id").getAsString();
		String car = CarFixtures.vehicle(me, "辽A54321", "6.8", "1501").get("id").getAsString();
		CarFixtures.carSource(me, car, "86210200", "86370200", "201");
		CarFixtures.goods(me, "86210200", "86370200", "702", "802");
		CarFixtures.goods(me, "86210200", "86110100", "702", "802");
		// as the stowage fragments open it: "2" my car sources, "1" my goods sources
		Intent cars = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class);
		cars.putExtras(new Bundle());
		cars.putExtra("type", "2");
		Activity screen = Robolectric.buildActivity(PublishActivity.class, cars).setup().get();
		CarFixtures.rows(CarFixtures.fragment(screen, CarSourceFragment.class).getView(), R.id.lv_car_source, 1);
		// Copying the intent keeps its extras and replaces only type, so the goods fragment shows
		// the two seeded goods.
		Intent goods = new Intent(cars).putExtra("type", "1");
		screen = Robolectric.buildActivity(PublishActivity.class, goods).setup().get();
		CarFixtures.rows(CarFixtures.fragment(screen, GoodSourceFragment.class).getView(), R.id.lv_goods_source, 2);
	}
}
