/*
 * Runs a two-step order screen for the goods owner that swaps fragments inside one container and
 * then hands off to PayActivity. onCreate reads goods, vehicle, order and fee extras from the
 * launching intent, records the order id on the application singleton, builds the OrderNext
 * callback and only then shows the first step. The callback hides the first fragment and shows the
 * second. From the second step, payment opens either straight from the stored fee extras or after
 * the order detail is fetched from the server. The fragments list doubles as a back stack that
 * showPrevious pops for both the back key and the title-bar left button, and the public accessors
 * keep receiver, vehicle, bidding and order data on the activity for any code holding a reference
 * to it.
 */
package com.garteno.xtbd.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.callback.OrderNext;
import com.garteno.xtbd.db.entity.OrderDetail;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.fragment.OrderCreateFirstFragment;
import com.garteno.xtbd.fragment.OrderCreateSecondFragment;
import com.garteno.xtbd.fragment.OrderCreateThirdFragment;
import com.garteno.xtbd.network.model.BiddingDetailModel;
import com.garteno.xtbd.network.model.BiddingInfo;
import com.garteno.xtbd.network.model.OrderCreateModel;
import com.garteno.xtbd.network.request.OrderDetailRequest;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;
import com.garteno.xtbd.network.response.OrderDetailResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/***
 * 发起订单界面（货主）
 */
@ContentView(R.layout.activity_order_create)
public class OrderCreateActivity extends BaseActivity {
    /**
     * The step fragment currently shown; showPrevious hides it and steps back from its position in
     * fragments.
     */
    private Fragment currentFragment;
    private OrderCreateFirstFragment orderFirst;
    private OrderCreateSecondFragment orderSecond;
    private OrderCreateThirdFragment orderThird;
    private FragmentManager fragmentManager;
    /**
     * Steps in the order they were opened, each at most once; the last element is the visible
     * step, and showPrevious removes from the end.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Shared callback handed to each step fragment; it is built in initListener and must exist
     * before any fragment receives it.
     */
    private OrderNext orderNext;
    /**
     * Goods data from the "goodsInfo" extra; getOrderInfoAndPay reads its fee fields when it
     * builds the payment intent.
     */
    public GoodsDetailInfoResponse.GoodsDetailInfoData goodsInfo;
    private BiddingDetailModel data;
    /**
     * Assigned only through setOrderInfo; the direct payment branch of orderSecond reads its id,
     * number and sequence number.
     */
    private OrderCreateModel orderInfo;
    private String receiver_name;
    private String receiver_location;
    private String receiver_phone;
    private String receiver_tel;
    private String receiptTaxpayerNumber;
    private String vehicleId;
    /**
     * Origin tag from the "from" extra; it decides which payment path orderSecond takes.
     */
    private String from;
    private BiddingInfo selectedBiddingInfo = null;

    @ViewInject(R.id.activity_register_car_detail_gridView)
    private GridView activity_register_car_detail_gridView;
    @ViewInject(R.id.titlebar)
    private TitleBarView mTitleBar;
    /**
     * This field and the three below hold raw strings from the launching intent, which are
     * forwarded unchanged to PayActivity on the direct payment path.
     */
    private String mTansferfee;
    private String tType;
    private String cash;
    private String agency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // 货盘信息
        goodsInfo = (GoodsDetailInfoResponse.GoodsDetailInfoData) getIntent().getSerializableExtra("goodsInfo");
        vehicleinfo = (Vehicleinfo) getIntent().getSerializableExtra("vehicleInfo");
        orderId = getIntent().getStringExtra("orderId");
        // Stores the order id on the application singleton so code outside this activity can look
        // it up; a missing extra stores null.
        XtbdApplication.getInstance().setCurrentOrderId(orderId);

        from = getIntent().getStringExtra("from");
        mTansferfee = getIntent().getStringExtra("tansferfee");
        tType = getIntent().getStringExtra("transactionType");
        cash = getIntent().getStringExtra("cashDepositSum");
        agency = getIntent().getStringExtra("agency");

        fragmentManager = getFragmentManager();
        mTitleBar.setListener(this);
        // The bidding detail comes from the application singleton, not from the intent.
        data = XtbdApplication.getInstance().getBiddingDetail();

        selectedBiddingInfo = (BiddingInfo) getIntent().getSerializableExtra("biddingInfo");

