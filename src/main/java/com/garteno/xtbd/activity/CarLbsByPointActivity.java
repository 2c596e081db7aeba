/*
 * Lists vehicle sources near a location passed in by intent, fetches them from the server page by
 * page, and opens CarSourceDetailActivity for a tapped row. initData reads the coordinates and
 * starts a refresh through getPage, which defers to BaseActivity's paging check and then posts a
 * CarLbsByPostionRequest. The response handler feeds wrapLvItemData, which clears or extends
 * dataList and builds the adapter on first use. ptrListView, mContext, getCurPage and
 * ptrListviewRefreshComplete are inherited from BaseActivity, which also receives the
 * pull-to-refresh events.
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
import com.garteno.xtbd.network.request.CarLbsByPostionRequest;
import com.garteno.xtbd.network.response.CarLbsResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CarLbsByPointActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    /**
     * This is the same list object the adapter displays, so it is cleared and appended in place
     * and never reassigned.
     */
    private List<CarLbsResponse.CarLbsInfo> dataList = new ArrayList<CarLbsResponse.CarLbsInfo>();
    private CommonAdapter<CarLbsResponse.CarLbsInfo> adapter;
    private String lbs_latitude;
    private String lbs_longitude;
    /**
     * Holds only the rows of the most recent response; dataList keeps the accumulated rows.
     */
    private ArrayList<CarLbsResponse.CarLbsInfo> carLbsInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lbs_point_list);
        ViewUtils.inject(this);
        titleBar.setTitle("车源信息", false);
        initViews();
        initData();
    }

    private void initViews() {
        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_lbs_by_point);
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setPullRefreshEnabled(true);
        ptrListView.setOnRefreshListener(this);
        titleBar.setListener(this);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
                intent.putExtra("carSourceId", dataList.get(position).id);
                intent.putExtra("vehicleCategoryId", dataList.get(position).vehicleCategoryId);
                Log.d("dbgtag", "1:" + dataList.get(position).vehicleCategoryId+"2:"+dataList.get(position).sourceCarType);
                intent.putExtra("distribution_type",("同城配送".equals(dataList.get(position).sourceCarType))?"同城配送":"区域配送");
                startActivity(intent);
            }
        });
    }

    public void initData() {
        Intent intent = getIntent();
        String strFromLbs = intent.getStringExtra("NEARBY_GOODS_LBS");
        // Coordinates are read and a first load is started only when the extra NEARBY_GOODS_LBS
        // carries that same string; otherwise nothing is loaded here.
        if ("NEARBY_GOODS_LBS".equals(strFromLbs)) {
            lbs_latitude = intent.getStringExtra("LBS_latitude");
            lbs_longitude = intent.getStringExtra("LBS_longitude");
            getPage(LOAD_REFRESH);
        }
    }

    protected boolean getPage(int pageFlag) {
        // When the base class's getPage refuses the flag, no request is sent and false is
        // returned.
        if (!super.getPage(pageFlag)) {
            return false;
        }
        getLbsCarListFromServer(lbs_latitude, lbs_longitude);
        return true;
    }

    /**
     * @param lat  lat 纬度
     * @param lon lon 经度
     */
    private void getLbsCarListFromServer(String lat, String lon) {
        // The dialog is toggled: if one is already showing, it is closed instead of opened, so the
        // request then runs with no dialog.
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        CarLbsByPostionRequest request = new CarLbsByPostionRequest(new Response.Listener<CarLbsResponse>() {
            @Override
            public void onResponse(CarLbsResponse response) {
                // Refresh state is ended before the null check, so the pull header resets even
                // when the response is null.
                ptrListviewRefreshComplete();
                if (response == null) return;
                if (Utils.isShowing(mContext)) {
                    Utils.closeDialog();
                }
                // Only status 0 with a non-null data block changes the list; any other status is
                // dropped without feedback.
                if (response.getStatus() == 0) {
                    CarLbsResponse.CarLbsData gLbsData = response.data;
                    if (gLbsData != null) {
                        wrapLvItemData(gLbsData);
                    }
                }
            }
        }, this);
        // Concatenating with "" turns a null coordinate into the text "null".
        request.setLat("" + lat);
        request.setLng("" + lon);
        request.setInfoType(String.valueOf(XtbdApplication.getInstance().getInfoType()));
        // Each request asks for 15 rows of the base class's current page. In wrapLvItemData, the
        // page number the server sends back, not this value, decides whether the list is replaced.
        request.setCurrentpage("" + getCurPage());
        request.setCurrentnum("15");
        WebUtils.doPost(request);
    }


    private void wrapLvItemData(CarLbsResponse.CarLbsData gLbsData) {
        carLbsInfos = gLbsData.info;
        // Page "0" replaces the list, even when it has no rows; any other page appends to it.
        if (gLbsData.getCurrentpage().equals("0")) {
            dataList.clear();
        }
        // An empty page still notifies an existing adapter, so a page-0 list that was just cleared
        // disappears from the screen.
        if (carLbsInfos == null || carLbsInfos.size() == 0) {
            if (adapter != null) adapter.notifyDataSetChanged();
            return;
        }
        for (CarLbsResponse.CarLbsInfo addMoreData : carLbsInfos) {
            dataList.add(addMoreData);
        }
        // The adapter is built on the first non-empty page and bound to dataList; later pages only
        // notify it.
        if (adapter == null) {
            ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<CarLbsResponse.CarLbsInfo>(mContext, dataList,
                    R.layout.lv_find_car_item) {
                @Override
                public void convert(ViewHolder helper, CarLbsResponse.CarLbsInfo bean) {
                    helper.setText(R.id.tv_start, bean.pickupLocation);//发货位置
                    helper.setText(R.id.tv_dest, bean.destinaLocation);//目的位置
                    helper.setText(R.id.tv_goods_time, bean.releaseTime);//发布时间
                    helper.setText(R.id.tv_publisher_text, bean.releaseUser);//发布人
                    helper.setText(R.id.carType, bean.carType + " ");//车辆类型
                    helper.setText(R.id.bodyCondition, bean.carBodyCondition + " ");//车况
                    helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.creditRating));//信用等级
                    String authentication;//实名认证
                    // Certification fields are checked in the order vipCert, companyCert,
                    // starCert, and the first equal to "2" wins. For example, vipCert "1" with
                    // companyCert "2" gives 企业实名 whatever starCert holds. Only 未认证 gets the
                    // not-certified background.
                    if ("2".equals(bean.vipCert)) {
                        authentication = "加盟认证";
                    } else if ("2".equals(bean.companyCert)) {
                        authentication = "企业实名";
                    } else if ("2".equals(bean.starCert)) {
                        authentication = "个人实名";
                    } else {
                        authentication = "未认证";
                    }
                    helper.setText(R.id.real_name_textView, authentication,"未认证".equals(authentication)?R.drawable.not_centified_background:R.drawable.real_name_background);
                    // The unit string is appended only when the value lacks it. A carLength of 4.2
                    // is shown as 4.2 plus the meter string and a space, while a value that
                    // already contains the unit is shown unchanged. carLoad below follows the same
                    // rule with the weight unit.
                    if (StringUtils.isNotEmpty(bean.carLength) && bean.carLength.contains(mContext.getString(R.string.global_weight_meter))) {
                        helper.setText(R.id.carLength, bean.carLength);
                    } else {
                        helper.setText(R.id.carLength, bean.carLength + mContext.getString(R.string.global_weight_meter) + " ");
                    }
                    if (StringUtils.isNotEmpty(bean.carLoad) && bean.carLoad.contains(mContext.getString(R.string.global_weight_unit))) {
                        helper.setText(R.id.carLoad, bean.carLoad);
                    } else {
                        helper.setText(R.id.carLoad, bean.carLoad + mContext.getString(R.string.global_weight_unit) + " ");
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
