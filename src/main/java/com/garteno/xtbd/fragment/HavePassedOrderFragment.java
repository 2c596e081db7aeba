/*
 * Shows the current user's passed orders (type "2", state "1") in a pull-to-refresh list, 15 per
 * page, and lets the user rate the other party of an order. The first page comes through
 * initRequest and routeSuccess, which also builds the list view and adapter. Later pages come
 * through getPage. Both paths feed showListData, which appends to the shared dataList, or clears
 * it first when the server reports page "0". A row tap opens the order details, and a row's button
 * opens a rating dialog that submits through commitComments; on success commentState is changed
 * locally and the adapter redraws the row.
 */
package com.garteno.xtbd.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.Indent_accomplish_details;
import com.garteno.xtbd.activity.MyOrderActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.CommentInfoSaveRequest;
import com.garteno.xtbd.network.request.OrderListRequest;
import com.garteno.xtbd.network.response.OrderListResponse;
import com.garteno.xtbd.network.response.OrderListResponse.OrderInfo;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_have_passed_order)
public class HavePassedOrderFragment extends NetWorkFragment<OrderListResponse> {
	/**
	 * Backs the adapter. The item click, the comment dialog and commitComments all index it by
	 * list position, and only showListData refills it.
	 */
	private List<OrderInfo> dataList = new ArrayList<OrderInfo>();
	private Dialog dialog;
	/**
	 * Set in routeSuccess. popupCommentsDialog inflates the dialog with it, so routeSuccess must
	 * have run first.
	 */
	private LayoutInflater inflater;

	@Override
	protected OrderListRequest initRequest() {
		OrderListRequest request = new OrderListRequest(HavePassedOrderFragment.this,HavePassedOrderFragment.this);
		request.setId(XtbdApplication.getInstance().myUserInfo.getId());
		request.setType("2");
		// getPage sends the same page size and filters, so later pages line up with the first.
		request.setCurrentnum("15");
		request.setCurrentpage("" + getCurPage());
		request.setPageTime(getPageTime());
		request.setState("1");
		return request;
	}

