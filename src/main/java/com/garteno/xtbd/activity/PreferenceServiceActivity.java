/*
 * Shows discounted service columns for the chosen city as a pull-to-refresh list, with two article
 * images per row. onCreate turns the saved city name into an area code and starts the first load
 * through getPage, which posts a request from request(). That request's listener flattens each
 * returned column into a string map in mylist and tells PreferenceServiceAdapter to redraw. A city
 * picked in CityListActivity comes back through onActivityResult, which swaps the area code and
 * requests again. Image and title taps open ParticularActivity or DiscountCouponActivity using ids
 * stored in the row maps.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.network.request.PreferenceServiceRequest;
import com.garteno.xtbd.network.response.PreferenceServiceResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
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
 * 特惠服务页面
 */
@ContentView(R.layout.activity_preference_service)
public class PreferenceServiceActivity extends BaseActivity {
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    private PreferenceServiceAdapter adapter;
    private static final String TAG = "PreferenceServiceActivity";
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Handler handler = new Handler();

    // 当前条目
    private int Currentnum = 15;
    // 当前页
    private int Currentpage = 0;
    /**
     * Area code for the current city. It is set in onCreate from the saved city name and replaced
     * after a city pick. It is sent as the request id and forwarded to DiscountCouponActivity.
     */
    private String addressID = "";
    // 数据集合
    final ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
    /**
     * Set to true once a city has been picked in CityListActivity.
     */
    public boolean isSelected = false;
    /**
     * City name returned from CityListActivity under the "dress" extra.
     */
    public String mSelectCity;
    private boolean isRequested = false;
    /**
     * Total item count string from the last successful response.
     */
    private String Totalnum;
    // 设置最大页数
    private int maxPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before titleBar is used below, because the @ViewInject field stays
        // null until then.
        ViewUtils.inject(this);
        //根据保存的城市名获取地区码
        addressID = AreaDbUtils.getInstance(mContext).getCityCode(SharedPreferencesUtil.getFromFileByDefault(mContext, "cityName", Constants.DEFAULT_CITYNAME));
        ptrListView = (PullToRefreshListView) findViewById(R.id.preference_service_item);
        titleBar.setListener(this);

        // The right component shows the same saved city name used for addressID, or
        // Constants.DEFAULT_CITYNAME when none is stored. Tapping it calls onClickRightComponent.
        titleBar.addRightImageTextComponent(SharedPreferencesUtil.getFromFileByDefault(mContext, "cityName", Constants.DEFAULT_CITYNAME));

        adapter = new PreferenceServiceAdapter();
        ptrListView.getRefreshableView().setAdapter(adapter);
        // Pull-up loads the next page and pull-down refreshes. Scroll-to-bottom loading is off, so
        // more rows load only on an explicit pull, and both gestures report to this activity.
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        ptrListView.setPullRefreshEnabled(true);
        ptrListView.setOnRefreshListener(this);

        setLastUpdateTime();

