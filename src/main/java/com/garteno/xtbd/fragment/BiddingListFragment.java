/*
 * Shows a pull-to-refresh list of bidding items fetched with BiddingPublishAndAllRequest, always
 * with state 2 and 15 items per page. initRequest builds the first request with this fragment as
 * listener. routeSuccess wires up the list view and appends that reply to mList. Pull-down clears
 * mList and calls getPage with LOAD_REFRESH, and pull-up calls it with LOAD_MORE; each accepted
 * page sends one requestData call. Tapping a row opens BiddingDetailActivity for that item.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BiddingDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.adapter.BiddingAdapter;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.BiddingPublishAndAllRequest;
import com.garteno.xtbd.network.response.BiddingListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 招标大厅列表
 */
@ContentView(R.layout.fragment_bidding_list)
public class BiddingListFragment extends NetWorkFragment<BiddingListResponse> {

    protected static final String TAG = "BiddingListFragment";
    /**
     * Set only in routeSuccess, which is why onLoaded checks it for null.
     */
    private PullToRefreshListView ptrLv;
    private HomeActivity mActivity;
    private View contactsLayout;
    private BiddingAdapter adapter;
    /**
     * Shared by reference with the adapter. It is only cleared and appended to in place, so the
     * adapter always reads this same list.
     */
    private List<GoodListItem> mList = new ArrayList<GoodListItem>();


    protected void loadMore() {
        getPage(LOAD_MORE);
    }

    @Override
    protected boolean getPage(int type) {
        if (!super.getPage(type)) {
            return false;
        }
        requestData();
        return true;
    }


    private void requestData() {

        BiddingPublishAndAllRequest request = new BiddingPublishAndAllRequest(
                new Response.Listener<BiddingListResponse>() {

                    @Override
                    public void onResponse(BiddingListResponse response) {
                        // Runs before any branch, so the dialog and pull indicators stop even on
                        // an error status.
                        Utils.closeDialog();
                        onLoaded();
                        // Status 0 with null or empty info shows the no-more-data toast. Other
                        // statuses show the reply's content, and a null reply shows the
                        // unknown-error text.
                        if (response != null && response.getStatus() == 0) {
                            if (response.getData().getInfo() != null
                                    && response.getData().getInfo().size() > 0) {

                                // Appends the page. The pull-down handler clears mList beforehand, so a
                                // refresh shows only fresh items.
                                mList.addAll(response.getData().getInfo());
                                refreshList();

                            } else {
                                Utils.makeToastAndShow(getActivity(),
                                        getString(R.string.global_no_more_data), Toast.LENGTH_SHORT);
                            }
                        } else {
                            Utils.makeToastAndShow(
                                    getActivity(),
                                    (response == null ? getString(R.string.global_unknown_err)
                                            : response.getContent()), Toast.LENGTH_SHORT);


                        }

                    }
                }, BiddingListFragment.this);
        // State 2 and a page size of 15 match initRequest, so later pages use the same parameters
        // as the first one.
        request.setState(2);
        request.setCurrentnum(15);
        request.setCurrentpage(getCurPage());
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);
    }

    /**
     * Builds the adapter on mList on the first call and attaches it to the list view, then
     * notifies it on every call. ptrLv must already be set.
     */
    protected void refreshList() {
        if (adapter == null) {
            adapter = new BiddingAdapter(getActivity(), mList,
                    R.layout.list_view_item_bidding_centre_list);
            ptrLv.getRefreshableView().setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();

    }

    private void setLastUpdateTime() {
        String text = getStringDate();
        ptrLv.setLastUpdatedLabel(text);
    }

    @Override
    public String getStringDate() {
        Date currentTime = new Date();
        // Uses a 24-hour clock, so 2:05:09 pm shows as 14:05:09.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateString = formatter.format(currentTime);
        return dateString;
    }


    /**
     * Stops both pull indicators whichever gesture started the load. Does nothing before
     * routeSuccess has set ptrLv.
     */
    private void onLoaded() {
        if (ptrLv != null) {
            ptrLv.onPullDownRefreshComplete();
            ptrLv.onPullUpRefreshComplete();
        }
    }

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        BiddingPublishAndAllRequest request = new BiddingPublishAndAllRequest(this, this);
        request.setState(2);
        request.setCurrentnum(15);
        request.setCurrentpage(getCurPage());
        return request;
    }

    @Override
    protected void routeSuccess(BiddingListResponse response) {

        ViewUtils.inject(getActivity());
        ptrLv = (PullToRefreshListView) findViewById(R.id.bidding_list_item);
        ptrLv.setPullLoadEnabled(true);
        // Only an explicit pull-up loads the next page, because loading on scroll is off.
        ptrLv.setScrollLoadEnabled(false);

        ptrLv.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BiddingDetailActivity.class);
                        // Passes "normal" as the from extra; BiddingMyFragment opens the same
                        // activity with "attend". The id comes from mList at the tapped position,
                        // which matches the rows because the adapter is built on mList.
                        intent.putExtra("from", "normal");
                        intent.putExtra("id", mList.get(position).getId());
                        startActivity(intent);


                    }

                });
        setLastUpdateTime();
        ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Cleared first so the reply replaces the current items. Pull-up loads the next page.
                mList.clear();
                refreshList();
                BiddingListFragment.this.getPage(LOAD_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                loadMore();
            }
        });

        // Same handling as requestData: stop the dialog and indicators, then append on status 0
        // with items or show a toast.
        Utils.closeDialog();
        onLoaded();
        if (response != null && response.getStatus() == 0) {
            if (response.getData().getInfo() != null && response.getData().getInfo().size() > 0) {
                mList.addAll(response.getData().getInfo());
                refreshList();

            } else {
                Utils.makeToastAndShow(getActivity(),
                        getString(R.string.global_no_more_data), Toast.LENGTH_SHORT);
            }
        } else {
            Utils.makeToastAndShow(getActivity(),
                    (response == null ? getString(R.string.global_unknown_err)
                            : response.getContent()), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void requestError(VolleyError error) {
        // After the base handling, a CustomResponseError with code 2 lowers curPage by one. The
        // indicators are stopped for every error.
        super.requestError(error);
        if (error instanceof CustomResponseError) {
            CustomResponseError cre = (CustomResponseError) error;
            if (cre.getErrCode() == 2) {
                curPage--;
            }
        }
        onLoaded();
    }

    /**
     * Replaces the items in place so the adapter's list reference stays valid.
     */
    private void resetList(List<GoodListItem> newList) {
        mList.clear();
        mList.addAll(newList);

    }

    /**
     * adapter is created only in refreshList, so this needs at least one earlier refreshList call.
     */
    public void resetListAndRefresh(List<GoodListItem> newList) {
        resetList(newList);
        adapter.notifyDataSetChanged();
    }
}
