/*
 * Shows the VIP purchase screen and runs its payment flow. The period name and amount come from
 * the launching Intent, while the notify URL, UnionPay mode and pay status are fetched from
 * SystemParamRequest in the background. When the pay button is pressed, the server's pay status
 * decides the route. Status "0" creates an order through VipPaymentRequest and then dispatches to
 * the chosen channel in doPay. Status "1" does the same only for channel 1 and sends the other
 * channels to EnterPayActivity. The order id and tn stored from the order response are read later
 * by doPay and payOk.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.SystemParamRequest;
import com.garteno.xtbd.network.request.VipPayOkRequest;
import com.garteno.xtbd.network.request.VipPaymentRequest;
import com.garteno.xtbd.network.response.SystemParamResponse;
import com.garteno.xtbd.network.response.VipPayOkResponse;
import com.garteno.xtbd.network.response.VipPaymentResponse;
import com.garteno.xtbd.util.AlipayUtil;
import com.garteno.xtbd.util.UnionPayUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.util.WxPayUtils;
import com.garteno.xtbd.view.TitleBarView;

public class VipPaymentActivity extends BaseActivity implements View.OnClickListener,
		AlipayUtil.AlipayStausListener {

	private TitleBarView mtitleBar;
	/**
	 * Channel code sent as the charge type and switched on in doPay: 1 for the Alipay option, 2
	 * for UnionPay, 7 for WeChat. It starts at 1 in onCreate, and tapping an option only changes
	 * this field.
	 */
	private int payType;
	// 支付宝服务器通知地址
	private String notify_url;
	// 银联流水号
	private String tn;
	// 银联交易模式
	private String uniconPayMode = "01";
	// 支付状态
	private String payStatus;
	/**
	 * Set from the order response's flag. It is used as the order number for Alipay and as the id
	 * reported in payOk, and stays null if no order data has arrived.
	 */
	private String orderID;
	/**
	 * Taken from the "vipValidTime" extra and sent unchanged in the order request and to
	 * EnterPayActivity.
	 */
	private String vipValidTime;
	private String sum;
	/**
	 * Taken from the "month" extra; it is shown on screen and appended to the Alipay subject and
	 * body.
	 */
	private String vipValidTimeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_payment);

		payType = 1;

		mtitleBar = (TitleBarView) findViewById(R.id.VIP);
		mtitleBar.setListener(this);
		vipValidTime = getIntent().getStringExtra("vipValidTime");
		sum = getIntent().getStringExtra("sum");

		// The request is asynchronous, so payStatus stays null until it answers, and until then
		// the pay button does nothing.
		loadPara();

		initData();

		// 设置按钮和监听器
		Button button = (Button) findViewById(R.id.btn_hover);
		button.setText("支付");
		button.setOnClickListener(this);

		findViewById(R.id.pay_type_alipay).setOnClickListener(this);
		findViewById(R.id.pay_type_unipay).setOnClickListener(this);
		findViewById(R.id.pay_type_weixin).setOnClickListener(this);

	}

	private void loadPara() {
		SystemParamRequest param = new SystemParamRequest(
				new Response.Listener<SystemParamResponse>() {

					@Override
					public void onResponse(SystemParamResponse response) {
						// The dialog shown in loadPara is closed on any response. On a non-zero
						// status the fields keep their current values: notify_url null, mode "01"
						// and payStatus null.
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							notify_url = response.getNotifyUrl();
							uniconPayMode = response.getUnionPayMode();
							payStatus = response.getPayStatus();
						}
					}
				}, VipPaymentActivity.this);
		Utils.showProgressDialog(VipPaymentActivity.this);
		WebUtils.doPost(param);
	}

	private void initData() {
		Intent intent = getIntent();
		vipValidTimeName = intent.getStringExtra("month");
		// This local shadows the field, but both read the same "sum" extra, so the displayed
		// amount matches the one sent.
		String sum = intent.getStringExtra("sum");
		TextView tv_time = (TextView) findViewById(R.id.VIP_time);
		TextView tv_money = (TextView) findViewById(R.id.VIP_money);

		TextView tv_sum = (TextView) findViewById(R.id.money);

		tv_time.setText(vipValidTimeName);
		tv_money.setText(sum + "元");
		tv_sum.setText(sum + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_hover:

			// Only "0" and "1" are handled; any other value, including null before the parameters
			// load, makes the tap a no-op.
			if ("0".equals(payStatus)) {
				VipPaymentRequest reqpay = new VipPaymentRequest(
						new Response.Listener<VipPaymentResponse>() {

							@Override
							public void onResponse(VipPaymentResponse response) {
								if (response != null && response.getStatus() == 0) {
									// 获取流水号
									response.getData();
									if (response.getData() != null) {
										orderID = response.getData().getFlag();
										tn = response.getData().getTn();
									}
									// doPay still runs when getData() is null; orderID and tn then
									// keep whatever they held before, which is null on the first
									// attempt.
									doPay();
								}
							}
						}, VipPaymentActivity.this);
				reqpay.setUserId(XtbdApplication.getInstance().getUserId_2());
				reqpay.setVipValidTime(vipValidTime);
				reqpay.setSum(sum);
				reqpay.setChargeType(payType);
				WebUtils.doPost(reqpay);
			} else if ("1".equals(payStatus)) {
				// Under status "1" only Alipay is paid in-app; channels 2 and 7 hand off to
				// EnterPayActivity with "from" set to "vip".
				if (payType == 1) {
					// 去支付宝支付
					VipPaymentRequest reqpay = new VipPaymentRequest(
							new Response.Listener<VipPaymentResponse>() {

								@Override
								public void onResponse(
										VipPaymentResponse response) {
									if (response != null
											&& response.getStatus() == 0) {
										// 获取流水号
										response.getData();
										if (response.getData() != null) {
											orderID = response.getData()
													.getFlag();
											tn = response.getData().getTn();
										}
										doPay();
									}
								}
							}, VipPaymentActivity.this);
					reqpay.setUserId(XtbdApplication.getInstance()
							.getUserId_2());
					reqpay.setVipValidTime(vipValidTime);
					reqpay.setSum(sum);
					reqpay.setChargeType(payType);
					WebUtils.doPost(reqpay);

				} else {
					// 其他三方支付
					Intent intent1 = new Intent(this, EnterPayActivity.class);
					intent1.putExtra("from", "vip");
					intent1.putExtra("vipValidTime", vipValidTime);
					intent1.putExtra("sum", sum);
					startActivity(intent1);
				}
			}

			break;

		case R.id.pay_type_alipay:
			payType = 1;
			break;

		case R.id.pay_type_unipay:
			payType = 2;
			break;

		// 微信支付
		case R.id.pay_type_weixin:

			payType = 7;
			break;
		}
	}

	/**
	 * Dispatches on payType at the moment the order response arrives, not when the button was
	 * tapped. The UnionPay plugin reports back through onActivityResult, and Alipay reports back
	 * through the AlipayStausListener methods below.
	 */
	private void doPay() {
		switch (payType) {
		case 1:
			AlipayUtil pay = new AlipayUtil(this, this);
			pay.pay("星通北斗 VIP " + vipValidTimeName,
					"星通北斗 vip " + vipValidTimeName, sum, orderID, notify_url);
			break;

		case 2:
			UnionPayUtil.doStartUnionPayPlugin(VipPaymentActivity.this, tn,
					uniconPayMode);
			break;
		case 7:

			String prepayId = "90";

			String orderId = "100";
			WxPayUtils.pay(VipPaymentActivity.this, prepayId, orderId);

			break;
		}
	}

	@Override
	public void checkResult(boolean isExist) {
	}

	/**
	 * Reached from the Alipay listener and from a UnionPay "success" result. The progress dialog
	 * is closed in the response, and then every activity tracked by XtbdActivityManager, including
	 * this one, is finished.
	 */
	@Override
	public void payOk() {
		// 通知服务器支付成功
		VipPayOkRequest request = new VipPayOkRequest(new Response.Listener<VipPayOkResponse>() {

			@Override
			public void onResponse(VipPayOkResponse vipPayOkResponse) {
				Utils.closeDialog();
				XtbdActivityManager.getInstance().finishAllActivity();
			}
		}, this);
		request.setId(orderID);
		WebUtils.doPost(request);
		Utils.showProgressDialog(this);
	}

	@Override
	public void payFailed() {
	}

	@Override
	public void paying() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// requestCode and resultCode are ignored; only the "pay_result" extra matters. A value
		// other than success, fail or cancel leaves msg empty, so an empty toast is shown.
		if (data != null) {
			String msg = "";
			// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				payOk();
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			Toast.makeText(VipPaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
