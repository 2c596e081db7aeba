/*
 * Shows a pull-to-refresh list of goods listings near a point whose latitude and longitude arrive
 * in the launching intent. initData reads the coordinates and asks the base class for the first
 * page. getPage then posts a position request with the stored coordinates, and the response
 * listener feeds each page into wrapLvItemData. That method appends rows to dataList and creates
 * or refreshes the adapter. dataList is shared by the adapter and the item click handler, so a
 * tapped position maps straight to the listing whose id is passed to the detail screen.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.GoodsLbsByPostionRequest;
import com.garteno.xtbd.network.response.GoodsLbsResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 某一区域的货源
 */
public class GoodsLbsByPointActivity extends BaseActivity {
    /**
     * Backing list for the adapter; it is cleared only by a page "0" reply and otherwise grows as
     * pages are appended.
     */
    private List<GoodsLbsResponse.GoodsLbsInfo> dataList = new ArrayList<GoodsLbsResponse.GoodsLbsInfo>();
    /**
     * Null until the first page that has rows, then kept for the life of the screen, so callers
     * check it before notifying.
     */
    private CommonAdapter<GoodsLbsResponse.GoodsLbsInfo> adapter;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Coordinates as received from the intent, kept as strings and resent unchanged with every
     * page request.
     */
    private String lbs_latitude;
    private String lbs_longitude;

