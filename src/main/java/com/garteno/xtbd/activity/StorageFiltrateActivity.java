/*
 * Shows a paged list of storage listings that match filter criteria passed in the intent extra
 * "sInfoMainBean", or all listings when that extra is absent. initRequest builds the first-page
 * request, and routeSuccess injects the views and shows that page. Later pages go through getPage
 * and getDataFromServer, whose listener hands each page to wrapLvItemData. The rows live in
 * dataList, which is shared by the adapter and the item click handler. The title bar buttons open
 * the certification screen and the filter form.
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
import com.garteno.xtbd.db.entity.StorageInfoMainBean;
import com.garteno.xtbd.network.request.StorageInfoMainRequest;
import com.garteno.xtbd.network.response.StorageInfoMainResponse;
import com.garteno.xtbd.network.response.StorageInfoMainResponse.StorageInfoMain;
import com.garteno.xtbd.network.response.StorageInfoMainResponse.StorageInfoMainInfo;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 仓储信息筛选结果列表界面
 *
 */
@ContentView(R.layout.activity_storage_filt_list)
public class StorageFiltrateActivity extends NetWorkActivity<StorageInfoMainResponse> {

    /**
     * Injected only in routeSuccess and looked up by id in notSuccess, so it stays null until one
     * of those runs.
     */
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Filter criteria read once in initRequest and reused for every later page. Null means no
     * filter, which sends every criterion as an empty string.
     */
    private StorageInfoMainBean sInfoMainBean;
    /**
     * Backing list for the adapter, which holds this same instance, and the source of the row that
     * the click handler sends to the detail screen.
     */
    private List<StorageInfoMainInfo> dataList = new ArrayList<StorageInfoMainInfo>();
    /**
     * Created lazily on the first non-empty page, so it is null until rows exist and every notify
     * call checks for that.
     */
    private CommonAdapter<StorageInfoMainInfo> adapter;

    /**
     * Builds the first-page request from the filter bean, or with all nine criteria blank when the
     * bean is missing. Page time and page number are turned into strings by concatenation, and the
     * page size is the fixed string "15". Unlike getDataFromServer, this request sets no user id.
     */
    @Override
    protected void initRequest() {
        sInfoMainBean = (StorageInfoMainBean) getIntent().getSerializableExtra("sInfoMainBean");
        // getSerializableExtra returns null when the screen is opened without the extra, so the
        // blank-criteria branch runs.
        if(sInfoMainBean != null)
        {
            StorageInfoMainRequest request = new StorageInfoMainRequest(this, this);
            request.setStorageLocation(sInfoMainBean.getStorageLocation());
            request.setDetailAddress(sInfoMainBean.getDetailAddress());
            request.setEnvironmentType(sInfoMainBean.getEnvironmentType());
            request.setAreaMin(sInfoMainBean.getAreaMin());
            request.setAreaMax(sInfoMainBean.getAreaMax());
            request.setSumMin(sInfoMainBean.getSumMin());
            request.setSumMax(sInfoMainBean.getSumMax());
            request.setStarCert(sInfoMainBean.getStarCert());
            request.setCompanyCert(sInfoMainBean.getCompanyCert());
            request.setPageTime("" + getPageTime());
            request.setCurrentpage("" + getCurPage());
            request.setCurrentnum("15");
            this.request = request;
        }
        else
        {
            StorageInfoMainRequest request = new StorageInfoMainRequest(this, this);
            request.setStorageLocation("");
            request.setDetailAddress("");
            request.setEnvironmentType("");
            request.setAreaMin("");
            request.setAreaMax("");
            request.setSumMin("");
            request.setSumMax("");
            request.setStarCert("");
            request.setCompanyCert("");
            request.setPageTime("" + getPageTime());
            request.setCurrentpage("" + getCurPage());
            request.setCurrentnum("15");
            this.request = request;
        }
    }

