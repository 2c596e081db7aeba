/*
 * Runs an insurance order form. It fetches system parameters and goods types when it opens, and
 * recomputes the premium as the goods value is typed, with 5.00 as the lowest premium. Pressing
 * the hover button validates every field and posts an order. On status 0 it keeps the returned
 * order and hands off to Alipay or UnionPay according to the checked radio button. Payment results
 * come back through the Alipay listener callbacks or through onActivityResult, and both report the
 * charge state for the saved order id. Premiums from typed values depend on payStatus, which stays
 * null until loadPara's response sets it.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.Companyinfo;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.model.GoodsTyper;
import com.garteno.xtbd.network.model.InsuranceType;
import com.garteno.xtbd.network.model.InsuranceorderinfoReturn;
import com.garteno.xtbd.network.request.GetGoodstypeRequest;
import com.garteno.xtbd.network.request.InsuranceorderinfoRequest;
import com.garteno.xtbd.network.request.QueryCompanyInfoRequest;
import com.garteno.xtbd.network.request.SystemParamRequest;
import com.garteno.xtbd.network.request.UpdateChargeRequest;
import com.garteno.xtbd.network.response.GetGoodstyperResponse;
import com.garteno.xtbd.network.response.InsuranceorderinfoResponse;
import com.garteno.xtbd.network.response.QueryCompanyInfoResponse;
import com.garteno.xtbd.network.response.SystemParamResponse;
import com.garteno.xtbd.network.response.UpdateChargeResponse;
import com.garteno.xtbd.util.AlipayUtil;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.MyMath;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.UnionPayUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerBase;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomSpinnerSingle;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 寿险界面
 *
 */
public class LifeInsuranceActivity extends BaseActivity implements CustomSpinnerBase.OnCustomSpinnerItemClickListener,View.OnClickListener,AlipayUtil.AlipayStausListener{

	/**
	 * 标题栏
	 */
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	
	/**
	 * The bottom button; onCreate relabels it as the pay button and routes its clicks to onClick,
	 * which validates the form and submits the order.
	 */
	@ViewInject(R.id.btn_hover)
	private Button btn_hover;
	
	
	/**
	 * 是否同意条款2，默认
	 */
	private boolean mAgree2 = true;

	/**
	 * 是否同意条款3，默认
	 */
	private boolean mAgree3 = true;

	/**
	 * 是否同意条款4，默认
	 */
	private boolean mAgree4 = true;
	
	
	/**
	 * 被保险人
	 */
	@ViewInject(R.id.custom_edit_by_insurance_person)
	private CustomEditTextNormal custom_edit_by_insurance_person;
	
	/**
	 * 起运日期
	 */
	@ViewInject(R.id.custom_view_date_start)
	private CustomTextViewNormal custom_view_date_start;

	/**
	 * 同意条款2
	 */
	@ViewInject(R.id.register_agreement_iv2)
	private ImageView mAgreeiv2;

	/**
	 * 同意条款3
	 */
	@ViewInject(R.id.register_agreement_iv3)
	private ImageView mAgreeiv3;

	/**
	 * 同意条款4
	 */
	@ViewInject(R.id.register_agreement_iv4)
	private ImageView mAgreeiv4;
	
	/**
	 * 是否需要开发票
	 */
	private boolean mInvoiceAgree = false;
	
	/**
	 * 需要开发票
	 */
	@ViewInject(R.id.ll_invoice)
	private LinearLayout ll_invoice;
	
	/**
	 * 发票选择-是否开发票
	 */
	@ViewInject(R.id.invoice_iv)
	private ImageView invoice_iv;
	
	/**
	 * 发票抬头
	 */
	@ViewInject(R.id.invoiceTitle)
	private CustomEditTextNormal invoiceTitle;
	
	/**
	 * 发票收件人
	 */
	@ViewInject(R.id.invoiceConsignee)
	private CustomEditTextNormal invoiceConsignee;
	
	/**
	 * 发票联系电话
	 */
	@ViewInject(R.id.invoiceTelephone)
	private CustomEditTextNormal invoiceTelephone;
	
	/**
	 * 发票地址
	 */
	@ViewInject(R.id.invoiceAddress)
	private CustomEditTextNormal invoiceAddress;
	
	/**
	 * 发票邮编
	 */
	@ViewInject(R.id.invoiceZipcode)
	private CustomEditTextNormal invoiceZipcode;
	
	/**
	 * 企业信息
	 */
	private Companyinfo companyInfoData = new Companyinfo();

