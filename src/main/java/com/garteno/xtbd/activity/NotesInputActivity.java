/*
 * Lets the user edit one piece of text and hands it back to the calling activity as a result. The
 * starting intent can supply hint, title, content and allowNum; text typed past allowNum
 * characters is cut back, and a toast is shown. The bottom button returns the text under the
 * "note" extra with RESULT_OK. The title bar's left button returns result code 0 with no data.
 * Keyboard visibility reported through onKeyboardStatusChanges is kept in key, so that finish can
 * hide a soft keyboard that is still open.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garteno.xtbd.KeyboardListener;
import com.garteno.xtbd.KeyboardStatusChangesListener;
import com.garteno.xtbd.R;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notes_input)
public class NotesInputActivity extends BaseActivity implements
		View.OnClickListener, KeyboardStatusChangesListener {

	private static final String tag = "NotesInputActivity";
	@ViewInject(R.id.et_notes)
	private EditText et_notes;
	@ViewInject(R.id.btn_hover)
	private Button btn_hover; // 底部按钮
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	private Context mContext = null;// 上下文。该类用于获取资源
	/**
	 * The limit used when the intent carries no allowNum extra.
	 */
	private static int default_max_length = 100;
	private int allowNum;

	/**
	 * True while the soft keyboard was last reported visible; finish reads it.
	 */
	private boolean key=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;// 初始化上下文
		ViewUtils.inject(this);
		// The listener is given the window's decor view and this activity as its
		// KeyboardStatusChangesListener callback.
		KeyboardListener keyboardListener = new KeyboardListener(getWindow()
				.getDecorView(), this);

		String hint = getIntent().getStringExtra("hint");
		if (hint != null) {
			et_notes.setHint(hint);
		}
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleBar.setTitle(title, false);
		}
		String content = getIntent().getStringExtra("content");
		if (content != null) {
			et_notes.setText(content);
		}

		allowNum = getIntent().getIntExtra("allowNum", default_max_length);

		// 监听底部按钮出发
		btn_hover.setOnClickListener(this);
		btn_hover.setText("确　　定");
		titleBar.setListener(new TitleBarView.TitleBarListerer() {

			@Override
			public void onClickRightSecondComponent() {

			}

			// Clearing the text also runs the text watcher, which sees length 0 and changes
			// nothing.
			@Override
			public void onClickRightComponent() {
				Log.d(tag, "你单击了置");
				et_notes.setText("");
			}

			@Override
			public void onClickLeftComponent() {
				setResult(0, null);
				finish();
			}
		});

		// 监听当editText编辑事件
		et_notes.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Editable editable = et_notes.getText();
				int len = editable.length();

				if (len > allowNum) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					// 截取新字符串
					String newStr = str.substring(0, allowNum);
					// setText re-enters afterTextChanged, but the new length equals allowNum, so
					// the check fails and the recursion stops after one level.
					et_notes.setText(newStr);
					editable = et_notes.getText();
					// 新字符串的长度
					int newLen = editable.length();
					// 旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
					Utils.makeToastAndShow(getBaseContext(),
							"最多只允许输入" + allowNum + "文字",
							Toast.LENGTH_SHORT);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hover: // 底部按钮
			Intent i = new Intent();
			i.putExtra("note", et_notes.getText().toString());
			setResult(Activity.RESULT_OK, i);
			finish();
			break;
		}

	}
	/**
	 * The keyboard is toggled only when key reports it as showing, so toggleSoftInput hides it
	 * here rather than opening a hidden one.
	 */
	@Override
	public void finish() {
		super.finish();
		if(key){
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onKeyboardStatusChanges(boolean keyboardABoolean,
			int keyboardHeight) {
		key = keyboardABoolean;

	}
}
