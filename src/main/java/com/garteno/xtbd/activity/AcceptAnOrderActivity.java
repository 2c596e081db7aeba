/*
 * Shows the order-accepted screen. Fields are injected after the base setup, then the title bar
 * gets its title and this activity as listener, so its left button closes the screen through
 * BaseActivity.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 接单成功的提示页
 */
@ContentView(R.layout.activity_accept_an_order)
public class AcceptAnOrderActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setTitle("接单成功", false);
		titleBar.setListener(this);
	}
}
