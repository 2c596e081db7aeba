/*
 * Shows a paged list of vehicle sources with pull-to-refresh. initRequest stores the first-page
 * request, and routeSuccess wires the title bar, list, adapter and row taps before merging that
 * first page. getPage issues later pages through request, whose listener applies the same merge.
 * Tapping a row opens the detail screen with only the vehicle id, and the right title button opens
 * the search screen.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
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
import com.garteno.xtbd.network.request.CarSourceMessageRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源首页
 *
 *
 */

@ContentView(R.layout.activity_car_source_main)
public class CarSourceMainActivity extends NetWorkActivity<CarSourceMessageResponse> implements View.OnClickListener {

    private static String tag = "CarSourceMainActivity";
    private TitleBarView titlebar;
    private CarSourceAdapter adapter;
    /**
     * Rows shown by the adapter; refilled from empty on page "0" and extended on any other page.
     */
    private List<CarSource> dataSourceList = new ArrayList<>();
    private CarSource carSource;
    private CarSourceList carSourceList;

    @Override
    public boolean getPage(int status) {
        // Fetches only when the base class accepts the page change.
        if (!super.getPage(status))
            return false;
        request();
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
     * Depends on adapter from routeSuccess, since its listener notifies it after merging.
     */
    private void request() {
        CarSourceMessageRequest request = new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {
            @Override
            public void onResponse(CarSourceMessageResponse response) {
                ptrListviewRefreshComplete();
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    Log.i(tag, "车源列表请求成功");
                    // The page is compared as the string "0": 15 rows on "0" and then 15 on "1"
                    // give 30, while a later "0" starts over.
                    if (response.getData().getCurrentpage().equals("0")) {
                        dataSourceList.clear();
                    }
                    for (int i = 0; i < response.getData().getInfo().size(); i++) {
                        dataSourceList.add(response.getData().getInfo().get(i));
                    }
                    adapter.notifyDataSetChanged();


                } else {
                    Utils.closeDialog();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        request.setPageTime("" + getPageTime());
        // Page size is fixed at 15, matching initRequest.
        request.setCurrentnum("15");
        request.setCurrentpage("" + getCurPage());
        // The dialog opened here is closed in the listener on both branches and in requestError.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        super.requestError(error);
        // Ends the pull indicator so a failed request does not leave the list stuck loading.
        ptrListviewRefreshComplete();
        Utils.closeDialog();
    }

    @Override
    protected void routeSuccess(CarSourceMessageResponse resp) {
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        titlebar.setListener(this);

        ptrListView = (PullToRefreshListView) findViewById(R.id.listview);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setScrollLoadEnabled(false);

        adapter = new CarSourceAdapter(this, dataSourceList);
        ptrListView.getRefreshableView().setAdapter(adapter);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(CarSourceMainActivity.this, CarSourceDetailActivity.class);
                // Only the row's id is passed; unlike the matched-vehicle list, no record is
                // fetched before opening the detail screen.
                intent.putExtra("carSourceId", dataSourceList.get(position).getId());
                startActivity(intent);
            }
        });
        ptrListView.setOnRefreshListener(this);
        // A null or non-zero-status first page leaves the list empty and shows a failure toast.
        if (resp != null && resp.getStatus() == 0) {
            Log.i(tag, "车源列表请求成功");
            if (resp.getData().getCurrentpage().equals("0")) {
                dataSourceList.clear();
            }
            for (int i = 0; i < resp.getData().getInfo().size(); i++) {
                dataSourceList.add(resp.getData().getInfo().get(i));
            }
            adapter.notifyDataSetChanged();
        } else {
            Utils.closeDialog();
            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void initRequest() {
        CarSourceMessageRequest request = new CarSourceMessageRequest(this, this);
        request.setPageTime("" + getPageTime());
        request.setCurrentnum("15");
        request.setCurrentpage("" + getCurPage());
        this.request = request;
    }

    // 读取类上的 ContentView 注解
    @Override
    protected ContentView getContentView() {
        // Reads the annotation from the class actually running, here giving
        // R.layout.activity_car_source_main; Class.getAnnotation returns null when that class has
        // none.
        Class<?> handlerType = getClass();
        ContentView contentView = handlerType.getAnnotation(ContentView.class);
        return contentView;
    }

}
