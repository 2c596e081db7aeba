/*
 * Provides the filter form for storage listings: a location picked through AreaActivity, a detail
 * address, an environment type, area and fee ranges, and several toggles. Each tap on a toggle
 * flips a boolean field and swaps that view's background, so the flags and the visuals stay in
 * step. Tapping the filter button runs input() to check the ranges, packs the form with
 * wrapTransDataToServer, and opens StorageFiltrateActivity with the result under "sInfoMainBean".
 * The location picker returns through onActivityResult with request code 1.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.StorageInfoMainBean;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomEditTextSection;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 仓储模块信息主页
 */
public class StorageInfoMainActivity extends BaseActivity implements View.OnClickListener, CustomEditTextBase.OnCustomClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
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
    private Button btn_filtrate;
    @ViewInject(R.id.custom_view_detail_address)
    private CustomEditTextNormal custom_view_detail_address;
    @ViewInject(R.id.custom_view_detail_env)
    private CustomEditTextNormal custom_view_detail_env;
    @ViewInject(R.id.custom_click_company_address)
    private CustomEditTextClick custom_click_company_address;
    @ViewInject(R.id.custom_section_stor_volume)
    private CustomEditTextSection custom_section_stor_volume;
    @ViewInject(R.id.custom_section_stor_cost)
    private CustomEditTextSection custom_section_stor_cost;
    @ViewInject(R.id.re_gongsi)
    private RelativeLayout re_gongsi;
    @ViewInject(R.id.re_xingtong)
    private RelativeLayout re_xingtong;
    @ViewInject(R.id.re_vip)
    private RelativeLayout re_vip;
    /**
     * isClickMem and isClickVip together decide the bean's member state. All five flags start
     * false to match the dim icons set in initViews.
     */
    private boolean isClickMem = false;
    private boolean isClickCompany = false;
    private boolean isClickStorage = false;
    private boolean isClickStar = false;
    private boolean isClickVip = false;
    /**
     * Row toggles for company, personal (star) and VIP certification. Each one that is on sends
     * "2" for its certification, and each one that is off sends an empty string.
     */
    public boolean gongsiFlag = false;
    public boolean xingtongFlag = false;
    public boolean vipFlag = false;
    /**
     * Overwritten on every wrapTransDataToServer call with the current text of the range fields.
     */
    private String areaMin, areaMax, sumMin, sumMax;

    /**
     * The content view must be set before ViewUtils.inject, which finds the annotated views in it.
     * initViews must come after injection, or the fields are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_main);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        // 初始化个人认证
        iv_verified_mem.setBackgroundResource(R.drawable.verified_mem_dis);
        // Every icon starts in its dimmed state, matching the false click flags.
        iv_verified_star.setBackgroundResource(R.drawable.verified_star_dis);
        iv_verified_company.setBackgroundResource(R.drawable.vertified_company_dis);
        iv_verified_storage.setBackgroundResource(R.drawable.verified_storage_dis);
        iv_verified_vip.setBackgroundResource(R.drawable.verified_vip_dis);
        btn_filtrate.setText(this.getResources().getString(R.string.g_filtrate));
        btn_filtrate.setOnClickListener(this);
        titleBar.setListener(this);
        iv_verified_mem.setOnClickListener(this);
        iv_verified_star.setOnClickListener(this);
        iv_verified_company.setOnClickListener(this);
        iv_verified_storage.setOnClickListener(this);
        iv_verified_vip.setOnClickListener(this);
        // 切记：要设置定义了这个监听器的类的监听器，来调用onCustomClick方法
        custom_click_company_address.setOnCustomClickListener(this);
        // The three certification rows are toggled in onClick through gongsiFlag, xingtongFlag and
        // vipFlag.
        re_gongsi.setOnClickListener(this);
        re_xingtong.setOnClickListener(this);
        re_vip.setOnClickListener(this);
    }

    /**
     * Reads the current text of every field into a new bean. Certification flags become "2" or "".
     */
    private StorageInfoMainBean wrapTransDataToServer() {
        String storageLocation = custom_click_company_address.getEditText();// 存放地点
        String detailAddress = custom_view_detail_address.getEditText();// 详细地址
        areaMin = custom_section_stor_volume.getMinEditText();// 面积
        areaMax = custom_section_stor_volume.getMaxEditText();// 面积
        String environmentType = custom_view_detail_env.getEditText();// 存储环境类型
        sumMin = custom_section_stor_cost.getMinEditText();// 收费标准
        sumMax = custom_section_stor_cost.getMaxEditText();// 收费标准

        StorageInfoMainBean sInfoMainBean = new StorageInfoMainBean();
        sInfoMainBean.setStorageLocation(storageLocation);
        sInfoMainBean.setDetailAddress(detailAddress);
        sInfoMainBean.setEnvironmentType(environmentType);
        sInfoMainBean.setAreaMin(areaMin);
        sInfoMainBean.setAreaMax(areaMax);
        sInfoMainBean.setSumMin(sumMin);
        sInfoMainBean.setSumMax(sumMax);
        // Member state is "0" when only the member icon is on and "1" when only the VIP icon is
        // on. With both or neither on it is "", so membership is not filtered.
        if (isClickMem && !isClickVip)
            sInfoMainBean.setMemberState("0");
        else if (!isClickMem && isClickVip)
            sInfoMainBean.setMemberState("1");
        else
            sInfoMainBean.setMemberState("");
        sInfoMainBean.setStarCert(xingtongFlag ? "2" : "");
        sInfoMainBean.setCompanyCert(gongsiFlag ? "2" : "");
        sInfoMainBean.setVipCert(vipFlag ? "2" : "");

        return sInfoMainBean;
    }

    /**
     * A range is checked only when both ends are filled, and both ends must then parse as
     * integers, or Integer.valueOf throws. Example: area min 100 and max 50 shows a dialog and
     * returns false. Equal ends pass. Both ranges are checked, so two dialogs can appear.
     */
    private boolean input() {
        boolean isSure = true;
        if (!"".equals(custom_section_stor_volume.getMinEditText()) && !"".equals(custom_section_stor_volume.getMaxEditText())) {
            if (Integer.valueOf(custom_section_stor_volume.getMaxEditText()) < Integer.valueOf(custom_section_stor_volume.getMinEditText())) {
                showTipDialog("面积筛选区间不正确");
                isSure = false;
            }
        }
        if (!"".equals(custom_section_stor_cost.getMinEditText()) && !"".equals(custom_section_stor_cost.getMaxEditText())) {
            if (Integer.valueOf(custom_section_stor_cost.getMaxEditText()) < Integer.valueOf(custom_section_stor_cost.getMinEditText())) {
                showTipDialog("费用筛选区间不正确");
                isSure = false;
            }
        }
        return isSure;
    }

    /**
     * Dispatches by view id. Every toggle case flips its flag and sets the matching background in
     * the same step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Certification rows use orange_bg when on and shape_bottom_top_line when off.
            case R.id.re_gongsi:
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
            // Icon toggles swap between the lit drawable and its "_dis" variant.
            case R.id.iv_verified_mem:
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
            // The filter screen opens only when input() accepts both ranges.
            case R.id.btn_hover:
                if (input()) {
                    StorageInfoMainBean sInfoMainBean = wrapTransDataToServer();
                    Intent startIntent = new Intent(mContext, StorageFiltrateActivity.class);
                    // The key must match the one StorageFiltrateActivity reads in initRequest, or
                    // that screen loads unfiltered.
                    startIntent.putExtra("sInfoMainBean", sInfoMainBean);
                    startActivity(startIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request code 1 comes from onCustomClick. On RESULT_OK the location is read from the
     * application instance, not from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    custom_click_company_address.setEditText(XtbdApplication.getInstance().getLocationSimple());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Opens the area picker with isQuery set to true and request code 1, which onActivityResult
     * handles.
     */
    @Override
    public void onCustomClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isQuery", true);
        intent.setClass(this, AreaActivity.class);
        startActivityForResult(intent, 1);
    }
}
