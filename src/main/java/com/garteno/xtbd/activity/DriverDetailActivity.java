/*
 * Shows a driver's profile and the dispatched vehicle, then lets the user refuse the order or go
 * on to create one. The vehicle arrives in the launching Intent, and initRequest builds a user
 * query for that vehicle's owner. The answer comes back through routeSuccess, which binds the
 * views and fills them. Accept fetches the goods details once, caches them and opens
 * OrderCreateActivity. Refuse posts a refusal for orderId and closes the page with RESULT_OK when
 * the server reports status 0.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.network.request.GoodsDetailInfoRequest;
import com.garteno.xtbd.network.request.QueryUserInfoRequest;
import com.garteno.xtbd.network.request.RefuseOrderRequest;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;
import com.garteno.xtbd.network.response.QueryUserInfoResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 司机及车辆详情，可接受或拒绝
 */
@ContentView(R.layout.activity_driver_detail)
public class DriverDetailActivity extends NetWorkActivity<QueryUserInfoResponse> implements
		View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.btn_to_accept)
	private Button btn_to_accept;// 接受，跳转到订单创建页面
	@ViewInject(R.id.btn_to_refuse)
	private Button btn_to_refuse;// 拒绝承运

	@ViewInject(R.id.persion_info_tv_name)
	private TextView persion_info_tv_name;
	@ViewInject(R.id.persion_info_tv_phone)
	private TextView persion_info_tv_phone;
	@ViewInject(R.id.fix_phone)
	private TextView fix_phone;
	@ViewInject(R.id.persion_info_tv_credit_level)
	private TextView persion_info_tv_credit_level;
	@ViewInject(R.id.nickname)
	private TextView nickname;
	@ViewInject(R.id.enterprise)
	private TextView enterprise;
	@ViewInject(R.id.authentication)
	private LinearLayout authentication;

	@ViewInject(R.id.tv_car_lenght)
	private TextView tv_car_lenght;
	@ViewInject(R.id.tv_load_text)
	private TextView tv_load_text;
	@ViewInject(R.id.tv_address_text)
	private TextView tv_address_text;
	@ViewInject(R.id.tv_car_type_text)
	private TextView tv_car_type_text;
	@ViewInject(R.id.tv_body)
	private TextView tv_body;
	@ViewInject(R.id.tv_carman_text)
	private TextView tv_carman_text;
	@ViewInject(R.id.tv_phone_man_text)
	private TextView tv_phone_man_text;
	@ViewInject(R.id.tv_vehicle_code)
	private TextView tv_vehicle_code;
	@ViewInject(R.id.tv_vehicle_code_label)
	private TextView tv_vehicle_code_label;

	

	private String goodsId;// 货源id
	private String orderId;// 订单id
	private UserInfo userInfo;// 用户信息
	private Vehicleinfo vehicleInfo;// 派车信息

	@Override
	protected void initRequest() {
		goodsId = getIntent().getStringExtra("goodsId");
		orderId = getIntent().getStringExtra("orderId");
		// The "data" extra must be present, because the next lines read its user id straight away
		// with no null check.
		vehicleInfo = (Vehicleinfo) getIntent().getSerializableExtra("data");
		QueryUserInfoRequest request = new QueryUserInfoRequest(
				this, this);
		request.setId(vehicleInfo.getUserId());
		// The request is stored in the inherited field rather than posted here, unlike the accept
		// and refuse paths, which call WebUtils.doPost directly.
		this.request = request;
	}

	@Override
	protected void routeSuccess(QueryUserInfoResponse response) {
		// Injection runs only after the user query succeeds, so every view field and both click
		// listeners stay unset until then.
		ViewUtils.inject(this);
		titleBar.setListener(this);

		btn_to_accept.setOnClickListener(this);
		btn_to_refuse.setOnClickListener(this);
		this.userInfo = response.getData();
		showData();
	}

	private void showData() {
		// Without both the vehicle and the user there is nothing to show, so the views keep their
		// layout defaults.
		if (vehicleInfo == null || userInfo == null) {
			return;
		}
		nickname.setText(userInfo.getNickname());
		persion_info_tv_credit_level.setText(Utils
				.getCreditLevel(userInfo.getCreditRating()));

		// The certificates are checked in a fixed order and the first one equal to "2" wins; for
		// example, vip "1" with company "2" shows 企业实名. Only the uncertified case changes the
		// background.
		if ("2".equals(userInfo.getVipCert())) {
			enterprise.setText("加盟认证");
		} else if ("2".equals(userInfo.getCompanyCert())) {
			enterprise.setText("企业实名");
		} else if ("2".equals(userInfo.getStarCert())) {
			enterprise.setText("个人实名");
		} else {
			enterprise.setText("未认证");
			enterprise.setBackgroundResource(R.drawable.not_centified_background);
		}
		setText(persion_info_tv_name, userInfo.getRealname());
		setText(persion_info_tv_phone, userInfo.getCellphone());
		setText(fix_phone, userInfo.getTelephone());

		// An empty length or "0.0" counts as unknown and shows a single space; "12.5" shows
		// "12.5米". Load below follows the same rule with 吨.
		if (!StringUtils.isEmpty(vehicleInfo.getVehiLength())
				&& !"0.0".equals(vehicleInfo.getVehiLength())) {
			tv_car_lenght.setText(vehicleInfo.getVehiLength() + "米");
		} else {
			tv_car_lenght.setText(" ");
		}
		if (!StringUtils.isEmpty(vehicleInfo.getVehiLoad())
				&& !"0.0".equals(vehicleInfo.getVehiLoad())) {
			tv_load_text.setText(vehicleInfo.getVehiLoad() + "吨");
		} else {
			tv_load_text.setText(" ");
		}
		tv_address_text.setText(vehicleInfo.getVehiLocation());
		tv_car_type_text.setText(vehicleInfo.getVehiType());
		tv_body.setText(vehicleInfo.getBodyCondition());
		setText(tv_carman_text, vehicleInfo.getDriverName());
		setText(tv_phone_man_text, vehicleInfo.getCellphone());
		// Category "1" relabels the code row and shows the vehicle name; any other category keeps
		// the layout's label and shows the plate.
		if ("1".equals(vehicleInfo.getVehicleCategoryId())) {
			tv_vehicle_code_label.setText(R.string.s_name);
			setText(tv_vehicle_code, vehicleInfo.getVehicleName());
		} else {
			setText(tv_vehicle_code, vehicleInfo.getVehiPlate());
		}

		setVerify(authentication, vehicleInfo.getStarCert(), vehicleInfo.getCompanyCert(),
				vehicleInfo.getStorageCert(), vehicleInfo.getMemberState());
	}
	
	/**
	 * Cached goods details, so a second tap on accept skips the network call and opens the next
	 * page at once.
	 */
	private GoodsDetailInfoResponse.GoodsDetailInfoData goodsInfo = null;

	/**
	 * Remembers which button started the goods fetch, because gotoActivity runs later from the
	 * response callback and acts only for accept.
	 */
	private int clickViewId = 0;

	/**
	 * 根据id获取货源详细信息
	 */
	private void getGoodsDetailById() {
		if (goodsInfo != null) {
			gotoActivity();
			return;
		}
		// 显示加载提示
		Utils.showProgressDialog(mContext);
		GoodsDetailInfoRequest request = new GoodsDetailInfoRequest(
				new Response.Listener<GoodsDetailInfoResponse>() {
					@Override
					public void onResponse(GoodsDetailInfoResponse response) {
						Utils.closeDialog();
						goodsInfo = response.data;
						// If the response has no data, goodsInfo stays null, so the next tap
						// fetches again; the dialog is closed either way.
						if (goodsInfo != null) {
							gotoActivity();
						}
					}
				}, this);
		request.setId(goodsId);
		WebUtils.doPost(request);
	}

	private void gotoActivity() {
		if (clickViewId == R.id.btn_to_accept) {

			Intent intent = new Intent(mContext, OrderCreateActivity.class);
			intent.putExtra("goodsInfo", goodsInfo);
			intent.putExtra("vehicleInfo", vehicleInfo);
			intent.putExtra("orderId", orderId);
			// The "from" value is passed on as a fixed tag to the order creation page.
			intent.putExtra("from", "P11-7");
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_refuse:
			toRefuse();
			break;
		case R.id.btn_to_accept:
			clickViewId = R.id.btn_to_accept;
			getGoodsDetailById();
			break;
		default:
			break;
		}

	}

	/**
	 * 拒绝接单
	 */
	private void toRefuse() {
		// 显示加载提示
		Utils.showProgressDialog(mContext, "提交中");
		RefuseOrderRequest request = new RefuseOrderRequest(
				new Response.Listener<RefuseOrderRequest.MyResponse>() {
					@Override
					public void onResponse(
							RefuseOrderRequest.MyResponse response) {
						Utils.closeDialog();

						if (response != null) {
							// Status 0 means the refusal was accepted; any other status shows the
							// server's text and leaves the page open. A null response only closes
							// the dialog.
							if (response.getStatus() == 0) {
								Toast.makeText(mContext, "拒绝成功",
										Toast.LENGTH_SHORT).show();
								setResult(Activity.RESULT_OK);
								finish();
							} else {
								Toast.makeText(mContext, response.getContent(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, this);
		request.setId(orderId);
		WebUtils.doPost(request);
	}

}
