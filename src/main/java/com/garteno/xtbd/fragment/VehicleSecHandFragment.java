/*
 * Shows second-hand vehicle listings in a pull-to-refresh grid, 15 rows per page, from a list
 * request filtered by a city code and state "16". The first load comes from initRequest with page
 * 0; routeSuccess then finds the views, stores the response in mSecondCarData and calls
 * refreshList. Pulling the header reloads page 0 and replaces the rows, and pulling the footer
 * asks for nextpage and appends. changedSecondData reloads page 0 for the activity's cityName and
 * builds the views through refreshLayout if they were never built. Every path ends in refreshList,
 * which copies mSecondCarData's rows into the adapter's own list.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.VehicleDetailActivity;
import com.garteno.xtbd.activity.VehicleInfoActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.db.entity.VehicleAdviceList;
import com.garteno.xtbd.db.entity.VehicleAdviceinfo;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.SecondCarListRequest;
import com.garteno.xtbd.network.response.SecondCarListResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.fragment_gridview)
public class VehicleSecHandFragment extends NetWorkFragment<SecondCarListResponse> implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Host activity, cast in onAttach; it supplies cityName, isSelected and cityCode to every
	 * request.
	 */
	private VehicleInfoActivity mActivity;
    /**
     * Page asked for by the next footer pull. A header reload or changedSecondData sets it to 1,
     * since they load page 0. A footer page sets it to the server's currentpage plus one.
     */
    private int nextpage=1;
    /**
     * Records whether the last finished refresh was the footer (true) or the header (false), so
     * requestError closes the matching indicator.
     */
    private boolean isFoot=false;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private PullToRefreshView pullView;
    public GridView mGridView;
    /**
     * Starts empty, so refreshList works before any data arrives; routeSuccess replaces the whole
     * object with the response data.
     */
    public VehicleAdviceList mSecondCarData=new VehicleAdviceList();
    public TempAdapter tempAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the fragment is attached to any other activity.
		mActivity = (VehicleInfoActivity) activity;
	}

    /**
     * The adapter is built only once, then refilled from the current info list on every call. The
     * grid is attached only after mGridView has been found.
     */
    public void refreshList(){
        if (tempAdapter==null){
            tempAdapter=new TempAdapter(mSecondCarData.getInfo());
        }else{
            // The adapter keeps its own copy of the rows, so it is cleared first; without this,
            // every refresh would add duplicate rows.
            tempAdapter.list.clear();
            if (mSecondCarData.getInfo()!=null) {
                tempAdapter.list.addAll(mSecondCarData.getInfo());
            }
        }
        if (mGridView!=null) {
            mGridView.setAdapter(tempAdapter);
        }
        // Called even when the adapter was just set, so the grid redraws from the adapter's
        // current list.
        tempAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The dialog shows at once, but the request is posted 2000 ms later on a Handler;
        // onResponse closes the dialog.
        Utils.showProgressDialog(mContext);
        //此处调用接口刷新数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SecondCarListRequest request = new SecondCarListRequest(
                        new Response.Listener<SecondCarListResponse>() {
                            @Override
                            public void onResponse(SecondCarListResponse response) {
                                Utils.closeDialog();
                                if (response != null
                                        && response.getStatus() == 0) {
                                    // An empty page means the end of the list: a toast says there
                                    // is no more data and nextpage stays as it was, so the next
                                    // footer pull asks for the same page again.
                                    if (response.getData()!=null&&response.getData().getInfo().size()!=0){
                                        // Appends to the existing rows rather than replacing them,
                                        // so the grid grows page by page.
                                        mSecondCarData.getInfo().addAll(response.getData().getInfo());
                                        refreshList();
                                        // currentpage arrives as a string: "3" gives nextpage 4. A
                                        // non-numeric value throws NumberFormatException.
                                        nextpage=Integer.valueOf(response.getData().getCurrentpage())+1;
                                    }else{
                                        Toast.makeText(mContext,"没有更多的数据了",Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(
                                            mContext,
                                            response == null ? "网络异常"
                                                    : response.getContent(),
                                            Toast.LENGTH_SHORT).show();
                                }
                                // Set for both success and failure responses, so a later
                                // requestError closes the footer indicator.
                                isFoot=true;
                                pullView.onFooterRefreshComplete("上次刷新时间：" +Utils.getCurrentTime());
                            }
                },  mActivity);
                request.setCurrentnum(String.valueOf(15));
                request.setCurrentpage(String.valueOf(nextpage));
                // With a city chosen in the activity its cityName is used; otherwise the saved
                // "cityName" preference is used, falling back to Constants.DEFAULT_CITYNAME.
                if (mActivity.isSelected){
                    request.setId2(AreaDbUtils.getInstance(mContext).getCityCode(mActivity.cityName));
                }else{
                    String cityName= SharedPreferencesUtil.getFromFileByDefault(mContext, "cityName", Constants.DEFAULT_CITYNAME);
                    request.setId2(AreaDbUtils.getInstance(mContext).getCityCode(cityName));
                }
                request.setState("16");
                // Stamps the application's page time before each post, as changedSecondData also
                // does.
                XtbdApplication.getInstance().setPageTime(System.currentTimeMillis());
                WebUtils.doPost(request);
            }
        }, 2000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        Utils.showProgressDialog(mActivity);
        //此处调用接口刷新数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SecondCarListRequest request = new SecondCarListRequest(
                        new Response.Listener<SecondCarListResponse>() {
                            @Override
                            public void onResponse(SecondCarListResponse response) {
                                Utils.closeDialog();
                                if (response != null
                                        && response.getStatus() == 0) {
                                    // Unlike the footer, a header reload replaces every row, and
                                    // nextpage goes back to 1 because page 0 was just loaded
                                    // again.
                                    if (mSecondCarData != null && response.getData() != null) {
                                        mSecondCarData.getInfo().clear();
                                        mSecondCarData.getInfo().addAll(
                                                response.getData().getInfo());
                                        refreshList();
                                        nextpage=1;
                                    }

                                } else {
                                    Toast.makeText(
                                            mContext,
                                            response == null ? "网络异常"
                                                    : response.getContent(),
                                            Toast.LENGTH_SHORT).show();
                                }
                                isFoot=false;
                                pullView.onHeaderRefreshComplete("上次刷新时间：" +Utils.getCurrentTime());
                            }
                },  mActivity);
                request.setCurrentnum(String.valueOf(15));
                // Page numbering starts at 0 for full reloads; the footer's first follow-up asks
                // for page 1.
                request.setCurrentpage("0");
                //城市
                if (mActivity.isSelected){
                    // The header path also writes the resolved code back into mActivity.cityCode,
                    // which the footer path does not.
                    mActivity.cityCode =AreaDbUtils.getInstance(mContext).getCityCode(mActivity.cityName);
                }else{
                    String cityName= SharedPreferencesUtil.getFromFileByDefault(mContext, "cityName", Constants.DEFAULT_CITYNAME);
                    mActivity.cityCode =AreaDbUtils.getInstance(mContext).getCityCode(cityName);
                }
                request.setId2(mActivity.cityCode);
                XtbdApplication.getInstance().setPageTime(System.currentTimeMillis());
                request.setState("16");
                WebUtils.doPost(request);
            }
        }, 2000);
    }

    @Override
    public void requestError(VolleyError error) {
        super.requestError(error);
        // pullView stays null until routeSuccess or refreshLayout runs, so an error on the very
        // first load only reaches the base class.
        if(pullView!=null){
            if (isFoot){
                pullView.onFooterRefreshComplete("上次刷新时间：" +Utils.getCurrentTime());
            }else{
                pullView.onHeaderRefreshComplete("上次刷新时间：" +Utils.getCurrentTime());
            }
        }
    }

    @Override
	protected XtbdHttpJsonRequest initRequest() {
		// The fragment itself receives this request's callbacks, which lead to routeSuccess or
		// requestError, unlike the refresh requests with their own listeners.
		SecondCarListRequest request = new SecondCarListRequest(this,this);
        request.setCurrentnum(String.valueOf(15));
        request.setCurrentpage(String.valueOf(0));
        // Uses mActivity.cityName directly, without the isSelected check that the pull refreshes
        // make.
        String  cityCode=AreaDbUtils.getInstance(mContext).getCityCode(mActivity.cityName);
        request.setId2(cityCode);
        request.setState("16");
		return request;
	}

	@Override
	protected void routeSuccess(SecondCarListResponse response) {
        // The refresh listeners are wired only here, after the first successful load, so pulls can
        // start only once the views exist.
        pullView = (PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
        pullView.setOnHeaderRefreshListener(this);
        pullView.setOnFooterRefreshListener(this);
        pullView.setLastUpdated(new Date().toLocaleString());
        options=new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        mImageLoader = ImageLoader.getInstance();
        mGridView=(GridView)pullView.findViewById(R.id.gridview);
        pullView.setLastUpdated("上次刷新时间：" + Utils.getCurrentTime());

		// On failure mSecondCarData stays the empty list from its field initializer and
		// refreshList is not called, so the grid gets no adapter yet.
		if (response != null
                && response.getStatus() == 0) {
            mSecondCarData = response.getData();
            refreshList();
        }else{
            Utils.makeToastAndShow(getActivity(), response == null ?
                    getString(R.string.global_unknown_err)
                    : response.getContent(), Toast.LENGTH_SHORT);
        }
	}

    public class TempAdapter extends BaseAdapter{
        /**
         * Owned by the adapter and refilled by refreshList; it is never the same list object as
         * mSecondCarData's rows.
         */
        private List<VehicleAdviceinfo> list = new ArrayList<VehicleAdviceinfo>();

        public TempAdapter( List<VehicleAdviceinfo> arr){
            list.clear();
            if (arr!=null) {
                list.addAll(arr);
            }
        }

        @Override
        public int getCount() {
            return list== null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call; the recycled view passed in is not reused.
            view = inflater.inflate(R.layout.gridview_vehicle_item, viewGroup, false);
            // position is final so the click handler opens the detail screen with the id of the
            // row that was tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //开始跳转到点击详情页面
                    Intent mIntent=new Intent(mActivity, VehicleDetailActivity.class);
                    mIntent.putExtra("id",list.get(position).getId());
                    startActivity(mIntent);
                }
            });
            ImageView pic = ((ImageView)view.findViewById(R.id.vehicle_img));
            TextView title = ((TextView)view.findViewById(R.id.vehicle_info));
            TextView price = ((TextView)view.findViewById(R.id.vehicle_fee));
            TextView byTime = ((TextView)view.findViewById(R.id.vehicle_time));
            title.setText(list.get(position).getMainTitle());
            // A dayPrice of "12.5" shows as "¥12.5万".
            price.setText("¥"+list.get(position).getDayPrice()+"万");
            byTime.setText("购于"+list.get(position).getBuyTime());
            // Rows with an empty main image show the launcher icon as background instead of
            // loading one.
            if (StringUtils.isNotEmpty(list.get(position).getMainImg())) {
                mImageLoader.displayImage(list.get(position).getMainImg(), pic, options);
            }else {
                pic.setBackgroundResource(R.drawable.ic_launcher);
            }
            return view;
        }

        /**
         * Used when changedSecondData gets a failed response, so the grid empties at once.
         */
        public void clear(){
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Reloads page 0 for the activity's current cityName with a progress dialog; unlike the pull
     * refreshes it posts right away, with no delay.
     */
    public void changedSecondData() {
        SecondCarListRequest request = new SecondCarListRequest(
                new Response.Listener<SecondCarListResponse>() {
                    @Override
                    public void onResponse(SecondCarListResponse response) {
                        Utils.closeDialog();
                        if (response != null
                                && response.getStatus() == 0) {
                            // refreshLayout runs first and builds the views if they were never
                            // built.
                            refreshLayout();
                            // The new rows replace mSecondCarData's rows, and refreshList below
                            // copies them into the adapter.
                            mSecondCarData.setInfo(new ArrayList<VehicleAdviceinfo>(response.getData().getInfo()));
                            nextpage=1;
                        } else {
                            // On failure the rows become an empty list, so the refreshList below
                            // leaves an empty grid rather than the old city's rows.
                            mSecondCarData.setInfo(new ArrayList<VehicleAdviceinfo>());
                            if (tempAdapter!=null){
                                tempAdapter.clear();
                            }
                            Utils.makeToastAndShow(
                                    getActivity(),
                                    response == null ? getString(R.string.global_unknown_err)
                                            : response.getContent(),
                                    Toast.LENGTH_SHORT);
                        }
                        // Runs after both branches, so the adapter always matches mSecondCarData
                        // once the response is handled.
                        refreshList();
                    }
                }, mActivity);
        request.setHandleCustomErr(false);
        request.setCurrentnum(String.valueOf(15));
        request.setCurrentpage(String.valueOf(0));
        request.setId2(AreaDbUtils.getInstance(mContext).getCityCode(mActivity.cityName));
        request.setState("16");
        XtbdApplication.getInstance().setPageTime(System.currentTimeMillis());
        Utils.showProgressDialog(mActivity);
        WebUtils.doPost(request);
    }

    /**
     * Only acts while pullView is null, that is when routeSuccess never ran (for example after a
     * failed first load). It clears mainLayout and inflates the layout into it again, then repeats
     * routeSuccess's setup.
     */
    public void refreshLayout() {
        if (pullView==null) {
            mainLayout.removeAllViews();
            mainLayout.invalidate();
            inflater.inflate(getLayoutRes(), mainLayout, true);
            pullView = (PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
            pullView.setOnHeaderRefreshListener(this);
            pullView.setOnFooterRefreshListener(this);
            pullView.setLastUpdated(new Date().toLocaleString());
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .build();
            mImageLoader = ImageLoader.getInstance();
            mGridView = (GridView) pullView.findViewById(R.id.gridview);
            pullView.setLastUpdated("上次刷新时间：" + Utils.getCurrentTime());
            // Shows the rows held at this moment; changedSecondData stores the new rows afterwards
            // and calls refreshList again.
            refreshList();
        }
    }
}
