/*
 * Shows a repayment screen where the user enters an amount and pays through the UnionPay plugin or
 * Alipay. onCreate reads the repayable limit from the intent, starts loading system parameters
 * that supply the UnionPay mode, and attaches the two pay-button listeners. Each click validates
 * the amount, posts a payment request with a charge type, and stores the returned record id in a
 * shared field. The outcome arrives either through onActivityResult for UnionPay or through the
 * Alipay listener callbacks, and both routes end in requestUpdate, which reports the final state
 * for that id.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.network.request.RepaymentConfirmationRequest;
import com.garteno.xtbd.network.request.RepaymentPaymentRequest;
import com.garteno.xtbd.network.request.SystemParamRequest;
import com.garteno.xtbd.network.response.RepaymentConfirmationResponse;
import com.garteno.xtbd.network.response.RepaymentPaymentResponse;
import com.garteno.xtbd.network.response.SystemParamResponse;
import com.garteno.xtbd.util.AlipayUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.UnionPayUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;

/**
 * 描述：还款页，支持银联支付与支付宝支付。
 */
@ContentView(R.layout.activity_repay)
public class RePayActivity extends BaseActivity implements AlipayUtil.AlipayStausListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.activity_repay_union_pay)
	private TextView repay_union_pay;
	@ViewInject(R.id.activity_repay_alipay)
	private TextView repay_alipay;
	@ViewInject(R.id.custom_edit_price)
	private CustomEditTextNormal custom_edit_price;
	/**
	 * Amount text: onCreate reads it once to seed transfer_fee, and each pay click then overwrites
	 * it with the box text, which is sent as the transaction sum and the Alipay amount.
	 */
	private String temp;
	/**
	 * Upper limit for one repayment, taken from the "money" extra and 0 when the extra is absent,
	 * in which case checkinput rejects any positive amount.
	 */
	private double money;
	private double transfer_fee;// double类型

	private String priceFormat;

	/**
	 * Record id from the latest successful payment response, reused by requestUpdate, so a
	 * confirmation refers to whichever payment request returned last.
	 */
	private String id;
	private String notify_url;
	/**
	 * Filled only by a loadPara response with status 0 and null until then, because the pay
	 * buttons are already live before that response arrives.
	 */
	private String uniconPayMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		money = getIntent().getDoubleExtra("money", 0);
		Log.d("22223334", "" + money);
		titleBar.setListener(this);

		temp = custom_edit_price.getEditText().toString();
		// 金额最多保留两位小数
		custom_edit_price.setAddTextChangedListener(new CustomEditTextNormal.AddTextChangedListener() {

			@Override
			public void execute() {
				// Keeps at most two decimals by dropping the last typed character, e.g. "12.345"
				// has dotIndex 2, ".345" is 4 long, which is more than 3, so the text becomes
				// "12.34" with the cursor at its end.
				if (!StringUtils.isEmpty(custom_edit_price.getEditText().toString())) {
					int dotIndex = custom_edit_price.getEditText().toString().indexOf(".");
					if (dotIndex != -1
							&& custom_edit_price.getEditText().toString().substring(dotIndex).length() > 3) {
						int strend = custom_edit_price.getEditText().toString().length() - 1;
						custom_edit_price.setEditText(custom_edit_price.getEditText().toString()
								.substring(0, strend));
						custom_edit_price.setSelection(custom_edit_price.getEditText().toString()
								.length());
					}
				}
			}
		});
		// transfer_fee stays 0 unless the box already held text at creation.
		if (!StringUtils.isEmpty(temp)) {
			transfer_fee = Double.parseDouble(temp);
		}

		// Only loadPara sends a request here, while unionPay and doPay just register click
		// listeners.
		loadPara();

		unionPay();// 银联支付

		doPay();// 支付宝支付
	}

	private void loadPara() {
		SystemParamRequest request = new SystemParamRequest(new Response.Listener<SystemParamResponse>() {
			@Override
			public void onResponse(SystemParamResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					notify_url = response.getNotifyUrl();
					uniconPayMode = response.getUnionPayMode();
				}
			}
		}, this);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * 银联支付
	 */
	public void unionPay() {
		repay_union_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkinput()) {
					// Any status other than 0 or a null response leaves notify_url and
					// uniconPayMode unchanged, but the dialog is closed in every case.
					priceFormat = Utils.getPriceFormat(getTotalFee_PingAn(custom_edit_price.getText().toString()));

					temp = custom_edit_price.getEditText().toString();

					RepaymentPaymentRequest request = new RepaymentPaymentRequest(
							new Response.Listener<RepaymentPaymentResponse>() {

								@Override
								public void onResponse(RepaymentPaymentResponse resp) {
									Utils.closeDialog();
									if (resp != null && resp.getStatus() == 0) {
										id = resp.getData().getId();
										String tn = resp.getData().getTn();
										// The tn from the server starts the plugin, whose result
										// comes back through onActivityResult.
										UnionPayUtil.doStartUnionPayPlugin(RePayActivity.this, tn,uniconPayMode);
									}
								}
							}, RePayActivity.this);
					request.setTransactionSum(temp);
					// Charge type "2" marks UnionPay, and doPay sends "1" for Alipay.
					request.setChargeType("2");
					
					Utils.showProgressDialog(RePayActivity.this);
					WebUtils.doPost(request);
				}
			}

		});
	}

	/**
	 * 支付宝支付
	 */
	public void doPay() {
		repay_alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkinput()) {
					priceFormat = Utils.getPriceFormat(getTotalFee_PingAn(custom_edit_price.getText().toString()));
					temp = custom_edit_price.getEditText().toString();

					RepaymentPaymentRequest request = new RepaymentPaymentRequest(
							new Response.Listener<RepaymentPaymentResponse>() {

								@Override
								public void onResponse(RepaymentPaymentResponse resp) {
									Utils.closeDialog();
									if (resp != null && resp.getStatus() == 0) {
										id = resp.getData().getId();

										// The activity is its own status listener, so Alipay
										// results reach payOk, payFailed, paying and checkResult
										// below.
										AlipayUtil alipayUtil = new AlipayUtil(RePayActivity.this, RePayActivity.this);

										alipayUtil.pay("还款金额", "示例物流201601141825030001", temp, id,
												"http://payment.example:8080/mgr/pay/mobelnetpayorder/getAlipayOrderInfo");
									}
								}
							}, RePayActivity.this);
					request.setTransactionSum(temp);
					request.setChargeType("1");

					Utils.showProgressDialog(RePayActivity.this);
					WebUtils.doPost(request);
				}
			}
		});
	}
	public double getTotalFee_PingAn(String input) {
		BigDecimal earnest = new BigDecimal(transfer_fee);
		return transfer_fee;
	}

	/**
	 * 判断输入框
	 */
	public boolean checkinput() {
		// Checks run in order and the first failure shows its tip and returns false, so an empty
		// box and a non-numeric entry get the same prompt.
		boolean b = true;
		if (StringUtils.isEmpty(custom_edit_price.getEditText().toString())) {
			showTipDialog(mContext, "请输入还款金额", 0);
			b = false;
			return b;
		}

		double inputMoney;
		try {
			inputMoney = Double.valueOf(custom_edit_price.getEditText().toString());
		} catch (NumberFormatException e) {
			showTipDialog(mContext, "请输入还款金额", 0);
			b = false;
			return b;
		}
		// With money 100.0 and input 150, the tip reads "本次最多能还款100.0元", while an input of exactly
		// 100 passes.
		if (money < inputMoney) {
			showTipDialog(mContext, "本次最多能还款" + money + "元", 0);
			b = false;
			return b;
		}

		return b;

	}

	/** 当支付失败的时候调用 */
	@Override
	public void payFailed() {
		Log.d("zhifubao", "payFailed");
		// Reports state "0" for the current id.
		requestUpdate("0");
	}

	/** 当正在支付的时候调用 */
	@Override
	public void paying() {
		Log.d("zhifubao", "paying");
	}

	/** 当检查支付信息的时候调用 */
	@Override
	public void checkResult(boolean isExist) {
		Log.d("zhifubao", "checkResult");
	}

	/** 当支付成功的时候调用 */
	@Override
	public void payOk() {
		Log.d("zhifubao", "Ok");
		// The confirmation with state "1" is posted before the screens are closed and the
		// credit-line page opens.
		requestUpdate("1");
		finishAll();
		// 跳转至信用额度页
		Utils.moveTo(mContext, CreditLineActivity.class);
	}

	/**
	 * Posts the final charge state for id, and its response is not acted on beyond closing the
	 * progress dialog.
	 */
	public void requestUpdate(String chargeState) {

		RepaymentConfirmationRequest request = new RepaymentConfirmationRequest(
				new Response.Listener<RepaymentConfirmationResponse>() {
					@Override
					public void onResponse(RepaymentConfirmationResponse resp) {
						Utils.closeDialog();
						if (resp != null && resp.getStatus() == 0) {
						}
					}
				}, this);
		request.setId(id);
		request.setChargeState(chargeState);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the UnionPay plugin result, where "cancel" sends no confirmation and any other
		// value shows an empty toast.
		if (data != null) {
			String msg = "";
			// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				payOk();
			} else if (payResult.equalsIgnoreCase("fail")) {
				msg = "支付失败！";

				payFailed();
			} else if (payResult.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
