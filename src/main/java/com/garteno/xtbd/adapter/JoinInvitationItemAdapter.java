/*
 * Supplies invitation rows to a ListView, each showing a registered nickname, registration time
 * and status as plain text. Rows are recycled through a ViewHolder that caches the three
 * TextViews. The constructor keeps the caller's list, so clearDatas and addRecords change it
 * directly, and the list view shows their changes only after notifyDataSetChanged.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.JoinInvitation;

import java.util.ArrayList;
import java.util.List;

public class JoinInvitationItemAdapter extends BaseAdapter {

	public List<JoinInvitation> dataSource = new ArrayList<JoinInvitation>();

	private LayoutInflater inflater;
	private Context context = null;

	/**
	 * Nothing is assigned when mContext is null; inflater then stays null, and getView fails on
	 * the first inflate.
	 */
	public JoinInvitationItemAdapter(Context mContext,List<JoinInvitation> data) {
		if(mContext!=null){
			context = mContext;
			this.inflater = LayoutInflater.from(mContext);
			dataSource = data;
		}

	}

	public void clearDatas() {
		if (dataSource != null)
			dataSource.clear();
	}

	/**
	 * A null dataSource is replaced by a new list before the records are appended.
	 */
	public void addRecords(List<JoinInvitation> records) {
		if (dataSource == null)
			dataSource = new ArrayList<JoinInvitation>();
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
		// Only a null list gives null; an index outside the list throws from List.get.
		return dataSource == null ? null : dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.join_invitation_item,
					null);
			holder.join_registerNickname = (TextView) convertView
					.findViewById(R.id.join_registerNickname);
			holder.join_registerTime = (TextView) convertView
					.findViewById(R.id.join_registerTime);
			holder.join_registerStatus = (TextView) convertView
					.findViewById(R.id.join_registerStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every bind, so recycled rows never keep the previous entry's text.
		holder.join_registerNickname.setText(dataSource.get(position).getRegisterNickname());
		holder.join_registerTime.setText(dataSource.get(position).getRegisterTime());
		holder.join_registerStatus.setText(dataSource.get(position).getRegisterStatus());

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
		TextView join_registerNickname;
		TextView join_registerTime;
		TextView join_registerStatus;
	}

}
