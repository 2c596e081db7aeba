/*
 * Hosts two tabs, the bidding list and the user's own bids, as fragments swapped inside
 * R.id.content. Each tab switch runs one transaction that hides every existing fragment and then
 * adds or shows the chosen one, so the fragments stay alive between switches. On creation the
 * fragments are looked up by tag, so ones the system restored are reused instead of duplicated.
 * The title bar's right button opens a search screen, whose results come back through the
 * application object into the list tab.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.fragment.BaseFragment;
import com.garteno.xtbd.fragment.BiddingListFragment;
import com.garteno.xtbd.fragment.BiddingMyFragment;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.view.TitleBarView;

import java.util.ArrayList;

/**
 * 竞标中心
 */

public class BiddingCenterActivity extends BaseActivity implements
		View.OnClickListener {

	private BiddingListFragment biddingListFragment;
	private BiddingMyFragment biddingMyFragment;
	/**
	 * The fragment of the last selected tab; network errors reported to this activity are
	 * forwarded to it.
	 */
	private BaseFragment currentFragment;
	private FragmentManager fragmentManager;
	private View tv_bidding_list;
	private View tv_bidding_my;
	// 标题
	private TitleBarView titleBar;
	private View titleBarRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bidding_center);

		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBarRight = titleBar.getRightView();
		initViews();
		fragmentManager = getFragmentManager();
		// After a recreation the manager may already hold these fragments; looking them up by
		// their tags keeps setTabSelection from adding a second copy.
		biddingListFragment = (BiddingListFragment) fragmentManager.findFragmentByTag("biddingList");
		biddingMyFragment = (BiddingMyFragment) fragmentManager.findFragmentByTag("biddingMy");
		setTabSelection(0);
	}

	private void initViews() {
		titleBar.setListener(this);
		tv_bidding_list = findViewById(R.id.radio_bidding_list);
		tv_bidding_my = findViewById(R.id.radio_bidding_my);
		tv_bidding_list.setOnClickListener(this);
		tv_bidding_my.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.radio_bidding_list: // 竞标列表
			// The right-hand title button starts a search, so it is visible only while the list
			// tab is shown.
			titleBarRight.setVisibility(View.VISIBLE);
			setTabSelection(0);
			break;
		case R.id.radio_bidding_my: // 我的竞标
			titleBarRight.setVisibility(View.GONE);
			setTabSelection(1);
			break;
		}
	}

	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有Fragment
		hideFragments(transaction);
		switch (index) {
		case 0:
			// 当点击了竞标列表tab时
			if (biddingListFragment == null) {
				// 如果biddingListFragment为空，则创建一个并添加到界面上
				biddingListFragment = new BiddingListFragment();
				transaction.add(R.id.content, biddingListFragment, "biddingList");
			} else {
				// 如果biddingListFragment不为空，则直接将它显示出来
				transaction.show(biddingListFragment);
			}
			currentFragment = biddingListFragment;
			break;
		case 1:
			// 当点击了我的竞标tab时；标志为真时移除旧页面以重新加载数据
			if (Constants.BIDDINGFLAG) {
				Logger.e("123", "123");
				Logger.e("123", "456");
				if(biddingMyFragment != null){
					transaction.remove(biddingMyFragment);
					biddingMyFragment = null;
				}
				Constants.BIDDINGFLAG = false;
			}
			if (biddingMyFragment == null) {
				// 如果biddingMyFragment为空，则创建一个并添加到界面上
				biddingMyFragment = new BiddingMyFragment();
				transaction.add(R.id.content, biddingMyFragment, "biddingMy");
			} else {
				// 如果biddingMyFragment不为空，则直接将它显示出来
				transaction.show(biddingMyFragment);
			}
			currentFragment = biddingMyFragment;
			break;
		default:
			break;
		}

		// Nothing changes on screen until this commit; the hide, remove and add steps above are
		// applied together.
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (biddingListFragment != null) {
			transaction.hide(biddingListFragment);
		}
		if (biddingMyFragment != null) {
			transaction.hide(biddingMyFragment);
		}
	}

	@Override
	public void requestError(VolleyError error) {
		super.requestError(error);
		// currentFragment is set by setTabSelection(0) in onCreate, so from then on it refers to a
		// fragment.
		currentFragment.requestError(error);
	}

	@Override
	public void onClickRightComponent() {
		Intent intent = new Intent();
		intent.setClass(BiddingCenterActivity.this, GoodInfoSearchActivity.class);
		intent.putExtra("from", "bidding");
		// Request code 0 is matched in onActivityResult to pick up the search results.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 0) {
			// The results are taken from the shared application object rather than from the
			// returned intent.
			ArrayList<GoodListItem> goodsListInfos = XtbdApplication.getInstance().goodslistinfos;
			biddingListFragment.resetListAndRefresh(goodsListInfos);
		}
	}
}
