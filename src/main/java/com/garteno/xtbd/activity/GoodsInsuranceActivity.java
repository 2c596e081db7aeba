/*
 * Collects a cargo insurance order, prices it, creates the order on the server and hands payment
 * to Alipay or UnionPay. On start it posts three requests: goods types fill the first spinner,
 * system parameters set the payment settings, and the user's company record pre-fills the invoice
 * fields. Choosing a goods type fetches that type's insurance types into the second spinner.
 * Choosing an insurance type, or editing the price, recomputes the premium. The pay button
 * validates the form, posts the order, then calls doPay; payOk and payFailed post the final charge
 * state. Spinner option strings are list indexes into goodsTypers and insuranceTypes, which tie
 * the spinners to the server records.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.Companyinfo;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.model.GoodsTyper;
import com.garteno.xtbd.network.model.InsuranceType;
import com.garteno.xtbd.network.model.InsuranceorderinfoReturn;
import com.garteno.xtbd.network.request.GetGoodstypeRequest;
import com.garteno.xtbd.network.request.GetInsuranceTypeRequest;
import com.garteno.xtbd.network.request.InsuranceorderinfoRequest;
import com.garteno.xtbd.network.request.QueryCompanyInfoRequest;
import com.garteno.xtbd.network.request.SystemParamRequest;
import com.garteno.xtbd.network.request.UpdateChargeRequest;
import com.garteno.xtbd.network.response.GetGoodstyperResponse;
import com.garteno.xtbd.network.response.GetInsuranceTypeResponse;
import com.garteno.xtbd.network.response.InsuranceorderinfoResponse;
import com.garteno.xtbd.network.response.QueryCompanyInfoResponse;
import com.garteno.xtbd.network.response.SystemParamResponse;
import com.garteno.xtbd.network.response.UpdateChargeResponse;
import com.garteno.xtbd.util.AlipayUtil;
import com.garteno.xtbd.util.AlipayUtil.AlipayStausListener;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.MyMath;
import com.garteno.xtbd.util.UnionPayUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomEditTextNormal.AddTextChangedListener;
import com.garteno.xtbd.view.CustomSpinnerBase;
import com.garteno.xtbd.view.CustomSpinnerBase.OnCustomSpinnerItemClickListener;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the goods-type spinner listener, the click listener for the title bar and pay
 * button, and the Alipay status listener that receives payOk and payFailed.
 */
