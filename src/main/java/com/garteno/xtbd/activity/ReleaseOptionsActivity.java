/*
 * Lets a user publish a new car-source offer or edit an existing one, depending on the "transport"
 * and "from" intent extras. onCreate injects the views and shows or hides fields for the "同城配送"
 * transport. It then looks up the matching dictionary id and sends a plate-number query that fills
 * the vehicle spinner. When from is "P11-3", it also fills the form from the CarSource passed as
 * "data". Picking a vehicle sends a vehicle-info query that fills the read-only vehicle details
 * and document images. The publish button validates with checkinput and posts either a save or an
 * update request, while the area and note pickers report back through onActivityResult.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.baidu.location.LocationClient;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.adapter.SmallRenderAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.PlateNo;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.request.QueryPlateNoRequest;
import com.garteno.xtbd.network.request.QueryVehiclenInfoRequest;
import com.garteno.xtbd.network.request.SaveCarSourceRequest;
import com.garteno.xtbd.network.request.UpdateCarSourceRequest;
import com.garteno.xtbd.network.response.QueryPlateNoResponse;
import com.garteno.xtbd.network.response.QueryVehicleInfoResponse;
import com.garteno.xtbd.network.response.SaveCarSourceResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerBase;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.PictureDialog;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the injected views plus the address, transport and vehicle fields below;
 * the network callbacks and onActivityResult write those fields and the publish path reads them.
 */
