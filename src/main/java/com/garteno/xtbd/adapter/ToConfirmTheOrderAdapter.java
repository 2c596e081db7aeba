/*
 * Binds a list of order application records to list rows, showing each row in either a
 * vehicle-offer layout or a cargo-offer layout. getItemViewType turns a null order state into "0"
 * and lets the subclass's getCustomItemViewType pick the layout. getView then inflates or reuses
 * that layout through a view holder stored as the row's tag, and fills it from the record. The
 * parts that differ between subclasses are delegated to abstract hooks: the order-number area, the
 * status text and the time views. getView calls these hooks right after typing the row, so a
 * subclass can keep per-row values from getCustomItemViewType and read them in the hooks.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.network.response.OrderApplyForListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;

import java.util.List;

/**
 * 申请接收订单列表适配器
 */
public abstract class ToConfirmTheOrderAdapter extends BaseAdapter {
	/**
	 * Type values that getCustomItemViewType returns and getView switches on; getViewTypeCount
	 * must match their count.
	 */
	public final int DISPLAY_CAR_TYPE = 0; //车源
	public final int DISPLAY_GOODS_TYPE = 1; //货源
	// 是否显示等待接受
	public boolean isShowWaitfor = false;
	/**
	 * Subclasses set these flags while typing rows and read them in their order hooks; no code
	 * shown here sets them back to false.
	 */
	public boolean isShowRefuse = false; //是否显示接单失败

	/**
	 * In the code shown, the context is used only to obtain the inflater.
	 */
	protected Context mContext;
	/**
	 * Backing records; getCount treats a null list as empty, but the other methods index into it
	 * directly.
	 */
	protected List<OrderApplyForListResponse.CarSourceDTO> mDatas;
	protected LayoutInflater mInflater;

