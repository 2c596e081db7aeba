/*
 * Lists the VIP membership price options fetched by VipPriceListRequest. Each row opens
 * VipPaymentActivity with the chosen option. The NetWorkActivity base receives the request built
 * in initRequest and hands a successful response to routeSuccess. Only then are the views
 * injected, the title bar's invite button added and the adapter attached. The phone number passed
 * in by the caller is forwarded to the invitation screen.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.VipPriceListModel;
import com.garteno.xtbd.network.request.VipPriceListRequest;
import com.garteno.xtbd.network.response.VipPriceListResponse;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 
 * @ClassName: VipMemberActivity
 * @Description: 会员开通
 *
 */
@ContentView(R.layout.activity_vip_member)
public final class VipMemberActivity extends NetWorkActivity<VipPriceListResponse> implements View.OnClickListener{
	
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.listview)
	private ListView listView;
	private ArrayList<VipPriceListModel> mList;
	
	/** 带过来的手机号，用于邀请按钮*/
	private String phone;
	
	private VipPriceListAdapter mAdapter;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// May be null if the caller sent no "phone" extra; it is passed on unchanged.
		phone = intent.getStringExtra("phone");
	}

	@Override
	protected void routeSuccess(VipPriceListResponse resp) {
		// The view fields are bound only here, after a successful response, so titleBar and
		// listView are unusable before routeSuccess runs.
		ViewUtils.inject(this);
		titleBar.addRightImageComponent(R.drawable.release_reset,"邀请");
		titleBar.setListener(this);
		// The adapter reads this field directly, so it must be set before setAdapter.
		mList = resp.getData();
		mAdapter = new VipPriceListAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(VipMemberActivity.this, VipPaymentActivity.class);
				intent.putExtra("month", mList.get(position).getDitName());
				intent.putExtra("sum", mList.get(position).getParam2());
				// The validity in months depends only on row position: 0→1, 1→3, 2→6, 3→12. Any
				// other row sends "-1", and rows are assumed to arrive in that order. For example,
				// tapping the third row sends "6".
				int temp = -1;
				switch (position) {
				case 0:
					temp = 1;
					break;
				case 1:
					temp = 3;
					break;
				case 2:
					temp = 6;
					break;
				case 3:
					temp = 12;
					break;

				default:
					break;
				}
				intent.putExtra("vipValidTime", String.valueOf(temp));
				startActivity(intent);
			}
		});
		initData();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onClickRightComponent() {
		Intent intent = new Intent();
		intent.setClass(this, JoinInvitationActivity.class);
		intent.putExtra("phone", phone);
		// Request code 0 is not checked anywhere in this activity.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void initRequest() {
		// The activity is passed twice, as both arguments, and the request is stored in the
		// inherited request field for the base class to send.
		VipPriceListRequest request = new VipPriceListRequest(this,this);
		this.request = request;
	}
	
	private void initData() {
	
	}
	
	/**
	 * Backed directly by mList; with a null list it reports zero rows.
	 */
	class VipPriceListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// A new row view is inflated for every call, and convertView is not used.
			view = LayoutInflater.from(VipMemberActivity.this).inflate(R.layout.adapter_vip_pricelist, null);
			VipPriceListModel item = mList.get(position);
			TextView textView = (TextView) view.findViewById(R.id.item);
			// The row shows the name, a slash, then the price with 元 appended; for example, a name
			// X with param2 30 reads X/30元.
			textView.setText(item.getDitName() + "/" + item.getParam2() + "元");
			return view;
		}
	}
}
