/*
 * Shows goods sources near the user's saved location as markers on a map. initView builds the map
 * at zoom 15; initData then centres it on the stored coordinates, wires the click listeners and
 * posts one request whose positions become markers. Tapping a marker posts a second request for
 * that point and shows a bubble with its goods count; tapping the bubble opens either a detail
 * screen or a list for that point. Each marker carries its Position in its extra bundle under
 * "info", which is how the marker click handler gets it back. The last three methods forward
 * lifecycle events to the MapView.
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
import com.garteno.xtbd.activity.GoodInfoActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.GoodsLbsByPointActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.GoodsLbsByAllPointRequest;
import com.garteno.xtbd.network.request.GoodsLbsPointRequest;
import com.garteno.xtbd.network.response.GoodsLbsByAllPointResponse;
import com.garteno.xtbd.network.response.GoodsLbsPointResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;

import java.util.ArrayList;

/**
 * 附近货源地图页面
 */
public class NearbyGoodsLbsPage extends BasePage {

	private String latitude;

	private String longitude;

	// MapView
	private MapView mMapView;

	private MyLocationConfiguration.LocationMode mLocationMode;

	private BitmapDescriptor mIconLocation;

	private BaiduMap mBaiduMap;

	private View lbsLayout;

	// marker
	private BitmapDescriptor mMarker;

	/**
	 * The context must be an Activity, since it is cast to one here to set its window format.
	 */
	public NearbyGoodsLbsPage(Context context) {
		super(context);

		((Activity) context).getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The map is created here, so initView must run before initData, which uses mBaiduMap.
		lbsLayout = inflater.inflate(R.layout.map, null);
		mMapView = (MapView) lbsLayout.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		return lbsLayout;
	}

	@Override
	public void initData() {
		// Location runs first so that latitude and longitude are filled before initLbsData sends
		// them in the request.
		initLocation();
		// mMarker is assigned only after this request is posted; addOverlays reads it when the
		// reply arrives.
		initLbsData();
		// icon
		mMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	}

	/***
	 * 定位
	 */
	private void initLocation() {

		// Coordinates are stored as strings and parsed with Double.valueOf below, so a non-numeric
		// stored value throws NumberFormatException.
		latitude = SharedPreferencesUtil.getFromFileByDefault(pageContext,
				"latitude", Constants.DEFAULT_LATITUDE);
		longitude = SharedPreferencesUtil.getFromFileByDefault(pageContext,
				"longitude", Constants.DEFAULT_LONGITUDE);
		mIconLocation = BitmapDescriptorFactory
				.fromResource(R.drawable.navi_map_gps_locked);
		mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
		// NORMAL mode with direction enabled and the locked GPS icon; this only configures the
		// my-location layer and does not set a location.
		MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
				mLocationMode, true, mIconLocation);
		mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(new LatLng(Double.valueOf(latitude), Double
						.valueOf(longitude)));
		// 移动到某经纬度
		mBaiduMap.animateMapStatus(mapStatusUpdate);

		// 设置marker点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {

				// The bundle was attached in addOverlays, so every marker added there has a
				// Position under "info".
				Bundle extraInfo = marker.getExtraInfo();
				final GoodsLbsByAllPointResponse.Position position = (GoodsLbsByAllPointResponse.Position) extraInfo
						.getSerializable("info");
				// Any open bubble is hidden before the new point is queried, so at most one bubble
				// is shown.
				mBaiduMap.hideInfoWindow();

				// 根据Marker查询
				getGoodsTotoalFromServer(position, marker);

