/*
 * Loads and shows the detail of one bidding: the goods source's route, dates, cargo, fees and
 * publisher, plus the list of bids placed on it. initRequest builds a detail request from the "id"
 * extra, and routeSuccess receives its response, injects the views, stores the model in data and
 * calls initView, which fills every field and then calls loadList and refreshView. The "from"
 * extra chooses between plain detail mode and "my bids" mode, which changes the title, the module
 * heading and the bottom button. reload and doCancelTask post their own requests with inline
 * listeners. The bid list adapter reads the same data, from and transactionLabelAdded fields as
 * the activity.
 */
package com.garteno.xtbd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.BiddingDetailModel;
import com.garteno.xtbd.network.model.BiddingInfo;
import com.garteno.xtbd.network.request.BiddingCancelRequest;
import com.garteno.xtbd.network.request.BiddingDetailRequest;
import com.garteno.xtbd.network.response.BiddingCancelResponse;
import com.garteno.xtbd.network.response.BiddingDetailResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价详情(新)
 */
@ContentView(R.layout.activity_bidding_detail)
public class BiddingDetailActivity extends NetWorkActivity<BiddingDetailResponse> implements View.OnClickListener {
    /**
     * 详情
     */
    public static final String DETAILNORMAL = "normal";
    /**
     * 投标详情
     */
    public static final String ATTEND = "attend";

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Bidding id taken from the "id" extra. It is read in initRequest and again in routeSuccess,
     * and reload reuses it.
     */
    private String id;
    private ListView listView;
    /**
     * Backing list for the bid adapter. loadList clears and refills this one list from each new
     * response instead of replacing it.
     */
    private ArrayList<BiddingInfo> biddinginfos = new ArrayList<BiddingInfo>();
    private BiddingInfo selectedBiddingInfo = null;
    @ViewInject(R.id.textview1)
    private TextView moudleTitle;
    /**该竞价列表  适配器*/
    private Myadapter myadapter;
    @ViewInject(R.id.time)
    private TextView time;
    @ViewInject(R.id.from_addr)
    private TextView from_addr;
    @ViewInject(R.id.to_addr)
    private TextView to_addr;
    @ViewInject(R.id.detail_from_addr)
    private TextView detail_from_addr;
    @ViewInject(R.id.detail_to_addr)
    private TextView detail_to_addr;
    @ViewInject(R.id.from_time)
    private TextView from_time;
    @ViewInject(R.id.to_time)
    private TextView to_time;
    @ViewInject(R.id.arrival_time_symbol)
    private TextView arrival_time_symbol;
    @ViewInject(R.id.good_name)
    private TextView good_name;
    @ViewInject(R.id.transfer_type)
    private TextView transfer_type;
    @ViewInject(R.id.distribution_time_symbol)
    private TextView distribution_time_symbol;
    @ViewInject(R.id.weight)
    private TextView weight;
    @ViewInject(R.id.distribution_time_contect)
    private TextView distribution_time_contect;
    @ViewInject(R.id.volume)
    private TextView volume;
    @ViewInject(R.id.arrival_time_contect)
    private TextView arrival_time_contect;
    @ViewInject(R.id.count)
    private TextView count;
    @ViewInject(R.id.scrollview)
    private ScrollView mScrollView;
    @ViewInject(R.id.request_vehicle_long_contect)
    private TextView request_vehicle_long_contect;
    @ViewInject(R.id.request_vehicle_type_contect)
    private TextView request_vehicle_type_contect;
    @ViewInject(R.id.good_type)
    private TextView good_type;
    @ViewInject(R.id.tip_textview)
    private TextView tip_textview;
    @ViewInject(R.id.security_deposit_contect)
    private TextView security_deposit_contect;
    @ViewInject(R.id.transfer_fee)
    private TextView transfer_fee;
    @ViewInject(R.id.remark)
    private TextView remark;
    @ViewInject(R.id.good_label)
    private TextView good_label;
    @ViewInject(R.id.username)
    private TextView username;
    @ViewInject(R.id.user_location)
    private TextView user_location;
    @ViewInject(R.id.user_realname)
    private TextView user_realname;
    @ViewInject(R.id.credit)
    private TextView credit;
    @ViewInject(R.id.bidding_detail_tag)
    private TextView bidding_detail_tag;
    @ViewInject(R.id.user_idcard)
    private TextView user_idcard;
    @ViewInject(R.id.user_phone)
    private TextView user_phone;
    @ViewInject(R.id.user_telphone)
    private TextView user_telphone;
    @ViewInject(R.id.btn_hover)
    private Button submit;

