/*
 * Shows a fixed list of three insurance kinds and reacts to taps on them. Only the first entry
 * opens another screen; the other two only log their label. onCreate sets the layout and injects
 * the annotated views before it touches titleBar or listView, because those fields stay null until
 * injection.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InsuranceActivity extends BaseActivity {
	private static final String TAG = "InsuranceActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.listview)
	private ListView listView;
	/**
	 * These labels back both the adapter rows and the click handler's log lines. Index 0 is the
	 * entry that starts GoodsInsuranceActivity, so reordering them changes which row opens that
	 * screen.
	 */
	private String[] ListViewContent = {
			"货运险",
			"汽车险",
			"油卡"
	};
	private InsuranceAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		mAdapter = new InsuranceAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position matches the array index, because the adapter builds one row per
				// label in order. A position above 2 matches no case and does nothing.
				switch (position){
					case 0:
						Log.d(TAG,ListViewContent[position]);
						Intent intent = new Intent();
						intent.setClass(InsuranceActivity.this, GoodsInsuranceActivity.class);
						startActivity(intent);
						break;
					case 1:
						Log.d(TAG,ListViewContent[position]);
						break;
					case 2:
						Log.d(TAG,ListViewContent[position]);
						break;
				}
			}
		});
	}

	class InsuranceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ListViewContent == null ? 0 : ListViewContent.length;
		}

		@Override
		public Object getItem(int position) {
			return ListViewContent == null ? null : ListViewContent[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused. The row layout
			// must contain a TextView with id item.
			View view = LayoutInflater.from(InsuranceActivity.this)
					.inflate(R.layout.adapter_vip_pricelist, null);
			TextView textView = (TextView)view.findViewById(R.id.item);
			textView.setText(ListViewContent[position]);
			return view;
		}
	}
}
