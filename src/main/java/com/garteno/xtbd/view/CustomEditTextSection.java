/*
 * Min-max input row: initViews inflates the section layout into this view and applies the base
 * class's background, hint, label and input type to both fields; the getters return each field's
 * trimmed text.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;

/**
 * 区间输入框（最小值 - 最大值）
 * 
 * 继承自CustomEditTextBase
 */
public class CustomEditTextSection extends CustomEditTextBase {

	/**
	 * These fields have no initializers because initViews assigns them during the super
	 * constructor, and an initializer would set them back to null afterwards.
	 */
	private TextView tv_label;
	private EditText et_min;
	private EditText et_max;

	public CustomEditTextSection(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEditTextSection(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomEditTextSection(Context context) {
		this(context, null);
	}

	/**
	 * Both fields take the input type from the attributes; the hint goes to both.
	 */
	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		// With this view as root, the layout's children are added to it and this view itself is
		// returned, so the cast holds and the background goes on this row.
		inflate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.edittext_section, this);
		if (background != null) {
			inflate.setBackgroundDrawable(background);
		}
		tv_label = (TextView) findViewById(R.id.tv_label);
		et_min = (EditText) findViewById(R.id.et_min);
		et_max = (EditText) findViewById(R.id.et_max);
		et_min.setInputType(inputType);
		et_max.setInputType(inputType);
		if (hintText != null) {
			et_min.setHint(hintText);
			et_max.setHint(hintText);
		}
		if (lableText != null) {
			tv_label.setText(lableText);
		}
	}

	/**
	 * 获取最小值输入框内容
	 */
	public String getMinEditText() {
		return et_min.getText().toString().trim();
	}

	/**
	 * 获取最大值输入框内容
	 */
	public String getMaxEditText() {
		return et_max.getText().toString().trim();
	}

}
