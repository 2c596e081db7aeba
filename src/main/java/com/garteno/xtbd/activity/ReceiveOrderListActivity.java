/*
 * Lists the vehicles that have taken orders for one goods source, loaded page by page, 15 rows per
 * page. initRequest builds the first page request, and routeSuccess wires the title bar, header
 * click, list adapter and row clicks before showing that page. Later refreshes and page loads go
 * through getPage and getCarSourceList, which append rows to dataList or clear it when page "0"
 * returns. Tapping a row fetches vehicle details and opens the driver page for a result, and a
 * RESULT_OK return triggers a refresh. MyErrorListener empties the list when a refresh returns
 * error code 2.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.request.CarSourceListWaitOrderRequest;
import com.garteno.xtbd.network.request.QueryVehiclenInfoRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.network.response.QueryVehicleInfoResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：货源的接单车辆列表页
 */

@ContentView(R.layout.activity_receive_order_list)
public class ReceiveOrderListActivity extends NetWorkActivity<CarSourceMessageResponse> {

	private TitleBarView titleBar;

	/**
	 * 数据列表
	 */
	private List<CarSource> dataList = new ArrayList<CarSource>();

	private RelativeLayout other_info_title;

	@Override
	protected void initRequest() {
		// Stores the current time on the application object before the first request is built.
		XtbdApplication.getInstance().setPageTime(System.currentTimeMillis());
		CarSourceListWaitOrderRequest rq = new CarSourceListWaitOrderRequest(this, this);
		// First load always requests page "0" with 15 rows for the goods id passed as the "id"
		// extra.
		rq.id = getIntent().getStringExtra("id");
		rq.currentnum = "15";
		rq.currentpage = "0";
		request = rq;
	}

