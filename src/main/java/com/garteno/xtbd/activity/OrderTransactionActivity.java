/*
 * Shows the transaction-record menu: two square buttons leading to passed orders and to orders
 * awaiting confirmation, each with a badge over its container. Clicking a button zeroes its stored
 * reminder count, hides its badge and opens the list screen. A receiver registered in onCreate
 * calls onComplete, which copies both counts from RemindNumDbUtils into the badges, and onDestroy
 * unregisters it.
 */
package com.garteno.xtbd.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.BadgeView;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 交易记录界面
 */
public class OrderTransactionActivity extends BaseActivity implements View.OnClickListener,
		RemindNumReceiver.RemindNumListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titlebar;
	@ViewInject(R.id.activity_btn_passed)
	private Button passed;
	@ViewInject(R.id.activity_btn_confirm)
	private Button confirm;
	@ViewInject(R.id.left)
	private LinearLayout left;
	@ViewInject(R.id.right)
	private LinearLayout right;

	private RemindNumReceiver mReceiver;
	private BadgeView badgeLeft;
	private BadgeView badgeRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction);
		ViewUtils.inject(this);

		titlebar.setListener(this);

		initView();
		// 注册广播
		mReceiver = new RemindNumReceiver(this);
		registerReceiver(mReceiver, new IntentFilter(
				"com.garteno.xtbd.view"));
		getRemindNums();
	}

	private void initView() {
		// Both sides use a quarter of the device width so the buttons come out square; on a screen
		// 1080 pixels wide each is 270 by 270.
		int width = Utils.getDeviceWidth(this) / 4;
		int height = Utils.getDeviceWidth(this) / 4;
		// 重置button的大小
		LinearLayout.LayoutParams passedParam = (LinearLayout.LayoutParams) passed.getLayoutParams();
		passedParam.width = width;
		passedParam.height = height;

		LinearLayout.LayoutParams confirmParam = (LinearLayout.LayoutParams) confirm.getLayoutParams();
		confirmParam.width = width;
		confirmParam.height = height;
		// 设置点击监听
		passed.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// The badges attach to the surrounding layouts rather than to the buttons themselves.
		badgeLeft = new BadgeView(this, left);
		badgeRight = new BadgeView(this, right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 已过交易记录
		case R.id.activity_btn_passed:
			// The count is cleared before the screen is left, so the badge stays hidden on return
			// until a later onComplete finds a non-zero count.
			RemindNumDbUtils.getInstance(mContext)
					.updateNumToZero("order_through");
			badgeLeft.setVisibility(View.INVISIBLE);
			Utils.moveTo(this, PassedOrderActivity.class);
			break;
		// 待确认订单
		case R.id.activity_btn_confirm:
			RemindNumDbUtils.getInstance(mContext)
					.updateNumToZero("order_confirmation");
			badgeRight.setVisibility(View.INVISIBLE);
			Utils.moveTo(this, WaitNotarizeOrderActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onComplete() {
		HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
		if (bean != null) {
			// The text is always refreshed, but a badge is shown only for a non-zero count; a zero
			// count does not hide a badge that is already visible.
			badgeLeft.setText(String.valueOf(bean.getOrder_through()));
			badgeLeft.setBadgePosition(2);
			if (bean.getOrder_through() != 0) {
				badgeLeft.show();
			}
			badgeRight.setText(String.valueOf(bean.getOrder_confirmation()));
			badgeRight.setBadgePosition(2);
			if (bean.getOrder_confirmation() != 0) {
				badgeRight.show();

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
