/*
 * Subclass for the vehicle-owner side. Order states "2" and "4" use the cargo layout, while "0",
 * "1" and any other state use the car layout. State "4" maps to the failure text and state "2" to
 * the waiting text.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.xtbd.network.response.OrderApplyForListResponse;

import java.util.List;

/**
 * 申请接收订单列表适配器
 */
public class ToConfirmTheOrderCarsAdapter extends ToConfirmTheOrderAdapter {

	/**
	 * Deadline of the row most recently typed as cargo, read by actionTime during the same getView
	 * call.
	 */
	private String deadline;
	public ToConfirmTheOrderCarsAdapter(Context context,
			List<OrderApplyForListResponse.CarSourceDTO> mDatas) {
		super(context, mDatas);
	}

	@Override
	public int getCustomItemViewType(int position, String state) {
		int type = 0;
		// These flags are only ever set to true, so once any row with that state has been typed,
		// they stay set.
		if ("2".equals(mDatas.get(position).orderState)) {
			isShowWaitfor = true;
		}
		if ("4".equals(mDatas.get(position).orderState)) {
			isShowRefuse = true;
		}
		// A null state arrives here as "0" and gets type 0.
		if ("2".equals(state) || "4".equals(state)) {
			type = 1;
			deadline = mDatas.get(position).deadline;
		} else if ("0".equals(state) || "1".equals(state)) {
			type = 0;
		}
		return type;
	}

	@Override
	public void actionCarOrder(LinearLayout user_rece_order_ll,
			TextView tv_wait_for_car) {
		user_rece_order_ll.setVisibility(View.VISIBLE);
		tv_wait_for_car.setVisibility(View.GONE);
	}

	@Override
	public void actionGoodsOrder(LinearLayout user_rece_order_ll,
			TextView tv_wait_for_car) {
		user_rece_order_ll.setVisibility(View.GONE);
		tv_wait_for_car.setVisibility(View.VISIBLE);

		// getView calls this only when transactionType isn't "5", and then replaces this text with
		// getOrderStatusText, so that method decides what is shown.
		if (isShowWaitfor) {
			tv_wait_for_car.setText("等待货主接受");
		}
		if (isShowRefuse) {
			tv_wait_for_car.setText("接单失败");
		}

	}

	@Override
	protected String getOrderStatusText(int position) {
		String stauts = mDatas.get(position).orderState;
		if ("4".equals(stauts)) {
			return "接单失败";
		} else if ("2".equals(stauts)) {
			return "等待货主接受";
		} else {
			return "";
		}
	}

	@Override
	public void actionTime(TextView tv_car_time_h, TextView tv_car_time_d,
                           TextView tv_deadtime, TextView tv_end_time) {
		// Both time views are hidden, overriding the base's visible tv_car_time_h, so cargo rows
		// here show no time in them.
		tv_car_time_h.setVisibility(View.GONE);
		tv_car_time_d.setVisibility(View.GONE);
		if (deadline != null) {
			Log.e("tag", "deadline-->" + deadline);
			String[] times = deadline.split(" ");
			if (times.length == 2) {
				String day[] = times[0].split("/");
			}
		}
	}
}
