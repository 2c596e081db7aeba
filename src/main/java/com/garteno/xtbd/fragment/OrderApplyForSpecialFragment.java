/*
 * Shows a paged list of special order applications. initRequest builds a request for 15 rows of
 * the current page, and routeSuccess installs the row click handler and renders that response.
 * getPage loads further pages through getListDataFromServer. Both response paths close the
 * progress dialog and pass status-0 data to wrapLvItem, which appends rows to dataList and clears
 * it first when the server reports page "0".
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.CarDetailActivity;
import com.garteno.xtbd.activity.PickSingleListActivity;
import com.garteno.xtbd.adapter.ToConfirmTheOrderAdapter;
import com.garteno.xtbd.adapter.ToConfirmTheOrderCarsAdapter;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.OrderApplyForSpecialRequest;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_order_apply_for)
public class OrderApplyForSpecialFragment extends NetWorkFragment<OrderApplyForListResponse> {

    private ToConfirmTheOrderAdapter adapter;
    private ArrayList<OrderApplyForListResponse.CarSourceDTO> carSourceDTOs = null;
    /**
     * Click positions index straight into this list, so it must hold exactly the rows the adapter
     * shows.
     */
    private List<OrderApplyForListResponse.CarSourceDTO> dataList = new ArrayList<>();

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        OrderApplyForSpecialRequest orderApplyForRequest = new OrderApplyForSpecialRequest(this, this);
        // Page size and page number are both sent as strings, and the page number comes from the
        // base fragment's current page.
        orderApplyForRequest.setCurrentnum("15");
        orderApplyForRequest.setCurrentpage(getCurPage() + "");
        return orderApplyForRequest;
    }

    @Override
    protected void routeSuccess(OrderApplyForListResponse result) {
        // Runs on every successful response, and each call replaces the previous click listener
        // rather than adding one.
        setPtrListView(R.id.lv_order_payfor);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null orderState counts as "0", so such rows take the order-taker branch below.
                String orderState = dataList.get(position).orderState == null ? "0" : dataList.get(position).orderState;
                Log.e("tag", orderState);

                // States "2" and "4" open the car detail screen for the row's vehicleId, tagged
                // with from "pass".
                if (orderState.equals("2") || orderState.equals("4")) { // 跳转到车辆详情
                    Intent intent = new Intent(mContext, CarDetailActivity.class);
                    intent.putExtra("carSourceId", dataList.get(position).vehicleId);
                    intent.putExtra("from","pass");
                    startActivity(intent);
                } else if (orderState.equals("0") || orderState.equals("1")) {
                    // A null or "0" orderNumber means nobody has taken the order, so a tip is
                    // shown and no screen opens.
                    if (dataList.get(position).orderNumber == null || dataList.get(position).orderNumber.equals("0")) {
                        ((BaseActivity)getActivity()).showTipDialog(getActivity(),"没有用户接单", 0);
                        return;
                    }
                    // Opens the taker list keyed by the row's own id rather than its vehicleId.
                    Intent intent = new Intent(mContext, PickSingleListActivity.class);
                    intent.putExtra("from","special");
                    intent.putExtra("CAR_ID", dataList.get(position).id);
                    mContext.startActivity(intent);

                }
            }
        });
        if (result != null) {
            if (Utils.isShowing(mContext)) {
                Utils.closeDialog();
            }
            // Responses with any status other than 0 leave the current list unchanged.
            if (result.getStatus() == 0) {
                OrderApplyForListResponse.OrderApplyForList orderApplyForListParm = result.data;
                if (orderApplyForListParm != null) {
                    wrapLvItem(orderApplyForListParm);
                }
            }
        }
    }

    private void getListDataFromServer() {
        Utils.showProgressDialog(mContext);
        // Errors go to the host activity.
        OrderApplyForSpecialRequest mqPriceDetailsData = new OrderApplyForSpecialRequest(new Response.Listener<OrderApplyForListResponse>() {
            @Override
            public void onResponse(OrderApplyForListResponse result) {
                // Called before the null check, so the pull-to-refresh indicator stops even when
                // no result arrives.
                ptrListviewRefreshComplete();
                if (result != null) {
                    if (Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }
                    if (result.getStatus() == 0) {
                        OrderApplyForListResponse.OrderApplyForList orderApplyForListParm = result.data;
                        if (orderApplyForListParm != null) {
                            wrapLvItem(orderApplyForListParm);
                        }
                    }
                }
            }
        }, (BaseActivity)mContext);
        mqPriceDetailsData.setCurrentnum("15");
        mqPriceDetailsData.setCurrentpage(getCurPage() + "");
        WebUtils.doPost(mqPriceDetailsData);
    }

    @Override
    protected boolean getPage(int page) {
        // The base class decides whether the page is accepted; a rejected page sends no request.
        if (!super.getPage(page)) {
            return false;
        }
        getListDataFromServer();
        return true;
    }

    /**
     * 使用LvItem显示
     * @param orderApplyForListParm
     */
    private void wrapLvItem(OrderApplyForListResponse.OrderApplyForList orderApplyForListParm) {
        ArrayList<OrderApplyForListResponse.CarSourceDTO> carSourceDTOs = orderApplyForListParm.info;
        // A null or empty info list changes nothing, so an empty page "0" keeps the old rows on
        // screen.
        if(carSourceDTOs != null && carSourceDTOs.size() != 0){
            // Example: page "0" with 15 rows replaces the list, then page "1" appends its rows at
            // positions 15 to 29.
            if(orderApplyForListParm.getCurrentpage().equals("0")){
                dataList.clear();
            }
            for (OrderApplyForListResponse.CarSourceDTO dto : carSourceDTOs) {
                dataList.add(dto);
            }
            // The adapter is created once over dataList; later calls only notify it that dataList
            // has changed.
            if(adapter == null){
                adapter = new ToConfirmTheOrderCarsAdapter(mContext, dataList);
                ptrListView.getRefreshableView().setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

        }
    }
}
