/*
 * Displays a policy's details from the InsuranceOrderInfo passed in the "pay_ok" extra: policy
 * number, goods, insurance type with rate, insured party, coverage, transport dates, plate and
 * total premium. The invoice block is filled and shown only when the order asked for an invoice.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.InsuranceOrderInfo;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PayOkActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.tv_insuranceNo)
    private TextView tv_insuranceNo;
    @ViewInject(R.id.tv_goodsType)
    private TextView tv_goodsType;
    @ViewInject(R.id.tv_insuranceType)
    private TextView tv_insuranceType;
    @ViewInject(R.id.tv_assuredName)
    private TextView tv_assuredName;
    @ViewInject(R.id.tv_goodsInfo)
    private TextView tv_goodsInfo;
    @ViewInject(R.id.tv_coverage)
    private TextView tv_coverage;
    @ViewInject(R.id.tv_transportStart)
    private TextView tv_transportStart;
    @ViewInject(R.id.tv_transportEnd)
    private TextView tv_transportEnd;
    @ViewInject(R.id.tv_vehiPlate)
    private TextView tv_vehiPlate;
    @ViewInject(R.id.tv_insuranceSum)
    private TextView tv_insuranceSum;
    @ViewInject(R.id.ll_invoice)
    private LinearLayout ll_invoice;
    @ViewInject(R.id.tv_invoiceTitle)
    private TextView tv_invoiceTitle;
    @ViewInject(R.id.tv_invoiceConsignee)
    private TextView tv_invoiceConsignee;
    @ViewInject(R.id.tv_invoiceTelephone)
    private TextView tv_invoiceTelephone;
    @ViewInject(R.id.tv_invoiceAddress)
    private TextView tv_invoiceAddress;
    @ViewInject(R.id.tv_invoiceZipcode)
    private TextView tv_invoiceZipcode;

    /**
     * The activity needs the "pay_ok" extra: onCreate replaces this initial object with it before
     * any getter is read, so a missing extra leaves it null.
     */
    private InsuranceOrderInfo pay_ok_data = new InsuranceOrderInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no ContentView annotation here, so the layout is set explicitly before
        // ViewUtils.inject fills the view fields.
        setContentView(R.layout.activity_pay_ok);
        // After injection every text view is filled from pay_ok_data. The insurance type line
        // joins type, rate and abatement type; for example, type A with rate 0.3 reads "A 费率：0.3%
        // " followed by the abatement type.
        ViewUtils.inject(this);

        //初始化TitleBar
        titleBar.setListener(this);

        //保单上打印出来的信息
        pay_ok_data = (InsuranceOrderInfo) getIntent().getSerializableExtra("pay_ok");
        //保单编号
        tv_insuranceNo.setText(pay_ok_data.getInsuranceNo());
        //货物类型
        tv_goodsType.setText(pay_ok_data.getGoodsType());
        //保险类型
        tv_insuranceType.setText(pay_ok_data.getInsuranceType() + " " + "费率：" + pay_ok_data.getRate() + "% " + pay_ok_data.getAbatementType());
        //被保险人
        tv_assuredName.setText(pay_ok_data.getAssuredName());
        //货物详情
        tv_goodsInfo.setText(pay_ok_data.getGoodsInfo());
        //投保险种
        tv_coverage.setText(pay_ok_data.getCoverage());
        //运输开始日期
        tv_transportStart.setText(pay_ok_data.getTransportStart());
        //运输结束日期
        tv_transportEnd.setText(pay_ok_data.getTransportEnd());
        //车牌号
        tv_vehiPlate.setText(pay_ok_data.getVehiPlate());
        //保费总额
        tv_insuranceSum.setText(pay_ok_data.getInsuranceSum());
        //是否需要发票
        if ("1".equals(pay_ok_data.getIsInvoice())) {
            // The invoice section is made visible only when isInvoice is the string "1"; otherwise
            // it keeps the visibility set in the layout and its fields stay unfilled.
            ll_invoice.setVisibility(View.VISIBLE);
            tv_invoiceTitle.setText(pay_ok_data.getInvoiceTitle());
            tv_invoiceConsignee.setText(pay_ok_data.getInvoiceConsignee());
            tv_invoiceTelephone.setText(pay_ok_data.getInvoiceTelephone());
            tv_invoiceAddress.setText(pay_ok_data.getInvoiceAddress());
            tv_invoiceZipcode.setText(pay_ok_data.getInvoiceZipcode());
        }
    }
}
