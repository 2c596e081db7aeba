/*
 * Lists the current user's goods-source applications and routes a tapped row by its order state.
 * routeSuccess handles the first response: it styles the list, wires clicks and the refresh
 * listener, then passes the data to showListData. getPage builds its own request inline for later
 * pages. Both paths ask for 15 items of type "11" and show the server's content text as a toast
 * when the status is non-zero. dataList is shared by the adapter and the click handler, so a row
 * position indexes it directly.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.ReceiveOrderListActivity;
import com.garteno.xtbd.adapter.ToConfirmTheOrderAdapter;
import com.garteno.xtbd.adapter.ToConfirmTheOrderGoodsAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.OrderApplyForCarsAndGoodsRequest;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源申请
 */
@ContentView(R.layout.fragment_order_apply_for_goods)
public class OrderApplyForGoodsFragment extends NetWorkFragment<OrderApplyForListResponse> {
    private ToConfirmTheOrderAdapter adapter; // 待确定订单的 adapter
    private List<OrderApplyForListResponse.CarSourceDTO> dataList = new ArrayList<OrderApplyForListResponse.CarSourceDTO>(); // 货源列表 数据

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        OrderApplyForCarsAndGoodsRequest request = new OrderApplyForCarsAndGoodsRequest(this, this);
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        request.setType("11");
        return request;
    }

    @Override
    protected void routeSuccess(OrderApplyForListResponse response) {
        // 初始化ListView
        setPtrListView(R.id.lv_order_payfor_goods);
        // Dividers are transparent and 12 dp high, so rows appear as separated cards.
        ptrListView.getRefreshableView().setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ptrListView.getRefreshableView().setDividerHeight(Utils.dip2px(mContext, 12));

        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null state is treated as "0" and then logged.
                String orderState = dataList.get(position).orderState == null ? "0" : dataList.get(position).orderState; // 货源的状态
                Log.e("tag", orderState);
                // This state mapping differs from the car list: "0" and "2" need takers and open
                // ReceiveOrderListActivity, while "1" and "3" open the goods detail screen. Any
                // other state does nothing.
                if ("0".equals(orderState) || "2".equals(orderState)) {
                    if (dataList.get(position).orderNumber == null || dataList.get(position).orderNumber.equals("0")) {
                        ((BaseActivity) getActivity()).showTipDialog(getActivity(), "没有用户接单", 0);
                    } else {
                        getCarSourceList(dataList.get(position).id);
                    }
                } else if ("1".equals(orderState) || "3".equals(orderState)) {
                    Intent intent = new Intent(mContext,
                            GoodInfoDetailActivity.class);
                    intent.putExtra("FROM_WAIT_FOR_GOODS","FROM_WAIT_FOR_GOODS");
                    // send goods source id
                    intent.putExtra("goodSourceId",
                            dataList.get(position).id);
                    startActivity(intent);
                }
            }
        });
        // Pull-to-refresh events are delivered to this fragment, which drives getPage through the
        // base class.
        ptrListView.setOnRefreshListener(this);

        if (response != null) {
            // A null response is ignored silently; a non-zero status shows the server's content
            // text and leaves the list as it was.
            if (response.getStatus() == 0) {
                showListData(response.data);
            } else {
                Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取某一页数据
     */
    @Override
    protected boolean getPage(int page_size) {
        if (!super.getPage(page_size)) {
            return false;
        }
        // A loading dialog is shown before each page request and closed in the callback whether or
        // not the response is null.
        Utils.showProgressDialog(mContext, "加载中");
        OrderApplyForCarsAndGoodsRequest request = new OrderApplyForCarsAndGoodsRequest(new Response.Listener<OrderApplyForListResponse>() {
            @Override
            public void onResponse(OrderApplyForListResponse response) {
                ptrListviewRefreshComplete();
                Utils.closeDialog();
                if (response != null) {
                    if (response.getStatus() == 0) {
                        showListData(response.data);
                    } else {
                        Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, (Response.ErrorListener) getActivity());
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        request.setType("11");
        WebUtils.doPost(request);
        return true;
    }

    /**
     * Opens ReceiveOrderListActivity with the row's id under the "id" key.
     */
    private void getCarSourceList(String id) {
        Intent it = new Intent();
        it.setClass(getActivity(), ReceiveOrderListActivity.class);
        it.putExtra("id", id);
        getActivity().startActivity(it);
    }

    /**
     * 将列表数据展示到程序上
     */
    private void showListData(OrderApplyForListResponse.OrderApplyForList datas) {
        // A null response body, a null list or an empty list returns early, so stale rows stay on
        // screen.
        if (datas == null || datas.info == null || datas.info.size() == 0) {
            return;
        }

        // Page "0" replaces the rows and any other page appends; for example, 15 rows plus a page
        // "1" of 15 gives 30.
        if (datas.getCurrentpage().equals("0")) {
            dataList.clear();
        }

        for (OrderApplyForListResponse.CarSourceDTO line : datas.info) {
            dataList.add(line);
        }

        // The adapter is created once over dataList itself, and later pages only notify it.
        if (adapter == null) {
            adapter = new ToConfirmTheOrderGoodsAdapter(mContext, dataList);
            ptrListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
