package com.garteno.xtbd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

/** Reads what a view tree shows. */
public final class Views {

	private Views() {
	}

	/** The texts of all the TextViews under the view, each followed by a space. */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/** Clicks the shown TextView (or Button) with exactly this text under the view, as a user taps it; false when none is shown. */
	public static boolean click(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Pulls the list down and lets it go, as a finger refreshing it does: the list takes the move
	 * over from its rows, then follows it (handed straight to the list, laid out or not).
	 */
	public static void pullDown(PullToRefreshListView list) {
		long now = SystemClock.uptimeMillis();
		list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	/** Scrolls the list to its end, then pulls it up and lets it go, as a finger loading more does. */
	public static void pullUp(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		rows.setSelection(rows.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		rows.scrollListBy(rows.getChildAt(rows.getChildCount() - 1).getBottom() - rows.getHeight() + rows.getPaddingBottom());
		long now = SystemClock.uptimeMillis();
		list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 900, 0));
		list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
