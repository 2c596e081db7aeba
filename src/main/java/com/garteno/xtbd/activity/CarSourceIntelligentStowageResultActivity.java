/*
 * Lists vehicles matched to a goods source passed in the "data" extra, pages through them, and
 * opens a vehicle's detail after fetching it. initRequest reads the extras and stores the first
 * search request. routeSuccess then finds the views, creates the adapter and loads the first page.
 * Later pages go through getPage to request, whose listener merges each page into dataSourceList.
 * The "from" extra decides which filters are sent and whether the title bar's right button shows.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarSourceAdapter;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.db.entity.IntelligentGoodToCarSource;
import com.garteno.xtbd.network.request.CarSourceInfoRequest;
import com.garteno.xtbd.network.request.SearchIntellCarRequest;
import com.garteno.xtbd.network.response.CarSourceInfoResponse;
import com.garteno.xtbd.network.response.CarSourceSearchResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车找货 智能配货列表
 *
 * **/

@ContentView(R.layout.activity_car_source_main)
public class CarSourceIntelligentStowageResultActivity extends NetWorkActivity<CarSourceSearchResponse> implements View.OnClickListener {

    /**
     * Log tag used as a prefix for the record-count and page-number log lines.
     */
    private static String tag = "CarSourceMainIntelligentStowageActivity";
    private TitleBarView titlebar;
    private IntelligentGoodToCarSource intelligentGoodToCarSource;
    private CarSourceAdapter adapter;
    private List<CarSource> dataSourceList = new ArrayList<>();
    private CarSource carSource;
    private CarSourceList carSourceList;
    private int maxPage;
    private String Totalnum;

    /**
     * Page index last reported by the server; zero marks a fresh first page and clears the list.
     */
    private int Currentpage = 0;
    /**
     * Page size sent as currentnum with every search, 15 rows per page.
     */
    private int Currentnum = 15;
    /**
     * Copy of the "from" extra: "p9-2" narrows the search to the goods source id alone, and "p9"
     * or "p9-2" hides the right title button.
     */
    private String flag1 = "";


