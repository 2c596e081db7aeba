/*
 * Builds a search form for vehicle listings and hands the chosen criteria to a results screen.
 * Origin and destination are picked in AreaActivity and read back from the application object. Car
 * condition, car type and release time come from spinners filled from the dictionary database or a
 * fixed label list, and weight and length ranges plus a plate number are typed in. Tapping
 * certification icons or the three switch rows toggles state kept in certMap and boolean flags,
 * and setVerifySearch redraws the icons from that state. The filter button runs the range and
 * plate checks and, when both pass, packs every criterion into a Bundle and opens
 * CarSourceSearchResultActivity.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomEditTextSection;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomSpinnerTime;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车货搜索页面
 */
public class CarSourceInfoSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomEditTextBase.OnCustomClickListener {

	private static String tag = "CarSourceInfoSearchActivity";
	/** 标题 */
	private TitleBarView titlebar;
	/** 按钮 --搜索 */
	Button btn_hover;
	/** 自定义View--出发地 */
	private CustomEditTextClick custom_click_et_start_1;
	/** 自定义View--到达地 */
	private CustomEditTextClick custom_click_et_dest_1;
	/** 出发地编码 */
	private String et_start_1_code;
	/** 目的地编码 */
	private String et_dest_1_code;
	/** 自定义spiner车况 */
	private CustomSpinnerOption custom_spinner_et_car_state;
	/** 自定义spiner车型 */
	private CustomSpinnerOption custom_spinner_et_car_type;
	/** 自定义重量范围 */
	private CustomEditTextSection custom_Section_et_weight;
	/** 自定义车长范围 */
	private CustomEditTextSection custom_Section_et_meter;
	/** 自定义发布时间选择 下拉框 */
	private CustomSpinnerTime custom_spinner_et_release_time;
	/** 车牌号 自定义编辑框*/
	private CustomEditTextNormal custom_edit_et_license_no;
	
	
	//验证控件
	/** 公司验证图标 */
	private ImageView iv_verified_company;
	/** 星童认证图标 */
	private ImageView iv_verified_star;
	/** 实力认证图标 */
	private ImageView iv_verified_mem;
	/** 堆场认证图标 */
	private ImageView iv_verified_storage;
	/** VIP认证图标 */
	private ImageView iv_verified_vip;
	
	/** 个体验证图标容器 ,LinearLayout */
	private LinearLayout parents_cert;
	/** VIP开关按钮 */
	@ViewInject(R.id.re_vip) private RelativeLayout re_vip;
	/** 公司开关按钮 */
	@ViewInject(R.id.re_gongsi) private RelativeLayout re_gongsi;
	/** 星童开关按钮 */
	@ViewInject(R.id.re_xingtong) private RelativeLayout re_xingtong;
	/**
	 * Popup that onItemClick dismisses, but only when it is non-null and currently showing.
	 */
	private PopupWindow pw;
	/**
	 * Adapter for the popup list; initListView creates a new one on each call, and it reads the
	 * shared carOptions list.
	 */
	private MyOptionApapter mAdapter;
	/** 当前选项类型：1 车型，2 车况，3 发布时间 */
	private int optionFlag=0;
	
	/**
	 * Rows shown by MyOptionApapter and indexed by onItemClick; initListView either replaces this
	 * list from the database or clears and refills it in place.
	 */
	private List<DictionaryItem> carOptions = new ArrayList<DictionaryItem>();
	
	/** 认证图标id与认证值 */
	HashMap<Integer, String> certMap = new HashMap<Integer, String>();
	
