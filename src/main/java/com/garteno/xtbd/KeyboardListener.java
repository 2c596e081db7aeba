/*
 * Registers itself on the root view's tree observer in the constructor, so checking starts as soon
 * as the object is built and runs on every layout pass. mKeyboardShown keeps the last reported
 * state between passes.
 */
package com.garteno.xtbd;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示、隐藏的监听
 * 
 * 每次布局变化时比较根视图的高度与可见区域的高度，差值超过根视图高度的四分之一即认为软键盘已显示；
 * 状态改变时回调KeyboardStatusChangesListener
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final View mRootView;
	private final KeyboardStatusChangesListener mListener;
	private boolean mKeyboardShown = false;

	public KeyboardListener(View rootView, KeyboardStatusChangesListener listener) {
		mRootView = rootView;
		mListener = listener;
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		mRootView.getWindowVisibleDisplayFrame(visible);
		int rootHeight = mRootView.getRootView().getHeight();
		int keyboardHeight = rootHeight - visible.bottom;
		// Example: a root height of 1920 and a visible bottom of 1000 give 920, which is above
		// 480, so the keyboard counts as shown. A 100-pixel gap counts as hidden.
		boolean shown = keyboardHeight > rootHeight / 4;
		// The listener is called only when the state flips, so repeated layout passes with the
		// keyboard open do not call it again.
		if (shown != mKeyboardShown) {
			mKeyboardShown = shown;
			if (mListener != null) {
				mListener.onKeyboardStatusChanges(shown, shown ? keyboardHeight : 0);
			}
		}
	}
}
