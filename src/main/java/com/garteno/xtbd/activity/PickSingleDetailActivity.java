/*
 * Shows the details of an order offered to the current user and lets them accept or refuse it. The
 * base activity sends the detail request built in initRequest, and routeSuccess binds the views,
 * wires the click listeners and fills every field from the response data. Views are injected only
 * when that first response arrives, so no view field may be touched before routeSuccess runs. The
 * accept and refuse buttons each post a request keyed by the order id taken from the launching
 * intent. On success, accept opens AcceptAnOrderActivity and refuse returns RESULT_OK to the
 * caller; both then close this screen.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.network.request.AcceptOrderGoodsRequest;
import com.garteno.xtbd.network.request.GoodsDetailInfoRequest;
import com.garteno.xtbd.network.request.RefuseOrderRequest;
import com.garteno.xtbd.network.response.AcceptOrderGoodsResponse;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;

/**
 * 接单的订单的详情
 */
@ContentView(R.layout.activity_pick_goods_details)
public class PickSingleDetailActivity extends NetWorkActivity<GoodsDetailInfoResponse> implements View.OnClickListener {
    /**
     * 标题栏
     */
    @ViewInject(R.id.titlebar)
    private TitleBarView               titleBar;
    /**
     * 集货地点
     */
    @ViewInject(R.id.tv_start_text)
    private TextView                   tv_start_text;
    /**
     * 配送地点
     */
    @ViewInject(R.id.tv_reach_text)
    private TextView                   tv_reach_text;
    /**
     * 集货地址
     */
    @ViewInject(R.id.tv_starts_text)
    private TextView                   tv_starts_text;
    /**
     * 配送地址
     */
    @ViewInject(R.id.tv_reachs_text)
    private TextView                   tv_reachs_text;
    /**
     * 集货开始时间
     */
    @ViewInject(R.id.btn_date_blue)
    private Button                     btn_date_blue;
    /**
     * 配送开始时间
     */
    @ViewInject(R.id.btn_date_red)
    private Button                     btn_date_red;
    /**
     * 车辆分配时间
     */
    @ViewInject(R.id.tv_allocation_time_text)
    private TextView                   tv_allocation_time_text;
    /**
     * 车辆分配时间
     */
    @ViewInject(R.id.come)
    private TextView                   come;
    /**
     * 车辆分类型
     */
    @ViewInject(R.id.tv_car_type_text)
    private TextView                   tv_car_type_text;
    /**
     * 车辆分长度
     */
    @ViewInject(R.id.tv_car_lenght_text)
    private TextView                   tv_car_lenght_text;
    /**
     * 交货时间
     */
    @ViewInject(R.id.tv_deliver_goods_time_text)
    private TextView                   tv_deliver_goods_time_text;
    /**
     * 交货时刻
     */
    @ViewInject(R.id.come_on)
    private TextView                   come_on;
    /**
     * Accept button: posts the accept request for orderID through getFlagFromServer.
     */
    @ViewInject(R.id.btn_to_accept)
    private Button                     btn_to_accept;
    /**
     * Refuse button: posts the refuse request for orderID through getRefuseFromServer.
     */
    @ViewInject(R.id.btn_to_refuse)
    private Button                     btn_to_refuse;
    /**
     * 货物名称
     */
    @ViewInject(R.id.tv_goodsName_text)
    private TextView                   tv_goodsName_text;
    /**
     * 运输类型
     */
    @ViewInject(R.id.tv_transtype_text)
    private TextView                   tv_transtype_text;
    /**
     * 货物重量
     */
    @ViewInject(R.id.tv_weight_text)
    private TextView                   tv_weight_text;
    /**
     * 货物费用类型
     */
    @ViewInject(R.id.tv_goods_price)
    private TextView                   tv_goods_price;
    /**
     * 货物费用
     */
    @ViewInject(R.id.tv_goods_price_text)
    private TextView                   tv_goods_price_text;
    /**
     * 货物费用布局
     */
    @ViewInject(R.id.rl_goods_price)
    private View                       rl_goods_price;

