/*
 * Shows the user's storage listings with state "2" in a pull-to-refresh list, fifteen per page,
 * and offers add, edit and delete actions. The request from initRequest carries the first page,
 * and routeSuccess wires the add button and passes the data to warpLvItem. Later pages go through
 * getPage and getPassCertFromSerVer, whose listener also feeds warpLvItem. warpLvItem grows
 * dataList, which the lazily built CommonAdapter renders, and each row's buttons open
 * StorageInfoActivity or post a delete. notSuccess builds a standalone add button for the failure
 * view.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.StorageCertActivity;
import com.garteno.xtbd.activity.StorageInfoActivity;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.StorageInfoListRequest;
import com.garteno.xtbd.network.request.StorageinfoDelRequest;
import com.garteno.xtbd.network.response.StorageInfoListResponse;
import com.garteno.xtbd.network.response.StorageinfoDelResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓储通过
 * 
 */
@ContentView(R.layout.fragment_storage_pass)
public class StorageCertPassFragment extends NetWorkFragment< StorageInfoListResponse> {

	/**
	 * Backing list handed to the adapter by reference, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<StorageInfoListResponse.StorageInfoDetailBean> dataList = new ArrayList<StorageInfoListResponse.StorageInfoDetailBean>();
	/**
	 * Null until the first non-empty page reaches warpLvItem, which is why every use is
	 * null-checked.
	 */
	private CommonAdapter<StorageInfoListResponse.StorageInfoDetailBean> adapter;
	private static final String tag = "StorageCertPassFragment";
	private View storagePassLayout;

	/**
	 * If a progress dialog is already showing it is closed, otherwise one is shown. The listener
	 * then stops the pull-refresh indicator and, on status 0 with data, hands the page to
	 * warpLvItem. A null response or non-zero status leaves the list as it was.
	 */
	private void getPassCertFromSerVer() {
		if (Utils.isShowing(mContext)) {
			Utils.closeDialog();
		}else{
			Utils.showProgressDialog(mContext);
		}
		StorageInfoListRequest infoListRequest = new StorageInfoListRequest(new Response.Listener<StorageInfoListResponse>() {
			@Override
			public void onResponse(StorageInfoListResponse response) {
				ptrListviewRefreshComplete();
				if (response != null) {
					if (Utils.isShowing(mContext)) {
						Utils.closeDialog();
					}
					if (response.getStatus() == 0) {
						StorageInfoListResponse.StorageInfoDetailData data = response.data;
						if (data != null && data.info != null && !data.info.isEmpty()) {
							Log.d("信用等级", ":::"+response.data.info.get(0).creditRating);
						}
						if(data!=null){
							warpLvItem(data);
						}
					}
				}
			}
		}, (StorageCertActivity) mContext);
		// These parameters mirror initRequest (state "2", 15 per page, current page), so a change
		// must be made in both places.
		infoListRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
		infoListRequest.setState("2");
		infoListRequest.setCurrentnum("15");
		infoListRequest.setCurrentpage(getCurPage()+"");
		WebUtils.doPost(infoListRequest);
	}
	
