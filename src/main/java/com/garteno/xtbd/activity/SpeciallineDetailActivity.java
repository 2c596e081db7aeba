/*
 * Shows the detail page of one special-line vehicle source, fetched by id. initRequest builds a
 * SpecialDetailsRequest from the "id" intent extra and stores it in the inherited request field.
 * When a SpecialDetailsResponse arrives, routeSuccess binds the annotated views, wires the click
 * listeners, fills the views through display and fills the service grid. display keeps the
 * Lineinfo in line, which onClick later reads to open a tapped document image full size in a
 * PictureDialog. Vehicle category "1" switches the page to a named-vehicle layout with a service
 * grid; any other category shows a plate number and the other certificate block.
 */
package com.garteno.xtbd.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.adapter.SmallRenderAdapter;
import com.garteno.xtbd.db.entity.Lineinfo;
import com.garteno.xtbd.network.request.SpecialDetailsRequest;
import com.garteno.xtbd.network.response.SpecialDetailsResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.view.PictureDialog;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线车源详情
 */
@ContentView(R.layout.activity_specialline_detail)
public class SpeciallineDetailActivity extends NetWorkActivity<SpecialDetailsResponse> implements View.OnClickListener {


	@ViewInject(R.id.car_source_info_tv_car_no)
	private TextView carNo;
	@ViewInject(R.id.car_source_info_tv_type)
	private TextView sourceCarType;
	@ViewInject(R.id.car_source_info_tv_start_addr)
	private TextView fromAddr;
	@ViewInject(R.id.car_source_info_tv_dest_addr)
	private TextView toAddr;
	@ViewInject(R.id.car_source_info_tv_through_addr)
	private TextView roadMap;
	@ViewInject(R.id.car_info_tv_car_len)
	private TextView carLength;
	@ViewInject(R.id.car_info_tv_load)
	private TextView carLoad;
	@ViewInject(R.id.car_info_tv_car_addr)
	private TextView carAddr;
	@ViewInject(R.id.car_info_tv_car_type)
	private TextView carType;
	@ViewInject(R.id.car_info_tv_car_body_status)
	private TextView bodyCondition;
	@ViewInject(R.id.car_info_tv_car_driver)
	private TextView driverName;
	@ViewInject(R.id.car_info_tv_phone_no)
	private TextView driverCellPhone;
	/**
	 * Comes from the launching intent and is only read in initData.
	 */
	private String id;
	@ViewInject(R.id.tv_sendcar_info)
	private TextView tv_sendcar_info;
	@ViewInject(R.id.tv_sendcar_info1)
	private TextView tv_sendcar_info1;

	@ViewInject(R.id.iv_verified_star)
	private ImageView starCert;
	@ViewInject(R.id.iv_verified_company)
	private ImageView companyCert;
	@ViewInject(R.id.iv_verified_storage)
	private ImageView storageCert;
	@ViewInject(R.id.iv_verified_vip)
	private ImageView vipCert;
	@ViewInject(R.id.iv_verified_mem)
	private ImageView menCer;
	@ViewInject(R.id.drivingLicense)//行驶证
	private ImageView drivingLicense;
	@ViewInject(R.id.drivingLicenseAppendix)//行驶证副页
	private ImageView drivingLicenseAppendix;
	@ViewInject(R.id.transportLicense)//营运证
	private ImageView transportLicense;
	@ViewInject(R.id.car_head_picture_image)
	private ImageView car_head_picture_image;
	@ViewInject(R.id.transportation_licence_picture_ig)
	private ImageView transportation_licence_picture_ig;
	@ViewInject(R.id.driving_license_image)//行驶证副页
	private ImageView driving_license_image;
	@ViewInject(R.id.driving_license_deputy_image)//营运证
	private ImageView driving_license_deputy_image;
	@ViewInject(R.id.transportation_insurance_policy_image)//车辆保险单(商业险)
	private ImageView transportation_insurance_policy_image;
	@ViewInject(R.id.transportation_hang_contract_home_screen_image)//挂靠合同-首页
	private ImageView transportation_hang_contract_home_screen_image;
	@ViewInject(R.id.hang_contract_both_sides_page_image)//挂靠合同-封面
	private ImageView hang_contract_both_sides_page_image;
	@ViewInject(R.id.people_car_both_photo)//人车合影
	private ImageView people_car_both_photo;
	@ViewInject(R.id.car_master_id_positive)//车主身份证正面
	private ImageView car_master_id_positive;
	@ViewInject(R.id.car_master_id_positive_other_side)//车主身份证反面
	private ImageView car_master_id_positive_other_side;
	@ViewInject(R.id.car_detail_certificate)//运输证
	private View car_detail_certificate;
	@ViewInject(R.id.car_detail_certificate_people)//运输证
	private View car_detail_certificate_people;
	@ViewInject(R.id.pic1)//审批表
	private ImageView pic1;
	@ViewInject(R.id.pic2)//审批表
	private ImageView pic2;
	@ViewInject(R.id.pic3)//审批表
	private ImageView pic3;