    /**
     * 货物押金布局
     */
    @ViewInject(R.id.rl_cash_deposit)
    private View                       rl_cash_deposit;
    /**
     * 货物押金类型
     */
    @ViewInject(R.id.tv_cash_deposit)
    private TextView                   tv_cash_deposit;
    /**
     * 货物押金
     */
    @ViewInject(R.id.tv_cash_deposit_text)
    private TextView                   tv_cash_deposit_text;
    /**
     * 货物体积
     */
    @ViewInject(R.id.tv_volume_text)
    private TextView                   tv_volume_text;
    /**
     * 货物件数
     */
    @ViewInject(R.id.tv_goods_num_text)
    private TextView                   tv_goods_num_text;
    /**
     * 货物类型
     */
    @ViewInject(R.id.tv_goods_type_text)
    private TextView                   tv_goods_type_text;
    /**
     * 注意事项
     */
    @ViewInject(R.id.tv_goods_attention_text)
    private TextView                   tv_goods_attention_text;
    /**
     * 货物标签
     */
    @ViewInject(R.id.btn_req_car)
    private TextView                   btn_req_car;
    /**
     * 货物说明时间
     */
    @ViewInject(R.id.tv_goods_title_time)
    private TextView                   tv_goods_title_time;
    /**
     * 货物说明
     */
    @ViewInject(R.id.tv_remark_good)
    private TextView                   tv_remark_good;
    /**
     * 货主昵称
     */
    @ViewInject(R.id.tv_nickname_text)
    private TextView                   tv_nickname_text;
    /**
     * 用户信誉度
     */
    @ViewInject(R.id.tv_credit_text)
    private TextView                   tv_credit_text;

    /**
     * 所属
     */
    @ViewInject(R.id.tv_belonging_text)
    private TextView                   tv_belonging_text;

    /**
     * 身份证号码
     */
    @ViewInject(R.id.tv_card_text)
    private TextView                   tv_card_text;

    /**
     * 姓名
     */
    @ViewInject(R.id.tv_name_text)
    private TextView                   tv_name_text;

    /**
     * 手机号码
     */
    @ViewInject(R.id.tv_phone_text)
    private TextView                   tv_phone_text;

    /**
     * 固定电话
     */
    @ViewInject(R.id.tv_tel_text)
    private TextView                   tv_tel_text;
    /**
     * 提交时的订单id
     */
    private String                     orderID;
    /**
     * Data from the last detail response with status 0, or null until one arrives; onClick passes
     * it to the accept and refuse methods.
     */
    private GoodsDetailInfoResponse.GoodsDetailInfoData gDetailInfoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is not set here; it is bound later, in routeSuccess.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRequest() {
        // Both extras must be put by the launching activity. A missing extra gives null, which is
        // passed on to setId unchanged.
        String goodsSourceId = getIntent().getStringExtra("goodsSourceId");
        // Saved for later because the accept and refuse requests send this order id, not the goods
        // source id.
        orderID = getIntent().getStringExtra("orderID");
        // This activity is passed as both constructor arguments, so the detail result comes back
        // through routeSuccess.
        GoodsDetailInfoRequest gDetailInfoRequest = new GoodsDetailInfoRequest(this, this);
        gDetailInfoRequest.setId(goodsSourceId);
        // Handing the request to the inherited field is what gets it sent; nothing in this class
        // posts it.
        this.request = gDetailInfoRequest;

    }

    /**
     * 请求网络数据
     * 
     * @param goodsSourceId 货源id
     **/
    private void getDataFromServer(String goodsSourceId) {
        Utils.showProgressDialog(mContext);
        GoodsDetailInfoRequest gDetailInfoRequest = new GoodsDetailInfoRequest(new Response.Listener<GoodsDetailInfoResponse>() {
            @Override
            public void onResponse(GoodsDetailInfoResponse response) {
                if (Utils.isShowing(mContext)) {
                    Utils.closeDialog();
                }
                // 获取网络请求的状态
                int status = response.getStatus();
                if (status == 0) {
                    gDetailInfoData = response.data;
                    if (gDetailInfoData != null) {
                        setDataToViews(gDetailInfoData);
                    }
                }
            }

        }, this);
        gDetailInfoRequest.setId(goodsSourceId);
        WebUtils.doPost(gDetailInfoRequest);

    }

