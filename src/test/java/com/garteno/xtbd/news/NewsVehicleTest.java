/*
 * Walks the news screens, the vehicle market and a local database test screen. Each activity is
 * started from the intent the previous screen started, with its extras. setUp logs a user in, runs
 * DbChecker and polls until AreaDbUtils returns a non-empty city list, which the city picker later
 * reads. Screens load their data asynchronously, so each step waits with Waits.settle or
 * Waits.until before reading adapters, views or toasts.
 */
package com.garteno.xtbd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garteno.xtbd.Views.texts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.CityListActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.activity.MessageServiceDetailsActivity;
import com.garteno.xtbd.activity.NewActivity;
import com.garteno.xtbd.activity.TestActivity;
import com.garteno.xtbd.activity.VehicleDetailActivity;
import com.garteno.xtbd.activity.VehicleInfoActivity;
import com.garteno.xtbd.activity.VehicleRentDetailActivity;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.db.control.TestEntityControl;
import com.garteno.xtbd.db.entity.TestEntity;
import com.garteno.xtbd.util.DbChecker;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsVehicleTest {

	/**
	 * The Robolectric application is the context the database helpers and DbChecker are given.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Session.login("13855550001");
		new DbChecker(mApp).execute();
		// setUp polls after execute instead of reading once, so a test only begins after cities
		// can be read.
		Waits.until(() -> AreaDbUtils.getInstance(mApp).getCitys() != null && !AreaDbUtils.getInstance(mApp).getCitys().isEmpty());
	}

	private static ListView list(NewActivity news) {
		// The pull-to-refresh wrapper holds the real ListView; adapters and item clicks go through
		// getRefreshableView.
		return ((PullToRefreshListView) news.findViewById(R.id.new_list_view)).getRefreshableView();
	}

	@Test
	public void homeNewsListsColumnsAndOpensAnArticle() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.settle(1000);
		home.findViewById(R.id.news).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), next.getComponent().getClassName());
		// Building from next hands NewActivity the extras home put in its intent.
		NewActivity news = Robolectric.buildActivity(NewActivity.class, next).setup().get();
		Waits.settle(1000);
		assertEquals("空运", ((TextView) news.findViewById(R.id.dynamic_new_air_transportation)).getText().toString());
		// The default column holds two articles, and the first row shows the title checked next.
		assertEquals(2, list(news).getAdapter().getCount());
		assertTrue(texts(list(news).getAdapter().getView(0, null, list(news))).contains("物流园区新线路开通"));

		// The item click passes position 0 with no view, so the started intent must belong to the
		// first article.
		list(news).performItemClick(null, 0, 0);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(MessageServiceDetailsActivity.class.getName(), detail.getComponent().getClassName());
		MessageServiceDetailsActivity article = Robolectric.buildActivity(MessageServiceDetailsActivity.class, detail).setup().get();
		Waits.settle(800);
		assertEquals("2026-03-01 09:00:00", ((TextView) article.findViewById(R.id.time)).getText().toString());
		// The WebView's content is read from the shadow's last loadDataWithBaseURL call, because
		// Robolectric renders nothing.
		assertEquals("沈阳至大连专线今日开通。", shadowOf((WebView) article.findViewById(R.id.tv_new_content)).getLastLoadDataWithBaseURL().data);

		// a column without articles empties the list
		news.findViewById(R.id.dynamic_new_air_transportation).performClick();
		Waits.settle(800);
		assertEquals(0, list(news).getAdapter().getCount());
	}

	@Test
	public void vehicleMarketListsVehiclesOfMyCityAndOpensThem() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.settle(1000);
		home.findViewById(R.id.rl_magic_box).performClick();
		Waits.settle(300);
		home.findViewById(R.id.vehicle_consultation).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		VehicleInfoActivity market = Robolectric.buildActivity(VehicleInfoActivity.class, next).setup().get();
		Waits.settle(1000);
		GridView grid = (GridView) market.findViewById(R.id.gridview);
		// Only one second-hand vehicle is listed for the user's city, and its cell shows the price
		// ¥16万.
		assertEquals(1, grid.getAdapter().getCount());
		View car = grid.getAdapter().getView(0, null, grid);
		assertTrue(texts(car).contains("¥16万"));
		// The cell from getView is not attached to the grid, so the detail opens only through a
		// click listener set on the cell itself.
		car.performClick();
		Intent detail = shadowOf(market).getNextStartedActivity();
		assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
		VehicleDetailActivity secondHand = Robolectric.buildActivity(VehicleDetailActivity.class, detail).setup().get();
		Waits.settle(800);
		assertTrue(texts(secondHand.findViewById(R.id.titlebar)).contains("解放J6 二手牵引车"));

		// radio_right switches the market to the rental list, which loads separately, hence the
		// longer settle.
		market.findViewById(R.id.radio_right).performClick();
		Waits.settle(1000);
		ListView rent = ((PullToRefreshListView) market.findViewById(R.id.listview)).getRefreshableView();
		assertEquals(1, rent.getAdapter().getCount());
		rent.performItemClick(null, 0, 0);
		Intent rentDetail = shadowOf(market).getNextStartedActivity();
		assertEquals(VehicleRentDetailActivity.class.getName(), rentDetail.getComponent().getClassName());
		VehicleRentDetailActivity rental = Robolectric.buildActivity(VehicleRentDetailActivity.class, rentDetail).setup().get();
		Waits.settle(800);
		assertEquals("400/天", ((TextView) rental.findViewById(R.id.fee_day)).getText().toString());

		// Dalian has a second-hand vehicle but none for rent: the rental tab says so
		((TitleBarView) market.findViewById(R.id.titlebar)).getRightView().performClick();
		Intent pick = shadowOf(market).getNextStartedActivity();
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
		ListView names = (ListView) cities.findViewById(R.id.city_list);
		// Clicks the row whose item equals 大连市, which leaves that city in CityListActivity's
		// result intent.
		for (int i = 0; i < names.getAdapter().getCount(); i++) {
			if ("大连市".equals(names.getAdapter().getItem(i))) {
				names.performItemClick(null, i, i);
			}
		}
		// The picker's result is handed to the market as if it had finished with RESULT_OK; the
		// reload is asynchronous, so the toast is polled.
		shadowOf(market).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		Waits.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void testScreenSavesAndReadsBackItsEntity() throws Exception {
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The click saves and displays within the call, so the text and the table can be read
		// right after it without waiting.
		test.findViewById(R.id.do_db_btn).performClick();
		String shown = ((TextView) test.findViewById(R.id.display_tv)).getText().toString();
		List<TestEntity> saved = TestEntityControl.getEntitList(mApp);
		assertEquals(1, saved.size());
		// The shown text equals the saved entity's toString, which ties the display to the one row
		// read back from the database.
		assertEquals(saved.get(0).toString(), shown);
		assertTrue(shown.contains("email=test.user@example.com"));
	}
}
