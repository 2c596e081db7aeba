/*
 * Hosts the nearby-car screen by putting one page object's root view into rl_wrap: the map page on
 * start, the list page on request. Each switch builds a fresh page, runs its initData and replaces
 * whatever rl_wrap held. Destroy, resume and pause are passed on to the map page stored in
 * lbsPage, and only switchLbsPage assigns that field.
 */
package com.garteno.xtbd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.page.NearbyCarLbsPage;
import com.garteno.xtbd.fragment.page.NearbyCarListPage;

/**
 *  附近车源
 */
public class NearbyCarFragment extends BaseFragment {
	private View nearbyGoodsLayout;
	private RelativeLayout rl_wrap;
	private NearbyCarLbsPage lbsPage;// 当前单页面

	@Override
	public View initView(LayoutInflater inflater) {
		nearbyGoodsLayout = inflater.inflate(R.layout.fragment_nearby_goods, null);
		rl_wrap = (RelativeLayout) nearbyGoodsLayout.findViewById(R.id.rl_wrap);
		return nearbyGoodsLayout;
	}


	@Override
	public void initData(Bundle savedInstanceState) {
		switchLbsPage(); //进入显示地图界面
	}

	public void switchListPage() {
		// The list page is kept in no field, so lifecycle callbacks never reach it.
		NearbyCarListPage page1 = new NearbyCarListPage(mContext);
		page1.initData(); 
		View rootView1 = page1.getRootView();
		// Cleared first so only one page is ever shown inside the wrapper.
		rl_wrap.removeAllViews();
		rl_wrap.addView(rootView1);
	}

	public void switchLbsPage() {
		// Each call builds a new map page and replaces the one the lifecycle callbacks use.
		lbsPage = new NearbyCarLbsPage(mContext);
		lbsPage.initData(); // 初始化页面数据
		View rootView1 = lbsPage.getRootView(); // 获取子页面view
		rl_wrap.removeAllViews();
		rl_wrap.addView(rootView1);
	}
	
	@Override
	public void onDestroy() {
		lbsPage.destoryMap();
		super.onDestroy();
	}
	 
	@Override
	public void onResume() {
		lbsPage.onResumeMap();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		lbsPage.onPauseMap();
		super.onPause();
	}
}
