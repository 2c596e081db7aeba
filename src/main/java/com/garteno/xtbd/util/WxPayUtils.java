/*
 * Passes the prepay id and order id to PayService.pay as a query-style string and shows a toast
 * for the boolean outcome on the given activity.
 */
package com.garteno.xtbd.util;

import android.app.Activity;
import android.widget.Toast;

import com.payment.stub.PayService;

/**
 * 微信支付：发起支付并提示结果
 */
public class WxPayUtils {

	public static void pay(Activity activity, String prepayId, String orderId) {
		boolean paid = PayService.pay("weixin", "prepayid=" + prepayId + "&out_trade_no=" + orderId);
		Toast.makeText(activity, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
	}
}
