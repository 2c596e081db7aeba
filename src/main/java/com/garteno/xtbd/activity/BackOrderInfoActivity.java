/*
 * Shows an order detail page whose two phone icons each start a call to a fixed number.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 返单详情页
 *
 */
@ContentView(R.layout.activity_order_back_info)
public class BackOrderInfoActivity extends BaseActivity {
	// 标题
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated fields, so titleBar is null until this runs and setListener must
		// come after it.
		ViewUtils.inject(this);
		
		titleBar.setListener(this);
		
		
		initViews();
	}
	
	private void initViews() {
		ImageView tel = (ImageView) findViewById(R.id.tel);
		ImageView pic_phone = (ImageView) findViewById(R.id.pic_phone);
		tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callTel(1388888888);
			}
		});
		pic_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callTel(10086);
			}
		});
	}
	
	private void callTel(int telNum){
		// ACTION_CALL dials at once instead of opening the dialer, which Android allows only with
		// the call-phone permission; the int parameter limits numbers to digits that fit in an
		// int.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:"+telNum));  
		startActivity(intent);
	}

}
