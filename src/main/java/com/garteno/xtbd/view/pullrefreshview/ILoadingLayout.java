/*
 * A contract for a pull-to-refresh loading view: it holds a State from the enum below, reports its
 * content size, and receives pull progress through onPull.
 */
package com.garteno.xtbd.view.pullrefreshview;

public interface ILoadingLayout {

	public enum State {
		/**
		 * 隐藏
		 */
		NONE,
		/**
		 * 复位
		 */
		RESET,
		/**
		 * 下拉刷新
		 */
		PULL_TO_REFRESH,
		/**
		 * 释放刷新
		 */
		RELEASE_TO_REFRESH,
		/**
		 * 正在刷新
		 */
		REFRESHING,
		/**
		 *正在加载
		 */
		@Deprecated
		LOADING,
		/**
		 * 无更多数据
		 */
		NO_MORE_DATA
	}

	public State getState();

	public void setState(State state);

	public int getContentSize();

	public void onPull(float scaleOfLayout);

}
