/*
 * Labelled row showing a read-only detail TextView. initViews inflates the layout, applies the
 * inherited background, hint and label, and routes row clicks to this view's onClick handler. Here
 * setText and getText act on the detail text rather than on the label, and getText trims its
 * result.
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
 * 普通文本
 * 
 * 继承自CustomEditTextBase
 */
public class CustomTextViewNormal extends CustomEditTextBase {

	private TextView tv_label;
	private TextView tv_details;

	public CustomTextViewNormal(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTextViewNormal(Context context) {
		this(context, null);
	}

	public CustomTextViewNormal(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		inflate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.textview_view, this);
		if (background != null) {
			inflate.setBackgroundDrawable(background);
		}
		tv_label = (TextView) findViewById(R.id.tv_label);
		tv_details = (TextView) findViewById(R.id.tv_details);

		inflate.setOnClickListener(this);

		if (hintText != null) {
			tv_details.setHint(hintText);
		}
		if (lableText != null) {
			tv_label.setText(lableText);
		}

		// Registered after the hint is set, so each later change to the detail text restores the
		// configured background on the row.
		tv_details.addTextChangedListener(new TextWatcher() {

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
	}

	/**
	 * 获取文本内容
	 * 
	 * @return
	 */
	public String getText() {
		return tv_details.getText().toString().trim();
	}

	/**
	 * 设置文本内容
	 * 
	 * @param text
	 */
	public void setText(String text) {
		tv_details.setText(text);
	}

}
