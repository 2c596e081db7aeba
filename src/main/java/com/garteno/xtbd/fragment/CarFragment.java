/*
 * Shows two car-source tabs, area distribution and city distribution, as child fragments in
 * R.id.content_cars. The tabs are switched by hiding both children and then showing or lazily
 * adding the chosen one. Each switch also writes the application-wide info type, 0 for area and 1
 * for city, so code reading that shared value sees which tab is active. All setup happens in
 * initView; initData does nothing.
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
 * 车源（区域分布、精确分布）
 */
public class CarFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "CarFragment";
	private View contactsLayout;
	private RadioButton radio_area_distribution;
	private RadioButton radio_city_distribution;

	private AreaDistributionFragment areaDistributionFragment;
	private CityDistributionFragment cityDistributionFragment;

	private FragmentManager fragmentManager;

	@Override
	public View initView(LayoutInflater inflater) {

		contactsLayout = inflater.inflate(R.layout.fragment_car, null);

		radio_area_distribution = (RadioButton) contactsLayout.findViewById(R.id.radio_area_distribution);
		radio_city_distribution = (RadioButton) contactsLayout.findViewById(R.id.radio_city_distribution);

		radio_area_distribution.setOnClickListener(this);
		radio_city_distribution.setOnClickListener(this);

		fragmentManager = getChildFragmentManager();
		// Finding the children by tag reuses any that the child manager restored, so they are not
		// added twice; a missing one stays null until its tab is selected.
		areaDistributionFragment = (AreaDistributionFragment) fragmentManager.findFragmentByTag("area");
		cityDistributionFragment = (CityDistributionFragment) fragmentManager.findFragmentByTag("city");
		// Every new view starts on the area tab, and info type is reset to 0 to match. Without
		// this reset it could keep 1 from a previous city selection.
		setTabSelection(0);
		XtbdApplication.getInstance().setInfoType(0);

		return contactsLayout;
	}
	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.radio_area_distribution:
			// The tab and the shared info type change together. Example: tapping city selects tab
			// 1 and stores 1; tapping area stores 0 again.
			setTabSelection(0);
			XtbdApplication.getInstance().setInfoType(0);
			break;
		case R.id.radio_city_distribution:
			setTabSelection(1);
			XtbdApplication.getInstance().setInfoType(1);
			break;
		default:
			break;
		}
	}

	private void setTabSelection(int index) {

		// All changes go into one transaction, so hiding the old tab and showing the new one take
		// effect together on commit.
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		hideFragments(transaction);
		switch (index) {
		case 0:
			// The first selection creates the fragment and adds it under tag "area"; later
			// selections only show the existing instance.
			if (areaDistributionFragment == null) {
				areaDistributionFragment = new AreaDistributionFragment();
				transaction.add(R.id.content_cars, areaDistributionFragment, "area");
			} else {
				transaction.show(areaDistributionFragment);
			}
			break;

		case 1:
			if (cityDistributionFragment == null) {
				cityDistributionFragment = new CityDistributionFragment();
				transaction.add(R.id.content_cars, cityDistributionFragment, "city");
			} else {
				transaction.show(cityDistributionFragment);
			}
			
			break;
		default:
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (areaDistributionFragment != null) {
			transaction.hide(areaDistributionFragment);
		}
		if (cityDistributionFragment != null) {
			transaction.hide(cityDistributionFragment);
		}
	}

	
}
