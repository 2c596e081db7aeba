/*
 * Labelled row whose detail part is a TextView rather than an editable field. initViews inflates
 * the layout into this view, applies the inherited background, hint and label, and watches the
 * detail text. setText and getText act on the label, while setEditText, setHint and getEditText
 * act on the detail, and both getters return trimmed strings. The view fields are assigned in
 * initViews, so the setters need it to have run first.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;

/**
 * 可点击输入框
 * 
 * 继承自CustomEditTextBase
 */
public class CustomEditTextClick extends CustomEditTextBase {

	private TextView tv_label;
	private TextView tv_detail;

	public CustomEditTextClick(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomEditTextClick(Context context) {
		this(context, null);
	}

	public CustomEditTextClick(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		inflate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.edittext_click_view, this);
		if (background != null) {
			inflate.setBackgroundDrawable(background);
		}
		tv_label = (TextView) findViewById(R.id.tv_label);
		tv_detail = (TextView) findViewById(R.id.tv_detail);

		// Any change to the detail text puts the configured background back on the inflated
		// layout, undoing any other background set on it in the meantime. If no background was
		// configured, null is set.
		tv_detail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				inflate.setBackgroundDrawable(background);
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
			tv_detail.setHint(hintText);
		}
		if (lableText != null) {
			tv_label.setText(lableText);
		}

	}

	/**
	 * 设置标签内容
	 * 
	 * @param text
	 */
	public void setText(String text) {
		tv_label.setText(text);
	}

	/**
	 * 获取标签内容
	 * 
	 * @return
	 */
	public String getText() {
		// Trimmed, so a label of "  Name " comes back as "Name".
		return tv_label.getText().toString().trim();
	}

	/**
	 * 设置输入框内容
	 * 
	 * @param text
	 */
	public void setEditText(String text) {
		tv_detail.setText(text);
	}

	public void setHint(String text) {
		tv_detail.setHint(text);
	}

	/**
	 * 获取输入框内容
	 * 
	 * @return
	 */
	public String getEditText() {
		return tv_detail.getText().toString().trim();
	}

}
