/*
 * Lists the user's storage entries requested with state "0", fifteen per page, showing location,
 * area, cost, audit status and certification icons, and opens a detail screen when a row is
 * tapped. initRequest builds the first request with this fragment as its listener. routeSuccess
 * binds the list view, attaches the click handler and passes the data to warpLvItem. Later pages
 * go through getPage and getNotPassCertFromSerVer, whose listener also calls warpLvItem.
 * warpLvItem owns dataList and the adapter: page "0" replaces the rows, other pages append, and
 * the adapter is created once over dataList.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.StorageCertActivity;
import com.garteno.xtbd.activity.StorageDetailInfoActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.StorageInfoListRequest;
import com.garteno.xtbd.network.response.StorageInfoListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_storage_nopass)
public class StorageCertNotPassFragment extends NetWorkFragment<StorageInfoListResponse> {

    /**
     * Stays null until the first non-empty page arrives; after that it is only notified.
     */
    private CommonAdapter<StorageInfoListResponse.StorageInfoDetailBean> adapter;
    private View storageNopassLayout;
    private static final String tag = "StorageCertNotPassFragment";

    @Override
    protected boolean getPage(int type) {
        if (!super.getPage(type)) {
            return false;
        }
        // No progress dialog is opened for paged loads, unlike the dialog that routeSuccess
        // closes.
        getNotPassCertFromSerVer();
        return true;
    }

    private List<StorageInfoListResponse.StorageInfoDetailBean> dataList = new ArrayList<StorageInfoListResponse.StorageInfoDetailBean>();

    private void getNotPassCertFromSerVer() {
        // Errors go to mContext cast to StorageCertActivity, so this fragment must be hosted by
        // that activity.
        StorageInfoListRequest infoListRequest = new StorageInfoListRequest(new Response.Listener<StorageInfoListResponse>() {

            @Override
            public void onResponse(StorageInfoListResponse response) {
                ptrListviewRefreshComplete();
                if (response != null) {
                    if (response.getStatus() == 0) {
                        StorageInfoListResponse.StorageInfoDetailData data = response.data;
                        if (data != null) {
                            warpLvItem(data);
                        }
                    }
                }
            }
        }, (StorageCertActivity)mContext);
        // These fields match initRequest, so the filters or page size must be changed in both
        // places.
        infoListRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
        infoListRequest.setState("0");
        infoListRequest.setCurrentnum("15");
        infoListRequest.setCurrentpage(getCurPage() + "");
        WebUtils.doPost(infoListRequest);
    }

    private void warpLvItem(StorageInfoListResponse.StorageInfoDetailData data) {
        final ArrayList<StorageInfoListResponse.StorageInfoDetailBean> sInfoDetailBeans = data.info;
        // An empty or missing page returns early. A page-0 refresh with no items clears the old
        // rows first.
        if (sInfoDetailBeans == null || sInfoDetailBeans.size() == 0 ){
            if ("0".equals(data.getCurrentpage())) {
                dataList.clear();
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // For example, page "0" with 15 beans leaves 15 rows, and then page "1" with 7 beans gives
        // 22.
        if (data.getCurrentpage().equals("0")) {
            dataList.clear();
        }
        for (StorageInfoListResponse.StorageInfoDetailBean addMoreData : sInfoDetailBeans) {
            dataList.add(addMoreData);
        }

        // An adapter over dataList itself is built and set once; later pages only notify it.
        if (this.adapter != null && ptrListView.getRefreshableView().getAdapter() != null) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.adapter = new CommonAdapter<StorageInfoListResponse.StorageInfoDetailBean>(mContext, dataList, R.layout.lv_storage_cert_nopass) {

            @Override
            public void convert(ViewHolder helper, StorageInfoListResponse.StorageInfoDetailBean bean) {
                helper.setText(R.id.tv_storage_dest, bean.storageLocation);
                helper.setText(R.id.tv_area_text, bean.area + " " + getResources().getString(R.string.s_cert_area_meter));
                helper.setText(R.id.tv_storage_envi_text, bean.environmentType);
                helper.setText(R.id.tv_cost_text, bean.sum + " " + getResources().getString(R.string.money_month));
                helper.setText(R.id.tv_storage_time, bean.optTime);
                // auditingState "0" shows the auditing label, and any other value shows the
                // not-passed label.
                helper.setText(R.id.item_status, "0".equals(bean.auditingState) ? getString(R.string.global_auditing) : getString(R.string.global_auditing_not_passed));
                String starCertFlag = bean.starCert;
                String companyCertFlag = bean.companyCert;
                String storageCertFlag = bean.storageCert;
                String vipCertFlag = bean.memberState;
                // memberState drives both the vip and member icons in opposite ways: "1" enables
                // vip and greys member, and any other value does the reverse.
                helper.setImageResource(R.id.iv_verified_vip, "1".equals(vipCertFlag) ? R.drawable.verified_vip : R.drawable.verified_vip_dis);
                helper.setImageResource(R.id.iv_verified_mem, "1".equals(vipCertFlag) ? R.drawable.verified_mem_dis :  R.drawable.verified_mem);
                // For the star, company and storage flags, only "2" shows the enabled icon.
                helper.setImageResource(R.id.iv_verified_star, "2".equals(starCertFlag) ? R.drawable.verified_star : R.drawable.verified_star_dis);
                helper.setImageResource(R.id.iv_verified_company, "2".equals(companyCertFlag) ? R.drawable.vertified_company : R.drawable.vertified_company_dis);
                helper.setImageResource(R.id.iv_verified_storage, "2".equals(storageCertFlag) ? R.drawable.verified_storage : R.drawable.verified_storage_dis);
            }
        };

        ptrListView.getRefreshableView().setAdapter(this.adapter);
    }

    @Override
    protected XtbdHttpJsonRequest initRequest() {

        StorageInfoListRequest infoListRequest = new StorageInfoListRequest(this, this);
        infoListRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
        infoListRequest.setState("0");
        infoListRequest.setCurrentnum("15");
        infoListRequest.setCurrentpage(getCurPage() + "");
        return infoListRequest;
    }

    @Override
    protected void routeSuccess(StorageInfoListResponse resp) {
        // The list view has to be bound here before the click listener or warpLvItem can use
        // ptrListView.
        setPtrListView(R.id.lv_item_storage_np);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, StorageDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the tapped bean together with state "1".
                bundle.putSerializable("StorageInfoBean", (Serializable) dataList.get(position));
                bundle.putString("state", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        if (resp != null) {
            if (resp.getStatus() == 0) {
                // The refresh is ended and the dialog closed only on status 0; a non-zero status
                // leaves both as they are.
                ptrListviewRefreshComplete();

                if(resp != null) {
                    // The dialog is closed only if it is showing.
                    if(Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }
                    if (resp.getStatus() == 0) {
                        final StorageInfoListResponse.StorageInfoDetailData data = resp.data;
                        if (data != null) {
                            warpLvItem(data);
                        }
                    }
                }
            }
        }
    }
}