	/**
	 * Departure place, required by checkinput and sent as the transport start of the order.
	 */
	@ViewInject(R.id.start_address)
	private CustomEditTextNormal start_address;
	
	/**
	 * Destination, required by checkinput and sent as the transport end of the order.
	 */
	@ViewInject(R.id.end_address)
	private CustomEditTextNormal end_address;
	
	//车牌号
	@ViewInject(R.id.plate_number)
	private CustomEditTextNormal plate_number;
	
	/**
	 * Contact phone; checkinput first runs the widget's own check, then requires exactly 11
	 * characters.
	 */
	@ViewInject(R.id.phone_number)
	private CustomEditTextNormal phone_number;
	
	private static final String TAG = "GoodsInsuranceActivity";
	
	//货物类别
	@ViewInject(R.id.custom_spinner_goods_type)
	private CustomSpinnerOption custom_spinner_goods_type;
	
	//货物信息
	@ViewInject(R.id.goods_info)
	private CustomEditTextNormal goods_info;
	
	//货物价值
	@ViewInject(R.id.value_of_goods)
	private EditText value_of_goods;
	
	//货物价值输入的最新内容
	private CharSequence temp;
	
	//元
	@ViewInject(R.id.spinner_yuan)
	private CustomSpinnerSingle spinner_yuan;
	/**
	 * Unit choices built in onCreate: id "0" is 元 and id "1" is 万元, in that order, so index 0 is
	 * 元.
	 */
	private List<DictionaryItem> datas = new ArrayList<DictionaryItem>();
	
	//货物保险金额
	@ViewInject(R.id.goods_insurance_premium)
	private CustomEditTextNormal goods_insurance_premium;
	
	@ViewInject(R.id.goods_price)
	private CustomEditTextNormal goods_price;
	
	//货运险种
	@ViewInject(R.id.goods_insurance_type)
	private CustomSpinnerOption goods_insurance_type;
	
	//保险费率
	@ViewInject(R.id.rate)
	private TextView rate;
	
	/**
	 * Display items built from goodsTypers; each id is the item's index in goodsTypers as a
	 * string, so a selected id maps back to its goods type.
	 */
	private List<DictionaryItem> dbList_goodType = new ArrayList<DictionaryItem>();
	//商品类型
	private List<GoodsTyper> goodsTypers = new ArrayList<GoodsTyper>();
	/**
	 * 支付方式
	 */
	@ViewInject(R.id.pay_type_group)
	private RadioGroup pay_type_group;
	/**
	 * 支付宝
	 */
	@ViewInject(R.id.pay_type_alipay)
	private RadioButton pay_type_alipay;
	/**
	 * 银联
	 */
	@ViewInject(R.id.pay_type_unipay)
	private RadioButton pay_type_unipay;
	/**
	 * 1 for Alipay and 2 for UnionPay, read from the radio buttons when the order response
	 * arrives; doPay switches on it, and any other value pays nothing.
	 */
	private int payType;
	/**
	 * 银联支付用的tn
	 */
	private String tn;
	/**
	 * 总金额
	 */
	private String sum;
	
	private String orderID;
	
	private List<Money> YuanMoney = new ArrayList<Money>(); 
	//工行支付入口
	@ViewInject(R.id.pay_type_icbc)
	private TextView pay_type_icbc;
	//订单信息
	private InsuranceorderinfoReturn InsuranceorderinfoReturnData =new InsuranceorderinfoReturn();
	/**
	 * Emptied and handed back to goods_insurance_type each time a goods type is picked, which
	 * blanks the insurance type choices.
	 */
	private List<DictionaryItem> dbList_goodsInsuranceType = new ArrayList<DictionaryItem>();
//	货运保险种类
	private List<InsuranceType> insuranceTypes =new ArrayList<InsuranceType> ();
	//商品选取的位置
	private int position=-1;
	//支付回调地址
	private String notify_url;

	/**
	 * Passed to the UnionPay plugin in doPay; loadPara overwrites it with the server's value.
	 */
	private String uniconPayMode = "01"; // 银联支付模式("01"接口，"02"控件)

	/**
	 * Rate string from the system parameters, as a fraction: 0.25 shows as 25.0%. doPay also
	 * compares it with "1" to choose the UnionPay path.
	 */
	private String payStatus;

	/*********************************************************************************************************************************************/
	
	//初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, because injection finds the annotated
		// views in the content view.
		setContentView(R.layout.activity_life_insurance);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		// Starts the system parameter request first, so the rate, notify URL and UnionPay mode can
		// arrive before the user types a value or pays.
		loadPara();
		btn_hover.setText("支　　付");
		btn_hover.setOnClickListener(this);
		
