/*
 * Two-tab screen that switches between a vehicle fragment and a goods fragment inside the
 * R.id.content container. onCreate injects views, then after recreation recovers already-added
 * fragments by tag, then selects tab 0. Every switch resets both tab styles, hides each fragment
 * that exists and then adds or shows the chosen one, all in one transaction. Fragments are created
 * on first selection and kept after that, so switching only hides and shows them.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.CreditSystemGoodsFragment;
import com.garteno.xtbd.fragment.CreditSystemVehicleFragment;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 信用积分页面
 */
@ContentView(R.layout.activity_credit_system)
public class CreditSystemActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Tab containers whose background drawables mark the selected tab; set in init and restyled on
     * every switch.
     */
    private View rl_bidding_list;
    private View rl_bidding_my;

    private TextView tv_bidding_list;
    private TextView tv_bidding_my;

    /**
     * Assigned in onCreate after init and needed by setTabSelection.
     */
    private FragmentManager fragmentManager;

    // 需要切换的fragment
    private CreditSystemVehicleFragment CreditSystemVehicleFragment;
    /**
     * Null until first selected or recovered by tag; the tag used in transaction.add must match
     * the one passed to findFragmentByTag.
     */
    private CreditSystemGoodsFragment CreditSystemGoodsFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        fragmentManager = getFragmentManager();
        // On recreation the FragmentManager restores added fragments itself; without this lookup
        // the fields would be null and a second copy would be added over the restored one.
        if (savedInstanceState != null) {
            CreditSystemVehicleFragment = (com.garteno.xtbd.fragment.CreditSystemVehicleFragment) fragmentManager.findFragmentByTag("CreditSystemVehicleFragment");
            CreditSystemGoodsFragment = (com.garteno.xtbd.fragment.CreditSystemGoodsFragment) fragmentManager.findFragmentByTag("CreditSystemGoodsFragment");
        }
        // Always opens on the first tab, including after recreation.
        setTabSelection(0);
    }

    /**
     * 初始化布局元素
     */
    private void init() {
        ViewUtils.inject(this);
        titleBar.setListener(this);
        rl_bidding_list = findViewById(R.id.rl_bidding_list);
        rl_bidding_my = findViewById(R.id.rl_bidding_my);

        tv_bidding_list = (TextView) findViewById(R.id.tv_bidding_list);
        tv_bidding_my = (TextView) findViewById(R.id.tv_bidding_my);

        rl_bidding_list.setOnClickListener(this);
        rl_bidding_my.setOnClickListener(this);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The two tab containers map to indexes 0 and 1; other views do nothing.
        switch (v.getId()) {

            case R.id.rl_bidding_list:
                setTabSelection(0);
                break;
            case R.id.rl_bidding_my:
                setTabSelection(1);
                break;

            default:
                break;
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    private void setTabSelection(int index) {
        // Styles are reset and all fragments hidden first, so only the chosen tab ends up
        // highlighted and visible.
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {

            case 0:
                tv_bidding_list.setTextColor(Color.WHITE);
                rl_bidding_list.setBackgroundResource(R.drawable.tab_select_lp);
                if (CreditSystemVehicleFragment == null) {
                    // 如果CreditSystemVehicleFragment为空，则创建一个并添加到界面上
                    CreditSystemVehicleFragment = new CreditSystemVehicleFragment();
                    // The tag lets onCreate find this fragment again after recreation.
                    transaction.add(R.id.content, CreditSystemVehicleFragment, "CreditSystemVehicleFragment");
                } else {
                    // 如果CreditSystemVehicleFragment不为空，则直接将它显示出来
                    transaction.show(CreditSystemVehicleFragment);
                }
                break;
            case 1:
                rl_bidding_my.setBackgroundResource(R.drawable.tab_select_rp);
                tv_bidding_my.setTextColor(Color.WHITE);
                if (CreditSystemGoodsFragment == null) {
                    // 如果CreditSystemGoodsFragment为空，则创建一个并添加到界面上
                    CreditSystemGoodsFragment = new CreditSystemGoodsFragment();
                    transaction.add(R.id.content, CreditSystemGoodsFragment, "CreditSystemGoodsFragment");
                } else {
                    // 如果CreditSystemGoodsFragment不为空，则直接将它显示出来
                    transaction.show(CreditSystemGoodsFragment);
                }
                break;
            default:
                break;
        }
        // Commits the hide and the add or show together.
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */

    private void clearSelection() {
        // Unselected look: the ln and rn drawables with the same blue text on both tabs.
        rl_bidding_list.setBackgroundResource(R.drawable.tab_select_ln);
        rl_bidding_my.setBackgroundResource(R.drawable.tab_select_rn);
        tv_bidding_list.setTextColor(Color.parseColor("#54B2E4"));
        tv_bidding_my.setTextColor(Color.parseColor("#54B2E4"));

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden; a null one was never added.
        if (CreditSystemVehicleFragment != null) {
            transaction.hide(CreditSystemVehicleFragment);
        }
        if (CreditSystemGoodsFragment != null) {
            transaction.hide(CreditSystemGoodsFragment);
        }

    }


}
