/*
 * Shows the user's overall and available credit amounts and a paged list of money records, and
 * opens a repayment screen for the amount already used. Two requests run side by side.
 * requestMoney, started in onCreate, fills the two credit string fields. The list request built in
 * initRequest ends in routeSuccess or notSuccess, and both of those inject the views and call
 * initView. Later pages go through getPage and request, which replace or extend the shared
 * dataSourceList. The labels are written by initView and by the requestMoney callback, so
 * whichever response arrives last, the labels end up showing the latest field values.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.UserMoneyAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.UserMoneyInfo;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.request.UserMoneyRequest;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.network.response.UserMoneyResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 信用额度页面
 */
@ContentView(R.layout.activity_line_credit)
public class CreditLineActivity extends NetWorkActivity<UserMoneyResponse> implements View.OnClickListener {

    /**
     * Filled by view injection in routeSuccess or notSuccess and null before that, which is why
     * the requestMoney callback checks it.
     */
    @ViewInject(R.id.initLineofcredit_text)
    private TextView initLineofcredit_text;// 综合额度
    @ViewInject(R.id.line_credit_money)
    private TextView line_credit_money;// 可用额度
    @ViewInject(R.id.activity_repay)
    private TextView activity_repay;// 还款
    @ViewInject(R.id.problem)
    private ImageView problem;// 额度问题
    /**
     * Rows backing the adapter, shared by request and routeSuccess: a response whose current page
     * is "0" clears it first, and any other page appends.
     */
    private List<UserMoneyInfo> dataSourceList = new ArrayList<UserMoneyInfo>();
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    /**
     * Created in routeSuccess; the callback in request calls notifyDataSetChanged on it, so paging
     * relies on routeSuccess having run.
     */
    private UserMoneyAdapter adapter;

    /**
     * Kept as text because it is shown with "元" appended and parsed with Double.valueOf in
     * onClick; the initial "0" makes the repay difference zero until the server answers.
     */
    private String availableLineofcredit = "0";// 可用额度
    /**
     * Holds the server value formatted with "#.00", so 5000 becomes "5000.00" and 0.5 becomes
     * ".50".
     */
    private String initLineofcredit = "0";// 综合额度

    @Override
    public boolean getPage(int type) {
        // The base class decides whether another page may load; only then is request sent,
        // otherwise false tells the caller nothing was requested.
        if (!super.getPage(type)) {
            return false;
        }
        request();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views are injected, so its callback may find the label fields still
        // null.
        requestMoney();
    }

