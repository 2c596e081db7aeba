/*
 * Shows the results of a goods search with pull-down refresh and pull-up paging, using the filter
 * parameters passed in the starting intent. Both gestures go through getPage, which lets the base
 * class move the page counter, and then through requestData, which posts a filter request for that
 * page. Each response appends to mList and records its row count in currentPageSize, which decides
 * whether another load-more is worth sending. Tapping a row opens its bidding detail page.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.BiddingAdapter;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.model.GoodsFiltrateRequestParam;
import com.garteno.xtbd.network.request.GoodsFiltrateRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 *竞标搜索结果
 */
@ContentView(R.layout.activity_bidding_serarch_result)
public class BiddingSearchResultActivity extends BaseActivity {
	@ViewInject(R.id.bidding_list)
	private PullToRefreshListView ptrLv;
	// 标题
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	private BiddingAdapter mAdapter;
	private List<GoodListItem> mList = new ArrayList<GoodListItem>();
	/**
	 * Row count of the last non-empty response, or 0 after an empty or status-2 reply; it starts
	 * at 0.
	 */
	private int currentPageSize;
	private GoodsFiltrateRequestParam mParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		titleBar.setListener(this);
		getPage(LOAD_REFRESH);
	}

	private void init() {
		ViewUtils.inject(this);
		// getSerializableExtra returns null when the intent has no such extra; the value is handed
		// to the request as it is.
		mParam = (GoodsFiltrateRequestParam) getIntent().getSerializableExtra("FROM_GOODS_SEARCH");
		ptrLv.setPullLoadEnabled(true);
		ptrLv.setScrollLoadEnabled(false);

		ptrLv.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}

				});

		setLastUpdateTime();
		ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 刷新
				getPage(LOAD_REFRESH);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 加载
				getPage(LOAD_MORE);
			}
		});

		// This listener replaces the one set above, so taps open the bidding detail page for the
		// row at that position.
		ptrLv.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("id", mList.get(position).getId());
						intent.putExtra("from", "normal");
						intent.setClass(mContext, BiddingDetailActivity.class);
						startActivity(intent);
					}

				});

		// Created once; requestData calls notifyDataSetChanged on it after each change to mList.
		if (mAdapter == null) {
			mAdapter = new BiddingAdapter(this, mList,
					R.layout.list_view_item_bidding_centre_list);
			ptrLv.getRefreshableView().setAdapter(mAdapter);
		}
	}

	@Override
	protected boolean getPage(int type) {
		// The base class may refuse the page change, in which case no request is made and false is
		// returned.
		if (!super.getPage(type)) {
			return false;
		}
		requestData(type);
		return true;
	}

	private void setLastUpdateTime() {
		String text = getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}

	private void requestData(int type) {
		// A refresh restarts from the first page, and any other type loads the next page.
		boolean firstPage = (type == LOAD_REFRESH);
		// 设置第一页，清空数据
		if (firstPage) {
			mList.clear();
			mAdapter.notifyDataSetChanged();
		} else { // 设置加载更多
			// 无更多数据
			if (currentPageSize < NUMBER_PER_PAGE) {
				Utils.makeToastAndShow(this, "无更多的数据了", Toast.LENGTH_SHORT);
				// 把页数设置回去，以防加载更多时，无更多的数据
				super.curPage--;
				// Ends the pull-up indicator even though no request goes out.
				onLoaded();
				return;
			}
		}

		GoodsFiltrateRequest goodsFiltrateRequest = new GoodsFiltrateRequest(
				new Response.Listener<GoodsListResponse>() {

					@Override
					public void onResponse(GoodsListResponse response) {
						// The dialog and refresh indicators are closed before the status is
						// checked, so they end on every reply that reaches this listener.
						Utils.closeDialog();
						onLoaded();
						int status = response.getStatus();
						if (status == 0) {
							if (response.getData().info != null
									&& response.getData().info.size() > 0) {
								mList.addAll(response.getData().info);// 刷新和加载更多都追加到列表
								currentPageSize = response.getData().info
										.size();
								mAdapter.notifyDataSetChanged();
							} else {
								// An empty success leaves the list as it is, and the next
								// load-more then stops locally.
								currentPageSize = 0;
							}
						} else if (status == 2) {
							Utils.makeToastAndShow(
									BiddingSearchResultActivity.this, "暂无数据", 1);
							currentPageSize = 0;
							// 把页数设置回去，以防加载更多时，无更多的数据
							curPage--;
						}
					}
				}, this);
		goodsFiltrateRequest
				.setCurrentpage(String.valueOf(super.getCurPage()));
		// The end-of-data check above compares the last row count with NUMBER_PER_PAGE, so a page
		// counts as full only when its rows reach that constant.
		goodsFiltrateRequest.setCurrentnum(String.valueOf(15));
		goodsFiltrateRequest.inject(mParam);
		Utils.showProgressDialog(mContext);
		WebUtils.doPost(goodsFiltrateRequest);
	}

	private void onLoaded() {
		ptrLv.onPullDownRefreshComplete();
		ptrLv.onPullUpRefreshComplete();
	}
	
	@Override
	public void requestError(VolleyError error) {
		super.requestError(error);
		if(error instanceof CustomResponseError) {
			CustomResponseError cre = (CustomResponseError) error;
			// Error code 2 steps the page back, as the status-2 response path does, so the next
			// load-more asks for the same page again.
			if(cre.getErrCode() == 2) {
				curPage--;
			}
		}
		onLoaded(); // 结束下拉和上拉刷新状态
	}
}
