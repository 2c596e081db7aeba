/*
 * Hosts two tabs of orders awaiting confirmation: index 0 is the goods-owner view and index 1 is
 * the vehicle-owner view, each a fragment in R.id.content. ViewUtils.inject both sets the
 * @ContentView layout and injects the title bar, so it must run before initViews. The activity
 * always opens on tab 0. A RemindNumReceiver on "com.garteno.xtbd.view" calls onComplete, which
 * shows the nonzero confirmation counts from RemindNumDbUtils in the tab labels. The receiver
 * lives from onCreate to onDestroy.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.fragment.WaitNotarizeOrderCarsFragment;
import com.garteno.xtbd.fragment.WaitNotarizeOrderGoodsFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wait_notarize_order)
public class WaitNotarizeOrderActivity extends BaseActivity implements
		View.OnClickListener,RemindNumReceiver.RemindNumListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	private View rl_order_goods;

	private View rl_order_cars;

	private TextView tv_order_goods;

	private TextView tv_order_cars;
	
	private FragmentManager fragmentManager;
	
	private WaitNotarizeOrderGoodsFragment goodsFragment;
	
	private WaitNotarizeOrderCarsFragment carFragment;
	
	private RemindNumReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		initViews();
		fragmentManager = getFragmentManager();
		// Reuses fragments the FragmentManager restored under these tags. The tag strings must
		// match those passed to transaction.add below.
		goodsFragment = (WaitNotarizeOrderGoodsFragment) fragmentManager.findFragmentByTag("goodsFragment");
		carFragment = (WaitNotarizeOrderCarsFragment) fragmentManager.findFragmentByTag("carFragment");
		setTabSelection(0);
		
		mReceiver = new RemindNumReceiver(this);
		registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));
		getRemindNums();
	}
	
	/**
	 * Returns the injected title bar; it is null before ViewUtils.inject has run.
	 */
	public TitleBarView getTitleBarView() {
		return titleBar;
	}

	/**
	 * 通过findViewById()方法实例化Layout文件中的控件。
	 */
	private void initViews() {
		titleBar.setListener(this);
		rl_order_goods = findViewById(R.id.rl_order_goods);
		rl_order_cars = findViewById(R.id.rl_order_cars);
		tv_order_goods = (TextView) findViewById(R.id.tv_order_goods);
		tv_order_cars = (TextView) findViewById(R.id.tv_order_cars);
		rl_order_goods.setOnClickListener(this);
		rl_order_cars.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_order_goods:
			setTabSelection(0);
			break;
		case R.id.rl_order_cars:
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
	 *            每个tab页对应的下标。0表示货主查看，1表示车主查看。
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

			tv_order_goods.setTextColor(Color.WHITE);

			rl_order_goods.setBackgroundResource(R.drawable.tab_select_lp);

			// The first visit adds the fragment under its tag; later visits only show the existing
			// instance.
			if (goodsFragment == null) {
				goodsFragment = new WaitNotarizeOrderGoodsFragment();
				transaction.add(R.id.content, goodsFragment, "goodsFragment");
			} else {
				transaction.show(goodsFragment);
			}

			break;

		case 1:

			rl_order_cars.setBackgroundResource(R.drawable.tab_select_rp);

			tv_order_cars.setTextColor(Color.WHITE);
			if (carFragment == null) {
				carFragment = new WaitNotarizeOrderCarsFragment();
				transaction.add(R.id.content, carFragment, "carFragment");
			} else {
				transaction.show(carFragment);
			}

			// Selecting tab 1 resets both labels to their plain text and zeroes both stored
			// confirmation counts. For example, "车主查看(2)" becomes "车主查看"; tab 0 leaves labels and
			// counts as they are.
			tv_order_goods.setText("货主查看");
			tv_order_cars.setText("车主查看");
			RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_confirmation_goods");
			RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_confirmation_cars");

			break;
		}

		transaction.commit();

	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		rl_order_goods.setBackgroundResource(R.drawable.tab_select_ln);
		rl_order_cars.setBackgroundResource(R.drawable.tab_select_rn);
		tv_order_goods.setTextColor(Color.parseColor("#54B2E4"));
		tv_order_cars.setTextColor(Color.parseColor("#54B2E4"));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (goodsFragment != null) {
			transaction.hide(goodsFragment);
		}
		if (carFragment != null) {
			transaction.hide(carFragment);
		}
	}

	@Override
	public void onComplete() {
		HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
		if (bean != null) {
			// Only nonzero counts are appended; a zero count keeps whatever text the label already
			// has.
			if(bean.getOrder_confirmation_goods()!=0){
				tv_order_goods.setText("货主查看" + "(" + bean.getOrder_confirmation_goods() + ")");
			}
			if(bean.getOrder_confirmation_cars()!=0){
				tv_order_cars.setText("车主查看" + "(" + bean.getOrder_confirmation_cars() + ")");
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check guards onDestroy when onCreate did not get far enough to create the
		// receiver.
		if(mReceiver!=null){
			unregisterReceiver(mReceiver);
		}
	}
	
}
