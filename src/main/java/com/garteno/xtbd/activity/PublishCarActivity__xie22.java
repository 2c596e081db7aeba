/*
 * Shows a pull-to-refresh list of car source entries fetched page by page from the server, and
 * each row has a button that opens a goods search for that car. routeSuccess fills the injected
 * views, handles the first response and registers the pull listener. Each pull goes to getPage,
 * which posts a fresh request built from the inherited page number and page time. Each successful
 * response is merged into the shared mList by showListData, and refresh then pushes it to
 * DataAdapter, which has no list field of its own and reads mList directly.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.IntelligentCarToGoodSource;
import com.garteno.xtbd.network.model.PublishCarList;
import com.garteno.xtbd.network.request.IntelligentPublishCarRequest;
import com.garteno.xtbd.network.response.IntelligentPublishCarResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publish_car__xie2)
public class PublishCarActivity__xie22 extends NetWorkActivity<IntelligentPublishCarResponse> implements View.OnClickListener {

	private Handler handler = new Handler();

	@ViewInject(R.id.titlebar)
	private TitleBarView titlebar;

	@ViewInject(R.id.lv_car_source)
	private PullToRefreshListView lv_car_source;

	private DataAdapter adapter;

	/**
	 * The single backing list for the screen: showListData writes into its info list and
	 * DataAdapter reads the same field.
	 */
	public PublishCarList mList = new PublishCarList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void routeSuccess(IntelligentPublishCarResponse response) {
		// Fields marked @ViewInject are filled here, before any of them is touched below.
		ViewUtils.inject(this);
		titlebar.setListener(this);
		// Pull-up loading is on and scroll auto-loading is off, so the next page loads only when
		// the user pulls up past the end.
		lv_car_source.setPullLoadEnabled(true);
		lv_car_source.setScrollLoadEnabled(false);
		// Status 0 counts as success; any other status toasts the server's content text, and a
		// null response toasts the generic unknown-error string.
		if (response != null && response.getStatus() == 0) {
			// A successful but empty page only toasts that there is no more data; no adapter is
			// created then, so the list stays blank until a pull succeeds.
			if (response.getData().getInfo() != null && response.getData().getInfo().size() > 0) {
				showListData(response.getData());
				refresh();
			} else {
				Utils.makeToastAndShow(this, getString(R.string.global_no_more_data), Toast.LENGTH_SHORT);
			}
		} else {
			Utils.makeToastAndShow(this, response == null ? getString(R.string.global_unknown_err) : response.getContent(), Toast.LENGTH_SHORT);
		}
		// Registered whatever the outcome above, so the user can still pull after an error.
		// Pull-down passes LOAD_REFRESH and pull-up passes LOAD_MORE to getPage, and the page sent
		// comes from the inherited getCurPage.
		lv_car_source.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getPage(LOAD_REFRESH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getPage(LOAD_MORE);
			}
		});
	}

	@Override
	protected void initRequest() {
		// Page size is fixed at 15 rows, sent as text, with the inherited page number and page
		// time; the request is stored in the inherited request field rather than posted here.
		IntelligentPublishCarRequest request = new IntelligentPublishCarRequest(this, this);
		request.setCurrentnum(15 + "");
		request.setCurrentpage(getCurPage() + "");
		request.setPageTime(getPageTime());
		this.request = request;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected boolean getPage(int type) {
		// When the base getPage refuses, nothing is sent and no dialog is shown, and false goes
		// back to the caller.
		if (!super.getPage(type))
			return false;
		Utils.showProgressDialog(PublishCarActivity__xie22.this);
		// This request reports to its own anonymous listener, which closes the progress dialog,
		// merges the page on success and toasts a failure otherwise.
		IntelligentPublishCarRequest request = new IntelligentPublishCarRequest(new Response.Listener<IntelligentPublishCarResponse>() {

			@Override
			public void onResponse(IntelligentPublishCarResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					showListData(response.getData());
					refresh();
				} else {
					Utils.closeDialog();
					Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
				}
				// Runs on both outcomes, so the last-updated label is stamped and both pull
				// indicators are released; without onLoaded the header or footer would keep
				// spinning.
				setLastUpdateTime();
				onLoaded();
			}

		}, this);
		request.setCurrentnum(15 + "");
		request.setCurrentpage(getCurPage() + "");
		request.setPageTime(getPageTime());
		WebUtils.doPost(request);
		return true;
	}

	/**
	 * 把获取到的数据加入列表，第一页时先清空
	 */
	private void showListData(PublishCarList list) {
		// A null list, null info or empty page leaves mList unchanged, so an empty later page does
		// not wipe the rows already shown.
		if (list == null || list.getInfo() == null || list.getInfo().size() == 0)
			return;
		// Page "1" replaces the rows and any other page appends. Example: page 1 with 15 rows,
		// then page 2 with 15 rows, gives 30 rows; a new page 1 after that drops back to 15.
		if (list.getCurrentpage().equals("1"))
			mList.getInfo().clear();
		for (CarSource line : list.getInfo()) {
			mList.getInfo().add(line);
		}
	}

	/**
	 * 更新刷新时间的显示
	 */
	private void setLastUpdateTime() {
		String text = Utils.getStringDate();
		lv_car_source.setLastUpdatedLabel(text);
	}

	/**
	 * 加载完成时
	 */
	private void onLoaded() {
		lv_car_source.onPullDownRefreshComplete();
		lv_car_source.onPullUpRefreshComplete();
	}

	/**
	 * The adapter is built and attached only on the first call; later calls just notify, which is
	 * enough because the adapter reads mList live.
	 */
	public void refresh() {
		if (adapter == null) {
			adapter = new DataAdapter(mList);
			lv_car_source.getRefreshableView().setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Its constructor assigns the activity's mList, so every method here reads the same object
	 * that showListData fills.
	 */
	class DataAdapter extends BaseAdapter {

		public DataAdapter(PublishCarList mCarData) {
			mList = mCarData;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.getInfo().size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.getInfo().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are, so every view in the row, including the button
			// listener, is set again below for this position.
			if (convertView == null) {
				convertView = View.inflate(PublishCarActivity__xie22.this, R.layout.lv_car_source_item, null);
			}
			TextView real_name_textView = (TextView) convertView.findViewById(R.id.real_name_textView);
			// The label comes from the first of the VIP, company and personal certificates that
			// equals "2", checked in that order; if none does, the unverified text stays and also
			// selects the not-certified background.
			String authentication = "未认证";
			if ("2".equals(mList.getInfo().get(position).getVipCert())) {
				authentication = "加盟认证";
			} else if ("2".equals(mList.getInfo().get(position).getCompanyCert())) {
				authentication = "企业实名";
			} else if ("2".equals(mList.getInfo().get(position).getStarCert())) {
				authentication = "个人实名";
			}
			real_name_textView.setText(authentication);
			real_name_textView.setBackgroundResource("未认证".equals(authentication) ? R.drawable.not_centified_background : R.drawable.real_name_background);
			TextView credit_textView = (TextView) convertView.findViewById(R.id.credit_textView);
			credit_textView.setText(Utils.getCreditLevel(mList.getInfo().get(position).getCreditRating()));

			// 显示始发地和目的地
			TextView tv_goods_dest = (TextView) convertView.findViewById(R.id.tv_goods_dest);
			tv_goods_dest.setText(mList.getInfo().get(position).getPickupLocation() + "→" + mList.getInfo().get(position).getDestinaLocation());
			// 显示发布时间
			TextView tv_goods_time = (TextView) convertView.findViewById(R.id.tv_goods_time);
			tv_goods_time.setText(mList.getInfo().get(position).getReleaseTime());
			// 发布人 和 公司
			TextView tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);
			// 如果公司信息为空
			if (mList.getInfo().get(position).getCompanyName() == null || mList.getInfo().get(position).getCompanyName().equals("null") || mList.getInfo().get(position).getCompanyName().equals("")) {
				// The company is skipped when it is null, empty or the literal text "null";
				// otherwise it follows the real name in brackets, so name "A" and company "B" give
				// "A(B)".
				tv_publisher_text.setText(mList.getInfo().get(position).getRealname());
			} else {
				tv_publisher_text.setText(mList.getInfo().get(position).getRealname() + "(" + mList.getInfo().get(position).getCompanyName() + ")");
			}
			TextView car_code_content = (TextView) convertView.findViewById(R.id.car_code_content);// 车型和车体状况
			car_code_content.setText(mList.getInfo().get(position).getCarType() + "  " + mList.getInfo().get(position).getCarBodyCondition());
			TextView car_info_content = (TextView) convertView.findViewById(R.id.car_info_content);// 车长和载重
			car_info_content.setText(mList.getInfo().get(position).getCarLength() + " " + mList.getInfo().get(position).getCarLoad());
			// Hands the inherited setVerify this row's star, company and storage certificates and
			// its member state.
			setVerify(convertView, mList.getInfo().get(position).getStarCert(), mList.getInfo().get(position).getCompanyCert(), mList.getInfo().get(position).getStorageCert(), mList.getInfo().get(position).getMemberState());
			// 车找货(确定)
			TextView ok = (TextView) convertView.findViewById(R.id.comfire);
			// The click reads the row through the position captured at bind time, and passes only
			// the car source id, wrapped in an IntelligentCarToGoodSource under "data" and sent
			// with a "from" tag, to GoodInfoSearchResultActivity.
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntelligentCarToGoodSource bean = new IntelligentCarToGoodSource();
					bean.setCarSrouceId(mList.getInfo().get(position).getId());
					Intent i = new Intent(PublishCarActivity__xie22.this, GoodInfoSearchResultActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("data", bean);
					i.putExtras(mBundle);
					i.putExtra("from", "P9-3");
					startActivity(i);

				}
			});

			return convertView;
		}

	}

}
