/*
 * Covers the goods detail screen as it is opened for a car source. One test checks the shown goods
 * and shipper fields and the newest comment. It also checks that the title button adds and then
 * removes a collection, and that the comment list leads to the comment writer's details. The other
 * test checks that taking the goods stores a single order, and that a second attempt shows a toast
 * and starts nothing. setUp seeds the second phone user as shipper, one goods source, a car source
 * owned by the logged-in user, and one comment.
 */
package com.garteno.xtbd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.CommentListActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceResultActivity;
import com.garteno.xtbd.activity.UserDetailActivity;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	/**
	 * The second phone user's record, who owns the goods and is the subject of the seeded comment.
	 */
	private JsonObject mShipper;
	private JsonObject mGoods;
	/**
	 * Car source owned by the logged-in user, whose id detail() passes as carSourceId.
	 */
	private JsonObject mCar;

	@Before
	public void setUp() throws Exception {
		// Called before Goods.start, so start runs against freshly reset static state.
		Statics.reset();
		Goods.start();
		mShipper = Session.user("13900000000");
		// The nickname is set on the returned user object, and the first test expects it on the
		// detail screen.
		mShipper.addProperty("nickname", "老王");
		// Transaction type "1" with the same pickup code used across the goods tests.
		mGoods = Goods.add(mShipper, "钢材", "1", "86210102");
		mCar = new JsonObject();
		mCar.addProperty("userId", Session.user(Session.PHONE).get("id").getAsString());
		ApiServer.store().add("carsource", mCar);
		JsonObject comment = new JsonObject();
		// commentUserId is the shipper and userId is the logged-in user. The comment-list check
		// expects a tap to open the userId account.
		comment.addProperty("commentUserId", mShipper.get("id").getAsString());
		comment.addProperty("userId", Session.user(Session.PHONE).get("id").getAsString());
		comment.addProperty("content", "准时送达");
		comment.addProperty("starScore", "4.5");
		comment.addProperty("sourceType", "2");
		comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		ApiServer.store().add("comment", comment);
	}

	/** The detail screen as the search results open it for a car source. */
	private GoodInfoDetailActivity detail() throws Exception {
		// Each call builds a new activity for the same goods and car, so the second call in
		// takingGoodsStoresOrderRequestOnlyOnce gets a fresh screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodInfoDetailActivity.class);
		intent.putExtra("GOODS_FROM_SERVER", mGoods.get("id").getAsString());
		intent.putExtra("carSourceId", mCar.get("id").getAsString());
		intent.putExtra("from", "P9-3");
		GoodInfoDetailActivity screen = Robolectric.buildActivity(GoodInfoDetailActivity.class, intent).setup().get();
		// Waits for the screen's loads to finish before the fields are read.
		Waits.settle(700);
		return screen;
	}

	/**
	 * Throws ClassCastException if the view with that id is not a TextView.
	 */
	private static String text(GoodInfoDetailActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsGoodsCollectsShipperAndReadsComments() throws Exception {
		GoodInfoDetailActivity screen = detail();
		assertEquals("钢材", text(screen, R.id.tv_goodsName_text));
		assertEquals("辽宁省/沈阳市/和平区", text(screen, R.id.tv_start_text));
		assertEquals("6.8米", text(screen, R.id.tv_car_lenght_text));
		assertEquals("老王", text(screen, R.id.tv_nickname_text));
		assertEquals("准时送达", text(screen, R.id.tv_comment_text));

		TitleBarView title = (TitleBarView) screen.findViewById(R.id.titlebar);
		// The same right-hand view toggles the collection: the first click adds it, and the second
		// click removes it.
		title.getRightView().performClick();
		Waits.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		List<JsonObject> collected = ApiServer.store().all("collection");
		// The stored collection points at the shipper's id, not at the goods id.
		assertEquals(mShipper.get("id").getAsString(), collected.get(0).get("collectionId").getAsString());
		title.getRightView().performClick();
		Waits.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ApiServer.store().all("collection").isEmpty());

		screen.findViewById(R.id.tv_add_more_comment).performClick();
		// getNextStartedActivity consumes the intent, so it can only be read once.
		Intent toComments = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), toComments.getComponent().getClassName());
		CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, toComments).setup().get();
		Waits.settle(500);
		// The single seeded comment must be the only row.
		List<android.view.View> rows = Views.rows(comments.findViewById(R.id.listview));
		assertEquals(1, rows.size());
		assertTrue(Views.has(rows.get(0), "准时送达"));
		// tapping the comment opens its writer's details
		((PullToRefreshListView) comments.findViewById(R.id.listview)).getRefreshableView().performItemClick(rows.get(0), 0, 0);
		Intent writer = shadowOf(comments).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), writer.getComponent().getClassName());
		// The writer intent carries the comment's userId under the extra "id".
		assertEquals(Session.user(Session.PHONE).get("id").getAsString(), writer.getStringExtra("id"));
	}

	@Test
	public void takingGoodsStoresOrderRequestOnlyOnce() throws Exception {
		GoodInfoDetailActivity screen = detail();
		// Taking the goods sends the order request for mCar and mGoods.
		screen.findViewById(R.id.btn_hover).performClick();
		// peek leaves the intent queued, so the next line can still take it with
		// getNextStartedActivity.
		Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent result = shadowOf(screen).getNextStartedActivity();
		assertEquals(ReleaseGoodsSourceResultActivity.class.getName(), result.getComponent().getClassName());
		JsonObject order = ApiServer.store().find("order", "goodsSourceId", mGoods.get("id").getAsString());
		assertEquals(mCar.get("id").getAsString(), order.get("carSourceId").getAsString());
		// This reads the object Goods.add returned, so it passes only if the store's update
		// reached that same object.
		assertEquals("3", mGoods.get("modifyTag").getAsString());

		// A second screen for the same goods and car, to try the same order again.
		GoodInfoDetailActivity again = detail();
		again.findViewById(R.id.btn_hover).performClick();
		Waits.until(() -> "数据已存在".equals(ShadowToast.getTextOfLatestToast()));
		// The refused attempt starts no activity.
		assertNull(shadowOf(again).getNextStartedActivity());
		// The store still holds only the order from the first attempt.
		assertEquals(1, ApiServer.store().all("order").size());
	}
}