    @Override
    protected void routeSuccess(GoodsDetailInfoResponse response) {
        // Binds the @ContentView layout and every @ViewInject field. It must run before initViews
        // and setDataToViews, which would otherwise hit null fields.
        ViewUtils.inject(this);
        initViews();
        // Closes the progress dialog only if one is open, so a response with no dialog showing
        // does no harm.
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        }
        // 获取网络请求的状态
        int status = response.getStatus();
        // Only status 0 fills the views. Any other status leaves the layout's default text and
        // keeps gDetailInfoData as it was.
        if (status == 0) {
            gDetailInfoData = response.data;
            if (gDetailInfoData != null) {
                setDataToViews(gDetailInfoData);
            }
        }

    }

    private void initViews() {
        // The title bar gets this activity as its listener too. onClick only handles the two
        // button ids, so any other id falls through the switch.
        titleBar.setListener(this);
        btn_to_accept.setOnClickListener(this);
        btn_to_refuse.setOnClickListener(this);

    }

    /**
     * 设置数据填充控件
     * 
     * @param detailInfoData
     */
    protected void setDataToViews(GoodsDetailInfoResponse.GoodsDetailInfoData detailInfoData) {
        tv_start_text.setText(detailInfoData.pickupLocation);// 集货地点
        tv_reach_text.setText(detailInfoData.destinaLocation); // 配送地点
        tv_starts_text.setText(detailInfoData.pickupAddress);// 集货地址
        tv_reachs_text.setText(detailInfoData.destinaAddress); // 配送地址
        btn_date_blue.setText(detailInfoData.pickupDate);// 集货开始时间
        // Requires destinaDate to be at least ten characters long. A shorter value makes substring
        // throw, and a null value throws too.
        btn_date_red.setText(detailInfoData.destinaDate.substring(0, 10));// 配送开始时间

        // Shows the dispatch window as start and end joined by a tilde, e.g. "A" and "B" show as
        // "A~B".
        tv_allocation_time_text.setText(detailInfoData.dispatchingStartDate + "~" + detailInfoData.dispatchingEndDate);// 车辆调度时间

        come.setText("每天" + detailInfoData.dispatchingTime + "之前");// 车辆调度时间
        tv_car_type_text.setText(detailInfoData.conditionVehicleType); // 车辆类型

        tv_car_lenght_text.setText(detailInfoData.conditionVehicleLength);

        // Splits destinaDate at index 10. For a 16-character value, characters 0 to 9 form the
        // date here, and characters 10 to 15, including the separator before the time, go into
        // come_on.
        tv_deliver_goods_time_text.setText(detailInfoData.destinaDate.substring(0, 10));// 交货日期
        come_on.setText(detailInfoData.destinaDate.substring(10) + "之前");// 交货时刻

        tv_goodsName_text.setText(detailInfoData.goodsName);// 货物名称
        tv_transtype_text.setText(detailInfoData.transportType);// 运输类型
        tv_weight_text.setText(detailInfoData.weight + "吨");// 货物重量

        /* 运费与押金显示 */
        String transactionType = detailInfoData.transactionType;
        // transactionType chooses which money rows show. "5" hides both rows; "1" and "2" hide
        // only the deposit row; "3" and "4" keep both. With any other value the rows keep their
        // layout defaults.
        if ("5".equals(transactionType)) {
            rl_goods_price.setVisibility(View.GONE);
            rl_cash_deposit.setVisibility(View.GONE);
        } else if ("1".equals(transactionType)) {
            rl_cash_deposit.setVisibility(View.GONE);

            // 取保留两位小数
            Double a = Double.parseDouble(detailInfoData.transportSum);
            // The pattern gives at least one integer digit and exactly two decimals, e.g. "1234.5"
            // becomes "1234.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            String b = df.format(a);
            // The negotiable text is chosen only when the raw string is exactly "0.0". A value
            // such as "0" or "0.00" shows as "0.00" plus the currency unit.
            tv_goods_price_text.setText("0.0".equals(detailInfoData.transportSum) ? "面议" : b + " "
                    + getResources().getString(R.string.global_money_unit));
        }

        // A second chain, separate from the one above. Types "1" and "5" match nothing here, so
        // only types 2 to 4 change the price label or the deposit text.
        if ("2".equals(detailInfoData.transactionType)) {
            tv_goods_price.setText(R.string.agency_fee_label);
            rl_cash_deposit.setVisibility(View.GONE);
            // Unlike types 3 and 4, the agency fee for type "2" is shown as sent, without
            // two-decimal formatting.
            tv_goods_price_text.setText("0.0".equals(detailInfoData.agencySum) ? "面议" : detailInfoData.agencySum + " "
                    + getResources().getString(R.string.global_money_unit));
        } else if ("3".equals(transactionType)) {
            tv_goods_price.setText(R.string.agency_fee_label);
            // 取保留两位小数
            Double a = Double.parseDouble(detailInfoData.agencySum);
            DecimalFormat df = new DecimalFormat("######0.00");
            String b = df.format(a);

            tv_goods_price_text.setText("0.0".equals(detailInfoData.agencySum) ? "面议" : b + " "
                    + getResources().getString(R.string.global_money_unit));

            // 0.0显示面议
            tv_cash_deposit_text.setText("0.0".equals(detailInfoData.cashDepositSum) ? "面议" : detailInfoData.cashDepositSum
                    + " " + "元");
        } else if ("4".equals(transactionType)) {
            // 取保留两位小数
            Double a = Double.parseDouble(detailInfoData.transportSum);
            DecimalFormat df = new DecimalFormat("######0.00");
            String b = df.format(a);
            // For type "4" the price row keeps its layout label and shows the transport fee,
            // formatted as for type "1".
            tv_goods_price_text.setText("0.0".equals(detailInfoData.transportSum) ? "面议" : b + " "
                    + getResources().getString(R.string.global_money_unit));

            tv_cash_deposit_text.setText("0.0".equals(detailInfoData.cashDepositSum) ? "面议" : detailInfoData.cashDepositSum
                    + " " + "元");// cashDeposit
        }

        String volume = detailInfoData.volume;
        String countNo = detailInfoData.countNo;
        // 对于体积的判断：如果为空则不显示
        if (StringUtils.isNotEmpty(volume)) {
            tv_volume_text.setText(detailInfoData.volume + "立方米");
        }
        // 对于件数的判断：如果为空则不显示
        if (StringUtils.isNotEmpty(countNo)) {
            tv_goods_num_text.setText(detailInfoData.countNo + "件");
        }
        // 判断货物类型
        String strType = "";
        // Goods type codes "1" to "3" map to the three labels. Any other code clears the view to
        // an empty string.
        if ("1".equals(detailInfoData.goodsType)) {
            strType = "货";
        } else if ("2".equals(detailInfoData.goodsType)) {
            strType = "重货";
        } else if ("3".equals(detailInfoData.goodsType)) {
            strType = "轻货";
        }
        tv_goods_type_text.setText(strType); // 货物类型
        // 注意事项显示
        StringBuilder builder = new StringBuilder();
        // 向上
        if ("1".equals(detailInfoData.noticeUp)) {
            // Each set notice flag appends its label, and a separator goes in only when earlier
            // text exists. Flags up=1, moisture=0, crispness=1, danger=0 give "向上、易碎". The empty
            // appends leave the builder unchanged.
            builder.append("向上");
        } else {
            builder.append("");
        }
        // 防潮
        if ("1".equals(detailInfoData.noticeMoisture)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("防潮");
        } else {
            builder.append("");
        }
        // 易碎
        if ("1".equals(detailInfoData.noticeCrispness)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("易碎");
        } else {
            builder.append("");
        }
        // 危险品
        if ("1".equals(detailInfoData.noticeDanger)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("危险品");
        } else {
            builder.append("");
        }
        tv_goods_attention_text.setText(builder);// 注意事项

        btn_req_car.setText(detailInfoData.goodsLabel); // 货物标签

        String end_time = getResources().getString(R.string.g_goods_detail_end_time);
        // The deadline is put into the string resource's format placeholder. The template must
        // hold exactly one placeholder that matches a String.
        String deadline = String.format(end_time, detailInfoData.deadline);
        tv_goods_title_time.setText(deadline); // 截止时间

        tv_remark_good.setText(detailInfoData.remark); // 货物说明
        // ====用户详情====
        tv_nickname_text.setText(detailInfoData.nickName);// 用户昵称
        tv_credit_text.setText(Utils.getCreditLevel(detailInfoData.creditRating)); // 信誉度
        tv_belonging_text.setText(detailInfoData.userLocation);// 所属
        // These four fields go through the inherited setText helper rather than TextView.setText
        // directly. The ID card number first passes through Utils.hideIdCard.
        setText(tv_card_text, Utils.hideIdCard(detailInfoData.idCardNo)); // 身份证
        setText(tv_name_text, detailInfoData.userRealName);// 姓名
        setText(tv_phone_text, detailInfoData.cellphone); // 手机号码
        setText(tv_tel_text, detailInfoData.telephone); // 固定电话

        // 更新认证状态
        String starCertFlag = detailInfoData.starCert;
        String companyCertFlag = detailInfoData.companyCert;
        String storageCertFlag = detailInfoData.storageCert;
        String memberState = detailInfoData.memberState;
        // The four certification and membership flags are passed, with the R.id.parents view, to
        // the inherited setVerify.
        setVerify(findViewById(R.id.parents), starCertFlag, companyCertFlag, storageCertFlag, memberState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_refuse: // 拒绝接单
                // Both branches pass gDetailInfoData, which is null if no detail has loaded. The
                // called methods send orderID instead.
                getRefuseFromServer(gDetailInfoData);
                break;
            case R.id.btn_to_accept: // 接受订单
                getFlagFromServer(gDetailInfoData);
                break;

        }
    }

    /**
     * 请求接单网络数据
     * 
     * @param detailInfoData
     **/
    private void getFlagFromServer(GoodsDetailInfoResponse.GoodsDetailInfoData detailInfoData) {
        // A progress dialog is opened here and closed in the response listener. The second
        // constructor argument receives anything else the request reports.
        Utils.showProgressDialog(mContext);
        AcceptOrderGoodsRequest acceptOrderGoodsRequest = new AcceptOrderGoodsRequest(
                new Response.Listener<AcceptOrderGoodsResponse>() {
                    @Override
                    public void onResponse(AcceptOrderGoodsResponse response) {
                        if (Utils.isShowing(mContext)) {
                            Utils.closeDialog();
                        }
                        // 获取网络请求的状态
                        int status = response.getStatus();
                        // On success the user moves on to AcceptAnOrderActivity and this screen
                        // closes. On any other status the dialog closes and the screen stays open.
                        if (status == 0) {
                            Utils.moveTo(mContext, AcceptAnOrderActivity.class);
                            finish();
                        }
                    }

                }, this);
        // The request is keyed by the order id from the intent, not by the goods source id used to
        // load the details.
        acceptOrderGoodsRequest.setId(orderID);
        WebUtils.doPost(acceptOrderGoodsRequest);

    }

    /**
     * 拒绝接单
     * 
     * @param detailInfoData
     */
    private void getRefuseFromServer(GoodsDetailInfoResponse.GoodsDetailInfoData detailInfoData) {
        Utils.showProgressDialog(mContext);
        RefuseOrderRequest refuseResponse = new RefuseOrderRequest(new Response.Listener<RefuseOrderRequest.MyResponse>() {
            @Override
            public void onResponse(RefuseOrderRequest.MyResponse response) {
                if (Utils.isShowing(mContext)) {
                    Utils.closeDialog();
                }
                // 获取网络请求的状态
                int status = response.getStatus();
                if (status == 0) {
                    // RESULT_OK tells the activity that started this one for a result that the
                    // order was refused. It is set before finish so it is delivered.
                    setResult(RESULT_OK);
                    finish();
                }
            }

        }, this);
        // Like accept, refuse sends the intent's orderID. The detailInfoData parameter is not
        // read.
        refuseResponse.setId(orderID);

        WebUtils.doPost(refuseResponse);
    }

}
