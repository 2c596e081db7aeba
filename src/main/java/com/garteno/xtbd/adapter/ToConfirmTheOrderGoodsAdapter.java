/*
 * Subclass for the cargo-owner side. States "0" and "2", and null (mapped to "0"), use the cargo
 * layout and record the row's creation time. States "1", "3" and any other state use the car
 * layout. State "3" gives the failure text and state "1" the waiting text.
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
public class ToConfirmTheOrderGoodsAdapter extends ToConfirmTheOrderAdapter {

	/**
	 * createTime of the row most recently typed as cargo, read by actionTime during the same
	 * getView call.
	 */
	private String createTime;
	public ToConfirmTheOrderGoodsAdapter(Context context,
			List<OrderApplyForListResponse.CarSourceDTO> mDatas) {
		super(context, mDatas);
	}

	@Override
	public int getCustomItemViewType(int position, String state) {
		int type = 0;
		// The flags are only set to true here, never cleared.
		if ("1".equals(state)) {
			isShowWaitfor = true;
		}
		if ("3".equals(state)) {
			isShowRefuse = true;
		}
		if ("2".equals(state) || "0".equals(state)) {
			type = 1;
			createTime = mDatas.get(position).createTime;
		} else if ("1".equals(state)) {
			type = 0;
		} else if ("3".equals(state)) {
			type = 0;
		}
		return type;
	}

	@Override
	public void actionCarOrder(LinearLayout user_rece_order_ll,
			TextView tv_wait_for_car) {
		user_rece_order_ll.setVisibility(View.GONE);
		tv_wait_for_car.setVisibility(View.VISIBLE);

		// getView replaces this text with getOrderStatusText for any transactionType except "5",
		// where the view is hidden instead.
		if (isShowWaitfor) {
			tv_wait_for_car.setText("等待车主接受");
		}
		if (isShowRefuse) {
			tv_wait_for_car.setText("接单失败");
		}
	}

	@Override
	public void actionGoodsOrder(LinearLayout user_rece_order_ll,
			TextView tv_wait_for_car) {
		user_rece_order_ll.setVisibility(View.VISIBLE);
		tv_wait_for_car.setVisibility(View.GONE);
	}

	@Override
	protected String getOrderStatusText(int position) {
		String stauts = mDatas.get(position).orderState;
		if ("3".equals(stauts)) {
			return "接单失败";
		} else if ("1".equals(stauts)) {
			return "等待车主接受";
		} else {
			return "";
		}
	}

	@Override
	public void actionTime(TextView tv_car_time_h, TextView tv_car_time_d,
                           TextView tv_deadtime, TextView tv_end_time) {
		tv_car_time_h.setVisibility(View.VISIBLE);
		tv_car_time_d.setVisibility(View.VISIBLE);
		if (createTime != null) {
			// Split on spaces: "A B" puts "A" in tv_car_time_h and "B" in tv_car_time_d. A value
			// with no space fills only the first view, and a value with more parts sets neither.
			String[] times = createTime.split(" ");
			Log.e("tag", "createTime-->" + createTime);
			if (times.length == 2) {
				tv_car_time_h.setText(times[0]);
				tv_car_time_d.setText(times[1]);
			} else if (times.length == 1) {
				tv_car_time_h.setText(times[0]);
			}
		}
	}
}
