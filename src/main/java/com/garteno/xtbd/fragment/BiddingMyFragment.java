/*
 * Shows a pull-to-refresh list of bidding items fetched with BiddingAttendRequest, 15 per page.
 * initRequest builds the first request with this fragment as listener. routeSuccess wires up the
 * list view and appends that reply to childArray. Pull-down clears childArray and calls getPage
 * with LOAD_REFRESH, and pull-up calls it with LOAD_MORE; getPage then sends requestData and
 * requestAttend for the same page. Only requestData's reply adds rows, while requestAttend's reply
 * redraws the list or shows a toast.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BiddingCenterActivity;
import com.garteno.xtbd.activity.BiddingDetailActivity;
import com.garteno.xtbd.adapter.BiddingMyAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.BiddingAttendRequest;
import com.garteno.xtbd.network.response.BiddingListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我参与的竞价列表
 */
@ContentView(R.layout.fragment_my_list)
public class BiddingMyFragment extends NetWorkFragment<BiddingListResponse> {

    protected static final String TAG = "BiddingMyFragment";
    /**
     * Set only in routeSuccess, so code that may run earlier, such as onLoaded, checks it for
     * null.
     */
    private PullToRefreshListView ptrLv;
    private BiddingCenterActivity mActivity;
    private View contactsLayout;
    private BiddingMyAdapter adapter;
    /**
     * The same list object the adapter holds. It is cleared and appended to in place and never
     * replaced.
     */
    private List<GoodListItem> childArray = new ArrayList<GoodListItem>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called on pull-up. Nothing is sent unless the base getPage accepts LOAD_MORE.
     */
    protected void loadMore() {

        getPage(LOAD_MORE);
    }

    @Override
    protected boolean getPage(int type) {
        if (!super.getPage(type)) {
            return false;
        }
        requestData();
        requestAttend();
        return true;
    }

    /**
     * Sends a second request for the same page with custom error handling turned off. Its listener
     * never changes childArray and does not stop the pull indicators.
     */
    private void requestAttend() {

        BiddingAttendRequest request = new BiddingAttendRequest(
                new Response.Listener<BiddingListResponse>() {

                    @Override
                    public void onResponse(BiddingListResponse response) {
                        Utils.closeDialog();
                        // Status 0 with items and status 2 both only call refreshList. Status 0
                        // with null or empty info shows the no-more-data toast. Any other status
                        // shows the reply's content, and a null reply shows the unknown-error
                        // text.
                        if (response != null && response.getStatus() == 0) {
                            if (response.getData().getInfo() != null
                                    && response.getData().getInfo().size() > 0) {

                                if (response.getData().getInfo().size() < NUMBER_PER_PAGE) {


                                }

                                refreshList();
                            } else {
                                Utils.makeToastAndShow(getActivity(),
                                        getString(R.string.global_no_more_data), Toast.LENGTH_SHORT);
                            }
                        } else if (response != null && response.getStatus() == 2) {

                            refreshList();
                        } else {
                            Utils.makeToastAndShow(getActivity(), (response == null ? getString(R.string.global_unknown_err)
                                    : response.getContent()), Toast.LENGTH_SHORT);

                        }
                    }
                }, BiddingMyFragment.this);
        // Records the send time in milliseconds on the application object before the request is
        // built and sent.
        XtbdApplication.getInstance().setPageTime(System.currentTimeMillis());
        request.setHandleCustomErr(false);
        request.setCurrentnum(15);
        request.setCurrentpage(getCurPage());
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);
    }


    /**
     * Appends the page to childArray and stops the pull indicators. The pull-down handler clears
     * the list first.
     */
    private void requestData() {

        BiddingAttendRequest request = new BiddingAttendRequest(
                new Response.Listener<BiddingListResponse>() {

                    @Override
                    public void onResponse(BiddingListResponse response) {
                        // Runs before any branch, so the dialog and both pull indicators stop even
                        // on an error status.
                        Utils.closeDialog();
                        onLoaded();
                        // Status 0 with non-empty info appends it after the current rows. Status 0
                        // with null or empty info shows the no-more-data toast. Other statuses, or
                        // a null reply, show the reply's content or the unknown-error text.
                        if (response != null && response.getStatus() == 0) {
                            if (response.getData().getInfo() != null
                                    && response.getData().getInfo().size() > 0) {

                                childArray.addAll(response.getData().getInfo());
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
                }, BiddingMyFragment.this);
        // Page size 15, with the page number read from getCurPage when the request is built.
        request.setCurrentnum(15);
        request.setCurrentpage(getCurPage());
        // Each of the two requests opens a progress dialog, and each listener closes it on reply.
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);
    }


    /**
     * Builds a BiddingMyAdapter on childArray on the first call and attaches it to the list view,
     * then notifies it on every call. ptrLv must already be set by routeSuccess.
     */
    protected void refreshList() {
        if (adapter == null) {
            adapter = new BiddingMyAdapter(getActivity(), childArray,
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
        // Uses a 24-hour clock, so 2:05:09 pm shows as 14:05:09 after the date.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateString = formatter.format(currentTime);
        return dateString;
    }


    /**
     * Ends both pull indicators whichever gesture started the load. Does nothing before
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
        // Passes this fragment for both constructor arguments and uses the same page size of 15 as
        // the later requests.
        BiddingAttendRequest request = new BiddingAttendRequest(this, this);
        request.setCurrentnum(15);
        request.setCurrentpage(getCurPage());
        return request;
    }

    @Override
    protected void routeSuccess(BiddingListResponse response) {

        ptrLv = (PullToRefreshListView) findViewById(R.id.bidding_my_list_item);
        ptrLv.setPullLoadEnabled(true);
        // Pull-up loading is on and scroll-to-end loading is off, so the next page comes only from
        // an explicit pull-up.
        ptrLv.setScrollLoadEnabled(false);

        ptrLv.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BiddingDetailActivity.class);
                        // Passes "attend" as the from extra, where BiddingListFragment passes
                        // "normal" to the same activity.
                        intent.putExtra("from", "attend");
                        // position indexes childArray directly, which matches the rows because the
                        // adapter is built on this same list.
                        intent.putExtra("id", childArray.get(position).getId());
                        startActivity(intent);


                    }

                });
        setLastUpdateTime();
        ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Cleared first so the new page replaces the shown items. Pull-up appends instead.
                childArray.clear();
                refreshList();
                BiddingMyFragment.this.getPage(LOAD_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                loadMore();
            }
        });

        // Stops the dialog and indicators before reading the reply, then appends on status 0 with
        // items or shows a toast.
        Utils.closeDialog();
        onLoaded();
        if (response != null && response.getStatus() == 0) {
            if (response.getData().getInfo() != null && response.getData().getInfo().size() > 0) {
                childArray.addAll(response.getData().getInfo());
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
     * Replaces the items in place, so the adapter still holds the list it was built with.
     */
    private void resetList(List<GoodListItem> newList) {
        childArray.clear();
        childArray.addAll(newList);

    }

    /**
     * adapter has no null check here, so refreshList must have run at least once before this call.
     */
    public void resetListAndRefresh(List<GoodListItem> newList) {
        resetList(newList);
        adapter.notifyDataSetChanged();
    }
}
