/*
 * Shows published goods listings in a pull-to-refresh list, 15 per page with state "1", backed by
 * dataList. NetWorkFragment sends initRequest and passes the first reply to routeSuccess, which
 * wires the list view, the adapter and the row-click handler, then fills the rows. getPage sends
 * later pages itself and appends them through showListData; a page reported as "0" clears dataList
 * first. Each row has an edit button and a cancel button. Edit fetches the detail and opens the
 * release screen for a result, and a RESULT_OK reloads the list. Cancel asks for confirmation,
 * deletes on the server, and drops the row.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.GoodsDetailInfoRequest;
import com.garteno.xtbd.network.request.GoodsListRequest;
import com.garteno.xtbd.network.request.GoodsSourceDeleteRequest;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.network.response.GoodsSourceDeleteResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_find_goods)
public class PublishedGoodsFragment extends NetWorkFragment<GoodsListResponse> {

	/**
	 * Backing store for MyAdapter and the index source for every click handler, so a list position
	 * doubles as a dataList index.
	 */
	private List<GoodListItem> dataList = new ArrayList<GoodListItem>();
	private RelativeLayout rl_car_goods_notice;

	/**
	 * Builds the first-page request: 15 rows, page number and page time taken from
	 * NetWorkFragment, state "1". getPage sends the same parameters.
	 */
	@Override
	protected GoodsListRequest initRequest() {
		GoodsListRequest req = new GoodsListRequest(this, this);
		req.setCurrentnum("15");
		req.setCurrentpage(getCurPage() + "");
		req.setPageTime(getPageTime());
		req.setState("1");
		return req;
	}

	/**
	 * Views are looked up only once the first reply arrives. The adapter must be installed before
	 * showListData runs, because showListData casts the current adapter to MyAdapter.
	 */
	@Override
	protected void routeSuccess(GoodsListResponse response) {
		rl_car_goods_notice = (RelativeLayout) findViewById(R.id.rl_car_goods_notice);
		rl_car_goods_notice.setVisibility(View.GONE);
		setPtrListView(R.id.lv_item_news);
		ptrListView.getRefreshableView().setAdapter(new MyAdapter());
		ptrListView.setOnRefreshListener(this);
		ptrListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(mContext,
								GoodInfoDetailActivity.class);
						intent.putExtra("FROM_WAIT_FOR_GOODS",
								"FROM_WAIT_FOR_GOODS");
						// The clicked position indexes dataList directly; only the id and a marker
						// extra are passed on.
						intent.putExtra("goodSourceId", dataList.get(position).id);
						startActivity(intent);
					}
				});
		showListData(response.data);
	}

	
	// 获取货源信息
	private void getGoodSourceInfo(int pos) {
		Utils.showProgressDialog(mContext);
		GoodsDetailInfoRequest gDetailInfoRequest = new GoodsDetailInfoRequest(
				new Response.Listener<GoodsDetailInfoResponse>() {
					@Override
					public void onResponse(GoodsDetailInfoResponse response) {
						if (Utils.isShowing(mContext)) {
							Utils.closeDialog();
						}
						GoodsDetailInfoResponse.GoodsDetailInfoData gDetailInfoData = response.data;
						if (gDetailInfoData != null) {
							Intent intent = new Intent(mContext,
									GoodInfoDetailActivity.class);
							intent.putExtra("GOODS_FROM_SERVER", gDetailInfoData);
							startActivity(intent);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Utils.makeToastAndShow(getActivity(), "获取数据失败，请重试",
								Toast.LENGTH_SHORT);
					}
				});
		gDetailInfoRequest.setId(dataList.get(pos).getId());
		WebUtils.doPost(gDetailInfoRequest);
	}

	/**
	 * Returns false without sending anything when the base class refuses the page. Otherwise it
	 * posts a request for getCurPage(). Every reply closes the dialog and ends the refresh
	 * animation, then status 0 appends the rows and any other status toasts the server text.
	 * Errors go to the hosting activity, which must implement Response.ErrorListener or the cast
	 * throws ClassCastException.
	 */
	@Override
	public boolean getPage(int nextpage) {
		if (!super.getPage(nextpage))
			return false;
		GoodsListRequest req = new GoodsListRequest(
				new Response.Listener<GoodsListResponse>() {
					@Override
					public void onResponse(GoodsListResponse response) {
            			Utils.closeDialog();
						ptrListviewRefreshComplete();
						if (null != response) {
							if (response.getStatus() == 0) {
								showListData(response.data);
							} else {
								Toast.makeText(mContext, response.getContent(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, (Response.ErrorListener) getActivity());
		req.setCurrentnum("15");
		req.setCurrentpage(getCurPage() + "");
		req.setPageTime(getPageTime());
		req.setState("1");
		WebUtils.doPost(req);
		Utils.showProgressDialog(mContext,"加载中");
		return true;
	}

	// 显示获取数据
	private void showListData(GoodsListResponse.GoodsListData list) {
		// A null page leaves dataList untouched; an empty first page still clears it.
		if (null == list) {
			return;
		}
		// Page "0" replaces the rows and later pages append. Example: page 0 with 15 rows gives
		// 15, then page 1 with 15 more gives 30.
		if (list.getCurrentpage().equals("0")) {
			dataList.clear();
		}
		for (GoodListItem line : list.info) {
			dataList.add(line);
		}
		((MyAdapter) ptrListView.getRefreshableView().getAdapter())
				.notifyDataSetChanged();
	}

	// 通过订单ID获取数据
	private void getAndEditGoodsDetailByDd(final int pos) {
		// Editing is refused only for modifyTag "3", while deletion accepts only "0", so tags such
		// as "1" can be edited but not deleted.
		if (dataList.get(pos).modifyTag.equals("3")) {
			Toast.makeText(mContext, "不可编辑", Toast.LENGTH_SHORT).show();
			return;
		}
		Utils.showProgressDialog(mContext);
		GoodsDetailInfoRequest request = new GoodsDetailInfoRequest(
				new Response.Listener<GoodsDetailInfoResponse>() {

					@Override
					public void onResponse(GoodsDetailInfoResponse response) {
						Utils.closeDialog();
						// 显示数据
						if (response.getStatus() == 0) {
							GoodsDetailInfoResponse.GoodsDetailInfoData detailData = response.data;
							if (null != detailData) {
								Intent intent = new Intent(getActivity(),
										ReleaseGoodsSourceActivity.class);
								intent.putExtra("from", "P11-1");
								intent.putExtra("data", detailData);
								// Started from the fragment, not the activity, so the result with
								// request code 1 comes back to this fragment's onActivityResult.
								PublishedGoodsFragment.this
										.startActivityForResult(intent, 1);
							}
						} else {
							Toast.makeText(mContext, response.getContent(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, (Response.ErrorListener) getActivity());
		// The id is read when the request is built, at click time, using the position stored in
		// the button's tag.
		request.setId(dataList.get(pos).id);
		WebUtils.doPost(request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the edit screen triggers a reload through getPage(LOAD_REFRESH).
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			getPage(LOAD_REFRESH);
		}
	}

	/**
	 * Reads the outer dataList directly, so every change to dataList needs notifyDataSetChanged to
	 * reach the screen.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter() {
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return null == dataList ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions; no server id is exposed through the adapter.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			GoodListItem item = (GoodListItem) getItem(position);

			// Recycles row views: the first inflation stores a ViewHolder in the view's tag, and
			// later binds reuse it instead of repeating findViewById.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.lv_published_goods_item,
						null);
				holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
				holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
				holder.tv_goods_time = (TextView) convertView
						.findViewById(R.id.tv_goods_time);
				holder.tv_publisher_text = (TextView) convertView
						.findViewById(R.id.tv_publisher_text);
				holder.tv_goods_text = (TextView) convertView.findViewById(R.id.tv_goods_text);
				holder.tv_goodsinfo_text = (TextView) convertView.findViewById(R.id.tv_goodsinfo_text);
				holder.tv_traninfo_text = (TextView) convertView.findViewById(R.id.tv_traninfo_text);
				holder.parents = (LinearLayout) convertView.findViewById(R.id.parents);
				holder.rl_btn_edit = (RelativeLayout) convertView.findViewById(R.id.rl_btn_edit);
				holder.rl_btn_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_btn_cancel);
				holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
				holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
				holder.tv_request_label = (TextView) convertView
						.findViewById(R.id.tv_request_label);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_start.setText(item.pickupLocation);
			holder.tv_dest.setText(item.destinaLocation);
			holder.tv_goods_time.setText(item.releaseDate);
			holder.tv_request_label.setText(item.goodsLabel);
			// Every row shows the logged-in user's real name from the application singleton, not a
			// per-item publisher field.
			holder.tv_publisher_text.setText(XtbdApplication
					.getInstance().myUserInfo.getRealname());
			holder.tv_goods_text.setText(item.goodsName);
			// Only the exact string "0.0" counts as no price. For example "1200" renders as type +
			// " 1200元", while "0" would still render "0元".
			if(!"0.0".equals(item.transportSum)){
				holder.tv_traninfo_text.setText(item.transportType+" "+item.transportSum+"元");
			}else{
				holder.tv_traninfo_text.setText(item.transportType+" 运价面议");
			}
			// weightUnit "1" picks 吨 and anything else picks 千克; volume is appended only when
			// non-null. Example: weight "10", unit "1", volume "20", volumeUnit "2" gives
			// "10吨20升".
			if(item.volume == null){
				holder.tv_goodsinfo_text.setText(item.weight+("1".equals(item.weightUnit)?"吨":"千克"));
			}else{
				holder.tv_goodsinfo_text.setText(item.weight+("1".equals(item.weightUnit)?"吨":"千克")
						+item.volume+("1".equals(item.volumeUnit)?"立方米":"升"));
			}
			//实名认证标识
			BaseActivity.setVerify(holder.parents, item.starCert, item.companyCert,item.storageCert, item.memberState );
			// 区分几种不可修改状态
			holder.rl_btn_edit.setTag(position);
			// Both buttons carry their row position in the tag, because recycled views get new
			// listeners and positions on every bind.
			holder.rl_btn_cancel.setTag(position);
			// Grey text only marks modifyTag "3". The buttons stay clickable, and each handler
			// repeats its own check.
			if (item.getModifyTag().equals("3")) {
				holder.tv_edit.setTextColor(Color.GRAY);
				holder.tv_cancel.setTextColor(Color.GRAY);
			} else {
				holder.tv_edit.setTextColor(Color.WHITE);
				holder.tv_cancel.setTextColor(Color.WHITE);
			}
			holder.rl_btn_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is read at click time, so the handler gets the position of the row
					// currently bound to this recycled view.
					getAndEditGoodsDetailByDd((Integer) v.getTag());
				}
			});
			holder.rl_btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goodsSourceDelete((Integer) v.getTag());
				}
			});

			return convertView;
		}

		/**
		 * Caches the row's child views so a recycled row can be rebound without lookups.
		 */
		private class ViewHolder {
			public TextView tv_start;
			public TextView tv_dest;
			public TextView tv_goods_time;
			public TextView tv_goods_text;
			public TextView tv_goodsinfo_text;
			public TextView tv_traninfo_text;
			public TextView tv_edit;
			public TextView tv_cancel;
			public TextView tv_publisher_text;
			public TextView tv_request_label;
			public RelativeLayout rl_btn_edit;
			public RelativeLayout rl_btn_cancel;
			public LinearLayout parents;

		}
	}

	// 删除货源信息
	private void goodsSourceDelete(final int pos) {
		// Only modifyTag "0" may be deleted; any other value, including "3", just toasts.
		if(!"0".equals(dataList.get(pos).modifyTag)){
			Toast.makeText(mContext,"不可删除" , Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// The row's item is taken when the button is pressed, so the id sent and the row removed
		// stay the same even if dataList changes before confirmation or the response.
		final GoodListItem item = dataList.get(pos);
		// The request is sent only from the confirm action of the base class's tip dialog, so
		// nothing reaches the server until the user confirms.
		showTipDialog("确认删除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.showProgressDialog(mContext);
				GoodsSourceDeleteRequest gSourceDeleteRequest = new GoodsSourceDeleteRequest(
						new Response.Listener<GoodsSourceDeleteResponse>() {
							@Override
							public void onResponse(GoodsSourceDeleteResponse response) {
								Utils.closeDialog();
								if (response.getStatus() == 0) {
									// Removes by object, the first element equal to item, rather
									// than by the original position. It then refreshes through the
									// base BaseAdapter type.
									dataList.remove(item);
									((BaseAdapter)ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
									Toast.makeText(mContext,"删除成功" , Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
								}
							}
						}, (Response.ErrorListener) getActivity());
				gSourceDeleteRequest.setId(item.id);
				WebUtils.doPost(gSourceDeleteRequest);
			}
		});
	}

}
