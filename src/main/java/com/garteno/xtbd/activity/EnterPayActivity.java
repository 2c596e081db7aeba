/*
 * Collects an account number, ID number, account name and phone number for an offline transfer and
 * sends them to one of three requests, chosen by the "from" extra. onCreate reads the amounts and
 * ids from the Intent and shows sum as the amount to pay, or total when sum is empty. dosubmit
 * validates the four fields first, then builds the request for "order", "vip" or
 * "goods_insurance", shows a progress dialog and posts it. On status 0 each branch shows a toast
 * and calls finishAll. Any other "from" value does nothing after validation.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.UserAccount;
import com.garteno.xtbd.network.request.OrderExtInfoRequest;
import com.garteno.xtbd.network.request.UpdateChargeRequest;
import com.garteno.xtbd.network.request.VipPaymentRequest;
import com.garteno.xtbd.network.response.OrderExtInfoResponse;
import com.garteno.xtbd.network.response.UpdateChargeResponse;
import com.garteno.xtbd.network.response.VipPaymentResponse;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//线下支付信息填写
@ContentView(R.layout.activity_entry_pay)
public class EnterPayActivity extends BaseActivity{

	protected static final String TAG = "EnterPayActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.card)
	private CustomEditTextNormal card;
	@ViewInject(R.id.shenfenzheng)
	private CustomEditTextNormal shenfenzheng;
	@ViewInject(R.id.name)
	private CustomEditTextNormal name;
	@ViewInject(R.id.number)
	private CustomEditTextNormal number;
	@ViewInject(R.id.price)
	private TextView zhifujine;
	@ViewInject(R.id.account_submit_btn)
	private Button save;
	private String from;//从何处跳转至此页面标记
	private String orderId;//订单id
	private String total;//总额
	private String fee;//保费
	/**
	 * Defaults to false when the launching Intent carries no "checkbox" extra.
	 */
	private boolean checkbox;//是否投保
	private String good;//货物价值
	private String orderno;//订单编号
	private String reMoney;//保险时的保险费
	private String vipValidTime;//vip到期时间
	private String sum;
	private String price;
	/**
	 * Id of the insurance record, used only as the request id in the goods_insurance branch.
	 */
	private String InsuranceorderinfoReturnData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		from = getIntent().getStringExtra("from");//从何处跳转至此页面标记
		orderId = getIntent().getStringExtra("orderId");//订单id
		fee = getIntent().getStringExtra("fee");//保费
		checkbox = getIntent().getBooleanExtra("checkbox", false);
		total = getIntent().getStringExtra("total");//总额
		good = getIntent().getStringExtra("good");//货物价值
		reMoney = getIntent().getStringExtra("reMoney");//保险时的保险费
		vipValidTime = getIntent().getStringExtra("vipValidTime");//vip到期时间
		sum = getIntent().getStringExtra("sum");//注册vip页面需要支付的金额
		price = getIntent().getStringExtra("price");//VIP升级需要支付的金额
		orderno = getIntent().getStringExtra("orderno");//订单编号
		// Sum takes priority: with sum "300" and total "500" the label shows 300. If both are
		// empty, the label keeps its layout text.
		if(StringUtils.isNotEmpty(sum)){
			zhifujine.setText("您要支付的金额：" + sum + "元");
		}else if(StringUtils.isNotEmpty(total)){
			zhifujine.setText("您要支付的金额：" + total + "元");
		}
		InsuranceorderinfoReturnData=getIntent().getStringExtra("InsuranceorderinfoReturnData");
	}

	protected void display(UserAccount data) {
		card.setEditText(data.getAccountName());
		shenfenzheng.setEditText(data.getBankName());
		name.setEditText(data.getBankCardNo());
		number.setEditText(data.getBankCardNo());
	}

	@OnClick(R.id.account_submit_btn)
	public void dosubmit(View v) {
		// A failed check stops here, before any dialog or request is created.
		if (!checkInput()) {
			return;
		}
		//保险申请提交支付
		if("order".equals(from)){//从订单页面跳转过来
			final OrderExtInfoRequest req = new OrderExtInfoRequest(new Response.Listener<OrderExtInfoResponse>() {
				@Override
				public void onResponse(OrderExtInfoResponse response) {
					Utils.closeDialog();
					// A null response or a nonzero status only closes the dialog; the page stays
					// open and no message is shown.
					if (response != null && (response.getStatus() == 0)) {
						Toast.makeText(mContext, "已提交后台审核,请等待", Toast.LENGTH_SHORT).show();
						finishAll();
					}
				}
			}, this);
			req.setOrderId(orderId);//订单id
			req.setChargeType("2");//充值方式 ，1为在线支付，2为线下支付
			req.setPremiumSum(fee);//保费
			req.setInsureState(checkbox);//是否投保
			req.setTotalSum(total);//总额
			req.setGoodsValue(good);//货物价值
			req.setAccNo(card.getEditText());//账户号码
			req.setCertifId(shenfenzheng.getEditText());//证件号码
			req.setCustomerNm(name.getEditText());//账户名称
			req.setPhoneNo(number.getEditText());//电话号码
			// The dialog opens just before posting, and each branch's listener closes it when a
			// response arrives.
			Utils.showProgressDialog(this);
			WebUtils.doPost(req);
		}
		
		//VIP充值,续费线下转账
		else if("vip".equals(from)){//从VIP页面
        	final VipPaymentRequest pay = new VipPaymentRequest(new Response.Listener<VipPaymentResponse>() {
				@Override
				public void onResponse(VipPaymentResponse t) {
					Utils.closeDialog();
					if (t != null && (t.getStatus() == 0)) {
						Toast.makeText(mContext, "已提交后台审核,请等待", Toast.LENGTH_SHORT).show();
						finishAll();
					}
				}
			}, this);
            // The user id comes from the application singleton, not from the Intent.
            pay.setUserId(XtbdApplication.getInstance().getUserId_2());
            pay.setVipValidTime(vipValidTime);//vip到期时间
            pay.setSum(sum);//总金额
            pay.setChargeType(2);//充值方式 ，1为在线支付，2为线下支付
            pay.setAccNo(card.getEditText());//账户号码
            pay.setCertifId(shenfenzheng.getEditText());//证件号码
            pay.setCustomerNm(name.getEditText());//账户名称
            pay.setPhoneNo(number.getEditText());//电话号码
            Utils.showProgressDialog(this);
            WebUtils.doPost(pay);
        }
		
		
		//以下为保险申请页面线下支付接口
		else if("goods_insurance".equals(from))
		{
			Logger.d(TAG, "从货物保险过来");
			UpdateChargeRequest request = new UpdateChargeRequest(new Response.Listener<UpdateChargeResponse>() {
				@Override
				public void onResponse(UpdateChargeResponse response) {
					Utils.closeDialog();
					if (response != null && (response.getStatus() == 0)) {
						Toast.makeText(mContext, "已提交后台审核,请等待", Toast.LENGTH_SHORT).show();
						finishAll();
					}
				}
			}, this);
			request.setId(InsuranceorderinfoReturnData);
			// Here the offline flag is sent as chargeState "2", where the other two branches send
			// it as chargeType.
			request.setChargeState("2");
			request.setAccNo(card.getEditText());//账户号码
			request.setCertifId(shenfenzheng.getEditText());//证件号码
			request.setCustomerNm(name.getEditText());//账户名称
			request.setPhoneNo(number.getEditText());//电话号码
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
			
		}
	}

	// 第二个参数为校验类型：账户号码、证件号码、账户名称、电话号码
	private boolean checkInput() {
		// The && chain stops at the first invalid field, checked in the order account number, ID
		// number, account name, phone number.
		return card.checkInput(card.getEditText().toString(),
				0)
				&& shenfenzheng.checkInput(shenfenzheng.getEditText()
						.toString(), 7)
				&& name.checkInput(name.getEditText().toString(),
						0)
				&& number.checkInput(number.getEditText().toString(),
						2);
	}

}
