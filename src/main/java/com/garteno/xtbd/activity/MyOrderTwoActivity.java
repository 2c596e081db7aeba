/*
 * Shows the order list as three tabs backed by goods, cars and special fragments, and labels each
 * tab with a reminder count. onCreate sets the layout, wires the tab views, recovers fragments by
 * tag, picks the starting tab from an intent extra and registers a RemindNumReceiver. The
 * receiver's onComplete callback reads the counts from RemindNumDbUtils and writes them into the
 * tab labels. Selecting a tab resets the tab bar styling and swaps fragments in one transaction.
 * Except on the first display of tab 0, it also resets that tab's label and sets its stored count
 * to zero.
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
 * 订单列表,根据权限显示不同的页面
 * 
 */
public class MyOrderTwoActivity extends BaseActivity implements View.OnClickListener,RemindNumReceiver.RemindNumListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	// tab栏
	// 待订货单
	private View rl_wait_order_goods;
	// 交易中订单
	private View rl_trading_order;
	// 完成订单
	private View rl_complete_order;

	// 待订货单
	private TextView tv_wait_order_goods;
	// 交易中订单
	private TextView tv_trading_order;
	// 完成订单
	private TextView tv_complete_order;

	// Tab Fragment
	private OrderApplyForGoodsFragment orderApplyForGoodsFragment;
	private OrderApplyForCarsFragment orderApplyForCarsFragment;
	private OrderApplyForSpecialFragment orderApplyForSpecialFragment;

	private FragmentManager fragmentManager;

	// 是否已切换过tab,首次显示时不清零提醒数量
	private boolean touchFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This class has no @ContentView, so the layout is set explicitly before ViewUtils.inject.
		// Here inject only fills titleBar; the other tab views are looked up in initViews.
		setContentView(R.layout.activity_my_order);
		ViewUtils.inject(this); // 注入view和事件
		Intent intent = getIntent();
		intent.getStringExtra("goodsId");
		String strWaitToAcceptOrder = intent
				.getStringExtra("WAIT_TO_ACCPECT_GOODS");
		fragmentManager = getFragmentManager(); 
		initViews();
		fragmentManager = getFragmentManager();
		// Recovers fragments that the FragmentManager kept across recreation, using the same tags
		// that setTabSelection adds them with; each is null on a first start.
		orderApplyForGoodsFragment = (OrderApplyForGoodsFragment) fragmentManager.findFragmentByTag("orderApplyForGoodsFragment");
		orderApplyForCarsFragment = (OrderApplyForCarsFragment) fragmentManager.findFragmentByTag("orderApplyForCarsFragment");
		orderApplyForSpecialFragment = (OrderApplyForSpecialFragment) fragmentManager.findFragmentByTag("orderApplyForSpecialFragment");

		// 是否从我订的货单过来
		// 从我订的货单已接单页面跳转到我的订单待确认页面显示
		if ("wait_to_accpect_goods".equals(strWaitToAcceptOrder)) {
			// An extra "WAIT_TO_ACCPECT_GOODS" equal to "wait_to_accpect_goods" opens tab 1, the
			// cars fragment. A missing extra gives null, for which equals returns false, so tab 0
			// opens.
			setTabSelection(1);
		} else {
			setTabSelection(0);
		}
		// The receiver is built with this activity as its RemindNumListener and listens for the
		// action "com.garteno.xtbd.view". It is kept in mReceiver so onDestroy can unregister it.
		mReceiver = new RemindNumReceiver(this);  
		registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));//自定义接收器
		getRemindNums();//获取提醒数量
	}
	public TitleBarView getTitleBarView() {
		return titleBar;
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleBar.setListener(this);
		// 交易中订单
		rl_trading_order = findViewById(R.id.rl_trading_order);
		// 待订货单
		rl_wait_order_goods = findViewById(R.id.rl_wait_order_goods);
		// 待订货单
		tv_wait_order_goods = (TextView) findViewById(R.id.tv_wait_order_goods);
		// 交易中订单
		tv_trading_order = (TextView) findViewById(R.id.tv_trading_order);
		// 完成订单
		rl_complete_order = findViewById(R.id.rl_complete_order);
		// 完成订单
		tv_complete_order = (TextView) findViewById(R.id.tv_complete_order);
		rl_complete_order.setOnClickListener(this);
		rl_trading_order.setOnClickListener(this);
		rl_wait_order_goods.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Click targets and tab indices are crossed: rl_wait_order_goods opens tab 1 and
		// rl_trading_order opens tab 0. This matches how setTabSelection pairs their styling.
		switch (v.getId()) {
		// 待订货单选择监听
		case R.id.rl_wait_order_goods:
			setTabSelection(1);
			break;
		// 交易中订单选择监听
		case R.id.rl_trading_order:
			setTabSelection(0);
			break;
		// 完成订单选择监听
		case R.id.rl_complete_order:
			setTabSelection(2);
			break;
		}
	}
	private void setTabSelection(int index) {
		// clearSelection must run first, because each case below only sets the highlighted look
		// and relies on this reset for the other tabs.
		clearSelection();
		// 开启fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏所有的Fragment
		hideFragments(transaction);
		switch (index) {
		case 0:
			// 待订货单选中状态
			tv_wait_order_goods.setTextColor(Color.WHITE);
			// Tab 0 turns tv_wait_order_goods white but gives rl_trading_order the selected
			// background.
			rl_trading_order
					.setBackgroundResource(R.drawable.tab_select_little_lp);
			
			if (orderApplyForGoodsFragment == null) {
				orderApplyForGoodsFragment = new OrderApplyForGoodsFragment();
				transaction.add(R.id.content, orderApplyForGoodsFragment, "orderApplyForGoodsFragment");
			} else {
				transaction.show(orderApplyForGoodsFragment);
			}

			// touchFlag is false only for the first display of tab 0, so the reminder count shown
			// on arrival is not cleared. Any later selection of tab 0 resets the label to its
			// plain text and zeroes the "order_wait_confirmation_goods" count. Tabs 1 and 2 always
			// reset their label and count.
			if(touchFlag){
				tv_wait_order_goods.setText("待确认");
				RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_wait_confirmation_goods");
			}
			touchFlag = true;
			break;
		case 1:
			rl_wait_order_goods
					.setBackgroundResource(R.drawable.tab_select_little_mp);
			tv_trading_order.setTextColor(Color.WHITE);
			
			if (orderApplyForCarsFragment == null) {
				orderApplyForCarsFragment = new OrderApplyForCarsFragment();
				transaction.add(R.id.content, orderApplyForCarsFragment, "orderApplyForCarsFragment");
			} else {
				transaction.show(orderApplyForCarsFragment);
			}
			tv_trading_order.setText("交易中");
			// The key zeroed here is the count that onComplete shows on this label, so the text
			// and the stored count stay in step.
			RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_wait_confirmation_cars");
			touchFlag = true;
			break;
		case 2:
			// 已完成订单订单选中状态
			rl_complete_order
					.setBackgroundResource(R.drawable.tab_select_little_rp);
			tv_complete_order.setTextColor(Color.WHITE);
			
			if (orderApplyForSpecialFragment == null) {
				orderApplyForSpecialFragment = new OrderApplyForSpecialFragment();
				transaction.add(R.id.content, orderApplyForSpecialFragment, "orderApplyForSpecialFragment");
			} else {
				transaction.show(orderApplyForSpecialFragment);
			}
			tv_complete_order.setText("已完成");
			RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_wait_confirmation_line");
			touchFlag = true;
			break;

		}
		transaction.commit();
	}

	/**
	 * 清理tab栏状态，方便重新设置
	 */
	private void clearSelection() {
		// 交易中订单背景
		rl_trading_order.setBackgroundResource(R.drawable.tab_select_little_ln);
		// 待订货单背景
		rl_wait_order_goods
				.setBackgroundResource(R.drawable.tab_select_little_mn);
		// 待订货单
		tv_wait_order_goods.setTextColor(Color.parseColor("#54B2E4"));
		// 交易中订单
		tv_trading_order.setTextColor(Color.parseColor("#54B2E4"));
		// 完成订单背景
		rl_complete_order
				.setBackgroundResource(R.drawable.tab_select_little_rn);
		// 完成订单字体颜色
		tv_complete_order.setTextColor(Color.parseColor("#54B2E4"));
	}

	/**
	 * 定义一个隐藏所有Fragment的方法
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务。
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Every existing fragment is hidden, whichever tab is about to be shown.
		if (orderApplyForGoodsFragment!= null) {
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
		// Each non-zero count is appended to its label; for example, a cars count of 3 gives
		// "交易中(3)". A zero count leaves the label as it is, and a null result from getNums changes
		// nothing.
		HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
    	if(bean!=null){
    		if(bean.getOrder_wait_confirmation_goods()!=0){
    			tv_wait_order_goods.setText("待确认("+bean.getOrder_wait_confirmation_goods()+")");
    		}
    		if(bean.getOrder_wait_confirmation_cars()!=0){
    			tv_trading_order.setText("交易中("+bean.getOrder_wait_confirmation_cars()+")");
    		}
    		if(bean.getOrder_wait_confirmation_line()!=0){
    			tv_complete_order.setText("已完成("+bean.getOrder_wait_confirmation_line()+")");
    		}
    	}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mReceiver is null only if onCreate ended before registering it, so the check skips
		// unregistering a receiver that was never registered.
		if (mReceiver != null) {//注销广播接收器
			unregisterReceiver(mReceiver);
		}
	}
	private RemindNumReceiver mReceiver;

}
