/*
 * Supplies the view inflated from fragment_credit_system_goods without a parent and keeps it in
 * contactsLayout; initData loads nothing, so only that layout's static content appears.
 */
package com.garteno.xtbd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garteno.xtbd.R;

public class CreditSystemGoodsFragment extends BaseFragment {
    private static final String TAG = CreditSystemVehicleFragment.class.getSimpleName();
    private View contactsLayout;

    @Override
    public View initView(LayoutInflater inflater) {
        contactsLayout = inflater.inflate(R.layout.fragment_credit_system_goods, null);
        return contactsLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
