/*
 * Runs a payment off the main thread and reports the outcome back on it: pay builds an order
 * string and starts a worker thread, the worker posts the boolean result to mHandler, and mHandler
 * shows a toast and calls payOk or payFailed.
 */
package com.garteno.xtbd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.payment.stub.PayService;

/**
 * 支付宝支付：在子线程发起支付，结果经 Handler 回到主线程后通知 AlipayStausListener
 */
public class AlipayUtil {

	private static final int SDK_PAY_FLAG = 1;

	/**
	 * 支付状态回调
	 */
	public interface AlipayStausListener {
		/** 支付成功 */
		void payOk();

		/** 支付失败 */
		void payFailed();

		/** 正在支付 */
		void paying();

		/** 检查支付信息 */
		void checkResult(boolean isExist);
	}

	private Activity mActivity;
	private AlipayStausListener mListener;

	/**
	 * Bound to the main looper, so the toast and listener calls run on the UI thread even though
	 * the result comes from the worker.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			if ((Boolean) msg.obj) {
				Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
				mListener.payOk();
			} else {
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				mListener.payFailed();
			}
		}
	};

	public AlipayUtil(Activity activity, AlipayStausListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * @param subject   商品名称
	 * @param body      商品详情
	 * @param price     金额（元）
	 * @param orderId   商户订单号
	 * @param notifyUrl 服务器异步通知地址
	 */
	public void pay(String subject, String body, String price, String orderId, String notifyUrl) {
		// Fields are joined in a fixed order as key=value pairs separated by &, e.g. price "0.01"
		// becomes total_fee=0.01.
		final String orderInfo = "subject=" + subject + "&body=" + body + "&total_fee=" + price
				+ "&out_trade_no=" + orderId + "&notify_url=" + notifyUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 支付调用会阻塞，不能在主线程执行
				boolean paid = PayService.pay("alipay", orderInfo);
				mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, paid));
			}
		}).start();
	}
}
