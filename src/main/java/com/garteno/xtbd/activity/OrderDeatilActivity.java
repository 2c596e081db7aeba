/*
 * Shows the details of one order fetched from the network and lets the user start a cancellation
 * from it. initRequest builds a PassedOrderDetailRequest for the order id held by XtbdApplication.
 * When the response arrives, routeSuccess binds the annotated views, hides the arrows and
 * certificate sections, and hands the response data to wrapDataToViews, which fills the goods,
 * contact, receiver, vehicle, insurance and fee sections. The fee section is chosen by two
 * switches: the user's identity (1 for individual, anything else for team) and the order's
 * transactionType 1 to 4. wrapDataToViews also stores the cancellation fields that
 * onClickRightComponent later reads to open OrderBackActivity, either directly or after a dialog
 * of cancellation kinds built by the inner OrderBackDialogAdapter.
 */
package com.garteno.xtbd.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.adapter.RenderDetailAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.PassedOrderDetailRequest;
import com.garteno.xtbd.network.response.PassedOrderDetailResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 * @ClassName OrderDeatilActivity
 */
@SuppressWarnings("deprecation")
@ContentView(R.layout.activity_order_detail)
public class OrderDeatilActivity extends NetWorkActivity<PassedOrderDetailResponse> {

    /**
     * Title bar with this activity as its listener (set in initViews); its right button is hidden
     * for order states 8, 9 and 10 in wrapDataToViews.
     */
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Both certificate sections, this one and in_cert, are set GONE in initViews, and nothing in
     * this class shows them again.
     */
    @ViewInject(R.id.incl_cert)
    private View incl_cert;//可上传证书
    @ViewInject(R.id.in_cert)
    private View in_cert;//不可上传证书
    @ViewInject(R.id.certificate_arrow_img)
    private ImageView certificate_arrow_img;//回收证书
    /**
     * Payment section, hidden in wrapDataToViews when the chargeState extra is "1".
     */
    @ViewInject(R.id.il_pay_order)
    private View il_pay_order;
    @ViewInject(R.id.contact)
    private TextView contact;
    //联系人姓名
    @ViewInject(R.id.contact_phone)
    private TextView contact_phone;
    //联系人手机
    @ViewInject(R.id.contact_tel)
    private TextView contact_tel;
    //联系人电话
    @ViewInject(R.id.receiver_name)
    private TextView receiver_name;
    //收货人名字
    @ViewInject(R.id.receiver_phone)
    private TextView receiver_phone;
    //收货人手机
    @ViewInject(R.id.receiver_tel)
    private TextView receiver_tel;
    //收货人电话
    @ViewInject(R.id.receiver_addr)
    private TextView receiver_addr;
    //收货人地址
   @ViewInject(R.id.tag)
    private TextView tag;
    //标签
    @ViewInject(R.id.pay_type)
    private TextView pay_type;
    //付款方式
    @ViewInject(R.id.pay_type_label)
    private TextView pay_type_label;
    //付款方式
    @ViewInject(R.id.volume)
    private TextView volume;
    //体积
    @ViewInject(R.id.count)
    private TextView count;
    //数量
    @ViewInject(R.id.name)
    private TextView name;
    //货物名称
    @ViewInject(R.id.good_type)
    private TextView good_type;
    //货物特征
    @ViewInject(R.id.weight)
    private TextView weight;
    //重量
    @ViewInject(R.id.detail_from_content)
    private TextView detail_from_content;
    //提货地点
    @ViewInject(R.id.detail_to_content)
    private TextView detail_to_content;
    //到货地点
    @ViewInject(R.id.detail_from_time)
    private TextView detail_from_time;
    //出发时间
    @ViewInject(R.id.detail_to_time)
    private TextView detail_to_time;
    //到达时间
    @ViewInject(R.id.distribution_time_contect)
    private TextView distribution_time_contect;
    //配货时间
    @ViewInject(R.id.distribution_time_symbol)
    private TextView distribution_time_symbol;

    /**
     * Receives the first ten characters of goodsDestinaDate, while arrival_time_symbol gets the
     * remainder followed by 之前.
     */
    @ViewInject(R.id.arrival_time_contect)
    private TextView arrival_time_contect;
    //到货时间
    @ViewInject(R.id.arrival_time_symbol)
    private TextView arrival_time_symbol;

    @ViewInject(R.id.from_content)
    private TextView from_content;
    //出发地点
    @ViewInject(R.id.to_content)
    private TextView to_content;
    //目的地点
    @ViewInject(R.id.tip)
    private TextView tip;
    //货物要求
    @ViewInject(R.id.type)
    private TextView type;
    //车辆要求
    @ViewInject(R.id.activity_register_car_detail_gridView)
    private GridView activity_register_car_detail_gridView;
    /**
     * Filled from goodsCategory codes 1, 2 and 3; any other code leaves the layout's own text.
     */
    @ViewInject(R.id.transport_type_contect_textview)
    private TextView transport_type_contect_textview;