    /**
     * Rows of the most recent reply only, not the accumulated list.
     */
    private ArrayList<GoodsLbsResponse.GoodsLbsInfo> goodsLbsInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lbs_point_list);
        ViewUtils.inject(this);
        initViews();
        initData();

    }


    private void initViews() {
        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_lbs_by_point);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setPullRefreshEnabled(true);
        // Refresh and load-more gestures come back to this activity and reach getPage.
        ptrListView.setOnRefreshListener(this);
        titleBar.setListener(this);
        //设置每条listview 的点击事件
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
                // position indexes dataList directly, so this relies on the adapter showing that
                // same list in the same order.
                intent.putExtra("GOODS_FROM_SERVER", dataList.get(position).id);
                startActivity(intent);
            }
        });
    }

    public void initData() {
        Intent intent = getIntent();
        //接受附近货源传过来的值
        String strFromLbs = intent.getStringExtra("NEARBY_GOODS_LBS");
        //从附近货源界面 过来的数据
        if ("NEARBY_GOODS_LBS".equals(strFromLbs)) {
            // Reached only when the marker extra equals its own key; any other launch reads no
            // coordinates, sends no request and leaves the list empty.
            lbs_latitude = intent.getStringExtra("LBS_latitude");
            lbs_longitude = intent.getStringExtra("LBS_longitude");
            // The first load goes through getPage so the base class's paging check applies to it
            // as well.
            getPage(LOAD_REFRESH);
        }
    }

    @Override
    protected boolean getPage(int type) {
        // When the base class's check fails, no request is sent and false goes back to the caller.
        if (!super.getPage(type)) {
            return false;
        }
        getLbsGoodListFromServer(lbs_latitude, lbs_longitude);
        return true;
    }

    private void getLbsGoodListFromServer(String lat, String lon) {
        if(Utils.isShowing(mContext)){
            Utils.closeDialog();
        }else {
            Utils.showProgressDialog(mContext);
        }

        GoodsLbsByPostionRequest gbyPostionRequest = new GoodsLbsByPostionRequest(
                new Response.Listener<GoodsLbsResponse>() {
                    @Override
                    public void onResponse(GoodsLbsResponse response) {
                        // Called before the null and status checks, so it runs for every reply
                        // that reaches this listener.
                        ptrListviewRefreshComplete();
                        if (null != response) {
                            if(Utils.isShowing(mContext)){
                                Utils.closeDialog();
                            }
                            // Status 0 is treated as success; any other status is dropped without
                            // a message.
                            if (response.getStatus() == 0) {
                                GoodsLbsResponse.GoodsLbsData gLbsData = response.data;
                                if (gLbsData != null) {
                                    wrapLvItemData(gLbsData);
                                }
                            }

                        }
                    }
                }, this
        );
        // Concatenating with "" sends the text "null" for a coordinate that was never set, instead
        // of throwing.
        gbyPostionRequest.setLat("" + lat);
        gbyPostionRequest.setLng("" + lon);
        gbyPostionRequest.setInfoType(String.valueOf(XtbdApplication.getInstance().getInfoType()));
        gbyPostionRequest.setCurrentpage("" + getCurPage());
        // Fixed page size of 15 rows per request.
        gbyPostionRequest.setCurrentnum("15");
        WebUtils.doPost(gbyPostionRequest);

    }

    //填充列表数据
    private void wrapLvItemData(GoodsLbsResponse.GoodsLbsData gLbsData) {
        goodsLbsInfos = gLbsData.info;
        // A page "0" reply clears the old contents, even when it has no rows. Any empty page
        // then returns early.
        if ("0".equals(gLbsData.getCurrentpage())) {
            dataList.clear();
        }
        if (goodsLbsInfos == null || goodsLbsInfos.size() == 0) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Rows are appended in reply order after any clearing, so a page 1 reply following page 0
        // extends the list.
        for (GoodsLbsResponse.GoodsLbsInfo addMoreData : goodsLbsInfos) {
            dataList.add(addMoreData);
        }

        if (null == adapter) {
            // The adapter is given the dataList reference itself, so later pages only need
            // notifyDataSetChanged rather than a new adapter.
            adapter = new CommonAdapter<GoodsLbsResponse.GoodsLbsInfo>(mContext, dataList,
                    R.layout.lv_find_goods_item) {
                @Override
                public void convert(ViewHolder helper, GoodsLbsResponse.GoodsLbsInfo bean) {

                    LinearLayout ll_reqcars_dis = helper.getView(R.id.ll_reqcars_dis);
                    TextView tv_reqcars = helper.getView(R.id.tv_reqcars);

                    // The distance views are set visible on every bind, so each row of this list
                    // shows them.
                    tv_reqcars.setVisibility(View.VISIBLE);
                    ll_reqcars_dis.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start, bean.pickupLocation);
                    helper.setText(R.id.tv_dest, bean.destinaLocation);
                    helper.setText(R.id.tv_goods_time, bean.createTime);
                    // distanceMeters is parsed as a double and printed with two decimals, e.g.
                    // "1234.5" becomes "1234.50"; a non-numeric value makes Double.valueOf throw.
                    helper.setText(R.id.tv_reqcars_dis, String.format("%.2f", Double.valueOf(bean.distanceMeters)));
                    helper.setText(R.id.tv_publisher_text, bean.userRealName);
                    helper.setText(R.id.tv_goods_text, bean.goodsName);
                    helper.setText(R.id.tv_transinfo_text, bean.transportType + "  " + bean.transportSum + getResources().getString(R.string.global_money_unit));
                    String volume = bean.volume;
                    // Volume is appended only when present, giving weight plus unit, two spaces,
                    // then volume plus unit; otherwise the row shows the weight alone.
                    if (StringUtils.isEmpty(volume)) {
                        helper.setText(R.id.tv_goodsinfo_text, bean.weight + getResources().getString(R.string.global_weight_unit));
                    } else {
                        helper.setText(R.id.tv_goodsinfo_text, bean.weight + getResources().getString(R.string.global_weight_unit) + "  " + volume + getResources().getString(R.string.global_volume_unit));
                    }
                    //设置标记信息
                    setVerify(helper.getView(R.id.parents), bean.starCert, bean.companyCert,
                            bean.storageCert, bean.memberState);
                    //设置信用等级
                    String creditRating = bean.creditRating;
                    helper.setText(R.id.tv_credit, Utils.getCreditLevel(bean.creditRating));
                }
            };
            ptrListView.getRefreshableView().setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }


    }

}
