/*
 * Drives the goods and life insurance forms and the offline payment screen under Robolectric,
 * checking the premium each form works out and the insuranceorder rows that ApiServer's store
 * keeps. setUp resets statics, logs in and deletes every insuranceorder row, so order(i) and
 * state(i) index only rows the running test saved. PayService's paid flag is static, so it is set
 * per test and cleared in tearDown. goodsForm walks from the insurance list to a filled goods
 * form, and tests then submit it with btn_hover. Saves and payments are polled with Waits.until,
 * or given a short Waits.settle when nothing should happen.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garteno.xtbd.activity.VehicleTest.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomTextViewNormal;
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
public class InsuranceTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		Session.login();
		// Emptying the entity first makes index 0 the first order this test saves, whatever
		// earlier tests left.
		for (JsonObject order : ApiServer.store().all("insuranceorder")) {
			ApiServer.store().remove("insuranceorder", order.get("id").getAsString());
		}
	}

	@After
	public void tearDown() {
		// The paid flag outlives the test, so clearing it stops a later test from starting with
		// payments already succeeding.
		PayService.setPaid(false);
	}

	/** Opens the goods insurance form from InsuranceActivity and fills it, with goods type 0 and insurance type 1. */
	private GoodsInsuranceActivity goodsForm(String price) throws Exception {
		// setup() takes the activity through create, start and resume, so the list has an adapter
		// to click.
		InsuranceActivity list = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
		ListView listView = list.findViewById(R.id.listview);
		// Clicks position 0 with a row view the adapter builds; the assertion below fails at once
		// if that row starts another screen.
		listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(GoodsInsuranceActivity.class.getName(), next.getComponent().getClassName());
		// Building the form from the captured intent hands it whatever extras the list put in.
		GoodsInsuranceActivity form = Robolectric.buildActivity(GoodsInsuranceActivity.class, next).setup().get();
		// Lets the form's first loads finish before its spinners are used.
		Waits.settle(1500);
		((CustomSpinnerOption) form.findViewById(R.id.custom_spinner_goods_type)).onLvItemClick(0);
		// A second pause after the goods-type pick, before insurance type index 1 is chosen; the
		// tests rely on that type's 0.05 % rate.
		Waits.settle(1000);
		((CustomSpinnerOption) form.findViewById(R.id.goods_insurance_type)).onLvItemClick(1);
		// The price goes in first, and tests read the premium straight after, so the form
		// recomputes it as the price text changes.
		text(form, R.id.goods_price, price);
		text(form, R.id.custom_edit_by_insurance_person, "张三");
		text(form, R.id.goods_info, "家电20箱");
		text(form, R.id.start_address, "沈阳");
		text(form, R.id.end_address, "大连");
		text(form, R.id.plate_number, "辽A12345");
		form.findViewById(R.id.pay_type_alipay).performClick();
		return form;
	}

	@Test
	public void goodsInsuranceSavedAndUnpaidThenPaid() throws Exception {
		GoodsInsuranceActivity form = goodsForm("100000");
		// 综合险 0.05%: 100000 × 0.05 / 100
		assertEquals("50.00", ((CustomEditTextNormal) form.findViewById(R.id.goods_insurance_premium)).getEditText());
		// ll_agreement toggles the insurance statement; goodsInsuranceRules shows that nothing is
		// saved without it.
		form.findViewById(R.id.ll_agreement).performClick();
		form.findViewById(R.id.btn_hover).performClick();
		// With PayService unpaid, the first submit saves order 0 at chargeState 2 and starts no
		// activity, so the form stays open.
		Waits.until(() -> "2".equals(state(0)));
		assertEquals("12", order(0).get("insuranceInfoId").getAsString());
		assertEquals("50.00", order(0).get("insuranceSum").getAsString());
		assertNull(shadowOf(form).getNextStartedActivity());

		// Once payment succeeds, the second submit adds a new row at index 1 with state 3 instead
		// of changing row 0, and opens PayOkActivity.
		PayService.setPaid(true);
		form.findViewById(R.id.btn_hover).performClick();
		// A one-element array lets the lambda keep the intent it polled, because a lambda may
		// capture only effectively final locals.
		Intent[] next = new Intent[1];
		Waits.until(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
		assertEquals("3", state(1));
		PayOkActivity ok = Robolectric.buildActivity(PayOkActivity.class, next[0]).setup().get();
		assertEquals(order(1).get("insuranceNo").getAsString(), ((TextView) ok.findViewById(R.id.tv_insuranceNo)).getText().toString());
		assertTrue(((TextView) ok.findViewById(R.id.tv_insuranceType)).getText().toString().startsWith("综合险 费率：0.05%"));
	}

	@Test
	public void goodsInsuranceRules() throws Exception {
		// 1000 × 0.05 / 100 is only 0.50, so the 20-yuan floor gives 20.00.
		GoodsInsuranceActivity form = goodsForm("1000");
		// the premium is at least 20 yuan
		assertEquals("20.00", ((CustomEditTextNormal) form.findViewById(R.id.goods_insurance_premium)).getEditText());
		// without the insurance statement agreed nothing is saved
		form.findViewById(R.id.btn_hover).performClick();
		// There is no event to wait for when nothing should be saved, so a short fixed pause is
		// used.
		Waits.settle(500);
		assertTrue(ApiServer.store().all("insuranceorder").isEmpty());
		// an invalid session: the stand-in refuses and keeps nothing
		ApiServer.store().logout(XtbdApplication.getInstance().getSsid());
		form.findViewById(R.id.ll_agreement).performClick();
		form.findViewById(R.id.btn_hover).performClick();
		Waits.settle(1500);
		assertTrue(ApiServer.store().all("insuranceorder").isEmpty());
	}

	@Test
	public void goodsValueNotYetANumberKeepsTheForm() throws Exception {
		// A price with a non-digit character cannot be parsed, so the premium worked out from 1000
		// stays.
		GoodsInsuranceActivity form = goodsForm("1000");
		text(form, R.id.goods_price, "1万");
		assertEquals("20.00", ((CustomEditTextNormal) form.findViewById(R.id.goods_insurance_premium)).getEditText());
	}

	@Test
	public void lifeInsuranceSavedAtSystemRateAndPaid() throws Exception {
		// Built without an intent, the life form fetches the system rate on its own; the settle
		// waits for that.
		LifeInsuranceActivity form = Robolectric.buildActivity(LifeInsuranceActivity.class).setup().get();
		Waits.settle(1500);
		text(form, R.id.custom_edit_by_insurance_person, "张三");
		text(form, R.id.goods_info, "钢材");
		text(form, R.id.start_address, "沈阳");
		text(form, R.id.end_address, "大连");
		text(form, R.id.plate_number, "辽A12345");
		text(form, R.id.phone_number, "13800000001");
		((CustomTextViewNormal) form.findViewById(R.id.custom_view_date_start)).setText("2026-12-20");
		((EditText) form.findViewById(R.id.value_of_goods)).setText("50000");
		// the system's insurance_rates 0.003: 50000 × 0.3 / 100
		assertEquals("150.00", ((CustomEditTextNormal) form.findViewById(R.id.goods_insurance_premium)).getEditText());
		// the statements start agreed; with one turned off nothing is sent
		int before = ApiServer.store().all("insuranceorder").size();
		// Turning this statement off is enough to block the send; the row count is compared with
		// the count taken just before.
		form.findViewById(R.id.register_agreement_layout3).performClick();
		form.findViewById(R.id.btn_hover).performClick();
		Waits.settle(500);
		assertEquals(before, ApiServer.store().all("insuranceorder").size());

		// Clicking again agrees once more, so the paid submit below goes through.
		form.findViewById(R.id.register_agreement_layout3).performClick();
		form.findViewById(R.id.pay_type_alipay).performClick();
		PayService.setPaid(true);
		form.findViewById(R.id.btn_hover).performClick();
		Intent[] next = new Intent[1];
		Waits.until(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
		assertEquals(PayOkActivity.class.getName(), next[0].getComponent().getClassName());
		// The row is found by the phone number typed above rather than by position.
		JsonObject saved = ApiServer.store().find("insuranceorder", "mobilePhone", "13800000001");
		assertEquals("3", saved.get("chargeState").getAsString());
		assertEquals("150.00", saved.get("insuranceSum").getAsString());
		PayOkActivity ok = Robolectric.buildActivity(PayOkActivity.class, next[0]).setup().get();
		// The type line shows the 0.003 rate as 0.3 %, followed by the deductible.
		assertEquals("国内水路、陆路货物运输保险 费率：0.3% 免赔500元", ((TextView) ok.findViewById(R.id.tv_insuranceType)).getText().toString());
	}

	@Test
	public void insurancePaidOfflineGoesToReview() throws Exception {
		// The unpaid order (chargeState 1) goes straight into the store; add gives this same
		// object the id read below, and the later payment writes accNo onto it.
		JsonObject order = new JsonObject();
		order.addProperty("userId", XtbdApplication.getInstance().getUserId_2());
		order.addProperty("insuranceInfoId", "12");
		order.addProperty("insuranceSum", "50.00");
		order.addProperty("chargeState", "1");
		order.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		ApiServer.store().add("insuranceorder", order);
		// as GoodsInsuranceActivity opens it when online payment is off
		Intent intent = new Intent(XtbdApplication.getInstance(), EnterPayActivity.class);
		intent.putExtra("from", "goods_insurance");
		// The extra carries the order id, so the payment screen updates that row.
		intent.putExtra("InsuranceorderinfoReturnData", order.get("id").getAsString());
		EnterPayActivity pay = Robolectric.buildActivity(EnterPayActivity.class, intent).setup().get();
		text(pay, R.id.card, "6222000011112222");
		text(pay, R.id.shenfenzheng, "2101021990");
		text(pay, R.id.name, "张三");
		text(pay, R.id.number, "13800000001");
		// an invalid identity card number is not sent
		pay.findViewById(R.id.account_submit_btn).performClick();
		Waits.settle(500);
		assertEquals("1", state(0));
		text(pay, R.id.shenfenzheng, "210102199001011234");
		// An 18-character number is accepted; the row moves to 2 and the card number is stored on
		// it.
		pay.findViewById(R.id.account_submit_btn).performClick();
		Waits.until(() -> "已提交后台审核,请等待".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", state(0));
		assertEquals("6222000011112222", order.get("accNo").getAsString());
	}

	/**
	 * Gives "" when the row is absent or has no chargeState, so polls can run before the save
	 * arrives.
	 */
	private static String state(int i) {
		JsonObject order = order(i);
		return order.has("chargeState") ? order.get("chargeState").getAsString() : "";
	}

	/**
	 * An empty JsonObject for a missing index avoids an index error; get on it then returns null.
	 */
	private static JsonObject order(int i) {
		List<JsonObject> orders = ApiServer.store().all("insuranceorder");
		return orders.size() > i ? orders.get(i) : new JsonObject();
	}
}
