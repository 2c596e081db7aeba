/*
 * Shows a pull-to-refresh list of goods source entries, and each row has a button that opens car
 * source stowage results for that entry. routeSuccess fills the views and starts from the list
 * passed in the intent. A successful response replaces that list and sets the page counters, and a
 * new adapter is attached either way. Pull-down asks again for page 0 after a three-second delay;
 * pull-up asks for the page after currentPage unless it already equals totalPage. Every successful
 * response replaces mGoodData and the counters as a whole, and refresh points the adapter at the
 * new list.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.IntelligentGoodToCarSource;
import com.garteno.xtbd.network.model.GoodSourceModel;
import com.garteno.xtbd.network.model.PublishGoodList;
import com.garteno.xtbd.network.request.IntelligentPublishGoodRequest;
import com.garteno.xtbd.network.response.IntelligentPublishGoodResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publish_goods__xie2)
public class PublishGoodsActivity__xie22 extends NetWorkActivity<IntelligentPublishGoodResponse> implements View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	private Handler handler = new Handler();
	/**
	 * Not annotated for injection; routeSuccess looks it up with findViewById after
	 * ViewUtils.inject.
	 */
	private PullToRefreshListView lv_goods_source;
	private DataAdapter adapter;
	/**
	 * Both counters are parsed from the latest successful response, and pull-up compares them to
	 * decide whether another page exists. Both start at 0, so a pull-up before any success finds
	 * them equal and reports the last page.
	 */
	public int currentPage = 0;
	public int totalPage = 0;
	/**
	 * Each successful response replaces this list rather than adding to it, so the list shows only
	 * the most recently fetched page.
	 */
	public PublishGoodList mGoodData = new PublishGoodList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 设置刷新的时间
	 */
	private void setLastUpdateTime() {
		String text = Utils.getStringDate();
		lv_goods_source.setLastUpdatedLabel(text);
	}

	/**
	 * 刷新加载完成时调用
	 */
	private void onLoaded() {
		lv_goods_source.onPullDownRefreshComplete();
		lv_goods_source.onPullUpRefreshComplete();
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// The first call builds and attaches the adapter; later calls point the existing adapter's
		// mList at the current mGoodData, which is needed because mGoodData is reassigned to a new
		// object on every response.
		if (adapter == null) {
			adapter = new DataAdapter(mGoodData);
			lv_goods_source.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.mList = mGoodData;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void routeSuccess(IntelligentPublishGoodResponse response) {
		ViewUtils.inject(this);
		titleBar.setListener(this);
		// Starts from the list passed in the launching intent's extras under "good"; a successful
		// response below overwrites it, while a failure keeps it.
		mGoodData = (PublishGoodList) getIntent().getExtras().getSerializable("good");
		lv_goods_source = (PullToRefreshListView) findViewById(R.id.lv_goods_source);
		lv_goods_source.setPullLoadEnabled(true);
		lv_goods_source.setScrollLoadEnabled(false);
		// Status 0 is success. The counters are parsed with Integer.valueOf, so a page value that
		// is not a decimal number throws NumberFormatException. Example: currentpage "1" with
		// totalpage "3" leaves two more pages for pull-up.
		if (response != null && response.getStatus() == 0) {
			Utils.closeDialog();
			mGoodData = response.getData();
			// 获取当前是第几页
			currentPage = Integer.valueOf(response.getData().getCurrentpage());
			// 获取总页数
			totalPage = Integer.valueOf(response.getData().getTotalpage());
			refresh();
		} else {
			Utils.closeDialog();
			Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
		}
		// A new adapter is attached here whatever the outcome, replacing any adapter that refresh
		// just created; after a failure it shows the intent's list.
		adapter = new DataAdapter(mGoodData);
		lv_goods_source.getRefreshableView().setAdapter(adapter);
		lv_goods_source.setPullLoadEnabled(true);
		setLastUpdateTime();
		lv_goods_source.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				Utils.showProgressDialog(PublishGoodsActivity__xie22.this);
				// The request is built and posted only after 3000 ms, with the progress dialog
				// showing meanwhile, and it always asks for page 0 with 15 rows.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						IntelligentPublishGoodRequest request = new IntelligentPublishGoodRequest(new Response.Listener<IntelligentPublishGoodResponse>() {

							@Override
							public void onResponse(IntelligentPublishGoodResponse response) {
								Utils.closeDialog();
								if (response != null && response.getStatus() == 0) {
									mGoodData = response.getData();
									// 获取当前是第几页
									currentPage = Integer.valueOf(response.getData().getCurrentpage());
									// 获取总页数
									totalPage = Integer.valueOf(response.getData().getTotalpage());
									refresh();
								} else {
									Utils.closeDialog();
									Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
								}
								// Both outcomes stamp the time and end both pull indicators, so
								// the header stops spinning even after a failure.
								setLastUpdateTime();
								onLoaded();
							}

						}, PublishGoodsActivity__xie22.this);
						request.setCurrentnum(15 + "");
						request.setCurrentpage(0 + "");
						WebUtils.doPost(request);
					}
				}, 3000);

			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				Utils.showProgressDialog(PublishGoodsActivity__xie22.this);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Example: with currentPage 2 and totalPage 5 this posts a request for
						// page 3, while at 5 of 5 it only toasts and releases the indicators
						// without any network call. The 0 ms delay still defers the check to a
						// later turn of the handler's message queue.
						if (currentPage == totalPage) {
							Utils.closeDialog();
							Toast.makeText(mContext, "已经是最后一页了", Toast.LENGTH_SHORT).show();
							setLastUpdateTime();
							onLoaded();
						} else {
							IntelligentPublishGoodRequest request = new IntelligentPublishGoodRequest(new Response.Listener<IntelligentPublishGoodResponse>() {

								@Override
								public void onResponse(IntelligentPublishGoodResponse response) {
									Utils.closeDialog();
									if (response != null && response.getStatus() == 0) {
										mGoodData = response.getData();
										// 获取当前是第几页
										currentPage = Integer.valueOf(response.getData().getCurrentpage());
										// 获取总页数
										totalPage = Integer.valueOf(response.getData().getTotalpage());
										refresh();
									} else {
										Utils.closeDialog();
										Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
									}
									setLastUpdateTime();
									onLoaded();
								}

							}, PublishGoodsActivity__xie22.this);
							request.setCurrentnum(15 + "");
							// The addition runs before the string concatenation because evaluation
							// goes left to right, so a currentPage of 2 sends "3", not "21".
							request.setCurrentpage(currentPage + 1 + "");
							WebUtils.doPost(request);
						}
					}
				}, 0);
			}
		});

	}

	@Override
	protected void initRequest() {
		// The first request asks for page 0 with 15 rows and is stored in the inherited request
		// field rather than posted here.
		IntelligentPublishGoodRequest request = new IntelligentPublishGoodRequest(this, this);
		request.setCurrentnum(15 + "");
		request.setCurrentpage(0 + "");
		this.request = request;
	}

	@Override
	public void onClick(View v) {
	}

	class DataAdapter extends BaseAdapter {

		/**
		 * Swapped by refresh whenever mGoodData changes; a null list makes getCount report 0.
		 */
		private PublishGoodList mList;

		public DataAdapter(PublishGoodList mGoodData) {
			this.mList = mGoodData;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.getInfo().size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.getInfo().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every view and the button listener below are set again
			// for this position.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.lv_goods_source_item, null);
			}
			TextView real_name_textView = (TextView) convertView.findViewById(R.id.real_name_textView);
			// The label comes from the first of the VIP, company and personal certificates that
			// equals "2", in that order; if none does, the unverified text stays and also picks
			// the not-certified background.
			String authentication = "未认证";
			if ("2".equals(mList.getInfo().get(position).getVipCert())) {
				authentication = "加盟认证";
			} else if ("2".equals(mList.getInfo().get(position).getCompanyCert())) {
				authentication = "企业实名";
			} else if ("2".equals(mList.getInfo().get(position).getStarCert())) {
				authentication = "个人实名";
			}
			real_name_textView.setText(authentication);
			real_name_textView.setBackgroundResource("未认证".equals(authentication) ? R.drawable.not_centified_background : R.drawable.real_name_background);
			TextView credit_textView = (TextView) convertView.findViewById(R.id.credit_textView);
			credit_textView.setText(Utils.getCreditLevel(mList.getInfo().get(position).getCreditRating()));

			TextView ok = (TextView) convertView.findViewById(R.id.comfire);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the goods source id and transaction type, wrapped in an
					// IntelligentGoodToCarSource under "data" with a "from" tag, to
					// CarSourceIntelligentStowageResultActivity. The position is captured at bind
					// time but the row is read from whatever list mList points to at the moment of
					// the click.
					IntelligentGoodToCarSource bean = new IntelligentGoodToCarSource();
					bean.setGoodSrouceId(mList.getInfo().get(position).getId());
					bean.setTransactionType(mList.getInfo().get(position).getTransactionType());
					Intent i = new Intent(mContext, CarSourceIntelligentStowageResultActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("data", bean);
					Log.d("PublishGoods", "1:" + bean.getTransactionType() + bean.getCarLoadMin());
					i.putExtras(mBundle);
					i.putExtra("from", "p9-2");
					startActivity(i);
				}
			});

			TextView tv_goods_dest = (TextView) convertView.findViewById(R.id.tv_goods_dest);
			tv_goods_dest.setText(mList.getInfo().get(position).getPickupLocation() + "→" + mList.getInfo().get(position).getDestinaLocation());
			// 显示发布时间
			TextView tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
			tv_goods_time.setText(mList.getInfo().get(position).getCreateTime());
			TextView tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);
			// 如果公司信息为空
			if (mList.getInfo().get(position).getCompanyName() == null || mList.getInfo().get(position).getCompanyName().equals("null") || mList.getInfo().get(position).getCompanyName().equals("")) {
				// The company is left out when it is null, empty or the literal text "null";
				// otherwise it follows the real name in brackets.
				tv_publisher_text.setText(mList.getInfo().get(position).getRealname());
			} else {
				tv_publisher_text.setText(mList.getInfo().get(position).getRealname() + "(" + mList.getInfo().get(position).getCompanyName() + ")");
			}

			TextView tv_goods_text = (TextView) convertView.findViewById(R.id.tv_goods_text);
			tv_goods_text.setText(mList.getInfo().get(position).getGoodsName());
			TextView label = (TextView) convertView.findViewById(R.id.label);
			label.setText(mList.getInfo().get(position).getGoodsLabel());
			TextView tv_transinfo_text = (TextView) convertView.findViewById(R.id.tv_transinfo_text);
			// Transport type and sum, and below them weight and volume, are each joined with two
			// spaces; a null field prints as the text "null".
			tv_transinfo_text.setText(mList.getInfo().get(position).getTransportType() + "  " + mList.getInfo().get(position).getTransportSum());
			TextView tv_goodsinfo_text = (TextView) convertView.findViewById(R.id.tv_goodsinfo_text);
			tv_goodsinfo_text.setText(mList.getInfo().get(position).getWeight() + "  " + mList.getInfo().get(position).getVolume());

			// Hands the inherited setVerify this row's star, company and storage certificates and
			// its member state.
			setVerify(convertView, mList.getInfo().get(position).getStarCert(), mList.getInfo().get(position).getCompanyCert(), mList.getInfo().get(position).getStorageCert(), mList.getInfo().get(position).getMemberState());
			return convertView;
		}

	}

}
