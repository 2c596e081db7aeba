/*
 * Shows a paged list of goods listings from the server, 15 per page, and opens a detail screen
 * when a row is tapped. initRequest builds the first request and passes this fragment as its
 * callbacks, and routeSuccess handles that response by binding the list view and its click
 * handler. Later pages go through getPage and getDataServer, which posts its own request and feeds
 * the result into the same wrapLvItem. wrapLvItem grows the shared dataList and builds the adapter
 * only once, so the list view and the click handler both read rows from the same list.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.GoodInfoActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.GoodsListRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_find_goods)
public class FindGoodsFragment extends NetWorkFragment<GoodsListResponse> {
	private final List<GoodListItem> dataList = new ArrayList<GoodListItem>();
	private CommonAdapter<GoodListItem> adapter;
	private RelativeLayout rl_car_goods_notice;

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		GoodsListRequest goodsListRequest = new GoodsListRequest(this,this);
		// Page size is fixed at 15, and the page number comes from the base class's current page,
		// so page "0" marks a fresh first load.
		goodsListRequest.setCurrentnum("15");
		goodsListRequest.setCurrentpage(""+getCurPage());
		return goodsListRequest;
	}

	@Override
	protected void routeSuccess(GoodsListResponse response) {
		// Views are looked up again on every response, and the notice layout is hidden once any
		// response arrives.
		rl_car_goods_notice = (RelativeLayout) findViewById(R.id.rl_car_goods_notice);
		setPtrListView(R.id.lv_item_news);
		rl_car_goods_notice.setVisibility(View.GONE);
		// The click position indexes dataList directly, so rows must stay in the same order as
		// dataList, which is the adapter's backing list.
		ptrListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

						Intent intent = new Intent(mContext,
								GoodInfoDetailActivity.class);
						intent.putExtra("GOODS_FROM_SERVER",
								dataList.get(position).id);
						startActivity(intent);
					}
				});
		if (response != null) {
			if (Utils.isShowing(mContext)) {
				Utils.closeDialog();
			}
			if (response.getStatus() == 0) {
				GoodsListResponse.GoodsListData gListData = response.data;
				if (gListData != null) {
					wrapLvItem(gListData);
				}
			}
		}
	}

	@Override
	protected boolean getPage(int type) {
		// A fetch starts only when the base class accepts the page change, and its boolean result
		// is passed back unchanged.
		if (super.getPage(type)) {
			getDataServer();
			return true;
		} else {
			return false;
		}
	}

	private void getDataServer() {
		if (Utils.isShowing(mContext)) {
			Utils.closeDialog();
		} else {
			Utils.showProgressDialog(mContext);
		}
		Utils.showProgressDialog(mContext);
		GoodsListRequest goodsListRequest = new GoodsListRequest(
				new Response.Listener<GoodsListResponse>() {
					@Override
					public void onResponse(final GoodsListResponse response) {
						// The refresh indicator is stopped before the null check, so it also ends
						// when no response object arrives.
						ptrListviewRefreshComplete();
						if (response != null) {
							if (Utils.isShowing(mContext)) {
								Utils.closeDialog();
							}
							if (response.getStatus() == 0) {
								GoodsListResponse.GoodsListData gListData = response.data;
								if (gListData != null) {
									wrapLvItem(gListData);
								}
							}
						}
					}
				}, (GoodInfoActivity)mContext);
		goodsListRequest.setCurrentnum("15");
		goodsListRequest.setCurrentpage("" + getCurPage());
		WebUtils.doPost(goodsListRequest);
	}

	protected void wrapLvItem(GoodsListResponse.GoodsListData gListData) {
		ArrayList<GoodListItem> goodListItems = gListData.info;
		// An empty or missing page returns early, which leaves the rows already shown and the
		// adapter unchanged.
		if (goodListItems == null || goodListItems.size() == 0) {
			return;
		} else {

			// Page "0" replaces the list, while any other page appends to it. For example, page 0
			// with 15 items and then page 1 with 15 items gives 30 rows, but a pull back to page 0
			// resets the list to 15.
			if (gListData.getCurrentpage().equals("0")) {
				dataList.clear();
			}
			for (GoodListItem addMoreData : goodListItems) {
				dataList.add(addMoreData);
			}
			if (adapter == null) {
				// The adapter wraps dataList itself, so later appends need only
				// notifyDataSetChanged.
				ptrListView.getRefreshableView().setAdapter(adapter=new CommonAdapter<GoodListItem>(mContext, dataList, R.layout.lv_find_goods_item) {

					public void convert(ViewHolder helper, GoodListItem bean) {
						helper.setText(R.id.tv_reqcars, bean.goodsLabel);
						helper.setText(R.id.tv_goods_time, bean.releaseDate);
						helper.setText(R.id.tv_start, bean.pickupLocation);
						helper.setText(R.id.tv_dest, bean.destinaLocation);
						helper.setText(R.id.tv_publisher_text,bean.nickName);
						helper.setText(R.id.tv_goods_text,bean.goodsName);
						String transportSumstr;

						// Only the exact string "0.0" shows the fixed label. A value such as "0"
						// goes through the numeric path as 0.00.
						if (bean.transportSum.equals("0.0")){
							transportSumstr="面议";
						}else {
							Double transportSumMoney = Double.parseDouble(bean.transportSum);
							// Two decimals are forced. For example, "1234.5" becomes "1234.50"
							// plus the money unit. A non-numeric transportSum makes parseDouble
							// throw NumberFormatException.
							DecimalFormat df = new DecimalFormat("######0.00");
							String Money_str = df.format(transportSumMoney);
							transportSumstr=Money_str+getResources().getString(R.string.global_money_unit);
						}

						helper.setText(R.id.tv_transinfo_text,bean.transportType+"  "+transportSumstr);


						String volume = bean.volume;
						if (StringUtils.isEmpty(volume)) {
							// A weightUnit of "1" picks the first unit label, and any other value,
							// null included, picks the second. An empty volume gets a fixed
							// placeholder.
							helper.setText(R.id.tv_goodsinfo_text,bean.weight+ ("1".equals(bean.weightUnit)?"吨":"千克")+"  体积不详");
						} else {
							helper.setText(R.id.tv_goodsinfo_text,bean.weight+ ("1".equals(bean.weightUnit)?"吨":"千克")+"  "
									+ volume + ("1".equals(bean.volumeUnit)?"立方米":"升"));
						}
						String starCertFlag = bean.starCert;
						String companyCertFlag = bean.companyCert;
						String storageCertFlag = bean.storageCert;
						String vipCertFlag = bean.memberState;
						BaseFragment.setCertification(helper.getView(R.id.parents),starCertFlag, companyCertFlag, storageCertFlag, vipCertFlag);
						helper.setText(R.id.tv_credit, Utils.getCreditLevel(bean.creditRating));
					}
				});
			}else {
				adapter.notifyDataSetChanged();
			}
		}
	}

}
