/*
 * Shows a paged list of orders and lets the user act on each row according to its state.
 * initRequest builds the first request: type "11", 15 rows per page, with the current page, page
 * time and both user ids. The overridden routeSuccess installs the adapter and row click handler,
 * then fills the list. getPage sends later page requests through WebUtils.doPost, and their
 * results merge through the same showListData. dataList is the shared state: showListData fills
 * it, MyAdapter renders it, and the confirm requests flag rows in it and redraw.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.ConfirmationOfDeliveryActivity;
import com.garteno.xtbd.activity.Indent_accomplish_details;
import com.garteno.xtbd.activity.OrderDeatilActivity;
import com.garteno.xtbd.activity.PayActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.OrderBackApplyRequest;
import com.garteno.xtbd.network.request.OrderListCarAndGoodRequest;
import com.garteno.xtbd.network.response.OrderBackApplyResponse;
import com.garteno.xtbd.network.response.OrderListResponse;
import com.garteno.xtbd.network.response.OrderListResponse.OrderInfo;
import com.garteno.xtbd.network.response.OrderListResponse.OrderListData;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待确认订货单
 */
@ContentView(R.layout.fragment_wait_notarize_order_goods)
public class WaitNotarizeOrderGoodsFragment extends NetWorkFragment<OrderListResponse> {

	/**
	 * Single backing list for the adapter, the row click handler and the confirm callbacks, all of
	 * which index it by list position. Rows must therefore stay in the same order as they appear
	 * on screen.
	 */
	private List<OrderInfo> dataList = new ArrayList<OrderInfo>();
	//判断传入的参数有没有面议
	String sum = null;
	/**
	 * These fragment-level strings are overwritten inside getView for every row drawn, so they
	 * only ever hold values from the most recently bound row.
	 */
	String agency_sum=null;
	String cash_sum=null;
	String sum_label=null;
	String agency_sum_label=null;
	String cash_sum_label=null;
	

	@Override
	protected OrderListCarAndGoodRequest initRequest() {
		// The fragment itself is passed as both the success listener and the error listener of the
		// first request.
		OrderListCarAndGoodRequest request = new OrderListCarAndGoodRequest(
				this, this);
		// myUserInfo must already be set, otherwise getId() throws a NullPointerException here.
		request.setId(XtbdApplication.getInstance().myUserInfo.getId());
		request.setType("11");
		request.setCurrentnum("15");
		request.setCurrentpage(getCurPage() + "");
		request.setPageTime(getPageTime());

		request.setUserId(XtbdApplication.getInstance().getUserId_2());
		return request;
	}