				// Returning true marks the marker click as handled.
				return true;
			}
		});

		// 点击地图隐藏信息窗
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				// Returning false leaves POI taps unhandled, so they do not hide the bubble.
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	private void initLbsData() {
		// 显示进度框
		Utils.showProgressDialog(pageContext);

		// 附近货源Lbs
		final GoodsLbsByAllPointRequest goodsLbsRequest = new GoodsLbsByAllPointRequest(
				new Response.Listener<GoodsLbsByAllPointResponse>() {
					@Override
					public void onResponse(GoodsLbsByAllPointResponse response) {
						// Status 0 with positions adds markers, 0 with none shows a retry toast, 2
						// shows a no-data toast; other statuses only close the dialog, and a null
						// response leaves it open.
						if (null != response) {
							GoodsLbsByAllPointResponse.GoodsLbsByAllPoint gLbsByAllPoint = response.data;
							int status = response.getStatus();
							Utils.closeDialog();
							if (status == 0) {
								final ArrayList<GoodsLbsByAllPointResponse.Position> lbsPositions = gLbsByAllPoint.positions;
								if (null != lbsPositions
										&& lbsPositions.size() > 0) {
									Log.d("lbs_debug",
											": " + lbsPositions.size());
									// 如果有数据
									addOverlays(lbsPositions);
								} else {
									Utils.makeToastAndShow(pageContext,
											"无请求数据，请重试",
											Toast.LENGTH_LONG);
								}
							} else if (status == 2) {
								Utils.makeToastAndShow(pageContext, "暂无数据",
										Toast.LENGTH_SHORT);
							}
						}
					}
				}, (GoodInfoActivity) pageContext);

		// The request uses the same stored coordinates the map was centred on; the listener's
		// owner is pageContext cast to GoodInfoActivity, so this page must live in that activity.
		goodsLbsRequest.setLat(latitude);
		goodsLbsRequest.setLng(longitude);
		goodsLbsRequest.setInfoType(String.valueOf(XtbdApplication.getInstance()
				.getInfoType()));
		WebUtils.doPost(goodsLbsRequest);

	}

	/**
	 * 附近货源D点弹出总数
	 * 
	 * @param position
	 * @param marker
	 */
	private void getGoodsTotoalFromServer(final GoodsLbsByAllPointResponse.Position position,
			final Marker marker) {
		// 显示进度框
		Utils.showProgressDialog(pageContext);
		final GoodsLbsPointRequest goodsLbsPointRequest = new GoodsLbsPointRequest(
				new Response.Listener<GoodsLbsPointResponse>() {
					@Override
					public void onResponse(GoodsLbsPointResponse response) {

						// The dialog is closed only if still showing.
						if (Utils.isShowing(pageContext)) {
							Utils.closeDialog();
						}

						int status = response.getStatus();
						if (status == 0) {
							final GoodsLbsPointResponse.GoodsLbsPointData gLbsPointData = response.data;

							TextView tv = new TextView(pageContext);
							tv.setBackgroundResource(R.drawable.location_tips);
							tv.setPadding(30, 20, 30, 50);
							// total is a string, so the bubble click compares it textually:
							// exactly "1" opens the detail, anything else opens the list.
							final String total = gLbsPointData.total;
							tv.setText("此处共有" + total + "个货源");
							tv.setTextColor(Color.parseColor("#ffffff"));

							InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick() {

									// One source opens its detail by the id returned for the
									// point; several open the point list, passed the tapped
									// marker's own coordinates rather than the reply's.
									if ("1".equals(total)) { // 如果只有一个货源
										Intent intent = new Intent(pageContext,
												GoodInfoDetailActivity.class);
										intent.putExtra("GOODS_FROM_SERVER",
												gLbsPointData.id);
										pageContext.startActivity(intent);
										mBaiduMap.hideInfoWindow();
									} else { // 如果有多个货源
										Intent intent = new Intent(pageContext,
												GoodsLbsByPointActivity.class);
										intent.putExtra("NEARBY_GOODS_LBS",
												"NEARBY_GOODS_LBS");
										intent.putExtra("LBS_latitude",
												position.latitude);
										intent.putExtra("LBS_longitude",
												position.longitude);
										pageContext.startActivity(intent);
										mBaiduMap.hideInfoWindow();
									}
								}
							};
							// The bubble is anchored to the tapped marker's position.
							LatLng ll = marker.getPosition();
							// The -47 y offset raises the bubble above the marker icon.
							InfoWindow mInfoWindow = new InfoWindow(
									BitmapDescriptorFactory.fromView(tv), ll,
									-47, listener);
							mBaiduMap.showInfoWindow(mInfoWindow);

						} else if (status == 2) {
							Utils.makeToastAndShow(pageContext, "暂无数据",
									Toast.LENGTH_SHORT);
						}
					}
				}, (GoodInfoActivity) pageContext);

		// The point query uses the coordinates of the Position stored on the marker.
		goodsLbsPointRequest.setLat(position.latitude);
		goodsLbsPointRequest.setLng(position.longitude);
		goodsLbsPointRequest.setInfoType(String.valueOf(XtbdApplication.getInstance()
				.getInfoType()));
		WebUtils.doPost(goodsLbsPointRequest);
	}

	/**
	 * 在地图上添加货源点标注
	 * 
	 * @param lbsPositions
	 */
	private void addOverlays(ArrayList<GoodsLbsByAllPointResponse.Position> lbsPositions) {
		// Clearing removes earlier markers and any bubble, so a repeated load does not stack
		// duplicates.
		mBaiduMap.clear();
		// latLng ends as the last position; the caller passes only non-empty lists, so it is never
		// null when used below.
		LatLng latLng = null;
		OverlayOptions overlayOptions;
		Marker marker;
		for (GoodsLbsByAllPointResponse.Position info : lbsPositions) {
			// 位置
			latLng = new LatLng(Double.valueOf(info.latitude),
					Double.valueOf(info.longitude));
			// 图标
			overlayOptions = new MarkerOptions().position(latLng)
					.icon(mMarker).zIndex(5);
			// The returned overlay is cast to Marker, which holds because the options are
			// MarkerOptions.
			marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			marker.setExtraInfo(bundle);
		}
		// 将地图移到最后一个点
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
		// The map jumps to the last added point, replacing the earlier centring on the stored
		// location.
		mBaiduMap.setMapStatus(msu);
	}

	/**
	 * 页面退出摧毁Mapview
	 */
	public void destoryMap() {
		// The null check allows this to run even if initView never did.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		Log.e("tag", "destory---mapview");
	}

	public void onPauseMap() {
		// Unlike destoryMap there is no null check, so this requires initView to have run.
		mMapView.onPause();
		Log.e("tag", "Pause---mapview");
	}

	public void onResumeMap() {
		mMapView.onResume();
		Log.e("tag", "Resume---mapview");
	}
}
