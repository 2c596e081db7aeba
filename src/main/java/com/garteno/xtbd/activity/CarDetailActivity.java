/*
 * Shows the details of one vehicle or person entry fetched from the server, with its certificate
 * photos. initRequest builds a query for the id in the "carSourceId" intent extra. routeSuccess
 * binds the views and wires the photo clicks, and on status 0 keeps the returned Vehicleinfo and
 * fills the screen through initData. That stored Vehicleinfo is shared by onClick, which opens a
 * photo in a PictureDialog, and by onClickRightComponent, which hands it to an edit screen. The
 * "from" extra and the category id decide which sections and which title bar button are visible.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.network.request.QueryVehiclenInfoRequest;
import com.garteno.xtbd.network.response.QueryVehicleInfoResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.PictureDialog;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_car_detail)
public class CarDetailActivity extends NetWorkActivity<QueryVehicleInfoResponse> implements View.OnClickListener {

	@ViewInject(R.id.car_head_picture_image)
	private ImageView car_head_picture_image;

	@ViewInject(R.id.real_name_authentication)
	private TextView real_name_authentication;

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.activity_car_detail_car_number)
	private TextView activity_car_detail_car_number;

	@ViewInject(R.id.car_detail_car_number_right)
	private TextView carNo;

	@ViewInject(R.id.car_detail_car_type_right)
	private TextView carType;

	@ViewInject(R.id.car_detail_car_state_right)
	private TextView carBody;

	@ViewInject(R.id.car_detail_car_long_right)
	private TextView carLen;

	@ViewInject(R.id.car_detail_car_weight_right)
	private TextView carLoad;

	@ViewInject(R.id.car_detail_car_address_right)
	private TextView carAddress;

	@ViewInject(R.id.car_detail_car_driver_right)
	private TextView carDriver;

	@ViewInject(R.id.car_detail_car_telephone_right)
	private TextView carDriverTel;

	@ViewInject(R.id.activity_register_remark_contect)
	private TextView activity_register_remark_contect;

	@ViewInject(R.id.activity_register_car_detail_gridView)
	private GridView activity_register_car_detail_gridView;

	@ViewInject(R.id.transportation_licence_picture_ig)
	private ImageView transportation_licence_picture_ig;

	@ViewInject(R.id.driving_license_image)
	private ImageView driving_license_image;

	@ViewInject(R.id.transportation_insurance_policy_image)
	private ImageView transportation_insurance_policy_image;

	@ViewInject(R.id.transportation_hang_contract_home_screen_image)
	private ImageView transportation_hang_contract_home_screen_image;

	@ViewInject(R.id.driving_license_deputy_image)
	private ImageView driving_license_deputy_image;

	@ViewInject(R.id.hang_contract_both_sides_page_image)
	private ImageView hang_contract_both_sides_page_image;

	@ViewInject(R.id.people_car_both_photo)
	private ImageView people_car_both_photo;

	@ViewInject(R.id.car_master_id_positive)
	private ImageView car_master_id_positive;

	@ViewInject(R.id.car_master_id_positive_other_side)
	private ImageView car_master_id_positive_other_side;

	@ViewInject(R.id.car_detail_certificate)
	private View car_detail_certificate;

	@ViewInject(R.id.car_detail_certificate_people)
	private View car_detail_certificate_people;

	@ViewInject(R.id.car_detail_certificate_text)
	private TextView car_detail_certificate_text;

	@ViewInject(R.id.car_detail_line)
	private View car_detail_line;

	@ViewInject(R.id.car_info_text)
	private TextView car_info_text;

	@ViewInject(R.id.people)
	private RelativeLayout people;
	/**
	 * Created empty in onCreate and replaced by the service tags of the loaded entry.
	 */
	private List<String> list;

	/**
	 * Null until a successful response arrives; onClick ignores taps until then.
	 */
	private Vehicleinfo mVehicleinfo;

	private String vehicleId;
	/**
	 * Category of the loaded entry, compared with "1" and "2" below; read when the title bar's
	 * right button is pressed.
	 */
	private String vehicleCategoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<String>();
	}

	/** 加载数据至界面上 */
	private void initData(Vehicleinfo mData) {
		// With from "pass" the edit button and the certificate block are hidden and the info text
		// is shown; any other value, including null, shows them.
		String from = (String) getIntent().getExtras().get("from");
		if ("pass".equals(from)) {
			titleBar.getRightBtnView().setVisibility(View.GONE);
			car_detail_line.setVisibility(View.GONE);
			car_detail_certificate.setVisibility(View.GONE);
			car_info_text.setVisibility(View.VISIBLE);
		} else {
			titleBar.getRightBtnView().setVisibility(View.VISIBLE);
			car_detail_certificate_text.setVisibility(View.VISIBLE);
			car_detail_line.setVisibility(View.VISIBLE);
			car_detail_certificate.setVisibility(View.VISIBLE);
			car_info_text.setVisibility(View.GONE);
		}

		// Category "2" is titled by plate number and hides the people block; other categories use
		// the name and its label. This runs after the from check and overrides the certificate
		// block visibility set there, so category 2 shows it even when from is "pass".
		if ("2".equals(mData.getVehicleCategoryId())) {
			titleBar.setTitle("车牌号：" + mData.getVehiPlate(), true);
			carNo.setText(mData.getVehiPlate());
			people.setVisibility(View.GONE);
			car_detail_certificate.setVisibility(View.VISIBLE);
			car_detail_certificate_people.setVisibility(View.GONE);
		} else {
			titleBar.setTitle("名   称：" + mData.getVehicleName(), true);
			carNo.setText(mData.getVehicleName());
			activity_car_detail_car_number.setText(R.string.register_name_label);
			car_detail_certificate.setVisibility(View.GONE);
			car_detail_certificate_people.setVisibility(View.VISIBLE);
		}
		// 标签id
		vehicleCategoryId = mData.getVehicleCategoryId();

		// 标签
		list = mData.getRenderServices();
		// A ColorDrawable of 0 is fully transparent, so grid taps draw no highlight.
		activity_register_car_detail_gridView.setSelector(new ColorDrawable(0));
		activity_register_car_detail_gridView.setAdapter(new CarServiceAdapter(CarDetailActivity.this, list));

		// A length or load string of exactly "0.0" is shown as a blank; any other value gets the
		// unit appended, e.g. "9.6" followed by the length unit.
		if ("0.0".equals(mData.getVehiLength())) {
			carLen.setText(" ");
		} else {
			carLen.setText(mData.getVehiLength() + getResources().getString(R.string.global_length_unit));
		}
		if ("0.0".equals(mData.getVehiLoad())) {
			carLoad.setText(" ");
		} else {
			carLoad.setText(mData.getVehiLoad() + getResources().getString(R.string.global_weight_unit));
		}
		carAddress.setText(mData.getVehiLocation());
		carType.setText(mData.getVehiType());
		carBody.setText(mData.getBodyCondition());
		String authentication;
		// Checks run in priority order, so an entry with both VIP and company certification shows
		// only the VIP label; "2" is the value that counts as certified here.
		if ("2".equals(mData.getVipCert())) { // 加盟认证
			authentication = "加盟认证";
		} else if ("2".equals(mData.getCompanyCert())) { // 企业实名
			authentication = "企业实名";
		} else if ("2".equals(mData.getStarCert())) { // 个人实名
			authentication = "个人实名";
		} else {
			authentication = "未认证";
		}
		real_name_authentication.setText(authentication);
		// Only the uncertified label gets the distinct background.
		real_name_authentication.setBackgroundResource("未认证".equals(authentication) ? R.drawable.not_centified_background
				: R.drawable.real_name_background);
		carDriver.setText(mData.getDriverName());
		carDriverTel.setText(mData.getCellphone());
		carDriverTel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the displayed number text to the inherited doService.
				doService(carDriverTel.getText().toString());
			}
		});
		setVerify(findViewById(android.R.id.content).getRootView(), mData.getStarCert(), mData.getCompanyCert(),
				mData.getStorageCert(), mData.getMemberState());
		activity_register_remark_contect.setText(mData.getAdditionalRemarks());
		showImageUsingImageLoader(mData.getVehiclePlatePhone(), car_head_picture_image);
		showImageUsingImageLoader(mData.getTransportLicense(), transportation_licence_picture_ig);
		showImageUsingImageLoader(mData.getDrivingLicense(), driving_license_image);
		showImageUsingImageLoader(mData.getDrivingLicenseAppendix(), driving_license_deputy_image);
		showImageUsingImageLoader(mData.getVehicleInsurance(), transportation_insurance_policy_image);
		showImageUsingImageLoader(mData.getVehicleProtocolFacePhone(), transportation_hang_contract_home_screen_image);
		showImageUsingImageLoader(mData.getVehicleProtocolBackPhone(), hang_contract_both_sides_page_image);
		showImageUsingImageLoader(mData.getVehiclePeoplePhone(), people_car_both_photo);
		showImageUsingImageLoader(mData.getIdcardFacePicUrl(), car_master_id_positive);
		showImageUsingImageLoader(mData.getIdcardBackPicUrl(), car_master_id_positive_other_side);
	}

	@Override
	public void onClick(View arg0) {
		// A tap before data arrives does nothing, since every case reads a URL from the loaded
		// entry.
		if (mVehicleinfo == null) {
			return;
		}
		// Each photo view opens, in a PictureDialog, the same URL it was loaded from in initData;
		// ids that match no case do nothing.
		switch (arg0.getId()) {
		case R.id.car_head_picture_image: // 车头照
			new PictureDialog(mContext, mVehicleinfo.getVehiclePlatePhone()).show();
			break;

		case R.id.transportation_licence_picture_ig: // 营运证
			new PictureDialog(mContext, mVehicleinfo.getTransportLicense()).show();
			break;

		case R.id.driving_license_image: // 行驶证
			new PictureDialog(mContext, mVehicleinfo.getDrivingLicense()).show();
			break;

		case R.id.driving_license_deputy_image: // 副页
			new PictureDialog(mContext, mVehicleinfo.getDrivingLicenseAppendix()).show();
			break;

		case R.id.transportation_insurance_policy_image: // 保险单
			new PictureDialog(mContext, mVehicleinfo.getVehicleInsurance()).show();
			break;

		case R.id.transportation_hang_contract_home_screen_image: // 挂靠协议
			new PictureDialog(mContext, mVehicleinfo.getVehicleProtocolFacePhone()).show();
			break;

		case R.id.hang_contract_both_sides_page_image: // 挂靠协议反页
			new PictureDialog(mContext, mVehicleinfo.getVehicleProtocolBackPhone()).show();
			break;

		case R.id.people_car_both_photo: // 车人合照
			new PictureDialog(mContext, mVehicleinfo.getVehiclePeoplePhone()).show();
			break;

		case R.id.car_master_id_positive: // 车主证件正面
			new PictureDialog(mContext, mVehicleinfo.getIdcardFacePicUrl()).show();
			break;

		case R.id.car_master_id_positive_other_side: // 车主证件反面
			new PictureDialog(mContext, mVehicleinfo.getIdcardBackPicUrl()).show();
			break;

		}
	}

	@Override
	public void onClickRightComponent() {
		// Category "1" opens the person registration form and anything else the vehicle form. Both
		// get the loaded entry under "data" and the action "edit", and this screen finishes so it
		// is not left on the back stack.
		if ("1".equals(vehicleCategoryId)) { // 人
			Intent intent0 = new Intent(CarDetailActivity.this, RegisterCarAddActivity.class);
			Bundle mBundle0 = new Bundle();
			mBundle0.putSerializable("data", mVehicleinfo);
			mBundle0.putString("action", "edit");
			intent0.putExtras(mBundle0);
			startActivity(intent0);
			finish();
		} else { // 车
			Intent intent = new Intent(CarDetailActivity.this, CarAddActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("data", mVehicleinfo);
			mBundle.putString("action", "edit");
			intent.putExtras(mBundle);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void routeSuccess(QueryVehicleInfoResponse resp) {
		// Views are injected here, after the response, not in onCreate; xUtils also sets the
		// layout from @ContentView at this point, so the annotated fields are null until this
		// runs.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		car_head_picture_image.setOnClickListener(this);
		transportation_licence_picture_ig.setOnClickListener(this);
		driving_license_image.setOnClickListener(this);
		driving_license_deputy_image.setOnClickListener(this);
		transportation_insurance_policy_image.setOnClickListener(this);
		transportation_hang_contract_home_screen_image.setOnClickListener(this);
		hang_contract_both_sides_page_image.setOnClickListener(this);
		people_car_both_photo.setOnClickListener(this);
		car_master_id_positive.setOnClickListener(this);
		car_master_id_positive_other_side.setOnClickListener(this);
		// Called before the status check, so it runs for failures as well.
		Utils.closeDialog();
		// 处理业务逻辑
		if (resp != null && resp.getStatus() == 0) {
			mVehicleinfo = resp.getData();
			initData(mVehicleinfo);
		} else {
			Utils.makeToastAndShow(this, resp == null ? getString(R.string.global_unknown_err) : resp.getContent(),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void initRequest() {
		String from = (String) getIntent().getExtras().get("from");
		vehicleId = getIntent().getStringExtra("carSourceId");
		// The right button stays hidden until initData shows it for entries not opened with from
		// "pass".
		getTitleBarView().getRightBtnView().setVisibility(View.GONE);
		if ("pass".equals(from)) {
			QueryVehiclenInfoRequest request = new QueryVehiclenInfoRequest(this, this);
			request.setId(vehicleId);
			// The request is kept in the inherited request field for the base class.
			this.request = request;
		} else {
			QueryVehiclenInfoRequest request = new QueryVehiclenInfoRequest(this, this);
			request.setId(vehicleId);
			this.request = request;
		}
	}

}
