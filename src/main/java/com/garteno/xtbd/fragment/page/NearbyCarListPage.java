/*
 * Shows a paged list of nearby vehicle sources, with a notice banner above it. Each load goes
 * through getPage: the base class picks the page number (0 on pull-down, the next page on pull-up
 * when the last page was full), and this class then posts a request for 15 sources at that page
 * around the stored location. wrapLvItem merges each response into dataList, replacing its
 * contents on page 0 and appending otherwise. The adapter built on the first non-empty response
 * shows that same list. Tapping a row opens the detail screen for that source, and tapping the
 * banner opens a notice screen.
 */
package com.garteno.xtbd.fragment.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.InsuranceClauseActivity;
import com.garteno.xtbd.activity.VehicleSourceMapActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.CarLbsRequest;
import com.garteno.xtbd.network.response.CarLbsResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * vehicle source list
 * 
 */
public class NearbyCarListPage extends BasePage implements View.OnClickListener {
	/**
	 * The adapter's backing list and the source for row clicks; wrapLvItem changes it in place so
	 * the adapter keeps seeing the same list.
	 */
	private List<CarLbsResponse.CarLbsInfo> dataList = new ArrayList<CarLbsResponse.CarLbsInfo>();
	private ArrayList<CarLbsResponse.CarLbsInfo> carLbsListItems;
	private CommonAdapter<CarLbsResponse.CarLbsInfo> adapter;
	// 车源信息提示栏
	private RelativeLayout rl_car_goods_notice;

	public NearbyCarListPage(Context context) {
		super(context);
		((Activity) context).getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public View initView(LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.fragment_find_goods, null);
		// 添加车源信息提示栏
		rl_car_goods_notice = (RelativeLayout) view.findViewById(R.id.rl_car_goods_notice);
		rl_car_goods_notice.setVisibility(View.VISIBLE);
		rl_car_goods_notice.setOnClickListener(this);
		// Assigned here because the base constructor reads ptrListView right after initView
		// returns; scroll-triggered loading is off, so further pages come from pulling up.
		ptrListView = (PullToRefreshListView) view.findViewById(R.id.lv_item_news);
		ptrListView.setPullLoadEnabled(true);
		ptrListView.setScrollLoadEnabled(false);

		return view;
	}

