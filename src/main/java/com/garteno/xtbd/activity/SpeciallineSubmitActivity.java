/*
 * Lets the user publish a new special-line transport entry or edit an existing one; the mode
 * depends on whether the launching intent carries a non-empty "id" extra. In add mode it loads the
 * user's plate numbers into the vehicle spinner. In edit mode it fetches the line details, fills
 * the form, then loads the chosen vehicle. Choosing a vehicle clears the detail views and shows
 * cached or freshly fetched vehicle data with its document images. Tapping one of three approval
 * slots records the slot in position and opens a photo picker; the returned picture is shrunk,
 * Base64-encoded into the matching base64File field and shown, and submit validates and posts a
 * save or update request.
 */
package com.garteno.xtbd.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.adapter.SmallRenderAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.db.entity.Lineinfo;
import com.garteno.xtbd.db.entity.PlateNo;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.request.LineInfoSaveRequest;
import com.garteno.xtbd.network.request.QueryPlateNoRequest;
import com.garteno.xtbd.network.request.QueryVehiclenInfoRequest;
import com.garteno.xtbd.network.request.SpecialDetailsRequest;
import com.garteno.xtbd.network.response.LineInfoSaveResponse;
import com.garteno.xtbd.network.response.QueryPlateNoResponse;
import com.garteno.xtbd.network.response.QueryVehicleInfoResponse;
import com.garteno.xtbd.network.response.SpecialDetailsResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerBase.OnCustomSpinnerItemClickListener;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.PictureDialog;
import com.garteno.xtbd.view.TitleBarView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专线运输 发布/编辑
 */

