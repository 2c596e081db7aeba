/*
 * Shows a paged list of goods entries, fetched 15 per page with info type "1", on top of
 * NetWorkFragment's request and response cycle. The first load runs through initRequest and
 * routeSuccess, which bind the pull-to-refresh list and its item clicks. Later pages and refreshes
 * run through getPage, which posts a new request whose listener feeds the same wrapLvItem.
 * wrapLvItem adds each page to the shared dataList, clearing it first when the server reports page
 * "0". It creates the adapter once and afterwards only notifies it, and tapping a row opens the
 * detail screen with that row's id.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 信息保障
 */
@ContentView(R.layout.fragment_message_guarantee)
public class MessageGuaranteeFragment extends NetWorkFragment<GoodsListResponse> {
	/**
	 * Created on the first non-empty page and reused for every later page.
	 */
	private CommonAdapter<GoodListItem> adapter;
	/**
	 * Backing list shared by the adapter and the click listener, so a list position indexes
	 * straight into it.
	 */
	private List<GoodListItem> dataList = new ArrayList<GoodListItem>();
	private RelativeLayout rl_car_goods_notice;

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		// The fragment is both listener and error listener, so this reply passes through
		// NetWorkFragment.onResponse before reaching routeSuccess.
		GoodsListRequest request = new GoodsListRequest(this, this);
		request.setCurrentnum("15");
		// The page is sent as text; initData runs super.getPage(LOAD_REFRESH) just before it calls
		// this method.
		request.setCurrentpage(getCurPage() + "");
		request.setInfoType("1");
		return request;
	}

	@Override
	protected void routeSuccess(GoodsListResponse response) {
		// The list can only be found now, because displaySuccess has just inflated this fragment's
		// layout into mainLayout; it is bound again on each success.
		setPtrListView(R.id.listview);
		ptrListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
				// The clicked position is used as a dataList index, and the row's id travels under
				// the "GOODS_FROM_SERVER" key.
				intent.putExtra("GOODS_FROM_SERVER", dataList.get(position).id);
				startActivity(intent);
			}
		});
		if (response != null) {
			if (Utils.isShowing(mContext)) {
				Utils.closeDialog();
			}
			// Only status 0 fills the list; any other status leaves dataList and the adapter
			// untouched.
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
		// When the base class refuses the page change, no request is sent.
		if (!super.getPage(type))
			return false;
		getDataServer();
		return true;
	}

	/*
	 * 请求获取服务器数据
	 */
	private void getDataServer() {
		if (Utils.isShowing(mContext)) {
			Utils.closeDialog();
		} else {
			Utils.showProgressDialog(mContext);
		}
		Utils.showProgressDialog(mContext);
		// This reply bypasses NetWorkFragment.onResponse, so the status page and layout stay as
		// they are. Errors go to mContext cast to HomeActivity, so the fragment must be hosted by
		// HomeActivity or the cast throws ClassCastException.
		GoodsListRequest req = new GoodsListRequest(new Response.Listener<GoodsListResponse>() {
			@Override
			public void onResponse(GoodsListResponse response) {
				// Ends the pull animation first, even when the response is null.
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
		}, (HomeActivity) mContext);
		req.setCurrentnum("15");
		req.setCurrentpage(getCurPage() + "");
		req.setInfoType("1");
		WebUtils.doPost(req);
	}

	/**
	 * 包装listView数据项
	 */
	protected void wrapLvItem(GoodsListResponse.GoodsListData gListData) {
		ArrayList<GoodListItem> goodListItems = gListData.info;
		// An empty or missing page changes nothing; for example, pulling up past the last page
		// just ends the animation.
		if (goodListItems == null || goodListItems.size() == 0) {
			return;
		}
		// The server echoes the page number; "0" means a refresh, so old rows are dropped, while
		// any other page is appended.
		if (gListData.getCurrentpage().equals("0")) { // 如果是刷新就重置集合
			dataList.clear();
		}
		// 添加新一页数据
		for (GoodListItem addMoreData : goodListItems) {
			dataList.add(addMoreData);
		}
		// The adapter keeps a reference to dataList, so later pages only need a change
		// notification.
		if (adapter == null) {
			// 创建适配器
			adapter = new CommonAdapter<GoodListItem>(mContext, dataList, R.layout.lv_new_find_goods_item) {
				@Override
				public void convert(ViewHolder helper, GoodListItem bean) {
					helper.setText(R.id.tv_reqcars, bean.goodsLabel);
					helper.setText(R.id.tv_goods_time, bean.releaseDate);
					helper.setText(R.id.tv_start, bean.pickupLocation);
					helper.setText(R.id.tv_dest, bean.destinaLocation);
					helper.setText(R.id.tv_publisher_text, bean.nickName);
					helper.setText(R.id.tv_goods_text, bean.goodsName);
					// The first "2" wins in the order vip, company, star; for example, company and
					// star both "2" give 企业实名.
					String realName;
					if ("2".equals(bean.vipCert)) {
						realName = "加盟认证";
					} else if ("2".equals(bean.companyCert)) {
						realName = "企业实名";
					} else if ("2".equals(bean.starCert)) {
						realName = "个人实名";
					} else {
						realName = "未认证";
					}
					// Uncertified rows get their own background; every certified level shares the
					// other one.
					helper.setText(R.id.real_name_textView, realName, "未认证".equals(realName) ? R
							.drawable.not_centified_background : R.drawable.real_name_background);
					// 运费信息
					helper.setText(R.id.tv_transinfo_text, "");
					if (bean.transportSum != null) {
						// Types 1 and 4 are only shown when transportSum is present; with
						// transportType "X" and sum "200", type 1 shows "X  运200" plus the money
						// unit, while "0.0" shows 面议.
						if ("1".equals(bean.transactionType)) {// 0.0为面议
							helper.setText(
									R.id.tv_transinfo_text,
									bean.transportType
											+ "  "
											+ (("0.0".equals(bean.transportSum) ? "面议" : "运" + bean.transportSum
													+ getResources().getString(R.string.global_money_unit))));
						} else if ("4".equals(bean.transactionType)) {// 0.0为面议
							// Type 4 adds "保" and the deposit, with a "0.0" deposit shown as 面议; a
							// "0.0" freight replaces the whole part, deposit included, with 面议.
							helper.setText(
									R.id.tv_transinfo_text,
									bean.transportType
											+ "  "
											+ (("0.0".equals(bean.transportSum) ? "面议" : ("运" + bean.transportSum + getResources()
													.getString(R.string.global_money_unit))
													+ "保"
													+ ("0.0".equals(bean.getCashDepositSum()) ? "面议" : bean
															.getCashDepositSum() + "元"))));
						}
					}
					// Types 2 and 3 use agencySum with the "信" prefix and have no null check on
					// transportSum.
					if ("2".equals(bean.transactionType)) {// 0.0为面议
						helper.setText(
								R.id.tv_transinfo_text,
								bean.transportType
										+ "  "
										+ ("0.0".equals(bean.agencySum) ? "面议" : "信" + bean.agencySum
												+ getResources().getString(R.string.global_money_unit)));
					} else if ("3".equals(bean.transactionType)) {
						helper.setText(
								R.id.tv_transinfo_text,
								bean.transportType
										+ "  "
										+ (("0.0".equals(bean.agencySum) ? "面议" : ("信" + bean.agencySum + getResources()
												.getString(R.string.global_money_unit))
												+ "保"
												+ ("0.0".equals(bean.getCashDepositSum()) ? "面议" : bean
														.getCashDepositSum() + "元"))));
					}
					// 货物重量体积
					String volume = bean.volume;
					// Without a volume, only the weight and its unit are shown.
					if (StringUtils.isEmpty(volume)) {
						helper.setText(R.id.tv_goodsinfo_text, bean.weight
								+ getResources().getString(R.string.global_weight_unit));
					} else {
						helper.setText(R.id.tv_goodsinfo_text, bean.weight
								+ getResources().getString(R.string.global_weight_unit) + "  " + volume
								+ getResources().getString(R.string.global_volume_unit));
					}
					// 设置信用等级
					helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.creditRating));
				}
			};
			// Attached only once, when the adapter is first created.
			ptrListView.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