        // initListener must run before addDefault, because addDefault passes orderNext to the
        // first fragment and would otherwise hand it null.
        initListener();
        addDefault();
    }

    private void initListener() {
        orderNext = new OrderNext() {

            @Override
            public void orderFirst() {
                // One transaction both hides the first step and shows the second, so the two are
                // never visible together.
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // The second fragment is created and added only once; later visits reuse the
                // hidden instance instead of stacking a new one in the container.
                if (orderSecond == null) {
                    orderSecond = new OrderCreateSecondFragment();
                    orderSecond.setOrderNext(orderNext);
                    transaction.add(R.id.content, orderSecond);
                }
                transaction.hide(orderFirst);
                transaction.show(orderSecond);
                // The membership check keeps the back stack free of duplicates when the user
                // returns to the second step after going back.
                if (fragments.indexOf(orderSecond) < 0) {
                    fragments.add(orderSecond);
                }
                currentFragment = orderSecond;
                transaction.commit();
            }

            @Override
            public void orderSecond(OrderCreateModel order) {
                // With this origin value the fee amounts come from a fresh server lookup of the
                // order; any other origin, including null, uses the extras read in onCreate.
                if ("P11-7".equals(from)) {
                    getOrderInfoAndPay(orderId);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PayActivity.class);
                    intent.putExtra("tansferfee", mTansferfee);
                    intent.putExtra("cashDepositSum", cash);
                    intent.putExtra("agencySum", agency);
                    intent.putExtra("transactionType", tType);
                    // orderInfo must already have been set through setOrderInfo, since nothing
                    // else in this class assigns it.
                    intent.putExtra("orderid", orderInfo.getOrderID());
                    intent.putExtra("orderno", orderInfo.getOrderNO());
                    intent.putExtra("sequenceno", orderInfo.getSequenceNo());
                    intent.putExtra("FROM_PASSED_ORDER", "from_passed_order");
                    startActivity(intent);

                }
            }

            @Override
            public void orderThird() {

            }
        };
    }

    /**
     * Posts an order-detail request for orderId behind a progress dialog; a status-0 reply starts
     * PayActivity with the "return" flag, and a non-zero status shows the server message as a
     * toast.
     */
    public void getOrderInfoAndPay(String orderId) {
        OrderDetailRequest request = new OrderDetailRequest(new Response.Listener<OrderDetailResponse>() {

            @Override
            public void onResponse(OrderDetailResponse response) {
                // The dialog opened after doPost is closed first, whether or not the reply is
                // usable.
                Utils.closeDialog();
                if (response != null) {
                    if (response.getStatus() == 0) {
                        OrderDetail o = response.getData();

                        Intent intent = new Intent();
                        // On this path the transfer fee comes from goodsInfo, not from the
                        // "tansferfee" extra used on the direct path.
                        intent.putExtra("tansferfee", goodsInfo.transportSum);
                        intent.putExtra("orderno", o.orderNO);
                        intent.putExtra("sequenceno", o.sequenceNo);
                        intent.putExtra("orderid", orderId);
                        // Zero amounts are normalised. A transactionType of "0.0" becomes "0.00",
                        // while a deposit or agency sum of "0.0" becomes "0". Any other value,
                        // such as "12.5", passes through unchanged.
                        if ("0.0".equals(goodsInfo.transactionType)) {
                            intent.putExtra("transactionType", "0.00");
                        } else {
                            intent.putExtra("transactionType", goodsInfo.transactionType);
                        }

                        if ("0.0".equals(goodsInfo.cashDepositSum)) {
                            intent.putExtra("cashDepositSum", "0");
                        } else {
                            intent.putExtra("cashDepositSum", goodsInfo.cashDepositSum);
                        }

                        if ("0.0".equals(goodsInfo.agencySum)) {
                            intent.putExtra("agencySum", "0");
                        } else {
                            intent.putExtra("agencySum", goodsInfo.agencySum);
                        }
                        intent.setClass(OrderCreateActivity.this, PayActivity.class);
                        intent.putExtra("return", true);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, this);

        request.setId(XtbdApplication.getInstance().myUserInfo.getId());
        request.setId(orderId);
        WebUtils.doPost(request);
        // The dialog appears after the post is queued and is dismissed in onResponse.
        Utils.showProgressDialog(mContext);
    }

    /**
     * Shows the first step and seeds the back stack with it; the null check and the indexOf check
     * make a repeated call add nothing twice.
     */
    private void addDefault() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (orderFirst == null) {
            orderFirst = new OrderCreateFirstFragment();
            orderFirst.setOrderNext(orderNext);
            transaction.add(R.id.content, orderFirst);
        }
        transaction.show(orderFirst);
        if (fragments.indexOf(orderFirst) < 0) {
            fragments.add(orderFirst);
        }
        currentFragment = orderFirst;
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        showPrevious();
    }

    @Override
    public void onClickLeftComponent() {
        showPrevious();
    }

    private void showPrevious() {
        // Steps back unless the stack holds only the first fragment; in that case the base
        // activity's left-button handling runs. Example: with [first, second] and second current,
        // index is 1, second is removed, and fragments.get(0) makes first current again. Removing
        // before reading index - 1 works because the earlier elements keep their positions.
        if (fragments != null && (fragments.size() != 1 || !fragments.get(0).equals(orderFirst))) {
            int index = fragments.indexOf(currentFragment);
            fragments.remove(currentFragment);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The leaving fragment is only hidden, not removed, so orderFirst can show the same
            // instance again with its state kept.
            transaction.hide(currentFragment);
            currentFragment = fragments.get(index - 1);
            transaction.show(currentFragment);
            transaction.commit();

        } else {
            super.onClickLeftComponent();
        }
    }

    public BiddingDetailModel getData() {
        return data;
    }

    public void setData(BiddingDetailModel data) {
        this.data = data;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_location() {
        return receiver_location;
    }

    public void setReceiver_location(String receiver_location) {
        this.receiver_location = receiver_location;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getReceiver_tel() {
        return receiver_tel;
    }

    public String getReceiptTaxpayerNumber() {
        return receiptTaxpayerNumber;
    }

    public void setReceiptTaxpayerNumber(String receiptTaxpayerNumber) {
        this.receiptTaxpayerNumber = receiptTaxpayerNumber;
    }

    public void setReceiver_tel(String receiver_tel) {
        this.receiver_tel = receiver_tel;
    }

    public BiddingInfo getSelectedBiddingInfo() {
        return selectedBiddingInfo;
    }

    public void setSelectedBiddingInfo(BiddingInfo selectedBiddingInfo) {
        this.selectedBiddingInfo = selectedBiddingInfo;
    }

    public Vehicleinfo vehicleinfo;
    public String orderId;

    public Vehicleinfo getVehicleinfo() {
        return vehicleinfo;
    }

    public void setVehicleinfo(Vehicleinfo vehicleinfo) {
        this.vehicleinfo = vehicleinfo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public OrderCreateModel getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderCreateModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
