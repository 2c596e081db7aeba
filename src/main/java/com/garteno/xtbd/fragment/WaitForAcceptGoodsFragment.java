/*
 * Lists goods-source entries in a pull-to-refresh list, fetched page by page with a
 * WaitOrderGoodsListRequest, and opens GoodInfoDetailActivity for a tapped row. initView must run
 * first, because it sets the inherited ptrListView that initData and the response handler both
 * use. getPage runs the base class's check before getDataFromServer posts the request, and its
 * listener passes the response data to wrapLvItem. wrapLvItem keeps dataList, the single list the
 * lazily created adapter is bound to, by clearing it on a page "0" response and appending
 * otherwise.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.WaitForAcceptActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.WaitOrderGoodsListRequest;
import com.garteno.xtbd.network.response.WaitOrderGoodsListResponse;
import com.garteno.xtbd.network.response.WaitOrderGoodsListResponse.WaitOrderGoodsList;
import com.garteno.xtbd.network.response.WaitOrderGoodsListResponse.WaitOrderGoodsListData;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待接货源页
 *
 */

public class WaitForAcceptGoodsFragment extends BaseFragment {
    /**
     * Stays null until the first non-empty batch arrives, so every use checks it first.
     */
    private CommonAdapter<WaitOrderGoodsList> adapter;
    private View wfGoodsLayout;
    /**
     * The adapter and the click handler share this list object; it is only cleared and appended
     * to, never replaced, so the adapter keeps seeing the current rows.
     */
    private List<WaitOrderGoodsList> dataList = new ArrayList<WaitOrderGoodsList>();

    @Override
    public View initView(LayoutInflater inflater) {
        wfGoodsLayout = inflater.inflate(R.layout.fragment_wf_goods,
                null);
        // Assigns the inherited ptrListView, which initData, wrapLvItem and
        // ptrListviewRefreshComplete rely on, so this must run before initData.
        ptrListView = (PullToRefreshListView) wfGoodsLayout.findViewById(R.id.lv_item_wf_goods);
        return wfGoodsLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The click listener reads dataList at tap time, so it works whenever the response
        // arrives.
        getPage(LOAD_REFRESH); //获取一页数据
        ptrListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
                intent.putExtra("FROM_WAIT_FOR_GOODS", "FROM_WAIT_FOR_GOODS");
                // The list position is used directly as the index into dataList, so rows must map
                // one-to-one onto dataList in order.
                intent.putExtra("goodSourceId", dataList.get(position).goodSourceId);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取分页数据
     */
    @Override
    protected boolean getPage(int curpage) {
        // The base class decides whether this page request goes ahead; only then is a network call
        // made, and the result is passed back to the caller.
        if (super.getPage(curpage)) {
            getDataFromServer();
            return true;
        }
        return false;
    }

    /**
     * 获取网络数据
     */
    private void getDataFromServer() {
        // The dialog opens before the request and is closed only when the listener gets a non-null
        // response.
        Utils.showProgressDialog(mContext);
        // The error listener is mContext cast to WaitForAcceptActivity, so this fragment must be
        // hosted by that activity or the cast throws ClassCastException.
        WaitOrderGoodsListRequest waitOrderGoodsListRequest = new WaitOrderGoodsListRequest(new com.android.volley.Response.Listener<WaitOrderGoodsListResponse>() {
            @Override
            public void onResponse(WaitOrderGoodsListResponse waitOrderGoodsListResponse) {
                // Runs for every response, including a null one or one with a non-zero status, so
                // the refresh animation always stops.
                ptrListviewRefreshComplete();
                if (waitOrderGoodsListResponse != null) {
                    if (Utils.isShowing(mContext))
                        Utils.closeDialog();
                    // Status 0 with non-null data is the only path that changes the list; any
                    // other response leaves the current rows as they are.
                    if (waitOrderGoodsListResponse.getStatus() == 0) {
                        if (waitOrderGoodsListResponse.data != null) {
                            wrapLvItem(waitOrderGoodsListResponse.data);
                        }
                    }

                }
            }
        }, (WaitForAcceptActivity) mContext);
        XtbdApplication.getInstance().getUserId_2();
        waitOrderGoodsListRequest.setId("");
        waitOrderGoodsListRequest.setHandleCustomErr(false);
        // Both paging values go as strings: currentnum is always "15", and currentpage is the
        // current page number as text, e.g. 2 becomes "2".
        waitOrderGoodsListRequest.setCurrentnum("15");
        waitOrderGoodsListRequest.setCurrentpage(getCurPage() + "");
        WebUtils.doPost(waitOrderGoodsListRequest);
    }

    private void wrapLvItem(WaitOrderGoodsListData prarmData) {
        // prarmData is non-null here because the listener checks data before calling.
        ArrayList<WaitOrderGoodsList> prarmList = prarmData.info;
        // A refresh that brings back no items drops the rows already shown before returning.
        if (prarmList == null || prarmList.size() == 0) {
            // Only a response for page "0" counts as a refresh; a later page with no items leaves
            // the list untouched.
            if (prarmData.getCurrentpage().equals("0")) {
                dataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // Page "0" replaces the rows and any other page appends, e.g. a second page of 15 items
        // after a first page of 15 gives 30 rows.
        if (prarmData.getCurrentpage().equals("0")) { //如果是下拉刷新
            dataList.clear();
        }

        for (WaitOrderGoodsList addMoreData : prarmList) {
            dataList.add(addMoreData);
        }

        if (adapter == null) {
            // The adapter is built once, on the first non-empty batch, around dataList itself, so
            // later batches only need notifyDataSetChanged.
            ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<WaitOrderGoodsList>(mContext, dataList, R.layout.lv_apply_for_cars) {
                @Override
                public void convert(ViewHolder helper, WaitOrderGoodsList bean) {
                    // Rows are recycled, so each visibility is set on every bind instead of
                    // relying on the layout default.
                    helper.getView(R.id.tv_wait_for_car).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_wait_for_car, bean.orderState);
                    helper.getView(R.id.user_rece_order_ll).setVisibility(View.GONE);//不显示接单用户的布局
                    helper.setText(R.id.tv_start, bean.pickupLocation);
                    helper.setText(R.id.tv_dest, bean.destinaLocation);
                    // createdTime is split at spaces, and the first two parts fill the two time
                    // views, e.g. "A B" shows "A" and "B"; the value needs at least one space for
                    // times[1] to exist.
                    String[] times = bean.createdTime.split(" ");
                    helper.setText(R.id.tv_car_time_h, times[0]);
                    helper.setText(R.id.tv_car_time_d, times[1]);
                    helper.setText(R.id.tv_publisher_text, bean.realname);
                    helper.setText(R.id.tv_cars_text, bean.carPlate);
                    // Joins four car fields with single spaces; by Java string concatenation, a
                    // null field shows as the text "null".
                    helper.setText(R.id.tv_carsinfo_text, bean.carType + " " + bean.carBodyCondition + " " + bean.carLength + " " + bean.carLoad);
                    helper.setText(R.id.tv_credit_rating, "信用  " + bean.creditRating);
                    String starCertFlag = bean.starCert;
                    String companyCertFlag = bean.companyCert;
                    String storageCertFlag = bean.storageCert;
                    String vipCertFlag = bean.memberState;
                    // Passes the row's parents view together with the four certification flags to
                    // BaseActivity.setVerify.
                    BaseActivity.setVerify(helper.getView(R.id.parents), starCertFlag, companyCertFlag, storageCertFlag, vipCertFlag);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
