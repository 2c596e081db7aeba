/*
 * Shows a centred horizontal row of page dots in which exactly one dot, at index mCurrent, uses
 * the "on" image. generateDots rebuilds the row and resets the selection to the first dot. next
 * and pre move the selection one step within bounds, and each change redraws every dot through
 * refresh.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garteno.xtbd.R;

/**
 * 页面导航点：一排圆点，当前页的点为选中图片
 */
public class SwitchDotView extends LinearLayout {

	/**
	 * Index of the selected dot. It stays within 0 to child count minus 1, and stays 0 when there
	 * are no dots.
	 */
	private int mCurrent = 0;

	public SwitchDotView(Context context) {
		this(context, null);
	}

	public SwitchDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 生成count个导航点，第一个为当前页
	 */
	public void generateDots(int count) {
		removeAllViews();
		// 4dp converted to pixels and applied on both sides, so neighbouring dots end up 8dp
		// apart.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		mCurrent = 0;
		refresh();
	}

	/**
	 * 下一页，已在最后一页时不变
	 */
	public void next() {
		// Moves only when a later dot exists. With 5 dots and mCurrent at 4, nothing changes.
		if (mCurrent < getChildCount() - 1) {
			mCurrent++;
			refresh();
		}
	}

	/**
	 * 上一页，已在第一页时不变
	 */
	public void pre() {
		if (mCurrent > 0) {
			mCurrent--;
			refresh();
		}
	}

	private void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == mCurrent ? R.drawable.switch_dot_on
					: R.drawable.switch_dot_off);
		}
	}
}
