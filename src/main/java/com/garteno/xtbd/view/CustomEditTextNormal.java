/*
 * Labelled row with an EditText. initViews inflates the layout and applies the inherited
 * background, input type, hint and label, then setEditable switches the field between typing mode
 * and click-only mode. Every change to the field's text restores the configured background and
 * then calls the optional AddTextChangedListener, including changes made through setEditText. The
 * label and the field are read and written separately, and the getters return trimmed strings.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;

/**
 * 普通输入框
 * 
 * 继承自CustomEditTextBase
 */
public class CustomEditTextNormal extends CustomEditTextBase {

	private TextView tv_label;
	/**
	 * Public so callers can reach the EditText directly. It is assigned in initViews.
	 */
	public EditText et_detail;
	private AddTextChangedListener addTextChangedListener = null;

	public CustomEditTextNormal(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEditTextNormal(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomEditTextNormal(Context context) {
		this(context, null);
	}

	/**
	 * et_detail must be looked up before the input type, watcher and setEditable(editableAttr) are
	 * applied, since all of them act on it.
	 */
	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		inflate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.edittext_view, this);
		if (background != null) {
			inflate.setBackgroundDrawable(background);
		}
		tv_label = (TextView) findViewById(R.id.tv_label);
		et_detail = (EditText) findViewById(R.id.et_details);
		et_detail.setInputType(inputType);
		// Clicks anywhere on the row are passed to this view's onClick handler.
		inflate.setOnClickListener(this);
		et_detail.addTextChangedListener(new TextWatcher() {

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
				// The listener is optional and can be set or replaced at any time. It runs after
				// every text change, so it also fires for text set in code.
				if (addTextChangedListener != null) {
					addTextChangedListener.execute();
				}
			}
		});

		if (hintText != null) {
			et_detail.setHint(hintText);
		}
		if (lableText != null) {
			tv_label.setText(lableText);
		}
		// editableAttr is the editable flag from the base class. It is applied last so the field
		// already exists.
		setEditable(editableAttr);
	}

	/**
	 * 设置EditText能否被编辑
	 * 
	 * @param isEditable
	 */
	public void setEditable(boolean isEditable) {
		// When not editable, the field cannot take focus, so no keyboard appears, and its clicks
		// go to this view like row clicks. When editable, the click listener is removed so that
		// taps only focus the field.
		editable = isEditable;
		et_detail.setFocusable(editable);
		et_detail.setFocusableInTouchMode(editable);
		if (editable) {
			et_detail.setOnClickListener(null);
		} else {
			et_detail.setOnClickListener(this);
		}
	}

	/**
	 * 获取标签内容
	 * 
	 * @return
	 */
	public String getText() {
		return tv_label.getText().toString().trim();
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
	 * The position must lie within the current text length, or EditText rejects it.
	 */
	public void setSelection(int postion) {
		et_detail.setSelection(postion);
	}

	/**
	 * 获取输入框内容
	 * 
	 * @return
	 */
	public String getEditText() {
		return et_detail.getText().toString().trim();
	}

	/**
	 * 设置输入框内容
	 * 
	 * @param text
	 */
	public void setEditText(String text) {
		et_detail.setText(text);
	}

	/**
	 * 设置输入框内容改变后的监听器
	 * 
	 * @param addTextChangedListener
	 */
	public void setAddTextChangedListener(
			AddTextChangedListener addTextChangedListener) {
		this.addTextChangedListener = addTextChangedListener;
	}

	public interface AddTextChangedListener {
		public void execute();
	}
}
