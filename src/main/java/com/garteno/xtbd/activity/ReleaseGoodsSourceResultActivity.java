/*
 * Shows the result after a goods order or publish step, with text and button chosen by the "from"
 * extra. onCreate reads that extra before initViews so the labels match the caller. The button
 * sends "P6" callers to OrderCenterPublishedActivity and "P2-2" callers to MyOrderActivity, each
 * followed by finishAll; for any other value it just finishes.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 功能：货源发布成功界面
 * 
 */
public class ReleaseGoodsSourceResultActivity extends BaseActivity implements
		View.OnClickListener {
	private static String tag = ReleaseGoodsSourceResultActivity.class
			.getSimpleName();
	/**标题栏**/
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.btn_to_order)
	private Button btn_to_order;
	//提示文本
	@ViewInject(R.id.tv_info_hint)
	private TextView tv_info_hint;
	
	@ViewInject(R.id.text1)
	private TextView text1;
	
	private String type;
	//从哪个界面跳到此界面P6发布订单界面，P2-2个人派单接单界面，空为运单中心
	private String from = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here, before inject, because the injected views are looked up in it.
		setContentView(R.layout.activity_goods_order);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		btn_to_order.setOnClickListener(this);
		String str = getIntent().getStringExtra("from");
		// A missing extra leaves from as "", which takes the default branch in both initViews and
		// onClick.
		if (str != null) {
			from = str;
		}		
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_order:
			if ("P6".equals(from)) {
				Intent intent = new Intent(this, OrderCenterPublishedActivity.class);
				// The "show" extra set to "goods" travels with this intent to
				// OrderCenterPublishedActivity.
				intent.putExtra("show", "goods");
				startActivity(intent);
				finishAll();
			} else
			if ("P2-2".equals(from)) {//于P2-2个人派单接单界面
				Intent intent = new Intent(this, MyOrderActivity.class);
				startActivity(intent);
				finishAll();
			}
			else finish();
			break;
		default:
			break;
		}
	}
	private void initViews() {		
		if ("P6".equals(from)) {
			tv_info_hint.setText(Html.fromHtml("请在  订单中心 ><font color=\"#ff0000\">发布</font>中查看状态"));
			text1.setText("发布成功");
			btn_to_order.setText("查看发布");
		} else if ("P2-2".equals(from)) {
			tv_info_hint.setText(Html.fromHtml("请在  订单中心 ><font color=\"#ff0000\">待确认</font>中查看状态"));
			text1.setText(getResources().getString(R.string.g_order_success));
			btn_to_order.setText("待确认");
		} else {
			// The default case leaves tv_info_hint as the layout set it.
			text1.setText(getResources().getString(R.string.g_goods_order_success_three));
			btn_to_order.setText("确定");
		}
	}
}
