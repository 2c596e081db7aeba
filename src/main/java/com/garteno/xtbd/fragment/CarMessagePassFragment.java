/*
 * Shows a paged, pull-to-refresh list of the user's vehicles requested with state "2". The first
 * load goes through initRequest and routeSuccess. routeSuccess builds the list adapter over the
 * shared dataList and sets up an add button that opens a two-choice dialog leading to
 * CarAddActivity or RegisterCarAddActivity. Later pages go through getPage, which posts its own
 * request with an inline success listener and MyErrorListener. Every successful result passes
 * through showListData, which depends on the adapter that routeSuccess installed. notSuccess
 * builds a fallback add button that opens the same dialog only for users whose auditing state is
 * "2".
 */
package com.garteno.xtbd.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.CarAddActivity;
import com.garteno.xtbd.activity.CarDetailActivity;
import com.garteno.xtbd.activity.RegisterCarAddActivity;
import com.garteno.xtbd.adapter.CarMessageAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.PersonVehicleList;
import com.garteno.xtbd.db.entity.PersonVehicleListItem;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.request.PersonVehicleListRequest;
import com.garteno.xtbd.network.response.PersonVehicleListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_car_message_pass)
public class CarMessagePassFragment extends NetWorkFragment<PersonVehicleListResponse> implements AdapterView.OnItemClickListener{
	private CarMessageAdapter adapter;
	private boolean isEdit = false;
	private Button btn_car_add;
	private CarAddDialogAdapter carAddDialogAdapter;
	/**
	 * Dialog labels in display order; position 0 opens CarAddActivity and position 1 opens
	 * RegisterCarAddActivity, so reordering this array changes which screen each row opens.
	 */
	private String[] listInfo = {"认证车辆", "登记车辆"};

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		// The fragment is passed as both the success listener and the error listener, so the first
		// load's result comes back through the base class's handling.
		PersonVehicleListRequest req = new PersonVehicleListRequest(this, this);
		// Page size "15", the page number and page time from the base class, and state "2" are
		// repeated in getPage; change both places together.
		req.setCurrentnum("15");
		req.setCurrentpage("" + getCurPage());
		req.setState("2");
		req.setPageTime(getPageTime());
		return req;
	}

	@Override
	protected void routeSuccess(PersonVehicleListResponse resp) {
		ptrListView =(PullToRefreshListView) findViewById(R.id.car_message_pass_list_view);
		// The adapter holds dataList by reference, so later appends show up after
		// notifyDataSetChanged; the host activity must implement Response.ErrorListener or this
		// cast throws.
		adapter = new CarMessageAdapter(mContext, isEdit(), dataList, (Response.ErrorListener) getActivity());
		ptrListView.getRefreshableView().setAdapter(adapter);
		ptrListView.getRefreshableView().setOnItemClickListener(this);
		ptrListView.setOnRefreshListener(this);
		btn_car_add = (Button) findViewById(R.id.btn_hover);
		btn_car_add.setText(getResources().getString(R.string.car_message_car_add));
		btn_car_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("debug_pass", "1111111111111");
				// The content view is set after show() so the custom layout replaces the one
				// AlertDialog builds when it is shown.
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.dialog_car_add_select);
				ListView listViewDialog = (ListView) window.findViewById(R.id.dialog_car_info_item);
				carAddDialogAdapter = new CarAddDialogAdapter();
				listViewDialog.setAdapter(carAddDialogAdapter);
				listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						switch (position){
							case 0:
								Intent i = new Intent(getActivity(), CarAddActivity.class);
								getActivity().startActivity(i);
								alertDialog.dismiss();
								break;
							case 1:
								Intent intent = new Intent(getActivity(), RegisterCarAddActivity.class);
								getActivity().startActivity(intent);
								alertDialog.dismiss();
								break;
							default:
								break;
						}
					}
				});
			}
		});
		// The first page is merged through the same path as later pages, so a page "0" response
		// clears any old rows.
		showListData(resp.getData());
	}

	@Override
	public void notSuccess() {
		// The hover button is inflated standalone and handed to loadFail as the view to display
		// for a failed load.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_hover_btn, null);
		Button storage_add = (Button) view.findViewById(R.id.btn_hover);
		storage_add.setText("添加车辆");
		storage_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding is allowed only when the auditing state equals "2"; comparing from the
				// literal sends a null state to the tip-dialog branch instead of throwing.
				if ("2".equals(XtbdApplication.getInstance().myUserInfo.getAuditingState())) {
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(R.layout.dialog_car_add_select);
					ListView listViewDialog = (ListView) window.findViewById(R.id.dialog_car_info_item);
					carAddDialogAdapter = new CarAddDialogAdapter();
					listViewDialog.setAdapter(carAddDialogAdapter);
					listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									Intent i = new Intent(getActivity(), CarAddActivity.class);
									getActivity().startActivity(i);
									alertDialog.dismiss();
									break;
								case 1:
									Intent intent = new Intent(getActivity(), RegisterCarAddActivity.class);
									getActivity().startActivity(intent);
									alertDialog.dismiss();
									break;
								default:
									break;
							}
						}
					});
				}else {
					((BaseActivity)getActivity()).showTipDialog(getActivity(), "您尚未通过个人认证，无法添加车辆", 0);
				}
			}
		});
		loadFail("", view, null);
	}

	@Override
	protected boolean getPage(int type) {
		// The base class decides whether a load proceeds; when it refuses, nothing is posted.
		if (!super.getPage(type)) {
			return false;
		}
		// The request is built with the listener first, so the listener receives its request
		// reference afterwards through r.
		MyErrorListener e = new MyErrorListener();
		PersonVehicleListRequest request = new PersonVehicleListRequest(
				new Response.Listener<PersonVehicleListResponse>() {
					@Override
					public void onResponse(PersonVehicleListResponse response) {
						// Each response closes the progress dialog and ends the refresh; a null
						// response changes nothing, status 0 merges the data and any other status
						// shows its message.
						Utils.closeDialog();
						onLoaded(ptrListView);
						if (response != null){
							if (response.getStatus() == 0){
								showListData(response.getData());
							} else {
								Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, e);
		e.r = request;
		request.setCurrentnum("15");
		request.setCurrentpage("" + getCurPage());
		request.setState("2");
		request.setPageTime(getPageTime());
		WebUtils.doPost(request);
		Utils.showProgressDialog(mContext, "加载中");
		// True tells the caller that a request was posted.
		return true;
	}

	/**
	 * Owned by the fragment and shared with CarMessageAdapter; item positions in the list map
	 * directly onto indexes here.
	 */
	public List<PersonVehicleListItem> dataList = new ArrayList<PersonVehicleListItem>();
	public void showListData(PersonVehicleList list) {
		if (null != list) {
			// Page "0" means a fresh load. For example, page "0" with 15 items leaves 15 rows,
			// then page "1" with 15 more gives 30. A null list leaves rows untouched.
			if (list.getCurrentpage().equals("0")) {
				dataList.clear();
			}
			for(PersonVehicleListItem line : list.getInfo()) {
				dataList.add(line);
			}
		((CarMessageAdapter)ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps open details only outside edit mode.
		if(!isEdit()){
			getVehiclenInfo(position);
		}

	}
	/**
	 * The row position indexes dataList directly, and that item's id is sent as "carSourceId" with
	 * "from" set to "pass_person".
	 */
	private void getVehiclenInfo(int pos){
		Intent intent = new Intent(getActivity(),CarDetailActivity.class);
		intent.putExtra("from", "pass_person");
		intent.putExtra("carSourceId",dataList.get(pos).getId());
		startActivity(intent);
	}
	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		// Acts only on a real change; before routeSuccess the adapter is null, so just the flag is
		// stored and routeSuccess reads it when it builds the adapter.
		if (this.isEdit != isEdit) {
			this.isEdit = isEdit;
			if (adapter != null) {
				adapter.notifyDataSetChanged(isEdit());
			}
		}
	}

	/**
	 * Backs the add dialog with listInfo, inflating a fresh row each call.
	 */
	class CarAddDialogAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listInfo == null ? 0 : listInfo.length;
		}

		@Override
		public Object getItem(int position) {
			return listInfo == null ? null : listInfo[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view =  LayoutInflater.from(getActivity()).inflate(R.layout.adapeter_car_add, null);
			TextView textView = (TextView) view.findViewById(R.id.adapter_vehicle_certification);
			textView.setText(listInfo[position]);
			return view;
		}
	}

	/**
	 * Used for getPage requests: it ends the dialog and refresh, empties the list when page "0"
	 * fails with code 2, then forwards the error to the host activity if it is still attached.
	 */
	private class MyErrorListener implements Response.ErrorListener {
		// 此变量用于在回调方法中验证请求是否有效
		public PersonVehicleListRequest r;

		@Override
		public void onErrorResponse(VolleyError error) {
			Utils.closeDialog();
			onLoaded(ptrListView);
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
