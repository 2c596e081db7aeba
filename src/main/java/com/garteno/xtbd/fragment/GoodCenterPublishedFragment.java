/*
 * Shows a paged list of goods entries fetched with infoType and state both set to "1", 15 per
 * page, with edit and delete buttons on each row. The base fragment sends the first request from
 * initRequest and hands its response to routeSuccess, which binds the list view and adapter;
 * getPage sends every later request. Both paths feed showListData, which fills dataList, the one
 * list that the adapter, the click handlers, edit and delete all read. A finished edit returns
 * through onActivityResult and reloads the list, while a delete removes its row locally.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.graphics.Color;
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

@ContentView(R.layout.fragment_center_published)
public class GoodCenterPublishedFragment extends NetWorkFragment<GoodsListResponse> {
    /**
     * Looked up and hidden on every routeSuccess call, so the notice never shows once a first
     * response has arrived.
     */
    private RelativeLayout rl_car_goods_notice;

    /**
     * This fragment is both the success and the error listener of the first request. The paging
     * parameters here are repeated in getPage, so a change to one must be made in both or later
     * pages will be queried differently from the first.
     */
    @Override
    protected GoodsListRequest initRequest() {
        GoodsListRequest req = new GoodsListRequest(this, this);
        req.setCurrentnum("15");
        req.setCurrentpage(getCurPage() + "");
        req.setPageTime(getPageTime());
        req.setInfoType("1");
        req.setState("1");
        return req;
    }

    /**
     * Views, adapter and listeners are bound here rather than at creation, and each call replaces
     * the adapter with a new MyAdapter. The adapter must be set before showListData runs, because
     * showListData casts the current adapter to MyAdapter.
     */
    @Override
    protected void routeSuccess(GoodsListResponse result) {
        rl_car_goods_notice = (RelativeLayout) findViewById(R.id.rl_car_goods_notice);
        rl_car_goods_notice.setVisibility(View.GONE);
        setPtrListView(R.id.lv_item_news);
        ptrListView.getRefreshableView().setAdapter(new MyAdapter());

        ptrListView.setOnRefreshListener(this);

        // The clicked position indexes dataList directly. The row's id goes out as "goodSourceId"
        // along with a marker extra, and the detail screen loads from that id.
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
                intent.putExtra("FROM_WAIT_FOR_GOODS", "FROM_WAIT_FOR_GOODS");
                intent.putExtra("goodSourceId", dataList.get(position).id);
                startActivity(intent);
            }
        });
        showListData(result.data);
    }

    /**
     * Fetches full details for the row at pos and opens the detail screen with the whole object
     * under "GOODS_FROM_SERVER". The dialog is closed only if it is still showing. A response with
     * null data closes the dialog and opens nothing, and a network error shows a retry toast.
     */
    private void getGoodSourceInfo(int pos) {
        Utils.showProgressDialog(mContext);
        GoodsDetailInfoRequest gDetailInfoRequest = new GoodsDetailInfoRequest(new Response.Listener<GoodsDetailInfoResponse>() {

            @Override
            public void onResponse(GoodsDetailInfoResponse response) {
                if (Utils.isShowing(mContext)) {
                    Utils.closeDialog();
                }
                GoodsDetailInfoResponse.GoodsDetailInfoData gDetailInfoData = response.data;
                if (gDetailInfoData != null) {
                    Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
                    intent.putExtra("GOODS_FROM_SERVER", gDetailInfoData);
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Utils.isShowing(mContext)) {
                    Utils.closeDialog();
                }
                Utils.makeToastAndShow(getActivity(), "获取数据失败，请重试", Toast.LENGTH_SHORT);
            }
        });
        // The id is read when the request is sent, so pos must still be valid in dataList at that
        // moment.
        gDetailInfoRequest.setId(dataList.get(pos).getId());
        WebUtils.doPost(gDetailInfoRequest);

    }

    /**
     * super.getPage decides whether a load happens. This returns true only when a request was
     * actually posted. getCurPage and getPageTime are read after super.getPage has run, so the
     * request carries whatever paging state it set.
     */
    @Override
    public boolean getPage(int what) {
        if (super.getPage(what)) {
            // The error listener is the host activity cast to Response.ErrorListener, so a host
            // that does not implement it throws ClassCastException here.
            GoodsListRequest req = new GoodsListRequest(new Response.Listener<GoodsListResponse>() {
                @Override
                public void onResponse(GoodsListResponse response) {
                    // The dialog and the pull-to-refresh spinner are ended before the response is
                    // inspected, so a null response still ends loading. Status 0 shows the data;
                    // any other status shows the server's content text as a toast.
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
            req.setInfoType("1");
            req.setState("1");

            WebUtils.doPost(req);
            // The progress dialog is shown after the post is queued, and the response listener
            // closes it.
            Utils.showProgressDialog(mContext, "加载中");

            return true;
        }
        return false;
    }

    /**
     * For example, page "0" with 15 items leaves dataList at 15, and a following page "1" with 15
     * items brings it to 30. The page is compared as a string, so only the exact text "0" resets
     * the list.
     */
    private void showListData(GoodsListResponse.GoodsListData list) {
        if (list != null) {
            // Page "0" replaces the list and later pages are appended. A null page leaves
            // dataList and the view unchanged; an empty first page clears them.
            if (list.getCurrentpage().equals("0"))
                dataList.clear();
            for (GoodListItem line : list.info) {
                dataList.add(line);
            }
            ((MyAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Fetches details and opens the edit screen with "from" set to "P11-1" and the data under
     * "data". Request code 1 makes onActivityResult reload the list afterwards. A status of 0 with
     * null data closes the dialog and opens nothing.
     */
    private void getAndEditGoodsDetailByDd(int pos) {
        // modifyTag "3" marks an item that can no longer be edited
        if (dataList.get(pos).modifyTag.equals("3")) {
            Toast.makeText(mContext, "不可编辑", Toast.LENGTH_SHORT).show();
        } else {
            Utils.showProgressDialog(mContext);
            GoodsDetailInfoRequest request = new GoodsDetailInfoRequest(new Response.Listener<GoodsDetailInfoResponse>() {
                @Override
                public void onResponse(GoodsDetailInfoResponse response) {
                    Utils.closeDialog();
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
            }, (Response.ErrorListener) getActivity());
            request.setId(dataList.get(pos).id);
            WebUtils.doPost(request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes only from the edit screen. A successful edit reloads the list
        // through getPage(LOAD_REFRESH).
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
            getPage(LOAD_REFRESH);
        }
    }

    /**
     * Only modifyTag "0" may be deleted, while edit is refused only for "3". A row tagged "1", for
     * instance, can be edited but not deleted, and its delete button still shows white because
     * greying happens only for "3".
     */
    private void goodsSourceDelete(final int pos) {
        // Captured as final so the later removal targets this exact object, even if positions
        // change while the confirm dialog or the request is pending.
        final GoodListItem item = dataList.get(pos);
        if (!item.modifyTag.equals("0")) {
            Toast.makeText(mContext, "不可删除", Toast.LENGTH_SHORT).show();
        } else {

            // Nothing is sent until the user confirms in the tip dialog; the request is built
            // inside the confirm click.
            showTipDialog("确认删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showProgressDialog(mContext);
                    GoodsSourceDeleteRequest request = new GoodsSourceDeleteRequest(new Response.Listener<GoodsSourceDeleteResponse>() {
                        @Override
                        public void onResponse(GoodsSourceDeleteResponse response) {
                            Utils.closeDialog();
                            if (response.getStatus() == 0) {
                                // The row is removed locally by the item captured at tap time,
                                // and no reload is done.
                                dataList.remove(item);
                                ((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, (Response.ErrorListener) getActivity());
                    request.setId(item.id);
                    WebUtils.doPost(request);
                }
            });
        }
    }

    /**
     * Filled by showListData and shrunk by a successful delete. The adapter, item clicks and the
     * button handlers all index into it by position.
     */
    private List<GoodListItem> dataList = new ArrayList<GoodListItem>();

    /**
     * Reads dataList live instead of keeping a copy, so every change to dataList must be followed
     * by notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(mContext);

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, not the goods id; the click listener likewise maps position to
            // dataList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodListItem item = (GoodListItem) getItem(position);
            ViewHolder holder;
            // Rows are recycled: a fresh view is inflated and its holder stored as the tag, and a
            // reused view brings back its cached holder, so every field below must be set on each
            // bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.goods_have_published_item, null);

                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
                holder.tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
                holder.tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);
                holder.tv_goods_text = (TextView) convertView.findViewById(R.id.tv_goods_text);
                holder.tv_goodsinfo_text = (TextView) convertView.findViewById(R.id.tv_goodsinfo_text);
                holder.tv_traninfo_text = (TextView) convertView
                        .findViewById(R.id.tv_traninfo_text);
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
            // The publisher column always shows the signed-in user's real name from the
            // application, not a value from the item.
            holder.tv_publisher_text.setText(XtbdApplication.getInstance().myUserInfo.getRealname());
            holder.tv_goods_text.setText(item.goodsName);
            Log.e("devtag",item.transportSum+"  "+item.agencySum);
            // Cleared first because a recycled row would otherwise keep the last row's text; any
            // transactionType outside "1" to "4" leaves it blank. For type "1" with transportSum
            // "120" the text is transportType, two spaces, "运120" and the money unit. Only the
            // exact string "0.0" shows "运 面议".
            holder.tv_traninfo_text.setText("");
            if (item.transportSum != null) {
                if ("1".equals(item.transactionType)) {
                    holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.transportSum) ? "运 面议" : "运" + item.transportSum + getResources().getString(R.string.global_money_unit)));
                } else if ("4".equals(item.transactionType)) {
                    // Type "4" adds the deposit after "保", as its amount plus "元", or "面议" when it
                    // is exactly "0.0".
                    holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.transportSum) ? "运 面议" : "运" + item.transportSum + getResources().getString(R.string.global_money_unit)+ "保" + ("0.0".equals(item.getCashDepositSum()) ? "面议" : item.getCashDepositSum() + "元")));
                }
            }

            // Types "2" and "3" use agencySum with the "信" prefix and sit outside the transportSum
            // null check, so they set text even when transportSum is null.
            if ("2".equals(item.transactionType)) {
                holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.agencySum) ? "面议" : "信" + item.agencySum + getResources().getString(R.string.global_money_unit)));
            } else if ("3".equals(item.transactionType)) {
                holder.tv_traninfo_text.setText(item.transportType + "  " + ("0.0".equals(item.agencySum) ? "面议" : "信" + item.agencySum + getResources().getString(R.string.global_money_unit)+ "保" + ("0.0".equals(item.getCashDepositSum()) ? "面议" : item.getCashDepositSum() + "元")));
            }

            // A weightUnit of "1" gives 吨 and any other value 千克. The volume is appended with no
            // separator: weight "5", unit "1", volume "10", volumeUnit "1" gives "5吨10立方米", and
            // any other volumeUnit gives 升.
            if (item.volume == null) {
                holder.tv_goodsinfo_text.setText(item.weight + ("1".equals(item.weightUnit) ? "吨" : "千克"));
            } else {
                holder.tv_goodsinfo_text
                        .setText(item.weight + ("1".equals(item.weightUnit) ? "吨" : "千克") + item.volume + ("1".equals(item.volumeUnit) ? "立方米" : "升"));
            }

            // The row container and the item's certification and member fields are handed to
            // BaseActivity.setVerify.
            BaseActivity.setVerify(holder.parents,item.starCert,item.companyCert,item.storageCert,item.memberState);

            // The position is stored in each button's tag and rewritten on every bind, so a
            // recycled row's listener reads the row it shows now.
            holder.rl_btn_edit.setTag(Integer.valueOf(position));
            holder.rl_btn_cancel.setTag(Integer.valueOf(position));

            // Only the text colour changes; the buttons stay clickable, and the edit and delete
            // handlers make their own modifyTag checks.
            if (item.getModifyTag().equals("3")) {
                holder.tv_edit.setTextColor(Color.GRAY);
                holder.tv_cancel.setTextColor(Color.GRAY);
            } else {
                holder.tv_edit.setTextColor(Color.WHITE);
                holder.tv_cancel.setTextColor(Color.WHITE);
            }
            // New listeners are attached on each bind. They read the position back from the view's
            // tag instead of capturing it.
            holder.rl_btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    getAndEditGoodsDetailByDd(pos);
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
         * Holds one row's view lookups so that findViewById runs only once per inflated row.
         */
        private class ViewHolder {
            TextView tv_start;
            TextView tv_dest;
            TextView tv_goods_time;
            TextView tv_publisher_text;
            TextView tv_goods_text;
            TextView tv_goodsinfo_text;
            TextView tv_traninfo_text;
            LinearLayout parents;
            RelativeLayout rl_btn_edit;
            RelativeLayout rl_btn_cancel;
            TextView tv_edit;
            TextView tv_cancel;
            TextView tv_request_label;
        }

    }
}
