/*
 * Lists vehicle plates, and in edit mode shows a delete button on each row. A tap on that button
 * posts a delete request with the row's vehicle id and shows a progress dialog. When the response
 * reports status 0, the adapter removes that entry and refreshes. Request failures go to the error
 * listener passed in, and a non-zero or null response shows a toast. notifyDataSetChanged(boolean)
 * switches edit mode.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.PersonVehicleListItem;
import com.garteno.xtbd.network.request.PersonVehicleDeleteRequest;
import com.garteno.xtbd.network.response.PersonVehicleDeleteResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;

import java.util.List;

public class StorageAddAdapter extends BaseAdapter {
	/**
	 * Holds only the most recent delete request; each tap replaces it.
	 */
	PersonVehicleDeleteRequest request;
	private List<PersonVehicleListItem> list;
	private boolean isEdit = false;
	private LayoutInflater inflater;
	private Context mContext = null;
	private Response.ErrorListener listener;

	public StorageAddAdapter(Context context, boolean isEdit,
			List<PersonVehicleListItem> dataList, Response.ErrorListener listener) {
		if (context != null) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			this.isEdit = isEdit;
			list = dataList;
			this.listener = listener;
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is ignored.
		convertView = inflater.inflate(R.layout.list_view_item_car_message_pass,
				null);
		Button buttonDelete = (Button) convertView.findViewById(R.id.btn_delete);
		TextView tv_car_no = (TextView) convertView.findViewById(R.id.tv_car_no);

		if (isEdit) {
			buttonDelete.setVisibility(View.VISIBLE);
		} else {
			buttonDelete.setVisibility(View.GONE);
		}
		tv_car_no.setText(list.get(position).getVehiPlate());
		// The position is kept in the button's tag and read back at click time to choose the entry
		// to delete.
		buttonDelete.setTag(position);
		buttonDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete((Integer) v.getTag());
			}
		});
		return convertView;
	}

	/**
	 * pos is the list index from when the button was tapped; the response callback removes that
	 * same index.
	 */
	private void delete(final int pos){
		request = new PersonVehicleDeleteRequest(new Response.Listener<PersonVehicleDeleteResponse>() {
			@Override
			public void onResponse(PersonVehicleDeleteResponse response) {
				Utils.closeDialog();
				// Status 0 counts as success. A null response shows the network-error text, and
				// any other response shows its own content.
				if (response != null && response.getStatus() == 0) {
					list.remove(pos);
					notifyDataSetChanged();
				} else {
					Toast.makeText(mContext,
							response == null ? "网络异常" : response.getContent(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, listener);
		String vehiIds = list.get(pos).getId();
		request.setId(vehiIds);
		Utils.showProgressDialog(mContext);
		WebUtils.doPost(request);
	}
	/**
	 * Updates the flag that getView reads to show or hide each row's delete button.
	 */
	public void notifyDataSetChanged(boolean isEdit) {
		super.notifyDataSetChanged();
		this.isEdit = isEdit;
	}
}
