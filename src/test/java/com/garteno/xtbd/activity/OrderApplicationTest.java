package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.garteno.xtbd.Orders;
import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.BiddingDetailModel;
import com.garteno.xtbd.network.model.BiddingInfo;
import com.garteno.xtbd.network.model.GoodSourceSmallModel;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Issue 13: applications on the goods owner's goods, accepted or refused from the driver's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderApplicationTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Orders.seed();
		Session.login();
	}

	/** Orders centre → applications → the goods' takers → the driver's detail. */
	private DriverDetailActivity driver(JsonObject order) throws Exception {
		OrdersCentreActivity centre = Robolectric.buildActivity(OrdersCentreActivity.class).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.gv_order_cen);
		grid.performItemClick(null, 0, 0);
		Intent apply = Orders.next(centre);
		assertEquals(OrderToApplyForActivity.class.getName(), apply.getComponent().getClassName());
		OrderToApplyForActivity applications = Orders.open(OrderToApplyForActivity.class, apply);
		ListView goods = ((PullToRefreshListView) applications.findViewById(R.id.lv_order_payfor_goods)).getRefreshableView();
		assertEquals(1, goods.getAdapter().getCount());
		Orders.click(goods, 0);
		Intent takersIntent = Orders.next(applications);
		assertEquals(Orders.id(Orders.goods), takersIntent.getStringExtra("id"));
		ReceiveOrderListActivity takers = Orders.open(ReceiveOrderListActivity.class, takersIntent);
		ListView list = ((PullToRefreshListView) takers.findViewById(R.id.listview)).getRefreshableView();
		assertEquals(1, list.getAdapter().getCount());
		Orders.click(list, 0);
		Intent detail = Orders.next(takers);
		assertEquals(Orders.id(order), detail.getStringExtra("orderId"));
		return Orders.open(DriverDetailActivity.class, detail);
	}

	@Test
	public void acceptingTheDriverCreatesTheOrderAndGoesToPay() throws Exception {
		JsonObject order = Orders.order(false, "1");
		DriverDetailActivity screen = driver(order);
		screen.findViewById(R.id.btn_to_accept).performClick();
		Waits.settle(700);
		Intent create = Orders.next(screen);
		assertEquals("P11-7", create.getStringExtra("from"));
		OrderCreateActivity orderCreate = Orders.open(OrderCreateActivity.class, create);
		View first = orderCreate.getFragmentManager().getFragments().get(0).getView();
		assertEquals("辽宁省/沈阳市", ((TextView) first.findViewById(R.id.from_content)).getText().toString());
		((CustomEditTextNormal) first.findViewById(R.id.receiver_name)).setEditText("王五");
		((CustomTextViewNormal) first.findViewById(R.id.receiver_addr)).setText("北京市");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_detail_addr)).setEditText("朝阳区二号");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_phone)).setEditText("13700000000");
		first.findViewById(R.id.submit).performClick();
		Waits.settle(300);
		orderCreate.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.submit).performClick();
		Waits.settle(700);
		Intent pay = Orders.next(orderCreate);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.get("orderNO").getAsString(), pay.getStringExtra("orderno"));
		assertEquals("5", order.get("orderState").getAsString());
		assertEquals("王五", order.get("receiptName").getAsString());
	}

	/** The goods owner chose a bid: MyBiddingDetailActivity opens the order with the bid. */
	private OrderCreateActivity fromBid() throws Exception {
		BiddingDetailModel bidding = new BiddingDetailModel();
		bidding.setGoodssource(new Gson().fromJson(Orders.goods, GoodSourceSmallModel.class));
		XtbdApplication.getInstance().setBiddingDetail(bidding);
		BiddingInfo bid = new BiddingInfo();
		bid.setCarUserId(Orders.id(Orders.carOwner));
		bid.setCarId(Orders.id(Orders.vehicle));
		bid.setBiddingId("77");
		Intent intent = new Intent();
		intent.putExtra("tansferfee", "1200");
		intent.putExtra("from", "bidding");
		intent.putExtra("biddingInfo", bid);
		return Orders.open(OrderCreateActivity.class, intent);
	}

	private static View step(OrderCreateActivity screen, int index) {
		return screen.getFragmentManager().getFragments().get(index).getView();
	}

	@Test
	public void orderFromABidIsStoredAndPaid() throws Exception {
		OrderCreateActivity screen = fromBid();
		View first = step(screen, 0);
		((CustomEditTextNormal) first.findViewById(R.id.receiver_name)).setEditText("王五");
		((CustomTextViewNormal) first.findViewById(R.id.receiver_addr)).setText("北京市");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_detail_addr)).setEditText("朝阳区二号");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_phone)).setEditText("13700000000");
		first.findViewById(R.id.submit).performClick();
		Waits.settle(700);
		// the second step shows the bid's vehicle
		assertEquals("辽A12345", ((TextView) step(screen, 1).findViewById(R.id.vehicle_num)).getText().toString());
		step(screen, 1).findViewById(R.id.submit).performClick();
		Waits.settle(700);
		JsonObject order = ApiServer.store().find("order", "biddingId", "77");
		assertEquals("5", order.get("orderState").getAsString());
		assertEquals("13700000000", order.get("receiptCellphone").getAsString());
		Intent pay = Orders.next(screen);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(Orders.id(order), pay.getStringExtra("orderid"));
		assertEquals("1200", pay.getStringExtra("tansferfee"));
	}

	@Test
	public void receiverMustBeCompleteBeforeTheNextStep() throws Exception {
		OrderCreateActivity screen = fromBid();
		View first = step(screen, 0);
		((CustomEditTextNormal) first.findViewById(R.id.receiver_name)).setEditText("王五");
		((CustomTextViewNormal) first.findViewById(R.id.receiver_addr)).setText("北京市");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_detail_addr)).setEditText("朝阳区二号");
		((CustomEditTextNormal) first.findViewById(R.id.receiver_phone)).setEditText("1370000");
		first.findViewById(R.id.submit).performClick();
		Waits.settle(300);
		assertEquals(1, screen.getFragmentManager().getFragments().size());
	}

	@Test
	public void refusingTheDriverRefusesTheOrder() throws Exception {
		JsonObject order = Orders.order(false, "1");
		DriverDetailActivity screen = driver(order);
		screen.findViewById(R.id.btn_to_refuse).performClick();
		Waits.settle(700);
		assertEquals("2", order.get("orderState").getAsString());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
	}
}
