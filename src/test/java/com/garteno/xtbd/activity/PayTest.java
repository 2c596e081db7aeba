/*
 * Robolectric tests for paying an accepted order: online payment before and after PayService
 * reports it paid, payment by transfer voucher with a photo, and the pay screen's input rules.
 * setUp registers a handler for the system-parameters request that answers with netpaystate set to
 * "0", and then seeds orders. tearDown sets PayService's paid flag back to false after each test.
 * pay() opens the payment screen for a newly accepted order and clears the activities already
 * queued, so later checks see only what payment starts. Results are read from mOrder, the order
 * record, after each submit.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Orders;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.payment.stub.PayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private JsonObject mOrder;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		// these tests pay with online payment on (netpaystate "0"): the system parameters as the data file gives them, but that one
		ApiServer.register(ApiServer.FREIGHT + "mobi/systemparam/findAll", request -> {
			JsonObject params = JsonParser.parseString(new String(Files.readAllBytes(ApiServer.dataFile("systemparam.json").toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement p : params.getAsJsonArray("params")) {
				if ("netpaystate".equals(p.getAsJsonObject().get("paramName").getAsString())) {
					p.getAsJsonObject().addProperty("val", "0");
				}
			}
			// The parameters array is sent as "data" inside a success status.
			JsonObject answer = ApiServer.status(ApiServer.SUCCESS);
			answer.add("data", params.get("params"));
			return answer;
		});
		Orders.seed();
	}

	@After
	public void tearDown() {
		// Two tests set the flag to true. Clearing it here keeps it from carrying into the next
		// test.
		PayService.setPaid(false);
	}

	/** An accepted order's payment, opened from the goods owner's running orders. */
	private PayActivity pay() throws Exception {
		mOrder = Orders.accepted();
		PayActivity pay = Orders.pay();
		shadowOf(pay).clearNextStartedActivities(); // the agreement's text and the screens the order came through
		return pay;
	}

	/** Submits and confirms paying without insurance. */
	private static void submit(Activity pay) {
		pay.findViewById(R.id.submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		com.garteno.xtbd.Views.click(dialog.getWindow().getDecorView(), "确定");
	}

	@Test
	public void payOnlineUnpaidThenPaid() throws Exception {
		PayActivity pay = pay();
		assertEquals("￥1200.00", ((TextView) pay.findViewById(R.id.total_fee)).getText().toString());
		submit(pay);
		// Waits for the first payment field to reach the order, then settles so the rest arrive
		// before they are read.
		Waits.until(() -> mOrder.has("totalSum"));
		Waits.settle(500);
		// With the flag still false the order gets chargeType "1", the total with two decimals and
		// chargeState "1", and no result screen starts.
		assertEquals("1", mOrder.get("chargeType").getAsString());
		assertEquals("1200.00", mOrder.get("totalSum").getAsString());
		assertEquals("1", mOrder.get("chargeState").getAsString());
		assertNull(shadowOf(pay).getNextStartedActivity());

		PayService.setPaid(true);
		submit(pay);
		// A one-element array lets the lambda store the intent, because a lambda may only read an
		// effectively final local.
		Intent[] next = new Intent[1];
		Waits.until(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
		assertEquals(PayResultActivity.class.getName(), next[0].getComponent().getClassName());
		// Once PayService reports the payment paid, submitting again opens the result screen and
		// sets chargeState to "3".
		assertEquals("3", mOrder.get("chargeState").getAsString());
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next[0]).setup().get();
		assertEquals(mOrder.get("orderNO").getAsString(), ((TextView) result.findViewById(R.id.order_code)).getText().toString());
		assertEquals("￥1200.00", ((TextView) result.findViewById(R.id.total_fee)).getText().toString());
	}

	@Test
	public void payByVoucherKeepsThePhoto() throws Exception {
		PayActivity pay = pay();
		// Choosing this pay type makes submit open the voucher screen rather than paying online.
		pay.findViewById(R.id.pay_type_dh).performClick();
		submit(pay);
		Intent intent = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayElectionicActivity.class.getName(), intent.getComponent().getClassName());
		PayElectionicActivity voucher = Robolectric.buildActivity(PayElectionicActivity.class, intent).setup().get();
		// The voucher screen opens with the amount filled in.
		assertEquals("1200.00", ((CustomEditTextNormal) voucher.findViewById(R.id.custom_edit_money)).getText());
		((CustomEditTextNormal) voucher.findViewById(R.id.custom_edit_price)).setEditText("张三");
		((CustomEditTextNormal) voucher.findViewById(R.id.custom_edit_no)).setEditText("6222000011112222");
		((CustomEditTextNormal) voucher.findViewById(R.id.custom_edit_bank)).setEditText("工商银行");
		((CustomEditTextNormal) voucher.findViewById(R.id.custom_edit_note)).setEditText("运费");
		((CustomTextViewNormal) voucher.findViewById(R.id.custom_edit_time)).setText("2026-01-05 10:30");
		// without a photo nothing is sent
		voucher.findViewById(R.id.activity_repay).performClick();
		Waits.settle(500);
		assertFalse(mOrder.has("telegraphicPicArray"));

		// the camera writes its photo on the SD card where the picture chooser told it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clicking the picture field shows a popup, and its photograph item starts the camera
		// intent read next.
		voucher.findViewById(R.id.release_goods_picture).performClick();
		shadowOf(XtbdApplication.getInstance()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_window_picture_photograph).performClick();
		Intent camera = shadowOf(voucher).getNextStartedActivity();
		// The parent directories may not exist yet, and FileOutputStream does not create them.
		XtbdApplication.phtotName.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(XtbdApplication.phtotName);
		// A small bitmap is enough, because the check below looks only at the first three bytes of
		// what was uploaded.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The camera result carries an empty intent, so the screen has to load the photo from the
		// file written above.
		shadowOf(voucher).receiveResult(camera, Activity.RESULT_OK, new Intent());
		voucher.findViewById(R.id.activity_repay).performClick();
		Waits.until(() -> mOrder.has("telegraphicPicArray"));
		// The uploaded photo arrives as a Base64 string and is decoded to compare its first three
		// bytes with the asserted values.
		byte[] photo = Base64.decode(mOrder.get("telegraphicPicArray").getAsString(), Base64.DEFAULT);
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF }, java.util.Arrays.copyOf(photo, 3));
		// Paying by voucher stores chargeType "5" and isInvoice "0", and the card number and
		// charge time exactly as typed.
		assertEquals("5", mOrder.get("chargeType").getAsString());
		assertEquals("0", mOrder.get("isInvoice").getAsString());
		assertEquals("6222000011112222", mOrder.get("telegraphicCardNo").getAsString());
		assertEquals("2026-01-05 10:30", mOrder.get("telegraphicChargeTime").getAsString());
		Intent[] next = new Intent[1];
		Waits.until(() -> (next[0] = shadowOf(voucher).getNextStartedActivity()) != null);
		// After sending, the voucher screen goes on to My orders.
		assertEquals(MyOrderActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void payRules() throws Exception {
		PayActivity pay = pay();
		// insured goods need their value
		pay.findViewById(R.id.header_checkbox_eg).performClick();
		// Submitting with insurance checked and no goods value sends nothing.
		pay.findViewById(R.id.submit).performClick();
		// a lone decimal point is no value either
		((EditText) pay.findViewById(R.id.good_worth_edit)).setText(".");
		// Submitted again with "." as the value, which is refused too.
		pay.findViewById(R.id.submit).performClick();
		Waits.settle(500);
		// Neither attempt reached the order, so no total was stored.
		assertFalse(mOrder.has("totalSum"));
		// an order the stand-in does not know: no payment starts
		pay.findViewById(R.id.header_checkbox_eg).performClick();
		ApiServer.store().remove("order", mOrder.get("id").getAsString());
		PayService.setPaid(true);
		submit(pay);
		// A longer wait than elsewhere, so that a result screen would have had time to start.
		Waits.settle(1500);
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