	/**
	 * Holds the last Lineinfo passed to display, and onClick reads image URLs from it. It is set
	 * in the same routeSuccess call that attaches the click listeners, so after a normal
	 * routeSuccess a tap finds it set.
	 */
	private Lineinfo line;
	private TitleBarView mTitleBar;
	@ViewInject(R.id.car_source_info_label_car_no)
	private TextView car_source_info_label_car_no;
	@ViewInject(R.id.GridView)
	private GridView gridview;
	private List<String> list;
	@ViewInject(R.id.car_info_label_provision_service)
	private TextView car_info_label_provision_service;
	private SmallRenderAdapter smallRenderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void routeSuccess(SpecialDetailsResponse resp) {
		// Views are bound here rather than in onCreate, so every @ViewInject field is null until
		// the first successful response. Any code that touches those fields must run after this
		// call.
		ViewUtils.inject(this);

		// The title bar is looked up by id rather than injected. Its listener is this activity,
		// and onClick ignores any id it does not list through the default branch.
		mTitleBar = (TitleBarView) findViewById(R.id.titlebar);
		mTitleBar.setListener(this);
		// Every document image gets the same listener, and onClick tells them apart by view id.
		car_head_picture_image.setOnClickListener(this);
		transportation_licence_picture_ig.setOnClickListener(this);
		driving_license_image.setOnClickListener(this);
		driving_license_deputy_image.setOnClickListener(this);
		transportation_insurance_policy_image.setOnClickListener(this);
		transportation_hang_contract_home_screen_image.setOnClickListener(this);
		hang_contract_both_sides_page_image.setOnClickListener(this);

		drivingLicense.setOnClickListener(this);
		drivingLicenseAppendix.setOnClickListener(this);
		transportLicense.setOnClickListener(this);

		people_car_both_photo.setOnClickListener(this);
		car_master_id_positive.setOnClickListener(this);
		car_master_id_positive_other_side.setOnClickListener(this);
		pic1.setOnClickListener(this);
		pic2.setOnClickListener(this);
		pic3.setOnClickListener(this);
		// display runs before the grid is filled because it decides whether the grid and its label
		// are visible for this vehicle category.
		display(resp.getData());
		list = new ArrayList<String>();
		// The grid shows the render-service strings from the response, and CarServiceAdapter
		// receives this list as it was returned.
		list = resp.getData().getRenderServices();
		// A ColorDrawable with color 0 is fully transparent, so tapping a grid cell shows no
		// selection highlight.
		gridview.setSelector(new ColorDrawable(0));
		gridview.setAdapter(new CarServiceAdapter(SpeciallineDetailActivity.this, list));

	}

	@Override
	protected ContentView getContentView() {
		return this.getClass().getAnnotation(ContentView.class);
	}

	@Override
	protected void initRequest() {
		initData();
	}

	/**
	 * When the "id" extra is missing or empty, no request is assigned, so this screen has no
	 * detail request to run.
	 */
	private void initData() {
		id = getIntent().getStringExtra("id");
		if (!StringUtils.isEmpty(id)) {
			SpecialDetailsRequest request = new SpecialDetailsRequest(this, this);
			request.setId(id);
			this.request = request;
		}

	}


