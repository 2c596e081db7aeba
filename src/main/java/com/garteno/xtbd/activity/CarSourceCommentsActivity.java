/*
 * Shows a paged, pull-to-refresh list of comments for the id passed in the "commentId" intent
 * extra. onCreate binds the list view and adapter to the shared dataSourceList, then loads the
 * first page. Pulling down reloads and pulling up asks for the next page, both through getPage.
 * getPage posts a QueryCommentsRequest, and its listener either merges the returned page into
 * dataSourceList or shows a toast. After every response or network error, the pull indicators are
 * stopped and the last-updated label is refreshed.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarSourceCommentsAdapter;
import com.garteno.xtbd.db.entity.CommentsInfo;
import com.garteno.xtbd.db.entity.CommentsList;
import com.garteno.xtbd.network.request.QueryCommentsRequest;
import com.garteno.xtbd.network.response.QueryCommentsResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CarSourceCommentsActivity extends BaseActivity  {

    /**
     * Backing list shared with the adapter; showListData changes it in place and then notifies the
     * adapter, so the adapter only sees new rows if this same list object is kept.
     */
    private List<CommentsInfo>
            dataSourceList = new ArrayList<CommentsInfo>();

    private CarSourceCommentsAdapter
            adapter;

    private PullToRefreshListView
            listview;

    private TitleBarView
            titlebar;

    private static String tag = CarSourceCommentsActivity.class.getSimpleName();

    private String commentId;

    private ImageLoader
            mImageLoader;

    public DisplayImageOptions options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_comments);

        // Must run before the adapter is built, since the adapter receives mImageLoader and
        // options when it is constructed.
        initImgOptions();

        commentId = getIntent().getStringExtra("commentId");

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-up loading is on and automatic loading on scroll is off, so older comments load
        // only on an explicit pull-up gesture.
        listview.setPullLoadEnabled(true);
        listview.setScrollLoadEnabled(false);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPage(LOAD_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPage(LOAD_MORE);
            }

        });


        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        titlebar.setListener(this);


        adapter = new CarSourceCommentsAdapter(mContext, dataSourceList,mImageLoader,options);
        listview.getRefreshableView().setAdapter(adapter);

        getPage(LOAD_REFRESH);
    }


    @Override
    protected boolean getPage(int pgs) {
        // The base class decides whether a load may proceed for this mode; when it refuses, no
        // request is sent and false is returned.
        if (super.getPage(pgs) == false) {
            return false;
        }

        QueryCommentsRequest request = new QueryCommentsRequest(new Response.Listener<QueryCommentsResponse>() {
            @Override
            public void onResponse(QueryCommentsResponse response) {
                Utils.closeDialog();
                // Status 0 carries a page of comments and status 2 means there are no further
                // comments. Any other status shows the server's content text, and a null response
                // shows a network error text.
                if (response != null && response.getStatus() == 0) {
                    showListData(response.getData());
                }else if(response != null && response.getStatus() == 2){


                    Toast.makeText(mContext, "没有评论了", Toast.LENGTH_SHORT).show();


                }else{
                    Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
                }
                // Runs for every response, so the pull indicators stop even when nothing was
                // added.
                setLastUpdateTime();
                onLoaded();
            }
        },this);

        request.setId(commentId);
        // Page size is sent as the string "15"; the page number comes from the base class's
        // current page counter.
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage()+"");
        request.setType("1");

        Utils.showProgressDialog(this);
        WebUtils.doPost(request);

        return true;
    }

    private void showListData(CommentsList data) {
        // A null page or an empty info list leaves the rows already shown untouched.
        if (data != null && data.getInfo().size() != 0) {
            // Page "1" replaces the list, as on a pull-down refresh; any other page appends. For
            // example, page 2 with 15 items grows 15 rows to 30.
            if(data.getCurrentpage().equals("1")) {
                dataSourceList.clear();
            }
            for (CommentsInfo mCarSource : data.getInfo()) {
                dataSourceList.add(mCarSource);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void initImgOptions(){
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        mImageLoader = ImageLoader.getInstance();
    }


    /**
     * Both completion calls are made because this one handler ends either a pull-down or a
     * pull-up.
     */
    private void onLoaded() {
        listview.onPullDownRefreshComplete();
        listview.onPullUpRefreshComplete();
    }

    private void setLastUpdateTime() {
        String text = Utils.getCurrentTime();
        listview.setLastUpdatedLabel(text);
    }

    /**
     * Network failures go through the base handling and then reset the list indicators the same
     * way a response does.
     */
    @Override
    public void requestError(VolleyError error) {
        super.requestError(error);
        setLastUpdateTime();
        onLoaded();
    }

}