        // The dialog is closed again in the response listener or in requestError.
        Utils.showProgressDialog(mContext);
        getPage(LOAD_REFRESH);
    }

    @Override
    protected boolean getPage(int type) {
        // BaseActivity decides whether this page type may be fetched. When it refuses, no request
        // is sent and false tells the caller that nothing started.
        if (!super.getPage(type)) {
            return false;
        }
        // Column id "2" is fixed for this page. The page number and page time come from the base
        // class inside request().
        request(addressID, "2");
        return true;
    }

    // 右上角点击事件
    @Override
    public void onClickRightComponent() {
        Log.d(TAG, "你单击了右左的按钮=======");
        Intent intent = new Intent();
        intent.setClass(this, CityListActivity.class);
        // Request code 0 is the case handled in onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * Binds each map in mylist to one row with a column title and left and right image slots. The
     * click listeners capture the row position and read the map again when clicked.
     */
    private class PreferenceServiceAdapter extends BaseAdapter {
        private ImageView mImageView_left, mImageView_right;
        private TextView mTextView_left, mTextView_right, mTextView_title, mTextView_left_title, mTextView_right_title;


        @Override
        public int getCount() {
            return mylist == null ? 0 : mylist.size();
        }

        @Override
        public Object getItem(int i) {
            return mylist.get(i);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Each call inflates a fresh row, and the fields below are overwritten on every call,
            // so they hold only the widgets of the last bound row.
            convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.list_view_item_preference_service, null);
            mImageView_left = (ImageView) convertView.findViewById(R.id.preference_service_image_left);
            mTextView_left_title = (TextView) convertView.findViewById(R.id.preference_service_image_left_title);
            mImageView_right = (ImageView) convertView.findViewById(R.id.preference_service_image_right);
            mTextView_right_title = (TextView) convertView.findViewById(R.id.preference_service_image_right_title);


            mTextView_left = (TextView) convertView.findViewById(R.id.preference_service_text_left);
            mTextView_right = (TextView) convertView.findViewById(R.id.preference_service_text_right);
            mTextView_title = (TextView) convertView.findViewById(R.id.preference_service_text_left);
            //解析数据
            mTextView_title.setText(mylist.get(position).get("Item_left_text"));
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .build();
            imageLoader = ImageLoader.getInstance();
            // A slot is filled only when its flag is "1". request() sets the flag only for columns
            // with one or two articles. Otherwise the flag key is absent, so a placeholder
            // drawable is shown and the caption is hidden.
            if ("1".equals(mylist.get(position).get("left_flag"))) {
                imageLoader.displayImage(mylist.get(position).get("left_image"), mImageView_left, options);
                mTextView_left_title.setText(mylist.get(position).get("left_image_title"));
            } else {
                mImageView_left.setImageResource(R.drawable.p15_bg_1);
                mTextView_left_title.setText("");
                mTextView_left_title.setVisibility(View.GONE);
            }

            // right_flag is set only for columns with two articles, so a column with one article
            // shows the placeholder on the right.
            if ("1".equals(mylist.get(position).get("right_flag"))) {
                imageLoader.displayImage(mylist.get(position).get("right_image"), mImageView_right, options);
                mTextView_right_title.setText(mylist.get(position).get("right_image_title"));
            } else {
                mImageView_right.setImageResource(R.drawable.p15_bg_1);
                mTextView_right_title.setText("");
                mTextView_right_title.setVisibility(View.GONE);
            }

            //设置图片监听
            mImageView_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.preference_service_image_left:
                            // The flag is checked again when clicked. An empty slot shows the
                            // no_record toast instead of opening a detail page.
                            if ("1".equals(mylist.get(position).get("left_flag"))) {
                                Intent intent = new Intent();
                                intent.setClass(PreferenceServiceActivity.this, ParticularActivity.class);
                                Bundle bundle = new Bundle();
                                // ParticularActivity receives the article id under the image_id
                                // key.
                                bundle.putString("image_id", mylist.get(position).get("left_image_id"));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            } else {
                                Toast.makeText(mContext, R.string.no_record, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
            mImageView_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.preference_service_image_right:
                            Log.i(TAG, "你单击了右边的图片" + position);

                            if ("1".equals(mylist.get(position).get("right_flag"))) {
                                Intent intent = new Intent();
                                intent.setClass(PreferenceServiceActivity.this, ParticularActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("image_id", mylist.get(position).get("right_image_id"));
                                intent.putExtras(bundle);
                                startActivity(intent);

                                break;
                            } else {
                                Toast.makeText(mContext, R.string.no_record, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });

            //标题监听
            mTextView_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The coupon list opens only when both slots are filled, which in request()
                    // means the column returned exactly two articles. Example: an artlist of size
                    // 1 sets only left_flag, so this check fails and the toast is shown.
                    if ("1".equals(mylist.get(position).get("right_flag")) && "1".equals(mylist.get(position).get("left_flag"))) {
                        Intent intent = new Intent();
                        intent.setClass(PreferenceServiceActivity.this, DiscountCouponActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("columnId", mylist.get(position).get("columnId"));
                        // addressID is read when clicked, so a city change after binding forwards
                        // the new code.
                        bundle.putString("addressID", addressID);
                        bundle.putString("Item_left_text", mylist.get(position).get("Item_left_text"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, R.string.no_record, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current city and list untouched.
        if (resultCode == Activity.RESULT_OK) {
            isSelected = true;
            isRequested = false;
            switch (requestCode) {
                case 0:
                    // The result must carry a non-null name under "dress", since its length is
                    // read next.
                    mSelectCity = data.getStringExtra("dress");
                    TextView tv = (TextView) titleBar.getRightView();
                    // Names longer than four characters are cut. Example: a six-character name
                    // shows a space, its first four characters and "..".
                    if (mSelectCity.length() > 4) {
                        tv.setText(" " + mSelectCity.substring(0, 4) + "..");
                    } else {
                        tv.setText(" " + mSelectCity);
                    }
                    addressID = AreaDbUtils.getInstance(mContext).getCityCode(mSelectCity);
                    // Reloads with the new area code. The old rows are replaced only if the server
                    // reports page "0".
                    request(addressID, "2");
                    break;
            }
        }
    }

    // 网络请求的方法
    private void request(String addressID, String Id2) {
        // Builds and posts the page request. The listener handles replies and requestError handles
        // network failures, and both close the progress dialog.
        PreferenceServiceRequest request = new PreferenceServiceRequest(new Response.Listener<PreferenceServiceResponse>() {
            @Override
            public void onResponse(final PreferenceServiceResponse response) {
                Utils.closeDialog();
                // Only status 0 updates the data and ends the pull animation.
                if (response != null && response.getStatus() == 0) {
                    Totalnum = response.getData().getTotalnum();
                    // Totalpage and currentpage are parsed as integers, so a non-numeric value
                    // throws NumberFormatException inside the listener.
                    maxPage = Integer.parseInt(response.getData().getTotalpage());
                    Currentpage = Integer.parseInt(response.getData().getCurrentpage());
                    // Page "0" means a fresh first page, so old rows are dropped, and any other
                    // page appends. Example: page 0 with 4 columns leaves 4 rows, then page 1 with
                    // 4 columns makes 8.
                    if (response.getData().getCurrentpage().equals("0")) {
                        mylist.clear();
                    }
                    for (int i = 0; i < response.getData().getInfo().size(); i++) {
                        // One map per column. It always holds Item_left_text and columnId, plus
                        // the left_ or right_ image, image_title, image_id and flag keys only for
                        // filled slots.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Item_left_text", "" + response.getData().getInfo().get(i).getColumnName());
                        map.put("columnId", "" + response.getData().getInfo().get(i).getColumnId());
                        // A size of 1 fills the left slot and a size of 2 fills both. Any other
                        // count, including 0, adds a row with only the title and columnId, so both
                        // slots show placeholders.
                        switch (response.getData().getInfo().get(i).getArtlist().size()) {
                            case 1:
                                map.put("left_image", response.getData().getInfo().get(i).getArtlist().get(0).getImgUrl());
                                map.put("left_image_title", response.getData().getInfo().get(i).getArtlist().get(0).getTitle());
                                map.put("left_image_id", "" + response.getData().getInfo().get(i).getArtlist().get(0).getId());
                                map.put("left_flag", "1");
                                break;
                            case 2:
                                map.put("left_image", response.getData().getInfo().get(i).getArtlist().get(0).getImgUrl());
                                map.put("left_image_title", response.getData().getInfo().get(i).getArtlist().get(0).getTitle());
                                map.put("left_image_id", "" + response.getData().getInfo().get(i).getArtlist().get(0).getId());
                                map.put("left_flag", "1");
                                map.put("right_image", "" + response.getData().getInfo().get(i).getArtlist().get(1).getImgUrl());
                                map.put("right_image_title", response.getData().getInfo().get(i).getArtlist().get(1).getTitle());
                                map.put("right_image_id", "" + response.getData().getInfo().get(i).getArtlist().get(1).getId());
                                map.put("right_flag", "1");
                                break;
                        }
                        mylist.add(map);
                    }
                    // Redraws once after the whole batch is added, then ends the pull gesture so
                    // the list accepts another pull.
                    adapter.notifyDataSetChanged();
                    ptrListviewRefreshComplete();
                }
            }
        }, PreferenceServiceActivity.this);
        request.setId(addressID);//地区码
        // Page size is always sent as "15".
        request.setCurrentnum("15");//一页展示条数
        request.setCurrentpage(getCurPage() + "");//当前页
        request.setId2(Id2);//栏目id
        request.setPageTime(getPageTime() + "");//查询时间
        Utils.showProgressDialog(mContext);
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        // The base class handles the error first. Then the dialog and the pull animation started
        // by request() and the gesture are stopped.
        super.requestError(error);
        Utils.closeDialog();
        ptrListviewRefreshComplete();
    }

    private void setLastUpdateTime() {
        // The list's last-updated label is set only here, from the current time in getStringDate's
        // format.
        String text = getStringDate();
        ptrListView.setLastUpdatedLabel(text);
    }

    /**
     * 日期进行转化
     */
    @Override
    public String getStringDate() {
        Date currentTime = new Date();
        // The pattern yyyy-MM-dd HH:mm:ss uses the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
}
