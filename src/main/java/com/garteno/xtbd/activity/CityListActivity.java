/*
 * Lists the city names from the local area database and returns the tapped name to the caller. The
 * name goes in the extra dress, with RESULT_OK, and then the screen finishes.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市，以"dress"返回城市名
 */
@ContentView(R.layout.activity_city_list)
public class CityListActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.city_list)
	private ListView cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setTitle("选择城市", false);
		titleBar.setListener(this);
		final List<String> names = new ArrayList<String>();
		// A null result from the database leaves the list empty instead of failing.
		List<AreaModel> citys = AreaDbUtils.getInstance(mContext).getCitys();
		if (citys != null) {
			for (AreaModel city : citys) {
				names.add(city.getDivisionName());
			}
		}
		cityList.setAdapter(new ArrayAdapter<String>(mContext, R.layout.list_view_city_list, R.id.tv_city_name, names));
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The position indexes names directly, because the adapter shows that same list in
				// the same order. The list is final so the click listener can read it.
				data.putExtra("dress", names.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
