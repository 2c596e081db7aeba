/*
 * Lists goods for the freight-guarantee view using the same request-and-page flow as the goods
 * list, but every request carries infoType "0". The first response arrives in routeSuccess through
 * initRequest's request, and later pages go through getPage and getDataServer. Both paths merge
 * into wrapLvItem, which fills the shared dataList and builds the adapter once. Each row shows a
 * certification label chosen by precedence, price text that depends on the transaction type, and
 * weight and volume with coded units.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.util.Log;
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
import java.util.List;

/**
 * Freight guarantee
 *
 */
@ContentView(R.layout.fragment_freight_guarantee)
public class FreightGuaranteeFragment extends NetWorkFragment<GoodsListResponse> {
    private final List<GoodListItem> dataList = new ArrayList<GoodListItem>();
    private CommonAdapter<GoodListItem> adapter;
    private RelativeLayout rl_car_goods_notice;

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        GoodsListRequest goodsListRequest = new GoodsListRequest(this, this);
        goodsListRequest.setCurrentnum("15");
        goodsListRequest.setCurrentpage("" + getCurPage());
        // infoType "0" is also set in getDataServer, so every page uses the same filter.
        goodsListRequest.setInfoType("0"); //Freight guarantee
        return goodsListRequest;
    }

    @Override
    protected void routeSuccess(GoodsListResponse response) {

        // Unlike the plain goods list, this uses a different list view id and has no notice layout
        // to hide.
        setPtrListView(R.id.listview);
        ptrListView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        Intent intent = new Intent(mContext,
                                GoodInfoDetailActivity.class);
                        intent.putExtra("GOODS_FROM_SERVER",
                                dataList.get(position).id);
                        startActivity(intent);
                    }
                });
        if (response != null) {
            if (Utils.isShowing(mContext)) {
                Utils.closeDialog();
            }
            if (response.getStatus() == 0) {
                GoodsListResponse.GoodsListData gListData = response.data;
                if (gListData != null) {
                    wrapLvItem(gListData);
                }
            }
        }
    }

    @Override
    protected boolean getPage(int type) {
        if (super.getPage(type)) {
            // Pages after the first are fetched here only when the base class accepts the page
            // change.
            getDataServer();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get data from the server
     */
    private void getDataServer() {
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        Utils.showProgressDialog(mContext);
        GoodsListRequest goodsListRequest = new GoodsListRequest(
                new Response.Listener<GoodsListResponse>() {
                    @Override
                    public void onResponse(final GoodsListResponse response) {
                        // The refresh indicator stops first, even when the response is null.
                        ptrListviewRefreshComplete();
                        if (response != null) {
                            if (Utils.isShowing(mContext)) {
                                Utils.closeDialog();
                            }
                            if (response.getStatus() == 0) {
                                GoodsListResponse.GoodsListData gListData = response.data;
                                if (gListData != null) {
                                    wrapLvItem(gListData);
                                }
                            }
                        }
                    }
                }, (HomeActivity) mContext);
        goodsListRequest.setCurrentnum("15");
        goodsListRequest.setCurrentpage("" + getCurPage());
        goodsListRequest.setInfoType("0");
        WebUtils.doPost(goodsListRequest);
    }

    protected void wrapLvItem(GoodsListResponse.GoodsListData gListData) {
        ArrayList<GoodListItem> goodListItems = gListData.info;
        // An empty page changes nothing, so the rows already loaded stay on screen.
        if (goodListItems == null || goodListItems.size() == 0) {
            return;
        } else {

            // Page "0" clears the old rows before appending, and later pages add to the end.
            if (gListData.getCurrentpage().equals("0")) {
                dataList.clear();
            }
            for (GoodListItem addMoreData : goodListItems) {
                dataList.add(addMoreData);
            }
            if (adapter == null) {
                // The adapter is created once over dataList, so later pages only notify it.
                ptrListView.getRefreshableView().setAdapter(adapter = new CommonAdapter<GoodListItem>(mContext, dataList, R.layout.lv_new_find_goods_item) {

                    public void convert(ViewHolder helper, GoodListItem bean) {
                        Log.e("goods_debug", bean.transactionType + "");
                        helper.setText(R.id.tv_reqcars, bean.goodsLabel);
                        helper.setText(R.id.tv_goods_time, bean.releaseDate);
                        helper.setText(R.id.tv_start, bean.pickupLocation);
                        helper.setText(R.id.tv_dest, bean.destinaLocation);
                        helper.setText(R.id.tv_publisher_text, bean.nickName);
                        helper.setText(R.id.tv_goods_text, bean.goodsName);

                        String certStatus;
                        //Take the highest level of authentication to show
                        if ("2".equals(bean.vipCert)) {
                            certStatus = "加盟认证";
                        } else if ("2".equals(bean.companyCert)) {
                            certStatus = "企业实名";
                        } else if ("2".equals(bean.starCert)) {
                            certStatus = "个人实名";
                        } else {
                            certStatus = "未认证";
                        }
                        Log.e("goods_debug", bean.transportSum + "   " + bean.agencySum);
                        // The background follows the label: the fallback label gets
                        // not_centified_background, and any matched level gets
                        // real_name_background.
                        helper.setText(R.id.real_name_textView, certStatus, "未认证".equals(certStatus) ? R.drawable.not_centified_background : R.drawable.real_name_background);
                        // transportSum serves transaction types "1" and "4", agencySum serves "2"
                        // and "3". The types don't overlap, so at most one block writes this text,
                        // and other types leave it empty.
                        helper.setText(R.id.tv_transinfo_text, "");
                        // If transportSum is null, types "1" and "4" show no price text.
                        if (bean.transportSum != null) {
                            if ("1".equals(bean.transactionType)) {
                                // The sum is shown as sent, with no number formatting. For
                                // example, "1200" gives transportType, two spaces, then "运1200"
                                // and the money unit. "0.0" gives the fixed label instead.
                                helper.setText(R.id.tv_transinfo_text, bean.transportType + "  " + (("0.0".equals(bean.transportSum)) ? "面议" : ("运" + bean.transportSum + getResources().getString(R.string.global_money_unit))));
                            } else if ("4".equals(bean.transactionType)) {
                                String pay;
                                // A deposit of exactly "0.0" gets a fixed label; any other value
                                // is shown after "保 " and followed by "元".
                                if ("0.0".equals(bean.getCashDepositSum())) {
                                    pay = "保 面议";
                                } else {
                                    pay = "保 " + bean.getCashDepositSum() + "元";
                                }
                                helper.setText(R.id.tv_transinfo_text, bean.transportType + "  " + (("0.0".equals(bean.transportSum)) ? "面议" : ("运" + bean.transportSum + getResources().getString(R.string.global_money_unit))) + " " + pay);
                            }
                        }

                        // If agencySum is null, types "2" and "3" show no price text.
                        if (bean.agencySum != null) {
                            if ("2".equals(bean.transactionType)) {
                                helper.setText(R.id.tv_transinfo_text, bean.transportType + "  " + (("0.0".equals(bean.agencySum)) ? "面议" : ("信" + bean.agencySum + getResources().getString(R.string.global_money_unit))));
                            } else if ("3".equals(bean.transactionType)) {
                                // Type "3" adds the cash deposit after the agency sum. It applies
                                // no "0.0" check to the deposit, so the value is printed as sent.
                                helper.setText(R.id.tv_transinfo_text, bean.transportType + "  " + (("0.0".equals(bean.agencySum)) ? "面议" : ("信" + bean.agencySum + getResources().getString(R.string.global_money_unit) + "保" + bean.getCashDepositSum() + "元")));
                            }
                        }
                        String volume = bean.volume;
                        if (StringUtils.isEmpty(volume)) {
                            // With no volume, the unit comes from the global_weight_unit resource,
                            // and weightUnit is ignored.
                            helper.setText(R.id.tv_goodsinfo_text, bean.weight + getResources().getString(R.string.global_weight_unit));
                        } else {
                            String weigth;
                            // Here "2" selects the second unit, and any other value, null
                            // included, falls back to the first.
                            if ("2".equals(bean.weightUnit)) {
                                weigth = "千克";
                            } else {
                                weigth = "吨";
                            }
                            String volume_Y;
                            // The volume unit follows the same rule: "2" selects litres, and
                            // anything else selects cubic metres.
                            if ("2".equals(bean.volumeUnit)) {
                                volume_Y = "升";
                            } else {
                                volume_Y = "立方米";
                            }
                            helper.setText(R.id.tv_goodsinfo_text, bean.weight + weigth + "  " + volume + volume_Y);
                        }

                        // The credit label comes from Utils.getCreditLevel applied to the raw
                        // creditRating.
                        helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.creditRating));
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
