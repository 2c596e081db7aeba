/*
 * Shows a paged list of car-source entries fetched from the server and opens a detail screen when
 * a row is tapped. The inherited first request and each later page request send the page time,
 * page number, a count of 15 and infoType "0". Both responses go through the same status check
 * into wrapLvItem. wrapLvItem either replaces or extends dataList and binds it to the
 * pull-to-refresh list through one lazily created adapter.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.CarSourceMessageRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_area_distribution)
public class AreaDistributionFragment extends NetWorkFragment<CarSourceMessageResponse> {
	//子标签
	private static String tag = "AreaDistributionFragment";
	//汽车运输
	private List<CarSource> dataList = new ArrayList<>();
	//汽车运输适配器
	private CommonAdapter<CarSource> adapter;
	private RelativeLayout rl_car_goods_notice;

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		// The fragment itself is passed as both constructor arguments, and page time and page come
		// from the base class counters; unlike getDataServer, no user id is set here.
		CarSourceMessageRequest request = new CarSourceMessageRequest(this, this);
		request.setPageTime("" + getPageTime());
		request.setCurrentnum("15");
		request.setCurrentpage("" + getCurPage());
		request.setInfoType("0");
		return request;
	}

	@Override
	protected void routeSuccess(CarSourceMessageResponse response) {
		// This binds ptrListView to R.id.listview, and must happen before wrapLvItem, which uses
		// ptrListView to install the adapter.
		setPtrListView(R.id.listview);

		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
				// Position indexes dataList directly, so the adapter rows must stay in dataList
				// order; the extras carry the row's id, its vehicle category and a fixed
				// distribution-type label.
				intent.putExtra("carSourceId", dataList.get(position).getId());
				intent.putExtra("vehicleCategoryId", dataList.get(position).getVehicleCategoryId());
				intent.putExtra("distribution_type", "区域配送");
				startActivity(intent);
			}
		});

		if (response != null) {
			if (Utils.isShowing(mContext)) {
				Utils.closeDialog();
			}
			// Only status 0 reaches wrapLvItem; any other status leaves the list as it was, while
			// the dialog is still closed for any non-null response.
			if (response.getStatus() == 0) {
				CarSourceList gListData = response.getData();
				if (gListData != null) {
					wrapLvItem(gListData);
				}
			}
		}
	}


	@Override
	protected boolean getPage(int type) {
		// The base class decides whether a page of this type may be fetched; a false result is
		// passed on and no request is sent.
		if (!super.getPage(type)) {
			return false;
		}
		getDataServer();
		return true;
	}

	private void getDataServer() {
		if (Utils.isShowing(mContext)) {
			Utils.closeDialog();
		} else {
			Utils.showProgressDialog(mContext);
		}
		Utils.showProgressDialog(mContext);
		//通过区域配送获取货源
		CarSourceMessageRequest carListRequest = new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {
			@Override
			public void onResponse(CarSourceMessageResponse response) {
				// The refresh indicator is stopped before the null check, so it stops even when
				// the response is null.
				ptrListviewRefreshComplete();
				if (response != null) {
					if (Utils.isShowing(mContext)) {
						Utils.closeDialog();
					}
					if (response.getStatus() == 0) {
						CarSourceList gListData = response.getData();
						if (gListData != null) {
							wrapLvItem(gListData);
						}
					}
				}
			}
		}, (HomeActivity) mContext);
		// The request above casts mContext to HomeActivity as its second argument, so this
		// fragment must be hosted by a HomeActivity or the cast throws.
		carListRequest.setPageTime("" + getPageTime());
		carListRequest.setCurrentnum("15");
		carListRequest.setCurrentpage("" + getCurPage());
		// Unlike initRequest, this request carries the user id held by the application instance.
		carListRequest.setUserId(XtbdApplication.instance.getUserId_2());
		carListRequest.setInfoType("0");
		// The reply arrives later in onResponse above, which feeds the same wrapLvItem path as
		// routeSuccess.
		WebUtils.doPost(carListRequest);

	}


	protected void wrapLvItem(CarSourceList gListData) {
		List<CarSource> carSources = gListData.getInfo();
		// An empty page returns before anything is cleared, so the old rows stay visible even when
		// that page is "0".
		if (carSources == null || carSources.size() == 0) {
			return;
		}
		//刷新
		if (gListData.getCurrentpage().equals("0")) {
			// Page "0" marks a refresh, so the old rows are dropped first; any other page appends,
			// e.g. a page of 15 entries grows 30 rows to 45.
			dataList.clear();
		}
		for (CarSource addMoreData : carSources) {
			dataList.add(addMoreData);
		}
		// The adapter is created once over dataList itself, so later pages only need
		// notifyDataSetChanged.
		if (adapter == null) {
			ptrListView.getRefreshableView().setAdapter(
					adapter = new CommonAdapter<CarSource>(mContext, dataList, R.layout.lv_new_car_source_info_item) {
						@Override
						public void convert(ViewHolder helper, CarSource bean) {
							// Fills one row from one CarSource; car type and body condition get a
							// trailing space as a separator.
							helper.setText(R.id.tv_start, bean.getPickupLocation());
							helper.setText(R.id.tv_dest, bean.getDestinaLocation());
							helper.setText(R.id.tv_goods_time, bean.getReleaseTime());
							helper.setText(R.id.tv_publisher_text, bean.getReleaseUser());
							helper.setText(R.id.carType, bean.getCarType() + " ");
							helper.setText(R.id.bodyCondition, bean.getCarBodyCondition() + " ");
							helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.getCreditRating()));
							//是否实名
							String authentication;
							// The first flag equal to "2" wins, in the order VIP, company,
							// personal; e.g. vipCert "1" with companyCert "2" gives 企业实名.
							if ("2".equals(bean.getVipCert())) {
								authentication = "加盟认证";
							} else if ("2".equals(bean.getCompanyCert())) {
								authentication = "企业实名";
							} else if ("2".equals(bean.getStarCert())) {
								authentication = "个人实名";
							} else {
								authentication = "未认证";
							}
							helper.setText(R.id.real_name_textView, authentication,
									("未认证".equals(authentication) ?
											R.drawable.not_centified_background : R.drawable.real_name_background));//设置实名背景

							//设置车长单位
							if (StringUtils.isNotEmpty(bean.getCarLength()) && bean.getCarLength().contains(mContext.getString(R.string.global_weight_meter))) {
								// A length that already contains the meter string is shown
								// unchanged; otherwise, e.g. "9.6" becomes "9.6" plus the meter
								// string and a space, and an empty value gives blank text.
								helper.setText(R.id.carLength, bean.getCarLength());
							} else if (StringUtils.isNotEmpty(bean.getCarLength())) {
								helper.setText(R.id.carLength, bean.getCarLength() + mContext.getString(R.string.global_weight_meter) + " ");
							} else {
								helper.setText(R.id.carLength, "");
							}
							//设置载重单位
							if (StringUtils.isNotEmpty(bean.getCarLoad()) && bean.getCarLoad().contains(mContext.getString(R.string.global_weight_unit))) {
								// Load follows the same rule with the weight-unit string.
								helper.setText(R.id.carLoad, bean.getCarLoad());
							} else if (StringUtils.isNotEmpty(bean.getCarLoad())) {
								helper.setText(R.id.carLoad, bean.getCarLoad() + mContext.getString(R.string.global_weight_unit) + " ");
							} else {
								helper.setText(R.id.carLoad, "");
							}

						}
					});
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