    @Override
    public boolean getPage(int status) {
        // Stops when the base class declines the page change; otherwise it runs the search again
        // with the stored criteria and flag1.
        if (!super.getPage(status))
            return false;
        request(intelligentGoodToCarSource.getGoodSrouceId(), intelligentGoodToCarSource.getStartAreaCode(), intelligentGoodToCarSource.getEndAreaCode(), intelligentGoodToCarSource.getCarType(), intelligentGoodToCarSource.getSourceCarType()
                , intelligentGoodToCarSource.getCarLoadMin(), intelligentGoodToCarSource.getVipCert(), intelligentGoodToCarSource.getStarCert(), intelligentGoodToCarSource.getCompanyCert(), flag1);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onClickLeftComponent() {
        this.myFinish();
    }

    @Override
    public void onClickRightComponent() {
        Intent intent = new Intent(this, CarSourceInfoSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Same search as initRequest but with its own listener, so later pages are merged here instead
     * of in routeSuccess; it notifies adapter, so routeSuccess must have run first.
     */
    private void request(String goodSrouceId, String startAreaCode, String endAreaCode, String carType, String SourceCarType, String carLoadMin, String vipCert, String starCert, String companyCert, String flag1) {
        SearchIntellCarRequest request = new SearchIntellCarRequest(new Response.Listener<CarSourceSearchResponse>() {
            @Override
            public void onResponse(CarSourceSearchResponse response) {
                // Ends the pull indicator and dialog before checking status, so a failed reply
                // still leaves the list idle.
                ptrListviewRefreshComplete();
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    Totalnum = response.getData().getTotalnum();
                    Log.i(tag + "===记录总数 ", "" + Totalnum);

                    // Total and current page arrive as strings and are converted with
                    // Integer.parseInt before use.
                    maxPage = Integer.parseInt(response.getData().getTotalpage());
                    Log.i(tag + "===总页数 ", "" + maxPage);
                    Currentpage = Integer.parseInt(response.getData().getCurrentpage());
                    Log.i(tag + "===当前页数 ", "" + Currentpage);
                    // Page zero replaces the list and any other page appends: a 15-row page 0
                    // followed by a 15-row page 1 leaves 30 rows.
                    if (Currentpage == 0) {
                        dataSourceList.clear();
                    }
                    for (int i = 0; i < response.getData().getInfo().size(); i++) {
                        dataSourceList.add(response.getData().getInfo().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        }, this);
        /**
         * 判断是否来自p9-2,需要传递的参数不同
         */
        if ("p9-2".equals(flag1)) {
            // From "p9-2" only the goods source id is sent; any other flag, including null, sends
            // every area, vehicle and certification filter.
            request.setGoodSrouceId(goodSrouceId);
        } else {
            request.setGoodSrouceId(goodSrouceId);
            request.setStartAreaCode(startAreaCode);
            request.setEndAreaCode(endAreaCode);
            request.setCarType(carType);
            request.setSourceCarType(SourceCarType);
            request.setCarLoadMin(carLoadMin);
            request.setStarCert(starCert);
            request.setVipCert(vipCert);
            request.setCompanyCert(companyCert);
        }
        // Paging fields come from the base class, so the same method serves both refresh and
        // load-more.
        request.setPageTime("" + getPageTime());
        request.setCurrentnum("" + this.Currentnum);
        request.setCurrentpage("" + getCurPage());
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        super.requestError(error);
        // Closes the pull indicator and dialog so the list does not stay in its loading state
        // after a network error.
        ptrListviewRefreshComplete();
        Utils.closeDialog();
    }

    @Override
    protected void routeSuccess(CarSourceSearchResponse response) {
        // Views are looked up here, so titlebar, ptrListView and adapter are assigned only once
        // the first response reaches this method.
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        titlebar.setListener(this); // 更新titlebar的回调

        ptrListView = (PullToRefreshListView) findViewById(R.id.listview);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        adapter = new CarSourceAdapter(this, dataSourceList);
        ptrListView.getRefreshableView().setAdapter(adapter);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Fetches the full record for the tapped row by its id and shows a progress dialog
                // until the reply arrives.
                CarSourceInfoRequest request = new CarSourceInfoRequest(new Response.Listener<CarSourceInfoResponse>() {
                    @Override
                    public void onResponse(CarSourceInfoResponse response) {
                        Utils.closeDialog();
                        if (response != null && response.getStatus() == 0) {
                            /**
                             * 传递数据到车源详情信息
                             * **/
                            Intent intent = new Intent(CarSourceIntelligentStowageResultActivity.this, CarSourceDetailActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("data", response.getData());
                            intent.putExtras(mBundle);
                            Log.d("devtag", "" + flag1);
                            // The detail screen receives the flag, the goods source id and
                            // transaction type from the stored goods source, and the record's own
                            // ids.
                            intent.putExtra("from_gzq", flag1);
                            intent.putExtra("goodSourceId", intelligentGoodToCarSource.getGoodSrouceId());
                            Log.d("devtag", "CarSourceIntelligentStowageResultActivity" + intelligentGoodToCarSource.getTransactionType()+intelligentGoodToCarSource.getGoodSrouceId());
                            intent.putExtra("transactionType", intelligentGoodToCarSource.getTransactionType());
                            //车源id
                            intent.putExtra("carSourceId", response.getData().getId());
                            /**
                             * 车辆类型id
                             * ***/
                            intent.putExtra("vehicleCategoryId", response.getData().getVehicleCategoryId());
                            //获取分配类型
                            String distribution_type = response.getData().getSourceCarType();
                            // Any vehicle distribution type other than "同城配送", including null, is
                            // passed on as "区域配送".
                            intent.putExtra("distribution_type", "同城配送".equals(distribution_type) ? "同城配送" : "区域配送");
                            startActivity(intent);
                        } else {
                            // Shows the server's message, or "网络异常" when no response object came
                            // back.
                            Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, CarSourceIntelligentStowageResultActivity.this);
                // The click position indexes dataSourceList directly, so list entries and adapter
                // rows must stay aligned.
                request.setId(dataSourceList.get(position).getId());
                Utils.showProgressDialog(CarSourceIntelligentStowageResultActivity.this);
                WebUtils.doPost(request);
            }
        });
        ptrListView.setOnRefreshListener(this);
        Intent intent = getIntent();
        // Reads the same extras initRequest read, so flag1 and the goods source are set before the
        // right button is adjusted.
        intelligentGoodToCarSource = (IntelligentGoodToCarSource) intent.getSerializableExtra("data");
        Log.d(tag, "" + intent.getStringExtra("from"));
        flag1 = intent.getStringExtra("from");
            /**
             * 根据flag1 判断是否隐藏右侧按钮
             */
        if ("p9".equals(flag1) || "p9-2".equals(flag1)) {
            titlebar.getRightView().setVisibility(View.GONE);
        }
        // Handles the first page with the same parse, clear-on-page-zero and append steps as the
        // request listener.
        if (response != null && response.getStatus() == 0) {
            Totalnum = response.getData().getTotalnum();
            Log.i(tag + "===记录总数 ", "" + Totalnum);

            maxPage = Integer.parseInt(response.getData().getTotalpage());
            Log.i(tag + "===总页数 ", "" + maxPage);
            Currentpage = Integer.parseInt(response.getData().getCurrentpage());
            Log.i(tag + "===当前页数 ", "" + Currentpage);
            if (Currentpage == 0) {
                dataSourceList.clear();
            }
            for (int i = 0; i < response.getData().getInfo().size(); i++) {
                dataSourceList.add(response.getData().getInfo().get(i));
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initRequest() {
        SearchIntellCarRequest request = new SearchIntellCarRequest(this, this);
        Intent intent = getIntent();
        intelligentGoodToCarSource = (IntelligentGoodToCarSource) intent.getSerializableExtra("data");
        Log.d(tag, "" + intent.getStringExtra("from"));
        // The "data" extra must be present, since the goods source is dereferenced here and its
        // fields fill the request.
        Log.d("devtag", "2" + intelligentGoodToCarSource.getTransactionType());
        flag1 = intent.getStringExtra("from");
            /**
             * 根据flag1 判断需要传递的参数
             * **/
        if ("p9-2".equals(flag1)) {
            request.setGoodSrouceId(intelligentGoodToCarSource.getGoodSrouceId());
        } else {
            request.setGoodSrouceId(intelligentGoodToCarSource.getGoodSrouceId());
            request.setStartAreaCode(intelligentGoodToCarSource.getStartAreaCode());
            request.setEndAreaCode(intelligentGoodToCarSource.getEndAreaCode());
            request.setCarType(intelligentGoodToCarSource.getCarType());
            request.setSourceCarType(intelligentGoodToCarSource.getSourceCarType());
            request.setCarLoadMin(intelligentGoodToCarSource.getCarLoadMin());
            request.setVipCert(intelligentGoodToCarSource.getVipCert());
            request.setStarCert(intelligentGoodToCarSource.getStarCert());
            request.setCompanyCert(intelligentGoodToCarSource.getCompanyCert());
        }
        request.setPageTime("" + getPageTime());
        request.setCurrentnum("" + this.Currentnum);
        request.setCurrentpage("" + getCurPage());
        // Stored in the inherited request field for the base class to send; later pages are built
        // by request instead.
        this.request = request;
    }
}
