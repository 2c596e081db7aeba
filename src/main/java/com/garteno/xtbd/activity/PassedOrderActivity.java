/*
 * Lists the current user's orders page by page in a pull-to-refresh list. Each row shows the
 * route, the parties, the credit level, order states and price, plus a pay button for the goods
 * owner. The first page is prepared in initRequest and sent by the NetWorkActivity base, whose
 * result reaches routeSuccess, where the views are injected and the list is set up. Later pulls
 * come through getPage, which posts the same request through WebUtils.doPost with an inline
 * listener. Both paths feed wrapLvItem, which replaces or extends dataList and creates the adapter
 * once; the row's pay button opens PayActivity with the order's payment fields.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.PassedOrderRequest;
import com.garteno.xtbd.network.response.PassedOrderResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_passed_order)
public class PassedOrderActivity extends NetWorkActivity<PassedOrderResponse> {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    /**
     * Backing list shared by the adapter and the click handlers. Positions passed to onItemClick
     * index into it directly, and it is changed only in wrapLvItem.
     */
    private List<PassedOrderResponse.PassedOrderInfo> dataList = new ArrayList<PassedOrderResponse.PassedOrderInfo>();

    /**
     * Created for the first non-empty page and reused afterwards; null means no rows have been
     * shown yet.
     */
    private CommonAdapter<PassedOrderResponse.PassedOrderInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing else happens here. View setup waits for routeSuccess, which runs after the first
        // response.
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_passed_order);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setPullRefreshEnabled(true);
        ptrListView.setOnRefreshListener(this);
        titleBar.setListener(this);
        // Stores the tapped order's id on the application object before starting the detail
        // screen, and passes chargeState along as an extra.
        ptrListView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        XtbdApplication.getInstance().setCurrentOrderId(
                                dataList.get(position).orderID);
                        Intent intent = new Intent(PassedOrderActivity.this.mContext, OrderDeatilActivity.class);
                        intent.putExtra("chargeState", dataList.get(position).chargeState);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    protected boolean getPage(int type) {
        // When the base declines the page change, no request is sent and false is returned.
        // Otherwise the request for getCurPage goes out at once.
        if (!super.getPage(type)) {
            return false;
        }
        getDataFromServer();
        return true;
    }

    private void getDataFromServer() {
        PassedOrderRequest passedOrderRequest = new PassedOrderRequest(
                new Response.Listener<PassedOrderResponse>() {
                    @Override
                    public void onResponse(PassedOrderResponse response) {
                        // The refresh indicator is stopped before any checks, so it also ends on a
                        // null or failed response.
                        ptrListviewRefreshComplete();
                        if (null != response) {
                            // A non-null response closes any progress dialog that is showing,
                            // whatever its status. Only status 0 with non-null data reaches
                            // wrapLvItem.
                            if (Utils.isShowing(mContext)) {
                                Utils.closeDialog();
                            }

                            if (response.getStatus() == 0) {
                                PassedOrderResponse.PassedOrder data = response.data;
                                if (null != data) {
                                    wrapLvItem(data);
                                }
                            }
                        }
                    }
                }, this);
        // The page number is sent as a string, and 15 rows are requested per page, the same fields
        // initRequest sets.
        passedOrderRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
        passedOrderRequest.setCurrentpage(getCurPage() + "");
        passedOrderRequest.setCurrentnum("15");
        WebUtils.doPost(passedOrderRequest);
    }

    private void wrapLvItem(PassedOrderResponse.PassedOrder passedOrderParm) {
        // Receives one page from either response path.
        final List<PassedOrderResponse.PassedOrderInfo> dataBean = passedOrderParm.info;

        // An empty or missing page returns before dataList is touched, so the rows already shown
        // stay, even on a refresh.
        if (null == dataBean || dataBean.size() == 0) {
            return;
        }

        // The page number echoed by the server decides between replacing and appending. Page "0"
        // clears the list first; any other page adds its rows after the existing ones. For
        // example, pages 0 and then 1 with 15 rows each give 30 rows, and a new page 0 brings the
        // list back to 15.
        if (passedOrderParm.getCurrentpage().equals("0")) {
            dataList.clear();
        }

        for (PassedOrderResponse.PassedOrderInfo addMoreData : dataBean) {
            dataList.add(addMoreData);
        }

        // The adapter is built over dataList itself on the first filled page, so later pages need
        // only notifyDataSetChanged to show the appended rows.
        if (null == adapter) {
            ptrListView
                    .getRefreshableView()
                    .setAdapter(
                            adapter = new CommonAdapter<PassedOrderResponse.PassedOrderInfo>(
                                    mContext, dataList,
                                    R.layout.lv_pass_order) {
                                @Override
                                public void convert(ViewHolder helper,
                                                    final PassedOrderResponse.PassedOrderInfo bean) {
                                    if (bean != null) {
                                        String startEnd = getResources().getString(
                                                R.string.g_goods_start_end);
                                        // The string resource is a format pattern that takes the
                                        // pickup location and then the destination location.
                                        String startEndText = String.format(startEnd,
                                                bean.pickupLocation, bean.destinaLocation);
                                        helper.setText(R.id.tv_time, bean.releaseDate);
                                        helper.setText(R.id.tv_place, startEndText);
                                        helper.setText(R.id.tv_publicher_text,
                                                bean.realname);
                                        helper.setText(R.id.tv_good_name_text,
                                                bean.goodsName);
                                        helper.setText(R.id.tv_credit,
                                                Utils.getCreditLevel(bean.creditRating));
                                        // cancelOrderState and chargeState must be integer
                                        // strings, because Integer.parseInt throws
                                        // NumberFormatException on anything else.
                                        helper.setText(
                                                R.id.tv_orderState,
                                                Utils.GetInstance().getCancelOrderState(
                                                        Integer.parseInt(bean.cancelOrderState)));

                                        helper.setText(
                                                R.id.tv_changeState,
                                                Utils.GetInstance().getChargeState(
                                                        Integer.parseInt(bean.chargeState)));
                                        String userId = XtbdApplication
                                                .getInstance().getUserId_2();
                                        // The pay button is shown only when the current user owns
                                        // the goods and chargeState, ignoring surrounding spaces,
                                        // is not "3"; it is hidden for the car user. When the user
                                        // matches neither id, the row's earlier visibility is left
                                        // as it is.
                                        if (userId.equals(bean.goodUserId)) {
                                            helper.getView(R.id.rl_payment).setVisibility(
                                                    View.VISIBLE);
                                            // chargeState 为 3 时不显示去支付按钮
                                            if ("3".equals(bean.chargeState.trim())) {
                                                helper.getView(R.id.rl_payment)
                                                        .setVisibility(View.GONE);
                                            } else {
                                                helper.getView(R.id.rl_payment)
                                                        .setVisibility(View.VISIBLE);
                                            }
                                        } else if (userId
                                                .equals(bean.carUserId)) {
                                            helper.getView(R.id.rl_payment)
                                                    .setVisibility(View.GONE);
                                        }
                                        helper.setText(R.id.tv_time_another,
                                                bean.createdTime);
                                        helper.setText(R.id.tv_time_another,
                                                bean.createdTime);
                                        // An empty transportSum shows 面议. A sum containing 元 has
                                        // its last character dropped and the rest parsed: "0元"
                                        // parses to 0 and also shows 面议, while "150元" parses to
                                        // 150 and is shown unchanged as "150元". A sum without 元 is
                                        // shown as it is, without parsing.
                                        if (!StringUtils
                                                .isNotEmpty(bean.transportSum)) {
                                            helper.setText(
                                                    R.id.tv_order_price,
                                                    "面议");
                                        } else {
                                            if (bean.transportSum
                                                    .contains("元")) {
                                                String transportSumText = bean.transportSum
                                                        .substring(
                                                                0,
                                                                bean.transportSum
                                                                        .length() - 1);
                                                // The text left after dropping the last character
                                                // must be a number, or parseDouble throws
                                                // NumberFormatException; this relies on 元 being the
                                                // final character.
                                                Double d = Double
                                                        .parseDouble(transportSumText);
                                                if (d <= 0) {
                                                    helper.setText(
                                                            R.id.tv_order_price,
                                                            "面议");
                                                } else {
                                                    helper.setText(
                                                            R.id.tv_order_price,
                                                            bean.transportSum);
                                                }
                                            } else {
                                                helper.setText(
                                                        R.id.tv_order_price,
                                                        bean.transportSum);
                                            }
                                        }
                                        // Passes the row's root view, its certification flags and
                                        // its member state to setVerify.
                                        setVerify(helper.getView(R.id.parents),
                                                bean.starCert,
                                                bean.companyCert,
                                                bean.storageCert,
                                                bean.memberState);

                                        // The listener captures this row's bean and is replaced
                                        // each time the row is rebound, so a tap always acts on
                                        // the order the row currently shows.
                                        helper.getView(R.id.rl_payment)
                                                .setOnClickListener(
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                Intent intent = new Intent(
                                                                        mContext,
                                                                        PayActivity.class);
                                                                // The order id is stored on the application object
                                                                // and also placed in the intent as orderid.
                                                                XtbdApplication
                                                                        .getInstance()
                                                                        .setCurrentOrderId(
                                                                                bean.orderID);
                                                                intent.putExtra(
                                                                        "orderid",
                                                                        bean.orderID);
                                                                intent.putExtra(
                                                                        "orderno",
                                                                        bean.orderNO);
                                                                intent.putExtra(
                                                                        "sequenceno",
                                                                        bean.sequenceNo);
                                                                // Drops a trailing 元 unit, if present:
                                                                // "150元" is sent as "150". The key is
                                                                // spelled "tansferfee" and must match the name
                                                                // PayActivity reads.
                                                                String fee = bean.transportSum;
                                                                if (fee.endsWith("元")) {
                                                                    fee = fee.substring(0, fee.length() - 1);
                                                                }
                                                                intent.putExtra(
                                                                        "tansferfee",
                                                                        fee);
                                                                Log.e("aaaaaaaaaa",
                                                                        bean.transportSum);
                                                                Log.e("bbbbbbbbbbb",
                                                                        fee);
                                                                intent.putExtra(
                                                                        "FROM_PASSED_ORDER",
                                                                        "from_passed_order");
                                                                intent.putExtra(
                                                                        "isInvoice",
                                                                        bean.isInvoice);
                                                                startActivity(intent);
                                                            }
                                                        });
                                    }
                                }
                            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called with the first response. Injection and list setup happen here, before the data is
     * applied, because wrapLvItem needs ptrListView already in place.
     */
    @Override
    protected void routeSuccess(PassedOrderResponse resp) {
        ViewUtils.inject(this);
        initViews();
        // Stops the refresh indicator whatever the response.
        ptrListviewRefreshComplete();
        if (null != resp && resp.getStatus() == 0) {
            PassedOrderResponse.PassedOrder data = resp.data;
            if (null != data) {
                wrapLvItem(data);
            }
        }
    }

    @Override
    protected void initRequest() {
        // Builds the same fields as getDataFromServer, but the request is stored in this.request
        // for the base class to send instead of being posted directly.
        PassedOrderRequest passedOrderRequest = new PassedOrderRequest(this, this);
        passedOrderRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
        passedOrderRequest.setCurrentpage(getCurPage() + "");
        passedOrderRequest.setCurrentnum("15");
        this.request = passedOrderRequest;
    }

    @Override
    protected ContentView getContentView() {
        // Gives the base the ContentView annotation on this class, which names the layout declared
        // at the top of the class.
        Class<?> handlerType = getClass();
        ContentView contentView = handlerType.getAnnotation(ContentView.class);
        return contentView;
    }
}
