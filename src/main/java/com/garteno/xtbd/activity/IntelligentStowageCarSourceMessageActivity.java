/*
 * Shows a paged list of goods sources for the car source whose id arrives in the launching Intent
 * under "id2_gzq". onCreate wires the title bar and pull-to-refresh list, then calls
 * getPage(LOAD_REFRESH), which defers to the base class before request() posts a search for that
 * id. Each successful response either replaces or extends dataSourceList, and setRefreshLvAdapter
 * shows it through one CommonAdapter. Tapping a row opens GoodInfoDetailActivity with the item id
 * and the car source id.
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
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.SearchMyGoodssourcesInfoIntellOrderRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;

public class IntelligentStowageCarSourceMessageActivity extends BaseActivity implements View.OnClickListener {
    private static String tag = "IntelligentStowageCarSourceMessageActivity";
    private TitleBarView titlebar;
    private CarSource carSource;
    private CarSourceList carSourceList;
    private ArrayList<GoodListItem> dataSourceList = new ArrayList<>();
    private CommonAdapter<GoodListItem> adapter;
    private int Currentpage = 0;
    private int Currentnum = 15;
    private String Totalnum;
    private int maxPage;
    private String goodsId;
    private String id2_gzq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_stowage_car_source_main);
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        titlebar.setListener(this);
        titlebar.setTitle("货源信息",false);
        titlebar.getRightView().setVisibility(View.GONE);

        // Pull-up loading is on and scroll loading is off, so further pages are fetched only by an
        // explicit pull gesture.
        ptrListView = (PullToRefreshListView) findViewById(R.id.listview);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        findViewById(R.id.parents);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d(tag,"单击 Items === " + position);
                        Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
                        // Reads through the adapter field, whose list each response updates, so
                        // the position maps into the latest list.
                        intent.putExtra("GOODS_FROM_SERVER", ((GoodListItem) adapter.getItem(position)).getId());
                        // id2_gzq is read when the tap happens, so the value set later in onCreate
                        // is the one passed on.
                        intent.putExtra("carSourceId",id2_gzq);
                        // "P9-3" tells the detail screen which screen opened it.
                        intent.putExtra("from", "P9-3");
                        startActivity(intent);
                    }
                }

        );
        // The activity itself is the refresh listener, so pulling the list comes back through this
        // class's paging methods.
        ptrListView.setOnRefreshListener(this);
        // Read before getPage below, because request() sends this id to the server.
        id2_gzq = getIntent().getStringExtra("id2_gzq");
        Log.d(tag + "车源id == " ,id2_gzq);
        // The dialog is closed again in onResponse or in requestError, whichever ends the call.
        Utils.showProgressDialog(this);
        getPage(LOAD_REFRESH);
    }

    @Override
    public boolean getPage(int type) {
        // The base class decides whether a load goes ahead; when it refuses, no request is posted
        // and false is returned.
        if (!super.getPage(type)) {
            return false;
        }
        // request() reads getCurPage() and getPageTime() while it builds the request, so whatever
        // paging state super.getPage set is already in place.
        request(id2_gzq);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onClickLeftComponent() {
        myFinish();
    }

    /**
     * The right view is set GONE in onCreate, so it cannot be tapped while hidden.
     */
    @Override
    public void onClickRightComponent() {
        Intent intent = new Intent(this, CarSourceInfoSearchActivity.class);
        startActivity(intent);
    }

    private void request(String id2) {
        // The activity is passed as the second listener, which receives failed calls; onResponse
        // handles only replies that arrived.
        SearchMyGoodssourcesInfoIntellOrderRequest request = new SearchMyGoodssourcesInfoIntellOrderRequest(new Response.Listener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse response) {
                // The dialog and the refresh indicator are stopped first, so the list never stays
                // in a loading state whatever the status.
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (response != null && response.getStatus() == 0) {
                    Log.i(tag, "智能配载再次查询自己货源列表==成功");
                    // Page "0" marks a fresh load, which replaces the rows; other pages append.
                    // For example, two 15-item pages give 30 rows, and a new page-0 reply drops
                    // back to 15.
                    if (response.getData().getCurrentpage().equals("0")) {
                        dataSourceList.clear();
                    }
                    // Items go into the same list instance the adapter was built on, so notifying
                    // the adapter is enough to show them.
                    dataSourceList.addAll(response.getData().info);
                    setRefreshLvAdapter(dataSourceList);
                } else {
                    Utils.closeDialog();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);

        request.setId2(id2);
        // The page size is sent as the string "15".
        request.setCurrentnum("15");
        // Page number and page time come from the base class and are sent as strings.
        request.setCurrentpage(getCurPage() + "");
        request.setPageTime(getPageTime() + "");
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        // Unlike onResponse, a failed call does not touch dataSourceList, so rows already loaded
        // stay visible.
        super.requestError(error);
        Utils.closeDialog();
        ptrListviewRefreshComplete();
    }

    private void setRefreshLvAdapter(ArrayList<GoodListItem> dataSourceList2) {
        // The adapter is built on the first response and stored in the field the item click
        // listener uses; later responses only refresh it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<GoodListItem>(mContext, dataSourceList2, R.layout.lv_find_goods_item) {
            @Override
            public void convert(ViewHolder helper, GoodListItem bean) {
                wrapLvData(helper, bean);
            }
        });
    }

    /**
     * Fills one row's views from a GoodListItem; CommonAdapter calls it through convert for each
     * visible row.
     */
    private void wrapLvData(ViewHolder helper, GoodListItem bean) {
        helper.setText(R.id.tv_goods_time, bean.releaseDate);// 发布时间
        helper.setText(R.id.tv_reqcars, bean.goodsLabel);// 标签
        helper.setText(R.id.tv_start, bean.pickupLocation);// 发货地
        helper.setText(R.id.tv_dest, bean.destinaLocation);// 收货地
        helper.setText(R.id.tv_publisher_text, bean.userRealName);// 货主姓名
        helper.setText(R.id.tv_goods_text, bean.goodsName);// 货物信息
        // Transport type and sum, and weight and volume on the next line, share one text view
        // each, joined by two spaces.
        helper.setText(R.id.tv_transinfo_text, bean.transportType + "  " + bean.transportSum); // 运输信息
        helper.setText(R.id.tv_goodsinfo_text, bean.weight + "  " + bean.volume);
        // The raw rating is turned into display text by Utils.getCreditLevel.
        helper.setText(R.id.tv_credit, Utils.getCreditLevel(bean.creditRating));
        // 已认证列表
        String starCertFlag = bean.starCert;// 星通
        String companyCertFlag = bean.companyCert;// 公司
        String storageCertFlag = bean.storageCert;// 仓库
        String vipCertFlag = bean.memberState; // 会员
        // The four certification flags are passed to setVerify in the order star, company,
        // storage, VIP, together with the row's parents view.
        setVerify(helper.getView(R.id.parents), starCertFlag, companyCertFlag, storageCertFlag, vipCertFlag);
    }

}
