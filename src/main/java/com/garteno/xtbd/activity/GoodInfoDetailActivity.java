/*
 * Shows the full details of one goods source fetched from the server, and lets the viewer order
 * it, accept it, open agreement pages or collect its publisher. initRequest reads the launch
 * extras and leaves a GoodsDetailInfoRequest in the inherited request field. routeSuccess later
 * receives the parsed response, injects the views, wires the listeners and hands the data to
 * setDataToViews. Views are injected only in routeSuccess, so no injected field may be touched
 * before the response arrives. The click handlers then read state left by the extras and by
 * setDataToViews: from, goodSourceId, carSourceId, goodsId, mAgree, isShouldCollected and
 * gDetailInfoData.
 */
package com.garteno.xtbd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.AcceptOrderRequest;
import com.garteno.xtbd.network.request.CollectUserRequest;
import com.garteno.xtbd.network.request.GoodsDetailInfoRequest;
import com.garteno.xtbd.network.request.UserCollectDelRequest;
import com.garteno.xtbd.network.response.AcceptOrderResponse;
import com.garteno.xtbd.network.response.CollectUserResponse;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;
import com.garteno.xtbd.network.response.UserCollectDelResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;

/**
 * getContentView reads this annotation back by reflection, so the layout id is declared only here.
 */
