/*
 * Shows storage-certification results as two tabs, passed and not passed, each backed by a
 * fragment kept in the FragmentManager under a fixed tag. onCreate restores any tagged fragments
 * and opens the not-passed tab when the intent carries "storage_already_commit". It also registers
 * a RemindNumReceiver, whose onComplete writes unread counts from RemindNumDbUtils into the tab
 * labels. A Handler is handed to the application, and a message with what 0 sent through it
 * finishes this activity. onDestroy undoes the receiver and handler registration.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.fragment.StorageCertNotPassFragment;
import com.garteno.xtbd.fragment.StorageCertPassFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 仓储认证
 */
public class StorageCertActivity extends BaseActivity implements View.OnClickListener,RemindNumReceiver.RemindNumListener {
	private String strStorCommit;
    private  String totalnum,currentpage,totalpage;
    @ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	private View rl_storage_pass,rl_storage_unpass;
	private TextView tv_storage_pass,tv_storage_unpass;
	private FragmentManager fragmentManager;
	private StorageCertPassFragment sCertPassFragment;
	private StorageCertNotPassFragment sCertNotPassFragment;
	private boolean isTitlebarRightBtn=false;
	private Handler handler;

	private RemindNumReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_cert);
		ViewUtils.inject(this);
		initViews();
		fragmentManager = getFragmentManager();
		// Fragments restored along with the activity are found by tag here, so setTabSelection
		// shows them instead of adding a second copy.
		sCertPassFragment = (StorageCertPassFragment) fragmentManager.findFragmentByTag("sCertPassFragment");
		sCertNotPassFragment = (StorageCertNotPassFragment) fragmentManager.findFragmentByTag("sCertNotPassFragment");
		strStorCommit=getIntent().getStringExtra("STORAGE_ALREADY_COMMIT");
		// Any other value, or a missing extra, opens the passed tab.
		if ("storage_already_commit".equals(strStorCommit))
		{
			setTabSelection(1);
		}else
		{
			setTabSelection(0);
		}

		//初始化接收器
		mReceiver = new RemindNumReceiver(this);
		//添加接收的内容
		registerReceiver(mReceiver,new IntentFilter("com.garteno.xtbd.view"));

		getRemindNums();
	}

	//让外面获取TitleBarView视图
	public TitleBarView getTitleBarView(){
		return titleBar;
	}

	private void initViews() {
		titleBar.setListener(this);
		rl_storage_pass= findViewById(R.id.rl_storage_pass);
		rl_storage_unpass= findViewById(R.id.rl_storage_unpass);

		tv_storage_pass=(TextView)findViewById(R.id.tv_storage_pass);
		tv_storage_unpass=(TextView)findViewById(R.id.tv_storage_unpass);

		rl_storage_pass.setOnClickListener(this);
		rl_storage_unpass.setOnClickListener(this);

		// A message with what 0 finishes this activity; other values are ignored.
		handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        StorageCertActivity.this.finish();
                        break;
                }
            }
        };
        XtbdApplication xtbdApplication = (XtbdApplication) getApplication();
        // The handler is stored on the application so that code reaching it there can post to this
        // screen.
        xtbdApplication.setHandler(handler);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.rl_storage_pass:
				setTabSelection(0);
				break;
			case R.id.rl_storage_unpass:
				setTabSelection(1);
				break;
			default:

				break;
		}
	}
	/**
	 * Index 0 selects the passed tab and 1 the not-passed tab; any other value only clears the
	 * styling and hides both fragments. clearSelection first resets both tabs to unselected
	 * styling, then the chosen tab is highlighted. All existing fragments are hidden in the same
	 * transaction before the chosen one is shown, or created on first use.
	 */
	private void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
			case 0:
				rl_storage_pass.setBackgroundResource(R.drawable.tab_select_lp);
				tv_storage_pass.setTextColor(Color.WHITE);
				if (sCertPassFragment == null)
				{
					sCertPassFragment = new StorageCertPassFragment();
					transaction.add(R.id.content, sCertPassFragment, "sCertPassFragment");
				} else
				{
					transaction.show(sCertPassFragment);
				}
				break;
			case 1:
				rl_storage_unpass.setBackgroundResource(R.drawable.tab_select_rp);
				tv_storage_unpass.setTextColor(Color.WHITE);
				if (sCertNotPassFragment == null)
				{
					sCertNotPassFragment = new StorageCertNotPassFragment();
					transaction.add(R.id.content, sCertNotPassFragment, "sCertNotPassFragment");
				} else
				{
					transaction.show(sCertNotPassFragment);
				}
				// Opening the not-passed tab drops the counts from both labels and zeroes both
				// counters in the database. For example, "未通过(2)" reverts to "未通过" until
				// onComplete sees a non-zero count again.
				tv_storage_pass.setText("通过");
				tv_storage_unpass.setText("未通过");

				RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_storageinfo_through");
				RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_storageinfo_without");
				break;
		}
		// The transaction is committed once, so the hide, add and show steps apply together.
		transaction.commit();

	}
	private void clearSelection()
	{
		rl_storage_pass.setBackgroundResource(R.drawable.tab_select_ln);
		rl_storage_unpass.setBackgroundResource(R.drawable.tab_select_rn);
		tv_storage_pass.setTextColor(Color.parseColor("#54B2E4"));
		tv_storage_unpass.setTextColor(Color.parseColor("#54B2E4"));
	}
	private void hideFragments(FragmentTransaction transaction) {
		if (sCertPassFragment != null)
		{
			transaction.hide(sCertPassFragment);
		}
		if (sCertNotPassFragment != null)
		{
			transaction.hide(sCertNotPassFragment);
		}
	}

	@Override
	public void onComplete() {
		// 查询数据库小红点数字并显示
		HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
		if (bean != null)
		{
			if (bean.getUsr_storageinfo_through() != 0) {
				tv_storage_pass.setText("通过("+bean.getUsr_storageinfo_through()+")");
			}
			if (bean.getUsr_storageinfo_without() != 0) {
				tv_storage_unpass.setText("未通过("+bean.getUsr_storageinfo_without()+")");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate and the handler handed to the application,
		// unless a newer instance of this screen has handed over its own.
		if(mReceiver!=null)
		{
			unregisterReceiver(mReceiver);
		}
		XtbdApplication xtbdApplication = (XtbdApplication) getApplication();
		if (xtbdApplication.getHandler() == handler) {
			xtbdApplication.setHandler(null);
		}
	}
}
