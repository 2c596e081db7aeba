/*
 * A development screen whose database button saves a TestEntity and shows the row read back by
 * name.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.TestEntityControl;
import com.garteno.xtbd.db.entity.TestEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;

/**
 * 用于开发测试的界面
 */
@ContentView(R.layout.activity_test)
public class TestActivity extends BaseActivity {

	@ViewInject(R.id.display_tv)
	private TextView mDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绑定ContentView和事件注释
		ViewUtils.inject(this);
	}

	@OnClick(R.id.do_network_btn)
	public void doNetworkTest(View view) {
	}

	/**
	 * 测试:保存一条数据到数据库并查询之
	 * 
	 * @param view
	 */
	@OnClick(R.id.do_db_btn)
	public void doDbTest(View view) {
		// The name has the current time in milliseconds appended, so each tap saves a distinct row
		// that the name lookup can find. The shown text is that entity's toString.
		TestEntity e1 = new TestEntity();
		e1.setAdmin(false);
		e1.setEmail("test.user@example.com");
		String name = "test_" + new Date().getTime();
		e1.setName(name);
		TestEntityControl.save(this, e1);
		TestEntity entity = TestEntityControl.getEntitByParams(this, "name", "=",
				name);
		mDisplay.setText(entity.toString());
	}

}
