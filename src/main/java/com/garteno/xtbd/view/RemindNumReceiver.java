/*
 * Broadcast receiver that prints a log line and then forwards each received broadcast to the
 * RemindNumListener given at construction. If the listener is null, nothing is forwarded.
 */
package com.garteno.xtbd.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息提醒广播
 */
public class RemindNumReceiver extends BroadcastReceiver {

	private RemindNumListener listener;
	public static final String ACTION_NAME = "com.garteno.xtbd.view";// 广播信息

	public RemindNumReceiver(RemindNumListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("接收完成的广播");
		if (listener != null) {
			listener.onComplete();
		}
	}

	public interface RemindNumListener {
		public void onComplete();
	}
}
