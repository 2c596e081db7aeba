package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.garteno.xtbd.Orders.list;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.garteno.xtbd.stub.api.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Issue 13: the car owner's pick lists, accept or refuse; what waits for the other side. */
@RunWith(RobolectricTestRunner.class)
public class OrderPickListTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Orders.seed();
	}

	/** Applications (cars tab) → the car source's pick list → one application's detail. */
	private PickSingleDetailActivity detail(JsonObject order) throws Exception {
		Session.login(Orders.CAR_PHONE);
		OrderToApplyForActivity applications = Orders.open(OrderToApplyForActivity.class, new Intent());
		applications.findViewById(R.id.rl_order_cars).performClick();
		Waits.settle(700);
		Orders.click(list(applications, R.id.lv_order_payfor), 0);
		Intent pickIntent = Orders.next(applications);
		assertEquals(Orders.id(Orders.carSource), pickIntent.getStringExtra("CAR_ID"));
		PickSingleListActivity pick = Orders.open(PickSingleListActivity.class, pickIntent);
		assertEquals(1, list(pick, R.id.lv_pick_single).getAdapter().getCount());
		Orders.click(list(pick, R.id.lv_pick_single), 0);
		Intent detail = Orders.next(pick);
		assertEquals(Orders.id(order), detail.getStringExtra("orderID"));
		return Orders.open(PickSingleDetailActivity.class, detail);
	}

	@Test
	public void acceptingAnApplicationAcceptsTheOrder() throws Exception {
		JsonObject order = Orders.order(true, "1");
		PickSingleDetailActivity screen = detail(order);
		assertEquals("钢材", ((TextView) screen.findViewById(R.id.tv_goodsName_text)).getText().toString());
		screen.findViewById(R.id.btn_to_accept).performClick();
		Waits.settle(700);
		assertEquals(AcceptAnOrderActivity.class.getName(), Orders.next(screen).getComponent().getClassName());
		assertEquals("5", order.get("orderState").getAsString());
	}

	@Test
	public void refusingAnApplicationRefusesTheOrder() throws Exception {
		JsonObject order = Orders.order(true, "1");
		PickSingleDetailActivity screen = detail(order);
		screen.findViewById(R.id.btn_to_refuse).performClick();
		Waits.settle(700);
		assertEquals("2", order.get("orderState").getAsString());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
	}

	@Test
	public void specialLineApplicationsOpenTheLinesPickList() throws Exception {
		JsonObject line = new JsonObject();
		line.addProperty("userId", Orders.id(Orders.carOwner));
		ApiServer.store().add("line", line);
		JsonObject order = Orders.order(true, "1");
		order.remove("carSourceId");
		order.addProperty("lineId", Orders.id(line));
		Session.login(Orders.CAR_PHONE);
		OrderToApplyForActivity applications = Orders.open(OrderToApplyForActivity.class, new Intent());
		applications.findViewById(R.id.rl_order_special).performClick();
		Waits.settle(700);
		ListView lines = null;
		for (android.app.Fragment fragment : applications.getFragmentManager().getFragments()) {
			lines = fragment.isVisible() ? ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_order_payfor)).getRefreshableView() : lines;
		}
		Orders.click(lines, 0);
		Intent pickIntent = Orders.next(applications);
		assertEquals("special", pickIntent.getStringExtra("from"));
		PickSingleListActivity pick = Orders.open(PickSingleListActivity.class, pickIntent);
		assertEquals(1, list(pick, R.id.lv_pick_single).getAdapter().getCount());
	}

	@Test
	public void anApplicationAnsweredMeanwhileCannotBeAccepted() throws Exception {
		JsonObject order = Orders.order(true, "1");
		PickSingleDetailActivity screen = detail(order);
		order.addProperty("orderState", "2");
		screen.findViewById(R.id.btn_to_accept).performClick();
		Waits.settle(700);
		assertNull(Orders.next(screen));
		assertEquals("2", order.get("orderState").getAsString());
	}

	@Test
	public void waitingListsShowOwnApplicationsUntilAnswered() throws Exception {
		JsonObject order = Orders.order(true, "1");
		Session.login();
		WaitForAcceptActivity waiting = Orders.open(WaitForAcceptActivity.class, new Intent());
		ListView goods = list(waiting, R.id.lv_item_wf_goods);
		assertEquals(1, goods.getAdapter().getCount());
		TextView plate = (TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_cars_text);
		assertEquals("辽A12345", plate.getText().toString());
		order.addProperty("orderState", "5");
		waiting = Orders.open(WaitForAcceptActivity.class, new Intent());
		assertNull(list(waiting, R.id.lv_item_wf_goods).getAdapter());
	}
}
