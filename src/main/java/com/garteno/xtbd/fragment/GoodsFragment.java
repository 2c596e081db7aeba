/*
 * Switches between three child fragments stacked in R.id.content_goods, chosen by three radio
 * buttons, so that only one is visible at a time. Each choice also stores the same index, 0, 1 or
 * 2, in XtbdApplication through setInfoType. Child fragments are created lazily on first selection
 * and added under a tag. initView first looks them up by those tags in the child FragmentManager,
 * so fragments the manager already holds are reused instead of being added again. setTabSelection
 * hides every existing child and then shows or adds the chosen one in a single transaction.
 */
package com.garteno.xtbd.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;

/**
 * Function: 货源
 */

public class GoodsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = GoodsFragment.class.getSimpleName();
    private View contactsLayout;
    private RadioButton radio_freight_guarantee;// 一级导航 运费担保
    private RadioButton radio_message_guarantee;// 一级导航 短信担保
    private RadioButton radio_offline_guarantee;//  一级导航 线下担保

    private FragmentManager fragmentManager;  //支持Frgment
    private FreightGuaranteeFragment freightGuaranteeFragment;  //运费担保
    private MessageGuaranteeFragment messageGuaranteeFragment;  // 短信担保
    private OfflineGuaranteeFragment offlineGuaranteeFragment; //线下担保
    private XtbdApplication xtbdApplication;
    @Override
    public View initView(LayoutInflater inflater) {
        contactsLayout = inflater.inflate(R.layout.fragment_goods, null);
        // The cast assumes the app's Application class is XtbdApplication and throws otherwise.
        xtbdApplication = (XtbdApplication) getActivity().getApplication();
        radio_freight_guarantee = (RadioButton)contactsLayout.findViewById(R.id.radio_freight_guarantee);
        radio_message_guarantee = (RadioButton)contactsLayout.findViewById(R.id.radio_message_guarantee);
        radio_offline_guarantee = (RadioButton)contactsLayout.findViewById(R.id.radio_offline_guarantee);
        radio_freight_guarantee.setOnClickListener(this);
        radio_message_guarantee.setOnClickListener(this);
        radio_offline_guarantee.setOnClickListener(this);
        fragmentManager = getChildFragmentManager();
        // The lookups recover children the child manager already holds, for example after the view
        // is rebuilt, and return null for tabs never added. setTabSelection treats null as "create
        // and add".
        freightGuaranteeFragment = (FreightGuaranteeFragment) fragmentManager.findFragmentByTag("freight");
        messageGuaranteeFragment = (MessageGuaranteeFragment) fragmentManager.findFragmentByTag("message");
        offlineGuaranteeFragment = (OfflineGuaranteeFragment) fragmentManager.findFragmentByTag("offline");
        // Creates and shows the first tab when the view is built, and sets the info type in the
        // application to match.
        setTabSelection(0);
        xtbdApplication.setInfoType(0);
        return contactsLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    @Override
    public void onClick(View view) {
        // The tab index and the info type always match: freight is 0, message is 1 and offline is
        // 2.
        switch (view.getId()){
            case R.id.radio_freight_guarantee:
                setTabSelection(0);
                xtbdApplication.setInfoType(0);
                break;
            case R.id.radio_message_guarantee:
                setTabSelection(1);
                xtbdApplication.setInfoType(1);
                break;
            case R.id.radio_offline_guarantee:
                setTabSelection(2);
                xtbdApplication.setInfoType(2);
                break;
            default:break;
        }

    }
    /**
     * Any index outside 0–2 still commits a transaction that only hides, leaving no child visible.
     */
    private void setTabSelection(int index){
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragment
        hideFragments(transaction);
        // 不管是想显示哪个碎片，都需要先隐藏所有碎片，不然碎片重叠会有问题
        switch (index) {
            case 0:
                // 如果freightGuaranteeFragment为空，则创建一个并添加到界面上
                if (freightGuaranteeFragment == null) {
                    freightGuaranteeFragment = new FreightGuaranteeFragment();
                    // The tag must match the findFragmentByTag lookup in initView, or a restored
                    // fragment would be missed and a duplicate added.
                    transaction.add(R.id.content_goods, freightGuaranteeFragment, "freight");
                } else {
                    // 如果freightGuaranteeFragment不为空，则直接将它显示出来
                    transaction.show(freightGuaranteeFragment);
                }
                break;
            case 1:
                if (messageGuaranteeFragment == null) {
                    messageGuaranteeFragment = new MessageGuaranteeFragment();
                    transaction.add(R.id.content_goods, messageGuaranteeFragment, "message");
                } else {
                    transaction.show(messageGuaranteeFragment);
                }
                break;
            case 2:
                if (offlineGuaranteeFragment == null) {
                    offlineGuaranteeFragment = new OfflineGuaranteeFragment();
                    transaction.add(R.id.content_goods, offlineGuaranteeFragment, "offline");
                } else {
                    transaction.show(offlineGuaranteeFragment);
                }

                break;

            default:
                break;
        }
        // Commit schedules the hides and the add or show together, so two children are never shown
        // at once.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip tabs that have not been created yet, since hide needs an existing
        // fragment.
        if (freightGuaranteeFragment != null) {
            transaction.hide(freightGuaranteeFragment);
        }
        if (messageGuaranteeFragment != null) {
            transaction.hide(messageGuaranteeFragment);
        }
        if (offlineGuaranteeFragment != null) {
            transaction.hide(offlineGuaranteeFragment);
        }

    }
}
