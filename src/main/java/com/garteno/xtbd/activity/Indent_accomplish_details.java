/*
 * Shows the details of a finished order as a read-only page, loading the order by the id passed in
 * the Intent. initRequest builds the request before any views are bound, and routeSuccess binds
 * every view through findView and then hands the returned OrderDetail to showData. showData fills
 * the route, goods, receiver and vehicle fields, then sets the fee rows twice: first by
 * transactionType alone, then by transactionType together with the user identity from
 * XtbdApplication, so the second pass overrides the first. Tapping any of the five phone or
 * telephone fields passes that field's displayed text to doService.
 */
package com.garteno.xtbd.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.OrderDetail;
import com.garteno.xtbd.network.request.OrderDetailRequest;
import com.garteno.xtbd.network.response.OrderDetailResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 完成订单详情页面 - 货源或车源
 */
@ContentView(R.layout.activity_indent_accomplish_details)
public class Indent_accomplish_details extends NetWorkActivity<OrderDetailResponse> implements View.OnClickListener {
    /**
     * Bound by findView, which routeSuccess calls before showData, so these views are still null
     * while initRequest runs; showData dereferences them without null checks.
     */
    private TitleBarView titleBarView;
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    private TextView tv_order_id;
    private TextView tv_create_time;
    private TextView tv_start_area;
    private TextView tv_end_area;
    private TextView tv_start_addr;
    private TextView tv_end_addr;
    private TextView tv_start_addr_time;
    private TextView tv_end_addr_time;
    private TextView tv_transport_type;
    private TextView tv_goods_name;
    private TextView tv_goods_weight;
    private TextView tv_goods_volume;
    private TextView tv_goods_count;
    private TextView tv_goods_type;
    private TextView tv_goods_attention;
    private TextView tv_goods_contact_name;
    private TextView tv_goods_contact_phone;
    private TextView tv_goods_contact_tel;
    private TextView tv_goods_tag;
    private TextView tv_receiver_name;
    private TextView tv_receiver_addr;
    private TextView tv_receiver_phone;
    private TextView tv_receiver_tel;
    private TextView tv_vehicle_num;
    private TextView tv_vehicle_length;
    private TextView tv_vehicle_load;
    private TextView tv_vehicle_addr;
    private TextView tv_vehicle_type;
    private TextView tv_vehicle_body_condition;
    private TextView tv_driver_name;
    private TextView tv_driver_phone;
    private TextView tv_fee;
    private TextView tv_pay_type;
    private TextView tv_insure_name;
    private TextView tv_insure_fee;
    private TextView tv_fee_footer;
    private TextView tv_insure_fee_footer;
    private TextView expense_fee_label;
    private TextView expense_fee2_label;
    private TextView tv_fee_total;
    private TextView transport_type_contect_textview;
    private TextView request_vehicle_long_contect;
    private TextView request_vehicle_type_contect;

    /**
     * 平安
     */
    private RelativeLayout rl_pingan_aaaa;
    private TextView tv_pingan_insurance_number;
    private TextView tv_pingan_insurance_type;
    /**
     * 订单详情
     */
    private OrderDetail orderInfo;

    /**
     * Order id read from the Intent extra "id" in initRequest and set on the detail request.
     */
    private String orderId;
    public boolean enabled = true;
    private ImageView imageview;
    private ImageView images;
    private TextView agency_fee;

