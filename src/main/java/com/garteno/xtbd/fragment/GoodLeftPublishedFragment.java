/*
 * Displays a paged, pull-to-refresh list of goods-source items fetched with info type "0" and
 * state "1", and lets each row open its detail screen, be edited or be deleted. The first page
 * comes through the base NetWorkFragment request built by initRequest. routeSuccess then wires up
 * the list view, adapter, refresh listener and item clicks before handing the data to
 * showListData. Later pages and refreshes go through getPage, which posts the same query with its
 * own listener. All of these paths, the adapter and every click handler share dataList, and rows
 * are looked up in it by position.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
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

/**
 * 我的货源左边
 */
@ContentView(R.layout.fragment_left_good_published)
public class GoodLeftPublishedFragment extends NetWorkFragment<GoodsListResponse> {

    /**
     * Backing store for MyAdapter and for every position-based lookup in the click handlers; pages
     * are appended to it, and it is cleared only when a response reports current page "0".
     */
    private List<GoodListItem> dataList = new ArrayList<>();
    private RelativeLayout rl_car_goods_notice;
    @Override
    protected GoodsListRequest initRequest() {
        GoodsListRequest req = new GoodsListRequest(this, this);
        req.setCurrentnum("15");
        req.setCurrentpage(getCurPage() + "");
        req.setPageTime(getPageTime());
        req.setInfoType("0");
        req.setState("1");
        return req;
    }

