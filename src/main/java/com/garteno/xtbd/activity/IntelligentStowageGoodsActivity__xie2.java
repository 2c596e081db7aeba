/*
 * Collects search criteria for matching car sources to goods and, on the match button, launches
 * CarSourceIntelligentStowageResultActivity with them. Origin and destination are chosen in
 * AreaActivity using request codes 0 and 1, and onActivityResult then copies the name and code
 * from the application-wide location into the address fields. Three layouts toggle company, star
 * and VIP certification filters, each tracked by a boolean and shown by its background. Vehicle
 * type and car source type spinners are filled from dictionary tables in onCreate. The match
 * button packs everything into an IntelligentGoodToCarSource placed in the Intent extras under
 * "data".
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.db.entity.IntelligentGoodToCarSource;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能配载
 */
@ContentView(R.layout.activity_intelligents_stowage_goods__xie2)
public class IntelligentStowageGoodsActivity__xie2 extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.custom_click_edittext)
    private CustomEditTextClick custom_click_edittext;
    @ViewInject(R.id.custom_click_zhongliang)
    public CustomEditTextNormal custom_click_zhongliang;
    @ViewInject(R.id.custom_spinner_car_type)
    public CustomSpinnerOption custom_spinner_car_type;
    @ViewInject(R.id.re_gongsi)
    private RelativeLayout gongsiRe;
    /***公司认证*/
    public boolean gongsiFlag = false;
    @ViewInject(R.id.re_xingtong)
    private RelativeLayout xingtongRe;
    /***星通认证*/
    public boolean xingtongFlag = false;
    @ViewInject(R.id.re_vip)
    private RelativeLayout vipRe;
    /***Vip*/
    public boolean vipFlag = false;
    @ViewInject(R.id.custom_spinner_car_source)
    public CustomSpinnerOption custom_spinner_car_source;
    //目的地
    @ViewInject(R.id.custom_click_edittext_dest)
    private CustomEditTextClick custom_click_edittext_dest;
    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.btn_hover)
    private Button hoverFiltrate;
    @ViewInject(R.id.hy_info_title)
    private RelativeLayout toGoodSource;
    /**
     * Both lists are replaced in onCreate by dictionary lookups and handed to their spinners,
     * which report the chosen entry through getPostionId.
     */
    private List<DictionaryItem> carTypes = new ArrayList<>();
    private List<DictionaryItem> carSources = new ArrayList<>();
    /**
     * The four address values are set only in onActivityResult; until the user picks an area they
     * stay null and are passed to the bean as they are.
     */
    public String sendAddress;
    public String sendAddressCode;
    public String endAddress;
    public String endAddressCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the layout named in @ContentView and binds the annotated views, so it
        // must come before any of the view calls below.
        ViewUtils.inject(this);
        hoverFiltrate.setText("匹       配");
        titlebar.setListener(this);
        carTypes = DictionaryDbUtils.getInstance(mContext).getVehiTypeInfo();
        custom_spinner_car_type.setDatas(carTypes);
        carSources = DictionaryDbUtils.getInstance(this).getCarSourceTypeInfo();
        custom_spinner_car_source.setDatas(carSources);
        custom_click_edittext.setOnClickListener(this);
        custom_click_edittext_dest.setOnClickListener(this);
        gongsiRe.setOnClickListener(this);
        xingtongRe.setOnClickListener(this);
        vipRe.setOnClickListener(this);
        toGoodSource.setOnClickListener(this);
        hoverFiltrate.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier address and code unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 发货地
                    // The chosen area is read from the application object rather than from the
                    // returned Intent, so the two codes must match the requestCode values used in
                    // onClick.
                    sendAddress = XtbdApplication.getInstance().getLocation();
                    sendAddressCode = XtbdApplication.getInstance().getLocationCode();
                    custom_click_edittext.setEditText(sendAddress);
                    break;
                case 1:// 目的地
                    endAddress = XtbdApplication.getInstance().getLocation();
                    endAddressCode = XtbdApplication.getInstance().getLocationCode();
                    custom_click_edittext_dest.setEditText(endAddress);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_gongsi:
                // Each toggle flips its flag and switches the background between the plain line
                // shape (off) and the orange fill (on); the flag is what the match button reads.
                if (gongsiFlag) {
                    gongsiRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
                    gongsiFlag = false;
                } else {
                    gongsiRe.setBackgroundResource(R.drawable.orange_bg);
                    gongsiFlag = true;
                }
                break;
            case R.id.re_xingtong:
                if (xingtongFlag) {
                    xingtongRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
                    xingtongFlag = false;
                } else {
                    xingtongRe.setBackgroundResource(R.drawable.orange_bg);
                    xingtongFlag = true;
                }
                break;
            case R.id.re_vip:
                if (vipFlag) {
                    vipRe.setBackgroundResource(R.drawable.shape_bottom_top_line);
                    vipFlag = false;
                } else {
                    vipRe.setBackgroundResource(R.drawable.orange_bg);
                    vipFlag = true;
                }
                break;
            case R.id.hy_info_title:
                // Opens the publish-goods screen with an empty bundle and type "1".
                Intent intent2 = new Intent(this, PublishGoodsActivity__xie22.class);
                Bundle mBundle = new Bundle();
                intent2.putExtras(mBundle);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.custom_click_edittext:
                Intent intent = new Intent();
                intent.setClass(this, AreaActivity.class);
                intent.putExtra("isQuery", true);
                // Request code 0 marks the origin pick; 1 below marks the destination, matching
                // the cases in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.custom_click_edittext_dest:
                Intent intent1 = new Intent();
                intent1.setClass(this, AreaActivity.class);

                intent1.putExtra("isQuery", true);
                startActivityForResult(intent1, 1);

                break;
            case R.id.btn_hover:
                // Builds the search bean from current state: area codes from the last picks,
                // spinner ids from getPostionId, and the minimum load from the weight field.
                IntelligentGoodToCarSource bean = new IntelligentGoodToCarSource();
                bean.setStartAreaCode(sendAddressCode);
                bean.setEndAreaCode(endAddressCode);
                bean.setCarType(custom_spinner_car_type.getPostionId());
                bean.setSourceCarType(custom_spinner_car_source.getPostionId());
                bean.setCarLoadMin(custom_click_zhongliang.getEditText().toString());
                // A certification filter is written as "2" only when its toggle is on; otherwise
                // that field keeps the bean's own value.
                if (vipFlag) {
                    bean.setVipCert("2");
                }
                if (gongsiFlag) {
                    bean.setCompanyCert("2");
                }
                if (xingtongFlag) {
                    bean.setStarCert("2");
                }
                Intent i = new Intent(mContext, CarSourceIntelligentStowageResultActivity.class);
                Bundle mBundle1 = new Bundle();
                mBundle1.putSerializable("data", bean);
                i.putExtras(mBundle1);
                // "p9" tells the result screen which screen opened it.
                i.putExtra("from", "p9");
                startActivity(i);
                break;
        }
    }
}
