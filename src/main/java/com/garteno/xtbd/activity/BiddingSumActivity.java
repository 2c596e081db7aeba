/*
 * Collects a freight or information-fee bid for the selected vehicle on a goods source and posts
 * it to the server. onCreate reads the transaction type and deposit amount from the launching
 * Intent, and isDisplay hides the input sections that type does not use. The submit button routes
 * by type to bidding or agency, which validate the visible amount and then call doBidding to build
 * and post the request. Both the request and the success navigation read the goods source id from
 * the application's current bidding detail, so that detail must be set before this screen opens.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.BiddingDetailModel;
import com.garteno.xtbd.network.model.VehicleListItem;
import com.garteno.xtbd.network.request.BiddingSaveRequest;
import com.garteno.xtbd.network.response.BiddingSaveResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.XtbdCheckBox;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * xUtils binds this layout, and ViewUtils.inject in onCreate fills the annotated view fields and
 * wires the OnClick methods.
 */
@ContentView(R.layout.activity_bidding_sum)
public class BiddingSumActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.bidding_sum_bail)
    private XtbdCheckBox bidding_sum_bail;

    @ViewInject(R.id.bidding_acount)
    private EditText bidding_acount;

    @ViewInject(R.id.agency_sum)
    private EditText agency_sum;

    @ViewInject(R.id.vehicle)
    private TextView vehicle;

    @ViewInject(R.id.cashDepositSum)
    private TextView cashDepositSum_Contect;

    @ViewInject(R.id.bidding_acount_view)
    private View bidding_acount_view;

    @ViewInject(R.id.agency_sum_view)
    private View agency_sum_view;

    @ViewInject(R.id.header)
    private View header;

    private BiddingDetailModel data;

    private VehicleListItem item;

    private int sum;
    /**
     * Raw text from the Intent; it is shown as entered and parsed as a double only for types 3 and
     * 4 when the deposit box is checked.
     */
    private String cashDepositSum;
    private String transactionType;// 交易分类：1：运费竞价，2：信息费竞价，3：信息费竞价带挂靠，4：运费竞价带保证金

    private String mGoodSourceUserID;//货源对应的userid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any view field is touched, since every view reference below is
        // filled here.
        ViewUtils.inject(this);
        // 初始化标题栏信息
        titleBar.setListener(this);

        // 获取详情数据
        transactionType = getIntent().getStringExtra("transactionType");
        cashDepositSum = getIntent().getStringExtra("cashDepositSum");

        // Starting checked means types 3 and 4 send the deposit unless the user unchecks the box.
        bidding_sum_bail.setChecked(true);
        vehicle.setText(getIntent().getStringExtra("VehiPlate") + " 参与竞价");
        // Only the exact text "0.0" displays as negotiable; for example "200" displays as "200元"
        // and "0" as "0元".
        if ("0.0".equals(cashDepositSum)) {
            cashDepositSum_Contect.setText("面议");
        } else {
            cashDepositSum_Contect.setText(cashDepositSum + "元");
        }
        // The selected vehicle is read once here, and its id becomes the car id of the bid
        // request.
        item = XtbdApplication.getInstance().getSelectedVehicle();

        //初始化视图
        isDisplay();

    }

    /**
     * A type outside 1 to 4, or a missing type, makes the button do nothing.
     */
    @OnClick(R.id.bidding_submit)
    public void doSubmit(View view) {
        if ("1".equals(transactionType)) { // 运费竞价
            bidding();
        } else if ("2".equals(transactionType)) {// 信息费竞价
            agency();
        } else if ("3".equals(transactionType)) { // 信息费竞价带挂靠
            agency();
        } else if ("4".equals(transactionType)) { // 运费竞价带保证金
            bidding();
        }
    }

    /**
     * 验证金额：必须小于1亿
     */
    private boolean isPriceFormat(Double input) {
        // Amounts from one hundred million up are rejected; for example 99999999.99 passes and
        // 100000000 fails.
        double x = 100000000;
        return !(input >= x);
    }

    /**
     * 判断显示界面
     */

    public void isDisplay() {

        // The header stays visible only for types 3 and 4, the two types that can carry a deposit.
        if ("1".equals(transactionType)) { // 运费竞价
            agency_sum_view.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
        } else if ("2".equals(transactionType)) {// 信息费竞价
            bidding_acount_view.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
        } else if ("3".equals(transactionType)) { // 信息费竞价带挂靠
            bidding_acount_view.setVisibility(View.GONE);
        } else if ("4".equals(transactionType)) { // 运费竞价带保证金
            agency_sum_view.setVisibility(View.GONE);
        }

    }

    /**
     * 我要竞价
     */
    private void doBidding() {
        BiddingSaveRequest request = new BiddingSaveRequest(
                new Response.Listener<BiddingSaveResponse>() {
                    @Override
                    public void onResponse(BiddingSaveResponse response) {
                        Utils.closeDialog();
                        // Status 0 is success; a null response shows a generic unknown-error toast
                        // instead of the server's content.
                        if (null != response && response.getStatus() == 0) {
                            Utils.makeToastAndShow(BiddingSumActivity.this,
                                    "竞价请求已发出", Toast.LENGTH_SHORT);
                            //竞价成功后将标志设置为true
                            Constants.BIDDINGFLAG = true;

                            // Opens the detail screen marked as coming from attending, for the
                            // same goods source id that the bid was sent for.
                            Intent intent = null;
                            intent = new Intent();
                            intent.setClass(BiddingSumActivity.this,
                                    BiddingDetailActivity.class);
                            intent.putExtra("from", "attend");
                            intent.putExtra("id", XtbdApplication.getInstance().getBiddingDetail().getGoodssource().getId());
                            startActivity(intent);

                        } else {
                            Utils.makeToastAndShow(BiddingSumActivity.this,
                                    null == response ? "未知错误" : response
                                            .getContent(), Toast.LENGTH_SHORT);
                        }
                    }
                }, BiddingSumActivity.this);

        // Each branch reads only the field left visible for that type, and this parse is reached
        // only after bidding or agency has checked the same text.
        if ("1".equals(transactionType)) { // 运费竞价
            request.setBidSum(Float.parseFloat(bidding_acount.getText()
                    .toString()));
        } else if ("2".equals(transactionType)) {// 信息费竞价
            request.setAgencySum(Double.parseDouble(agency_sum.getText()
                    .toString()));
        } else if ("3".equals(transactionType)) { // 信息费竞价带挂靠
            // The deposit is attached only while the checkbox is ticked; otherwise the request
            // carries no deposit value.
            if (bidding_sum_bail.isChecked()) { // 保证金
                request.setCashDepositSum(Double.parseDouble(cashDepositSum));
            }
            request.setAgencySum(Double.parseDouble(agency_sum.getText()
                    .toString()));
        } else if ("4".equals(transactionType)) { // 运费竞价带保证金
            if (bidding_sum_bail.isChecked()) { // 保证金
                request.setCashDepositSum(Double.parseDouble(cashDepositSum));
            }
            request.setBidSum(Float.parseFloat(bidding_acount.getText()
                    .toString()));
        }

        request.setCarId(item.getId());
        // The bid type is always 1 here, whichever transaction type is being submitted.
        request.setBidType(1);
        request.setGoodsSourceId(XtbdApplication.getInstance()
                .getBiddingDetail().getGoodssource().getId());

        // The progress dialog opened here is closed at the start of onResponse.
        Utils.showProgressDialog(BiddingSumActivity.this);
        WebUtils.doPost(request);
    }

    /**
     * 我要竞价，即对货源进行运价竞价
     */
    public void bidding() {
        // Empty input stops with a prompt before any parsing is attempted.
        if (StringUtils.isEmpty(bidding_acount.getText().toString())) {
            showTipDialog(BiddingSumActivity.this, "请填写运价竞价金额", Toast.LENGTH_SHORT);
        } else {
            Double temp;
            if (StringUtils.isEmpty(bidding_acount.getText().toString())){
                temp=0.0;
            }else {
                // Text that is not a number, such as "abc", shows the invalid-amount tip and
                // returns without sending.
                try {
                    temp = Double.parseDouble(bidding_acount.getText().toString());
                } catch (NumberFormatException e) {
                    showTipDialog(BiddingSumActivity.this, "请输入合法的运价金额", Toast.LENGTH_SHORT);
                    return;
                }
            }

            // The upper limit is checked first, then the lower one; for example 0.01 is rejected
            // because the test is inclusive, while 0.02 goes on to doBidding.
            if (!isPriceFormat(temp)) {
                showTipDialog(BiddingSumActivity.this, "请输入合法的运价金额", Toast.LENGTH_SHORT);
            } else if (temp <=  0.01) {
                showTipDialog(BiddingSumActivity.this, "运价金额必须大于0.01元", Toast.LENGTH_SHORT);
            } else {
                doBidding();
            }
        }
    }

    /**
     * 我要挂靠，即对货源进行信息费竞价
     */
    public void agency() {
        // Applies the same empty, parse, upper-limit and lower-limit checks as bidding, but to the
        // information fee field.
        if (StringUtils.isEmpty(agency_sum.getText().toString())) {
            showTipDialog(BiddingSumActivity.this, "请填写信息费竞价金额", Toast.LENGTH_SHORT);
        } else {
            Double temp;
            if (StringUtils.isEmpty(agency_sum.getText().toString())){
                temp=0.0;
            }else {
                try {
                    temp = Double.parseDouble(agency_sum.getText().toString());
                } catch (NumberFormatException e) {
                    showTipDialog(BiddingSumActivity.this, "请输入合法的信息费金额", Toast.LENGTH_SHORT);
                    return;
                }
            }

            // For example 150000000 fails the upper limit and 0.005 fails the lower one, while 50
            // is sent.
            if (!isPriceFormat(temp)) {
                showTipDialog(BiddingSumActivity.this, "请输入合法的信息费金额", Toast.LENGTH_SHORT);
            } else if (temp<= 0.01) {
                showTipDialog(BiddingSumActivity.this, "代理费金额必须大于0.01元", Toast.LENGTH_SHORT);
            } else {
                doBidding();
            }
        }
    }

    /**
     * 个人车主费用计算器
     */
    @OnClick(R.id.txt_calculator_zooid)
    public void doCalculatorZooid(View view) {
        // Only opens the individual owner calculator; nothing from this screen is passed to it.
        Utils.moveTo(BiddingSumActivity.this, CalculatorZooidActivity.class);
    }

    /**
     * 车队费用计算器
     */
    @OnClick(R.id.txt_calculator_company)
    public void doCalculatorCompany(View view) {
        // Only opens the fleet calculator, without passing any data from this screen.
        Utils.moveTo(BiddingSumActivity.this, CalculatorCompanyActivity.class);
    }
}
