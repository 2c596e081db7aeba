/*
 * Shows a paged list of offline-transaction goods listings and opens the detail screen for a
 * tapped row. The first page is requested through initRequest, whose response arrives in
 * routeSuccess; routeSuccess sets up the list view and the row click handler, then hands the data
 * to wrapLvItem. Later pages go through getPage and getDataServer, which posts its own request
 * whose callback also ends in wrapLvItem. All these paths share dataList, which is the adapter's
 * backing list and the click handler's lookup table. Every request asks for 15 items of info type
 * "2" at the page number held by the base class.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.GoodsListRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 线下担保
 */
@ContentView(R.layout.fragment_offline_guarantee)
public class OfflineGuaranteeFragment extends NetWorkFragment<GoodsListResponse> {
    /**
     * Created on the first non-empty page and reused afterwards, so later pages only trigger
     * notifyDataSetChanged.
     */
    private CommonAdapter<GoodListItem> adapter;
    /**
     * Backing list of the adapter; a clicked row's position indexes straight into it.
     */
    private List<GoodListItem> dataList = new ArrayList<GoodListItem>();
    private RelativeLayout rl_car_goods_notice;

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        // This fragment is passed in both listener slots, so the result is routed back through the
        // base class into routeSuccess.
        GoodsListRequest request = new GoodsListRequest(this, this);
        request.setCurrentnum("15");
        // The page number comes from the base class's paging state and is sent as a string.
        request.setCurrentpage(getCurPage() + "");
        request.setInfoType("2");
        return request;
    }

    @Override
    protected void routeSuccess(GoodsListResponse response) {
        // 初始化ListView
        setPtrListView(R.id.listview);
        rl_car_goods_notice = new RelativeLayout(mContext);

        // 设置condition item 点击时间
        ptrListView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(mContext,
                                GoodInfoDetailActivity.class);
                        // Only the item id is handed on, under the GOODS_FROM_SERVER key.
                        intent.putExtra("GOODS_FROM_SERVER",
                                dataList.get(position).id);
                        startActivity(intent);
                    }
                });

        // A null response changes nothing; a non-null response always closes an open dialog, but
        // rows are added only when the status is 0 and data is present.
        if (response != null) {
            if (Utils.isShowing(mContext)) {
                Utils.closeDialog();
            }
            if (response.getStatus() == 0) {
                GoodsListResponse.GoodsListData datas = response.data;
                if (datas != null) {
                    wrapLvItem(datas);
                }
            }
        }
    }

    @Override
    protected boolean getPage(int page) {
        // When the base class rejects the page, nothing is sent and false is returned; otherwise a
        // request is posted and true is returned before any data arrives.
        if (!super.getPage(page)) {
            return false;
        }
        getDataServer();
        return true;
    }

    private void getDataServer() {
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        Utils.showProgressDialog(mContext);
        // Network errors go to the host, so mContext must be a HomeActivity or this cast throws a
        // ClassCastException.
        GoodsListRequest request = new GoodsListRequest(
                new Response.Listener<GoodsListResponse>() {
                    @Override
                    public void onResponse(GoodsListResponse response) {
                        // The refresh indicator is stopped before the null check, so it also stops
                        // when the response is null.
                        ptrListviewRefreshComplete();
                        if (response != null) {
                            if (Utils.isShowing(mContext)) {
                                Utils.closeDialog();
                            }
                            if (response.getStatus() == 0) {
                                GoodsListResponse.GoodsListData datas = response.data;
                                if (datas != null) {
                                    wrapLvItem(datas);
                                }
                            }
                        }
                    }
                }, (HomeActivity) mContext);
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setInfoType("2");
        WebUtils.doPost(request);
    }

    /**
     * 填充列表数据
     *
     * @param datas goods
     */
    protected void wrapLvItem(GoodsListResponse.GoodsListData datas) {
        // A null or empty page returns early, so even a page "0" with no items leaves the old rows
        // in place.
        final ArrayList<GoodListItem> items = datas.info;
        if (items == null || items.size() == 0) {
            return;
        }
        // Page "0" replaces the list and other pages append; for example, page "0" with 15 items
        // gives 15 rows, and page "1" with 15 more gives 30.
        if (datas.getCurrentpage().equals("0")) {
            dataList.clear();
        }
        // add sub items
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            GoodListItem addMoreData = (GoodListItem) iterator.next();
            dataList.add(addMoreData);
        }
        // notify adapter
        if (adapter == null) {
            // The adapter wraps dataList itself rather than a copy, which is why appending and
            // then notifying is enough to show new rows.
            adapter = new CommonAdapter<GoodListItem>(mContext, dataList,
                    R.layout.lv_new_find_goods_item) {
                @Override
                public void convert(final ViewHolder helper, GoodListItem item) {
                    final GoodListItem bean = item;
                    helper.setText(R.id.tv_reqcars, bean.goodsLabel);
                    helper.setText(R.id.tv_goods_time, bean.releaseDate);
                    helper.setText(R.id.tv_start, bean.pickupLocation);
                    helper.setText(R.id.tv_dest, bean.destinaLocation);
                    helper.setText(R.id.tv_publisher_text, bean.nickName);
                    String text = "";
                    // The first matching flag wins in the order vip, company, star, each matching
                    // on "2"; for example, companyCert "2" with starCert "2" shows the company
                    // label. Only the uncertified label gets the other background.
                    if ("2".equals(bean.vipCert)) {
                        text = "加盟认证";
                    } else if ("2".equals(bean.companyCert)) {
                        text = "企业实名";
                    } else if ("2".equals(bean.starCert)) {
                        text = "个人实名";
                    } else {
                        text = "未认证";
                    }
                    helper.setText(R.id.real_name_textView, text, "未认证".equals(text) ? R.drawable
                            .not_centified_background : R
                            .drawable.real_name_background);
                    helper.setText(R.id.tv_goods_text, bean.goodsName);
                    helper.setText(R.id.tv_transinfo_text, bean.transportType + "  线下交易");
                    String volume = bean.volume;
                    // Weight is always shown with its unit, and volume with its unit is appended
                    // after two spaces only when it is non-empty; weight "10" with an empty volume
                    // shows just "10" plus the weight unit.
                    if (StringUtils.isEmpty(volume)) {
                        helper.setText(R.id.tv_goodsinfo_text, bean.weight + getResources().getString(R
                                .string.global_weight_unit));
                    } else {
                        helper.setText(R.id.tv_goodsinfo_text, bean.weight + getResources()
                                .getString(R
                                        .string.global_weight_unit) + "  " + volume + getResources()
                                .getString(R.string.global_volume_unit));
                    }
                    // The raw credit rating is turned into display text by Utils.getCreditLevel.
                    helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.creditRating));
                }
            };
            ptrListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
