/*
 * Builds a filter form for special-line searches and turns it into a map of query parameters that
 * is passed to SpecialInfoActivity. onCreate injects the views, wires the listeners in initViews
 * and seeds certMap so each certification icon starts at "0". Clicks then do one of four things:
 * toggle certMap entries through certChange, which redraws the icons with setMyVeri; flip the
 * three row flags; open AreaActivity to pick a region; or run input() and then search(). Region
 * picks come back through onActivityResult, which stores the area code as the region view's tag,
 * where search() later reads it.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomEditTextSection;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialInfoSearchActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.custom_click_start_region)
    private CustomEditTextClick custom_click_start_region;
    @ViewInject(R.id.custom_click_end_region)
    private CustomEditTextClick custom_click_end_region;
    @ViewInject(R.id.custom_editsection_vehi_load)
    private CustomEditTextSection custom_editsection_vehi_load;
    @ViewInject(R.id.custom_editsection_vehi_length)
    private CustomEditTextSection custom_editsection_vehi_length;

    @ViewInject(R.id.custom_spinner_vehi_type)
    private CustomSpinnerOption custom_spinner_vehi_type;
    @ViewInject(R.id.custom_spinner_car_source_type)
    private CustomSpinnerOption custom_spinner_car_source_type;
    @ViewInject(R.id.custom_spinner_release_time)
    private CustomSpinnerOption custom_spinner_release_time;
    @ViewInject(R.id.btn_hover)
    private Button hoverFiltrate;


    @ViewInject(R.id.iv_verified_mem)
    private ImageView iv_verified_mem;// 会员认证
    @ViewInject(R.id.iv_verified_star)
    private ImageView iv_verified_star;// 星通认证
    @ViewInject(R.id.iv_verified_company)
    private ImageView iv_verified_company;// 公司认证
    @ViewInject(R.id.iv_verified_storage)
    private ImageView iv_verified_storage;// 仓储认证
    @ViewInject(R.id.iv_verified_vip)
    private ImageView iv_verified_vip;// VIP认证

    @ViewInject(R.id.parents)
    private LinearLayout parents_cert;

    /**
     * Maps each certification icon's view id to "0" (off) or "1" (on). All five entries are set in
     * onCreate before any click can arrive, so certChange and search can call equals on get(id)
     * for these ids without getting null.
     */
    SparseArray<String> certMap = new SparseArray<String>();
    @ViewInject(R.id.re_gongsi)
    private RelativeLayout re_gongsi;
    @ViewInject(R.id.re_xingtong)
    private RelativeLayout re_xingtong;
    @ViewInject(R.id.re_vip)
    private RelativeLayout re_vip;
    @ViewInject(R.id.custom_edit_vehi_plate)
    private CustomEditTextNormal custom_edit_vehi_plate;


    /**
     * Toggle state for the company, star and VIP rows. Each click on a row flips its flag and
     * swaps the row background between the line shape and the orange highlight, and search() adds
     * a parameter for each flag that is true.
     */
    public boolean gongsiFlag = false;
    public boolean xingtongFlag = false;
    public boolean vipFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_info_search);

        ViewUtils.inject(this);
        initViews();
        // Seeding has to follow ViewUtils.inject, because the ids come from the injected views.
        // The first setMyVeri call then draws all five icons in the off state.
        certMap.put(iv_verified_mem.getId(), "0");
        certMap.put(iv_verified_star.getId(), "0");
        certMap.put(iv_verified_company.getId(), "0");
        certMap.put(iv_verified_storage.getId(), "0");
        certMap.put(iv_verified_vip.getId(), "0");
        setMyVeri(parents_cert, certMap.get(R.id.iv_verified_mem),
                certMap.get(R.id.iv_verified_star),
                certMap.get(R.id.iv_verified_company),
                certMap.get(R.id.iv_verified_storage),
                certMap.get(R.id.iv_verified_vip));
    }

    private void initViews() {
        titleBar.setListener(this);
        hoverFiltrate.setText(getResources().getString(R.string.g_filtrate));
        hoverFiltrate.setOnClickListener(this);
        custom_click_start_region.setOnClickListener(this);
        custom_click_end_region.setOnClickListener(this);
        // The car-source spinner is hidden but still gets its options; search() sends
        // sourceCarType only when that spinner's text is non-empty.
        custom_spinner_car_source_type.setVisibility(View.GONE);
        custom_spinner_car_source_type.setDatas(DictionaryDbUtils.getInstance(mContext).getCarSourceTypeInfo());
        custom_spinner_vehi_type.setDatas(DictionaryDbUtils.getInstance(mContext).getVehiTypeInfo());
        // Release-time options are built here rather than read from the dictionary database. Their
        // ids are "1" for one week, "2" for one month and "3" for three months.
        List<DictionaryItem> diclist = new ArrayList<DictionaryItem>();
        diclist.add(new DictionaryItem("1", "一周内"));
        diclist.add(new DictionaryItem("2", "一月内"));
        diclist.add(new DictionaryItem("3", "三月内"));
        custom_spinner_release_time.setDatas(diclist);
        parents_cert.setOnClickListener(this);
        iv_verified_mem.setOnClickListener(this);
        iv_verified_star.setOnClickListener(this);
        iv_verified_company.setOnClickListener(this);
        iv_verified_storage.setOnClickListener(this);
        iv_verified_vip.setOnClickListener(this);

        re_gongsi.setOnClickListener(this);
        re_xingtong.setOnClickListener(this);
        re_vip.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The three row cases only change toggle state and background; nothing is searched until
        // the filter button is pressed.
        switch (v.getId()) {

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


            // Request codes 0 and 1 tell onActivityResult whether the picked area fills the start
            // region or the end region; isQuery is passed to AreaActivity in both cases.
            case R.id.custom_click_start_region:
                Intent intent = new Intent();
                intent.setClass(this, AreaActivity.class);
                intent.putExtra("isQuery", true);
                startActivityForResult(intent, 0);
                break;
            case R.id.custom_click_end_region:
                Intent intent2 = new Intent();
                intent2.setClass(this, AreaActivity.class);
                intent2.putExtra("isQuery", true);
                startActivityForResult(intent2, 1);
                break;

            case R.id.iv_verified_mem:
            case R.id.iv_verified_star:
            case R.id.iv_verified_company:
            case R.id.iv_verified_storage:
            case R.id.iv_verified_vip:
                certChange(v.getId());

                break;
            // The filter button searches only when input() finds both ranges in order; otherwise
            // the user stays on the form.
            case R.id.btn_hover:
                if (input()) {
                    search();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Only filled-in fields go into the map, so an empty field leaves its key out rather than
     * sending an empty value.
     */
    private void search() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The region views show the area name as text, but the map gets the code held in the tag
        // that onActivityResult set.
        if (!custom_click_start_region.getEditText().equals("")) {
            map.put("fromAddrCode", (String) custom_click_start_region.getTag());// 起始地
        }
        if (!custom_click_end_region.getEditText().equals("")) {
            map.put("toAddrCode", (String) custom_click_end_region.getTag());// 目的地
        }

        if (!custom_spinner_vehi_type.getEditText().equals("")) {
            map.put("carType", custom_spinner_vehi_type.getPostionId());// 车辆类型
        }
        if (!custom_spinner_car_source_type.getEditText().equals("")) {
            map.put("sourceCarType", custom_spinner_car_source_type.getPostionId());// 车辆来源
        }
        if (!custom_editsection_vehi_load.getMinEditText().equals("")) {
            map.put("carLoadmin", custom_editsection_vehi_load.getMinEditText());// 最小载重
        }
        if (!custom_editsection_vehi_load.getMaxEditText().equals("")) {
            map.put("carLoadMax", custom_editsection_vehi_load.getMaxEditText());// 最大载重
        }
        if (!custom_editsection_vehi_length.getMinEditText().equals("")) {
            map.put("carLength", custom_editsection_vehi_length.getMinEditText());// 最小车长
        }
        if (!custom_editsection_vehi_length.getMaxEditText().equals("")) {
            map.put("carLengthMax", custom_editsection_vehi_length.getMaxEditText());// 最大车长
        }
        if (!custom_spinner_release_time.getEditText().equals("")) {
            map.put("releaseTime", custom_spinner_release_time.getEditValue());// 发布时间
        }
        if (!custom_edit_vehi_plate.getEditText().equals("")) {
            map.put("carNo", custom_edit_vehi_plate.getEditText());// 车辆号码
        }

        // memberState is sent only when exactly one of the member and VIP icons is on: member
        // alone gives "0", VIP alone gives "1", and both on or both off send no memberState.
        if (certMap.get(iv_verified_mem.getId()).equals("1") && certMap.get(iv_verified_vip.getId()).equals("0")) {
            map.put("memberState", "0");
        } else if (certMap.get(iv_verified_mem.getId()).equals("0") && certMap.get(iv_verified_vip.getId()).equals("1")) {
            map.put("memberState", "1");
        }

        if (certMap.get(iv_verified_star.getId()).equals("1")) {
            map.put("starCert", "2");// 星通认证
        }
        if (certMap.get(iv_verified_company.getId()).equals("1")) {
            map.put("companyCert", "2");// 公司认证
        }
        if (certMap.get(iv_verified_storage.getId()).equals("1")) {
            map.put("storageCert", "2");// 仓储认证
        }

        // The row flags put the same "2" under the same keys as the star and company icons, so
        // turning on the icon, the row, or both produces one identical entry. The VIP row instead
        // adds its own vipFlag key.
        if (xingtongFlag) {
            map.put("starCert", "2");// 星通认证
        }
        if (gongsiFlag) {
            map.put("companyCert", "2");// 公司认证
        }
        if (vipFlag) {
            map.put("vipFlag", "2");// Vip认证
        }

        // The map travels as a Serializable extra, alongside mode "search".
        Intent i = new Intent(this, SpecialInfoActivity.class);
        i.putExtra("mode", "search");
        i.putExtra("map", map);
        startActivity(i);
    }

    /**
     * Each range is checked only when both of its ends are filled, and both checks run even if the
     * first one fails. Example: load min 10 and max 5 gives 5 < 10, so the load message is shown
     * and false is returned; equal ends such as 5 and 5 pass.
     */
    private boolean input() {
        boolean b = true;
        if (!custom_editsection_vehi_load.getMaxEditText().equals("") && !custom_editsection_vehi_load.getMinEditText().equals("")) {
            if (Integer.valueOf(custom_editsection_vehi_load.getMaxEditText()) < Integer.valueOf(custom_editsection_vehi_load.getMinEditText())) {
                showTipDialog("载重筛选区间不对");
                b = false;
            }
        }
        if (!custom_editsection_vehi_length.getMaxEditText().equals("") && !custom_editsection_vehi_length.getMinEditText().equals("")) {
            if (Integer.valueOf(custom_editsection_vehi_length.getMaxEditText()) < Integer.valueOf(custom_editsection_vehi_length.getMinEditText())) {
                showTipDialog("车长筛选区间不对");
                b = false;
            }
        }

        return b;
    }

    // 认证选择
    private void certChange(int id) {
        switch (id) {
            case R.id.iv_verified_mem:
            case R.id.iv_verified_star:
            case R.id.iv_verified_company:
            case R.id.iv_verified_storage:
            case R.id.iv_verified_vip:
                // Flips the entry between "0" and "1". The switch stops any other id from reaching
                // certMap.get, which would return null for it.
                if (certMap.get(id).equals("0")) {
                    certMap.put(id, "1");
                } else {
                    certMap.put(id, "0");
                }
                break;

        }
        // Redraws all five icons from certMap after every call, so the display always follows the
        // map.
        setMyVeri(parents_cert, certMap.get(R.id.iv_verified_mem),
                certMap.get(R.id.iv_verified_star),
                certMap.get(R.id.iv_verified_company),
                certMap.get(R.id.iv_verified_storage),
                certMap.get(R.id.iv_verified_vip));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled area pick leaves the region's text and tag unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Name and code are read from the application singleton rather than from data.
                    // The code becomes the tag that search() sends as fromAddrCode (request 0) or
                    // toAddrCode (request 1).
                    custom_click_start_region.setEditText(XtbdApplication.getInstance().getLocation());
                    custom_click_start_region.setTag(new String(XtbdApplication.getInstance().getLocationSimple()));
                    break;
                case 1:
                    custom_click_end_region.setEditText(XtbdApplication.getInstance().getLocation());
                    custom_click_end_region.setTag(new String(XtbdApplication.getInstance().getLocationSimple()));
                    break;
            }
        }
    }

}
