/*
 * Runs the order payment screen. It turns fee amounts passed in the launching intent into a
 * payable base (sum), can add a goods-insurance premium priced from a typed goods value and a
 * server-supplied rate, and checks agreements and invoice fields. It then either hands everything
 * to another screen or posts an order request whose reply starts the chosen payment. Several
 * requests start in onCreate, and each fills shared fields when its reply lands: detailDTO,
 * availableLineofcredit, the invoice forms, the goods-type list, and the rate plus payStatus from
 * loadPara. Successful payments end in payOk, which posts the confirmation and opens the result
 * screen.
 */
package com.garteno.xtbd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.model.GoodsTyper;
import com.garteno.xtbd.network.model.InsuranceType;
import com.garteno.xtbd.network.model.UserAccount;
import com.garteno.xtbd.network.request.GetGoodstypeRequest;
import com.garteno.xtbd.network.request.GetInsuranceTypeRequest;
import com.garteno.xtbd.network.request.OrderBackApplyRequest;
import com.garteno.xtbd.network.request.OrderExtInfoRequest;
import com.garteno.xtbd.network.request.PassedOrderDetailRequest;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.request.SystemParamRequest;
import com.garteno.xtbd.network.request.UserAccountRequest;
import com.garteno.xtbd.network.response.GetGoodstyperResponse;
import com.garteno.xtbd.network.response.GetInsuranceTypeResponse;
import com.garteno.xtbd.network.response.OrderBackApplyResponse;
import com.garteno.xtbd.network.response.OrderExtInfoResponse;
import com.garteno.xtbd.network.response.PassedOrderDetailResponse;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.network.response.SystemParamResponse;
import com.garteno.xtbd.network.response.UserAccountResponse;
import com.garteno.xtbd.util.AlipayUtil;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.UnionPayUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.util.WxPayUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerBase;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomSpinnerSingle;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.garteno.xtbd.view.XtbdCheckBox;
import com.garteno.xtbd.view.XtbdCheckBoxGray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_pay)
public class PayActivity extends BaseActivity implements View.OnClickListener, CustomSpinnerBase.OnCustomSpinnerItemClickListener, AlipayUtil.AlipayStausListener {
    private static final int DOUBLE_CLICK_TIME = 100;
    private static final String TAG = "PayActivity";

    @ViewInject(R.id.custom_spinner_goods_type)
    private CustomSpinnerOption custom_spinner_goods_type;
    @ViewInject(R.id.goods_insurance_type)
    private CustomSpinnerOption goods_insurance_type;
    @ViewInject(R.id.header)
    private View header;
    @ViewInject(R.id.header_rl)
    private View header_rl;
    @ViewInject(R.id.tran_View)
    private View tran_View;
    @ViewInject(R.id.agency_View)
    private View agency_View;
    @ViewInject(R.id.cashDeposit_View)
    private View cashDeposit_View;
    @ViewInject(R.id.expense_View)
    private View expense_View;
    @ViewInject(R.id.cashDeposit_fee2)
    private TextView cashDeposit_fee2;
    @ViewInject(R.id.agency_fee2)
    private TextView agency_fee2;
    @ViewInject(R.id.basic_fee)
    private TextView basic_fee;
    @ViewInject(R.id.expense_fee2)
    private TextView expense_fee2;
    @ViewInject(R.id.bond_fee2)
    private TextView bond_fee2;
    @ViewInject(R.id.rate)
    private TextView rate;
    @ViewInject(R.id.total_fee)
    private TextView total_fee;
    @ViewInject(R.id.fee)
    private TextView fee;
    @ViewInject(R.id.expense_fee)
    private TextView expense_fee;
    @ViewInject(R.id.agency_fee_textView)
    private TextView agency_fee_textView;
    @ViewInject(R.id.expense_fee_PingAn)
    private TextView expense_fee_PingAn;
    @ViewInject(R.id.rate_PingAn)
    private TextView rate_PingAn;

    @ViewInject(R.id.agree_last_checkbox)
    private XtbdCheckBox agree_last_checkbox;
    @ViewInject(R.id.register_agreement_iv)
    private XtbdCheckBoxGray mAgreeiv;
    @ViewInject(R.id.pay_expense_line)
    private View pay_expense_line;
    @ViewInject(R.id.pay_type_line_1)
    private View pay_type_line_1;
    @ViewInject(R.id.header_rl)
    private RelativeLayout relativeLayout;
    @ViewInject(R.id.pay_type_zfb)
    private RadioButton pay_type_zfb;
    @ViewInject(R.id.pay_type_yl)
    private RadioButton pay_type_yl;
    @ViewInject(R.id.pay_type_ICBC)
    private RadioButton pay_type_icbc;
    @ViewInject(R.id.pay_type_credit)
    private RadioButton pay_type_credit;
    @ViewInject(R.id.pay_type_dh)
    private RadioButton pay_type_dh;
    @ViewInject(R.id.header_checkbox_PingAn)
    private XtbdCheckBoxGray header_checkbox_PingAn;
    @ViewInject(R.id.header_checkbox_eg)
    private XtbdCheckBox header_checkbox_eg;
    @ViewInject(R.id.header_checkbox)
    private XtbdCheckBoxGray header_checkbox;
    @ViewInject(R.id.invoice_iv)
    private XtbdCheckBox invoice_iv;
    @ViewInject(R.id.invoice_iv_order)
    private ImageView invoice_iv_order;
    @ViewInject(R.id.pay_wei_xin)
    private RadioButton pay_wei_xin;
    @ViewInject(R.id.titlebar)
    private TitleBarView mTitleBar;
    @ViewInject(R.id.agree1_checkbox)
    private XtbdCheckBoxGray agree1_checkbox;
    @ViewInject(R.id.agree2_checkbox)
    private XtbdCheckBoxGray agree2_checkbox;
    @ViewInject(R.id.agree3_checkbox)
    private XtbdCheckBoxGray agree3_checkbox;
    @ViewInject(R.id.good_worth_edit)
    private EditText good_worth_edit;
    @ViewInject(R.id.good_worth_edit_PingAn)
    private EditText good_worth_edit_PingAn;
    @ViewInject(R.id.ll_invoice_order)
    private LinearLayout ll_invoice_order;
    @ViewInject(R.id.ll_invoice)
    private LinearLayout ll_invoice;
    @ViewInject(R.id.ll_PICC)
    private LinearLayout ll_PICC;
    @ViewInject(R.id.ll_PingAn_title)
    private LinearLayout ll_PingAn_title;

    @ViewInject(R.id.invoiceConsignee_order)
    private CustomEditTextNormal invoiceConsignee_order;
    @ViewInject(R.id.invoiceTelephone_order)
    private CustomEditTextNormal invoiceTelephone_order;
    @ViewInject(R.id.invoiceTitle_order)
    private CustomEditTextNormal invoiceTitle_order;
    @ViewInject(R.id.invoiceAddress_order)
    private CustomEditTextNormal invoiceAddress_order;
    @ViewInject(R.id.invoiceZipcode_order)
    private CustomEditTextNormal invoiceZipcode_order;

    @ViewInject(R.id.invoiceConsignee)
    private CustomEditTextNormal invoiceConsignee;
    @ViewInject(R.id.invoiceTelephone)
    private CustomEditTextNormal invoiceTelephone;
    @ViewInject(R.id.invoiceTitle)
    private CustomEditTextNormal invoiceTitle;
    @ViewInject(R.id.invoiceAddress)
    private CustomEditTextNormal invoiceAddress;
    @ViewInject(R.id.invoiceZipcode)
    private CustomEditTextNormal invoiceZipcode;

    private String invoiceConsignee_text;
    private String invoiceTelephone_text;
    private String invoiceTitle_text;
    private String invoiceAddress_text;
    private String invoiceZipcode_text;

    /**
     * Remembers payType from before a tap on pay_type_zfb. onClick uses it to switch back to code
     * 2 when an order invoice is on and the previous choice was 2.
     */
    private int payType_before;
    /**
     * Mirrors the state of invoice_iv. Both IntentRequest and doPay send it as the isFpaInvoice
     * flag.
     */
    private boolean isCheck_iv;
    /**
     * True while the order invoice is requested; setLogisticsInvoiceChecked keeps it in step with
     * mInvoiceAgree_order. It gates the invoice-field checks in checkInput, is sent as isInvoice
     * by IntentRequest, and makes onResume re-register the receiver.
     */
    private boolean isCheck;
    private boolean isBuyInsurance;
    private XtbdCheckBox.OnCheckedChangeListener headListener;
    private XtbdCheckBoxGray.OnCheckedChangeListener headListener_PingAn;
    private XtbdCheckBox.OnCheckedChangeListener agreeListener;
    private XtbdCheckBox.OnCheckedChangeListener agreeListener_PingAn;

