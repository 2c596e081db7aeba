/*
 * Shows a paged list of the user's vehicles requested with state "1" and vehicle category "2",
 * using the same first-load and paging split as the pass list. routeSuccess builds the adapter
 * over the shared dataList, and getPage posts later pages and merges them through showListData. A
 * tap either opens the detail screen or, in edit mode, fetches the vehicle's full data and opens
 * CarAddActivity for editing. setEdit switches the mode and tells the adapter to redraw.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarAddActivity;
import com.garteno.xtbd.activity.CarDetailActivity;
import com.garteno.xtbd.adapter.CarMessageAdapter;
import com.garteno.xtbd.db.entity.PersonVehicleList;
import com.garteno.xtbd.db.entity.PersonVehicleListItem;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.request.PersonVehicleListRequest;
import com.garteno.xtbd.network.request.QueryVehiclenInfoRequest;
import com.garteno.xtbd.network.response.PersonVehicleListResponse;
import com.garteno.xtbd.network.response.QueryVehicleInfoResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_car_message_submit)
public class CarMessageSubmitFragment extends NetWorkFragment<PersonVehicleListResponse> implements AdapterView.OnItemClickListener{
	private boolean isEdit = false;
	private CarMessageAdapter adapter;

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		// The state "1" and category "2" filters must match the ones repeated in getPage.
		PersonVehicleListRequest req = new PersonVehicleListRequest(this, this);
		req.setCurrentnum("15");
		req.setCurrentpage("" + getCurPage());
		req.setState("1");
		req.setPageTime(getPageTime());
		req.setVehicleCategoryId("2");
		return req;
	}

	@Override
	protected void routeSuccess(PersonVehicleListResponse resp) {
		// This screen sets no refresh listener and no add button, unlike the pass list.
		setPtrListView(R.id.listview);
		// The adapter shares dataList, so showListData needs this adapter to exist before it runs.
		adapter = new CarMessageAdapter(mContext, isEdit, dataList, (Response.ErrorListener) getActivity());
		ptrListView.getRefreshableView().setAdapter(adapter);
		ptrListView.getRefreshableView().setOnItemClickListener(this);
		showListData(resp.getData());
	}

	@Override
	public boolean getPage(int type) {

		if (!super.getPage(type)){
			return false;
		}
		MyErrorListener e = new MyErrorListener();
		PersonVehicleListRequest request = new PersonVehicleListRequest(
				new Response.Listener<PersonVehicleListResponse>() {

					@Override
					public void onResponse(PersonVehicleListResponse response) {
						Utils.closeDialog();
						onLoaded(ptrListView);
						// The last-update time is refreshed on every response, including a null
						// one.
						setLastUpdateTime1();
						if (response != null){
							if (response.getStatus() == 0){
								showListData(response.getData());
								Log.e("debug_submit","getStatus() == 0");
							} else if (response.getStatus() == 2 || response.getStatus() == 3){
								Log.e("debug_submit","no data");
							}else {
								Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, e);
		e.r = request;
		request.setCurrentnum("15");
		request.setCurrentpage("" + getCurPage());
		request.setState("1");
		request.setPageTime(getPageTime());
		request.setVehicleCategoryId("2");
		WebUtils.doPost(request);
		Utils.showProgressDialog(mContext,"加载中");
		// Reports false to the caller after posting the request.
		return false;
	}
	public List<PersonVehicleListItem> dataList = new ArrayList<>();
	public void showListData(PersonVehicleList list) {
		if (null != list) {
			// Same merge rule as the pass list: page "0" clears the list first and later pages
			// append.
			if (list.getCurrentpage().equals("0")) {
				dataList.clear();
			}
			for(PersonVehicleListItem line : list.getInfo()) {
				dataList.add(line);
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode a tap loads the vehicle for editing; otherwise it opens details with "from"
		// set to "sub".
		if (isEdit){
			carModify(position);
		} else {
			Intent intent = new Intent(getActivity(),CarDetailActivity.class);
			intent.putExtra("from", "sub");
			intent.putExtra("carSourceId",dataList.get(position).getId());
			startActivity(intent);
		}

	}
	private void carModify(int pos){
		// Looks up the tapped row's id. On status 0 the returned data goes to CarAddActivity with
		// action "edit". Otherwise a toast shows the response content, or fixed text when the
		// response is null. Transport errors go to the host activity.
		QueryVehiclenInfoRequest request = new QueryVehiclenInfoRequest(new Response.Listener<QueryVehicleInfoResponse>() {
			@Override
			public void onResponse(QueryVehicleInfoResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					Intent intent = new Intent(getActivity(), CarAddActivity.class);
					intent.putExtra("data", response.getData());
					intent.putExtra("action", "edit");
					startActivity(intent);
				} else {
					Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
				}

			}
		}, (Response.ErrorListener) getActivity());
		request.setId(dataList.get(pos).getId());
		// The progress dialog opens before posting, and the success listener closes it.
		Utils.showProgressDialog(getActivity());
		WebUtils.doPost(request);
	}
	
	public void setEdit(boolean isEdit) {
		if (this.isEdit != isEdit) {
			this.isEdit = isEdit;
			if (adapter != null) {
				adapter.notifyDataSetChanged(isEdit);
			}
		}
	}

	/**
	 * Empties the list only when a page "0" request fails with code 2, then always forwards the
	 * error to the attached activity.
	 */
	private class MyErrorListener implements Response.ErrorListener {
		// 此变量用于在回调方法中验证请求是否有效
		public PersonVehicleListRequest r;

		@Override
		public void onErrorResponse(VolleyError error) {
			if (r != null && error instanceof CustomResponseError) {
				// 判断错误信息
				if (r.getCurrentpage().equals("0")
						&& ((CustomResponseError) error).getErrCode() == 2) {
					// 返回代码2 没有信息，所以清空列表
					dataList.clear();
					((BaseAdapter) ptrListView.getRefreshableView().getAdapter())
							.notifyDataSetChanged();
					// 清空有效标签，防止继续使用该回调方法记录错误
					r = null;
				}
			}
			if (getActivity() != null) {
				((Response.ErrorListener) getActivity()).onErrorResponse(error);
			}
		}
	}
}
