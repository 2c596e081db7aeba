/*
 * Confirmation screen shown after a goods order is placed. It picks its message by the user's
 * service identity and shows a hint pointing to the pending tab of the order center. Its button
 * clears the open activities and opens the order list with the goods id it was given.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoodsOrderSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.tv_info_hint)
	private TextView tv_info_hint;

	@ViewInject(R.id.btn_to_order)
	private Button btn_to_order;
	private String goodsId;



	@ViewInject(R.id.text1)
	private TextView text1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		initViews();
		initData();

		// An identity of 1 gets one message; every other value, including 0, gets the other.
		if (XtbdApplication.getInstance().getSerIdentity() == 1){
			text1.setText(R.string.g_goods_order_success_two);
		}else{
			text1.setText(R.string.g_goods_order_success_three);
		}

	}

	private void initViews() {

		tv_info_hint.setText(Html.fromHtml("请在  订单中心 ><font color=\"#ff0000\">待确认</font>中查看状态"));
		btn_to_order.setOnClickListener(this);

	}

	private void initData() {
		// Null when the launching intent carries no goodsId; it is forwarded unchanged to the
		// order screen.
		goodsId = getIntent().getStringExtra("goodsId");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_order:
			Intent intent = new Intent(mContext,MyOrderActivity.class);
			// The second extra is a fixed marker string passed along with the goods id.
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("WAIT_TO_ACCPECT_GOODS", "wait_to_accpect_goods");
			// Both finish calls come before startActivity, so the launch is the last step and
			// still uses this activity's context.
			finish();
			XtbdActivityManager.getInstance().finishAllActivity();
			startActivity(intent);
			break;

		default:
			break;
		}
	}


}