public class GoodsInsuranceActivity extends BaseActivity implements
		CustomSpinnerBase.OnCustomSpinnerItemClickListener, OnClickListener,
		AlipayStausListener {
	private static final String TAG = "GoodsInsuranceActivity";

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.btn_hover)
	private Button btn_hover;

	@ViewInject(R.id.custom_spinner_goods_type)
	private CustomSpinnerOption custom_spinner_goods_type;

	@ViewInject(R.id.custom_edit_by_insurance_person)
	private CustomEditTextNormal custom_edit_by_insurance_person;

	@ViewInject(R.id.goods_info)
	private CustomEditTextNormal goods_info;

	@ViewInject(R.id.goods_insurance_type)
	private CustomSpinnerOption goods_insurance_type;

	@ViewInject(R.id.goods_price)
	private CustomEditTextNormal goods_price;

	@ViewInject(R.id.start_address)
	private CustomEditTextNormal start_address;

	@ViewInject(R.id.end_address)
	private CustomEditTextNormal end_address;

	@ViewInject(R.id.plate_number)
	private CustomEditTextNormal plate_number;

	@ViewInject(R.id.goods_insurance_premium)
	private CustomEditTextNormal goods_insurance_premium;
	@ViewInject(R.id.pay_type_group)
	private RadioGroup pay_type_group;
	@ViewInject(R.id.pay_type_alipay)
	private RadioButton pay_type_alipay;
	@ViewInject(R.id.pay_type_unipay)
	private RadioButton pay_type_unipay;
	@ViewInject(R.id.pay_type_icbc)
	private TextView pay_type_icbc;

	/**
	 * Flipped by chageAgree; checkinput rejects the form while it is false.
	 */
	private boolean mAgree = false;
	@ViewInject(R.id.register_agreement_iv)
	private ImageView mAgreeiv;

	@ViewInject(R.id.invoice_iv)
	private ImageView invoice_iv;

	@ViewInject(R.id.invoiceTitle)
	private CustomEditTextNormal invoiceTitle;

	@ViewInject(R.id.invoiceConsignee)
	private CustomEditTextNormal invoiceConsignee;

	@ViewInject(R.id.invoiceTelephone)
	private CustomEditTextNormal invoiceTelephone;

	@ViewInject(R.id.invoiceAddress)
	private CustomEditTextNormal invoiceAddress;

	@ViewInject(R.id.invoiceZipcode)
	private CustomEditTextNormal invoiceZipcode;

	@ViewInject(R.id.ll_invoice)
	private LinearLayout ll_invoice;

	/**
	 * Flipped by invoiceAgree; it decides whether the invoice section is shown, validated and
	 * sent, or replaced by empty strings with flag "0".
	 */
	private boolean mInvoiceAgree = false;

	// 存放货物类型
	private List<DictionaryItem> dbList_goodType = new ArrayList<DictionaryItem>();
	/**
	 * Holds the server records behind dbList_goodType; each spinner item's id is its index here,
	 * so onCustomSpinnerClick can map the option string back to a record.
	 */
	private List<GoodsTyper> goodsTypers = new ArrayList<GoodsTyper>();

	// 存放货物险种类型
	private List<DictionaryItem> dbList_goodsInsuranceType = new ArrayList<DictionaryItem>();
	/**
	 * Same index scheme as goodsTypers, but replaced each time a goods type is chosen;
	 * calculatePremium and the order request read the rate and id at position.
	 */
	private List<InsuranceType> insuranceTypes = new ArrayList<InsuranceType>();

	/**
	 * Index into insuranceTypes of the chosen insurance type; it stays -1 until the insurance
	 * spinner reports a choice.
	 */
	private int position = -1;

	// 保存货损险的订单
	private InsuranceorderinfoReturn InsuranceorderinfoReturnData = new InsuranceorderinfoReturn();

	private String orderID;
	/**
	 * Set from the radio buttons when the order response arrives; doPay uses 1 for Alipay, 2 for
	 * UnionPay, and does nothing for any other value.
	 */
	private int payType;
	/**
	 * Premium text captured when the order is created and passed to Alipay as the amount.
	 */
	private String sum;
	private String tn;
	private String notify_url;
	/**
	 * Used unless the system parameter response replaces it; passed to the UnionPay plugin as its
	 * mode.
	 */
	private String uniconPayMode = "01";
	/**
	 * Filled from system parameters; the value "1" sends UnionPay payment to EnterPayActivity
	 * instead of the plugin.
	 */
	private String payStatus;

	// 1表示支付宝，2表示银联 默认是支付宝
	private String RadioButtonCheckedFlag = "1";

	private String vipValidTime;
	private String vipValidTimeName;

	// 保存发票数据
	private Companyinfo companyInfoData = new Companyinfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_insurance);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		btn_hover.setText("支　　付");
		btn_hover.setOnClickListener(this);
		// The premium is only written by calculatePremium, so the user cannot type it.
		goods_insurance_premium.setEditable(false);
		// 做获取货物类型Request
		GetGoodstypeRequest request = new GetGoodstypeRequest(
				new Listener<GetGoodstyperResponse>() {

					@Override
					public void onResponse(GetGoodstyperResponse response) {
						// Each request shows the progress dialog before it is posted, so every
						// response handler closes it first.
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								Log.d(TAG, "货物类型获得成功");
								Log.d(TAG, "type： "
										+ response.getData().get(0).getType());
								Log.d(TAG, "goodsType： "
										+ response.getData().get(0)
												.getGoodsType());
								Log.d(TAG, "goodsTypeId： "
										+ response.getData().get(0)
												.getGoodsTypeId());

								goodsTypers = response.getData();

								// Each goods type becomes a spinner item whose id is its list
								// index; for example, the third type gets id "2".
								for (int i = 0; i < goodsTypers.size(); i++) {
									DictionaryItem goodsTypeItem = new DictionaryItem();
									goodsTypeItem.setDitName(goodsTypers.get(i)
											.getGoodsType());
									goodsTypeItem.setId("" + i);
									dbList_goodType.add(goodsTypeItem);
								}

								// 获得的数据传递给spinner
								custom_spinner_goods_type
										.setDatas(dbList_goodType);

							}
						}
					}
				}, this);
		// Shown after the request is built and before it is posted; the handler above closes it.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
		// 监听spinner点击
		custom_spinner_goods_type.setOnCustomClickListener(this);
		// The option string is the index id given to each insurance item, so parsing it yields the
		// index that calculatePremium and the order request use.
		goods_insurance_type
				.setOnCustomClickListener(new OnCustomSpinnerItemClickListener() {

					@Override
					public void onCustomSpinnerClick(String option) {
						position = Integer.parseInt(option);
						calculatePremium();
					}
				});
		// 货物价格修改的时候，重新计算保费
		goods_price.setAddTextChangedListener(new AddTextChangedListener() {

			@Override
			public void execute() {
				// Recompute only when an insurance type is already chosen, because
				// calculatePremium reads the rate at position.
				if (!goods_insurance_type.checkInput(goods_insurance_type
						.getEditText())) {
					Log.d(TAG, "险种为空");
				} else {
					Log.d(TAG, "险种不为空计算");
					calculatePremium();
				}

			}
		});

		// 监听支付方式改变事件
		pay_type_group
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any other checked id leaves the flag as it was; the ICBC entry is a
						// TextView, not a radio button.
						switch (checkedId) {
						case R.id.pay_type_alipay:
							Log.d(TAG, "1支付宝");
							RadioButtonCheckedFlag = "1";
							break;

						case R.id.pay_type_unipay:
							Log.d(TAG, "2银联");
							RadioButtonCheckedFlag = "2";
							break;

						}
					}
				});
		// 读取系统参数
		loadPara();

		// Pre-fills the invoice fields so they already hold the company data when the invoice
		// section is opened.
		QueryCompanyInfoRequest();
	}

	/**
	 * Posts the logged-in user's id. On status 0 it keeps the returned company record and copies
	 * its five invoice fields into the form; on failure the fields stay empty.
	 */
	private void QueryCompanyInfoRequest() {
		QueryCompanyInfoRequest request = new QueryCompanyInfoRequest(
				new Listener<QueryCompanyInfoResponse>() {

					@Override
					public void onResponse(QueryCompanyInfoResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								companyInfoData = response.getData();
								invoiceTitle.setEditText(companyInfoData
										.getInvoiceTitle());
								invoiceConsignee.setEditText(companyInfoData
										.getInvoiceConsignee());
								invoiceTelephone.setEditText(companyInfoData
										.getInvoiceTelephone());
								invoiceAddress.setEditText(companyInfoData
										.getInvoiceAddress());
								invoiceZipcode.setEditText(companyInfoData
										.getInvoiceZipcode());
							}
						}
					}
				}, this);
		request.setId(XtbdApplication.getInstance().getMyUserInfo().getId());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	// 正在建设中...
	@OnClick(R.id.pay_type_icbc)
	public void pay_type_icbc(View v) {
		Toast.makeText(this, "正在建设中", Toast.LENGTH_SHORT).show();
	}

	// 计算保费
	private void calculatePremium() {
		// 如果未填写货物价格
		if (m.framework.utils.Utils.isNullOrEmpty(goods_price.getEditText())) {
			// 没填
			goods_insurance_premium.setEditText("20.00");
		} else {
			// 保险费=保险金额×保险费率%
			Double price;
			// Parses the entered value as money; if the text does not parse, the method returns
			// and the previous premium stays shown.
			try {
				price = Double.parseDouble(goods_price.getEditText());
			} catch (NumberFormatException e) {
				return;
			}
			// The rate is a percentage string. With price 200000 and rate 0.03, MyMath.mul gives
			// 6000; dividing by 100 to two decimals gives 60.00, which is shown.
			Double rate = Double.parseDouble(insuranceTypes.get(position)
					.getRate());
			Double hundred_ = Double.parseDouble("100");
			Double result = MyMath.divUp(MyMath.mul(price, rate), hundred_, 2);
			// A minimum premium of 20.00 applies. For example, a price of 50000 at rate 0.03 gives
			// 15.00, so 20.00 is shown; an empty price also shows 20.00.
			if (result < 20.0) {
				goods_insurance_premium.setEditText("20.00");
			} else {
				goods_insurance_premium.setEditText(Utils.getPriceFormat(MyMath
						.divUp(MyMath.mul(price, rate), hundred_, 2)));
			}
		}
	}

	@OnClick(R.id.insurance_explain)
	public void insurance_explain(View v) {
		Log.d(TAG, "你单击了保险说明");
		Intent intent = new Intent();
		intent.setClass(this, InsuranceClauseActivity.class);
		Bundle bundle = new Bundle();
		// Opens the insurance clause screen, which receives this fixed document id and the title
		// shown below.
		bundle.putString("id", "ff8080814ffecbcd0150ea1be40e0c8f");
		bundle.putString("title", "保险说明");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 勾选保险说明
	@OnClick(R.id.ll_agreement)
	public void chageAgree(View view) {
		// Toggles the agreement state and swaps the checkbox image to match it.
		mAgree = !mAgree;
		if (mAgree) {
			mAgreeiv.setImageResource(R.drawable.pay_checkbox_select_bg);
		} else {
			mAgreeiv.setImageResource(R.drawable.pay_checkbox_bg);
		}
	}

	// 勾选是否需要开发票
	@OnClick(R.id.invoiceAgreement)
	public void invoiceAgree(View view) {
		// Shows the invoice fields only while invoicing is ticked; checkinput and the order
		// request follow the same flag.
		mInvoiceAgree = !mInvoiceAgree;
		if (mInvoiceAgree) {
			invoice_iv.setImageResource(R.drawable.pay_checkbox_select_bg);
			ll_invoice.setVisibility(View.VISIBLE);
		} else {
			invoice_iv.setImageResource(R.drawable.pay_checkbox_bg);
			ll_invoice.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCustomSpinnerClick(String option) {
		Log.d(TAG, option);
		Log.d(TAG, "aaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		// Clears the insurance text and options before the request, so an insurance type from the
		// previous goods type cannot stay selected while the new list loads.
		goods_insurance_type.setEditText("");
		dbList_goodsInsuranceType.clear();
		goods_insurance_type.setDatas(dbList_goodsInsuranceType);

		// 根据货物类型的获取险种请求
		GetInsuranceTypeRequest insuranceTypeRequest = new GetInsuranceTypeRequest(
				new Listener<GetInsuranceTypeResponse>() {

					@Override
					public void onResponse(GetInsuranceTypeResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								Log.d(TAG, "某个货物类型的险种信息  成功");
								if (!response.getData().isEmpty()) {
								Log.d(TAG,
										"type: "
												+ response.getData().get(0)
														.getType());
								Log.d(TAG,
										"abatementType: "
												+ response.getData().get(0)
														.getAbatementType());
								Log.d(TAG,
										"goodsType: "
												+ response.getData().get(0)
														.getGoodsType());
								Log.d(TAG,
										"goodsTypeId: "
												+ response.getData().get(0)
														.getGoodsTypeId());
								Log.d(TAG,
										"id: "
												+ response.getData().get(0)
														.getId());
								Log.d(TAG,
										"insuranceType: "
												+ response.getData().get(0)
														.getInsuranceType());
								Log.d(TAG,
										"insuranceTypeId: "
												+ response.getData().get(0)
														.getInsuranceTypeId());
								Log.d(TAG,
										"rate: "
												+ response.getData().get(0)
														.getRate());
								}

								insuranceTypes = response.getData();
								// Cleared again so a late or repeated response replaces the list
								// rather than appending to it.
								dbList_goodsInsuranceType.clear();
								for (int i = 0; i < insuranceTypes.size(); i++) {
									DictionaryItem insuranceTypeItem = new DictionaryItem();
									// Each label joins name, rate and abatement type; for example,
									// rate "0.03" reads "<type> 费率：0.03% <abatement>". The id is
									// the list index, which goods_insurance_type's listener turns
									// into position.
									insuranceTypeItem.setDitName(insuranceTypes.get(i)
											.getInsuranceType() + " 费率："
											+ insuranceTypes.get(i).getRate()
											+ "% "
											+ insuranceTypes.get(i)
													.getAbatementType());
									insuranceTypeItem.setId("" + i);

									dbList_goodsInsuranceType.add(insuranceTypeItem);
								}

								// 获得的数据传递给spinner
								goods_insurance_type
										.setDatas(dbList_goodsInsuranceType);
							}
						}
					}
				}, this);
		// The option string is the index id from dbList_goodType, so it selects the matching goods
		// type record and sends its id.
		insuranceTypeRequest.setId2(goodsTypers.get(Integer.parseInt(option))
				.getGoodsTypeId());
		Utils.showProgressDialog(this);
		WebUtils.doPost(insuranceTypeRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 支付按钮
		case R.id.btn_hover:
			// The order is posted only when every field passes checkinput; otherwise nothing is
			// sent.
			if (checkinput()) {
				Log.d(TAG, "你单击了支付");
				// 做货损险生成订单Request
				InsuranceorderinfoRequest request = new InsuranceorderinfoRequest(
						new Listener<InsuranceorderinfoResponse>() {

							@Override
							public void onResponse(
									InsuranceorderinfoResponse response) {
								Utils.closeDialog();
								if (response != null) {
									if (response.getStatus() == 0) {
										Log.d(TAG, "成功");
										// A null data field keeps the previous order object, so
										// doPay then uses that object's id and tn.
										if (response.getData() != null) {
											InsuranceorderinfoReturnData = response
													.getData();
										}
										// 支付
										if (pay_type_alipay.isChecked())
											payType = 1;
										// Both checks run in turn; if neither button is checked,
										// payType keeps its previous value.
										if (pay_type_unipay.isChecked())
											payType = 2;
										// 支付价格
										sum = goods_insurance_premium
												.getEditText();
										// 1表示支付宝支付，2表示这是银联支付
										doPay();
									}
								}
							}
						}, this);

				// Insurance id and premium come from the current selection; price, addresses and
				// the other fields are sent as entered.
				request.setUserId(XtbdApplication.getInstance().getMyUserInfo()
						.getId());
				request.setInsuranceInfoId(insuranceTypes.get(position).getId());
				// 被保险人
				request.setAssuredName(custom_edit_by_insurance_person
						.getEditText());
				// 货物清单
				request.setGoodsInfo(goods_info.getEditText());
				// 保险金额
				request.setCoverage(goods_price.getEditText());
				// 运输起点
				request.setTransportStart(start_address.getEditText());
				// 运输终点
				request.setTransportEnd(end_address.getEditText());
				// 车牌号
				request.setVehiPlate(plate_number.getEditText());
				// 保费
				request.setInsuranceSum(goods_insurance_premium.getEditText());
				// 发票信息
				if (mInvoiceAgree) {
					// "1" means an invoice is requested; the five invoice fields travel with the
					// order.
					request.setIsInvoice("1");
					request.setInvoiceTitle(invoiceTitle.getEditText());
					request.setInvoiceConsignee(invoiceConsignee.getEditText());
					request.setInvoiceTelephone(invoiceTelephone.getEditText());
					request.setInvoiceAddress(invoiceAddress.getEditText());
					request.setInvoiceZipcode(invoiceZipcode.getEditText());
				} else {

					// Without an invoice, flag "0" is sent and the invoice fields go as empty
					// strings, whatever the form shows.
					request.setIsInvoice("0");
					request.setInvoiceTitle("");
					request.setInvoiceConsignee("");
					request.setInvoiceTelephone("");
					request.setInvoiceAddress("");
					request.setInvoiceZipcode("");
				}
				// 1表示未支付
				request.setChargeState("1");
				// 1表示支付宝支付，2表示这是银联支付
				if (pay_type_alipay.isChecked()) {
					request.setChargeType("1");
					Logger.d(TAG, "1支付宝");
				}
				// Charge type follows the checked radio button: "1" for Alipay, "2" for UnionPay.
				if (pay_type_unipay.isChecked()) {
					request.setChargeType("2");
					Logger.d(TAG, "2银联");
				}

				// Bank account and identity fields are sent empty from this screen.
				request.setAccNo("");
				request.setCertified("");
				request.setCustomerNm("");
				request.setPhoneNo("");

				Utils.showProgressDialog(this);
				WebUtils.doPost(request);
			}
			break;

		default:
			break;
		}

	}

	// 检查输入
	private boolean checkinput() {
		// Every check runs even after a failure, so each field can flag its own error; b only
		// records whether any failed.
		boolean b = true;
		if (!custom_spinner_goods_type.checkInput(custom_spinner_goods_type
				.getEditText()))
			b = false;
		if (!goods_insurance_type.checkInput(goods_insurance_type.getEditText()))
			b = false;
		if (!custom_edit_by_insurance_person.checkInput(
				custom_edit_by_insurance_person.getEditText(), 0))
			b = false;
		if (!goods_info.checkInput(goods_info.getEditText(), 0))
			b = false;
		if (!goods_price.checkInput(goods_price.getEditText(), 0)) {
			// The price is parsed only after its own check passes; any value above 2000000, such
			// as 2000000.01, also fails and shows a tip.
			b = false;
		} else {
			// 是否大于两百万元
			if (Double.parseDouble(goods_price.getEditText()) > 2000000) {
				b = false;
				showTipDialog("货物价值不可超过2000000元");
			}
		}
		if (!start_address.checkInput(start_address.getEditText(), 0))
			b = false;
		if (!end_address.checkInput(end_address.getEditText(), 0))
			b = false;
		if (!plate_number.checkInput(plate_number.getEditText(), 0))
			b = false;
		// The premium is checked too, so an order is never sent with an empty premium.
		if (!goods_insurance_premium.checkInput(goods_insurance_premium.getEditText(), 0))
            b = false;
		// 发票信息
		if (mInvoiceAgree) {
			if (!invoiceTitle.checkInput(invoiceTitle.getEditText(), 0))
				b = false;
			if (!invoiceConsignee.checkInput(invoiceConsignee.getEditText(), 0))
				b = false;
			if (!invoiceTelephone.checkInput(invoiceTelephone.getEditText(), 0))
				b = false;
			if (!invoiceAddress.checkInput(invoiceAddress.getEditText(), 0))
				b = false;
			if (!invoiceZipcode.checkInput(invoiceZipcode.getEditText(), 0))
				b = false;
		}
		// Without the ticked insurance statement the form fails and a tip asks the user to tick
		// it.
		if (!mAgree) {
			b = false;
			showTipDialog("请选择保险说明");
		}

		return b;
	}

	private void doPay() {
		// 1.支付宝支付，2.银联支付
		switch (payType) {
		case 1:
			// 支付宝支付
			AlipayUtil alipayUtil = new AlipayUtil(this, this);
			alipayUtil.pay("货运险", "货运险", sum,
					InsuranceorderinfoReturnData.getId(), notify_url);

			break;
		case 2:
			// 银联支付
			if ("1".equals(payStatus)) {
				Intent i = new Intent(this, EnterPayActivity.class);
				i.putExtra("from", "goods_insurance");
				i.putExtra("InsuranceorderinfoReturnData",
						InsuranceorderinfoReturnData.getId());
				startActivity(i);
			} else {
				// The transaction number comes from the order response; the plugin's result
				// returns through onActivityResult.
				tn = InsuranceorderinfoReturnData.getTn();
				// 通过银联工具类启动支付插件
				UnionPayUtil.doStartUnionPayPlugin(this, tn, uniconPayMode);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void checkResult(boolean isExist) {

	}

	// 支付宝支付成功回调接口
	@Override
	public void payOk() {
		// Called by Alipay on success and by onActivityResult when UnionPay reports success. It
		// marks the order as state "3" and, on status 0, opens PayOkActivity with the returned
		// record.
		Log.d(TAG, "支付宝    ok");
		// 做更改支付状态Request
		UpdateChargeRequest request = new UpdateChargeRequest(
				new Listener<UpdateChargeResponse>() {

					@Override
					public void onResponse(UpdateChargeResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								Log.d(TAG, response.getData().getInsuranceSum());
								// 跳转到支付成功界面
								Intent intent = new Intent();
								intent.setClass(GoodsInsuranceActivity.this,
										PayOkActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("pay_ok",
										response.getData());
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					}
				}, this);
		request.setId(InsuranceorderinfoReturnData.getId());
		// Charge states used here: "1" when the order is created, "2" after failure, "3" after
		// success.
		request.setChargeState("3");
		request.setAccNo("");
		request.setCertifId("");
		request.setCustomerNm("");
		request.setPhoneNo("");

		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

	// 支付宝支付失败回调接口
	@Override
	public void payFailed() {
		// Records state "2" for the order and stays on this screen; the response is only logged.
		Log.d(TAG, "支付宝    failed");
		// 做更改支付状态Request
		UpdateChargeRequest request = new UpdateChargeRequest(
				new Listener<UpdateChargeResponse>() {

					@Override
					public void onResponse(UpdateChargeResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								Log.d(TAG, response.getData().getInsuranceSum());
							}
						}
					}
				}, this);
		request.setId(InsuranceorderinfoReturnData.getId());
		request.setChargeState("2");
		request.setAccNo("");
		request.setCertifId("");
		request.setCustomerNm("");
		request.setPhoneNo("");

		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

	@Override
	public void paying() {

	}

	/**
	 * Fills notify_url, uniconPayMode and payStatus, which doPay reads. Until this response
	 * arrives, notify_url and payStatus are null and uniconPayMode keeps "01", so a null payStatus
	 * leads to the plugin path.
	 */
	private void loadPara() {
		// 读取系统参数Request
		SystemParamRequest request = new SystemParamRequest(
				new Listener<SystemParamResponse>() {

					@Override
					public void onResponse(SystemParamResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								// 获取支付宝回调地址
								notify_url = response.getNotifyUrl();
								// 获取银联支付模式
								uniconPayMode = response.getUnionPayMode();
								// 获取支付状态
								payStatus = response.getPayStatus();
							}
						}
					}
				}, this);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns early without data, so no charge state is posted and no message is shown.
		if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功,支付失败,支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// Success and failure post charge updates; cancel only shows a message. Any other string
		// shows an empty toast.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			payOk();
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			payFailed();
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