    @ViewInject(R.id.request_vehicle_long_contect)
    private TextView request_vehicle_long_contect;
    @ViewInject(R.id.request_vehicle_type_contect)
    private TextView request_vehicle_type_contect;
    //　车辆附加说明
    @ViewInject(R.id.activity_register_car_add_remark_contect)
    private TextView activity_register_car_add_remark_contect;
    @ViewInject(R.id.vehicle_arrow_img)
    private ImageView vehicle_arrow_img;
    /**
     * This heading, the grid and both remark views are hidden unless vehicleCategoryId is "1".
     */
    @ViewInject(R.id.activity_register_car_detail_render)
    private TextView activity_register_car_detail_render;
    @ViewInject(R.id.activity_register_car_add_remark)
    private TextView activity_register_car_add_remark;
    @ViewInject(R.id.hy_arrow_img)
    private ImageView hy_arrow_img;//货源箭头
    @ViewInject(R.id.hy_receiver_arrow_img)
    private ImageView hy_receiver_arrow_img;//收货人箭头
    /**
     * Relabelled 名称： for vehicle category 1, where vehicle_num shows vehicleName instead of
     * carPlate.
     */
    @ViewInject(R.id.vehicle_num_label)
    private TextView vehicle_num_label;
    //车架号标签
    @ViewInject(R.id.vehicle_num)
    private TextView vehicle_num;//车架号
    @ViewInject(R.id.driver_name)
    private TextView driver_name;//负责人姓名
    @ViewInject(R.id.driver_phone)
    private TextView driver_phone;//负责人手机
    @ViewInject(R.id.vehicle_addr)
    private TextView vehicle_addr;//车辆当前地址
    @ViewInject(R.id.vehicle_type)
    private TextView vehicle_type;//车辆类别
    @ViewInject(R.id.vehicle_status)
    private TextView vehicle_status;//车辆载具状况
    @ViewInject(R.id.vehicle_load)
    private TextView vehicle_load;//吨位
    /**
     * Receives detailDTO.renderServices for the service grid when the vehicle category is 1.
     */
    private List<String> list;
    private RenderDetailAdapter renderDetailAdapter;
    @ViewInject(R.id.fee)
    private TextView fee;//费用
    /**
     * Its text is first set inside the fee branches, then overwritten at the end of
     * wrapDataToViews with the formatted premium or 0.00元.
     */
    @ViewInject(R.id.expense_fee)
    private TextView expense_fee;//保费EXPENSE_FEE
    /**
     * Each identity and transactionType branch writes this total from a different amount; with an
     * unknown transactionType it keeps the layout text.
     */
    @ViewInject(R.id.expense_total)
    private TextView expense_total;
    @ViewInject(R.id.bond_fee)
    private TextView bond_fee;//保证金
    @ViewInject(R.id.agency_fee)
    private TextView agency_fee;//代收货款
    /**
     * orderID, orderNO and sequenceNo are copied from the response in routeSuccess and passed as
     * extras to OrderBackActivity; they stay null until a response with data is handled.
     */
    private String orderID;
    private String orderNO;
    private String sequenceNo;
    /**
     * Read from the orderState intent extra in wrapDataToViews.
     */
    private String orderState;
    /**
     * Recreated each time the cancellation-kind dialog opens.
     */
    private OrderBackDialogAdapter orderBackDialogAdapter;
    @ViewInject(R.id.tv_gen_ordernum_text)
    private TextView tv_gen_ordernum_text;
    @ViewInject(R.id.tv_gen_ordertime_text)
    private TextView tv_gen_ordertime_text;
    @ViewInject(R.id.rl_pingan_aaaa)
    private RelativeLayout rl_pingan_aaaa;
    @ViewInject(R.id.tv_pingan_insurance_number)
    private TextView tv_pingan_insurance_number;// 保单号
    @ViewInject(R.id.tv_pingan_insurance_type)
    private TextView tv_pingan_insurance_type; // 保险类型
    private String chargeState;// 车主支付订单状态 0表示未付款 1表示已付款
    @ViewInject(R.id.cover_label)
    private TextView cover_label;
    @ViewInject(R.id.tv_vehicle_len)
    private TextView tv_vehicle_len;
    @ViewInject(R.id.expense_yj)
    private TextView expense_yj;
    @ViewInject(R.id.fee_label)
    private TextView fee_label;
    @ViewInject(R.id.expense_fee_label)
    private TextView expense_fee_label;
    @ViewInject(R.id.bond_fee_label)
    private TextView bond_fee_label;

    @ViewInject(R.id.agree1_text)
    private TextView agree1_text;
    @ViewInject(R.id.agency_fee_label)
    private TextView agency_fee_label;
    @ViewInject(R.id.expense_fee2_label)
    private TextView expense_fee2_label;
    @ViewInject(R.id.expense_fee2)
    private TextView expense_fee2;

