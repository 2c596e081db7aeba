/*
 * Exercises the logistics helper menu: two transport cost calculators, the service line, the
 * driving distance between two picked places, and maps of nearby goods and car sources. The device
 * location and the coordinates of places are supplied through system properties that the map code
 * reads, and tearDown clears the location pair. setUp runs the app start, logs in and deletes all
 * goods and car source rows, so markers and lists hold only rows the test seeds with
 * LineStorageTesting.seed. Results are read from the text of the latest dialog, from list adapters
 * and from map overlays.
 */
package com.garteno.xtbd.activity;

import static com.garteno.xtbd.activity.LineStorageTesting.pick;
import static com.garteno.xtbd.activity.LineStorageTesting.rows;
import static com.garteno.xtbd.activity.LineStorageTesting.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garteno.xtbd.activity.VehicleTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Views;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogisticsHelperTest {

	/**
	 * The logged-in user, set in setUp and used as owner of every seeded row.
	 */
	private UserInfo mUser;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		// the device is in Dalian
		System.setProperty("baidu.location.latitude", "38.91");
		System.setProperty("baidu.location.longitude", "121.61");
		// start runs the splash so the dictionary is stored before login.
		mUser = LineStorageTesting.start();
		for (String entity : new String[] { "goodssource", "carsource" }) {
			for (JsonObject row : ApiServer.store().all(entity)) {
				ApiServer.store().remove(entity, row.get("id").getAsString());
			}
		}
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.location.latitude");
		System.clearProperty("baidu.location.longitude");
	}

	/**
	 * Returns "" when no dialog has been shown, so contains checks fail instead of throwing.
	 */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
	}

	/**
	 * Joins the text of every TextView depth-first; buttons and edit fields count too, since they
	 * extend TextView.
	 */
	private static String texts(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return text;
	}

	/**
	 * Opens whichever screen the menu button starts, loading the class named in the intent.
	 */
	private Activity openCalculator(int button) {
		LogisticsHelperActivity helper = Robolectric.buildActivity(LogisticsHelperActivity.class).setup().get();
		helper.findViewById(button).performClick();
		Intent next = shadowOf(helper).getNextStartedActivity();
		return Robolectric.buildActivity((Class<? extends Activity>) classOf(next), next).setup().get();
	}

	/**
	 * Turns a missing class into a test failure rather than a checked exception.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Inputs shared by both calculators; the mileage field's id is passed in because the two
	 * screens name it differently.
	 */
	private void commonFigures(Activity screen, int businessId) {
		text(screen, R.id.et_time, "36");
		text(screen, businessId, "500");
		text(screen, R.id.et_gasoline, "30");
		text(screen, R.id.et_oil_price, "7");
		text(screen, R.id.et_road_toll, "0.5");
		text(screen, R.id.et_tax_rate, "6");
		text(screen, R.id.et_car, "30");
		text(screen, R.id.et_tyre, "7300");
		text(screen, R.id.et_bridge_toll, "20");
	}

	@Test
	public void zooidCalculatorShowsTheTransportCost() {
		Activity screen = openCalculator(R.id.btn_calculator_zooid);
		commonFigures(screen, R.id.et_business);
		// 36 hours is 1.5 days, so tyres are 7300 / 365 × 1.5 = 30; the terms add to 1337.74, and
		// × 1.06 gives 1418.0.
		screen.findViewById(R.id.calculator_zooid_sum).performClick();
		// fuel 1050 + depreciation 2.739726 + tyres 30 + tolls 235 + bridge 20, plus 6 % tax
		assertTrue(dialogText(), dialogText().contains("运输成本：1418.0"));
	}

	@Test
	public void companyCalculatorAddsWagesAndRaisesShortMileageTo30() {
		Activity screen = openCalculator(R.id.btn_calculator_company);
		commonFigures(screen, R.id.et_businness);
		text(screen, R.id.et_salary, "6000");
		text(screen, R.id.et_welfare, "1200");
		text(screen, R.id.et_insurance_toll, "3650");
		// 1050 + 2.74 + 300000 + 235 + 20 + 360 wages + 15 insurance = 301682.74, and × 1.06 gives
		// 319783.7.
		screen.findViewById(R.id.btn_sum).performClick();
		// as above, but the tyres in units of ten thousand (7300 × 10000 / 365 × 1.5 = 300000), plus
		// (200 + 40) × 1.5 days of wages and 3650 / 365 × 1.5 days of insurance, × 1.06
		assertTrue(dialogText(), dialogText().contains("运输成本：319783.7"));

		// A mileage of 10 is replaced by 30 in the field itself when the sum runs.
		text(screen, R.id.et_businness, "10");
		screen.findViewById(R.id.btn_sum).performClick();
		assertEquals("30", ((CustomEditTextNormal) screen.findViewById(R.id.et_businness)).getEditText());

		// A lone dot is not a number, so a format error dialog shows.
		text(screen, R.id.et_tyre, ".");
		screen.findViewById(R.id.btn_sum).performClick();
		assertTrue(dialogText(), dialogText().contains("输入格式不正确"));
	}

	@Test
	public void emptyRequiredFigureIsRefused() {
		Activity screen = openCalculator(R.id.btn_calculator_zooid);
		commonFigures(screen, R.id.et_business);
		// With the oil price empty, no cost is shown at all.
		text(screen, R.id.et_oil_price, "");
		screen.findViewById(R.id.calculator_zooid_sum).performClick();
		assertFalse(dialogText().contains("运输成本"));
	}

	@Test
	public void serviceCenterCallsTheServiceLine() {
		LogisticsHelperActivity helper = Robolectric.buildActivity(LogisticsHelperActivity.class).setup().get();
		// The service screen's custom_service button starts an intent whose data holds the service
		// line's number.
		helper.findViewById(R.id.btn_server_center).performClick();
		Intent next = shadowOf(helper).getNextStartedActivity();
		LogisticsHelperServiceActivity service = Robolectric.buildActivity(LogisticsHelperServiceActivity.class, next).setup().get();
		service.findViewById(R.id.custom_service).performClick();
		Intent call = shadowOf(service).getNextStartedActivity();
		assertTrue(String.valueOf(call), call != null && String.valueOf(call.getData()).contains("4001234567"));
	}

	@Test
	public void rangingShowsTheDrivingDistanceAndDrawsTheRoute() throws Exception {
		// Each place's coordinates come from a property keyed by province and then city or
		// district.
		System.setProperty("baidu.place.辽宁省.沈阳市", "41.80,123.43");
		System.setProperty("baidu.place.北京市.东城区", "39.93,116.42");
		LogisticsHelperActivity helper = Robolectric.buildActivity(LogisticsHelperActivity.class).setup().get();
		helper.findViewById(R.id.btn_map_ranging).performClick();
		LogisticsHelperMapRangingActivity screen = Robolectric.buildActivity(LogisticsHelperMapRangingActivity.class,
				shadowOf(helper).getNextStartedActivity()).setup().get();
		// With nothing picked, a dialog asks for a start or a destination first.
		screen.findViewById(R.id.btn_hover).performClick();
		assertTrue(dialogText(), dialogText().contains("请您先选择出发地或者到达地"));

		// pick leaves the choice on the application as AreaActivity would; the result with request
		// code 0 then takes it as the start and code 1 as the destination, and only the
		// destination has a district.
		pick("86210000", "辽宁省", "86210100", "沈阳市", null, null);
		screen.onActivityResult(0, Activity.RESULT_OK, null);
		pick("86110000", "北京市", "86110100", "北京市", "86110101", "东城区");
		screen.onActivityResult(1, Activity.RESULT_OK, null);
		screen.findViewById(R.id.btn_hover).performClick();
		// The route comes back later, so the test waits for the distance text.
		Waits.until(() -> ((TextView) screen.findViewById(R.id.tv_query)).getText().toString().contains("公里"));
		assertEquals("测量的距离：约624.85公里", ((TextView) screen.findViewById(R.id.tv_query)).getText().toString());
		assertEquals(2, ((MapView) screen.findViewById(R.id.map)).getMap().getOverlays().size());
	}

	/**
	 * Every seeded goods source has the same route, weight, type and price; only name and position
	 * differ.
	 */
	private void goods(String name, String lat, String lng) {
		seed("goodssource", mUser.getId(), "goodsName", name, "pickupLocationCode", "86210202", "destinaLocationCode", "86110101",
				"weight", "5", "transportType", "501", "transportSum", "3000", "goodsType", "0", "latitude", lat, "longitude", lng);
	}

	/**
	 * Markers are added once the nearby search returns, so this waits for the first overlay.
	 */
	private static BaiduMap map(Activity screen) throws Exception {
		Waits.until(() -> {
			MapView map = (MapView) screen.findViewById(R.id.bmapView);
			return map != null && !map.getMap().getOverlays().isEmpty();
		});
		return ((MapView) screen.findViewById(R.id.bmapView)).getMap();
	}

	/**
	 * Matches on exact latitude; every overlay is cast to Marker, so this map must hold only
	 * markers.
	 */
	private static Marker marker(BaiduMap map, double latitude) {
		for (Object overlay : map.getOverlays()) {
			if (((Marker) overlay).getPosition().latitude == latitude) {
				return (Marker) overlay;
			}
		}
		throw new AssertionError("no marker at " + latitude);
	}

	@Test
	public void nearbyGoodsAsMarkersPointAndList() throws Exception {
		// Two goods at the device's point, one close by and one far off: the three nearby make two
		// markers, since the two at one point share a marker.
		goods("钢材", "38.91", "121.61");
		goods("水泥", "38.91", "121.61");
		goods("木材", "38.95", "121.65");
		goods("煤炭", "39.93", "116.42");
		GoodInfoActivity screen = Robolectric.buildActivity(GoodInfoActivity.class).setup().get();
		BaiduMap map = map(screen);
		assertEquals(2, map.getOverlays().size());

		// Clicking the shared marker and then its info window opens the per-point list, which
		// holds both goods.
		map.performMarkerClick(marker(map, 38.91));
		Waits.until(() -> map.getInfoWindow() != null);
		map.performInfoWindowClick();
		Intent point = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoodsLbsByPointActivity.class.getName(), point.getComponent().getClassName());
		GoodsLbsByPointActivity atPoint = Robolectric.buildActivity(GoodsLbsByPointActivity.class, point).setup().get();
		assertEquals(2, rows(atPoint, R.id.lv_lbs_by_point).getAdapter().getCount());

		// The "查看列表" view switches the screen to its list.
		assertTrue(com.garteno.xtbd.Views.click(screen.getWindow().getDecorView(), "查看列表"));
		ListView list = rows(screen, R.id.lv_item_news);
		assertEquals(3, list.getAdapter().getCount());
		// The first row sits at the device point, so its distance is 0.00Km; row 2 is the close-by
		// goods, after the two at the point.
		assertEquals("0.00Km", LineStorageTesting.text(list, 0, R.id.tv_reqcars_dis));
		assertEquals("木材", LineStorageTesting.text(list, 2, R.id.tv_goods_text));
		assertEquals("整车运输  3000元", LineStorageTesting.text(list, 0, R.id.tv_transinfo_text));
		assertTrue(LineStorageTesting.text(list, 0, R.id.tv_goods_time).startsWith(today()));
		// pulled down, the list shows its first page again instead of adding it
		Views.pullDown((PullToRefreshListView) screen.findViewById(R.id.lv_item_news));
		Waits.settle(700);
		assertEquals(3, list.getAdapter().getCount());
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void noGoodsNearbySaysSo() throws Exception {
		// Only a far-off goods source exists, so the search finds nothing and says so in a toast.
		goods("煤炭", "39.93", "116.42");
		Robolectric.buildActivity(GoodInfoActivity.class).setup();
		Waits.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void nearbyCarsAsMarkersPointAndList() throws Exception {
		// The car sources point at this vehicle by id, so the list can show its type.
		JsonObject vehicle = seed("vehicle", mUser.getId(), "vehiPlate", "辽B54321", "vehiType", "1501", "vehiLength", "9.6", "vehiLoad", "20");
		// Three car sources, two sharing a latitude, so the map shows two markers.
		for (String lat : new String[] { "38.91", "38.91", "38.92" }) {
			seed("carsource", mUser.getId(), "pickupLocation", "辽宁省/大连市", "destinaLocation", "北京市/北京市", "vehicleId",
					vehicle.get("id").getAsString(), "sourceCarType", "204", "latitude", lat, "longitude", "121.61");
		}
		VehicleSourceMapActivity screen = Robolectric.buildActivity(VehicleSourceMapActivity.class).setup().get();
		BaiduMap map = map(screen);
		assertEquals(2, map.getOverlays().size());
		map.performMarkerClick(marker(map, 38.91));
		Waits.until(() -> map.getInfoWindow() != null);
		map.performInfoWindowClick();
		Intent point = shadowOf(screen).getNextStartedActivity();
		assertEquals(CarLbsByPointActivity.class.getName(), point.getComponent().getClassName());
		CarLbsByPointActivity atPoint = Robolectric.buildActivity(CarLbsByPointActivity.class, point).setup().get();
		assertEquals(2, rows(atPoint, R.id.lv_lbs_by_point).getAdapter().getCount());

		screen.findViewById(R.id.vehicle_source_map_right).performClick();
		ListView list = rows(screen, R.id.lv_item_news);
		assertEquals(3, list.getAdapter().getCount());
		// The car type text keeps a trailing space.
		assertEquals("厢式货车 ", LineStorageTesting.text(list, 0, R.id.carType));
		assertEquals("张三", LineStorageTesting.text(list, 0, R.id.tv_publisher_text));
		assertTrue(LineStorageTesting.text(list, 0, R.id.tv_goods_time).startsWith(today()));
		// Position 0 opens the detail, which receives distribution_type 同城配送 for source car type
		// 204.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(CarSourceDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("同城配送", detail.getStringExtra("distribution_type"));
	}
}
