/*
 * Builds the goods side of the stowage form: payment-type radio buttons, weight and volume fields
 * each paired with a unit spinner, origin and destination pickers, a publish link and three toggle
 * tiles. initView inflates the layout and wires everything. onActivityResult then fills the origin
 * for request code 0 or the destination for code 1 from the XtbdApplication singleton. Unit
 * choices are built in code, not read from the database, and clicking a unit spinner clears the
 * matching amount field. Form state stays in public fields and flags that are visible outside the
 * fragment.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.AreaActivity;
import com.garteno.xtbd.activity.IntelligentStowageActivity;
import com.garteno.xtbd.activity.PublishActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerSingle;

import java.util.ArrayList;
import java.util.List;

public class IntelligentStowageGoodFragment extends BaseFragment {
	private IntelligentStowageActivity mActivity;
	public String goodType;//货物类型
	/**
	 * Only looked up in initView with no listeners attached, so each button's checked state lives
	 * in the button itself.
	 */
	public RadioButton pay_type_h;
	public RadioButton pay_type_zh;
	public RadioButton pay_type_qh;
	public CustomEditTextNormal custom_zhongliang;//重量
	public CustomEditTextNormal custom_tiji;//体积
	/**
	 * Each spinner holds two fixed units, and the first is selected when the view is built.
	 */
	public CustomSpinnerSingle custom_single_weight;//重量单位
	public CustomSpinnerSingle custom_single_volume;//体积单位

	private CustomEditTextClick custom_click_edittext;//出发地
	private CustomEditTextClick custom_click_edittext_dest;//目的地
	private RelativeLayout toCarSource;//发布货源
	private RelativeLayout gongsiRe;
	private RelativeLayout xingtongRe;
	private RelativeLayout vipRe;

	/**
	 * Tile selection flags: each starts false and flips on every click, in step with the tile's
	 * background.
	 */
	public boolean gongsiFlag = false;
	public boolean xingtongFlag = false;
	public boolean vipFlag = false;
	/**
	 * Filled only after a successful pick in onActivityResult, and null before that.
	 */
	public String sendAddress;//出发地
	public String sendAddressCode;
	public String endAddress;//目的地
	public String endAddressCode;
	private List<DictionaryItem> dbList_weight;
	private List<DictionaryItem> dbList_volume;
	private View myView;
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not IntelligentStowageActivity;
		// mActivity supplies the context for the publish Intent.
		mActivity=(IntelligentStowageActivity) activity;
	}
	@Override
	public View initView(LayoutInflater inflater) {
		myView = inflater.inflate(R.layout.fragment_intelligent_stowage_good,
				null);
		pay_type_h = (RadioButton)myView.findViewById(R.id.pay_type_h);
		pay_type_zh = (RadioButton)myView.findViewById(R.id.pay_type_zh);
		pay_type_qh = (RadioButton)myView.findViewById(R.id.pay_type_qh);
		custom_zhongliang = ((CustomEditTextNormal)myView.findViewById(R.id.custom_zhongliang));//重量
		custom_tiji = ((CustomEditTextNormal)myView.findViewById(R.id.custom_tiji));//体积

		custom_single_weight = ((CustomSpinnerSingle)myView.findViewById(R.id.custom_spinner_weight1));//重量单位
		custom_single_volume = ((CustomSpinnerSingle)myView.findViewById(R.id.custom_spinner_volumn1));//体积单位

		custom_click_edittext = ((CustomEditTextClick)myView.findViewById(R.id.custom_click_edittext));
		custom_click_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), AreaActivity.class);
				intent.putExtra("isQuery", true);
				// Request code 0 means origin and 1 means destination; onActivityResult relies on
				// this pairing to choose which field to fill.
				startActivityForResult(intent, 0);
			}
		});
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
		//发布货源
		toCarSource = (RelativeLayout) myView.findViewById(R.id.hy_info_title);
		toCarSource.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PublishActivity.class);
				Bundle mBundle = new Bundle();
				intent.putExtras(mBundle);
				// The type extra is "2" here, where the vehicle fragment sends "1" to the same
				// publish activity.
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		});
		//公司
		gongsiRe = (RelativeLayout) myView.findViewById(R.id.re_gongsi);
		//行通
		xingtongRe = (RelativeLayout) myView.findViewById(R.id.re_xingtong);
		//VIP
		vipRe = (RelativeLayout) myView.findViewById(R.id.re_vip);
		// Toggle: a selected tile goes back to the line-border background and clears its flag; an
		// unselected one turns orange and sets it. Both steps must stay paired, or the flag and
		// what the user sees drift apart.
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
		//设置填充重量框

		dbList_weight = new ArrayList<>();
		// Weight units are fixed in code, and each item pairs an id with a label: "0" for 吨 and
		// "1" for 千克, so the ids match list positions 0 and 1.
		DictionaryItem dictionaryItem_1 = new DictionaryItem("0", "吨");
		DictionaryItem dictionaryItem_2 = new DictionaryItem("1", "千克");
		dbList_weight.add(dictionaryItem_1);
		dbList_weight.add(dictionaryItem_2);
		custom_single_weight.setDatas(dbList_weight);
		// Index 0 is passed to the spinner's item-click handler so the form starts on 吨, the first
		// entry.
		custom_single_weight.onLvItemClick(0);

		custom_single_weight.setOnClickListenting(new CustomSpinnerSingle.OnClickListenting() {
			@Override
			public void OnClick() {
				// Clicking the weight unit spinner blanks the weight amount, so a number typed
				// under one unit is not kept under another.
				custom_zhongliang.setEditText("");
			}
		});
		dbList_volume = new ArrayList<>();
		// Volume units follow the same pattern: "0" for 立方米 and "1" for 升, with 立方米 preselected
		// below.
		DictionaryItem dictionaryItem_3 = new DictionaryItem("0", "立方米");
		DictionaryItem dictionaryItem_4 = new DictionaryItem("1", "升");
		dbList_volume.add(dictionaryItem_3);
		dbList_volume.add(dictionaryItem_4);
		custom_single_volume.setDatas(dbList_volume);
		custom_single_volume.onLvItemClick(0);
		custom_single_volume.setOnClickListenting(new CustomSpinnerSingle.OnClickListenting() {
			@Override
			public void OnClick() {
				// Blanks the volume amount whenever the volume unit spinner is clicked.
				custom_tiji.setEditText("");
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
		// A cancelled or failed pick leaves the address fields and the shown text as they were.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case 0:
					// The result Intent is ignored: the name and code are whatever the area picker
					// last stored in the application singleton.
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
