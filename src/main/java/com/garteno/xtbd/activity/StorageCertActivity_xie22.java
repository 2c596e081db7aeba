/*
 * Shows a paged, pull-to-refresh list of the current user's storage entries, fifteen per page and
 * requested with state "0", and lets each entry be edited or deleted. initRequest fills the base
 * class's request field, and routeSuccess handles a response by wiring the views and passing the
 * data on. getPage posts further requests through getPassCertFromSerVer. Both routeSuccess and
 * getPassCertFromSerVer hand a status-0 payload to warpLvItem, which appends rows to the shared
 * dataList and builds the adapter once. A confirmed delete starts a new copy of this activity and
 * finishes the current one.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.StorageInfoListRequest;
import com.garteno.xtbd.network.request.StorageinfoDelRequest;
import com.garteno.xtbd.network.response.StorageInfoListResponse;
import com.garteno.xtbd.network.response.StorageinfoDelResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储方通过认证
 *
 */
@ContentView(R.layout.activity_storage_pass)
public class StorageCertActivity_xie22 extends NetWorkActivity<StorageInfoListResponse> {
    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    /**
     * Bound to the btn_hover view and used as the add-storage button.
     */
    @ViewInject(R.id.btn_hover)
    private Button storage_add;
    private View storagePassLayout;
    /**
     * Accumulates rows across pages; a reply for page "0" clears it first.
     */
    private List<StorageInfoListResponse.StorageInfoDetailBean> dataList = new ArrayList<StorageInfoListResponse.StorageInfoDetailBean>();
    /**
     * Stays null until the first non-empty page arrives, then is reused for every later page.
     */
    private CommonAdapter<StorageInfoListResponse.StorageInfoDetailBean> adapter;
    private static final String tag = "StorageCertActivity_xie22";


    @Override
    protected void routeSuccess(StorageInfoListResponse response) {
        // Injection has to come first, because titlebar and storage_add stay null until
        // ViewUtils.inject fills them.
        ViewUtils.inject(this);
        titlebar.setListener(this);

        // 存储信息添加监听
        storage_add.setText(getResources().getString(R.string.s_add_storage));
        // Sends flag false and no bean, unlike the row edit button, which sends true together with
        // the row's bean.
        storage_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, StorageInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Binds ptrListView, which warpLvItem needs before it can attach the adapter.
        setPtrListView(R.id.lv_item_storage_p1);

        // A null response or a non-zero status leaves the list unchanged.
        if (response != null) {
            // 通过认证接口返回字段
            if (Utils.isShowing(mContext))
                Utils.closeDialog();
            if (response.getStatus() == 0) {
                StorageInfoListResponse.StorageInfoDetailData data = response.data;
                if (data != null) {
                    warpLvItem(data);
                }

            }
        }
    }

    @Override
    protected boolean getPage(int type) {

        // A new request is posted only when the base class accepts the page type; otherwise false
        // is passed back and no network call is made.
        boolean b = super.getPage(type);
        if (!b) {
            return false;
        }
        getPassCertFromSerVer();
        return true;
    }



    @Override
    protected void initRequest() {

        // getPassCertFromSerVer sets the same four parameters again, so the two must stay in step.
        // For example, getCurPage() returning 2 sends currentpage "2" with currentnum "15".
        StorageInfoListRequest infoListRequest = new StorageInfoListRequest(this, this);
        infoListRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
        infoListRequest.setState("0");
        infoListRequest.setCurrentnum("15");
        infoListRequest.setCurrentpage("" + getCurPage());
        // Hands the built request to the base class through its request field.
        request = infoListRequest;
    }


    // 请求当前页的仓储信息列表
    private void getPassCertFromSerVer() {
        // If a progress dialog is already open it is closed instead of a second one being shown;
        // otherwise one is shown before posting.
        if (Utils.isShowing(mContext))
            Utils.closeDialog();
        else
            Utils.showProgressDialog(mContext);
        // The error listener is this activity, reached by casting mContext.
        StorageInfoListRequest infoListRequest = new StorageInfoListRequest(new Response.Listener<StorageInfoListResponse>() {


            @Override
            public void onResponse(StorageInfoListResponse response) {
                // Ends the refresh spinner on every reply, including a null one or a non-zero
                // status.
                ptrListviewRefreshComplete();
                if (response != null) {
                    // 通过认证接口返回字段
                    if (Utils.isShowing(mContext))
                        Utils.closeDialog();
                    if (response.getStatus() == 0) {
                        StorageInfoListResponse.StorageInfoDetailData data = response.data;
                        if (data != null) {
                            warpLvItem(data);
                        }

                    }

                }
            }
        }, (StorageCertActivity_xie22) mContext);
        infoListRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
        infoListRequest.setState("0");
        infoListRequest.setCurrentnum("15");
        infoListRequest.setCurrentpage("" + getCurPage());
        WebUtils.doPost(infoListRequest);
    }