		//点击出现时间页面
		custom_view_date_start.setOnCustomClickListener(new CustomEditTextBase.OnCustomClickListener() {
			@Override
			public void onCustomClick(View v) {
				// Hands the clicked view's id to the inherited date picker, which fills the
				// departure date field.
				pickDateDialog(v.getId());
			}
		});
        
		//保费不可编辑
		goods_insurance_premium.setEditable(false);
		
		//元，万元选择
		DictionaryItem dictionaryItemYuan = new DictionaryItem("0", "元");
		DictionaryItem dictionaryItemWan = new DictionaryItem("1", "万元");
		datas.add(dictionaryItemYuan);
		datas.add(dictionaryItemWan);
		spinner_yuan.setDatas(datas);
		// Selects index 0, so the value unit starts as 元.
		spinner_yuan.onLvItemClick(0);
		
		// Clearing the value when the unit changes keeps a number typed in one unit from being
		// read in the other; the cleared text also reruns the value watcher.
		spinner_yuan.setOnClickListenting(new CustomSpinnerSingle.OnClickListenting() {
			@Override
			public void OnClick() {
				value_of_goods.setText("");
			}
		});
		// The goods type spinner stays hidden; the response handler below fills it but hides it
		// again.
		custom_spinner_goods_type.setVisibility(View.GONE);
		//查询货物类型
		GetGoodstypeRequest request = new GetGoodstypeRequest(new Response.Listener<GetGoodstyperResponse>() {
			@Override
			public void onResponse(GetGoodstyperResponse response) {
				// Closes the dialog shown just before the post, whatever status comes back.
				Utils.closeDialog();
				if(response != null){
					if(response.getStatus() == 0){
						Log.d(TAG,"货物类型获得成功");
						// These logs read element 0, so with status 0 the data list is expected to
						// hold at least one goods type.
						Log.d(TAG,"type："+" "+response.getData().get(0).getType());
						Log.d(TAG,"goodsType："+" "+response.getData().get(0).getGoodsType());
						Log.d(TAG,"goodsTypeId："+" "+response.getData().get(0).getGoodsTypeId());
						goodsTypers=response.getData();
						for(int i=0;i<goodsTypers.size();i++){
							DictionaryItem dictionaryItem = new DictionaryItem();
							dictionaryItem.setDitName(goodsTypers.get(i).getGoodsType());
							// The index becomes the option id, which is how a selection finds its
							// GoodsTyper again.
							dictionaryItem.setId(""+i);
							dbList_goodType.add(dictionaryItem);
						}
						//填入
						custom_spinner_goods_type.setVisibility(View.GONE);
						custom_spinner_goods_type.setDatas(dbList_goodType);
					}
				}
			}
		}, this );
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
		//点击货物类型下拉框是清空货运险种下拉框;OnCustomSpinnerItemClickListener
		custom_spinner_goods_type.setOnCustomClickListener(this);
		//隐藏货运险种
		goods_insurance_type.setVisibility(View.GONE);
		//点击下拉的自定义下拉框
		goods_insurance_type.setOnCustomClickListener(new CustomSpinnerBase.OnCustomSpinnerItemClickListener() {
			@Override
			public void onCustomSpinnerClick(String option) {
				// The option is the chosen item's id string, parsed into position before the
				// premium is recomputed with cal.
				position=Integer.parseInt(option);
				//计算保费 
				cal();
			}
		});
		
