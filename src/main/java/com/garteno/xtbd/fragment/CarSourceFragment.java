/*
 * Lists car sources for intelligent goods matching in a pull-to-refresh list, and opens a goods
 * search for a chosen car. The base fragment's first load uses initRequest and routeSuccess, and
 * routeSuccess also installs the pull listeners. Later pages go through getPage, whose listener
 * merges data with showListData and redraws with refresh. Rows are kept in the public mList, which
 * the lazily created DataAdapter reads directly.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.GoodInfoSearchResultActivity;
import com.garteno.xtbd.activity.PublishActivity;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.IntelligentCarToGoodSource;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.model.PublishCarList;
import com.garteno.xtbd.network.request.IntelligentPublishCarRequest;
import com.garteno.xtbd.network.response.IntelligentPublishCarResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 智能配货（车找货源）
 */
@ContentView(R.layout.fragment_car_source)
public class CarSourceFragment extends NetWorkFragment<IntelligentPublishCarResponse> {
	/**
	 * Assigned in routeSuccess, so refresh, setLastUpdateTime and onLoaded need routeSuccess to
	 * have run first.
	 */
	private PullToRefreshListView lv_car_source;
	/**
	 * Created on the first call to refresh.
	 */
	private DataAdapter adapter;
	private View myView;
	private PublishActivity mActivity;
	private Handler handler = new Handler();

	/**
	 * 获取 activity交互
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a PublishActivity, or this cast throws ClassCastException. getPage uses
		// it as the dialog context and as the request's second constructor argument.
		mActivity = (PublishActivity) activity;
	}

	/**
	 * 设置列表 最后更新时间
	 */
	private void setLastUpdateTime() {
		String text = Utils.getStringDate();
		lv_car_source.setLastUpdatedLabel(text);
	}

	private void onLoaded() {
		lv_car_source.onPullDownRefreshComplete();
		lv_car_source.onPullUpRefreshComplete();
	}

