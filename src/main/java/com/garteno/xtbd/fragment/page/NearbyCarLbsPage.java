/*
 * Shows a map of vehicle sources around a stored location. initData reads the saved latitude and
 * longitude, centres the map there and registers click listeners, then posts one request for all
 * source points and draws a marker for each returned point. Tapping a marker asks the server how
 * many sources sit at that point and shows the count in a bubble above the marker. Tapping the
 * bubble opens either the single source's detail screen or a list of the sources at that point.
 * The Position object travels from the first response to the marker click through each marker's
 * extra-info bundle.
 */
package com.garteno.xtbd.fragment.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarLbsByPointActivity;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.VehicleSourceMapActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.CarLbsByAllPointRequest;
import com.garteno.xtbd.network.request.CarLbsPointRequest;
import com.garteno.xtbd.network.response.CarLbsByAllPointResponse;
import com.garteno.xtbd.network.response.CarLbsPointResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;

import java.util.ArrayList;

/**
 * 
 * car lbs
 * 
 */
public class NearbyCarLbsPage extends BasePage{
	/**百度地图需要的组件从这里开始*/
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private MyLocationConfiguration.LocationMode mLocationMode;
	private BitmapDescriptor mIconLocation;
	private View lbsLayout;
	private BitmapDescriptor mMarker;
	
	/**
	 * Kept as strings from shared preferences and parsed with Double.valueOf when used, so a
	 * non-numeric stored value throws NumberFormatException.
	 */
	private String latitude;
	private String longitude;
	
