package com.garteno.xtbd.util;

import android.app.Activity;

import com.payment.stub.PayService;

/**
 * 银联支付：启动支付控件，结果（pay_result：success、fail、cancel）回到页面的 onActivityResult
 */
public class UnionPayUtil {

	/**
	 * @param tn   服务器生成的交易流水号
	 * @param mode 银联支付模式（系统参数）
	 */
	public static void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		PayService.startUnionPay(activity, tn, mode);
	}
}