    @Override
    protected void routeSuccess(GoodsListResponse resp) {
        rl_car_goods_notice = (RelativeLayout)findViewById(R.id.rl_car_goods_notice);
        rl_car_goods_notice.setVisibility(View.GONE);
        setPtrListView(R.id.lv_item_news);
        ptrListView.getRefreshableView().setAdapter(new MyAdapter());
        ptrListView.setOnRefreshListener(this);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
                // The extra's key and its value are the same string, so the detail screen can only
                // be testing whether the key is present.
                intent.putExtra("FROM_WAIT_FOR_GOODS","FROM_WAIT_FOR_GOODS");
                // Sends only the row's id; the detail screen is left to fetch the rest itself,
                // unlike getGoodSourceInfo, which sends the full fetched data.
                intent.putExtra("goodSourceId", dataList.get(position).id);
                startActivity(intent);
            }
        });

        showListData(resp.data);
    }

    /**
     * 根据货源id获取货源详细信息
     *
     * @param pos
     */
    private void getGoodSourceInfo(int pos) {
        Utils.showProgressDialog(mContext);
        // 根据货源id,获取货源详细信息
        GoodsDetailInfoRequest gDetailInfoRequest = new GoodsDetailInfoRequest(
                new Response.Listener<GoodsDetailInfoResponse>() {
                    @Override
                    public void onResponse(GoodsDetailInfoResponse response) {
                        if (Utils.isShowing(mContext)) {
                            Utils.closeDialog();
                        }
                        GoodsDetailInfoResponse.GoodsDetailInfoData gDetailInfoData = response.data;
                        if (gDetailInfoData != null) {
                            // 展示具体货源信息
                            Intent intent = new Intent(mContext,
                                    GoodInfoDetailActivity.class);
                            intent.putExtra("GOODS_FROM_SERVER", gDetailInfoData);
                            startActivity(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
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
     * Returns false without any request when the base class refuses the page change. Otherwise it
     * posts the same query as initRequest and returns true.
     */
    public boolean getPage(int type) {
        if (!super.getPage(type)) {
            return false;
        } else {
            GoodsListRequest req = new GoodsListRequest(new Response.Listener<GoodsListResponse>() {
                @Override
                public void onResponse(GoodsListResponse response) {
                    // The dialog and the refresh animation are closed before the status check, so
                    // they end even for a null or failed response.
                    Utils.closeDialog();
                    ptrListviewRefreshComplete();
                    if (response != null) {
                        if (response.getStatus() == 0) {
                            showListData(response.data);
                        } else {
                            Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, (Response.ErrorListener) getActivity());
            req.setCurrentnum("15");
            req.setCurrentpage(getCurPage() + "");
            req.setPageTime(getPageTime());
            req.setInfoType("0");
            req.setState("1");
            WebUtils.doPost(req);
            // Showing the dialog after posting still works, because Volley delivers the response
            // later on the main thread.
            Utils.showProgressDialog(mContext, "加载中");
            return true;
        }
    }

    /**
     * Merges one page into dataList and refreshes the adapter. For example, a refresh answered
     * with current page "0" replaces all rows, while a page "2" response of 15 items grows the
     * list from 30 rows to 45.
     */
    private void showListData(GoodsListResponse.GoodsListData data) {
        // A null page returns early, so the rows already in the list stay as they are.
        if (data == null) {
            return;
        }
        if (data.getCurrentpage().equals("0")) {
            dataList.clear();
        }
            for (GoodListItem k : data.info) {
                dataList.add(k);
            }

        ((MyAdapter) ptrListView.getRefreshableView().getAdapter())
                .notifyDataSetChanged();
    }

    /**
     * Reads dataList directly rather than holding a copy, so any change to that list must be
     * followed by notifyDataSetChanged; item ids are just positions.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(mContext);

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodListItem item = (GoodListItem) getItem(position);
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lv_published_goods_item, null);
                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
                holder.tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
                holder.tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);
                holder.tv_goods_text = (TextView) convertView.findViewById(R.id.tv_goods_text);
                holder.tv_goodsinfo_text = (TextView) convertView.findViewById(R.id.tv_goodsinfo_text);
                holder.tv_traninfo_text = (TextView) convertView.findViewById(R.id.tv_traninfo_text);
                holder.parents = (LinearLayout) convertView.findViewById(R.id.parents);
                holder.rl_btn_edit = (RelativeLayout) convertView.findViewById(R.id.rl_btn_edit);
                holder.rl_btn_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_btn_cancel);
                holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
                holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
                holder.tv_request_label = (TextView) convertView.findViewById(R.id.tv_request_label);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_start.setText(item.pickupLocation);
            holder.tv_dest.setText(item.destinaLocation);
            holder.tv_goods_time.setText(item.releaseDate);
            holder.tv_request_label.setText(item.goodsLabel);
            holder.tv_publisher_text.setText(XtbdApplication.getInstance().myUserInfo.getRealname());
            holder.tv_goods_text.setText(item.goodsName);
            Log.e("demo_user", String.valueOf(item.transactionType));
            // Cleared first because the branches below may set nothing, for example when both sums
            // are null or the transaction type is not one of "1" to "4".
            holder.tv_traninfo_text.setText("");
            // Types "1" and "4" show transportSum prefixed with "运", and "0.0" shows "运 面议"
            // instead. For example, type "1", transportType "T" and sum "200" give "T  运200" plus
            // the money unit; type "4" also appends "保", the deposit sum and "元".
            if (item.transportSum != null){
                if ("1".equals(item.transactionType)){
                    holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.transportSum) ? "运 面议" : "运" + item.transportSum + getResources().getString(R.string.global_money_unit)));
                } else if ("4".equals(item.transactionType)) {
                    holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.transportSum) ? "运 面议" : "运" + item.transportSum + getResources().getString(R.string.global_money_unit)) + "保" + item.getCashDepositSum() + "元");

                }
            }
            // This runs after the transport branch, so it overwrites that text if both sums are
            // set. For type "3" the deposit suffix sits inside the non-"0.0" branch, so a "0.0"
            // agency sum shows only "面议", whereas type "4" appends the deposit in both cases.
            if (item.agencySum != null){
                if ("2".equals(item.transactionType)){
                    holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.agencySum) ? "面议" : "信" +item.agencySum + getResources().getString(R.string.global_money_unit)));
                } else if ("3".equals(item.transactionType)){
                    holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.agencySum) ? "面议" : "信" +item.agencySum + getResources().getString(R.string.global_money_unit) + "保" + item.getCashDepositSum() + "元"));
                }
            }

            // A weight unit of "1" maps to 吨 and anything else to 千克; a volume unit of "1" maps to
            // 立方米 and anything else to 升. The two values are concatenated with no separator, so
            // weight "5" in unit "1" with volume "10" in unit "2" shows "5吨10升".
            if (item.volume == null) {
                holder.tv_goodsinfo_text.setText(item.weight + ("1".equals(item.weightUnit) ? "吨" : "千克"));
            } else {
                holder.tv_goodsinfo_text.setText(item.weight + ("1".equals(item.weightUnit) ? "吨" : "千克") + item.volume + ("1".equals(item.volumeUnit) ? "立方米" : "升"));
            }

            // 设置货源认证图标
            BaseActivity.setVerify(holder.parents, item.starCert, item.companyCert,
                    item.storageCert, item.memberState);
            // The position is stored as a tag, so the click handler reads the row index from the
            // clicked view at click time.
            holder.rl_btn_edit.setTag(position);
            holder.rl_btn_cancel.setTag(position);
            // A modifyTag of "3" greys both button labels; otherwise they are set to -1, which is
            // opaque white (0xFFFFFFFF), so a recycled row loses any earlier grey.
            if (item.getModifyTag().equals("3")) {
                holder.tv_edit.setTextColor(0xFF888888);
                holder.tv_cancel.setTextColor(0xFF888888);
            }else{
                holder.tv_edit.setTextColor(-1);
                holder.tv_cancel.setTextColor(-1);
            }
            // New listeners are attached on every bind; each one reads its position from the view
            // tag rather than capturing it.
            holder.rl_btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
         * Holds the row's view lookups so findViewById runs only when a row is first inflated; it
         * is stored as the row's tag.
         */
        private class ViewHolder {
            TextView tv_start;
            TextView tv_dest;
            TextView tv_goods_time;
            TextView tv_publisher_text;
            TextView tv_goods_text;
            TextView tv_goodsinfo_text;
            TextView tv_traninfo_text;
            RelativeLayout rl_btn_edit;
            RelativeLayout rl_btn_cancel;
            TextView tv_edit;
            TextView tv_cancel;
            TextView tv_request_label;
            LinearLayout parents;
        }
    }

    /**
     * 根据ID获取货源详细信息
     * 然后跳转到发布货源界面
     * @param pos
     */
    private void getAndEditGoodsDetailByDd(int pos) {
        // Blocks editing only for modifyTag "3" and otherwise fetches full details. On status 0
        // with non-null data it opens ReleaseGoodsSourceActivity with "from" "P11-1" under request
        // code 1, which onActivityResult matches.
        if (dataList.get(pos).modifyTag.equals("3")){
            Toast.makeText(mContext,"不可编辑", Toast.LENGTH_SHORT).show();

            return;
        }
        Utils.showProgressDialog(mContext);
        GoodsDetailInfoRequest request = new GoodsDetailInfoRequest(
                new Response.Listener<GoodsDetailInfoResponse>() {
                    @Override
                    public void onResponse(GoodsDetailInfoResponse response) {
                        Utils.closeDialog();
                        // The response is dereferenced without a null check, unlike the listener
                        // in getPage.
                        if (response.getStatus() == 0) {
                            GoodsDetailInfoResponse.GoodsDetailInfoData detailData = response.data;
                            if (detailData != null) {
                                Intent intent = new Intent(getActivity(), ReleaseGoodsSourceActivity.class);
                                intent.putExtra("from", "P11-1");
                                intent.putExtra("data", detailData);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                (Response.ErrorListener) getActivity());
        request.setId(dataList.get(pos).id);
        WebUtils.doPost(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from request code 1, the edit screen, triggers a full refresh, so
        // edited rows are reloaded from the server.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getPage(LOAD_REFRESH);
        }
    }

    /**
     * 删除货源
     *
     * @param pos
     */
    private void goodsSourceDelete(final int pos) {
        // The item is captured before the confirmation dialog, so deletion targets that object
        // even if dataList is refreshed and positions shift while the dialog is open.
        final GoodListItem item = dataList.get(pos);
        // Deletion is allowed only for modifyTag "0", which is stricter than editing, where only
        // "3" is refused.
        if (!item.modifyTag.equals("0")){
            Toast.makeText(mContext,"不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // The delete request is built and posted only after the user confirms in the tip dialog.
        showTipDialog("确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(mContext);
                GoodsSourceDeleteRequest request = new GoodsSourceDeleteRequest(new Response.Listener<GoodsSourceDeleteResponse>() {
                    @Override
                    public void onResponse(GoodsSourceDeleteResponse response) {
                        Utils.closeDialog();
                        if (response.getStatus() == 0) {
                            // On success the row is removed by its captured item, without
                            // refetching the list.
                            dataList.remove(item);
                            ((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
                            Toast.makeText(mContext,"删除成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, (Response.ErrorListener) getActivity());
                // The id comes from the captured item, not from re-reading dataList by position.
                request.setId(item.id);
                WebUtils.doPost(request);
            }
        });
    }
}
