/*
 * Shows goods sources fetched from the server in a pull-to-refresh list, with 15 items per page.
 * The list data lives in the host PublishActivity's mGoodData field, and refresh() points the
 * adapter at it. The first page is requested through initRequest and handled in routeSuccess.
 * routeSuccess looks up the list view, stores the data and the page counters, and installs the
 * refresh listeners. Pulling down reloads page 0 after a 3-second delay, and pulling up requests
 * currentPage + 1 unless the last page is already loaded. Each row's confirm button opens
 * CarSourceIntelligentStowageResultActivity with that row's goods source id.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarSourceIntelligentStowageResultActivity;
import com.garteno.xtbd.activity.PublishActivity;
import com.garteno.xtbd.db.entity.IntelligentGoodToCarSource;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.model.GoodSourceModel;
import com.garteno.xtbd.network.model.PublishGoodList;
import com.garteno.xtbd.network.request.IntelligentPublishGoodRequest;
import com.garteno.xtbd.network.response.IntelligentPublishGoodResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_good_source)
public class GoodSourceFragment extends NetWorkFragment<IntelligentPublishGoodResponse> {

    private View myView;
    private PullToRefreshListView lv_goods_source;
    private DataAdapter adapter;
    private Handler handler = new Handler();

    /**
     * Host activity, set in onAttach. Its mGoodData is replaced by every successful response and
     * is what the adapter reads.
     */
    private PublishActivity mActivity;
    /**
     * Page counters parsed from each successful response. For example, currentPage 2 and totalPage
     * 5 make the next pull-up ask for page 3.
     */
    public int currentPage = 0;
    public int totalPage = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than PublishActivity.
        mActivity = (PublishActivity) activity;
    }

    private void setLastUpdateTime() {
        String text = Utils.getStringDate();
        lv_goods_source.setLastUpdatedLabel(text);
    }

    /**
     * Ends both the pull-down and the pull-up indicators, so the list stops showing its loading
     * header or footer. It is called after every response and after the last-page check.
     */
    private void onLoaded() {
        lv_goods_source.onPullDownRefreshComplete();
        lv_goods_source.onPullUpRefreshComplete();
    }

    /**
     * Creates the adapter on first use, then points it at the current mGoodData. Each response
     * replaces that object, so without the reassignment the adapter would keep showing the old
     * list.
     */
    public void refresh() {
        if (adapter == null) {
            adapter = new DataAdapter(mActivity.mGoodData);
            lv_goods_source.getRefreshableView().setAdapter(adapter);
        }
        adapter.mList = mActivity.mGoodData;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected XtbdHttpJsonRequest initRequest() {
            // The first load asks for page "0" with 15 items, the same values the pull-down
            // refresh sends.
            IntelligentPublishGoodRequest request = new IntelligentPublishGoodRequest(this, this);
            request.setCurrentnum(String.valueOf(15));
            request.setCurrentpage("0");
        return request;
    }

    @Override
    protected void routeSuccess(IntelligentPublishGoodResponse response) {

        // The list view is only looked up here, so refresh(), setLastUpdateTime() and onLoaded()
        // must not run before the first response arrives.
        lv_goods_source = (PullToRefreshListView) findViewById(R.id.lv_goods_source);
        lv_goods_source.setPullLoadEnabled(true);
        lv_goods_source.setScrollLoadEnabled(false);
        // Status 0 counts as success. The page numbers are strings parsed with Integer.valueOf,
        // which throws NumberFormatException on non-numeric text.
        if (response != null && response.getStatus() == 0) {
            Utils.closeDialog();

            mActivity.mGoodData = response.getData();
            currentPage = Integer.valueOf(response.getData().getCurrentpage());
            totalPage = Integer.valueOf(response.getData().getTotalpage());
            refresh();
        } else {
            Utils.closeDialog();
            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
        }

        // Rebinds a new adapter over whatever mGoodData holds after the branch. On the failure
        // path that is the earlier data, or no rows when it is null, because getCount returns 0
        // for a null list.
        adapter = new DataAdapter(mActivity.mGoodData);
        lv_goods_source.getRefreshableView().setAdapter(adapter);

        lv_goods_source.setPullLoadEnabled(true);
        setLastUpdateTime();
        lv_goods_source.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A progress dialog stays up while the request waits 3000 ms and then always
                // reloads page 0.
                Utils.showProgressDialog(mActivity);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        IntelligentPublishGoodRequest request = new IntelligentPublishGoodRequest(
                                new Response.Listener<IntelligentPublishGoodResponse>() {

                                    @Override
                                    public void onResponse(IntelligentPublishGoodResponse response) {
                                        Utils.closeDialog();
                                        if (response != null && response.getStatus() == 0) {

                                            // A successful pull-down replaces the list with the
                                            // first page and resets both counters from the
                                            // response.
                                            mActivity.mGoodData = response.getData();
                                            currentPage = Integer.valueOf(response.getData().getCurrentpage());
                                            totalPage = Integer.valueOf(response.getData().getTotalpage());
                                            refresh();

                                        } else {
                                            Utils.closeDialog();
                                            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                                        }

                                        // The timestamp and indicators are reset whether the
                                        // response succeeded or failed, so the list never stays
                                        // stuck in its refreshing state.
                                        setLastUpdateTime();
                                        onLoaded();
                                    }
                                }, mActivity);
                        request.setCurrentnum(String.valueOf(15));
                        request.setCurrentpage("0");
                        WebUtils.doPost(request);
                    }
                }, 3000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.showProgressDialog(mActivity);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Equal counters mean no further page exists. For example, currentPage 3
                        // and totalPage 3 end here without a request.
                        if (currentPage == totalPage) {
                            Utils.closeDialog();
                            Toast.makeText(mContext, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                            setLastUpdateTime();
                            onLoaded();
                        } else {
                            IntelligentPublishGoodRequest request = new IntelligentPublishGoodRequest(
                                    new Response.Listener<IntelligentPublishGoodResponse>() {

                                        @Override
                                        public void onResponse(IntelligentPublishGoodResponse response) {
                                            Utils.closeDialog();
                                            if (response != null && response.getStatus() == 0) {

                                                // The new page replaces mGoodData instead of being
                                                // appended, so the list then holds only the page
                                                // just loaded.
                                                mActivity.mGoodData = response.getData();
                                                currentPage = Integer.valueOf(response.getData().getCurrentpage());
                                                totalPage = Integer.valueOf(response.getData().getTotalpage());
                                                refresh();
                                            } else {
                                                Utils.closeDialog();
                                                Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                                            }

                                            setLastUpdateTime();
                                            onLoaded();
                                        }
                                    }, mActivity);
                            request.setCurrentnum(String.valueOf(15));
                            // Requests the page after the one last received, keeping the size at
                            // 15.
                            request.setCurrentpage(String.valueOf(currentPage + 1));
                            WebUtils.doPost(request);
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * Binds rows from mList.getInfo(). refresh() reassigns mList whenever the activity's data
     * changes.
     */
    class DataAdapter extends BaseAdapter {
        private PublishGoodList mList;

        public DataAdapter(PublishGoodList mGoodData) {
            mList = mGoodData;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so the ListView draws nothing instead of calling
            // getView.
            return mList == null ? 0 : mList.getInfo().size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.getInfo().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;
            // A recycled row is reused as is. Every text field and the click listener are set
            // again below, so no value from the row's previous position survives.
            if (convertView == null) {
                view = View.inflate(mContext, R.layout.lv_goods_source_item, null);
            } else {
                view = convertView;
            }
            TextView ok = (TextView) view.findViewById(R.id.comfire);
            // A new listener is set on each bind and captures this position. It reads mList when
            // clicked, so it uses whatever list the adapter holds at that moment.
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The goods source id travels in a serializable IntelligentGoodToCarSource
                    // under the key "data", with the string "p9-2" passed under "from".
                    IntelligentGoodToCarSource bean = new IntelligentGoodToCarSource();
                    bean.setGoodSrouceId(mList.getInfo().get(position).getId());

                    Intent i = new Intent(mContext, CarSourceIntelligentStowageResultActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", bean);
                    i.putExtras(mBundle);
                    i.putExtra("from", "p9-2");
                    startActivity(i);
                }
            });

            TextView tv_goods_dest = (TextView) view.findViewById(R.id.tv_goods_dest);
            tv_goods_dest.setText(mList.getInfo().get(position).getPickupLocation() + "→" + mList.getInfo().get(position).getDestinaLocation());

            TextView tv_goods_time = (TextView) view.findViewById(R.id.tv_goods_time);
            tv_goods_time.setText(mList.getInfo().get(position).getCreateTime());

            TextView tv_publisher_text = (TextView) view.findViewById(R.id.tv_publisher_text);
            // The company name is appended in parentheses only when it is non-null, not the text
            // "null" and not empty. For example, realname A with company B shows "A(B)".
            if (mList.getInfo().get(position).getCompanyName() != null
                    && !"null".equals(mList.getInfo().get(position).getCompanyName())
                    && !"".equals(mList.getInfo().get(position).getCompanyName())) {
                tv_publisher_text.setText(mList.getInfo().get(position).getRealname() + "("
                        + mList.getInfo().get(position).getCompanyName() + ")");
            } else {
                tv_publisher_text.setText(mList.getInfo().get(position).getRealname());
            }

            TextView tv_goods_text = (TextView) view.findViewById(R.id.tv_goods_text);
            tv_goods_text.setText(mList.getInfo().get(position).getGoodsName());

            TextView label = (TextView) view.findViewById(R.id.label);
            label.setText(mList.getInfo().get(position).getGoodsLabel());

            TextView tv_transinfo_text = (TextView) view.findViewById(R.id.tv_transinfo_text);
            // Two values joined by two spaces; a null value is printed as the text "null" by
            // string concatenation.
            tv_transinfo_text.setText(mList.getInfo().get(position).getTransportType() + "  "
                    + mList.getInfo().get(position).getTransportSum());

            TextView tv_goodsinfo_text = (TextView) view.findViewById(R.id.tv_goodsinfo_text);
            tv_goodsinfo_text.setText(mList.getInfo().get(position).getWeight() + "  "
                    + mList.getInfo().get(position).getVolume());

            // Passes the row's star, company, storage and member fields to the shared
            // BaseFragment.setCertification, which works on this row's view.
            BaseFragment.setCertification(view, mList.getInfo().get(position).getStarCert(),
                    mList.getInfo().get(position).getCompanyCert(), mList.getInfo().get(position).getStorageCert(),
                    mList.getInfo().get(position).getMemberState());

            return view;
        }

    }

}
