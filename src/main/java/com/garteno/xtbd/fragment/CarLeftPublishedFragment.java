/*
 * Lists the user's published car sources in a pull-to-refresh list, 15 per page, with edit and
 * delete actions on each row. The first page comes through NetWorkFragment's initRequest and
 * routeSuccess, and later pages come through getPage. Both paths feed showListData, which appends
 * into dataList and clears it when the server reports page "0". Edit fetches the full record and
 * opens ReleaseOptionsActivity with request code 1. An OK result from it reloads via
 * getPage(LOAD_REFRESH). Delete is allowed only for modifyTag "0", while edit is blocked only for
 * "3".
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.ReleaseOptionsActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.request.CarSourceDeleteRequest;
import com.garteno.xtbd.network.request.CarSourceInfoRequest;
import com.garteno.xtbd.network.request.CarSourceMessageRequest;
import com.garteno.xtbd.network.response.CarSourceInfoResponse;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.network.response.GoodsSourceDeleteResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源  已发布
 */
@ContentView(R.layout.fragment_ledt_car_published)
public class CarLeftPublishedFragment extends NetWorkFragment<CarSourceMessageResponse> {

    /**
     * Backing list for MyAdapter; adapter positions index straight into it, and it is changed only
     * by showListData and the delete callback.
     */
    private List<CarSource> dataList = new ArrayList<CarSource>();

    @Override
    protected CarSourceMessageRequest initRequest() {
        // The fragment itself receives the response and the error. The page size, state and info
        // type here must match those sent in getPage so every page queries the same set.
        CarSourceMessageRequest req = new CarSourceMessageRequest(this, this);
        req.setCurrentnum("15");
        req.setCurrentpage(getCurPage() + "");
        req.setState("1");
        req.setPageTime(getPageTime() + "");
        req.setInfoType("0");
        return req;
    }

