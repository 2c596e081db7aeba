/*
 * Hosts either the goods-source or the car-source publishing form in the R.id.content container,
 * chosen by the "type" extra ("1" goods, "2" vehicles). onCreate reads the type and the serialized
 * good and car beans from the intent, then init() commits the matching fragment and selects the
 * matching radio tab. Tab clicks then add, show or hide fragments. The tab for the other type only
 * shows a tip dialog and restyles itself, so a page opened for one type stays on that type.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.CarSourceFragment;
import com.garteno.xtbd.fragment.GoodSourceFragment;
import com.garteno.xtbd.network.model.PublishCarList;
import com.garteno.xtbd.network.model.PublishGoodList;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 发布页面，按类型显示货源或车源
 */

@ContentView(R.layout.activity_publish)
public class PublishActivity extends BaseActivity implements View.OnClickListener{
    private static final String tag = "PublishActivity";
    private GoodSourceFragment goodFragment;//跳到货源的Fragment
    private CarSourceFragment carFragment;//跳到车源的Fragment

    private RadioButton left;
    private RadioButton right;
    private FragmentManager fragmentManager;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
     /**
      * The "type" extra. It picks the first fragment and decides which tab onClick refuses.
      */
     public String type;
    //接收bean类
    public PublishGoodList mGoodData=new PublishGoodList();
    /**
     * Both beans are replaced in onCreate by the intent's "good" and "car" extras. Either one is
     * null when the sender did not put that key.
     */
    public PublishCarList mCarData=new PublishCarList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        /**
         * 设置返回的监听事件
         */
        titleBar.setListener(this);
        /**
         * 获取从跳转过来的bean对象
         */
        type=getIntent().getStringExtra("type");
        // getExtras() must be non-null, so the caller has to pass at least one extra.
        mGoodData = ( PublishGoodList)getIntent().getExtras().getSerializable("good");
       mCarData= ( PublishCarList)getIntent().getExtras().getSerializable("car");

        fragmentManager = getFragmentManager();
        left = (RadioButton) findViewById(R.id.radio_left);
        right = (RadioButton) findViewById(R.id.radio_right);

        init(type);
    }
    private void init(String type) {
         // Any type other than "1" or "2" commits no fragment and leaves both tabs unselected, but
         // the listeners are still attached.
         if("1".equals(type)){
            FragmentTransaction ft= fragmentManager.beginTransaction();
            goodFragment = new GoodSourceFragment();
            // replace puts the first fragment in place. Later switches in onClick use add, hide
            // and show, so each fragment keeps its state once created.
            ft.replace(R.id.content, goodFragment);
            ft.commit();
            left.setSelected(true);
            right.setSelected(false);
            }else if("2".equals(type)){
             FragmentTransaction ft= fragmentManager.beginTransaction();
             carFragment = new CarSourceFragment();
             ft.replace(R.id.content, carFragment);
             ft.commit();
             left.setSelected(false);
             right.setSelected(true);
        }
          left.setOnClickListener(PublishActivity.this);
          right.setOnClickListener(PublishActivity.this);
    }
    @Override
    public void onClick(View v) {
        // One transaction per click, committed at the end even when only the tip dialog was shown.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.radio_left:
                // A page opened for vehicles refuses the goods tab. The tab stays unselected and
                // gets the unselected drawable and text color, and a tip explains why.
                if("2".equals(type)){
                    left.setSelected(false);
                    left.setBackgroundResource(R.drawable.tab_select_ln);
                    showTipDialog(mContext,"不能选择货源",0);
                    left.setTextColor(Color.parseColor("#54B2E4"));
                }else {
                    // Hides the car fragment first, then adds goodFragment on first use or shows
                    // the existing one.
                    if (carFragment != null) {
                        ft.hide(carFragment);
                    }
                    if (goodFragment == null) {
                        goodFragment = new GoodSourceFragment();
                        ft.add(R.id.content, goodFragment);
                    } else {
                        ft.show(goodFragment);
                    }
                    left.setSelected(true);
                    right.setSelected(false);
                }
                break;

            case R.id.radio_right:
                // A page opened for goods refuses the car tab in the same way, keeping the goods
                // tab active.
                if("1".equals(type)){
                    right.setSelected(false);
                    right.setBackgroundResource(R.drawable.tab_select_rn);
                    showTipDialog(mContext,"不能选择车源",0);
                    right.setTextColor(Color.parseColor("#54B2E4"));
                }else {
                    // Hides the goods fragment first, then adds carFragment on first use or shows
                    // the existing one.
                    if (goodFragment != null) {
                        ft.hide(goodFragment);
                    }
                    if (carFragment == null) {
                        carFragment = new CarSourceFragment();
                        ft.add(R.id.content, carFragment);
                    } else {
                        ft.show(carFragment);
                    }
                    left.setSelected(false);
                    right.setSelected(true);
                }
                break;
        }
        ft.commit();
    }


}
