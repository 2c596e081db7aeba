/*
 * Shows the user's published goods and published cars as two tabs that share one content
 * container. onCreate binds the tab views, picks the starting tab from the "show" extra and calls
 * setTabSelection. setTabSelection resets both tab headers, hides any existing fragment and then
 * shows the chosen fragment, or adds it the first time, in a single transaction. Fragments are
 * added under the tags "goods" and "cars", and onCreate looks them up by those tags after
 * recreation, so restored fragments are reused instead of added again.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.PublishedCarsFragment;
import com.garteno.xtbd.fragment.PublishedGoodsFragment;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我发布的货源/车源
 *
 */
public class OrderCenterPublishedActivity extends BaseActivity implements OnClickListener {

    private View rl_publish_goods;
    private View rl_publish_cars;
    private TextView tv_publish_goods;
    private TextView tv_publish_cars;
    private FragmentManager fragmentManager;
    private PublishedGoodsFragment goodsFragment;
    private PublishedCarsFragment carsFragment;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center_published);
        ViewUtils.inject(this);
        initViews();
        // Must be assigned before setTabSelection runs, since every tab switch opens a transaction
        // on it.
        fragmentManager = getFragmentManager();
        if (savedInstanceState != null) {
            goodsFragment = (PublishedGoodsFragment) fragmentManager.findFragmentByTag("goods");
            carsFragment = (PublishedCarsFragment) fragmentManager.findFragmentByTag("cars");
        }
        String show = "";
        // Only the value "car" opens the cars tab; a missing extra or any other value, including
        // "cars", opens goods.
        if ((show = getIntent().getStringExtra("show")) == null) {
            show = "goods";
        }
        if ("car".equals(show)) {
            setTabSelection(1);
        } else {
            setTabSelection(0);
        }


    }

    private void initViews() {
        // 标题栏
        titleBar.setListener(this);
        rl_publish_goods = findViewById(R.id.rl_publish_goods);
        rl_publish_cars = findViewById(R.id.rl_publish_cars);
        tv_publish_goods = (TextView) findViewById(R.id.tv_publish_goods);
        tv_publish_cars = (TextView) findViewById(R.id.tv_publish_cars);
        rl_publish_cars.setOnClickListener(this);
        rl_publish_goods.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_publish_goods:
                setTabSelection(0);
                break;
            case R.id.rl_publish_cars:
                setTabSelection(1);
                break;
            default:
                break;
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     *            每个tab页对应的下标。0表示货源，1表示车源。
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Any index other than 0 or 1 leaves both tabs unselected and every fragment hidden,
        // because only the reset and hide steps run.
        switch (index) {
            case 0:
                // 当点击了货源tab时，改变控件的背景和文字颜色
                tv_publish_goods.setTextColor(Color.WHITE);
                rl_publish_goods.setBackgroundResource(R.drawable.tab_select_lp);
                if (goodsFragment == null) {
                    // 如果goodsFragment为空，则创建一个并添加到界面上
                    goodsFragment = new PublishedGoodsFragment();
                    transaction.add(R.id.content, goodsFragment, "goods");
                } else {
                    // 如果goodsFragment不为空，则直接将它显示出来
                    transaction.show(goodsFragment);
                }
                break;
            case 1:
                // 当点击了车源tab时，改变控件的背景和文字颜色
                rl_publish_cars.setBackgroundResource(R.drawable.tab_select_rp);
                tv_publish_cars.setTextColor(Color.WHITE);
                if (carsFragment == null) {
                    // 如果carsFragment为空，则创建一个并添加到界面上
                    carsFragment = new PublishedCarsFragment();
                    transaction.add(R.id.content, carsFragment, "cars");
                } else {
                    // 如果carsFragment不为空，则直接将它显示出来
                    transaction.show(carsFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // 都恢复成未选中时的背景
        rl_publish_goods.setBackgroundResource(R.drawable.tab_select_ln);
        rl_publish_cars.setBackgroundResource(R.drawable.tab_select_rn);
        // 文字都恢复成蓝色
        tv_publish_goods.setTextColor(Color.parseColor("#54B2E4"));
        tv_publish_cars.setTextColor(Color.parseColor("#54B2E4"));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks cover a tab that was never opened, whose fragment has not been created
        // yet.
        if (goodsFragment != null) {
            transaction.hide(goodsFragment);
        }
        if (carsFragment != null) {
            transaction.hide(carsFragment);
        }
    }




}
