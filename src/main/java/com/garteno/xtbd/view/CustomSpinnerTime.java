/*
 * Labelled text field with an arrow that opens a pick list of strings. initViews reads the hint,
 * label, background and editable flag from the SpinnerText styled attributes into fields declared
 * here, builds the layout, wires the watcher and click listeners, and applies the editable flag. A
 * pick from the list arrives through onLvItemClick and copies the string into the field.
 * checkInput rejects an empty value with a tip dialog and an error background, and the watcher
 * restores the normal background once characters are typed.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.util.StringUtils;

/**
 * 时间滑动框控件
 */
public class CustomSpinnerTime extends CustomSpinnerTimeBase {

	private TextView tv_label;
	private EditText et_spinner_text;
	private ImageView iv_arrow;
	private Drawable background;
	private CharSequence hintText;
	private boolean editable;
	public boolean b;
	public CharSequence lableText;

	public CustomSpinnerTime(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSpinnerTime(Context context) {
		this(context, null);
	}

	public CustomSpinnerTime(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		// Attributes are read by index from the SpinnerText styleable, so these indices must
		// follow that styleable's order. The array is recycled once it has been read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SpinnerText, 0, defStyle);
		hintText = typedArray.getText(4);
		lableText = typedArray.getText(3);
		background = typedArray.getDrawable(2);
		b = typedArray.getBoolean(5, false);

		typedArray.recycle();

		inflate = LayoutInflater.from(context).inflate(
				R.layout.spinner_text_item, this);
		tv_label = (TextView) findViewById(R.id.tv_label);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		et_spinner_text = (EditText) findViewById(R.id.et_spinner_text);

		et_spinner_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (count == 0) {
				} else {
					inflate.setBackgroundDrawable(background);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (hintText != null) {
			et_spinner_text.setHint(hintText);
		}
		if (lableText != null) {
			tv_label.setText(lableText);
		}

		setEditable(b);

		// Set after setEditable, so the field keeps this click listener even when editable.
		// onClick's editable check is then what stops the list from opening when an editable field
		// is tapped.
		et_spinner_text.setOnClickListener(this);
		iv_arrow.setOnClickListener(this);
	}

	/**
	 * 设置EditText能否被编辑
	 * 
	 * @param isEditable
	 */
	public void setEditable(boolean isEditable) {
		editable = isEditable;
		et_spinner_text.setFocusable(editable);
		et_spinner_text.setFocusableInTouchMode(editable);
		if (editable) {
			et_spinner_text.setOnClickListener(null);
		} else {
			et_spinner_text.setOnClickListener(this);
		}
	}

	/**
	 * 获取输入框内容
	 * 
	 * @return
	 */
	public String getEditText() {
		return et_spinner_text.getText().toString().trim();
	}

	public boolean checkInput(String s) {
		boolean result = true;
		// Only empty or null input fails. With the label " Date ", the tip reads "Date" followed
		// by the empty-field message. A blank label gets a generic message, and no label means no
		// tip, but the error background is set in every failing case.
		if (TextUtils.isEmpty(s)) {
			if (lableText != null) {
				CharSequence charSequence = lableText;
				String valCheck = charSequence.toString().trim();
				if (StringUtils.isEmpty(valCheck)) {
					showTipDialog(mContext, "请将输入项填写完整");
				} else {
					showTipDialog(mContext, valCheck + "为空，请填写完整");
				}
			}
			inflate.setBackgroundResource(R.drawable.pub_error_bg);
			result = false;
		}
		return result;
	}

	private void showTipDialog(Context mContext, String tipMsg) {
		// The tip only appears when the context is a BaseActivity. Otherwise nothing is shown.
		if (mContext instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) mContext;
			baseActivity.showTipDialog(tipMsg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_arrow:
			showDataListDialog(datas, et_spinner_text, iv_arrow);
			break;
		case R.id.et_spinner_text:
			if (!editable)
				showDataListDialog(datas, et_spinner_text, iv_arrow);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLvItemClick(int postion, View view) {
		spinnerText = datas.get(postion);
		et_spinner_text.setText(spinnerText);
	}

}
