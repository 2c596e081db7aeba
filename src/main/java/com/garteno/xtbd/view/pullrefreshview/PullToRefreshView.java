/*
 * Wraps whatever child the layout puts inside this view in a FrameLayout content area and enables
 * pull loading. It turns the base class's two callbacks into separate header and footer listeners.
 * The edge tests ask the first content child whether it can scroll further up or down, and an
 * empty content area counts as at both edges. Callers finish a refresh or load with the complete
 * methods, which also update the header's time line.
 */
package com.garteno.xtbd.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包裹布局中子控件（如GridView）的下拉刷新、上拉加载容器
 * 
 * 布局里写在本控件内的子控件会移入中间的可刷新区域
 */
public class PullToRefreshView extends PullToRefreshBase<FrameLayout> {

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pull loading is turned on here; scroll loading stays off.
		setPullLoadEnabled(true);
		// This adapter is the base class's only listener. Calling setOnRefreshListener again would
		// replace it, and the header and footer listeners would then never fire.
		setOnRefreshListener(new OnRefreshListener<FrameLayout>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(PullToRefreshView.this);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
				if (mOnFooterRefreshListener != null) {
					mOnFooterRefreshListener.onFooterRefresh(PullToRefreshView.this);
				}
			}
		});
	}

	@Override
	protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
		return new FrameLayout(context);
	}

	/**
	 * Children inflated from the layout come after the header, content and footer; they are
	 * moved into the content area.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		FrameLayout content = getRefreshableView();
		// Indices 0 to 2 hold the header, content and footer added by the base constructor, so
		// every view from index 3 on came from the layout. Each is moved in order to fill the
		// content area.
		while (getChildCount() > 3) {
			View child = getChildAt(3);
			removeViewAt(3);
			content.addView(child, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	private View getContentChild() {
		FrameLayout content = getRefreshableView();
		// Only the first content child takes part in the edge tests.
		return content.getChildCount() == 0 ? null : content.getChildAt(0);
	}

	@Override
	protected boolean isReadyForPullDown() {
		View child = getContentChild();
		// canScrollVertically(-1) returning false means the child cannot scroll up any further, so
		// it is at its top.
		return child == null || !child.canScrollVertically(-1);
	}

	@Override
	protected boolean isReadyForPullUp() {
		View child = getContentChild();
		return child == null || !child.canScrollVertically(1);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/**
	 * 设置头部最后更新时间一行的文字
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		setLastUpdatedText(lastUpdated);
	}

	/**
	 * 下拉刷新完成，头部复位并显示lastUpdated
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		// Sets the time text before resetting, so it is in place when the header hides.
		setLastUpdated(lastUpdated);
		onPullDownRefreshComplete();
	}

	/**
	 * 上拉加载完成，底部复位；lastUpdated显示在头部
	 */
	public void onFooterRefreshComplete(CharSequence lastUpdated) {
		// The footer shows no time, so even a load completion writes its text into the header.
		setLastUpdated(lastUpdated);
		onPullUpRefreshComplete();
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
