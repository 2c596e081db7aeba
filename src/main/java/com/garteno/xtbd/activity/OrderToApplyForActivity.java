/*
 * Shows order requests in three tabs, for goods owners, car owners and special lines, each backed
 * by a fragment in one container. setTabSelection resets every tab's look and hides all existing
 * fragments. It then restyles the chosen tab and shows its fragment, or adds it under a fixed tag
 * the first time, all in a single transaction. onCreate first recovers fragments the
 * FragmentManager already holds under those tags, then opens the car-owner tab when the intent
 * asks for it and the goods-owner tab otherwise. A broadcast receiver calls onComplete, which
 * writes pending counts from RemindNumDbUtils into the tab labels; opening a tab zeroes its stored
 * count, and the receiver is unregistered in onDestroy.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.fragment.OrderApplyForCarsFragment;
import com.garteno.xtbd.fragment.OrderApplyForGoodsFragment;
import com.garteno.xtbd.fragment.OrderApplyForSpecialFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 货主关于发起订单的请求的页面
 */
public class OrderToApplyForActivity extends BaseActivity implements View.OnClickListener,
        RemindNumReceiver.RemindNumListener {
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    private View rl_order_cars;
    private View rl_order_goods;
    private TextView tv_order_cars;
    private TextView tv_order_goods;
    private FragmentManager fragmentManager;
    private OrderApplyForCarsFragment orderApplyForCarsFragment;
    private OrderApplyForGoodsFragment orderApplyForGoodsFragment;
    private View rl_order_special;
    private OrderApplyForSpecialFragment orderApplyForSpecialFragment;
    private RemindNumReceiver mReceiver;
    private TextView tv_order_special;
    /**
     * False until the first setTabSelection call finishes; it keeps the initial selection of the
     * goods tab from touching that tab's label and stored count.
     */
    private boolean touchFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_for);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        // goodsId已不再使用
        intent.getStringExtra("goodsId");
        // Only the exact value "wait_to_accpect_goods" selects the car-owner tab; a missing extra
        // falls through to tab 0.
        String strWaitToAcceptOrder = intent.getStringExtra("WAIT_TO_ACCPECT_GOODS");
        // 得到FragmentManager类的对象
        fragmentManager = getFragmentManager();
        initViews();
        // 这样处理的为了保证以后接单后跳转fragmentManager是有值
        fragmentManager = getFragmentManager();
        // findFragmentByTag returns null when no fragment carries the tag, so a fresh start
        // creates the fragments lazily. Fragments the FragmentManager restored are reused instead
        // of being added a second time. These tags must match the ones used in setTabSelection.
        orderApplyForGoodsFragment = (OrderApplyForGoodsFragment) fragmentManager.findFragmentByTag("orderApplyForGoodsFragment");
        orderApplyForCarsFragment = (OrderApplyForCarsFragment) fragmentManager.findFragmentByTag("orderApplyForCarsFragment");
        orderApplyForSpecialFragment = (OrderApplyForSpecialFragment) fragmentManager.findFragmentByTag("orderApplyForSpecialFragment");
        if ("wait_to_accpect_goods".equals(strWaitToAcceptOrder)) {
            // 其他页面接单跳转到当前页面后，默认到待接车辆
            setTabSelection(1);

        } else {
            // 选择哪个tab，进入哪个tab
            setTabSelection(0);
        }

        // 注册广播来接收值来刷新界面
        mReceiver = new RemindNumReceiver(this);
        // Registered with this action so onComplete runs whenever such a broadcast arrives;
        // onDestroy balances the registration.
        registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));
        getRemindNums();

    }

    public TitleBarView getTitleBarView() {
        return titleBar;
    }

    /**
     * Must run before setTabSelection, which styles these views and would otherwise dereference
     * null.
     */
    private void initViews() {
        titleBar.setListener(this);
        rl_order_goods = findViewById(R.id.rl_order_goods);
        rl_order_cars = findViewById(R.id.rl_order_cars);
        tv_order_goods = (TextView) findViewById(R.id.tv_order_goods);
        tv_order_cars = (TextView) findViewById(R.id.tv_order_cars);

        rl_order_special = findViewById(R.id.rl_order_special);
        tv_order_special = (TextView) findViewById(R.id.tv_order_special);

        rl_order_special.setOnClickListener(this);
        rl_order_goods.setOnClickListener(this);
        rl_order_cars.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab view maps to its index in setTabSelection; any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_order_goods:
                // 当点击了待接货物tab时，选中第0个tab
                setTabSelection(0);
                break;
            case R.id.rl_order_cars:
                setTabSelection(1);
                break;
            case R.id.rl_order_special:
                setTabSelection(2);
                break;
            default:
                break;
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     * 
     * @param index
     *            每个tab页对应的下标。0表示货主查看，1表示车主查看，2表示查看专线。
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 当点击了待接货物tab时，改变控件的图片和文字颜色
                tv_order_goods.setTextColor(Color.WHITE);
                rl_order_goods.setBackgroundResource(R.drawable.tab_select_little_lp);
                // A fragment that already exists is only shown, so its state survives tab
                // switches.
                if (orderApplyForGoodsFragment == null) {
                    // 如果orderApplyForGoodsFragment为空，则创建一个并添加到界面上
                    orderApplyForGoodsFragment = new OrderApplyForGoodsFragment();
                    transaction.add(R.id.content, orderApplyForGoodsFragment, "orderApplyForGoodsFragment");
                } else {
                    // 如果orderApplyForGoodsFragment不为空，则直接将它显示出来
                    transaction.show(orderApplyForGoodsFragment);
                }
                // Skipped for the selection made in onCreate, which leaves the label and the
                // stored goods count alone. From the first click on, opening this tab restores the
                // plain label and zeroes the count.
                if (touchFlag) {
                    tv_order_goods.setText("货主查看");
                    RemindNumDbUtils.getInstance(mContext).updateNumToZero(
                            "order_wait_confirmation_goods");
                }
                touchFlag = true;
                break;
            case 1:
                rl_order_cars.setBackgroundResource(R.drawable.tab_select_little_mp);
                tv_order_cars.setTextColor(Color.WHITE);
                if (orderApplyForCarsFragment == null) {
                    // 如果orderApplyForCarsFragment为空，则创建一个并添加到界面上
                    orderApplyForCarsFragment = new OrderApplyForCarsFragment();
                    transaction.add(R.id.content, orderApplyForCarsFragment, "orderApplyForCarsFragment");
                } else {
                    // 如果orderApplyForCarsFragment不为空，则直接将它显示出来
                    transaction.show(orderApplyForCarsFragment);
                }
                // Unlike the goods tab, this tab always resets its label and zeroes its count,
                // including when onCreate opens it directly.
                tv_order_cars.setText("车主查看");
                RemindNumDbUtils.getInstance(mContext).updateNumToZero(
                        "order_wait_confirmation_cars");
                touchFlag = true;
                break;
            case 2:
                rl_order_special.setBackgroundResource(R.drawable.tab_select_little_rp);
                tv_order_special.setTextColor(Color.WHITE);
                if (orderApplyForSpecialFragment == null) {
                    orderApplyForSpecialFragment = new OrderApplyForSpecialFragment();
                    transaction.add(R.id.content, orderApplyForSpecialFragment, "orderApplyForSpecialFragment");
                } else {
                    // 如果orderApplyForSpecialFragment不为空，则直接将它显示出来
                    transaction.show(orderApplyForSpecialFragment);
                }
                tv_order_special.setText("查看专线");
                touchFlag = true;
                // Each tab clears its own count key, so later onComplete calls add no suffix for
                // it until the stored count is non-zero again.
                RemindNumDbUtils.getInstance(mContext).updateNumToZero(
                        "order_wait_confirmation_line");
                break;
        }
        // 提交事务
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Gives all three tabs the unselected background drawables and #54B2E4 text;
        // setTabSelection then gives only the chosen tab white text and its selected drawable.
        rl_order_goods.setBackgroundResource(R.drawable.tab_select_little_ln);
        rl_order_cars.setBackgroundResource(R.drawable.tab_select_little_mn);

        tv_order_goods.setTextColor(Color.parseColor("#54B2E4"));
        tv_order_cars.setTextColor(Color.parseColor("#54B2E4"));

        rl_order_special.setBackgroundResource(R.drawable.tab_select_little_rn);
        tv_order_special.setTextColor(Color.parseColor("#54B2E4"));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     * 
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks are needed because each fragment is created only when its tab is first
        // opened.
        if (orderApplyForGoodsFragment != null) {
            transaction.hide(orderApplyForGoodsFragment);
        }
        if (orderApplyForCarsFragment != null) {
            transaction.hide(orderApplyForCarsFragment);
        }
        if (orderApplyForSpecialFragment != null) {
            transaction.hide(orderApplyForSpecialFragment);
        }
    }

    @Override
    public void onComplete() {
        // Counts are read from the local store, not from the broadcast itself.
        HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
        if (bean != null) {
            // Only non-zero counts change a label; for example, 3 waiting goods gives "货主查看(3)". A
            // zero count leaves the current text, and the plain text returns when the tab is
            // opened through setTabSelection.
            if (bean.getOrder_wait_confirmation_goods() != 0) {
                tv_order_goods.setText("货主查看(" + bean.getOrder_wait_confirmation_goods() + ")");
            }
            if (bean.getOrder_wait_confirmation_cars() != 0) {
                tv_order_cars.setText("车主查看(" + bean.getOrder_wait_confirmation_cars() + ")");
            }
            if (bean.getOrder_wait_confirmation_line() != 0) {
                tv_order_special.setText("查看专线(" + bean.getOrder_wait_confirmation_line() + ")");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

}