	@Override
	protected void routeSuccess(CarSourceMessageResponse resp) {
		// Views and listeners are bound while handling the initial response, ahead of
		// showListData, which needs the adapter to be set.
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		other_info_title = (RelativeLayout) findViewById(R.id.other_info_title);
		setPtrListView(R.id.listview);
		titleBar.setListener(this);
		
		other_info_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,GoodInfoDetailActivity.class);
				intent.putExtra("FROM_WAIT_FOR_GOODS", "FROM_WAIT_FOR_GOODS");
				intent.putExtra("goodSourceId", goodsId);
				startActivity(intent);
			}
		});
		
		
		ptrListView.getRefreshableView().setAdapter(new MyAdapter());
		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getVehiclenInfo(dataList.get(position).getVehicleId(),dataList.get(position).getOrderID());
			}
		});
		// A missing extra becomes "", so later page requests and the header and driver intents
		// never carry null.
		goodsId = getIntent().getStringExtra("id");
		if(goodsId == null){
			goodsId = "";
		}
		showListData(resp.getData());
	}

	private void getVehiclenInfo(String vehicleId,final String orderId) {
		QueryVehiclenInfoRequest request = new QueryVehiclenInfoRequest(new Response.Listener<QueryVehicleInfoResponse>() {

			@Override
			public void onResponse(QueryVehicleInfoResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					Intent intent = new Intent(ReceiveOrderListActivity.this,DriverDetailActivity.class);
					intent.putExtra("goodsId", goodsId);
					intent.putExtra("data", response.getData());
					intent.putExtra("orderId", orderId);
					// Request code 1 is the value onActivityResult checks before refreshing.
					startActivityForResult(intent, 1);
				} else {
					// A null response shows "网络异常", otherwise the server's content, and duration 0
					// equals Toast.LENGTH_SHORT.
					Toast.makeText(mContext,
							(response == null) ? "网络异常" : response.getContent(),
							0).show();
				}
			}
		}, this);
		request.setId(vehicleId);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
		
	}

	/* 从司机详情页返回成功时刷新列表 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1 && resultCode == RESULT_OK){
			// A confirmed change on the driver page reloads from the first page, which clears the
			// old rows.
			getPage(LOAD_REFRESH);
		}
	}
	private String goodsId;
	/**
	 * Loads one page for refresh or paging, and the error listener keeps this request so it can
	 * tell whether the failure was for page "0".
	 */
	private void getCarSourceList(String id) {
		MyErrorListener errorListener = new MyErrorListener();
		CarSourceListWaitOrderRequest request = new CarSourceListWaitOrderRequest(
				new Response.Listener<CarSourceMessageResponse>() {

					@Override
					public void onResponse(CarSourceMessageResponse response) {
						ptrListviewRefreshComplete();
						if (response != null) {
							if (response.getStatus() == 0) {
								showListData(response.getData());
							} else {
								Toast.makeText(mContext, response.getContent(),
										0).show();
							}
						}
					}
				}, errorListener);
		errorListener.request = request;
		request.id = id;
		request.currentnum = "15";
		request.currentpage = getCurPage() + "";
		WebUtils.doPost(request);
	}

	@Override
	protected boolean getPage(int type) {
		// The base class decides whether a load may start, and a refusal is passed back without
		// sending a request.
		if (!super.getPage(type)) {
			return false;
		}
		getCarSourceList(goodsId);
		return true;
	}

	private void showListData(CarSourceList list) {
		// An empty or null page leaves existing rows untouched, so emptying on refresh depends on
		// the error path.
		if (list == null || list.getInfo().size() == 0) {
			return;
		}
		// 如果是刷新，先清空已有的数据
		if (list.getCurrentpage().equals("0")) {
			dataList.clear();
		}

		for (CarSource line : list.getInfo()) {
			dataList.add(line);
		}

		((MyAdapter) ptrListView.getRefreshableView().getAdapter())
				.notifyDataSetChanged();
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(mContext);

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.list_view_item_receive_order_two, null);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.enterprise = (TextView) convertView
						.findViewById(R.id.enterprise);
				holder.tv_nickname = (TextView) convertView
						.findViewById(R.id.tv_nickname);
				holder.tv_redit_level = (TextView) convertView
						.findViewById(R.id.tv_redit_level);
				holder.tv_vehicle_num = (TextView) convertView
						.findViewById(R.id.tv_vehicle_num);
				holder.tv_call_phone = (TextView) convertView
						.findViewById(R.id.tv_call_phone);
				holder.parents = (LinearLayout) convertView
						.findViewById(R.id.authorization_ll);
				holder.vehicle_num_label = (TextView) convertView
						.findViewById(R.id.vehicle_num_label);
				// The original background and label text are cached once per inflated row so a
				// recycled row can restore them after the "未认证" or name-label variants.
				holder.enterpriseBackground = holder.enterprise.getBackground();
				holder.vehicleNumLabelText = holder.vehicle_num_label.getText();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 认证
			holder.enterprise.setBackgroundDrawable(holder.enterpriseBackground);
			// Precedence is VIP, then company, then personal certification, and only the
			// uncertified case swaps the background.
			if ("2".equals(dataList.get(position).getVipCert())) {
				holder.enterprise.setText("加盟认证");
			} else if ("2".equals(dataList.get(position).getCompanyCert())) {
				holder.enterprise.setText("企业实名");
			} else if ("2".equals(dataList.get(position).getStarCert())) {
				holder.enterprise.setText("个人实名");
			} else {
				holder.enterprise.setText("未认证");
				holder.enterprise
						.setBackgroundResource(R.drawable.not_centified_background);
			}
			
			holder.tv_time
					.setText(dataList.get(position).getCreatedTime());
			holder.tv_nickname.setText(dataList.get(position).getNickname());
			holder.tv_redit_level
					.setText(Utils.getCreditLevel(dataList.get(position).getCreditRating()));
			
			// Category "1" shows the vehicle name under a name label, and any other value shows
			// the plate under the layout's own label.
			if ("1".equals(dataList.get(position).getVehicleCategoryId())) {
				holder.vehicle_num_label.setText("名    称：");
				holder.tv_vehicle_num.setText(dataList.get(position).getVehicleName());
			} else {
				holder.vehicle_num_label.setText(holder.vehicleNumLabelText);
				holder.tv_vehicle_num
				.setText(dataList.get(position).getVehiPlate());
			}
			BaseActivity.setVerify(
			holder.parents, dataList
					.get(position).getStarCert(), dataList
					.get(position).getCompanyCert(), dataList
					.get(position).getStorageCert(),dataList.get(position).getMemberState()
					);
			holder.tv_call_phone.setText(dataList
					.get(position).getDriverCellphone());
			// The listener reads the view's current text, so a recycled row dials the number of
			// the row it now shows.
			holder.tv_call_phone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					doService(((TextView) v).getText() + "");
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView tv_time;
			TextView enterprise;
			TextView vehicle_num_label;
			Drawable enterpriseBackground;
			CharSequence vehicleNumLabelText;
			TextView tv_nickname;
			TextView tv_redit_level;
			TextView tv_vehicle_num;
			TextView tv_call_phone;
			LinearLayout parents;
		}

	}

	private class MyErrorListener implements Response.ErrorListener {
		public CarSourceListWaitOrderRequest request;

		@Override
		public void onErrorResponse(VolleyError error) {
			// 刷新的时候做空处理
			if (request != null && error instanceof CustomResponseError) {
				// Only a page-0 request failing with code 2 clears the list, and nulling request
				// makes this happen at most once per listener.
				if (request.getCurrentpage().equals("0")
						&& ((CustomResponseError) error).getErrCode() == 2) {
					dataList.clear();
					((BaseAdapter) ptrListView.getRefreshableView().getAdapter())
					.notifyDataSetChanged();
					request = null;
				}
			}
			// Every error, cleared or not, is still passed to the activity's own error handling.
			ReceiveOrderListActivity.this.onErrorResponse(error);
		}
	}
}