	@Override
	protected boolean getPage(int type) {
		if (super.getPage(type)) {
			getPassCertFromSerVer();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Appends one page of beans to dataList, and clears it first when the echoed page is "0". A
	 * null or empty info on page 0 leaves the list empty; on later pages it changes nothing.
	 */
	private void warpLvItem(StorageInfoListResponse.StorageInfoDetailData data) {
		ArrayList<StorageInfoListResponse.StorageInfoDetailBean> datas = data.info;
		// The server echoes the page number as a string, and "0" marks a fresh first page.
		if ("0".equals(data.getCurrentpage())) {
			dataList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		// 从服务器获取数据成功
		if (datas != null && datas.size() != 0) {
			for (StorageInfoListResponse.StorageInfoDetailBean info : datas) {
				dataList.add(info);
				Log.d("信用等级", ":"+info.creditRating);
			}
			if (adapter == null) {
				// The adapter is built once, bound to dataList; later pages only call
				// notifyDataSetChanged.
				ptrListView.getRefreshableView().setAdapter((adapter = new CommonAdapter<StorageInfoListResponse.StorageInfoDetailBean>(mContext, dataList, R.layout.lv_storage_cert_pass) {
					@Override
					public void convert(ViewHolder helper, final StorageInfoListResponse.StorageInfoDetailBean bean) {
						// 得到实名认证状态
						String authentication = "2".equals(bean.vipCert) ? "加盟认证" : "2".equals(bean.companyCert) ? "企业实名" : "2".equals(bean.starCert) ? "个人实名" : "未认证";
						// Only the "未认证" label gets the not-certified background; every certified
						// label shares the real-name one.
						helper.setText(R.id.real_name_textView, authentication, "未认证".equals(authentication) ? R.drawable.not_centified_background : R.drawable.real_name_background);
						helper.setText(R.id.credit_textView, Utils.getCreditLevel(bean.creditRating));
						helper.setText(R.id.tv_storage_dest, bean.storageLocation);
						helper.setText(R.id.tv_area_text, bean.area + " " + getResources().getString(R.string.s_cert_area_meter));
						helper.setText(R.id.tv_storage_envi_text, bean.environmentType);
						helper.setText(R.id.tv_cost_text, bean.sum + " " + getResources().getString(R.string.money_month));
						helper.setText(R.id.tv_storage_time, bean.optTime);

						String starCertFlag = bean.starCert;
						String companyCertFlag = bean.companyCert;
						String storageCertFlag = bean.storageCert;
						// memberState, not vipCert, drives the VIP icons.
						String vipCertFlag = bean.memberState;
						helper.setImageResource(R.id.iv_verified_vip, "1".equals(vipCertFlag) ? R.drawable.verified_vip : R.drawable.verified_vip_dis);
						// The member icon is the inverse of the VIP icon: "1" shows VIP enabled
						// and member disabled, and any other value shows the reverse.
						helper.setImageResource(R.id.iv_verified_mem, "1".equals(vipCertFlag) ? R.drawable.verified_mem_dis : R.drawable.verified_mem);
						helper.setImageResource(R.id.iv_verified_star, "2".equals(starCertFlag) ? R.drawable.verified_star : R.drawable.verified_star_dis);
						helper.setImageResource(R.id.iv_verified_company, "2".equals(companyCertFlag) ? R.drawable.vertified_company : R.drawable.vertified_company_dis);
						helper.setImageResource(R.id.iv_verified_storage, "2".equals(storageCertFlag) ? R.drawable.verified_storage : R.drawable.verified_storage_dis);
						helper.getView(R.id.rl_btn_edit).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.i(tag, "你单击了编辑");
								Intent intent = new Intent();
								intent.setClass(mContext, StorageInfoActivity.class);
								Bundle bundle = new Bundle();
								// The bean travels as a Serializable extra with flag true to open
								// the editor on this record; the add button sends flag false and
								// no bean.
								bundle.putSerializable("StorageInfoBean", bean);
								bundle.putBoolean("flag", true);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						helper.getView(R.id.rl_btn_cancel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.i(tag, "你单击了删除");
								showTipDialog("确认删除", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Log.d(tag, "确认删除");
										// On success the list is not edited in place: a new
										// StorageCertActivity is started with the
										// STORAGE_ALREADY_COMMIT extra and the current activity is
										// finished, so the data reloads from the server.
										StorageinfoDelRequest storageinfoDelRequest = new StorageinfoDelRequest(new Response.Listener<StorageinfoDelResponse>() {
											@Override
											public void onResponse(StorageinfoDelResponse response) {
												ptrListviewRefreshComplete();
												if (response != null) {
													if (Utils.isShowing(mContext)) {
														Utils.closeDialog();
													}
													if (response.getStatus() == 0) {
														Log.d(tag, "仓储信息删除成功");
														Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
														Intent intent = new Intent(mContext,StorageCertActivity.class);
														intent.putExtra("STORAGE_ALREADY_COMMIT", "");
														startActivity(intent);
														getActivity().finish();
													}
												}
											}
										}, (StorageCertActivity) mContext);
										storageinfoDelRequest.setId(bean.id);
										// The progress dialog is shown just before posting and is
										// closed in the listener once a non-null response arrives.
										Utils.showProgressDialog(mContext);
										WebUtils.doPost(storageinfoDelRequest);
									}
								});
							}
						});
					}
				}));
			} else {
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		// The fragment acts as both success and error listener, so the response arrives through
		// routeSuccess or notSuccess.
		StorageInfoListRequest infoListRequest = new StorageInfoListRequest(this, this);
		infoListRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
		infoListRequest.setState("2");
		infoListRequest.setCurrentnum("15");
		infoListRequest.setCurrentpage(getCurPage()+"");
		return infoListRequest;
	}

	@Override
	protected void routeSuccess(final StorageInfoListResponse resp) {
		// Each call re-binds the pull-to-refresh list and the hover add button before any data is
		// shown.
		setPtrListView(R.id.lv_item_storage_p);
		Button storage_add = (Button) findViewById(R.id.btn_hover);
		storage_add.setText(getResources().getString(R.string.s_add_storage));
		storage_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, StorageInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("flag", false);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		if (resp != null) {
			if (Utils.isShowing(mContext)) {
				Utils.closeDialog();
			}
			if (resp.getStatus() == 0) {
				StorageInfoListResponse.StorageInfoDetailData data = resp.data;
				if (data != null && data.info != null && !data.info.isEmpty()) {
					Log.d("信用等级", ":::::"+resp.data.info.get(0).creditRating);
				}
				if(data!=null){
					warpLvItem(data);
				}
			}
		}
	}
	
	@Override
	public void notSuccess(){
		// The button is inflated outside the fragment's layout and given to loadFail, so the add
		// action stays reachable on the failure view.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_hover_btn, null);
		Button storage_add = (Button) view.findViewById(R.id.btn_hover);
		storage_add.setText(getResources().getString(R.string.s_add_storage));
		storage_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, StorageInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("flag", false);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		loadFail("", view, null);
	}
}
