/*
 * Builds the vehicle side of the intelligent stowage form: a weight field, vehicle type and
 * vehicle source spinners filled from the local dictionary database, origin and destination
 * pickers, a publish link and three toggle tiles. initView inflates the layout and wires every
 * view. It must run before onActivityResult, which writes into the picker fields. Picking a place
 * opens AreaActivity with request code 0 for the origin or 1 for the destination. On RESULT_OK the
 * chosen name and code are read from the XtbdApplication singleton into public fields, which hold
 * the form state together with the public flags and spinners.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.AreaActivity;
import com.garteno.xtbd.activity.IntelligentStowageActivity;
import com.garteno.xtbd.activity.PublishActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerOption;

import java.util.ArrayList;
import java.util.List;

public class IntelligentStowageCarFragment extends BaseFragment {
	private IntelligentStowageActivity mActivity;
	public CustomEditTextNormal custom_click_zhongliang;// 重量
	private CustomEditTextClick custom_click_edittext;// 出发地
	private CustomEditTextClick custom_click_edittext_dest;// 目的地
	private RelativeLayout toGoodSource;// 发布货源
	private RelativeLayout gongsiRe;
	private RelativeLayout xingtongRe;
	private RelativeLayout vipRe;
	/**
	 * Selection state of the three toggle tiles: each starts false and flips on every click of its
	 * tile, together with that tile's background.
	 */
	public boolean gongsiFlag = false;
	public boolean xingtongFlag = false;
	public boolean vipFlag = false;
	private View myView;
	public CustomSpinnerOption custom_spinner_car_type;//车类型
	public CustomSpinnerOption custom_spinner_car_source;//车源类型
	private List<DictionaryItem> carTypes = new ArrayList<DictionaryItem>();//车辆类型
	private List<DictionaryItem> carSources = new ArrayList<DictionaryItem>();//车源类型
	
	/**
	 * Set only by onActivityResult, so they stay null until a pick succeeds and keep their earlier
	 * value if a later pick is cancelled.
	 */
	public String sendAddress;//出发地
	public String sendAddressCode;//出发地 code
	public String endAddress;//目的地
	public String endAddressCode;//目的地 code
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity;
		// mActivity is later the context for the publish Intent.
		mActivity=(IntelligentStowageActivity) activity;
	}
	@Override
	public View initView(LayoutInflater inflater) {
		myView = inflater.inflate(R.layout.fragment_intelligent_stowage_car,
				null);
		//重量
		custom_click_zhongliang = ((CustomEditTextNormal)myView.findViewById(R.id.custom_click_zhongliang));
		//发布货源
		toGoodSource = (RelativeLayout) myView.findViewById(R.id.hy_info_title);
		
		//车类型
		custom_spinner_car_type = ((CustomSpinnerOption)myView.findViewById(R.id.custom_spinner_car_type));
		
		// Both spinner lists are read once per view build, so changes to the dictionary tables
		// show only after the layout is inflated again.
		carTypes = DictionaryDbUtils.getInstance(mContext).getVehiTypeInfo();
		custom_spinner_car_type.setDatas(carTypes);
		//车源类型
		custom_spinner_car_source = ((CustomSpinnerOption)myView.findViewById(R.id.custom_spinner_car_source));
		carSources = DictionaryDbUtils.getInstance(getActivity()).getCarSourceTypeInfo();
		custom_spinner_car_source.setDatas(carSources);
		//出发地
		custom_click_edittext = ((CustomEditTextClick)myView.findViewById(R.id.custom_click_edittext));
		custom_click_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), AreaActivity.class);
				intent.putExtra("isQuery", true);
				// Request code 0 marks the origin pick; onActivityResult routes on it, so it must
				// stay distinct from the destination's 1.
				startActivityForResult(intent, 0);
			}
		});
		//目的地
		custom_click_edittext_dest = ((CustomEditTextClick)myView.findViewById(R.id.custom_click_edittext_dest));
		custom_click_edittext_dest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), AreaActivity.class);
				intent.putExtra("isQuery", true);
				startActivityForResult(intent, 1);
			}
		});
		//公司
		gongsiRe = (RelativeLayout) myView.findViewById(R.id.re_gongsi);
		//行通
		xingtongRe = (RelativeLayout) myView.findViewById(R.id.re_xingtong);
		//VIP
		vipRe = (RelativeLayout) myView.findViewById(R.id.re_vip);
		toGoodSource.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The publish screen gets only the extra type "1" from here, while the goods
				// fragment opens the same activity with "2".
				Intent intent = new Intent(mActivity, PublishActivity.class);
				Bundle mBundle = new Bundle();
				intent.putExtras(mBundle);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		// Each tile toggles: when selected (flag true) it returns to the line-border background
		// and becomes unselected, otherwise it turns orange and becomes selected. The flag is the
		// only record of the choice, so flag and background must change together.
		gongsiRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gongsiFlag){
					//公司
					gongsiRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
					gongsiFlag=false;
				}else{
					//公司
					gongsiRe.setBackgroundResource(R.drawable.orange_bg);
					gongsiFlag=true;
				}
			}
		});
		xingtongRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(xingtongFlag){
					//行通
					xingtongRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
					xingtongFlag=false;
				}else{
					//行通
					xingtongRe.setBackgroundResource(R.drawable.orange_bg);
					xingtongFlag=true;
				}
			}
		});
		vipRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(vipFlag){
					//VIP
					vipRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
					vipFlag=false;
				}else{
					//VIP
					vipRe.setBackgroundResource(R.drawable.orange_bg);
					vipFlag=true;
				}
			}
		});
		return myView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled pick, leaves both the fields and the shown
		// text unchanged.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case 0:
					// The returned Intent is not read: the name and code come from the application
					// singleton, so they are whatever the area picker last stored there before it
					// returned.
					this.sendAddress=XtbdApplication.getInstance().getLocation();
					this.sendAddressCode=XtbdApplication.getInstance().getLocationCode();
					custom_click_edittext.setEditText(sendAddress);
					break;
				case 1:
					this.endAddress=XtbdApplication.getInstance().getLocation();
					this.endAddressCode=XtbdApplication.getInstance().getLocationCode();
					custom_click_edittext_dest.setEditText(endAddress);
					break;
	
			default:
				break;
			}
		}
	}

}
