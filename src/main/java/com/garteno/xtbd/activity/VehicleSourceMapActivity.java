/*
 * Hosts a NearbyCarFragment and flips it between a list page and a map page. The right-hand
 * label's text is the only toggle state. While it reads 查看列表, the next toggle shows the list and
 * relabels the button to 查看地图, and the reverse happens otherwise. A toggle can come from a click
 * on that label or from the fragment through callBackSwitchPage.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.NearbyCarFragment;
import com.garteno.xtbd.view.SwitchPageListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vehicle_source_map)
public class VehicleSourceMapActivity extends BaseActivity implements
		View.OnClickListener, SwitchPageListener {
	private FragmentManager fragmentManager;
	private NearbyCarFragment nearbyCarFragment;
	@ViewInject(R.id.vehicle_source_map_right)
	private TextView vehicle_source_map_right;
	@ViewInject(R.id.vehicle_source_map_title)
	private TextView vehicle_source_map_title;
	@ViewInject(R.id.vehicle_source_map_back)
	private ImageView vehicle_source_map_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Through the @ContentView annotation, this sets the layout and binds the annotated
		// fields, so it must run before the fields are used below.
		ViewUtils.inject(this);
		fragmentManager = this.getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		nearbyCarFragment = new NearbyCarFragment();
		// replace puts the fragment in the car_content container; commit schedules it rather than
		// running it at once.
		fragmentTransaction.replace(R.id.car_content, nearbyCarFragment).commit();
		vehicle_source_map_back.setOnClickListener(this);
		vehicle_source_map_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vehicle_source_map_back:
			this.finish();
			break;

		case R.id.vehicle_source_map_right:
			// The label is compared with the exact string, so relabelling the button elsewhere
			// changes which page the next click opens.
			if ("查看列表".equals(vehicle_source_map_right.getText())) {
				vehicle_source_map_title.setText("车源信息");
				vehicle_source_map_right.setText("查看地图");
				nearbyCarFragment.switchListPage();

			} else {
				vehicle_source_map_right.setText("查看列表");
				vehicle_source_map_title.setText("车源地图");
				nearbyCarFragment.switchLbsPage();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackSwitchPage() {
		// Applies the same toggle as a click on the right label, but leaves the title text
		// unchanged.
		if ("查看列表".equals(vehicle_source_map_right.getText())) {
			vehicle_source_map_right.setText("查看地图");
			nearbyCarFragment.switchListPage();
		} else {

			vehicle_source_map_right.setText("查看列表");
			nearbyCarFragment.switchLbsPage();
		}

	}
}
