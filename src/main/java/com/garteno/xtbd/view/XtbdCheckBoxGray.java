/*
 * The same toggle-on-click ImageView checkbox, differing only in the gray selected and unselected
 * drawables it shows. Construction order is setChecked(false), setButtonDrawable, init.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garteno.xtbd.R;

/**
 * checkbox
 *
 */
public class XtbdCheckBoxGray extends ImageView {
	/** 上下文 */
	private Context mContext;

	/** 是否选中 */
	private boolean mChecked;

	private OnCheckedChangeListener mOnCheckedChangeListener;

	/**
	 * 初始化
	 */
	private void init() {
		// Clicking calls setChecked with the inverse flag, so each tap alternates the image and
		// notifies any listener.
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setChecked(!mChecked);
			}
		});
	}

	public XtbdCheckBoxGray(Context context) {
		super(context);
		mContext = context;
		// No effect, because mChecked defaults to false and setChecked ignores an unchanged value;
		// the initial image comes from the following setButtonDrawable call.
		setChecked(false);
		setButtonDrawable();
		init();
	}

	public XtbdCheckBoxGray(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setChecked(false);
		setButtonDrawable();
		init();
	}

	public XtbdCheckBoxGray(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setChecked(false);
		setButtonDrawable();
		init();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		// Same-value calls return early, so neither the drawable nor the listener is touched.
		if (mChecked != checked) {
			mChecked = checked;
			// 状态改变则刷新View
			refreshDrawableState();
			setButtonDrawable();
			// A null listener just skips notification.
			if (mOnCheckedChangeListener != null)
				mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	/**
	 * 设置button的背景
	 */
	public void setButtonDrawable() {
		if (mChecked) {
			this.setImageResource(R.drawable.pay_checkbox_select_bg_gray);
		} else {
			this.setImageResource(R.drawable.pay_checkbox_bg_gray);
		}
	}

	/**
	 * 状态改变监听接口
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(android.widget.ImageView checkBox, boolean isChecked);
	}

	/**
	 * Final, so subclasses cannot override the hook that init uses to install the toggle.
	 */
	@Override
	public final void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
	}

}
