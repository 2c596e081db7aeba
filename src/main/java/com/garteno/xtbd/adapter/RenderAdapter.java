/*
 * Grid of dictionary items. Each cell shows the item's name, and it counts as selected when that
 * name is in the selected-names list. Matching is by name, not by item, so two items with the same
 * name share one state. A null selected list marks every cell as unselected.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.DictionaryItem;

import java.util.List;

/**
 * 可选的服务项表格
 * 
 * 每格显示一个字典项名称；名称在已选列表中的格子显示为选中（橙色边框、红点），其余为未选中。
 * 之后的选中切换由页面的onItemClick直接改格子的样式。
 */
public class RenderAdapter extends BaseAdapter {
	private Context mContext;
	private List<DictionaryItem> mList;
	private List<String> mSelectedNames;

	public RenderAdapter(Context context, List<DictionaryItem> list,
			List<String> selectedNames) {
		mContext = context;
		mList = list;
		mSelectedNames = selectedNames;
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_render_services, parent, false);
		}
		RelativeLayout zh_gridview = (RelativeLayout) convertView.findViewById(R.id.zh_gridview);
		ImageView zh_attention = (ImageView) convertView.findViewById(R.id.zh_attention);
		TextView zh_text = (TextView) convertView.findViewById(R.id.zh_text);
		String name = mList.get(position).getDitName();
		zh_text.setText(name);
		// The border and the dot are both set on every bind, because a reused cell may still show
		// the look of its previous item.
		boolean selected = mSelectedNames != null && mSelectedNames.contains(name);
		zh_gridview.setBackgroundResource(selected ? R.drawable.border_orange
				: R.drawable.border_gray);
		// INVISIBLE, unlike GONE, keeps the dot's space in the layout.
		zh_attention.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