	/** 车况Type值 */
	private String carType;
	/**
	 * Set from a popup selection in onItemClick; the search bundle reads car type from the
	 * spinner, not from this field.
	 */
	private String sourceCarType;
	/** 车况type 选项 */
	private final static int TYPE_CAR_ADD_CAR_STATE = 2;
	/** 车型type 选项 */
	private final static int TYPE_CAR_SOURCE_TYPE = 1;
	/** 发布时间type 选项 */
	private final static int TYPE_RELEASE_TIME = 3;
	/** 认证开关状态 */
	public boolean gongsiFlag = false;
	/**
	 * Each switch flag starts false and flips on every tap of its row; at search time true becomes
	 * "2" and false becomes "".
	 */
	public boolean xingtongFlag = false;
	public boolean vipFlag = false;
	private List<DictionaryItem> carTypes = new ArrayList<DictionaryItem>();//车况的数据
	private List<DictionaryItem> carSources = new ArrayList<DictionaryItem>();//车型的数据
	/**
	 * Release-time labels; they must match the keys of timeMaps exactly, because getTimeType looks
	 * up the spinner's displayed text.
	 */
	private List<String> goodsInfo;//发布时间数据
	private String ReleaseTime;
	/**
	 * Instance initializer that fills the label-to-days map for each new activity before onCreate
	 * runs.
	 */
	private Map<String,String> timeMaps = new HashMap<String,String>();{
		timeMaps.put("最近一周","7");
		timeMaps.put("最近一月","30");
		timeMaps.put("最近三月","90");
		
		
	}


	/**
	 * Binds every view, seeds the certification state, draws the icons once, and only then loads
	 * spinner data, because initDBdata pushes lists into views that must already be found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_source_info_search);

		titlebar = (TitleBarView) findViewById(R.id.titlebar);
		// Routes title-bar taps to onClickLeftComponent and onClickRightComponent.
		titlebar.setListener(this);

		// init对象
		btn_hover = (Button) findViewById(R.id.btn_hover);
		btn_hover.setOnClickListener(this);
		btn_hover.setText(R.string.g_filtrate);

		custom_click_et_start_1 = (CustomEditTextClick) findViewById(R.id.custom_click_et_start_1);
		custom_click_et_start_1.setOnCustomClickListener(this);
		custom_click_et_dest_1 = (CustomEditTextClick) findViewById(R.id.custom_click_et_dest_1);
		custom_click_et_dest_1.setOnCustomClickListener(this);
		custom_spinner_et_car_state = (CustomSpinnerOption) findViewById(R.id.custom_spinner_et_car_state);
		custom_spinner_et_car_type = (CustomSpinnerOption) findViewById(R.id.custom_spinner_et_car_type);
		custom_Section_et_weight = (CustomEditTextSection) findViewById(R.id.custom_Section_et_weight);
		custom_Section_et_meter = (CustomEditTextSection) findViewById(R.id.custom_Section_et_meter);
		custom_spinner_et_release_time = (CustomSpinnerTime) findViewById(R.id.custom_spinner_et_release_time);
		custom_edit_et_license_no = (CustomEditTextNormal) findViewById(R.id.custom_edit_et_license_no);
		
		
		//验证控件

		/**个体验证图标容器 ,LinearLayout */
		parents_cert = (LinearLayout) findViewById(R.id.parents);
		/** 实力认证图标 */
		iv_verified_mem = (ImageView) findViewById(R.id.iv_verified_mem);
		iv_verified_mem.setOnClickListener(this);
		/** 星童认证图标 */
		iv_verified_star = (ImageView) findViewById(R.id.iv_verified_star);
		iv_verified_star.setOnClickListener(this);
		/** 公司验证图标 */
		iv_verified_company = (ImageView) findViewById(R.id.iv_verified_company);
		iv_verified_company.setOnClickListener(this);
		/** 堆场认证图标 */
		iv_verified_storage = (ImageView) findViewById(R.id.iv_verified_storage);
		iv_verified_storage.setOnClickListener(this);
		/** VIP认证图标 */
		iv_verified_vip = (ImageView) findViewById(R.id.iv_verified_vip);
		iv_verified_vip.setOnClickListener(this);

		/** 公司容器 */
		re_gongsi = (RelativeLayout) findViewById(R.id.re_gongsi);
		/** 星童容器 */
		re_xingtong = (RelativeLayout) findViewById(R.id.re_xingtong);
		/** VIP容器 */
		re_vip = (RelativeLayout) findViewById(R.id.re_vip);
		re_gongsi.setOnClickListener(this);
		re_xingtong.setOnClickListener(this);
		re_vip.setOnClickListener(this);
		
