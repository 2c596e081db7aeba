/*
 * Shows the list of membership price options returned by a price-list request and opens the
 * payment screen for the tapped option. routeSuccess injects the views, finds the list, hands the
 * response data to an inner adapter and installs a click handler. The handler sends the option's
 * name, its price and a validity value chosen by row position. requestError adjusts the inherited
 * page counter for one error code.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.activity.VipPaymentActivity;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.VipPriceListModel;
import com.garteno.xtbd.network.request.VipPriceListRequest;
import com.garteno.xtbd.network.response.VipPriceListResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;

@ContentView(R.layout.activity_vip_member_two)
public class AttebdVipFragment extends NetWorkFragment<VipPriceListResponse> {
	/** 加盟价格列表 */
	private ArrayList<VipPriceListModel> mList;
	/** 加盟价格列表适配器 */
	private VipPriceListAdapter mAdapter;
	/** Activity实例 */
	private HomeActivity mActivity;
	/** 联系布局 */
	private View contactsLayout;
	private ListView ptrLv;

	/**
	 * Asks the base class for the next page through getPage.
	 */
	protected void loadMore() {
		getPage(LOAD_MORE);
	}

	@Override
	protected boolean getPage(int type) {
		// The base class decides whether a page may be fetched; only on true is requestData
		// called.
		if (!super.getPage(type)) {
			return false;
		}
		requestData();
		return true;
	}

	private void requestData() {
	}

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		// The fragment is passed as both listener arguments, and no paging fields are set.
		VipPriceListRequest request = new VipPriceListRequest(this, this);
		return request;
	}

	@Override
	protected void routeSuccess(VipPriceListResponse response) {
		ViewUtils.inject(getActivity());
		ptrLv=(ListView) findViewById(R.id.listview);
		// The adapter reads mList each time it draws, so a null list simply shows no rows through
		// getCount.
		mList = response.getData();
		mAdapter = new VipPriceListAdapter();
		ptrLv.setAdapter(mAdapter);
		//点击价格项进入支付页面
		ptrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), VipPaymentActivity.class);
				intent.putExtra("month", mList.get(position).getDitName());
				intent.putExtra("sum", mList.get(position).getParam2());
				// Row position picks a fixed value: 0 gives 1, 1 gives 3, 2 gives 6, 3 gives 12,
				// and any other row keeps -1; e.g. the third row sends "6".
				int temp = -1;
				switch (position) {
					case 0:
						temp = 1;
						break;
					case 1:
						temp = 3;
						break;
					case 2:
						temp = 6;
						break;
					case 3:
						temp = 12;
						break;
				}
				intent.putExtra("vipValidTime", String.valueOf(temp));
				startActivity(intent);
			}
		});
	}

	@Override
	public void requestError(VolleyError error) {
		super.requestError(error);
		if (error instanceof CustomResponseError) {
			CustomResponseError cre = (CustomResponseError) error;
			// After the base class has handled the error, error code 2 steps curPage back by one.
			if (cre.getErrCode() == 2) {
				curPage--;
			}
		}
	}

	class VipPriceListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row view is inflated on each call, and its text joins the option name and price
			// with a slash, followed by 元.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_vip_pricelist, null);
			VipPriceListModel item = mList.get(position);
			TextView textView = (TextView) view.findViewById(R.id.item);
			textView.setText(item.getDitName() + "/" + item.getParam2() + "元");

			return view;
		}

	}

}
