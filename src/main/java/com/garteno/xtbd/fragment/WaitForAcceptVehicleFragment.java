/*
 * Lists vehicle-source entries in a pull-to-refresh list, fetched page by page with a
 * WaitOrderCarSourceListRequest, and opens CarDetailActivity for a tapped row. initView sets the
 * inherited ptrListView before initData loads the first page and installs the click handler.
 * getPage runs the base class's check before getDataFromServer posts the request, and its listener
 * passes the response data to wrapLvItem. wrapLvItem clears dataList on a page "0" response,
 * appends otherwise, and creates the adapter bound to dataList on the first non-empty batch.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.CarDetailActivity;
import com.garteno.xtbd.activity.WaitForAcceptActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.network.request.WaitOrderCarSourceListRequest;
import com.garteno.xtbd.network.response.WaitOrderCarSourceListResponse;
import com.garteno.xtbd.network.response.WaitOrderCarSourceListResponse.WaitOrderCarSource;
import com.garteno.xtbd.network.response.WaitOrderCarSourceListResponse.WaitOrderCarSourceData;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待接车源页
 *
 */

public class WaitForAcceptVehicleFragment extends BaseFragment {
    /**
     * Stays null until the first non-empty batch arrives.
     */
    private CommonAdapter<WaitOrderCarSource> adapter;
    private View wfVehicleLayout;
    /**
     * The adapter and the click handler share this list object; it is only cleared and appended
     * to, never replaced.
     */
    private List<WaitOrderCarSource> dataList = new ArrayList<WaitOrderCarSource>();

    @Override
    public View initView(LayoutInflater inflater) {
        wfVehicleLayout = inflater.inflate(R.layout.fragment_wf_vehicle,
                null);
        // This must run before initData, which uses ptrListView.
        ptrListView = (PullToRefreshListView) wfVehicleLayout.findViewById(R.id.lv_item_wf_vehicle);
        return wfVehicleLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getPage(LOAD_REFRESH); //获取一页数据
        ptrListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CarDetailActivity.class);
                // The position indexes dataList directly; the tapped row's vehiId is sent under
                // the key carSourceId, with from set to "pass".
                intent.putExtra("carSourceId", dataList.get(position).vehiId);
                intent.putExtra("from", "pass");
                startActivity(intent);
            }
        });

    }

    /**
     * 获取分页数据
     */
    @Override
    protected boolean getPage(int curpage) {
        // A network call is made only when the base class accepts the page change.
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
            // Toggles the dialog: if one is already showing, it is closed instead of a new one
            // being opened, so a request started while the dialog is up runs without one.
            if (Utils.isShowing(mContext))
                Utils.closeDialog();
            else
                Utils.showProgressDialog(mContext);
        // The second argument casts mContext to WaitForAcceptActivity, so this fragment needs that
        // activity as its host.
        WaitOrderCarSourceListRequest carSourceListRequest = new WaitOrderCarSourceListRequest(new com.android.volley.Response.Listener<WaitOrderCarSourceListResponse>() {
            @Override
            public void onResponse(WaitOrderCarSourceListResponse waitOrderCarSourceListResponse) {
                // Called for every response, a null one included, so the refresh animation always
                // stops.
                ptrListviewRefreshComplete();
                if (waitOrderCarSourceListResponse != null) {
                    // The dialog is closed only for a non-null response, and status 0 with
                    // non-null data is the only path that updates the list.
                    if (Utils.isShowing(mContext))
                        Utils.closeDialog();
                    if (waitOrderCarSourceListResponse.getStatus() == 0) {
                        if (waitOrderCarSourceListResponse.data != null) {
                            wrapLvItem(waitOrderCarSourceListResponse.data);
                        }
                    }
                }
            }
        }, (WaitForAcceptActivity) mContext);
        carSourceListRequest.setId("");
        // currentnum is fixed at "15", and currentpage is the current page number as text.
        carSourceListRequest.setCurrentnum("15");
        carSourceListRequest.setCurrentpage(getCurPage() + "");
        WebUtils.doPost(carSourceListRequest);
    }
    private void wrapLvItem(WaitOrderCarSourceData prarmData) {
        ArrayList<WaitOrderCarSource> prarmList = prarmData.info;
        // A refresh with no items empties the current rows before returning.
        if (prarmList == null || prarmList.size() == 0) {
            // "0".equals lets a null page value skip the clear; with no adapter yet, no batch has
            // been added, so dataList is already empty.
            if ("0".equals(prarmData.getCurrentpage()) && adapter != null) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Page "0" replaces the rows, and any other page appends to them.
        if (prarmData.getCurrentpage().equals("0")) { //如果是下拉刷新
            dataList.clear();
        }

        for (WaitOrderCarSource addMoreData : prarmList) {
            dataList.add(addMoreData);
        }

        if (adapter == null) {
            // The adapter is built once around dataList itself, so later batches reach it through
            // notifyDataSetChanged.
            ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<WaitOrderCarSource>(mContext, dataList, R.layout.lv_apply_for_goods) {
                @Override
                public void convert(ViewHolder helper, WaitOrderCarSource bean) {
                    helper.getView(R.id.tv_wait_for_car).setVisibility(View.VISIBLE);

                    // Shows the route as pickup and destination joined by an arrow, e.g. "A→B".
                    helper.setText(R.id.tv_goods_dest, bean.pickupLocation + "→" + bean.destinaLocation);
                    TextView tv_goods_time = (TextView) helper.getView(R.id.tv_goods_time);
                    // Keeps only the text before the first space of deadline, e.g. "A B" shows
                    // "A"; with no space, the whole value is shown.
                    tv_goods_time.setText(bean.deadline.split(" ")[0]);
                    helper.setText(R.id.tv_publisher_text, bean.realName);
                    helper.setText(R.id.tv_goods_text, bean.goodsName);
                    // Shows the transport type, a space, then the transport sum with a "元" suffix.
                    helper.setText(R.id.tv_transinfo_text, bean.transportType + " " + bean.transportSum + "元");
                    helper.setText(R.id.tv_goodsinfo_text, bean.weight + " " + bean.volume);
                    BaseActivity.setVerify(helper.getView(R.id.parents), bean.starCert, bean.companyCert, bean.storageCert,
                            bean.memberState);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