	/**
	 * Stores the list reference as given, without copying, and gets the inflater once.
	 */
	public ToConfirmTheOrderAdapter(Context context, List<OrderApplyForListResponse.CarSourceDTO> mDatas) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw record as Object; callers cast it to CarSourceDTO.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		String state = mDatas.get(position).orderState;
		// A null state is replaced by "0", so getCustomItemViewType never receives null.
		if (state == null) {
			state = "0";
		}
		// Subclasses may store per-row fields here; getView relies on this call coming right
		// before its hooks for the same position.
		return getCustomItemViewType(position, state);
	}

	/**
	 * BaseAdapter's default count is 1, so this returns 2, one for each of the two type values.
	 */
	@Override
	public int getViewTypeCount() {
		// 车源和货源两种布局
		return super.getViewTypeCount() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder for this row's type gets filled; the other stays null and is never used.
		ViewHolderCar holder_car = null;
		ViewHolderGoods holder_goods = null;
		int type = getItemViewType(position);
		// With no recycled row, inflate the layout for this type, look up its views once and keep
		// them in a holder set as the view's tag.
		if (convertView == null) {
			switch (type) {
			case DISPLAY_CAR_TYPE:
				convertView = mInflater.inflate(R.layout.lv_apply_for_cars,
						parent, false);

				holder_car = new ViewHolderCar();
				holder_car.user_rece_order_ll = (LinearLayout) convertView
						.findViewById(R.id.user_rece_order_ll);
				holder_car.tv_cars_label = (TextView) convertView
						.findViewById(R.id.tv_cars_label);
				holder_car.iv_diamond = (TextView) convertView
						.findViewById(R.id.iv_diamond);
				holder_car.tv_user_rece_order_value = (TextView) convertView
						.findViewById(R.id.tv_user_rece_order_value);
				holder_car.tv_wait_for_car = (TextView) convertView
						.findViewById(R.id.tv_wait_for_car);
				holder_car.line_list_authentication = (TextView) convertView
						.findViewById(R.id.line_list_authentication);
				// Capture the layout's own badge background, so binding can restore it after a
				// recycled row was switched to the not-certified background.
				holder_car.authBackground = holder_car.line_list_authentication.getBackground();
				holder_car.tv_start = (TextView) convertView
						.findViewById(R.id.tv_start);
				holder_car.tv_dest = (TextView) convertView
						.findViewById(R.id.tv_dest);
				holder_car.tv_publisher_text = (TextView) convertView
						.findViewById(R.id.tv_publisher_text);
				holder_car.tv_car_time_h = (TextView) convertView
						.findViewById(R.id.tv_car_time_h);
				holder_car.tv_car_time_d = (TextView) convertView
						.findViewById(R.id.tv_car_time_d);
				holder_car.tv_deadtime = (TextView) convertView
						.findViewById(R.id.tv_deadtime);
				holder_car.tv_end_time = (TextView) convertView
						.findViewById(R.id.tv_end_time);
				holder_car.tv_cars_text = (TextView) convertView
						.findViewById(R.id.tv_cars_text);
				holder_car.tv_carsinfo_text = (TextView) convertView
						.findViewById(R.id.tv_carsinfo_text);
				holder_car.tv_credit_rating = (TextView) convertView
						.findViewById(R.id.tv_credit_rating);
				holder_car.parents=(LinearLayout)convertView.findViewById(R.id.parents);
				convertView.setTag(holder_car);
				break;
			case DISPLAY_GOODS_TYPE:
				convertView = mInflater.inflate(R.layout.lv_apply_for_goods,
						parent, false);
				holder_goods = new ViewHolderGoods();
				holder_goods.user_rece_order_ll = (LinearLayout) convertView
						.findViewById(R.id.user_rece_order_ll);
				holder_goods.tv_user_rece_order_value = (TextView) convertView
						.findViewById(R.id.tv_user_rece_order_value);
				holder_goods.tv_wait_for_car = (TextView) convertView
						.findViewById(R.id.tv_wait_for_car);
				holder_goods.tv_start = (TextView) convertView
						.findViewById(R.id.tv_start);
				holder_goods.tv_dest = (TextView) convertView
						.findViewById(R.id.tv_dest);
				holder_goods.tv_car_time_h = (TextView) convertView
						.findViewById(R.id.tv_car_time_h);
				holder_goods.tv_car_time_d = (TextView) convertView
						.findViewById(R.id.tv_car_time_d);
				holder_goods.tv_deadtime = (TextView) convertView
						.findViewById(R.id.tv_deadtime);
				holder_goods.tv_end_time = (TextView) convertView
						.findViewById(R.id.tv_end_time);
				holder_goods.tv_cars_label = (TextView) convertView
						.findViewById(R.id.tv_cars_label);
				holder_goods.enterprise = (TextView) convertView
						.findViewById(R.id.enterprise);
				holder_goods.authBackground = holder_goods.enterprise.getBackground();
				holder_goods.tv_publisher_text = (TextView) convertView
						.findViewById(R.id.tv_publisher_text);
				holder_goods.tv_goods_time = (TextView) convertView
						.findViewById(R.id.tv_goods_time);
				holder_goods.tv_goods_text = (TextView) convertView
						.findViewById(R.id.tv_goods_text);
				holder_goods.tv_transinfo_text = (TextView) convertView
						.findViewById(R.id.tv_transinfo_text);
				holder_goods.tv_goodsinfo_text = (TextView) convertView
						.findViewById(R.id.tv_goodsinfo_text);
				holder_goods.parents=(LinearLayout)convertView.findViewById(R.id.parents);
				convertView.setTag(holder_goods);
				break;
			}
		} else {
			// ListView recycles views by view type, so the tag of a reused view matches this
			// type's holder.
			switch (type) {
			case DISPLAY_CAR_TYPE:
				holder_car = (ViewHolderCar) convertView.getTag();
				break;
			case DISPLAY_GOODS_TYPE:
				holder_goods = (ViewHolderGoods) convertView.getTag();
				break;
			}
		}
		// The same binding runs for new and recycled rows, so every view whose content varies must
		// be set again here.
		switch (type) {
		case DISPLAY_CAR_TYPE:
			// The subclass decides whether the order-number area and the status view are visible
			// before the common fields are filled.
			actionCarOrder(holder_car.user_rece_order_ll, holder_car.tv_wait_for_car);
			holder_car.tv_start.setText(mDatas.get(position).pickupLocation);
			holder_car.tv_dest.setText(mDatas.get(position).destinaLocation);
			// For car rows the time views are reset to a fixed state in which only tv_car_time_h
			// is shown.
			holder_car.tv_car_time_h.setVisibility(View.VISIBLE);
			holder_car.tv_car_time_d.setVisibility(View.GONE);
			holder_car.tv_deadtime.setVisibility(View.GONE);
			holder_car.tv_end_time.setVisibility(View.GONE);
			String createTime = mDatas.get(position).createTime;
			if (createTime != null) {
				Log.e("tag", "carCreateTime:msg-->" + createTime);
				// Only the part before the first space is shown: "A B" splits into two parts and
				// shows "A", and a value with no space is shown whole. A value containing two or
				// more spaces sets nothing.
				String[] times = createTime.split(" ");
				if (times.length == 2) {
					holder_car.tv_car_time_h.setText(times[0]);
				} else if (times.length == 1) {
					holder_car.tv_car_time_h.setText(times[0]);
				}
			}

			holder_car.tv_user_rece_order_value
					.setText(mDatas.get(position).orderNumber);
			holder_car.tv_publisher_text
					.setText(mDatas.get(position).realname);
			holder_car.iv_diamond.setVisibility(View.GONE);
			// Null fields print as "null" through string concatenation.
			holder_car.tv_cars_text.setText(mDatas.get(position).carType + " "
					+ mDatas.get(position).carBodyCondition);
			holder_car.tv_cars_label.setText("求货源");
			holder_car.tv_carsinfo_text.setText(mDatas.get(position).carLength
					+ " " + mDatas.get(position).carLoad + " ");
			holder_car.tv_credit_rating.setText(Utils
					.getCreditLevel(mDatas.get(position).creditRating));
			// Raw certificate and member-state values, passed to BaseActivity.setVerify together
			// with the parents layout.
			String s=mDatas.get(position).starCert;
			String c=mDatas.get(position).companyCert;
			String m=mDatas.get(position).storageCert;
			String v=mDatas.get(position).memberState;
			// Restore the captured background first; otherwise a recycled row last shown as not
			// certified would keep that background even when certified.
			holder_car.line_list_authentication.setBackgroundDrawable(holder_car.authBackground);
			// Label precedence is vipCert, then companyCert, then starCert, each matching only the
			// exact string "2". For example, vipCert "1" with companyCert "2" shows the enterprise
			// label. If none is "2", the uncertified label and background are used.
			if ("2".equals(mDatas.get(position).vipCert)) {
				holder_car.line_list_authentication.setText("加盟认证");
			} else if ("2".equals(mDatas.get(position).companyCert)) {
				holder_car.line_list_authentication.setText("企业实名");
			} else if ("2".equals(mDatas.get(position).starCert)) {
				holder_car.line_list_authentication.setText("个人实名");
			} else {
				holder_car.line_list_authentication.setText("未认证");
				holder_car.line_list_authentication.setBackgroundResource(R.drawable.not_centified_background);
			}
			BaseActivity.setVerify(holder_car.parents, s,c,m,v);
			// Transaction type "5" hides the status view; any other value, including null, shows
			// the subclass's status text.
			if ("5".equals(mDatas.get(position).transactionType)) {
				// 线下交易
				holder_car.tv_wait_for_car.setVisibility(View.GONE);
			} else {
				holder_car.tv_wait_for_car.setText(getOrderStatusText(position));
			}

			break;
		case DISPLAY_GOODS_TYPE:
			// For type "5" the hook is skipped and the status view is hidden further down, so
			// user_rece_order_ll keeps whatever visibility it already had.
			if(!"5".equals(mDatas.get(position).transactionType)){
				actionGoodsOrder(holder_goods.user_rece_order_ll, holder_goods.tv_wait_for_car);
			}
			holder_goods.tv_user_rece_order_value
					.setText(mDatas.get(position).orderNumber);
			// These are base defaults for the time views; actionTime runs next and may override
			// both.
			holder_goods.tv_car_time_h.setVisibility(View.VISIBLE);
			holder_goods.tv_car_time_d.setVisibility(View.GONE);
			actionTime(holder_goods.tv_car_time_h, holder_goods.tv_car_time_d,
					holder_goods.tv_deadtime, holder_goods.tv_end_time);

			holder_goods.tv_start.setText(mDatas.get(position).pickupLocation);
			holder_goods.tv_dest.setText(mDatas.get(position).destinaLocation);
			// The first 10 characters are taken as the date part. A null or shorter value is
			// shown as given.
			String goodscreateTime = mDatas.get(position).createTime;
			if (goodscreateTime != null && goodscreateTime.length() > 10) {
				goodscreateTime = goodscreateTime.substring(0, 10);
			}
			holder_goods.tv_goods_time.setText(goodscreateTime);
			holder_goods.tv_publisher_text
					.setText(mDatas.get(position).realname);
			holder_goods.tv_goods_text
					.setText(mDatas.get(position).goodsName);
			// Transport text by transaction type: "1" shows transportSum, "2" agencySum, "3"
			// agencySum and cashDepositSum, "4" transportSum and cashDepositSum, and "5" a fixed
			// offline label.
			if ("1".equals(mDatas.get(position).transactionType)) {
				String sum = "";
				// Only the exact string "0.0" gets the negotiable label; "0" or "0.00" would print
				// as a number.
				if("0.0".equals(mDatas.get(position).transportSum)){
					sum="运:面议";
				}else{
					sum="运:"+mDatas.get(position).transportSum+" ";
				}
				holder_goods.tv_transinfo_text.setText(mDatas.get(position).transportType + " " +sum);
			} else if ("2".equals(mDatas.get(position).transactionType)) {
				String sum ="";
				sum="信:"+mDatas.get(position).agencySum;
				holder_goods.tv_transinfo_text.setText(mDatas.get(position).transportType + " " +sum);
			} else if ("3".equals(mDatas.get(position).transactionType)) {
				String sum1 = "",sum2="";
				sum1="信:"+mDatas.get(position).agencySum;
				sum2="保:"+mDatas.get(position).cashDepositSum;
				holder_goods.tv_transinfo_text.setText(mDatas.get(position).transportType + " " +sum1+" "+sum2);
			} else if ("4".equals(mDatas.get(position).transactionType)) {
				String sum = "";
				if("0.0".equals(mDatas.get(position).transportSum)){
					sum="运:面议";
				}else{
					sum="运:"+mDatas.get(position).transportSum;
				}
				String sum2="保:"+mDatas.get(position).cashDepositSum;
				holder_goods.tv_transinfo_text.setText(mDatas.get(position).transportType + " " +sum +" "+sum2);
			}else if ("5".equals(mDatas.get(position).transactionType)) {
				holder_goods.tv_transinfo_text.setText(mDatas.get(position).transportType + " " + "线下交易");
			}
			// 体积为空或为0时显示体积不详
			String goodsinfo = mDatas.get(position).volume;
			if(StringUtils.isNotEmpty(goodsinfo)){
				// Only the exact strings "0立方米" and "0升" count as zero; "0.0立方米", for example, is
				// shown as given.
				if("0立方米".equals(goodsinfo) || "0升".equals(goodsinfo)){
					holder_goods.tv_goodsinfo_text.setText(mDatas.get(position).weight + " " + "体积不详");
				}else{
					holder_goods.tv_goodsinfo_text.setText(mDatas.get(position).weight + " " + mDatas.get(position).volume);
				}
			}else{
				holder_goods.tv_goodsinfo_text.setText(mDatas.get(position).weight + "体积不详");
			}
			
			holder_goods.tv_cars_label
					.setText(mDatas.get(position).goodsLabel);
			String s1=mDatas.get(position).starCert;
			String c1=mDatas.get(position).companyCert;
			String m1=mDatas.get(position).storageCert;
			String v1=mDatas.get(position).memberState;
			// Same background restore and label precedence as in the car branch, applied to the
			// enterprise badge.
			holder_goods.enterprise.setBackgroundDrawable(holder_goods.authBackground);
			if ("2".equals(mDatas.get(position).vipCert)) {
				holder_goods.enterprise.setText("加盟认证");
			} else if ("2".equals(mDatas.get(position).companyCert)) {
				holder_goods.enterprise.setText("企业实名");
			} else if ("2".equals(mDatas.get(position).starCert)) {
				holder_goods.enterprise.setText("个人实名");
			} else {
				holder_goods.enterprise.setText("未认证");
				holder_goods.enterprise.setBackgroundResource(R.drawable.not_centified_background);
			}
			BaseActivity.setVerify(holder_goods.parents, s1,c1,m1,v1);
			if ("5".equals(mDatas.get(position).transactionType)) {
				// 线下交易
				holder_goods.tv_wait_for_car.setVisibility(View.GONE);
			} else {
				holder_goods.tv_wait_for_car
						.setText(getOrderStatusText(position));
			}
			break;
		}
		return convertView;
	}

	/**
	 * 需要在子类中处理不同UI
	 * 
	 * @param user_rece_order_ll
	 */
	public abstract void actionCarOrder(LinearLayout user_rece_order_ll,
                                        TextView tv_wait_for_car);

	/**
	 * 需要在子类中处理不同UI
	 * 
	 * @param user_rece_order_ll
	 */
	public abstract void actionGoodsOrder(LinearLayout user_rece_order_ll,
                                          TextView tv_wait_for_car);

	/**
	 * 需要在子类中处理不同UI
	 * 
	 * @param tv_car_time_h
	 * @param tv_car_time_d
	 * @param tv_deadtime
	 * @param tv_end_time
	 */
	public abstract void actionTime(TextView tv_car_time_h, TextView tv_car_time_d,
                                    TextView tv_deadtime, TextView tv_end_time);

	/**
	 * 返回子类实现的类型Type
	 * 
	 * @param position
	 * @param state
	 */
	public abstract int getCustomItemViewType(int position, String state);

	/**
	 * 获取订单状态文字显示，需要子类处理
	 * 
	 * @param position
	 */
	protected abstract String getOrderStatusText(int position);

	/**
	 * Views of a car row, looked up once at inflation and kept as the row's tag, so findViewById
	 * does not run again on reuse.
	 */
	class ViewHolderCar {
		LinearLayout user_rece_order_ll;
		TextView tv_cars_label;//求货源/车源
		TextView iv_diamond;//钻石图标
		TextView tv_user_rece_order_value;//订单编号
		TextView tv_wait_for_car;// 订单状态
		TextView line_list_authentication;
		TextView tv_start;
		TextView tv_dest;
		TextView tv_publisher_text;//发布人
		TextView tv_car_time_h;
		TextView tv_car_time_d;
		TextView tv_deadtime;
		TextView tv_end_time;
		TextView tv_cars_text;
		TextView tv_carsinfo_text;
		TextView tv_credit_rating;//信用等级
		/**
		 * Badge background captured at inflation and reused to undo the not-certified background.
		 */
		Drawable authBackground;
		LinearLayout parents;
		
	}

	/**
	 * Cargo row counterpart of ViewHolderCar; its certification badge is the enterprise view.
	 */
	class ViewHolderGoods {
		LinearLayout user_rece_order_ll;
		TextView tv_user_rece_order_value;
		TextView tv_wait_for_car;
		TextView tv_start;
		TextView tv_dest;
		TextView tv_car_time_h;
		TextView tv_car_time_d;
		TextView tv_deadtime;
		TextView tv_end_time;
		TextView tv_cars_label;//求货源/车源
		TextView enterprise;//认证
		TextView tv_publisher_text;//发布人
		TextView tv_goods_time;
		TextView tv_goods_text;//货物
		TextView tv_transinfo_text;//运输
		TextView tv_goodsinfo_text;//货物属性
		Drawable authBackground;
		LinearLayout parents;
		
	}
}
