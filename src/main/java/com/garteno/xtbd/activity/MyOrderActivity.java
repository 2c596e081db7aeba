/*
 * Shows the order list as three tabs whose content fragments depend on the user's identity value,
 * read from the application. When the identity is 1 the first two tabs use the goods fragments;
 * otherwise they use the cars fragments. The completed tab uses the same fragment for every
 * identity. Each tab switch runs one fragment transaction that hides the current identity's
 * fragments and then adds or shows the chosen one, so fragments are created on first use and kept
 * afterwards. A Handler stored on the activity lets other code ask for the pending-confirmation
 * tab to be rebuilt by sending message 0.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.fragment.HavePassedOrderFragment;
import com.garteno.xtbd.fragment.OrderApplyForCarsFragment;
import com.garteno.xtbd.fragment.OrderApplyForGoodsFragment;
import com.garteno.xtbd.fragment.WaitNotarizeOrderCarsFragment;
import com.garteno.xtbd.fragment.WaitNotarizeOrderGoodsFragment;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单列表,根据身份显示不同的页面
 * 
 */
@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends BaseActivity implements
		View.OnClickListener,RemindNumReceiver.RemindNumListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	// tab栏
	// 待订货单
	@ViewInject(R.id.rl_wait_order_goods)
	private View rl_wait_order_goods;
	// 交易中订单
	@ViewInject(R.id.rl_trading_order)
	private View rl_trading_order; 
	// 完成订单
	@ViewInject(R.id.rl_complete_order)
	private View rl_complete_order;

	// 待订货单
	@ViewInject(R.id.tv_wait_order_goods)
	private TextView tv_wait_order_goods;
	// 交易中订单
	@ViewInject(R.id.tv_trading_order)
	private TextView tv_trading_order;
	// 完成订单
	@ViewInject(R.id.tv_complete_order)
	private TextView tv_complete_order;

	// Tab Fragment
	// 待订货单 身份为1时
	private OrderApplyForGoodsFragment orderApplyForGoodsFragment;
	// 待订货单 其他身份
	private OrderApplyForCarsFragment orderApplyForCarsFragment;

	// 待确认订单 身份为1时
	private WaitNotarizeOrderGoodsFragment goodsFragment;
	// 待确认订单 其他身份
	private WaitNotarizeOrderCarsFragment carFragment;
	// 已完成
	private HavePassedOrderFragment havePassedOrderFragment;

	/**
	 * Shared by onCreate, setTabSelection and the handler; every transaction in this class is
	 * started from it.
	 */
	private FragmentManager fragmentManager;
	/**
	 * 身份标识
	 */
	private int id;
	private XtbdApplication xtbdApplication;
	/**
	 * Kept on the activity and returned by getHandler, so code holding this activity can send
	 * message 0 to rebuild the pending-confirmation tab.
	 */
	protected Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject applies the @ContentView layout and fills the @ViewInject fields, so it
		// must run before initView, which dereferences those fields.
		ViewUtils.inject(this); // 注入view和事件
		initView();
		fragmentManager = getFragmentManager();
		// Fragments that the FragmentManager restores after the activity is recreated are found
		// again by the tags used in setTabSelection, so a later tab switch shows them instead of
		// adding a duplicate. On a first start each lookup returns null. The tags here and in
		// setTabSelection must stay identical.
		orderApplyForGoodsFragment = (OrderApplyForGoodsFragment) fragmentManager.findFragmentByTag("orderApplyForGoodsFragment");
		orderApplyForCarsFragment = (OrderApplyForCarsFragment) fragmentManager.findFragmentByTag("orderApplyForCarsFragment");
		goodsFragment = (WaitNotarizeOrderGoodsFragment) fragmentManager.findFragmentByTag("goodsFragment");
		carFragment = (WaitNotarizeOrderCarsFragment) fragmentManager.findFragmentByTag("carFragment");
		havePassedOrderFragment = (HavePassedOrderFragment) fragmentManager.findFragmentByTag("havePassedOrderFragment");
		xtbdApplication = (XtbdApplication) getApplication();
		// The identity must be read before setTabSelection, because both it and hideFragments
		// branch on id; with the field still at its default of 0, the cars fragments would be
		// chosen.
		id = xtbdApplication.getSerIdentity();
		// Only the content is switched here; this call does not set the tab bar's look.
		setTabSelection(0);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// 重新创建待确认订单页面并显示
					if (goodsFragment != null) {
						// Removing and nulling goodsFragment forces setTabSelection(1) to build a
						// fresh instance and add it under the same tag. The removal is committed
						// in its own transaction before the new one starts. For an identity other
						// than 1, tab 1 shows carFragment either way.
						fragmentManager.beginTransaction().remove(goodsFragment).commit();
					}
					goodsFragment = null;
					setTabSelection(1);
					break;
				default:
					break;
				}
			};
		};
		setHandler(handler);
	}

	private void initView() {
		titleBar.setListener(this);
		rl_wait_order_goods.setOnClickListener(this);
		rl_trading_order.setOnClickListener(this);
		rl_complete_order.setOnClickListener(this);
	}

	/**
	 * 用于对Fragment在上一次的状态界面进行管理。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示待订货单,1表示待确认,2表示已完成。
	 */
	private void setTabSelection(int index) {
		// 开启fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏所有的Fragment
		hideFragments(transaction);
		// Index 0 is pending orders, 1 is pending confirmation and 2 is completed. Any other value
		// leaves every fragment hidden, and the transaction is still committed. Example: with id 2
		// and index 1, a null carFragment leads to a new WaitNotarizeOrderCarsFragment being added
		// under the tag "carFragment".
		switch (index) {
		case 0:
			if (id == 1) {
				/**
				 * 如果fragment为null,则新建并添加,否则显示fragment
				 */
				if (orderApplyForGoodsFragment == null) {
					orderApplyForGoodsFragment = new OrderApplyForGoodsFragment();
					// Adding with a tag is what lets onCreate recover this instance through
					// findFragmentByTag after recreation.
					transaction.add(R.id.activity_order_content,
							orderApplyForGoodsFragment, "orderApplyForGoodsFragment");
				} else {
					transaction.show(orderApplyForGoodsFragment);
				}
			} else {
				/**
				 * 如果fragment为null,则新建并添加,否则显示fragment
				 */
				if (orderApplyForCarsFragment == null) {
					orderApplyForCarsFragment = new OrderApplyForCarsFragment();
					transaction.add(R.id.activity_order_content,
							orderApplyForCarsFragment, "orderApplyForCarsFragment");
				} else {
					transaction.show(orderApplyForCarsFragment);
				}
			}
			break;
		case 1:
			if(id == 1){
				/**
				 * 如果fragment为null,则新建并添加,否则显示fragment
				 */
				if (goodsFragment == null) {
					goodsFragment = new WaitNotarizeOrderGoodsFragment();
					transaction.add(R.id.activity_order_content,
							goodsFragment, "goodsFragment");
				} else {
					transaction.show(goodsFragment);
				}
			}else{
				if (carFragment == null) {
					carFragment = new WaitNotarizeOrderCarsFragment();
					transaction.add(R.id.activity_order_content, carFragment, "carFragment");
				} else {
					transaction.show(carFragment);
				}
			}
			break;
		case 2:
			if (havePassedOrderFragment == null) {
				havePassedOrderFragment = new HavePassedOrderFragment();
				transaction.add(R.id.activity_order_content,
						havePassedOrderFragment, "havePassedOrderFragment");
			} else {
				transaction.show(havePassedOrderFragment);
			}
			break;
		default:
			break;
		}
		// The hides and the add or show are applied together by this one commit.
		transaction.commit();
	}

	/**
	 * 定义一个隐藏所有Fragment的方法
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务。
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only the current identity's fragments are hidden, plus the completed-tab fragment, which
		// both branches share. A fragment belonging to the other identity, for example one
		// restored by tag, is not hidden here.
		if (id == 1) {
			if (orderApplyForGoodsFragment != null) {
				// 如果orderApplyForGoodsFragment不为空，则隐藏fragment
				transaction.hide(orderApplyForGoodsFragment);
			}
			if (goodsFragment != null) {
				// 如果goodsFragment不为空，则隐藏fragment
				transaction.hide(goodsFragment);
			}
			if (havePassedOrderFragment != null) {
				// 如果havePassedOrderFragment不为空，则隐藏fragment
				transaction.hide(havePassedOrderFragment);
			}
		} else {
			if (orderApplyForCarsFragment != null) {
				// 如果orderApplyForCarsFragment不为空，则隐藏fragment
				transaction.hide(orderApplyForCarsFragment);
			}
			if (carFragment != null) {
				// 如果carFragment不为空，则隐藏fragment
				transaction.hide(carFragment);
			}
			if (havePassedOrderFragment != null) {
				// 如果havePassedOrderFragment不为空，则隐藏fragment
				transaction.hide(havePassedOrderFragment);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Each case restyles all three tabs: white text for the chosen tab and the blue "#54B2E4"
		// for the others, with a background drawable per position. It then switches content with
		// the matching index 0, 1 or 2.
		switch (v.getId()) {
		// 待订货单点击监听
		case R.id.rl_wait_order_goods:
			// 待订货单字体颜色变为白色
			tv_wait_order_goods.setTextColor(Color.WHITE);
			// 交易中订单字体颜色变为浅蓝色
			tv_trading_order.setTextColor(Color.parseColor("#54B2E4"));
			// 完成订单字体颜色变为浅蓝色
			tv_complete_order.setTextColor(Color.parseColor("#54B2E4"));

			// 待订货单tab栏背景改变
			rl_wait_order_goods.setBackgroundResource(R.drawable.tab_select_lp);
			// 交易中订单tab栏背景改变
			rl_trading_order.setBackgroundResource(R.drawable.tab_select_center);
			// 完成订单tab栏背景改变
			rl_complete_order.setBackgroundResource(R.drawable.tab_select_rn);
			setTabSelection(0);
			break;
		// 交易中订单点击监听
		case R.id.rl_trading_order:
			// 交易中订单字体颜色变为白色
			tv_trading_order.setTextColor(Color.WHITE);
			// 待订货单字体颜色变为浅蓝色
			tv_wait_order_goods.setTextColor(Color.parseColor("#54B2E4"));
			// 完成订单字体颜色变为浅蓝色
			tv_complete_order.setTextColor(Color.parseColor("#54B2E4"));
			// 交易中订单tab栏背景改变
			rl_trading_order.setBackgroundResource(R.drawable.tab_select_in);
			// 待订货单tab栏背景改变
			rl_wait_order_goods.setBackgroundResource(R.drawable.tab_select_ln);
			// 完成订单tab栏背景改变
			rl_complete_order.setBackgroundResource(R.drawable.tab_select_rn);
			setTabSelection(1);
			break;
		// 完成订单点击监听
		case R.id.rl_complete_order:
			// 完成订单字体颜色变为白色
			tv_complete_order.setTextColor(Color.WHITE);
			// 待订货单字体颜色变为浅蓝色
			tv_wait_order_goods.setTextColor(Color.parseColor("#54B2E4"));
			// 交易中订单字体颜色变为浅蓝色
			tv_trading_order.setTextColor(Color.parseColor("#54B2E4"));

			// 完成订单tab栏背景改变
			rl_complete_order.setBackgroundResource(R.drawable.tab_select_rp);
			// 待订货单tab栏背景改变
			rl_wait_order_goods.setBackgroundResource(R.drawable.tab_select_ln);
			// 交易中订单tab栏背景改变
			rl_trading_order.setBackgroundResource(R.drawable.tab_select_center);
			setTabSelection(2);
			break;
		default:
			break;
		}
	}
	/**
	 * Callback from RemindNumReceiver.RemindNumListener; this activity does nothing with the
	 * reminder counts.
	 */
	@Override
	public void onComplete() {
	}
	/**
	 * Returns the handler built in onCreate, or null before onCreate has run.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
