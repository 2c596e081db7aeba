/*
 * Shows a pull-to-refresh list of bidding items loaded 15 per page with BiddingPublishRequest.
 * initRequest builds the first request with this fragment as listener. routeSuccess wires up the
 * list view and appends that reply to childArray. Pull-down clears childArray and calls getPage
 * with LOAD_REFRESH, and pull-up calls it with LOAD_MORE; getPage then sends requestData and
 * requestPublish for the same page. childArray is the one list the adapter reads, so a change to
 * it appears only after refreshList or notifyDataSetChanged.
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
import com.garteno.xtbd.activity.BiddingCenterActivity;
import com.garteno.xtbd.activity.MyBiddingDetailActivity;
import com.garteno.xtbd.adapter.BiddingAdapter;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.BiddingPublishRequest;
import com.garteno.xtbd.network.response.BiddingListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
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
 * 我发布的竞价列表
 */
@ContentView(R.layout.fragment_bidding_release)
public class BiddingFragment extends NetWorkFragment<BiddingListResponse> {

    protected static final String TAG = "BiddingMyFragmentTwo";
    /**
     * Set only in routeSuccess, so code that can run earlier, such as onLoaded, must allow for
     * null.
     */
    private PullToRefreshListView ptrLv;
    private BiddingCenterActivity mActivity;
    private View contactsLayout;
    private BiddingAdapter adapter;
    /**
     * Shared by reference with the adapter. Every update clears or appends in place and never
     * swaps in a new list, so the adapter keeps showing this one.
     */
    private List<GoodListItem> childArray = new ArrayList<GoodListItem>();
    private TitleBarView titleBar;//标题栏

    public void init() {

        titleBar = (TitleBarView) contactsLayout.findViewById(R.id.titlebar);
    }


    /**
     * Called on pull-up. Whether anything is sent depends on the base getPage accepting LOAD_MORE.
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
        requestPublish();
        return true;
    }


    /**
     * Appends this page to childArray. The pull-down handler clears the list first, so after a
     * pull-down only the new page is shown.
     */
    private void requestData() {

        BiddingPublishRequest request = new BiddingPublishRequest(
                new Response.Listener<BiddingListResponse>() {

                    @Override
                    public void onResponse(BiddingListResponse response) {
                        // Runs before any branch, so the dialog and both pull indicators stop even
                        // when the status is an error.
                        Utils.closeDialog();
                        onLoaded();
                        // Status 0 with non-empty info appends it after the existing items. Status
                        // 0 with null or empty info shows the no-more-data toast and leaves the
                        // list as it is. Any other status shows the reply's content, and a null
                        // reply shows the unknown-error text.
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
                }, BiddingFragment.this);
        // Fixed page size of 15. The page number is read from getCurPage when the request is
        // built.
        request.setCurrentnum(15);
        request.setCurrentpage(getCurPage());
        // Each request from getPage opens a progress dialog, and each listener closes it when its
        // reply arrives.
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);
    }

    /**
     * Sends a second request for the same page with custom error handling turned off. Its listener
     * never changes childArray and does not stop the pull indicators.
     */
    private void requestPublish() {

        BiddingPublishRequest requestPublish = new BiddingPublishRequest(new Response.Listener<BiddingListResponse>() {
            @Override
            public void onResponse(BiddingListResponse response) {
                Utils.closeDialog();
                // Status 0 with items only calls refreshList. Status 0 with null or empty info
                // ends in the no-more-data toast. Other statuses show the reply's content, or the
                // unknown-error text when the reply is null.
                if (response != null && response.getStatus() == 0) {
                    if (response.getData().getInfo() != null
                            && response.getData().getInfo().size() > 0) {

                        if (response.getData().getInfo().size() <NUMBER_PER_PAGE){



                        }

                        refreshList();
                    } else {
                        if (response != null && response.getStatus() == 2) {

                            refreshList();
                        } else {
                            Utils.makeToastAndShow(getActivity(),
                                    getString(R.string.global_no_more_data), Toast.LENGTH_SHORT);

                        }
                    }
                } else {
                    Utils.makeToastAndShow(getActivity(),   (response == null ? getString(R.string.global_unknown_err)
                            : response.getContent()), Toast.LENGTH_SHORT);

                }
            }
        },mActivity);
        requestPublish.setCurrentnum(15);
        requestPublish.setCurrentpage(getCurPage());
        requestPublish.setHandleCustomErr(false);
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(requestPublish);

    }

    /**
     * Creates the adapter on the first call, bound to childArray and attached to the list view,
     * then notifies it on every call. ptrLv must already have been set by routeSuccess.
     */
    protected void refreshList() {
        if (adapter == null) {
            adapter = new BiddingAdapter(getActivity(), childArray,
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
        // Uses a 24-hour clock, so 2:05:09 pm appears as 14:05:09 after the date part.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateString = formatter.format(currentTime);
        return dateString;
    }


    /**
     * Ends both the pull-down and the pull-up indicator, whichever gesture started the load. Does
     * nothing while ptrLv is still null.
     */
    private void onLoaded() {
        if (ptrLv != null) {
            ptrLv.onPullDownRefreshComplete();
            ptrLv.onPullUpRefreshComplete();
        }
    }


    /**
     * Passes this fragment for both constructor arguments and uses the same page size of 15 as the
     * later requests.
     */
    @Override
    protected XtbdHttpJsonRequest initRequest() {
        BiddingPublishRequest request = new BiddingPublishRequest(this, this);
        request.setCurrentnum(15);
        request.setCurrentpage(getCurPage());
        return request;
    }

    /**
     * Sets up the list view and its listeners, then handles the reply the same way requestData
     * does: append on status 0 with items, toast otherwise.
     */
    @Override
    protected void routeSuccess(BiddingListResponse response) {

        ViewUtils.inject(getActivity());
        ptrLv = (PullToRefreshListView) findViewById(R.id.bidding_release_item);
        // Pull-up loading is on and scroll-to-end loading is off, so the next page is fetched only
        // by an explicit pull-up.
        ptrLv.setPullLoadEnabled(true);
        ptrLv.setScrollLoadEnabled(false);

        ptrLv.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MyBiddingDetailActivity.class);
                        // position indexes childArray directly. This matches the rows because the
                        // adapter is built on this same list.
                        intent.putExtra("id", childArray.get(position).getId());
                        startActivity(intent);


                    }

                });
        setLastUpdateTime();
        ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Cleared first so the new page replaces the shown items instead of adding to
                // them. Pull-up appends the next page instead.
                childArray.clear();
                refreshList();
                BiddingFragment.this.getPage(LOAD_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                loadMore();
            }
        });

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
     * Replaces the contents in place, so the adapter, which holds this list, sees the new items.
     */
    private void resetList(List<GoodListItem> newList) {
        childArray.clear();
        childArray.addAll(newList);

    }

    /**
     * Uses adapter with no null check, so refreshList must have run at least once before this is
     * called.
     */
    public void resetListAndRefresh(List<GoodListItem> newList) {
        resetList(newList);
        adapter.notifyDataSetChanged();
    }
}
