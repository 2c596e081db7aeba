package com.payment.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for the payment SDKs (Alipay, the UnionPay plugin, WeChat Pay) that the app's
 * AlipayUtil, UnionPayUtil and WxPayUtils call. The billing service is not rebuilt: every
 * payment answers "not paid" unless a test's own call to setPaid(true) says otherwise.
 */
public final class PayService {

	/** requestCode the UnionPay result comes back with */
	public static final int UNIONPAY_REQUEST_CODE = 10;

	private static volatile boolean sPaid = false;

	private PayService() {
	}

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/**
	 * Pays an order through a channel ("alipay", "weixin"); true only when it is paid.
	 */
	public static boolean pay(String channel, String order) {
		return sPaid;
	}

	/**
	 * UnionPay: like the plugin, hands "pay_result" ("success" or "fail") back to the
	 * activity's onActivityResult on its main thread.
	 */
	public static void startUnionPay(final Activity activity, String tn, String mode) {
		final Intent data = new Intent().putExtra("pay_result", pay("unionpay", tn) ? "success" : "fail");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
							Intent.class);
					onResult.setAccessible(true);
					onResult.invoke(activity, UNIONPAY_REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
