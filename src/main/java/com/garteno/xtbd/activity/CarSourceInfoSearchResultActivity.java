/*
 * Shows a pull-to-refresh list backed by placeholder strings. initData seeds ten entries and
 * attaches an adapter whose row count follows the list size. It registers pull handlers that,
 * after a delay, add one entry at the top or bottom and then end both refresh states through
 * onLoaded. Tapping any row opens the goods detail screen.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车源信息查询结果列表
 * 
 */
public class CarSourceInfoSearchResultActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Row source for the adapter; only its size matters, because each row view ignores the string
	 * it holds.
	 */
	private List<String> strLists =new ArrayList<>();
	private TitleBarView titlebar;
	private PullToRefreshListView listView;
	private DataAdapter adapter;
	/**
	 * Created while the activity is built on the main thread, so the delayed runnables change the
	 * list on the UI thread.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_source_info_search_result);
		listView = (PullToRefreshListView) findViewById(R.id.lv_item_news);
		titlebar = (TitleBarView) findViewById(R.id.titlebar);
		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(false);
		titlebar.setListener(this);
		initData();
	}

	public void initData() {
		
		// Seeds "0" to "9", giving ten rows before any pull.
		for (int i = 0; i <10; i++) {
			strLists.add(i+"");
		}
		adapter = new DataAdapter();
		listView.getRefreshableView().setAdapter(adapter);
		listView.setPullLoadEnabled(true);
		listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
											long id) {
						Utils.moveTo(mContext,GoodInfoDetailActivity.class);
					}
				});

		// Stamps the header label with the current time once; the refresh handlers do not update
		// it again.
		setLastUpdateTime();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Pull-down inserts at index 0 after 3000 ms, so ten seeded rows become
						// eleven; setting the adapter again redraws the list.
						strLists.add(0, "刷新后数据");
						listView.getRefreshableView().setAdapter(adapter);
						onLoaded();
					}
				}, 3000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						strLists.add("刷新后数据");
						listView.getRefreshableView().setAdapter(adapter);
						// Scrolls to the appended row, whose index is size minus one.
						listView.getRefreshableView().setSelection(strLists.size() - 1);
						onLoaded();
					}
				}, 3000);
			}
		});

	}

	class DataAdapter extends BaseAdapter {

		/**
		 * Uses mContext from the base activity, which must already be set when initData creates
		 * this adapter.
		 */
		private LayoutInflater inflater = LayoutInflater.from(mContext);

		public DataAdapter() {
		}

		@Override
		public int getCount() {
			return strLists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on each call without reusing convertView or reading position,
			// so every row looks the same.
			View view = inflater.inflate(R.layout.lv_find_car_source_item,
					null);
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	private void setLastUpdateTime() {
		String text = getStringDate();
		listView.setLastUpdatedLabel(text);
	}

	// 获取当前时间
	@Override
	public String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	private void onLoaded() {
		// Ends both the pull-down and pull-up states, so one method serves both handlers whichever
		// one fired.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
}
