/*
 * Lists published car sources page by page in a pull-to-refresh list and lets each row be edited
 * or deleted. The base fragment's first load builds its request through initRequest and hands the
 * result to routeSuccess, which sets up the list view, adapter and row clicks before showing the
 * first page. Later pages come through getPage, whose own listener feeds the same showListData.
 * All rows live in dataList: the adapter reads it, showListData fills it, and the delete and edit
 * handlers index it by list position. A successful edit comes back through onActivityResult and
 * triggers a refresh.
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
 * The layout must contain the list view with id lv_publish_cars_item, which routeSuccess looks up.
 */
@ContentView(R.layout.fragment_right_car_published)
public class CarRightPublishedFragment extends NetWorkFragment<CarSourceMessageResponse> {

    /**
     * Holds MyAdapter's rows in server order. showListData replaces them on page "0" and appends
     * otherwise, and a successful delete removes one by index.
     */
    private List<CarSource> dataList = new ArrayList<>();

    @Override
    protected CarSourceMessageRequest initRequest() {
        // Page size 15, state "1" and info type "1" are sent as strings. getPage sets the same
        // values, so a change here must be mirrored there.
        CarSourceMessageRequest request = new CarSourceMessageRequest(this, this);

        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setState("1");
        request.setInfoType("1");
        request.setPageTime(getPageTime() + "");

        return request;
    }

