/*
 * Keeps a stack of live Activities that callers add and remove, so that all of them, or all but
 * one, can be finished together. Both finish methods loop over a copy of the stack, so changing
 * the stack inside the loop cannot throw ConcurrentModificationException. Activities that are
 * already finishing are skipped.
 */
package com.garteno.xtbd.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 打开的Activity栈
 * 
 * BaseActivity创建时入栈、销毁时出栈，用于一次关闭多个页面
 */
public class XtbdActivityManager {

	private static XtbdActivityManager instance;
	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	private XtbdActivityManager() {
	}

	public static synchronized XtbdActivityManager getInstance() {
		if (instance == null) {
			instance = new XtbdActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mActivityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivityStack.remove(activity);
	}

	/**
	 * 关闭栈中所有的Activity
	 */
	public void finishAllActivity() {
		List<Activity> activities = new ArrayList<Activity>(mActivityStack);
		mActivityStack.clear();
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭除keep以外的所有Activity
	 */
	public void popAllActivityExceptOne(Activity keep) {
		List<Activity> activities = new ArrayList<Activity>(mActivityStack);
		for (Activity activity : activities) {
			// Compared by reference, so passing null finishes every Activity on the stack.
			if (activity != keep) {
				mActivityStack.remove(activity);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}
}
