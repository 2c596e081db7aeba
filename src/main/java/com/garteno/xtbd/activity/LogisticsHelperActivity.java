/*
 * Menu screen of the logistics helper, opening four other screens. Map ranging and the service
 * center open through this class's onClick switch. The two calculators open through xUtils
 * @OnClick methods bound by ViewUtils.inject. The title bar is given the same listener as the two
 * buttons.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garteno.xtbd.R;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * description: 物流助手
 */
@ContentView(R.layout.activity_logistics_helper)
public class LogisticsHelperActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btn_map_ranging)
    private Button btn_map_ranging;
    @ViewInject(R.id.btn_server_center)
    private Button btn_server_center;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
    }

    /**
     * Must run after ViewUtils.inject, which fills the annotated button and title bar fields that
     * receive their listeners here.
     */
    private void initViews() {
        btn_map_ranging.setOnClickListener(this);
        btn_server_center.setOnClickListener(this);
        titleBar.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two buttons falls through with no action.
        switch (v.getId()) {
            case R.id.btn_map_ranging:
                Utils.moveTo(mContext, LogisticsHelperMapRangingActivity.class);
                break;
            case R.id.btn_server_center:
                Utils.moveTo(mContext, LogisticsHelperServiceActivity.class);
                break;
        }
    }

    @OnClick(R.id.btn_calculator_zooid)
    public void doCalculatorZooid(View view) {
        Utils.moveTo(LogisticsHelperActivity.this, CalculatorZooidActivity.class);
    }
    @OnClick(R.id.btn_calculator_company)
    public void doCalculatorCompany(View view) {
        Utils.moveTo(LogisticsHelperActivity.this, CalculatorCompanyActivity.class);
    }
}
