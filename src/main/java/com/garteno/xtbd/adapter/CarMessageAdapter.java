/*
 * Lists a user's vehicles by plate or name and, in edit mode, lets each row delete its vehicle on
 * the server. getView builds a row and tags its delete button with the row position. A click opens
 * a confirmation dialog, and confirming posts a delete request for that item's id. A status-0
 * reply removes the item from the shared list and redraws the list; any other reply shows a toast.
 * The edit flag is switched through notifyDataSetChanged(boolean).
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
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.XtbdAlertDialog;

import java.util.List;

public class CarMessageAdapter extends BaseAdapter {
	private boolean isEdit = false;
	private Context mContext = null;
	private List<PersonVehicleListItem> list;
	PersonVehicleDeleteRequest request;
	private LayoutInflater inflater;
	private Response.ErrorListener listener;

	/**
	 * With a null context nothing is assigned, so list stays null and getCount reports 0.
	 */
	public CarMessageAdapter(Context context, boolean isEdit, List<PersonVehicleListItem> data, Response.ErrorListener listener) {
		if (context != null) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			this.isEdit = isEdit;
			list = data;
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
		// A new row is inflated on every call and convertView is not reused, so no listener or
		// visibility setting from another row carries over.
		View view = inflater.inflate(R.layout.list_view_item_car_message_pass, null);
		Button buttonDelete = (Button) view.findViewById(R.id.btn_delete);
		TextView tv_car_no = (TextView) view.findViewById(R.id.tv_car_no);
		if (isEdit == true) {
			buttonDelete.setVisibility(View.VISIBLE);
		} else {
			buttonDelete.setVisibility(View.GONE);
		}
		// The plate is preferred, and an empty plate falls back to the vehicle name.
		if (StringUtils.isNotEmpty(list.get(position).getVehiPlate())) {
			tv_car_no.setText(list.get(position).getVehiPlate());
		} else {
			tv_car_no.setText(list.get(position).getVehicleName());
		}

		// The position travels on the button's tag and is read back in the click handler.
		buttonDelete.setTag(position);

		buttonDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete((Integer)v.getTag());
			}
		});
		return view;
	}

	private void delete(final int pos) {
		final XtbdAlertDialog dialog = new XtbdAlertDialog(mContext);
		dialog.setTitle("提示").setMessage("确认删除")
				.setNegativeButtonClickListener("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				})
				.setPositiveButtonClickListener("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// The Volley error listener passed to the constructor handles request
						// failures; this listener handles replies, where status 0 means the delete
						// succeeded.
						request = new PersonVehicleDeleteRequest(new Response.Listener<PersonVehicleDeleteResponse>() {
							@Override
							public void onResponse(PersonVehicleDeleteResponse response) {
								Utils.closeDialog();
								if (response != null && response.getStatus() == 0) {
									list.remove(pos);
									notifyDataSetChanged();
									if (list.size() == 0) {
									}
								} else {
									// A null reply shows the network-error text, and any other
									// reply shows its own content.
									Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
								}

							}
						}, listener);
						// The id is read before posting, while pos still points at the confirmed
						// item; the item is removed only after a successful reply.
						String id = list.get(pos).getId();
						request.setId(id);
						Utils.showProgressDialog(mContext);
						WebUtils.doPost(request);
					}
				}).show();


	}

	/**
	 * getView reads isEdit for each row it builds, so rows built after this call show or hide the
	 * delete button according to the new flag.
	 */
	public void notifyDataSetChanged(boolean isEdit) {
		super.notifyDataSetChanged();
		this.isEdit = isEdit;
	}

}
