/*
 * Shows the order refund application layout and injects the title bar; initViews has no body, so
 * this screen sets up no listener or data of its own.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单退单申请页面
 */
public class SingleApplicationBackActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_order_apply_for);
			ViewUtils.inject(this);
			initViews();
	}

	private void initViews(){

	}

}
