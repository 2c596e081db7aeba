/*
 * Shows a pull-to-refresh list of coupon entries for a column chosen by the launching screen, and
 * opens ParticularActivity for a tapped row. onCreate injects views, attaches an inline adapter
 * over mylist, reads columnId, addressID and a title from the Intent extras, then loads via
 * getPage. Each response replaces mylist when its current page is "0" or appends otherwise, adding
 * one string map per entry, and records the total count, total pages and current page. A tapped
 * row's stored id is passed on as "image_id".
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.SecondCatalogueinfo;
import com.garteno.xtbd.network.request.SecondCatalogueRequest;
import com.garteno.xtbd.network.response.SecondCatalogueResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 优惠劵界面
 */
@ContentView(R.layout.activity_discount_coupon)
public class DiscountCouponActivity extends BaseActivity {
    private static final String TAG = "DiscountCouponActivity";
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;// 顶部标题的
    private Handler handler = new Handler();
    private int Currentnum = 15;// 需要加载的数据条数
    /**
     * Overwritten with the current page number reported by each successful response.
     */
    private int Currentpage = 0;// 加载数据的页数

    /**
     * Reassigned inside getView on every row bind, together with options.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private String columnId;// 通过Intent传递过来的图片栏目关键id
    private String addressID;// 通过Intent传递过来的获取图片栏目的关键字
    /**
     * Taken as text from the response's total count.
     */
    private String Totalnum;// 记录总数
    private String titlebar_text;// 顶部栏目的标题
    /**
     * Parsed from the response's total page count.
     */
    private int maxPage;// 总页数
    /**
     * Each map holds the keys title, subTitle1, subTitle2, imgUrl and image_id, filled in request
     * and read by the adapter and the item click handler.
     */
    final ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>(); // 数据源
    // 创建BaseAdapter适配器
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Inflates a fresh row on each call, ignoring convertView.
            view = LayoutInflater.from(DiscountCouponActivity.this.getBaseContext()).inflate(R.layout.list_view_item_discount_coupon, null);
            TextView title = (TextView) view.findViewById(R.id.discount_coupon_title);
            title.setText(mylist.get(position).get("title"));
            // 设置主标题内容
            TextView subTitle1 = (TextView) view.findViewById(R.id.discount_coupon_subheading);
            subTitle1.setText(mylist.get(position).get("subTitle1"));
            // 设置副标题内容
            TextView subTitle2 = (TextView) view.findViewById(R.id.discount_coupon_content);
            subTitle2.setText(mylist.get(position).get("subTitle2"));

