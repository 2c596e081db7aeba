/*
 * Shows a paged list of special lines that are requested with state "2" and status "1", fifteen
 * per page, and lets the user open, edit, cancel (delete) or add a line. initRequest builds the
 * first-page request with this fragment as its listener, and routeSuccess wires the list view, the
 * adapter and the hover button before it fills dataList. Later pages go through getPage, and its
 * response and error listeners update the same dataList. dataList is shared by the adapter, the
 * row click handlers and lineDelete, so every row position is an index into it. A response for
 * page "0" replaces the rows, and any other page appends to them.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.SpeciallineDetailActivity;
import com.garteno.xtbd.activity.SpeciallineSubmitActivity;
import com.garteno.xtbd.db.entity.PersionSpecialLine;
import com.garteno.xtbd.db.entity.PersionSpecialLineList;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.request.LineDeleteRequest;
import com.garteno.xtbd.network.request.PersionSpecialLineListRequest;
import com.garteno.xtbd.network.response.GoodsSourceDeleteResponse;
import com.garteno.xtbd.network.response.PersionSpeciallineListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线信息通过的列表
 */
@ContentView(R.layout.fragment_specialline)
public class SpeciallinePassListFragment extends
		NetWorkFragment<PersionSpeciallineListResponse>{

	/**
	 * Set in initRequest and used by the adapter's getView, so initRequest must run before any row
	 * is drawn.
	 */
	private LayoutInflater inflater;

	/**
	 * Backing store for SpecialLinePassAdapter; the adapter, the click listeners, lineDelete and
	 * the error listener all read or change this same list.
	 */
	public List<PersionSpecialLine> dataList = new ArrayList<PersionSpecialLine>();

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		inflater = LayoutInflater.from(getActivity());
		PersionSpecialLineListRequest req = new PersionSpecialLineListRequest(
				this, this);
		// getPage sets these same four request fields, so a change to the page size or filters has
		// to be made in both places.
		req.setCurrentnum("15");
		req.setCurrentpage(getCurPage() + "");
		req.setState("2");
		req.setStatus("1");
		return req;
	}

	@Override
	protected void routeSuccess(PersionSpeciallineListResponse resp) {
		// ptrListView is bound here, so showListData, lineDelete and MyErrorListener can use it
		// only after this first success.
		setPtrListView(R.id.listview);
		// 绑定适配器
		ptrListView.getRefreshableView()
				.setAdapter(new SpecialLinePassAdapter());
		ptrListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								SpeciallineDetailActivity.class);
						// The list position is used directly as an index into dataList.
						intent.putExtra("id", dataList.get(position).getId());
						startActivity(intent);

					}
				});

		Button btn_car_add = (Button) findViewById(R.id.btn_hover);
		btn_car_add.setText("添加专线");
		// The button is hidden while its container il_hover_btn is shown, so on success the add
		// action is not offered through this button.
		btn_car_add.setVisibility(View.GONE);
		btn_car_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toAdd();
			}
		});
		findViewById(R.id.il_hover_btn).setVisibility(View.VISIBLE);
		showListData(resp.getData());

	}

	@Override
	public void notSuccess() {
		// On failure a separate hover button is inflated and handed to loadFail, so the user can
		// still reach toAdd.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.include_hover_btn, null);
		Button storage_add = (Button) view.findViewById(R.id.btn_hover);
		storage_add.setText("添加专线");
		storage_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toAdd();
			}
		});
		loadFail("", view, null);
	}

	/**
	 * 添加专线
	 */
	public void toAdd() {

		Intent intent = new Intent();
		intent.setClass(getActivity(), SpeciallineSubmitActivity.class);
		intent.putExtra("id", "");
		// The empty id opens the submit screen for a new line. The result goes to the host
		// activity, because the activity starts the screen.
		getActivity().startActivityForResult(intent, 0x01);
	}

	// 专线列表适配器
	class SpecialLinePassAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as zero rows instead of throwing.
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList == null ? null : dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are always 0; the click handlers work from positions instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 创建view
			View itemView = inflater.inflate(
					R.layout.fragment_specialline_pass_list, null);
			// convertView is not reused, so each call inflates a new row, reads its data by
			// position and sets up its listeners again.
			PersionSpecialLine temp = dataList.get(position);
			Button btn_edit = (Button) itemView.findViewById(R.id.btn_edit);
			Button btn_cancel = (Button) itemView
					.findViewById(R.id.btn_cancel);
			// Positions are stored as tags, and the click handlers read them back to find their
			// item in dataList.
			btn_edit.setTag(position);
			btn_cancel.setTag(position);
			// 編輯
			btn_edit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					PersionSpecialLine item = dataList.get((Integer) v.getTag());

					// Editing is refused when modifyTag is "1" or "3".
					if("1".equals(item.getModifyTag()) || "3".equals(item.getModifyTag())) {
						((BaseActivity) getActivity()).showTipDialog(getActivity(), "不可编辑", Toast.LENGTH_SHORT);
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), SpeciallineSubmitActivity.class);
						intent.putExtra("id", item.getId());
						getActivity().startActivityForResult(intent, 1);
					}
				}
			});

			// 取消
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					PersionSpecialLine item = dataList.get((Integer) v.getTag());

					// Cancel is refused when modifyTag is "2" or "3". For example, "1" allows
					// cancel but blocks edit, and "3" blocks both.
					if(item.getModifyTag().equals("2") || item.getModifyTag().equals("3")) {
						((BaseActivity) getActivity()).showTipDialog(getActivity(), "不可取消", Toast.LENGTH_SHORT);
					} else {
						// The delete request is sent only after the user confirms in the dialog.
						showTipDialog("确认删除",new View.OnClickListener() {
							public void onClick(View view) {
								lineDelete((Integer) v.getTag());
							}
						});
					}
				}
			});


			// 路线
			((TextView) itemView.findViewById(R.id.tv_from_to)).setText(temp
					.getFromAddr() + "→" + temp.getToAddr());
			// 发布者
			((TextView) itemView.findViewById(R.id.tv_publisher))
					.setText(temp.getUserName());

			// 认证类型
			String authentication;
			// The first matching flag sets the label, with the vip flag checked before the company
			// flag and the company flag before the star flag. For example, vip "1" with company
			// "2" gives "企业实名".
			if ("2".equals(temp.getVipCert())) {
				authentication = "加盟认证";
			} else if ("2".equals(temp.getCompanyCert())) {
				authentication = "企业实名";
			} else if ("2".equals(temp.getStarCert())) {
				authentication = "个人实名";
			} else {
				authentication = "未认证";
			}

			((TextView) itemView.findViewById(R.id.line_list_authentication))
					.setText(authentication);
			((TextView) itemView.findViewById(R.id.line_list_authentication))
					.setBackgroundResource("未认证".equals(authentication) ? R.drawable.not_centified_background
							: R.drawable.real_name_background);

			// 信用等级钻石

			((TextView) itemView.findViewById(R.id.iv_diamond))
					.setText(Utils.getCreditLevel(temp.getCreditRating()));
			// 车型 车况
			((TextView) itemView.findViewById(R.id.car_no)).setText(temp
					.getCarType() + " " + temp.getBodyCondition());
			// 车长 载重
			((TextView) itemView.findViewById(R.id.tv_car_info)).setText(temp
					.getCarLength() + "米 " + temp.getCarLoad() + "吨");

			BaseActivity.setVerify(itemView, temp.getStarCert(),
					temp.getCompanyCert(), temp.getStorageCert(),
					temp.getMemberState());

			// modifyTag 0
			btn_edit.setTextColor(Color.WHITE);
			// Both buttons start white, and modifyTag greys out the actions the click handlers
			// refuse: "1" greys edit, "2" greys cancel and "3" greys both.
			btn_cancel.setTextColor(Color.WHITE);
			// modifyTag 1
			if(temp.getModifyTag().equals("1")) {
				btn_edit.setTextColor(Color.GRAY);
			}
			// modifyTag 2
			else if(temp.getModifyTag().equals("2")) {
				btn_cancel.setTextColor(Color.GRAY);
			}
			// modifyTag 3
			else if(temp.getModifyTag().equals("3")) {
				btn_edit.setTextColor(Color.GRAY);
				btn_cancel.setTextColor(Color.GRAY);
			}

			return itemView;
		}

	}

	@Override
	public boolean getPage(int type) {
		// When the base class declines the page change, no request is sent and false is returned.
		if (!super.getPage(type)) {
			return false;
		}
		// The error listener keeps a reference to its request so that it can check which page
		// failed.
		MyErrorListener errorListener = new MyErrorListener();
		PersionSpecialLineListRequest request = new PersionSpecialLineListRequest(
				new Response.Listener<PersionSpeciallineListResponse>() {
					public void onResponse(PersionSpeciallineListResponse response) {
						// The refresh is ended and the dialog closed before the status is checked.
						// A null response leaves the list as it was.
						ptrListviewRefreshComplete();
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								showListData(response.getData());
							} else {
								Toast.makeText(mContext, response.getContent(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, errorListener);
		errorListener.request = request;
		request.setCurrentnum("15");
		request.setCurrentpage(getCurPage() + "");
		request.setState("2");
		request.setStatus("1");
		WebUtils.doPost(request);
		// The progress dialog opens after the post, and the response listener closes it.
		Utils.showProgressDialog(mContext, "加载中");
		return true;
	}

	private void showListData(PersionSpecialLineList list) {
		if (list != null) {
			// Page "0" means a fresh load. For example, page "0" with 15 items leaves 15 rows, and
			// then page "1" with 15 more gives 30.
			if (list.getCurrentpage().equals("0")) {
				dataList.clear();
			}
			for (PersionSpecialLine l : list.getInfo()) {
				dataList.add(l);
			}
			((SpecialLinePassAdapter) ptrListView.getRefreshableView()
					.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * 删除专线
	 */
	private void lineDelete(final int pos) {
		Utils.showProgressDialog(mContext);
		// Errors go to the host activity, which must implement Response.ErrorListener, or the cast
		// fails.
		LineDeleteRequest request = new LineDeleteRequest(
				new Response.Listener<GoodsSourceDeleteResponse>() {
					@Override
					public void onResponse(GoodsSourceDeleteResponse response) {
						Utils.closeDialog();
						if (response.getStatus() == 0) {
							// The row is removed locally only when the server reports status 0, so
							// the list matches the server without a reload.
							dataList.remove(pos);
							((BaseAdapter) ptrListView.getRefreshableView()
									.getAdapter()).notifyDataSetChanged();
							Toast.makeText(mContext, "删除成功",
									Toast.LENGTH_SHORT).show();
						} else {

							Toast.makeText(mContext, response.getContent(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, (Response.ErrorListener) getActivity());
		request.setId(dataList.get(pos).getId());
		WebUtils.doPost(request);
	}

	/**
	 * Handles errors for paged list requests, then passes every error on to the host activity.
	 */
	private class MyErrorListener implements Response.ErrorListener {

		public PersionSpecialLineListRequest request;

		@Override
		public void onErrorResponse(VolleyError error) {
			ptrListviewRefreshComplete();
			if (request != null) {
				// A CustomResponseError with code 2 on page "0" empties the list. Clearing request
				// afterwards means later calls to this listener skip this check.
				if (error instanceof CustomResponseError
						&& request.getCurrentpage().equals("0")) {
					int code = ((CustomResponseError) error).getErrCode();
					if (code == 2) {
						dataList.clear();
						((BaseAdapter) ptrListView.getRefreshableView()
								.getAdapter()).notifyDataSetChanged();
						request = null;
					}
				}
			}
			// The activity is checked because the fragment may no longer be attached when the
			// error arrives.
			if (getActivity() != null) {
				((Response.ErrorListener) getActivity())
						.onErrorResponse(error);
			}
		}

	}

}
