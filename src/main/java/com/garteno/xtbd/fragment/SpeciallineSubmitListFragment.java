/*
 * Shows the user's special-line entries that are in the submitted state as a pull-to-refresh list,
 * and opens an entry for editing when it is tapped. The first page comes through initRequest with
 * this fragment as listener, and routeSuccess then builds the list view, adapter and click handler
 * before filling dataList. Later pages go through getPage, which posts a new request to a separate
 * listener and shows a progress dialog. dataList is shared by the adapter and the click handler,
 * so row positions index straight into it.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.SpeciallineSubmitActivity;
import com.garteno.xtbd.db.entity.PersionSpecialLine;
import com.garteno.xtbd.db.entity.PersionSpecialLineList;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.PersionSpecialLineListRequest;
import com.garteno.xtbd.network.response.PersionSpeciallineListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线信息已提交（审核中）的列表，点击可修改后重新提交
 */
@ContentView(R.layout.fragment_specialline_submit_list)
public class SpeciallineSubmitListFragment extends NetWorkFragment<PersionSpeciallineListResponse> {

	/**
	 * Public and mutable; position p in the list view maps to dataList.get(p) both for drawing the
	 * row and for handling a click on it.
	 */
	public List<PersionSpecialLine> dataList = new ArrayList<PersionSpecialLine>();

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		return newRequest(this);
	}

	private PersionSpecialLineListRequest newRequest(Response.Listener<PersionSpeciallineListResponse> listener) {
		PersionSpecialLineListRequest req = new PersionSpecialLineListRequest(listener, this);
		// 与通过列表相同的分页，状态为已提交
		req.setCurrentnum("15");
		req.setCurrentpage(getCurPage() + "");
		req.setState("1");
		req.setStatus("1");
		return req;
	}

	@Override
	protected void routeSuccess(PersionSpeciallineListResponse resp) {
		setPtrListView(R.id.listview);
		// The adapter must be set before showListData runs, because showListData casts the view's
		// current adapter to BaseAdapter to refresh it.
		ptrListView.getRefreshableView().setAdapter(new SubmitAdapter());
		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SpeciallineSubmitActivity.class);
				intent.putExtra("id", dataList.get(position).getId());
				// Started on the host activity, so the result with request code 1 arrives in the
				// activity's onActivityResult.
				getActivity().startActivityForResult(intent, 1);
			}
		});
		showListData(resp.getData());
	}

	@Override
	public boolean getPage(int type) {
		// When the base class refuses the page change, no request is sent and false is returned.
		if (!super.getPage(type)) {
			return false;
		}
		WebUtils.doPost(newRequest(new SpeciallineSubmitListResponseListener(this)));
		Utils.showProgressDialog(mContext, "加载中");
		return true;
	}

	void showListData(PersionSpecialLineList list) {
		if (list != null) {
			// 第0页替换列表，其余页追加
			if ("0".equals(list.getCurrentpage())) {
				dataList.clear();
			}
			dataList.addAll(list.getInfo());
			((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
		}
	}

	class SubmitAdapter extends BaseAdapter {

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
			// The item id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call and filled from the entry at position: the from
			// and to addresses joined by an arrow, car type with body condition, and length in
			// metres with load in tonnes.
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_view_specialline_submit, null);
			PersionSpecialLine temp = dataList.get(position);
			((TextView) itemView.findViewById(R.id.tv_from_to)).setText(temp.getFromAddr() + "→" + temp.getToAddr());
			((TextView) itemView.findViewById(R.id.car_no)).setText(temp.getCarType() + " " + temp.getBodyCondition());
			((TextView) itemView.findViewById(R.id.tv_car_info)).setText(temp.getCarLength() + "米 " + temp.getCarLoad() + "吨");
			return itemView;
		}
	}
}