@ContentView(R.layout.activity_release_options)
public class ReleaseOptionsActivity extends BaseActivity implements
		CustomEditTextBase.OnCustomClickListener, View.OnClickListener {
	private static final String tag = "ReleaseOptionsActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.custom_click_edittext)
	private CustomEditTextClick custom_click_edittext;
	@ViewInject(R.id.custom_click_edittext_dest)
	private CustomEditTextClick custom_click_edittext_dest;

	@ViewInject(R.id.custom_click_passcity)
	private CustomEditTextNormal custom_click_passcity;// 沿途城市

	@ViewInject(R.id.custom_person_phone)
	private CustomEditTextNormal custom_person_phone;// 联系电话

	@ViewInject(R.id.custom_contact_person)
	private CustomEditTextNormal customContactPerson;// 联系人

	@ViewInject(R.id.custom_spinner_car_info)
	private CustomSpinnerOption custom_spinner_car_info;// 选车
	@ViewInject(R.id.start_car_time)
	private CustomTextViewNormal start_car_time;// 发车时间

	@ViewInject(R.id.end_time)
	private CustomTextViewNormal end_time;// 截止时间

	@ViewInject(R.id.btn_hover)
	private Button HoverPublic;// 发布

	@ViewInject(R.id.iv_pic1)
	private ImageView iv_pic1;

	@ViewInject(R.id.iv_pic2)
	private ImageView iv_pic2;
	@ViewInject(R.id.iv_pic2_vehicleInsurance)
	private ImageView iv_pic2_vehicleInsurance;
	@ViewInject(R.id.iv_pic3)
	private ImageView iv_pic3;

	@ViewInject(R.id.iv_pic55)
	private ImageView iv_pic55;

	@ViewInject(R.id.iv_pic66)
	private ImageView iv_pic66;

	@ViewInject(R.id.iv_pic77)
	private ImageView iv_pic77;

	private String[] listInfo = new String[]{"装卸装卸", "空调运输", "汽车货运",
			"小车搬家", "装卸装卸", "空调运输", "汽车货运", "小车搬家",};

	/**
	 * Filled in onCreate from the local dictionary database and searched by name to find
	 * transportId.
	 */
	private List<DictionaryItem> carSourceTypes;// 车源需求类型列表

	/**
	 * Spinner items built from carInfos in getPlateNoList; cleared and rebuilt on each successful
	 * plate query that returns at least one plate.
	 */
	private List<DictionaryItem> vehicleInfos = new ArrayList<>();// 车辆信息列表

	/**
	 * Plates returned by the server; checkinput refuses to publish while this is null or empty.
	 */
	private List<PlateNo> carInfos = new ArrayList<>();

	/**
	 * Set in onCreate, where a missing "from" extra becomes "", so later from.equals calls need no
	 * null check.
	 */
	private String from = "";

	@ViewInject(R.id.tv_comment_info_to)
	private TextView tv_comment;

	@ViewInject(R.id.rl_comment_info)
	private RelativeLayout rl_comment_info;

	@ViewInject(R.id.authentication_1)
	private LinearLayout authentication_1;
	@ViewInject(R.id.authentication_2)
	private LinearLayout authentication_2;
	@ViewInject(R.id.authentication_3)
	private LinearLayout authentication_3;
	@ViewInject(R.id.authentication_4)
	private LinearLayout authentication_4;

	@ViewInject(R.id.additional_remarks_relativeLayout)
	private RelativeLayout additional_remarks_relativeLayout;
	@ViewInject(R.id.additional_remarks_text)
	private TextView additional_remarks_text;

	@ViewInject(R.id.render_services_relativeLayout)
	private RelativeLayout render_services_relativeLayout;
	@ViewInject(R.id.render_services)
	private TextView render_services;
	@ViewInject(R.id.render_services_grid)
	private GridView gridView;// 创造服务展示

	private List<String> list;

	private SmallRenderAdapter smallRenderAdapter;

	/**
	 * Value of the "transport" extra; compared against "同城配送" throughout to switch between the
	 * same-city layout and the route layout.
	 */
	private String transport = "";

	/**
	 * Dictionary id whose name equals transport; stays "" if no entry matches, and is sent as the
	 * source car type when publishing.
	 */
	private String transportId = "";

	/**
	 * Set only in edit mode by showCarSourceDetail; its id identifies the record in
	 * updateCarSource.
	 */
	private CarSource carSource;// 车源对象

	public LocationClient mLocationClient = null;

	@ViewInject(R.id.tv_vehicle_address_text)
	private TextView carAddress;
	@ViewInject(R.id.tv_conductor_text)
	private TextView carLen;
	@ViewInject(R.id.tv_load_text)
	private TextView carLoad;
	@ViewInject(R.id.tv_car_option_text)
	private TextView carOption;
	@ViewInject(R.id.tv_car_body_text)
	private TextView carBody;
	@ViewInject(R.id.tv_driver_text)
	private TextView carDriver;
	@ViewInject(R.id.tv_contact_tel_text)
	private TextView carDriverTel;

	@ViewInject(R.id.registration_car_image)
	private LinearLayout registration_car_image;
	@ViewInject(R.id.register_1)
	private ImageView register_1;

	@ViewInject(R.id.register_2)
	private ImageView register_2;

	@ViewInject(R.id.register_3)
	private ImageView register_3;

	/**
	 * Last vehicle details from getVehiclenInfo; when set, image taps show its URLs instead of the
	 * bitmap held by the view.
	 */
	private Vehicleinfo queryCarInfo;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private String latitude = "";
	private String longitude = "";

	@ViewInject(R.id.tv_contact_tel_relativeLayout)
	private RelativeLayout tv_contact_tel_relativeLayout;

	private String city = "";
	private String province = "";
	private String district = "";
	private String cityCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// getStringExtra returns null for a missing extra, and the equals call below is made on
		// this value, so callers must always pass "transport".
		transport = getIntent().getStringExtra("transport");

		// Same-city mode keeps only the location row, deadline, vehicle and remarks/services; the
		// location shows the user's stored province/city, which the publish methods fall back to
		// when no area was picked.
		if (transport.equals("同城配送")) {
			additional_remarks_relativeLayout.setVisibility(View.VISIBLE);
			render_services_relativeLayout.setVisibility(View.VISIBLE);
			// 同城配送，省市获取个人省市信息
			province = XtbdApplication.getInstance().getPersonalProvince();
			city = XtbdApplication.getInstance().getPersonalCity();
			custom_click_passcity.setVisibility(View.GONE);
			custom_click_edittext.setText("所  在  地：");
			custom_click_edittext.setEditText(province + "/" + city);
			custom_click_edittext_dest.setVisibility(View.GONE);
			start_car_time.setVisibility(View.GONE);
			customContactPerson.setVisibility(View.GONE);
			custom_person_phone.setVisibility(View.GONE);
		} else {
			// Route mode hides remarks and services and restyles the contact-phone row, the same
			// styling getVehiclenInfo applies for category "2" vehicles.
			additional_remarks_relativeLayout.setVisibility(View.GONE);
			render_services_relativeLayout.setVisibility(View.GONE);
			tv_contact_tel_relativeLayout
					.setBackgroundResource(R.drawable.shape_no_top_line);
			tv_contact_tel_relativeLayout.setPadding(20, 5, 0, 20);
		}

		carSourceTypes = DictionaryDbUtils.getInstance(this)
				.getCarSourceTypeInfo();
		// There is no break, so if several dictionary entries share the name, the last one's id
		// wins.
		for (DictionaryItem item : carSourceTypes) {
			if (transport.equals(item.getDitName())) {
				transportId = item.getId();
			}
		}

		from = getIntent().getStringExtra("from");
		if (from == null) {
			from = "";
		}

		titleBar.setListener(this);
		HoverPublic.setText(getResources().getString(R.string.r_publish));
		iv_pic1.setOnClickListener(this);
		iv_pic2.setOnClickListener(this);
		iv_pic3.setOnClickListener(this);
		iv_pic2_vehicleInsurance.setOnClickListener(this);

		iv_pic55.setOnClickListener(this);
		iv_pic66.setOnClickListener(this);
		iv_pic77.setOnClickListener(this);

		register_1.setOnClickListener(this);
		register_2.setOnClickListener(this);
		register_3.setOnClickListener(this);

		rl_comment_info.setOnClickListener(this);

		// Choosing a vehicle passes the option string to getVehiclenInfo, which sends it as the id
		// to query.
		custom_spinner_car_info
				.setOnCustomClickListener(new CustomSpinnerBase.OnCustomSpinnerItemClickListener() {
					@Override
					public void onCustomSpinnerClick(String option) {
						getVehiclenInfo(option);
					}
				});

		// 出发时间
		start_car_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDateDialog(v.getId());
			}
		});

		// 截止时间
		end_time.setText(getDateTimeEx(10));
		end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDateTime(v.getId());
			}
		});

		// The image options must exist before any vehicle-info response calls displayImage, so
		// they are built before the queries below.
		initImgOptions();
		// The plate query is sent before the edit-mode fill; in edit mode its response reads
		// carSource to preselect the saved vehicle.
		getPlateNoList();

		// Edit mode fills the fields from the passed CarSource and queries that vehicle's details.
		if (from.equals("P11-3")) {
			showCarSourceDetail();
		}

		custom_spinner_car_info
				.setLabelTextColor(getResources().getColor(
						R.color.text_blue_label));

	}

	private void getPlateNoList() {

		QueryPlateNoRequest request = new QueryPlateNoRequest(
				new Response.Listener<QueryPlateNoResponse>() {
					@Override
					public void onResponse(QueryPlateNoResponse response) {
						Utils.closeDialog();
						// A null response or non-zero status is treated as having no approved
						// vehicle and shows the certification tip; a successful but empty list
						// leaves the spinner untouched.
						if (response != null && response.getStatus() == 0) {
							carInfos = response.getData();

							if (carInfos != null && carInfos.size() != 0) {
								vehicleInfos.clear();
								for (int i = 0; i < carInfos.size(); i++) {
									DictionaryItem bean = new DictionaryItem();

									// Same-city mode lists every plate; other transports keep only
									// plates whose vehicle category id is "2". Example: plates
									// with categories 1, 2 and 2 give three spinner items in
									// same-city mode and two otherwise.
									if (transport.equals("同城配送")) {
										bean.setId(carInfos.get(i).getId());
										bean.setDitName(carInfos.get(i)
												.getCarPlateNO());
										bean.setVehicleCategoryId(carInfos
												.get(i)
												.getVehicleCategoryId());
										bean.setVehicleCategoryName(carInfos
												.get(i)
												.getVehicleCategoryName());
										bean.setVehicleName(carInfos.get(i)
												.getVehicleName());
										vehicleInfos.add(bean);
									} else {
										if ("2".equals(carInfos.get(i)
												.getVehicleCategoryId())) {
											bean.setId(carInfos.get(i).getId());
											bean.setDitName(carInfos.get(i)
													.getCarPlateNO());
											bean.setVehicleCategoryId(carInfos
													.get(i)
													.getVehicleCategoryId());
											bean.setVehicleCategoryName(carInfos
													.get(i)
													.getVehicleCategoryName());
											bean.setVehicleName(carInfos.get(i)
													.getVehicleName());
											vehicleInfos.add(bean);
										}
									}
								}

								custom_spinner_car_info.setDatas(vehicleInfos);

								// In edit mode, preselect the vehicle saved on the CarSource that
								// showCarSourceDetail loaded.
								if (from.equals("P11-3")) {
									custom_spinner_car_info.setPostionId(carSource.getVehicleId());
								}
							}
						} else {
							showTipDialog(mContext, "您的车辆信息尚未通过审核，请去个人中心进行车辆认证，或等待审核", 0);
						}
					}
				}, this);
		request.setHandleCustomErr(false);
		// The query is keyed by the current user's id from the application singleton; the progress
		// dialog opened next is closed first thing in the listener.
		request.setId(XtbdApplication.getInstance().getUserId_2());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

	private void showCarSourceDetail() {

		// Edit mode expects a serialized CarSource under "data"; its addresses and codes are
		// copied into sendAddress/endAddress, so publishing without picking again resends them.
		carSource = (CarSource) getIntent().getSerializableExtra("data");

		custom_click_edittext.setEditText(carSource.getPickupLocation());
		sendAddress = carSource.getPickupLocation();
		sendAddressCode = carSource.getPickupLocationCode();

		custom_click_edittext_dest.setEditText(carSource.getDestinaLocation());
		endAddress = carSource.getDestinaLocation();
		endAddressCode = carSource.getDestinaLocationCode();

		custom_click_passcity.setEditText(carSource.getRoadMap());
		end_time.setText(carSource.getDeadline());
		start_car_time.setText(carSource.getDepartTime());

		// A category "1" record shows its vehicle name and its remarks; any other category shows
		// the plate in the spinner.
		if ("1".equals(carSource.getVehicleCategoryId())) {
			custom_spinner_car_info.setEditText(carSource.getVehicleName()); // 临时车辆
			additional_remarks_text.setText(carSource.getAdditionalRemarks());
		} else {
			custom_spinner_car_info.setEditText(carSource.getCarPlate()); // 注册车辆
		}

		// Loads the saved vehicle's details and images the same way a spinner choice does.
		getVehiclenInfo(carSource.getVehicleId());

		tv_comment.setText(carSource.getRemark());

		customContactPerson.setEditText(carSource.getContactPerson());
		custom_person_phone.setEditText(carSource.getContactPhone());
	}

	/**
	 * 照片显示初始化
	 */
	private void initImgOptions() {
		// Missing or failing URLs show the launcher icon; images are cached in memory and on disk
		// and scaled exactly to the view.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();

		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * Pickup area; stays null until an area is picked or an edited record is loaded, and the
	 * same-city fallback in the publish methods checks for that null.
	 */
	private String sendAddress; // 选择地址

	private String sendAddressCode;

	@OnClick(R.id.custom_click_edittext)
	public void selectAreaStart(View view) {
		Intent intent = new Intent();
		// 同城配送时传入地区选择限制标记
		if ("同城配送".equals(transport)) {
			intent.putExtra("限制", "限制");
		}
		intent.setClass(this, AreaActivity.class);
		startActivityForResult(intent, 0);
	}

	private String endAddress; // 选择地址
	private String endAddressCode;

	@OnClick(R.id.custom_click_edittext_dest)
	public void selectAreaEnd(View view) {
		Intent intent = new Intent();
		// Request code 1 routes the result to the destination fields.
		intent.setClass(this, AreaActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing. Codes 0 and 1 ignore the result Intent: the picked
		// area and its code are read from the application singleton, so AreaActivity must store
		// them there before returning OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					sendAddress = XtbdApplication.getInstance().getLocation();
					sendAddressCode = XtbdApplication.getInstance()
							.getLocationCode();
					custom_click_edittext.setEditText(sendAddress);
					break;
				case 1:
					endAddress = XtbdApplication.getInstance().getLocation();
					endAddressCode = XtbdApplication.getInstance()
							.getLocationCode();
					custom_click_edittext_dest.setEditText(endAddress);
					break;
				// Code 2 comes from NotesInputActivity and carries the text under "note".
				case 2:
					tv_comment.setText(data.getExtras().getString("note")
							.toString());
					break;
			}

		}
	}

	@OnClick(R.id.btn_hover)
	public void publicCar(View view) {
		// Edit mode updates the existing record; any other origin creates a new one.
		if (from.equals("P11-3")) {
			updateCarSource();
		} else {
			saveCarSource();
		}
	}

	/**
	 * 发布车源
	 */
	private void saveCarSource() {
		// Nothing is sent unless checkinput passes, and checkinput shows its own tips on failure.
		if (checkinput()) {
			SaveCarSourceRequest request = new SaveCarSourceRequest(
					new Response.Listener<SaveCarSourceResponse>() {
						@Override
						public void onResponse(SaveCarSourceResponse response) {
							Utils.closeDialog();
							// On success the user is sent to HomeActivity and this screen closes;
							// on failure a toast shows the server message, or the network-error
							// text when the response is null.
							if (response != null && response.getStatus() == 0) {
								Toast.makeText(mContext, "发布成功",
										Toast.LENGTH_SHORT).show();
								Intent i = new Intent(
										ReleaseOptionsActivity.this,
										HomeActivity.class);
								startActivity(i);
								finish();
							} else {
								Toast.makeText(mContext, response == null ? "网络异常"
												: response.getContent(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}, this);
			request.setUserId(XtbdApplication.getInstance().getUserId_2());

			// 同城配送，发货地与上面定位信息相同
			if ("同城配送".equals(transport)) {
				// The same-city default is used only when both pickup values are still null: the
				// displayed province/city text plus the user's personal city code.
				if (sendAddress == null && sendAddressCode == null) {
					request.setPickupLocation(custom_click_edittext
							.getEditText().toString());
					request.setPickupLocationCode(XtbdApplication.getInstance()
							.getPersonalCityCode());
				} else {
					request.setPickupLocation(sendAddress);
					request.setPickupLocationCode(sendAddressCode);
				}
			} else {
				// Route mode sends the picked areas plus the route, departure and contact fields;
				// same-city mode sets none of these apart from the pickup.
				request.setPickupLocation(sendAddress);
				request.setPickupLocationCode(sendAddressCode);
				request.setDepartTime(start_car_time.getText().toString());
				request.setRoadMap(custom_click_passcity.getEditText());
				request.setContactPerson(customContactPerson.getEditText());
				request.setContactPhone(custom_person_phone.getEditText());
				request.setDestinaLocation(endAddress);
				request.setDestinaLocationCode(endAddressCode);
			}
			request.setSourceCarType(transportId);
			request.setDeadline(end_time.getText().toString());
			// The vehicle id is the spinner's selected position id, not its display text.
			request.setVehicleId(custom_spinner_car_info.getPostionId());

			// The coordinates come from the user's stored personal location, not from
			// mLocationClient.
			request.setLatitude(XtbdApplication.getInstance()
					.getPersonalLatitude());
			request.setLongitude(XtbdApplication.getInstance()
					.getPersonalLongitude());
			request.setRemark(tv_comment.getText().toString()); // 备注信息
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		}
	}

	/**
	 * 修改车源
	 */
	private void updateCarSource() {
		// Uses the same validation as publishing a new record.
		if (checkinput()) {
			UpdateCarSourceRequest request = new UpdateCarSourceRequest(
					new Response.Listener<SaveCarSourceResponse>() {
						@Override
						public void onResponse(SaveCarSourceResponse response) {
							Utils.closeDialog();
							// On success it reports RESULT_OK to the launching activity and
							// closes; unlike saveCarSource it does not open HomeActivity.
							if (response != null && response.getStatus() == 0) {
								Toast.makeText(mContext, "提交成功",
										Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								finish();
							} else {
								Toast.makeText(mContext, response == null ? "网络异常"
												: response.getContent(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}, this);

			// The record id comes from carSource, so this path needs edit mode; unlike saving, no
			// user id is set.
			request.setId(carSource.getId());

			// 同城配送，发货地与上面定位信息相同
			if ("同城配送".equals(transport)) {
				if (sendAddress == null && sendAddressCode == null) {
					request.setPickupLocation(custom_click_edittext
							.getEditText().toString());
					request.setPickupLocationCode(XtbdApplication.getInstance()
							.getPersonalCityCode());
				} else {
					request.setPickupLocation(sendAddress);
					request.setPickupLocationCode(sendAddressCode);
				}
			} else {
				request.setPickupLocation(sendAddress);
				request.setPickupLocationCode(sendAddressCode);
				request.setDepartTime(start_car_time.getText().toString());
				request.setRoadMap(custom_click_passcity.getEditText());
				request.setContactPerson(customContactPerson.getEditText());
				request.setContactPhone(custom_person_phone.getEditText());
				request.setDestinaLocation(endAddress);
				request.setDestinaLocationCode(endAddressCode);
			}
			request.setLatitude(XtbdApplication.getInstance()
					.getPersonalLatitude());
			request.setLongitude(XtbdApplication.getInstance()
					.getPersonalLongitude());
			request.setSourceCarType(transportId);
			request.setDeadline(end_time.getText().toString());
			request.setVehicleId(custom_spinner_car_info.getPostionId());

			request.setRemark(tv_comment.getText().toString()); // 备注信息
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		}
	}

	/**
	 * 获取车辆信息
	 */
	private void getVehiclenInfo(String carNo) {

		QueryVehiclenInfoRequest request = new QueryVehiclenInfoRequest(
				new Response.Listener<QueryVehicleInfoResponse>() {
					@Override
					public void onResponse(QueryVehicleInfoResponse response) {
						Utils.closeDialog();
						// A null response or non-zero status shows a toast and leaves the previous
						// details on screen.
						if (response != null && response.getStatus() == 0) {
							queryCarInfo = response.getData();
							if (queryCarInfo != null) {

								// Category "1" hides the four authentication rows and shows the
								// registration images; every other category does the reverse.
								if ("1".equals(queryCarInfo
										.getVehicleCategoryId())) {
									authentication_1.setVisibility(View.GONE);
									authentication_2.setVisibility(View.GONE);
									authentication_3.setVisibility(View.GONE);
									authentication_4.setVisibility(View.GONE);
									registration_car_image
											.setVisibility(View.VISIBLE);
								} else {
									authentication_1.setVisibility(View.VISIBLE);
									authentication_2.setVisibility(View.VISIBLE);
									authentication_3.setVisibility(View.VISIBLE);
									authentication_4.setVisibility(View.VISIBLE);
									registration_car_image
											.setVisibility(View.GONE);

								}
								carLen.setText(queryCarInfo.getVehiLength()
										+ getString(R.string.global_length_unit));
								carLoad.setText(queryCarInfo.getVehiLoad()
										+ getString(R.string.global_weight_unit));
								carAddress.setText(queryCarInfo
										.getVehiLocation());
								carOption.setText(queryCarInfo.getVehiType());
								carBody.setText(queryCarInfo
										.getBodyCondition());
								carDriver.setText(queryCarInfo.getDriverName());
								carDriverTel.setText(queryCarInfo
										.getCellphone());

								// Each image loads only when its URL is non-empty. An empty URL
								// leaves whatever the view showed before, except for the two
								// contract images below, which fall back to the upload
								// placeholder.
								if (StringUtils.isNotEmpty(queryCarInfo
										.getVehiclePeoplePhone())) {
									mImageLoader.displayImage(
											queryCarInfo.getVehiclePeoplePhone(),
											register_1, options);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getIdcardFacePicUrl())) {
									mImageLoader.displayImage(
											queryCarInfo.getIdcardFacePicUrl(),
											register_2, options);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getIdcardBackPicUrl())) {
									mImageLoader.displayImage(
											queryCarInfo.getIdcardBackPicUrl(),
											register_3, options);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getVehiclePlatePhone())) {
									mImageLoader.displayImage(
											queryCarInfo.getVehiclePlatePhone(),
											iv_pic1, options);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getTransportLicense())) {
									mImageLoader.displayImage(
											queryCarInfo.getTransportLicense(),
											iv_pic2, options);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getDrivingLicense())) {
									mImageLoader.displayImage(
											queryCarInfo.getDrivingLicense(),
											iv_pic3, options);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getDrivingLicenseAppendix())) {
									mImageLoader.displayImage(
											queryCarInfo
													.getDrivingLicenseAppendix(),
											iv_pic2_vehicleInsurance, options);
								}

								if (StringUtils.isNotEmpty(queryCarInfo
										.getVehicleInsurance())) {
									mImageLoader.displayImage(
											queryCarInfo.getVehicleInsurance(),
											iv_pic55, options);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getVehicleProtocolFacePhone())) {
									mImageLoader
											.displayImage(
													queryCarInfo
															.getVehicleProtocolFacePhone(),
													iv_pic66, options);
								} else {
									iv_pic66.setImageResource(R.drawable.p8_2_uploading_bg);
								}
								if (StringUtils.isNotEmpty(queryCarInfo
										.getVehicleProtocolBackPhone())) {
									mImageLoader
											.displayImage(
													queryCarInfo
															.getVehicleProtocolBackPhone(),
													iv_pic77, options);
								} else {
									iv_pic77.setImageResource(R.drawable.p8_2_uploading_bg);
								}

								// 创造服务
								if ("1".equals(queryCarInfo
										.getVehicleCategoryId())) {
									additional_remarks_relativeLayout
											.setVisibility(View.VISIBLE);
									additional_remarks_text
											.setText(queryCarInfo
													.getAdditionalRemarks());
									render_services.setVisibility(View.VISIBLE);
									gridView.setVisibility(View.VISIBLE);
									list = new ArrayList<>();
									list = queryCarInfo.getRenderServices();
									if (list != null) {
										gridView.setSelector(new ColorDrawable(
												Color.TRANSPARENT));
										gridView.setAdapter(new CarServiceAdapter(
												ReleaseOptionsActivity.this,
												list));
									}
								} else if ("2".equals(queryCarInfo
										.getVehicleCategoryId())) {
									tv_contact_tel_relativeLayout
											.setBackgroundResource(R.drawable.shape_no_top_line);
									tv_contact_tel_relativeLayout.setPadding(
											20, 5, 0, 20);

									additional_remarks_relativeLayout
											.setVisibility(View.GONE);
									render_services.setVisibility(View.GONE);
									gridView.setVisibility(View.GONE);

								}
							}
						} else {
							Toast.makeText(mContext, response == null ? "网络异常"
											: response.getContent(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, this);
		// carNo is either the spinner option or the saved vehicle id, and is sent as the request
		// id.
		request.setId(carNo);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the notes editor with request code 2; the returned text lands in tv_comment
			// through onActivityResult.
			case R.id.rl_comment_info:
				Intent intent = new Intent(mContext, NotesInputActivity.class);
				intent.putExtra("title", getResources().getString(
						R.string.r_comment));
				intent.putExtra("content", R.string.r_comment_hint);
				startActivityForResult(intent, 2);
				break;

			// Every image tap follows one rule: with vehicle details loaded, the dialog gets the
			// image URL; otherwise it gets the bitmap currently in the view, which must be a
			// BitmapDrawable for the cast to succeed.
			case R.id.register_1:
				if (queryCarInfo != null) {
					new PictureDialog(mContext, queryCarInfo
							.getVehiclePeoplePhone()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) register_1.getDrawable())
									.getBitmap());
					dialog.show();
				}
				break;

			case R.id.register_2:// 身份证正面
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getIdcardFacePicUrl()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) register_2.getDrawable())
									.getBitmap());
					dialog.show();
				}
				break;

			case R.id.register_3:// 身份证反面
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getIdcardBackPicUrl()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) register_3.getDrawable())
									.getBitmap());
					dialog.show();
				}
				break;

			case R.id.iv_pic1:// 车辆正面照片
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getVehiclePlatePhone()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) iv_pic1.getDrawable()).getBitmap());
					dialog.show();
				}
				break;

			case R.id.iv_pic2:// 运输许可证
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getTransportLicense()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) iv_pic2.getDrawable()).getBitmap());
					dialog.show();
				}
				break;
			case R.id.iv_pic3:// 行驶证
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getDrivingLicense()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) iv_pic3.getDrawable()).getBitmap());
					dialog.show();
				}
				break;

			case R.id.iv_pic2_vehicleInsurance:// 行驶证附页
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getDrivingLicenseAppendix()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) iv_pic2_vehicleInsurance
									.getDrawable()).getBitmap());
					dialog.show();
				}
				break;

			case R.id.iv_pic55:// 车辆保险
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getVehicleInsurance()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) iv_pic55.getDrawable()).getBitmap());
					dialog.show();
				}
				break;
			case R.id.iv_pic66:// 车辆合同
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getVehicleProtocolFacePhone()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) iv_pic66.getDrawable()).getBitmap());
					dialog.show();
				}
				break;
			case R.id.iv_pic77:// 车辆合同反面
				if (queryCarInfo != null) {
					new PictureDialog(mContext,
							queryCarInfo.getVehicleProtocolBackPhone()).show();
				} else {
					PictureDialog dialog = new PictureDialog(mContext,
							((BitmapDrawable) iv_pic77.getDrawable()).getBitmap());
					dialog.show();
				}
				break;
		}
	}

	@Override
	public void onClickLeftComponent() {
		// The title bar's left action closes the screen without setting a result.
		finish();
	}

	@Override
	public void onClickRightComponent() {
		Log.d(tag, "您单击了标题栏右边的按钮");
		// Resets the form to its starting look: texts are cleared, the deadline goes back to its
		// default and every image returns to the upload placeholder. Only views are reset; the
		// address fields, their codes and queryCarInfo keep their values.
		custom_click_edittext.setEditText("");
		custom_click_edittext_dest.setEditText("");
		custom_click_passcity.setEditText("");
		end_time.setText(getDateTimeEx(10));
		start_car_time.setText("");
		custom_spinner_car_info.setEditText("");
		tv_comment.setText("");

		carLen.setText("");
		carLoad.setText("");
		carAddress.setText("");
		carOption.setText("");
		carBody.setText("");
		carDriver.setText("");
		carDriverTel.setText("");

		customContactPerson.setEditText("");
		custom_person_phone.setEditText("");

		iv_pic1.setImageResource(R.drawable.p8_2_uploading_bg);
		iv_pic2.setImageResource(R.drawable.p8_2_uploading_bg);
		iv_pic55.setImageResource(R.drawable.p8_2_uploading_bg);
		iv_pic66.setImageResource(R.drawable.p8_2_uploading_bg);
		iv_pic77.setImageResource(R.drawable.p8_2_uploading_bg);
		iv_pic3.setImageResource(R.drawable.p8_2_uploading_bg);
		iv_pic2_vehicleInsurance
				.setImageResource(R.drawable.p8_2_uploading_bg);

		register_1.setImageResource(R.drawable.p8_2_uploading_bg);
		register_2.setImageResource(R.drawable.p8_2_uploading_bg);
		register_3.setImageResource(R.drawable.p8_2_uploading_bg);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	public void onCustomClick(View v) {

	}

	private boolean checkinput() {

		// The field checks below clear flag but keep going, so every field gets checked; the
		// phone, departure-date and plate checks return false at once.
		boolean flag = true;

		// Pickup and destination are required only outside same-city mode.
		if (!"同城配送".equals(transport)) {
			if (!custom_click_edittext.checkInput(
					custom_click_edittext.getEditText(), 0)) {
				flag = false;
			}
		}

		if (!"同城配送".equals(transport)) {
			if (!custom_click_edittext_dest.checkInput(
					custom_click_edittext_dest.getEditText(), 0)) {
				flag = false;
			}
		}

		// A vehicle must be chosen in every mode.
		if (!custom_spinner_car_info.checkInput(custom_spinner_car_info
				.getEditText())) {
			flag = false;
		}

		// Today's date, with slashes removed and parsed as an int, is the lower bound for both
		// dates.
		int beginDate = Integer.valueOf(Utils.getCurrentDate().replaceAll(
				"/", ""));

		// Only the first eight characters of the deadline, after slashes are removed, are
		// compared, and anything after them is ignored; those characters must parse as a number or
		// valueOf throws.
		int endDate = Integer.valueOf(end_time.getText().toString()
				.replaceAll("/", "").substring(0, 8));

		if (endDate < beginDate) {
			showTipDialog(mContext, "截止时间不能小于当前日期", 0);
			flag = false;
		}

		if (!"同城配送".equals(transport)) {
			if (!start_car_time.checkInput(start_car_time.getText(), 0)) {
				flag = false;
			}
		}

		// An empty phone passes; only a non-empty one is checked by Utils.checkPhoneNum.
		if (!"".equals(custom_person_phone.getEditText().toString())
				&& !Utils.checkPhoneNum(custom_person_phone.getEditText()
				.toString())) {
			showTipDialog(this, "请输入正确的手机号", 0);
			return false;
		}
		// The departure text, with slashes removed, is compared whole, unlike the deadline's
		// eight-character prefix; an empty value skips both departure checks.
		String beginCarDate = start_car_time.getText().toString()
				.replaceAll("/", "");
		// The order matters: a departure before today is reported first, then a departure after
		// the deadline, then an empty plate list, and only the first failure is shown.
		if (!"同城配送".equals(transport)
				&& StringUtils.isNotEmpty(beginCarDate) && Integer
				.valueOf(beginCarDate) < beginDate) {
			showTipDialog(mContext, "发车时间不能小于当前时间", 0);
			return false;
		} else if (!"同城配送".equals(transport)
				&& StringUtils.isNotEmpty(beginCarDate) && Integer
				.valueOf(beginCarDate) > endDate) {
			showTipDialog(mContext, "截止时间不能小于发车日期", 0);
			return false;
		} else if (carInfos == null || carInfos.size() == 0) {
			showTipDialog(mContext, "您的车辆信息尚未通过审核，请去个人中心进行车辆认证，或等待审核", 0);
			return false;
		}

		// Returns the result of the accumulated field checks when none of the early returns fired.
		return flag;
	}

}
