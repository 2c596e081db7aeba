/*
 * Supplies the view inflated from fragment_credit_system_vehicle without a parent and stores it in
 * contactsLayout; initData is empty, so no data is loaded and only the layout's static content
 * appears.
 */
package com.garteno.xtbd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garteno.xtbd.R;

public class CreditSystemVehicleFragment extends BaseFragment {
    private static final String TAG = CreditSystemVehicleFragment.class.getSimpleName();
    private View contactsLayout;

    @Override
    public View initView(LayoutInflater inflater) {
        contactsLayout = inflater.inflate(R.layout.fragment_credit_system_vehicle, null);
        return contactsLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
