/*
 * Supplies comment rows to a ListView, showing each commenter's nickname, text, date, star rating
 * and avatar. Tapping an avatar opens UserNameCardActivity for that commenter. Avatars are loaded
 * through the ImageLoader and DisplayImageOptions passed in. The constructor keeps the caller's
 * list, so clearDatas and addRecords change that list, and a refresh needs notifyDataSetChanged.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.UserNameCardActivity;
import com.garteno.xtbd.db.entity.CommentsInfo;
import com.garteno.xtbd.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarSourceCommentsAdapter extends BaseAdapter {

	public List<CommentsInfo> dataSource = new ArrayList<CommentsInfo>();

	private ImageLoader myImageLoader;
	private DisplayImageOptions myDisplayImageOptions;
	
	private LayoutInflater inflater;
	private Context context = null;

	/**
	 * When mContext is null, no field is assigned: the image loader, options and inflater all stay
	 * null.
	 */
	public CarSourceCommentsAdapter(Context mContext,List<CommentsInfo> data, ImageLoader load,DisplayImageOptions option) {
		if(mContext!=null){
			context = mContext;
			this.inflater = LayoutInflater.from(mContext);
			dataSource = data;
			myImageLoader = load;
			myDisplayImageOptions = option;
		}

	}

	public void clearDatas() {
		if (dataSource != null)
			dataSource.clear();
	}

	public void addRecords(List<CommentsInfo> records) {
		if (dataSource == null)
			dataSource = new ArrayList<CommentsInfo>();
		dataSource.addAll(records);

	}

	@Override
	public int getCount() {
		int i = 0;
		if (dataSource != null) {
			i = dataSource.size();
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return dataSource == null ? null : dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The child views are found once per inflated row and cached in the holder, so recycled
		// rows only rebind data.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_car_source_comments,
					null);
			convertView.setTag(holder);
			
			holder.item_nick= (TextView) convertView
					.findViewById(R.id.tv_nickname1_text);

			holder.item_comment = (TextView) convertView
					.findViewById(R.id.tv_comment_text);

			holder.starts = (RatingBar) convertView
					.findViewById(R.id.room_ratingbar);

			holder.item_rpt_date = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			
			holder.iv_head = (ImageView) convertView
					.findViewById(R.id.comment_pic);

			
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// recycled rows must show the data of the current position
		holder.item_nick.setText(dataSource.get(position).getCommentNickName());
		holder.item_comment.setText(dataSource.get(position).getContent());
		holder.item_rpt_date.setText(dataSource.get(position)
				.getCommentDate());
		// The position is stored in the avatar's tag and read straight back into pos, which the
		// click listener captures.
		holder.iv_head.setTag(position);

		Double starScore = dataSource.get(position).getStarScore();
		// A null score sets the rating bar to 0, so a recycled row does not keep the previous
		// row's stars.
		if(dataSource.get(position).getStarScore()==null){
			holder.starts.setRating(0);
		}else{
			holder.starts.setRating(starScore.floatValue());
		}
		// Only a non-empty URL is loaded; otherwise the ImageView shows the empty-URI image.
		if (StringUtils.isNotEmpty(dataSource.get(position).getHeadPicUrl())) {
			myImageLoader.displayImage(dataSource.get(position).getHeadPicUrl(),
					holder.iv_head, myDisplayImageOptions);
		} else {
			myImageLoader.displayImage(null, holder.iv_head, myDisplayImageOptions);
		}
		final int pos = (Integer) holder.iv_head.getTag();
		// A new listener replaces the old one on every bind, so a recycled avatar opens the user
		// at the current position.
		holder.iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,UserNameCardActivity.class);
				// Looks the position up in dataSource at tap time, so the list must still hold
				// that index when the avatar is tapped.
				intent.putExtra("id", dataSource.get(pos).getUserId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Needs at least eight characters, or substring throws; "12345678" becomes "1234-56-78".
	 */
	public String getDate(String time) {
		return time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
				+ time.substring(6, 8);
	}

	private static class ViewHolder {
		TextView item_nick;
		TextView item_comment;
		TextView item_rpt_date;
		ImageView iv_head;
		RatingBar starts;
	}

}
