/*
 * Shows the current user's order list (request type "12", 15 per page) in a pull-to-refresh list
 * and routes each row to a detail, payment or delivery-confirmation screen. The first response
 * arrives through routeSuccess, which installs the adapter and row-click handler and then fills
 * the list. Later pages come from getPage, whose listener feeds the same showListData. The shared
 * dataList is what the adapter renders, what the click handlers index by position, and what
 * complete edits in place before asking the adapter to redraw.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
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
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_wait_notarize_order_cars)
public class WaitNotarizeOrderCarsFragment extends NetWorkFragment<OrderListResponse> {

    /**
     * Backing list for the adapter, which reads this field directly, so clearing or appending here
     * followed by notifyDataSetChanged is how the rows change; list positions index straight into
     * it.
     */
    private List<OrderListResponse.OrderInfo> dataList = new ArrayList<>();

    /**
     * Builds the first page request with this fragment as both listener and error listener. Its
     * parameters match the ones set in getPage, so a change to one should be made in both.
     */
    @Override
    protected OrderListCarAndGoodRequest initRequest() {
        OrderListCarAndGoodRequest request = new OrderListCarAndGoodRequest(this,
                this);
        request.setId(XtbdApplication.getInstance().myUserInfo.getId());
        // The constant "12" selects the order category and "15" is the page size; the page number
        // is sent as a decimal string, e.g. page 2 becomes "2".
        request.setType("12");
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setPageTime(getPageTime());
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        return request;
    }

    /**
     * Sets up the list on the first successful response and then fills it from that response.
     */
    @Override
    protected void routeSuccess(OrderListResponse t) {
        setPtrListView(R.id.listview);
        // The adapter holds no data of its own and reads dataList, so it shows whatever
        // showListData has put there.
        ptrListView.getRefreshableView().setAdapter(new MyAdapter());
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                XtbdApplication.getInstance().setCurrentOrderId(dataList.get(position).orderID);
                // Orders in state "5", "6" or "7" open OrderDeatilActivity with only the state
                // passed, while every other state opens Indent_accomplish_details with the order
                // id. Both paths first store the id as the application's current order.
                if (!"6".equals(dataList.get(position).orderState) && !"5".equals(dataList.get(position).orderState) && !"7".equals(dataList.get(position).orderState)) {
                    intent = new Intent(getActivity(), Indent_accomplish_details.class);
                    intent.putExtra("id", dataList.get(position).orderID);
                    getActivity().startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), OrderDeatilActivity.class);
                    intent.putExtra("orderState", dataList.get(position).orderState);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Page "0" replaces the rows and later pages append to them.
        showListData(t.data);
    }


    /**
     * Fetches another page when the base class allows it; returning false means no request was
     * sent.
     */
    @Override
    protected boolean getPage(int type) {
        // The base class decides whether a page may be loaded, based on the given type; when it
        // refuses, nothing is posted and no dialog is shown.
        boolean getPage = super.getPage(type);
        if (!getPage) {
            return false;
        }
        OrderListCarAndGoodRequest request = new OrderListCarAndGoodRequest(
                new Response.Listener<OrderListResponse>() {
                    @Override
                    public void onResponse(OrderListResponse orderListCarResponse) {
                        // The refresh indicator and the progress dialog are closed before the body
                        // is checked, so they go away even for a null or failed response.
                        onLoaded(ptrListView);
                        Utils.closeDialog();
                        if (orderListCarResponse != null) {
                            // Status 0 is success. Any other status shows the server's message and
                            // leaves the current rows unchanged.
                            if (orderListCarResponse.getStatus() == 0) {
                                showListData(orderListCarResponse.data);
                            } else {
                                Toast.makeText(mContext, orderListCarResponse.getContent(),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                    }
                }, (Response.ErrorListener) getActivity());
        // Same parameters as initRequest, with the page number and page time read again at send
        // time.
        request.setId(XtbdApplication.getInstance().myUserInfo.getId());
        request.setType("12");
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setPageTime(getPageTime());
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        WebUtils.doPost(request);
        // The dialog is shown after posting and is closed in the listener above.
        Utils.showProgressDialog(mContext, "加载中");
        return true;
    }

    /**
     * Merges one page of orders into dataList and redraws.
     */
    private void showListData(OrderListResponse.OrderListData info) {
        // A null page leaves the rows already shown untouched. An empty page "0" clears them.
        if (info == null || info.info.size() == 0) {
            if (info != null && "0".equals(info.getCurrentpage())) {
                dataList.clear();
                ((MyAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
            }
            return;
        }
        // A non-empty page "0" is a fresh first page, so it replaces the old rows. Any other page
        // number appends, e.g. page "1" with 15 orders grows 15 rows to 30.
        if (info.getCurrentpage().equals("0")) {
            dataList.clear();
        }
        for (OrderListResponse.OrderInfo line : info.info) {
            dataList.add(line);
        }
        ((MyAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
    }

    /**
     * Renders each order as a row: a status label, an optional action button, a price label, a
     * certification badge and route and goods details.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyAdapter() {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // The null check keeps the list empty rather than failing if the list is ever unset.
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

        /**
         * Recycled rows keep the text, visibility, listener and background of their previous
         * order. Because of this, every state-dependent view is reset here before it is set for
         * the current bean.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final OrderListResponse.OrderInfo bean = dataList.get(position);
            // A new row is inflated and its views are looked up once and cached in the holder
            // stored as the view's tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.lv_wait_notarize_order_goods_two, null);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.enterprise = (TextView) convertView.findViewById(R.id.enterprise);
                holder.enterpriseBackground = holder.enterprise.getBackground();
                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
                holder.order_state = (TextView) convertView.findViewById(R.id.order_state);
                holder.tv_car_time_d = (TextView) convertView.findViewById(R.id.tv_car_time_d);
                holder.tv_publisher_content = (TextView) convertView.findViewById(R.id.tv_publisher_content);
                holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
                holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_car_time_h);
                holder.wait_notarize_order_price = (TextView) convertView.findViewById(R.id.wait_notarize_order_price);
                holder.parents = (LinearLayout) convertView.findViewById(R.id.parents);
                holder.wait_notarize_order_btn = (Button) convertView.findViewById(R.id.wait_notarize_order_btn);
                holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Hidden and blank by default, so any state below that sets neither leaves a recycled
            // row with no button and no label.
            holder.wait_notarize_order_btn.setVisibility(View.GONE);
            holder.order_state.setText("");
            // cancelOrderState "1" drives the normal payment and delivery flow. Any other value
            // shows a cancellation or arbitration label instead, with no button.
            if ("1".equals(bean.cancelOrderState)) {
                if ("1".equals(bean.carChargeState) || "2".equals(bean.carChargeState)) {
                    holder.wait_notarize_order_btn.setTag(position);
                    holder.wait_notarize_order_btn.setVisibility(View.VISIBLE);
                    holder.wait_notarize_order_btn.setText("付款");
                    holder.order_state.setText("未付款");
                    // Marks the row as unconfirmed so the button further down keeps its normal
                    // colour and stays clickable.
                    bean.confirmed = false;
                    holder.wait_notarize_order_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PayActivity.class);
                            XtbdApplication.getInstance().setCurrentOrderId(bean.orderID);
                            intent.putExtra("transactionType", bean.transactionType);
                            // Amounts arrive with a one-character unit suffix that is cut off
                            // before they are passed on, e.g. "120.00元" becomes "120.00". An empty
                            // amount is sent as "0" instead.
                            if (StringUtils.isEmpty(bean.cashDepositSum)){
                                intent.putExtra("cashDepositSum", "0");
                            }else {
                                intent.putExtra("cashDepositSum", bean.cashDepositSum.substring(0,bean.cashDepositSum.length()-1));
                            }
                            if (StringUtils.isEmpty(bean.agencySum)){
                                intent.putExtra("agencySum", "0");
                            }else {
                                intent.putExtra("agencySum", bean.agencySum.substring(0,bean.agencySum.length()-1));
                            }
                            intent.putExtra("orderid", bean.orderID);
                            intent.putExtra("orderno", bean.orderNO);
                            intent.putExtra("sequenceno", bean.sequenceNo);
                            // As with the two sums above, an empty transportSum is sent as "0".
                            if (StringUtils.isEmpty(bean.transportSum)) {
                                intent.putExtra("tansferfee", "0");
                            } else {
                                intent.putExtra("tansferfee", bean.transportSum.substring(0, bean.transportSum.length() - 1));
                            }
                            // Extra that marks where PayActivity was opened from.
                            intent.putExtra("FROM_PASSED_ORDER", "from_passed_order");
                            getActivity().startActivity(intent);
                        }
                    });
                } else if ("3".equals(bean.carChargeState)) {
                    if ("5".equals(bean.orderState)) {
                        holder.wait_notarize_order_btn.setVisibility(View.GONE);
                        holder.order_state.setText("未付款");
                    } else if ("7".equals(bean.orderState)) {
                        holder.order_state.setText("等待送货");
                        holder.wait_notarize_order_btn.setTag(position);
                        holder.wait_notarize_order_btn.setVisibility(View.VISIBLE);
                        holder.wait_notarize_order_btn.setText("送货成功");
                        holder.wait_notarize_order_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ConfirmationOfDeliveryActivity.class);
                                intent.putExtra("orderNO", bean.orderNO);
                                intent.putExtra("orderId", bean.orderID);
                                intent.putExtra("sequenceNo", bean.sequenceNo);
                                intent.putExtra("deliverCode", bean.deliverCode);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else if ("6".equals(bean.orderState)) {
                        holder.order_state.setText("未发货");
                        holder.wait_notarize_order_btn.setVisibility(View.GONE);
                    } else if ("8".equals(bean.orderState)) {
                        holder.order_state.setText("等待收货");
                        holder.wait_notarize_order_btn.setVisibility(View.GONE);
                    }
                }
            } else {
                if ("2".equals(bean.cancelOrderState)) {
                    holder.order_state.setText("退单申请中");
                }else if ("3".equals(bean.cancelOrderState)) {
                    holder.order_state.setText("退单成功");
                }else if ("4".equals(bean.cancelOrderState)) {
                    holder.order_state.setText("退单失败");
                }else if ("5".equals(bean.cancelOrderState)) {
                    holder.order_state.setText("申请平台仲裁");
                }
                holder.wait_notarize_order_btn.setVisibility(View.GONE);
            }

            // The price label depends on transactionType. Types "1" and "4" show the transport sum
            // and types "2" and "3" show the agency sum; "3" and "4" also append the deposit, and
            // "5" shows a fixed text. For any other type the label is not set here.
            String price;
            if ("1".equals(bean.transactionType)) {
                // A zero amount of "0.00元" is shown as 面议, e.g. "运:面议"; any other value is shown
                // as received, e.g. "运:120.00元". For the agency sum, an empty value is treated the
                // same as zero.
                if ("0.00元".equals(bean.transportSum)) {
                    price = "运:面议";
                } else {
                    price = "运:" + bean.transportSum;
                }
                holder.wait_notarize_order_price.setText(price);
            } else if ("2".equals(bean.transactionType)) {
                if (StringUtils.isEmpty(bean.agencySum) || "0.00元".equals(bean.agencySum)) {
                    price = "信:面议";
                } else {
                    price = "信:" + bean.agencySum;
                }
                holder.wait_notarize_order_price.setText(price);
            } else if ("3".equals(bean.transactionType)) {
                String cashDeposit;
                if (StringUtils.isEmpty(bean.agencySum) || "0.00元".equals(bean.agencySum)) {
                    price = "信:面议";
                } else {
                    price = "信:" + bean.agencySum;
                }
                cashDeposit = "保:" + bean.cashDepositSum;
                holder.wait_notarize_order_price.setText(price + " " + cashDeposit);
            } else if ("4".equals(bean.transactionType)) {
                String cashDeposit;
                if ("0.00元".equals(bean.transportSum)) {
                    price = "运:面议";
                } else {
                    price = "运:" + bean.transportSum;
                }
                cashDeposit = "保:" + bean.cashDepositSum;
                holder.wait_notarize_order_price.setText(price + " " + cashDeposit);
            } else if ("5".equals(bean.transactionType)) {
                holder.wait_notarize_order_price.setText("线下交易");
            }

            // Puts back the background saved at inflation, because the uncertified case below
            // replaces it and a recycled row would otherwise keep the wrong one.
            holder.enterprise.setBackgroundDrawable(holder.enterpriseBackground);
            // Only the first certification that equals "2" is shown, checked in the order VIP,
            // company, personal.
            if ("2".equals(bean.vipCert)) {
                holder.enterprise.setText("加盟认证");
            } else if ("2".equals(bean.companyCert)) {
                holder.enterprise.setText("企业实名");
            } else if ("2".equals(bean.starCert)) {
                holder.enterprise.setText("个人实名");
            } else {
                holder.enterprise.setText("未认证");
                holder.enterprise.setBackgroundResource(R.drawable.not_centified_background);
            }

            // Resets the button's look on every bind so that only rows whose bean is confirmed
            // appear grey and unclickable.
            holder.wait_notarize_order_btn.setBackgroundResource(R.color.receive_order_bg);
            holder.wait_notarize_order_btn.setClickable(true);

            if (bean.confirmed) {
                holder.wait_notarize_order_btn.setBackgroundColor(Color.GRAY);
                holder.wait_notarize_order_btn.setClickable(false);
            }

            holder.tv_start.setText(bean.pickupLocation);
            holder.tv_dest.setText(bean.destinaLocation);
            holder.tv_car_time_d.setVisibility(View.GONE);
            holder.tv_address.setText(bean.pickupLocation + "→" + bean.destinaLocation);
            holder.tv_publisher_content.setText(bean.realname);
            holder.tv_good_name.setText(bean.goodsName);
            holder.tv_level.setText(Utils.getCreditLevel(bean.creditRating));
            holder.tv_create_time.setText(bean.createdTime);
            holder.tv_date.setText(bean.releaseDate);

            // Passes the row's certification and membership flags to the shared helper that fills
            // the parents container.
            BaseFragment.setCertification(holder.parents, bean.starCert, bean.companyCert, bean.storageCert, bean.memberState);

            return convertView;
        }

        /**
         * Caches the row's views so each one is looked up only once per inflated row.
         */
        private class ViewHolder {
            private TextView tv_address;
            private TextView enterprise;
            /**
             * The enterprise label's background as inflated, kept so it can be put back on
             * recycled rows.
             */
            private Drawable enterpriseBackground;
            private TextView order_state, tv_start, tv_dest;//"起点到终点"
            private TextView tv_car_time_d;
            private TextView tv_publisher_content;
            private TextView tv_date;
            private TextView tv_good_name, tv_level;
            private TextView wait_notarize_order_price;
            private LinearLayout parents;
            private Button wait_notarize_order_btn;
            private TextView tv_create_time;
        }

    }

    /**
     * Posts a type "2" request for the order at the given position. On success it marks that row
     * confirmed with state "7" and redraws it.
     */
    private void complete(final int pos) {
        final OrderListResponse.OrderInfo info = dataList.get(pos);
        if (info == null) {
            return;
        }
        Utils.showProgressDialog(mContext);
        // The dialog is closed only when a response object arrives, and the row changes only when
        // status is 0.
        OrderBackApplyRequest request = new OrderBackApplyRequest(new Response.Listener<OrderBackApplyResponse>() {
            @Override
            public void onResponse(OrderBackApplyResponse e) {
                if (e != null) {
                    Utils.closeDialog();
                    if (e.getStatus() == 0) {
                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                        // The row is looked up again by position when the response arrives, so it
                        // relies on dataList not having been reordered or cleared while the
                        // request was in flight.
                        dataList.get(pos).confirmed = true;
                        dataList.get(pos).orderState = "7";
                        ((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        }, (Response.ErrorListener) getActivity());
        request.setId(info.orderID);
        // The order's id, number and sequence number identify it to the server, along with the
        // user's id.
        request.setType("2");
        request.setOrderno(info.orderNO);
        request.setSequenceno(info.sequenceNo);
        request.setOrderUserid(XtbdApplication.getInstance().getUserId_2());
        WebUtils.doPost(request);
    }
}
