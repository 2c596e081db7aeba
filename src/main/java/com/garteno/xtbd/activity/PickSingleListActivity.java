/*
 * Shows a paged list of order entries for one car id and opens a detail screen for the entry or
 * the car. The first load goes through the base class: initRequest builds the request from the
 * launching intent, and routeSuccess injects views, wires listeners and fills the list. Later
 * pages and refreshes go through getPage, which calls getDataFromServer to post a new request
 * whose success callback feeds the same wrapLvItem. Rows accumulate in the shared dataList, which
 * is cleared only when a page reported as "0" arrives or page 0 fails with error code 2. The
 * "from" extra decides both which id field the request carries and which detail screen the header
 * row opens.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.request.OrderPickSingleListRequest;
import com.garteno.xtbd.network.response.OrderPickSingleListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单界面，用于显示接单信息
 */
@ContentView(R.layout.activity_pick_a_single)
public class PickSingleListActivity extends NetWorkActivity<OrderPickSingleListResponse> implements View.OnClickListener{

    /**
     * Request code used when opening an entry's detail screen; onActivityResult does not compare
     * against it.
     */
    private static final int ORDER_REQUESTCODE = 100;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.rl_pick_single)
    private RelativeLayout rl_pick_single;
    // 下拉刷新控件
    @ViewInject(R.id.lv_pick_single)
    private PullToRefreshListView ptrListView;

    /**
     * Backing list of every loaded row; the adapter and the error listener both work on this same
     * instance, so it is cleared and refilled rather than replaced.
     */
    private List<OrderPickSingleListResponse.OrderPickSingleInfo> dataList = new ArrayList<OrderPickSingleListResponse.OrderPickSingleInfo>();
    private CommonAdapter<OrderPickSingleListResponse.OrderPickSingleInfo> adapter;
    /**
     * Rows of the most recently received page only.
     */
    private ArrayList<OrderPickSingleListResponse.OrderPickSingleInfo> pickSingleInfos;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_price_text)
    private TextView tv_price_text;

    /**
     * Car id from the CAR_ID extra; it is sent with every page request and passed on by the header
     * click.
     */
    private String carId;
    /**
     * True when the "from" extra is non-empty; it then selects the specialline detail screen
     * instead of the car source detail.
     */
    private boolean isLine;
    private String from;
    private String sum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void routeSuccess(OrderPickSingleListResponse request) {
        // Views are injected here, before initViews touches titleBar, rl_pick_single and
        // ptrListView; onCreate only delegates to the base class.
        ViewUtils.inject(this);
        initViews();
        // Only status 0 with a non-null data block fills the list; any other first response leaves
        // the views wired but the list empty.
        if (null != request && request.getStatus() == 0) {
            OrderPickSingleListResponse.OrderPickSingle data = request.data;
            if (data != null) {
               wrapLvItem(data);
            }

        }
    }

    @Override
    protected void initRequest() {
        // Runs before any list request is sent, so carId and from are set before getPage or
        // onClick use them.
        carId = getIntent().getStringExtra("CAR_ID");
        from=getIntent().getStringExtra("from");
        isLine= StringUtils.isEmpty(from)?false:true;

        // Without a CAR_ID extra no request is stored in this.request.
        if (null != carId) {
            OrderPickSingleListRequest request = new OrderPickSingleListRequest(this, this);
            // A non-empty "from" puts the car id in id3, otherwise in id2; getDataFromServer
            // repeats the same choice for later pages.
            if (StringUtils.isNotEmpty(from)){
                request.setId3(carId);
            }else {
                request.setId2(carId);
            }
            // Page size is fixed at 15 rows, sent as a string.
            request.setCurrentnum(15 + "");
            request.setCurrentpage("" + getCurPage());
            this.request = request;
        }
    }

    @Override
    protected boolean getPage(int curPage) {
        // The base class decides whether the requested page may be loaded; only then is a request
        // posted, and the result tells the caller whether one was.
        if (super.getPage(curPage)) {
            getDataFromServer(carId);
            return true;
        }
        return false;
    }

    private void initViews() {
        setPtrListView(R.id.lv_pick_single);
        titleBar.setListener(this);
        rl_pick_single.setOnClickListener(this);

        ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as the index into dataList to read orderID
                // and goodsSourceId.
                Intent intent=new Intent(mContext, PickSingleDetailActivity.class);
                intent.putExtra("orderID", dataList.get(position).orderID);
                intent.putExtra("goodsSourceId", dataList.get(position).goodsSourceId);
                startActivityForResult(intent, ORDER_REQUESTCODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Any screen returning RESULT_OK (-1) reloads through
        // getPage(LOAD_REFRESH), whatever the request code was.
        switch(resultCode) {
            case -1:
                getPage(LOAD_REFRESH);
                break;
        }
    }

    /**
     * 网络请求
     */
    private void getDataFromServer(String carId) {
        Log.e("tag--carId", carId);
        MyErrorListener errorListener = new MyErrorListener();
        // If a progress dialog is already showing it is closed instead of opening another one.
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        }else {
            Utils.showProgressDialog(mContext);
        }
        OrderPickSingleListRequest orderPickSingleListRequest = new OrderPickSingleListRequest(new Response.Listener<OrderPickSingleListResponse>() {
            @Override
            public void onResponse(OrderPickSingleListResponse response) {
                // Only status 0 is handled here; any other status leaves the pull-to-refresh state
                // and dialog as they are.
                int status = response.getStatus();
                switch (status){
                    case 0:
                        ptrListviewRefreshComplete();
                        if (response != null) {
                            if (Utils.isShowing(mContext)) {
                                Utils.closeDialog();
                            }
                            if (response.getStatus() == 0){
                                OrderPickSingleListResponse.OrderPickSingle data = response.data;
                                if (data != null) {
                                    wrapLvItem(data);
                                }
                            }
                        }
                        break;
                }

            }
        }, errorListener);        errorListener.request = orderPickSingleListRequest;
        if (StringUtils.isNotEmpty(from)){
            orderPickSingleListRequest.setId3(carId);
        }else {
            orderPickSingleListRequest.setId2(carId);
        }
        orderPickSingleListRequest.setCurrentnum(15 + "");
        // The page number is read from the base class at send time, so it reflects whatever
        // getPage just set.
        orderPickSingleListRequest.setCurrentpage("" + getCurPage());

        WebUtils.doPost(orderPickSingleListRequest);
    }

    private void wrapLvItem(OrderPickSingleListResponse.OrderPickSingle pickSingle) {
        pickSingleInfos=pickSingle.info;
        // An empty or missing page returns early, leaving dataList and the adapter untouched, so
        // an empty page 0 does not clear old rows through this path.
        if (pickSingleInfos == null || pickSingleInfos.size() == 0) {
            return;
        }
        // Page "0" replaces the list, later pages append; for example page 0 with 15 rows gives
        // 15, then page 1 with 15 rows gives 30.
        if ("0".equals(pickSingle.getCurrentpage())) {
            dataList.clear();
        }
        for (OrderPickSingleListResponse.OrderPickSingleInfo pickSingleInfo : pickSingleInfos) {
            dataList.add(pickSingleInfo);
        }

        // The adapter over the shared dataList is built and set once, then only notified.
        if (adapter == null) {
        adapter= new CommonAdapter<OrderPickSingleListResponse.OrderPickSingleInfo>(mContext,dataList, R.layout.lv_pick_single_two){

            @Override
            public void convert(ViewHolder helper, OrderPickSingleListResponse.OrderPickSingleInfo bean) {
                TextView enterprise = (TextView) helper.getView(R.id.enterprise);
                // The row's original background is cached in a tag the first time the view is
                // bound, so a recycled view that was given the not-certified background can be
                // restored.
                if (!(enterprise.getTag(R.id.enterprise) instanceof Drawable[])) {
                    enterprise.setTag(R.id.enterprise, new Drawable[]{enterprise.getBackground()});
                }
                    helper.setText(R.id.tv_invite_name,bean.realname);
                helper.setText(R.id.tv_goodsinfo_text,bean.goodsName);
                // The badge shows the first passed certification in this order: membership,
                // company, personal. Only the uncertified case uses a different background.
                enterprise.setBackgroundDrawable(((Drawable[]) enterprise.getTag(R.id.enterprise))[0]);
                if("2".equals(bean.vipCert)){
                    helper.setText(R.id.enterprise,"加盟认证");
                } else if("2".equals(bean.companyCert)){
                    helper.setText(R.id.enterprise,"企业实名");
                }else if("2".equals(bean.starCert)){
                    helper.setText(R.id.enterprise,"个人实名");
                } else{
                    helper.setText(R.id.enterprise,"未认证");
                    enterprise.setBackgroundResource(R.drawable.not_centified_background);
                }
                // The price text depends on transactionType; an amount of exactly "0.0" is shown
                // as negotiable, e.g. transportSum "0.0" gives "运: 面议" and "120.5" gives "运:
                // 120.5".
                if ("1".equals(bean.transactionType)) {// 直销车源
                    String sum = "0.0".equals(bean.transportSum) ? "运: 面议":"运: "+bean.transportSum;
                    helper.setText(R.id.tv_price_text,sum);
                }else if ("2".equals(bean.transactionType)) {// 委托车源
                    String sum = "0.0".equals(bean.agencySum) ? "信:面议":"信:"+bean.agencySum;
                    helper.setText(R.id.tv_price_text,sum);
                }else if ("3".equals(bean.transactionType)) {// 委托车源（带保证金）
                    // Types 3 and 4 show two amounts joined by a space, the second being the cash
                    // deposit.
                    String sum1 = "0.0".equals(bean.agencySum) ? "信:面议":"信:"+bean.agencySum;
                    String sum2 = "0.0".equals(bean.cashDepositSum) ? "保面议":"保:"+bean.cashDepositSum;
                    helper.setText(R.id.tv_price_text,sum1 + " " + sum2);
                }else if ("4".equals(bean.transactionType)) {// 直销车源（带保证金）
                    String sum1 = "0.0".equals(bean.transportSum) ? "运:面议":"运:" + bean.transportSum;
                    String sum2 = "0.0".equals(bean.cashDepositSum) ? "保面议":"保:" + bean.cashDepositSum;
                    helper.setText(R.id.tv_price_text,sum1 + " " + sum2);
                }
                helper.setText(R.id.tv_credit, Utils.getCreditLevel(bean.creditRating));
                String time=bean.createdTime;
                helper.setText(R.id.tv_invite_time,time);

                String starCertFlag = bean.starCert;//个人实名认证（-1代码未提交认证，1代表待审核,2代表审核通过,3代表审核不通过）
                String companyCertFlag = bean.companyCert;//企业实名认证（-1代码未提交认证，1代表待审核,2代表审核通过,3代表审核不通过）
                String storageCertFlag = bean.storageCert;//仓储信息完善（1完善，-1未完善）
                String vipCertFlag = bean.memberState;//加入创车人才认证（1完善，-1未完善）
                // The certification flags are handed to the shared helper, which marks them on the
                // row's parent view.
                BaseActivity.setVerify(helper.getView(R.id.parents), starCertFlag, companyCertFlag, storageCertFlag, vipCertFlag);
            }
        };
        ptrListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private class MyErrorListener implements Response.ErrorListener {
        /**
         * Set right after the request is built; cleared once the empty-page case has been handled
         * so the same listener does not clear again.
         */
        public OrderPickSingleListRequest request;

        @Override
        public void onErrorResponse(VolleyError error) {
            if (request != null && error instanceof CustomResponseError) {// 只有第0页才显示暂无数据
                // Error code 2 on page "0" empties the list and refreshes the adapter, so stale
                // rows disappear when the server reports no data.
                if (request.getCurrentpage().equals("0") && ((CustomResponseError) error).getErrCode() == 2) {
                    dataList.clear();
                    ListAdapter adapter = ((ListView) ptrListView.getRefreshableView()).getAdapter();
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                    request = null;
                }
            }
            // Every error, handled here or not, is also passed to the activity's own error
            // handling.
            PickSingleListActivity.this.onErrorResponse(error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_pick_single:
            // Specialline entries open with the car id under "id"; others open the car source
            // detail under CARSOURCEID_FROM_PICK.
            if (isLine) {
                Intent intent=new Intent(mContext, SpeciallineDetailActivity.class);
                intent.putExtra("id",carId);
                startActivity(intent);
            }else {
                Intent intentPick=new Intent(mContext,CarSourceDetailFromPickActivity.class);
                intentPick.putExtra("CARSOURCEID_FROM_PICK",carId);
                startActivity(intentPick);
            }
            break;
        default:
            break;
        }
    }

}
