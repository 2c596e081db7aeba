/*
 * Checks CarSourceDetailActivity in two entry modes. Opened as a search result, it shows the car
 * source, its vehicle, its licence photo and the owner's comment. It can also collect and
 * uncollect the owner, and it leads to the goods form and to the comment list. Opened for a goods
 * source with from P9, its main button books the car source into an order instead. Data is seeded
 * into the ApiServer store beforehand. Screen text is read through BiddingTest.text, and each
 * asynchronous load is awaited with Waits.until before asserting.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.garteno.xtbd.activity.BiddingTest.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.CarFixtures;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.TitleBarView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarSourceDetailActivityTest {

	@Test
	public void detailCollectOwnerShipGoodsAndComments() throws Exception {
		String me = CarFixtures.start().get("id").getAsString();
		String owner = Session.user("13900000000").get("id").getAsString();
		JsonObject vehicle = CarFixtures.vehicle(owner, "辽B11111", "9.6", "1501");
		// its place as a division code and a photo, as the certified vehicle's form saves them
		vehicle.addProperty("vehiLocationCode", "86210102");
		// The licence photo URL; the wait below expects the loaded bitmap to be 80 pixels wide.
		vehicle.addProperty("drivingLicense", "https://api.service.example/service-api/api/file/v1.png");
		String box = vehicle.get("id").getAsString();
		String carId = CarFixtures.carSource(owner, box, "86210100", "86110100", "201").get("id").getAsString();
		// The owner id sits only in commentUserId, so the detail and both comment lists below find
		// this comment by that field.
		JsonObject comment = new JsonObject();
		comment.addProperty("commentUserId", owner);
		comment.addProperty("content", "准时到达");
		comment.addProperty("starScore", "4");
		comment.addProperty("sourceType", "1");
		comment.addProperty("userId", me);
		// createTime is stored as a millisecond count in string form.
		comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		ApiServer.store().add("comment", comment);

		// as the search result opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSourceDetailActivity.class);
		intent.putExtra("carSourceId", carId);
		intent.putExtra("vehicleCategoryId", "2");
		intent.putExtra("distribution_type", "区域配送");
		Activity screen = Robolectric.buildActivity(CarSourceDetailActivity.class, intent).setup().get();
		Waits.until(() -> screen.findViewById(R.id.car_source_info_tv_car_no) != null
				&& "辽B11111".equals(text(screen, R.id.car_source_info_tv_car_no)));
		// 长途运输 is the label for type 201, and 厢式货车 the label for vehicle type 1501, both as
		// seeded.
		assertEquals("长途运输", text(screen, R.id.car_source_info_tv_type));
		assertEquals("厢式货车", text(screen, R.id.car_info_tv_car_type));
		assertEquals("辽宁省/沈阳市", text(screen, R.id.car_source_info_tv_start_addr));
		assertEquals("辽宁省/沈阳市/和平区", text(screen, R.id.car_info_tv_car_addr));
		// The photo loads in the background. The wait checks that a bitmap has been set and that
		// it has the 80-pixel width of the fetched image, not just any placeholder.
		Waits.until(() -> ((ImageView) screen.findViewById(R.id.driving_license_image)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.driving_license_image)).getDrawable()).getBitmap().getWidth() == 80);
		assertEquals("准时到达", text(screen, R.id.tv_comment_text));

		// collect the owner, then cancel
		TextView collect = (TextView) ((TitleBarView) screen.findViewById(R.id.titlebar)).getRightView();
		collect.performClick();
		Waits.until(() -> "取消".equals(collect.getText().toString()));
		assertNotNull(ApiServer.store().find("collection", "collectionId", owner));
		collect.performClick();
		Waits.until(() -> "收藏".equals(collect.getText().toString()));
		assertNull(ApiServer.store().find("collection", "collectionId", owner));

		// ship goods with it: the goods form opens for this car source
		screen.findViewById(R.id.btn_hover).performClick();
		Intent ship = CarFixtures.next(screen);
		assertEquals(ReleaseGoodsSourceActivity.class.getName(), ship.getComponent().getClassName());
		// The goods form is opened with this car source's id as carId.
		assertEquals(carId, ship.getStringExtra("carId"));

		// the owner's comments
		screen.findViewById(R.id.ll_comment).performClick();
		Intent comments = CarFixtures.next(screen);
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(owner, comments.getStringExtra("userId"));
		// CommentListActivity is not built. CarSourceCommentsActivity is opened directly with the
		// owner as commentId and must list the one seeded comment.
		Intent list = new Intent(RuntimeEnvironment.getApplication(), CarSourceCommentsActivity.class);
		list.putExtra("commentId", owner);
		Activity commentList = Robolectric.buildActivity(CarSourceCommentsActivity.class, list).setup().get();
		CarFixtures.rows(commentList, R.id.listview, 1);
	}

	@Test
	public void goodsOwnerBooksTheCarSourceForHisGoods() throws Exception {
		String me = CarFixtures.start().get("id").getAsString();
		String owner = Session.user("13900000000").get("id").getAsString();
		// a registered vehicle: shown by its name and its services' names
		JsonObject vehicle = CarFixtures.vehicle(owner, "", "9.6", "1501");
		vehicle.addProperty("vehicleCategoryId", "1");
		vehicle.addProperty("vehicleNameId", "1101");
		// Service codes as a JSON array; the grid shows their names, with the second code's name
		// at item 1.
		vehicle.add("renderServices", JsonParser.parseString("[\"1401\",\"1402\"]"));
		String box = vehicle.get("id").getAsString();
		String carId = CarFixtures.carSource(owner, box, "86210100", "86110100", "201").get("id").getAsString();
		String goodsId = CarFixtures.goods(me, "86210100", "86110100", "", "").get("id").getAsString();

		// as the car list for a goods source ("P9") opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSourceDetailActivity.class);
		intent.putExtra("goodSourceId", goodsId);
		intent.putExtra("carSourceId", carId);
		intent.putExtra("from", "P9");
		Activity screen = Robolectric.buildActivity(CarSourceDetailActivity.class, intent).setup().get();
		Waits.until(() -> screen.findViewById(R.id.car_source_info_tv_car_no) != null
				&& "解放J6".equals(text(screen, R.id.car_source_info_tv_car_no)));
		assertEquals("送货上门", ((GridView) screen.findViewById(R.id.GridView)).getAdapter().getItem(1));
		// With goodSourceId and from P9, the button books the car source instead of opening the
		// goods form.
		screen.findViewById(R.id.btn_hover).performClick();
		// The order's own id is unknown here, so it is found by the goods id, and its carSourceId
		// is then compared.
		Waits.until(() -> ApiServer.store().find("order", "goodsSourceId", goodsId) != null);
		assertEquals(carId, ApiServer.store().find("order", "goodsSourceId", goodsId).get("carSourceId").getAsString());
		Intent result = CarFixtures.next(screen);
		assertEquals(ReleaseGoodsSourceResultActivity.class.getName(), result.getComponent().getClassName());
		// The result screen is told the booking came from the car side through type car.
		assertEquals("car", result.getStringExtra("type"));
	}
}
