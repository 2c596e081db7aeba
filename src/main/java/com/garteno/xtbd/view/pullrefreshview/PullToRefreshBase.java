/*
 * Stacks a header, a content view created by the subclass, and a footer vertically. Negative
 * padding hides the header above the top edge and the footer below the bottom edge. Negative
 * scrollY reveals the header and positive scrollY reveals the footer. onInterceptTouchEvent takes
 * over a vertical drag once it passes the touch slop and the content is at the matching edge.
 * onTouchEvent then feeds a reduced finger distance into pull, which scrolls and sets the header
 * or footer state. On release, those states decide whether to start refreshing, start loading or
 * snap back. The LoadingLayout states also record whether an operation is running, and they stay
 * REFRESHING until the caller invokes the matching complete method.
 */
package com.garteno.xtbd.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;

/**
 * 下拉刷新、上拉加载的容器
 * 
 * 从上到下依次为头部、可刷新的控件T和底部。头部和底部平时藏在容器之外；在T的顶端向下拉超过头部高度
 * 后松开即刷新，在T的底端向上拉超过底部高度后松开即加载，分别回调OnRefreshListener。
 * 刷新或加载完成后由调用方调用onPullDownRefreshComplete或onPullUpRefreshComplete复位。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 拉动距离与手指移动距离之比的倒数 */
	private static final float OFFSET_RADIO = 2.5f;

	private OnRefreshListener<T> mRefreshListener;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private T mRefreshableView;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	private int mHeaderHeight;
	private int mFooterHeight;
	private int mTouchSlop;
	/**
	 * Y of the latest gesture point. It is updated on down, when the drag is taken over, and on
	 * every handled move, so each move uses only the distance since the previous one.
	 */
	private float mLastMotionY = -1;
	/**
	 * True from the moment a drag is intercepted until up or cancel.
	 */
	private boolean mIsHandledTouchEvent;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// Called from this constructor, before the subclass's own field initialisers and
		// constructor body run. A subclass field assigned in createRefreshableView must therefore
		// have no initialiser, or it would be overwritten afterwards.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the content all space left over after the header and
		// footer.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 创建可刷新的控件
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新控件是否已在顶端，可以下拉刷新
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 可刷新控件是否已在底端，可以上拉加载
	 */
	protected abstract boolean isReadyForPullUp();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 头部和底部藏在容器之外
		mHeaderHeight = mHeaderLayout.getContentSize();
		mFooterHeight = mFooterLayout.getContentSize();
		setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * 滚动到底部时自动加载，开启后不再需要上拉
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	private boolean isPullRefreshEnabled() {
		return mPullRefreshEnabled;
	}

	private boolean isPullLoadEnabled() {
		// Scroll loading takes over from pull loading; with both on, pulling up does nothing.
		return mPullLoadEnabled && !mScrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	private boolean isPullRefreshing() {
		return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	protected boolean isPullLoading() {
		return mFooterLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	/**
	 * 设置最后更新时间的文字
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		// The prefix string and the label are joined directly, with no separator.
		setLastUpdatedText(getResources().getString(R.string.pull_to_refresh_header_last_time)
				+ label);
	}

	/**
	 * 头部的最后更新时间一行显示text
	 */
	protected void setLastUpdatedText(CharSequence text) {
		mHeaderLayout.setLastUpdatedText(text);
	}

	/**
	 * 下拉刷新完成，头部复位
	 */
	public void onPullDownRefreshComplete() {
		// Acts only while refreshing, so a second call is a no-op.
		if (isPullRefreshing()) {
			mHeaderLayout.setState(ILoadingLayout.State.RESET);
			resetScroll();
		}
	}

	/**
	 * 上拉加载完成，底部复位
	 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			mFooterLayout.setState(ILoadingLayout.State.RESET);
			resetScroll();
		}
	}

	/**
	 * 开始刷新：头部停在可见位置并回调onPullDownToRefresh
	 */
	protected void startRefreshing() {
		// Only one refresh or load can run at a time; a second request is dropped.
		if (isPullRefreshing() || isPullLoading()) {
			return;
		}
		mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
		// Keeps the header fully visible while refreshing.
		scrollTo(0, -mHeaderHeight);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * 开始加载：底部停在可见位置并回调onPullUpToRefresh
	 */
	protected void startLoading() {
		if (isPullRefreshing() || isPullLoading()) {
			return;
		}
		mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		// With scroll loading the view is not scrolled, so the footer stays hidden by the padding
		// while its state changes.
		if (!mScrollLoadEnabled) {
			scrollTo(0, mFooterHeight);
		}
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	private void resetScroll() {
		if (!isPullRefreshing() && !isPullLoading()) {
			scrollTo(0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With both directions disabled, children receive every touch.
		if (!isPullRefreshEnabled() && !isPullLoadEnabled()) {
			return false;
		}
		int action = event.getAction();
		// Ends any taken-over drag, so the next gesture starts fresh.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsHandledTouchEvent = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			mLastMotionY = event.getY();
			mIsHandledTouchEvent = false;
		} else if (action == MotionEvent.ACTION_MOVE && !mIsHandledTouchEvent) {
			float deltaY = event.getY() - mLastMotionY;
			// With a slop of 16, a finger that goes down at y 100 and moves to y 120 (delta 20) is
			// taken over if the content is at the top. mLastMotionY then becomes 120, so the slop
			// distance is not added to the pull. Nothing is taken over while a refresh or load
			// runs.
			if (Math.abs(deltaY) > mTouchSlop && !isPullRefreshing() && !isPullLoading()) {
				if (deltaY > 0 && isPullRefreshEnabled() && isReadyForPullDown()) {
					mIsHandledTouchEvent = true;
				} else if (deltaY < 0 && isPullLoadEnabled() && isReadyForPullUp()) {
					mIsHandledTouchEvent = true;
				}
				if (mIsHandledTouchEvent) {
					mLastMotionY = event.getY();
				}
			}
		}
		// Returning true sends the rest of the gesture to this view's onTouchEvent.
		return mIsHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = event.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mIsHandledTouchEvent) {
				return false;
			}
			float deltaY = event.getY() - mLastMotionY;
			mLastMotionY = event.getY();
			// Divides the finger travel by 2.5, so 100px of finger movement scrolls 40px.
			pull(deltaY / OFFSET_RADIO);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mIsHandledTouchEvent) {
				return false;
			}
			mIsHandledTouchEvent = false;
			// The header is checked first. A pull that was not released past the full height falls
			// to the else branch, which resets both ends and snaps back without a callback.
			if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
				startRefreshing();
			} else if (mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
				startLoading();
			} else {
				mHeaderLayout.setState(ILoadingLayout.State.RESET);
				mFooterLayout.setState(ILoadingLayout.State.RESET);
				scrollTo(0, 0);
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * 拉动offset像素：正数向下拉出头部，负数向上拉出底部
	 */
	private void pull(float offset) {
		// A downward drag (positive offset) makes scrollY more negative, which reveals more of the
		// header.
		int scrollY = getScrollY() - (int) offset;
		// The footer-state checks stop a footer drag from turning into a header drag. If that drag
		// crosses above 0 it falls through to the final branch and is held at 0.
		if (scrollY <= 0 && isPullRefreshEnabled() && mFooterLayout.getState() != ILoadingLayout.State.PULL_TO_REFRESH
				&& mFooterLayout.getState() != ILoadingLayout.State.RELEASE_TO_REFRESH) {
			scrollTo(0, scrollY);
			int pulled = -scrollY;
			// With a 120px header, scrollY -150 gives onPull(1.25) and RELEASE_TO_REFRESH, while
			// -60 gives 0.5 and PULL_TO_REFRESH. A zero height, as before measuring, passes 0
			// instead of dividing by it.
			mHeaderLayout.onPull(mHeaderHeight == 0 ? 0 : pulled * 1f / mHeaderHeight);
			mHeaderLayout.setState(pulled > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
					: ILoadingLayout.State.PULL_TO_REFRESH);
		} else if (scrollY >= 0 && isPullLoadEnabled()) {
			scrollTo(0, scrollY);
			// Mirrors the header branch: scrollY 90 against a 60px footer gives onPull(1.5) and
			// RELEASE_TO_REFRESH.
			mFooterLayout.onPull(mFooterHeight == 0 ? 0 : scrollY * 1f / mFooterHeight);
			mFooterLayout.setState(scrollY > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
					: ILoadingLayout.State.PULL_TO_REFRESH);
		} else {
			scrollTo(0, 0);
		}
	}

	/**
	 * 刷新监听
	 */
	public interface OnRefreshListener<V extends View> {
		/**
		 * 下拉刷新
		 */
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/**
		 * 上拉加载更多
		 */
		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 头部或底部：一行提示文字，头部另有一行最后更新时间
	 */
	static class LoadingLayout extends FrameLayout implements ILoadingLayout {
		private final boolean mIsHeader;
		private final TextView mHintView;
		private final TextView mTimeView;
		/**
		 * Starts at NONE so that the constructor's setState(RESET) differs from it and sets the
		 * first hint text.
		 */
		private State mState = State.NONE;

		LoadingLayout(Context context, boolean isHeader) {
			super(context);
			mIsHeader = isHeader;
			// 12dp converted to pixels and truncated, used as the top and bottom padding of the
			// content.
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setGravity(Gravity.CENTER);
			content.setPadding(0, padding, 0, padding);
			mHintView = new TextView(context);
			mHintView.setGravity(Gravity.CENTER);
			content.addView(mHintView);
			mTimeView = new TextView(context);
			mTimeView.setGravity(Gravity.CENTER);
			mTimeView.setVisibility(View.GONE);
			content.addView(mTimeView);
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			setState(State.RESET);
		}

		void setLastUpdatedText(CharSequence text) {
			mTimeView.setText(text);
			// The time row is only ever shown on the header; on the footer the text is stored but
			// kept GONE.
			mTimeView.setVisibility(mIsHeader ? View.VISIBLE : View.GONE);
		}

		@Override
		public State getState() {
			return mState;
		}

		@Override
		public void setState(State state) {
			// Repeating the current state is ignored, so the many setState calls made during a
			// drag do not reset the text each time.
			if (mState == state) {
				return;
			}
			mState = state;
			int hint;
			switch (state) {
			case RELEASE_TO_REFRESH:
				hint = mIsHeader ? R.string.pull_to_refresh_header_hint_ready
						: R.string.pull_to_refresh_footer_hint_ready;
				break;
			case REFRESHING:
			case LOADING:
				hint = mIsHeader ? R.string.pull_to_refresh_header_hint_loading
						: R.string.pull_to_refresh_footer_refreshing_label;
				break;
			case NO_MORE_DATA:
				hint = R.string.pull_to_refresh_no_more_data;
				break;
			// Covers RESET, PULL_TO_REFRESH, NONE and any other remaining state.
			default:
				hint = mIsHeader ? R.string.pull_to_refresh_header_hint_normal
						: R.string.pull_to_refresh_header_hint_normal2;
				break;
			}
			mHintView.setText(hint);
		}

		@Override
		public int getContentSize() {
			// The measured height is 0 before the first measure, which is why pull guards against
			// a zero height.
			return getMeasuredHeight();
		}

		@Override
		public void onPull(float scaleOfLayout) {
			// Alpha is 0.3 plus the pull fraction, capped at 1: a fraction of 0.5 gives 0.8, and
			// 0.7 or more gives full opacity.
			mHintView.setAlpha(Math.min(1f, 0.3f + scaleOfLayout));
		}
	}
}
