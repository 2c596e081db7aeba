package com.garteno.xtbd.callback;

/**
 * 封装网络请求异常标题点击事件
 * 
 */
public interface NetWorkTitleClick {
	/*
	 * 网络异常时，右方按钮被点击，刷新网络
	 */
	public void clickNetWorkRightCompent();
}
