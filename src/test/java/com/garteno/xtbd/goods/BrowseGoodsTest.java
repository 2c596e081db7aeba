/*
 * Browses goods on the home screen's goods tab and on GoodInfoActivity under Robolectric. Each
 * test seeds goods for a shipper through Goods, logs in where needed, clicks into the goods
 * screens and waits with fixed settles before reading the row texts. fragment() and list() reach
 * lists that may sit inside a child fragment, as the goods tab's guarantee lists do. The checks
 * cover which guarantee type each tab lists, how a negotiable freight row shows its deposit, and
 * paging, refresh and opening a detail.
 */
package com.garteno.xtbd.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.GoodInfoActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.fragment.FindGoodsFragment;
import com.garteno.xtbd.fragment.FreightGuaranteeFragment;
import com.garteno.xtbd.fragment.MessageGuaranteeFragment;
import com.garteno.xtbd.fragment.OfflineGuaranteeFragment;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BrowseGoodsTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	/** The screen's fragment of this type, or one that a fragment of the screen holds, as the goods tab its guarantee lists. */
	static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
		// Each top-level fragment's children are searched before the fragment itself, so a
		// matching child wins; an AssertionError fails the test when nothing matches.
		for (Fragment fragment : screen.getFragmentManager().getFragments()) {
			for (Fragment held : fragment.getChildFragmentManager().getFragments()) {
				if (type.isInstance(held)) {
					return type.cast(held);
				}
			}
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type);
	}

	static View list(Activity screen, Class<? extends Fragment> type, int id) {
		// getView() is null until the fragment has made its view, so this is called after the
		// screen has settled.
		return fragment(screen, type).getView().findViewById(id);
	}

	@Test
	public void homeGoodsTabListsGoodsByGuarantee() throws Exception {
		Goods.start();
		JsonObject shipper = Session.user("13900000000");
		// Guarantee codes 1, 3 and 5 land on the freight, message and offline tabs, one row each.
		Goods.add(shipper, "钢材", "1", "86210102");
		Goods.add(shipper, "煤炭", "3", "86210102");
		Goods.add(shipper, "蔬菜水果", "5", "86210102");
		// The viewer is a second user with userTypeId 12, logged in before the home screen is
		// built.
		Session.user("13700000000").addProperty("userTypeId", "12");
		Session.login("13700000000");

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.settle(300);
		// rl_car opens the goods tab; the settle after it lets the first list load.
		home.findViewById(R.id.rl_car).performClick();
		Waits.settle(600);
		View freight = list(home, FreightGuaranteeFragment.class, R.id.listview);
		assertEquals(Collections.singletonList("钢材"), Views.texts(freight, R.id.tv_goods_text));
		// The location code 86210102 is shown as a province/city/district path.
		assertEquals(Collections.singletonList("辽宁省/沈阳市/和平区"), Views.texts(freight, R.id.tv_start));
		home.findViewById(R.id.radio_message_guarantee).performClick();
		Waits.settle(600);
		assertEquals(Collections.singletonList("煤炭"), Views.texts(list(home, MessageGuaranteeFragment.class, R.id.listview), R.id.tv_goods_text));
		home.findViewById(R.id.radio_offline_guarantee).performClick();
		Waits.settle(600);
		assertEquals(Collections.singletonList("蔬菜水果"), Views.texts(list(home, OfflineGuaranteeFragment.class, R.id.listview), R.id.tv_goods_text));
	}

	@Test
	public void freightRowShowsTheDepositOfNegotiableFreight() throws Exception {
		Goods.start();
		JsonObject steel = Goods.add(Session.user("13900000000"), "钢材", "4", "86210102");
		// transportSum 0 makes the freight negotiable, and the deposit of 500 is shown with one
		// decimal.
		steel.addProperty("transportSum", "0");
		steel.addProperty("cashDepositSum", "500");
		Session.user("13700000000").addProperty("userTypeId", "12");
		Session.login("13700000000");

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.settle(300);
		home.findViewById(R.id.rl_car).performClick();
		Waits.settle(600);
		View freight = list(home, FreightGuaranteeFragment.class, R.id.listview);
		assertEquals(Collections.singletonList("整车运输  面议 保 500.0元"), Views.texts(freight, R.id.tv_transinfo_text));
	}

	@Test
	public void findGoodsPagesRefreshesAndOpensDetail() throws Exception {
		Goods.start();
		JsonObject shipper = Session.user("13900000000");
		// Sixteen goods, one more than the first page holds.
		for (int i = 0; i < 16; i++) {
			Goods.add(shipper, "货" + i, "1", "86210102");
		}
		GoodInfoActivity screen = Robolectric.buildActivity(GoodInfoActivity.class).setup().get();
		screen.findViewById(R.id.rl_find_goods).performClick();
		Waits.settle(600);
		PullToRefreshListView list = (PullToRefreshListView) list(screen, FindGoodsFragment.class, R.id.lv_item_news);
		// The first page has 15 rows, newest first, so the last one added leads.
		assertEquals(15, Views.rows(list).size());
		assertEquals("货15", Views.texts(list, R.id.tv_goods_text).get(0));

		// Pulling up fetches the next page, adding only the oldest goods at the end.
		fragment(screen, FindGoodsFragment.class).onPullUpToRefresh(list);
		Waits.settle(600);
		assertEquals(16, Views.rows(list).size());
		assertEquals("货0", Views.texts(list, R.id.tv_goods_text).get(15));
		String newest = Goods.add(shipper, "新货", "1", "86210102").get("id").getAsString();
		// Pulling down reloads the first page, so the newly added goods comes first.
		fragment(screen, FindGoodsFragment.class).onPullDownToRefresh(list);
		Waits.settle(600);
		assertEquals("新货", Views.texts(list, R.id.tv_goods_text).get(0));

		ListView rows = list.getRefreshableView();
		// Position 0 is the newest goods; its id reaches the detail as GOODS_FROM_SERVER.
		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoodInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(newest, detail.getStringExtra("GOODS_FROM_SERVER"));
	}
}
