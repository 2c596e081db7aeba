/*
 * Lists the current user's car orders awaiting confirmation and routes a tapped row by its order
 * state. The first page comes from initRequest into routeSuccess, which wires the list view and
 * its click handler, then passes the data to wrapLvItem. Later pages go through getPage and
 * getListDataFromServer, whose callback also ends in wrapLvItem. All requests ask for 15 items of
 * type "12" for the user id held by XtbdApplication. dataList is shared by the adapter and the
 * click handler, so a row position indexes it directly.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.CarDetailActivity;
import com.garteno.xtbd.activity.PickSingleListActivity;
import com.garteno.xtbd.adapter.ToConfirmTheOrderAdapter;
import com.garteno.xtbd.adapter.ToConfirmTheOrderCarsAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.OrderApplyForCarsAndGoodsRequest;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 待确定的 车单 - 接口返回数据
 */
@ContentView(R.layout.fragment_order_apply_for)
public class OrderApplyForCarsFragment extends NetWorkFragment<OrderApplyForListResponse> {
    /**
     * Declared as the common base type but always filled with a ToConfirmTheOrderCarsAdapter in
     * wrapLvItem.
     */
    private ToConfirmTheOrderAdapter adapter; // 待确定订单的 adapter
    private List<OrderApplyForListResponse.CarSourceDTO> dataList = new ArrayList<OrderApplyForListResponse.CarSourceDTO>(); // 货源列表 数据
    /**
     * Read once, when the fragment instance is constructed.
     */
    long time = System.currentTimeMillis(); // 本机时间

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        OrderApplyForCarsAndGoodsRequest request = new OrderApplyForCarsAndGoodsRequest(this, this);
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        // pageTime is set only on this first request; the later page requests built in
        // getListDataFromServer leave it unset.
        request.setPageTime(getPageTime());
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        request.setType("12");
        return request;
    }

    @Override
    protected void routeSuccess(OrderApplyForListResponse response) {
        // 初始化ListView
        setPtrListView(R.id.lv_order_payfor);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing state counts as "0", so it follows the same path as state "0".
                String orderState = dataList.get(position).orderState == null ? "0" : dataList.get(position).orderState; // 货源的状态
                // In states "0" and "1", a null or "0" orderNumber only shows a tip. Otherwise
                // PickSingleListActivity opens, with from=special added unless carState is "1" or
                // "2"; for example, orderState null, orderNumber "3" and carState "3" opens it
                // with from=special.
                if ("0".equals(orderState) || "1".equals(orderState)) {
                    if (dataList.get(position).orderNumber == null || dataList.get(position).orderNumber.equals("0")) {
                        ((BaseActivity) getActivity()).showTipDialog(getActivity(), "没有用户接单", 0);
                    } else {
                        Intent intent = new Intent(mContext,
                                PickSingleListActivity.class);
                        if ("1".equals(dataList.get(position).carState) || "2".equals(dataList.get(position).carState)) {
                            intent.putExtra("CAR_ID", dataList.get(position).id);
                            mContext.startActivity(intent);
                        } else {
                            intent.putExtra("from", "special");
                            intent.putExtra("CAR_ID", dataList.get(position).id);
                            mContext.startActivity(intent);
                        }
                    }
                } else if ("2".equals(orderState) || "4".equals(orderState)) {
                    Intent intent = new Intent(mContext,
                            CarDetailActivity.class);
                    intent.putExtra("carSourceId",
                            dataList.get(position).vehicleId);
                    intent.putExtra("from", "pass");
                    startActivity(intent);
                }
            }
        });

        if (response != null) {
            if (Utils.isShowing(mContext)) {
                Utils.closeDialog();
            }

            if (response.getStatus() == 0) {
                OrderApplyForListResponse.OrderApplyForList datas = response.data;
                if (datas != null) {
                    wrapLvItem(datas);
                }
            }
        }
    }

    /**
     * 获取某一页数据
     *
     * @param type 请求类型
     */
    @Override
    protected boolean getPage(int type) {
        // When the base class rejects the page, false is returned and nothing is fetched;
        // otherwise a request is posted and true is returned at once.
        if (!super.getPage(type)) {
            return false;
        }
        getListDataFromServer();
        return true;
    }

    /**
     * 从服务器上拿数据
     */
    private void getListDataFromServer() {
        // An already open dialog is closed here instead of a new one being shown.
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        // Errors go to the host activity (My orders or the applications screen).
        OrderApplyForCarsAndGoodsRequest request = new OrderApplyForCarsAndGoodsRequest(new Response.Listener<OrderApplyForListResponse>() {
            @Override
            public void onResponse(OrderApplyForListResponse response) {
                // The refresh indicator stops before the null check, so it also stops on a null
                // response.
                ptrListviewRefreshComplete();
                if (response != null) {
                    if (Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }

                    if (response.getStatus() == 0) {
                        OrderApplyForListResponse.OrderApplyForList datas = response.data;
                        if (datas != null) {
                            wrapLvItem(datas);
                        }
                    }
                }
            }
        }, (BaseActivity) mContext);
        // These request parameters match initRequest except for pageTime.
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        request.setType("12");
        WebUtils.doPost(request);
    }

    /**
     * 将数据包装给 listView
     */
    private void wrapLvItem(OrderApplyForListResponse.OrderApplyForList datas) {
        // A null or empty page returns early, leaving the existing rows and the adapter untouched.
        final ArrayList<OrderApplyForListResponse.CarSourceDTO> items = datas.info;
        if (items == null || items.size() == 0)
            return;

        // Page "0" replaces the list and later pages append to it.
        if (datas.getCurrentpage().equals("0")) {
            dataList.clear();
        }

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            OrderApplyForListResponse.CarSourceDTO addMoreData = (OrderApplyForListResponse.CarSourceDTO) iterator.next();
            dataList.add(addMoreData);
        }

        // The adapter is built once over dataList itself, so later pages need only a notify.
        if (adapter == null) {
            adapter = new ToConfirmTheOrderCarsAdapter(mContext, dataList);
            ptrListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