    // 对返回的数据进行分析
    @Override
    protected void routeSuccess(StorageInfoMainResponse response) {
        // View injection happens here rather than in onCreate, so titleBar and the list are only
        // usable after the first successful response. initViews must run after injection.
        ViewUtils.inject(this);
        titleBar.setListener(this);
        initViews();
        // 进入界面时通过网络获取数据
        if (response != null && response.getStatus() == 0) {
            StorageInfoMain data = response.data;
            if (data != null) {
                wrapLvItemData(data);
            }
        }
    }

    /**
     * On failure the views were never injected, so the title bar is looked up by hand to keep its
     * buttons working.
     */
    @Override
    public void notSuccess() {
        super.notSuccess();
        titleBar = (TitleBarView) this.findViewById(R.id.titlebar);
        titleBar.setListener(this);
    }

    @Override
    public void onClickRightSecondComponent() {
        Intent intent =new Intent(mContext, StorageCertActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickRightComponent() {
        Utils.moveTo(mContext, StorageInfoMainActivity.class);
    }

    /**
     * Binds the pull-to-refresh list. A tapped row is taken from dataList by click position and
     * sent to StorageDetailInfoActivity as "StorageInfoMainInfo", along with "state" set to "2".
     */
    private void initViews() {
        Log.e("initViews", "initViews");
        setPtrListView(R.id.lv_storage_filter);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, StorageDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("StorageInfoMainInfo", (Serializable) dataList.get(position));
                bundle.putString("state", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Nothing is fetched when the base class rejects the page. Otherwise the page is requested
     * with the same criteria as the first load.
     */
    @Override
    protected boolean getPage(int page) {
        if (!super.getPage(page)) {
            return false;
        }
        getDataFromServer(sInfoMainBean);
        return true;
    }

    /**
     * Sends one page request with the stored criteria, the current user id, the page time, the
     * page number and a page size of 15. The success listener merges the reply into the list, and
     * this activity receives errors.
     */
    public void getDataFromServer(StorageInfoMainBean sInfoMainBean) {
        // This toggles the dialog: if one is already showing it is closed rather than shown again,
        // so this request then runs without a dialog.
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        StorageInfoMainRequest request = new StorageInfoMainRequest(new Response.Listener<StorageInfoMainResponse>() {

            @Override
            public void onResponse(StorageInfoMainResponse response) {
                // 请求返回时ListView恢复操作
                ptrListviewRefreshComplete();
                // The refresh indicator is already stopped. A null response leaves the rows as
                // they are.
                if (response != null) {
                    if (Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }
                    if (response.getStatus() == 0) {
                        StorageInfoMain data = response.data;
                        if (data != null)
                            wrapLvItemData(data);
                    }
                }
            }
        }, this);
        if (sInfoMainBean == null) {
            request.setStorageLocation("");
            request.setDetailAddress("");
            request.setEnvironmentType("");
            request.setAreaMin("");
            request.setAreaMax("");
            request.setSumMin("");
            request.setSumMax("");
            request.setStarCert("");
            request.setCompanyCert("");
        } else {
            request.setStorageLocation(sInfoMainBean.getStorageLocation());
            request.setDetailAddress(sInfoMainBean.getDetailAddress());
            request.setEnvironmentType(sInfoMainBean.getEnvironmentType());
            request.setAreaMin(sInfoMainBean.getAreaMin());
            request.setAreaMax(sInfoMainBean.getAreaMax());
            request.setSumMin(sInfoMainBean.getSumMin());
            request.setSumMax(sInfoMainBean.getSumMax());
            request.setStarCert(sInfoMainBean.getStarCert());
            request.setCompanyCert(sInfoMainBean.getCompanyCert());
        }
        // Only paged requests carry the user id, read from the application instance.
        request.setUserId(XtbdApplication.instance.getUserId_2());
        request.setPageTime("" + getPageTime());
        request.setCurrentpage("" + getCurPage());
        request.setCurrentnum("15");
        WebUtils.doPost(request);
    }

    /**
     * Appends each returned row in server order. The first non-empty page creates the adapter over
     * dataList, and later pages only notify it. Example: page "0" with 15 rows leaves 15 rows, and
     * page "1" with 15 more makes 30.
     */
    private void wrapLvItemData(StorageInfoMain data) {
        ArrayList<StorageInfoMainInfo> storageInfo = data.info;
        // Page "0" from the server replaces the rows and any other page is appended. An empty or
        // missing info list on page "0" therefore empties the rows already shown.
        if (data.getCurrentpage().equals("0"))
            dataList.clear();
        // An empty page still notifies an existing adapter, so rows cleared by page "0" disappear
        // from the screen.
        if (storageInfo == null || storageInfo.size() == 0) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            return;
        }
        for (StorageInfoMainInfo storageInfoMainInfo : storageInfo) {
            dataList.add(storageInfoMainInfo);
        }
        if (adapter == null) {
            // The adapter is handed dataList itself, so rows added later show up after
            // notifyDataSetChanged.
            ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<StorageInfoMainInfo>(mContext, dataList, R.layout.lv_storage_filtr_item) {
                @Override
                public void convert(ViewHolder helper, StorageInfoMainInfo lvItemBean) {
                    helper.setText(R.id.tv_storage_dest, lvItemBean.storageLocation);
                    helper.setText(R.id.tv_storage_time, lvItemBean.optTime);
                    // Area and fee are shown as the raw server value, a space, then a unit string
                    // from resources.
                    helper.setText(R.id.tv_area_text, lvItemBean.area + " " + getResources().getString(R.string.s_cert_area_meter));
                    helper.setText(R.id.tv_storage_envi_text, lvItemBean.environmentType);
                    helper.setText(R.id.tv_cost_text, lvItemBean.sum + " " + getResources().getString(R.string.money_month));
                    helper.setText(R.id.credit_textView, Utils.getCreditLevel(lvItemBean.creditRating));
                    String starCertFlag = lvItemBean.starCert;
                    String companyCert = lvItemBean.companyCert;
                    String vipCertFlag = lvItemBean.memberState;
                    String vipVerifyText = "";
                    // The badge shows the first certification equal to "2", checked as VIP, then
                    // company, then personal. Example: vipCert "1", companyCert "2", starCert "2"
                    // gives 企业实名.
                    if ("2".equals(lvItemBean.vipCert)) {
                        vipVerifyText = "加盟认证";
                    } else if ("2".equals(lvItemBean.companyCert)) {
                        vipVerifyText = "企业实名";
                    } else if ("2".equals(lvItemBean.starCert)) {
                        vipVerifyText = "个人实名";
                    } else {
                        vipVerifyText = "未认证";
                    }
                    // Only the uncertified badge gets the uncertified background. All three
                    // certified texts share the real-name background.
                    helper.setText(R.id.real_name_textView, vipVerifyText, "未认证".equals(vipVerifyText) ? R.drawable.not_centified_background : R.drawable.real_name_background);
                    // A memberState of "1" lights the VIP icon and dims the member icon, and any
                    // other value does the reverse. Example: "0" gives a dim VIP icon and a lit
                    // member icon.
                    helper.setImageResource(R.id.iv_verified_vip, "1".equals(vipCertFlag) ? R.drawable.verified_vip : R.drawable.verified_vip_dis);
                    helper.setImageResource(R.id.iv_verified_mem, "1".equals(vipCertFlag) ? R.drawable.verified_mem_dis : R.drawable.verified_mem);
                    // The star icon is lit only when starCert is exactly "2".
                    helper.setImageResource(R.id.iv_verified_star, "2".equals(starCertFlag) ? R.drawable.verified_star : R.drawable.verified_star_dis);
                }
            });
        } else
            adapter.notifyDataSetChanged();
    }
}