	@Override
	protected void routeSuccess(OrderListResponse response) {
		inflater = LayoutInflater.from(mContext);
		// The adapter is installed before showListData runs, because showListData casts the list's
		// adapter to MyAdapter to refresh it.
		setPtrListView(R.id.have_passed_listview);
		ptrListView.getRefreshableView().setAdapter(new MyAdapter());
		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
				Intent intent = new Intent(mContext, Indent_accomplish_details.class);
				// Position i indexes dataList directly, so the details screen gets the order id of
				// the tapped row.
				intent.putExtra("id", dataList.get(i).orderID);
				startActivity(intent);
			}
		});
		showListData(response.data);
	}

	// 用户评论
	private void popupCommentsDialog(final int pos) {
		final OrderInfo order = dataList.get(pos);
		if (order != null) {
			// "0" marks an order not yet rated. Any other value, such as the "2" written after a
			// successful submit, shows the tip instead.
			if (order.commentState.equals("0")) {
				dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				View view = inflater.inflate(R.layout.dialog_evaluate, null);
				dialog.setContentView(view);
				final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.evaluate_ratingbar);
				final EditText editText = (EditText) dialog.findViewById(R.id.edit_content);
				TextView submit = (TextView) dialog.findViewById(R.id.submit);
				ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
						Log.e("123456", String.valueOf(v));
					}
				});
				// The submit view carries pos in its tag, and the click handler reads it back from
				// there.
				submit.setTag(pos);
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before commitComments checks the text, so an
						// empty comment closes the dialog and the user must reopen it.
						dialog.dismiss();
						commitComments((Integer) v.getTag(),ratingBar.getRating(),editText.getText().toString());
					}
				});
				dialog.show();
			}else{
				((BaseActivity)getActivity()).showTipDialog(getActivity(),"不能再次评论",0);
			}

		}

	}

	// 提交评论
	private void commitComments(final int pos, float ratingBar, String content) {
		// Whitespace-only text counts as empty. The check runs before the progress dialog opens,
		// so nothing needs closing on this return.
		if(content.trim().length() < 1){
			((BaseActivity)getActivity()).showTipDialog(getActivity(),"请填写评价信息",0);
			return;
		}
		Utils.showProgressDialog(mContext,"提交中");
		CommentInfoSaveRequest request = new CommentInfoSaveRequest(new Response.Listener<CommentInfoSaveRequest.CommentInfoSaveResponse>() {
			@Override
			public void onResponse(CommentInfoSaveRequest.CommentInfoSaveResponse response) {
				Utils.closeDialog();
				if (response != null) {
					if (response.getStatus() == 0) {
						Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
						// This is a local update only. Because "2" is not "0", the button turns
						// gray and a second tap shows the cannot-comment tip.
						dataList.get(pos).commentState = "2";
						((BaseAdapter)ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
						if(dialog != null) dialog.dismiss();
					} else {
						Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		},(MyOrderActivity)mContext);
		OrderInfo info = dataList.get(pos);
		// Chooses whom to rate. If the car user is someone else, they are rated with source "1".
		// If the car user and the goods user are both the current user, no one is rated. Otherwise
		// the goods user is rated with source "2".
		if(!info.carUserID.equals(XtbdApplication.getInstance().myUserInfo.getId())){
			request.setCommentUserId(info.carUserID);
			request.setSourceType("1");
		}else if(info.goodsUserID.equals(XtbdApplication.getInstance().myUserInfo.getId())){
			// The progress dialog opened above must be closed on this early return.
			Utils.closeDialog();
			Toast.makeText(mContext, "没找到被评论用户", Toast.LENGTH_SHORT).show();
			return;
		}else{
			request.setCommentUserId(info.goodsUserID);
			request.setSourceType("2");
		}
		request.setOrderId(info.orderID);
		// Sends the RatingBar value as float text; for example, 4 stars becomes "4.0".
		request.setStarScore(String.valueOf(ratingBar));
		request.setContent(content);
		WebUtils.doPost(request);

	}

	/**
	 * Returns false when the base class declines to load a page, and true once the request is
	 * posted. The reply is handled in this listener rather than in routeSuccess, so the list setup
	 * is not redone.
	 */
	protected boolean getPage(int pageCount) {
		if (!super.getPage(pageCount))
			return false;
		OrderListRequest request = new OrderListRequest(new Response.Listener<OrderListResponse>() {
			@Override
			public void onResponse(OrderListResponse response) {
				// Runs before the status check, so loading ends even on a failed or null response.
				onLoaded(ptrListView);
				Utils.closeDialog();
				if (response != null) {
					if (response.getStatus() == 0) {
						showListData(response.data);
					} else {
						Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		},(MyOrderActivity)mContext);
		request.setId(XtbdApplication.getInstance().myUserInfo.getId());
		request.setType("2");
		request.setState("1");
		request.setCurrentnum("15");
		request.setCurrentpage("" + getCurPage());
		request.setPageTime(getPageTime());
		WebUtils.doPost(request);
		// Shown after posting; the response listener closes it.
		Utils.showProgressDialog(mContext,"加载中");
		return true;
	}
	private void showListData(OrderListResponse.OrderListData listInfo) {
		// A null or empty page changes nothing, so a refresh that returns no rows keeps the old
		// rows on screen.
		if (listInfo != null && listInfo.info.size() != 0) {
			// 如果是当前页是0则是刷新数据需要将数据清空
			if (listInfo.getCurrentpage().equals("0")) {
				// Example: page "0" with 3 rows replaces the list with those 3 rows, while page
				// "1" with 3 rows appends them after the existing ones.
				dataList.clear();
			}
			for (OrderInfo line : listInfo.info) {
				dataList.add(line);
			}
			((MyAdapter)ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
		}
	}
	/**
	 * Adapter over the fragment's dataList. Rows are built in getView and recycled through
	 * ViewHolder.
	 */
	class MyAdapter extends BaseAdapter{
		private LayoutInflater inflater;


		public MyAdapter() {
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();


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
		public View getView(final int position, View convertView, ViewGroup parent) {
			OrderListResponse.OrderInfo bean = dataList.get(position);
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.have_passed_order_item, null);
				holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
				holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
				holder.enterprise = (TextView) convertView.findViewById(R.id.enterprise);
				holder.tv_car_time_d = (TextView) convertView.findViewById(R.id.tv_car_time_d);
				holder.tv_car_time_h = (TextView) convertView.findViewById(R.id.tv_car_time_h);
				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				holder.tv_publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
				holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
				holder.tv_wait_info = (TextView) convertView.findViewById(R.id.tv_wait_info);
				holder.tv_release_time = (TextView) convertView.findViewById(R.id.tv_release_time);
				holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
				holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				holder.persion_info_tv_credit_level = (TextView) convertView.findViewById(R.id.persion_info_tv_credit_level);
				holder.parents = (LinearLayout) convertView.findViewById(R.id.parents);
				// Keeps the layout's own background, so each bind can restore it after the
				// not-certified branch has replaced it.
				holder.enterpriseBackground = holder.enterprise.getBackground();

				holder.button= (Button) convertView.findViewById(R.id.button);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The position is stored on the button because recycled views keep their old tags. The
			// listener reads it back to open the dialog for the row now bound.
			holder.button.setTag(position);
			// White while the order is unrated, and gray once commentState leaves "0".
			if(bean.commentState.equals("0")){
				holder.button.setTextColor(Color.WHITE);
			}else{
				holder.button.setTextColor(Color.GRAY);
			}

			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupCommentsDialog((Integer) view.getTag());

				}
			});

			holder.tv_dest.setText(bean.destinaLocation);
			holder.tv_start.setText(bean.pickupLocation);

			// Shows the first ten characters of createdTime; a string shorter than ten characters
			// would throw here.
			holder.tv_car_time_h.setText(bean.createdTime.substring(0, 10));
			holder.tv_car_time_d.setVisibility(View.GONE);
			holder.tv_address.setText(bean.pickupLocation + "→" + bean.destinaLocation);
			/**发布人*/
			holder.tv_publisher.setText(bean.realname);
			/**货物*/
			holder.tv_goods_name.setText(bean.goodsName);
			/**信用等级*/
			holder.persion_info_tv_credit_level.setVisibility(View.GONE);
			holder.persion_info_tv_credit_level.setText(Utils.getCreditLevel(bean.creditRating));

			holder.tv_create_time.setText( bean.createdTime);
			holder.tv_release_time.setText( bean.releaseDate);
			holder.tv_wait_info.setText(Utils.getStarChargeState(bean.starChargeState));
			String agency_sum;
			String cash_sum;
			String sum;
			// The transaction type picks which amounts appear: "1" transportSum, "2" agencySum,
			// "3" agencySum plus cashDepositSum, "4" transportSum plus cashDepositSum, and "5" a
			// fixed label. Empty text, "null", "0.00" or "0.00元" shows as negotiable. For example,
			// type "3" with agencySum "12.50" and cashDepositSum "0.00" gives "信:12.50元 保:面议".
			if ("1".equals(bean.transactionType)) {
				if ("0.00元".equals(bean.transportSum) || "0.00".equals(bean.transportSum) || "null".equals(bean.transportSum) || StringUtils.isEmpty(bean.transportSum)) {
					sum = "运:面议";
				} else {
					sum = "运:" + bean.transportSum + "元";
				}
				holder.tv_money.setText(sum);
			}else if ("2".equals(bean.transactionType)) {
				if (StringUtils.isEmpty(bean.agencySum) || "0.00元".equals(bean.agencySum) || "null".equals(bean.agencySum) || "0.00".equals(bean.agencySum)) {
					agency_sum = "信:面议";
				} else {
					agency_sum = "信:" + bean.agencySum + "元";
				}
				holder.tv_money.setText(agency_sum);
			}else if ("3".equals(bean.transactionType)) {
				if (StringUtils.isEmpty(bean.agencySum) || "0.00元".equals(bean.agencySum) || "null".equals(bean.agencySum) || "0.00".equals(bean.agencySum)) {
					agency_sum = "信:面议";
				} else {
					agency_sum = "信:" + bean.agencySum + "元";
				}
				if (StringUtils.isEmpty(bean.cashDepositSum) || "0.00元".equals(bean.cashDepositSum) || "null".equals(bean.cashDepositSum) || "0.00".equals(bean.cashDepositSum)) {
					cash_sum = "保:面议";
				} else {
					cash_sum = "保:" + bean.cashDepositSum + "元";
				}
				holder.tv_money.setText(agency_sum+" "+cash_sum);
			}else if ("4".equals(bean.transactionType)) {
				if ("0.00元".equals(bean.transportSum) || "0.00".equals(bean.transportSum) || "null".equals(bean.transportSum) || StringUtils.isEmpty(bean.transportSum)) {
					sum = "运:面议";
				} else {
					sum = "运:" + bean.transportSum + "元";
				}
				if (StringUtils.isEmpty(bean.cashDepositSum) || "0.00元".equals(bean.cashDepositSum) || "null".equals(bean.cashDepositSum) || "0.00".equals(bean.cashDepositSum)) {
					cash_sum = "保:面议";
				} else {
					cash_sum = "保:" + bean.cashDepositSum + "元";
				}
				holder.tv_money.setText(sum+" "+cash_sum);
			} else if("5".equals(bean.transactionType)){
				holder.tv_money.setText("线下交易");
			}
			// Resets the background first because the fallback branch swaps it; without this a
			// recycled row would keep the not-certified background.
			holder.enterprise.setBackgroundDrawable(holder.enterpriseBackground);
			// The first of vipCert, companyCert and starCert that equals "2" picks the label.
			if("2".equals(bean.vipCert)){
				holder.enterprise.setText("加盟认证");
			}else if("2".equals(bean.companyCert)){
				holder.enterprise.setText("企业实名");
			}else if("2".equals(bean.starCert)){
				holder.enterprise.setText("个人实名");
			}else{
				holder.enterprise.setText("未认证");

				holder.enterprise.setBackgroundResource(R.drawable.not_centified_background);
			}
			// Fills parents through the inherited setCertification using these four values.
			setCertification(holder.parents, bean.starCert,bean.companyCert,bean.storageCert,bean.memberState);
			return convertView;
		}

		/**
		 * Caches a row's views on the convertView tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		private class ViewHolder {
			TextView tv_start;
			TextView tv_dest;
			TextView enterprise;
			TextView tv_car_time_d;
			TextView tv_car_time_h;
			TextView tv_address;
			TextView tv_publisher;
			TextView tv_goods_name;
			TextView tv_wait_info;
			TextView tv_release_time;
			TextView tv_create_time;
			TextView tv_money;
			TextView persion_info_tv_credit_level;

			LinearLayout parents;
			Drawable enterpriseBackground;
			Button button;
		}
	}
}
