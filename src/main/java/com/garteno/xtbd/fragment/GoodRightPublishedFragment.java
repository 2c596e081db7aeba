/*
 * Shows the user's published goods sources (info type "2", state "1") as a paged pull-to-refresh
 * list, and lets each row be opened, edited or cancelled. The first page arrives through
 * initRequest and routeSuccess, which set up the list view, adapter and item click before filling
 * the list. Later pages and refreshes go through getPage, whose response also feeds showListData.
 * dataList backs the adapter, the click handlers and the edit and delete flows. showListData reads
 * the adapter that routeSuccess installs, so routeSuccess must run before any getPage response
 * arrives.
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

/**
 * 已发布货源
 *
 */
@ContentView(R.layout.fragment_right_good_published)
public class GoodRightPublishedFragment extends NetWorkFragment<GoodsListResponse> {
    /**
     * Rows gathered across pages; showListData clears it only when a page reports current page
     * "0", and a successful delete removes a single row.
     */
    private List<GoodListItem> dataList = new ArrayList<GoodListItem>();
    private RelativeLayout rl_car_goods_notice;

    @Override
    protected GoodsListRequest initRequest() {
        // The parameters asked for are a page size of "15", the current page as a string, the page
        // time, info type "2" and state "1"; getPage sets the same values, so a change here must
        // be made there too.
        GoodsListRequest req = new GoodsListRequest(this, this);
        req.setCurrentnum("15");
        req.setCurrentpage(getCurPage() + "");
        req.setPageTime(getPageTime());
        req.setInfoType("2");
        req.setState("1");
        return req;
    }