	/**
	 * The context must be an Activity for the window cast here, and a VehicleSourceMapActivity for
	 * the request listeners below.
	 */
	public NearbyCarLbsPage(Context context) {
		super(context);
		((Activity)context).getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * Called from the base constructor, so mMapView and mBaiduMap are ready before initData runs;
	 * the map starts at zoom level 15.
	 */
	@Override
    public View initView(LayoutInflater mInflater) {
		//百度地图有关变量
		lbsLayout = mInflater.inflate(R.layout.map, null);
		mMapView = (MapView) lbsLayout.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
		return lbsLayout;
	}

	/**
	 * initLocation configures mBaiduMap and its listeners before initLbsData requests points;
	 * mMarker, the icon that addOverlays draws with, is created last.
	 */
	@Override
	public void initData() {
		// 初始化定位
		initLocation();
		
		// 首次进入车源地图界面时，搜索一次location附近的车源信息
		initLbsData();
		
		mMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	}
	/**
	 * 初始化定位 
	 */
	private void initLocation() {
		// 获取经纬度
		latitude = SharedPreferencesUtil.getFromFileByDefault(pageContext, "latitude",Constants.DEFAULT_LATITUDE);
		longitude = SharedPreferencesUtil.getFromFileByDefault(pageContext, "longitude",Constants.DEFAULT_LONGITUDE);
		mIconLocation = BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
		mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
		// 设置定位图层配置
		MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode, true, mIconLocation);
        mBaiduMap.setMyLocationConfigeration(config);
		
		// 让地图移动到当前的位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
        // Centres the map on the stored position, or on the defaults from Constants if none is
        // saved.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
	    
	    /**
	     * 点击marker可获取相应index的信息
	     */
	    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// Reads back the Position that addOverlays stored under "info", closes any open
				// bubble, and asks for the count at that point; returning true treats the click as
				// handled.
				CarLbsByAllPointResponse.Position info = (CarLbsByAllPointResponse.Position) marker.getExtraInfo().getSerializable("info");
				mBaiduMap.hideInfoWindow();
				getCarTotoalFromServer(info, marker);
				
				return true;
			}
		};
	    mBaiduMap.setOnMarkerClickListener(markerClickListener);
	    
	    /**
	     * 当点击地图时，隐藏弹出的infowindow
	     */
	    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		};
		mBaiduMap.setOnMapClickListener(mapClickListener);
	}
	
	/**
	 * 首次进入车源地图界面时，搜索一次location附近的车源信息
	 */
	private void initLbsData() {
		// The progress dialog opened here is closed in the listener once a non-null response
		// arrives.
		Utils.showProgressDialog(pageContext);
		CarLbsByAllPointRequest carLbsRequest = new CarLbsByAllPointRequest(new Response.Listener<CarLbsByAllPointResponse>() {
			@Override
			public void onResponse(CarLbsByAllPointResponse response) {
				if (null != response) {
					CarLbsByAllPointResponse.CarLbsByAllPoint gLbsByAllPoint = response.data;
					int status = response.getStatus();
					Utils.closeDialog();
					// Status 0 draws markers when positions exist, status 2 shows a no-data toast,
					// and any other status only closes the dialog.
					switch (status) {
						case 0:
							// 获取请求值成功
							ArrayList<CarLbsByAllPointResponse.Position> lbsPositions = gLbsByAllPoint.positions;
							if (null != lbsPositions && lbsPositions.size() > 0) {
								addOverlays(lbsPositions);
							} else {
								Utils.makeToastAndShow(pageContext,"无请求数据，请重试", Toast.LENGTH_LONG);
							}
							break;
						case 2:
							// 暂无数据
							Utils.makeToastAndShow(pageContext,"暂无数据", Toast.LENGTH_SHORT);
							break;
					}
				}
			}
		}, (VehicleSourceMapActivity) pageContext);
		// Searches around the stored location, filtered by the application's current info type.
		carLbsRequest.setLat(latitude);
		carLbsRequest.setLng(longitude);
		carLbsRequest.setInfoType(String.valueOf(XtbdApplication.getInstance().getInfoType()));
		WebUtils.doPost(carLbsRequest);
	}
	
	/**
	 * 获取location附近的车源个数
	 * @param info
	 * @param marker
	 */
	private void getCarTotoalFromServer(final CarLbsByAllPointResponse.Position info, final Marker marker) {
		Utils.showProgressDialog(pageContext);
		CarLbsPointRequest carLbsPointRequest = new CarLbsPointRequest(new Response.Listener<CarLbsPointResponse>() {
			@Override
			public void onResponse(CarLbsPointResponse response) {
				if (Utils.isShowing(pageContext)) {
					Utils.closeDialog();
				}
				
				int status = response.getStatus();
				
				switch (status) {
					case 0:
						// 获取请求值成功
						final CarLbsPointResponse.CarLbsPointData gLbsPointData = response.data;
				        TextView tv = new TextView(pageContext);
						tv.setBackgroundResource(R.drawable.location_tips);
						tv.setPadding(30, 20, 30, 50);
						// The count arrives as a string and is shown as-is, so "3" yields a bubble
						// saying there are 3 sources here.
						final String total = gLbsPointData.total;
						tv.setText("此处共有" + total + "个车源");
						tv.setTextColor(Color.parseColor("#ffffff"));
						
						InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
							@Override
							public void onInfoWindowClick() {
								// The count is compared as a string, so only exactly "1" opens the
								// detail screen; the bubble is closed after either navigation.
								if ("1".equals(total)) {
									// 只有一个车源，跳转到车源的详情界面，否则，跳转到车源地图列表界面(car lbs)
									
									Intent intent = new Intent(pageContext,CarSourceDetailActivity.class);
					                intent.putExtra("carSourceId", gLbsPointData.id);
									intent.putExtra("vehicleCategoryId", gLbsPointData.vehicleCategoryId);
									String sourceCarType = gLbsPointData.sourceCarType;
				                // Any source type other than the same-city label, including null,
				                // is sent as the regional label.
				                intent.putExtra("distribution_type", "同城配送".equals(sourceCarType)? "同城配送":"区域配送");
					                pageContext.startActivity(intent);
					                mBaiduMap.hideInfoWindow();
								} else {
									// The list screen gets this point's own coordinates, not the
									// stored location.
									Intent intent = new Intent(pageContext,CarLbsByPointActivity.class);
									intent.putExtra("NEARBY_GOODS_LBS", "NEARBY_GOODS_LBS");
									intent.putExtra("LBS_latitude", info.latitude);
									intent.putExtra("LBS_longitude", info.longitude);
									pageContext.startActivity(intent);
									mBaiduMap.hideInfoWindow();
								}
							}
						};
						
						//创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
						LatLng ll = marker.getPosition();
						// 上移47个像素
						InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(tv), ll, -47, listener);
						
						//显示InfoWindow
						mBaiduMap.showInfoWindow(mInfoWindow);
						break;
					case 2:
						// 暂无数据
						Utils.makeToastAndShow(pageContext,"暂无数据", Toast.LENGTH_SHORT);
						break;
				}
				
			}
		}, (VehicleSourceMapActivity) pageContext);
		// Queries at the tapped marker's coordinates, which came from the all-points response.
		carLbsPointRequest.setLat(info.latitude);
		carLbsPointRequest.setLng(info.longitude);
		carLbsPointRequest.setInfoType(String.valueOf(XtbdApplication.getInstance().getInfoType()));
		WebUtils.doPost(carLbsPointRequest);
	}

	private void addOverlays(ArrayList<CarLbsByAllPointResponse.Position> lbsPositions) {
		// Clearing first removes all overlays from earlier calls, so markers from older results
		// don't pile up.
		mBaiduMap.clear();
		LatLng latLng = null;
		Marker marker = null;
		OverlayOptions options;
		for (CarLbsByAllPointResponse.Position info : lbsPositions) {
			// Coordinates are parsed per position, and each marker's bundle carries the Position
			// that the marker click listener reads back under "info".
			latLng = new LatLng(Double.valueOf(info.latitude), Double.valueOf(info.longitude));
			// 图标
			options = new MarkerOptions().position(latLng).icon(mMarker).zIndex(5);
			marker = (Marker) (mBaiduMap.addOverlay(options));
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			marker.setExtraInfo(bundle);

		}

	    // Centres the map on the last position in the list; the only caller passes a non-empty
	    // list, so latLng is set by this point.
	    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
	    mBaiduMap.setMapStatus(msu);
	}

	/**
	 * These three pass the destroy, pause and resume events through to the MapView.
	 */
	public void destoryMap() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		Log.e("tag", "destory---mapview");
	}
	public void onPauseMap() {
		mMapView.onPause();
		Log.e("tag", "Pause---mapview");
	}
	
	public void onResumeMap() {
		mMapView.onResume();
		Log.e("tag", "Resume---mapview");
	}
}
