/*
 * Shows a refund screen with an agree button and an initiate button; a tap on either only shows a
 * matching toast, and no request is sent.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SingleApplicationActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.activity_single_agree)
	private Button activity_single_agree;
	@ViewInject(R.id.activity_single_launch)
	private Button activity_single_launch;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_application);
		// Runs after setContentView so the buttons and title bar can be found in the inflated
		// layout; initViews needs them non-null.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		initViews();

	}

	private void initViews(){
		activity_single_agree.setOnClickListener(this);
		activity_single_launch.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Both buttons share this handler and are told apart by view id; any other id is ignored.
		switch (v.getId()) {
			case R.id.activity_single_agree:
				Toast.makeText(this,"同意退单",Toast.LENGTH_SHORT).show();
				break;

			case R.id.activity_single_launch:
				Toast.makeText(this,"发起退单",Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}
	}
}