	/**
	 * Builds the adapter on first use and binds it to the list, then redraws. showListData only
	 * changes mList, so refresh must follow it for the rows to appear.
	 */
	public void refresh() {
		if(adapter==null){
			adapter = new DataAdapter(mList);
			lv_car_source.getRefreshableView().setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean getPage(int action) {
		if (super.getPage(action)) {
			// The dialog opens before posting, and the listener closes it on every response.
			Utils.showProgressDialog(mActivity);
			IntelligentPublishCarRequest request = new IntelligentPublishCarRequest(new Response.Listener<IntelligentPublishCarResponse>() {
				@Override
				public void onResponse(IntelligentPublishCarResponse response) {
					Utils.closeDialog();
					// Any null or non-zero response gets the same generic failure toast, without
					// the server's message.
					if (response != null && response.getStatus() == 0) {
						showListData(response.getData());
						refresh();
					} else {
						Utils.closeDialog();
						Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
					}
					// These run after both success and failure, stamping the update time and
					// ending either pull direction.
					setLastUpdateTime();
					onLoaded();
				}


			}, mActivity);
			// Page size is 15, and no state or info type is sent.
			request.setCurrentnum("15");
			request.setCurrentpage(getCurPage() + "");
			request.setPageTime(getPageTime());
			WebUtils.doPost(request);
			return true;
		}
		return false;
	}
	/**
	 * showListData fills these shared rows and DataAdapter reads them by position. Because the
	 * list is created here, showListData has a target before any adapter exists.
	 */
	public PublishCarList mList = new PublishCarList();

	private void showListData(PublishCarList list) {
		if (null != list && list.getInfo().size() != 0) {
			// The first page is numbered "1" here: that page replaces the rows, and any other page
			// appends. A null or empty page changes nothing; for example, rows A,B plus page "2"
			// with C give A,B,C.
			if (list.getCurrentpage().equals("1")) {
				mList.getInfo().clear();
			}
			for (CarSource carSource : list.getInfo()) {
				mList.getInfo().add(carSource);
			}
		}
	}

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		IntelligentPublishCarRequest request = new IntelligentPublishCarRequest(this, this);
		request.setCurrentnum("15");
		request.setCurrentpage(getCurPage() + "");
		request.setPageTime(getPageTime());
		return request;
	}

	@Override
	protected void routeSuccess(IntelligentPublishCarResponse response) {
		lv_car_source = (PullToRefreshListView) findViewById(R.id.lv_car_source);
		// Pull-up loads the next page with getPage(LOAD_MORE); pull-down reloads with getPage(LOAD_REFRESH).
		// Automatic loading on scroll is off.
		lv_car_source.setPullLoadEnabled(true);
		lv_car_source.setScrollLoadEnabled(false);
		// An empty first page only shows the no-more-data toast, so the adapter stays unset until
		// a later load calls refresh.
		if (response != null && response.getStatus() == 0) {
			if (response.getData().getInfo() != null
					&& response.getData().getInfo().size() > 0) {
				showListData(response.getData());//显示后台反回的数据
				refresh();
			} else {
				Utils.makeToastAndShow(getActivity(),
						getString(R.string.global_no_more_data),
						Toast.LENGTH_SHORT);
			}
		}else{
			Utils.makeToastAndShow(getActivity(),
					response == null ? getString(R.string.global_unknown_err) : response.getContent(),
					Toast.LENGTH_SHORT);
		}
		lv_car_source.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getPage(LOAD_REFRESH);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getPage(LOAD_MORE);
			}
		});


	}

	class DataAdapter extends BaseAdapter {
		/**
		 * Reassigns the outer mList to the list passed in. refresh passes mList itself, so it
		 * remains the same object.
		 */
		public DataAdapter(PublishCarList mCarData){
			mList = mCarData;
		}
		@Override
		public int getCount() {
			if (mList == null) {
				return 0;
			}
			return mList.getInfo().size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused without a holder, so every view is looked up and set again
			// on each call.
			View view = convertView;
			if (view == null) {
				view = View.inflate(mContext, R.layout.lv_car_source_item, null);
			}
			TextView tv_goods_dest = (TextView) view.findViewById(R.id.tv_goods_dest);
			tv_goods_dest.setText(mList.getInfo().get(position)
					.getPickupLocation()
					+ "→"
					+ mList.getInfo().get(position).getDestinaLocation());

			TextView tv_goods_time = (TextView) view
					.findViewById(R.id.tv_goods_time);
			tv_goods_time.setText(mList.getInfo().get(position)
					.getReleaseTime());

			TextView tv_publisher_text = (TextView) view
					.findViewById(R.id.tv_publisher_text);
			// The company name is appended in parentheses only when it is non-null, not the text
			// "null" and not empty. For example, realname A with company B shows "A(B)", and with
			// company "null" it shows just "A".
			if(mList.getInfo().get(position)
					.getCompanyName() != null && !"null".equals(mList.getInfo().get(position)
					.getCompanyName()) && !"".equals(mList.getInfo().get(position)
					.getCompanyName())){
				tv_publisher_text.setText(mList.getInfo().get(position)
						.getRealname()+"("+mList.getInfo().get(position).getCompanyName()+")");
			}else{
				tv_publisher_text
				.setText(mList.getInfo().get(position)
						.getRealname());
			}

			TextView car_code_content = (TextView) view.findViewById(R.id.car_code_content);
			car_code_content.setText(mList.getInfo().get(position).getCarPlate());
			TextView car_info_content = (TextView) view.findViewById(R.id.car_info_content);
			// Joins type and body condition with two spaces and the remaining fields with one,
			// without adding units.
			car_info_content.setText(mList.getInfo().get(position).getCarType()
					+"  "+mList.getInfo().get(position).getCarBodyCondition()
					+" "+mList.getInfo().get(position).getCarLength()
					+" "+mList.getInfo().get(position).getCarLoad());

			BaseFragment.setCertification(view, mList.getInfo().get(position).getStarCert(),
					mList.getInfo().get(position).getCompanyCert(),mList.getInfo().get(position).getStorageCert(),mList.getInfo().get(position).getMemberState());

			
			// A new listener is set on every bind, so a recycled row's button always uses the
			// current position.
			TextView ok = (TextView) view.findViewById(R.id.comfire);
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IntelligentCarToGoodSource bean = new IntelligentCarToGoodSource();
					// Only the car source id is set in the search criteria. It is sent as a
					// Serializable "data" extra with origin tag "P9-3".
					bean.setCarSrouceId(mList.getInfo().get(position).getId());
					Intent i = new Intent(mContext,GoodInfoSearchResultActivity.class);
					Bundle mBundle = new Bundle();  
					mBundle.putSerializable("data", bean);
					i.putExtras(mBundle);
					i.putExtra("from", "P9-3");
					startActivity(i);
				}
			});
			return view;
		}
	}

}