    // 将返回的数据加入列表并刷新显示
    private void warpLvItem(StorageInfoListResponse.StorageInfoDetailData data) {
        // Page "0" is cleared first, so an empty page 0 empties the list. A null or empty page
        // then returns after refreshing the shown rows.
        ArrayList<StorageInfoListResponse.StorageInfoDetailBean> sInfoDetailBeans = data.info;
        if ("0".equals(data.getCurrentpage())) {
            //请求第0页时，数据先清空
            dataList.clear();
        }
        if (sInfoDetailBeans == null || sInfoDetailBeans.size() == 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // New rows are appended after any existing ones, so pages build up in the order they
        // arrive.
        for (StorageInfoListResponse.StorageInfoDetailBean bean : sInfoDetailBeans) {
            dataList.add(bean);
        }
        if (adapter == null) {
            // The adapter is created once over dataList. Later pages only call
            // notifyDataSetChanged.
            ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<StorageInfoListResponse.StorageInfoDetailBean>(mContext, dataList, R.layout.lv_storage_cert_pass) {
                @Override
                public void convert(ViewHolder helper, final StorageInfoListResponse.StorageInfoDetailBean bean) {
                    helper.setText(R.id.tv_storage_dest, bean.storageLocation);
                    // The unit strings follow a space. For example, area 120 shows "120 " followed
                    // by the s_cert_area_meter text.
                    helper.setText(R.id.tv_area_text, bean.area + " " + getResources().getString(R.string.s_cert_area_meter));
                    helper.setText(R.id.tv_storage_envi_text, bean.environmentType);
                    helper.setText(R.id.tv_cost_text, bean.sum + " " + getResources().getString(R.string.money_month));
                    helper.setText(R.id.tv_storage_time, bean.optTime);
                    String starCertFlag = bean.starCert;
                    String companyCertFlag = bean.companyCert;
                    String storageCertFlag = bean.storageCert;
                    String vipCertFlag = bean.memberState;
                    // The two member icons are opposites. memberState "1" lights the vip icon and
                    // dims the mem icon; any other value, null included, does the reverse.
                    helper.setImageResource(R.id.iv_verified_vip, "1".equals(vipCertFlag) ? R.drawable.verified_vip : R.drawable.verified_vip_dis);
                    helper.setImageResource(R.id.iv_verified_mem, "1".equals(vipCertFlag) ? R.drawable.verified_mem_dis : R.drawable.verified_mem);
                    // Each certificate icon lights only for the exact string "2"; "1", null or
                    // anything else shows the dimmed drawable.
                    helper.setImageResource(R.id.iv_verified_star, "2".equals(starCertFlag) ? R.drawable.verified_star : R.drawable.verified_star_dis);
                    helper.setImageResource(R.id.iv_verified_company, "2".equals(companyCertFlag) ? R.drawable.vertified_company : R.drawable.vertified_company_dis);
                    helper.setImageResource(R.id.iv_verified_storage, "2".equals(storageCertFlag) ? R.drawable.verified_storage : R.drawable.verified_storage_dis);

                    // Listeners are set again on every convert, so a recycled row view always acts
                    // on the bean it currently shows.
                    helper.getView(R.id.rl_btn_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(tag, "你单击了编辑");
                            Intent intent = new Intent();
                            intent.setClass(mContext, StorageInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("StorageInfoBean", bean);
                            bundle.putBoolean("flag", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    helper.getView(R.id.rl_btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(tag, "你单击了删除");
                            // Nothing is sent until the user confirms in the tip dialog.
                            showTipDialog("确认删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.d(tag, "确认删除");
                                    //根据服务器返回数据，判断是否删数据成功，然后刷新listview
                                    // 仓储信息删除接口
                                    StorageinfoDelRequest storageinfoDel = new StorageinfoDelRequest(
                                            new Response.Listener<StorageinfoDelResponse>() {
                                                @Override
                                                public void onResponse(
                                                        StorageinfoDelResponse response) {

                                                    // Ends the refresh spinner even when the delete
                                                    // reply is null or reports a failure.
                                                    ptrListviewRefreshComplete();
                                                    if (null != response) {
                                                        if (Utils.isShowing(mContext))
                                                            Utils.closeDialog();
                                                        // Only status 0 does anything. On any other status
                                                        // the row stays and no message is shown.
                                                        if (response.getStatus() == 0) {
                                                            Log.d(tag, "仓储信息删除成功");
                                                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();

                                                            // Instead of removing the row locally, a fresh
                                                            // instance of this activity is started and the
                                                            // current one finishes, so the list is rebuilt from
                                                            // the start.
                                                            Intent intent = new Intent(mContext, StorageCertActivity_xie22.class);
                                                            intent.putExtra("STORAGE_ALREADY_COMMIT", "");
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    }
                                                }
                                            }, (StorageCertActivity_xie22) mContext);
                                    // The delete is identified by the row bean's id alone.
                                    storageinfoDel.setId(bean.id);
                                    // The progress dialog opened here is closed in the reply
                                    // handler only when a non-null reply arrives.
                                    Utils.showProgressDialog(mContext);
                                    WebUtils.doPost(storageinfoDel);
                                }
                            });
                        }
                    });
                }
            });
        }else{
            // Reached when the adapter already exists and this page had rows.
            adapter.notifyDataSetChanged();
        }
    }
}
