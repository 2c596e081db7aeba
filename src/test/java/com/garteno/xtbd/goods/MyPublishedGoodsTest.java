/*
 * Checks the two screens that list the logged-in user's own goods sources. On
 * GoodHavePublishedActivity, goods are split between two tabs by transaction type, and another
 * user's goods are left out. A row opens the detail screen, its edit button opens the publish
 * screen with the stored values for republishing, and its cancel button deletes after
 * confirmation. On OrderCenterPublishedActivity, both of the user's goods share one list, and a
 * taken one (modifyTag "3") refuses deletion with a toast.
 */
package com.garteno.xtbd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.GoodHavePublishedActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.OrderCenterPublishedActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceActivity;
import com.garteno.xtbd.fragment.GoodCenterPublishedFragment;
import com.garteno.xtbd.fragment.GoodLeftPublishedFragment;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyPublishedGoodsTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	/**
	 * Returns the lv_item_news view of the first fragment of the given type, searched through the
	 * framework fragment manager. It throws AssertionError when no fragment of that type is
	 * present.
	 */
	private static View list(Activity screen, Class<? extends Fragment> type) {
		for (Fragment fragment : screen.getFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView().findViewById(R.id.lv_item_news);
			}
		}
		throw new AssertionError("no " + type);
	}

	@Test
	public void listsByStateOpensEditsAndDeletes() throws Exception {
		JsonObject me = Goods.start();
		// The account is completed first, because this test edits and republishes through the
		// publish screen.
		Goods.account();
		JsonObject other = Session.user("13900000000");
		// Owned by another user, so it must not appear in either tab.
		Goods.add(other, "日用百货", "1", "86210102");
		// Transaction type "1" is expected in the left tab, and type "2" in the centre tab.
		JsonObject steel = Goods.add(me, "钢材", "1", "86210102");
		Goods.add(me, "煤炭", "2", "86210102");

		GoodHavePublishedActivity screen = Robolectric.buildActivity(GoodHavePublishedActivity.class).setup().get();
		Waits.settle(600);
		View freight = list(screen, GoodLeftPublishedFragment.class);
		assertEquals(Collections.singletonList("钢材"), Views.texts(freight, R.id.tv_goods_text));
		// Switches to the second tab; its fragment's list is then read through list().
		screen.findViewById(R.id.rl_publish_second).performClick();
		Waits.settle(600);
		assertEquals(Collections.singletonList("煤炭"), Views.texts(list(screen, GoodCenterPublishedFragment.class), R.id.tv_goods_text));

		// open, then edit and republish
		((android.widget.ListView) ((com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView) freight).getRefreshableView())
				.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoodInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		// This list passes the id under "goodSourceId".
		assertEquals(steel.get("id").getAsString(), detail.getStringExtra("goodSourceId"));

		Views.rows(freight).get(0).findViewById(R.id.rl_btn_edit).performClick();
		Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		// The edit flow marks the publish screen with from = "P11-1".
		assertEquals("P11-1", edit.getStringExtra("from"));
		ReleaseGoodsSourceActivity editor = Robolectric.buildActivity(ReleaseGoodsSourceActivity.class, edit).setup().get();
		// The stored weight of "12" is shown in the editor before any change.
		assertEquals("12", ((CustomEditTextNormal) editor.findViewById(R.id.custom_edit_weight)).getEditText());
		((CustomEditTextNormal) editor.findViewById(R.id.custom_edit_weight)).setEditText("20");
		editor.findViewById(R.id.release_goods_picture).performClick();
		editor.findViewById(R.id.btn_hover).performClick();
		Waits.until(() -> editor.isFinishing());
		// The editor finishes with RESULT_OK once the republish succeeds.
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// The weight change is written to the same stored record, found by its id.
		assertEquals("20", ApiServer.store().find("goodssource", "id", steel.get("id").getAsString()).get("weight").getAsString());

		// delete
		Views.rows(freight).get(0).findViewById(R.id.rl_btn_cancel).performClick();
		// Deletion only goes ahead after the confirmation dialog's button is pressed.
		Views.confirm("确定");
		Waits.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ApiServer.store().find("goodssource", "id", steel.get("id").getAsString()));
		// The deleted row is also gone from the list the test still holds.
		assertEquals(0, Views.rows(freight).size());
	}

	@Test
	public void orderCenterListsMyGoodsAndTakenOnesCannotBeDeleted() throws Exception {
		JsonObject me = Goods.start();
		Goods.add(me, "钢材", "1", "86210102");
		// Transaction type "5" and modifyTag "3" make this record count as already taken.
		Goods.add(me, "煤炭", "5", "86210102").addProperty("modifyTag", "3");

		OrderCenterPublishedActivity screen = Robolectric.buildActivity(OrderCenterPublishedActivity.class).setup().get();
		Waits.settle(600);
		View list = screen.findViewById(R.id.lv_item_news);
		// The later-added record is listed first.
		assertEquals(Arrays.asList("煤炭", "钢材"), Views.texts(list, R.id.tv_goods_text));
		Views.rows(list).get(0).findViewById(R.id.rl_btn_cancel).performClick();
		// Read right after the click with no wait: the refusal toast is already shown.
		assertEquals("不可删除", ShadowToast.getTextOfLatestToast());
		// Both records remain in the store.
		assertEquals(2, ApiServer.store().all("goodssource").size());
	}
}
