/*
 * Shows each string of an array as one row, inflating adapter_insurance_select and writing into
 * its item TextView. Reused rows are only rebound, and a null array gives zero rows. The item id
 * equals the position, so click handlers receive the array index.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.xtbd.R;

/**
 * 选择对话框的列表：每行显示数组中同一位置的文字，点击处理按位置区分
 */
public class InsuranceAdapter extends BaseAdapter {
	private String[] mItems;
	private Context mContext;

	public InsuranceAdapter(String[] items, Context context) {
		mItems = items;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_insurance_select, parent, false);
		}
		TextView tv_item = (TextView) convertView.findViewById(R.id.item);
		tv_item.setText(mItems[position]);
		return convertView;
	}
}
