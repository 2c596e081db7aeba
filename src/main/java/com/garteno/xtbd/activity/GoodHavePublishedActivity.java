/*
 * Shows published goods in three tabs, each backed by its own fragment placed in one shared
 * container. The fragments are created the first time their tab is chosen and are then hidden or
 * shown instead of replaced. Each fragment is added under a fixed tag so that, when the activity
 * is recreated, onCreate finds the existing instances by tag rather than adding duplicates. A tab
 * click restyles the three tab headers and then calls setTabSelection with that tab's index.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.GoodCenterPublishedFragment;
import com.garteno.xtbd.fragment.GoodLeftPublishedFragment;
import com.garteno.xtbd.fragment.GoodRightPublishedFragment;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_good_have_published)
public class GoodHavePublishedActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.rl_publish_first)
	private View rl_publish_first;

	@ViewInject(R.id.rl_publish_second)
	private View rl_publish_second;

	@ViewInject(R.id.rl_publish_third)
	private View rl_publish_third;

	@ViewInject(R.id.tv_publish_first)
	private TextView tv_publish_first;

	@ViewInject(R.id.tv_publish_second)
	private TextView tv_publish_second;

	@ViewInject(R.id.tv_publish_third)
	private TextView tv_publish_third;
	/**
	 * Framework FragmentManager, which matches the android.app fragment classes used for the tags
	 * and transactions.
	 */
	private android.app.FragmentManager fragmentManager;

	private GoodLeftPublishedFragment goodLeftPublishedFragment;

	private GoodCenterPublishedFragment goodCenterPublishedFragment;

	private GoodRightPublishedFragment goodRightPublishedFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
		fragmentManager = getFragmentManager();
		// After recreation the framework restores fragments on its own; re-reading them by tag
		// keeps the fields pointing at those instances, so setTabSelection shows them instead of
		// adding second copies.
		if (savedInstanceState != null) {
			goodLeftPublishedFragment = (GoodLeftPublishedFragment) fragmentManager.findFragmentByTag("goodLeftPublished");
			goodCenterPublishedFragment = (GoodCenterPublishedFragment) fragmentManager.findFragmentByTag("goodCenterPublished");
			goodRightPublishedFragment = (GoodRightPublishedFragment) fragmentManager.findFragmentByTag("goodRightPublished");
		}
		// Tab 0 is selected on start, and the header styling is left as the layout defines it.
		setTabSelection(0);
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (goodLeftPublishedFragment != null) {
			transaction.hide(goodLeftPublishedFragment);
		}
		if (goodCenterPublishedFragment != null) {
			transaction.hide(goodCenterPublishedFragment);
		}
		if (goodRightPublishedFragment != null) {
			transaction.hide(goodRightPublishedFragment);
		}
	}

	/**
	 * One transaction hides every fragment that exists and then either adds the chosen one (first
	 * use, with its tag) or shows it, so only one fragment is visible at a time. An index other
	 * than 0, 1 or 2 only hides them all.
	 */
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (goodLeftPublishedFragment == null) {
				goodLeftPublishedFragment = new GoodLeftPublishedFragment();
				transaction.add(R.id.goods_have_published_content, goodLeftPublishedFragment, "goodLeftPublished");
			} else {
				transaction.show(goodLeftPublishedFragment);
			}
			break;
		case 1:
			if (goodCenterPublishedFragment == null) {
				goodCenterPublishedFragment = new GoodCenterPublishedFragment();
				transaction.add(R.id.goods_have_published_content, goodCenterPublishedFragment, "goodCenterPublished");
			} else {
				transaction.show(goodCenterPublishedFragment);
			}
			break;
		case 2:
			if (goodRightPublishedFragment == null) {
				goodRightPublishedFragment = new GoodRightPublishedFragment();
				transaction.add(R.id.goods_have_published_content, goodRightPublishedFragment, "goodRightPublished");
			} else {
				transaction.show(goodRightPublishedFragment);
			}
			break;
		}
		transaction.commit();
	}

	private void initView() {

		titleBar.setListener(this);

		tv_publish_first.setText("运费担保");

		tv_publish_second.setText("信息担保");

		tv_publish_third.setText("线下交易");

		rl_publish_first.setOnClickListener(this);

		rl_publish_second.setOnClickListener(this);

		rl_publish_third.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each case makes its own header white on the selected background, gives the other two the
		// unselected backgrounds and blue text, and then switches the fragment.
		case R.id.rl_publish_first:

			tv_publish_first.setTextColor(Color.WHITE);

			rl_publish_first.setBackgroundResource(R.drawable.tab_select_lp);

			rl_publish_second.setBackgroundResource(R.drawable.tab_select_center);

			rl_publish_third.setBackgroundResource(R.drawable.tab_select_rn);

			tv_publish_second.setTextColor(Color.parseColor("#54B2E4"));

			tv_publish_third.setTextColor(Color.parseColor("#54B2E4"));

			setTabSelection(0);

			break;

		case R.id.rl_publish_second:

			tv_publish_second.setTextColor(Color.WHITE);

			rl_publish_second.setBackgroundResource(R.drawable.tab_select_in);

			rl_publish_first.setBackgroundResource(R.drawable.tab_select_ln);

			rl_publish_third.setBackgroundResource(R.drawable.tab_select_rn);

			tv_publish_first.setTextColor(Color.parseColor("#54B2E4"));

			tv_publish_third.setTextColor(Color.parseColor("#54B2E4"));

			setTabSelection(1);

			break;

		case R.id.rl_publish_third:

			tv_publish_third.setTextColor(Color.WHITE);

			rl_publish_third.setBackgroundResource(R.drawable.tab_select_rp);

			rl_publish_first.setBackgroundResource(R.drawable.tab_select_ln);

			rl_publish_second.setBackgroundResource(R.drawable.tab_select_center);

			tv_publish_first.setTextColor(Color.parseColor("#54B2E4"));

			tv_publish_second.setTextColor(Color.parseColor("#54B2E4"));

			setTabSelection(2);

			break;
		}
	}

}