    private ImageView image;
    private TextView cover_label;
    private GridView activity_indent_accomplish_details_services_grid;
    private TextView activity_indent_accomplish_details_services;
    /**
     * Holds orderInfo.renderServices for the service grid's adapter; it is assigned only when
     * vehicleCategoryId is "1".
     */
    private List<String> list;
    private TextView vehicle_num_label;
    private TextView activity_register_car_add_remark;
    private TextView activity_register_car_add_remark_contect;
    private TextView driver_name_label;
    private TextView distribution_time_contect;
    private TextView distribution_time_symbol;
    private TextView arrival_time_contect;
    private TextView arrival_time_symbol;
    private TextView bond_fee;
    private TextView fee_label;
    private TextView bond_fee_label;
    private TextView agency_fee_label;
    /**
     * Caller tag from the Intent extra "from"; initRequest replaces null with "" so the later
     * equals calls cannot throw, and the value "P11-23" switches the title to "退单详情".
     */
    private String from = "";
    /**
     * Runs before findView, so it looks up the title bar into a local and null-checks it instead
     * of using titleBarView; it then stores the built OrderDetailRequest in the inherited request
     * field.
     */
    @Override
    protected void initRequest() {
        orderId = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        // getStringExtra returns null when the extra is absent; normalizing to "" keeps
        // from.equals at this point and in routeSuccess from throwing.
        if(from == null){
            from = "";
        }
        if(from.equals("P11-23")){
            TitleBarView t = (TitleBarView) findViewById(R.id.titlebar);
            if(t != null){
                t.setTitle("退单详情", false);
            }
        }
        OrderDetailRequest req = new OrderDetailRequest(this, this);
        req.setId(XtbdApplication.getInstance().myUserInfo.getId());
        req.setId(orderId);
        this.request = req;
    }

