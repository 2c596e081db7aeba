/*
 * Shows a pull-to-refresh list of car source entries fetched from the server page by page, with
 * info type "1" and 15 items per page. The first page is requested through initRequest and handled
 * in routeSuccess. Later pages go through getPage and getDataServer. Both paths hand a successful
 * response to wrapLvItem, which fills the shared dataList and the adapter built on it. Tapping a
 * row opens CarSourceDetailActivity for that entry.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.CarSourceMessageRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_city_distribution)
public class CityDistributionFragment extends NetWorkFragment<CarSourceMessageResponse> {
    private static String tag = CityDistributionFragment.class.getSimpleName();
    /**
     * Backing list for the adapter and for the row click handler. wrapLvItem clears it on page "0"
     * and appends to it otherwise. The adapter holds this same list object, so it is changed in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<CarSource> dataList = new ArrayList<CarSource>();
    /**
     * Created on the first non-empty page; later pages only notify it of changes.
     */
    private CommonAdapter<CarSource> adapter;
    private RelativeLayout rl_car_goods_notice;



    /**
     * Builds the first-page request with this fragment as both listeners. Page time and page
     * number come from the base class, and the count "15" and info type "1" match those in
     * getDataServer so both paths page the same way.
     */
    @Override
    protected XtbdHttpJsonRequest initRequest() {
        CarSourceMessageRequest request = new CarSourceMessageRequest(this, this);
        request.setPageTime("" + getPageTime());
        request.setCurrentnum("15");
        request.setCurrentpage("" + getCurPage());
        request.setInfoType("1");
        return request;
    }

    @Override
    protected void routeSuccess(CarSourceMessageResponse response) {
        // Binds ptrListView to R.id.listview before the click listener and wrapLvItem use it.
        setPtrListView(R.id.listview);

        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
                // position is used directly as an index into dataList, so list rows must line up
                // one-to-one with dataList entries.
                intent.putExtra("carSourceId", dataList.get(position).getId());
                intent.putExtra("vehicleCategoryId",dataList.get(position).getVehicleCategoryId());
                // Fixed distribution label for this screen, passed on to the detail activity.
                intent.putExtra("distribution_type","同城配送");
                startActivity(intent);
            }
        });
        if (response != null) {
            // 请求成功消失等待框
            if (Utils.isShowing(mContext)) {
                Utils.closeDialog();
            }
            // 返回状态为成功
            if (response.getStatus() == 0) {
                CarSourceList gListData = response.getData();
                if (gListData != null) {
                    wrapLvItem(gListData);
                }
            }
        }
    }

    @Override
    protected boolean getPage(int type) {
        // When the base class declines the page change, no request is sent and false goes back to
        // the caller.
        if (!super.getPage(type)) {
            return false;
        }
        getDataServer();
        return true;
    }

    /**
     * request for the server
     */
    private void getDataServer() {
        // 显示progressDialog
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        // The progress dialog is shown here in every case before the request is posted; the
        // success listener below closes it.
        Utils.showProgressDialog(mContext);
        // The error listener is mContext cast to HomeActivity, so this fragment must be hosted by
        // HomeActivity or the cast throws ClassCastException.
        CarSourceMessageRequest carListRequest = new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {
            @Override
            public void onResponse(CarSourceMessageResponse response) {
                // 更新
                ptrListviewRefreshComplete();
                // The refresh indicator was stopped just above, before this null check, so it ends
                // even when the response is null.
                if (response != null) {
                    if (Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }
                    // 返回状态为成功
                    if (response.getStatus() == 0) {
                        CarSourceList gListData = response.getData();
                        if (gListData != null) {
                            wrapLvItem(gListData);
                        }
                    }
                }
            }
        }, (HomeActivity) mContext);
        // Same paging parameters as initRequest, read at call time after super.getPage has run.
        carListRequest.setPageTime("" + getPageTime());
        carListRequest.setCurrentnum("15");
        carListRequest.setCurrentpage("" + getCurPage());
        carListRequest.setInfoType("1");
        WebUtils.doPost(carListRequest);
    }

    /**
     * @param gListData 服务器返回的数据
     */
    protected void wrapLvItem(CarSourceList gListData) {
        List<CarSource> carSources = gListData.getInfo();
        // An empty or missing info list changes nothing, so a blank later page keeps the rows
        // already shown.
        if (carSources != null && carSources.size() != 0) {
            // Page "0" starts the list afresh: a response of 15 entries on page "0" leaves exactly
            // 15 rows, while 15 entries on page "1" grow 15 rows to 30.
            if (gListData.getCurrentpage().equals("0")) {
                dataList.clear();
            }
            for (CarSource addMoreData : carSources) {
                dataList.add(addMoreData);
            }
            if (adapter == null) {
                adapter = new CommonAdapter<CarSource>(mContext, dataList, R.layout.lv_new_car_source_info_item) {
                    @Override
                    public void convert(ViewHolder helper, CarSource bean) {
                        // Only the pickup location is shown; the arrow and destination views are
                        // hidden on this screen.
                        helper.setText(R.id.tv_start, bean.getPickupLocation());
                        helper.setVisibility(R.id.arrows, View.GONE);
                        helper.setVisibility(R.id.tv_dest, View.GONE);
                        helper.setText(R.id.tv_goods_time, bean.getReleaseTime());
                        //user information
                        helper.setText(R.id.tv_publisher_text, bean.getReleaseUser());
                        //car information


                        helper.setText(R.id.carType, bean.getCarType() + " ");
                        helper.setText(R.id.bodyCondition, bean.getCarBodyCondition());

                        //credit rating
                        helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.getCreditRating()));
                        //real name authentication
                        String authentication;
                        // The label comes from the first of the VIP, company and star
                        // certification fields equal to "2", checked in that order. For example,
                        // company "2" and star "2" give the company label. No match gives the
                        // uncertified label with its own background.
                        if ("2".equals(bean.getVipCert())) {
                            authentication = "加盟认证";
                        } else if ("2".equals(bean.getCompanyCert())) {
                            authentication = "企业实名";
                        } else if ("2".equals(bean.getStarCert())) {
                            authentication = "个人实名";
                        } else {
                            authentication = "未认证";
                        }
                        helper.setText(R.id.real_name_textView, authentication, "未认证".equals(authentication)
                                ? R.drawable.not_centified_background : R.drawable.real_name_background);

                        //car length
                        if (StringUtils.isNotEmpty(bean.getCarLength()) && bean.getCarLength().contains(mContext.getString(R.string.global_weight_meter))) {
                            helper.setText(R.id.carLength, bean.getCarLength());
                        } else if (StringUtils.isNotEmpty(bean.getCarLength())) {
                            helper.setText(R.id.carLength, bean.getCarLength() + mContext.getString(R.string.global_weight_meter) + " ");
                        } else {
                            helper.setText(R.id.carLength, "");
                        }
                        // Same rule for the load, using the R.string.global_weight_unit suffix.
                        if (StringUtils.isNotEmpty(bean.getCarLoad()) && bean.getCarLoad().contains(mContext.getString(R.string.global_weight_unit))) {
                            helper.setText(R.id.carLoad, bean.getCarLoad());
                        } else if (StringUtils.isNotEmpty(bean.getCarLoad())) {
                            helper.setText(R.id.carLoad, bean.getCarLoad() + mContext.getString(R.string.global_weight_unit) + " ");
                        } else {
                            helper.setText(R.id.carLoad, "");
                        }


                    }
                };
                ptrListView.getRefreshableView().setAdapter(adapter);
            } else {
                // The adapter already wraps dataList, so a change notice is enough after the list
                // was updated above.
                adapter.notifyDataSetChanged();
            }
        }
    }


}
