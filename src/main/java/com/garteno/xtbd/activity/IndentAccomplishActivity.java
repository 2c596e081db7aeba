/*
 * Lists the current user's orders of request type "2", 15 per page, and lets the user rate the
 * other party of each order. The first reply arrives through routeSuccess, which wires the title
 * bar, the pull-to-refresh list and its adapter before showing rows. Later pages come from
 * getPage, and both paths merge rows into dataList through showListData. A row's comment button
 * opens a rating dialog, and commitComments posts the rating for whichever party is not the
 * current user. A successful post marks the order as commented, so the dialog refuses it
 * afterwards.
 */
package com.garteno.xtbd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.CommentInfoSaveRequest;
import com.garteno.xtbd.network.request.OrderListRequest;
import com.garteno.xtbd.network.response.OrderListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_indent_accomplish)
public class IndentAccomplishActivity extends NetWorkActivity<OrderListResponse> {
	
	private TitleBarView titleBarView;
	private LayoutInflater inflater;
	/**
	 * The open rating dialog, kept so the success callback can dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Shared by the adapter, the click handlers and the comment callbacks, which all address rows
	 * by position.
	 */
	private List<OrderListResponse.OrderInfo> dataList = new ArrayList<OrderListResponse.OrderInfo>();

	@Override
	protected void initRequest() {
		// Calls the base getPage directly, not this class's override, so paging state is set for
		// the first page without posting a second request.
		super.getPage(LOAD_REFRESH);
		OrderListRequest req = new OrderListRequest(this, this);
		req.setId(XtbdApplication.getInstance().myUserInfo.getId());
		req.setType("2");
		req.setCurrentnum("15");
		req.setCurrentpage("" + getCurPage());
		req.setPageTime(getPageTime());
		// The request is handed to the base class through the inherited field rather than posted
		// here.
		request = req;
	}

