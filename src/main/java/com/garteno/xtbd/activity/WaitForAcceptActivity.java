/*
 * Hosts two tabs: index 0 holds WaitForAcceptGoodsFragment and index 1 holds
 * WaitForAcceptVehicleFragment, both placed in R.id.content. Each fragment is created on first
 * selection and afterwards only hidden or shown within a single transaction. The launching Intent
 * opens tab 1 when "WAIT_TO_ACCPECT_GOODS" equals "wait_to_accpect_goods", and tab 0 otherwise. A
 * RemindNumReceiver on the action "com.garteno.xtbd.view" calls onComplete, which reads counts
 * from RemindNumDbUtils and appends nonzero ones to the tab labels. The receiver is registered in
 * onCreate and unregistered in onDestroy.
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
import com.garteno.xtbd.fragment.WaitForAcceptGoodsFragment;
import com.garteno.xtbd.fragment.WaitForAcceptVehicleFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WaitForAcceptActivity extends BaseActivity implements
		View.OnClickListener, RemindNumReceiver.RemindNumListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	private View rl_waitFor_goods;

	private View rl_waitFor_vehicle;

	private TextView tv_waitFor_goods;

	private TextView tv_waitFor_vehicle;

	private FragmentManager fragmentManager;

	private WaitForAcceptGoodsFragment waitForAcceptGoodsFragment;

	private WaitForAcceptVehicleFragment waitForAcceptVehicleFragment;

	private RemindNumReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_for);
		ViewUtils.inject(this);
		initViews();
		Intent intent = getIntent();
		String goodsID = intent.getStringExtra("goodsId");
		String str = intent.getStringExtra("WAIT_TO_ACCPECT_GOODS");
		fragmentManager = getFragmentManager();
		// Looking up by tag picks up fragments the FragmentManager restored itself, so they are
		// shown instead of added a second time. These tags must match the ones used in
		// transaction.add.
		waitForAcceptGoodsFragment = (WaitForAcceptGoodsFragment) fragmentManager.findFragmentByTag("waitForAcceptGoodsFragment");
		waitForAcceptVehicleFragment = (WaitForAcceptVehicleFragment) fragmentManager.findFragmentByTag("waitForAcceptVehicleFragment");
		if ("wait_to_accpect_goods".equals(str)) {
			setTabSelection(1);
		} else {
			setTabSelection(0);
		}

		mReceiver = new RemindNumReceiver(this);
		registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));
		getRemindNums();

	}

	/**
	 * Returns the title bar injected by ViewUtils.inject; it is null if called before onCreate has
	 * run the injection.
	 */
	public TitleBarView getTitleBarView() {
		return titleBar;
	}

	/**
	 * 通过findViewById()方法实例化Layout文件中的控件。
	 */
	private void initViews() {
		// titleBar exists only after ViewUtils.inject, so initViews must be called after the
		// injection.
		titleBar.setListener(this);
		rl_waitFor_goods = findViewById(R.id.rl_waitFor_goods);
		rl_waitFor_vehicle = findViewById(R.id.rl_waitFor_vehicle);
		tv_waitFor_goods = (TextView) findViewById(R.id.tv_waitFor_goods);
		tv_waitFor_vehicle = (TextView) findViewById(R.id.tv_waitFor_vehicle);
		rl_waitFor_goods.setOnClickListener(this);
		rl_waitFor_vehicle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_waitFor_goods:
			setTabSelection(0);
			break;
		case R.id.rl_waitFor_vehicle:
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
	 *            每个tab页对应的下标。0表示待接受的货源，1表示待接受的车源。
	 */
	private void setTabSelection(int index) {

		// Both tabs are reset to the unselected look first, so the branch below only has to style
		// the chosen tab.
		clearSelection();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding every existing fragment in the same transaction ensures that only the selected
		// one is visible after the commit.
		hideFragments(transaction);

		switch (index) {
		case 0:

			tv_waitFor_goods.setTextColor(Color.WHITE);

			rl_waitFor_goods.setBackgroundResource(R.drawable.tab_select_lp);

			if (waitForAcceptGoodsFragment == null) {
				waitForAcceptGoodsFragment = new WaitForAcceptGoodsFragment();
				transaction.add(R.id.content, waitForAcceptGoodsFragment, "waitForAcceptGoodsFragment");
			} else {
				transaction.show(waitForAcceptGoodsFragment);
			}

			break;

		case 1:

			rl_waitFor_vehicle.setBackgroundResource(R.drawable.tab_select_rp);

			tv_waitFor_vehicle.setTextColor(Color.WHITE);
			if (waitForAcceptVehicleFragment == null) {
				waitForAcceptVehicleFragment = new WaitForAcceptVehicleFragment();
				transaction.add(R.id.content, waitForAcceptVehicleFragment, "waitForAcceptVehicleFragment");
			} else {
				transaction.show(waitForAcceptVehicleFragment);
			}

			// Opening the vehicle tab drops any count suffix from both labels (for example "货源(3)"
			// becomes "货源") and zeroes both stored counts. Tab 0 does neither.
			tv_waitFor_goods.setText("货源");
			tv_waitFor_vehicle.setText("车源");
			RemindNumDbUtils.getInstance(mContext).updateNumToZero(
					"order_wait_goods");
			RemindNumDbUtils.getInstance(mContext).updateNumToZero(
					"order_wait_cars");

			break;
		}

		transaction.commit();

	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		rl_waitFor_goods.setBackgroundResource(R.drawable.tab_select_ln);
		rl_waitFor_vehicle.setBackgroundResource(R.drawable.tab_select_rn);
		tv_waitFor_goods.setTextColor(Color.parseColor("#54B2E4"));
		tv_waitFor_vehicle.setTextColor(Color.parseColor("#54B2E4"));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (waitForAcceptGoodsFragment != null) {
			transaction.hide(waitForAcceptGoodsFragment);
		}
		if (waitForAcceptVehicleFragment != null) {
			transaction.hide(waitForAcceptVehicleFragment);
		}
	}

	@Override
	public void onComplete() {
		HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
		if (bean != null) {
			// A zero count leaves the label unchanged, so a label already reset to plain text
			// stays plain.
			if (bean.getOrder_wait_goods() != 0) {
				tv_waitFor_goods.setText("货源" + "("
						+ bean.getOrder_wait_goods() + ")");
			}
			if (bean.getOrder_wait_cars() != 0) {
				tv_waitFor_vehicle.setText("车源" + "("
						+ bean.getOrder_wait_cars() + ")");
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
