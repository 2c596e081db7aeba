/*
 * Shows a paged list of special-line vehicle listings: either every listing, or only those
 * matching search filters passed in through the intent. initRequest reads the mode and stores the
 * first request in the inherited request field. routeSuccess handles the response delivered to
 * this activity: it sets up the views and shows the first rows. getPage builds each later page
 * request with its own inline listener and posts it at once. All paths feed showListData, which
 * fills dataList. That list is the state shared by DataAdapter and the row click handler.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.PersionSpecialLine;
import com.garteno.xtbd.db.entity.PersionSpecialLineList;
import com.garteno.xtbd.network.request.PersionSpecialLineListRequest;
import com.garteno.xtbd.network.request.SpecialInfoSearchRequest;
import com.garteno.xtbd.network.response.PersionSpeciallineListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* 专车信息 */
@ContentView(R.layout.activity_special_info)
public class SpecialInfoActivity extends NetWorkActivity<PersionSpeciallineListResponse> {
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Filter values keyed by name, read by both search request builders. It stays empty in list
     * mode, and a non-empty map is what makes getPage send search requests instead of plain list
     * requests.
     */
    HashMap<String, String> searchMap = new HashMap<String, String>();
    /**
     * Rows gathered across all loaded pages. It is cleared only when a response reports page "0".
     */
    private List<PersionSpecialLine> dataList = new ArrayList<PersionSpecialLine>();
    /**
     * Empty unless the intent carries a "mode" extra; only the value "search" changes behaviour.
     */
    private String mode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void routeSuccess(PersionSpeciallineListResponse response) {
        // Views are injected and the list is wired here, on the response, not in onCreate. Each
        // call sets a new DataAdapter over the same dataList.
        ViewUtils.inject(this);
        initViews();
        // In search mode the title bar's right button is hidden, so a results screen cannot open
        // another search form.
        if (mode.equals("search")) {
            titleBar.getRightView().setVisibility(View.GONE);
        }
        Utils.closeDialog();
        if (response != null) {
            // Status 0 means the data is usable; any other status shows the server's message text
            // instead.
            if (response.getStatus() == 0) {
                showListData(response.getData());
            } else {
                Toast.makeText(this, response.getContent(), Toast.LENGTH_SHORT).show();
            }
            // The refresh indicator is only stopped when a response object arrived.
            ptrListviewRefreshComplete();
        }
    }

    @Override
    protected ContentView getContentView() {
        return this.getClass().getAnnotation(ContentView.class);
    }

    @Override
    protected void initRequest() {
        String extraMode = getIntent().getStringExtra("mode");
        if (extraMode != null) {
            mode = extraMode;
        }
        if(mode.equals("search")){
            // If search mode has no "map" extra, this method assigns no request at all.
            HashMap<String, String> extraMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");
            if(extraMap != null) {
                searchMap = extraMap;
                getListDataForSearch();
            }
        }else{
            // 首次启动进行请求
            PersionSpecialLineListRequest requestList = new PersionSpecialLineListRequest(this, SpecialInfoActivity.this);
            // First list page asks for 15 rows at the current curPage, with the fixed state "2"
            // and status "0" filters.
            requestList.setCurrentnum("15");
            requestList.setCurrentpage(curPage + "");
            requestList.setState("2");
            requestList.setStatus("0");
            request = requestList;
        }
    }

    @Override
    public void notSuccess() {
        super.notSuccess();
        // When the first load fails, routeSuccess never ran, so the title bar was never injected.
        // It is looked up by hand here so its buttons still reach this activity.
        titleBar = (TitleBarView) findViewById(R.id.titlebar);
        titleBar.setListener(this);
    }

