/*
 * Shows the railway list of the dynamic-topics section as a pull-to-refresh list of ten fixed
 * rows. initView inflates the layout it shares with the headlines list, and initData fills it
 * through a SimpleAdapter. Pulling either way loads nothing new and only closes the refresh
 * indicator after three seconds.
 */
package com.garteno.xtbd.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.MessageServiceDetailsActivity;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DynamicNewRailwayFragment extends BaseFragment {

	private static final String TAG = "DynamicNewRailwayFragment";

	private View contactsLayout;

	private PullToRefreshListView new_list_view;

	private Handler handler = new Handler();

	@Override
	public View initView(LayoutInflater inflater) {
		contactsLayout = inflater.inflate(R.layout.fragment_dynamic_new_new, null);

		new_list_view = (PullToRefreshListView) contactsLayout.findViewById(R.id.new_list_view);

		return contactsLayout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		ArrayList<HashMap<String, String>> mylist;
		mylist = new ArrayList<HashMap<String, String>>();
		// Ten identical rows, each holding only a title.
		for (int i = 0; i < 10; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ItemTitle", "铁路--高速公路国庆假期免过路费");
			mylist.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist, R.layout.list_view_item_new, new String[] { "ItemTitle" }, new int[] { R.id.new_list_view_item_titlebar });
		new_list_view.getRefreshableView().setAdapter(mSchedule);
		// 设置可上拉
		new_list_view.setPullLoadEnabled(true);
		new_list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens the same details screen without any extras.
				Utils.moveTo(getActivity(), MessageServiceDetailsActivity.class);
			}
		});
		// 设置上拉下拉时间栏
		setLastUpdateTime();
		// 设置触发上拉下拉监听器
		new_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Waits 3000 ms on the main-thread handler, then closes both refresh indicators.
				// No data is requested or changed.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onLoaded();
					}
				}, 3000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onLoaded();
					}
				}, 3000);
			}
		});
	}

	/**
	 * The label shows the time this method ran in yyyy-MM-dd HH:mm:ss. It is set once in initData
	 * and not updated by later pulls.
	 */
	private void setLastUpdateTime() {
		String text = getStringDate();
		new_list_view.setLastUpdatedLabel(text);
	}

	// 获取手机时间
	@Override
	public String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * Completes both directions, so one method serves either pull.
	 */
	private void onLoaded() {
		new_list_view.onPullDownRefreshComplete();
		new_list_view.onPullUpRefreshComplete();
	}
}
