/*
 * A standalone screen for entering goods-search filters and opening the goods search result
 * screen. It collects a goods type from three radio buttons, pickup and destination areas chosen
 * in AreaActivity, a weight and volume with unit pickers, and three on/off filters. The area
 * pickers are started with request code 0 for the origin and 1 for the destination.
 * onActivityResult then reads the chosen place from XtbdApplication's shared location. The match
 * button packs everything into an IntelligentCarToGoodSource and opens
 * GoodInfoSearchResultActivity.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.IntelligentCarToGoodSource;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerSingle;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_intelligents_stowage_car__xie2)
public class IntelligentStowageCarActivity__xie2 extends BaseActivity implements View.OnClickListener {

	
    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.pay_type_h)
    public RadioButton pay_type_h;
    @ViewInject(R.id.pay_type_zh)
    public RadioButton pay_type_zh;
    @ViewInject(R.id.pay_type_qh)
    public RadioButton pay_type_qh;
    @ViewInject(R.id.custom_click_edittext)
    private CustomEditTextClick custom_click_edittext;
    @ViewInject(R.id.custom_click_edittext_dest)
    private CustomEditTextClick custom_click_edittext_dest;
    @ViewInject(R.id.custom_zhongliang)
    public CustomEditTextNormal custom_zhongliang;
    @ViewInject(R.id.custom_spinner_weight1)
    public CustomSpinnerSingle custom_single_weight;
    @ViewInject(R.id.custom_spinner_volumn1)
    public CustomSpinnerSingle custom_single_volume;
    @ViewInject(R.id.custom_tiji)
    public CustomEditTextNormal custom_tiji;
   
    @ViewInject(R.id.btn_hover)
    private Button hoverFiltrate;
    @ViewInject(R.id.hy_info_title)
    private RelativeLayout toCarSource;	//跳转到配车
    @ViewInject(R.id.re_gongsi)
    private RelativeLayout gongsiRe;
    @ViewInject(R.id.re_xingtong)
    private RelativeLayout xingtongRe;
    @ViewInject(R.id.re_vip)
    private RelativeLayout vipRe;
    
    
    /**
     * Each flag is toggled by tapping its row in onClick, which also switches the row background
     * between the orange selected look and the lined default. A flag that is on is sent with the
     * query.
     */
    public boolean gongsiFlag = false;		//公司认证标示
    public boolean xingtongFlag = false;	//星通认证标示
    public boolean vipFlag = false;			//Vip标示
    
    public String goodType;
    /**
     * These are filled only in onActivityResult. They stay null until the user picks an area and
     * are passed to the bean as they are.
     */
    public String sendAddressCode;
    public String endAddressCode;
    public String sendAddress;
    public String endAddress;
    
    private List<DictionaryItem> dbList_weight;			//重量
    private List<DictionaryItem> dbList_volume;			//体积
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		hoverFiltrate.setText("匹配");	
		hoverFiltrate.setOnClickListener(this);
		custom_click_edittext.setOnClickListener(this);
		custom_click_edittext_dest.setOnClickListener(this);
		toCarSource.setOnClickListener(this);
		gongsiRe.setOnClickListener(this);
		xingtongRe.setOnClickListener(this);
		vipRe.setOnClickListener(this);
		titlebar.setListener(this);
		
		//重量单位弹出框
		dbList_weight = new ArrayList<DictionaryItem>();
		// Each unit entry pairs a code with its label: "0" for tonnes and "1" for kilograms. The
		// volume list below follows the same pattern.
		DictionaryItem dictionaryItem_1 = new DictionaryItem("0", "吨");
		DictionaryItem dictionaryItem_2 = new DictionaryItem("1", "千克");
		dbList_weight.add(dictionaryItem_1);
		dbList_weight.add(dictionaryItem_2);
		custom_single_weight.setDatas(dbList_weight);
		// Selecting index 0 as if tapped preselects the first unit, so a unit is chosen before the
		// user touches the picker.
		custom_single_weight.onLvItemClick(0);	//默认设置为0
		custom_single_weight.setOnClickListener(this);
		//体积单位弹出框
		dbList_volume = new ArrayList<DictionaryItem>();
		DictionaryItem dictionaryItem_3 = new DictionaryItem("0", "立方米");
		DictionaryItem dictionaryItem_4 = new DictionaryItem("1", "升");
		dbList_volume.add(dictionaryItem_3);
		dbList_volume.add(dictionaryItem_4);
		custom_single_volume.setDatas(dbList_volume);
		custom_single_volume.onLvItemClick(0);	//默认设置为0
		custom_single_volume.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_gongsi:
			// The same toggle pattern repeats for the three filter rows. If the flag is on, it is
			// cleared and the default background is restored; if it is off, it is set and the row
			// turns orange.
			if(gongsiFlag){
				gongsiRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
				gongsiFlag = false;
			}else{
				gongsiRe.setBackgroundResource(R.drawable.orange_bg);
				gongsiFlag = true;
			}
			break;
		case R.id.re_xingtong:
			if(xingtongFlag){
				xingtongRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
				xingtongFlag = false;
			}else{
				xingtongRe.setBackgroundResource(R.drawable.orange_bg);
				xingtongFlag = true;
			}
			break;
		case R.id.re_vip:
			if(vipFlag){
				vipRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
				vipFlag = false;
			}else{
				vipRe.setBackgroundResource(R.drawable.orange_bg);
				vipFlag = true;
			}
			break;
		case R.id.hy_info_title:
			// The publish screen is opened with type "2" and an empty bundle of extras.
			Intent intent = new Intent(this,PublishCarActivity__xie22.class);
			Bundle mBundle1 = new Bundle();
			intent.putExtras(mBundle1);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.custom_click_edittext:
			Intent intent1 = new Intent();
			intent1.setClass(IntelligentStowageCarActivity__xie2.this,
					AreaActivity.class);
			intent1.putExtra("isQuery", true);
			// Request code 0 marks the origin picker and 1 marks the destination picker.
			// onActivityResult uses this code to decide which field to fill.
			startActivityForResult(intent1, 0);
			break;
		case R.id.custom_click_edittext_dest:
			Intent intent2 = new Intent();
			intent2.setClass(IntelligentStowageCarActivity__xie2.this,
					AreaActivity.class);
			intent2.putExtra("isQuery", true);
			startActivityForResult(intent2, 1);
			break;
			
		case R.id.custom_spinner_weight1:
			//修改重量单位,将重量清空
			custom_zhongliang.setEditText("");
			break;
		case R.id.custom_spinner_volumn1:
			//修改体积单位,将体积清空
			custom_tiji.setEditText("");
			break;
		
		case R.id.btn_hover:
				IntelligentCarToGoodSource bean = new IntelligentCarToGoodSource();
				bean.setPickupLocationCode(sendAddressCode);
				bean.setDestinaLocationCode(endAddressCode);
				// Goods type codes 1, 2 and 3 follow the three radio buttons. If none is checked,
				// the bean's goods type is left unset.
				if(pay_type_h.isChecked()){
					bean.setGoodsType("1");
				}else if(pay_type_zh.isChecked()){
					bean.setGoodsType("2");
				}else if(pay_type_qh.isChecked()){
					bean.setGoodsType("3");
				}
				bean.setMinWeight(custom_zhongliang.getEditText().toString());
				bean.setMinVolume(custom_tiji.getEditText().toString());
				bean.setMinWeightUnit(custom_single_weight.getSpinnerText().toString());
				bean.setMinVolumeUnit(custom_single_volume.getSpinnerText().toString());
				if(vipFlag){
					// Here an active filter is sent as "2". An inactive one is left unset.
					bean.setVipCert("2");	//会员
				}
				if(gongsiFlag){
					bean.setCompanyCert("2");		//公司
				}
				if(xingtongFlag){
					bean.setStarCert("2");		//星通
				}
				Intent i= new Intent(mContext,GoodInfoSearchResultActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("data", bean);
				i.putExtras(mBundle);
				// The search screen receives the bean under the key "data" plus the "from" tag
				// "P9".
				i.putExtra("from", "P9");
				startActivity(i);
		
		}
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A result other than RESULT_OK, such as a cancel, leaves the earlier selection and its
    	// code unchanged.
    	if (resultCode == Activity.RESULT_OK) {
    		switch (requestCode) {
    		case 0:
    			// The chosen place is not read from data. It is taken from the application
    			// singleton's current location and code, so the picker has to store it there
    			// before it returns RESULT_OK.
    			sendAddress = XtbdApplication.getInstance().getLocation();
    			sendAddressCode = XtbdApplication.getInstance().getLocationCode();
    			custom_click_edittext.setEditText(sendAddress);
    			break;
    		case 1:
    			endAddress = XtbdApplication.getInstance().getLocation();
    			endAddressCode = XtbdApplication.getInstance().getLocationCode();
    			custom_click_edittext_dest.setEditText(endAddress);
    			break;
    		default:
    			break;
    		}
    	}
    }
}
