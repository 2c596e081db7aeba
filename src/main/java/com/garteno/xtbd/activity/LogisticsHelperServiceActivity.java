/*
 * Service-center screen. It sets its title, lets the left title button close it through
 * BaseActivity, and opens the dialer with the fixed hotline number when the service entry is
 * tapped.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 物流助手的服务中心：拨打客服电话
 */
@ContentView(R.layout.activity_logistics_service)
public class LogisticsHelperServiceActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setTitle("服务中心", false);
		titleBar.setListener(this);
	}

	@OnClick(R.id.custom_service)
	public void onServiceClick(View v) {
		doService("4001234567");
	}
}
