/*
 * Shows a paged, pull-to-refresh list of the car sources the user has published, with edit and
 * delete buttons on each row. The base NetWorkFragment makes the first load through initRequest
 * and passes its result to routeSuccess. Later loads go through getPage. Both paths feed
 * showListData, which appends to or resets dataList, the list MyAdapter renders. Edit fetches the
 * full record and opens ReleaseOptionsActivity with request code 1, and a RESULT_OK return
 * triggers a refresh. Delete asks for confirmation, posts a request, and removes the row locally
 * when the status is 0.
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
 * The layout is bound through the xUtils ContentView annotation, and routeSuccess finds
 * lv_publish_cars_item inside it.
 */
@ContentView(R.layout.fragment_published_goods)
public class PublishedCarsFragment extends NetWorkFragment<CarSourceMessageResponse> {

    /**
     * Backing rows shared by MyAdapter, the click handlers and the edit and delete calls; adapter
     * positions index straight into it. Pages are appended and the list is cleared only when a
     * page reports current page "0".
     */
    private List<CarSource> dataList = new ArrayList<>();

    @Override
    protected CarSourceMessageRequest initRequest() {
        CarSourceMessageRequest carSourceMessageRequest = new CarSourceMessageRequest(this,this);
        carSourceMessageRequest.setCurrentnum("15");
        carSourceMessageRequest.setCurrentpage(getCurPage()+"");
        carSourceMessageRequest.setState("1");
        carSourceMessageRequest.setPageTime(getPageTime() + "");
        return carSourceMessageRequest;
    }