    @Override
    protected void routeSuccess(CarSourceMessageResponse response) {
        // The list view, adapter and listeners are wired when the first page arrives; showListData
        // depends on the MyAdapter installed here.
        setPtrListView(R.id.lv_publish_cars_item);
        ptrListView.getRefreshableView().setAdapter(new MyAdapter(mContext));
        ptrListView.setOnRefreshListener(this);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarSourceDetailActivity.class);
                // The clicked position is used directly as the dataList index.
                intent.putExtra("carSourceId", dataList.get(position).getId());
                intent.putExtra("from", "P11-3");
                intent.putExtra("vehicleCategoryId", dataList.get(position).getVehicleCategoryId());
                intent.putExtra("distribution_type", "区域配送");
                startActivity(intent);
            }
        });
        showListData(response.getData());
    }

    @Override
    public boolean getPage(int currentPage) {

        // The base class decides whether a load may start; a false result sends no request and is
        // returned to the caller.
        if (!super.getPage(currentPage)) {
            return false;
        }
        CarSourceMessageRequest request = new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {
            @Override
            public void onResponse(CarSourceMessageResponse response) {
                // The refresh indicator and progress dialog are ended before the null check, so
                // they stop even when no response is returned.
                onLoaded(ptrListView);
                Utils.closeDialog();

                if (response == null) {
                    return;
                }

                // Status 0 means success; any other status shows the server's content message
                // instead.
                if (response.getStatus() == 0) {
                    showListData(response.getData());
                } else {
                    Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                }
            }
        }, (Response.ErrorListener) getActivity());
        request.setCurrentnum("15");
        request.setCurrentpage("" + getCurPage());
        request.setState("1");
        request.setInfoType("0");
        request.setPageTime(getPageTime() + "");
        WebUtils.doPost(request);
        Utils.showProgressDialog(mContext, "加载中");
        return true;
    }

    private void carSourceDelete(final int pos) {
        // Only modifyTag "0" can be deleted. Example: a row with modifyTag "1" can still be edited
        // but is refused here.
        if (!dataList.get(pos).getModifyTag().equals("0")) {
            Toast.makeText(mContext, "不可删除", Toast.LENGTH_SHORT).show();
        } else {
            showTipDialog("确认删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showProgressDialog(mContext);
                    // The row object is taken when the user confirms, and later it is removed by
                    // reference. If the list is reloaded before the response, this removes that
                    // object and not whatever row then sits at pos.
                    final CarSource target = dataList.get(pos);
                    CarSourceDeleteRequest request = new CarSourceDeleteRequest(new Response.Listener<GoodsSourceDeleteResponse>() {
                        @Override
                        public void onResponse(GoodsSourceDeleteResponse response) {
                            Utils.closeDialog();
                            if (response.getStatus() == 0) {
                                // On status 0 the row leaves dataList and the adapter is told to
                                // redraw.
                                dataList.remove(target);
                                ((BaseAdapter)ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, response.getContent(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, (Response.ErrorListener) getActivity());

                    request.setId(dataList.get(pos).getId());
                    WebUtils.doPost(request);
                }
            });
        }

    }

    private void showListData(CarSourceList carSourceList) {

        // A null or empty page returns early and leaves dataList and the shown rows unchanged.
        if (carSourceList == null || carSourceList.getInfo().size() == 0) {
            return;
        }

        // Page "0" replaces the list and any other page appends. Example: page "0" with 15 rows
        // leaves 15 items, then page "1" with 15 rows makes 30.
        if (carSourceList.getCurrentpage().equals("0")) {
            dataList.clear();
        }

        for (CarSource line : carSourceList.getInfo()) {
            dataList.add(line);
        }
        ((MyAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
    }

    /**
     * Inner class that reads the outer dataList directly, so changes to it show after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyAdapter (Context mContext) {
            // The inflater stays null when no context is given.
            if (mContext != null) {
                this.inflater = LayoutInflater.from(mContext);
            }
        }


        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final CarSource carSource = (CarSource) getItem(position);
            ViewHolder holder ;
            // A new row inflates its layout and caches its views in a ViewHolder on the tag; a
            // recycled row reuses that holder and only rebinds data.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.car_have_published_item, null);
                // The credit-rating view is hidden once, when the row is inflated.
                convertView.findViewById(R.id.tv_credit_rating).setVisibility(View.INVISIBLE);
                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
                holder.tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
                holder.tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);
                holder.tv_cars_text = (TextView) convertView.findViewById(R.id.tv_cars_text);
                holder.tv_carsinfo_text = (TextView) convertView.findViewById(R.id.tv_carsinfo_text);
                holder.parents = (LinearLayout) convertView.findViewById(R.id.parents);

                holder.rl_btn_edit = (RelativeLayout) convertView.findViewById(R.id.rl_btn_edit);
                holder.rl_btn_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_btn_cancel);
                holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
                holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
                holder.iv_diamond = (TextView) convertView.findViewById(R.id.iv_diamond);
                holder.line_list_authentication = (TextView) convertView.findViewById(R.id.line_list_authentication);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_start.setText(carSource.getPickupLocation());
            holder.tv_dest.setText(carSource.getDestinaLocation());
            holder.tv_goods_time.setText(carSource.getReleaseTime());
            // The publisher name is always the logged-in user's real name from the application
            // singleton, not a field of the car source.
            holder.tv_publisher_text.setText(XtbdApplication.getInstance().myUserInfo.getRealname());
            holder.iv_diamond.setText(Utils.getCreditLevel(carSource.getCreditRating()));
            String authentication = "";
            // The first certificate equal to "2" decides the label, in the order membership,
            // company, personal. Example: vip "1", company "2", star "2" gives the company label.
            if ("2".equals(carSource.getVipCert())) {
                authentication = "加盟认证";
            } else if ("2".equals(carSource.getCompanyCert())) {
                authentication = "企业实名";
            } else if ("2".equals(carSource.getStarCert())) {
                authentication = "个人实名";
            } else {
                authentication = "未认证";
            }
            holder.line_list_authentication.setText(authentication);
            // Only the uncertified label gets the not-certified background; every certified label
            // uses the real one.
            holder.line_list_authentication.setBackgroundResource("未认证".equals(authentication) ? R.drawable.not_centified_background : R.drawable.real);

            holder.tv_cars_text.setText(carSource.getCarType() + " " + carSource.getCarBodyCondition());
            holder.tv_carsinfo_text.setText(carSource.getCarLength() + "米 " + carSource.getCarLoad() + "吨");
            BaseFragment.setCertification(holder.parents, carSource.getStarCert(), carSource.getCompanyCert(), carSource.getStorageCert(),carSource.getMemberState());
            // The position is stored in the button tags because recycled rows are rebound to other
            // positions; the click handlers read the tag when clicked.
            holder.rl_btn_edit.setTag(position);
            holder.rl_btn_cancel.setTag(position);

            // modifyTag "3" (locked) only greys the button text; the edit and delete handlers
            // apply their own checks on click.
            if (dataList.get(position).getModifyTag().equals("3")) { // 锁定状态 不可编辑
                holder.tv_edit.setTextColor(Color.GRAY);
                holder.tv_cancel.setTextColor(Color.GRAY);
            } else {
                holder.tv_edit.setTextColor(Color.WHITE);
                holder.tv_cancel.setTextColor(Color.WHITE);
            }

            holder.rl_btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getCarSourceInfoAndEdit((Integer) view.getTag());
                }
            });

            holder.rl_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    carSourceDelete((Integer) view.getTag());
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView tv_start;
            TextView tv_dest;
            TextView tv_goods_time;
            TextView tv_publisher_text;
            TextView tv_cars_text;
            TextView tv_carsinfo_text;
            LinearLayout parents;

            RelativeLayout rl_btn_cancel;
            RelativeLayout rl_btn_edit;
            TextView tv_edit;
            TextView tv_cancel;
            TextView iv_diamond;
            TextView line_list_authentication;
        }
    }

    /**
     * Fetches the full record by id before editing, because the editor is given the complete
     * response data rather than the list row.
     */
    public void getCarSourceInfoAndEdit(int pos) {
        if (dataList.get(pos).getModifyTag().equals("3")) {
            Toast.makeText(mContext, "不可编辑", Toast.LENGTH_SHORT).show();
        } else {
            CarSourceInfoRequest request = new CarSourceInfoRequest(new Response.Listener<CarSourceInfoResponse>() {
                @Override
                public void onResponse(CarSourceInfoResponse carSourceInfoResponse) {
                    Utils.closeDialog();
                    // Ends any pull-to-refresh state together with the progress dialog.
                    ptrListviewRefreshComplete();
                    if (carSourceInfoResponse != null && carSourceInfoResponse.getStatus() == 0) {
                        Intent intent = new Intent(getActivity(), ReleaseOptionsActivity.class);
                        intent.putExtra("from", "P11-3");
                        // The source car type is passed as a string extra next to the full data
                        // object.
                        intent.putExtra("transport", "" + carSourceInfoResponse.getData().getSourceCarType());
                        intent.putExtra("data", carSourceInfoResponse.getData());
                        // Request code 1 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 1);

                        Toast.makeText(mContext, "" + carSourceInfoResponse.getData().getSourceCarType(), Toast.LENGTH_SHORT).show();

                    } else {
                        // A null response shows a fixed network-error message; otherwise the
                        // server's content is shown.
                        Toast.makeText(mContext, carSourceInfoResponse == null ? "网络异常" : carSourceInfoResponse.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, (Response.ErrorListener) getActivity());
            request.setId(dataList.get(pos).getId());
            Utils.showProgressDialog(getActivity());
            WebUtils.doPost(request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the editor (code 1) reloads the list from the first page; any
        // other result leaves the list unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getPage(LOAD_REFRESH);
        }
    }
}