	/**
	 * showListData casts the list's adapter to MyAdapter, so it depends on this method having
	 * attached that adapter first.
	 */
	protected void routeSuccess(OrderListResponse resp) {
		
		inflater = LayoutInflater.from(mContext);
		
		titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		setPtrListView(R.id.listview);
		titleBarView.setListener(this);
		
		ptrListView.getRefreshableView().setAdapter(new MyAdapter());
		ptrListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens the details screen for the tapped order by its orderID.
						Intent i = new Intent(mContext, Indent_accomplish_details.class);
						i.putExtra("id", dataList.get(position).orderID);
                        startActivity(i);
					}
				});
		showListData(resp.data);
	}
	
	// 显示评论窗口
	private void popupCommentsDialog(int pos) {
		
		final OrderListResponse.OrderInfo info = dataList.get(pos);
		if (null == info){
			return;
		}

		// "0" means not yet commented; the success callback sets "2", so a second attempt stops
		// here with a tip.
		if (!info.commentState.equals("0")){
			showTipDialog("不能再次评论");
			return;
		}
		
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(inflater.inflate(R.layout.dialog_evaluate, null));
		
		final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.evaluate_ratingbar);
		final EditText editText = (EditText) dialog.findViewById(R.id.edit_content);
		TextView submit = (TextView) dialog.findViewById(R.id.submit);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				Log.e("123456", ""+rating);
			}
		});
		
		// 提交
		submit.setTag(pos);
		// The row position travels on the view tag and is read back when submit is pressed.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before commitComments validates, so an empty comment needs the
				// dialog to be opened again.
				dialog.dismiss();
				commitComments((Integer) v.getTag(), ratingBar.getRating(), editText.getText().toString());
			}
		});
		dialog.show();
	}
	
	// 提交评价
	private void commitComments(final int pos, float score, String text){
		// Whitespace-only text counts as empty, e.g. "  " trims to length 0.
		if (text.trim().length() < 1){
			showTipDialog("请填写评价信息");
			return;
		}
		
		Utils.showProgressDialog(mContext,"提交中");
		CommentInfoSaveRequest req = new CommentInfoSaveRequest(
				new Response.Listener<CommentInfoSaveRequest.CommentInfoSaveResponse>() {
					@Override
					public void onResponse(CommentInfoSaveRequest.CommentInfoSaveResponse response) {
						Utils.closeDialog();
						if (null != response) {
							if (response.getStatus() == 0) {
								Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
								// pos was captured when the dialog opened, and the row is looked
								// up again at reply time.
								OrderListResponse.OrderInfo info = dataList.get(pos);
								info.commentState="2";//表示已经评论过了
								((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();// 更新界面
								
								if (null != dialog){
									dialog.dismiss();
								}
							} else {
								Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, this);
		// The rated user is the order party other than the current user: the car user first, with
		// source type "1"; if the current user is the car user, the goods user, with type "2".
		OrderListResponse.OrderInfo order = dataList.get(pos);
		String userId = XtbdApplication.getInstance().myUserInfo.getId();
		if (!order.carUserID.equals(userId)){
			req.setCommentUserId(order.carUserID);
			req.setSourceType("1");// 表示评价车
		}else if (!order.goodsUserID.equals(userId)){
			req.setCommentUserId(order.goodsUserID);
			req.setSourceType("2");// 表示评价货
		}else {
			// The progress dialog was opened above, so it is closed before giving up.
			Utils.closeDialog();
			Toast.makeText(mContext, "没找到被评论用户", Toast.LENGTH_SHORT).show();
			return;
		}
		
		req.setOrderId(order.orderID);
		// The rating float is sent as text, e.g. 3.5 becomes "3.5".
		req.setStarScore(String.valueOf(score));
		req.setContent(text);
		WebUtils.doPost(req);
	}
	

	protected boolean getPage(int type) {
		// When the base check fails, nothing is posted and false is returned.
		if (!super.getPage(type)) {
			return false;
		}

		OrderListRequest req = new OrderListRequest(
				new Response.Listener<OrderListResponse>() {
					@Override
					public void onResponse(OrderListResponse response) {
						onLoaded(ptrListView);
						// Every reply ends the list loading state and the progress dialog,
						// whatever its status.
						Utils.closeDialog();
						if (null != response) {
							if (response.getStatus() == 0) {
								showListData(response.data);
							}else {
								Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, this);
		req.setId(XtbdApplication.getInstance().myUserInfo.getId());
		req.setType("2");
		req.setCurrentnum("15");
		req.setCurrentpage("" + getCurPage());
		req.setPageTime(getPageTime());
		WebUtils.doPost(req);
		// The dialog is shown after the post is queued, and the reply listener closes it.
		Utils.showProgressDialog(mContext,"加载中");
		return true;
	}

	private void showListData(OrderListResponse.OrderListData list) {
		// An empty or missing page returns before the page "0" clear, so an empty first page
		// leaves the earlier rows on screen.
		if(list==null||list.info.size()==0){
			return;
		}
		// Page "0" replaces the list; any other page is appended, e.g. page 1 adds its rows after
		// page 0's.
		if(list.getCurrentpage().equals("0")){
			dataList.clear();
		}
		for (OrderListResponse.OrderInfo line : list.info) {
			dataList.add(line);
		}
		((MyAdapter) ptrListView.getRefreshableView().getAdapter())
				.notifyDataSetChanged();
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter() {
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return dataList.size();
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
			OrderListResponse.OrderInfo bean = dataList.get(position);
			ViewHolder holder;
			// Rows are recycled: a new view caches its child lookups in a ViewHolder tag, and a
			// reused one reads them back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.list_view_indent_accomplish, null);
				holder.tv_address = ((TextView) convertView
						.findViewById(R.id.tv_address));
				holder.tv_publisher = ((TextView) convertView
						.findViewById(R.id.tv_publisher));
				holder.tv_goods_name = ((TextView) convertView
						.findViewById(R.id.tv_goods_name));
				holder.tv_wait_info = (TextView) convertView.findViewById(R.id.tv_wait_info);
				holder.tv_release_time = ((TextView) convertView
						.findViewById(R.id.tv_release_time));
				holder.tv_create_time = ((TextView) convertView
						.findViewById(R.id.tv_create_time));
				holder.tv_money = ((TextView) convertView
						.findViewById(R.id.tv_money));
				holder.persion_info_tv_credit_level = (TextView) convertView.findViewById(R.id.persion_info_tv_credit_level);
				holder.parents=(LinearLayout) convertView.findViewById(R.id.parents);
				holder.button = ((Button) convertView
						.findViewById(R.id.button));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The tag is reset on every bind, because a recycled button would otherwise carry an
			// earlier row's position.
			holder.button.setTag(position);//给button设置tag
			// White text marks an order that can still be rated; any other state is grey, though
			// the button still opens the dialog path, which then shows the tip.
			if (bean.commentState.equals("0")){
				holder.button.setTextColor(Color.WHITE);
			}else {
				holder.button.setTextColor(Color.GRAY);
			}

			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupCommentsDialog((Integer) v.getTag());//表示点击评论按钮
				}
			});
			
			holder.tv_address.setText(bean.pickupLocation+"→"+
					bean.destinaLocation);
			holder.tv_publisher.setText(bean.realname);
			holder.tv_goods_name.setText(bean.goodsName);
			
			holder.persion_info_tv_credit_level.setText(Utils.getCreditLevel(bean.creditRating));
			holder.tv_create_time.setText(bean.createdTime);
			holder.tv_release_time.setText(bean.releaseDate);
			holder.tv_money.setText(bean.transportSum+"元");
			holder.tv_wait_info.setText(Utils.getStarChargeState(bean.starChargeState));

			//设置标记信息
			setVerify(holder.parents, bean.starCert, bean.companyCert,
					bean.storageCert, bean.memberState);
			return convertView;
		}

		/**
		 * Caches one row's child views so getView skips findViewById for reused rows.
		 */
		private class ViewHolder {
			TextView tv_address;
			TextView tv_publisher;
			TextView tv_goods_name;
			TextView tv_release_time;
			TextView tv_wait_info;
			TextView tv_create_time;
			TextView tv_money;
			LinearLayout parents;
			Button button;
			TextView persion_info_tv_credit_level;
		}

	}

}
