/*
 * Checks which goods sources the search results screen lists for three ways of opening it. These
 * are the search form, an intelligent match for a car passed as an IntelligentCarToGoodSource, and
 * a line from P7, where tapping a row places an order on that line. Each test seeds records that
 * differ from the expected match in one field, then compares the list of goods names. A search
 * with nothing in range must show the empty state.
 */
package com.garteno.xtbd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.AreaActivity;
import com.garteno.xtbd.activity.GoodInfoSearchActivity;
import com.garteno.xtbd.activity.GoodInfoSearchResultActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceResultActivity;
import com.garteno.xtbd.db.entity.IntelligentCarToGoodSource;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	/** Picks the start area in the picker, a whole city with all its districts. */
	private static void pickStart(GoodInfoSearchActivity search, String province, String city) throws Exception {
		search.findViewById(R.id.custom_click_start_region).performClick();
		Intent toPicker = shadowOf(search).getNextStartedActivity();
		AreaActivity picker = Robolectric.buildActivity(AreaActivity.class, toPicker).setup().get();
		PublishGoodsTest.pick(picker, province);
		PublishGoodsTest.pick(picker, city);
		// Walks every view and clicks only visible area_all views, because the id can appear on
		// more than one page.
		for (View all : Views.all(picker.getWindow().getDecorView(), View.class)) {
			if (all.getId() == R.id.area_all && all.isShown()) {
				all.performClick();
			}
		}
		// Passes on the picker's own result code, so a picker that did not finish OK is reported
		// as it is.
		shadowOf(search).receiveResult(toPicker, shadowOf(picker).getResultCode(), null);
	}

	/**
	 * Pressing search starts the results screen; it is built from that intent and given time to
	 * load.
	 */
	private static GoodInfoSearchResultActivity results(GoodInfoSearchActivity search) throws Exception {
		search.findViewById(R.id.btn_hover).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		GoodInfoSearchResultActivity result = Robolectric.buildActivity(GoodInfoSearchResultActivity.class, next).setup().get();
		Waits.settle(600);
		return result;
	}

	@Test
	public void searchShowsOnlyMatchingGoods() throws Exception {
		Goods.start();
		JsonObject shipper = Session.user("13900000000");
		// Only this record matches. Each other one differs from it in one field: pickup code,
		// goodsType or transportType.
		Goods.add(shipper, "钢材", "1", "86210102");
		Goods.add(shipper, "煤炭", "1", "86210202");
		Goods.add(shipper, "家用电器", "1", "86210103").addProperty("goodsType", "2");
		Goods.add(shipper, "蔬菜水果", "1", "86210103").addProperty("transportType", "502");

		GoodInfoSearchActivity search = Robolectric.buildActivity(GoodInfoSearchActivity.class).setup().get();
		pickStart(search, "辽宁省", "沈阳市");
		// The option at index 0 of the transport-type spinner, together with the pay-type choice,
		// narrows the results.
		search.findViewById(R.id.pay_type_h).performClick();
		((CustomSpinnerOption) search.findViewById(R.id.custom_spinner_trans_type)).onLvItemClick(0);
		GoodInfoSearchResultActivity result = results(search);
		assertEquals(Collections.singletonList("钢材"), Views.texts(result.findViewById(R.id.lv_item_news), R.id.tv_goods_text));
	}

	@Test
	public void intelligentMatchListsGoodsInTheCarsArea() throws Exception {
		Goods.start();
		JsonObject shipper = Session.user("13900000000");
		Goods.add(shipper, "钢材", "1", "86210202");
		Goods.add(shipper, "煤炭", "1", "86110101");
		Goods.add(shipper, "家用电器", "1", "86210103").addProperty("goodsType", "2");
		// The match is built from the car's pickup code and goods type, with no search screen
		// involved.
		IntelligentCarToGoodSource bean = new IntelligentCarToGoodSource();
		bean.setPickupLocationCode("86210000");
		bean.setGoodsType("1");
		bean.setCarSrouceId("car-1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodInfoSearchResultActivity.class);
		intent.putExtra("data", bean);
		intent.putExtra("from", "P9");
		GoodInfoSearchResultActivity result = Robolectric.buildActivity(GoodInfoSearchResultActivity.class, intent).setup().get();
		Waits.settle(600);
		// Of the three records, only the one matching both the pickup code and goodsType "1" is
		// listed.
		assertEquals(Collections.singletonList("钢材"), Views.texts(result.findViewById(R.id.lv_item_news), R.id.tv_goods_text));
	}

	@Test
	public void myUntakenGoodsAreOrderedOntoALine() throws Exception {
		JsonObject me = Goods.start();
		JsonObject mine = Goods.add(me, "钢材", "1", "86210102");
		// Already taken (modifyTag "3"), so it is left out. The other user's goods are left out as
		// well.
		Goods.add(me, "煤炭", "1", "86210102").addProperty("modifyTag", "3");
		Goods.add(Session.user("13900000000"), "家用电器", "1", "86210102");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodInfoSearchResultActivity.class);
		intent.putExtra("from", "P7");
		JsonObject line = new JsonObject();
		line.addProperty("userId", Session.user("13900000000").get("id").getAsString());
		// The line belongs to another user, and its stored id is passed as lineId.
		intent.putExtra("lineId", ApiServer.store().add("line", line).get("id").getAsString());
		GoodInfoSearchResultActivity result = Robolectric.buildActivity(GoodInfoSearchResultActivity.class, intent).setup().get();
		Waits.settle(600);
		ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_item_news)).getRefreshableView();
		assertEquals(Collections.singletonList("钢材"), Views.texts(list, R.id.tv_goods_text));
		// Clicking position 0 with a null view places the order and then opens the result screen.
		list.performItemClick(null, 0, 0);
		Waits.until(() -> shadowOf(result).peekNextStartedActivity() != null);
		assertEquals(ReleaseGoodsSourceResultActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		// The stored order ties the user's goods to the line.
		assertEquals(line.get("id").getAsString(), ApiServer.store().find("order", "goodsSourceId", mine.get("id").getAsString()).get("lineId").getAsString());
	}

	@Test
	public void noMatchShowsEmptyState() throws Exception {
		Goods.start();
		Goods.add(Session.user("13900000000"), "钢材", "1", "86210102");
		GoodInfoSearchActivity search = Robolectric.buildActivity(GoodInfoSearchActivity.class).setup().get();
		// The seeded goods lie outside the chosen city, so the results show the empty-state text.
		pickStart(search, "北京市", "北京市");
		GoodInfoSearchResultActivity result = results(search);
		assertTrue(Views.shows(result.getWindow().getDecorView(), "查无结果"));
	}
}
