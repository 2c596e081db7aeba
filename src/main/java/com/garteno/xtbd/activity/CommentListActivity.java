package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarSourceCommentsAdapter;
import com.garteno.xtbd.db.entity.CommentsInfo;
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

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshListView listview;
    private CarSourceCommentsAdapter mAdapter;
    private DisplayImageOptions myDisplayImageOptions;
    private ImageLoader myImageLoader;
    private int currentPage = 0;
    private int currentNum = 6;
    private List<CommentsInfo> mList = new ArrayList<CommentsInfo>();
    private String userId;
    private String type;
    private TitleBarView titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_comments);
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setPullLoadEnabled(true);
        listview.setScrollLoadEnabled(false);
        listview.getRefreshableView().setOnItemClickListener(this);
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        titlebar.setListener(this);

        myImageLoader = ImageLoader.getInstance();
        // A failed or empty avatar URL shows the default avatar. Images are cached in memory and
        // on disk.
        myDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).build();
        // The list starts empty, so no clear is needed before this first load.
        getPage(LOAD_REFRESH);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before reloading because loadList always appends; without
                // this, pull-down would duplicate the first page.
                mList.clear();
                refreshList();
                getPage(LOAD_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads the next page and appends it to what is already listed.
                getPage(LOAD_MORE);
            }
        });
        
    }

    @Override
    protected boolean getPage(int option) {
        if (!super.getPage(option)) {
            return false;
        }
        loadList();
        return true;
    }

    private void loadList() {
        QueryCommentsRequest mQueryCommentsRequest = new QueryCommentsRequest(
                new Response.Listener<QueryCommentsResponse>() {
                    @Override
                    public void onResponse(QueryCommentsResponse resp) {
                        // The indicator and dialog are closed before the status check, so they
                        // close on any response.
                        onLoaded(listview);
                        Utils.closeDialog();
                        // Status 0 means success. Any other status leaves the list unchanged and
                        // shows nothing.
                        if (resp.getStatus() == 0) {
                            mList.addAll(resp.getData().getInfo());
                            refreshList();
                        }
                    }
                }, this);
        mQueryCommentsRequest.setType(type);
        mQueryCommentsRequest.setId(userId);
        // Pages are requested 15 at a time.
        mQueryCommentsRequest.setCurrentnum("15");
        mQueryCommentsRequest.setCurrentpage(getCurPage() + "");
        Utils.showProgressDialog(this);
        WebUtils.doPost(mQueryCommentsRequest);
    }

    protected void refreshList() {
        // The first call attaches a new adapter, which shows the current list with no separate
        // notify. Later calls refresh that adapter.
        if (mAdapter == null) {
            mAdapter = new CarSourceCommentsAdapter(this, mList, myImageLoader, myDisplayImageOptions);
            listview.getRefreshableView().setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, UserDetailActivity.class);
        intent.putExtra("id", mList.get(position).getCommentUserId());
        startActivity(intent);
    }
}
