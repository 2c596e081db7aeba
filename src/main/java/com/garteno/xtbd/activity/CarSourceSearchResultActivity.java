package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarSourceAdapter;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.request.CarSourceSearchRequest;
import com.garteno.xtbd.network.request.IntelligenceAgainCarSourceRequest;
import com.garteno.xtbd.network.response.CarSourceSearchResponse;
import com.garteno.xtbd.network.response.IntelligenceAgainCarSourceResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车源搜索结果展示页面
 */
public class CarSourceSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private static String tag = "CarSourceSearchResultActivity";
    private TitleBarView titlebar;
    private PullToRefreshListView listview;
    private CarSourceAdapter adapter;
    private List<CarSource> dataSourceList = new ArrayList<>();
    private CarSource carSource;
    private int maxPage, Currentpage = 0, Currentnum = 15;
    private String Totalnum;
    private String flag = "1";
    private String startAreaCode;
    private String endAreaCode;
    private String carType;
    private CarSourceList carSourceList;
    private String sourceCarType;
    private String carLoadMin;
    private String carLoadMax;
    private String carLengthMin;
    private String carLengthMax;
    private String memberState;
    private String vipCert;
    private String starCert;
    private String companyCert;
    private String storageCert;
    private String lineCert;
    private String releaseTime;
    private String carNo;
    private String from;
    private String goodSourceId;
    private String gzq_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_main);

        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        titlebar.setListener(this);
        titlebar.getRightView().setVisibility(View.GONE);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setPullLoadEnabled(true);
        listview.setScrollLoadEnabled(false);
        from = getIntent().getStringExtra("from");
        goodSourceId = getIntent().getStringExtra("id");
        // The "P9" entry lists car sources for the goods source passed as "id". This branch builds
        // no adapter, because showListData creates it on the first response. gzq_flag is never
        // read here, so getPage always takes the non-"1" request path.
        if ("P9".equals(from)) {
            // Option 2 is used for the first load and for pull-down; option 1 is used for pull-up
            // to load the next page.
            getPage(LOAD_REFRESH);
            listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    getPage(LOAD_REFRESH);
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    getPage(LOAD_MORE);
                }
            });

        } else {
            // The adapter must exist before the first request, because request() calls
            // adapter.notifyDataSetChanged() without a null check.
            adapter = new CarSourceAdapter(CarSourceSearchResultActivity.this,
                    dataSourceList);
            listview.getRefreshableView().setAdapter(adapter);
            listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    getPage(LOAD_REFRESH);
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    getPage(LOAD_MORE);
                }
            });
            //解析车源搜索结果
            Intent intent = getIntent();
            carSourceList = (CarSourceList) intent.getSerializableExtra("data");
            // The search filters are read from the extras and sent as they are, so a missing key
            // is sent as null.
            Bundle bundle = intent.getExtras();
            startAreaCode = bundle.getString("startAreaCode");
            endAreaCode = bundle.getString("endAreaCode");
            carType = bundle.getString("carType");
            sourceCarType = bundle.getString("sourceCarType");
            carLoadMin = bundle.getString("carLoadMin");
            carLoadMax = bundle.getString("carLoadMax");
            carLengthMin = bundle.getString("carLengthMin");
            carLengthMax = bundle.getString("carLengthMax");
            memberState = bundle.getString("memberState");
            vipCert = bundle.getString("vipCert");
            starCert = bundle.getString("starCert");
            companyCert = bundle.getString("companyCert");
            storageCert = bundle.getString("storageCert");
            lineCert = bundle.getString("lineCert");
            releaseTime = bundle.getString("releaseTime");
            carNo = bundle.getString("carNo");
            // "1" selects the filtered search in request(); any other value, including none,
            // selects the request keyed by goodSourceId.
            gzq_flag = bundle.getString("gzq_flag");
            getPage(LOAD_REFRESH);
            Utils.showProgressDialog(this);
            setLastUpdateTime();
        }
        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("P9".equals(from)) {
                    Intent intent = new Intent(CarSourceSearchResultActivity.this, CarSourceDetailActivity.class);
                    intent.putExtra("goodSourceId", goodSourceId);
                    intent.putExtra("carSourceId", dataSourceList.get(position).getId());
                    // The goods source id travels with "P9" so the detail page knows which goods
                    // source it was opened for.
                    intent.putExtra("from", "P9");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CarSourceSearchResultActivity.this, CarSourceDetailActivity.class);
                    intent.putExtra("carSourceId", dataSourceList.get(position).getId());
                    intent.putExtra("vehicleCategoryId", dataSourceList.get(position).getVehicleCategoryId());
                    // Only the exact text "同城配送" is kept; any other value, null included, is sent
                    // as "区域配送".
                    intent.putExtra("distribution_type", "同城配送".equals(dataSourceList.get(position).getSourceCarType()) ? "同城配送" : "区域配送");
                    startActivity(intent);
                }
            }
        });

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
        finish();
    }

    @Override
    public void onClickRightComponent() {
        Intent intent = new Intent(this, CarSourceInfoSearchActivity.class);
        startActivity(intent);
    }

    /**
     * 设置listview上次刷新时间
     */
    private void setLastUpdateTime() {
        String text = getStringDate();
        listview.setLastUpdatedLabel(text);
    }

    /**
     * 获取当前时间
     */
    @Override
    public String getStringDate() {
        Date currentTime = new Date();
        // The formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // pattern uses a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 停止刷新和加载
     */
    private void onLoaded() {
        // Both indicators are stopped because the callback cannot tell whether a pull-down or a
        // pull-up started the load.
        listview.onPullDownRefreshComplete();
        listview.onPullUpRefreshComplete();
    }

    @Override
    protected boolean getPage(int option) {
        // If the base class refuses the page change, no request is sent and the refresh indicator
        // keeps running.
        if (!super.getPage(option)) {
            return false;
        }
        if ("1".equals(gzq_flag)) {
            request();
        } else {
            IntelligenceAgainCarSourceRequest mRequest = new IntelligenceAgainCarSourceRequest(
                    new Response.Listener<IntelligenceAgainCarSourceResponse>() {
                        @Override
                        public void onResponse(IntelligenceAgainCarSourceResponse response) {
                            Utils.closeDialog();
                            // Status 0 means success. Otherwise the server message is shown, or a
                            // fixed text when there is no response.
                            if (response != null && response.getStatus() == 0) {
                                showListData(response.getData());
                            } else {
                                Toast.makeText(mContext, null == response ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
                            }
                            // These run on every response, so the pull indicator stops even when
                            // the load fails.
                            setLastUpdateTime();
                            onLoaded();
                        }
                    }, this);
            mRequest.setId3(goodSourceId);
            mRequest.setCurrentnum("15");
            // The page index comes from the base class, so it stays in step with the option passed
            // to getPage.
            mRequest.setCurrentpage(getCurPage() + "");
            Utils.showProgressDialog(this);
            WebUtils.doPost(mRequest);
        }
        return true;
    }

    public void showListData(CarSourceList data) {
        if (data != null) {
            // Page "0" replaces the list; any later page is appended to what is already shown.
            if (data.getCurrentpage().equals("0")) {
                dataSourceList.clear();
            }
            for (CarSource line : data.getInfo()) {
                dataSourceList.add(line);
            }
            // The adapter is created lazily for the "P9" path, which does not build one in
            // onCreate.
            if (adapter == null) {
                adapter = new CarSourceAdapter(mContext, dataSourceList);
                listview.getRefreshableView().setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }

        }

    }

    /***
     * 网络请求
     */
    private void request() {
        CarSourceSearchRequest request = new CarSourceSearchRequest(
                new Response.Listener<CarSourceSearchResponse>() {
                    @Override
                    public void onResponse(CarSourceSearchResponse response) {
                        // The indicator is stopped before the status check, so it also stops when
                        // the response is an error.
                        onLoaded();
                        Utils.closeDialog();
                        if (response != null && response.getStatus() == 0) {
                            Log.i(tag, "车源筛选成功");
                            if (response.getData().getCurrentpage().equals("0")) {
                                dataSourceList.clear();
                            }
                            for (int i = 0; i < response.getData().getInfo().size(); i++) {
                                dataSourceList.add(response.getData().getInfo().get(i));
                                Log.d("111122212", ":" + response.getData().getInfo().get(i).getVipCert());
                                Log.d("111122212", "1:" + response.getData().getInfo().get(i).getVehicleName());
                                Log.d("111122212", "2:" + response.getData().getInfo().get(i).getVipCert());
                                Log.d("111122212", "3:" + response.getData().getInfo().get(i).getSourceCarType());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, null == response ? "访问出错" : response.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this);
        request.setStartAreaCode(startAreaCode);
        request.setEndAreaCode(endAreaCode);
        request.setCarType(carType);
        request.setSourceCarType(sourceCarType);
        request.setCarLoadMin(carLoadMin);
        request.setCarLoadMax(carLoadMax);
        request.setCarLengthMin(carLengthMin);
        request.setCarLengthMax(carLengthMax);
        request.setMemberState(memberState);
        request.setVipCert(vipCert);
        request.setStarCert(starCert);
        request.setCompanyCert(companyCert);
        request.setStorageCert(storageCert);
        request.setLineCert("");
        request.setReleaseTime(releaseTime);
        request.setCarNo(carNo);
        request.setCurrentpage(getCurPage() + "");
        request.setCurrentnum("15");
        // The page time comes from the base class and is sent along with the page index.
        request.setPageTime(getPageTime() + "");
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        // Network failures never reach onResponse, so the pull indicators have to be stopped here
        // as well.
        super.requestError(error);
        onLoaded();
    }
}
