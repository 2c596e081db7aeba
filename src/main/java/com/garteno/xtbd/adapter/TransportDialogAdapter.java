/*
 * Shows the same rows as InsuranceAdapter; only the constructor's argument order differs.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;

/**
 * 运输方式等选择对话框的列表：每行显示数组中同一位置的文字
 */
public class TransportDialogAdapter extends InsuranceAdapter {

	public TransportDialogAdapter(Context context, String[] items) {
		super(items, context);
	}
}
