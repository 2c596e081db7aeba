/*
 * Lets the user pick a start and an end area, then runs a driving route search between them and
 * draws the first route found, together with its distance. Tapping either custom field opens
 * AreaActivity for a result. On return, the chosen location is read from the application object,
 * shown in the field and split into a province and city pair. The search button checks that both
 * fields are filled, shows a progress dialog and starts the search; the driving-result callback
 * closes that dialog. The map view and the route search are set up in onCreate and released in
 * onDestroy, and the map view also receives the pause and resume calls.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.overlayutil.DrivingRouteOverlay;
import com.garteno.xtbd.overlayutil.OverlayManager;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * description: 大地图
 */
@ContentView(R.layout.activity_logistics_map)
public class LogisticsHelperMapRangingActivity extends BaseActivity implements
        CustomEditTextBase.OnCustomClickListener, View.OnClickListener,
        BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    @ViewInject(R.id.custom_map_start)
    private CustomEditTextClick custom_map_start;
    @ViewInject(R.id.custom_map_end)
    private CustomEditTextClick custom_map_end;
    @ViewInject(R.id.btn_hover)
    private Button hover_Search;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.tv_query)
    private TextView tv_query;
    private static final int NOT_FIND = 1;
    private static final int ERROR_NOT_FIND = 2;
    private static final int FIND = 3;

    /**
     * 出发地省、市
     */
    private String startProvince;
    private String startCity;
    /**
     * 到达地省、市
     */
    private String endProvince;
    private String endCity;

    int nodeIndex = -1; // 节点索引,供浏览节点时使用

    RouteLine route = null;

    /**
     * Overlay of the last route drawn; it is replaced on each successful search.
     */
    OverlayManager routeOverlay = null;

    /**
     * Read by MyDrivingRouteOverlay: while it is false, the start and end markers it returns are
     * null, and when true they are the icon_st and icon_en drawables.
     */
    boolean useDefaultIcon = false;

    private TextView popupText = null; // 泡泡view

    // 地图相关
    MapView mMapView = null; // 地图View
    BaiduMap mBaidumap = null;

    // 搜索相关
    RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
        initRoutePlan();
    }

    /**
     * The result listener registered here is this activity, so driving results arrive in
     * onGetDrivingRouteResult.
     */
    private void initRoutePlan() {
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    private void initViews() {
        hover_Search.setText(getResources().getString(R.string.start_mapping));
        hover_Search.setOnClickListener(this);
        titleBar.setListener(this);
        hover_Search.setOnClickListener(this);
        custom_map_start.setOnCustomClickListener(this);
        custom_map_end.setOnCustomClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 are the ones onCustomClick passes for the start and end field. The
        // picked area is taken from XtbdApplication.getLocation() rather than from the returned
        // Intent. It is split right away so the search has its province and city ready.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: // 所在地址
                    custom_map_start.setEditText(XtbdApplication.getInstance().getLocation());
                    String startEdit = custom_map_start.getEditText();
                    Log.e("tag", startEdit);
                    breakUpStartData(startEdit);
                    break;
                case 1:
                    custom_map_end.setEditText(XtbdApplication.getInstance().getLocation());
                    String endEdit = custom_map_end.getEditText();
                    Log.e("tag", endEdit);
                    breakUpEndData(endEdit);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Splits a "/"-separated area. With three parts "A/B/C", the province is B and the city is C,
     * or both are B when C is "全部区县" or "市辖区". With two parts "A/B", the province is A and the
     * city is B. Any other count leaves the previous values in place.
     */
    private void breakUpStartData(String editStr) {
        String[] splitStr = editStr.split("/");
        if (splitStr.length == 3) {// 省市区
            if ("全部区县".equals(splitStr[2]) || "市辖区".equals(splitStr[2])) {
                startProvince = splitStr[1];
                startCity = splitStr[1];
            } else {
                startProvince = splitStr[1];
                startCity = splitStr[2];
            }
        } else if (splitStr.length == 2) {
            startProvince = splitStr[0];
            startCity = splitStr[1];
        }

    }

    /**
     * Same split as breakUpStartData, writing the end province and city.
     */
    private void breakUpEndData(String editStr) {
        String[] splitStr = editStr.split("/");
        if (splitStr.length == 3) {// 省市区
            if ("全部区县".equals(splitStr[2]) || "市辖区".equals(splitStr[2])) {
                endProvince = splitStr[1];
                endCity = splitStr[1];
            } else {
                endProvince = splitStr[1];
                endCity = splitStr[2];
            }

        } else if (splitStr.length == 2) {
            endProvince = splitStr[0];
            endCity = splitStr[1];
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hover:
                // Both fields must pass their own non-empty check; otherwise the user is asked to
                // pick the start or end first.
                boolean isVerifyed = checkInputIsEmpty();
                if (isVerifyed) {
                    Utils.showProgressDialog(mContext, true);
                    SearchButtonProcess(startProvince, startCity, endProvince, endCity);
                } else {
                    showTipDialog(this, "请您先选择出发地或者到达地", 1);
                }

                break;

            default:
                break;
        }

    }

    /**
     * 检查输入的是否为空
     */
    private boolean checkInputIsEmpty() {
        // Both checks always run, and either one failing makes the result false.
        boolean isVerify = true;
        if (!custom_map_start.checkInput(custom_map_start.getEditText(), 0)) {
            isVerify = false;
        }
        if (!custom_map_end.checkInput(custom_map_end.getEditText(), 0)) {
            isVerify = false;
        }
        return isVerify;
    }

    /**
     * Opens the area picker in query mode; the type doubles as the request code that
     * onActivityResult switches on.
     */
    private void startAreaActivity(int type) {
        Intent intent = new Intent();
        intent.putExtra("isQuery", true);
        intent.setClass(mContext, AreaActivity.class);
        startActivityForResult(intent, type);
    }

    @Override
    public void onCustomClick(View v) {
        switch (v.getId()) {
            case R.id.custom_map_start:
                startAreaActivity(0);
                break;
            case R.id.custom_map_end:
                startAreaActivity(1);
                break;
        }
    }

    /**
     * 开始搜索路线
     */
    public void SearchButtonProcess(String provinceSt, String citySt,
                                    String provinceEd, String cityEd) {
        // Drops the previous route and clears everything drawn on the map before the new search
        // starts.
        route = null;
        mBaidumap.clear();
        // 设置起终点信息，对于tranist search 来说，城市名无意义
        PlanNode stNode = PlanNode.withCityNameAndPlaceName(provinceSt, citySt);
        PlanNode enNode = PlanNode.withCityNameAndPlaceName(provinceEd, cityEd);
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode));

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    // 驾车
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code shows the not-found toast and closes the progress dialog
        // opened by the search button.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            Utils.closeDialog();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Utils.closeDialog();
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            Log.e("tag", "" + Thread.currentThread().getName());
            Utils.closeDialog();
            nodeIndex = -1;
            // Only the first route line is used. Its distance is in meters and is shown in
            // kilometers to two decimals: 123456 m gives 123.456 and the text "约123.46公里".
            route = result.getRouteLines().get(0);// 取第一条路线
            float initDistance = route.getDistance() * 1f / 1000;
            Log.e("tag", "" + initDistance);
            String distance = String.format("%.2f", initDistance);
            tv_query.setVisibility(View.VISIBLE);
            tv_query.setText(Html.fromHtml("测量的距离：<font color=\"#ff0000\">约"
                    + distance + "公里</font>"));

            // The overlay becomes the marker click listener and receives the same first route. It
            // is then drawn and zoomed so the whole route fits the view.
            MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(
                    mBaidumap);
            routeOverlay = overlay;
            mBaidumap.setOnMarkerClickListener(overlay);// 标注点击监听器
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    /**
     * 定制RouteOverly
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    /**
     * Only driving searches are started by this activity, so the other route callbacks are left
     * empty.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onMapClick(LatLng point) {
        // A tap on the map hides any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }


    @Override
    protected void onPause() {
        // The Baidu MapView is given the activity's pause, resume and destroy calls. In onDestroy,
        // the route search is destroyed before the map view.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
