/*
 * Lets a user fill in a vehicle form and attach up to seven document photos, then submits it
 * either as a new vehicle or as an edit of an existing one. onCreate reads the "action" extra to
 * choose the mode, and in edit mode prefills the fields and loads the stored images. A camera or
 * gallery result goes through onActivityResult, comp and compressImage, and the value in position,
 * set through the public setPosition, decides which base64 field and ImageView receive the
 * compressed JPEG. On submit, checkInput must pass first; the request is then posted on a new
 * thread while a progress dialog shows, and its listener closes the dialog and finishes the
 * activity on status 0.
 */
package com.garteno.xtbd.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.my.SetPositionListener;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.request.PersonVehicleListRequest;
import com.garteno.xtbd.network.request.VehicleAddRequest;
import com.garteno.xtbd.network.request.VehicleUpdateRequest;
import com.garteno.xtbd.network.response.PersonVehicleListResponse;
import com.garteno.xtbd.network.response.VehicleAddResponse;
import com.garteno.xtbd.network.response.VehicleUpdateResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 用户车辆添加
 */
@ContentView(R.layout.activity_car_add)
public class CarAddActivity extends BaseActivity implements View.OnClickListener {
	// 两种状态（新增，修改）
	public static final int ACTION_ADD = 0;
    public static final int ACTION_UPDATE = 1;
    /**
     * Mode chosen in onCreate. It decides which commit method onClick runs and whether checkInput
     * requires the first five photos.
     */
    private int curAction;
    
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    // 头部图片控制
	@ViewInject(R.id.car_head_picture_image)
	private ImageView car_head_picture_image;
	// 运单合同首页图片
	@ViewInject(R.id.transportation_hang_contract_home_screen_image)
    private ImageView transportation_hang_contract_home_screen_image;
	// 运单合同两面页图片
	@ViewInject(R.id.hang_contract_both_sides_page_image)
    private ImageView hang_contract_both_sides_page_image;
	// 行驶证主页
	@ViewInject(R.id.driving_license_image)
	private ImageView driving_license_image;
	// 行驶证副页
	@ViewInject(R.id.driving_license_deputy_image)
	private ImageView driving_license_deputy_image;
	// 运输许可证照片
	@ViewInject(R.id.transportation_licence_picture_ig)
	private ImageView transportation_licence_picture_ig;
	// 保险单照片
	@ViewInject(R.id.transportation_insurance_policy_image)
	private ImageView transportation_insurance_policy_image;
	
	@ViewInject(R.id.btn_hover)
	private Button btnHover;
	
	/**
	 * Holds the gallery bitmap after onActivityResult decodes and compresses it.
	 */
	Bitmap photo2;

	/**
	 * Slot numbers compared against position in compressImage. Each value maps to one base64 field
	 * and one ImageView, e.g. 2 fills base64File2 and the transport licence view, not the contract
	 * view.
	 */
	private static final int PICTURE3 = 3;
	private static final int PICTURE1 = 1;
	private static final int PICTURE2 = 2;
	private static final int PICTURE5 = 5;
	private static final int PICTURE6 = 6;
	private static final int PICTURE7 = 7;
	private static final int PICTURE4 = 4;
	
	/**
	 * Last compressed bitmap decoded for display; it is shown in the ImageView of the current
	 * slot.
	 */
	private Bitmap map;
	
	/**
	 * Photo slot currently being filled. It defaults to 0, which matches no PICTURE constant, so a
	 * picture processed before setPosition is called is compressed but stored in no slot.
	 */
	private int position;
	// 车牌上传压缩图片
	String base64File1;
	// 运输证上传压缩图片
	String base64File2;
	// 行驶证上传压缩图片
	String base64File3;
	// 行驶证副页上传压缩图片
	String base64File4;
	// 保险单压缩图片
	String base64File5;
	// 运单合同首页图片
	String base64File6;
	// 运单合同两面页图片
	String base64File7;
	