    @Override
    protected void routeSuccess(CarSourceMessageResponse bean) {
        setPtrListView(R.id.lv_publish_cars_item);
        ptrListView.getRefreshableView().setAdapter(new MyAdapter(mContext));
        ptrListView.setOnRefreshListener(this);

        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarSourceDetailActivity.class);
                // Passes the tapped source's id and the fixed origin tag "P11-3" to the detail
                // screen.
                intent.putExtra("carSourceId",dataList.get(position).getId());
                intent.putExtra("from","P11-3");
                startActivity(intent);
            }
        });

        showListData(bean.getData());
    }

    @Override
    public boolean getPage(int pageStatus) {
        if (!super.getPage(pageStatus))
            return false;
        CarSourceMessageRequest carSourceMessageRequest = new CarSourceMessageRequest(
                new Response.Listener<CarSourceMessageResponse>() {
                    @Override
                    public void onResponse(CarSourceMessageResponse bean) {
                        // Ends the pull-to-refresh state and closes the dialog before checking the
                        // bean, so the UI is released for every response, null or not.
                        onLoaded(ptrListView);
                        Utils.closeDialog();
                        // A null bean leaves the list as it was; a non-zero status shows the
                        // server's content text instead.
                        if(null != bean){
                            if(bean.getStatus() == 0){
                                showListData(bean.getData());
                            }else{
                                Toast.makeText(mContext, bean.getContent(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },(Response.ErrorListener)getActivity());
        carSourceMessageRequest.setCurrentnum("15");
        carSourceMessageRequest.setCurrentpage(getCurPage()+"");
        carSourceMessageRequest.setState("1");
        carSourceMessageRequest.setPageTime(getPageTime() + "");
        WebUtils.doPost(carSourceMessageRequest);
        Utils.showProgressDialog(mContext, "加载中");
        return true;
    }

    /**
     * Renders dataList rows; getCount reports 0 when the list is null.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyAdapter(Context mContext) {
            // With a null context the inflater stays null, so new rows can be inflated only when a
            // context was given.
            if (mContext != null) {
                inflater = LayoutInflater.from(mContext);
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
            // The row position doubles as the item id.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarSource carSource = (CarSource) getItem(position);
            ViewHolder holder;
            // Holder pattern: findViewById lookups run only when a row is first inflated; recycled
            // rows take their holder from the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lv_published_cars_item, null);

                // INVISIBLE hides the credit rating but keeps its space in the row layout.
                convertView.findViewById(R.id.tv_credit_rating).setVisibility(View.INVISIBLE);

                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                holder.tv_dest = (TextView) convertView.findViewById(R.id.tv_dest);
                holder.tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
                holder.tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);
                holder.tv_cars_text = (TextView) convertView.findViewById(R.id.tv_cars_text);
                holder.tv_carsinfo_text = (TextView) convertView.findViewById(R.id.tv_carsinfo_text);
                holder.parents = (LinearLayout)convertView.findViewById(R.id.parents);

                holder.rl_btn_edit = (RelativeLayout) convertView.findViewById(R.id.rl_btn_edit);
                holder.rl_btn_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_btn_cancel);
                holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
                holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_start.setText(carSource.getPickupLocation());
            holder.tv_dest.setText(carSource.getDestinaLocation());
            holder.tv_goods_time.setText(carSource.getReleaseTime());
            // The publisher column shows the logged-in user's real name from the application
            // singleton, the same text for every row.
            holder.tv_publisher_text.setText(XtbdApplication.getInstance().myUserInfo.getRealname());
            holder.tv_cars_text.setText(carSource.getCarPlate());
            // For example, type "A", condition "B", length 9.6 and load 20 give "A B 9.6米 20吨".
            holder.tv_carsinfo_text.setText(carSource.getCarType() + " " + carSource.getCarBodyCondition() + " "
                    + carSource.getCarLength() + "米 " + carSource.getCarLoad() + "吨");

            setCertification(holder.parents,carSource.getStarCert(), carSource.getCompanyCert(), carSource.getStorageCert(),carSource.getMemberState());

            // The position is stored in each button's tag so the listener reads it at click time.
            // Recycled rows get a fresh tag and listener on every bind.
            holder.rl_btn_edit.setTag(position);
            holder.rl_btn_cancel.setTag(position);
            // Modify tag "3" greys both buttons, matching the check that blocks editing in
            // getCarSourceInfoAndEdit.
            if(dataList.get(position).getModifyTag().equals("3")){
                holder.tv_edit.setTextColor(Color.GRAY);
                holder.tv_cancel.setTextColor(Color.GRAY);
            }else{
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

        private class ViewHolder {
            private TextView tv_start;
            private TextView tv_dest;
            private TextView tv_goods_time;
            private TextView tv_cars_text;
            private TextView tv_carsinfo_text;
            private TextView tv_publisher_text;
            private TextView tv_edit;
            private TextView tv_cancel;
            private RelativeLayout rl_btn_edit;
            private RelativeLayout rl_btn_cancel;
            private LinearLayout parents;
        }
    }

    /**
     * Deletion is allowed only when the row's modify tag is "0"; any other value shows a toast.
     * Otherwise a confirmation dialog runs the delete request.
     */
    private void carSourceDelete(final int pos) {
        if (!dataList.get(pos).getModifyTag().equals("0")) {
            Toast.makeText(mContext, "不可删除", Toast.LENGTH_SHORT).show();
        } else {
            showTipDialog("确认删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showProgressDialog(mContext);
                    CarSourceDeleteRequest carSourceDeleteRequest = new CarSourceDeleteRequest(new Response
                            .Listener<GoodsSourceDeleteResponse>() {
                        @Override
                        public void onResponse(GoodsSourceDeleteResponse bean) {
                            Utils.closeDialog();
                            if (bean.getStatus() == 0) {
                                // pos was captured at click time. Removing it shifts later rows up
                                // by one, and the notify rebinds their tags to the new positions.
                                dataList.remove(pos);
                                ((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, bean.getContent(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, (Response.ErrorListener)getActivity());
                    // The id is read at confirm time from dataList at pos.
                    carSourceDeleteRequest.setId(dataList.get(pos).getId());
                    WebUtils.doPost(carSourceDeleteRequest);
                }
            });
        }
    }

    private void showListData(CarSourceList data) {
        // A null page leaves the list unchanged; an empty first page still clears it.
        if (data == null) {
            return;
        }
        // Current page "0" starts a fresh list, so earlier rows are dropped before the new ones
        // are appended.
        if (data.getCurrentpage().equals("0")) {
            dataList.clear();
        }
        // Rows are appended in the order the server returned them.
        for (CarSource line : data.getInfo()) {
            dataList.add(line);
        }
        ((MyAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
    }


    /**
     * Editing is blocked when the modify tag is "3". Otherwise the full record is fetched by id
     * behind a progress dialog.
     */
    public void getCarSourceInfoAndEdit(final int pos) {
        if(dataList.get(pos).getModifyTag().equals("3")){
            Toast.makeText(mContext, "不可编辑", Toast.LENGTH_SHORT).show();
        }else{
            CarSourceInfoRequest request = new CarSourceInfoRequest(
                    new Response.Listener<CarSourceInfoResponse>() {
                        @Override
                        public void onResponse(CarSourceInfoResponse bean) {
                            Utils.closeDialog();
                            // Also ends any pending pull-to-refresh state, since this response
                            // comes outside the paging flow.
                            ptrListviewRefreshComplete();
                            if (bean != null && bean.getStatus() == 0) {
                                Intent intent = new Intent(getActivity(), ReleaseOptionsActivity.class);
                                intent.putExtra("from","P11-3");
                                // String concatenation turns the source car type into the string
                                // extra the edit screen receives.
                                intent.putExtra("transport", "" + bean.getData().getSourceCarType());
                                intent.putExtra("data", bean.getData());
                                // Request code 1 ties this launch to the check in
                                // onActivityResult.
                                startActivityForResult(intent, 1);
                            } else {
                                // A null response gets a fixed message; otherwise the server's
                                // content text is shown.
                                Toast.makeText(mContext, bean == null?"网络异常":bean.getContent(), Toast.LENGTH_SHORT).show();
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
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getPage(LOAD_REFRESH);
        }
    }
}