    private String cancelOrderState;//订单状态(true为已过户，false为没有过户)
    private String applyUserId;//申请退单userID
    private String cancelStatus;//退单状态
    private String cancelUserId;//退单UserID(true为自己，false为对方)
    /**
     * Holds the same value as catype; both are copied from detailDTO.cancelType in
     * wrapDataToViews.
     */
    private String cancelType;
    private String canleType;//退单原因类型
    private String[] listInformation = {"装卸装卸", "空调运输", "汽车货运", "小车搬家",
            "装卸装卸", "空调运输", "汽车货运", "小车搬家"};
    /**
     * Rows of the cancellation-kind dialog. Index 0 is a prompt that the click handler ignores, 1
     * sends cancelType 1 and 2 sends cancelType 2.
     */
    private String[] listInfo = {"请选择退单种类：","双方协商一致","对方违约"};
    private String catype=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to the base class. The view fields are bound later, in routeSuccess, so they
        // are still null at this point.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void routeSuccess(PassedOrderDetailResponse t) {
        // Binds the layout and every @ViewInject field; it must run before initViews and
        // wrapDataToViews, which dereference those fields.
        ViewUtils.inject(this);
        initViews();
        Utils.isShowing(mContext);
        Utils.closeDialog();
        // With null data the views stay unfilled and orderID, orderNO and sequenceNo stay null.
        // cancelStatus also stays null, so the right-button handler falls through to the dialog.
        PassedOrderDetailResponse.OrderDetailDTO detailDTO = t.data;
        if (detailDTO != null) {
            wrapDataToViews(detailDTO);
            orderID = detailDTO.orderID;
            orderNO = detailDTO.orderNO;
            sequenceNo = detailDTO.sequenceNo;
        }
    }

    @Override
    protected void initRequest() {
        PassedOrderDetailRequest pDetailRequest = new PassedOrderDetailRequest(
                this, this);
        // The order id comes from the application-wide current order, not from this activity's
        // intent; the built request is stored in the inherited request field.
        pDetailRequest.setId(XtbdApplication.getInstance().getCurrentOrderId());
        request = pDetailRequest;
    }

    /**
     * Hides the section arrows and certificate views and reads chargeState; it runs before
     * wrapDataToViews, which relies on chargeState being set.
     */
    private void initViews() {
        hy_arrow_img.setVisibility(View.GONE);
        hy_receiver_arrow_img.setVisibility(View.GONE);
        vehicle_arrow_img.setVisibility(View.GONE);
        certificate_arrow_img.setVisibility(View.GONE);
        chargeState = this.getIntent().getStringExtra("chargeState");
        // 证书查看隐藏
        incl_cert.setVisibility(View.GONE);
        in_cert.setVisibility(View.GONE);
        titleBar.setListener(this);
    }

    protected void wrapDataToViews(PassedOrderDetailResponse.OrderDetailDTO detailDTO) {
        Intent intent = getIntent();
        // For states 8, 9 and 10 the title bar's right button is hidden; any other value,
        // including a missing extra, leaves it as laid out.
        orderState = intent.getStringExtra("orderState");
        if("8".equals(orderState)||"9".equals(orderState)||"10".equals(orderState)){
            titleBar.getRightBtnView().setVisibility(View.GONE);
        }
        tv_gen_ordernum_text.setText(detailDTO.orderNO);
        tv_gen_ordertime_text.setText(detailDTO.createTime);
        from_content.setText(detailDTO.goodsPickupArea);
        to_content.setText(detailDTO.goodsDestinaArea);
        detail_from_content.setText(detailDTO.goodsPickupAddress);// 起始点详细地址
        detail_to_content.setText(detailDTO.goodsDestinaAddress);
        detail_from_time.setText(detailDTO.goodsPickupDate);
        // goodsDestinaDate must be non-null and at least 10 characters long, or substring throws.
        // For a 16-character value, characters 0 to 9 go to yy as the date and the last 6 go to
        // ff, which is shown before 之前.
        String yy = detailDTO.goodsDestinaDate.substring(0,10);
        String ff = detailDTO.goodsDestinaDate.substring(10);
		detail_to_time.setText(yy);

        // A null start or end date prints as the text null inside this range, since string
        // concatenation turns null into "null".
        distribution_time_contect.setText(detailDTO.dispatchingStartDate+"~"+detailDTO.dispatchingEndDate);
        distribution_time_symbol.setText("每天"+detailDTO.dispatchingTime+"之前");
        arrival_time_contect
                .setText(yy);
        arrival_time_symbol.setText(ff+"之前");
        name.setText(detailDTO.goodsName);
        type.setText(detailDTO.transportType);

        request_vehicle_long_contect
                .setText(detailDTO.conditionVehicleLength);
        request_vehicle_type_contect.setText(detailDTO.conditionVehicleType);

        // Unit code 1 means 吨; any other code, null included, shows 千克.
        weight.setText(detailDTO.goodsWeight
                + ("1".equals(detailDTO.goodsWeightUnit) ? "吨" : "千克"));//重量

        if ("1".equals(detailDTO.goodsCategory)) {
            transport_type_contect_textview
                    .setText("短途运输");
        } else if ("2".equals(detailDTO.goodsCategory)) {
            transport_type_contect_textview
                    .setText("长途运输");
        } else if ("3".equals(detailDTO.goodsCategory)) {
            transport_type_contect_textview
                    .setText("同城运输");
        }

        // There are three outcomes. A non-empty value without "null" is shown with 立方米 (unit 1) or
        // 升, an empty value shows 体积不详, and a value containing "null" matches neither check, so
        // the layout text stays.
        if (StringUtils.isNotEmpty(detailDTO.goodsVolume)&&!detailDTO.goodsVolume.contains("null")) {
            volume.setText(detailDTO.goodsVolume
                    + ("1".equals(detailDTO.goodsVolumeUnit) ? "立方米" : "升"));
        }
        if (StringUtils.isEmpty(detailDTO.goodsVolume)) {
            volume.setText("体积不详");
        }
        // As with volume, a value containing "null" sets nothing, and an empty one shows 数量不详.
        if (StringUtils.isNotEmpty(detailDTO.goodsCountNo)&&!detailDTO.goodsCountNo.contains("null")) {
            count.setText(detailDTO.goodsCountNo);
        }
        if (StringUtils.isEmpty(detailDTO.goodsCountNo)) {
            count.setText("数量不详");
        }

        good_type.setText(getGoodsType(detailDTO.goodsType));

        // Each 、 separator is added once a label is already in the builder. The labels are
        // joined in the fixed order 向上, 防潮, 易碎, 危险品.
        StringBuilder builder = new StringBuilder();
        if ("1".equals(detailDTO.noticeUp)) {
            builder.append("向上");
        } else {
            builder.append("");
        }
        if ("1".equals(detailDTO.noticeMoisture)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("防潮");
        } else {
            builder.append("");
        }
        if ("1".equals(detailDTO.noticeCrispness)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("易碎");
        } else {
            builder.append("");
        }
        if ("1".equals(detailDTO.noticeDanger)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("危险品");
        } else {
            builder.append("");
        }
        // For example, noticeCrispness and noticeDanger both "1" give 易碎、危险品; with no flag set the
        // text is empty.
        tip.setText(builder);
        contact.setText(detailDTO.goodsContactName);
        contact_phone.setText(detailDTO.goodsContactCellphone);
        contact_tel.setText(detailDTO.goodsContactTelephone);
        // Each phone and telephone view passes its displayed text, not the DTO field, to doService
        // when tapped, so the value set just above is what gets used.
        contact_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doService(contact_phone.getText().toString());
            }
        });
        contact_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doService(contact_tel.getText().toString());
            }
        });
        tag.setText(detailDTO.goodsLabel);

        receiver_name.setText(detailDTO.receiptName);//收货人姓名
        receiver_addr.setText(detailDTO.receiptAddress);//收货人地址
        receiver_phone.setText(detailDTO.receiptCellphone);//收货人手机
        receiver_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doService(receiver_phone.getText().toString());
            }
        });

        receiver_tel.setText(detailDTO.receiptTelephone);
        receiver_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doService(receiver_tel.getText().toString());
            }
        });

        // Category 1 shows the render-service grid, the vehicle name and the additional remarks;
        // any other value shows carPlate and hides the four render and remark views.
        if("1".equals(detailDTO.vehicleCategoryId)){//车辆种类
            list = new ArrayList<String>();
            list = detailDTO.renderServices;
            // The transparent selector keeps grid cells from drawing a pressed or selected
            // highlight.
            activity_register_car_detail_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            activity_register_car_detail_gridView.setAdapter(new CarServiceAdapter(
                    OrderDeatilActivity.this, list));
            vehicle_num_label.setText("名称：");
            vehicle_num.setText(detailDTO.vehicleName);
            activity_register_car_add_remark_contect.setText(detailDTO.additionalRemarks);
        }else{
            vehicle_num.setText(detailDTO.carPlate);   //车架号
            activity_register_car_detail_render.setVisibility(View.GONE);
            activity_register_car_detail_gridView.setVisibility(View.GONE);
            activity_register_car_add_remark.setVisibility(View.GONE);
            activity_register_car_add_remark_contect.setVisibility(View.GONE);
        }
        // A null length or load prints as the text null before its unit.
        tv_vehicle_len.setText(detailDTO.carLength+"米");
        vehicle_load.setText(detailDTO.carLoad+ "吨");// 长度 吨位
        vehicle_addr.setText(detailDTO.carDetailAddress);
        vehicle_type.setText(detailDTO.carType);
        vehicle_status.setText(detailDTO.carBodyCondition);
        driver_name.setText(detailDTO.driverName);
        driver_phone.setText(detailDTO.driverCellphone);
        driver_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doService(driver_phone.getText().toString());
            }
        });
        pay_type_label.setVisibility(View.GONE);
        pay_type.setVisibility(View.GONE);
        if (detailDTO.chargeType == null) {
            pay_type_label.setVisibility(View.GONE);
            pay_type.setVisibility(View.GONE);
        } else {
            pay_type_label.setVisibility(View.GONE);
            pay_type.setVisibility(View.VISIBLE);
            if ("1".equals(detailDTO.chargeType)) {
            } else if ("2".equals(detailDTO.chargeType)) {
            }
            pay_type.setVisibility(View.GONE);// 没有付款方法

        }

        // The insurance row is only made visible here; when isGoodsFpa is not "1" it keeps its
        // layout visibility. Missing insurance fields become empty strings, so the text null never
        // shows in this row.
        if ("1".equals(detailDTO.isGoodsFpa)) {
            rl_pingan_aaaa.setVisibility(View.VISIBLE);
            String str1;
            if (detailDTO.fpaInsuranceNo == null) {
                str1 = "";
            } else {
                str1 = detailDTO.fpaInsuranceNo;
            }
            tv_pingan_insurance_number.setText("保单号：" + str1);
            String str2;
            if (detailDTO.fpaInsuranceName == null) {
                str2 = "";
            } else {
                str2 = detailDTO.fpaInsuranceName;
            }
            String str3 = detailDTO.fpaInsuranceType == null ? "" : detailDTO.fpaInsuranceType;
            tv_pingan_insurance_type.setText(str2 + str3);
        }

        // Identity 1 takes the individual fee rules; any other identity takes the team rules.
        // Within each, transactionType 1 to 4 decides which of the fee, premium, bond and agency
        // rows show and which amount feeds expense_total; other types change none of these rows.
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {//个人

            if ("1".equals(detailDTO.transactionType)) {//平台交易
                // Only the exact string 0.00 counts as 面议; 0 or 0.0 are shown as amounts.
                // transportSum must be non-null on this path because indexOf is called on it.
                if ("0.00".equals(detailDTO.transportSum)) {//协商

                    fee.setText( "面议" );
                } else {//平台交易
                    // A 元 already in the string is kept as is; otherwise one is appended, so 80
                    // shows as 80元. The same rule repeats for every amount below.
                    if(detailDTO.transportSum.indexOf( "元" )>=0){
                        fee.setText( detailDTO.transportSum);//费用
                    }else{
                        fee.setText( detailDTO.transportSum + "元");//费用
                    }
                }
                if (StringUtils.isNotEmpty(detailDTO.premiumSum)) {//保费不为空
                    expense_fee_label.setVisibility( View.VISIBLE );
                    if(detailDTO.premiumSum.indexOf( "元" )>=0){
                        expense_fee.setText( detailDTO.premiumSum);//保费显示
                    }else{
                        expense_fee.setText( detailDTO.premiumSum + "元");//保费显示
                    }
                } else {//为空时 保费不显示
                    expense_fee_label.setVisibility( View.GONE );
                    expense_fee.setVisibility( View.GONE );
                }
                bond_fee_label.setVisibility( View.GONE );
                bond_fee.setVisibility(View.GONE);//保证金
                agency_fee_label.setVisibility( View.GONE );
                agency_fee.setVisibility(View.GONE);//代收货款
                // The total repeats transportSum, so a fee shown as 面议 still gives a total of
                // 0.00元.
                if(detailDTO.transportSum.indexOf( "元" )>=0){
                    expense_total.setText(detailDTO.transportSum);//共付款金额
                }else{
                    expense_total.setText( detailDTO.transportSum + "元");//共付款金额
                }
            } else if ("2".equals(detailDTO.transactionType)) {//线下交易
                fee_label.setVisibility( View.GONE );
                fee.setVisibility( View.GONE );
                if (StringUtils.isNotEmpty(detailDTO.premiumSum)) {//保费不为空
                    expense_fee_label.setVisibility( View.VISIBLE );
                    if(detailDTO.premiumSum.indexOf( "元" )>=0){
                        expense_fee.setText( detailDTO.premiumSum );//保费显示
                    }else{
                        expense_fee.setText(detailDTO.premiumSum + "元");//保费显示
                    }
                } else {//为空时 保费不显示
                    expense_fee_label.setVisibility( View.GONE );
                    expense_fee.setVisibility( View.GONE );
                }
                bond_fee_label.setVisibility( View.GONE );
                bond_fee.setVisibility(View.GONE);//保证金
                agency_fee_label.setVisibility( View.GONE );
                agency_fee.setVisibility(View.GONE);//代收货款
                // Offline trade takes its total from totalSum instead of transportSum; totalSum
                // must be non-null here.
                if(detailDTO.totalSum.indexOf( "元" )>=0){
                    expense_total.setText(detailDTO.totalSum);//共付款金额
                }else{
                    expense_total.setText( detailDTO.totalSum + "元");//共付款金额
                }
            } else if ("3".equals(detailDTO.transactionType)) {//线下+平台
                if (StringUtils.isNotEmpty(detailDTO.premiumSum)) {//保费不为空
                    expense_fee_label.setVisibility( View.VISIBLE );
                    if(detailDTO.premiumSum.indexOf( "元" )>=0){
                        expense_fee.setText(detailDTO.premiumSum);//保费显示
                    }else{
                        expense_fee.setText( detailDTO.premiumSum + "元");//保费显示
                    }
                } else {//为空时 保费不显示
                    expense_fee_label.setVisibility( View.GONE );
                    expense_fee.setVisibility( View.GONE );
                }
                bond_fee_label.setVisibility( View.VISIBLE );
                bond_fee.setVisibility(View.VISIBLE);//保证金
                agency_fee_label.setVisibility( View.GONE );
                agency_fee.setVisibility(View.GONE);//代收货款
                fee_label.setVisibility( View.GONE );
                fee.setVisibility(View.GONE);//费用
                // A deposit of 0.0 or empty shows 面议, but the total below still uses the raw
                // cashDepositSum. For example, 0.0 gives a total of 0.0元 and an empty value gives
                // just 元.
                if ("0.0".equals(detailDTO.cashDepositSum)||StringUtils.isEmpty(detailDTO.cashDepositSum)) {//保证金为空
                    bond_fee.setText("面议");
                } else {//保证金不为空
                    if(detailDTO.cashDepositSum.indexOf( "元" )>=0){
                       bond_fee.setText( detailDTO.cashDepositSum);
                    }else{
                        bond_fee.setText(detailDTO.cashDepositSum + "元");
                    }
                }
                if(detailDTO.cashDepositSum.indexOf( "元" )>=0){
                    expense_total.setText(detailDTO.cashDepositSum);//共付款金额
                }else{
                    expense_total.setText( detailDTO.cashDepositSum + "元");//共付款金额
                }
            } else if ("4".equals(detailDTO.transactionType)) {//线上线下小计
                // This line still refers to the fee_label TextView field; from the next line on,
                // the local String fee_label shadows it within this branch.
                fee_label.setVisibility( View.VISIBLE );
                fee.setVisibility(View.VISIBLE);//费用
                String fee_label;
                // A 面议 fee contributes 0 to the sum. Otherwise the raw transportSum is both
                // displayed, without 元 appended, and summed.
                if ("0.00".equals(detailDTO.transportSum)) {//费用为空
                    fee.setText( "面议");
                    fee_label="0";
                } else {//费用不为空
                    fee.setText(detailDTO.transportSum);
                    fee_label=detailDTO.transportSum;
                }
                if (StringUtils.isNotEmpty(detailDTO.premiumSum)) {//保费不为空
                    expense_fee_label.setVisibility( View.VISIBLE );
                    if(detailDTO.premiumSum.indexOf( "元" )>=0){
                        expense_fee.setText( detailDTO.premiumSum);//保费显示
                    }else{
                        expense_fee.setText(detailDTO.premiumSum + "元");//保费显示
                    }
                } else {//为空时 保费不显示
                    expense_fee_label.setVisibility( View.GONE );
                    expense_fee.setVisibility( View.GONE );
                }
                bond_fee_label.setVisibility( View.VISIBLE );
                bond_fee.setVisibility(View.VISIBLE);//保证金
                String bond_Label;
                // Besides 0.0 and empty, the literal string null also counts as 面议 here and
                // contributes 0 to the sum.
                if ("0.0".equals(detailDTO.cashDepositSum)||StringUtils.isEmpty(detailDTO.cashDepositSum)||"null".equals(detailDTO.cashDepositSum)) {//保证金为空
                    bond_fee.setText("面议");
                   bond_Label="0";
                } else {//保证金不为空
                    if(detailDTO.cashDepositSum.indexOf( "元" )>=0){
                        bond_fee.setText( detailDTO.cashDepositSum);
                    }else{
                        bond_fee.setText(detailDTO.cashDepositSum + "元");//保证金
                    }
                    bond_Label =detailDTO.cashDepositSum;
                }
                agency_fee_label.setVisibility( View.GONE );
                agency_fee.setVisibility(View.GONE);//代收货款
                // BigDecimal needs plain decimal strings, so a transportSum or cashDepositSum
                // containing 元 or other text throws NumberFormatException. Example: 120.50 and 30
                // give ￥150.50元, while 0.00 and 0.0 (both mapped to "0") give ￥0元.
                BigDecimal fee_label_bg = new BigDecimal(fee_label);
                BigDecimal bond_label_bg = new BigDecimal(bond_Label);
                BigDecimal sum = fee_label_bg.add(bond_label_bg);
                expense_total.setText("￥"+sum+"元"); //费用
            }
        } else {//团队
            if ("1".equals(detailDTO.transactionType)){//平台交易
                bond_fee_label.setVisibility( View.GONE );
                bond_fee.setVisibility(View.GONE);//保证金
                agency_fee_label.setVisibility( View.GONE );
                agency_fee.setVisibility(View.GONE);//代收货款
                fee.setVisibility(View.GONE);//费用
                fee_label.setVisibility( View.GONE );  //所有项目都隐藏之后，小计还看的到
                // Team platform trade hides every amount row except premium, whose visibility this
                // branch leaves untouched, and fixes the total at 0.0 元.
                expense_total.setText("0.0 元");
            }else if ("2".equals(detailDTO.transactionType)){//线下交易
                fee_label.setVisibility( View.GONE );
                fee.setVisibility(View.GONE);//费用
                bond_fee_label.setVisibility( View.GONE );
                bond_fee.setVisibility(View.GONE);//保证金
                expense_fee_label.setVisibility( View.GONE );
                expense_fee.setVisibility(View.GONE);//保费
                agency_fee_label.setVisibility( View.VISIBLE );
                agency_fee.setVisibility(View.VISIBLE);//代收货款
                // An agency amount of 0.0 or empty shows 面议, but the total below still uses the
                // raw agencySum.
                if ("0.0".equals(detailDTO.agencySum)||StringUtils.isEmpty(detailDTO.agencySum)) {//代收货款为空
                    agency_fee.setText("面议");
                } else {//代收货款不为空
                    if(detailDTO.agencySum.indexOf( "元" )>=0){
                       agency_fee.setText( detailDTO.agencySum);
                    }else{
                        agency_fee.setText(detailDTO.agencySum + "元");
                    }
                }
                // This check uses > 0, so a 元 at index 0 is not counted and another 元 is appended;
                // agencySum must be non-null here.
                if(detailDTO.agencySum.indexOf( "元" )>0){
                    expense_total.setText(detailDTO.agencySum);//共付款金额
                }else{
                    expense_total.setText( detailDTO.agencySum + "元");//共付款金额
                }
            }else if ("3".equals(detailDTO.transactionType)){//线下+平台
                fee_label.setVisibility( View.GONE );
                fee.setVisibility(View.GONE);//费用
                if (StringUtils.isNotEmpty(detailDTO.premiumSum)) {//保费不为空
                    expense_fee_label.setVisibility( View.VISIBLE );
                    if(detailDTO.premiumSum.indexOf( "元" )>=0){
                        expense_fee.setText(detailDTO.premiumSum);//保费显示
                    }else{
                        expense_fee.setText( detailDTO.premiumSum + "元");//保费显示
                    }
                } else {//为空时 保费不显示
                    expense_fee_label.setVisibility( View.GONE );
                    expense_fee.setVisibility( View.GONE );
                }
                bond_fee_label.setVisibility( View.VISIBLE );
                bond_fee.setVisibility(View.VISIBLE);//保证金
                String bond_Label;
                // Each 面议 amount counts as 0 in the sum below; any other value must parse as a
                // plain decimal for BigDecimal.
                if ("0.0".equals(detailDTO.cashDepositSum)||StringUtils.isEmpty(detailDTO.cashDepositSum)) {//保证金为空
                    bond_fee.setText("面议");
                    bond_Label="0";
                } else {//保证金不为空
                    if(detailDTO.cashDepositSum.indexOf( "元" )>=0){
                        bond_fee.setText( detailDTO.cashDepositSum);
                    }else{
                        bond_fee.setText(detailDTO.cashDepositSum + "元");//保证金
                    }
                    bond_Label=detailDTO.cashDepositSum;
                }
                agency_fee_label.setVisibility( View.VISIBLE );
                agency_fee.setVisibility(View.VISIBLE);//代收货款
                String agency_label;
                if ("0.0".equals(detailDTO.agencySum)||StringUtils.isEmpty(detailDTO.agencySum)) {//代收货款为空
                    agency_fee.setText("面议");
                    agency_label="0";
                } else {//代收货款不为空
                    if(detailDTO.agencySum.indexOf( "元" )>=0){
                        agency_fee.setText( detailDTO.agencySum);
                    }else{
                        agency_fee.setText(detailDTO.agencySum + "元");//代收货款
                    }
                    agency_label=detailDTO.agencySum;
                }
                // Sums the agency amount and the deposit; the premium is not included. Example:
                // agencySum 200 and cashDepositSum 0.0 give 200元, without the ￥ prefix used by the
                // individual type 4 total.
                BigDecimal agency_label_bg = new BigDecimal(agency_label);
                BigDecimal bond_label_bg = new BigDecimal(bond_Label);
                BigDecimal sum = agency_label_bg.add(bond_label_bg);
                expense_total.setText(sum+"元");//费用总和
            }else if ("4".equals(detailDTO.transactionType)){//线上线下小计
                if (StringUtils.isNotEmpty(detailDTO.premiumSum)) {//保费不为空
                    expense_fee_label.setVisibility( View.VISIBLE );
                    if(detailDTO.premiumSum.indexOf( "元" )>=0){
                        expense_fee.setText( detailDTO.premiumSum);//保费显示
                    }else{
                        expense_fee.setText(detailDTO.premiumSum + "元");//保费显示
                    }
                } else {//为空时 保费不显示
                    expense_fee_label.setVisibility( View.GONE );
                    expense_fee.setVisibility( View.GONE );
                }
                fee.setVisibility(View.GONE);//费用
                fee_label.setVisibility( View.GONE );
                bond_fee_label.setVisibility( View.VISIBLE );
                bond_fee.setVisibility(View.VISIBLE);//保证金
                if ("0.0".equals(detailDTO.cashDepositSum)||StringUtils.isEmpty(detailDTO.cashDepositSum)) {//保证金为空
                    bond_fee.setText("面议");
                } else {//保证金不为空
                    if(detailDTO.cashDepositSum.indexOf( "元" )>=0){
                        bond_fee.setText( detailDTO.cashDepositSum);
                    }else{
                        bond_fee.setText(detailDTO.cashDepositSum + "元");//保证金
                    }
                }
                agency_fee_label.setVisibility( View.GONE );
                agency_fee.setVisibility(View.GONE);//代收货款
                // The total comes from transportSum even though the fee row is hidden; as in the
                // agency case, a 元 at index 0 is not recognised.
                if(detailDTO.transportSum.indexOf( "元" )>0){
                    expense_total.setText(detailDTO.transportSum);//共付款金额
                }else{
                    expense_total.setText( detailDTO.transportSum + "元");//共付款金额
                }
            }
        }

        // According to the chargeState field comment, "1" means the owner has paid, so the payment
        // section is hidden; any other value leaves it as laid out.
        if ("1".equals(chargeState)) {
            il_pay_order.setVisibility(View.GONE);
        }

        // Overrides every premium text set above. A non-empty premiumSum must parse as a double,
        // so a value already ending in 元 throws NumberFormatException here. The visibility set by
        // the branches is kept, so a hidden row stays hidden with 0.00元.
        if (StringUtils.isEmpty(detailDTO.premiumSum)) {
            expense_fee.setText("0.00元");
        } else {
            expense_fee.setText(Utils.getPriceFormat(Double.parseDouble(detailDTO.premiumSum))
                    + "元" );
        }
        // These are stored for onClickRightComponent; catype and cancelType receive the same
        // value.
        cancelOrderState=detailDTO.cancelOrderState;
        applyUserId=detailDTO.applyUserId;
        cancelStatus=detailDTO.cancelStatus;
        cancelUserId=detailDTO.cancelUserId;
        cancelType=detailDTO.cancelType;
        catype=detailDTO.cancelType;
    }
    @Override
    public void onClickRightComponent() {
        // 退单状态=0：进入退单页面
        if ("0".equals(cancelStatus)){
            Intent intent = new Intent(mContext,OrderBackActivity.class);
            intent.putExtra("orderID", orderID);
            intent.putExtra("orderNO",orderNO);// 订单编号
            intent.putExtra("sequenceNo", sequenceNo);
            // For status 0 the kind is normalised: 2 stays 2, and anything else, null included,
            // becomes 1.
            if ("2".equals(cancelType)){
                intent.putExtra("cancelType","2");
            }else{
                intent.putExtra("cancelType","1");
            }
            intent.putExtra("cancelStatus",cancelStatus);
            intent.putExtra("cancelOrderState",cancelOrderState);
            intent.putExtra("applyUserId",applyUserId);
            intent.putExtra("cancelUserId",cancelUserId);
            startActivity(intent);
        }else if ("1".equals(cancelStatus)){
            // 退单状态=1：带上原有退单种类进入退单页面
            Intent intent = new Intent(mContext,OrderBackActivity.class);
            intent.putExtra("orderID", orderID);
            intent.putExtra("orderNO",orderNO);// 订单编号
            intent.putExtra("sequenceNo", sequenceNo);
            // Status 1 forwards the stored kind unchanged, which may be null; status 2 below does
            // the same through cancelType.
            intent.putExtra("cancelType",catype);
            intent.putExtra("cancelStatus",cancelStatus);
            intent.putExtra("cancelOrderState",cancelOrderState);
            intent.putExtra("applyUserId",applyUserId);
            intent.putExtra("cancelUserId",cancelUserId);
            startActivity(intent);
        }else if ("2".equals(cancelStatus)) {
            // 退单状态=2：带上原有退单种类进入退单页面
            Intent intent = new Intent(mContext, OrderBackActivity.class);
            intent.putExtra("orderID", orderID);
            intent.putExtra("orderNO", orderNO);// 订单编号
            intent.putExtra("sequenceNo", sequenceNo);
            intent.putExtra("cancelType", cancelType);
            intent.putExtra("cancelStatus", cancelStatus);
            intent.putExtra("cancelOrderState", cancelOrderState);
            intent.putExtra("applyUserId", applyUserId);
            intent.putExtra("cancelUserId", cancelUserId);
            startActivity(intent);
        }else {
            // 其他状态：先弹框选择退单种类
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.dialog_car_add_select);
            ListView listViewDialog = (ListView) window.findViewById(R.id.dialog_car_info_item);
            orderBackDialogAdapter = new OrderBackDialogAdapter();
            listViewDialog.setAdapter(orderBackDialogAdapter);
            listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override//cancelType :1:双方协商一致，2：对方违约
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt row and falls to default, which leaves the dialog
                    // open. Positions 1 and 2 start OrderBackActivity with cancelType 1 or 2, then
                    // dismiss the dialog.
                    switch (position) {
                        case 1:
                            Intent intent = new Intent(mContext, OrderBackActivity.class);
                            intent.putExtra("orderID", orderID);
                            intent.putExtra("orderNO", orderNO);// 订单编号
                            intent.putExtra("sequenceNo", sequenceNo);
                            intent.putExtra("cancelType", "1");
                            intent.putExtra("cancelStatus", cancelStatus);
                            intent.putExtra("cancelOrderState", cancelOrderState);
                            intent.putExtra("applyUserId", applyUserId);
                            intent.putExtra("cancelUserId", cancelUserId);
                            startActivity(intent);
                            alertDialog.dismiss();
                            break;
                        case 2:
                            Intent intent2 = new Intent(mContext, OrderBackActivity.class);
                            intent2.putExtra("orderID", orderID);
                            intent2.putExtra("orderNO", orderNO);// 订单编号
                            intent2.putExtra("sequenceNo", sequenceNo);
                            intent2.putExtra("cancelType","2");
                            intent2.putExtra("cancelStatus", cancelStatus);
                            intent2.putExtra("cancelOrderState", cancelOrderState);
                            intent2.putExtra("applyUserId", applyUserId);
                            intent2.putExtra("cancelUserId", cancelUserId);
                            startActivity(intent2);
                            alertDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
    /**
     * 退单种类适配器
     */
    class OrderBackDialogAdapter extends BaseAdapter {
        /**
         * The row count is the length of listInfo, which is 3 as declared, so positions 0 to 2
         * reach getView.
         */
        @Override
        public int getCount() {
            return listInfo==null? 0:listInfo.length;
        }

        @Override
        public Object getItem(int position) {
            return listInfo==null?null:listInfo[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused; each row shows
            // the listInfo entry at its position.
            View view = LayoutInflater.from(OrderDeatilActivity.this).inflate(R.layout.adapeter_order_back_dialog,null);
            TextView textView = (TextView) view.findViewById(R.id.adapter_order_back_dialog);
            textView.setText(listInfo[position]);
            return view;
        }
    }
}