    /**
     * Receives the order detail response. findView must come first because every view field used
     * below, and in showData, is assigned there.
     */
    @Override
    protected void routeSuccess(OrderDetailResponse data) {
        findView();
        // Sets the title again on the title bar bound by findView, so the returned-order title
        // holds once the page has its data.
        if(from.equals("P11-23")){
            titleBarView.setTitle("退单详情", false);
        }
        // The title bar gets this activity as its listener, so title bar events reach the same
        // onClick that handles the phone fields.
        titleBarView.setListener(this);
        // The three arrow images are hidden on this page.
        imageView = (ImageView) findViewById(R.id.hy_arrow_img);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            private boolean selected = true;

            @Override
            public void onClick(View v) {
            }
        });
        imageview = (ImageView) findViewById(R.id.hy_receiver_arrow_img);
        imageview.setVisibility(View.GONE);
        imageview.setOnClickListener(new View.OnClickListener() {
            private boolean selected = true;

            @Override
            public void onClick(View v) {
            }
        });

        image = (ImageView) findViewById(R.id.vehicle_arrow_img);
        image.setVisibility(View.GONE);

        image.setOnClickListener(new View.OnClickListener() {
            boolean selected = true;

            @Override
            public void onClick(View v) {
            }
        });


        // showData does nothing when getData returns null, leaving every view at its layout
        // default.
        orderInfo = data.getData();
        showData();
    }

    /**
     * Fills the page from orderInfo in fixed order: route and time fields, goods, receiver,
     * vehicle, a fee section chosen by transactionType, insurance, and finally a fee section
     * chosen by user identity and transactionType. Because the last section runs after the first,
     * its texts and visibilities win wherever both touch the same view.
     */
    private void showData() {
        if (orderInfo != null) {
            tv_order_id.setText(orderInfo.orderNO);

            tv_create_time.setText(orderInfo.createTime);

            tv_start_area.setText(orderInfo.goodsPickupArea);

            tv_end_area.setText(orderInfo.goodsDestinaArea);

            tv_start_addr.setText(orderInfo.goodsPickupAddress);

            tv_end_addr.setText(orderInfo.goodsDestinaAddress);

            tv_start_addr_time.setText(orderInfo.goodsPickupDate);



            // goodsCategory maps "1", "2" and "3" to short-haul, long-haul and same-city text; any
            // other value leaves the layout's own text.
            if ("1".equals(orderInfo.goodsCategory)) {

                transport_type_contect_textview.setText("短途运输");
            } else if ("2".equals(orderInfo.goodsCategory)) {

                transport_type_contect_textview.setText("长途运输");
            } else if ("3".equals(orderInfo.goodsCategory)) {

                transport_type_contect_textview.setText("同城运输");
            }


            tv_goods_name.setText(orderInfo.goodsName);
            // goodsDestinaDate must be non-null and at least ten characters long, or substring
            // throws. The first ten characters become yy, shown as the arrival date, and
            // everything from index 10 on becomes ff, shown before "之前"; a 16-character value
            // gives a 10-character yy and a 6-character ff.
            String yy = orderInfo.goodsDestinaDate.substring(0, 10);
            String ff = orderInfo.goodsDestinaDate.substring(10);
            tv_end_addr_time.setText(yy);

            // Dispatch range is shown as start~end, and the daily cut-off as "每天" plus
            // dispatchingTime plus "之前".
            distribution_time_contect.setText(orderInfo.dispatchingStartDate + "~" + orderInfo.dispatchingEndDate);
            distribution_time_symbol.setText("每天" + orderInfo.dispatchingTime + "之前");

            arrival_time_contect.setText(yy);
            arrival_time_symbol.setText(ff + "之前");

            tv_transport_type.setText(orderInfo.transportType);
            // A null unit shows "不详"; unit "1" means tons and any other non-null unit means
            // kilograms, so goodsWeight "3" with unit "2" shows "3千克".
            if (orderInfo.goodsWeightUnit == null) {
                tv_goods_weight.setText("不详");
            } else {
                String weightUnitName = "";
                if ("1".equals(orderInfo.goodsWeightUnit)) {
                    weightUnitName = "吨";
                } else { //2千克
                    weightUnitName = "千克";
                }
                tv_goods_weight.setText(orderInfo.goodsWeight + weightUnitName);
            }
            // goodsVolume must be non-null because length() is called on it; an empty value or the
            // literal text "null" shows "不详". Unit "1" gives cubic meters and any other unit gives
            // liters.
            if (orderInfo.goodsVolume.length() > 0 && !"null".equals(orderInfo.goodsVolume)) {
                String volumeUnitName = "";
                if ("1".equals(orderInfo.goodsVolumeUnit)) {
                    volumeUnitName = "立方米";
                } else {

                    volumeUnitName = "升";
                }
                tv_goods_volume.setText(orderInfo.goodsVolume + volumeUnitName);

            } else {
                tv_goods_volume.setText("不详");
            }
            // goodsCountNo already carries its unit, so only the exact text "0.0件" is treated as
            // unknown; any other value is shown as is.
            if ("0.0件".equals(orderInfo.goodsCountNo)) {
                tv_goods_count.setText("不详");
            } else {
                tv_goods_count.setText(orderInfo.goodsCountNo);
            }
            tv_goods_type.setText(getGoodsType(orderInfo.goodsType));

            tv_goods_attention.setText(getGoodsAttention(orderInfo.noticeUp, orderInfo.noticeMoisture, orderInfo.noticeCrispness, orderInfo.noticeDanger));
            setText(tv_goods_contact_name, orderInfo.goodsContactName);
            setText(tv_goods_contact_phone, orderInfo.goodsContactCellphone);
            setText(tv_goods_contact_tel, orderInfo.goodsContactTelephone);
            tv_goods_tag.setText(orderInfo.goodsLabel);
            tv_receiver_name.setText(orderInfo.receiptName);
            tv_receiver_addr.setText(orderInfo.receiptAddress);
            setText(tv_receiver_phone, orderInfo.receiptCellphone);
            setText(tv_receiver_tel, orderInfo.receiptTelephone);
            tv_vehicle_length.setText(orderInfo.carLength + "米");
            tv_vehicle_load.setText(orderInfo.carLoad + "吨");
            tv_vehicle_addr.setText(orderInfo.carDetailAddress);
            tv_vehicle_type.setText(orderInfo.carType);
            tv_vehicle_body_condition.setText(orderInfo.carBodyCondition);

            request_vehicle_long_contect.setText(orderInfo.conditionVehicleLength);
            request_vehicle_type_contect.setText(orderInfo.conditionVehileType);
            setText(tv_driver_name, orderInfo.driverName);
            setText(tv_driver_phone, orderInfo.driverCellphone);

            // Category "1" shows the service grid, the "名称：" label, vehicleName and the added
            // remarks. Every other category shows carPlate and hides the service title, grid and
            // both remark views.
            if ("1".equals(orderInfo.vehicleCategoryId)) {
                list = new ArrayList<String>();
                list = orderInfo.renderServices;
                // A transparent selector keeps the grid from drawing a press highlight on its
                // cells.
                activity_indent_accomplish_details_services_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                activity_indent_accomplish_details_services_grid.setAdapter(new CarServiceAdapter(this, list));
                vehicle_num_label.setText("名称：");
                tv_vehicle_num.setText(orderInfo.vehicleName);
                activity_register_car_add_remark_contect.setText(orderInfo.additionalRemarks);

            } else {
                tv_vehicle_num.setText(orderInfo.carPlate);
                activity_indent_accomplish_details_services.setVisibility(View.GONE);
                activity_indent_accomplish_details_services_grid.setVisibility(View.GONE);
                activity_register_car_add_remark.setVisibility(View.GONE);
                activity_register_car_add_remark_contect.setVisibility(View.GONE);
            }
            // Default fee text, formatted through Utils.getPriceFormat; transportSum must parse as
            // a double or this throws. Branches "1" and "4" below replace this text, and branches
            // "2" and "3" hide the view.
            tv_fee.setText("￥" + Utils.getPriceFormat(Double.parseDouble(orderInfo.transportSum)));
            // Type "1" shows only the transport fee and premium: the exact text "0.00" shows "面议",
            // any other value gets "元" appended, and the deposit and agency rows are hidden.
            if ("1".equals(orderInfo.transactionType)) {
                if("0.00".equals(orderInfo.transportSum)){
                    tv_fee.setText("面议");
                }else{
                    tv_fee.setText(orderInfo.transportSum + "元" );
                }
                // The premium row shows only when premiumSum is non-empty; this check repeats in
                // every branch below.
                if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                    expense_fee_label.setVisibility(View.VISIBLE);
                    tv_insure_fee.setText(orderInfo.premiumSum);
                } else {
                    expense_fee_label.setVisibility(View.GONE);
                    tv_insure_fee.setVisibility(View.GONE);
                }
                bond_fee_label.setVisibility(View.GONE);
                bond_fee.setVisibility(View.GONE);
                agency_fee_label.setVisibility(View.GONE);
                agency_fee.setVisibility(View.GONE);
                tv_fee_total.setText(orderInfo.totalSum);
            } else if ("2".equals(orderInfo.transactionType)) {
                fee_label.setVisibility(View.GONE);
                tv_fee.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                    expense_fee_label.setVisibility(View.VISIBLE);
                    tv_insure_fee.setText(orderInfo.premiumSum);
                } else {
                    expense_fee_label.setVisibility(View.GONE);
                    tv_insure_fee.setVisibility(View.GONE);
                }
                bond_fee_label.setVisibility(View.GONE);
                bond_fee.setVisibility(View.GONE);
                agency_fee_label.setVisibility(View.VISIBLE);
                agency_fee.setVisibility(View.VISIBLE);
                if("0.0".equals(orderInfo.agencySum)||StringUtils.isEmpty(orderInfo.agencySum)){
                    agency_fee.setText("面议");
                }else{
                    agency_fee.setText(orderInfo.agencySum + "元");
                }


                tv_fee_total.setText(orderInfo.totalSum);
            } else if ("3".equals(orderInfo.transactionType)) {
                fee_label.setVisibility(View.GONE);
                tv_fee.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                    expense_fee_label.setVisibility(View.VISIBLE);
                    tv_insure_fee.setText(orderInfo.premiumSum);
                } else {
                    expense_fee_label.setVisibility(View.GONE);
                    tv_insure_fee.setVisibility(View.GONE);
                }
                bond_fee_label.setVisibility(View.VISIBLE);
                bond_fee.setVisibility(View.VISIBLE);
                if("0.0".equals(orderInfo.cashDepositSum)||StringUtils.isEmpty(orderInfo.cashDepositSum)){
                    bond_fee.setText("面议");
                }else{
                    bond_fee.setText(orderInfo.cashDepositSum + "元");
                }
                agency_fee_label.setVisibility(View.VISIBLE);
                agency_fee.setVisibility(View.VISIBLE);
                if("0.0".equals(orderInfo.agencySum)||StringUtils.isEmpty(orderInfo.agencySum)){
                    agency_fee.setText("面议");
                }else{
                    agency_fee.setText(orderInfo.agencySum + "元");

                }
                tv_fee_total.setText(orderInfo.totalSum);
            } else if ("4".equals(orderInfo.transactionType)) {
                fee_label.setVisibility(View.VISIBLE);
                tv_fee.setVisibility(View.VISIBLE);
                if ("0.00".equals(orderInfo.transportSum)) {
                    tv_fee.setText("面议");
                } else {
                    tv_fee.setText(orderInfo.transportSum);
                }
                if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                    expense_fee_label.setVisibility(View.VISIBLE);
                    tv_insure_fee.setText(orderInfo.premiumSum);
                } else {
                    expense_fee_label.setVisibility(View.GONE);
                    tv_insure_fee.setVisibility(View.GONE);
                }
                bond_fee_label.setVisibility(View.VISIBLE);
                bond_fee.setVisibility(View.VISIBLE);
                if ("0.0".equals(orderInfo.cashDepositSum)) {
                    bond_fee.setText("面议");
                } else {
                    bond_fee.setText(orderInfo.cashDepositSum + "元");
                }
                agency_fee_label.setVisibility(View.GONE);
                agency_fee.setVisibility(View.GONE);

                tv_fee_total.setText(orderInfo.totalSum);
            }
            // The payment type row is hidden for every order.
            tv_pay_type.setVisibility(View.GONE);
            // When isGoodsFpa is anything but "0", the rl_pingan_aaaa block is hidden and its two
            // texts are filled. Null parts become "" so neither text ends in "null".
            if (!"0".equals(orderInfo.isGoodsFpa)) {
                rl_pingan_aaaa.setVisibility(View.GONE);
                String insuranceNo = orderInfo.fpaInsuranceNo == null ? "" : orderInfo.fpaInsuranceNo;
                tv_pingan_insurance_number.setText("保单号：" + insuranceNo);

                String insuranceName = orderInfo.fpaInsuranceName == null ? "" : orderInfo.fpaInsuranceName;
                String insuranceType = orderInfo.fpaInsuranceType == null ? "" : orderInfo.fpaInsuranceType;
                tv_pingan_insurance_type.setText(insuranceName + insuranceType);
            }


            // premiumSum must parse as a double here. This formatted text stays only when
            // transactionType is none of "1" to "4", since each of those branches rewrites
            // tv_insure_fee or hides it.
            tv_insure_fee.setText("￥" + Utils.getPriceFormat(Double.parseDouble(orderInfo.premiumSum)));
            // This second fee section depends on the value getSerIdentity returns. Identity 1
            // takes the first block and any other identity takes the else block, and each block
            // overrides the texts and visibilities set above for the same transactionType.
            if(XtbdApplication.getInstance().getSerIdentity() == 1){
                if ("1".equals(orderInfo.transactionType)) {
                    if("0.00".equals(orderInfo.transportSum)){
                        tv_fee_footer.setText("面议");
                    }else{
                        tv_fee_footer.setText(orderInfo.transportSum + "元");
                    }
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    bond_fee_label.setVisibility(View.GONE);
                    bond_fee.setVisibility(View.GONE);
                    agency_fee_label.setVisibility(View.GONE);
                    agency_fee.setVisibility(View.GONE);

                    // For identity 1 and type "1", the total becomes transportSum plus "元",
                    // replacing the totalSum text set earlier.
                    tv_fee_total.setText(orderInfo.transportSum + "元");
                } else if ("2".equals(orderInfo.transactionType)) {
                    fee_label.setVisibility(View.GONE);
                    tv_fee_footer.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    bond_fee_label.setVisibility(View.GONE);
                    bond_fee.setVisibility(View.GONE);
                    agency_fee_label.setVisibility(View.GONE);
                    agency_fee.setVisibility(View.GONE);
                    // Identity 1, type "2": all fee rows except the premium are hidden, and the
                    // total shows totalSum between "￥" and "元".
                    tv_fee_total.setText("￥"+orderInfo.totalSum + "元");
                } else if ("3".equals(orderInfo.transactionType)) {
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    bond_fee_label.setVisibility(View.VISIBLE);
                    bond_fee.setVisibility(View.VISIBLE);
                    agency_fee_label.setVisibility(View.VISIBLE);
                    agency_fee.setVisibility(View.VISIBLE);
                    fee_label.setVisibility(View.GONE);
                    tv_fee_footer.setVisibility(View.GONE);
                    if("0.0".equals(orderInfo.cashDepositSum)||StringUtils.isEmpty(orderInfo.cashDepositSum)){
                        bond_fee.setText("面议");
                    }else{
                        bond_fee.setText(orderInfo.cashDepositSum + "元");
                    }

                    // Identity 1, type "3": the total shows only cashDepositSum, even though the
                    // agency row is made visible above.
                    tv_fee_total.setText("￥"+orderInfo.cashDepositSum + "元");
                } else if ("4".equals(orderInfo.transactionType)) {
                    fee_label.setVisibility(View.VISIBLE);
                    tv_fee_footer.setVisibility(View.GONE);
                    // This local String shadows the fee_label field for the rest of the block, so
                    // the field's view is set above this line and the string below only feeds the
                    // BigDecimal sum.
                    String fee_label = "";
                    if ("0.00".equals(orderInfo.transportSum)) {
                        tv_fee_footer.setText("面议");
                        fee_label = "0";
                    } else {
                        tv_fee_footer.setText(orderInfo.transportSum + "元");
                        fee_label = orderInfo.transportSum;
                    }
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    bond_fee_label.setVisibility(View.VISIBLE);
                    bond_fee.setVisibility(View.VISIBLE);
                    String bond_Label = "";
                    // Here the literal text "null" also counts as no deposit and becomes "0", so
                    // the BigDecimal below is never built from it.
                    if ("0.0".equals(orderInfo.cashDepositSum)||StringUtils.isEmpty(orderInfo.cashDepositSum)||"null".equals(orderInfo.cashDepositSum)) {
                        bond_fee.setText("面议");
                        bond_Label = "0";
                    } else {
                        bond_fee.setText(orderInfo.cashDepositSum + "元");
                        bond_Label = orderInfo.cashDepositSum;
                    }
                    agency_fee_label.setVisibility(View.GONE);
                    agency_fee.setVisibility(View.GONE);

                    // Both strings must be numeric for BigDecimal: "面议" cases use "0", and other
                    // cases use the raw sums. For example, transportSum "120.50" and
                    // cashDepositSum "0.0" give 120.50 + 0 = 120.50, shown as "￥120.50元".
                    BigDecimal fee_label_bg = new BigDecimal(fee_label);
                    BigDecimal bond_label_bg = new BigDecimal(bond_Label);
                    BigDecimal sum = fee_label_bg.add(bond_label_bg);
                    tv_fee_total.setText("￥"+sum+"元");
                }
            }else{

                // Any other identity, type "1": every fee row except the premium is hidden.
                if ("1".equals(orderInfo.transactionType)) {
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    bond_fee_label.setVisibility(View.GONE);
                    bond_fee.setVisibility(View.GONE);
                    agency_fee_label.setVisibility(View.GONE);
                    agency_fee.setVisibility(View.GONE);
                    tv_fee_footer.setVisibility(View.GONE);
                    fee_label.setVisibility(View.GONE);
                    // The double 0.0 is concatenated as "0.0", so the total always reads "￥0.0 元"
                    // in this case.
                    tv_fee_total.setText("￥" + 0.0 + " 元");
                } else if ("2".equals(orderInfo.transactionType)) {
                    fee_label.setVisibility(View.GONE);
                    tv_fee_footer.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    bond_fee_label.setVisibility(View.GONE);
                    bond_fee.setVisibility(View.GONE);
                    agency_fee_label.setVisibility(View.VISIBLE);
                    agency_fee.setVisibility(View.VISIBLE);
                    if("0.0".equals(orderInfo.agencySum)||StringUtils.isEmpty(orderInfo.agencySum)){
                        agency_fee.setText("面议");
                    }else{
                        agency_fee.setText(orderInfo.agencySum + "元");
                    }
                    // The total is built from the raw agencySum, not the "面议" text, so a "0.0"
                    // agency fee shows "面议" in its row and "￥0.0元" as the total.
                    tv_fee_total.setText("￥" + orderInfo.agencySum + "元");
                } else if ("3".equals(orderInfo.transactionType)) {
                    fee_label.setVisibility(View.GONE);
                    tv_fee_footer.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    bond_fee_label.setVisibility(View.VISIBLE);
                    bond_fee.setVisibility(View.VISIBLE);
                    String bond_Label = "";
                    if ("0.0".equals(orderInfo.cashDepositSum)||StringUtils.isEmpty(orderInfo.cashDepositSum)) {
                        bond_fee.setText("面议");
                        bond_Label = "0";
                    } else {
                        bond_fee.setText(orderInfo.cashDepositSum + "元");
                        bond_Label = orderInfo.cashDepositSum;
                    }
                    agency_fee_label.setVisibility(View.VISIBLE);
                    agency_fee.setVisibility(View.VISIBLE);
                    String agency_label = "";
                    if ("0.0".equals(orderInfo.agencySum)||StringUtils.isEmpty(orderInfo.agencySum)) {
                        agency_fee.setText("面议");
                        agency_label = "0";
                    } else {
                        agency_fee.setText(orderInfo.agencySum + "元");
                        agency_label = orderInfo.agencySum;
                    }
                    // Agency and deposit are added exactly, with "0" standing in for each "面议"
                    // case. For example, agencySum "50.0" and cashDepositSum "0.0" give 50.0 + 0 =
                    // 50.0, shown as "￥50.0元".
                    BigDecimal agency_label_bg = new BigDecimal(agency_label);
                    BigDecimal bond_label_bg = new BigDecimal(bond_Label);
                    BigDecimal sum = agency_label_bg.add(bond_label_bg);
                    tv_fee_total.setText("￥" + sum + "元");
                } else if ("4".equals(orderInfo.transactionType)) {
                    if (StringUtils.isNotEmpty(orderInfo.premiumSum)) {
                        expense_fee_label.setVisibility(View.VISIBLE);
                        tv_insure_fee.setText(orderInfo.premiumSum);
                    } else {
                        expense_fee_label.setVisibility(View.GONE);
                        tv_insure_fee.setVisibility(View.GONE);
                    }
                    tv_fee_footer.setVisibility(View.GONE);
                    fee_label.setVisibility(View.VISIBLE);
                    bond_fee_label.setVisibility(View.VISIBLE);
                    bond_fee.setVisibility(View.VISIBLE);
                    if ("0.0".equals(orderInfo.cashDepositSum)||StringUtils.isEmpty(orderInfo.cashDepositSum)) {
                        bond_fee.setText("面议");
                    } else {
                        bond_fee.setText(orderInfo.cashDepositSum + "元");
                    }
                    agency_fee_label.setVisibility(View.GONE);
                    agency_fee.setVisibility(View.GONE);

                    // The total is transportSum plus "元" with no "￥", and the deposit is not added
                    // in this case.
                    tv_fee_total.setText(orderInfo.transportSum + "元");
                }

                // The second expense label is hidden only for identities other than 1; for
                // identity 1 it keeps its layout visibility.
                expense_fee2_label.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every view field used by showData and onClick, and registers this activity as click
     * listener on the five phone and telephone fields. It must run before showData, which assumes
     * these fields are non-null.
     */
    private void findView() {
        activity_indent_accomplish_details_services = (TextView)findViewById(R.id.activity_indent_accomplish_details_services);
        activity_indent_accomplish_details_services_grid = (GridView)findViewById(R.id.activity_indent_accomplish_details_services_grid);
        vehicle_num_label = (TextView)findViewById(R.id.vehicle_num_label);
        activity_register_car_add_remark = (TextView)findViewById(R.id.activity_register_car_add_remark);
        activity_register_car_add_remark_contect = (TextView)findViewById(R.id.activity_register_car_add_remark_contect);
        driver_name_label = (TextView)findViewById(R.id.driver_name_label);
        distribution_time_contect = (TextView)findViewById(R.id.distribution_time_contect);
        distribution_time_symbol = (TextView)findViewById(R.id.distribution_time_symbol);
        arrival_time_contect = (TextView)findViewById(R.id.arrival_time_contect);
        arrival_time_symbol = (TextView)findViewById(R.id.arrival_time_symbol);


        titleBarView = (TitleBarView) findViewById(R.id.titlebar);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_start_area = (TextView) findViewById(R.id.tv_start_area);
        tv_end_area = (TextView) findViewById(R.id.tv_end_area);
        tv_start_addr = (TextView) findViewById(R.id.tv_start_addr);
        tv_end_addr = (TextView) findViewById(R.id.tv_end_addr);
        expense_fee2_label = (TextView) findViewById(R.id.expense_fee2_label);
        tv_start_addr_time = (TextView) findViewById(R.id.tv_start_addr_time);
        tv_end_addr_time = (TextView) findViewById(R.id.tv_end_addr_time);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_transport_type = (TextView) findViewById(R.id.tv_transport_type);
        tv_goods_weight = (TextView) findViewById(R.id.tv_goods_weight);
        tv_goods_volume = (TextView) findViewById(R.id.tv_goods_volume);
        tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        tv_goods_attention = (TextView) findViewById(R.id.tv_goods_attention);
        tv_goods_contact_name = (TextView) findViewById(R.id.tv_goods_contact_name);
        tv_goods_contact_phone = (TextView) findViewById(R.id.tv_goods_contact_phone);
        tv_goods_contact_phone.setOnClickListener(this);
        tv_goods_contact_tel = (TextView) findViewById(R.id.tv_goods_contact_tel);
        tv_goods_contact_tel.setOnClickListener(this);
        expense_fee_label = (TextView) findViewById(R.id.expense_fee_label);
        tv_goods_tag = (TextView) findViewById(R.id.tv_goods_tag);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        tv_receiver_addr = (TextView) findViewById(R.id.tv_receiver_addr);
        tv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        tv_receiver_phone.setOnClickListener(this);
        tv_receiver_tel = (TextView) findViewById(R.id.tv_receiver_tel);
        tv_receiver_tel.setOnClickListener(this);
        tv_vehicle_num = (TextView) findViewById(R.id.tv_vehicle_num);
        tv_vehicle_length = (TextView) findViewById(R.id.tv_vehicle_length);
        tv_vehicle_load = (TextView) findViewById(R.id.tv_vehicle_load);
        tv_vehicle_addr = (TextView) findViewById(R.id.tv_vehicle_addr);
        tv_vehicle_type = (TextView) findViewById(R.id.tv_vehicle_type);
        tv_vehicle_body_condition = (TextView) findViewById(R.id.tv_vehicle_body_condition);
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        tv_driver_phone = (TextView) findViewById(R.id.tv_driver_phone);
        tv_driver_phone.setOnClickListener(this);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_insure_name = (TextView) findViewById(R.id.tv_insure_name);
        tv_insure_fee = (TextView) findViewById(R.id.tv_insure_fee);
        tv_fee_footer = (TextView) findViewById(R.id.tv_fee_footer);
        tv_insure_fee_footer = (TextView) findViewById(R.id.tv_insure_fee_footer);
        tv_fee_total = (TextView) findViewById(R.id.tv_fee_total);
        agency_fee = (TextView) findViewById(R.id.agency_fee);
        bond_fee = (TextView) findViewById(R.id.bond_fee);
        fee_label = (TextView) findViewById(R.id.fee_label);
        bond_fee_label = (TextView) findViewById(R.id.bond_fee_label);
        agency_fee_label = (TextView) findViewById(R.id.agency_fee_label);
        transport_type_contect_textview = (TextView) findViewById(R.id.transport_type_contect_textview);
        request_vehicle_long_contect = (TextView) findViewById(R.id.request_vehicle_long_contect);
        cover_label = (TextView) findViewById(R.id.cover_label);

        rl_pingan_aaaa = (RelativeLayout) findViewById(R.id.rl_pingan_aaaa);
        tv_pingan_insurance_number = (TextView) findViewById(R.id.tv_pingan_insurance_number);
        tv_pingan_insurance_type = (TextView) findViewById(R.id.tv_pingan_insurance_type);
        request_vehicle_type_contect = (TextView) findViewById(R.id.request_vehicle_type_contect);
    }

    /**
     * Reads the current text of the tapped field, as filled by showData, and passes it to
     * doService. Ids of other views fall to the default case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_contact_phone:
                String phone = tv_goods_contact_phone.getText().toString();
                doService(phone);
                break;
            case R.id.tv_goods_contact_tel:
                String tel = tv_goods_contact_tel.getText().toString();
                doService(tel);
                break;
            // The receiver and driver cases reuse the phone variable declared in the first case,
            // which is legal because all cases share one switch scope.
            case R.id.tv_receiver_phone:
                phone = tv_receiver_phone.getText().toString();
                doService(phone);
                break;
            case R.id.tv_receiver_tel:
                phone = tv_receiver_tel.getText().toString();
                doService(phone);
                break;
            case R.id.tv_driver_phone:
                phone = tv_driver_phone.getText().toString();
                doService(phone);
                break;
            default:
                break;
        }
    }

}
