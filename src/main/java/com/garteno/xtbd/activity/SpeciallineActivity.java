/*
 * Shows two lists of special lines, passed and submitted, as fragments in one container, switched
 * by two radio buttons whose labels show reminder counts. onCreate adds the passed list and
 * registers a RemindNumReceiver, whose onComplete callback reads the counts from the database.
 * Choosing the submitted tab creates its fragment on first use and clears both counts. The title
 * bar's right button opens SpeciallineSubmitActivity, and a successful return reloads whichever
 * lists exist.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.fragment.SpeciallinePassListFragment;
import com.garteno.xtbd.fragment.SpeciallineSubmitListFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;

public class SpeciallineActivity extends  BaseActivity implements View.OnClickListener, RemindNumReceiver.RemindNumListener {

	private TitleBarView mTitleBar;
	private FragmentManager fragmentManager;
	private SpeciallinePassListFragment passList;
	private SpeciallineSubmitListFragment submitList;

	private RadioButton radioLeft;
	private RadioButton radioRight;

	private RemindNumReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialline);

		mTitleBar = (TitleBarView) findViewById(R.id.titlebar);
		mTitleBar.setListener(this);

		fragmentManager = getFragmentManager();
		initView();

		// 注册广播接收器
		mReceiver = new RemindNumReceiver(this);
		registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));
		getRemindNums();
	}

	// 初始化
	private void initView() {
		// 默认显示通过列表
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Fragments are looked up by tag first, so a recreated activity reuses the ones the
		// FragmentManager restored instead of adding a second copy. submitList stays null until
		// the right tab is first chosen.
		passList = (SpeciallinePassListFragment) fragmentManager.findFragmentByTag("passList");
		submitList = (SpeciallineSubmitListFragment) fragmentManager.findFragmentByTag("submitList");
		if (passList == null) {
			passList = new SpeciallinePassListFragment();
			transaction.add(R.id.content, passList, "passList");
		}
		transaction.commit();

		radioLeft = (RadioButton) findViewById(R.id.radioLeft);
		radioRight = (RadioButton) findViewById(R.id.radioRight);

		radioLeft.setOnClickListener(this);
		radioRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		switch (v.getId()) {
		case R.id.radioLeft:
			// submitList is still null if the right tab was never opened, so it is hidden only
			// when it exists.
			if (submitList != null) {
				transaction.hide(submitList);
			}
			transaction.show(passList);
			break;
		case R.id.radioRight:
			if (submitList == null) {
				submitList = new SpeciallineSubmitListFragment();
				transaction.add(R.id.content, submitList, "submitList");
			}
			transaction.hide(passList);
			transaction.show(submitList);

			// Both labels lose their counts and both stored counts are zeroed together, but only
			// when the submitted tab is opened.
			radioLeft.setText("通 过");
			radioRight.setText("已 提 交");

			RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_lineinfo_through");
			RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_lineinfo_without");
			break;

		default:
			break;
		}
		transaction.commit();
	}

	@Override
	public void onClickRightComponent() {
		// 添加专线
		Intent intent = new Intent();
		intent.setClass(this, SpeciallineSubmitActivity.class);
		intent.putExtra("id", "");
		startActivityForResult(intent, 1);
	}

	@Override
	public void onComplete() {
		// 获取数据库中的提醒数量动态显示
		HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
		if (bean != null) {
			// A zero count leaves the current label text as it is, so a label keeps its number
			// until the right tab resets it.
			if (bean.getUsr_lineinfo_through() != 0) {
				radioLeft.setText("通 过(" + bean.getUsr_lineinfo_through() + ")");
			}
			if (bean.getUsr_lineinfo_without() != 0) {
				radioRight.setText("已 提 交(" + bean.getUsr_lineinfo_without() + ")");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the submit screen opened by onClickRightComponent.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (submitList != null) {
				submitList.initData(null);
			}
			if (passList != null) {
				passList.initData(null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			// Balances the registerReceiver call in onCreate.
			unregisterReceiver(mReceiver);
		}
	}
}
