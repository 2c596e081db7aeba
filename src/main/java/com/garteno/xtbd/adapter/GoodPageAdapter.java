/*
 * Lists goods entries as rows of item_fragment_home_page, showing the release day, addresses,
 * goods name, and weight and volume with their units. Rows are recycled through a Holder that
 * caches the child views. The last position always becomes a "see more" row, with its content
 * hidden whatever item it holds. Null entries keep their row's space but show nothing.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.GoodListItem;

import java.util.List;

public  class GoodPageAdapter extends BaseAdapter {
	public static final String TAG = "GoodPageAdapter";
	private Context context;
	private List<GoodListItem> list;
	/**
	 * 布局装载器对象
	 */
	private LayoutInflater inflater;
	public GoodPageAdapter(Context context, List<GoodListItem> list) {
		this.context = context;
		this.list = list;
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
		}
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not check for a null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_fragment_home_page, null);
			holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.one_item);
			holder.one_time = (TextView) convertView.findViewById(R.id.one_time);
			holder.fragment_home_address_get_one = (TextView) convertView.findViewById(R.id.fragment_home_address_get_one);
			holder.fragment_home_address_post_one = (TextView) convertView.findViewById(R.id.fragment_home_address_post_one);
			holder.goods_car_title_one = (TextView) convertView.findViewById(R.id.goods_car_title_one);
			holder.one_car_information = (TextView) convertView.findViewById(R.id.one_car_information);
			holder.more = (TextView) convertView.findViewById(R.id.see_more);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}

		if(list.get(position) != null){
			holder.relativeLayout.setVisibility(View.VISIBLE);
			// Takes the first ten characters of the release date, so shorter values throw.
			holder.one_time.setText(list.get(position).getReleaseDate().substring(0,10));
			holder.fragment_home_address_get_one.setText(list.get(position).getDestinaLocation());
			holder.fragment_home_address_post_one.setText(list.get(position).getPickupLocation());
			holder.goods_car_title_one.setText(list.get(position).getGoodsName());
			// A unit code of "1" picks the first unit label, and any other value picks the second.
			// For example, weight 5 with unit "1" and volume 2 with unit "0" gives "5吨 2升". A null
			// unit code throws.
			holder.one_car_information.setText(list.get(position).getWeight()+(list.get(position).getWeightUnit().equals("1")?"吨":"千克")+" "+list.get(position).getVolume()+(list.get(position).getVolumeUnit().equals("1")?"立方米":"升"));
		}else{
			holder.relativeLayout.setVisibility(View.INVISIBLE);
		}
		// This check runs after the content binding, so on the last position the content is bound
		// and then hidden with GONE. Other positions set the "more" view to GONE, so a recycled
		// last row goes back to normal.
		if(position == list.size() -1){
			holder.more.setVisibility(View.VISIBLE);
			holder.relativeLayout.setVisibility(View.GONE);
		}else{
			holder.more.setVisibility(View.GONE);
		}
		return convertView;
	}
	class Holder{
		private TextView more;
		private RelativeLayout relativeLayout;
		private TextView one_time;
		private TextView fragment_home_address_get_one;
		private TextView fragment_home_address_post_one;
		private TextView goods_car_title_one;
		private TextView one_car_information;
	}
}
