/*
 * Lets the user pick a province, then a city, then a district, each in its own AreaFragment in one
 * container, switched by hiding and showing. Every pick is stored on the application singleton,
 * which onCreate clears first, and the activity finishes with RESULT_OK once the selection is
 * complete. The fragments list keeps the order in which pages were opened, so back and the left
 * title-bar button step to the previous page and fall through to the base handling only from the
 * province page.
 */
package com.garteno.xtbd.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.fragment.AreaFragment;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_area)
public class AreaActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    /**
     * These division type codes are compared with getDivisionType to tell which level a tapped row
     * belongs to.
     */
    private static final String TYPE_PROVINCE = "1";

    private static final String TYPE_CITY = "2";

    private static final String TYPE_DISTRICT = "3";

    private View.OnClickListener selectListener;

    private Fragment currentFragment;

    private FragmentManager fragmentManager;

    private AreaFragment provinceFragment;

    private AreaFragment cityFragment;

    private AreaFragment districtFragment;

    /**
     * Pages in the order shown; showPrevious depends on this order to find the page before the
     * current one.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    protected AreaModel province;
    protected AreaModel city;
    protected AreaModel district;

    /**
     * Read from the "isQuery" extra and passed to the city and district fragments; the province
     * fragment is built without it.
     */
    private boolean isQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.setListener(this);

        fragmentManager = this.getFragmentManager();

        // Clearing all three levels first means values from an earlier visit do not remain after
        // this one.
        XtbdApplication.getInstance().setProvince(null);
        XtbdApplication.getInstance().setCity(null);
        XtbdApplication.getInstance().setDistrict(null);

        isQuery = this.getIntent().getBooleanExtra("isQuery", false);

        initListener();
        initView();

    }

    // 传入键"限制"时，选中城市后直接返回，不再选择区县
    private void initListener() {

        selectListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null view finishes with RESULT_OK and whatever levels have been picked so far.
                if (v == null) {
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    // A tapped row carries its AreaModel as the view tag; a row without a tag is
                    // ignored.
                    AreaModel model = (AreaModel)v.getTag();
                    if (model != null) {
                        if (TYPE_PROVINCE.equals(model.getDivisionType())) {
                            XtbdApplication.getInstance().setProvince(model);
                            showCityPage(model);
                            province = model;
                        }
                        else if (TYPE_CITY.equals(model.getDivisionType())) {
                            XtbdApplication.getInstance().setCity(model);
                            city = model;
                            if ("限制".equals(getIntent().getStringExtra("限制"))) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            else {
                                showDistrictPage(model);
                            }
                        }
                        else if (TYPE_DISTRICT.equals(model.getDivisionType())) {
                            XtbdApplication.getInstance().setDistrict(model);
                            district = model;
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            }
        };
    }

    protected void showCityPage(AreaModel model) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The city fragment is created once and reused; a later province pick only reloads it for
        // the new province id.
        if (cityFragment == null) {
            cityFragment = new AreaFragment(AreaFragment.TYPE.CITY, model.getId(), selectListener, isQuery);
            transaction.add(R.id.content, cityFragment);
        }
        else {
            cityFragment.reloadData(model.getId());
        }

        // This check stops a page from being listed twice when it is shown again after going back.
        if (fragments.indexOf(cityFragment) < 0) {
            fragments.add(cityFragment);
        }
        // The province page is hidden, not removed, so going back to it keeps its state.
        transaction.hide(provinceFragment);
        transaction.show(cityFragment);
        transaction.commit();
        currentFragment = cityFragment;
    }

    protected void showDistrictPage(AreaModel model) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (districtFragment == null) {
            districtFragment =
                    new AreaFragment(AreaFragment.TYPE.DISTRICT, model.getId(), selectListener, isQuery);
            transaction.add(R.id.content, districtFragment);
        }
        else {
            districtFragment.reloadData(model.getId());
        }

        if (fragments.indexOf(districtFragment) < 0) {
            fragments.add(districtFragment);
        }
        transaction.hide(provinceFragment);
        transaction.hide(cityFragment);
        transaction.show(districtFragment);
        transaction.commit();
        currentFragment = districtFragment;
    }

    private void initView() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        provinceFragment = new AreaFragment(AreaFragment.TYPE.PROVINCE, selectListener);
        transaction.add(R.id.content, provinceFragment);

        if (fragments.indexOf(provinceFragment) < 0) {
            fragments.add(provinceFragment);
        }
        transaction.commit();
        currentFragment = provinceFragment;
    }

    @Override
    public void onBackPressed() {
        showPrevious();
    }

    @Override
    public void onClickLeftComponent() {
        showPrevious();
    }

    private void showPrevious() {
        // Example: with [province, city, district] and the district current, index is 2; the
        // district is removed and hidden, and the city at index 1 is shown. When only the province
        // is left, the else branch runs the base left-button handling.
        if (fragments != null && (fragments.size() != 1
                || !fragments.get(0).equals(provinceFragment))) {
            int index = fragments.indexOf(currentFragment);
            // 把当前的fragment从列表中清除
            fragments.remove(currentFragment);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            // 拿到他的上一个元素的fragment
            currentFragment = fragments.get(index - 1);
            transaction.show(currentFragment);
            transaction.commit();
        }
        else {
            super.onClickLeftComponent();
        }
    }

    public boolean isQuery() {
        return isQuery;
    }

    public void setQuery(boolean isQuery) {
        this.isQuery = isQuery;
    }

}
