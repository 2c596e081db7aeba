/*
 * Shows nearby goods as a paged pull-to-refresh list with a notice banner. initData asks for the
 * first page through getPage, which lets BasePage decide whether a page may be fetched and then
 * posts a request for 15 items at the stored coordinates. Replies pass to wrapLvItem, which either
 * replaces (page "0") or appends to dataList and builds the adapter once over that same list. Item
 * taps read dataList by position, and the banner opens a fixed clause page.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.GoodInfoActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.InsuranceClauseActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.GoodsLbsRequest;
import com.garteno.xtbd.network.response.GoodsLbsResponse;
import com.garteno.xtbd.network.response.GoodsLbsResponse.GoodsLbsData;
import com.garteno.xtbd.network.response.GoodsLbsResponse.GoodsLbsInfo;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NearbyGoodsListPage extends BasePage implements View.OnClickListener{

	/** 数据源 */
	private List<GoodsLbsInfo> dataList = new ArrayList<GoodsLbsInfo>();
	
	private CommonAdapter<GoodsLbsInfo> adapter;
	
	/**
	 * Holds the items of the most recent reply only; dataList accumulates across pages.
	 */
	private ArrayList<GoodsLbsInfo> goodLbsListItems;
	
	private RelativeLayout rl_car_goods_notice;
	
	public NearbyGoodsListPage(Context context) {
		super(context);
		
		((Activity)context).getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_find_goods, null);
		rl_car_goods_notice = (RelativeLayout) view.findViewById(R.id.rl_car_goods_notice);
		// The banner is hidden by default in the layout shared with other pages, so it is shown
		// here.
		rl_car_goods_notice.setVisibility(View.VISIBLE);
		rl_car_goods_notice.setOnClickListener(this);
		ptrListView = (PullToRefreshListView) view.findViewById(R.id.lv_item_news);
		// 允许上拉加载，关闭滚动加载
		ptrListView.setPullLoadEnabled(true);
		ptrListView.setScrollLoadEnabled(false);
		return view;
	}

	@Override
	public void initData() {
		// LOAD_REFRESH is expected to make BasePage reset the page counter so that the first
		// request is page "0".
		getPage(LOAD_REFRESH);
	
		// item点击显示详情
		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(pageContext, GoodInfoDetailActivity.class);
				// The click position indexes dataList directly, so the list must hold exactly the
				// rows the adapter shows.
				intent.putExtra("GOODS_FROM_SERVER", dataList.get(position).id);
				pageContext.startActivity(intent);
			}
		});
	}

	@Override
	protected boolean getPage(int direction) {
		 // When the base class returns false no request is sent and false is passed back.
		 boolean isHasNextPage = super.getPage(direction);
		 if (!isHasNextPage) {
			 return false;
		 }
		// 拉取数据
		getLbsDataFromServer();
		return true;
	}
	
	/**
	 * Lbs数据
	 */
	private void getLbsDataFromServer() {
		// 显示进度框
		Utils.showProgressDialog(pageContext);
		// 请求Lbs数据
		String latitude = SharedPreferencesUtil.getFromFileByDefault(pageContext, "latitude", Constants.DEFAULT_LATITUDE);
		String longitude = SharedPreferencesUtil.getFromFileByDefault(pageContext, "longitude", Constants.DEFAULT_LONGITUDE);
		GoodsLbsRequest goodsLbsRequest = new GoodsLbsRequest(new Response.Listener<GoodsLbsResponse>() {
            @Override
			public void onResponse(GoodsLbsResponse response) {
            	// Called before the null check so the pull indicator stops even when the response
            	// is null.
            	ptrListviewRefreshComplete();
                // 响应数据
                if (null != response) {
                    if (Utils.isShowing(pageContext)) {
                        // 取消进度框
                        Utils.closeDialog();
                    }
                    int status = response.getStatus();
                    if (status == 0) {
                        // 得到数据
                    	GoodsLbsData data = response.data;
                        if (null != data) {
                            // 封装Lv数据
                            wrapLvItem(data);
                        }
                    }
                }
            }
        }, (GoodInfoActivity)pageContext);
		// The "" prefix turns the stored values into strings; a missing value falls back to the
		// default constants.
		goodsLbsRequest.setLat("" + latitude);
		goodsLbsRequest.setLng("" + longitude);
		goodsLbsRequest.setInfoType(String.valueOf(XtbdApplication.getInstance().getInfoType()));
		// Page size is fixed at 15 items per request.
		goodsLbsRequest.setCurrentnum("15");
		// The page number comes from BasePage, which getPage has already advanced or reset.
		goodsLbsRequest.setCurrentpage("" + getCurPage());
        WebUtils.doPost(goodsLbsRequest);
	}
	
	/**
	 * Lv的item数据展示
	 * @param data
	 */
	protected void wrapLvItem(GoodsLbsData data) {
		// An empty or null page leaves the list and adapter as they are, except that page "0"
		// empties the list.
		goodLbsListItems = data.info;
		if (goodLbsListItems != null && goodLbsListItems.size() != 0) {
			// 第一页时清除Lv数据源
			if (data.getCurrentpage().equals("0")) {
				// Page "0" replaces rather than appends, so a refresh does not duplicate rows.
				dataList.clear();
			}
			// 添加下一页数据
			for(GoodsLbsInfo addMoreData : goodLbsListItems) {
				dataList.add(addMoreData);
			}
			// The adapter is created on the first non-empty reply and keeps a reference to
			// dataList, so later pages only need a notify.
			if (adapter == null) {
				// 构造适配器
				ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<GoodsLbsInfo>(pageContext, dataList, R.layout.lv_find_goods_item) {
					@Override
					public void convert(ViewHolder helper, GoodsLbsInfo bean) {
						LinearLayout ll_reqcars_dis = helper.getView(R.id.ll_reqcars_dis);
						TextView tv_reqcars = helper.getView(R.id.tv_reqcars);
						tv_reqcars.setVisibility(View.GONE);
						ll_reqcars_dis.setVisibility(View.VISIBLE);
						helper.setText(R.id.tv_start, bean.pickupLocation);
						helper.setText(R.id.tv_dest, bean.destinaLocation);
						helper.setText(R.id.tv_goods_time, bean.createTime);
						// distanceMeters must parse as a double; it is shown with two decimals
						// plus "Km", e.g. "3.456" becomes "3.46Km".
						helper.setText(R.id.tv_reqcars_dis, String.format("%.2f", Double.valueOf(bean.distanceMeters)) + "Km");
						helper.setText(R.id.tv_publisher_text, bean.nickName);
						helper.setText(R.id.tv_goods_text, bean.goodsName);
						helper.setText(R.id.tv_transinfo_text, bean.transportType + "  " + bean.transportSum + pageContext.getResources().getString(R.string.global_money_unit));
						String volume = bean.volume;
						// Volume is appended after the weight only when present, e.g. weight "5"
						// and volume "10" give the weight unit, two spaces, then the volume and
						// its unit.
						if (StringUtils.isEmpty(volume)) {
							helper.setText(R.id.tv_goodsinfo_text, bean.weight + pageContext.getResources().getString(R.string.global_weight_unit));
						} else {
							helper.setText(R.id.tv_goodsinfo_text, bean.weight + pageContext.getResources().getString(R.string.global_weight_unit) + "  " + volume + pageContext.getResources().getString(R.string.global_volume_unit));
						}

						String starCertFlag = bean.starCert;
						String companyCertFlag = bean.companyCert;
						String storageCertFlag = bean.storageCert;
						String vipCertFlag = bean.memberState;

						// A member state of "1" lights the vip icon and dims the member icon; any
						// other value does the reverse.
						helper.setImageResource(R.id.iv_verified_vip,
								"1".equals(vipCertFlag) ? R.drawable.verified_vip
										: R.drawable.verified_vip_dis);
						helper.setImageResource(R.id.iv_verified_mem,
								"1".equals(vipCertFlag) ? R.drawable.verified_mem_dis
										: R.drawable.verified_mem);
						// Star, company and storage icons are lit only when their flag is "2".
						helper.setImageResource(R.id.iv_verified_star,
								"2".equals(starCertFlag) ? R.drawable.verified_star
										: R.drawable.verified_star_dis);
						helper.setImageResource(
								R.id.iv_verified_company,
								"2".equals(companyCertFlag) ? R.drawable.vertified_company
										: R.drawable.vertified_company_dis);
						helper.setImageResource(
								R.id.iv_verified_storage,
								"2".equals(storageCertFlag) ? R.drawable.verified_storage
										: R.drawable.verified_storage_dis);

						helper.setText(R.id.tv_credit, Utils.getCreditLevel(bean.creditRating));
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

	@Override
	public void onClick(View v) {
		// The clause page is opened with a fixed id and title in its extras.
		Intent intent = new Intent();
		intent.setClass(pageContext, InsuranceClauseActivity.class);
		Bundle bundle = new Bundle();

		bundle.putString("id", "8aba20bb4bc89b8e014bc89eddea0000");

        bundle.putString("title", "车辆配货需知");
		
        intent.putExtras(bundle);
		pageContext.startActivity(intent);
		
	}
}
