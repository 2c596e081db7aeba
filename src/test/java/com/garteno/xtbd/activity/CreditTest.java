/*
 * Tests the credit line screens. It covers CreditLineActivity's amounts and records, and repayment
 * through RePayActivity by its two pay buttons. It also covers the refusal of bad sums and
 * CreditSystemActivity's two fragments. setUp resets statics and logs in a user with an initial
 * line of 5000, of which 3000 is available. It leaves exactly one credit record, a use of 2000.
 * The tests read that same user object to see the available line change. PayService.setPaid
 * decides whether a repayment counts as paid and is reset to false after each test.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.google.gson.JsonObject;
import com.payment.stub.PayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {

	/**
	 * The logged-in user's stored object; the app writes the new available line into it, and the
	 * repay tests poll that.
	 */
	private JsonObject mUser;

	@Before
	public void setUp() throws Exception {
		// Statics are reset before the user is created and logged in, so nothing from an earlier
		// test carries over.
		Statics.reset();
		mUser = Session.user(Session.PHONE);
		mUser.addProperty("initLineofcredit", "5000");
		mUser.addProperty("availableLineofcredit", "3000");
		Session.login();
		// Every existing credit record is removed, so each test starts from the single seeded use.
		for (JsonObject credit : ApiServer.store().all("credit")) {
			ApiServer.store().remove("credit", credit.get("id").getAsString());
		}
		JsonObject use = new JsonObject();
		use.addProperty("userId", mUser.get("id").getAsString());
		use.addProperty("transactionSum", "2000");
		use.addProperty("useType", "使用");
		use.addProperty("businessNo", "XT20261215001");
		use.addProperty("transactionTime", "2026-12-01 10:00:00");
		use.addProperty("chargeState", "1");
		use.addProperty("createTime", "1");
		ApiServer.store().add("credit", use);
	}

	@After
	public void tearDown() {
		PayService.setPaid(false);
	}

	/** CreditLineActivity as MyFragment's credit entry opens it. */
	private CreditLineActivity creditLine() throws Exception {
		// Opened as MyFragment opens it; the settle gives the line and its records time to load.
		CreditLineActivity line = Robolectric.buildActivity(CreditLineActivity.class,
				new Intent(XtbdApplication.getInstance(), CreditLineActivity.class)).setup().get();
		Waits.settle(1500);
		return line;
	}

	private RePayActivity repay(String sum) throws Exception {
		CreditLineActivity line = creditLine();
		line.findViewById(R.id.activity_repay).performClick();
		Intent next = shadowOf(line).getNextStartedActivity();
		// The owed amount handed on is 2000, which is both the seeded use and 5000 minus 3000.
		assertEquals(2000.0, next.getDoubleExtra("money", 0), 0.001);
		RePayActivity repay = Robolectric.buildActivity(RePayActivity.class, next).setup().get();
		((CustomEditTextNormal) repay.findViewById(R.id.custom_edit_price)).setEditText(sum);
		return repay;
	}

	@Test
	public void creditLineShowsCreditAndRecords() throws Exception {
		CreditLineActivity line = creditLine();
		// The available line shows as a whole number, while the initial line shows two decimals.
		assertEquals("3000元", ((TextView) line.findViewById(R.id.line_credit_money)).getText().toString());
		assertEquals("5000.00元", ((TextView) line.findViewById(R.id.initLineofcredit_text)).getText().toString());
		PullToRefreshListView list = line.findViewById(R.id.lv_user_money_list);
		assertEquals(1, list.getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void repayUnpaidThenPaid() throws Exception {
		RePayActivity repay = repay("500");
		// Unpaid: the tap still stores a 500 repayment with chargeState 0. The available line
		// stays at 3000 and no screen opens.
		repay.findViewById(R.id.activity_repay_alipay).performClick();
		Waits.until(() -> credits().size() == 2);
		Waits.settle(1000);
		assertEquals("500", credits().get(1).get("transactionSum").getAsString());
		assertEquals("0", credits().get(1).get("chargeState").getAsString());
		assertEquals("3000", mUser.get("availableLineofcredit").getAsString());
		assertNull(shadowOf(repay).getNextStartedActivity());

		PayService.setPaid(true);
		// Paid: a second record is stored with chargeState 1, and the line rises by 500 to 3500.
		// This record sits at index 2 because the unpaid attempt keeps index 1.
		repay.findViewById(R.id.activity_repay_alipay).performClick();
		Waits.until(() -> "3500".equals(mUser.get("availableLineofcredit").getAsString()));
		assertEquals("1", credits().get(2).get("chargeState").getAsString());
		assertEquals(CreditLineActivity.class.getName(), shadowOf(repay).getNextStartedActivity().getComponent().getClassName());
		// the repayment is listed with the credit's records
		CreditLineActivity line = creditLine();
		assertEquals("3500元", ((TextView) line.findViewById(R.id.line_credit_money)).getText().toString());
		PullToRefreshListView list = line.findViewById(R.id.lv_user_money_list);
		// The store now holds three credit records, yet the list shows two.
		assertEquals(2, list.getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void repayByUnionPayConfirmsItsOwnRepayment() throws Exception {
		// Paid is set before the repay screen is opened, so its first and only record has
		// chargeState 1 at index 1.
		PayService.setPaid(true);
		RePayActivity repay = repay("500");
		repay.findViewById(R.id.activity_repay_union_pay).performClick();
		Waits.until(() -> "3500".equals(mUser.get("availableLineofcredit").getAsString()));
		assertEquals("1", credits().get(1).get("chargeState").getAsString());
	}

	@Test
	public void repayRules() throws Exception {
		// no more than is owed, not nothing, and not a lone decimal point
		RePayActivity repay = repay("2500");
		repay.findViewById(R.id.activity_repay_alipay).performClick();
		((CustomEditTextNormal) repay.findViewById(R.id.custom_edit_price)).setEditText("");
		repay.findViewById(R.id.activity_repay_union_pay).performClick();
		((CustomEditTextNormal) repay.findViewById(R.id.custom_edit_price)).setEditText(".");
		repay.findViewById(R.id.activity_repay_alipay).performClick();
		// The settle gives any asynchronous write time to land before the count of one is checked.
		Waits.settle(500);
		assertEquals(1, credits().size());
		// nothing owed: no repayment screen
		mUser.addProperty("availableLineofcredit", "5000");
		CreditLineActivity line = creditLine();
		line.findViewById(R.id.activity_repay).performClick();
		assertNull(shadowOf(line).getNextStartedActivity());
		assertEquals("没有需要的还款", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void creditSystemShowsItsTwoParts() throws Exception {
		CreditSystemActivity system = Robolectric.buildActivity(CreditSystemActivity.class).setup().get();
		// Only one fragment exists before the second tab is tapped.
		assertEquals(1, system.getFragmentManager().getFragments().size());
		View vehicle = system.getFragmentManager().getFragments().get(0).getView();
		system.findViewById(R.id.rl_bidding_my).performClick();
		// Idling the main looper runs the fragment transaction that the click queued.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, system.getFragmentManager().getFragments().size());
		// The first fragment is hidden rather than removed, since both are still counted.
		assertEquals(View.GONE, vehicle.getVisibility());
		assertEquals(View.VISIBLE, system.getFragmentManager().getFragments().get(1).getView().getVisibility());
	}

	/**
	 * Reads the store afresh on each call, so the polling lambdas see new records.
	 */
	private static List<JsonObject> credits() {
		return ApiServer.store().all("credit");
	}
}