	@ViewInject(R.id.custom_edit_vehi_plate)
	private CustomEditTextNormal custom_edit_vehi_plate;// 车牌号
	/**
	 * Besides its text, this field's tag carries the location code that both commit methods send;
	 * showData or a location pick sets it.
	 */
	@ViewInject(R.id.custom_editclick_vehi_addr)
	private CustomEditTextClick custom_editclick_vehi_addr;// 车籍
	@ViewInject(R.id.custom_edit_vehi_length)
	private CustomEditTextNormal custom_edit_vehi_length;// 车长
	@ViewInject(R.id.custom_edit_vehi_load)
	private CustomEditTextNormal custom_edit_vehi_load;// 载重
	@ViewInject(R.id.custom_spinner_vehi_cond)
	private CustomSpinnerOption custom_spinner_vehi_cond;// 车况
	@ViewInject(R.id.custom_spinner_vehi_type)
	private CustomSpinnerOption custom_spinner_vehi_type;// 车型
	@ViewInject(R.id.custom_edit_vehi_name)
	private CustomEditTextNormal custom_edit_vehi_name;// 联系人
	@ViewInject(R.id.custom_edit_vehi_phone)
	private CustomEditTextNormal custom_edit_vehi_phone;// 联系电话
	
	/**
	 * Vehicle passed as the "data" extra in edit mode. It supplies the record id and the stored
	 * photo references for slots that are not replaced. It stays null in add mode.
	 */
	private Vehicleinfo carInfo;

	String imgPath = "/sdcard/img.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The annotated views are null until injection runs, so this must come before any use of
		// them below.
		ViewUtils.inject(this);
		
		// 填充车况、车型的数据
		custom_spinner_vehi_cond.setDatas(DictionaryDbUtils.getInstance(this).getBodyConditionInfo());
		custom_spinner_vehi_type.setDatas(DictionaryDbUtils.getInstance(this).getVehiTypeInfo());		
				
		// A missing extra counts as "add". Any value other than "add" or "edit" leaves curAction
		// at its default 0, which equals ACTION_ADD, and skips showData.
		String action = getIntent().getStringExtra("action");
		if (action == null) {
			action = "add";
		}

		if (action.equals("add")) {
			curAction = ACTION_ADD;
		} else if (action.equals("edit")) {
			curAction = ACTION_UPDATE;
			// showData reads carInfo, so the extra must be read before it is called.
			carInfo = (Vehicleinfo) getIntent().getSerializableExtra("data");
			showData();
		}
		