    @Override
    protected void routeSuccess(CarSourceMessageResponse response) {
        // Fills the inherited ptrListView. showListData and the delete handler later cast its
        // adapter, so the adapter must be set here before any data is shown.
        setPtrListView(R.id.lv_publish_cars_item);

        ptrListView.getRefreshableView().setAdapter(new MyAdapter(mContext));
        ptrListView.setOnRefreshListener(this);

        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarSourceDetailActivity.class);
                // Passes the row's id and vehicle category, a fixed origin tag "P11-3" and a fixed
                // distribution type to the detail screen.
                intent.putExtra("carSourceId", dataList.get(position).getId());
                intent.putExtra("from", "P11-3");
                intent.putExtra("vehicleCategoryId", dataList.get(position).getVehicleCategoryId());
                intent.putExtra("distribution_type", "同城配送");
                startActivity(intent);
            }
        });

        showListData(response.getData());
    }

    @Override
    public boolean getPage(int action) {

        // super.getPage decides whether a load may start. When it returns false, no request is
        // sent and the caller is told nothing was loaded.
        if (super.getPage(action)) {
            CarSourceMessageRequest request = new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {
                @Override
                public void onResponse(CarSourceMessageResponse carSourcePublishedResponse) {
                    // The pull animation and progress dialog are ended before any status check, so
                    // they also end on a server error or a null response.
                    onLoaded(ptrListView);
                    Utils.closeDialog();

                    if (null != carSourcePublishedResponse) {
                        if (carSourcePublishedResponse.getStatus() == 0) {
                            showListData(carSourcePublishedResponse.getData());

                        } else {
                            // A non-zero status shows the server's message and keeps the current
                            // rows.
                            Toast.makeText(mContext, carSourcePublishedResponse.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, (Response.ErrorListener) getActivity());

            // Uses the same query parameters as initRequest.
            request.setCurrentnum("15");

            request.setCurrentpage(getCurPage() + "");
            request.setState("1");
            request.setInfoType("1");
            request.setPageTime(getPageTime() + "");
            // The progress dialog opens right after posting, and the response listener closes it.
            WebUtils.doPost(request);

            Utils.showProgressDialog(mContext, "加载中");
            return true;
        }
        return false;
    }

    /**
     * Reads the enclosing fragment's dataList directly and keeps no copy of its own, so changes to
     * dataList appear after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            // inflater stays null when context is null, so the adapter must be built with a live
            // context; routeSuccess passes mContext.
            if (null != context) {
                inflater = LayoutInflater.from(context);
            }
        }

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            CarSource bean = (CarSource) getItem(position);

            // Uses the holder pattern. A new row is inflated and its views are cached in a
            // ViewHolder tag, while a recycled row reuses the tag. Every field below is rebound
            // for the current bean.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.car_have_published_item, null);
                // The credit rating view is hidden but keeps its space, since an INVISIBLE view
                // still takes up layout.
                convertView.findViewById(R.id.tv_credit_rating).setVisibility(View.INVISIBLE);
                holder.tv_start = (TextView) convertView
                        .findViewById(R.id.tv_start);
                holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);

                holder.tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
                holder.tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);

                holder.tv_cars_text = (TextView) convertView.findViewById(R.id.tv_cars_text);
                holder.tv_carsinfo_text = (TextView) convertView.findViewById(R.id.tv_carsinfo_text);

                holder.parents = (LinearLayout) convertView
                        .findViewById(R.id.parents);

                holder.rl_btn_edit = (RelativeLayout) convertView
                        .findViewById(R.id.rl_btn_edit);
                holder.rl_btn_cancel = (RelativeLayout) convertView
                        .findViewById(R.id.rl_btn_cancel);
                holder.tv_edit = (TextView) convertView
                        .findViewById(R.id.tv_edit);
                holder.tv_cancel = (TextView) convertView
                        .findViewById(R.id.tv_cancel);
                holder.iv_diamond = (TextView) convertView.findViewById(R.id.iv_diamond);
                holder.line_list_authentication = (TextView) convertView.findViewById(R.id.line_list_authentication);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_start.setText(bean.getPickupLocation());
            holder.tv_dest.setText(bean.getDestinaLocation());

            holder.tv_goods_time.setText(bean.getReleaseTime());
            // Every row shows the publisher name from the application's myUserInfo rather than
            // from the bean.
            holder.tv_publisher_text.setText(XtbdApplication.getInstance().myUserInfo.getRealname());

            holder.iv_diamond.setText(Utils.getCreditLevel(bean.getCreditRating()));

            // Picks one label by priority: VIP certification beats company, and company beats
            // personal; only a value of "2" counts. For example, vipCert "1", companyCert "2" and
            // starCert "2" give the company label.
            String authentication = "未认证";
            if ("2".equals(bean.getVipCert())) {
                authentication = "加盟认证";
            } else if ("2".equals(bean.getCompanyCert())) {
                authentication = "企业实名";
            } else if ("2".equals(bean.getStarCert())) {
                authentication = "个人实名";
            }

            holder.line_list_authentication.setText(authentication);
            // The unverified label gets the not_centified_background drawable, and every other
            // label gets the real drawable.
            holder.line_list_authentication.setBackgroundResource("未认证".equals(authentication) ? R.drawable.not_centified_background : R.drawable.real);
            // For example, a length of 9.6 and a load of 30 render as "9.6米 30吨".
            holder.tv_cars_text.setText(bean.getCarType() + " " + bean.getCarBodyCondition());
            holder.tv_carsinfo_text.setText(bean.getCarLength() + "米 " + bean.getCarLoad() + "吨");
            setCertification(holder.parents, bean.getStarCert(), bean.getCompanyCert(), bean.getStorageCert(), bean.getMemberState());

            // Row positions are stored as tags and read back in the click handlers. Because
            // getView sets them again on every call, a recycled row always reports its current
            // position.
            holder.rl_btn_edit.setTag(position);
            holder.rl_btn_cancel.setTag(position);


            // modifyTag "3" greys both buttons, matching the edit block in
            // getCarSourceInfoAndEdit. Deletion is allowed only for "0", so a row with any other
            // tag shows white buttons but still refuses deletion.
            if (dataList.get(position).getModifyTag().equals("3")) {
                holder.tv_edit.setTextColor(Color.GRAY);
                holder.tv_cancel.setTextColor(Color.GRAY);
            } else {
                holder.tv_edit.setTextColor(Color.WHITE);
                holder.tv_cancel.setTextColor(Color.WHITE);
            }
            holder.rl_btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCarSourceInfoAndEdit((Integer) v.getTag());
                }
            });
            holder.rl_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					carSourceDelete((Integer) v.getTag());
                }
            });


            return convertView;
        }

        /**
         * Caches a row's child views so that findViewById runs only once per inflated row.
         */
        private class ViewHolder {
            TextView tv_start;
            TextView tv_dest;
            TextView tv_goods_time;
            TextView tv_publisher_text;
            TextView tv_cars_text;
            TextView tv_carsinfo_text;
            TextView tv_edit;
            TextView tv_cancel;
            TextView iv_diamond;
            TextView line_list_authentication;
            RelativeLayout rl_btn_edit;
            RelativeLayout rl_btn_cancel;
            LinearLayout parents;
        }

    }

    /**
     * Deletes only rows whose modifyTag is "0", and only after the user confirms in the tip
     * dialog.
     */
    private void carSourceDelete(final int pos) {
		if (!dataList.get(pos).getModifyTag().equals("0")) {
			Toast.makeText(mContext, "不可删除", Toast.LENGTH_SHORT).show();
			return;
		}
        showTipDialog("确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(mContext);
                // On status 0, the row at pos is removed locally and the list is redrawn without
                // reloading from the server. pos is fixed when carSourceDelete is called, and the
                // id is read from dataList when the user confirms.
                CarSourceDeleteRequest request = new CarSourceDeleteRequest(
                        new Response.Listener<GoodsSourceDeleteResponse>() {
                            @Override
                            public void onResponse(GoodsSourceDeleteResponse response) {
                                Utils.closeDialog();
                                if (response.getStatus() == 0) {
									dataList.remove(pos);
                                    ((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();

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

    /**
     * Merges one page into dataList. A null list or an empty info list changes nothing, so an
     * empty later page keeps the existing rows. Page "0" replaces the rows and any other page
     * appends; for example, rows A,B plus page "1" with C give A,B,C, while page "0" with C gives
     * just C.
     */
    private void showListData(CarSourceList list) {
        if (null != list && list.getInfo().size() != 0) {
            if (list.getCurrentpage().equals("0")) {
                dataList.clear();
            }
            for (CarSource mCarSource : list.getInfo()) {
                dataList.add(mCarSource);
            }
            ((MyAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Editing is refused only for modifyTag "3". Otherwise the full record is fetched by id before
     * the edit screen opens.
     */
    public void getCarSourceInfoAndEdit(int pos) {
        if (dataList.get(pos).getModifyTag().equals("3")) {
			Toast.makeText(mContext, "不可编辑", Toast.LENGTH_SHORT).show();
            return;
        }
        CarSourceInfoRequest request = new CarSourceInfoRequest(new Response.Listener<CarSourceInfoResponse>() {
            @Override
            public void onResponse(CarSourceInfoResponse response) {
                Utils.closeDialog();
                // The list's refreshing state is ended together with the dialog, before the status
                // check.
                ptrListviewRefreshComplete();
                if (response == null || response.getStatus() != 0) {
					Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), ReleaseOptionsActivity.class);
                intent.putExtra("from", "P11-3");
                // The edit screen gets the source car type as a string under "transport" and the
                // whole record under "data".
                intent.putExtra("transport", response.getData().getSourceCarType() + "");
                intent.putExtra("data", response.getData());
                Toast.makeText(mContext, response.getData().getSourceCarType() + "", Toast.LENGTH_SHORT).show();
                // Request code 1 is matched in onActivityResult, which reloads with getPage(LOAD_REFRESH) on
                // RESULT_OK.
                startActivityForResult(intent, 1);// activity for result
            }
        }, (Response.ErrorListener) getActivity());
        request.setId(dataList.get(pos).getId());
        // The dialog is shown after the request is built and before posting; the listener above
        // closes it.
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 from getCarSourceInfoAndEdit is handled; other results are ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //获取已经发布信息
                getPage(LOAD_REFRESH);
            }
        }

    }

}
