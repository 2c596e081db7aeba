package com.garteno.xtbd;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

	/** Pulls the list down and lets it go, as a finger refreshing it does. */
	public static void pullDown(PullToRefreshListView list) {
		long now = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } };
		for (int[] move : moves) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 10, move[1], 0));
		}
	}
}
