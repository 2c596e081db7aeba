/*
 * Shows a pageable list of the user's orders fetched with order type "5", fifteen per page, and
 * opens a detail screen for the tapped row. The first page comes through the base activity's
 * request cycle: initRequest only prepares the request, and routeSuccess wires up the list, title
 * bar and adapter before showing the data. Later pages go through getPage, which posts its own
 * request. Both paths feed showListData, which merges rows into dataList, the list that MyAdapter
 * reads.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.OrderListRequest;
import com.garteno.xtbd.network.response.OrderListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 返单
 * 
 */
@ContentView(R.layout.activity_order_back)
public class BackOrderActivity extends NetWorkActivity<OrderListResponse>{ 

	private TitleBarView titleBar;
	/**
	 * Rows from all loaded pages, in server order; each change to it must be followed by
	 * notifyDataSetChanged so the list view stays in step.
	 */
	private List<OrderListResponse.OrderInfo> dataList = new ArrayList<OrderListResponse.OrderInfo>();

	
	/**
	 * Must run after routeSuccess has bound ptrListView and titleBar; it installs a new MyAdapter
	 * each time it runs.
	 */
	private void initViews(){
		titleBar.setListener(this);
		ptrListView.getRefreshableView().setAdapter(new MyAdapter());
		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,Indent_accomplish_details.class);
				// The click position indexes dataList directly, so the adapter's rows and dataList
				// must stay in the same order.
				intent.putExtra("id", dataList.get(position).orderID);
				intent.putExtra("from", "P11-23");
				startActivity(intent);
			}
  			
		});
	}

	@Override
	protected void initRequest() {
		// Calls the base getPage rather than this class's override, so the paging state is
		// prepared without posting a second request; the request built here is only stored in
		// this.request for the base class to use.
		super.getPage(LOAD_REFRESH);
		// 实例化请求对象
		OrderListRequest req = new OrderListRequest(this, this);
		req.setId(XtbdApplication.getInstance().myUserInfo.getId());
		req.setType("5");
		req.setCurrentnum("15");
		req.setCurrentpage(getCurPage() + "");
		req.setPageTime(getPageTime());
		this.request = req;
	}

	@Override
	protected void routeSuccess(OrderListResponse resp) {
		// The list view and title bar are looked up here rather than in onCreate, so initViews can
		// only run once a first response has arrived.
		setPtrListView(R.id.back_order_list);
		this.titleBar = (TitleBarView) findViewById(R.id.titlebar);
		initViews();
		showListData(resp.data);
	}

	@Override
	protected boolean getPage(int type) {
		// When the base class declines the page change, no request is sent and false tells the
		// caller nothing was loaded.
		if(! super.getPage(type)){
			return false;
		}
		// 实例化请求对象
		OrderListRequest req = new OrderListRequest(new Response.Listener<OrderListResponse>() {
			
			@Override
			public void onResponse(OrderListResponse response) {
				ptrListviewRefreshComplete();
				Utils.closeDialog();
				// A null response only stops the refresh indicator and the dialog; a non-zero
				// status shows the server's message and leaves the list unchanged.
				if(response != null){
					if(response.getStatus() == 0){
						showListData(response.data);
					}else{
						Toast.makeText(mContext,response.getContent(),Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, this);
		req.setId(XtbdApplication.getInstance().myUserInfo.getId());
		req.setType("5");
		req.setCurrentnum("15");
		req.setCurrentpage(getCurPage() + "");
		req.setPageTime(getPageTime());
		WebUtils.doPost(req);
		Utils.showProgressDialog(mContext, "加载中");
		return true;
	}

	private void showListData(OrderListResponse.OrderListData list){
		// An empty page returns early, so it neither clears the list nor refreshes the adapter.
		if(list == null || list.info.size() == 0){
			return;
		}
		// A page number of "0" marks a fresh first page, so earlier rows are dropped before
		// appending; any other page number appends after the existing rows.
		if(list.getCurrentpage().equals("0")){
			dataList.clear();
		}
		for(OrderListResponse.OrderInfo line:list.info){
			dataList.add(line);
		}
		
		((MyAdapter) ptrListView.getRefreshableView().getAdapter())
		.notifyDataSetChanged();
	}
	
	class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MyAdapter() {
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList == null ? null : dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			OrderListResponse.OrderInfo bean = dataList.get(position);
			// Rows are recycled: children are looked up once when a view is inflated, and the
			// holder kept in the tag lets later calls skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.lv_back_order_item,
						null);
				holder.tv_place = (TextView) convertView
						.findViewById(R.id.tv_place);
				holder.tv_publicher_text = (TextView) convertView
						.findViewById(R.id.tv_publicher_text);
				holder.tv_good_name_text = (TextView) convertView
						.findViewById(R.id.tv_good_name_text);
				holder.tv_credit = (TextView) convertView
						.findViewById(R.id.tv_credit);
				holder.tv_time_another = (TextView) convertView
						.findViewById(R.id.tv_time_another);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.ll_wrap = (LinearLayout) convertView
						.findViewById(R.id.ll_wrap);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			holder.tv_place.setText(bean.pickupLocation + "→"
					+ bean.destinaLocation);
			holder.tv_publicher_text.setText(bean.realname);
			holder.tv_good_name_text.setText(bean.goodsName);
			holder.tv_credit
					.setText(Utils.getCreditLevel(bean.creditRating));
			holder.tv_time.setText(bean.createdTime);
			holder.tv_time_another.setText(bean.releaseDate);
			holder.tv_price.setText(bean.transportSum + "元");

			BaseActivity.setVerify(holder.ll_wrap, bean.starCert,
					bean.companyCert, bean.storageCert, bean.memberState);
			return convertView;
		}

		private class ViewHolder {
			TextView tv_place;// 起止地点
			TextView tv_publicher_text;// 发布人
			TextView tv_good_name_text;// 货品描述
			TextView tv_credit;// 信誉等级
			TextView tv_time_another;// 发布日期
			TextView tv_price;// 价格
			LinearLayout ll_wrap;// 认证
			TextView tv_time;// 创建的时间
		}

	}

}
