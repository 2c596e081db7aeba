/*
 * Lets the user type a free-text comment and hands it back to the calling screen. The title bar's
 * right view returns the text as the "comment" extra with RESULT_OK and closes. The clean view
 * empties the field, and the left component closes without setting a result.
 */
package com.garteno.xtbd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 要求评论详情页
 * 
 *
 */
@ContentView(R.layout.activity_release_comment_detail)
public class ReleaseOptionsDetailActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	private Context mContext = null;
	private EditText et_comment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ViewUtils.inject(this);
		initViews();
	}
	
	private void initViews() {
		titleBar.setListener(this);
		TextView tv_clean = (TextView)findViewById(R.id.tv_clean);//清空内容
		TextView rightView = (TextView)titleBar.getRightView();
		// Looked up by hand after inject because it carries no ViewInject annotation.
		et_comment = (EditText)findViewById(R.id.et_comment);
		et_comment.setOnClickListener(this);
		tv_clean.setOnClickListener(this);
		rightView.setTextColor(Color.WHITE);
		rightView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// The text is returned as typed; an empty field gives an empty string.
				data.putExtra("comment", et_comment.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
	
	@Override
	public void onClickLeftComponent() {
		// Finishing without setResult gives the caller RESULT_CANCELED.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clean:
			et_comment.setText("");
			break;
		default:
			break;
		}
	}
}
