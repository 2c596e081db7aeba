/*
 * Shows the goods details for an order being created and collects the receiver's name, area,
 * detailed address and phone numbers. When the view is built, it fills the goods fields from the
 * activity's goodsInfo if that is set, and otherwise from the activity's bidding model. On submit
 * it checks the receiver input and copies it into the OrderCreateActivity. It fetches vehicle
 * information only when the activity has none yet, then hands control back through the OrderNext
 * callback. Tapping either section title collapses or expands that section, and two boolean flags
 * track each section's state.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.AreaActivity;
import com.garteno.xtbd.activity.OrderCreateActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.callback.OrderNext;
import com.garteno.xtbd.network.model.BiddingDetailModel;
import com.garteno.xtbd.network.request.QueryVehiclenInfoRequest;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;
import com.garteno.xtbd.network.response.QueryVehicleInfoResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Fragment for the first step of order creation. It must be attached to an OrderCreateActivity,
 * because onAttach casts the host to that type and every later step reads from or writes to it.
 */
public class OrderCreateFirstFragment extends BaseFragment implements
        View.OnClickListener {
    @ViewInject(R.id.receiver_name)
    private CustomEditTextNormal receiver_name;
    @ViewInject(R.id.receiver_addr)
    private CustomTextViewNormal receiver_addr;
    @ViewInject(R.id.receiver_detail_addr)
    private CustomEditTextNormal receiver_detail_addr;
    @ViewInject(R.id.receiver_phone)
    private CustomEditTextNormal receiver_phone;
    @ViewInject(R.id.receiver_tel)
    private CustomEditTextNormal receiver_tel;

    /**
     * Clickable title view; tapping it toggles hyContent through onClick.
     */
    private View hyInfo;
    private View receiverInfo;
    /**
     * 是否可见
     */
    private boolean hyVisable = true;
    /**
     * Tracks whether receiverContent is shown. Like hyVisable, it starts true to match the VISIBLE
     * state set in initView, and onClick flips it on every tap of the receiver title.
     */
    private boolean receiverVisable = true;

    /**
     * Collapsible body of the goods section; it is shown or hidden as a whole.
     */
    private RelativeLayout hyContent;
    private LinearLayout receiverContent;
    /**
     * Callback for moving to the next step. Submit does nothing until setOrderNext has supplied
     * one.
     */
    private OrderNext orderNext;
    private TextView tv_tip; // 货物特性
    private TextView tv_type; // 运输方式
    private TextView tv_weight; // 货物重量
    private TextView tv_volume; //货物体积
    private TextView tv_count; // 货物数量
    private TextView tv_name; // 货物名称
    private TextView tv_good_type; //货物类型
    @ViewInject(R.id.request_vehicle_type_contect)
    private TextView request_vehicle_type_contect;//请求车型
    @ViewInject(R.id.request_vehicle_long_contect)
    private TextView request_vehicle_long_contect;//车长

    private TextView tv_from_content; // 提货地点
    private TextView tv_to_content; // 目的地

    private TextView tv_detail_from_content; // 详细提货地址
    private TextView distribution_time_symbol;//配货时间symbol
    private TextView tv_detail_from_time; // 详细提货时间

    private TextView tv_detail_to_content; // 详细到达地点
    private TextView detail_to_time; // 详细到达时间
    private TextView arrival_time_symbol;
    private TextView distribution_time_contect; //配货时间

    private TextView arrival_time_contect;
    private TextView tv_contact; // 货物联系人
    private TextView tv_contact_phone; // 联系人手机号
    private TextView tv_contact_tel;
    private TextView tv_tag;
    private ViewGroup tv_authorization_ll;
    @ViewInject(R.id.transport_type_contect_textview)
    private TextView transport_type_contect_textview;///运输方式

    /**
     * Slide animations for showing and hiding a section. initData builds them, and their end
     * listeners act on currentView.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    /**
     * Section last toggled in onClick. The animation end listeners set its visibility, so it must
     * be assigned before either animation finishes.
     */
    private View currentView;

    /**
     * Host activity, cached in onAttach. Every read of goods data and every write of receiver data
     * goes through it.
     */
    private OrderCreateActivity mActivity;

    /**
     * Goods data taken from the activity. When it is non-null it takes priority over the bidding
     * model in mActivity.getData().
     */
    private GoodsDetailInfoResponse.GoodsDetailInfoData goodsInfo;

    /**
     * Runs before initView, so mActivity is already set when displayView and the click handlers
     * use it. The cast throws ClassCastException if the host is not an OrderCreateActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (OrderCreateActivity) activity;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_order_create1, null);
        ViewUtils.inject(this, view);
        hyInfo = view.findViewById(R.id.hy_info_title);
        receiverInfo = view.findViewById(R.id.hy_receiver_title);
        hyContent = (RelativeLayout) view.findViewById(R.id.hy_info_content);
        receiverContent = (LinearLayout) view.findViewById(R.id.hy_receiver_content);
        // Both sections start expanded, which matches the initial true values of hyVisable and
        // receiverVisable.
        hyContent.setVisibility(View.VISIBLE);
        receiverContent.setVisibility(View.VISIBLE);
        hyInfo.setOnClickListener(this);
        receiverInfo.setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);

        tv_from_content = (TextView) view.findViewById(R.id.from_content);
        tv_to_content = (TextView) view.findViewById(R.id.to_content);
        tv_detail_from_content = (TextView) view.findViewById(R.id.detail_from_content);
        distribution_time_symbol = (TextView) view.findViewById(R.id.distribution_time_symbol);

        tv_detail_from_time = (TextView) view.findViewById(R.id.detail_from_time);
        tv_detail_to_content = (TextView) view.findViewById(R.id.detail_to_content);
        detail_to_time = (TextView) view.findViewById(R.id.detail_to_time);
        arrival_time_symbol = (TextView) view.findViewById(R.id.arrival_time_symbol);

        tv_name = (TextView) view.findViewById(R.id.name);
        tv_type = (TextView) view.findViewById(R.id.type);
        tv_weight = (TextView) view.findViewById(R.id.weight);
        tv_volume = (TextView) view.findViewById(R.id.volume);
        tv_count = (TextView) view.findViewById(R.id.count);

        distribution_time_contect = (TextView) view.findViewById(R.id.distribution_time_contect);

        tv_good_type = (TextView) view.findViewById(R.id.good_type);
        tv_tip = (TextView) view.findViewById(R.id.tip);


        arrival_time_contect = (TextView) view.findViewById(R.id.arrival_time_contect);
        tv_contact = (TextView) view.findViewById(R.id.contact);
        tv_contact_phone = (TextView) view.findViewById(R.id.contact_phone);
        tv_contact_tel = (TextView) view.findViewById(R.id.contact_tel);

        tv_tag = (TextView) view.findViewById(R.id.tag);
        tv_authorization_ll = (ViewGroup) view.findViewById(R.id.authorization_ll);

        // Reads the activity's field at view creation time, so goods data set after this point is
        // not shown.
        goodsInfo = ((OrderCreateActivity) getActivity()).goodsInfo;

        // With no goodsInfo, displayView reads mActivity.getData(), which must then return a model
        // with a non-null goods source, or the getters throw NullPointerException.
        if (goodsInfo != null) {
            showGoodsInfo();
        } else {
            displayView();
        }
        return view;
    }

    /**
     * Copies goodsInfo into the text views. Numeric codes are mapped to labels: goodsCategory "1",
     * "2" or "3" gives short-haul, long-haul or same-city transport, and goodsType "1", "2" or "3"
     * gives goods, heavy goods or light goods. Any other code leaves that label unchanged.
     */
    private void showGoodsInfo() {
        if (goodsInfo != null) {
            tv_from_content.setText(goodsInfo.pickupLocation);
            tv_to_content.setText(goodsInfo.destinaLocation);

            tv_detail_from_content.setText(goodsInfo.pickupAddress);
            tv_detail_from_time.setText(goodsInfo.pickupDate);

            tv_detail_to_content.setText(goodsInfo.destinaAddress);
            if ("1".equals(goodsInfo.goodsCategory)) {
                transport_type_contect_textview.setText("短途运输");
            } else if ("2".equals(goodsInfo.goodsCategory)) {
                transport_type_contect_textview.setText("长途运输");
            } else if ("3".equals(goodsInfo.goodsCategory)) {
                transport_type_contect_textview.setText("同城运输");
            }
            // destinaDate must hold at least 10 characters, or substring throws
            // StringIndexOutOfBoundsException. For a 16-character value, yy takes characters 0 to
            // 9 and ff takes the last 6; ff then appears with a "before" suffix.
            String yy = goodsInfo.destinaDate.substring(0, 10);
            String ff = goodsInfo.destinaDate.substring(10);
            detail_to_time
                    .setText(yy);
            // The dispatch period is shown as start~end, and the daily dispatch time is wrapped as
            // "every day, before X".
            distribution_time_contect.setText(goodsInfo.dispatchingStartDate + "~" + goodsInfo.dispatchingEndDate);
            distribution_time_symbol.setText("每天" + goodsInfo.dispatchingTime + "之前");


            arrival_time_contect.setText(yy);
            arrival_time_symbol.setText(ff + "之前");


            tv_name.setText(goodsInfo.goodsName);
            if (goodsInfo.goodsType != null && !"".equals(goodsInfo.goodsType)) {
                if ("1".equals(goodsInfo.goodsType)) {
                    tv_good_type.setText("货");
                } else if ("2".equals(goodsInfo.goodsType)) {
                    tv_good_type.setText("重货");
                } else if ("3".equals(goodsInfo.goodsType)) {
                    tv_good_type.setText("轻货");
                }
            }

            // Unit code "1" means tons and any other value, including null, means kilograms. A
            // null weight is shown as the text "null".
            tv_weight.setText(goodsInfo.weight + ("1".equals(goodsInfo.weightUnit) ? "吨" : "千克"));

            // Unit code "1" gives cubic metres and anything else gives litres. A null volume shows
            // a "volume unknown" placeholder instead.
            if (goodsInfo.volume != null) {
                tv_volume.setText(goodsInfo.volume + ("1".equals(goodsInfo.volumeUnit) ? "立方米" : "升"));
            } else {
                tv_volume.setText("体积不详");
            }


            // The count is joined directly to its unit name with no space, so 12 and "boxes"
            // display as "12boxes". A null count shows a "quantity unknown" placeholder.
            if (goodsInfo.countNo != null) {
                tv_count.setText(goodsInfo.countNo + goodsInfo.countUnitName);
            } else {
                tv_count.setText("数量不详");
            }
            // Each handling flag equal to "1" appends its label with no separator. Flags for
            // this-side-up and fragile give the two labels run together; no flags give an empty
            // string.
            String notice = "";
            if ("1".equals(goodsInfo.noticeUp)) {
                notice += "向上";
            }
            if ("1".equals(goodsInfo.noticeMoisture)) {
                notice += "防潮";
            }
            if ("1".equals(goodsInfo.noticeCrispness)) {
                notice += "易碎";
            }
            if ("1".equals(goodsInfo.noticeDanger)) {
                notice += "危险品";
            }
            tv_tip.setText(notice);
            tv_type.setText(goodsInfo.transportType);
            request_vehicle_long_contect.setText(goodsInfo.conditionVehicleLength);
            request_vehicle_type_contect.setText(goodsInfo.conditionVehicleType);
            tv_contact.setText(goodsInfo.userRealName);
            tv_contact_phone.setText(goodsInfo.cellphone);
            tv_contact_tel.setText(goodsInfo.telephone);
            tv_tag.setText(goodsInfo.goodsLabel);
            // Passes the certification fields to BaseFragment.setCertification along with the
            // container that shows them.
            setCertification(tv_authorization_ll, goodsInfo.starCert, goodsInfo.companyCert
                    , goodsInfo.storageCert, goodsInfo.memberState);
        }

    }

    /**
     * Opens the area picker with request code 0, which onActivityResult matches.
     */
    @OnClick(R.id.receiver_addr)
    public void selectLocation(View view) {
        Intent intent = new Intent();
        intent.setClass(mActivity, AreaActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Reads the chosen area from the application singleton rather than from the result Intent, so
     * AreaActivity must store it there before returning RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0 updates the area; a cancelled pick keeps the
        // previous text.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            receiver_addr.setText(XtbdApplication.getInstance().getLocation());
        }
    }

    /**
     * Fallback filler using the activity's bidding model. It maps goodsCategory the same way
     * showGoodsInfo does, but it shows goodsType as raw text and joins the dispatch dates with "-"
     * instead of "~".
     */
    private void displayView() {
        BiddingDetailModel data = mActivity.getData();
        tv_from_content.setText(data.getGoodssource().getPickupLocation());
        tv_to_content.setText(data.getGoodssource().getDestinaLocation());
        tv_detail_from_content.setText(data.getGoodssource()
                .getPickupAddress());
        if ("1".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("短途运输");
        } else if ("2".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("长途运输");
        } else if ("3".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("同城运输");
        }
        tv_detail_to_content.setText(data.getGoodssource()
                .getDestinaAddress());
        tv_detail_from_time.setText(data.getGoodssource()
                .getPickupDate());
        // Same 10-character split as in showGoodsInfo: the first 10 characters fill both date
        // views and the rest becomes the "before" time. A shorter destinaDate throws.
        detail_to_time.setText(data.getGoodssource().getDestinaDate().substring(0, 10));
        distribution_time_contect.setText(data.getGoodssource().getDispatchingStartDate() + "-" +
                data.getGoodssource().getDispatchingEndDate());
        arrival_time_contect.setText(data.getGoodssource().getDestinaDate().substring(0, 10));
        arrival_time_symbol.setText(data.getGoodssource().getDestinaDate().substring(10) + "之前");
        distribution_time_symbol.setText("每天" + data.getGoodssource().getDispatchingTime() + "之前");

        tv_name.setText(data.getGoodssource().getGoodsName());
        tv_type.setText(data.getGoodssource().getTransportType());
        request_vehicle_long_contect.setText(
                data.getGoodssource().getConditionVehicleLength());
        request_vehicle_type_contect.setText(data
                .getGoodssource().getConditionVehicleType());

        // Unit code "1" selects tons and everything else selects kilograms, matching
        // showGoodsInfo.
        tv_weight.setText(data.getGoodssource().getWeight()
                + ("1".equals(data.getGoodssource().getWeightUnit()) ? "吨"
                : "千克"));

        if (data.getGoodssource().getVolume() != null) {
            tv_volume.setText(data.getGoodssource().getVolume() + ("1".equals(data.getGoodssource().getVolumeUnit()) ? "立方米" : "升"));
        } else {
            tv_volume.setText("体积不详");
        }

        // Uses getCountUnit here, whereas showGoodsInfo uses countUnitName; the value is appended
        // with no separator.
        if (data.getGoodssource().getCountNo() != null) {
            tv_count.setText(data.getGoodssource().getCountNo()
                    + data.getGoodssource().getCountUnit());
        } else {
            tv_count.setText("数量不详");
        }

        // Shows the goods type as received, with no mapping from code to label.
        tv_good_type.setText(data.getGoodssource().getGoodsType());

        // Unlike showGoodsInfo, this appends the notice fields' own text, with a comma after each
        // of the first three that is non-empty.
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
        // When the danger notice is empty, the trailing comma is removed. For example, up "A",
        // moisture empty, fragile "C" and danger empty build "A,C," and trim it to "A,C". If
        // danger is "D" the result is "A,C,D". If all four are empty the buffer stays empty and
        // nothing is deleted.
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeDanger())) {
            buffer.append(data.getGoodssource().getNoticeDanger());
        } else {
            if (buffer.length() - 1 >= 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }

        }
        tv_tip.setText(buffer.toString());
        tv_tag.setText(data.getGoodssource().getGoodsLabel());

        tv_contact.setText(data.getGoodssource().getUserName());
        tv_contact_phone.setText(data.getGoodssource().getCellphone());
        tv_contact_tel.setText(data.getGoodssource().getTelephone());

        setCertification(tv_authorization_ll, data.getGoodssource().getStarCert()
                , data.getGoodssource().getCompanyCert(), data.getGoodssource().getStorageCert()
                , data.getGoodssource().getMemberState());
    }


    /**
     * Builds the two 500 ms slide animations used for the section bodies.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The show animation moves the view from one full height above its place (Y delta -1
        // relative to itself) down to its rest position.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Makes currentView visible once the slide-in finishes; currentView must not be null
            // at that point.
            @Override
            public void onAnimationEnd(Animation animation) {
                currentView.setVisibility(View.VISIBLE);
            }
        });
        // The hide animation is the reverse, moving from the rest position up by one full height
        // of the view.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(500);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Hides currentView once the slide-out finishes; it shares currentView with the show
            // animation.
            @Override
            public void onAnimationEnd(Animation animation) {
                currentView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Dispatches the submit button and the two section titles registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit works only when orderNext is set and checkInput passes. Otherwise the tap is
            // ignored without feedback from this code.
            case R.id.submit:
                if (orderNext != null) {
                    if (checkInput()) {
                        // Copies the form into the activity before any network call, so the
                        // activity already holds the receiver data when orderNext.orderFirst runs.
                        mActivity.setReceiver_name(receiver_name.getEditText());
                        // Stores the picked area and the typed detailed address as one string
                        // joined by a single space.
                        mActivity.setReceiver_location(receiver_addr.getText()
                                .toString()
                                + " " + receiver_detail_addr.getEditText());
                        mActivity.setReceiver_phone(receiver_phone.getEditText()
                                .toString());
                        mActivity.setReceiver_tel(receiver_tel.getEditText()
                                .toString());
                        mActivity.setReceiptTaxpayerNumber(receiver_tel
                                .getEditText().toString());
                        // Vehicle information is fetched only once. When the activity already
                        // holds it, the flow goes straight to orderFirst.
                        if (mActivity.vehicleinfo == null) {
                            QueryVehiclenInfoRequest request = new QueryVehiclenInfoRequest(
                                    new Response.Listener<QueryVehicleInfoResponse>() {
                                        @Override
                                        public void onResponse(
                                                QueryVehicleInfoResponse response) {
                                            Utils.closeDialog();
                                            // Status 0 is treated as success: it stores the
                                            // vehicle data and advances. Any other status, or a
                                            // null response, shows a short toast with the server's
                                            // content or a generic error string, and the flow
                                            // stays on this step.
                                            if (response != null
                                                    && response.getStatus() == 0) {
                                                mActivity.setVehicleinfo(response
                                                        .getData());
                                                orderNext.orderFirst();
                                            } else {
                                                Utils.makeToastAndShow(
                                                        getActivity(),
                                                        response == null ? mActivity
                                                                .getString(R.string.global_unknown_err)
                                                                : response
                                                                .getContent(),
                                                        Toast.LENGTH_SHORT);
                                            }
                                        }
                                    }, mActivity);
                            // The request is keyed by the car id of the bidding the activity has
                            // selected. The progress dialog opened next is closed in onResponse.
                            request.setId(mActivity
                                    .getSelectedBiddingInfo().getCarId());
                            Utils.showProgressDialog(mActivity);
                            WebUtils.doPost(request);
                        } else {
                            // Vehicle information is already cached, so the flow advances without
                            // a request.
                            orderNext.orderFirst();
                        }
                    }
                }
                break;
            // Toggles the goods section at once with setVisibility, based on hyVisable, and
            // records the section in currentView.
            case R.id.hy_info_title:
                currentView = hyContent;
                if (hyVisable) {
                    hyContent.setVisibility(View.GONE);
                    hyVisable = false;
                } else {
                    hyContent.setVisibility(View.VISIBLE);
                    hyVisable = true;
                }
                break;

            // Same toggle for the receiver section, driven by receiverVisable.
            case R.id.hy_receiver_title:
                currentView = receiverContent;
                if (receiverVisable) {
                    receiverContent.setVisibility(View.GONE);
                    receiverVisable = false;
                } else {
                    receiverContent.setVisibility(View.VISIBLE);
                    receiverVisable = true;
                }
                break;
        }
    }

    /**
     * Sets the visibility flags from message codes: 0 hides goods, 1 shows goods, 2 hides
     * receiver, 3 shows receiver.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hyVisable = false;
                    break;
                case 1:
                    hyVisable = true;
                    break;
                case 2:
                    receiverVisable = false;
                    break;
                case 3:
                    receiverVisable = true;
                    break;
            }
            // Every message, including an unknown code, re-enables both section titles.
            hyInfo.setEnabled(true);
            receiverInfo.setEnabled(true);
        }
    };

    /**
     * Checks the fields in order and stops at the first failure, because && short-circuits. The
     * mobile field is checked with mode 2 and the other fields with mode 0, while the telephone
     * field is not checked here.
     */
    private boolean checkInput() {
        return receiver_name.checkInput(receiver_name.getEditText(), 0)
                && receiver_addr.checkInput(receiver_addr.getText(), 0)
                && receiver_detail_addr.checkInput(
                receiver_detail_addr.getEditText(), 0)
                && receiver_phone.checkInput(receiver_phone.getEditText(), 2);

    }

    public OrderNext getOrderNext() {
        return orderNext;
    }

    /**
     * Must be called before the user submits, or the submit button does nothing.
     */
    public void setOrderNext(OrderNext orderNext) {
        this.orderNext = orderNext;
    }
}