		initListener();
		btnHover.setText(getResources().getString(R.string.car_add_uploading_audit));
	}
	/**
	 * Records which photo slot the next compressed picture goes to. compressImage reads position
	 * only when a result is processed, so it must be set before the camera or gallery returns.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Fills the form from carInfo. Location text and code, length and load are set only when
	 * non-empty. Each spinner is matched by display name through the dictionary tables and left
	 * unset when no entry matches.
	 */
	private void showData() {
		if(StringUtils.isNotEmpty(carInfo.getVehiLocation())) {
			custom_editclick_vehi_addr.setEditText(carInfo.getVehiLocation());
		}
		if(StringUtils.isNotEmpty(carInfo.getVehiLocationCode())) {
			custom_editclick_vehi_addr.setTag(carInfo.getVehiLocationCode());
		}
		
		if(StringUtils.isNotEmpty(carInfo.getVehiLength())) {
			custom_edit_vehi_length.setEditText(carInfo.getVehiLength());
		}
		if(StringUtils.isNotEmpty(carInfo.getVehiLoad())) {
			custom_edit_vehi_load.setEditText(carInfo.getVehiLoad());
		}
		custom_edit_vehi_plate.setEditText(carInfo.getVehiPlate());
		DictionaryItem item = null;
		item = DictionaryDbUtils.getInstance(this).getBodyConditionInfoByName(carInfo.getBodyCondition());
		if(item != null) { custom_spinner_vehi_cond.setPostionId(item.getId()); }
		item = DictionaryDbUtils.getInstance(this).getVehiTypeInfoByName(carInfo.getVehiType());
		if(item != null) { custom_spinner_vehi_type.setPostionId(item.getId()); }
		custom_edit_vehi_name.setEditText(carInfo.getDriverName());
		custom_edit_vehi_phone.setEditText(carInfo.getCellphone());
		
		// Stored photos are shown from the references on carInfo; carUpdateCommit sends these same
		// references back for any slot left unchanged.
		showImageUsingImageLoader(carInfo.getVehiclePlatePhone(), car_head_picture_image);
		showImageUsingImageLoader(carInfo.getVehicleProtocolFacePhone(), transportation_hang_contract_home_screen_image);
		showImageUsingImageLoader(carInfo.getVehicleProtocolBackPhone(), hang_contract_both_sides_page_image);
		showImageUsingImageLoader(carInfo.getDrivingLicense(), driving_license_image);
		showImageUsingImageLoader(carInfo.getDrivingLicenseAppendix(), driving_license_deputy_image);
		showImageUsingImageLoader(carInfo.getTransportLicense(), transportation_licence_picture_ig);
		showImageUsingImageLoader(carInfo.getVehicleInsurance(), transportation_insurance_policy_image);
	}
	/**
	 * Each of the seven photo views gets its own SetPositionListener built with this activity. The
	 * submit button and the title bar both route to onClick.
	 */
	private void initListener() {
		// 车头带车牌号照片
		car_head_picture_image.setOnClickListener(new SetPositionListener(CarAddActivity.this));
		// 运单合同首页图片
		transportation_hang_contract_home_screen_image.setOnClickListener(new SetPositionListener(CarAddActivity.this));
		// 运单合同两面页图片
		hang_contract_both_sides_page_image.setOnClickListener(new SetPositionListener(CarAddActivity.this));
		// 行驶证主页图片
		driving_license_image.setOnClickListener(new SetPositionListener(CarAddActivity.this));
		// 行驶证副页图片
		driving_license_deputy_image.setOnClickListener(new SetPositionListener(CarAddActivity.this));
		// 运输许可证图片
		transportation_licence_picture_ig.setOnClickListener(new SetPositionListener(CarAddActivity.this));
		// 保险单图片
		transportation_insurance_policy_image.setOnClickListener(new SetPositionListener(CarAddActivity.this));
		
		btnHover.setOnClickListener(this);
		
		titleBar.setListener(this);
	}

	/**
	 * Only the submit button is handled here. Validation must pass before either commit runs, and
	 * curAction picks add or update.
	 */
	@Override
	public void onClick(View v) {
		new PicturePopWindow(this);
		switch(v.getId()) {
			case R.id.btn_hover:
				if(checkInput()) {
					if(curAction == ACTION_ADD) {
						carAddCommit();
					} else if(curAction == ACTION_UPDATE) {
						carUpdateCommit();
					}
				}
				break;
		}
	}

	/**
	 * 修改车辆
	 */
	private void carUpdateCommit() {
		// The listener runs when the post answers. Status 0 is success; anything else shows the
		// server's content text, or a generic message when the response is null.
		VehicleUpdateRequest request = new VehicleUpdateRequest(new Response.Listener<VehicleUpdateResponse>() {
			@Override
			public void onResponse(VehicleUpdateResponse response) {
				Utils.closeDialog();
				if(response != null && response.getStatus() == 0) {
					Utils.makeToastAndShow(CarAddActivity.this, "修改成功", 0);

					// A list request is fired before the screen closes.
					updateLst();
					finish();
				} else {
					Utils.makeToastAndShow(CarAddActivity.this, response == null ? "未知错误" : response.getContent(), 0);
				}
			}
		}, this);
		// 多了个id
		request.setId(carInfo.getId());
		request.setUserId(XtbdApplication.getInstance().getUserId_2());
		request.setVehicleCategoryId("2");//2代表车
		request.setVehiPlate(custom_edit_vehi_plate.getEditText().toString());
		// The tag is cast to String. showData sets it only when the stored code is non-empty, and
		// a location pick replaces it.
		request.setVehiLocationCode((String) custom_editclick_vehi_addr.getTag());
		// parseFloat throws on text that is not a number, so the length and load fields must hold
		// numbers by now; checkInput runs before this method.
		request.setVehiLength(Float.parseFloat(custom_edit_vehi_length.getEditText()));
		request.setVehiLoad(Float.parseFloat(custom_edit_vehi_load.getEditText()));
		request.setBodyCondition(custom_spinner_vehi_cond.getPostionId());
		request.setVehiType(custom_spinner_vehi_type.getPostionId());
		request.setDriverName(custom_edit_vehi_name.getEditText());
		request.setCellphone(custom_edit_vehi_phone.getEditText());
		// For each slot, a newly picked photo is sent as base64 with type "jpg"; otherwise the
		// reference already on carInfo is sent in the plain field instead.
		if (base64File1 != null) {
			request.setVehiclePlatePhoneArray(base64File1);
			request.setVehiclePlatePhoneType("jpg");
		} else {
			request.setVehiclePlatePhone(carInfo.getVehiclePlatePhone());
		}
		if (base64File2 != null) {
			request.setTransportLicenseArray(base64File2);
			request.setTransportLicenseType("jpg");
		} else {
			request.setTransportLicense(carInfo.getTransportLicense());
		}
		if (base64File3 != null) {
			request.setDrivingLicenseArray(base64File3);
			request.setDrivingLicenseType("jpg");
		} else {
			request.setDrivingLicense(carInfo.getDrivingLicense());
		}
		if (base64File4 != null) {
			request.setDrivingLicenseAppendixArray(base64File4);
			request.setDrivingLicenseAppendixType("jpg");
		} else {
			request.setDrivingLicenseAppendix(carInfo.getDrivingLicenseAppendix());
		}
		if (base64File5 != null) {
			request.setVehicleInsuranceArray(base64File5);
			request.setVehicleInsuranceType("jpg");
		} else {
			request.setVehicleInsurance(carInfo.getVehicleInsurance());
		}
		if (base64File6 != null) {
			request.setVehicleProtocolFacePhoneArray(base64File6);
			request.setVehicleProtocolFacePhoneType("jpg");
		} else {
			request.setVehicleProtocolFacePhone(carInfo.getVehicleProtocolFacePhone());
		}
		if (base64File7 != null) {
			request.setVehicleProtocolBackPhoneArray(base64File7);
			request.setVehicleProtocolBackPhoneType("jpg");
		} else {
			request.setVehicleProtocolBackPhone(carInfo.getVehicleProtocolBackPhone());
		}
		// The dialog shown here is closed in the response listener.
		Utils.showProgressDialog(this, "提交中");
		// WebUtils.doPost runs on a new thread so the UI thread is not blocked while the request
		// is sent.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				WebUtils.doPost(request);
			}
		}).start();
	}
	
	/**
	 * 车辆新增
	 */
	private void carAddCommit() {
		// On status 0 the activity returns RESULT_OK to the caller that started it for a result,
		// then finishes.
		VehicleAddRequest request = new VehicleAddRequest(new Response.Listener<VehicleAddResponse>() {
			@Override
			public void onResponse(VehicleAddResponse response) {
				Utils.closeDialog();
				if(response != null && response.getStatus() == 0) {
					Utils.makeToastAndShow(CarAddActivity.this, "添加成功", 0);
					
					setResult(RESULT_OK);
					finish();
				} else {
					Utils.makeToastAndShow(CarAddActivity.this, response == null ? "未知错误" : response.getContent(), 0);
				}
			}
		}, this);
		request.setVehiPlate(custom_edit_vehi_plate.getEditText().toString());
		// getTag().toString() needs the tag to be set. In add mode that happens only after a
		// location is picked in AreaActivity; checkInput checks the field's text.
		request.setVehiLocationCode(custom_editclick_vehi_addr.getTag().toString());
		request.setVehiLength(Float.parseFloat(custom_edit_vehi_length.getEditText().toString()));
		request.setVehiLoad(Float.parseFloat(custom_edit_vehi_load.getEditText().toString()));
		request.setBodyCondition(custom_spinner_vehi_cond.getPostionId().toString());
		request.setVehiType(custom_spinner_vehi_type.getPostionId().toString());
		request.setDriverName(custom_edit_vehi_name.getEditText().toString());
		request.setCellphone(custom_edit_vehi_phone.getEditText().toString());
		// All seven photo fields are sent, and slots never picked stay null. checkInput requires
		// the first five in add mode, while slots 6 and 7 are not checked.
		request.setVehiclePlatePhoneType("jpg");
		request.setVehiclePlatePhoneArray(base64File1);
		request.setTransportLicenseType("jpg");
		request.setTransportLicenseArray(base64File2);
		request.setDrivingLicenseType("jpg");
		request.setDrivingLicenseArray(base64File3);
		request.setDrivingLicenseAppendixType("jpg");
		request.setDrivingLicenseAppendixArray(base64File4);
		
		request.setVehicleInsuranceType("jpg");
		request.setVehicleInsuranceArray(base64File5);
		request.setVehicleProtocolFacePhoneType("jpg");
		request.setVehicleProtocolFacePhoneArray(base64File6);
		request.setVehicleProtocolBackPhoneType("jpg");
		request.setVehicleProtocolBackPhoneArray(base64File7);
		request.setVehicleCategoryId("2");//2代表车
		Utils.showProgressDialog(this);
		new Thread(new Runnable() {			
			@Override
			public void run() {
				WebUtils.doPost(request);
			}
		}).start();
	}
	
	/**
	 * 修改车辆，修改完成后起动更新
	 */
	public void updateLst() {
		PersonVehicleListRequest req = new PersonVehicleListRequest(new Response.Listener<PersonVehicleListResponse>() {
			@Override
			public void onResponse(PersonVehicleListResponse response) {
				
			}
		}, this);
		req.setCurrentnum("15");
		req.setCurrentpage(""+getCurPage());
		req.setState("2");
		req.setPageTime(getPageTime());
		// Posted directly, not through a new Thread as the commit methods do.
		WebUtils.doPost(req);
	}
	
	// 检查输入的字符是否合法
	private boolean checkInput() {
		boolean checkResults = true;
		if(!custom_edit_vehi_plate.checkInput(custom_edit_vehi_plate.getEditText(), 6)) { checkResults = false; }
		if(!custom_editclick_vehi_addr.checkInput(custom_editclick_vehi_addr.getEditText(), 0)) { checkResults = false; }
		if(!custom_edit_vehi_length.checkInput(custom_edit_vehi_length.getEditText(), 5)) { checkResults = false; }
		if(!custom_edit_vehi_load.checkInput(custom_edit_vehi_load.getEditText(), 5)) { checkResults = false; }
		if(!custom_spinner_vehi_cond.checkInput(custom_spinner_vehi_cond.getEditText())) { checkResults = false; }
		if(!custom_spinner_vehi_type.checkInput(custom_spinner_vehi_type.getEditText())) { checkResults = false; }
		if(!custom_edit_vehi_name.checkInput(custom_edit_vehi_name.getEditText(), 0)) { checkResults = false; }
		if(!custom_edit_vehi_phone.checkInput(custom_edit_vehi_phone.getEditText(), 2)) { checkResults = false; }
		// Photo checks apply only in add mode, because an edit can fall back on carInfo's stored
		// references. When several photos are missing, showTipDialog is called once for each.
		if(StringUtils.isEmpty(base64File1) && curAction == ACTION_ADD) {
			showTipDialog(this, "请上传车头带车牌号照片", 0);
			checkResults = false;
		}
		if(StringUtils.isEmpty(base64File2) && curAction == ACTION_ADD) {
			showTipDialog(this, "请上传行驶证照片", 0);
			checkResults = false;
		}
		if(StringUtils.isEmpty(base64File3) && curAction == ACTION_ADD) {
			showTipDialog(this, "请上传行驶证附件照片", 0);
			checkResults = false;
		}
		if(StringUtils.isEmpty(base64File4) && curAction == ACTION_ADD) {
			showTipDialog(this, "请上传运输许可证照片", 0);
			checkResults = false;
		}
		if(StringUtils.isEmpty(base64File5) && curAction == ACTION_ADD) {
			showTipDialog(this, "请上传车辆保险单照片", 0);
			checkResults = false;
		}
		return checkResults;
	}
	
	/**
	 * 隐藏软键盘
	 * @param editText
	 */
	private void hideKeyBoardSoftWare(EditText editText){
        InputMethodManager imm =(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); 
    }
	
	/**
	 * Request code 0 identifies the AreaActivity result in onActivityResult.
	 */
	@OnClick(R.id.custom_editclick_vehi_addr)
	public void selectLocation(View view) {
		Intent intent = new Intent();
        intent.setClass(this, AreaActivity.class);
        startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling a picker leaves every slot
		// unchanged.
		if(resultCode == RESULT_OK) {			
		    switch (requestCode) {
			case 0:
				// The chosen area is read back from the application singleton, not from the result
				// intent. The code goes into the tag that both commit methods send.
				custom_editclick_vehi_addr.setEditText(XtbdApplication.getInstance().getLocation());
				custom_editclick_vehi_addr.setTag(new String(XtbdApplication.getInstance().getLocationCode()));
				break;
			// 相机
			case XtbdApplication.CAMERA_REQUEST_CODE:
				// The camera image is read from the file held in XtbdApplication.phtotName, then
				// passed through comp, which stores the result in the current slot.
				Bitmap photo1 = BitmapUtils.getBitmapFormPath(XtbdApplication.phtotName.getAbsolutePath());
				comp(photo1);
				break;
			// 图库
			case 404:
				XtbdApplication.uri = data.getData();
				// 判断图片文件格式。
				String mimeType = FileHelper.getMimeType(XtbdApplication.uri.toString(), this);
				// Only the JPEG, PNG and BMP MIME types are accepted. Any other type, including a
				// null from getMimeType since equalsIgnoreCase(null) is false, shows a toast and
				// stops.
				if (!"image/jpeg".equalsIgnoreCase(mimeType) && !"image/png".equalsIgnoreCase(mimeType) && !"image/x-ms-bmp".equalsIgnoreCase(mimeType)) {
					Toast.makeText(this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();
					break;
				}
				// Decodes the gallery image with inSampleSize 4, a quarter of each side, e.g.
				// 4000x3000 becomes 1000x750, before comp scales it further.
				photo2 = compressBitmap(null, null, this, data.getData(), 4, false);
				if (null == photo2) {
					Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
					break;
				}
				photo2 = comp(photo2);
				break;
		    }
		}
	}
	/**
	 * 读取本地图片函数
	 * 为了防止压缩图片太大,增加此函数,代替原有的bitmapFactory...decodeFile(fileName)函数
	 * 
	 * @param zoom
	 *            值越大,图片像素就越低
	 * @return bitmap
	 */
	private Bitmap compressBitmap(String fileName, byte[] readStream, Context context, Uri resId, int zoom, boolean is300) {
		BitmapFactory.Options options = null;
		Bitmap bitmap = null;
		if (zoom > 0) {
			// 先读取图片的大小
			BitmapFactory.Options empOpts = new BitmapFactory.Options();
			// inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
			empOpts.inJustDecodeBounds = true;
			decodeBitmap(fileName, readStream, context, resId, empOpts);
			int scale = empOpts.outWidth;
			if (!is300) {
				scale = Math.max(empOpts.outWidth, empOpts.outHeight);
			}
			// 设置采样率
			options = new BitmapFactory.Options();
			// inSampleSize divides each side by zoom; e.g. 2 turns 2000x1600 into 1000x800.
			options.inSampleSize = zoom;
		}
		try {
			bitmap = decodeBitmap(fileName, readStream, context, resId, options);
		} catch (Exception e) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		}
		return bitmap;
	}

	// 解码图片，如果图片不存在或无法解码，则会返回空
	private Bitmap decodeBitmap(String fileName, byte[] readStream, Context context, Uri resID, BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		// 解码位图
		if (fileName != null) {
			bitmap = BitmapFactory.decodeFile(fileName, opts);
		} else if (readStream != null) {
			bitmap = BitmapFactory.decodeByteArray(readStream, 0, readStream.length, opts);
		} else if (resID != null) {
			ContentResolver resolver = context.getContentResolver();
			try {
				// A stream that fails to open or decode shows a toast and leaves the result null.
				InputStream stream = resolver.openInputStream(resID);
				bitmap = BitmapFactory.decodeStream(stream, null, opts);
				stream.close();
			} catch (Exception e) {
				Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			}
		}
		return bitmap;
	}

	/** 图片按比例缩放后再进行质量压缩 */
	private Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Log.d("imgdebug22", baos.toByteArray().length / 1024 + "");
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		// This first decode only reads the size of the re-encoded JPEG; with inJustDecodeBounds
		// set it returns no pixels.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			// Width-based factor for landscape images, truncated to an int: a 1920x1080 image
			// gives be = (int)(1920 / 480) = 4 and decodes at about 480x270. A portrait 1080x1920
			// takes the branch below, giving (int)(1920 / 800) = 2, about 540x960. Square images
			// also take this width-based branch.
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) { // 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		// Android decoders round inSampleSize down to a power of two, so be = 3 decodes at half
		// size, e.g. 1500x900 becomes 750x450.
		newOpts.inSampleSize = be;//设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		Log.d("imgdebug22", "111" + baos.toByteArray().length / 1024 + "");
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);		
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);
	}
	
	/**
	 * Lowers JPEG quality until the encoding is at most about 100 KB, decodes those bytes for
	 * display, and stores their base64 form and the bitmap in the slot selected by position.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		Log.d("imgdebug22", "222:" + baos.toByteArray().length / 1024 + "");
		// The first pass re-encodes at quality 100 again, then 90, 80 and so on. If an image is
		// 180 KB at 100 and 95 KB at 90, the loop stops after two passes. The integer division
		// counts anything under 103424 bytes as at most 100, which ends the loop.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		Log.d("imgdebug22", "333:" + baos.toByteArray().length / 1024 + "");
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The preview is decoded from the same bytes that are uploaded, so it shows what the
		// server receives.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		map = bitmap;
		try {
			// Slots map to views as follows: 1 head photo, 2 transport licence, 3 driving licence,
			// 4 its appendix page, 5 insurance, 6 and 7 the two contract pages. Any other position
			// stores nothing.
			switch (position) {
				case PICTURE1: // 车头带车牌号照片
					// Base64.DEFAULT wraps the output with line breaks, and this wrapped text is
					// what the commit methods send.
					base64File1 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
					car_head_picture_image.setImageBitmap(map);
					Log.d("imgdebug111", baos.toByteArray().length / 1024 + "");
					break;
				case PICTURE2: // 运输许可证图片
					base64File2 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
					transportation_licence_picture_ig.setImageBitmap(map);
					Log.d("imgdebug111", baos.toByteArray().length / 1024 + "");
					break;
				case PICTURE3: // 行驶证照片
					base64File3 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
					driving_license_image.setImageBitmap(map);
					Log.d("imgdebug111", baos.toByteArray().length / 1024 + "");
					break;
				case PICTURE4: // 行驶证副页照片
					base64File4 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
					driving_license_deputy_image.setImageBitmap(map);
					Log.d("imgdebug111", baos.toByteArray().length / 1024 + "");
					break;
				case PICTURE5: // 保险单照片
					base64File5 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
					transportation_insurance_policy_image.setImageBitmap(map);
					Log.d("imgdebug111", baos.toByteArray().length / 1024 + "");
					break;
				case PICTURE6: // 运单合同首页图片
					base64File6 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
					transportation_hang_contract_home_screen_image.setImageBitmap(map);
					Log.d("imgdebug111", baos.toByteArray().length / 1024 + "");
					break;
				case PICTURE7: // 运单合同两面页图片
					base64File7 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
					hang_contract_both_sides_page_image.setImageBitmap(map);
					Log.d("imgdebug111", baos.toByteArray().length / 1024 + "");
					break;
			}
		} catch (Exception e) {
			// An exception while storing shows a toast and leaves the slot's previous value in
			// place.
			Toast.makeText(CarAddActivity.this, "图片太大", Toast.LENGTH_SHORT).show();
		}
		
		// comp returns this bitmap to onActivityResult, which keeps it in photo2 for gallery picks
		// and discards it for camera shots.
		return bitmap;
	}

}
