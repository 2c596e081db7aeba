/*
 * Help menu with four entries, all dispatched by view id in onClick: an operation guide opened in
 * InsuranceClauseActivity, a customer-service call, app sharing and an update check.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.UpdateChecker;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The xUtils @ContentView annotation supplies the layout, so inject runs before any view
		// lookups and no setContentView call is needed.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		findViewById(R.id.basic_intr).setOnClickListener(this);
		findViewById(R.id.custom_service).setOnClickListener(this);
		findViewById(R.id.soft_share).setOnClickListener(this);
		findViewById(R.id.soft_update).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.basic_intr:
			Intent intent = new Intent();
			intent.setClass(this, InsuranceClauseActivity.class);
			// Passes a fixed document id and the screen title to the guide screen as bundle
			// extras.
			Bundle bundle = new Bundle();
			bundle.putString("id", "ff8080814cb1eadd014cb238b15a000e");
			bundle.putString("title", "软件基本操作指南");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.custom_service://点击拨打客服电话
			// A fixed number string is handed to the inherited doService helper.
			doService("4001234567");
			break;
		case R.id.soft_share:
			share(mContext);
			break;
		case R.id.soft_update:
			checkUpDate();
			break;
		default:
			break;
		}
	}

	private void checkUpDate() {
		// Runs the update check through UpdateChecker.getInstance with this activity as context.
		UpdateChecker.getInstance(this).check(true);
	}
}
