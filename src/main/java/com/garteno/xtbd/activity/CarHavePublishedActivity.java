/*
 * Shows three tabs labelled 区域配送, 同城配送 and 专线信息 that share one container,
 * car_have_published_content. Each tab keeps one fragment alive, which is hidden and shown rather
 * than replaced. onCreate injects the views, wires the tab containers to onClick, recovers any
 * fragments the fragment manager already holds by tag, and selects tab 0. onClick repaints the
 * three tab headers and then calls setTabSelection. That method hides every existing fragment and
 * shows or adds the chosen one in a single transaction.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.CarLeftPublishedFragment;
import com.garteno.xtbd.fragment.CarRightPublishedFragment;
import com.garteno.xtbd.fragment.SpeciallinePassListFragment;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_car_have_published)
public class CarHavePublishedActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    //区域配送
    @ViewInject(R.id.rl_publish_first)
    private View rl_publish_first;

    //同城配送
    @ViewInject(R.id.rl_publish_second)
    private View rl_publish_second;

    //专线信息
    @ViewInject(R.id.rl_publish_third)
    private View rl_publish_third;

    @ViewInject(R.id.tv_publish_first)
    private TextView tv_publish_first;

    @ViewInject(R.id.tv_publish_second)
    private TextView tv_publish_second;

    @ViewInject(R.id.tv_publish_third)
    private TextView tv_publish_third;

    /**
     * Each fragment field stays null until its tab is first selected or its fragment is restored
     * by the fragment manager. Once it is non-null, the
     * fragment is already added to car_have_published_content and is only shown or hidden after
     * that.
     */
    private FragmentManager fragmentManager;
    private CarLeftPublishedFragment carLeftPublishedFragment;
    private CarRightPublishedFragment carRightPublishedFragment;
    private SpeciallinePassListFragment speciallinePassListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which dereferences the injected title bar and tab
        // views.
        ViewUtils.inject(this);
        initView();
        fragmentManager = getFragmentManager();
        // After the activity is recreated, the fragment manager may already hold fragments added
        // under these tags. Looking them up here lets setTabSelection show those instances instead
        // of adding a second fragment under the same tag.
        carLeftPublishedFragment = (CarLeftPublishedFragment) fragmentManager.findFragmentByTag("carLeftPublished");
        carRightPublishedFragment = (CarRightPublishedFragment) fragmentManager.findFragmentByTag("carRightPublished");
        speciallinePassListFragment = (SpeciallinePassListFragment) fragmentManager.findFragmentByTag("speciallinePassList");
        setTabSelection(0);
    }


    private void initView() {
        // The activity is the listener for the title bar and for all three tab containers, so
        // clicks on the containers reach onClick.
        titleBar.setListener(this);
        tv_publish_first.setText("区域配送");
        tv_publish_second.setText("同城配送");
        tv_publish_third.setText("专线信息");
        rl_publish_first.setOnClickListener(this);
        rl_publish_second.setOnClickListener(this);
        rl_publish_third.setOnClickListener(this);
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示区域配送，1表示同城配送，2表示专线信息。
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Index 0, 1 or 2 picks a tab. Any other value leaves every fragment hidden, because
        // hideFragments has already run on this transaction.
        switch (index) {
            case 0:
                //区域配送
                if (carLeftPublishedFragment == null) {
                    carLeftPublishedFragment = new CarLeftPublishedFragment();
                    transaction.add(R.id.car_have_published_content, carLeftPublishedFragment, "carLeftPublished");
                } else {
                    transaction.show(carLeftPublishedFragment);
                }
                break;
            case 1:
                //同城配送
                if (carRightPublishedFragment == null) {
                    carRightPublishedFragment = new CarRightPublishedFragment();
                    transaction.add(R.id.car_have_published_content, carRightPublishedFragment, "carRightPublished");
                } else {
                    transaction.show(carRightPublishedFragment);
                }
                break;
            case 2:
                //专线信息
                if (speciallinePassListFragment == null) {
                    speciallinePassListFragment = new SpeciallinePassListFragment();
                    transaction.add(R.id.car_have_published_content, speciallinePassListFragment, "speciallinePassList");
                } else {
                    transaction.show(speciallinePassListFragment);
                }
                break;
            default:
                break;
        }
        // Nothing hidden, shown or added takes effect until this commit.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都设置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip tabs that have never been selected or restored; each hide only
        // queues an operation on the caller's transaction.
        if (carLeftPublishedFragment != null) {
            transaction.hide(carLeftPublishedFragment);
        }
        if (carRightPublishedFragment != null) {
            transaction.hide(carRightPublishedFragment);
        }
        if (speciallinePassListFragment != null) {
            transaction.hide(speciallinePassListFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case paints the clicked tab white on its selected background and the other two in
        // #54B2E4 on unselected backgrounds. The outer tabs have their own pairs, tab_select_lp/ln
        // and tab_select_rp/rn, while the middle tab uses tab_select_in when selected and
        // tab_select_center otherwise. Ids other than the three containers change nothing.
        switch (v.getId()) {
            case R.id.rl_publish_first:
                tv_publish_first.setTextColor(Color.WHITE);
                rl_publish_first.setBackgroundResource(R.drawable.tab_select_lp);
                rl_publish_second.setBackgroundResource(R.drawable.tab_select_center);
                tv_publish_second.setTextColor(Color.parseColor("#54B2E4"));
                rl_publish_third.setBackgroundResource(R.drawable.tab_select_rn);
                tv_publish_third.setTextColor(Color.parseColor("#54B2E4"));
                setTabSelection(0);
                break;
            case R.id.rl_publish_second:
                tv_publish_second.setTextColor(Color.WHITE);
                rl_publish_second.setBackgroundResource(R.drawable.tab_select_in);
                rl_publish_first.setBackgroundResource(R.drawable.tab_select_ln);
                tv_publish_first.setTextColor(Color.parseColor("#54B2E4"));
                rl_publish_third.setBackgroundResource(R.drawable.tab_select_rn);
                tv_publish_third.setTextColor(Color.parseColor("#54B2E4"));
                setTabSelection(1);
                break;
            case R.id.rl_publish_third:
                tv_publish_third.setTextColor(Color.WHITE);
                rl_publish_third.setBackgroundResource(R.drawable.tab_select_rp);
                rl_publish_second.setBackgroundResource(R.drawable.tab_select_center);
                tv_publish_second.setTextColor(Color.parseColor("#54B2E4"));
                rl_publish_first.setBackgroundResource(R.drawable.tab_select_ln);
                tv_publish_first.setTextColor(Color.parseColor("#54B2E4"));
                setTabSelection(2);
                break;
        }
    }
}
