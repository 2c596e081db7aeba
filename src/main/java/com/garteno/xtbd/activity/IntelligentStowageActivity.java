/*
 * Hosts two filter pages, one for cars and one for goods, as fragments in the same container, and
 * switches between them with two radio buttons. The field type records which page is showing. The
 * match button reads the entered values straight from that fragment's public fields, packs them
 * into a serializable query bean and opens the matching result screen. The car page is added at
 * start, while the goods page is created on the first tap of the right radio button.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.IntelligentCarToGoodSource;
import com.garteno.xtbd.db.entity.IntelligentGoodToCarSource;
import com.garteno.xtbd.fragment.IntelligentStowageCarFragment;
import com.garteno.xtbd.fragment.IntelligentStowageGoodFragment;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_intelligent_stowage)	
public class IntelligentStowageActivity  extends BaseActivity implements View.OnClickListener{

	private IntelligentStowageCarFragment intelligenStowageCar;
	private IntelligentStowageGoodFragment intelligenStowageGood;
    private FragmentManager fragmentManager;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.btn_hover)
    private Button hoverFiltrate;
    
    /**
     * "1" means the car page is shown and "2" means the goods page is shown. It starts as "1"
     * because init shows the car fragment first.
     */
    public String type = "1";	//类型 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        hoverFiltrate.setText("匹       配");
        fragmentManager = getFragmentManager();
        init();
	}

	private void init() {
		 FragmentTransaction transaction = fragmentManager.beginTransaction();
	     // Looking fragments up by tag reuses any the FragmentManager restored after the activity
	     // was recreated, so a second car fragment is not stacked on top.
	     intelligenStowageCar = (IntelligentStowageCarFragment) fragmentManager.findFragmentByTag("car");
	     // If no restored goods fragment exists, this stays null until radio_right first creates
	     // it.
	     intelligenStowageGood = (IntelligentStowageGoodFragment) fragmentManager.findFragmentByTag("good");
	     if (intelligenStowageCar == null) {
	    	 intelligenStowageCar = new IntelligentStowageCarFragment();
	    	 transaction.add(R.id.content, intelligenStowageCar, "car");
	     }
	     transaction.commit();
	     findViewById(R.id.radio_left).setOnClickListener(this);
	     findViewById(R.id.radio_right).setOnClickListener(this);
	     hoverFiltrate.setOnClickListener(this);
	}
		
	@Override
	public void onClick(View v) {
		// One transaction is opened per click and committed at the end, including for the match
		// button, where nothing is added to it.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.radio_left:
			// Hiding keeps the other page alive with its entered values, unlike removing it. The
			// match button later reads those values again.
			if (intelligenStowageGood != null) {	//隐藏fragment2
				transaction.hide(intelligenStowageGood);
            }
            if (intelligenStowageCar == null) {
            	intelligenStowageCar = new IntelligentStowageCarFragment();
                transaction.add(R.id.content, intelligenStowageCar, "car");
            } else {
                transaction.show(intelligenStowageCar);
            }
			type = "1";
			break;

		case R.id.radio_right:
			if (intelligenStowageCar != null) {	//隐藏fragment1
				transaction.hide(intelligenStowageCar);
			}
			if (intelligenStowageGood == null) {
				intelligenStowageGood = new IntelligentStowageGoodFragment();
				transaction.add(R.id.content, intelligenStowageGood, "good");
			} else {
				transaction.show(intelligenStowageGood);
			}
			type = "2";
			break;
		//按当前类型，用所选页面的条件进行匹配
			case R.id.btn_hover:
				// For each type, the fragment whose fields are read already exists: the car page
				// comes from init and the goods page from radio_right, which also set type to "2".
				if("1".equals(type)){
					IntelligentGoodToCarSource bean = new IntelligentGoodToCarSource();
					bean.setStartAreaCode(intelligenStowageCar.sendAddressCode);
					bean.setEndAreaCode(intelligenStowageCar.endAddressCode);
					bean.setCarType(intelligenStowageCar.custom_spinner_car_type.getPostionId());
					bean.setSourceCarType(intelligenStowageCar.custom_spinner_car_source.getPostionId());
					bean.setCarLoadMin(intelligenStowageCar.custom_click_zhongliang.getEditText().toString());
					// Each filter is set to "1" only when its toggle is on. Otherwise the bean
					// field is left unset.
					if(intelligenStowageCar.vipFlag){
						bean.setMemberState("1");	//会员
					}
					if(intelligenStowageCar.gongsiFlag){
						bean.setCompanyCert("1");	//公司认证
					}
					if(intelligenStowageCar.xingtongFlag){
						bean.setStarCert("1");		//星通认证
					}
					Intent i= new Intent(mContext,CarSourceIntelligentStowageResultActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("data", bean);
					i.putExtras(mBundle);
					// The car path tags the request with "p9", while the goods path below uses
					// "P9".
					i.putExtra("from", "p9");
					startActivity(i);
				}else if("2".equals(type)){
					IntelligentCarToGoodSource bean = new IntelligentCarToGoodSource();
					bean.setPickupLocationCode(intelligenStowageGood.sendAddressCode);
					bean.setDestinaLocationCode(intelligenStowageGood.endAddressCode);
					// The goods type code is 1, 2 or 3 according to the checked radio button. If
					// none is checked, no goods type is set.
					if(intelligenStowageGood.pay_type_h.isChecked()){
						bean.setGoodsType("1");
					}else if(intelligenStowageGood.pay_type_zh.isChecked()){
						bean.setGoodsType("2");
					}else if(intelligenStowageGood.pay_type_qh.isChecked()){
						bean.setGoodsType("3");
					}
					bean.setMinWeight(intelligenStowageGood.custom_zhongliang.getEditText().toString());
					bean.setMinVolume(intelligenStowageGood.custom_tiji.getEditText().toString());
					bean.setMinWeightUnit(intelligenStowageGood.custom_single_weight.getSpinnerText().toString());
					bean.setMinVolumeUnit(intelligenStowageGood.custom_single_volume.getSpinnerText().toString());
					if(intelligenStowageGood.vipFlag){
						bean.setMemberState("1");	//会员
					}
					if(intelligenStowageGood.gongsiFlag){
						bean.setCompanyCert("1");	//公司认证
					}
					if(intelligenStowageGood.xingtongFlag){
						bean.setStarCert("1");		//星通认证
					}
					Intent i= new Intent(mContext,GoodInfoSearchResultActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("data", bean);
					i.putExtras(mBundle);
					i.putExtra("from", "P9");
					startActivity(i);
				}
				break;
		}
		transaction.commit();
	}
}
