/*
 * Shows the software introduction layout, declared by @ContentView and applied by
 * ViewUtils.inject, and passes this activity to the title bar as its listener.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 软件介绍
 */
@ContentView(R.layout.activity_soft_intr)
public class SoftIntrActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
	}
}