public class SpeciallineSubmitActivity extends BaseActivity implements
		OnClickListener {


	/**
	 * Car source types read from the local dictionary database; used only to find the item named
	 * "专线运输", whose id becomes transportId.
	 */
	private List<DictionaryItem> dblist_carSourceType;
	
	CustomEditTextNormal custom_edit_rodemap;// 路线规划
	CustomEditTextClick custom_editclick_start_region;// 出发地
	CustomEditTextClick custom_editclick_end_region;// 目的地
	CustomTextViewNormal custom_textview_depart_time;// 出发时间
	CustomSpinnerOption custom_spinner_car_info;// 车辆信息
	// 运输车辆详情
	CustomTextViewNormal custom_textview_vehi_addr;
	CustomTextViewNormal custom_textview_supplementary_explanation;
	CustomTextViewNormal custom_textview_vehi_length;
	CustomTextViewNormal custom_textview_vehi_load;
	CustomTextViewNormal custom_textview_vehi_cond;
	CustomTextViewNormal custom_textview_vehi_type;
	CustomTextViewNormal custom_textview_vehi_name;
	CustomTextViewNormal custom_textview_vehi_phone;

	private LinearLayout registration_car_image;//注册车上传图片布局
	private RelativeLayout render_services_relativeLayout;// 提供服务
	private GridView gridView;
	private ImageView iv_pic1;// 机动车行驶证
	private ImageView iv_pic2;//道路运输证
	private ImageView iv_pic3;// 驾驶证
	/**
	 * Read-only preview of a vehicle document; tapping it opens the full picture from vehiInfo
	 * rather than the picker.
	 */
	private ImageView iv_pic2_vehicleInsurance;
	private ImageView iv_pic4;// 认证图1
	private ImageView iv_pic5;// 认证图2
	private ImageView iv_pic6;// 认证图3
	/**
	 * iv_pic55, iv_pic66 and iv_pic77 preview the insurance and the two protocol photos of the
	 * selected vehicle; like iv_pic1..3 they are view-only.
	 */
	private ImageView iv_pic55;
	private ImageView iv_pic66;
	private ImageView iv_pic77;
	
	/**
	 * Registration images, filled only from vehiInfo URLs; their container is shown for vehicle
	 * category "1".
	 */
	private ImageView register_1;
	private ImageView register_2;
	private ImageView register_3;
	
	/**
	 * Containers for the authentication images, hidden for category "1" and shown for every other
	 * category.
	 */
	private LinearLayout authentication_1;
	private LinearLayout authentication_2;
	private LinearLayout authentication_3;
	private LinearLayout authentication_4;

	private TitleBarView mTitleBar;
	private Button btn_submit;// 发布/修改

	private TextView render_services;
	/**
	 * Sent as the source car type on save; stays null when no dictionary item matches the name.
	 */
	private String transportId;
	/**
	 * Services of a category "1" vehicle, shown in gridView through CarServiceAdapter.
	 */
	private List<String> list;

	private SmallRenderAdapter smallRenderAdapter;



	String imgPath = "/sdcard/img.jpg";
	/**
	 * Last bitmap produced by compressImage; it is the same object set into the approval slot.
	 */
	private Bitmap map ;

	/**
	 * Approval slot (1 to 3) that the next compressed picture goes to; onClick sets it before
	 * opening the picker and compressImage reads it, and any other value leaves the picture
	 * unassigned.
	 */
	private int position;

	public void setPosition(int position) {
		this.position = position;
	}

	public static final int STATUS_EDIT = 1; // 编辑
	public static final int STATUS_ADD = 2; // 发布
	/**
	 * Set once in onCreate and never changed afterwards; it decides which fields are required and
	 * whether save sends "save" or "update".
	 */
	private int curAction = STATUS_ADD;
	/**
	 * Empty in add mode; sent as the request id when updating.
	 */
	private String id = "";// 专线id

	// 专线详情
	public Lineinfo lineInfo = new Lineinfo();

	// 运输车辆详情
	private Vehicleinfo vehiInfo = new Vehicleinfo();
	// 车辆信息map
	private HashMap<String, Vehicleinfo> vehiMap = new HashMap<String, Vehicleinfo>();

	/**
	 * Gallery picture after comp; camera pictures are not kept here.
	 */
	Bitmap photo2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialline_submit);
		id = getIntent().getStringExtra("id");
		id = id == null ? "" : id;
		if (id != null && !"".equals(id)) {
			// The progress dialog opened here is closed by Utils.closeDialog in a later response
			// listener, either the failure branch of getLineInfo or the vehicle request that
			// showLineInfo starts.
			Utils.showProgressDialog(this);
			curAction = STATUS_EDIT;
			getLineInfo(id);
		} else {
			curAction = STATUS_ADD;
		}
		// 获取车牌号
		if (curAction == STATUS_ADD) {
			// Only add mode loads the plate list; edit mode writes the vehicle name or plate
			// straight into the spinner text in showLineInfo.
			getPlateNoList();
		}
		mTitleBar = (TitleBarView) findViewById(R.id.titlebar);
		custom_editclick_start_region = (CustomEditTextClick) findViewById(R.id.custom_editclick_start_region);// 出发地
		custom_editclick_end_region = (CustomEditTextClick) findViewById(R.id.custom_editclick_end_region);// 目的地
		custom_edit_rodemap = (CustomEditTextNormal) findViewById(R.id.custom_edit_rodemap);// 路线规划
		custom_textview_depart_time = (CustomTextViewNormal) findViewById(R.id.custom_textview_depart_time);// 出发时间
		custom_spinner_car_info = (CustomSpinnerOption) findViewById(R.id.custom_spinner_car_info);
		if (curAction == STATUS_ADD) {
			custom_spinner_car_info
					.setLabelTextColor(getResources().getColor(R.color.text_blue_label));
		}
		// 运输车辆详情
		custom_textview_vehi_addr = (CustomTextViewNormal) findViewById(R.id.custom_textview_vehi_addr);
		custom_textview_supplementary_explanation = (CustomTextViewNormal) findViewById(R.id.custom_textview_supplementary_explanation);
		custom_textview_vehi_length = (CustomTextViewNormal) findViewById(R.id.custom_textview_vehi_length);
		custom_textview_vehi_load = (CustomTextViewNormal) findViewById(R.id.custom_textview_vehi_load);
		custom_textview_vehi_cond = (CustomTextViewNormal) findViewById(R.id.custom_textview_vehi_cond);
		custom_textview_vehi_type = (CustomTextViewNormal) findViewById(R.id.custom_textview_vehi_type);
		custom_textview_vehi_name = (CustomTextViewNormal) findViewById(R.id.custom_textview_vehi_name);
		custom_textview_vehi_phone = (CustomTextViewNormal) findViewById(R.id.custom_textview_vehi_phone);
		gridView = (GridView) findViewById(R.id.render_services_grid);
		render_services_relativeLayout = (RelativeLayout) findViewById(R.id.render_services_relativeLayout);
		iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);// 机动车行驶证
		iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);// 道路运输证
		iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);// 驾驶证
		iv_pic2_vehicleInsurance = (ImageView) findViewById(R.id.iv_pic2_vehicleInsurance);
		iv_pic4 = (ImageView) findViewById(R.id.iv_pic4);// 认证图1
		iv_pic5 = (ImageView) findViewById(R.id.iv_pic5);// 认证图2
		iv_pic6 = (ImageView) findViewById(R.id.iv_pic6);// 认证图3
		iv_pic55 = (ImageView) findViewById(R.id.iv_pic55);
		iv_pic66 = (ImageView) findViewById(R.id.iv_pic66);
		iv_pic77 = (ImageView) findViewById(R.id.iv_pic77);
		
		
		register_1 = (ImageView) findViewById(R.id.register_1);
		register_2 = (ImageView) findViewById(R.id.register_2);
		register_3 = (ImageView) findViewById(R.id.register_3);
		
		authentication_1 = (LinearLayout) findViewById(R.id.authentication_1);
		authentication_2 = (LinearLayout) findViewById(R.id.authentication_2);
		authentication_3 = (LinearLayout) findViewById(R.id.authentication_3);
		authentication_4 = (LinearLayout) findViewById(R.id.authentication_4);
		
		registration_car_image = (LinearLayout) findViewById(R.id.registration_car_image);
		
		
		// All these views send clicks to onClick(View) of this activity: vehicle documents open a
		// viewer, while iv_pic4..6 open the photo picker.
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
		iv_pic4.setOnClickListener(this);
		iv_pic5.setOnClickListener(this);
		iv_pic6.setOnClickListener(this);
		
		
		dblist_carSourceType =DictionaryDbUtils.getInstance(mContext).getCarSourceTypeInfo();
		
		// 获取货车类型
		dblist_carSourceType = DictionaryDbUtils.getInstance(this).getCarSourceTypeInfo();
		// When several items share the name, the last match wins; no match leaves transportId
		// null.
		for (DictionaryItem item : dblist_carSourceType) {
			if ("专线运输".equals(item.getDitName())) {
				transportId = item.getId();
			}
		}

		btn_submit = (Button) findViewById(R.id.btn_hover);
		// The title bar uses this activity as its listener, so its clicks also go through
		// onClick(View).
		mTitleBar.setListener(this);
		btn_submit.setText("发布");
		

		// 出发地
		custom_editclick_start_region.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SpeciallineSubmitActivity.this, AreaActivity.class);
				// Request code 0 tells onActivityResult to fill the departure field; the
				// destination uses code 1.
				startActivityForResult(intent, 0);
			}
		});
		// 目的地
		custom_editclick_end_region.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SpeciallineSubmitActivity.this, AreaActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		// 出发时间选择监听
		custom_textview_depart_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTimeDialog(v.getId());
			}
		});
		// 选择车辆信息监听
		custom_spinner_car_info
				.setOnCustomClickListener(new OnCustomSpinnerItemClickListener() {
					@Override
					public void onCustomSpinnerClick(String itemId) {
						// 清空
						custom_textview_vehi_addr.setText("");// 运输车辆详情
						custom_textview_supplementary_explanation.setText("");
						custom_textview_vehi_length.setText("");
						custom_textview_vehi_load.setText("");
						custom_textview_vehi_cond.setText("");
						custom_textview_vehi_type.setText("");
						custom_textview_vehi_name.setText("");
						custom_textview_vehi_phone.setText("");

						iv_pic1.setImageResource(R.drawable.p8_2_uploading_bg);// 机动车行驶证
						iv_pic2.setImageResource(R.drawable.p8_2_uploading_bg);// 道路运输证
						iv_pic3.setImageResource(R.drawable.p8_2_uploading_bg);// 驾驶证
						iv_pic2_vehicleInsurance.setImageResource(R.drawable.p8_2_uploading_bg);
						iv_pic55.setImageResource(R.drawable.p8_2_uploading_bg);// 车险
						iv_pic66.setImageResource(R.drawable.p8_2_uploading_bg);
						iv_pic77.setImageResource(R.drawable.p8_2_uploading_bg);
						
						register_1.setImageResource(R.drawable.p8_2_uploading_bg);// 注册车图片
						register_2.setImageResource(R.drawable.p8_2_uploading_bg);// 注册车图片
						register_3.setImageResource(R.drawable.p8_2_uploading_bg);// 注册车图片

						// 获取车辆信息
						getVehiclenInfo(itemId);

					}
				});
		// 发布点击
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	// 加载车牌号列表
	private void getPlateNoList() {
		// Turns each PlateNo into a DictionaryItem whose id is the vehicle id and whose display
		// name is the plate number, then hands the list to the spinner.
		QueryPlateNoRequest request = new QueryPlateNoRequest(
				new Listener<QueryPlateNoResponse>() {
					@Override
					public void onResponse(QueryPlateNoResponse response) {
						Utils.closeDialog();
						if (response != null
								&& response.getStatus() == 0) {
							List<PlateNo> carInfos = response.getData();
							// A successful but empty list returns quietly, leaving the spinner
							// empty and showing no tip.
							if (carInfos == null || carInfos.size() == 0)
								return;
							List<DictionaryItem> dicList = new ArrayList<DictionaryItem>();
							for (int i = 0; i < carInfos.size(); i++) {
								DictionaryItem item = new DictionaryItem();
								item.setId(carInfos.get(i).getId());
								item.setDitName(carInfos.get(i).getCarPlateNO());
								item.setVehicleCategoryId(carInfos.get(i)
										.getVehicleCategoryId());
								item.setVehicleName(carInfos.get(i)
										.getVehicleName());
								dicList.add(item);
							}
							custom_spinner_car_info.setDatas(dicList);
							return;
						} else {
							// A null response or a non-zero status asks the user to add a vehicle
							// before publishing.
							showTipDialog(mContext, "请先添加车辆再发布",
									0);
						}
					}
				}, this);
		request.setHandleCustomErr(false);
		// The plate query is scoped to the current user id held by the application object.
		request.setId(XtbdApplication.getInstance().getUserId_2());
		WebUtils.doPost(request);
	}

	// 车辆详情
	private void getVehiclenInfo(String itemId) {
		// 从map取值
		Vehicleinfo v = vehiMap.get(itemId);
		if (v != null) {
			vehiInfo = v;
			showVehiInfo();
			return;
		}
		QueryVehiclenInfoRequest request = new QueryVehiclenInfoRequest(
				new Listener<QueryVehicleInfoResponse>() {
					@Override
					public void onResponse(QueryVehicleInfoResponse response) {
						Utils.closeDialog();
						if (response != null
								&& response.getStatus() == 0) {
							// 页面赋值
							vehiInfo = response.getData();
							if (vehiInfo != null) {
								// The cache key is the id returned by the server, so later spinner
								// selections only hit the cache when that id matches the item id.
								vehiMap.put(vehiInfo.getId(), vehiInfo);
								showVehiInfo();
								// After each fetched vehicle the plate list is requested again,
								// and its response calls setDatas on the spinner.
								getPlateNoList();
								return;
							}
						} else {
							// Failure shows the server's content text, or "网络异常" when there was no
							// response at all.
							Toast.makeText(
									mContext,
									response == null ? "网络异常" : response
											.getContent(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, this);
		request.setId(itemId);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * 
	 * 显示车辆详情
	 * 
	 */
	private void showVehiInfo(){
		if(vehiInfo != null){
			// Length and load get their unit suffixes, metres and tonnes, appended to the raw
			// values.
			custom_textview_vehi_length.setText(vehiInfo.getVehiLength()+"米");
			custom_textview_vehi_load.setText(vehiInfo.getVehiLoad()+"吨");
			custom_textview_vehi_addr.setText(vehiInfo.getVehiLocation());
			custom_textview_supplementary_explanation.setText(vehiInfo.getAdditionalRemarks());
			custom_textview_vehi_type.setText(vehiInfo.getVehiType());
			custom_textview_vehi_cond.setText(vehiInfo.getBodyCondition());
			custom_textview_vehi_name.setText(vehiInfo.getDriverName());
			custom_textview_vehi_phone.setText(vehiInfo.getCellphone());
			
			// 注册车显示注册图片，否则显示认证图片
			if ("1".equals(vehiInfo.getVehicleCategoryId())) {
				authentication_1.setVisibility(View.GONE);
				authentication_2.setVisibility(View.GONE);
				authentication_3.setVisibility(View.GONE);
				authentication_4.setVisibility(View.GONE);
				
				registration_car_image.setVisibility(View.VISIBLE);
			}  else {
				authentication_1.setVisibility(View.VISIBLE);
				authentication_2.setVisibility(View.VISIBLE);
				authentication_3.setVisibility(View.VISIBLE);
				authentication_4.setVisibility(View.VISIBLE);
				registration_car_image.setVisibility(View.GONE);
			}
			
			// Each picture is loaded only when its URL is non-empty, so missing ones keep the
			// upload placeholder set by the spinner listener.
			if (StringUtils.isNotEmpty(vehiInfo.getVehiclePeoplePhone())) {
				showImageUsingImageLoader(vehiInfo.getVehiclePeoplePhone(), register_1);
			}
			if (StringUtils.isNotEmpty(vehiInfo.getIdcardFacePicUrl())) {
				showImageUsingImageLoader(vehiInfo.getIdcardFacePicUrl(), register_2);
			}
			if (StringUtils.isNotEmpty(vehiInfo.getIdcardBackPicUrl())) {
				showImageUsingImageLoader(vehiInfo.getIdcardBackPicUrl(), register_3);
			}
			
			if (StringUtils.isNotEmpty(vehiInfo.getVehiclePlatePhone())) {
				showImageUsingImageLoader(vehiInfo.getVehiclePlatePhone(), iv_pic1);
			}
			if (StringUtils.isNotEmpty(vehiInfo.getTransportLicense())) {
				showImageUsingImageLoader(vehiInfo.getTransportLicense(), iv_pic2
						);
			}
			if (StringUtils.isNotEmpty(vehiInfo.getDrivingLicense())) {
				showImageUsingImageLoader(vehiInfo.getDrivingLicense(), iv_pic3
						);
			}
			
			if (StringUtils.isNotEmpty(vehiInfo.getDrivingLicenseAppendix())) {
				showImageUsingImageLoader(vehiInfo.getDrivingLicenseAppendix(), iv_pic2_vehicleInsurance
						);
			}
			if (StringUtils.isNotEmpty(vehiInfo.getVehicleInsurance())) {
				showImageUsingImageLoader(vehiInfo.getVehicleInsurance(), iv_pic55
						);
			}
			if (StringUtils.isNotEmpty(vehiInfo.getVehicleProtocolFacePhone())) {
				showImageUsingImageLoader(vehiInfo.getVehicleProtocolFacePhone(), iv_pic66
						);
			}
			
			if (StringUtils.isNotEmpty(vehiInfo.getVehicleProtocolBackPhone())) {
				showImageUsingImageLoader(vehiInfo.getVehicleProtocolBackPhone(), iv_pic77
						);
			}
		
			
			// 是否显示提供服务
			if ("1".equals(vehiInfo.getVehicleCategoryId())) {
				render_services_relativeLayout.setVisibility(View.VISIBLE);
				custom_textview_supplementary_explanation.setVisibility(View.VISIBLE);
				list = new ArrayList<String>();
				list = vehiInfo.getRenderServices();

				// A null services list leaves the grid with whatever adapter it had before.
				if (list != null) {
					gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					gridView.setAdapter(new CarServiceAdapter(this, list));
				}
			}else if("2".equals(vehiInfo.getVehicleCategoryId())){
				render_services_relativeLayout.setVisibility(View.GONE);
				custom_textview_vehi_phone.setBackgroundResource(R.drawable.shape_no_top_line);
				custom_textview_vehi_phone.setPadding(0, 0, 0, 20);
				custom_textview_supplementary_explanation.setVisibility(View.GONE);
			} 
		}
	}
	
	public void getLineInfo(String lineid) {
		SpecialDetailsRequest request = new SpecialDetailsRequest(new Listener<SpecialDetailsResponse>() {
			@Override
			public void onResponse(SpecialDetailsResponse response) {
				// The success branch does not close the dialog here; showLineInfo goes on to
				// getVehiclenInfo, whose response closes it.
				if (response != null
						&& response.getStatus() == 0) {
				
					lineInfo = response.getData();
					showLineInfo();
				} else {
					Utils.closeDialog();
					Toast.makeText(mContext,
							response == null ? "网络异常" : response.getMsg(),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}, this);
		request.setId(lineid);
		WebUtils.doPost(request);
	}
	

	// 渲染 编辑话显示值
	private void showLineInfo() {
		if (curAction == STATUS_EDIT && lineInfo != null) {
			// 出发地
			custom_editclick_start_region.setTag(lineInfo.getFromAddrId());
			custom_editclick_start_region.setEditText(lineInfo.getFromAddr());
			// 目的地
			custom_editclick_end_region.setTag(lineInfo.getToAddrId());
			custom_editclick_end_region.setEditText(lineInfo.getToAddr());
			// 路线规划
			custom_edit_rodemap.setEditText(lineInfo.getRoadMap());
			// 出发时间
	      	custom_textview_depart_time.setText(lineInfo.getCarDepartTime());
	      	// 给车辆信息赋值
	      	if ("1".equals(lineInfo.getVehicleCategoryId())) {
				custom_spinner_car_info.setEditText(lineInfo.getVehicleName());
			} else {
				custom_spinner_car_info.setEditText(lineInfo.getCarNo());
			}
	      	// Loads the line's vehicle so its details and document images fill in as if the user
	      	// had chosen it.
	      	getVehiclenInfo(lineInfo.getVehicleId());
			// Existing approval pictures are shown from their stored values; save sends those same
			// values again when no new picture replaces them.
			if (StringUtils.isNotEmpty(lineInfo.getApprovals1())) {
				showImageUsingImageLoader(lineInfo.getApprovals1(), iv_pic4
						);
			}
			if (StringUtils.isNotEmpty(lineInfo.getApprovals2())) {
				showImageUsingImageLoader(lineInfo.getApprovals2(), iv_pic5
						);
			}
			if (StringUtils.isNotEmpty(lineInfo.getApprovals3())) {
				showImageUsingImageLoader(lineInfo.getApprovals3(), iv_pic6
						);
			}
		}
	}

	private boolean checkinput() {
		// Every check runs instead of stopping at the first failure, so several fields can report
		// at once and several tip dialogs may appear.
		boolean flag=true;
		if (!custom_editclick_start_region.checkInput(
				custom_editclick_start_region.getEditText(),
				0)) {
			flag= false;
		}

		if (!custom_editclick_end_region.checkInput(
				custom_editclick_end_region.getEditText(),
				0)) {
			flag= false;
		}

		if (!custom_spinner_car_info.checkInput(
						custom_spinner_car_info.getEditText())) {
			flag= false;
		}


		if(!custom_textview_depart_time.checkInput(
				custom_textview_depart_time.getText(),
				0)){
			flag= false;
		}
		
		// Approval pictures are required only when adding; in edit mode the stored ones stand in
		// for them.
		if (StringUtils.isEmpty(base64File1) && curAction == STATUS_ADD){
			
			showTipDialog(this, "请上传认证图片1",
					0);
			flag = false;
		}
		
		if (StringUtils.isEmpty(base64File2) && curAction == STATUS_ADD){
			showTipDialog(this, "请上传传认证图片2",
					0);
			flag = false;
		}
		
		if (StringUtils.isEmpty(base64File3) && curAction == STATUS_ADD){
			showTipDialog(this, "请上传传认证图片3",
					0);
			
			flag = false;
		}

		return flag;
	}

	/**
	 * Base64 JPEG data for approval slots 1 to 3, written by compressImage; null until a picture
	 * is chosen for that slot.
	 */
	String base64File1;
	String base64File2;
	String base64File3;
	
	protected void save() {
		if (!checkinput()) {
			return;
		}

		// A null response only closes the dialog; status 0 returns RESULT_OK to the caller and
		// finishes, and any other status shows the server's content text.
		final LineInfoSaveRequest request = new LineInfoSaveRequest(
				new Listener<LineInfoSaveResponse>() {
					@Override
					public void onResponse(LineInfoSaveResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								Toast.makeText(
										SpeciallineSubmitActivity.this,
										"恭喜您，提交成功",
										Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								finish();
							} else {
								Toast.makeText(SpeciallineSubmitActivity.this,
										response.getContent(),
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				}, this);

		// 车辆ID
		request.setVehicleId(custom_spinner_car_info.getPostionId());
		// 出发地
		request.setPickupLocationCode((String) custom_editclick_start_region.getTag());
		// 发往地
		request.setDestinaLocationCode((String) custom_editclick_end_region.getTag());
		//路线规划
		request.setRoadMap(custom_edit_rodemap.getEditText());
		//货车类型
		request.setSourceCarType(transportId);
		//出发时间
		request.setCarDepartTime(custom_textview_depart_time.getText());
		
		
		// Adding sends only the newly picked pictures, each marked "jpg", with state "save" and an
		// empty id.
		if (curAction == STATUS_ADD) {
			if (base64File1 != null && curAction == STATUS_ADD) {
				request.setApprovals1Byte(base64File1);
				request.setApprovals1Type("jpg");
			}
			if (base64File2 != null && curAction == STATUS_ADD) {
				request.setApprovals2Byte(base64File2);
				request.setApprovals2Type("jpg");
			}
			if (base64File3 != null && curAction == STATUS_ADD) {
				request.setApprovals3Byte(base64File3);
				request.setApprovals3Type("jpg");
			}
			request.setState("save");
			request.setId("");
		} else if (curAction == STATUS_EDIT) {
			// Editing prefers a newly picked picture and otherwise sends the stored approval value
			// from lineInfo in the same byte field.
			if (base64File1 != null) {
				request.setApprovals1Byte(base64File1);
				request.setApprovals1Type("jpg");
			} else if (lineInfo.getApprovals1() != null) {// 编辑页第一张图
				request.setApprovals1Byte(lineInfo.getApprovals1());
				request.setApprovals1Type("jpg");
			}
			if (base64File2 != null) {
				request.setApprovals2Byte(base64File2);
				request.setApprovals2Type("jpg");
			} else if (lineInfo.getApprovals2() != null) {// 编辑页第二张图
				request.setApprovals2Byte(lineInfo.getApprovals2());
				request.setApprovals2Type("jpg");
			}
			if (base64File3 != null) {
				request.setApprovals3Byte(base64File3);
				request.setApprovals3Type("jpg");
			} else if (lineInfo.getApprovals3() != null) {// 编辑页第三张图
				request.setApprovals3Byte(lineInfo.getApprovals3());
				request.setApprovals3Type("jpg");
			}
			
			request.setState("update");// 更新
			request.setId(id);
		}
		Utils.showProgressDialog(this, "正在提交...");
		// The post is started from a new thread; the response listener then closes the dialog and
		// shows the result.
		new Thread(new Runnable() {
			@Override
			public void run() {
				WebUtils.doPost(request);
			}
		}).start();
	}
   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancelled picker, changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The area picker leaves its choice in the application object, not in the result
				// intent, so both name and code are read from there.
				custom_editclick_start_region.setEditText(XtbdApplication
						.getInstance().getLocation());
				custom_editclick_start_region.setTag(new String(XtbdApplication
						.getInstance().getLocationCode()));
				break;
			case 1:
				custom_editclick_end_region.setEditText(XtbdApplication
						.getInstance().getLocation());
				custom_editclick_end_region.setTag(new String(XtbdApplication
						.getInstance().getLocationCode()));
				break;
			// The camera writes to the file held in XtbdApplication.phtotName; comp's return value
			// is dropped because compressImage has already stored the picture in the slot chosen
			// by position.
			case XtbdApplication.CAMERA_REQUEST_CODE:// 拍照
				Bitmap photo1 = BitmapUtils
				.getBitmapFormPath(XtbdApplication.phtotName
						.getAbsolutePath());
				comp(photo1);
				break;
			// Gallery results use request code 404 and are accepted only for JPEG, PNG or BMP MIME
			// types.
			case 404:// 相册选图
				XtbdApplication.uri = data.getData();
				String mimeType=FileHelper.getMimeType(XtbdApplication.uri.toString(), this);
				if("image/jpeg".equalsIgnoreCase(mimeType)||"image/png".equalsIgnoreCase(mimeType)||"image/x-ms-bmp".equalsIgnoreCase(mimeType)){

					// A sample size of 4 decodes a quarter of each side, so a 4000x3000 photo
					// arrives as 1000x750 before comp shrinks it further.
					photo2 = compressBitmap(null, null,
							this, data.getData(), 4, false);

					if(photo2==null){
						Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
					}else{
						photo2=comp(photo2);
					}
				}else{
					Toast.makeText(this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();
				}
				break;
				
			default:
				break;
			}
		}
	}


	/**
	 * With inSampleSize above zero, a bounds-only decode runs first and the real decode then uses
	 * that sample size; with zero or less, options stays null and the image is decoded at full
	 * size.
	 */
	private Bitmap compressBitmap(String imagePath, byte[] imageData,
			Context context, Uri uri, int inSampleSize, boolean isWidth) {
		BitmapFactory.Options options = null;

		if (inSampleSize > 0) {
			BitmapFactory.Options calculatorOptions = new BitmapFactory.Options();
			calculatorOptions.inJustDecodeBounds = true;
			// For a content Uri this opens the stream twice, once for the bounds and once for the
			// pixels.
			decodeBitmap(imagePath, imageData, context, uri, calculatorOptions);

			int w = calculatorOptions.outWidth;
			int h = calculatorOptions.outHeight;
			int targetSide;
			if (isWidth) {
				targetSide = w;
			} else {
				targetSide = Math.max(w, h);
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
		}

		Bitmap bmp = null;
		try {
			bmp = decodeBitmap(imagePath, imageData, context, uri, options);
		} catch (Exception e) {
			Toast.makeText(SpeciallineSubmitActivity.this, "图片加载失败", Toast.LENGTH_SHORT)
			.show();
		}
		return bmp;
	}

	/**
	 * Encodes at JPEG quality 100 and, when that exceeds 1024 KB by integer KB, re-encodes at 50.
	 * It then reads only the bounds and decodes with an inSampleSize that fits a 480x800 box, and
	 * passes the result to compressImage.
	 */
	private Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Log.d("imgdebug22", baos.toByteArray().length / 1024 + "");
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		// 只读取图片尺寸
		BitmapFactory.decodeStream(isBm, null, newOpts);
		Bitmap bitmap ;
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		int be = 1;// be=1表示不缩放
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			// Example: 1920x1080 gives be = (int)(1920 / 480) = 4 and decodes to 480x270. Portrait
			// 1080x1920 gives (int)(1920 / 800) = 2, i.e. 540x960. Square images take this
			// branch.
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// A fresh stream is needed because the bounds-only decode consumed the previous one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		Log.d("imgdebug22", "111"+baos.toByteArray().length / 1024 + "");
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);

	}

	/**
	 * 图片质量压缩
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		Log.d("imgdebug22", "222:"+baos.toByteArray().length / 1024 + "");
		// The first pass repeats quality 100 and each later pass lowers it by 10. Example: 300 KB
		// at 100 stays 300 KB on the first pass, then 90, 80 and so on until the output is at most
		// 100 KB by integer KB.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		
		Log.d("imgdebug22", "333:"+baos.toByteArray().length / 1024 + "");

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// The preview is decoded from the recompressed bytes, so it shows exactly what will be
		// uploaded.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		
		this.map = bitmap;

		try {
			// position picks which Base64 field and which preview receive the result; it was set
			// by onClick before the picker opened.
			switch (position) {
			case 1:

				// Base64.DEFAULT inserts line breaks in the output, and the text is sent as is in
				// the approval fields.
				base64File1 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, Base64.DEFAULT);
				
				iv_pic4.setImageBitmap(this.map);
				
				
				Log.d("imgdebug111", baos.toByteArray().length/1024+"");
				break;

			case 2:

				base64File2 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, Base64.DEFAULT);
				
				iv_pic5.setImageBitmap(this.map);
				Log.d("imgdebug111", baos.toByteArray().length/1024+"");
				break;

			case 3:
				base64File3 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, Base64.DEFAULT);
				
				iv_pic6.setImageBitmap(this.map);
				Log.d("imgdebug111", baos.toByteArray().length/1024+"");
				break;

			default:
				break;
			}

		} catch (Exception e) {
			
			Toast.makeText(SpeciallineSubmitActivity.this, "图片太大", Toast.LENGTH_SHORT).show();
		}

		
		return bitmap;
	}
	private Bitmap decodeBitmap(String imagePath, byte[] imageData,
			Context context, Uri uri, BitmapFactory.Options options) {
		Bitmap bmp = null;

		// Sources are tried in the order path, byte array, then Uri; when all three are null the
		// method returns null.
		if (null != imagePath) {
			bmp = BitmapFactory.decodeFile(imagePath, options);
		} else if (null != imageData) {
			bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length,
					options);
		} else if (null != uri) {
			ContentResolver contentResolver = context.getContentResolver();
			try {
				InputStream inputStream = contentResolver.openInputStream(uri);
				bmp = BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
			} catch (Exception e) {
				Toast.makeText(SpeciallineSubmitActivity.this, "图片加载失败", Toast.LENGTH_SHORT)
				.show();
			}
		}
		return bmp;
	}


	@Override
	public void onClick(View v) {

		// The popup helper is created on every click, including clicks that only open a viewer.
		PicturePopWindow photoHelper = new PicturePopWindow(SpeciallineSubmitActivity.this);
		switch (v.getId()) {
		case R.id.register_1:
			// Each document view opens PictureDialog with the matching URL from the currently
			// shown vehiInfo.
			new PictureDialog(mContext,vehiInfo.getVehiclePeoplePhone()).show();
			break;
		case R.id.register_2:
			new PictureDialog(mContext,vehiInfo.getIdcardFacePicUrl()).show();
			break;
		case R.id.register_3:
			new PictureDialog(mContext,vehiInfo.getIdcardBackPicUrl()).show();
			break;
		case R.id.iv_pic1:
			new PictureDialog(mContext,vehiInfo.getVehiclePlatePhone()).show();
			break;
		case R.id.iv_pic2:
			new PictureDialog(mContext,vehiInfo.getTransportLicense()).show();
			break;
		case R.id.iv_pic3:
			new PictureDialog(mContext,vehiInfo.getDrivingLicense()).show();
			break;
		case R.id.iv_pic2_vehicleInsurance:
			new PictureDialog(mContext,vehiInfo.getDrivingLicenseAppendix()).show();
			break;
		case R.id.iv_pic55:
			new PictureDialog(mContext,vehiInfo.getVehicleInsurance()).show();
			break;
		case R.id.iv_pic66:
			new PictureDialog(mContext,vehiInfo.getVehicleProtocolFacePhone()).show();
			break;
		case R.id.iv_pic77:
			new PictureDialog(mContext,vehiInfo.getVehicleProtocolBackPhone()).show();
			break;
			
		case R.id.iv_pic4:
			// The slot number has to be stored before the popup opens, because the picture comes
			// back later through onActivityResult, which does not say which view was tapped.
			setPosition(1);
			photoHelper.showPopupWindow(v);
			break;
		case R.id.iv_pic5:
			setPosition(2);
			photoHelper.showPopupWindow(v);
			break;
		case R.id.iv_pic6:
			setPosition(3);
			photoHelper.showPopupWindow(v);
			break;
		
		default:
			break;
		}
		
	}


}