    /**
     * This fills the two credit fields and, once the views are injected, the labels. Before that,
     * the labels show whatever the fields hold at the moment initView runs.
     */
    public void requestMoney() {
        QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {
            @Override
            public void onResponse(QueryPersonResponse response) {
                Utils.closeDialog();
                // Status 0 means success; a null credit value leaves the field's previous value in
                // place.
                if (response != null && response.getStatus() == 0) {
                    if (response.getData().getAvailableLineofcredit() != null) {
                        availableLineofcredit = response.getData().getAvailableLineofcredit();
                    }
                    if (response.getData().getInitLineofcredit() != null) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        String doubleMoney = decimalFormat.format(response.getData().getInitLineofcredit());
                        initLineofcredit = doubleMoney;
                    }
                    // If injection has not happened yet, initView later writes these same field
                    // values into the labels.
                    if (line_credit_money != null && initLineofcredit_text != null) {
                        line_credit_money.setText(availableLineofcredit + "元");//可用额度
                        initLineofcredit_text.setText(initLineofcredit + "元");//综合额度
                    }
                } else {
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        // The query is keyed by the user id held by the application singleton.
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }


    @Override
    public void onClickLeftComponent() {
        myFinish();
    }

    /**
     * 做网络请求
     */
    private void request() {
        // Sends the base class's page time and current page with a fixed page size of 15.
        UserMoneyRequest request = new UserMoneyRequest(new Response.Listener<UserMoneyResponse>() {
            @Override
            public void onResponse(UserMoneyResponse response) {
                ptrListviewRefreshComplete();
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    // Page "0" is a fresh load and replaces the rows; for example page 0 with 15
                    // rows leaves 15, then page 1 with 15 more leaves 30.
                    if ("0".equals(response.getData().getCurrentpage())) {
                        dataSourceList.clear();
                    }
                    for (int i = 0; i < response.getData().getInfo().size(); i++) {
                        dataSourceList.add(response.getData().getInfo().get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Utils.closeDialog();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        request.setPageTime(getPageTime() + "");
        request.setCurrentnum(15 + "");
        request.setCurrentpage(getCurPage() + "");
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        // Both requests use this activity as error listener, so either failure stops the pull
        // indicator and closes the progress dialog.
        super.requestError(error);
        ptrListviewRefreshComplete();
        Utils.closeDialog();
    }


    @Override
    protected void routeSuccess(UserMoneyResponse response) {
        Log.d("2121", "Success");
        // Injection must come before initView, which dereferences the injected fields.
        ViewUtils.inject(this);
        initView();
        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_user_money_list);
        // Enables loading more on pull-up but not on scrolling to the end.
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        adapter = new UserMoneyAdapter(this, dataSourceList);
        ptrListView.getRefreshableView().setAdapter(adapter);
        ptrListView.setOnRefreshListener(this);
        // The first page's rows are filled in here, after the adapter is attached.
        if (response != null && response.getStatus() == 0) {
            if (response.getData().getCurrentpage().equals("0")) {
                dataSourceList.clear();
            }
            for (int i = 0; i < response.getData().getInfo().size(); i++) {
                dataSourceList.add(response.getData().getInfo().get(i));
            }
            if (dataSourceList != null) {
                if (adapter == null) {
                    adapter = new UserMoneyAdapter(this, dataSourceList);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void notSuccess() {
        Log.d("2121", "notSuccess");
        // Views are still injected on failure so the title bar, labels and repay button keep
        // working; the list is hidden and an item layout with blockade_view made visible goes to
        // loadFail.
        ViewUtils.inject(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_line_item, null);
        view.findViewById(R.id.blockade_view).setVisibility(View.VISIBLE);
        initView();
        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_user_money_list);
        ptrListView.setVisibility(View.GONE);
        loadFail("", view, null);
    }

    @Override
    protected void initRequest() {
        // Builds the first list request with this activity as both listeners and stores it in the
        // inherited request field.
        UserMoneyRequest request = new UserMoneyRequest(this, this);
        request.setPageTime(getPageTime() + "");
        request.setCurrentnum(15 + "");
        request.setCurrentpage(getCurPage() + "");
        this.request = request;
    }

    /**
     * 加载控件
     */
    private void initView() {
        // Requires ViewUtils.inject to have run; every injected view here is used without a null
        // check.
        titleBar.setListener(this);
        activity_repay.setOnClickListener(this);
        problem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, InsuranceClauseActivity.class);
                Bundle bundle = new Bundle();
                // Opens InsuranceClauseActivity with a fixed document id and a title passed as
                // extras.
                bundle.putString("id", "5d351dd4531cce8f01533092e25e00d9");
                bundle.putString("title", "信用还款说明");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        line_credit_money.setText(availableLineofcredit + "元");//可用额度
        initLineofcredit_text.setText(initLineofcredit + "元");//综合额度

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_repay:
                // The amount to repay is overall minus available: "5000.00" and "3200" give
                // 1800.0, sent as a double extra "money"; zero or less shows a toast instead.
                Double availableMoney = Double.valueOf(availableLineofcredit);
                Double initMoney = Double.valueOf(initLineofcredit);
                if (initMoney - availableMoney > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("money", initMoney - availableMoney);
                    intent.setClass(this, RePayActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "没有需要的还款", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected ContentView getContentView() {
        // Returns the ContentView annotation of the runtime class, which for this class names the
        // activity_line_credit layout.
        return getClass().getAnnotation(ContentView.class);
    }
}