	@Override
	public void initData() {
		// The first load resets to page 0 and fetches it before the row click listener is set.
		getPage(LOAD_REFRESH);
		// 点击某条可获取到相应位置的信息
		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(pageContext, CarSourceDetailActivity.class);
				// position is used directly as the index into dataList, the adapter's backing
				// list.
				intent.putExtra("carSourceId", dataList.get(position).id);
				intent.putExtra("vehicleCategoryId", dataList.get(position).vehicleCategoryId);
				String sourceCarType = dataList.get(position).sourceCarType;
				intent.putExtra("distribution_type", "同城配送".equals(sourceCarType) ? "同城配送" : "区域配送");
				pageContext.startActivity(intent);
			}
		});
	}

	@Override
	protected boolean getPage(int type) {
		boolean ret;
		// A false from the base means the last page was short on a pull-up, so no request is sent.
		if (!super.getPage(type)) {
			ret = false;
		} else {
			// 从服务端获取车源信息
			getLbsDataFromServer();
			ret = true;
		}
		return ret;
	}

	private void getLbsDataFromServer() {
		Utils.showProgressDialog(pageContext);
		// The location is read fresh for every request, falling back to the defaults in Constants.
		String latitude = SharedPreferencesUtil.getFromFileByDefault(pageContext, "latitude", Constants.DEFAULT_LATITUDE);
		String longitude = SharedPreferencesUtil.getFromFileByDefault(pageContext, "longitude", Constants.DEFAULT_LONGITUDE);
		CarLbsRequest carLbsRequest = new CarLbsRequest(new Response.Listener<CarLbsResponse>() {
			@Override
			public void onResponse(CarLbsResponse response) {
				// The pull animations end for any response, even a null one or a non-zero status.
				ptrListviewRefreshComplete();
				if (null != response) {
					if (Utils.isShowing(pageContext)) {
						Utils.closeDialog();
					}
					if (response.getStatus() == 0) {
						CarLbsResponse.CarLbsData data = response.data;
						if (data != null) {
							// 展示
							wrapLvItem(data);
						}
					}
				}
			}
		}, (VehicleSourceMapActivity) pageContext);
		carLbsRequest.setLat("" + latitude);
		carLbsRequest.setLng("" + longitude);
		carLbsRequest.setInfoType(String.valueOf(XtbdApplication.getInstance().getInfoType()));
		// Asks for 15 items per page, matching NUMBER_PER_PAGE, which the base uses to work out
		// the next page.
		carLbsRequest.setCurrentnum("" + 15);
		// getPage set curPage just before this call.
		carLbsRequest.setCurrentpage("" + getCurPage());
		WebUtils.doPost(carLbsRequest);
	}

	/**
	 * 展示listview
	 * 
	 * @param data
	 */
	protected void wrapLvItem(CarLbsResponse.CarLbsData data) {
		carLbsListItems = data.info;

		// An empty or missing page leaves the list and the adapter unchanged, except that page
		// "0" empties the list.
		if (null != carLbsListItems && carLbsListItems.size() != 0) {
			// The page number from the response is compared as the string "0", so a refresh
			// replaces the rows and any other page appends to them.
			if (data.getCurrentpage().equals("0")) {
				// 清空原有数据
				dataList.clear();
			}
			for (CarLbsResponse.CarLbsInfo addMoreData : carLbsListItems) {
				// 往数据源添加数据
				dataList.add(addMoreData);
			}

			// The adapter is created once, around dataList itself, so later responses only need
			// notifyDataSetChanged.
			if (adapter == null) {
				ptrListView.getRefreshableView()
						.setAdapter(adapter = new CommonAdapter<CarLbsResponse.CarLbsInfo>(pageContext, dataList, R.layout.lv_find_car_item) {
							@Override
							public void convert(ViewHolder helper, CarLbsResponse.CarLbsInfo bean) {
								helper.setText(R.id.tv_start, bean.pickupLocation);
								helper.setText(R.id.tv_dest, bean.destinaLocation);
								helper.setText(R.id.tv_goods_time, bean.releaseTime);
								helper.setText(R.id.tv_publisher_text, bean.releaseUser);
								helper.setText(R.id.carType, bean.carType + " ");
								helper.setText(R.id.bodyCondition, bean.carBodyCondition + " ");
								helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.creditRating));
								String authentication = "";
								// The checks run in this order, so the first certification field
								// equal to "2" decides the label even if later ones also match;
								// only when none is "2" does the row show the uncertified label
								// with its own background.
								if ("2".equals(bean.vipCert))
									authentication = "加盟认证";
								else if ("2".equals(bean.companyCert))
									authentication = "企业实名";
								else if ("2".equals(bean.starCert))
									authentication = "个人实名";
								else
									authentication = "未认证";
								helper.setText(R.id.real_name_textView, authentication, "未认证".equals(authentication) ? R.drawable.not_centified_background
										: R.drawable.real_name_background);
								// Appends the unit from resources and a space unless the value
								// already contains it, so "9.6" gains the unit while a value that
								// already has it is shown as-is; load below works the same way.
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
		} else if (data.getCurrentpage().equals("0") && adapter != null) {
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
	}

	// 车源信息提示
	@Override
	public void onClick(View v) {
		// Opens the notice screen with a fixed document id and title.
		Intent intent = new Intent();
		intent.setClass(pageContext, InsuranceClauseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", "8aba20bb4bc89b8e014bc89eddea0000");
		bundle.putString("title", "车辆配货需知");
		intent.putExtras(bundle);
		pageContext.startActivity(intent);
	}
}
