/*
 * Hosts two tabs, second-hand vehicle trading and vehicle rental, as fragments in R.id.content,
 * switched by two radio buttons through setTabSelection. The city name comes from shared
 * preferences and is shown at the right of the title bar. Tapping it opens CityListActivity, and
 * its result updates the name and tells the fragments to reload. A RemindNumReceiver, registered
 * in onCreate and unregistered in onDestroy, calls onComplete, which reads unread counts from
 * RemindNumDbUtils and appends them to the tab labels.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.fragment.VehicleRentFragment;
import com.garteno.xtbd.fragment.VehicleSecHandFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vehicle_info)
public class VehicleInfoActivity extends BaseActivity implements View.OnClickListener,
		RemindNumReceiver.RemindNumListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView mTitleBar;
	@ViewInject(R.id.radio_left)
	private RadioButton radio_left;
	@ViewInject(R.id.radio_right)
	private RadioButton radio_right;

	private FragmentManager fragmentManager; // fragment管理器
	private VehicleSecHandFragment secHandFragment; // 第一个Fragment
	private VehicleRentFragment rentFragment; // 第二个Fragment

	/** 当前城市名 */
	public String cityName;
	/** 城市代码 */
	public String cityCode;
	/** 车辆出租页面的总页数 */
	public int rentTotalPage = 0;
	/** 车辆出租页面当前的页数 */
	public int rentCurrentPage = 0;
	/** 是否选择过城市列表页面 */
	public boolean isSelected = false;
	private RemindNumReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mTitleBar.setListener(this);
		cityName = SharedPreferencesUtil.getFromFileByDefault(mContext, "cityName", Constants.DEFAULT_CITYNAME);
		mTitleBar.addRightImageTextComponent(cityName);
		fragmentManager = getFragmentManager();
		// After a restore the FragmentManager may already hold fragments under these tags. Reusing
		// them stops setTabSelection from adding a second copy.
		secHandFragment = (VehicleSecHandFragment) fragmentManager.findFragmentByTag("secHandFragment");
		rentFragment = (VehicleRentFragment) fragmentManager.findFragmentByTag("rentFragment");
		mReceiver = new RemindNumReceiver(this);
		// The receiver only gets broadcasts whose action is "com.garteno.xtbd.view".
		registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));
		getRemindNums();
		init();
	}

	private void init() {
		radio_left.setOnClickListener(this);
		radio_right.setOnClickListener(this);
		/* 默认显示二手车交易 */
		setTabSelection(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Selecting the second-hand tab only switches fragments. Count labels and stored
			// counts are left as they are.
			case R.id.radio_left:// 二手车交易
				setTabSelection(0);
				break;

			// Opening the rental tab resets both labels to plain text and zeroes both stored
			// counts, so both badges clear.
			case R.id.radio_right: // 车辆租赁
				setTabSelection(1);
				radio_left.setText("二手车交易");
				radio_right.setText("车辆租赁");
				RemindNumDbUtils.getInstance(mContext).updateNumToZero("ext_vehicle_sechand");
				RemindNumDbUtils.getInstance(mContext).updateNumToZero("ext_vehicle_rent");
				break;

			default:
				break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示二手车，1表示车辆租赁。
	 */
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
			case 0:// 二手车交易
				if (rentFragment != null) {
					transaction.hide(rentFragment);
				}
				// 如果secHandFragment为空，则创建一个并添加到界面上
				if (secHandFragment == null) {
					// The fragment is created lazily on first selection and added under the tag
					// that onCreate looks up.
					secHandFragment = new VehicleSecHandFragment();
					transaction.add(R.id.content, secHandFragment, "secHandFragment");
				} else {
					// 如果不为空，则直接将它显示出来
					transaction.show(secHandFragment);
				}
				break;

			case 1:// 车辆租赁
				if (secHandFragment != null) {
					transaction.hide(secHandFragment);
				}
				if (rentFragment == null) {
					rentFragment = new VehicleRentFragment();
					transaction.add(R.id.content, rentFragment, "rentFragment");
				} else {
					transaction.show(rentFragment);
				}
				break;

			default:
				break;
		}
		// commit is applied asynchronously on the main thread, not immediately.
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (rentFragment != null) {
			transaction.hide(rentFragment);
		}
		if (secHandFragment != null) {
			transaction.hide(secHandFragment);
		}
	}

	/**
	 * 右上角切换城市
	 */
	@Override
	public void onClickRightComponent() {
		Intent intent = new Intent();
		intent.setClass(VehicleInfoActivity.this, CityListActivity.class);
		// Request code 0 matches the only case handled in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result leaves the city and the tabs unchanged.
		if (resultCode == RESULT_OK) {
			isSelected = true;
			// Checking the left button keeps the radio state matching the switch to tab 0 below.
			radio_left.setChecked(true);
			switch (requestCode) {
				case 0:
					cityName = data.getStringExtra("dress");
					TextView tv = (TextView) mTitleBar.getRightView();
					// Names longer than four characters are cut. For example, a six-character name
					// shows its first four characters plus "..".
					if (cityName.length() > 4) {
						tv.setText(cityName.substring(0, 4) + "..");
					} else {
						tv.setText(cityName);
					}
					setTabSelection(0);
					// secHandFragment is non-null here because setTabSelection(0) has just created
					// it if it was missing. The rental fragment is only reloaded if it has ever
					// been created.
					secHandFragment.changedSecondData();
					if (rentFragment != null) {
						rentFragment.changedRentData();

					}
					break;
			}
		}
	}

	@Override
	public void onComplete() {
		HintNum nums = RemindNumDbUtils.getInstance(mContext).getNums();
		if (nums != null) {

			// A zero count leaves that label unchanged instead of showing "(0)".
			if (nums.getExt_vehicle_sechand() != 0) {
				radio_left.setText("二手车交易(" + nums.getExt_vehicle_sechand() + ")");
			}
			if (nums.getExt_vehicle_rent() != 0) {
				radio_right.setText("车辆凭租(" + nums.getExt_vehicle_rent() + ")");
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered on destroy to match the registration in onCreate.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}
}
