/*
 * Collects goods filter criteria and hands them to a results screen. The region fields open
 * AreaActivity for a result, and the returned region code and name are read from the application
 * singleton. Range fields, the pay-type radio group, the transport-type and publish-time spinners
 * and three toggle panels make up the remaining criteria. A tap on the filter button runs
 * wrapFilterDataToServer and starts BiddingSearchResultActivity or GoodInfoSearchResultActivity,
 * depending on the "from" extra read in onCreate.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.model.GoodsFiltrateRequestParam;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextSection;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomSpinnerTime;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源筛选条件
 */
public class GoodInfoSearchActivity extends BaseActivity implements View.OnClickListener,
        CustomEditTextBase.OnCustomClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.custom_click_start_region)
    private CustomEditTextClick custom_click_start_region;

    @ViewInject(R.id.custom_click_dest_region)
    private CustomEditTextClick custom_click_dest_region;

    @ViewInject(R.id.custom_section_volume)
    private CustomEditTextSection custom_section_volume;

    @ViewInject(R.id.custom_section_fare)
    private CustomEditTextSection custom_section_fare;

    @ViewInject(R.id.custom_section_num)
    private CustomEditTextSection custom_section_num;

    @ViewInject(R.id.custom_section_weight)
    private CustomEditTextSection custom_section_weight;

    @ViewInject(R.id.pay_type_group)
    private RadioGroup pay_type_group;

    @ViewInject(R.id.custom_spinner_trans_type)
    private CustomSpinnerOption custom_spinner_trans_type;

    @ViewInject(R.id.custom_spinner_publish_time)
    private CustomSpinnerTime custom_spinner_publish_time;
    @ViewInject(R.id.iv_verified_mem)
    private ImageView iv_verified_mem;
    @ViewInject(R.id.iv_verified_star)
    private ImageView iv_verified_star;
    @ViewInject(R.id.iv_verified_company)
    private ImageView iv_verified_company;
    @ViewInject(R.id.iv_verified_storage)
    private ImageView iv_verified_storage;
    @ViewInject(R.id.iv_verified_vip)
    private ImageView iv_verified_vip;

    @ViewInject(R.id.btn_hover)
    private Button hover_filtrate;

    @ViewInject(R.id.pay_type_h)
    private RadioButton pay_type_h;

    @ViewInject(R.id.pay_type_zh)
    private RadioButton pay_type_zh;

    @ViewInject(R.id.pay_type_qh)
    private RadioButton pay_type_qh;

    /**
     * Each flag records whether its verification icon shows the active image; each tap flips the
     * flag and swaps the drawable. initViews sets the disabled images to match their false start.
     */
    private boolean isClickMem = false;
    private boolean isClickCompany = false;
    private boolean isClickStorage = false;
    private boolean isClickStar = false;
    private boolean isClickVip = false;

    /**
     * Holds the three publish-time labels for the time spinner; the selected label is turned into
     * the request value by Utils.getTimeType.
     */
    private List<String> goodsInfo;

    private boolean checkInputFlag;

    /**
     * Set from the launching Intent. "bidding" routes results to BiddingSearchResultActivity and
     * sets biddingState "1"; any other value, including null, goes to
     * GoodInfoSearchResultActivity.
     */
    private String from;

    // 发布地代码
    private String startText;
    // 目的地代码
    private String endText;


    /**
     * Each of these three panels toggles its matching public flag below on a tap, and its
     * background shows the state.
     */
    @ViewInject(R.id.re_gongsi)
    private RelativeLayout re_gongsi;
    @ViewInject(R.id.re_xingtong)
    private RelativeLayout re_xingtong;
    @ViewInject(R.id.re_vip)
    private RelativeLayout re_vip;


    /**
     * These three flags alone decide the certificate fields of the request: true sends "2", false
     * sends "". For example, only xingtongFlag set gives starCert "2" with companyCert and vipCert
     * "".
     */
    public boolean gongsiFlag = false;
    public boolean xingtongFlag = false;
    public boolean vipFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info_search);
        ViewUtils.inject(this);

        // Read before initViews and initDBdata and kept for both the request building and the
        // routing in onClick.
        from = getIntent().getStringExtra("from");

        initViews();

        initDBdata();
    }

    private void initViews() {
        // Every icon starts with its "_dis" drawable so the images agree with the false isClick
        // flags.
        hover_filtrate.setText(getResources().getString(R.string.g_filtrate));
        iv_verified_mem.setBackgroundResource(R.drawable.verified_mem_dis);
        iv_verified_star.setBackgroundResource(R.drawable.verified_star_dis);
        iv_verified_company.setBackgroundResource(R.drawable.vertified_company_dis);
        iv_verified_storage.setBackgroundResource(R.drawable.verified_storage_dis);
        iv_verified_vip.setBackgroundResource(R.drawable.verified_vip_dis);
        titleBar.setListener(this);
        hover_filtrate.setOnClickListener(this);

        custom_click_start_region.setOnCustomClickListener(this);
        custom_click_dest_region.setOnCustomClickListener(this);

        iv_verified_mem.setOnClickListener(this);
        iv_verified_star.setOnClickListener(this);
        iv_verified_company.setOnClickListener(this);
        iv_verified_storage.setOnClickListener(this);
        iv_verified_vip.setOnClickListener(this);
        
        re_gongsi.setOnClickListener(this);
        re_xingtong.setOnClickListener(this);
        re_vip.setOnClickListener(this);
    }

    private void initDBdata() {
        goodsInfo = new ArrayList<String>();

        // 运输类型
        List<DictionaryItem> transportTypeInfo = DictionaryDbUtils.getInstance(mContext).getTransportTypeInfo();
        // Fills the spinner from the dictionary table; getPostionId later gives the id of the
        // chosen entry for the request.
        custom_spinner_trans_type.setDatas(transportTypeInfo);

        // 最近一周、一月、三月
        goodsInfo.add("最近一周");
        goodsInfo.add("最近一月");
        goodsInfo.add("最近三月");
        custom_spinner_publish_time.setDatas(goodsInfo);
    }

    /**
     * 启动地区选择界面
     *
     * @param requestCode
     */
    private void startAreaActivity(int requestCode) {
        // 回传结果参数
        Intent intent = new Intent();
        // The request code says which field gets the answer: 0 for the start region, 1 for the
        // destination, matched in onActivityResult.
        intent.putExtra("isQuery", true);
        intent.setClass(mContext, AreaActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 包装筛选条件
     */
    private GoodsFiltrateRequestParam wrapFilterDataToServer() {
        // 体积
        String minVolume = custom_section_volume.getMinEditText().toString();
        // The range values reach the request as strings; nothing here parses them or checks min
        // against max.
        String maxVolume = custom_section_volume.getMaxEditText().toString();

        // 运费
        String priceMin = custom_section_fare.getMinEditText().toString();
        String priceMax = custom_section_fare.getMaxEditText().toString();
        // 件数
        String minCountNo = custom_section_num.getMinEditText().toString();
        String maxCountNo = custom_section_num.getMaxEditText().toString();

        // 重量
        String minWeight = custom_section_weight.getMinEditText().toString();
        String maxWeight = custom_section_weight.getMaxEditText().toString();

        // 付款单位类型
        String goodsType = "";
        // Checked in order h, zh, qh, giving "1", "2" or "3"; with none checked goodsType stays
        // "".
        if (pay_type_h.isChecked()) {
            goodsType = "1";
        } else if (pay_type_zh.isChecked()) {
            goodsType = "2";
        } else if (pay_type_qh.isChecked()) {
            goodsType = "3";
        }

        // 运输类型
        String transportType = custom_spinner_trans_type.getPostionId();

        // The spinner's displayed label, such as "最近一周", is passed through getTimeType before it
        // is stored.
        String releaseDate = custom_spinner_publish_time.getEditText();

        GoodsFiltrateRequestParam param = new GoodsFiltrateRequestParam();
        // The user id comes from the application singleton, not from this screen.
        param.setUserId(XtbdApplication.getInstance().getUserId_2());
        // Both codes stay null until a region pick returns RESULT_OK, so an unpicked region is
        // sent as null.
        param.setPickupLocationCode(startText);
        param.setDestinaLocationCode(endText);
        param.setMinVolume(minVolume);
        param.setMaxVolume(maxVolume);
        param.setMinTransportSum(priceMin);
        param.setMaxTransportSum(priceMax);
        param.setMinCountNo(minCountNo);
        param.setMaxCountNo(maxCountNo);
        param.setMinWeight(minWeight);
        param.setMaxWeight(maxWeight);
        param.setGoodsType(goodsType);
        param.setTransportType(transportType);

        param.setReleaseDate(Utils.GetInstance().getTimeType(releaseDate));

        param.setStarCert(xingtongFlag ? "2" : "");
        param.setCompanyCert(gongsiFlag ? "2" : "");
        param.setVipCert(vipFlag ? "2" : "");

        // Bidding searches also carry biddingState "1", set directly on the field.
        if ("bidding".equals(from)) {
            param.biddingState = "1";
        }

        return param;
    }

    /**
     * 接收地区选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier region code and text as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 获取发布地区信息
                    startText = XtbdApplication.getInstance().getLocationSimple();
                    custom_click_start_region.setEditText(XtbdApplication.getInstance().getLocation());
                    break;
                case 1:
                    // 获取目的地区信息
                    endText = XtbdApplication.getInstance().getLocationSimple();
                    custom_click_dest_region.setEditText(XtbdApplication.getInstance().getLocation());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_gongsi:

                // Orange background means selected; the line drawable means not selected.
                if (gongsiFlag) {
                    re_gongsi.setBackgroundResource(R.drawable.shape_bottom_top_line);
                    gongsiFlag = false;
                } else {
                    re_gongsi.setBackgroundResource(R.drawable.orange_bg);
                    gongsiFlag = true;
                }

                break;
            case R.id.re_xingtong:

                if (xingtongFlag) {
                    re_xingtong.setBackgroundResource(R.drawable.shape_bottom_top_line);
                    xingtongFlag = false;
                } else {
                    re_xingtong.setBackgroundResource(R.drawable.orange_bg);
                    xingtongFlag = true;
                }
                break;
            case R.id.re_vip:
                
                if (vipFlag) {
                    re_vip.setBackgroundResource(R.drawable.shape_bottom_top_line);
                    vipFlag = false;
                } else {
                    re_vip.setBackgroundResource(R.drawable.orange_bg);
                    vipFlag = true;
                }
                
                break;
            case R.id.iv_verified_mem:

                // Only the image and isClickMem change; the request's certificate fields come from
                // the three panel flags.
                if (!isClickMem) {
                    iv_verified_mem.setBackgroundResource(R.drawable.verified_mem);
                    isClickMem = true;
                } else {
                    iv_verified_mem.setBackgroundResource(R.drawable.verified_mem_dis);
                    isClickMem = false;
                }
                break;
            case R.id.iv_verified_star:

                if (!isClickStar) {
                    iv_verified_star.setBackgroundResource(R.drawable.verified_star);
                    isClickStar = true;
                } else {
                    iv_verified_star.setBackgroundResource(R.drawable.verified_star_dis);
                    isClickStar = false;
                }
                break;
            case R.id.iv_verified_company:

                if (!isClickCompany) {
                    iv_verified_company.setBackgroundResource(R.drawable.vertified_company);
                    isClickCompany = true;
                } else {
                    iv_verified_company.setBackgroundResource(R.drawable.vertified_company_dis);
                    isClickCompany = false;
                }
                break;
            case R.id.iv_verified_storage:

                if (!isClickStorage) {
                    iv_verified_storage.setBackgroundResource(R.drawable.verified_storage);
                    isClickStorage = true;
                } else {
                    iv_verified_storage.setBackgroundResource(R.drawable.verified_storage_dis);
                    isClickStorage = false;
                }
                break;
            case R.id.iv_verified_vip:

                if (!isClickVip) {
                    iv_verified_vip.setBackgroundResource(R.drawable.verified_vip);
                    isClickVip = true;
                } else {
                    iv_verified_vip.setBackgroundResource(R.drawable.verified_vip_dis);
                    isClickVip = false;
                }
                break;
            case R.id.btn_hover:

                // Built at tap time, so the request reflects the inputs as they are when the
                // button is pressed.
                GoodsFiltrateRequestParam param = wrapFilterDataToServer();
                if ("bidding".equals(from)) {
                    Intent intent = new Intent(mContext, BiddingSearchResultActivity.class);
                    // Passed through putExtra, which requires GoodsFiltrateRequestParam to be
                    // Serializable or Parcelable.
                    intent.putExtra("FROM_GOODS_SEARCH", param);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GoodInfoSearchResultActivity.class);
                    // The regular results screen also receives a marker extra and a "from" label
                    // of "货源筛选"; the bidding screen gets only the parameters.
                    intent.putExtra("FROM_GOODS_SEARCH_FLAG", "FROM_GOODS_SEARCH_FLAG");
                    intent.putExtra("FROM_GOODS_SEARCH", param);
                    intent.putExtra("from", "货源筛选");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCustomClick(View v) {
        // Starts AreaActivity with request code 0 for the start region and 1 for the destination.
        switch (v.getId()) {
            case R.id.custom_click_start_region:
                startAreaActivity(0);
                break;
            case R.id.custom_click_dest_region:
                startAreaActivity(1);
                break;
            default:
                break;
        }
    }

}
