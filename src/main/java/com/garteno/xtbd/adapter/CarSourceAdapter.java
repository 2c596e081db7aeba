/*
 * Supplies freight listing rows of CarSource records to a ListView, where each row shows the
 * route, release time and publisher, a credit level, a certification label, and the vehicle type,
 * body, length and load. The list given to the constructor becomes the backing list itself.
 * clearDatas and addRecords therefore change the caller's list. Neither of them calls
 * notifyDataSetChanged, so the view shows the new data only after that is called. getView reads
 * dataSource by position and assumes that the position is within range.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CarSourceAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list whenever a non-null context is given, so it can be null
	 * if null data was passed.
	 */
	public List<CarSource> dataSource = new ArrayList<CarSource>();

	private LayoutInflater inflater;
	private Context context = null;

	/**
	 * With a null context nothing is assigned, inflater stays null, and getView cannot inflate
	 * rows.
	 */
	public CarSourceAdapter(Context mContext,List<CarSource> data) {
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
	 * A null dataSource is replaced by a fresh list before the records are appended, so adding
	 * after a null start still works.
	 */
	public void addRecords(List<CarSource> records) {
		if (dataSource == null)
			dataSource = new ArrayList<CarSource>();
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
		// A position outside the list throws from List.get; only a null list yields null.
		return dataSource == null ? null : dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is only attached as a tag, and every view below is looked up again with
		// findViewById on each bind.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.lv_car_source_info_item,
					null);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		TextView tv_PickupLocation = (TextView) convertView
				.findViewById(R.id.tv_start);
		tv_PickupLocation
				.setText(dataSource.get(position).getPickupLocation());

		TextView tv_DestinaLocation = (TextView) convertView
				.findViewById(R.id.tv_dest);
		tv_DestinaLocation.setText(dataSource.get(position)
				.getDestinaLocation());

		TextView tv_ReleaseTime = (TextView) convertView.findViewById(R.id.tv_goods_time);
		tv_ReleaseTime.setText(dataSource.get(position).getReleaseTime());

		TextView tv_ReleaseUser = (TextView) convertView.findViewById(R.id.tv_publisher_text);
		tv_ReleaseUser.setText(dataSource.get(position).getReleaseUser());

		TextView credit_textView = (TextView) convertView.findViewById(R.id.credit_textView);
		credit_textView.setText(Utils.getCreditLevel(dataSource.get(position).getCreditRating()));

		TextView real_name_textView = (TextView) convertView.findViewById(R.id.real_name_textView);
		String authenticationMode = "";
		// The certifications are checked in a fixed order: VIP, then company, then star. The first
		// one equal to "2" picks the label, so a record with both VIP and company set to "2" shows
		// the VIP label.
		if ("2".equals(dataSource.get(position).getVipCert())) {
			authenticationMode = "加盟认证";
		} else if ("2".equals(dataSource.get(position).getCompanyCert())) {
			authenticationMode = "企业实名";
		} else if ("2".equals(dataSource.get(position).getStarCert())) {
			authenticationMode = "个人实名";
		} else {
			authenticationMode = "未认证";
		}
		real_name_textView.setText(authenticationMode);
		// Only the fallback unverified label gets the not-certified background; each of the three
		// certified labels shares real_name_background.
		real_name_textView.setBackgroundResource("未认证".equals(authenticationMode)? R.drawable.not_centified_background:R.drawable.real_name_background);

		TextView tv_CarType = (TextView) convertView.findViewById(R.id.carType);
		tv_CarType.setText(dataSource.get(position).getCarType()+" ");

		TextView tv_CarBodyCondition = (TextView) convertView.findViewById(R.id.bodyCondition);
		tv_CarBodyCondition.setText((dataSource.get(position).getCarBodyCondition()==null?"":dataSource.get(position).getCarBodyCondition())+" ");
		TextView tv_CarLength = (TextView) convertView.findViewById(R.id.carLength);
		// A length that already contains the meter unit string is shown unchanged. Any other
		// length has the unit appended plus a space: "9.6" shows as "9.6" + unit + " ", and null
		// shows as just the unit and a space.
		if(StringUtils.isNotEmpty(dataSource.get(position).getCarLength())&&dataSource.get(position).getCarLength().contains(context.getString(R.string.global_weight_meter))){
			tv_CarLength.setText(dataSource.get(position).getCarLength());
		}else{
			tv_CarLength.setText((dataSource.get(position).getCarLength()==null?"":dataSource.get(position).getCarLength())+context.getString(R.string.global_weight_meter)+" ");
		}
		TextView tv_CarLoad = (TextView) convertView.findViewById(R.id.carLoad);
		// Load follows the same rule as length, but with the weight unit string.
		if(StringUtils.isNotEmpty(dataSource.get(position).getCarLoad())&&dataSource.get(position).getCarLoad().contains(context.getString(R.string.global_weight_unit))){
			tv_CarLoad.setText(dataSource.get(position).getCarLoad());
		}else{
			tv_CarLoad.setText((dataSource.get(position).getCarLoad()==null?"":dataSource.get(position).getCarLoad())+context.getString(R.string.global_weight_unit)+" ");
		}

		//Real Name 普通个人 认证状态;Real Name 普通企业 认证状态;Real Name 物流中心认证状态;会员状态
		BaseActivity.setVerify(convertView,dataSource.get(position).getStarCert(),dataSource.get(position).getCompanyCert(),dataSource.get(position).getStorageCert(),dataSource.get(position).getMemberState());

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
		LinearLayout item_rpt_bg;
		ImageView item_rpt_status;
		TextView item_rpt_date;
	}

}