	@Override
	protected void routeSuccess(OrderListResponse resp) {
		// A new MyAdapter is set on each call. Because it reads the same dataList, rows already
		// loaded stay visible.
		setPtrListView(R.id.listview);
		ptrListView.getRefreshableView().setAdapter(new MyAdapter());
		ptrListView.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						XtbdApplication
								.getInstance()
								.setCurrentOrderId(dataList.get(position).orderID);

						// Rows in orderState "5" or "6" open OrderDeatilActivity and carry the
						// state along. Any other value, including null, opens
						// Indent_accomplish_details with the order id.
						if ("6".equals(dataList.get(position).orderState)
								|| "5".equals(dataList.get(position).orderState)) {
							// 不是最后一步
							Intent intent = new Intent(getActivity(),
									OrderDeatilActivity.class);
							intent.putExtra("orderState",
									dataList.get(position).orderState);
							getActivity().startActivity(intent);
						} else {
							// 最后一步
							Intent intent = new Intent(getActivity(),
									Indent_accomplish_details.class);
							intent.putExtra("id", dataList.get(position).orderID);
							getActivity().startActivity(intent);
						}
					}
				});
		showListData(resp.data);
	}

	@Override
	protected boolean getPage(int direction) {
		// When the base class refuses another page, nothing is sent and false is returned.
		if (!super.getPage(direction)) {
			return false;
		} else {
			// Sends the same fields as initRequest so that paging continues the same list. The
			// page number is read after super.getPage has run.
			OrderListCarAndGoodRequest controller = new OrderListCarAndGoodRequest(
					new Listener<OrderListResponse>() {
						@Override
						public void onResponse(OrderListResponse response) {
							// The refresh indicator and dialog are ended before the null and
							// status checks, so they end for every response that arrives. A null
							// response adds no rows; a nonzero status only shows the server's
							// content text.
							onLoaded(ptrListView);
							Utils.closeDialog();
							if (response != null) {
								if (response.getStatus() == 0) {
									showListData(response.data);
								} else {
									Toast.makeText(mContext,
											response.getContent(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, (ErrorListener) getActivity());
			controller.setId(XtbdApplication.getInstance().myUserInfo.getId());
			controller.setType("11");
			controller.setCurrentnum("15");
			controller.setCurrentpage(getCurPage() + "");
			controller.setPageTime(getPageTime());
			controller.setUserId(XtbdApplication.getInstance().getUserId_2());
			WebUtils.doPost(controller);
			// The progress dialog opens after the post is queued and is closed in onResponse.
			Utils.showProgressDialog(mContext, "加载中");
			return true;
		}
	}

	/**
	 * Posts an OrderBackApplyRequest of type "1" for the row at pos. pos is captured now and
	 * reused in the callback, so dataList must still hold the same row at that index when the
	 * response arrives.
	 */
	private void complete(final int pos) {

		OrderInfo orderInfo = dataList.get(pos);
		if (orderInfo != null) {
			Utils.showProgressDialog(mContext);
			OrderBackApplyRequest request = new OrderBackApplyRequest(
					new Listener<OrderBackApplyResponse>() {

						@Override
						public void onResponse(OrderBackApplyResponse response) {
							// The dialog closes only for a non-null response. A nonzero status
							// leaves the row unchanged and shows no message.
							if (response != null) {
								Utils.closeDialog();
								if (response.getStatus() == 0) {
									Toast.makeText(mContext, "提交成功",
											Toast.LENGTH_SHORT).show();
									// confirmed is a client-side flag. getView reads it to grey
									// the button and make it unclickable.
									dataList.get(pos).confirmed = true;

									((BaseAdapter) ptrListView
											.getRefreshableView().getAdapter())
											.notifyDataSetChanged();
								}
							}
						}
					}, (ErrorListener) getActivity());
			request.setId(orderInfo.orderID);
			String orderIndex = String.valueOf(pos);
			request.setType("1");
			request.setOrderno(orderInfo.orderNO);

			request.setSequenceno(orderInfo.sequenceNo);
			request.setOrderUserid(XtbdApplication.getInstance().getUserId_2());
			WebUtils.doPost(request);
		}

	}

	/**
	 * Same flow as complete but with request type "3". It is triggered by the state-"8" button,
	 * using the position stored in that button's tag.
	 */
	public void completeThree(final int pos) {
		OrderInfo orderInfo = dataList.get(pos);
		if (orderInfo != null) {
			Utils.showProgressDialog(mContext);
			OrderBackApplyRequest request = new OrderBackApplyRequest(
					new Listener<OrderBackApplyResponse>() {

						@Override
						public void onResponse(OrderBackApplyResponse response) {
							if (response != null) {
								Utils.closeDialog();
								if (response.getStatus() == 0) {
									Toast.makeText(mContext, "提交成功",
											Toast.LENGTH_SHORT).show();
									dataList.get(pos).confirmed = true;

									if (dataList.size() == 1) {
									}
									((BaseAdapter) ptrListView
											.getRefreshableView().getAdapter())
											.notifyDataSetChanged();
								}
							}
						}
					}, (ErrorListener) getActivity());
			request.setId(orderInfo.orderID);
			request.setType("3");
			request.setOrderno(orderInfo.orderNO);

			request.setSequenceno(orderInfo.sequenceNo);
			request.setOrderUserid(XtbdApplication.getInstance().getUserId_2());
			WebUtils.doPost(request);
		}
	}

	/**
	 * 列表数据填充
	 * 
	 * @param list
	 */
	private void showListData(OrderListData list) {
		// A null page leaves dataList and the adapter untouched. An empty page "0" clears the rows
		// already shown.
		if (list != null && list.info.size() == 0 && "0".equals(list.getCurrentpage())) {
			dataList.clear();
			((MyAdapter) ptrListView.getRefreshableView().getAdapter())
					.notifyDataSetChanged();
		}
		// When list is non-null, list.info must also be non-null.
		if (list!=null&&list.info.size() != 0) {
			// Page "0" replaces the list; any other page appends to it. Example: page "0" with 15
			// rows, then page "1" with 15 rows, gives 30 rows. A later page "0" with 3 rows leaves
			// only 3.
			if (list.getCurrentpage().equals("0")) {
				dataList.clear();
			}
			for (OrderInfo line : list.info) {
				dataList.add(line);
			}
			((MyAdapter) ptrListView.getRefreshableView().getAdapter())
					.notifyDataSetChanged();
		}
	}

	/**
	 * Renders dataList rows. The button, status label, price text and certification badge are
	 * chosen per row on each bind.
	 */
	class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater.from(mContext);

		public MyAdapter() {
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
			// The item id is simply the position, so it does not stay fixed when rows shift.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final OrderInfo bean = dataList.get(position);
			ViewHolder holder;
			// Each row's views are looked up only once, at inflation. A recycled row reuses them
			// through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.lv_wait_notarize_order_goods_two, null);

				holder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.enterprise = (TextView) convertView
						.findViewById(R.id.enterprise);
				// Keeps the badge's original background so it can be restored on each bind after a
				// recycled row has been given the not-certified drawable.
				holder.enterpriseBackground = holder.enterprise.getBackground();
				holder.tv_start = (TextView) convertView
						.findViewById(R.id.tv_start);
				holder.tv_dest = (TextView) convertView
						.findViewById(R.id.tv_dest);
				holder.order_state = (TextView) convertView
						.findViewById(R.id.order_state);
				holder.tv_car_time_d = (TextView) convertView
						.findViewById(R.id.tv_car_time_d);

				holder.tv_publisher_content = (TextView) convertView
						.findViewById(R.id.tv_publisher_content);
				holder.tv_good_name = (TextView) convertView
						.findViewById(R.id.tv_good_name);
				holder.tv_level = (TextView) convertView
						.findViewById(R.id.tv_level);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_car_time_h);
				holder.wait_notarize_order_price = (TextView) convertView
						.findViewById(R.id.wait_notarize_order_price);
				holder.parents = (LinearLayout) convertView
						.findViewById(R.id.parents);
				holder.wait_notarize_order_btn = (Button) convertView
						.findViewById(R.id.wait_notarize_order_btn);
				holder.tv_create_time = (TextView) convertView
						.findViewById(R.id.tv_create_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset first, because a recycled view may still show the previous row's button and
			// label. States that set neither, such as "7" or the cancel states, would otherwise
			// show stale ones.
			holder.wait_notarize_order_btn.setVisibility(View.GONE);
			holder.order_state.setText("");
			// Only cancelOrderState "1" is routed by orderState. Values "2" to "5" show a cancel
			// status text. Any other value leaves the label empty and the button hidden.
			if ("1".equals(bean.cancelOrderState)) {

				if ("5".equals(bean.orderState)) {// 等待交易
					if ("1".equals(bean.chargeState)
							|| "2".equals(bean.chargeState)) {// 待支付
						// confirmed is cleared every time a payable row is drawn, so its button is
						// never greyed by an earlier confirm.
						bean.confirmed = false;
						holder.wait_notarize_order_btn.setTag(position);
						holder.wait_notarize_order_btn.setVisibility(View.VISIBLE);
						holder.wait_notarize_order_btn.setText("付款");
						holder.order_state.setText("未付款");
						holder.wait_notarize_order_btn
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												getActivity(),
												PayActivity.class);
										XtbdApplication.getInstance()
												.setCurrentOrderId(bean.orderID);
										intent.putExtra("transactionType", bean.transactionType);
										// Amounts carry a one-character unit suffix, which
										// substring drops: "120.00元" is sent as "120.00". "面议" or
										// an empty value is sent as "0".
										if("面议".equals(bean.cashDepositSum)||StringUtils.isEmpty(bean.cashDepositSum)){
											intent.putExtra("cashDepositSum","0");
										}else{
											intent.putExtra("cashDepositSum",bean.cashDepositSum.substring(0, bean.cashDepositSum.length()-1));
										}
										
										if("面议".equals(bean.agencySum)||"".equals(bean.agencySum)||StringUtils.isEmpty(bean.agencySum)){
											intent.putExtra("agencySum","0");
										}else{
											intent.putExtra("agencySum",bean.agencySum.substring(0, bean.agencySum.length()-1));
										}
										intent.putExtra("orderid", bean.orderID);
										intent.putExtra("orderno", bean.orderNO);
										intent.putExtra("sequenceno",
												bean.sequenceNo);// 册次
										// Strips the trailing unit character the same way. This
										// field is sent without the "面议" check the other two
										// amounts get. An empty amount is sent as "0".
										if(StringUtils.isEmpty(bean.transportSum)){
											intent.putExtra("tansferfee","0");
										}else{
											intent.putExtra("tansferfee",
													bean.transportSum.substring(0, bean.transportSum.length()-1));
										}
										intent.putExtra("FROM_PASSED_ORDER",
												"from_passed_order");
										getActivity()
												.startActivity(intent);
									}
								});
					} else {
						holder.wait_notarize_order_btn.setVisibility(View.GONE);
						holder.order_state.setText("未付款");
					}
				} else if ("6".equals(bean.orderState)) {// 待发货
					holder.wait_notarize_order_btn.setTag(position);
					holder.wait_notarize_order_btn.setVisibility(View.VISIBLE);
					holder.wait_notarize_order_btn.setText("确认发货");
					holder.order_state.setText("未发货");
					holder.wait_notarize_order_btn
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(),
											ConfirmationOfDeliveryActivity.class);
									intent.putExtra("shipCode", bean.shipCode);
									intent.putExtra("orderNO", bean.orderNO);
									intent.putExtra("orderId", bean.orderID);
									intent.putExtra("sequenceNo", bean.sequenceNo);
									getActivity().startActivity(intent);
								}
							});

				} else if ("8".equals(bean.orderState)) {// 等待收货
					holder.order_state.setText("等待收货");
					holder.wait_notarize_order_btn.setVisibility(View.VISIBLE);
					holder.wait_notarize_order_btn.setTag(position);
					holder.wait_notarize_order_btn.setText("确认收货");
					holder.wait_notarize_order_btn
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The position is read from the tag at click time, so it
									// matches the row this recycled button is currently bound to.
									int pos = (Integer) v.getTag();
									completeThree(pos);
								}
							});
				} else if ("7".equals(bean.orderState)) {// 等待送货
					holder.order_state.setText("等待送货");
					holder.wait_notarize_order_btn.setVisibility(View.GONE);
				}
			} else {
				if ("2".equals(bean.cancelOrderState)) {// 申请退单
					holder.order_state.setText("退单申请中");
				} else if ("3".equals(bean.cancelOrderState)) {//退单成功
					holder.order_state.setText("退单成功");
				} else if ("4".equals(bean.cancelOrderState)) {// 退单失败
					holder.order_state.setText("退单失败");
				} else if ("5".equals(bean.cancelOrderState)) {
					holder.order_state.setText("申请平台仲裁");
				}
				holder.wait_notarize_order_btn.setVisibility(View.GONE);
			}
			// Runs after every branch, so hidden buttons also get the grey or normal background.
			if (bean.confirmed) {
				holder.wait_notarize_order_btn
						.setBackgroundColor(Color.GRAY);
				holder.wait_notarize_order_btn.setClickable(false);
			} else {
				holder.wait_notarize_order_btn
						.setBackgroundColor(getResources().getColor(
								R.color.receive_order_bg));
				holder.wait_notarize_order_btn.setClickable(true);
			}

			holder.tv_start.setText(bean.pickupLocation);
			holder.tv_dest.setText(bean.destinaLocation);
			holder.tv_car_time_d.setVisibility(View.GONE);

			holder.tv_address.setText(bean.pickupLocation + "→"
					+ bean.destinaLocation);
			holder.tv_publisher_content.setText(bean.realname);

			holder.tv_good_name.setText(bean.goodsName);
			holder.tv_level.setText(Utils.getCreditLevel(bean.creditRating));
			holder.tv_create_time.setText(bean.createdTime);
			holder.tv_date.setText(bean.releaseDate);

			// transactionType chooses the price text: "1" shows the 运 amount, "2" the 信 amount,
			// "3" 信 plus 保, "4" 运 plus 保, and "5" a fixed label. An amount of exactly "0.00元" is
			// shown as "面议". Any other type leaves the recycled view's previous text.
			if ("1".equals(bean.transactionType)) {

				if("0.00元".equals(bean.transportSum)){
					sum = "运:" + "面议";
					sum_label="0";
				}else{
					sum = "运:" + bean.transportSum;
					sum_label=bean.transportSum;
				}
				holder.wait_notarize_order_price.setText(sum);
			} else if ("2".equals(bean.transactionType)) {
				if (StringUtils.isEmpty(bean.agencySum) || "0.00元".equals(bean.agencySum)) {
					agency_sum = "信:" + "面议";
					agency_sum_label="0";
				} else {
					agency_sum = "信:" + bean.agencySum;
					agency_sum_label=bean.agencySum;
				}
				holder.wait_notarize_order_price.setText(agency_sum);
			} else if ("3".equals(bean.transactionType)) {
				if (StringUtils.isEmpty(bean.agencySum) || "0.00元".equals(bean.agencySum)) {
					agency_sum = "信:" + "面议";
					agency_sum_label="0";
				} else {
					agency_sum = "信:" + bean.agencySum;
					agency_sum_label=bean.agencySum;
				}
				if (StringUtils.isEmpty(bean.cashDepositSum) || "0.00元".equals(bean.cashDepositSum)) {
					cash_sum = "保:" + "面议";
					cash_sum_label="0";
				} else {
					cash_sum = "保:" + bean.cashDepositSum;
					agency_sum_label=bean.agencySum;
				}
				holder.wait_notarize_order_price.setText(agency_sum + " " + cash_sum);
			} else if ("4".equals(bean.transactionType)) {
				if ("0.00元".equals(bean.transportSum)) {
					sum = "运:" + "面议";
				} else {
					sum = "运:" + bean.transportSum;
				}
				if (StringUtils.isEmpty(bean.cashDepositSum) || "0.00元".equals(bean.cashDepositSum)) {
					cash_sum = "保:" + "面议";
					cash_sum_label="0";
				} else {
					cash_sum = "保:" + bean.cashDepositSum;
					agency_sum_label=bean.agencySum;
				}
				holder.wait_notarize_order_price.setText(sum + " " + cash_sum);
			} else if ("5".equals(bean.transactionType)) {
				holder.wait_notarize_order_price.setText("线下交易");
			}
			// Restored before the badge text is chosen, because only the uncertified branch
			// replaces the background.
			holder.enterprise.setBackgroundDrawable(holder.enterpriseBackground);
			// The first flag equal to "2", checked in the order vipCert, companyCert, starCert,
			// sets the badge text.
			if ("2".equals(bean.vipCert)) {
				holder.enterprise.setText("加盟认证");
			} else if ("2".equals(bean.companyCert)) {
				holder.enterprise.setText("企业实名");
			} else if ("2".equals(bean.starCert)) {
				holder.enterprise.setText("个人实名");
			} else {
				holder.enterprise.setText("未认证");
				holder.enterprise
						.setBackgroundResource(R.drawable.not_centified_background);
			}
			// The row's container is passed to the inherited setCertification together with four
			// certification and member fields.
			setCertification(holder.parents, bean.starCert, bean.companyCert,
					bean.storageCert, bean.memberState);
			return convertView;
		}

		/**
		 * Holds the views cached for one inflated row. enterpriseBackground keeps the layout's
		 * original badge drawable.
		 */
		private class ViewHolder {
			TextView enterprise;
			Drawable enterpriseBackground;
			TextView tv_address, tv_start, tv_dest,order_state;
			TextView tv_car_time_d, tv_publisher_content, tv_good_name,
					tv_level, tv_date,tv_create_time;
			TextView wait_notarize_order_price;
			LinearLayout parents;
			Button wait_notarize_order_btn;
		}
	}


}