    @Override
    protected void routeSuccess(GoodsListResponse resp) {
        // The notice layout is hidden once any successful list response arrives.
        rl_car_goods_notice = (RelativeLayout) findViewById(R.id.rl_car_goods_notice);
        rl_car_goods_notice.setVisibility(View.GONE);
        setPtrListView(R.id.lv_item_news);
        // The adapter reads dataList directly, so showListData only needs to mutate the list and
        // notify.
        ptrListView.getRefreshableView().setAdapter(new MyAdapter());
        ptrListView.setOnRefreshListener(this);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used as an index into dataList, and only the row id plus a
                // marker extra are passed on, so the detail screen loads its own data.
                Intent goodSourceInfo = new Intent(mContext,GoodInfoDetailActivity.class);
                goodSourceInfo.putExtra("FROM_WAIT_FOR_GOODS","FROM_WAIT_FOR_GOODS");
                goodSourceInfo.putExtra("goodSourceId", dataList.get(position).id);
                startActivity(goodSourceInfo);
            }
        });
        showListData(resp.data);
    }

    /**
     * 获得货源详情数据
     */
    private void getGoodSourceInfo(int pos) {

        // Posts a detail request for the row at pos and, on success, opens the detail screen with
        // the whole response data object instead of just an id; the dialog is closed only if it is
        // still showing.
        Utils.showProgressDialog(mContext);
        GoodsDetailInfoRequest gDetailInfoRequest = new GoodsDetailInfoRequest(new Response.Listener<GoodsDetailInfoResponse>() {
            @Override
            public void onResponse(GoodsDetailInfoResponse gDetailInfoResponse) {
                if (Utils.isShowing(mContext)) {
                    Utils.closeDialog();

                }

                GoodsDetailInfoResponse.GoodsDetailInfoData gDetailInfoData = gDetailInfoResponse.data;
                // A response without data opens nothing.
                if (null != gDetailInfoData) {
                    Intent goodsSourceDetails = new Intent(mContext, GoodInfoDetailActivity.class);
                    goodsSourceDetails.putExtra("GOODS_FROM_SERVER",gDetailInfoData);
                    startActivity(goodsSourceDetails);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.makeToastAndShow(getActivity(), "获取数据失败，请重试", 0);
            }
        });
        gDetailInfoRequest.setId(dataList.get(pos).getId());
        WebUtils.doPost(gDetailInfoRequest);
    }

    @Override
    public boolean getPage(final int type) {
        // When the base class's getPage returns false, no request is sent and false goes back to
        // the caller.
        if (!super.getPage(type)) return false;
        GoodsListRequest req = new GoodsListRequest(new Response.Listener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse response) {
                // The dialog and refresh animation are ended before the response is checked, so
                // they stop even for a null or failed response.
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (response != null) {
                    // Status 0 means success; any other status shows the server's content text as
                    // a toast and leaves the rows as they are.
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
        req.setInfoType("2");
        req.setState("1");
        WebUtils.doPost(req);
        Utils.showProgressDialog(mContext, "加载中");
        // Returning true tells the caller that a request was posted.
        return true;
    }

    //显示数据
    private void showListData(GoodsListResponse.GoodsListData list) {
        // A null page returns before the clear, so it leaves the rows already shown untouched.
        // An empty first page still clears the list.
        if (null == list) {
            return;
        }
        // Page "0" replaces the rows and later pages append; for example, page 0 with 15 items
        // leaves 15 rows, and then page 1 with 15 items makes 30.
        if (list.getCurrentpage().equals("0")) {
            dataList.clear();
        }
        for (GoodListItem line : list.info) {
            dataList.add(line);
        }
        ((MyAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
    }

    /**
     * 编辑货源，modifyTag 为 3 时不可编辑
     */
    private void getAndEditGoodsDetailByDd(int pos){
        // modifyTag "3" blocks editing, matching the grey buttons that getView draws for that tag.
        if(!dataList.get(pos).modifyTag.equals("3")) {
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
                            // Request code 1 is the one onActivityResult watches to reload the
                            // list after an edit.
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, (Response.ErrorListener) getActivity());
            request.setId(dataList.get(pos).id);
            WebUtils.doPost(request);

        } else {
            Toast.makeText(mContext,"不可编辑",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 编辑时候  刷新界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled edits leave the list untouched; a successful edit
        // reloads from the refresh state.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getPage(LOAD_REFRESH);
        }
    }

    /**
     * 货源取消
     */
    private void goodsSourceDelete(final int pos){
        // Only modifyTag "0" may be deleted. The request and the later removal both use the item
        // at pos when the cancel button was tapped.
        final GoodListItem item = dataList.get(pos);
        if(item.modifyTag.equals("0")) {
            // The delete request is sent only after the user confirms in the tip dialog.
            showTipDialog("确认删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showProgressDialog(mContext);
                    GoodsSourceDeleteRequest request = new GoodsSourceDeleteRequest(new Response.Listener<GoodsSourceDeleteResponse>() {
                        @Override
                        public void onResponse(GoodsSourceDeleteResponse response) {
                            Utils.closeDialog();
                            if (response.getStatus() == 0) {
                                // remove(Object) drops the first element equal to item, so a row
                                // that has moved still goes; if a refresh has already removed it,
                                // the list is left unchanged.
                                dataList.remove(item);
                                ((BaseAdapter) ptrListView.getRefreshableView()
                                        .getAdapter()).notifyDataSetChanged();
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
        } else {
            Toast.makeText(mContext,"不可删除",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 列表显示适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * The inflater is taken from mContext once, when the adapter is built.
         */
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
            // The id is the position itself; no server id is used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final GoodListItem item = (GoodListItem) getItem(position);
            ViewHolder holder;
            // A fresh row view is inflated and its subviews cached in a ViewHolder tag, and
            // recycled views reuse that holder instead of looking the subviews up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.goods_have_published_item, null);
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
            // The publisher shown is always the logged-in user's real name, not a field of the
            // item.
            holder.tv_publisher_text.setText(XtbdApplication.getInstance().myUserInfo.getRealname());
            holder.tv_goods_text.setText(item.goodsName);
            holder.tv_traninfo_text.setText(item.transportType + " " + "线下交易");



            // weightUnit "1" gives 吨 and anything else 千克, and likewise volumeUnit "1" gives 立方米
            // and anything else 升, with no separator between the parts; weight "5", unit "1",
            // volume "2", unit "0" shows "5吨2升".
            if (item.volume == null) {
                holder.tv_goodsinfo_text.setText(item.weight + ("1".equals(item.weightUnit)?"吨" : "千克"));
            }else {
                holder.tv_goodsinfo_text.setText(item.weight + ("1".equals(item.weightUnit)?"吨" : "千克") + item.volume + ("1".equals(item.volumeUnit)?"立方米" : "升"));
            }

            BaseActivity.setVerify(holder.parents, item.starCert, item.companyCert, item.storageCert, item.memberState);

            // The position is stored on the buttons, and the click handlers read it back from the
            // tag, so a recycled view always acts on the row it currently shows.
            holder.rl_btn_edit.setTag(position);
            holder.rl_btn_cancel.setTag(position);

            // Colour depends only on tag "3"; both buttons stay clickable, and the edit and delete
            // methods make their own checks.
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
         * Caches subview lookups for one inflated row.
         */
        private class ViewHolder {
            TextView tv_start, tv_dest, tv_publisher_text,
                    tv_goods_time, tv_goods_text, tv_goodsinfo_text, tv_traninfo_text,tv_request_label;
            LinearLayout parents;
            TextView tv_edit, tv_cancel;
            RelativeLayout rl_btn_edit, rl_btn_cancel;
        }
    }
}