    /** 锁定的保证金 */
    @ViewInject(R.id.layout_security_deposit)
    private LinearLayout layout_security_deposit;

    @ViewInject(R.id.tip)
    private TextView tip;


    /**是否为取消该竞价*/
    private boolean flag_cancel_bidding;
    /**
     * When the cancel response arrives, doCancelTask dismisses this and dialog, each only if it is
     * non-null.
     */
    private XtbdAlertDialog xtbdDialog;
    /**取消竞价  的弹出框*/
    private Dialog dialog;
    /**
     * 进入页面关键字
     */
    private String from;
    /**
     * Set to true at the end of the first initView, so later reloads do not add a second
     * transaction label to the title bar. The adapter reads and sets the same flag.
     */
    private boolean transactionLabelAdded;// 标题栏交易类型标签是否已添加
    /**
     * Detail model from the latest successful response and null until one arrives. initView,
     * onClick, doCancelTask and the adapter all dereference it.
     */
    private BiddingDetailModel data;

    @ViewInject(R.id.textView8)
    private TextView textView8;
    /**该货源发布者的用户id*/
    private String mGoodSourceUserID;
    @ViewInject(R.id.transport_type_contect_textview)
    private TextView transport_type_contect_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void routeSuccess(BiddingDetailResponse resp) {

        // Views are injected here, when the response arrives, not in onCreate, so every
        // @ViewInject field is null until the first detail response. Injection runs again if this
        // method is called again.
        ViewUtils.inject(this);
        titleBar.setListener(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFocusable(false);
        //滚动scroll 到顶部
        mScrollView.smoothScrollTo(0, 20);

        id = getIntent().getStringExtra("id");

        // The loader and options have to exist before initView runs, because the adapter's convert
        // uses them to load each bidder's avatar. The default avatar shows while loading and when
        // the URI is empty.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar) //加载中默认图片
                .showImageForEmptyUri(R.drawable.default_avatar) //uri为空默认图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        // The progress dialog is closed whatever the result. Only status 0 fills the views; a null
        // response or any other status shows the server content or a generic error in a toast and
        // leaves the views unfilled.
        Utils.closeDialog();
        if (null != resp && resp.getStatus() == 0) {
            data = resp.getData();
            // Keeps the publisher's user id so each adapter row can decide whether to show real
            // bid amounts.
            mGoodSourceUserID= resp.getData().getGoodssource().getUserId();
            XtbdApplication.getInstance().setBiddingDetail(data);
            initView();
        } else {
            String tip = null == resp ? getString(R.string.global_unknown_err) : resp.getContent();
            Utils.makeToastAndShow(this, tip, Toast.LENGTH_SHORT);
        }

    }

    @Override
    protected ContentView getContentView() {
        // Reads the @ContentView annotation of the runtime class, which here returns the layout
        // declared on this activity.
        Class<?> clazz = getClass();
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        return contentView;
    }

    @Override
    protected void initRequest() {
        id = getIntent().getStringExtra("id");
        loadData(id);
    }

    @Override
    protected void config() {
        // An empty or "normal" value selects plain detail mode: the right bar is hidden and the
        // title is 竞价详情. "attend" sets the title 我参与的竞价. Any other non-empty value neither sets
        // the title nor hides the right bar.
        from = getIntent().getStringExtra("from");
        if (!StringUtils.isEmpty(from) && !DETAILNORMAL.equals(from)) {
            if (ATTEND.equals(from)) {
                titlebarTitle = "我参与的竞价";
            }
        } else {
            hidenRightBar = true;
            titlebarTitle = "竞价详情";
        }
    }

    /**
     * 重新进入页面时刷新数据
     *
     * @param intent
     */
    protected void onNewIntent(Intent intent) {
        // Refreshes using the id kept from the first intent; the new intent's extras are not read
        // here.
        super.onNewIntent(intent);
        reload();
    }

    /**
     * 添加了 标题栏右侧按钮   情况
     */
    private void reload() {
        // Only a success listener is written inline; the activity is passed as the second
        // constructor argument. On a non-zero status the dialog closes and the current views stay
        // as they were, with no toast.
        BiddingDetailRequest request = new BiddingDetailRequest(new Response.Listener<BiddingDetailResponse>() {

            public void onResponse(BiddingDetailResponse response) {
                Utils.closeDialog();
                if (null != response && response.getStatus() == 0) {
                    data = response.getData();
                    mGoodSourceUserID= response.getData().getGoodssource().getUserId();
                    XtbdApplication.getInstance().setBiddingDetail(data);
                    initView();

                }
            }
        }, this);

        request.setId(id);
        // The progress dialog is shown before posting, and the listener closes it.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);

    }

    private void loadData(String id) {

        // A null or empty id builds no request and leaves the inherited request field unchanged.
        // Otherwise the request is stored in that field, not posted here.
        if (!StringUtils.isEmpty(id)) {
            BiddingDetailRequest request = new BiddingDetailRequest(this, this);
            request.setId(id);
            this.request = request;
        }


    }


    private void initView() {

        // On the first load, transaction types 1 to 5 each add their own label to the title bar;
        // other values add none.
        if (!transactionLabelAdded && "1".equals(data.getGoodssource().getTransactionType())) {
            titleBar.addRightSecondTextComponent("运费担保");
        }

        if (!transactionLabelAdded && "2".equals(data.getGoodssource().getTransactionType())) {

            titleBar.addRightSecondTextComponent("信息费担保");

        }

        if (!transactionLabelAdded && "3".equals(data.getGoodssource().getTransactionType())) {

            titleBar.addRightSecondTextComponent("信息费+保证金");

        }

        if (!transactionLabelAdded && "4".equals(data.getGoodssource().getTransactionType())) {

            titleBar.addRightSecondTextComponent("运输费+保证金");

        }
        //5: 线下交易
        if (!transactionLabelAdded && "5".equals(data.getGoodssource().getTransactionType())) {

            titleBar.addRightSecondTextComponent("线下交易");

        }
        // This is set after the five checks whatever the type is, so a reload through onNewIntent
        // or the right title-bar button adds no second label.
        transactionLabelAdded = true;
        /***任务类型 （枚举）
         * 1 短途运输任务  2 长途运输任务  3 同城运输任务
         * */
        if ("1".equals(data.getGoodssource().getGoodsCategory())) {
            // Categories "1", "2" and "3" map to labels. Any other value leaves the text as the
            // layout or a previous load left it.
            transport_type_contect_textview.setText("短途运输");
        } else if ("2".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("长途运输");
        } else if ("3".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("同城运输");
        }

        time.setText(data.getGoodssource().getDeadline());
        from_addr.setText(data.getGoodssource().getPickupLocation());
        to_addr.setText(data.getGoodssource().getDestinaLocation());
        detail_from_addr.setText(data.getGoodssource().getPickupAddress());
        detail_to_addr.setText(data.getGoodssource().getDestinaAddress());
        from_time.setText(data.getGoodssource().getPickupDate());
        // Expects destinaDate to have at least ten characters. The first ten are shown as the
        // date, and the rest, for example " HH:mm" in a "yyyy-MM-dd HH:mm" value, is shown with
        // "之前" appended.
        to_time.setText(data.getGoodssource().getDestinaDate().substring(0, 10));
        arrival_time_symbol.setText(data.getGoodssource().getDestinaDate().substring(10) + "之前");
        good_name.setText(data.getGoodssource().getGoodsName());
        transfer_type.setText(data.getGoodssource().getTransportType());
        /**运输重量单位 **/
        String weight_unit = "";
        // A null unit gives no unit text, "1" gives tons, and any other value, including an empty
        // string, gives kilograms. The volume unit below follows the same rule with cubic metres
        // and litres.
        if (data.getGoodssource().getWeightUnit() == null) {
            weight_unit = "";
        } else if ("1".equals(data.getGoodssource().getWeightUnit())) {
            weight_unit = "吨";
        } else {
            weight_unit = "千克";
        }
        /**运输体积单位 **/
        String volume_unit = "";
        if (data.getGoodssource().getVolumeUnit() == null) {
            volume_unit = "";
        } else if ("1".equals(data.getGoodssource().getVolumeUnit())) {
            volume_unit = "立方米";
        } else {
            volume_unit = "升";
        }

        //配送日期：起止日期都有时显示 "开始 - 结束"，否则不显示
        if (StringUtils.isEmpty(data.getGoodssource().getDispatchingStartDate()) || StringUtils.isEmpty(data.getGoodssource().getDispatchingEndDate())) {
            distribution_time_contect.setText("");
        } else {
            distribution_time_contect.setText(data.getGoodssource().getDispatchingStartDate() + " - " + data.getGoodssource().getDispatchingEndDate());
        }
        // Weight always gets its unit appended, even when the weight is empty. Count and volume
        // fall back to "不详" when empty; for example, a count "20" with unit "U" shows "20 U".
        weight.setText(data.getGoodssource().getWeight() + " " + weight_unit);
        count.setText(StringUtils.isEmpty(data.getGoodssource().getCountNo()) ? "不详" : data.getGoodssource().getCountNo() + " " + data.getGoodssource().getCountUnit());
        volume.setText(StringUtils.isEmpty(data.getGoodssource().getVolume()) ? "不详" : data.getGoodssource().getVolume() + " " + volume_unit);

        // A non-empty dispatching time is shown as "每天" + time + "之前"; an empty one blanks the
        // view.
        if (StringUtils.isEmpty(data.getGoodssource().getDispatchingTime())) {
            distribution_time_symbol.setText("");
        } else {
            distribution_time_symbol.setText("每天" + data.getGoodssource().getDispatchingTime() + "之前");
        }

        // Uses the same first ten characters of destinaDate as to_time.
        arrival_time_contect.setText(data.getGoodssource().getDestinaDate().substring(0, 10));
        request_vehicle_long_contect.setText(data.getGoodssource().getConditionVehicleLength());
        request_vehicle_type_contect.setText(data.getGoodssource().getConditionVehicleType());
        good_type.setText(data.getGoodssource().getGoodsType());

        // Joins the non-empty notices with commas. Each of the first three appends a trailing
        // comma, and when the danger notice is empty the last character is removed instead.
        // Example: up "A", moisture "B", the rest empty gives "A,B," and then "A,B"; with danger
        // "D" it gives "A,B,D". When all four are empty the buffer stays empty and nothing is
        // deleted.
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeUp())) {
            buffer.append(data.getGoodssource().getNoticeUp());
            buffer.append(",");
        }
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeMoisture())) {
            buffer.append(data.getGoodssource().getNoticeMoisture());
            buffer.append(",");
        }
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeCrispness())) {
            buffer.append(data.getGoodssource().getNoticeCrispness());
            buffer.append(",");
        }
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeDanger())) {
            buffer.append(data.getGoodssource().getNoticeDanger());
        } else {
            if ((buffer.length() - 1) >= 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        }

        tip_textview.setText(buffer.toString());

        // Fee block by transaction type. Type 1 shows freight, type 2 shows the agency fee, and
        // both hide the deposit row. Type 3 shows the agency fee plus deposit and type 4 shows
        // freight plus deposit. Type 5 and other values change none of these views. An amount of
        // exactly "0.00" or "0.0" shows "面议", and any other string gets "元", so "350.00" shows
        // "350.00元" and "0" shows "0元".
        if ("1".equals(data.getGoodssource().getTransactionType())) {

            textView8.setText(R.string.g_goods_fare);
            layout_security_deposit.setVisibility(View.GONE);
            if ("0.00".equals(data.getGoodssource().getTransportSum()) || "0.0".equals(data.getGoodssource().getTransportSum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getTransportSum() + "元");

            }
            // Only type 1 clears the deposit text; type 2 hides the row but leaves its text as it
            // was.
            security_deposit_contect.setText("");

        } else if ("2".equals(data.getGoodssource().getTransactionType())) {

            textView8.setText(R.string.agency_fee_label);
            layout_security_deposit.setVisibility(View.GONE);
            if ("0.00".equals(data.getGoodssource().getAgencySum()) || "0.0".equals(data.getGoodssource().getAgencySum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getAgencySum() + "元");
            }

        } else if ("3".equals(data.getGoodssource().getTransactionType())) {

            textView8.setText(R.string.agency_fee_label);
            if ("0.00".equals(data.getGoodssource().getAgencySum()) || "0.0".equals(data.getGoodssource().getAgencySum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getAgencySum() + "元");
            }
            if ("0.00".equals(data.getGoodssource().getCashDepositSum()) || "0.0".equals(data.getGoodssource().getCashDepositSum())) {
                security_deposit_contect.setText("面议");
            } else {
                security_deposit_contect.setText(data.getGoodssource().getCashDepositSum() + "元");
            }


        } else if ("4".equals(data.getGoodssource().getTransactionType())) {
            textView8.setText(R.string.g_goods_fare);
            if ("0.00".equals(data.getGoodssource().getTransportSum()) || "0.0".equals(data.getGoodssource().getTransportSum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getTransportSum() + "元");
            }
            if ("0.00".equals(data.getGoodssource().getCashDepositSum()) || "0.0".equals(data.getGoodssource().getCashDepositSum())) {
                security_deposit_contect.setText("面议");
            } else {
                security_deposit_contect.setText(data.getGoodssource().getCashDepositSum() + "元");
            }
        }

        remark.setText(data.getGoodssource().getRemark());
        good_label.setText(data.getGoodssource().getGoodsLabel());
        username.setText(data.getGoodssource().getNickName());
        user_location.setText(data.getGoodssource().getUserLocation());
        user_realname.setText(data.getGoodssource().getRealname());

        credit.setText(Utils.getCreditLevel(data.getGoodssource().getCreditRating()));
        String realName = "";
        // The badge uses the first of the vip, company and personal certifications whose value is
        // "2", checked in that order, and otherwise 未认证. For example, company "2" and personal "2"
        // gives 企业实名.
        if ("2".equals(data.getGoodssource().getVipCert())) {
            realName = "加盟认证";
        } else if ("2".equals(data.getGoodssource().getCompanyCert())) {
            realName = "企业实名";
        } else if ("2".equals(data.getGoodssource().getStarCert())) {
            realName = "个人实名";
        } else {
            realName = "未认证";
        }

        bidding_detail_tag.setText(realName);
        //未认证与已认证使用不同的背景
        bidding_detail_tag.setBackgroundResource("未认证".equals(realName) ? R.drawable.not_centified_background : R.drawable.real_name_background);

        // The ID card number passes through Utils.hideIdCard before it is shown. Both phone views
        // get this activity as their click listener, so onClick can pass their text to doService.
        user_idcard.setText(Utils.hideIdCard(data.getGoodssource().getIdcardNo()));
        user_phone.setText(data.getGoodssource().getCellphone());
        user_phone.setOnClickListener(this);
        user_telphone.setText(data.getGoodssource().getTelephone());
        user_telphone.setOnClickListener(this);
        // loadList rebuilds the bid rows from data, then refreshView sets the title, heading and
        // button for the current mode.
        loadList();
        refreshView();

    }

    /**
     * 加载竞价   信息
     */
    private void loadList() {
        // Clearing first makes a reload replace the rows instead of appending to them. A new
        // adapter is created each time, and the list height is recalculated afterwards because it
        // is measured from the adapter's rows.
        biddinginfos.clear();
        biddinginfos.addAll(data.getBiddinginfos());
        myadapter = new Myadapter(this, biddinginfos, R.layout.list_view_bidding_detil);
        listView.setAdapter(myadapter);
        new ListViewUtils().setListViewHeightBasedOnChildren(listView);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * In detail mode the button reads 我要竞价 and the right title view is hidden. In attend mode
     * bidState 3 means failure, and 1 means in progress, which shows the tip and 再次竞价. Every other
     * value, 2 included, is shown as success. Failure and success both hide the tip and the
     * button.
     */
    private void refreshView() {

        if (StringUtils.isEmpty(from) || DETAILNORMAL.equals(from)) {
            titleBar.setTitle("竞价详情", false);
            moudleTitle.setText("货源详情信息");
            titleBar.getRightView().setVisibility(View.GONE);
            moudleTitle.setTextAppearance(this, R.style.text_blue_light_module_title);
            submit.setText("我要竞价");
        } else if (ATTEND.equals(from)) {
            titleBar.setTitle("我参与的竞价", false);
            if (data.getBidState() == 3) {
                moudleTitle.setText("竞价失败");
                moudleTitle.setTextColor(getResources().getColor(R.color.text_red_label));
                hideSubmit();
            } else if (data.getBidState() == 1) {
                moudleTitle.setText("竞价中");
                tip.setVisibility(View.VISIBLE);
                submit.setText("再次竞价");
            } else {
                moudleTitle.setText("竞价成功");
                moudleTitle.setTextAppearance(this, R.style.text_blue_light_module_title);
                hideSubmit();
            }
        }
        // The click listener is attached in every mode, including the cases where the button was
        // just hidden.
        submit.setOnClickListener(this);
    }

    @Override
    public void onClickRightComponent() {
        // The right title-bar component fetches the detail again with the current id.
        reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either phone view passes its displayed text to doService.
            case R.id.user_phone:
                doService(user_phone.getText().toString());
                break;
            case R.id.user_telphone:
                doService(user_telphone.getText().toString());
                break;
            case R.id.btn_hover:
                // Both modes run the same checks and open the same screen. The user may not bid on
                // goods they published, and only bidState 1 lets the flow go on; otherwise a tip
                // dialog is shown and nothing is started.
                if (StringUtils.isEmpty(from) || DETAILNORMAL.equals(from)) {

                    /**判断是否是自己发布的货源*/
                    if (data.getGoodssource().getUserId().equals(XtbdApplication.getInstance().getUserId_2())) {
                        showTipDialog(this, "不可以竞价自己的货源", 0);
                        return;
                    }
                    /***判断竞价是否已结束*/
                    if (1 != data.getBidState()) {
                        showTipDialog(this, "竞价已结束", 0);
                        return;
                    }


                    // VehicleListActvity receives the deposit amount as a string, the transaction
                    // type and the tag "tag_bidding".
                    Intent intent = new Intent();
                    /**带上竞价数据*/
                    intent.setClass(this, VehicleListActvity.class);
                    String cashDepositSum = String.valueOf(data.getGoodssource().getCashDepositSum());
                    intent.putExtra("cashDepositSum", cashDepositSum);
                    intent.putExtra("transactionType", data.getGoodssource().getTransactionType());
                    intent.putExtra("tag", "tag_bidding");
                    startActivity(intent);


                } else if (ATTEND.equals(from)) {
                    /**判断是否是自己发布的货源*/
                    if (data.getGoodssource().getUserId().equals(XtbdApplication.getInstance().getUserId_2())) {
                        showTipDialog(this, "不可以竞价自己的货源", 0);
                        return;
                    }
                    /***判断竞价是否已结束*/
                    if (1 != data.getBidState()) {
                        showTipDialog(this, "竞价已结束", 0);
                        return;
                    }
                    Intent intent = new Intent();
                    /**带上竞价数据*/
                    intent.setClass(this, VehicleListActvity.class);
                    String cashDepositSum = String.valueOf(data.getGoodssource().getCashDepositSum());
                    intent.putExtra("cashDepositSum", cashDepositSum);
                    intent.putExtra("transactionType", data.getGoodssource().getTransactionType());
                    intent.putExtra("tag", "tag_bidding");
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * 取消   竞价    任务
     */
    protected void doCancelTask() {

        // On any response the progress dialog and both dialog fields are closed first. Status 0
        // toasts success, sets flag_cancel_bidding, hides the button and finishes the activity. A
        // null response or any other status toasts the server content or a generic error and keeps
        // the screen open.
        BiddingCancelRequest request = new BiddingCancelRequest(new Response.Listener<BiddingCancelResponse>() {

            public void onResponse(BiddingCancelResponse response) {
                Utils.closeDialog();
                if (xtbdDialog != null) {
                    xtbdDialog.dismiss();
                }
                if (null != dialog) {
                    dialog.dismiss();
                }

                if (null != response && response.getStatus() == 0) {
                    Utils.makeToastAndShow(BiddingDetailActivity.this, "取消竞价成功", Toast.LENGTH_SHORT);
                    flag_cancel_bidding = true;
                    hideSubmit();
                    finish();
                } else {
                    String tip = null == response ? getString(R.string.global_unknown_err) : response.getContent();

                    Utils.makeToastAndShow(BiddingDetailActivity.this, tip, Toast.LENGTH_SHORT);
                }

            }
        }, this);
        request.setHandleCustomErr(true);
        // The cancel request is keyed by the goods source id from data, not by the bidding id, so
        // a detail response must have been loaded before this runs.
        request.setGoodsSourceId(data.getGoodssource().getId());

        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Hides the tip and the button together; refreshView and a successful cancel both use it.
     */
    protected void hideSubmit() {
        tip.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
    }

    @Override
    public void requestCustomErr(CustomResponseError err) {
        super.requestCustomErr(err);
        if (err.getErrCode() == 2) {

        }
    }


     /**
      * Builds one row per BiddingInfo: avatar, nickname, bid amounts (real or masked), fee rows
      * chosen by transaction type, and a highlight for selected or successful bids. It reads the
      * activity's data, from, mGoodSourceUserID, imageLoader and options fields directly.
      */
     class Myadapter extends CommonAdapter<BiddingInfo> {
        public Myadapter(Context context, List<BiddingInfo> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Every row reports the same id, 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void convert(ViewHolder helper, final BiddingInfo item) {
            final ImageView userAvatar = helper.getView(R.id.image);
            final TextView userName = helper.getView(R.id.username);

            /**车辆竞价，车辆保证金，信息费***/
            final LinearLayout car_price = helper.getView(R.id.car_price);
            final LinearLayout car_cashDepositSum = helper.getView(R.id.car_cashDepositSum);
            final LinearLayout car_agencySum = helper.getView(R.id.car_agencySum);

            final TextView binding_acount = helper.getView(R.id.binding_acount);

            final TextView security_deposit_textView = helper.getView(R.id.security_deposit_textView);

            final TextView agency_fee_textView = helper.getView(R.id.agency_fee_textView);

            final TextView gotoDetail = helper.getView(R.id.goto_detail);
            // On the current user's own bid the link to the bidder's profile is hidden. On other
            // rows it opens UserDetailActivity with the bidder's id and type "2".
            if (XtbdApplication.getInstance().getUserId_2().equals(item.getCarUserId())) {
                gotoDetail.setVisibility(View.GONE);
            } else {
                gotoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(BiddingDetailActivity.this, UserDetailActivity.class);
                        intent.putExtra("id", item.getCarUserId());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    }
                });
            }

            imageLoader.displayImage(item.getCarHead(), userAvatar, options);
            userName.setText(item.getNickName());

            // Real amounts show only when the current user published the goods or placed this bid;
            // anyone else sees "***". The price is parsed as a double before Utils.getPriceFormat
            // formats it, so it must be a numeric string.
            if (mGoodSourceUserID.equals(XtbdApplication.getInstance().getUserId_2()) || XtbdApplication.getInstance().getUserId_2().equals(item.getCarUserId())) {

                binding_acount.setText( Utils.getPriceFormat(Double.parseDouble(item.getPrice()))+"元");

                agency_fee_textView.setText(item.getAgencySum() + "元");
                security_deposit_textView.setText(item.getCashDepositSum() + "元");
            } else {
                binding_acount.setText("***");

                agency_fee_textView.setText("***");
                security_deposit_textView.setText("***");
            }
            // Row visibility by type: 1 keeps only the price, 2 only the agency fee, 3 the agency
            // fee and deposit, 4 the price and deposit, and 5 hides all three.
            if ("1".equals(data.getGoodssource().getTransactionType())) {
                car_agencySum.setVisibility(View.GONE);
                car_cashDepositSum.setVisibility(View.GONE);
            }
            if ("2".equals(data.getGoodssource().getTransactionType())) {

                car_price.setVisibility(View.GONE);
                car_cashDepositSum.setVisibility(View.GONE);
            }

            if ("3".equals(data.getGoodssource().getTransactionType())) {

                car_price.setVisibility(View.GONE);
            }
            /** 运费+保证金 */
            if ("4".equals(data.getGoodssource().getTransactionType())) {
                // Adds the type 4 label only while the flag shared with initView is still false,
                // then sets the flag.
                if (!transactionLabelAdded) {
                    titleBar.addRightSecondTextComponent("运输费+保证金");
                    transactionLabelAdded = true;
                }
                car_agencySum.setVisibility(View.GONE);
            }
            //5: 线下交易
            if ("5".equals(data.getGoodssource().getTransactionType())) {
                car_agencySum.setVisibility(View.GONE);
                car_cashDepositSum.setVisibility(View.GONE);
                car_price.setVisibility(View.GONE);

            }
            LinearLayout mainLayout = helper.getView(R.id.relativelayout);
            ImageView selectedImg = helper.getView(R.id.selected_image);
            // A selected item shows the check image on the selected colour; any other item gets a
            // white background.
            if (item.isSelected()) {
                selectedImg.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.list_item_selected);
            } else {
                selectedImg.setVisibility(View.GONE);
                mainLayout.setBackgroundResource(R.color.white);
            }
            //若是 我参与的竞价 且该项竞价成功，则设置背景色
            // 1：竞价中  2：竞价成功   3：竞价失败

            if (ATTEND.equals(from) && "2".equals(item.getBidState()))
            {
                // This runs after the selection colour, so in attend mode a bid in state "2" is
                // highlighted even when it is not selected.
                mainLayout.setBackgroundResource(R.color.list_item_selected);
            }


        }
    }
    /**
     * routeSuccess creates these two, and the adapter uses them for each row's avatar.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;


    /**
     * Gives the list a fixed height that fits every row, so it shows all bids at once instead of
     * scrolling inside itself.
     */
    public class ListViewUtils {
        public void setListViewHeightBasedOnChildren(ListView listView) {
            // The cast ties this helper to Myadapter. Without an adapter it returns early and
            // leaves the height unchanged.
            Myadapter listAdapter = (Myadapter) listView.getAdapter();
            if (listAdapter == null) {
                // pre-condition
                return;
            }

            // Each row is measured with no constraints, and a divider is added between each pair
            // of rows, so n rows need n-1 dividers. Example: 3 rows of 120 px with a 2 px divider
            // gives 360 + 4 = 364; with no rows the height becomes 0.
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (listView.getDividerHeight() * Math.max(0, len - 1))+totalHeight ;
            listView.setLayoutParams(params);
        }
    }
}
