/*
 * Shows a paged list of goods entries and lets the user open one or accept it as an order. The
 * "from" intent extra picks the data source: intelligent matching for "P9" and "P9-3", the user's
 * own goods list for "P2-2" and "P7", and a filtered search built from a GoodsFiltrateRequestParam
 * for anything else. initRequest stores a request of the chosen kind in the inherited request
 * field, and routeSuccess binds the views and shows a GoodsListResponse. getPage sends later pages
 * itself through WebUtils.doPost, and each callback appends to the shared goodsListInfos list that
 * backs a single CommonAdapter. wrapLvData formats every row, and onItemClick opens the detail
 * screen or posts an accept-order request, depending on the same "from" value.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.db.entity.IntelligentCarToGoodSource;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.model.GoodsFiltrateRequestParam;
import com.garteno.xtbd.network.request.AcceptOrderLineRequest;
import com.garteno.xtbd.network.request.AcceptOrderRequest;
import com.garteno.xtbd.network.request.GoodsFiltrateRequest;
import com.garteno.xtbd.network.request.MyGoodsListRequest;
import com.garteno.xtbd.network.request.SearchIntellGoodRequest;
import com.garteno.xtbd.network.response.AcceptOrderResponse;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 货源搜索结果显示界面
 */
@ContentView(R.layout.activity_goods_search_result)
public class GoodInfoSearchResultActivity extends NetWorkActivity<GoodsListResponse> implements
        AdapterView.OnItemClickListener {
    private static final String TAG = "GoodInfoSearchResultActivity";

    /**
     * Holds the "from" extra. Request building, row formatting and click handling all branch on
     * it, comparing it with "P9", "P9-3", "P2-2" and "P7", and wrapLvData also compares it with
     * "货源筛选".
     */
    private String strFrom;

    /**
     * Stays null until the first data arrives and is then built around goodsListInfos. getPage and
     * showListData check it for null before notifying it, and routeSuccess's filter branch
     * replaces it outright.
     */
    private CommonAdapter<GoodListItem> adapter;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    /**
     * Backing list for the adapter, and the only list onItemClick reads, indexed by the clicked
     * position. A refresh clears it and every response callback appends to it, so its order must
     * match what the adapter shows.
     */
    private ArrayList<GoodListItem> goodsListInfos = new ArrayList<GoodListItem>();

    /**
     * The P9 and P9-3 paths call its getters directly, so the "data" extra must be present
     * whenever "from" is one of those two.
     */
    private IntelligentCarToGoodSource bean;// 智能配货货源标记值

    /**
     * True only when "from" is "P9". When it is true, the intelligent request does not get a car
     * source id; only "P9-3" sets one.
     */
    private boolean isFromP9 = false;

    private boolean isFromGoods = false;

    /**
     * Filter criteria, read only when the "FROM_GOODS_SEARCH_FLAG" extra equals that same literal;
     * otherwise it stays null.
     */
    private GoodsFiltrateRequestParam goodsParam;

    /**
     * The state sent with MyGoodsListRequest. It stays "1" by default, which "P7" also uses, and
     * becomes "2" only for "P2-2".
     */
    private String request_state = "1";

    /**
     * Taken from the "carSourceId" extra, then replaced by the bean's id for P9 and P9-3. It is
     * passed on to the detail screen and sent as id2 of AcceptOrderRequest.
     */
    private String carSourceId;

    /**
     * Sent as id2 of AcceptOrderLineRequest, which only the "P7" click path sends.
     */
    private String lineId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the intent extras, picks the request kind from "from", and assigns it to the inherited
     * request field without sending it here. The same extras are parsed again in initTransData.
     */
    @Override
    protected void initRequest() {
        Intent intent = getIntent();
        strFrom = intent.getStringExtra("from");// 标记从哪里跳转过来
        String goodsFromSearch = intent.getStringExtra("FROM_GOODS_SEARCH_FLAG");// 标记从货源筛选跳转过来
        carSourceId = intent.getStringExtra("carSourceId");
        lineId = intent.getStringExtra("lineId");
        bean = (IntelligentCarToGoodSource) intent.getSerializableExtra("data");

        // This chain only sets state. "P9" and "P9-3" take the car source id from the bean, only
        // "P9" raises isFromP9, "P2-2" switches the list state to "2", and "P7" keeps the default.
        if ("P9".equals(strFrom)) {
            carSourceId = bean.getCarSrouceId();
            isFromP9 = true;
        } else if ("P9-3".equals(strFrom)) {
            carSourceId = bean.getCarSrouceId();
        } else if ("P2-2".equals(strFrom)) {
            request_state = "2";
        } else if ("P7".equals(strFrom)) {

        }
        // goodsParam is loaded only when the flag extra holds the literal equal to its own key.
        if ("FROM_GOODS_SEARCH_FLAG".equals(goodsFromSearch)) {
            goodsParam = (GoodsFiltrateRequestParam) intent
                    .getSerializableExtra("FROM_GOODS_SEARCH");
        }

        // The intelligent-matching request copies every criterion from the bean. Page size and
        // page number are sent as strings.
        if ("P9".equals(strFrom) || "P9-3".equals(strFrom)) {
            /** 智能配货接口请求 **/
            SearchIntellGoodRequest intellGoodRequest = new SearchIntellGoodRequest(this, this);

            if (!isFromP9) {
                intellGoodRequest.setCarSrouceId(bean.getCarSrouceId());
            }
            // Both null and the literal text "null" count as no location and are sent as an empty
            // string. For example, a bean whose getPickupLocationCode() returns "null" yields
            // setPickupLocationCode("").
            if (!"null".equals(bean.getPickupLocationCode())
                    && bean.getPickupLocationCode() != null) {
                intellGoodRequest.setPickupLocationCode(bean.getPickupLocationCode());
            } else {
                intellGoodRequest.setPickupLocationCode("");
            }
            if (!"null".equals(bean.getDestinaLocationCode())
                    && bean.getDestinaLocationCode() != null) {
                intellGoodRequest.setDestinaLocationCode(bean.getDestinaLocationCode());
            } else {
                intellGoodRequest.setDestinaLocationCode("");
            }
            intellGoodRequest.setGoodsType(bean.getGoodsType());
            intellGoodRequest.setMinVolume(bean.getMinVolume());
            intellGoodRequest.setMinWeight(bean.getMinWeight());
            intellGoodRequest.setMinVolumeUnit(bean.getMinVolumeUnit());
            intellGoodRequest.setMinWeightUnit(bean.getMinWeightUnit());
            intellGoodRequest.setVipCert(bean.getVipCert());
            intellGoodRequest.setStarCert(bean.getStarCert());
            intellGoodRequest.setCompanyCert(bean.getCompanyCert());
            // A fixed page size of 15. The page number is the base class's current page turned
            // into text, so page 3 is sent as "3".
            intellGoodRequest.setCurrentnum("15");
            intellGoodRequest.setCurrentpage("" + getCurPage());
            intellGoodRequest.setPageTime(getPageTime());
            request = intellGoodRequest;

        } else if ("P2-2".equals(strFrom) || "P7".equals(strFrom)) {
            /** 我的货源列表 **/
            MyGoodsListRequest request = new MyGoodsListRequest(this, this);
            request.setHandleCustomErr(false);
            request.setCurrentnum("15");
            request.setCurrentpage("" + getCurPage());
            request.setPageTime(getPageTime());
            request.setState(request_state);
            // The local MyGoodsListRequest shadows the field of the same name, so it must be
            // stored through this.request.
            this.request = request;
        } else {
            /** 货源筛选接口请求 **/
            GoodsFiltrateRequest goodsFiltrateRequest = new GoodsFiltrateRequest(this, this);
            // Unlike the other two request kinds, the filter request sets no page time. Its
            // criteria come from inject(goodsParam).
            goodsFiltrateRequest.setCurrentpage("" + getCurPage());
            goodsFiltrateRequest.setCurrentnum("15");
            goodsFiltrateRequest.inject(goodsParam);
            request = goodsFiltrateRequest;
        }
    }

    /**
     * Injects the annotated views and wires the list each time it runs, and only then shows data.
     * The four named sources go through showListData, which appends to the list. The filter source
     * replaces both the list and the adapter.
     */
    @Override
    protected void routeSuccess(GoodsListResponse response) {
        ViewUtils.inject(this);
        initViews();
        if ("P9".equals(strFrom) || "P9-3".equals(strFrom) || "P2-2".equals(strFrom)
                || "P7".equals(strFrom)) {

            if (response != null) {
                showListData(response.getData());
                setLastUpdateTime();
                onLoaded();
            }
        } else {


            // Only status 0 fills the list. Any other status leaves the list as it was and does
            // not call onLoaded.
            int status = response.getStatus();
            if (status == 0) {
                GoodsListResponse.GoodsListData data = response.data;
                // Falls back to an empty list so the adapter never wraps null. The field now
                // points at the new list, so a fresh adapter is built around it rather than
                // reusing the old one.
                goodsListInfos = data.info != null ? data.info : new ArrayList<GoodListItem>();
                adapter = new CommonAdapter<GoodListItem>(mContext, goodsListInfos,
                        R.layout.lv_find_goods_item) {
                    @Override
                    public void convert(ViewHolder helper, GoodListItem bean) {
                        wrapLvData(helper, bean);
                    }
                };
                ptrListView.getRefreshableView().setAdapter(adapter);
                setLastUpdateTime();
                onLoaded();
            }
        }
    }

    /**
     * Gives the title bar this activity as listener, selects the pull-to-refresh list by id, and
     * routes item clicks to onItemClick.
     */
    private void initViews() {
        titleBar.setListener(this);
        setPtrListView(R.id.lv_item_news);
        ptrListView.getRefreshableView().setOnItemClickListener(this);
    }

    /**
     * 初始化传递的参数
     */
    private void initTransData() {
        // Parses the same extras as initRequest but also triggers a refresh. getPage(LOAD_REFRESH)
        // is called once for a matching source and once more when the filter flag matches, so both
        // together cause two refresh calls.
        Intent intent = getIntent();
        strFrom = intent.getStringExtra("from");// 标记从哪里跳转过来
        String goodsFromSearch = intent.getStringExtra("FROM_GOODS_SEARCH_FLAG");// 标记从货源筛选跳转过来
        carSourceId = intent.getStringExtra("carSourceId");
        lineId = intent.getStringExtra("lineId");
        bean = (IntelligentCarToGoodSource) intent.getSerializableExtra("data");

        if ("P9".equals(strFrom)) {
            carSourceId = bean.getCarSrouceId();
            isFromP9 = true;
            getPage(LOAD_REFRESH);
        } else if ("P9-3".equals(strFrom)) {
            carSourceId = bean.getCarSrouceId();
            getPage(LOAD_REFRESH);
        } else if ("P2-2".equals(strFrom)) {
            getPage(LOAD_REFRESH);
        } else if ("P7".equals(strFrom)) {
            getPage(LOAD_REFRESH);
        }

        if ("FROM_GOODS_SEARCH_FLAG".equals(goodsFromSearch)) {
            goodsParam = (GoodsFiltrateRequestParam) intent
                    .getSerializableExtra("FROM_GOODS_SEARCH");
            getPage(LOAD_REFRESH);
        }
    }

    /**
     * Acts only when the base class's getPage returns true and returns that same result. A refresh
     * empties the list first, and then a request for the current page is posted directly, with its
     * own listener, according to the source.
     */
    @Override
    protected boolean getPage(int type) {
        if (super.getPage(type)) {
            // 2 表示刷新，清空已有列表
            if (type == LOAD_REFRESH) {
                // The list is emptied before the new page arrives, and the adapter is told at
                // once.
                goodsListInfos.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Builds the same intelligent request as initRequest, but with an anonymous listener
            // that appends results through showListData.
            if ("P9".equals(strFrom) || "P9-3".equals(strFrom)) {
                /** 智能配货接口请求 **/
                SearchIntellGoodRequest intellGoodRequest = new SearchIntellGoodRequest(
                        new Response.Listener<GoodsListResponse>() {
                            @Override
                            public void onResponse(GoodsListResponse response) {
                                // A non-zero status shows the server's content text as a toast.
                                // The update label and the refresh-complete calls run for either
                                // status, but only when the response is not null.
                                if (response != null) {
                                    if (response.getStatus() == 0) {
                                        showListData(response.getData());
                                    } else {
                                        Toast.makeText(mContext, response.getContent(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    setLastUpdateTime();
                                    onLoaded();
                                }
                            }
                        }, this);
                if (!isFromP9) {
                    intellGoodRequest.setCarSrouceId(bean.getCarSrouceId());
                }
                if (!"null".equals(bean.getPickupLocationCode())
                        && bean.getPickupLocationCode() != null) {
                    intellGoodRequest.setPickupLocationCode(bean.getPickupLocationCode());
                } else {
                    intellGoodRequest.setPickupLocationCode("");
                }
                if (!"null".equals(bean.getDestinaLocationCode())
                        && bean.getDestinaLocationCode() != null) {
                    intellGoodRequest.setDestinaLocationCode(bean.getDestinaLocationCode());
                } else {
                    intellGoodRequest.setDestinaLocationCode("");
                }
                intellGoodRequest.setGoodsType(bean.getGoodsType());
                intellGoodRequest.setMinVolume(bean.getMinVolume());
                intellGoodRequest.setMinWeight(bean.getMinWeight());
                intellGoodRequest.setMinVolumeUnit(bean.getMinVolumeUnit());
                intellGoodRequest.setMinWeightUnit(bean.getMinWeightUnit());
                intellGoodRequest.setVipCert(bean.getVipCert());
                intellGoodRequest.setStarCert(bean.getStarCert());
                intellGoodRequest.setCompanyCert(bean.getCompanyCert());
                intellGoodRequest.setCurrentnum("15");
                intellGoodRequest.setCurrentpage("" + getCurPage());
                intellGoodRequest.setPageTime(getPageTime());
                WebUtils.doPost(intellGoodRequest);

            } else if ("P2-2".equals(strFrom) || "P7".equals(strFrom)) {
                /**获取我的货源列表 **/
                MyGoodsListRequest request = new MyGoodsListRequest(
                        new Response.Listener<GoodsListResponse>() {
                            @Override
                            public void onResponse(GoodsListResponse response) {
                                // The own-goods callback closes the progress dialog and ends the
                                // refresh through ptrListviewRefreshComplete. It does not update
                                // the time label or call onLoaded.
                                Utils.closeDialog();
                                ptrListviewRefreshComplete();
                                if (response != null) {
                                    if (response.getStatus() == 0) {
                                        showListData(response.data);
                                    } else {
                                        Toast.makeText(mContext, response.getContent(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }, this);
                request.setHandleCustomErr(false);
                request.setCurrentnum("15");
                request.setCurrentpage("" + getCurPage());
                request.setPageTime(getPageTime());
                request.setState(request_state);

                WebUtils.doPost(request);
            } else {
                // Every other source goes through the filter search, which shows a progress dialog
                // before posting.
                getSearchDataFromServer(goodsParam);
            }
            return true;
        }
        return false;
    }

    /**
     * 显示服务器返回的货源列表数据
     */
    public void showListData(GoodsListResponse.GoodsListData list) {
        // Appends the page's items to goodsListInfos and creates the adapter on first use. A null
        // list returns at once, while a list with null info still notifies the adapter.
        if (list == null) {
            return;
        }
        if (list.info != null) {
            for (GoodListItem line : list.info) {
                goodsListInfos.add(line);
            }
        }

        // Only the first call creates the adapter and attaches it to the list view; later calls
        // notify it of the appended rows.
        if (adapter == null) {
            adapter = new CommonAdapter<GoodListItem>(mContext, goodsListInfos,
                    R.layout.lv_find_goods_item) {
                @Override
                public void convert(ViewHolder helper, GoodListItem bean) {
                    wrapLvData(helper, bean);
                }
            };
            ptrListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills one row from a goods item. The publisher shown is userRealName for the P9 sources and
     * nickName for all others.
     */
    private void wrapLvData(ViewHolder helper, GoodListItem bean) {
        helper.setText(R.id.tv_goods_time, bean.releaseDate);
        helper.setText(R.id.tv_reqcars, bean.goodsLabel);
        helper.setText(R.id.tv_start, bean.pickupLocation);
        helper.setText(R.id.tv_dest, bean.destinaLocation);
        if ("P9-3".equals(strFrom) || "P9".equals(strFrom)) {
            helper.setText(R.id.tv_publisher_text, bean.userRealName);
        } else {
            helper.setText(R.id.tv_publisher_text, bean.nickName);
        }
        helper.setText(R.id.tv_goods_text, bean.goodsName);
        // With "from" equal to "货源筛选", transactionType "1" to "5" picks the price text. A sum of
        // exactly "0.0" shows as 面议; any other value gets 元 appended. For example, type "1" with
        // transportSum "1200.0" gives transportType + "  运1200.0元".
        if ("货源筛选".equals(strFrom)) {
            if ("1".equals(bean.transactionType)) {
                helper.setText(R.id.tv_transinfo_text, bean.transportType + "  运"
                        + ("0.0".equals(bean.transportSum) ? "面议" : bean.transportSum + "元"));
            } else if ("2".equals(bean.transactionType)) {
                helper.setText(R.id.tv_transinfo_text, bean.transportType + "  信"
                        + ("0.0".equals(bean.agencySum) ? "面议" : bean.agencySum + "元"));
            } else if ("3".equals(bean.transactionType)) {
                helper.setText(R.id.tv_transinfo_text, bean.transportType + "  信"
                        + ("0.0".equals(bean.agencySum) ? "面议" : bean.agencySum + "元") + " 保"
                        + ("0.0".equals(bean.getCashDepositSum()) ? "面议" : bean.getCashDepositSum() + "元"));
            } else if ("4".equals(bean.transactionType)) {
                helper.setText(R.id.tv_transinfo_text,
                        bean.transportType + "  运" + ("0.0".equals(bean.transportSum) ? "面议" : bean.transportSum + "元")
                                + " 保"
                                + ("0.0".equals(bean.getCashDepositSum()) ? "面议" : bean.getCashDepositSum() + "元"));
            } else if ("5".equals(bean.transactionType)) {
                helper.setText(R.id.tv_transinfo_text, bean.transportType + " 线下交易");
            }
            // A unit code of "1" selects 吨 or 立方米; any other value, including null, falls back to
            // 千克 or 升.
            String weight = "千克";
            String weightUnit = bean.getWeightUnit();
            if ("1".equals(weightUnit)) {
                weight = "吨";
            }
            String volume = "升";
            String volumeUnit = bean.getVolumeUnit();
            if ("1".equals(volumeUnit)) {
                volume = "立方米";
            }
            helper.setText(R.id.tv_goodsinfo_text, bean.weight + weight + "  " + bean.volume + volume);
        } else {
            // This branch also treats the text 面议 as negotiable, and it appends 元 only when the
            // value does not already contain it. For example, transportSum "800" and "800元" both
            // show "运：800元", and "0.0" shows "运：面议".
            if ("1".equals(bean.transactionType)) {
                if (!"0.0".equals(bean.transportSum) && !"面议".equals(bean.transportSum)) {
                    if (bean.transportSum.indexOf("元") >= 0) {
                        helper.setText(R.id.tv_transinfo_text,bean.transportType + " 运："+ bean.transportSum);
                    }else {
                        helper.setText(R.id.tv_transinfo_text, bean.transportType + " 运："+ bean.transportSum + "元");
                    }
                } else {
                    helper.setText(R.id.tv_transinfo_text, bean.transportType + " 运：面议");
                }
            } else if ("2".equals(bean.transactionType)) {
                if (!"0.0".equals(bean.agencySum) && !"面议".equals(bean.agencySum)) {
                    if (bean.agencySum.indexOf("元") >= 0) {
                        helper.setText(R.id.tv_transinfo_text,
                                bean.transportType + " 信："+ bean.agencySum);
                    }else {
                        helper.setText(R.id.tv_transinfo_text,
                                bean.transportType + " 信："+ bean.agencySum + "元");
                    }
                } else {
                    helper.setText(R.id.tv_transinfo_text, bean.transportType + "  信面议");
                }
            } else if ("3".equals(bean.transactionType)) {
                // Type "3" joins an agency part and a deposit part, each formatted with the same
                // rules for 面议 and 元.
                String agency_view = "";
                String cash_view = "";
                if (!"0.0".equals(bean.agencySum) && !"面议".equals(bean.agencySum)) {
                    if (bean.agencySum.indexOf("元") >= 0) {
                        agency_view = "信:" + bean.agencySum;
                    }else {
                        agency_view = "信:" + bean.agencySum + "元";
                    }
                } else {
                    agency_view = "信:面议";
                }
                if (!"0.0".equals(bean.getCashDepositSum())
                        && !"面议".equals(bean.getCashDepositSum())) {
                    if (bean.getCashDepositSum().indexOf("元") >= 0) {
                        cash_view = "保:" + bean.getCashDepositSum();
                    }else {
                        cash_view = "保:" + bean.getCashDepositSum() + "元";
                    }
                } else {
                    cash_view = "保:面议";
                }
                helper.setText(
                        R.id.tv_transinfo_text,
                        bean.transportType + " " + agency_view
                                + " " + cash_view);
            } else if ("4".equals(bean.transactionType)) {
                // Type "4" joins a transport part and a deposit part. The transport part gets a
                // leading space only when the value already contains 元.
                String tran_view = "";
                String cash_view = "";
                if (!"0.0".equals(bean.transportSum) && !"面议".equals(bean.transportSum)) {
                    if (bean.transportSum.indexOf("元") >= 0) {
                        tran_view = " 运："+ bean.transportSum;
                    }else {
                        tran_view = "运："+ bean.transportSum + "元";
                    }
                } else {
                    tran_view = "运：面议";
                }
                if (!"0.0".equals(bean.getCashDepositSum())
                        && !"面议".equals(bean.getCashDepositSum())) {
                    if (bean.getCashDepositSum().indexOf("元") >= 0) {
                        cash_view = "保:" + bean.getCashDepositSum();
                    }else {
                        cash_view = "保:" + bean.getCashDepositSum() + "元";
                    }
                } else {
                    cash_view = "保:面议";
                }
                helper.setText(
                        R.id.tv_transinfo_text,
                        bean.transportType + " " + tran_view
                                + " " + cash_view);
            } else if ("5".equals(bean.transactionType)) {
                helper.setText(R.id.tv_transinfo_text, bean.transportType + " 线下交易");
            }
            String weight = "千克";
            String weightUnit = bean.getWeightUnit();
            if ("1".equals(weightUnit)) {
                weight = "吨";
            }
            String volume = "升";
            String volumeUnit = bean.getVolumeUnit();
            if ("1".equals(volumeUnit)) {
                volume = "立方米";
            }
            // With an empty raw weightUnit field, weight and volume are shown without any unit
            // names.
            if(StringUtils.isEmpty(bean.weightUnit)){
                helper.setText(R.id.tv_goodsinfo_text,bean.weight + "  " + bean.volume );
            } else{
                helper.setText(R.id.tv_goodsinfo_text,bean.weight + weight + "  " + bean.volume + volume);
            }
        }
        // The credit level comes from Utils.getCreditLevel. The four certification flags go to
        // setVerify, with memberState passed as the VIP flag.
        helper.setText(R.id.tv_credit, Utils.getCreditLevel(bean.creditRating));
        String starCertFlag = bean.starCert;
        String companyCertFlag = bean.companyCert;
        String storageCertFlag = bean.storageCert;
        String vipCertFlag = bean.memberState;
        this.setVerify(helper.getView(R.id.parents), starCertFlag, companyCertFlag,
                storageCertFlag, vipCertFlag);
    }

    /**
     * 从服务器获取货源搜索 数据
     */
    private void getSearchDataFromServer(GoodsFiltrateRequestParam param) {
        // Shows a progress dialog, posts a filter request for the current page with a page size of
        // 15, and closes the dialog in the callback. Status 0 appends the items and creates the
        // adapter if needed. Status 2 shows the 暂无数据 toast, and any other status only ends the
        // refresh.
        Utils.showProgressDialog(mContext);
        /** 货源筛选接口请求 **/
        GoodsFiltrateRequest goodsFiltrateRequest = new GoodsFiltrateRequest(
                new Response.Listener<GoodsListResponse>() {
                    @Override
                    public void onResponse(GoodsListResponse response) {
                        Utils.closeDialog();
                        if (response != null) {
                            int status = response.getStatus();
                            if (status == 0) {
                                GoodsListResponse.GoodsListData data = response.data;
                                if (data.info != null) {
                                    goodsListInfos.addAll(data.info);
                                }
                                if (adapter == null) {
                                    adapter = new CommonAdapter<GoodListItem>(mContext, goodsListInfos,
                                            R.layout.lv_find_goods_item) {
                                        @Override
                                        public void convert(ViewHolder helper, GoodListItem bean) {
                                            wrapLvData(helper, bean);
                                        }
                                    };
                                    ptrListView.getRefreshableView().setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                setLastUpdateTime();
                                onLoaded();
                            } else if (status == 2) {
                                Utils.makeToastAndShow(GoodInfoSearchResultActivity.this, "暂无数据",
                                        Toast.LENGTH_LONG);
                                onLoaded();
                            } else {
                                onLoaded();
                            }
                        }
                    }
                }, this);
        goodsFiltrateRequest.setCurrentpage("" + getCurPage());
        goodsFiltrateRequest.setCurrentnum("15");
        goodsFiltrateRequest.inject(param);
        WebUtils.doPost(goodsFiltrateRequest);

    }

    /**
     * The position indexes goodsListInfos directly. The detail intent always carries the item's id
     * and carSourceId.
     */
    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {

        Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
        intent.putExtra("GOODS_FROM_SERVER", goodsListInfos.get(position).id);
        intent.putExtra("carSourceId", carSourceId);
        // For "P9", an offline-trade item (type "5") shows a warning toast, but the detail screen
        // still opens.
        if ("P9".equals(strFrom)) {
            if ("5".equals(goodsListInfos.get(position).getTransactionType())) {
                Toast.makeText(mContext, "线下交易的货源不允许接单", Toast.LENGTH_LONG).show();
            }
            intent.putExtra("from", "P9");
            startActivity(intent);
        } else if ("P9-3".equals(strFrom)) {
            intent.putExtra("from", "P9-3");
            startActivity(intent);
        } else if ("P2-2".equals(strFrom)) {
            // For "P2-2", an offline-trade item is blocked. Any other item is accepted directly:
            // intelligence is set to "no", id3 is the item id, and id2 is carSourceId.
            if ("5".equals(goodsListInfos.get(position).getTransactionType())) {
                Toast.makeText(mContext, "线下交易的货源不允许接单", Toast.LENGTH_LONG).show();
            } else {
                //接单操作...
                AcceptOrderRequest request = new AcceptOrderRequest(new Response.Listener<AcceptOrderResponse>() {

                    @Override
                    public void onResponse(AcceptOrderResponse response) {
                        Utils.closeDialog();
                        // On success, opens the result screen with type "car" and from "P2-2",
                        // then calls finishAll. A null response shows 网络异常, and a failed status
                        // shows the server's content text.
                        if (response != null && response.getStatus() == 0) {
                            Intent i = new Intent(GoodInfoSearchResultActivity.this, ReleaseGoodsSourceResultActivity.class);
                            i.putExtra("type", "car");
                            i.putExtra("from", "P2-2");
                            startActivity(i);
                            finishAll();
                            Utils.makeToastAndShow(GoodInfoSearchResultActivity.this, "接单成功", 2);
                        } else {
                            Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
                        }


                    }
                }, this);
                request.setIntelligence("no");
                request.setId3(goodsListInfos.get(position).id);
                request.setId2(carSourceId);
                Utils.showProgressDialog(this);
                WebUtils.doPost(request);

            }
        } else if ("P7".equals(strFrom)) {
            //按线路接单...
            AcceptOrderLineRequest request = new AcceptOrderLineRequest(new Response.Listener<AcceptOrderResponse>() {

                @Override
                public void onResponse(AcceptOrderResponse response) {
                    Utils.closeDialog();
                    // The "P7" success path matches the "P2-2" one, including the "from" value of
                    // "P2-2" sent to the result screen.
                    if (response != null && response.getStatus() == 0) {
                        Intent i = new Intent(GoodInfoSearchResultActivity.this, ReleaseGoodsSourceResultActivity.class);
                        i.putExtra("type", "car");
                        i.putExtra("from", "P2-2");
                        startActivity(i);
                        finishAll();
                        Utils.makeToastAndShow(GoodInfoSearchResultActivity.this, "接单成功", 2);
                    } else {
                        Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
                    }


                }
            }, this);
            // Accepts by route: id3 is the clicked item's id and id2 is the lineId taken from the
            // intent.
            request.setId3(goodsListInfos.get(position).id);
            request.setId2(lineId);
            Utils.showProgressDialog(this);
            WebUtils.doPost(request);
        } else {
            // The filter-search source only opens the detail screen.
            startActivity(intent);
        }
    }

    /**
     * Sets the list's last-updated label to the text from Utils.getStringDate.
     */
    private void setLastUpdateTime() {

        String text = Utils.getStringDate();

        ptrListView.setLastUpdatedLabel(text);
    }

    /**
     * Ends both the pull-down and the pull-up refresh states, so the list is released whichever
     * gesture started the load.
     */
    private void onLoaded() {
        ptrListView.onPullDownRefreshComplete();
        ptrListView.onPullUpRefreshComplete();
    }

}