            ImageView imageView = (ImageView) view.findViewById(R.id.discount_coupon_image);
            // 创建配置过得DisplayImageOption对象
            options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
                    .considerExifParams(true).build();
            imageLoader = ImageLoader.getInstance();
            // An empty URL shows the p15_bg drawable; any other value is loaded by ImageLoader
            // with exact scaling and memory and disc caching.
            if ("".equals(mylist.get(position).get("imgUrl"))) {
                imageView.setImageResource(R.drawable.p15_bg);
                // 设置图片栏目的小图片
            } else {
                imageLoader.displayImage(mylist.get(position).get("imgUrl"), imageView, options);
                // 设置图片栏目的小图片
            }
            return view;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions in mylist.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mylist.get(position);
        }

        @Override
        public int getCount() {
            return mylist.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must precede titleBar use below.
        ViewUtils.inject(this);
        titleBar.setListener(this);

        // 初始化PullToRefreshListView控件
        ptrListView = (PullToRefreshListView) findViewById(R.id.discount_coupon_listview);
        // Adapter is attached before any data arrives, so the list starts empty and fills as
        // responses come in.
        ptrListView.getRefreshableView().setAdapter(adapter);
        ptrListView.setPullLoadEnabled(true);
        setLastUpdateTime();
        ptrListView.setOnRefreshListener(this);

        // 为ListView加载点击事件
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mylist to find the tapped entry's stored id.
                Log.i(TAG, "你单击了第" + position + "条");
                // 点击一条后跳转到ParticularActivity页面显示内容
                Intent intent = new Intent();
                intent.setClass(DiscountCouponActivity.this, ParticularActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("image_id", mylist.get(position).get("image_id"));
                intent.putExtras(bundle);
                DiscountCouponActivity.this.startActivity(intent);
            }
        });


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // 获得由启动者传过来的图片栏目关键id
        columnId = bundle.getString("columnId");
        // 获得由启动者传过来的获取图片栏目的关键字
        addressID = bundle.getString("addressID");
        // 获得顶部栏目的标题
        titlebar_text = bundle.getString("Item_left_text");
        Log.d(TAG, "获取  上个页面传过来的 columnId    " + columnId);
        Log.d(TAG, "获取  上个页面传过来的 addressID    " + addressID);
        Log.d(TAG, "获取  上个页面传过来的 Item_left_text    " + titlebar_text);
        // 设置顶部的标题
        titleBar.setTitle(titlebar_text, false);


        // 在取数据
        getPage(LOAD_REFRESH);
    }

    @Override
    protected boolean getPage(int type) {
        // Only sends a request when the base class allows loading this page.
        if (!super.getPage(type)) {
            return false;
        }
        request(columnId, addressID);
        return true;
    }

    /**
     * 设置刷新的时间
     */
    private void setLastUpdateTime() {
        // Called only from onCreate, so the label shows when the screen was opened.
        String text = getStringDate();
        ptrListView.setLastUpdatedLabel(text);
    }

    /**
     * @return String 当前时间
     */
    @Override
    public String getStringDate() {
        Date currentTime = new Date();
        // Formats as year-month-day and 24-hour time, e.g. a pattern like 2000-01-01 13:05:09 in
        // shape.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /*
    *
    * 数据请求完毕,停止刷新
    */
    private void onLoaded() {
        ptrListView.onPullDownRefreshComplete();
        ptrListView.onPullUpRefreshComplete();
    }

    /**
     * @param columnId  图片栏目关键id
     * @param addressID 获取图片栏目的关键字
     */
    private void request(String columnId, final String addressID) {
        // Sends columnId as id, addressID as id2, a fixed page size of "15" and the base class's
        // current page.
        final SecondCatalogueRequest request = new SecondCatalogueRequest(new Response.Listener<SecondCatalogueResponse>() {
            @Override
            public void onResponse(SecondCatalogueResponse response) {
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                // On a null response or non-zero status the list is left as it was; only the
                // dialog and refresh indicator are closed.
                if (response != null && response.getStatus() == 0) {
                    Log.d(TAG, "请求成功");
                    // 记录总条目
                    Totalnum = response.getData().getTotalnum();
                    Log.i(TAG + "===记录总数 ", Totalnum + "");
                    // 记录总页数
                    maxPage = Integer.parseInt(response.getData().getTotalpage());
                    Log.i(TAG + "===总页数 ", maxPage + "");
                    // 记录当前页数
                    Currentpage = Integer.parseInt(response.getData().getCurrentpage());
                    Log.i(TAG + "===当前页数 ", Currentpage + "");

                    // Page "0" starts over: the list is cleared and the view told at once, then
                    // the new rows are appended; any other page only appends, so page 1 with 15
                    // rows after page 0 with 15 leaves 30.
                    if (response.getData().getCurrentpage().equals("0")) {
                        mylist.clear();
                        adapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < response.getData().getInfo().size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Each value is built with "" + so it is always a string; a null field is
                        // stored as the text "null".
                        map.put("title", "" + ((SecondCatalogueinfo) response.getData().getInfo().get(i)).getTitle());
                        map.put("subTitle1", "" + ((SecondCatalogueinfo) response.getData().getInfo().get(i)).getSubTitle1());
                        map.put("subTitle2", "" + ((SecondCatalogueinfo) response.getData().getInfo().get(i)).getSubtitle2());
                        map.put("imgUrl", "" + ((SecondCatalogueinfo) response.getData().getInfo().get(i)).getImgUrl());
                        map.put("image_id", "" + ((SecondCatalogueinfo) response.getData().getInfo().get(i)).getId());
                        mylist.add(map);
                        // The adapter is notified after each added row.
                        adapter.notifyDataSetChanged();

                    }

                }
            }
        }, this);
        request.setId(columnId);
        request.setId2(addressID);
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        Utils.showProgressDialog(mContext);
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        // Stops the pull indicators after the base class handles the error.
        super.requestError(error);
        ptrListviewRefreshComplete();
    }
}
