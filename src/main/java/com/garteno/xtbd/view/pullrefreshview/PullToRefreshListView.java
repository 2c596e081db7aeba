/*
 * Uses a ListView as the content of the pull container and supplies its edge tests. The list is at
 * the top when the first row's top is inside the top padding, and at the bottom when the adapter's
 * last item is visible and its bottom is inside the bottom padding; an empty or missing adapter
 * counts as both. The class also listens to the list's scrolling so that, with scroll loading on,
 * stopping on the last item starts a load.
 */
package com.garteno.xtbd.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 * 
 * 开启滚动加载时，列表滚动停在最后一项即开始加载
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements
		AbsListView.OnScrollListener {

	private ListView mListView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Runs inside the base constructor. mListView has no initialiser, so this assignment
		// survives.
		mListView = new ListView(context);
		mListView.setOnScrollListener(this);
		return mListView;
	}

	/**
	 * An empty list counts as being at the top; otherwise the first row must be fully shown.
	 */
	@Override
	protected boolean isReadyForPullDown() {
		Adapter adapter = mListView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Any scroll past the first item rules out pulling down, without checking child positions.
		if (mListView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = mListView.getChildAt(0);
		// With top padding 8, a first row whose top is at 8 is fully shown; a top of 3 means it is
		// partly scrolled off.
		return first == null || first.getTop() >= mListView.getPaddingTop();
	}

	/**
	 * An empty list counts as being at the bottom; otherwise the last row must be fully shown.
	 */
	@Override
	protected boolean isReadyForPullUp() {
		Adapter adapter = mListView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastIndex = adapter.getCount() - 1;
		int childCount = mListView.getChildCount();
		// No children, as before layout, means not ready.
		if (childCount == 0 || mListView.getLastVisiblePosition() < lastIndex) {
			return false;
		}
		View last = mListView.getChildAt(childCount - 1);
		return last.getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads when the list settles with the last adapter item visible. With 20 items that means
		// last visible position 19. startLoading also refuses while a refresh is running.
		if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && !isPullLoading()
				&& view.getAdapter() != null && !view.getAdapter().isEmpty()
				&& view.getLastVisiblePosition() == view.getAdapter().getCount() - 1) {
			startLoading();
		}
	}

	/**
	 * Left empty; only the scroll-state change is used.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
