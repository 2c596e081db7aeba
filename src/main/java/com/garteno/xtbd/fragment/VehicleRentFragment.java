/*
 * Lists rental vehicles for the city named by the host activity, fetched from a second-hand car
 * list request with state "17" and 15 rows per page. The first reply is handled by routeSuccess,
 * which also sets up the pull-to-refresh list. Later refreshes and pages go through getPage and
 * requestData, whose inline listener handles the reply. Both paths append rows to mRentData, and
 * the list shows a TempAdapter built from it. Pulling down or calling changedRentData clears
 * mRentData before a refresh; pulling up asks for more.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.VehicleInfoActivity;
import com.garteno.xtbd.activity.VehicleRentDetailActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.db.entity.VehicleAdviceList;
import com.garteno.xtbd.db.entity.VehicleAdviceinfo;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.request.SecondCarListRequest;
import com.garteno.xtbd.network.response.SecondCarListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车出租
 * 
 */
@ContentView(R.layout.fragment_listview)
public class VehicleRentFragment extends NetWorkFragment<SecondCarListResponse> implements
		AdapterView.OnItemClickListener
{

	/**
	 * Set in onAttach; the fragment must be attached to a VehicleInfoActivity or the cast throws
	 * ClassCastException, and its cityName supplies the city code sent with each request.
	 */
	private VehicleInfoActivity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private PullToRefreshListView listView;
	public TempAdapter tempAdapter;
	/**
	 * Every row loaded so far across pages; cleared before a refresh and appended to after each
	 * successful page.
	 */
	public VehicleAdviceList mRentData = new VehicleAdviceList();

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mActivity = (VehicleInfoActivity) activity;
	}

	protected void loadMore()
	{
		getPage(LOAD_MORE);
	}

	@Override
	protected boolean getPage(int what)
	{
		// The base class decides from what whether to go ahead; when it declines, no request is
		// sent and false is passed back.
		if (!super.getPage(what))
		{
			return false;
		}
		requestData();
		return true;
	}

	private void requestData()
	{
		Utils.showProgressDialog(mActivity);
		SecondCarListRequest request = new SecondCarListRequest(new Response.Listener<SecondCarListResponse>()
		{

			@Override
			public void onResponse(SecondCarListResponse response)
			{
				// Closes the progress dialog opened at the start of requestData, then ends any
				// running pull animation, before the status is checked.
				Utils.closeDialog();
				onLoaded();
				if (response != null && response.getStatus() == 0)
				{
					// A successful but empty page changes nothing and shows no toast, unlike
					// routeSuccess, which reports no more data.
					if (response.getData().getInfo() != null && response.getData().getInfo().size() > 0)
					{
						// Builds the list view first if routeSuccess never did, so the adapter
						// below has a view to attach to.
						refreshLayout();
						// The adapter shows every item added so far, the same list that mRentData
						// keeps.
						mRentData.getInfo().addAll(response.getData().getInfo());
						// TempAdapter copies the list it is given, so a new adapter is made after
						// each append rather than reusing the old one.
						tempAdapter = new TempAdapter(mRentData.getInfo());
						refreshList();
					}
				}
				else
				{
					// On failure the loaded rows are dropped and an empty adapter is shown before
					// the server's message, or a generic error when there is no reply.
					mRentData.setInfo(new ArrayList<VehicleAdviceinfo>());
					if (tempAdapter != null)
					{
						tempAdapter.clear();
					}
					else
					{
						tempAdapter = new TempAdapter(mRentData.getInfo());
					}

					refreshList();
					Utils.makeToastAndShow(getActivity(),
							response == null ? getString(R.string.global_unknown_err) : response.getContent(), Toast.LENGTH_SHORT);
				}
			}
		}, mActivity);
		request.setHandleCustomErr(false);
		request.setCurrentnum(String.valueOf(15));
		// Page number comes from the base class; requestError can step it back after a failure.
		request.setCurrentpage(String.valueOf(getCurPage()));
		request.setId2(AreaDbUtils.getInstance(mContext).getCityCode(mActivity.cityName));
		request.setState("17");
		XtbdApplication.getInstance().setPageTime(System.currentTimeMillis());
		WebUtils.doPost(request);
	}

	public void refreshList()
	{
		// Created here if no reply has arrived yet; when listView is still null only the adapter
		// is notified.
		if (tempAdapter == null)
		{
			tempAdapter = new TempAdapter(mRentData.getInfo());
		}
		if (listView != null)
		{
			listView.getRefreshableView().setAdapter(tempAdapter);
		}
		tempAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		Intent intent = new Intent(mActivity, VehicleRentDetailActivity.class);
		// position indexes mRentData directly, so the rows must be in the same order as the
		// adapter's copy.
		intent.putExtra("id", mRentData.getInfo().get(position).getId());
		startActivity(intent);
	}

	@Override
	protected XtbdHttpJsonRequest initRequest()
	{
		// Same parameters as requestData, but the request is handed this fragment, so the reply
		// reaches the inherited handlers rather than an inline listener.
		SecondCarListRequest request = new SecondCarListRequest(this, this);
		request.setCurrentnum(String.valueOf(15));
		request.setCurrentpage(String.valueOf(getCurPage()));
		request.setId2(AreaDbUtils
				.getInstance(mContext).getCityCode(
				mActivity.cityName));
		request.setState("17");
		return request;
	}

	/**
	 * 设置下拉刷新的信息
	 */
	private void setLastUpdateTime()
	{
		String text = getStringDate();
		listView.setLastUpdatedLabel(text);
	}

	/**
	 * 加载完成动作
	 */
	private void onLoaded()
	{
		if (listView != null)
		{
			// Both ends are completed because either a pull-down or a pull-up may be in progress.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
		}
	}

	@Override
	protected void routeSuccess(SecondCarListResponse response)
	{
		// Same list setup as refreshLayout: pull-up loading on, scroll loading off, image options,
		// click and refresh listeners.
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(false);

		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();

		listView.getRefreshableView().setOnItemClickListener(this);

		setLastUpdateTime();

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Clearing first keeps the refreshed page from being appended after the old rows.
				mRentData.getInfo().clear();
				getPage(LOAD_REFRESH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				loadMore();
			}
		});
		onLoaded();

		if (response != null && response.getStatus() == 0)
		{
			if (response.getData().getInfo() != null && response.getData().getInfo().size() > 0)
			{
				// refreshList does not replace an existing adapter, so rows added here show only
				// if the adapter was built after this point.
				mRentData.getInfo().addAll(response.getData().getInfo());
				refreshList();
			}
			else
			{
				Utils.makeToastAndShow(getActivity(), getString(R.string.global_no_more_data),
						Toast.LENGTH_SHORT);
			}
		}
		else
		{
			Utils.makeToastAndShow(getActivity(),
					response == null ? getString(R.string.global_unknown_err) : response.getContent(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void requestError(VolleyError error)
	{
		super.requestError(error);
		if (error instanceof CustomResponseError)
		{
			CustomResponseError cre = (CustomResponseError) error;
			// Error code 2 steps the page counter back by one; for example a failed page 3 leaves
			// curPage at 2.
			if (cre.getErrCode() == 2)
			{
				curPage--;
			}
		}
		// Pull animations end on any error, custom or not.
		onLoaded();
	}

	/**
	 * Same as a pull-down: drop loaded rows and request a refresh.
	 */
	public void changedRentData()
	{
		mRentData.getInfo().clear();
		getPage(LOAD_REFRESH);
	}

	public void refreshLayout()
	{
		// Runs only once: whatever mainLayout held is removed and the fragment layout is inflated
		// into it before the list is found.
		if (listView == null)
		{
			mainLayout.removeAllViews();
			mainLayout.invalidate();
			inflater.inflate(getLayoutRes(), mainLayout, true);
			listView = (PullToRefreshListView) findViewById(R.id.listview);
			listView.setPullLoadEnabled(true);
			listView.setScrollLoadEnabled(false);

			options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
			mImageLoader = ImageLoader.getInstance();

			listView.getRefreshableView().setOnItemClickListener(this);

			setLastUpdateTime();

			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
			{

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
				{
					mRentData.getInfo().clear();
					getPage(LOAD_REFRESH);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
				{
					loadMore();
				}
			});
			onLoaded();

			refreshList();
		}

	}

	public class TempAdapter extends BaseAdapter
	{

		/**
		 * Private copy of the rows; later changes to mRentData do not reach it.
		 */
		private List<VehicleAdviceinfo> list = new ArrayList<VehicleAdviceinfo>();

		public TempAdapter(List<VehicleAdviceinfo> info)
		{
			list.clear();
			if (info != null)
			{
				list.addAll(info);
			}
		}

		@Override
		public int getCount()
		{
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			View view = null;
			if (convertView == null)
			{
				// Inflated only when no recycled view is offered; child views are looked up on
				// every call.
				view = View.inflate(mContext, R.layout.list_view_item_vehicle_rent, null);
			}
			else
			{
				view = convertView;
			}

			ImageView pic = (ImageView) view.findViewById(R.id.vehicle_img);
			TextView name = (TextView) view.findViewById(R.id.vehicle_name);
			TextView type = (TextView) view.findViewById(R.id.vehicle_type1);
			TextView address = (TextView) view.findViewById(R.id.vehicle_addr);
			TextView fee = (TextView) view.findViewById(R.id.vehicle_fee);
			TextView fee2 = (TextView) view.findViewById(R.id.vehicle_fee2);

			name.setText(list.get(position).getMainTitle());
			type.setText(list.get(position).getAtMt());
			address.setText(list.get(position).getAddrInfo());
			// Prices are shown with per-day and per-hour unit suffixes.
			fee.setText(list.get(position).getDayPrice() + "元/天");
			fee2.setText(list.get(position).getHourPrice() + "元/时");

			if (StringUtils.isNotEmpty(list.get(position).getMainImg()))
			{
				mImageLoader.displayImage(list.get(position).getMainImg(), pic, options);
			}
			else
			{
				// Cancelling the pending load stops a recycled view from later receiving an
				// earlier row's image; the launcher icon is set as background instead.
				mImageLoader.cancelDisplayTask(pic);
				pic.setImageDrawable(null);
				pic.setBackgroundResource(R.drawable.ic_launcher);
			}

			return view;
		}

		public void clear()
		{
			// Empties only this adapter's copy, leaving mRentData as it is.
			list.clear();
			notifyDataSetChanged();
		}

	}
}