@ContentView(R.layout.activity_goods_details)
public class GoodInfoDetailActivity extends NetWorkActivity<GoodsDetailInfoResponse> implements View.OnClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.rl_car_goods_notice)
    private RelativeLayout rl_car_goods_notice;
    @ViewInject(R.id.rl_car_goods_notice2)
    private RelativeLayout rl_car_goods_notice2;
    @ViewInject(R.id.activity_release_goods_name)
    private TextView activity_release_goods_name;
    @ViewInject(R.id.activity_release_goods_sum)
    private ImageView activity_release_goods_sum;
    @ViewInject(R.id.activity_release_goods_layout)
    private LinearLayout activity_release_goods_layout;
    @ViewInject(R.id.btn_hover)
    private Button hoverOrder;
    @ViewInject(R.id.il_hover_btn)
    private View il_hover_btn;
    @ViewInject(R.id.btn_date_blue)
    private Button btn_date_blue;
    @ViewInject(R.id.btn_date_red)
    private Button btn_date_red;
    @ViewInject(R.id.btn_req_car)
    private TextView btn_req_car;
    @ViewInject(R.id.rl_goods_price)
    private RelativeLayout rl_goods_price;
    @ViewInject(R.id.tv_goods_price)
    private TextView tv_goods_price;
    @ViewInject(R.id.rl_cash_deposit)
    private RelativeLayout rl_cash_deposit;
    @ViewInject(R.id.tv_nickname1_text)
    private TextView tv_nickname1_text;
    @ViewInject(R.id.tv_comment_text)
    private TextView tv_comment_text;
    @ViewInject(R.id.tv_comment_time)
    private TextView tv_comment_time;
    @ViewInject(R.id.room_ratingbar)
    private RatingBar room_ratingbar;
    @ViewInject(R.id.tv_add_more_comment)
    private TextView tv_add_more_comment;
    @ViewInject(R.id.ll_comment_wrap)
    private LinearLayout ll_comment_wrap;
    @ViewInject(R.id.tv_cash_deposit_text)
    private TextView tv_cash_deposit_text;
    @ViewInject(R.id.tv_nickname_text)
    private TextView tv_nickname_text;
    @ViewInject(R.id.tv_enterprise_real_name)
    private TextView tv_enterprise_real_name;
    @ViewInject(R.id.tv_credit_text)
    private TextView tv_credit_text;
    @ViewInject(R.id.tv_belonging_text)
    private TextView tv_belonging_text;
    @ViewInject(R.id.tv_remark_good)
    private TextView tv_remark_good;
    @ViewInject(R.id.tv_start)
    private TextView tv_start;
    @ViewInject(R.id.tv_reach)
    private TextView tv_reach;
    @ViewInject(R.id.tv_start_text)
    private TextView tv_start_text;
    @ViewInject(R.id.tv_reach_text)
    private TextView tv_reach_text;
    @ViewInject(R.id.tv_allocation_time_text)
    private TextView tv_allocation_time_text;
    @ViewInject(R.id.tv_deliver_goods_time_text)
    private TextView tv_deliver_goods_time_text;
    @ViewInject(R.id.tv_goodsName_text)
    private TextView tv_goodsName_text;
    @ViewInject(R.id.tv_transtype_text)
    private TextView tv_transtype_text;
    @ViewInject(R.id.tv_car_lenght_text)
    private TextView tv_car_lenght_text;
    @ViewInject(R.id.tv_car_type_text)
    private TextView tv_car_type_text;
    @ViewInject(R.id.tv_type_text)
    private TextView tv_type_text;
    @ViewInject(R.id.tv_starts_text)
    private TextView tv_starts_text;
    @ViewInject(R.id.tv_reachs_text)
    private TextView tv_reachs_text;
    @ViewInject(R.id.tv_weight_text)
    private TextView tv_weight_text;
    @ViewInject(R.id.tv_volume_text)
    private TextView tv_volume_text;
    @ViewInject(R.id.tv_goods_num_text)
    private TextView tv_goods_num_text;
    @ViewInject(R.id.tv_goods_price_text)
    private TextView tv_goods_price_text;
    @ViewInject(R.id.come)
    private TextView come;
    @ViewInject(R.id.come_on)
    private TextView come_on;
    @ViewInject(R.id.tv_goods_type_text)
    private TextView tv_goods_type_text;
    @ViewInject(R.id.tv_goods_attention_text)
    private TextView tv_goods_attention_text;
    @ViewInject(R.id.tv_card_text)
    private TextView tv_card_text;
    @ViewInject(R.id.tv_notice_hint)
    private TextView tv_notice_hint;
    @ViewInject(R.id.tv_name_text)
    private TextView tv_name_text;
    @ViewInject(R.id.tv_phone_text)
    private TextView tv_phone_text;
    @ViewInject(R.id.tv_tel_text)
    private TextView tv_tel_text;
    @ViewInject(R.id.tv_tip_confim_order)
    private TextView tv_tip_confim_order;
    /**
     * setDataToViews hides this view unconditionally each time data is shown.
     */
    @ViewInject(R.id.ll_ertified)
    private View ll_ertified;

    /**
     * Assigned in routeSuccess, so it is null until the detail response has arrived; the click
     * handlers and response listeners rely on it.
     */
    private Context mContext = null;
    /**
     * Starts true and is flipped by each tap on the agreement checkbox; when false, the default
     * branch of the order button shows a tip instead of opening the vehicle list.
     */
    private boolean mAgree = true;
    /**
     * Taken from one of two intent extras, chosen by strFlag in initRequest; used as the detail
     * request id and passed on by the order button.
     */
    private String goodSourceId;
    /**
     * Sent as id2 of the accept-order request in the P9-3 flow.
     */
    private String carSourceId;
    /**
     * Copied from the detail data id and passed to the vehicle list as goodsId.
     */
    private String goodsId;
    /**
     * True while the publisher is collected; changed only after a successful collect or delete
     * response, so a failed call leaves the button as it was.
     */
    private boolean isShouldCollected = false;
    private DisplayImageOptions options;
    private GoodsDetailInfoResponse.CommentDTO commentDTO;
    /**
     * Null until a response with data arrives; the comment-list and collect handlers dereference
     * it.
     */
    private GoodsDetailInfoResponse.GoodsDetailInfoData gDetailInfoData;
    /**
     * Read from the same extras in both initRequest and initData, so both hold the same values.
     */
    private String strFlag;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: views must be injected before initViews touches them, and the image
     * options must exist before setDataToViews loads the avatar with them. Any open progress
     * dialog is closed before rendering. When resp.data is null, listeners are still wired but
     * every view keeps its layout defaults.
     */
    @Override
    protected void routeSuccess(GoodsDetailInfoResponse resp) {
        mContext = this;
        ViewUtils.inject(this);
        initViews();
        initData();
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar).imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        }
        gDetailInfoData = resp.data;
        if (gDetailInfoData != null)
            setDataToViews(gDetailInfoData);
    }

    /**
     * Returns the ContentView annotation of the runtime class; for this class it carries the
     * activity_goods_details layout.
     */
    @Override
    protected com.lidroid.xutils.view.annotation.ContentView getContentView() {
        Class<? extends NetWorkActivity> clazz = this.getClass();
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        return contentView;
    }

    /**
     * When FROM_WAIT_FOR_GOODS carries the value FROM_WAIT_FOR_GOODS, the id comes from the
     * goodSourceId extra and the title bar's right view is hidden; any other value, or none, reads
     * GOODS_FROM_SERVER instead. getTitleBarView is used because the injected titleBar field is
     * still null at this point.
     */
    @Override
    protected void initRequest() {
        Intent intent = getIntent();
        strFlag = getIntent().getStringExtra("FROM_WAIT_FOR_GOODS");
        from = getIntent().getStringExtra("from"); // P9 找货源
        carSourceId = getIntent().getStringExtra("carSourceId");
        if ("FROM_WAIT_FOR_GOODS".equals(strFlag)) {
            goodSourceId = intent.getStringExtra("goodSourceId");
            getTitleBarView().getRightView().setVisibility(View.GONE);
        } else {
            goodSourceId = intent.getStringExtra("GOODS_FROM_SERVER");
        }
        // Only prepares the request; nothing is posted from here.
        getDataFromServer(goodSourceId);
    }

    /**
     * The listener for tv_add_more_comment is not set here; setDataToViews adds it only when a
     * comment exists.
     */
    private void initViews() {
        tv_tip_confim_order.setVisibility(View.VISIBLE);
        // Default label, kept for any from value other than P9 and P9-3, which initData
        // overwrites.
        hoverOrder.setText(getResources().getString(R.string.want_to_order));
        titleBar.setListener(this);
        hoverOrder.setOnClickListener(this);
        rl_car_goods_notice.setOnClickListener(this);
        rl_car_goods_notice2.setOnClickListener(this);
        activity_release_goods_name.setOnClickListener(this);
        activity_release_goods_sum.setOnClickListener(this);
        tv_phone_text.setOnClickListener(this);
        tv_tel_text.setOnClickListener(this);
    }

    /**
     * Repeats the extra reads from initRequest, because the button text and visibility depend on
     * them once views exist. For example, from = P9 with no wait flag shows the hover button with
     * the next-step text.
     */
    private void initData() {
        strFlag = getIntent().getStringExtra("FROM_WAIT_FOR_GOODS"); // 判断是否为 待确认货源详情
        from = getIntent().getStringExtra("from"); // P9 找货源
        carSourceId = getIntent().getStringExtra("carSourceId");
        // 当进入该页面并且为找货源的时候单独更改按钮显示的文字
        if ("P9".equals(from)) {
            hoverOrder.setText("下一步");
        } else if ("P9-3".equals(from)) {
            hoverOrder.setText("接单");
        }
        // 判断是否为 待确认货源详情
        if ("FROM_WAIT_FOR_GOODS".equals(strFlag)) {
            il_hover_btn.setVisibility(View.GONE);
        } else {
            il_hover_btn.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds the detail request with this activity passed twice to the constructor and stores it
     * in the inherited request field instead of calling WebUtils.doPost, unlike the other requests
     * here.
     */
    private void getDataFromServer(String strID) {
        GoodsDetailInfoRequest gDetailInfoRequest = new GoodsDetailInfoRequest(this, this);
        gDetailInfoRequest.setId(strID);
        request = gDetailInfoRequest;
    }

    /**
     * transactionType codes 1 to 5 each add one extra text component to the title bar; any other
     * code adds none. goodsCategory 3 switches to a single-location layout with the reach row
     * hidden, 2 shows the long-distance label, and every other value falls through to the
     * short-distance label.
     */
    protected void setDataToViews(GoodsDetailInfoResponse.GoodsDetailInfoData detailInfoData) {
        String goodsType = detailInfoData.goodsCategory;
        if ("1".equals(detailInfoData.transactionType)) {
            titleBar.addRightSecondTextComponent("运费担保");
        }
        if ("2".equals(detailInfoData.transactionType)) {
            titleBar.addRightSecondTextComponent("信息费担保");
        }
        if ("3".equals(detailInfoData.transactionType)) {
            titleBar.addRightSecondTextComponent("信息费+保证金");
        }
        if ("4".equals(detailInfoData.transactionType)) {
            titleBar.addRightSecondTextComponent("运输费+保证金");
        }
        if ("5".equals(detailInfoData.transactionType)) {
            titleBar.addRightSecondTextComponent("线下交易");
        }
        if ("3".equals(goodsType)) {
            // 同城配货
            tv_type_text.setText("同城配送");
            tv_start.setText(getString(R.string.r_location));
            tv_reach.setVisibility(View.GONE);
            tv_reach_text.setVisibility(View.GONE);
        } else {
            if ("2".equals(goodsType)) {
                // 长途运输
                tv_type_text.setText("长途运输");
            } else {
                tv_type_text.setText("短途运输");
            }
            tv_start.setText(getString(R.string.r_startings));
            tv_reach.setVisibility(View.VISIBLE);
            tv_reach_text.setVisibility(View.VISIBLE);
        }
        tv_start_text.setText(detailInfoData.pickupLocation);
        tv_reach_text.setText(detailInfoData.destinaLocation);
        tv_starts_text.setText(detailInfoData.pickupAddress);
        tv_reachs_text.setText(detailInfoData.destinaAddress);
        // Start and end dispatch dates are joined with a tilde into one line.
        tv_allocation_time_text.setText(detailInfoData.dispatchingStartDate + "~" + detailInfoData.dispatchingEndDate);
        come.setText("每天" + detailInfoData.dispatchingTime + "之前");
        // destinaDate is split at index 10: the first ten characters go to the date field, the
        // rest to the time-limit line. A value shorter than ten characters makes substring throw,
        // so the server must send at least that many. For a 16-character value, characters 0 to 9
        // form the date and the last 6 the time.
        tv_deliver_goods_time_text.setText(detailInfoData.destinaDate.substring(0, 10));
        come_on.setText(detailInfoData.destinaDate.substring(10) + "之前");
        tv_goodsName_text.setText(detailInfoData.goodsName);
        tv_transtype_text.setText(detailInfoData.transportType);
        tv_car_lenght_text.setText(detailInfoData.conditionVehicleLength);
        tv_car_type_text.setText(detailInfoData.conditionVehicleType);

        // 货物详情 判断保证金是否为0
        tv_cash_deposit_text.setText("0.0".equals(detailInfoData.cashDepositSum) ? "面议" : (detailInfoData.cashDepositSum
                + " 元"));

        // Certification flags are shown through setVerify further down, not through this view.
        ll_ertified.setVisibility(View.GONE);

        String transactionType = detailInfoData.transactionType;

        // The two if chains together cover codes 1 to 5 with at most one branch each: 5 hides both
        // price rows, 1 and 4 show the transport sum, 2 and 3 relabel the row as agency fee, and
        // only 3 and 4 keep the deposit row visible.
        if ("5".equals(transactionType)) {
            // 线下交易
            rl_goods_price.setVisibility(View.GONE);
            rl_cash_deposit.setVisibility(View.GONE);
        } else if ("1".equals(transactionType)) {
            // 只有 运费
            rl_cash_deposit.setVisibility(View.GONE);
            // 运输费
            Double sum = Double.parseDouble(detailInfoData.transportSum);
            // The pattern gives at least one integer digit, exactly two decimals and no grouping:
            // 1234.5 becomes 1234.50, 0.456 becomes 0.46.
            DecimalFormat df = new DecimalFormat("######0.00");
            String formatted = df.format(sum);
            tv_goods_price_text.setText("0.0".equals(detailInfoData.transportSum) ? "面议" : ((formatted) + " "
                    + getResources().getString(R.string.global_money_unit)));
        }
        if ("2".equals(transactionType)) {
            // 只有 信息费
            tv_goods_price.setText(R.string.agency_fee_label);
            rl_cash_deposit.setVisibility(View.GONE);
            // 信息费
            Double sum = Double.parseDouble(detailInfoData.agencySum);
            DecimalFormat df = new DecimalFormat("######0.00");
            String formatted = df.format(sum);
            tv_goods_price_text.setText("0.0".equals(detailInfoData.agencySum) ? "面议" : ((formatted) + " "
                    + getResources().getString(R.string.global_money_unit)));

        } else if ("3".equals(transactionType)) {
            // 信息费保证金
            tv_goods_price.setText(R.string.agency_fee_label);
            // 信息费
            Double sum = Double.parseDouble(detailInfoData.agencySum);
            DecimalFormat df = new DecimalFormat("######0.00");
            String formatted = df.format(sum);
            tv_goods_price_text.setText("0.0".equals(detailInfoData.agencySum) ? "面议" : ((formatted) + " "
                    + getResources().getString(R.string.global_money_unit)));

        } else if ("4".equals(transactionType)) {
            // 运输费保证金
            // 运输费
            Double sum = Double.parseDouble(detailInfoData.transportSum);
            DecimalFormat df = new DecimalFormat("######0.00");
            String formatted = df.format(sum);
            tv_goods_price_text.setText("0.0".equals(detailInfoData.transportSum) ? "面议" : ((formatted) + " "
                    + getResources().getString(R.string.global_money_unit)));
        }

        // Hides the right view again for the wait-for-goods flow, now through the injected field.
        if ("FROM_WAIT_FOR_GOODS".equals(strFlag)) {
            titleBar.getRightView().setVisibility(View.GONE);
        }
        // commentDTO must be non-null. A null commentUserId means no comment: the wrapper is
        // hidden and no click listener is attached, so tapping the placeholder text does nothing.
        commentDTO = detailInfoData.commentDTO;
        if (commentDTO.commentUserId == null) {
            ll_comment_wrap.setVisibility(View.GONE);
            tv_add_more_comment.setText("暂无评论");
        } else {
            ll_comment_wrap.setVisibility(View.VISIBLE);
            tv_add_more_comment.setText("点击加载更多评论");
            tv_add_more_comment.setOnClickListener(this);
        }
        btn_date_blue.setText(detailInfoData.pickupDate);
        btn_date_red.setText(detailInfoData.destinaDate.substring(0, 10));
        // weightUnit 1 selects one unit label; every other value, including null, selects the
        // other.
        if ("1".equals(detailInfoData.weightUnit)) {
            tv_weight_text.setText(detailInfoData.weight + " 吨");
        } else {
            tv_weight_text.setText(detailInfoData.weight + " 千克");
        }
        // volumeUnit is dereferenced only when volume is non-empty, so it may be null only when
        // volume is empty too.
        if (!StringUtils.isEmpty(detailInfoData.volume)) {
            if ("1".equals(detailInfoData.volumeUnit.toString())) {
                tv_volume_text.setText(detailInfoData.volume + " 立方米");
            } else {
                tv_volume_text.setText(detailInfoData.volume + " 升");
            }
        } else {
            tv_volume_text.setText("不详");
        }
        if (!StringUtils.isEmpty(detailInfoData.countNo)) {
            tv_goods_num_text.setText(detailInfoData.countNo + " " + detailInfoData.countUnitName);
        } else {
            tv_goods_num_text.setText("不详");
        }

        Log.e("devlog", detailInfoData.transportSum + "   " + detailInfoData.agencySum);

        // goodsType codes 1 to 3 map to labels; any other code leaves the field as an empty
        // string.
        String strType = "";

        if ("1".equals(detailInfoData.goodsType)) {
            strType = "货";
        } else if ("2".equals(detailInfoData.goodsType)) {
            strType = "重货";
        } else if ("3".equals(detailInfoData.goodsType)) {
            strType = "轻货";
        }
        tv_goods_type_text.setText(strType);

        // Joins the notices flagged 1 with the 、 separator, which is added only when something is
        // already in the builder. For example, noticeMoisture 1 and noticeDanger 1 with the others
        // 0 give 防潮、危险品. The appends of empty strings leave the content unchanged.
        StringBuilder builder = new StringBuilder();
        if ("1".equals(detailInfoData.noticeUp)) {
            builder.append("向上");
        } else {
            builder.append("");
        }

        if ("1".equals(detailInfoData.noticeMoisture)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("防潮");
        } else {
            builder.append("");
        }

        if ("1".equals(detailInfoData.noticeCrispness)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("易碎");
        } else {
            builder.append("");
        }

        if ("1".equals(detailInfoData.noticeDanger)) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append("危险品");
        } else {
            builder.append("");
        }

        tv_goods_attention_text.setText(builder);

        btn_req_car.setText(detailInfoData.goodsLabel);

        // 发货方式 5 ---> 线下交易 隐藏接单按钮
        if ("5".equals(detailInfoData.transactionType)) {
            hoverOrder.setVisibility(View.GONE);
        }

        // goodsLabel must be non-null. When it contains the fixed label text, the agreement
        // checkbox shows its gray image while mAgree is still true; the first tap sets mAgree
        // false. Otherwise the lease notice and the agreement layout are hidden, mAgree stays
        // true, and the order button's default branch goes straight to the vehicle list.
        if (detailInfoData.goodsLabel.indexOf("星通运输") >= 0) {
            activity_release_goods_sum.setImageResource(R.drawable.pay_checkbox_select_bg_gray);
        } else {
            rl_car_goods_notice2.setVisibility(View.GONE);
            activity_release_goods_layout.setVisibility(View.GONE);
        }

        // The flag is true while the publisher is collected: the button reads 取消 and a tap
        // deletes. Otherwise it reads 收藏 and a tap sends a collect request.
        if (!"1".equals(detailInfoData.isCollected)) {
            isShouldCollected = false;
            titleBar.resetRightTextWithImg("收藏", R.drawable.favorites);
        } else {
            isShouldCollected = true;
            titleBar.resetRightTextWithImg("取消", R.drawable.favorites_ok);
        }

        tv_remark_good.setText(detailInfoData.remark);
        tv_nickname_text.setText(detailInfoData.nickName);
        // Certifications are ranked: vipCert 2 wins over companyCert 2, which wins over starCert
        // 2; if none equals 2 the user is shown as uncertified with the other background.
        String realName;
        if ("2".equals(detailInfoData.vipCert)) {
            realName = "加盟认证";
        } else if ("2".equals(detailInfoData.companyCert)) {
            realName = "企业实名";
        } else if ("2".equals(detailInfoData.starCert)) {
            realName = "个人实名";
        } else {
            realName = "未认证";
        }

        tv_enterprise_real_name.setText(realName);
        tv_enterprise_real_name.setBackgroundResource("未认证".equals(realName) ? R.drawable.not_centified_background
                : R.drawable.real_name_background);
        tv_credit_text.setText(Utils.getCreditLevel(detailInfoData.creditRating));
        tv_belonging_text.setText(detailInfoData.userLocation);
        tv_nickname1_text.setText(detailInfoData.commentDTO.commentNickName);
        tv_comment_text.setText(detailInfoData.commentDTO.content);
        // A non-empty starScore must parse as a float, or Float.valueOf throws; empty or null
        // leaves the rating bar at its layout value.
        String ratingbar = detailInfoData.commentDTO.starScore;
        if (ratingbar != null && !ratingbar.equals("")) {
            Log.e("tag", detailInfoData.commentDTO.starScore);
            room_ratingbar.setRating(Float.valueOf(detailInfoData.commentDTO.starScore));
        }
        tv_comment_time.setText(detailInfoData.commentDTO.commentDate);
        goodsId = detailInfoData.id;
        String starCertFlag = detailInfoData.starCert;
        String companyCertFlag = detailInfoData.companyCert;
        String storageCertFlag = detailInfoData.storageCert;
        String memberState = detailInfoData.memberState;
        String headPicUrl = detailInfoData.commentDTO.headPicUrl;
        setText(tv_card_text, Utils.hideIdCard(detailInfoData.idCardNo));
        setText(tv_name_text, detailInfoData.userRealName);
        setText(tv_phone_text, detailInfoData.cellphone);
        setText(tv_tel_text, detailInfoData.telephone);
        // The hint is hidden only when the signed-in user's own starCert is 2, whatever the
        // publisher's flags are.
        if ("2".equals(XtbdApplication.getInstance().myUserInfo.getStarCert())) {
            tv_notice_hint.setVisibility(View.GONE);
        } else {
            tv_notice_hint.setVisibility(View.VISIBLE);
        }

        // Universal Image Loader shows the default avatar both for an empty or null URL and on a
        // failed load, as configured in routeSuccess.
        ImageLoader.getInstance().displayImage(headPicUrl, (ImageView) findViewById(R.id.comment_pic), options);
        // 实名认证等基本信息展示
        setVerify(findViewById(R.id.parents), starCertFlag, companyCertFlag, storageCertFlag, memberState);

    }

    /**
     * Dispatches on view id. Phone and tel pass their displayed text to doService. The three
     * notice rows each open InsuranceClauseActivity with a fixed id and title in a Bundle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_phone_text:
            doService(tv_phone_text.getText().toString());
            break;
        case R.id.tv_tel_text:
            doService(tv_tel_text.getText().toString());
            break;
        case R.id.rl_car_goods_notice:
            Intent noticeIntent = new Intent();
            noticeIntent.setClass(mContext, InsuranceClauseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", "8aba20bb4bc89b8e014bc89eddea0000");
            bundle.putString("title", "车辆配货需知");
            noticeIntent.putExtras(bundle);
            mContext.startActivity(noticeIntent);
            break;
        case R.id.rl_car_goods_notice2:
            Intent leaseIntent = new Intent();
            leaseIntent.setClass(mContext, InsuranceClauseActivity.class);
            Bundle leaseBundle = new Bundle();
            leaseBundle.putString("id", "8aba20b651565453015156cbcc60000a");
            leaseBundle.putString("title", "智慧车辆租赁合同");
            leaseIntent.putExtras(leaseBundle);
            mContext.startActivity(leaseIntent);
            break;
        // Swaps between the checked and unchecked images on each tap; the gray image set in
        // setDataToViews is not shown again once toggled.
        case R.id.activity_release_goods_sum:
            mAgree = !mAgree;
            if (mAgree) {
                activity_release_goods_sum.setImageResource(R.drawable.pay_checkbox_select_bg);
            } else {
                activity_release_goods_sum.setImageResource(R.drawable.pay_checkbox_bg);
            }
            break;
        case R.id.activity_release_goods_name:
            Intent insuranceIntent = new Intent();
            insuranceIntent.setClass(mContext, InsuranceClauseActivity.class);
            Bundle insuranceBundle = new Bundle();
            insuranceBundle.putString("id", "8aba20b651565453015156c65ef80008");
            insuranceBundle.putString("title", "FB智慧物流平台分包运输协议 ");
            insuranceIntent.putExtras(insuranceBundle);
            mContext.startActivity(insuranceIntent);
            break;
        // Opens the publisher's comment list with type 2; gDetailInfoData is non-null here because
        // the listener is added only after data was shown.
        case R.id.tv_add_more_comment:
            Intent intent = new Intent(mContext, CommentListActivity.class);
            intent.putExtra("userId", gDetailInfoData.userId);
            intent.putExtra("type", "2");
            startActivity(intent);
            break;
        // The branch follows the from extra: P9 forwards the goods source id to the car search
        // result, P9-3 posts an accept-order request, and anything else requires mAgree before
        // opening the vehicle list for goodsId.
        case R.id.btn_hover:
            // 当接单页面是找货源时
            if ("P9".equals(from)) {
                Intent searchIntent = new Intent(this, CarSourceSearchResultActivity.class);
                searchIntent.putExtra("id", goodSourceId);
                searchIntent.putExtra("from", "P9");
                startActivity(searchIntent);
            } else if ("P9-3".equals(from)) {
                // The progress dialog opened below is closed first in the listener. Status 0 opens
                // the result page with type car and then calls finishAll; a null response toasts a
                // fixed network-error text, and any other status toasts the server's content.
                AcceptOrderRequest request = new AcceptOrderRequest(new Response.Listener<AcceptOrderResponse>() {
                    @Override
                    public void onResponse(AcceptOrderResponse response) {
                        Utils.closeDialog();
                        if (response != null && response.getStatus() == 0) {
                            Intent intent = new Intent(GoodInfoDetailActivity.this,
                                    ReleaseGoodsSourceResultActivity.class);
                            intent.putExtra("type", "car");
                            startActivity(intent);
                            finishAll();
                        } else {
                            Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    };
                }, this);

                // The goods source goes in id3 and the car source in id2; carSourceId is null when
                // the launcher did not pass it.
                request.setId3(goodSourceId);
                request.setId2(carSourceId);

                Utils.showProgressDialog(this);
                WebUtils.doPost(request);
            } else {
                if (mAgree == false) {
                    showTipDialog(getResources().getString(R.string.goodInfoDetailStar));
                } else {
                    Intent vehicleIntent = new Intent(mContext, VehicleListActvity.class);
                    vehicleIntent.putExtra("goodsId", goodsId);
                    startActivity(vehicleIntent);
                }
            }

            break;
        default:
            break;
        }
    }

    /**
     * Not collected: posts a collect request for the publisher's userId with collection type 1
     * behind a progress dialog, and on status 0 flips the flag and the button to the collected
     * look. A null response or status 2 toasts; other statuses only close the dialog. Collected:
     * posts a delete for the same userId without any dialog and only logs failures.
     * gDetailInfoData must be non-null before either branch runs.
     */
    @Override
    public void onClickRightComponent() {
        if (!isShouldCollected) {
            CollectUserRequest request = new CollectUserRequest(new Response.Listener<CollectUserResponse>() {
                public void onResponse(CollectUserResponse response) {
                    Utils.closeDialog();
                    if (response != null && response.getStatus() == 0) {
                        isShouldCollected = true;
                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        titleBar.resetRightTextWithImg("取消", R.drawable.favorites_ok);
                    } else if (response == null || response.getStatus() == 2) {
                        Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }, this);
            request.setCollectionId(gDetailInfoData.userId);
            request.setCollectionType("1");
            Utils.showProgressDialog(this);
            WebUtils.doPost(request);
        } else {
            UserCollectDelRequest request = new UserCollectDelRequest(new Response.Listener<UserCollectDelResponse>() {

                @Override
                public void onResponse(UserCollectDelResponse response) {
                    if (response != null && response.getStatus() == 0) {
                        isShouldCollected = false;
                        Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                        titleBar.resetRightTextWithImg("收藏", R.drawable.favorites);
                    } else {
                        Log.e("error", "error");
                    }
                }
            }, this);
            request.setId(gDetailInfoData.userId);
            WebUtils.doPost(request);
        }
    }
}
