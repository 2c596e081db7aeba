/*
 * Shows a list of strings, one per cell, by inflating a layout that must contain a tv_service
 * TextView. The public constructor uses the default car-service cell, and subclasses pass their
 * own layout through the protected constructor. A null list gives zero cells.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.xtbd.R;

import java.util.List;

/**
 * 车辆提供的服务：每格显示一个服务名称
 */
public class CarServiceAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<String> mList;
	private int mLayoutId;

	public CarServiceAdapter(Context context, List<String> list) {
		this(context, list, R.layout.adapter_service_car);
	}

	protected CarServiceAdapter(Context context, List<String> list, int layoutId) {
		mContext = context;
		mList = list;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false applies the parent's layout
			// params without adding the view to it. Reused cells skip inflation and are only
			// rebound.
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		}
		TextView tv_service = (TextView) convertView.findViewById(R.id.tv_service);
		tv_service.setText(mList.get(position));
		return convertView;
	}
}