		// Stores "1" or "2" in RadioButtonCheckedFlag; the order and payment code read the radio
		// buttons' checked state directly.
		pay_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.pay_type_alipay:
					Log.d(TAG,"1支付宝");
					RadioButtonCheckedFlag="1";
					break;
				case R.id.pay_type_unipay:
					Log.d(TAG,"2银联");
					RadioButtonCheckedFlag="2";
					break;
				}
				
			}
		});
	
		value_of_goods.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so afterTextChanged can compute the premium from it.
				temp=s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
					// Limits decimals by unit: substring(a) includes the point, so for 元 a length
					// over 3 means more than two decimals ("12.345" gives ".345", length 4, and is
					// cut to "12.34"), and for 万元 more than six decimals are cut.
					if (!StringUtils.isEmpty(value_of_goods.getText().toString())) {
						int a=value_of_goods.getText().toString().indexOf(".");
						if(a!=-1){
							if("0".equals(spinner_yuan.getItemId())){
								if(value_of_goods.getText().toString().substring(a).length()>3){
									int strend=value_of_goods.getText().toString().length()-1;
									// setText reruns this watcher on the shortened text, and that
									// nested pass computes the premium, so this pass returns
									// without computing.
									value_of_goods.setText(value_of_goods.getText().toString().substring(0,strend));
									// setText moves the cursor, so it is put back at the end of
									// the text.
									value_of_goods.setSelection(value_of_goods.getText().toString().length());
									return ;
								}
							}else{
								if(value_of_goods.getText().toString().substring(a).length()>7){
									int strend=value_of_goods.getText().toString().length()-1;
									value_of_goods.setText(value_of_goods.getText().toString().substring(0, strend));
									value_of_goods.setSelection(value_of_goods.getText().toString().length());
									return ;
								}
							}
						}
					}
				//按单位计算保费
				if("元".equals(spinner_yuan.getText())){
					// In 元 the raw text is the value; empty text gives the 5.00 minimum.
					calculatePremiumAtSystemRate(temp.toString());
					
				}else{
					// In 万元 the value is multiplied by 10000 first: "1.5" becomes 15000.0, and the
					// premium is computed on 15000. Empty text skips the computation, so the
					// premium keeps its previous value.
					if(!"".equals(temp.toString())){
						Double do1=Double.parseDouble("10000");  
						Double do2=Double.parseDouble(temp.toString());  
						Double mul=MyMath.mul(do1,do2);
						String value_goods=String.valueOf(mul);
						calculatePremiumAtSystemRate(value_goods);
					}
				}
				
			}
    	});
    	
	}
	/*******************************************************************************************************/
	
	/**
	 * 获取公司信息
	 */
	private void QueryCompanyInfoRequest(){
		// Asks for the user's company record and, on status 0, fills the five invoice fields from
		// it; the dialog shown below is closed in the callback.
		QueryCompanyInfoRequest companyInfoRequest = new QueryCompanyInfoRequest(
				new Response.Listener<QueryCompanyInfoResponse>() {
					@Override
					public void onResponse(
							QueryCompanyInfoResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								companyInfoData = response.getData();
								invoiceTitle.setEditText(companyInfoData.getInvoiceTitle());
								invoiceConsignee.setEditText(companyInfoData.getInvoiceConsignee());
								invoiceTelephone.setEditText(companyInfoData.getInvoiceTelephone());
								invoiceAddress.setEditText(companyInfoData.getInvoiceAddress());
								invoiceZipcode.setEditText(companyInfoData.getInvoiceZipcode());
							}
						}
					}
				}, this);
		// The request is keyed by the logged-in user's id from the application object.
		companyInfoRequest.setId(XtbdApplication.getInstance().getMyUserInfo().getId());
		Utils.showProgressDialog(this);
		WebUtils.doPost(companyInfoRequest);
	}
	/**
	 * 工行支付，提示正在建设中
	 * @param v
	 */
	@OnClick(R.id.pay_type_icbc)
	public void pay_type_icbc(View v){
		Toast.makeText(this,"正在建设中",Toast.LENGTH_SHORT).show();
	}
	/**
	 * 按系统费率计算保费（金额单位为元）
	 */
	private void calculatePremiumAtSystemRate(String goodsValue){
		// Computes value × (100 × rate) and divides by 100 at scale 2 through MyMath.divUp, which
		// is the value times the rate. With rate "0.25", 1000 gives 250 and is formatted, while 10
		// gives 2.5 and is raised to 5.00.
		if(	m.framework.utils.Utils.isNullOrEmpty(goodsValue)){
			goods_insurance_premium.setEditText("5.00");
		}else{
			Double do1=Double.parseDouble(goodsValue);  
			Double do2=Double.parseDouble("100");
			Double do4=Double.parseDouble(payStatus);
			Double rate=100.0*do4;
			Double mul=MyMath.divUp(MyMath.mul(do1, rate),do2,2);
			// The result and the formatted text both come from the same divUp call, so the 5.00
			// floor compares the same number that is shown.
			if(mul<5.0){
				goods_insurance_premium.setEditText("5.00");
			}else{
				goods_insurance_premium.setEditText(Utils.getPriceFormat(MyMath.divUp(MyMath.mul(do1, rate),do2,2)));							
			}
		}
	}
	/**
	 * 计算保费
	 */
	private void cal(){
		// Uses the same formula as calculatePremiumAtSystemRate but with a fixed 0.04 factor and
		// the field's raw text: 20000 × 0.04 / 100 gives 8.00, and anything under 5.00 shows 5.00.
		if(	m.framework.utils.Utils.isNullOrEmpty(value_of_goods.getText().toString())){
			goods_insurance_premium.setEditText("5.00");
		}else{
			Double do1=Double.parseDouble(value_of_goods.getText().toString());  
			Double do2=Double.parseDouble("100");
			Double mul=MyMath.divUp(MyMath.mul(do1,0.04),do2,2);
			if(mul<5.0){
				goods_insurance_premium.setEditText("5.00");
			}else{
				goods_insurance_premium.setEditText(Utils.getPriceFormat(MyMath.divUp(MyMath.mul(do1,0.04),do2,2)));							
			}
		}
	}
	private String vipValidTime;
	private String vipValidTimeName;
	
	
	/**
	 * 跳转国内水路、陆路货物运输保险条例
	 * @param ev
	 */
	@OnClick(R.id.insurance_explain2)
	public void insurance_explain2(View ev){
		// Opens the clause screen with a fixed clause id and title in the extras; the other two
		// clause handlers do the same with their own id and title.
		Log.d(TAG,"你单击了国内水路、陆路货物运输保险条款");
		//跳转国内水路、陆路货物运输保险条款
		Intent intent = new Intent();
		intent.setClass(this, InsuranceClauseActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putString("id", "8aba1e1e4b771772014b773955f80003");
		bundle1.putString("title", "国内水路、陆路货物运输保险条款");
		intent.putExtras(bundle1);
		startActivity(intent);
	}
	/**
	 * 跳转免赔额约定
	 * @param ev
	 */
	@OnClick(R.id.insurance_explain3)
	public void insurance_explain3(View ev){
		// Same pattern as insurance_explain2, for the deductible clause.
		Log.d(TAG,"你单击了免赔额约定");
				Intent intent = new Intent();
				intent.setClass(this, InsuranceClauseActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("id", "8aba1e1e4b771772014b773933500002");
				bundle1.putString("title", "免赔额约定");
				intent.putExtras(bundle1);
				startActivity(intent);
	}
	/**
	 * 跳转承保货物的说明
	 * @param ev
	 */
	@OnClick(R.id.insurance_explain4)
	public void insurance_explain4(View ev){
		// Same pattern as insurance_explain2, for the covered goods clause.
		Log.d(TAG,"你单击了承保货物的说明");
		Intent intent = new Intent();
		intent.setClass(this, InsuranceClauseActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putString("id", "8aba1e1e4b771772014b7739b3080006");
		bundle1.putString("title", "承保货物的说明");
		intent.putExtras(bundle1);
		startActivity(intent);
	}
	
	
	/**
	 * 是否同意条款2切换
	 * @param ev
	 */
	@OnClick(R.id.register_agreement_layout2)
	public void chageAgree2(View ev) {
		// Flips the flag and swaps the checkbox image to match; checkinput refuses to submit while
		// any of the three clause flags is false.
		mAgree2 = !mAgree2;
		if (mAgree2) {
			mAgreeiv2.setImageResource(R.drawable.pay_checkbox_select_bg);
		} else {
			mAgreeiv2.setImageResource(R.drawable.pay_checkbox_bg);
		}
	}
	
	
	/**
	 * 是否同意条款3切换
	 * @param ev
	 */
	@OnClick(R.id.register_agreement_layout3)
	public void chageAgree3(View ev) {
		// Same toggle as chageAgree2, for the deductible clause.
		mAgree3 = !mAgree3;
		if (mAgree3) {
			mAgreeiv3.setImageResource(R.drawable.pay_checkbox_select_bg);
		} else {
			mAgreeiv3.setImageResource(R.drawable.pay_checkbox_bg);
		}
	}
	
	/**
	 * 是否同意条款4切换
	 * @param ev
	 */
	@OnClick(R.id.register_agreement_layout4)
	public void chageAgree4(View ev) {
		// Same toggle as chageAgree2, for the covered goods clause.
		mAgree4 = !mAgree4;
		if (mAgree4) {
			mAgreeiv4.setImageResource(R.drawable.pay_checkbox_select_bg);
		} else {
			mAgreeiv4.setImageResource(R.drawable.pay_checkbox_bg);
		}
	}
	
	/**
	 * 发票选择
	 * @param ev
	 */
	@OnClick(R.id.register_invoice)
	public void invoiceAgree(View ev) {
		// Shows the invoice fields only while the flag is set; when it is off, checkinput skips
		// those fields and the order sends "0" with empty invoice values.
		mInvoiceAgree = !mInvoiceAgree;
		if (mInvoiceAgree) {
			invoice_iv.setImageResource(R.drawable.pay_checkbox_select_bg);
			ll_invoice.setVisibility(View.VISIBLE);
		} else {
			invoice_iv.setImageResource(R.drawable.pay_checkbox_bg);
			ll_invoice.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Called when a goods type is chosen; the option is only logged. The insurance type text and
	 * list are emptied so an old insurance type can't stay selected.
	 */
	@Override
	public void onCustomSpinnerClick(String option) {
		Log.d(TAG,option);
		Log.d(TAG,"aaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		//清空货运险种下拉框
		goods_insurance_type.setEditText("");
		dbList_goodsInsuranceType.clear();
		goods_insurance_type.setDatas(dbList_goodsInsuranceType);
	}
	
	@Override
	public void onClick(View v) {
		// Only the hover button is handled here; any other view id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.btn_hover:
			//开始支付
			if (checkinput()) {
				Log.d(TAG,"你单击了支付");
				// The listener runs when the order response arrives; the fields below are read
				// now, when the button is pressed.
				InsuranceorderinfoRequest   request = new  InsuranceorderinfoRequest (new Response.Listener<InsuranceorderinfoResponse>() {
					@Override
					public void onResponse(InsuranceorderinfoResponse  response) {
						Utils.closeDialog();
						// On status 0 the returned order, with the id and tn that doPay uses,
						// replaces the stored one only when data is present. Otherwise the
						// previous object, at first an empty one, is kept.
						if (response != null && response.getStatus() == 0) {
							Log.d(TAG,"成功");
							
							if(response.getData()!= null){
								InsuranceorderinfoReturnData=response.getData();
							}
							// The payment type is read from the radio buttons at response time, so
							// it matches what is checked then.
							if(pay_type_alipay.isChecked()){
								payType = 1;
							}
							if(pay_type_unipay.isChecked()){
								payType = 2;
							}
							// The Alipay amount is the premium text as shown on screen.
							sum = goods_insurance_premium.getEditText();
							doPay();//开始支付
						}else{
							Toast.makeText(LifeInsuranceActivity.this,"33333", Toast.LENGTH_SHORT).show();
						}
					}
				}, this);
				request.setHandleCustomErr(false);
				
				request.setUserId(XtbdApplication.getInstance().getMyUserInfo().getId());//用户ID
				// The insurance product id is fixed at "100" for every order from this screen.
				request.setInsuranceInfoId("100");//保险产品ID
				request.setAssuredName(custom_edit_by_insurance_person.getEditText());//被保险人
				request.setGoodsInfo(goods_info.getEditText());//货物信息
				// The coverage is sent as typed, in the unit on the spinner; the unit flag below
				// tells the server which: "1" for 元, "2" for 万元.
				request.setCoverage(value_of_goods.getText().toString());//保险金额
				request.setTransportStart(start_address.getEditText());//启运地
				request.setTransportEnd(end_address.getEditText());//运输目的地
				request.setVehiPlate(plate_number.getEditText());//车牌号码
				request.setInsuranceSum(goods_insurance_premium.getEditText());//保费
				if("元".equals(spinner_yuan.getText().toString())){
					request.setPremiumSumUnit("1");
				}else{
					request.setPremiumSumUnit("2");
				}
				
				request.setDepartureTime(custom_view_date_start.getText().toString());//起运日期
				request.setMobilePhone(phone_number.getEditText());//联系电话
				
				// 是否开发票
				if(mInvoiceAgree)
				{
					request.setIsInvoice("1");
					// 发票抬头
					request.setInvoiceTitle(invoiceTitle.getEditText());
					// 发票收件人
					request.setInvoiceConsignee(invoiceConsignee.getEditText());
					// 电话
					request.setInvoiceTelephone(invoiceTelephone.getEditText());
					// 地址
					request.setInvoiceAddress(invoiceAddress.getEditText());
					// 邮编
					request.setInvoiceZipcode(invoiceZipcode.getEditText());
				}else
				{
					request.setIsInvoice("0");
					// 发票抬头
					request.setInvoiceTitle("");
					// 发票收件人
					request.setInvoiceConsignee("");
					// 电话
					request.setInvoiceTelephone("");
					// 地址
					request.setInvoiceAddress("");
					// 邮编
					request.setInvoiceZipcode("");
				}
				request.setChargeState("1");//支付状态(1未支付 2支付失败 3已支付)
				// The two checks are separate ifs, so the charge type is set only when one of the
				// radio buttons is checked.
				if(pay_type_alipay.isChecked()){
					request.setChargeType("1");
					Logger.d(TAG,"1支付宝");
				}if(pay_type_unipay.isChecked()){
					request.setChargeType("2");
					Logger.d(TAG,"2银联");
				}
				// Bank card, identity, name and phone fields are sent empty when the order is
				// created.
				request.setAccNo("");//银行卡号
				request.setCertified("");//身份证号码
				request.setCustomerNm("");//客户姓名
				request.setPhoneNo("");//手机号
				
				// The dialog shown here is closed in the response listener.
				Utils.showProgressDialog(this);
				WebUtils.doPost(request);
			}
			break;
		default:
			break;
		}
	}  
	
	private boolean checkinput() {
		// Every check runs without an early return, so each invalid field can show its own
		// message; b only moves from true to false.
		boolean b = true;
		
		if (!custom_edit_by_insurance_person.checkInput(custom_edit_by_insurance_person.getEditText(), 0)) {
			b = false;
		}
		if (!goods_info.checkInput(goods_info.getEditText(), 0)) {
			b = false;
		}
		if (!start_address.checkInput(start_address.getEditText(), 0)) {
			b = false;
		}
		if (!end_address.checkInput(end_address.getEditText(), 0)) {
			b = false;
		}
		if (!custom_view_date_start.checkInput(custom_view_date_start.getText(), 0)) {
			b = false;
		}
		if (!plate_number.checkInput(plate_number.getEditText(), 6)) {
			b = false;
		}
		if (!phone_number.checkInput(phone_number.getEditText(), 0)) {
			b = false;
		} else if(phone_number.getEditText().length() != 11){
			showTipDialog(LifeInsuranceActivity.this, "请输入正确的手机号码", 0);
			b = false;
		} 
		
		// Goods value rules: it must be present and above 0, then at most 3000000 in 元 or 300 in
		// 万元, both 3 million 元, with at most two decimals in 元 and six in 万元.
		if ("".equals(value_of_goods.getText().toString())){
			b=false;
			showTipDialog("货物价值不能为空");
		}else{
			// Parsing happens only after the empty check, so the empty string never reaches
			// parseDouble.
			if(Double.parseDouble(value_of_goods.getText().toString())<=0){
				showTipDialog("货物价值不能为0元");
				b=false;
			}else{
				int a=value_of_goods.getText().toString().indexOf(".");
				if("元".equals(spinner_yuan.getText().toString())){
					if(Double.parseDouble(value_of_goods.getText().toString())>3000000){
						b=false;
						showTipDialog("货物价值不可超过300万元");
					}
					if(a!=-1){
						if(value_of_goods.getText().toString().substring(a).length()>3){
							b=false;
							showTipDialog(getResources().getString(R.string.money));
						}
					}
				}else{
					if(Double.parseDouble(value_of_goods.getText().toString())>300){
						b=false;
						showTipDialog("货物价值不可超过300万元");
					}
					if(a!=-1){
						if(value_of_goods.getText().toString().substring(a).length()>7){
							b=false;
							showTipDialog(getResources().getString(R.string.tenthousand));
						}
					}
				}
			}
		}
		if (!goods_insurance_premium.checkInput(goods_insurance_premium.getEditText(), 0)) {
			b = false;
		}
		
		if(mInvoiceAgree)
		{
			if (!invoiceTitle.checkInput(invoiceTitle.getEditText(), 0)) {
				b = false;
			}
			if (!invoiceConsignee.checkInput(invoiceConsignee.getEditText(), 0)) {
				b = false;
			}
			if (!invoiceTelephone.checkInput(invoiceTelephone.getEditText(), 0)) {
				b = false;
			}
			if (!invoiceAddress.checkInput(invoiceAddress.getEditText(), 0)) {
				b = false;
			}
			if (!invoiceZipcode.checkInput(invoiceZipcode.getEditText(), 0)) {
				b = false;
			}
		}
		
		// The clauses are checked in order with else-if, so only the first unchecked one shows a
		// tip.
		if (!mAgree2)
		{
			b = false;
			showTipDialog("请选择我同意《国内水路，陆路货物运输保险条例》");
		}else if(!mAgree3)
		{
			b = false;
			showTipDialog("请选择我同意《免赔额约定》");
		}else if(!mAgree4)
		{
			b = false;
			showTipDialog("请选择我同意《承保货物的说明》");
		}
		return b;
	}

	/**
	 * Set by the payment radio group's listener; the order and payment code use isChecked instead.
	 */
	private String RadioButtonCheckedFlag="1";
	
	/**
	 * 
	 * 进行调用判断支付宝还是银联支付
	 */
	private void doPay(){
		
		// Case 1 starts Alipay with the premium, the order id and the server's notify URL, and the
		// result comes back through payOk, payFailed or paying. Case 2 goes to EnterPayActivity
		// with the order id when payStatus is "1", and otherwise starts the UnionPay plugin with
		// the order's tn and the configured mode.
		switch (payType) {
		case 1:			
			AlipayUtil alipayUtil = new AlipayUtil(this, this);
			alipayUtil.pay("货运险", "货运险", sum, InsuranceorderinfoReturnData.getId(), notify_url);
			break;
		case 2:	
			if("1".equals(payStatus)){
				Intent i = new Intent(this, EnterPayActivity.class);
				i.putExtra("from", "goods_insurance");
				i.putExtra("InsuranceorderinfoReturnData", InsuranceorderinfoReturnData.getId());
				startActivity(i);
			}else{
				tn = InsuranceorderinfoReturnData.getTn();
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

	/**
	 * Marks the saved order as paid (state 3). On status 0 it opens PayOkActivity with the
	 * response data as the serializable "pay_ok" extra.
	 */
	@Override
	public void payOk() {
		Log.d(TAG,"支付宝    ok");
		//修改成功与否
		UpdateChargeRequest request = new UpdateChargeRequest (new Response.Listener<UpdateChargeResponse>() {
			@Override
			public void onResponse(UpdateChargeResponse response) {
				Utils.closeDialog();
				if (response != null) {
					if (response.getStatus() == 0) {
						Log.d(TAG,response.getData().getInsuranceSum());
						Intent intent = new Intent();
						intent.setClass(LifeInsuranceActivity.this, PayOkActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putSerializable("pay_ok",response.getData());
						intent.putExtras(bundle1);
						startActivity(intent);
					}
				}
			}
		}, this);
		request.setId(InsuranceorderinfoReturnData.getId());//id
		request.setChargeState("3");//支付状态(1未支付 2支付失败 3已支付)
		request.setAccNo("");//银行卡号
		request.setCertifId("");//身份证
		request.setCustomerNm("");//姓名
		request.setPhoneNo("");//手机号
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * Marks the saved order as failed (state 2); the response is only logged and the user stays on
	 * this screen.
	 */
	@Override
	public void payFailed() {
		Log.d(TAG,"支付宝    failed");
		//修改成功与否
		UpdateChargeRequest
		 request = new UpdateChargeRequest (new Response.Listener<UpdateChargeResponse>() {
			@Override
			public void onResponse(UpdateChargeResponse response) {
				Utils.closeDialog();
				if (response != null) {
					if (response.getStatus() == 0) {
						Log.d(TAG,response.getData().getInsuranceSum());
					}
				}
			}
		}, this);
		request.setId(InsuranceorderinfoReturnData.getId());//id
		request.setChargeState("2");//支付状态(1未支付 2支付失败 3已支付)
		request.setAccNo("");//银行卡号
		request.setCertifId("");//身份证
		request.setCustomerNm("");//姓名
		request.setPhoneNo("");//手机号
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * No action while Alipay reports the payment as in progress.
	 */
	@Override
	public void paying() {
	}

	/**
	 * 获取系统参数
	 */
	private void loadPara(){
		// On status 0 it stores the notify URL, the UnionPay mode and the rate, copies the rate
		// into the application object, and shows it as a percentage: "0.25" gives 25.0. The rate
		// is parsed here, so it is expected to be numeric.
		SystemParamRequest request = new SystemParamRequest(
				new Response.Listener<SystemParamResponse>() {
					@Override
					public void onResponse(SystemParamResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0){
								notify_url = response.getNotifyUrl();
								uniconPayMode = response.getUnionPayMode();
								payStatus = response.getInsurance_rates();
								XtbdApplication xtbdApplication= (XtbdApplication) getApplication();
								xtbdApplication.setInsurance_rates(payStatus);
								
								double percent = 100.0*Double.parseDouble(payStatus);
								rate.setText("X保险费率:"+percent+"%");
							}
						}
					}
				}, this);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results carrying an Intent are handled; the requestCode isn't checked, and the
		// outcome is read from the "pay_result" extra.
		if (data != null) {
			String msg = "";
			// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			String str = data.getExtras().getString("pay_result");
			// "success" reports the order as paid and "fail" reports it as failed, both matched
			// ignoring case; "cancel" only sets a message and leaves the order state as it is.
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				payOk();
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
				payFailed();
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			
			// Any other result string leaves msg empty, so the toast shows no text.
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} 
	}
}