    @Override
    public void onClickRightComponent() {
        // Opens the search form with request code 1. onActivityResult here only passes the result
        // on to the base class.
        Intent intent = new Intent(this, SpecialInfoSearchActivity.class);
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_item_news);
        // Paging happens only on an explicit pull, not when the list is scrolled to the end.
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        ptrListView.getRefreshableView().setAdapter(new DataAdapter());
        ptrListView.setOnRefreshListener(this);
        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                        Intent intent = new Intent();
                                                                        // The click position indexes dataList directly and
                                                                        // passes that row's id to the details screen.
                                                                        intent.putExtra("id", dataList.get(position).getId());
                                                                        intent.setClass(SpecialInfoActivity.this, SpecialDetailsActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }
        );
        titleBar.setListener(this);
    }

    /**
     * Copies each filter from searchMap into a search request. A missing key yields null for that
     * field, and the VIP field is read from the "vipFlag" key. The page is fixed at "0", so the
     * response replaces the list. The request is only stored, not posted here.
     */
    public void getListDataForSearch() {
        SpecialInfoSearchRequest  requestSearch = new SpecialInfoSearchRequest(this, SpecialInfoActivity.this);
        requestSearch.setFromAddrCode(searchMap.get("fromAddrCode"));
        requestSearch.setToAddrCode(searchMap.get("toAddrCode"));
        requestSearch.setCarType(searchMap.get("carType"));
        requestSearch.setSourceCarType(searchMap.get("sourceCarType"));
       requestSearch.setCarLoadmin(searchMap.get("carLoadmin"));
        requestSearch.setCarLoadMax(searchMap.get("carLoadMax"));
        requestSearch.setCarLength(searchMap.get("carLength"));
        requestSearch.setCarLengthMax(searchMap.get("carLengthMax"));
        requestSearch.setMemberState(searchMap.get("memberState"));
        requestSearch.setVipCert(searchMap.get("vipFlag"));
        requestSearch.setStarCert(searchMap.get("starCert"));
        requestSearch.setCompanyCert(searchMap.get("companyCert"));
       requestSearch.setStorageCert(searchMap.get("storageCert"));
       requestSearch.setLineCert(searchMap.get("lineCert"));
        requestSearch.setOptTime(searchMap.get("optTime"));
       requestSearch.setCarNo(searchMap.get("carNo"));
       requestSearch.setReleaseTime(searchMap.get("releaseTime"));
        requestSearch.setCurrentpage("0");
        requestSearch.setCurrentnum("15");
        request = requestSearch;
    }

    @Override
    public boolean getPage(int type) {
        // When the base class declines the page change, nothing is requested and false goes back
        // to the caller.
        if (!super.getPage(type)) {
            return false;
        }
        //条件查询
        if (searchMap.size() > 0) {
            SpecialInfoSearchRequest requestSearch = new SpecialInfoSearchRequest(new Response.Listener<PersionSpeciallineListResponse>() {
                @Override
                public void onResponse(PersionSpeciallineListResponse response) {
                    // The indicator is stopped before the null check, so even an empty reply ends
                    // the refresh animation.
                    ptrListviewRefreshComplete();
                    Utils.closeDialog();
                    if (response != null) {
                        if (response.getStatus() == 0) {
                            showListData(response.getData());
                        } else {
                            Toast.makeText(SpecialInfoActivity.this, response.getContent(), Toast.LENGTH_SHORT).show();
                        }
                        ptrListviewRefreshComplete();
                    }
                }
            }, this);
            requestSearch.setCurrentnum("15");
            // Unlike the first search page, this uses curPage, so the response's page number
            // decides in showListData whether rows are appended or replaced.
            requestSearch.setCurrentpage(curPage + "");
            requestSearch.setFromAddrCode(searchMap.get("fromAddrCode"));
            requestSearch.setToAddrCode(searchMap.get("toAddrCode"));
            requestSearch.setCarType(searchMap.get("carType"));
            requestSearch.setSourceCarType(searchMap.get("sourceCarType"));
            requestSearch.setCarLoadmin(searchMap.get("carLoadmin"));
            requestSearch.setCarLoadMax(searchMap.get("carLoadMax"));
            requestSearch.setCarLength(searchMap.get("carLength"));
            requestSearch.setCarLengthMax(searchMap.get("carLengthMax"));
            requestSearch.setMemberState(searchMap.get("memberState"));
            requestSearch.setVipCert(searchMap.get("vipFlag"));
            requestSearch.setStarCert(searchMap.get("starCert"));
            requestSearch.setCompanyCert(searchMap.get("companyCert"));
            requestSearch.setStorageCert(searchMap.get("storageCert"));
            requestSearch.setLineCert(searchMap.get("lineCert"));
            requestSearch.setOptTime(searchMap.get("optTime"));
            requestSearch.setCarNo(searchMap.get("carNo"));
            requestSearch.setReleaseTime(searchMap.get("releaseTime"));
            // Posted immediately; the progress dialog shown next is closed by the listener above.
            WebUtils.doPost(requestSearch);
            Utils.showProgressDialog(mContext, "努力加载中");
            return true;
        }
        //正常显示
        PersionSpecialLineListRequest requestList = new PersionSpecialLineListRequest(new Response.Listener<PersionSpeciallineListResponse>() {
            @Override
            public void onResponse(PersionSpeciallineListResponse response) {
                ptrListviewRefreshComplete();
                Utils.closeDialog();
                if (response != null) {
                    if (response.getStatus() == 0) {
                        showListData(response.getData());
                    } else {
                        Toast.makeText(SpecialInfoActivity.this, response.getContent(), Toast.LENGTH_SHORT).show();
                    }
                    ptrListviewRefreshComplete();
                }
            }
        }, this);
        requestList.setCurrentnum("15");
        requestList.setCurrentpage(curPage + "");
        // Same state and status filters as the first list request, so all pages come from one
        // result set.
        requestList.setState("2");
        requestList.setStatus("0");
        WebUtils.doPost(requestList);
        Utils.showProgressDialog(mContext, "努力加载中");

        return true;
    }

    private void showListData(PersionSpecialLineList list) {
        if (list != null) {
            // Page "0" replaces the rows and any other page appends. For example, page 0 with 15
            // rows gives 15 rows, and page 1 with 15 more gives 30.
            if (list.getCurrentpage().equals("0")) {//刷新
                dataList.clear();
            }
            for (PersionSpecialLine ef : list.getInfo()) {
                dataList.add(ef);
            }
            ((BaseAdapter) ptrListView.getRefreshableView().getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 适配器
     */
    class DataAdapter extends BaseAdapter {
        /**
         * mContext is the inherited context; the inflater is created once per adapter.
         */
        private LayoutInflater inflater = LayoutInflater.from(mContext);
        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the click handler uses the listing's own id instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.lv_special_item, null);
            final PersionSpecialLine item = dataList.get(position);

            TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
            TextView tv_dest = (TextView) view.findViewById(R.id.tv_dest);
            TextView tv_goods_time = (TextView) view.findViewById(R.id.tv_goods_time);
            TextView tv_publisher_text = (TextView) view.findViewById(R.id.tv_publisher_text);
            TextView tv_cars_text = (TextView) view.findViewById(R.id.tv_cars_text);
            TextView tv_carsinfo_text = (TextView) view.findViewById(R.id.tv_carsinfo_text);
            TextView iv_diamond = (TextView) view.findViewById(R.id.iv_diamond);
            TextView line_list_authentication = (TextView) view.findViewById(R.id.line_list_authentication);
            TextView tv_credit_rating = (TextView) view.findViewById(R.id.tv_credit_rating);
            // The credit-rating text is always hidden in this list.
            tv_credit_rating.setVisibility(View.GONE);

            tv_start.setText(item.getFromAddr());
            tv_dest.setText(item.getToAddr());
            tv_publisher_text.setText(item.getUserName());

            // The body condition is appended after a space only when present.
            if (StringUtils.isEmpty(item.getBodyCondition())) {
                tv_cars_text.setText(item.getCarType());
            } else {
                tv_cars_text.setText(item.getCarType() + " " + item.getBodyCondition());
            }
            // Builds the size line from raw strings, for example length "9.6" and load "30" give
            // "9.6米 30吨".
            tv_carsinfo_text.setText(item.getCarLength() + "米 " + item.getCarLoad() + "吨");

            // Skipped when the row layout has no such view.
            if (tv_goods_time != null) {
                if (item.getReleaseTime() != null && !"".equals(item.getReleaseTime())) {
                    // Keeps only the first ten characters of the release time, such as a
                    // year-month-day prefix.
                    tv_goods_time.setText(item.getReleaseTime().substring(0, 10));
                }
            }
            // Sets the certification markers on the row from the star, company, storage and member
            // values.
            BaseActivity.setVerify(view, item.getStarCert(), item.getCompanyCert(), item.getStorageCert(), item.getMemberState());
            iv_diamond.setText(Utils.getCreditLevel(item.getCreditRating()));
            String str = "未认证";
            // A value of "2" counts as certified. VIP wins over company, which wins over personal.
            // For example, company "2" and star "2" show 企业实名.
            if ("2".equals(item.getVipCert())) {
                str = "加盟认证";
            } else if ("2".equals(item.getCompanyCert())) {
                str = "企业实名";
            } else if ("2".equals(item.getStarCert())) {
                str = "个人实名";
            }
            line_list_authentication.setText(str);
            // Only the uncertified label gets the distinct background; every certified label
            // shares one.
            int bgid = str.equals("未认证")?R.drawable.not_centified_background:R.drawable.real;
            line_list_authentication.setBackgroundResource(bgid);
            return view;
        }

    }
    }