		// Seeds each icon id with "", so certChange sees every certification as unselected and the
		// first redraw shows all disabled images; the keys are the views' ids, which equal the
		// R.id constants used for later lookups.
		certMap.put(iv_verified_mem.getId(),"");
		certMap.put(iv_verified_star.getId(),"");
		certMap.put(iv_verified_company.getId(),"");
		certMap.put(iv_verified_storage.getId(),"");
		certMap.put(iv_verified_vip.getId(),"");
		// First redraw of the five icons from the seeded state.
		setVerifySearch(parents_cert,certMap.get(R.id.iv_verified_mem),certMap.get(R.id.iv_verified_star),certMap.get(R.id.iv_verified_company),certMap.get(R.id.iv_verified_storage),certMap.get(R.id.iv_verified_vip));

		initDBdata();
	}
	private void initDBdata() {
		goodsInfo = new ArrayList<String>();
		goodsInfo.add("最近一周");
		goodsInfo.add("最近一月");
		goodsInfo.add("最近三月");
		custom_spinner_et_release_time.setDatas(goodsInfo);
		// Car-condition options come from the dictionary database; the same lookup also backs the
		// condition branch of initListView.
		carTypes = DictionaryDbUtils.getInstance(mContext).getVehiTypeInfo();
	    
		custom_spinner_et_car_state.setDatas(carTypes);
		carSources = DictionaryDbUtils.getInstance(mContext).getCarSourceTypeInfo();
		custom_spinner_et_car_type.setDatas(carSources);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the three switch rows, the five icons and the filter button each
		// have their own branch.
		switch (v.getId()) {
		case R.id.re_gongsi:// 公司开关
			// Toggles the company switch: on shows the orange background and off restores the line
			// background, so what is drawn always matches gongsiFlag.
			if (gongsiFlag) {
				re_gongsi.setBackgroundResource(R.drawable.shape_bottom_top_line);
				gongsiFlag = false;
			} else {
				re_gongsi.setBackgroundResource(R.drawable.orange_bg);
				gongsiFlag = true;
			}
			break;
		case R.id.re_xingtong:// 星童开关
			if (xingtongFlag) {
				re_xingtong.setBackgroundResource(R.drawable.shape_bottom_top_line);
				xingtongFlag = false;
			} else {
				re_xingtong.setBackgroundResource(R.drawable.orange_bg);
				xingtongFlag = true;
			}
			break;
		case R.id.re_vip:// VIP开关
			if (vipFlag) {
				re_vip.setBackgroundResource(R.drawable.shape_bottom_top_line);
				vipFlag = false;
			} else {
				re_vip.setBackgroundResource(R.drawable.orange_bg);
				vipFlag = true;
			}
			break;
			
			
		// The five icon cases fall through to one call; certChange dispatches on the id again.
		case R.id.iv_verified_mem://实力认证图标
		case R.id.iv_verified_star://星童认证图标
		case R.id.iv_verified_company://公司认证图标
		case R.id.iv_verified_storage://堆场认证图标
		case R.id.iv_verified_vip://VIP认证图标
			certChange(v);
			break;
			
			
			
		case R.id.btn_hover:// 搜索
			// input() runs first and shows its own dialogs; the && short-circuit means the plate
			// check is skipped when a range is invalid, and nothing is launched unless both return
			// true.
			if(input() && checkinput()){
				Intent intent = new Intent();
				intent.setClass(this, CarSourceSearchResultActivity.class);
				Bundle bundle = new Bundle();
				// Area codes stay null until onActivityResult sets them, so an origin or
				// destination the user never chose is passed as null.
				bundle.putString("startAreaCode",et_start_1_code);
				bundle.putString("endAreaCode", et_dest_1_code);
				// Condition and type ids are taken from the spinners' current positions.
				bundle.putString("carType", custom_spinner_et_car_state.getPostionId());
				bundle.putString("sourceCarType", custom_spinner_et_car_type.getPostionId());
				bundle.putString("carLoadMin",custom_Section_et_weight.getMinEditText());
				bundle.putString("carLoadMax",custom_Section_et_weight.getMaxEditText());
				bundle.putString("carLengthMin", custom_Section_et_meter.getMinEditText().toString());
				bundle.putString("carLengthMax", custom_Section_et_meter.getMaxEditText().toString());
				// 认证筛选条件
				bundle.putString("vipCert",vipFlag?"2":"");
				bundle.putString("starCert",xingtongFlag?"2":"");
				bundle.putString("companyCert",gongsiFlag?"2":"");
				// Storage is the only certification read from certMap: "2" after an odd number of
				// taps, "" otherwise.
				bundle.putString("storageCert",certMap.get(R.id.iv_verified_storage));
				bundle.putString("lineCert","0");
				
				
				// Converts the displayed label to days, for example "最近三月" becomes "90"; text that
				// is not a map key gives null.
				bundle.putString("releaseTime",getTimeType(custom_spinner_et_release_time.getEditText()));
				bundle.putString("carNo",custom_edit_et_license_no.getEditText().toString());//车牌
				bundle.putString("gzq_flag", "1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * An empty plate passes at once; otherwise the text and the number 6 are handed to the
	 * widget's checkInput, whose result decides.
	 */
	private boolean checkinput() {
		return  StringUtils.isEmpty(custom_edit_et_license_no.getEditText()) || custom_edit_et_license_no.checkInput(custom_edit_et_license_no.getEditText(), 6);
	}
	// 认证图标点击，切换选中状态
	private void certChange(View v){
		// Each icon flips between "" and a fixed code, and the codes match what setVerifySearch
		// tests: mem uses "0", star, company and storage use "2", and VIP uses "1". Example: a
		// first tap on star stores "2" and lights its icon; a second tap stores "" and dims it.
		switch (v.getId()) {
		case R.id.iv_verified_mem:
			String certMem = certMap.get(R.id.iv_verified_mem);
			if("".equals(certMem)){
				certMap.put(R.id.iv_verified_mem,"0");
			}else{
				certMap.put(R.id.iv_verified_mem,"");
			}
			break;
		case R.id.iv_verified_star:
			String certStar = certMap.get(R.id.iv_verified_star);
			if("".equals(certStar)){
				certMap.put(R.id.iv_verified_star,"2");
			}else{
				certMap.put(R.id.iv_verified_star,"");
			}
			break;
		case R.id.iv_verified_company:
			String certCompany = certMap.get(R.id.iv_verified_company);
			if("".equals(certCompany)){
				certMap.put(R.id.iv_verified_company,"2");
			}else{
				certMap.put(R.id.iv_verified_company,"");
			}
			break;
		case R.id.iv_verified_storage:
			String certStorage = certMap.get(R.id.iv_verified_storage);
			if("".equals(certStorage)){
				certMap.put(R.id.iv_verified_storage,"2");
			}else{
				certMap.put(R.id.iv_verified_storage,"");
			}
			break;
		case R.id.iv_verified_vip:
			String certVip = certMap.get(R.id.iv_verified_vip);
			if("".equals(certVip)){
				certMap.put(R.id.iv_verified_vip,"1");
			}else{
				certMap.put(R.id.iv_verified_vip,"");
			}
			break;
		default:
			break;
		}
		
		// Redraws all five icons after any toggle, so the screen always reflects certMap.
		setVerifySearch(parents_cert,certMap.get(R.id.iv_verified_mem),certMap.get(R.id.iv_verified_star),certMap.get(R.id.iv_verified_company),certMap.get(R.id.iv_verified_storage),certMap.get(R.id.iv_verified_vip));
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful returns are handled; request codes 0 and 1 match the ones onCustomClick
		// uses for origin and destination.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The area name and code come from the application singleton, not from data, so
				// the chosen area must already be stored there when this runs.
				custom_click_et_start_1.setEditText(XtbdApplication.getInstance().getLocation());
				et_start_1_code = XtbdApplication.getInstance().getLocationSimple();
				break;
			case 1:
				custom_click_et_dest_1.setEditText(XtbdApplication.getInstance().getLocation());
				et_dest_1_code = XtbdApplication.getInstance().getLocationSimple();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 初始化ListView
	 */
	private ListView initListView(int optType) {
		// Builds a borderless, divider-free list whose taps go to onItemClick.
		ListView lv = new ListView(this);
		lv.setBackgroundResource(R.drawable.listview_background);
		lv.setVerticalScrollBarEnabled(false);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		lv.setOnItemClickListener(this);
		
		// Each branch loads the matching rows into carOptions and records optionFlag, so
		// onItemClick knows which field a tap sets.
		if (TYPE_CAR_SOURCE_TYPE == optType) {//车型
			getResources().getStringArray(R.array.r_car_options);
			carOptions = DictionaryDbUtils.getInstance(mContext).getCarSourceTypeInfo();
			optionFlag=TYPE_CAR_SOURCE_TYPE;
		} else if (TYPE_CAR_ADD_CAR_STATE == optType) {//车况
			getResources().getStringArray(R.array.fake_car_state);
			carOptions = DictionaryDbUtils.getInstance(mContext).getVehiTypeInfo();
			optionFlag=TYPE_CAR_ADD_CAR_STATE;
		} else if (TYPE_RELEASE_TIME == optType) {//发布时间
			// Release time rebuilds three fixed rows whose ids are day counts: 7, 30 and 90.
			carOptions.clear();
			DictionaryItem dic = new DictionaryItem();
			dic.setDitName("一周内");
			dic.setId("7");
			carOptions.add(dic);
			
			DictionaryItem dic1 = new DictionaryItem();
			dic1.setDitName("一月内");
			dic1.setId("30");
			carOptions.add(dic1);
			
			DictionaryItem dic2 = new DictionaryItem();
			dic2.setDitName("三月内");
			dic2.setId("90");
			carOptions.add(dic2);
			
			optionFlag=TYPE_RELEASE_TIME;
		}
		mAdapter = new MyOptionApapter();
		lv.setAdapter(mAdapter);
		return lv;

	}


	private void hideKeyBoardSoftWare(EditText editText) {

		// Hides the soft keyboard using the edit text's window token.
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);// 强制隐藏键盘
	}

	@Override
	public void onClickLeftComponent() {
		// The left title-bar button just closes the screen.
		finish();
	}

	@Override
	public void onClickRightComponent() {
		// The right title-bar button only shows a placeholder tip dialog.
		showTipDialog(this, "todo...-save ", 200);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes carOptions directly, so the list must not change while the popup is
		// open; release-time picks set neither field and only dismiss.
		carOptions.get(position).getDitName();
		String optionResult_id = carOptions.get(position).getId();
		if(optionFlag == TYPE_CAR_SOURCE_TYPE){
			sourceCarType=optionResult_id;
		}else if(optionFlag == TYPE_CAR_ADD_CAR_STATE){
			carType=optionResult_id;
		}
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		}
	}
	
	
	/**
	 * Static so it can redraw any container holding the five icon ids. Each icon shows its bright
	 * image only when its value equals its code ("0" for mem, "1" for VIP, "2" for the rest); "",
	 * null or any other value shows the disabled image. Example: star "2" and VIP "2" gives a lit
	 * star and a dimmed VIP icon.
	 */
	public static void  setVerifySearch(View vg,String member,String star,String company,String storage,String vip){
		// 实力认证
		ImageView	iv_verified_mem = (ImageView) vg.findViewById(R.id.iv_verified_mem);
				if("0".equals(member)){
					iv_verified_mem.setImageResource(R.drawable.verified_mem);
				}else{
					iv_verified_mem.setImageResource(R.drawable.verified_mem_dis);
				}
		// 星童认证
		ImageView	iv_StarCert = (ImageView) vg.findViewById(R.id.iv_verified_star);
				if("2".equals(star)){
					iv_StarCert.setImageResource(R.drawable.verified_star);
				}else{
					iv_StarCert.setImageResource(R.drawable.verified_star_dis);
				}
				// 公司认证
				ImageView	iv_company = (ImageView) vg.findViewById(R.id.iv_verified_company);
				if("2".equals(company)){
					iv_company.setImageResource(R.drawable.vertified_company);
				}else{
					iv_company.setImageResource(R.drawable.vertified_company_dis);
				}
				// 堆场 认证
				ImageView	iv_StorageCert = (ImageView) vg.findViewById(R.id.iv_verified_storage);
				if("2".equals(storage)){
					iv_StorageCert.setImageResource(R.drawable.verified_storage);
				}else{
					iv_StorageCert.setImageResource(R.drawable.verified_storage_dis);
				}
				// VIP认证
				ImageView	iv_verified_vip = (ImageView) vg.findViewById(R.id.iv_verified_vip);
				if("1".equals(vip)){
				iv_verified_vip.setImageResource(R.drawable.verified_vip);
				}else{
				iv_verified_vip.setImageResource(R.drawable.verified_vip_dis);	
				}
	}

	// 自定义View--自定义控件回调
	@Override
	public void onCustomClick(View v) {
		// Both fields open AreaActivity with isQuery set; the request code 0 or 1 tells
		// onActivityResult which field to fill.
		switch (v.getId()) {
		// 出发地 自定义控件
		case R.id.custom_click_et_start_1:
			Log.i(tag, "单击获得出发地");
			Intent start_intent = new Intent();
			start_intent.putExtra("isQuery", true);
			start_intent.setClass(this, AreaActivity.class);
			startActivityForResult(start_intent, 0);
			break;// 目的地 自定义控件
		case R.id.custom_click_et_dest_1:
			Log.i(tag, "单击获得到达地");
			Intent dest_intent = new Intent();
			dest_intent.putExtra("isQuery", true);
			dest_intent.setClass(this, AreaActivity.class);
			startActivityForResult(dest_intent, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * 校验载重和车长区间，两端都填写且上限小于下限时弹出提示并返回false
	 * 
	 * @return
	 */
	private boolean input() {
		// Validates the weight and length ranges separately. A range is compared only when both
		// ends are filled; if either end is empty, that range passes. Example: weight min 20 and
		// max 10 shows the load dialog and returns false. Both ranges are always checked, so two
		// dialogs can appear.
		boolean flag = true;
		/** 获取两个输入框 重量的数据 */
		int max = Integer.MAX_VALUE;
		int min = Integer.MIN_VALUE;
		if (!custom_Section_et_weight.getMaxEditText().equals("") && !custom_Section_et_weight.getMinEditText().equals("")) {
			max = Integer.valueOf(custom_Section_et_weight.getMaxEditText());
			min = Integer.valueOf(custom_Section_et_weight.getMinEditText());
			if (max < min) {
				showTipDialog("载重筛选区间不对");
				flag = false;
			}

		}
		/** 获取两个输入框 长度的数据 */
		max = Integer.MAX_VALUE;
		min = Integer.MIN_VALUE;
		if (!custom_Section_et_meter.getMaxEditText().equals("") && !custom_Section_et_meter.getMinEditText().equals("")) {
			max = Integer.valueOf(custom_Section_et_meter.getMaxEditText());
			min = Integer.valueOf(custom_Section_et_meter.getMinEditText());
			if (max < min) {
				showTipDialog("车长筛选区间不对");
				flag = false;
			}

		}

		return flag;
	}

	/**
	 * Plain map lookup that returns null for any label not in timeMaps, including an empty
	 * selection.
	 */
	public String getTimeType(String cTime) {
		return timeMaps.get(cTime);
	}

	/**
	 * ListView的适配器
	 */
	class MyOptionApapter extends BaseAdapter {

		/**
		 * The row count follows carOptions, so whatever initListView last loaded is what the popup
		 * shows.
		 */
		@Override
		public int getCount() {
			return carOptions.size();
		}

		@Override
		public Object getItem(int position) {
			return carOptions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; dictionary ids are read from carOptions in
			// onItemClick instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view1;
			// Reuses a recycled row view when one is offered and inflates the option layout only
			// when none is, then sets its text to the item's dictionary name.
			if (convertView == null) {
				view1 = View.inflate(CarSourceInfoSearchActivity.this.mContext, R.layout.release_option_item, null);
			} else {
				view1 = convertView;
			}
			TextView tv_number_item = (TextView) view1.findViewById(R.id.tv_number_item);
			tv_number_item.setText(carOptions.get(position).getDitName());
			return view1;
		}

	}
}
