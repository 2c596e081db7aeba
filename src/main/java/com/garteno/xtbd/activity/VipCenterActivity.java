/*
 * Runs a two-tab screen whose tabs are an AttebdVipFragment and a JoinVipFragment. They are kept
 * in one container and switched by hiding both and then adding or showing the selected one.
 * Fragments are looked up by tag in onCreate, so instances the FragmentManager already holds are
 * reused rather than duplicated. The fragment last selected is stored in currentFragment and
 * receives forwarded request errors. The title bar's right component opens the goods search
 * screen.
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
import com.garteno.xtbd.fragment.AttebdVipFragment;
import com.garteno.xtbd.fragment.BaseFragment;
import com.garteno.xtbd.fragment.JoinVipFragment;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.view.TitleBarView;

import java.util.ArrayList;

public class VipCenterActivity extends BaseActivity implements
		View.OnClickListener {

	private FragmentManager fragmentManager;
	private View tv_bidding_list;
	private View tv_bidding_my;
	private BaseFragment currentFragment;
	private TitleBarView titleBar;

	/** 列表 */
	private AttebdVipFragment biddingListFragment;
	/** 我的出价 报价 */
	private JoinVipFragment biddingMyFragment;
	/** 搜索按钮 */
	private View titleBarRight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attend_vip);
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		// initViews needs titleBar, so the findViewById call above must come first.
		initViews();
		fragmentManager = getFragmentManager();
		// The tags here must match the ones passed to transaction.add in setTabSelection, or
		// restored fragments would not be found.
		biddingListFragment = (AttebdVipFragment) fragmentManager.findFragmentByTag("biddingListFragment");
		biddingMyFragment = (JoinVipFragment) fragmentManager.findFragmentByTag("biddingMyFragment");
		// Opens on the first tab; fragmentManager must already be set, because setTabSelection
		// uses it.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio_bidding_list:
			setTabSelection(0);
			break;
		case R.id.radio_bidding_my:
			setTabSelection(1);
			break;

		default:
			break;
		}
	}

	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Both tabs are hidden first, so that only the one shown or added below is visible after
		// the commit.
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (biddingListFragment == null) {
				biddingListFragment = new AttebdVipFragment();
				transaction.add(R.id.content, biddingListFragment, "biddingListFragment");
			} else {
				transaction.show(biddingListFragment);
			}
			currentFragment = biddingListFragment;
			break;
		case 1:
			// When the shared flag is set, the existing second-tab fragment is removed and a fresh
			// one is added. The flag is then cleared, so this rebuild happens once per time it is
			// raised.
			if (Constants.BIDDINGFLAG) {
				Logger.e("123", "123");
				Logger.e("123", "456");
				if (biddingMyFragment != null) {
					transaction.remove(biddingMyFragment);
					biddingMyFragment = null;
				}
				Constants.BIDDINGFLAG = false;
			}
			if (biddingMyFragment == null) {
				biddingMyFragment = new JoinVipFragment();
				transaction.add(R.id.content, biddingMyFragment, "biddingMyFragment");
			} else {
				transaction.show(biddingMyFragment);
			}
			currentFragment = biddingMyFragment;
			break;

		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param transaction
	 */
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
		// Forwards the error to whichever tab was selected last.
		currentFragment.requestError(error);
	}

	@Override
	public void onClickRightComponent() { // 搜索按钮的响应
		Intent intent = new Intent();
		intent.setClass(this, GoodInfoSearchActivity.class);
		intent.putExtra("from", "bidding");
		// Request code 0 is the one onActivityResult checks for.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code -1 is Activity.RESULT_OK. The search results are then read from the
		// application-wide goodslistinfos list rather than from the returned Intent.
		if (resultCode == -1 && requestCode == 0) {// 搜索框返回
			ArrayList<GoodListItem> goodslistinfos = XtbdApplication
					.getInstance().goodslistinfos;
		}
	}

}
