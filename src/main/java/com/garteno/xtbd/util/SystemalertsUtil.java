/*
 * Shows a long toast built from a title and a content string on the application context, so no
 * page is needed; getInstance makes a new holder on each call.
 */
package com.garteno.xtbd.util;

import android.widget.Toast;

import com.garteno.xtbd.app.XtbdApplication;

/**
 * 不依赖页面的系统提示（如短信验证码出错时），在主线程调用
 */
public class SystemalertsUtil {

	private String mTitle;
	private String mContent;

	private SystemalertsUtil(String title, String content) {
		mTitle = title;
		mContent = content;
	}

	public static SystemalertsUtil getInstance(String title, String content) {
		return new SystemalertsUtil(title, content);
	}

	/**
	 * 用应用的 Context 弹出提示；标题与内容相同时只显示一次
	 */
	public void systemalerts() {
		// When the title is empty and the content is null, String.valueOf turns the null into the
		// text "null" rather than throwing.
		String text = StringUtils.isEmpty(mTitle) || mTitle.equals(mContent) ? mContent : mTitle + "\n" + mContent;
		Toast.makeText(XtbdApplication.getInstance(), String.valueOf(text), Toast.LENGTH_LONG).show();
	}
}
