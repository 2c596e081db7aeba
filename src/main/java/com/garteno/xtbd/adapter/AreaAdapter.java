/*
 * Builds grid cells for a list of areas in code. Each cell is a centered, single-line TextView
 * with a gray border that shows the area's name. The area itself is stored as the cell's tag, and
 * the shared select listener is attached, so the listener reads the tapped area from the view's
 * tag.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.AreaModel;

import java.util.List;

/**
 * 地区表格：每格显示一个地区名称，格子的tag为该地区，点击时交给selectListener
 */
public class AreaAdapter extends BaseAdapter {
	private List<AreaModel> mList;
	private Context mContext;
	private View.OnClickListener mSelectListener;

	/**
	 * Cells are built in code, so the inflater is not needed.
	 */
	public AreaAdapter(List<AreaModel> list, LayoutInflater inflater, Context context) {
		mList = list;
		mContext = context;
	}

	/**
	 * Takes effect on each cell the next time getView binds it.
	 */
	public void setSelectListener(View.OnClickListener selectListener) {
		mSelectListener = selectListener;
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
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			// 10dp converted to pixels; on a screen with density 2.0 this gives 20 pixels.
			int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine(true);
			textView.setBackgroundResource(R.drawable.border_gray);
		}
		// Set on every bind, not only when the cell is created, so reused cells carry the current
		// listener.
		textView.setOnClickListener(mSelectListener);
		AreaModel model = mList.get(position);
		textView.setText(model.getDivisionName());
		// The tag is replaced on every bind, so a reused cell never reports its previous area.
		textView.setTag(model);
		return textView;
	}
}
