/*
 * Shows two goods tabs, find-goods and nearby-goods, as fragments sharing the R.id.content
 * container, and swaps between two title bars to match the tab. onCreate inflates and injects the
 * views, wires listeners, recovers any existing fragments by tag, registers the badge receiver and
 * then selects tab 1. Selecting the nearby tab zeroes the two stored badge counts and restores the
 * plain labels. onComplete writes non-zero counts back into the labels. The nearby title bar's
 * right button toggles the nearby fragment between its map and list pages.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.fragment.FindGoodsFragment;
import com.garteno.xtbd.fragment.NearbyGoodsFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.SwitchPageListener;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 货源页面
 */
public class GoodInfoActivity extends BaseActivity implements View.OnClickListener, SwitchPageListener,
        RemindNumReceiver.RemindNumListener {

    /**
     * Visible only on tab 0, and onClickRightComponent checks that, so the search screen opens
     * only from the find-goods tab.
     */
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    private Button rightBtnView;

    private View rl_find_goods;
    private View rl_nearby_goods;

    private TextView tv_find_goods;
    private TextView tv_nearby_goods;

    private FragmentManager fragmentManager;

    private FindGoodsFragment findGoodsFragment;
    private NearbyGoodsFragment nearbyGoodsFragment;
    /**
     * Visible only on tab 1; switchPage reads its right button's text to decide whether to show
     * the map or the list next.
     */
    @ViewInject(R.id.titlebar_lbs)
    private TitleBarView titlebar_lbs;

    private RemindNumReceiver mReceiver;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_goods_info);
        ViewUtils.inject(this);

        initViews();
        this.fragmentManager = getFragmentManager();
        // These tags are the ones setTabSelection adds with, so after the activity is recreated
        // the surviving instances are reused and shown or hidden rather than added a second time
        // into R.id.content.
        findGoodsFragment = (FindGoodsFragment) fragmentManager.findFragmentByTag("FindGoodsFragment");
        nearbyGoodsFragment = (NearbyGoodsFragment) fragmentManager.findFragmentByTag("NearbyGoodsFragment");

        // The receiver gets this activity as its RemindNumListener, so onComplete runs on its
        // callback; it is registered here and unregistered in onDestroy.
        mReceiver = new RemindNumReceiver(this);
        IntentFilter filter = new IntentFilter(
                "com.garteno.xtbd.view");
        registerReceiver(mReceiver, filter);

        // 初始化角标数字
        getRemindNums();

        // Opening on index 1 creates the nearby fragment, which switchPage needs before it does
        // anything, and clears the nearby badge counts.
        setTabSelection(1);
    }

    private void initViews() {
        titleBar.setListener(this);

        this.rl_find_goods = findViewById(R.id.rl_find_goods);
        this.rl_nearby_goods = findViewById(R.id.rl_nearby_goods);
        this.tv_find_goods = (TextView) findViewById(R.id.tv_find_goods);
        this.tv_nearby_goods = (TextView) findViewById(R.id.tv_nearby_goods);

        this.rl_find_goods.setOnClickListener(this);
        this.rl_nearby_goods.setOnClickListener(this);

        titlebar_lbs.setListener(this);
        titlebar_lbs.setTitle("货源地图", false);
        titlebar_lbs.getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_find_goods: // 找货源
                setTabSelection(0);
                break;
            case R.id.rl_nearby_goods: // 附近的货源
                setTabSelection(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickRightComponent() { // 搜索
        if (titleBar.getVisibility() == View.VISIBLE) {
            Utils.moveTo(mContext, GoodInfoSearchActivity.class);
        }
    }

    @Override
    public void onClickRightSecondComponent() {

    }

    // 根据传入的index参数来设置控件选中的状态
    private void setTabSelection(int index) {
        // Both tabs are reset to unselected and every existing fragment is hidden first, so only
        // the chosen one ends up highlighted and visible. For example, index 0 with only the
        // nearby fragment added hides nearby and adds find-goods.
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (index) {
            case 0:
                tv_find_goods.setTextColor(Color.WHITE); // 被选中的TextView颜色
                rl_find_goods.setBackgroundResource(R.drawable.tab_select_lp); // 被选中的标签背景

                titleBar.setVisibility(View.VISIBLE);
                titlebar_lbs.setVisibility(View.GONE);

                // The first selection adds the fragment under its tag, and later selections only
                // show it.
                if (findGoodsFragment == null) {
                    findGoodsFragment = new FindGoodsFragment();
                    transaction.add(R.id.content, findGoodsFragment, "FindGoodsFragment");
                } else {
                    transaction.show(findGoodsFragment);
                }
                break;
            case 1:
                rl_nearby_goods.setBackgroundResource(R.drawable.tab_select_rp);
                tv_nearby_goods.setTextColor(Color.WHITE); // 被选中的TextView颜色
                titleBar.setVisibility(View.GONE);
                titlebar_lbs.setVisibility(View.VISIBLE);
                if (nearbyGoodsFragment == null) {
                    nearbyGoodsFragment = new NearbyGoodsFragment();
                    transaction.add(R.id.content, nearbyGoodsFragment, "NearbyGoodsFragment");
                } else {
                    transaction.show(nearbyGoodsFragment);
                }

                // The plain labels drop any "(n)" suffix set by onComplete; only this tab resets
                // them, and tab 0 leaves them as they are.
                tv_find_goods.setText("找货源");
                tv_nearby_goods.setText("附近的货源");

                // 清空角标数量
                RemindNumDbUtils.getInstance(mContext).updateNumToZero("carsource_other");
                RemindNumDbUtils.getInstance(mContext).updateNumToZero("carsource_other_near");
                break;
            default:
                break;
        }
        // One commit applies the hides and the add or show together.
        transaction.commit();
    }

    private void clearSelection() {
        rl_find_goods.setBackgroundResource(R.drawable.tab_select_ln);
        rl_nearby_goods.setBackgroundResource(R.drawable.tab_select_rn);

        tv_find_goods.setTextColor(Color.parseColor("#54B2E4"));
        tv_nearby_goods.setTextColor(Color.parseColor("#54B2E4"));
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (findGoodsFragment != null)
            transaction.hide(findGoodsFragment);

        if (nearbyGoodsFragment != null)
            transaction.hide(nearbyGoodsFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void callBackSwitchPage() {
        switchPage();
    }

    private void switchPage() {
        // Does nothing until the nearby fragment exists.
        if (nearbyGoodsFragment != null) {
            rightBtnView = (Button) titlebar_lbs.getRightBtnView();
            // With "查看地图" showing, the map page opens and the button becomes "查看列表"; any other
            // text opens the list and sets it back to "查看地图".
            if (rightBtnView.getText().equals("查看地图")) {
                titlebar_lbs.setTitle("货源地图", false);
                rightBtnView.setText("查看列表");
                nearbyGoodsFragment.switchLbsPage();
            } else {
                titlebar_lbs.setTitle("货源信息", false);
                rightBtnView.setText("查看地图");
                nearbyGoodsFragment.switchListPage();
            }
        }
    }

    @Override
    public void onComplete() {
        // Only non-zero counts are appended: carsource_other 3 gives "找货源(3)". A zero count or a
        // null bean leaves the current label unchanged.
        HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
        if (bean != null) {
            if (bean.getCarsource_other() != 0)
                tv_find_goods.setText("找货源(" + bean.getCarsource_other() + ")");
            if (bean.getCarsource_other_near() != 0)
                tv_nearby_goods.setText("附近的货源(" + bean.getCarsource_other_near() + ")");
        }
    }
}