	/**
	 * Writes every field of data into the bound views and loads each document image by URL. data
	 * must be non-null and the views must already be injected.
	 */
	protected void display(Lineinfo data) {
		this.line = data;
		// The category is compared as a string. With "1", the page shows getVehicleName under the
		// label "车辆名称：" and reveals the service grid, its label and the people certificate block.
		// With any other value, null included, it shows getCarNo under "车牌号：" and hides those
		// three in favour of the other certificate block.
		if ("1".equals(data.getVehicleCategoryId())) {
			carNo.setText(data.getVehicleName());
			car_source_info_label_car_no.setText("车辆名称：");
			gridview.setVisibility(View.VISIBLE);
			car_info_label_provision_service.setVisibility(View.VISIBLE);
			car_detail_certificate_people.setVisibility(View.VISIBLE);
			car_detail_certificate.setVisibility(View.GONE);
		} else {
			carNo.setText(data.getCarNo());
			car_source_info_label_car_no.setText("车牌号：");
			car_detail_certificate_people.setVisibility(View.GONE);
			gridview.setVisibility(View.GONE);
			car_info_label_provision_service.setVisibility(View.GONE);
			car_detail_certificate.setVisibility(View.VISIBLE);
		}
		sourceCarType.setText(data.getSourceCarType());
		fromAddr.setText(data.getFromAddr());
		toAddr.setText(data.getToAddr());
		roadMap.setText(data.getRoadMap());
		// Length and load arrive as strings, and exactly "0.0" is shown as a single space. For
		// example, "0.0" gives " ", a length of "9.6" gives "9.6米" and a load of "12" gives "12吨".
		if ("0.0".equals(data.getCarLength())) {
			carLength.setText(" ");
		} else {
			carLength.setText(data.getCarLength() + "米");
		}
		if ("0.0".equals(data.getCarLoad())) {
			carLoad.setText(" ");
		} else {
			carLoad.setText(data.getCarLoad() + "吨");
		}
		carAddr.setText(data.getCarAddr());
		carType.setText(data.getCarType());
		bodyCondition.setText(data.getBodyCondition());
		driverName.setText(data.getDriverName());
		driverCellPhone.setText(data.getDriverCellPhone());
		tv_sendcar_info1.setText(data.getCarDepartTime());

		//认证标识
		setVerify(findViewById(R.id.parents), data.getStarCert(), data.getCompanyCert(), data.getStorageCert(), data.getMemberState());

		// Three URLs each feed two image views: the driving licence, its appendix and the
		// transport licence. onClick maps each of those view pairs back to the same URL.
		showImageUsingImageLoader(data.getDrivingLicense(), drivingLicense);
		showImageUsingImageLoader(data.getDrivingLicenseAppendix(), drivingLicenseAppendix);
		showImageUsingImageLoader(data.getTransportLicense(), transportLicense);
		showImageUsingImageLoader(data.getVehiclePlatePhone(), car_head_picture_image);
		showImageUsingImageLoader(data.getDrivingLicense(), transportation_licence_picture_ig);
		showImageUsingImageLoader(data.getDrivingLicenseAppendix(), driving_license_image);
		showImageUsingImageLoader(data.getTransportLicense(), driving_license_deputy_image);
		showImageUsingImageLoader(data.getVehicleInsurance(), transportation_insurance_policy_image);
		showImageUsingImageLoader(data.getVehicleProtocolFacePhone(), transportation_hang_contract_home_screen_image);
		showImageUsingImageLoader(data.getVehicleProtocolBackPhone(), hang_contract_both_sides_page_image);
		showImageUsingImageLoader(data.getVehiclePeoplePhone(), people_car_both_photo);
		showImageUsingImageLoader(data.getIdcardFacePicUrl(), car_master_id_positive);
		showImageUsingImageLoader(data.getIdcardBackPicUrl(), car_master_id_positive_other_side);
		showImageUsingImageLoader(data.getApprovals1(), pic1);
		showImageUsingImageLoader(data.getApprovals2(), pic2);
		showImageUsingImageLoader(data.getApprovals3(), pic3);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drivingLicense://行驶证
				new PictureDialog(mContext, line.getDrivingLicense()).show();
				break;
			case R.id.drivingLicenseAppendix://行驶证付页
				new PictureDialog(mContext, line.getDrivingLicenseAppendix()).show();
				break;
			case R.id.transportLicense://营运证
				new PictureDialog(mContext, line.getTransportLicense()).show();
				break;

			case R.id.pic1://审批表
				new PictureDialog(mContext, line.getApprovals1()).show();
				break;
			case R.id.pic2://审批表
				new PictureDialog(mContext, line.getApprovals2()).show();
				break;
			case R.id.pic3://审批表
				new PictureDialog(mContext, line.getApprovals3()).show();
				break;
			case R.id.car_head_picture_image:
				new PictureDialog(mContext, line.getVehiclePlatePhone()).show();
				break;
			case R.id.transportation_licence_picture_ig:
				new PictureDialog(mContext, line.getDrivingLicense()).show();
				break;
			case R.id.driving_license_image:
				new PictureDialog(mContext, line.getDrivingLicenseAppendix()).show();
				break;
			case R.id.driving_license_deputy_image:
				new PictureDialog(mContext, line.getTransportLicense()).show();
				break;
			case R.id.transportation_hang_contract_home_screen_image:
				new PictureDialog(mContext, line.getVehicleProtocolFacePhone()).show();
				break;
			case R.id.hang_contract_both_sides_page_image:
				new PictureDialog(mContext, line.getVehicleProtocolBackPhone()).show();
				break;
			case R.id.transportation_insurance_policy_image:
				new PictureDialog(mContext, line.getVehicleInsurance()).show();
				break;
			case R.id.people_car_both_photo:
				new PictureDialog(mContext, line.getVehiclePeoplePhone()).show();
				break;
			case R.id.car_master_id_positive:
				new PictureDialog(mContext, line.getIdcardFacePicUrl()).show();
				break;
			case R.id.car_master_id_positive_other_side:
				new PictureDialog(mContext, line.getIdcardBackPicUrl()).show();
				break;

		// The title bar and any other view using this listener land here and do nothing.
		default:
			break;
		}
	}
}
