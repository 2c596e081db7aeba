/*
 * applyPosition maps mBadgePosition onto whichever layout params attach gave the badge, and
 * setBadgePosition reruns it; until the badge holds FrameLayout or RelativeLayout params, no
 * position is applied.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 角标：显示在目标控件角上的红底白字数字
 * 
 * 目标控件有父容器时，用一个FrameLayout替换它在父容器中的位置，把目标和角标都放进去；
 * 目标本身是FrameLayout或RelativeLayout且还没有父容器时，角标直接放进目标里。创建后隐藏，调用show显示。
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int mBadgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, View target) {
		super(context);
		init();
		attach(target);
	}

	private void init() {
		int padding = dip(5);
		setPadding(padding, 0, padding, 0);
		setGravity(Gravity.CENTER);
		setMinWidth(dip(18));
		// An 18dp height with a 9dp corner radius gives fully round ends, and the 18dp minimum
		// width makes a single digit a circle.
		setHeight(dip(18));
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(dip(9));
		setBackgroundDrawable(background);
		setVisibility(View.GONE);
	}

	private int dip(int dp) {
		// The cast truncates, so fractional pixel sizes round down.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void attach(View target) {
		ViewParent parent = target.getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			// The target must leave its parent before it goes into the container, because a view
			// can have only one parent.
			group.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			container.addView(target, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			container.addView(this, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			// Reusing the saved index and layout params puts the container in the target's old
			// slot, with the target's size and margins.
			group.addView(container, index, params);
		} else if (target instanceof FrameLayout) {
			((FrameLayout) target).addView(this, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		} else if (target instanceof RelativeLayout) {
			((RelativeLayout) target).addView(this, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		// When no branch applies, the badge stays unattached and applyPosition returns without
		// changes.
		applyPosition();
	}

	/**
	 * 设置角标位置：1左上 2右上 3左下 4右下 5居中
	 */
	public void setBadgePosition(int position) {
		mBadgePosition = position;
		applyPosition();
	}

	private void applyPosition() {
		ViewGroup.LayoutParams params = getLayoutParams();
		// Any value outside 1 to 5 is neither top nor left, so it falls through to bottom-right.
		boolean top = mBadgePosition == POSITION_TOP_LEFT || mBadgePosition == POSITION_TOP_RIGHT;
		boolean left = mBadgePosition == POSITION_TOP_LEFT
				|| mBadgePosition == POSITION_BOTTOM_LEFT;
		// For example, POSITION_TOP_LEFT gives TOP|LEFT and POSITION_CENTER gives CENTER.
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).gravity = mBadgePosition == POSITION_CENTER ? Gravity.CENTER
					: (top ? Gravity.TOP : Gravity.BOTTOM) | (left ? Gravity.LEFT : Gravity.RIGHT);
		} else if (params instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) params;
			// Every rule is set each time, with 0 clearing it, so moving from top-left to center
			// leaves no stale alignment behind.
			rl.addRule(RelativeLayout.CENTER_IN_PARENT, mBadgePosition == POSITION_CENTER ? RelativeLayout.TRUE : 0);
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, mBadgePosition != POSITION_CENTER && top ? RelativeLayout.TRUE : 0);
			rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, mBadgePosition != POSITION_CENTER && !top ? RelativeLayout.TRUE : 0);
			rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, mBadgePosition != POSITION_CENTER && left ? RelativeLayout.TRUE : 0);
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mBadgePosition != POSITION_CENTER && !left ? RelativeLayout.TRUE : 0);
		} else {
			// mBadgePosition is kept, but nothing is applied until applyPosition runs again with
			// suitable params.
			return;
		}
		// setLayoutParams requests a new layout pass, so the changed gravity or rules take effect.
		setLayoutParams(params);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