    /**
     * Last premium computed by getInsuranceFee or getInsuranceFee_PingAn. IntentRequest and doPay
     * reset it to 0 before sending when header_checkbox_eg is unchecked, so an uninsured order
     * does not report a premium computed earlier while the box was on.
     */
    private double premiumSum;
    /**
     * Freight amount parsed from the "tansferfee" extra. It stays 0.0 when that extra is empty,
     * and it is the base that getTotalFee and getTotalFee_PingAn add a premium to.
     */
    private double transfer_fee;
    private String isInvoice;
    /**
     * Base amount to pay before insurance, chosen in onCreate from the extras by identity and
     * transactionType. resetFee copies it into money and adds the premium only for identity 1.
     */
    private BigDecimal sum;

    /**
     * Order detail filled by the PassedOrderDetailRequest reply. It is null until that reply
     * arrives, and checkInput refuses to go on while it is null.
     */
    private PassedOrderDetailResponse.OrderDetailDTO detailDTO;
    private String str;
    private MyBroadcastReciver mReciver;
    /**
     * Amount charged for identity 1: sum, or sum plus the formatted premium when
     * header_checkbox_eg is checked. Only resetFee sets it, so it stays null until loadPara's
     * reply or a goods-value edit runs that method.
     */
    private BigDecimal money;
    private double totalFee;
    /**
     * Values "1" to "4" choose which fee rows onCreate shows and how sum is built.
     */
    private String transactionType;
    private String cashDepositSum;
    /**
     * Rate as a fraction of the goods value in 元, so 0.0004 means 0.04%. Only loadPara's reply
     * sets it.
     */
    private BigDecimal insurance_rates;
    private String agencySum;
    private XtbdAlertDialog mDialog;
    private String orderno;
    private String sequenceno;
    private String temp;
    private CustomSpinnerSingle custom_single_unit;
    private UserInfo myUserInfo;
    /**
     * Text of the available credit from the myInfo reply. doPay parses it when payType is 4.
     */
    private String availableLineofcredit;

    private String orderId;
    private int checkedCount;
    private boolean waitDouble = true;
    private boolean mInvoiceAgree = false, mInvoiceAgree_picc = false, mInvoiceAgree_pingan = false, mInvoiceAgree_order = false;
    private boolean mAgree = false;
    /**
     * Spinner data. dbList_goodType gets one item per goods type, with the list index as its id.
     * dbList_goodsInsuranceType is cleared and refilled each time a goods type is picked.
     */
    private List<DictionaryItem> dbList_goodType = new ArrayList<DictionaryItem>();
    private List<GoodsTyper> goodsTypers = new ArrayList<GoodsTyper>();
    private List<DictionaryItem> dbList_goodsInsuranceType = new ArrayList<DictionaryItem>();
    private List<InsuranceType> insuranceTypes = new ArrayList<InsuranceType>();
    /**
     * Rate string and id of the insurance type picked in goods_insurance_type. current_Id is sent
     * as fpaInsuranceInfoId.
     */
    private String current_rate = "";
    private String current_Id = "";
    /**
     * Payment method code set by onClick and setStateType: 1, 2, 3, 4, 5 or 7. Code 5 makes
     * doSubmit hand off to PayElectionicActivity; the other codes go through doPay.
     */
    private int payType = 1;
    private String notify_url;
    /**
     * A percentage, unlike insurance_rates: getInsuranceFee_PingAn divides by 100, so a rate of
     * 0.03 on a goods value of 10000 gives 3.00.
     */
    private BigDecimal insurance_rates_PingAn = new BigDecimal("0.00");
    /**
     * Server switch read in doPay. "0" posts the full order request for any method. "1" handles
     * only code 1 in place and sends other methods to EnterPayActivity. Any other value makes
     * doPay do nothing.
     */
    private String payStatus;
    /**
     * Freight plus premium, formatted, set by resetFee. The payStatus "1" path charges this amount
     * and treats the exact text "0.00" as nothing to charge.
     */
    private String total;
    private String rates_string;
    private boolean debug = false;
    /**
     * Mode string passed to UnionPayUtil. It stays "01" until loadPara's reply replaces it.
     */
    private String uniconPayMode = "01";
    private int position = -1;
    /**
     * Value taken from the order request's reply data and passed to the payment plugins in the
     * payStatus "0" branch.
     */
    private String tn;
    private UserAccount userAccountData = new UserAccount();
    /**
     * Unit choices for the goods value: id "0" for 元 and id "1" for 万元 (10000 元). Every pricing
     * and validation step branches on this id.
     */
    private List<DictionaryItem> dbList_unit = new ArrayList<DictionaryItem>();
    private boolean invoice = false;
    private boolean goodsInvoicefirst = true;
    /**
     * Confirms the payment with the server. infoType is "11" for identity 1 and "12" otherwise,
     * type is "1", and the order number, sequence number and user id come from the extras and the
     * application. Only a reply with status 0 opens PayResultActivity, passing the total text
     * currently shown, and finishes this screen. Any other reply just closes the progress dialog
     * and leaves the user here.
     */
    private void payOkRequest() {
        OrderBackApplyRequest sureRequest = new OrderBackApplyRequest(new Response.Listener<OrderBackApplyResponse>() {
            @Override
            public void onResponse(OrderBackApplyResponse response) {
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(PayActivity.this, PayResultActivity.class);
                    intent.putExtra("total_fee", total_fee.getText().toString());
                    intent.putExtra("orderno", PayActivity.this.orderno);
                    PayActivity.this.startActivity(intent);
                    PayActivity.this.finish();
                }
            }
        }, this);
        // The response listener above closes this dialog when a reply arrives.
        Utils.showProgressDialog(this);
        sureRequest.setId(this.orderId);
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            sureRequest.setInfoType("11");
        } else {
            sureRequest.setInfoType("12");
        }
        sureRequest.setType("1");
        sureRequest.setOrderno(this.orderno);
        sureRequest.setSequenceno(this.sequenceno);
        sureRequest.setOrderUserid(XtbdApplication.getInstance().getUserId_2());

        WebUtils.doPost(sureRequest);

    }

    /**
     * Default for weiPayCode. MyBroadcastReciver falls back to the same value when a broadcast
     * carries no errCode, so it marks that no result code has been received.
     */
    private static final int weixin_back_flag = -4;
    private int weiPayCode = weixin_back_flag;

    /**
     * Reads amounts and identifiers from the intent, posts the account, order-detail and person
     * requests, and registers the broadcast receiver. It then fills the fee rows and runs
     * loadPara, init and Choose in that order. Amounts arrive as strings. The identity 1 branches
     * mostly test for a numeric zero to mean a negotiable fee; other identities test for the
     * literal "面".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mTitleBar.setListener(this);
        good_worth_edit.setEnabled(false);
        good_worth_edit_PingAn.setEnabled(false);

        transactionType = getIntent().getStringExtra("transactionType");
        temp = getIntent().getStringExtra("tansferfee");
        agencySum = getIntent().getStringExtra("agencySum");
        cashDepositSum = getIntent().getStringExtra("cashDepositSum");
        orderno = getIntent().getStringExtra("orderno");
        sequenceno = getIntent().getStringExtra("sequenceno");
        orderId = getIntent().getStringExtra("orderid");
        String temp_from = getIntent().getStringExtra("FROM_PASSED_ORDER");
        isInvoice = getIntent().getStringExtra("isInvoice");

        // All three requests are posted before any reply comes back. Their replies fill the
        // invoice forms, detailDTO and availableLineofcredit whenever they arrive.
        UserAccountRequest();
        PassedOrderDetailRequest();
        myInfo();

        // Listens for the action whose errCode MyBroadcastReciver stores in weiPayCode. onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.abel.action.broadcast");
        mReciver = new MyBroadcastReciver();
        registerReceiver(mReciver, intentFilter);
        if (!"from_passed_order".equals(temp_from)) {
        }
        // An empty extra leaves transfer_fee at 0.0. The identity 1 branches below parse temp
        // directly, so they need it to hold a number.
        if (!StringUtils.isEmpty(temp)) {
            transfer_fee = Double.parseDouble(temp);
        }

        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            // Freight-only order. A zero freight shows as negotiable and sets sum to 0; otherwise
            // sum is built from the formatted freight. The agency and deposit rows are hidden.
            if ("1".equals(transactionType)) {
                if (Double.parseDouble(temp) == 0) {
                    fee.setText("运价：面议");
                    sum = new BigDecimal(0.0);
                } else {
                    fee.setText("运价：￥" + Utils.getPriceFormat(Double.parseDouble(temp)));
                    sum = new BigDecimal(Utils.getPriceFormat(Double.parseDouble(temp)));
                }
                agency_View.setVisibility(View.GONE);
                cashDeposit_View.setVisibility(View.GONE);
                basic_fee.setText("￥" + Utils.getPriceFormat(Double.parseDouble(temp)));
                total_fee.setText("￥" + Utils.getPriceFormat(Double.parseDouble(temp)));
            } else if ("3".equals(transactionType)) {
                String s1;
                String s2;
                if (Double.parseDouble(agencySum) == 0) {
                    s1 = "信息费：面议";
                } else {
                    s1 = "信息费：￥" + Utils.getPriceFormat(Double.parseDouble(agencySum));
                    s2 = "￥" + Utils.getPriceFormat(Double.parseDouble(agencySum));
                }
                String s3;
                String s4;
                if (Double.parseDouble(cashDepositSum) == 0) {
                    s3 = "保证金：面议";
                    s4 = "面议";
                    sum = new BigDecimal(0.0);
                } else {
                    s3 = "保证金:￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                    s4 = "￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                    sum = new BigDecimal(cashDepositSum.substring(0, cashDepositSum.length()));
                }
                //总费用
                total_fee.setText("￥" + sum);
                fee.setText(s1 + "\n" + s3);
                tran_View.setVisibility(View.GONE);
                agency_View.setVisibility(View.GONE);
                cashDeposit_fee2.setText(s4);
                agency_fee2.setText(s4);
            } else if ("4".equals(transactionType)) {
                String tansfer;
                String tansfer_label;
                String cashDeposit;
                String cashDeposit_label;
                if ("0".equals(cashDepositSum)) {
                    cashDeposit = "保证金：面议";
                    cashDeposit_label = "面议";
                } else {
                    cashDeposit = "保证金:￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                    cashDeposit_label = "￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                }
                if ("0.00".equals(temp)) {
                    tansfer = "运价：面议";
                    tansfer_label = "面议";
                } else {
                    tansfer = "运价：￥" + Utils.getPriceFormat(Double.parseDouble(temp));
                    tansfer_label = "￥" + Utils.getPriceFormat(Double.parseDouble(temp));
                }

                if ("0".equals(cashDepositSum) && "0.00".equals(temp)) {
                    sum = new BigDecimal(0.0);
                    total_fee.setText("￥" + sum);
                } else if ("0".equals(cashDepositSum)) {
                    sum = new BigDecimal(temp);
                    total_fee.setText("￥" + sum);
                } else if ("0.00".equals(temp)) {
                    sum = new BigDecimal(cashDepositSum);
                    total_fee.setText("￥" + sum);
                } else {
                    BigDecimal cashDeposit_big = new BigDecimal(cashDepositSum);
                    BigDecimal transfer_big = new BigDecimal(temp);
                    sum = cashDeposit_big.add(transfer_big);
                    total_fee.setText("￥" + sum);
                }
                fee.setText(tansfer + "\n" + cashDeposit);
                agency_View.setVisibility(View.GONE);
                // 设置PICC保费
                bond_fee2.setText(
                        String.valueOf(
                                "￥" + Utils.getPriceFormat(
                                        getInsuranceFee(
                                                good_worth_edit.getText().toString()
                                        )
                                )
                        )
                );
                basic_fee.setText(tansfer_label);
                agency_fee2.setText(cashDeposit_label);
            } else if ("2".equals(transactionType)) {
                if (Double.parseDouble(agencySum) == 0) {
                    fee.setText("信息费：面议");
                } else {
                    fee.setText("信息费：￥" + Utils.getPriceFormat(Double.parseDouble(agencySum)));
                }
                tran_View.setVisibility(View.GONE);
                cashDeposit_View.setVisibility(View.GONE);
                agency_View.setVisibility(View.GONE);
                pay_type_line_1.setVisibility(View.GONE);
                pay_expense_line.setVisibility(View.GONE);
                sum = new BigDecimal(0.0);
                total_fee.setText("￥0");
            }
        } else {
            // Other identities get no insurance header or expense rows. resetFee never adds a
            // premium for them, so their total is sum alone.
            if ("2".equals(transactionType)) {
                if ("面".equals(agencySum)) {
                    fee.setText("信息费：面议");
                    total_fee.setText("￥0.0");
                    sum = new BigDecimal(0);
                    cashDeposit_fee2.setText("面议");
                } else {
                    fee.setText("信息费：￥" + Utils.getPriceFormat(Double.parseDouble(agencySum)));
                    total_fee.setText("￥" + Utils.getPriceFormat(transfer_fee));
                    sum = new BigDecimal(Utils.getPriceFormat(Double.parseDouble(agencySum)));
                    cashDeposit_fee2.setText("￥" + Utils.getPriceFormat(Double.parseDouble(agencySum)));
                }
                tran_View.setVisibility(View.GONE);
                cashDeposit_View.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                header_rl.setVisibility(View.GONE);
                expense_View.setVisibility(View.GONE);
                pay_type_line_1.setVisibility(View.GONE);
                pay_expense_line.setVisibility(View.GONE);
            } else if ("3".equals(transactionType)) {
                String s1;
                String s2;
                if ("面".equals(agencySum)) {
                    s1 = "信息费：面议";
                    s2 = "面议";
                } else {
                    s1 = "信息费：￥" + Utils.getPriceFormat(Double.parseDouble(agencySum));
                    s2 = "￥" + Utils.getPriceFormat(Double.parseDouble(agencySum));
                }
                String s3;
                String s4;
                if ("面".equals(cashDepositSum)) {
                    s3 = "保证金：面议";
                    s4 = "面议";
                } else {
                    s3 = "保证金:￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                    s4 = "￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                }
                if ("面".equals(agencySum) && "面".equals(cashDepositSum)) {
                    total_fee.setText("￥0.0");
                    sum = new BigDecimal(0.0);
                } else if ("面".equals(agencySum)) {
                    total_fee.setText("￥" + s4);
                    sum = new BigDecimal(Utils.getPriceFormat(Double.parseDouble(cashDepositSum)));
                } else if ("面".equals(cashDepositSum)) {
                    total_fee.setText("￥" + s2);
                    sum = new BigDecimal(Utils.getPriceFormat(Double.parseDouble(agencySum)));
                } else {
                    BigDecimal agency_big = new BigDecimal(agencySum);
                    BigDecimal cashDeposit_big = new BigDecimal(cashDepositSum);
                    sum = agency_big.add(cashDeposit_big);
                }
                fee.setText(s1 + "\n" + s3);
                tran_View.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                header_rl.setVisibility(View.GONE);
                expense_View.setVisibility(View.GONE);
                pay_type_line_1.setVisibility(View.GONE);
                pay_expense_line.setVisibility(View.GONE);
                cashDeposit_fee2.setText(s2);
                agency_fee2.setText(s4);
            } else if ("4".equals(transactionType)) {
                String cashDeposit;
                String cashDeposit_label;
                if ("面".equals(cashDepositSum)) {
                    cashDeposit = "保：面议";
                    cashDeposit_label = "面议";
                    sum = new BigDecimal(0.0);
                    total_fee.setText("￥0.0");
                } else {
                    cashDeposit = "保证金:￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                    cashDeposit_label = "￥" + Utils.getPriceFormat(Double.parseDouble(cashDepositSum));
                    sum = new BigDecimal(cashDepositSum);
                    total_fee.setText("￥" + sum);
                }
                String tansfer;
                String tansfer_label;
                if ("0.00".equals(temp)) {
                    tansfer = "运价：面议";
                    tansfer_label = "面议";
                } else {
                    tansfer = "运价：￥" + Utils.getPriceFormat(Double.parseDouble(temp));
                    tansfer_label = "￥" + Utils.getPriceFormat(Double.parseDouble(temp));
                }

                pay_type_line_1.setVisibility(View.GONE);
                pay_expense_line.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                header_rl.setVisibility(View.GONE);
                expense_View.setVisibility(View.GONE);
                tran_View.setVisibility(View.GONE);
                agency_View.setVisibility(View.GONE);

                fee.setText(tansfer + "\n" + cashDeposit);
                // 设置PICC保费
                bond_fee2.setText(
                        String.valueOf(
                                "￥" + Utils.getPriceFormat(
                                        getInsuranceFee(
                                                good_worth_edit.getText().toString()
                                        )
                                )
                        )
                );
                basic_fee.setText(tansfer_label);
                agency_fee2.setText(cashDeposit_label);
            }
        }
        // loadPara's reply later runs resetFee, which rewrites total_fee from sum and the premium.
        // The totals set above are therefore only the first display.
        loadPara();
        init();
        Choose();
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "该功能正在建设中", Toast.LENGTH_SHORT).show();
            }
        });

        // The unit spinner is looked up by id rather than injected. Tapping it clears the goods
        // value, which fires the text watcher added in init, so every fee is recalculated as if
        // the value were empty.
        custom_single_unit = (CustomSpinnerSingle) findViewById(R.id.custom_single_unit);
        DictionaryItem dictionaryItem_1 = new DictionaryItem("0", "元");
        DictionaryItem dictionaryItem_2 = new DictionaryItem("1", "万元");
        dbList_unit.add(dictionaryItem_1);
        dbList_unit.add(dictionaryItem_2);
        custom_single_unit.setDatas(dbList_unit);
        custom_single_unit.setOnClickListenting(new CustomSpinnerSingle.OnClickListenting() {
            @Override
            public void OnClick() {
                good_worth_edit.setText("");
            }
        });
        setStateType();
    }

    /**
     * pay_wei_xin is not among the buttons that init routes to onClick, so this listener is what
     * sets code 7 for it.
     */
    public void setStateType() {
        pay_wei_xin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payType = 7;
            }
        });
    }

    /**
     * Loads the goods types and wires both spinners. Each goods type becomes an item whose id is
     * its index. The option string a spinner reports can therefore be parsed back into an index of
     * goodsTypers or dbList_goodsInsuranceType.
     */
    private void Choose() {

        GetGoodstypeRequest request = new GetGoodstypeRequest(new Response.Listener<GetGoodstyperResponse>() {
            @Override
            public void onResponse(GetGoodstyperResponse response) {
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    Log.d(TAG, "货物类型获得成功");
                    Log.d(TAG, "type： " + response.getData().get(0).getType());
                    Log.d(TAG, "goodsType： " + response.getData().get(0).getGoodsType());
                    Log.d(TAG, "goodsTypeId： " + response.getData().get(0).getGoodsTypeId());
                    goodsTypers = response.getData();
                    for (int i = 0; i < goodsTypers.size(); i++) {
                        DictionaryItem goodsTypeItem = new DictionaryItem();
                        goodsTypeItem.setDitName(goodsTypers.get(i).getGoodsType());
                        goodsTypeItem.setId(i + "");
                        dbList_goodType.add(goodsTypeItem);
                    }
                    custom_spinner_goods_type.setDatas(dbList_goodType);
                }
            }
        }, this);


        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
        custom_spinner_goods_type.setOnCustomClickListener(this);
        // Picking an insurance type. The item's dictionarySource holds its rate as a percentage
        // and its dictionaryType holds the id; onCustomSpinnerClick sets both. The rate is shown
        // with a % sign and the second premium block is recalculated.
        goods_insurance_type.setOnCustomClickListener(new CustomSpinnerBase.OnCustomSpinnerItemClickListener() {
            @Override
            public void onCustomSpinnerClick(String option) {
                position = Integer.parseInt(option);
                DictionaryItem item = dbList_goodsInsuranceType.get(position);
                current_rate = item.getDictionarySource();
                current_Id = item.getDictionaryType();
                insurance_rates_PingAn = new BigDecimal(current_rate);
                rate_PingAn.setText(insurance_rates_PingAn.doubleValue() + "%");
                resetFee_PingAn();
            }
        });
    }

    // 更新货物保费费用 异常处理
    private void resetFee() {
        // Limits decimals first: at most two digits after the point in 元, and six in 万元 (0.000001
        // 万元 is 0.01 元). Example: "12.345" in 元 has the tail ".345", longer than 3, so the last
        // digit is cut to give "12.34" and the method returns. setText fires the text watcher,
        // which calls resetFee again with the trimmed text to do the pricing.
        if (!StringUtils.isEmpty(good_worth_edit.getText().toString())) {
            int a = good_worth_edit.getText().toString().indexOf(".");
            if (a != -1) {
                if ("0".equals(custom_single_unit.getItemId())) {
                    Logger.d(TAG, "元");
                    //小数点后只能有2位数
                    if (good_worth_edit.getText().toString().substring(a).length() > 3) {
                        int strend = good_worth_edit.getText().toString().length() - 1;
                        good_worth_edit.setText(good_worth_edit.getText().toString().substring(0, strend));
                        good_worth_edit.setSelection(good_worth_edit.getText().toString().length());
                        return;
                    }
                } else {
                    if (good_worth_edit.getText().toString().substring(a).length() > 7) {
                        int strend = good_worth_edit.getText().toString().length() - 1;
                        good_worth_edit.setText(good_worth_edit.getText().toString().substring(0, strend));
                        good_worth_edit.setSelection(good_worth_edit.getText().toString().length());
                        return;
                    }
                }
            }
        }
        // Both premium labels show getInsuranceFee, which is 0 unless header_checkbox is checked.
        expense_fee.setText(
                String.valueOf(
                        "￥" + Utils.getPriceFormat(
                                getInsuranceFee(
                                        good_worth_edit.getText().toString()
                                )
                        )
                )
        );
        bond_fee2.setText(
                String.valueOf(
                        "￥" + Utils.getPriceFormat(
                                getInsuranceFee(
                                        good_worth_edit.getText().toString()
                                )
                        )
                )
        );
        // For identity 1, money is sum plus the premium only when header_checkbox_eg is checked.
        // Example: sum 1700.00 and a goods value of 10000 元 at 0.0004 give a premium of 4.00,
        // raised to the 5.00 floor, so money becomes 1700.00 plus the formatted 5.00.
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            if (!header_checkbox_eg.isChecked()) {
                money = sum;
            } else {
                BigDecimal y = new BigDecimal(
                        Utils.getPriceFormat(
                                getInsuranceFee(
                                        good_worth_edit.getText().toString()
                                )
                        )
                );
                money = sum.add(y);
            }
            total_fee.setText("￥" + money);
        } else {
            total_fee.setText("￥" + sum);
            money = sum;
        }

        // total adds the premium to the freight in transfer_fee, not to sum. Only the payStatus
        // "1" path charges it.
        total = Utils.getPriceFormat(getTotalFee(good_worth_edit.getText().toString()));
    }

    // 更新货物保费费用 异常处理
    private void resetFee_PingAn() {
        // Prices the second insurance block from good_worth_edit_PingAn and overwrites total_fee
        // with freight plus that premium. resetFee also writes total_fee, so whichever method runs
        // last decides the total shown.
        expense_fee_PingAn.setText(
                String.valueOf(
                        "￥" + Utils.getPriceFormat(
                                getInsuranceFee_PingAn(
                                        good_worth_edit_PingAn.getText().toString()
                                )
                        )
                )
        );
        expense_fee2.setText(
                String.valueOf(
                        "￥" + Utils.getPriceFormat(
                                getInsuranceFee_PingAn(
                                        good_worth_edit_PingAn.getText().toString()
                                )
                        )
                )
        );
        total_fee.setText("￥" + Utils.getPriceFormat(getTotalFee_PingAn(good_worth_edit_PingAn.getText().toString())));
    }


    /**
     * 增值税发票
     *
     * @param view view
     */
    @OnClick(R.id.invoice_iv)
    public void invoiceAgree(View view) {
        // The box is toggled here by hand. ll_invoice, isCheck_iv and mInvoiceAgree all follow its
        // new state.
        invoice_iv.setChecked(!invoice_iv.isChecked());
        if (invoice_iv.isChecked()) {
            ll_invoice.setVisibility(View.VISIBLE);
            isCheck_iv = true;
        } else {
            ll_invoice.setVisibility(View.GONE);
            isCheck_iv = false;
        }

        mInvoiceAgree = invoice_iv.isChecked();
    }

    /**
     * PICC保险
     *
     * @param view view
     */
    @OnClick(R.id.header_checkbox_eg)
    public void header_checkbox_eg(View view) {
        // Flips the insurance box and records the result in mInvoiceAgree_picc. The headListener
        // installed in init holds the rules for what checking and unchecking this box do.
        header_checkbox_eg.setChecked(!header_checkbox_eg.isChecked());
        mInvoiceAgree_picc = header_checkbox_eg.isChecked();

    }

    /**
     * Returns freight plus premium when header_checkbox is checked, otherwise freight alone. The
     * local transfer_fee shadows the field. Example: freight 1500.0 and a premium of 6.00 give
     * 1506.0, which is also cached in totalFee.
     */
    public double getTotalFee(String s) {
        double transfer_fee;
        if (!header_checkbox.isChecked()) {
            transfer_fee = this.transfer_fee;
        } else {
            double insuranceFeeDouble = getInsuranceFee(s);
            BigDecimal temp_transfer_fee = new BigDecimal(this.transfer_fee);
            BigDecimal temp_premiumSum = new BigDecimal(insuranceFeeDouble);
            BigDecimal temp_total = temp_transfer_fee.add(temp_premiumSum);
            totalFee = temp_total.doubleValue();
            transfer_fee = totalFee;
        }
        return transfer_fee;
    }

    /**
     * Same as getTotalFee, but gated by header_checkbox_PingAn and priced with the percentage
     * rate.
     */
    public double getTotalFee_PingAn(String s) {
        double transfer_fee;
        if (!header_checkbox_PingAn.isChecked()) {
            transfer_fee = this.transfer_fee;
        } else {
            double insuranceFeeDouble = getInsuranceFee_PingAn(s);
            BigDecimal temp_transfer_fee = new BigDecimal(this.transfer_fee);
            BigDecimal temp_premiumSum = new BigDecimal(insuranceFeeDouble);
            BigDecimal temp_total = temp_transfer_fee.add(temp_premiumSum);
            totalFee = temp_total.doubleValue();
            transfer_fee = totalFee;
        }
        return transfer_fee;
    }

    /**
     * 委托运输货物协议
     *
     * @param view view
     */
    @OnClick(2131428063)
    public void doGoodsAgreement(View view) {
        // Opens the clause screen with a fixed clause id and its title in the bundle. The
        // agreement and explanation handlers further down follow the same pattern.
        Intent intent = new Intent();
        intent.setClass(this, InsuranceClauseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "5d351dbb51398d0f01513dcb09ec0114");
        bundle.putString("title", "委托运输货物协议");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 开具发票
     *
     * @param view view
     */
    @OnClick(R.id.invoice_iv_order)
    public void invoiceAgreeOrder(View view) {
        setLogisticsInvoiceChecked();
    }

    /**
     * 物流发票 PICC保险
     */
    private void setLogisticsInvoiceChecked() {
        // An order invoice cannot be requested while code 1 is selected. Otherwise the request
        // toggles, and turning it on also checks header_checkbox_eg, because headListener will not
        // drop that insurance while mInvoiceAgree_order is true. isCheck and the icon follow the
        // toggle.
        if (1 == payType) {
            Toast.makeText(getBaseContext(), "只有银联支付才能开具发票", Toast.LENGTH_SHORT).show();
        } else {

            mInvoiceAgree_order = !mInvoiceAgree_order;
            if (mInvoiceAgree_order) {
                header_checkbox_eg.setChecked(true);
            }
            if (mInvoiceAgree_order) {
                invoice_iv_order.setImageResource(R.drawable.pay_checkbox_select_bg);
                ll_invoice_order.setVisibility(View.VISIBLE);
                isCheck = true;
            } else {
                invoice_iv_order.setImageResource(R.drawable.pay_checkbox_bg);
                ll_invoice_order.setVisibility(View.GONE);
                isCheck = false;
            }
        }
    }

    // 获取商品保费费用
    private double getInsuranceFee(String s) {
        // Premium for the goods value in s, or 0 when header_checkbox is unchecked. Empty text or
        // a lone "." counts as 0. A 万元 value is first multiplied by 10000, then its product with
        // insurance_rates is rounded up to two places. Example: "1.5" 万元 at 0.0004 is 15000 ×
        // 0.0004 = 6.00. "1234" 元 gives 0.4936, rounded up to 0.50, then raised to 5.00 because
        // header_checkbox_eg is checked.
        if (header_checkbox.isChecked()) {
            Double worth;
            if (StringUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                worth = 0.0;
            } else {
                worth = Double.parseDouble(s.toString());
            }
            BigDecimal b = new BigDecimal(worth);
            BigDecimal z = new BigDecimal("0.00");
            /* 用户单击右转选项后自动将所输入的商品价格自动归零, 与用户选择之间会产生单位不统一的计算错误*/
            if ("0".equals(custom_single_unit.getItemId())) {
                Logger.d(TAG, "元");
                z = b.multiply(insurance_rates).setScale(2, BigDecimal.ROUND_UP);
            } else {
                Logger.d(TAG, "万元");
                b = b.multiply(new BigDecimal("10000"));
                z = b.multiply(insurance_rates).setScale(2, BigDecimal.ROUND_UP);
            }
            // The result is also kept in premiumSum, which IntentRequest and doPay send.
            premiumSum = z.doubleValue();
            if (header_checkbox_eg.isChecked() && premiumSum < 5.0f) {
                premiumSum = 5.00;
            }
            return premiumSum;
        }
        return 0;
    }

    // 获取商品保费费用
    private double getInsuranceFee_PingAn(String s) {
        // The rate here is a percentage, so the product is divided by 100 before rounding up to
        // two places; empty text counts as 0. The 5.00 floor depends on header_checkbox_eg, the
        // same box used in getInsuranceFee.
        if (header_checkbox_PingAn.isChecked()) {
            Double worth;
            if (StringUtils.isEmpty(s.toString())) {
                worth = 0.0;
            } else {
                worth = Double.parseDouble(s.toString());
            }
            BigDecimal b = new BigDecimal(worth);
            BigDecimal z = b.multiply(insurance_rates_PingAn);
            z = z.divide(new BigDecimal(100));
            z = z.setScale(2, BigDecimal.ROUND_UP);
            premiumSum = z.doubleValue();
            if (header_checkbox_eg.isChecked() && premiumSum < 5.0f) {
                premiumSum = 5.00;

            }
            return premiumSum;
        }
        return 0;
    }

    /**
     * Fetches system parameters. An empty rate falls back to 0.0004, shown as 0.04% because the
     * display multiplies by 100, while rates_string keeps the raw text for the premiumRate field.
     * insurance_rates is null until this reply, so resetFee runs afterwards to price any value
     * already typed.
     */
    private void loadPara() {

        SystemParamRequest request = new SystemParamRequest(new Response.Listener<SystemParamResponse>() {
            @Override
            public void onResponse(SystemParamResponse response) {
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    rates_string = response.getInsurance_rates();
                    insurance_rates = new BigDecimal(StringUtils.isEmpty(response.getInsurance_rates()) ? "0.0004" : response.getInsurance_rates());
                    rate.setText(insurance_rates.doubleValue() * 100 + "%");
                    rate_PingAn.setText(insurance_rates_PingAn.doubleValue() + "%");
                    notify_url = response.getNotifyUrl();
                    uniconPayMode = response.getUnionPayMode();
                    payStatus = response.getPayStatus();
                    resetFee();
                }
            }
        }, this);

        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Runs checkInput, then sends code 5 to IntentRequest and any other code to doPay. Identity 1
     * users paying without header_checkbox_eg first get a confirm dialog. The mDialog check stops
     * a second tap from stacking another dialog while one is showing.
     */
    @OnClick(R.id.submit)
    public void doSubmit(View view) {
        if (checkInput()) {
            if (XtbdApplication.getInstance().getSerIdentity() == 1) {
                if (!header_checkbox_eg.isChecked()) {
                    if (mDialog == null || !mDialog.isShowing()) {
                        mDialog = new XtbdAlertDialog(mContext);
                        mDialog.setTitle("提示")
                                .setMessage(
                                        "如果不购买保险，请自行承担运输风险损失！")
                                .setNegativeButtonClickListener("取消",
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Logger.d(TAG, "取消支付");
                                                mDialog.dismiss();

                                            }
                                        })
                                .setPositiveButtonClickListener("确定",
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                mDialog.dismiss();
                                                if (5 == payType) {
                                                    IntentRequest();
                                                } else {
                                                    doPay();
                                                }


                                            }
                                        });
                        mDialog.show();
                    }
                } else {
                    if (5 == payType) {
                        IntentRequest();
                    } else {
                        doPay();
                    }
                }
            } else {

                if (5 == payType) {
                    IntentRequest();
                } else {
                    doPay();
                }

            }
        }
    }

    /**
     * Hands the payment to PayElectionicActivity with much the same data that doPay's payStatus
     * "0" branch puts in its request. totalSum is money for identity 1 and sum otherwise.
     * goodsValue and premiumSum are "0" and 0 unless insured. premiumSumUnit is "1" for 元 and "2"
     * for 万元, mapped from spinner ids "0" and "1".
     */
    private void IntentRequest() {
        Log.d("demo_user1", "1111111");
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            intent.putExtra("type", "11");
            intent.putExtra("totalSum", String.valueOf(money).toString());
        } else {
            intent.putExtra("type", "12");
            intent.putExtra("totalSum", String.valueOf(sum).toString());
        }
        intent.putExtra("chargeType", String.valueOf(payType));
        if (header_checkbox_eg.isChecked()) {
            intent.putExtra("goodsValue", good_worth_edit.getText().toString());
        } else {
            premiumSum = 0;
            intent.putExtra("goodsValue", "0");
        }
        intent.putExtra("premiumSum", String.valueOf(premiumSum));
        intent.putExtra("insureState", header_checkbox_eg.isChecked());
        intent.putExtra("transportSum", temp);
        // This passes isCheck, the order-invoice toggle, where doPay sends detailDTO.isInvoice.
        intent.putExtra("isInvoice", isCheck);
        intent.putExtra("invoiceTitle", invoiceTitle_order.getEditText());
        intent.putExtra("invoiceConsignee", invoiceConsignee_order.getEditText());
        intent.putExtra("invoiceTelephone", invoiceTelephone_order.getEditText());
        intent.putExtra("invoiceAddress", invoiceAddress_order.getEditText());
        intent.putExtra("invoiceZipcode", invoiceZipcode_order.getEditText());

        // 第三方保险
        intent.putExtra("isGoodsFpa", false);
        intent.putExtra("fpaInsuranceInfoId", current_Id);
        intent.putExtra("isFpaInvoice", isCheck_iv);
        intent.putExtra("fpaInvoiceTitle", invoiceTitle.getEditText());
        intent.putExtra("fpaInvoiceConsignee", invoiceConsignee.getEditText());
        intent.putExtra("fpaInvoiceTelephone", invoiceTelephone.getEditText());
        intent.putExtra("fpaInvoiceAddress", invoiceAddress.getEditText());
        intent.putExtra("fpaInvoiceZipcode", invoiceZipcode.getEditText());
        intent.putExtra("premiumRate", rates_string);
        if ("0".equals(custom_single_unit.getItemId())) {
            Logger.d(TAG, "元");
            intent.putExtra("premiumSumUnit", "1");
        } else {
            Logger.d(TAG, "万元");
            intent.putExtra("premiumSumUnit", "2");
        }
        intent.setClass(this, PayElectionicActivity.class);
        startActivity(intent);
    }

    /**
     * Branches on payStatus from loadPara. With "0" it posts the full order request; on a status 0
     * reply it keeps tn from the reply data and starts the method in payType. With "1", only code
     * 1 posts a reduced request, and other codes open EnterPayActivity instead. Any other
     * payStatus does nothing.
     */
    private void doPay() {
        if ("0".equals(payStatus)) {
            OrderExtInfoRequest request = new OrderExtInfoRequest(new Response.Listener<OrderExtInfoResponse>() {
                @Override
                public void onResponse(OrderExtInfoResponse response) {
                    Utils.closeDialog();
                    if (null != response && response.getStatus() == 0) {
                        if (response.getData() != null) {
                            tn = response.getData().getValue();
                        }
                        switch (payType) {
                            case 1:
                                // A zero charge skips the payment plugin. Only the exact text "0"
                                // counts, which is how a BigDecimal built from 0 or 0.0 prints.
                                String a = String.valueOf(money);
                                if ("0".equals(a)) {
                                    payOk();
                                } else {
                                    // 支付宝
                                    AlipayUtil alipayUtil = new AlipayUtil(PayActivity.this, PayActivity.this);
                                    // Subject and body are built from orderno; the amount is the
                                    // money text and tn is the reference from the reply.
                                    alipayUtil.pay("示例物流 订单编号 " + orderno,
                                            "示例物流 " + orderno, a, tn, notify_url);
                                }
                                break;
                            case 2:
                                // 银联
                                String f = String.valueOf(money);
                                if ("0".equals(f)) {
                                    payOk();
                                } else {
                                    UnionPayUtil.doStartUnionPayPlugin(PayActivity.this, tn, uniconPayMode);
                                }
                                break;
                            case 4:
                                // 信用
                                String availableLineofcredit_y = Utils.getPriceFormat(Double.parseDouble(availableLineofcredit));
                                BigDecimal b = new BigDecimal(availableLineofcredit_y);// 可用信用额度
                                int flag = b.compareTo(money);

                                if (flag == 0 || flag == 1) {//可用信用额度大于等于money
                                    payOk();
                                } else {
                                    Toast.makeText(PayActivity.this, "可用信用额度不够，请选择其他交易方式", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 7:
                                Toast.makeText(mContext, "demo", Toast.LENGTH_SHORT).show();

                                String prepayId = "90";
                                String orderId_weixin = "100";
                                WxPayUtils.pay(PayActivity.this, prepayId, orderId_weixin);


                                break;
                            default:
                                break;

                        }
                    }
                }
            }, this);
            request.setOrderId(orderId);
            // Type and total match IntentRequest: "11" with money for identity 1, "12" with sum
            // otherwise.
            if (XtbdApplication.getInstance().getSerIdentity() == 1) {
                request.setType("11");
                String a = String.valueOf(money).toString();
                request.setTotalSum(a);
            } else {
                request.setType("12");
                request.setTotalSum(String.valueOf(sum).toString());
            }
            // 支付类型 （1 支付宝；2 银联；3 工商银行；4信用支付）
            request.setChargeType(String.valueOf(payType));
            if (header_checkbox_eg.isChecked()) {
                request.setGoodsValue(good_worth_edit.getText().toString());
            } else {
                premiumSum = 0;
                request.setGoodsValue("0");
            }
            request.setPremiumSum(String.valueOf(premiumSum));
            request.setInsureState(header_checkbox_eg.isChecked());
            request.setTransportSum(temp);
            request.setCashDepositSum(cashDepositSum);
            request.setAgencySum(agencySum);
            // The invoice flag comes from the order detail. checkInput refuses to pass while
            // detailDTO is null, and doPay runs only after checkInput passes.
            request.setIsInvoice(detailDTO.isInvoice);
            request.setInvoiceTitle(invoiceTitle_order.getEditText());
            request.setInvoiceConsignee(invoiceConsignee_order.getEditText());
            request.setInvoiceTelephone(invoiceTelephone_order.getEditText());
            request.setInvoiceAddress(invoiceAddress_order.getEditText());
            request.setInvoiceZipcode(invoiceZipcode_order.getEditText());

            // 第三方保险
            request.setIsGoodsFpa(false);
            request.setFpaInsuranceInfoId(current_Id);
            request.setIsFpaInvoice(isCheck_iv);
            request.setFpaInvoiceTitle(invoiceTitle.getEditText());
            request.setFpaInvoiceConsignee(invoiceConsignee.getEditText());
            request.setFpaInvoiceTelephone(invoiceTelephone.getEditText());
            request.setFpaInvoiceAddress(invoiceAddress.getEditText());
            request.setFpaInvoiceZipcode(invoiceZipcode.getEditText());
            request.setPremiumRate(rates_string);
            if ("0".equals(custom_single_unit.getItemId())) {
                Logger.d(TAG, "元");
                request.setPremiumSumUnit("1");
            } else {
                Logger.d(TAG, "万元");
                request.setPremiumSumUnit("2");
            }
            WebUtils.doPost(request);

        } else if ("1".equals(payStatus)) {
            if (payType == 1) {
                OrderExtInfoRequest request = new OrderExtInfoRequest(new Response.Listener<OrderExtInfoResponse>() {
                    @Override
                    public void onResponse(OrderExtInfoResponse response) {
                        Utils.closeDialog();
                        if (null != response && response.getStatus() == 0) {
                            if (response.getData() != null) {
                                tn = response.getData().getValue();
                            }
                            // This branch charges total (freight plus premium) rather than money,
                            // and passes orderId where the "0" branch passes tn.
                            if ("0.00".equals(total)) {
                                payOk();
                            } else {
                                AlipayUtil alipayUtil = new AlipayUtil(PayActivity.this, PayActivity.this);
                                alipayUtil.pay("示例物流 订单编号 " + orderno, "示例物流 " + orderno, total, orderId, notify_url);
                            }
                        }
                    }
                }, this);
                // This reduced request sets no type, total, deposit or agency fields, and it sends
                // the insurance-type id as an empty string.
                request.setOrderId(orderId);
                // 支付类型 （1 支付宝；2 银联；3 工商银行；4信用支付）
                request.setChargeType(String.valueOf(payType));
                if (header_checkbox_eg.isChecked()) {
                    request.setGoodsValue(good_worth_edit.getText().toString());
                } else {
                    premiumSum = 0;
                    request.setGoodsValue("0");
                }
                request.setInsureState(header_checkbox_eg.isChecked());
                request.setPremiumSum(String.valueOf(premiumSum));
                request.setTransportSum(temp);
                request.setIsInvoice(isInvoice);
                request.setInvoiceTitle(invoiceTitle_order.getEditText());
                request.setInvoiceConsignee(invoiceConsignee_order.getEditText());
                request.setInvoiceTelephone(invoiceTelephone_order.getEditText());
                request.setInvoiceAddress(invoiceAddress_order.getEditText());
                request.setInvoiceZipcode(invoiceZipcode_order.getEditText());
                // 第三方保险
                request.setPremiumRate(rates_string);
                request.setIsGoodsFpa(false);
                request.setFpaInsuranceInfoId("");
                Logger.e("setIsFpaInvoice--->", isCheck_iv);
                request.setIsFpaInvoice(isCheck_iv);
                request.setFpaInvoiceTitle(invoiceTitle.getEditText());
                request.setFpaInvoiceConsignee(invoiceConsignee.getEditText());
                request.setFpaInvoiceTelephone(invoiceTelephone.getEditText());
                request.setFpaInvoiceAddress(invoiceAddress.getEditText());
                request.setFpaInvoiceZipcode(invoiceZipcode.getEditText());
                if ("0".equals(custom_single_unit.getItemId())) {
                    Logger.d(TAG, "元");
                    request.setPremiumSumUnit("1");
                } else {
                    Logger.d(TAG, "万元");
                    request.setPremiumSumUnit("2");
                }
                Utils.showProgressDialog(this);
                WebUtils.doPost(request);
            } else {
                // Other methods on this path go to EnterPayActivity. Fee, total and price are
                // recomputed from the current goods value rather than read from money.
                Intent i = new Intent(this, EnterPayActivity.class);
                i.putExtra("from", "order");
                i.putExtra("orderId", orderId);
                i.putExtra("fee", String.valueOf(getInsuranceFee(good_worth_edit.getText().toString())));

                i.putExtra("checkbox", header_checkbox_eg.isChecked());
                i.putExtra("total", Utils.getPriceFormat(getTotalFee(good_worth_edit.getText().toString())));

                i.putExtra("good", good_worth_edit.getText().toString());
                i.putExtra("price", Utils.getPriceFormat(getTotalFee(good_worth_edit.getText().toString())));
                i.putExtra("orderno", orderno);
                startActivity(i);
            }
        }
    }



    // 设置选项
    @Override
    public void onClick(View v) {
        // Maps the radio buttons to payType codes. Choosing code 1 while an order invoice is on
        // shows a notice. Only when the previous choice was 2 does it re-check pay_type_yl and
        // restore 2; otherwise code 1 stays selected.
        switch (v.getId()) {
            case R.id.pay_type_zfb:
                payType_before = payType;
                payType = 1;
                if (mInvoiceAgree_order) {
                    Toast.makeText(getBaseContext(), "支付宝不能开具物流发票", Toast.LENGTH_SHORT).show();
                    switch (payType_before) {
                        case 2:
                            pay_type_yl.setChecked(true);
                            payType = 2;
                            break;
                        default:
                    }
                }
                break;
            case R.id.pay_type_yl:
                payType = 2;
                break;
            case R.id.pay_type_ICBC:
                payType = 3;
                Toast.makeText(getBaseContext(), "正在建设中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.pay_type_credit:
                payType = 4;
                break;
            case R.id.pay_type_dh:
                payType = 5;
                break;
            case R.id.pay_wei_xin:
                payType = 7;
            default:
                break;
        }
    }

    /**
     * Success callback from AlipayUtil, and also the common end point for zero charges, covered
     * credit and a "success" result in onActivityResult. It always posts the confirmation request.
     */
    @Override
    public void payOk() {
        payOkRequest();
    }

    /**
     * Failure and in-progress callbacks change nothing, so the user stays on this screen with the
     * same choices.
     */
    @Override
    public void payFailed() {
        //支付失败，不做处理
    }


    @Override
    public void paying() {
        //支付中，不做处理
    }


    @Override
    public void checkResult(boolean isExist) {

    }


    /**
     * Reads the "pay_result" extra from returned data. "success" in any letter case runs payOk;
     * "fail" and "cancel" only set a message; any other value shows an empty toast. A null data
     * intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String msg = "";
            /*** 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消 ***/
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                payOk();
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when a goods type is picked; option is the item id set in Choose, which is the index
     * into goodsTypers. The insurance-type spinner is emptied first, so a rate from the previous
     * goods type cannot be picked while the new list loads. The reply rebuilds the list with the
     * rate in dictionarySource and the insurance id in dictionaryType.
     */
    @Override
    public void onCustomSpinnerClick(String option) {
        goods_insurance_type.setEditText("");
        dbList_goodsInsuranceType.clear();
        goods_insurance_type.setDatas(dbList_goodsInsuranceType);
        GetInsuranceTypeRequest request_1 = new GetInsuranceTypeRequest(new Response.Listener<GetInsuranceTypeResponse>() {
            @Override
            public void onResponse(GetInsuranceTypeResponse response) {
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    Log.d(TAG, "某个货物类型的险种信息  成功");
                    if (!response.getData().isEmpty()) {
                        Log.d(TAG, "type: " + response.getData().get(0).getType());
                        Log.d(TAG, "abatementType: " + response.getData().get(0).getAbatementType());
                        Log.d(TAG, "goodsType: " + response.getData().get(0).getGoodsType());
                        Log.d(TAG, "goodsTypeId: " + response.getData().get(0).getGoodsTypeId());
                        Log.d(TAG, "id: " + response.getData().get(0).getId());
                        Log.d(TAG, "insuranceType: " + response.getData().get(0).getInsuranceType());
                        Log.d(TAG, "insuranceTypeId: " + response.getData().get(0).getInsuranceTypeId());
                        Log.d(TAG, "rate: " + response.getData().get(0).getRate());
                    }
                    insuranceTypes = response.getData();
                    dbList_goodsInsuranceType.clear();
                    for (int i = 0; i < insuranceTypes.size(); i++) {
                        DictionaryItem insuranceTypeItem = new DictionaryItem();
                        insuranceTypeItem.setDitName(insuranceTypes.get(i).getInsuranceType() + " " + "费率：" + insuranceTypes.get(i).getRate() + "% " + insuranceTypes.get(i).getAbatementType());
                        insuranceTypeItem.setId(i + "");
                        insuranceTypeItem.setDictionarySource(insuranceTypes.get(i).getRate());
                        insuranceTypeItem.setDictionaryType(insuranceTypes.get(i).getId());
                        dbList_goodsInsuranceType.add(insuranceTypeItem);
                    }
                    goods_insurance_type.setDatas(dbList_goodsInsuranceType);
                }
            }
        }, this);
        request_1.setId2(goodsTypers.get(Integer.parseInt(option)).getGoodsTypeId());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request_1);
    }


    /**
     * Tapping agree1, agree2 or agree3 only opens the matching clause. headListener sets their
     * checked state, ticking and disabling all three while insurance is on.
     */
    @OnClick({R.id.agree2_checkbox})
    public void agree2_text(View view) {
        Intent intent = new Intent();
        intent.setClass(this, InsuranceClauseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "8aba1e1e4b771772014b773933500002");
        bundle.putString("title", "免赔额约定");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.agree3_checkbox})
    public void agree3_text(View view) {
        Intent intent = new Intent();
        intent.setClass(this, InsuranceClauseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "8aba1e1e4b771772014b7739b3080006");
        bundle.putString("title", "承担货物的说明");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * checkInput refuses every submit while this box is unchecked, whatever else has been chosen.
     */
    @OnClick({R.id.agree_last_checkbox})
    public void agree_last_text(View view) {
        // this click replaces the box's own, so it checks the box as well
        agree_last_checkbox.setChecked(!agree_last_checkbox.isChecked());
        Intent intent = new Intent();
        intent.setClass(this, InsuranceClauseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "8aba1e1e4b771772014b7739941c0005");
        bundle.putString("title", "示例物流支付协议");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.agree1_checkbox})
    public void agree1_text(View view) {
        Intent intent = new Intent();
        intent.setClass(this, InsuranceClauseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "8aba1e1e4b771772014b773955f80003");
        bundle.putString("title", "国内水路、陆路货物运输保险条款");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Checks in a fixed order and stops at the first failure with a tip: payment agreement, order
     * detail present, goods label against the allowed methods, insurance agreements, goods value,
     * then order-invoice fields. It returns true only when every check that applies passes.
     */
    private boolean checkInput() {
        // 保险条款，支付条款,发票条款（如果勾选）
        if (agree_last_checkbox.isChecked()) {
            // When the detail is absent, this posts the request again and fails this submit. The
            // user has to tap again after the reply has filled detailDTO.
            if (detailDTO == null) {
                PassedOrderDetailRequest();
                return false;
            }
            // Orders whose goods label contains this text may only use codes 4, 5 or 7.
            if (detailDTO.goodsLabel.indexOf("星通运输") >= 0
                    && payType != 4
                    && payType != 5
                    && payType != 7) {
                showTipDialog(PayActivity.this, "示例运输业务需要对公账户支付，请登录智慧物流官网:http://www.logistics.example", Toast.LENGTH_SHORT);
                return false;
            }
            // With header_checkbox on, all three insurance agreements must be ticked; headListener
            // normally ticks them.
            if (header_checkbox.isChecked() && (!agree1_checkbox.isChecked() ||
                    !agree2_checkbox.isChecked() || !agree3_checkbox.isChecked())) {
                showTipDialog(PayActivity.this, "请同意保费所有协议", Toast.LENGTH_SHORT);
                return false;
            }
            if (header_checkbox_eg.isChecked()) {
                Log.d("aaaaa", "111111");
                if ("".equals(good_worth_edit.getText().toString()) || ".".equals(good_worth_edit.getText().toString())) {
                    Log.d("aaaaa", "2222222");
                    showTipDialog(PayActivity.this, "货物价值不能为空", Toast.LENGTH_SHORT);
                    return false;
                }
                // The value is converted to 元 before the range check: it must be above 0 and at
                // most 3,000,000 元. Example: "300" in 万元 is exactly 3000000, so compareTo gives 0
                // and the check passes; "300.0001" 万元 is 3000001 and fails.
                BigDecimal b = new BigDecimal("" + good_worth_edit.getText());
                if ("0".equals(custom_single_unit.getItemId())) {
                    Logger.d(TAG, "元");
                } else {
                    Logger.d(TAG, "万元");
                    b = b.multiply(new BigDecimal("10000"));
                }
                b.setScale(2, BigDecimal.ROUND_UP);
                int y = b.compareTo(new BigDecimal(0));
                if (y == 0 || y == -1) {
                    showTipDialog(PayActivity.this, "货物价值不能为0元", Toast.LENGTH_SHORT);
                    Log.d("aaaaa", "333333");
                    return false;
                }
                int x = b.compareTo(new BigDecimal(3000000));
                if (x == 1) {
                    showTipDialog(PayActivity.this, "货物价值不可超过300万元", Toast.LENGTH_SHORT);
                    Log.d("aaaaa", "333333");
                    return false;
                }
            } else {
                Log.d("aaaaa", "444444");
            }
            // Invoice fields are checked only when the order invoice is on. The && chain stops at
            // the first field whose checkInput fails.
            if (isCheck) {
                if (mInvoiceAgree_order) {
                    if (invoiceTitle_order.checkInput(invoiceTitle_order.getEditText(), 0) &&
                            invoiceConsignee_order.checkInput(invoiceConsignee_order.getEditText(), 0) &&
                            invoiceTelephone_order.checkInput(invoiceTelephone_order.getEditText(), 0) &&
                            invoiceAddress_order.checkInput(invoiceAddress_order.getEditText(), 0) &&
                            invoiceZipcode_order.checkInput(invoiceZipcode_order.getEditText(), 0)) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
            return true;
        } else {
            showTipDialog(PayActivity.this, "请同意示例协议", Toast.LENGTH_SHORT);
            return false;
        }
    }

    @OnClick({R.id.insurance_explain})
    public void insurance_explain(View view) {
        Log.d(TAG, "你单击了保险说明");
        Intent intent = new Intent();
        intent.setClass(PayActivity.this, InsuranceClauseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "ff8080814ffecbcd0150ea1be40e0c8f");
        bundle.putString("title", "保险说明");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Routes the payment radio buttons to onClick, sets totalFee to the freight rounded up to two
     * places, and installs the watchers and listeners that keep the fees current. Each edit of
     * either goods-value field reprices through resetFee or resetFee_PingAn once the text has
     * changed.
     */
    private void init() {
        pay_type_credit.setOnClickListener(this);
        pay_type_zfb.setOnClickListener(this);
        pay_type_yl.setOnClickListener(this);
        pay_type_dh.setOnClickListener(this);
        pay_type_icbc.setOnClickListener(this);

        // ROUND_UP raises any leftover fraction, so a freight of 1500.004 becomes 1500.01.
        totalFee = new BigDecimal(transfer_fee).setScale(2, BigDecimal.ROUND_UP).doubleValue();

        good_worth_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetFee();

            }
        });
        good_worth_edit_PingAn.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetFee_PingAn();

            }
        });
        // Checking the insurance box ticks header_checkbox and the three agreements and disables
        // them, enables the goods-value field, shows ll_PICC and hides ll_PingAn_title. Unchecking
        // undoes this unless an order invoice is requested; in that case the box is forced back on
        // with a notice. Either way, resetFee reprices afterwards.
        headListener = new XtbdCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ImageView buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    Logger.e("headListener---->", "isChecked");
                    // PICC保险
                    header_checkbox_PingAn.setChecked(true);
                    invoice_iv.setChecked(false);
                    mAgreeiv.setChecked(false);

                    header_checkbox.setChecked(true);
                    header_checkbox.setEnabled(false);
                    good_worth_edit.setEnabled(true);
                    agree1_checkbox.setChecked(true);
                    agree1_checkbox.setEnabled(false);
                    agree2_checkbox.setChecked(true);
                    agree2_checkbox.setEnabled(false);
                    agree3_checkbox.setChecked(true);
                    agree3_checkbox.setEnabled(false);
                    ll_PICC.setVisibility(View.VISIBLE);
                    // 平安保险
                    ll_PingAn_title.setVisibility(View.GONE);

                } else {
                    Logger.e("headListener---->", "Checked");

                    if (!mInvoiceAgree_order) {
                        // PICC保险
                        header_checkbox.setChecked(false);
                        good_worth_edit.setEnabled(false);
                        agree1_checkbox.setChecked(false);
                        agree2_checkbox.setChecked(false);
                        agree3_checkbox.setChecked(false);
                        ll_PICC.setVisibility(View.GONE);

                    } else {
                        header_checkbox_eg.setChecked(true);
                        Toast.makeText(getBaseContext(), "开具物流发票时须投保PICC保险", Toast.LENGTH_SHORT).show();
                    }
                }
                resetFee();
            }
        };
        headListener_PingAn = new XtbdCheckBoxGray.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ImageView buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.e("headListener_PingAn---->", "isChecked");
                    // PICC保险
                    header_checkbox_eg.setChecked(false);
                    good_worth_edit.setEnabled(false);
                    agree1_checkbox.setChecked(false);
                    agree2_checkbox.setChecked(false);
                    agree3_checkbox.setChecked(false);
                    header_checkbox.setChecked(false);
                    // 平安保险
                    header_checkbox_PingAn.setChecked(true);
                    header_checkbox_PingAn.setEnabled(false);
                    good_worth_edit_PingAn.setEnabled(true);
                    mAgreeiv.setChecked(true);
                    mAgreeiv.setEnabled(false);
                    ll_PICC.setVisibility(View.GONE);
                    ll_PingAn_title.setVisibility(View.VISIBLE);
                } else {
                    Logger.e("headListener_PingAn---->", "Checked");
                    // 平安保险
                    header_checkbox_PingAn.setChecked(false);
                    good_worth_edit_PingAn.setEnabled(false);
                    invoice_iv.setChecked(false);
                    mAgreeiv.setChecked(false);
                    ll_PingAn_title.setVisibility(View.GONE);
                }
                resetFee_PingAn();
            }
        };

        header_checkbox_eg.setOnCheckedChangeListener(headListener);


    }

    /**
     * Loads the order detail for the order id held by the application, not the "orderid" extra.
     * The reply fills detailDTO, which checkInput and doPay read.
     */
    private void PassedOrderDetailRequest() {

        PassedOrderDetailRequest pDetailRequest = new PassedOrderDetailRequest(new Response.Listener<PassedOrderDetailResponse>() {
            @Override
            public void onResponse(PassedOrderDetailResponse response) {
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    detailDTO = response.data;
                }
            }
        }, this);

        pDetailRequest.setId(XtbdApplication.getInstance().getCurrentOrderId());
        Utils.showProgressDialog(this);
        WebUtils.doPost(pDetailRequest);
    }

    /**
     * Fetches the user's profile. Its available credit is what doPay compares with money for code
     * 4.
     */
    public void myInfo() {
        QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {
            @Override
            public void onResponse(QueryPersonResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    myUserInfo = response.getData();
                    availableLineofcredit = myUserInfo.getAvailableLineofcredit();

                }

            }
        }, this);
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Prefills both invoice forms from the account: the one sent as the fpa fields and the order
     * one. The title falls back to "个人" when no unit name is set. The address joins location and
     * street address with nothing between them.
     */
    private void UserAccountRequest() {
        UserAccountRequest request = new UserAccountRequest(new Response.Listener<UserAccountResponse>() {
            @Override
            public void onResponse(UserAccountResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    userAccountData = response.getData();

                    invoiceTitle.setEditText(StringUtils.isEmpty(userAccountData.getUnitName()) ? "个人" : userAccountData.getUnitName());
                    invoiceConsignee.setEditText(StringUtils.isEmpty(userAccountData.getInvoiceConsignee()) ? "" : userAccountData.getInvoiceConsignee());
                    invoiceTelephone.setEditText(StringUtils.isEmpty(userAccountData.getInvoiceTelephone()) ? "" : userAccountData.getInvoiceTelephone());

                    String s, s1;
                    s = StringUtils.isEmpty(userAccountData.getInvoiceLocation()) ? "" : userAccountData.getInvoiceLocation();
                    s1 = StringUtils.isEmpty(userAccountData.getInvoiceAddress()) ? "" : userAccountData.getInvoiceAddress();
                    invoiceAddress.setEditText(s + s1);

                    invoiceZipcode.setEditText(userAccountData.getInvoiceZipcode());


                    invoiceTitle_order.setEditText(StringUtils.isEmpty(userAccountData.getUnitName()) ? "个人" : userAccountData.getUnitName());
                    invoiceConsignee_order.setEditText(StringUtils.isEmpty(userAccountData.getInvoiceConsignee()) ? "" : userAccountData.getInvoiceConsignee());
                    invoiceTelephone_order.setEditText(StringUtils.isEmpty(userAccountData.getInvoiceTelephone()) ? "" : userAccountData.getInvoiceTelephone());

                    invoiceAddress_order.setEditText(s + s1);

                    invoiceZipcode_order.setEditText(userAccountData.getInvoiceZipcode());

                }
            }
        }, this);
        request.setShowToast(false);
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * With the "return" extra set, back closes every activity and opens MyOrderActivity; otherwise
     * it just finishes this screen.
     */
    @Override
    public void onClickLeftComponent() {
        if (getIntent().getBooleanExtra("return", false)) {
            XtbdActivityManager.getInstance().finishAllActivity();
            Utils.moveTo(mContext, MyOrderActivity.class);
        } else {
            finish();
        }
    }

    /**
     * While an order invoice is requested, resuming replaces the receiver with a fresh one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isCheck) {
            reciver();
        }
    }

    /**
     * Unregisters any held receiver before registering a new one, so at most one instance listens
     * at a time. Resetting the field to null lets onDestroy skip a second unregister.
     */
    private void reciver() {
        if (mReciver != null) {
            unregisterReceiver(mReciver);
            mReciver = null;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.abel.action.broadcast");
        mReciver = new MyBroadcastReciver();
        registerReceiver(mReciver, intentFilter);

        if (-2 != weiPayCode && -1 != weiPayCode && weiPayCode == 0) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver is held, since Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        if (mReciver != null) {
            unregisterReceiver(mReciver);
            mReciver = null;
        }
    }

    /**
     * Stores the errCode extra of a matching broadcast in weiPayCode. When the extra is absent it
     * falls back to -4, the same value as weixin_back_flag.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.abel.action.broadcast")) {
                weiPayCode = intent.getIntExtra("errCode", -4);
            }
        }
    }
}
