/*
 * A storage record form that fills in a new record or edits an existing one, then submits it to
 * the server. onCreate reads the boolean "flag" extra: when it is true, the form, the location
 * fields and the three images are filled from the serialized "StorageInfoBean", and submitting
 * sends a modify request without validation. When it is false, submitting sends a save request
 * only after checkInput passes. Tapping an image sets position; onActivityResult then decodes the
 * returned picture, and comp and compressImage shrink it to JPEG and store its Base64 in the slot
 * matching position. Both requests post on a new thread behind a progress dialog. A response with
 * status 0 opens StorageCertActivity, sends message 0 to the application handler and finishes.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.StorageInfo;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.request.StorageModifyRequest;
import com.garteno.xtbd.network.request.StorageSaveRequest;
import com.garteno.xtbd.network.response.StorageInfoListResponse;
import com.garteno.xtbd.network.response.StorageModifyResponse;
import com.garteno.xtbd.network.response.StorageSaveResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 仓储信息填写
 */
public class StorageInfoActivity extends BaseActivity implements
		CustomEditTextBase.OnCustomClickListener {

	private final static String tag = "StorageInfoActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.custom_click_storage_loc)
	private CustomEditTextClick custom_click_storage_loc;
	@ViewInject(R.id.custom_edit_et_storage_address)
	private CustomEditTextClick custom_edit_et_storage_address;
	@ViewInject(R.id.custom_edit_et_storage_area)
	private CustomEditTextNormal custom_edit_et_storage_area;
	@ViewInject(R.id.custom_edit_et_stor_cost)
	private CustomEditTextNormal custom_edit_et_stor_cost;
	@ViewInject(R.id.custom_edit_et_storage_env)
	private CustomEditTextNormal custom_edit_et_storage_env;
	@ViewInject(R.id.custom_edit_et_stor_contact_name)
	private CustomEditTextNormal custom_edit_et_stor_contact_name;
	@ViewInject(R.id.custom_edit_et_storage_phone)
	private CustomEditTextNormal custom_edit_et_storage_phone;
	@ViewInject(R.id.custom_edit_et_storage_tel)
	private CustomEditTextNormal custom_edit_et_storage_tel;
	@ViewInject(R.id.custom_edit_et_storage_qq)
	private CustomEditTextNormal custom_edit_et_storage_qq;
	@ViewInject(R.id.custom_edit_et_storage_mail)
	private CustomEditTextNormal custom_edit_et_storage_mail;

	/** 图片 */
	@ViewInject(R.id.storage_image_1) private ImageView storage_image_1;
	@ViewInject(R.id.storage_image_2) private ImageView storage_image_2;
	@ViewInject(R.id.storage_image_3) private ImageView storage_image_3;
	/**
	 * Holds the bitmap last decoded by compressImage, which is the one shown in the chosen image
	 * slot.
	 */
	private Bitmap map;
	/**
	 * Holds the gallery pick after comp has processed it.
	 */
	private Bitmap photo2;
	private ImageLoader imageLoader;
	// 缩放图参数
	private DisplayImageOptions options;

	/** 是否修改 */
	private boolean modify = false;

	/**
	 * The record passed in under "StorageInfoBean", set only in edit mode. Its fields seed the
	 * form, and its picture URLs are resent for any slot that has no new picture.
	 */
	private StorageInfoListResponse.StorageInfoDetailBean infoDetailBean;

	/**
	 * Created once in onCreate and filled by the setters at submit time, so a repeated submit
	 * overwrites the earlier values.
	 */
	private StorageInfo storageInfo;
	/** base64 */
	private String base64File1;
	/**
	 * Each base64FileN stays null until compressImage encodes a picture for slot N. A null or
	 * empty value makes checkInput fail in new mode and makes edit mode resend the old URL.
	 */
	private String base64File2;
	private String base64File3;
	/**
	 * Set to 1, 2 or 3 by the image click handlers before the picker opens. compressImage reads it
	 * to choose which Base64 field and ImageView get the result; any other value stores nothing.
	 */
	private int position; // 位置
	/** 仓库标识 */
	private String id;

	/**
	 * The location and code from the edited record, or the area picked on this screen. An edit
	 * submits them.
	 */
	private String storageLocation;
	private String storageLocationCode;

	public void setPosition(int position) {
		// Must run before the picture returns, because compressImage reads position only when the
		// result arrives.
		this.position = position;
	}

	/**
	 * Expects intent extras to be present. A true "flag" selects edit mode and requires the
	 * serialized bean.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_info);
		ViewUtils.inject(this);
		initViews();
		storageInfo = new StorageInfo();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		infoDetailBean = (StorageInfoListResponse.StorageInfoDetailBean) intent
				.getSerializableExtra("StorageInfoBean");
		Log.i(tag, "" + bundle.getBoolean("flag"));
		if (bundle.getBoolean("flag")) {
			modify = true;
			// 如果是从修改页面修改
			custom_click_storage_loc.setEditText(infoDetailBean.storageLocation);
			Log.i(tag, "" + infoDetailBean.storageLocation);
			storageLocation = infoDetailBean.storageLocation;
			Log.i(tag, "" + storageLocation);
			storageLocationCode = infoDetailBean.storageLocationCode;
			Log.i(tag, "" + storageLocationCode);
			custom_edit_et_storage_address
					.setEditText(infoDetailBean.detailAddress);
			custom_edit_et_storage_area.setEditText(infoDetailBean.area);
			custom_edit_et_stor_cost.setEditText(infoDetailBean.sum);
			custom_edit_et_storage_env
					.setEditText(infoDetailBean.environmentType);
			custom_edit_et_stor_contact_name
					.setEditText(infoDetailBean.contactPersonName);
			custom_edit_et_storage_phone.setEditText(infoDetailBean.cellphone);
			custom_edit_et_storage_tel.setEditText(infoDetailBean.telephone);
			custom_edit_et_storage_qq.setEditText(infoDetailBean.qq);
			custom_edit_et_storage_mail.setEditText(infoDetailBean.email);
			id = infoDetailBean.id;
			// The display options and image loader are created only in edit mode, because only
			// edit mode loads remote pictures.
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true).build();
			imageLoader = ImageLoader.getInstance();
			// 图片加载
			imageLoader.displayImage(infoDetailBean.pictureOne, storage_image_1, options);
			imageLoader.displayImage(infoDetailBean.pictureTwo, storage_image_2, options);
			imageLoader.displayImage(infoDetailBean.pictureThree, storage_image_3, options);
		}
	}

	/**
	 * @param requestCode 请求码
	 * @param resultCode  返回的结果码
	 * @param data 要返回的数据
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the fields and images keep their previous
		// values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The area picker started with request code 0 leaves its choice on the XtbdApplication
			// singleton rather than in data. The choice is copied into storageLocation and
			// storageLocationCode, which edit mode submits.
			case 0:
				// 仓库地址
				custom_click_storage_loc.setEditText(XtbdApplication
						.getInstance().getLocation());
				storageLocation = XtbdApplication.getInstance().getLocation();
				storageLocationCode = XtbdApplication.getInstance().getLocationCode();
				break;
			// The note editor started with request code 1 returns its text under "note".
			case 1:
				Bundle b = data.getExtras();
				String resultValue = b.getString("note").toString();
				custom_edit_et_storage_address.setEditText(resultValue);
				break;
			// A gallery pick. Only JPEG, PNG and BMP MIME types continue. The picture is decoded
			// with inSampleSize 4, so for example a 4000x3000 image decodes at 1000x750, and comp
			// then stores it in the slot given by position.
			case 404:
				XtbdApplication.uri = data.getData();
				String mimetype = FileHelper.getMimeType(
						XtbdApplication.uri.toString(), this);
				if (!"image/jpeg".equalsIgnoreCase(mimetype)
						&& !"image/png".equalsIgnoreCase(mimetype)
						&& !"image/x-ms-bmp".equalsIgnoreCase(mimetype)) {
					Toast.makeText(this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();
					break;
				}
				photo2 = compressBitmap(null, null, this,
						data.getData(), 4, false);
				if (photo2 == null) {
					Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
					break;
				}
				photo2 = comp(photo2);
				break;
			// A camera shot is read back from the file path held in XtbdApplication.phtotName.
			// comp stores the result in the slot given by position.
			case XtbdApplication.CAMERA_REQUEST_CODE:
				Bitmap photo1 = BitmapUtils
						.getBitmapFormPath(XtbdApplication.phtotName
								.getAbsolutePath());
				comp(photo1);
				break;
			}
		}
	}

	/**
	 * Runs after ViewUtils.inject, because it uses the injected title bar and fields.
	 */
	private void initViews() {
		Button commit = (Button) findViewById(R.id.btn_hover);
		commit.setText(getResources().getString(R.string.s_upload_audit));
		// 标题点击事件监听器
		titleBar.setListener(this);
		custom_click_storage_loc.setOnCustomClickListener(this);
		custom_edit_et_storage_address.setOnCustomClickListener(this);

		// Each click builds both requests, but only the one matching modify is sent.
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final StorageSaveRequest requestSave = new StorageSaveRequest(
						new Response.Listener<StorageSaveResponse>() {
							@Override
							public void onResponse(StorageSaveResponse response) {
								// A null response or a non-zero status only closes the dialog, so
								// the screen stays open for another try.
								Utils.closeDialog();
								if (response != null
										&& response.getStatus() == 0) {
									Log.i(tag, "仓储保存成功");
									Intent intent = new Intent(mContext,
											StorageCertActivity.class);
									intent.putExtra("STORAGE_ALREADY_COMMIT",
											"storage_already_commit");
									startActivity(intent);
									XtbdApplication app = (XtbdApplication) getApplication();
									app.getHandler().sendEmptyMessage(0);
									finish();
								}
							}
						}, StorageInfoActivity.this);
				final StorageModifyRequest requestModify = new StorageModifyRequest(
						new Response.Listener<StorageModifyResponse>() {
							@Override
							public void onResponse(
									StorageModifyResponse response) {
								Utils.closeDialog();
								if (response != null
										&& response.getStatus() == 0) {
									Log.i(tag, "仓储编辑成功");
									Intent intent = new Intent(mContext,
											StorageCertActivity.class);
									intent.putExtra("STORAGE_ALREADY_COMMIT",
											"storage_already_commit");
									startActivity(intent);
									XtbdApplication app = (XtbdApplication) getApplication();
									app.getHandler().sendEmptyMessage(0);
									finish();
								}
							}
						}, StorageInfoActivity.this);
				// Edit mode skips checkInput and sends the fields exactly as they were typed.
				if (modify) {
					// 修改已有仓储信息
					storageInfo.setStorageLocation(storageLocation);
					Log.i(tag, "仓储地理位置    "
							+ storageInfo.getStorageLocation());
					storageInfo.setStorageLocationCode(storageLocationCode);
					Log.i(tag, "仓储地理位置编码    "
							+ storageInfo.getStorageLocationCode());
					storageInfo.setDetailAddress(custom_edit_et_storage_address
							.getEditText().toString());
					Log.i(tag, custom_edit_et_storage_address.getEditText()
							.toString());
					storageInfo.setArea(custom_edit_et_storage_area
							.getEditText().toString());
					Log.i(tag, custom_edit_et_storage_area.getEditText().toString());
					storageInfo.setSum(custom_edit_et_stor_cost
							.getEditText().toString());
					Log.i(tag, custom_edit_et_stor_cost.getEditText().toString());
					storageInfo.setEnvironmentType(custom_edit_et_storage_env
							.getEditText().toString());
					Log.i(tag, custom_edit_et_storage_env.getEditText().toString());
					storageInfo
							.setContactPersonName(custom_edit_et_stor_contact_name
									.getEditText().toString());
					Log.i(tag, custom_edit_et_stor_contact_name.getEditText()
							.toString());
					storageInfo.setCellphone(custom_edit_et_storage_phone
							.getEditText().toString());
					Log.i(tag, custom_edit_et_storage_phone.getEditText()
							.toString());
					storageInfo.setTelephone(custom_edit_et_storage_tel
							.getEditText().toString());
					Log.i(tag, custom_edit_et_storage_tel.getEditText().toString());
					storageInfo.setQq(custom_edit_et_storage_qq.getEditText()
							.toString());
					Log.i(tag, custom_edit_et_storage_qq.getEditText().toString());
					storageInfo.setEmail(custom_edit_et_storage_mail
							.getEditText().toString());
					Log.i(tag, custom_edit_et_storage_mail.getEditText()
							.toString());
					// 确定三张照片
					String pictemp = base64File1;
					// A slot with a new picture sends its Base64 data with the type "jpeg". A slot
					// without one sends the URL of the existing record instead.
					if (null != pictemp && !("").equals(pictemp)) {
						storageInfo.setPictureOneArry(pictemp);
						Log.i(tag, "       1         "
								+ storageInfo.getPictureOneArry());
						storageInfo.setPictureOneType("jpeg");
						Log.i(tag, "       1    jpeg     ");
					} else {
						storageInfo.setPictureOne(infoDetailBean.pictureOne);
					}
					pictemp = base64File2;
					if (null != pictemp && !("").equals(pictemp)) {
						storageInfo.setPictureTwoArry(pictemp);
						Log.i(tag, "       2         " + pictemp);
						storageInfo.setPictureTwoType("jpeg");
						Log.i(tag, "       2    jpeg     ");
					} else {
						storageInfo.setPictureTwo(infoDetailBean.pictureTwo);
					}
					pictemp = base64File3;
					if (null != pictemp && !("").equals(pictemp)) {
						storageInfo.setPictureThreeArry(pictemp);
						Log.i(tag, "       3         " + pictemp);
						storageInfo.setPictureThreeType("jpeg");
						Log.i(tag, "       3    jpeg     ");
					} else {
						storageInfo.setPictureThree(infoDetailBean.pictureThree);
					}
					Log.i(tag, "id =" + id);
					storageInfo.setId(id);
					requestModify.setStorageInfo(storageInfo);
					Utils.showProgressDialog(mContext);
					new Thread(new Runnable() {
						@Override
						public void run() {
							WebUtils.doPost(requestModify);
						}
					}).start();
				} else {
					// New mode takes the location from XtbdApplication at submit time, which is
					// the same source checkInput tested.
					if (checkInput()) {
						Log.i(tag, XtbdApplication.getInstance().getLocation());
						storageInfo.setStorageLocation(XtbdApplication
								.getInstance().getLocation());
						Log.i(tag, "仓储地理位置    "
								+ XtbdApplication.getInstance().getLocation());
						storageInfo.setStorageLocationCode(XtbdApplication
								.getInstance().getLocationCode());
						Log.i(tag, "仓储地理位置编码    "
								+ XtbdApplication.getInstance().getLocationCode());
						storageInfo.setDetailAddress(custom_edit_et_storage_address
								.getEditText().toString());
						Log.i(tag, custom_edit_et_storage_address.getEditText()
								.toString());
						storageInfo.setArea(custom_edit_et_storage_area
								.getEditText().toString());
						Log.i(tag, custom_edit_et_storage_area.getEditText().toString());
						storageInfo.setSum(custom_edit_et_stor_cost
								.getEditText().toString());
						Log.i(tag, custom_edit_et_stor_cost.getEditText().toString());
						storageInfo.setEnvironmentType(custom_edit_et_storage_env
								.getEditText().toString());
						Log.i(tag, custom_edit_et_storage_env.getEditText()
								.toString());
						storageInfo
								.setContactPersonName(custom_edit_et_stor_contact_name
										.getEditText().toString());
						Log.i(tag, custom_edit_et_stor_contact_name.getEditText()
								.toString());
						storageInfo.setCellphone(custom_edit_et_storage_phone
								.getEditText().toString());
						Log.i(tag, custom_edit_et_storage_phone.getEditText()
								.toString());
						storageInfo.setTelephone(custom_edit_et_storage_tel
								.getEditText().toString());
						Log.i(tag, custom_edit_et_storage_tel.getEditText().toString());
						storageInfo.setQq(custom_edit_et_storage_qq.getEditText()
								.toString());
						Log.i(tag, custom_edit_et_storage_qq.getEditText().toString());
						storageInfo.setEmail(custom_edit_et_storage_mail
								.getEditText().toString());
						Log.i(tag, custom_edit_et_storage_mail.getEditText()
								.toString());
						// 确定三张照片
						String pictemp = base64File1;
						storageInfo.setPictureOneArry(pictemp);
						Log.i(tag, "       1         " + pictemp);
						storageInfo.setPictureOneType("jpeg");
						Log.i(tag, "       1    jpeg     ");
						pictemp = base64File2;
						storageInfo.setPictureTwoArry(pictemp);
						Log.i(tag, "       2         " + pictemp);
						storageInfo.setPictureTwoType("jpeg");
						Log.i(tag, "       2    jpeg     ");
						pictemp = base64File3;
						storageInfo.setPictureThreeArry(pictemp);
						Log.i(tag, "       3         " + pictemp);
						storageInfo.setPictureThreeType("jpeg");
						Log.i(tag, "       3    jpeg     ");
						// Only new records get an auditing state of "0"; edits leave it unset.
						storageInfo.setAuditingState("0");
						requestSave.setStorageInfo(storageInfo);
						Utils.showProgressDialog(mContext);
						new Thread(new Runnable() {
							@Override
							public void run() {
								WebUtils.doPost(requestSave);
							}
						}).start();
					}
				}

			}
		});

	}

	@OnClick(R.id.storage_image_1)
	public void onStorage_Image_1_Click(final View v) {
		// Records that slot 1 receives the next picture result.
		setPosition(1);
		PicturePopWindow picturePopWindow = new PicturePopWindow(this);
		picturePopWindow.showPopupWindow(v);
	}
	
	@OnClick(R.id.storage_image_2)
	public void onStorage_Image_2_Click(final View v) {
		setPosition(2);
		PicturePopWindow picturePopWindow = new PicturePopWindow(this);
		picturePopWindow.showPopupWindow(v);
	}
	
	@OnClick(R.id.storage_image_3)
	public void onStorage_Image_3_Click(final View v) {
		setPosition(3);
		PicturePopWindow picturePopWindow = new PicturePopWindow(this);
		picturePopWindow.showPopupWindow(v);
	}

	/**
	 * 检查输入
	 */
	private boolean checkInput() {
		// Every check runs, with no early return, so all failing fields and tips appear at once.
		// The mode numbers are passed to each field's checkInput unchanged.
		boolean ok = true;
		if (!custom_click_storage_loc
				.checkInput(custom_click_storage_loc.getEditText(), 0)) {
			ok = false;
		}
		// 仓储地理位置Code码
		if (StringUtils.isEmpty(XtbdApplication.getInstance().getLocationCode())) {
			this.showTipDialog(this, "仓储地理位置Code码不能为空", 0);
			ok = false;
		}
		if (!custom_edit_et_storage_address
				.checkInput(custom_edit_et_storage_address.getEditText(), 0)) {
			ok = false;
		}

		if (!custom_edit_et_storage_area
				.checkInput(custom_edit_et_storage_area.getEditText(), 1)) {
			ok = false;
		}
		if (!custom_edit_et_stor_cost.checkInput(
				custom_edit_et_stor_cost.getEditText(), 1)) {
			ok = false;
		}
		if (!custom_edit_et_storage_env.checkInput(
				custom_edit_et_storage_env.getEditText(), 0)) {
			ok = false;
		}
		if (!custom_edit_et_stor_contact_name.checkInput(
				custom_edit_et_stor_contact_name.getEditText(), 0)) {
			ok = false;
		}
		if (!custom_edit_et_storage_phone.checkInput(
				custom_edit_et_storage_phone.getEditText(), 2)) {
			ok = false;
		}
		// Telephone, QQ and mail are optional; each is validated only when it is non-empty.
		if (!StringUtils.isEmpty(custom_edit_et_storage_tel.getEditText()
				.toString())) {
			if (!custom_edit_et_storage_tel.checkInput(
					custom_edit_et_storage_tel.getEditText(), 3)) {
				ok = false;
			}
		}
		if (!StringUtils.isEmpty(custom_edit_et_storage_qq.getEditText()
				.toString())) {
			if (!custom_edit_et_storage_qq.checkInput(
					custom_edit_et_storage_qq.getEditText(), 1)) {
				ok = false;
			}
		}
		if (!StringUtils.isEmpty(custom_edit_et_storage_mail.getEditText()
				.toString())) {
			if (!custom_edit_et_storage_mail.checkInput(
					custom_edit_et_storage_mail.getEditText(), 4)) {
				ok = false;
			}
		}

		// All three pictures are required in new mode.
		String pictemp = base64File1;
		if (null == pictemp || ("").equals(pictemp)) {
			this.showTipDialog(this, "图片1不能为空", 0);
			ok = false;
		}
		pictemp = base64File2;
		if (null == pictemp || ("").equals(pictemp)) {
			this.showTipDialog(this, "图片2不能为空", 0);
			ok = false;
		}
		pictemp = base64File3;
		if (null == pictemp || ("").equals(pictemp)) {
			this.showTipDialog(this, "图片3不能为空", 0);
			ok = false;
		}
		return ok;
	}

	@Override
	public void onCustomClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.custom_click_storage_loc:
			intent = new Intent();
			intent.setClass(this, AreaActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.custom_edit_et_storage_address:
			Intent intent2 = new Intent(mContext, NotesInputActivity.class);
			intent2.putExtra("hint", "仓储详细地址");
			intent2.putExtra("title", "仓储信息");
			// Passes the current address so the editor starts from the existing text.
			intent2.putExtra("content", custom_edit_et_storage_address
					.getEditText());
			startActivityForResult(intent2, 1);
			break;

		}
	}
	
	private Bitmap compressBitmap(String imagePath, byte[] imageData,
			Context mContext, Uri imageUri, int zoom, boolean flag) {
		// When zoom is 0 or less, options1 stays null and the image decodes at full size.
		BitmapFactory.Options options1 = null;
		if (zoom > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			decodeBitmap(imagePath, imageData, mContext, imageUri,
					options);
			int dim = options.outWidth;
			if (!flag) {
				Math.max(dim, options.outHeight);
			}
			options1 = new BitmapFactory.Options();
			// zoom becomes the sample size directly; for example, 4 reads every fourth pixel in
			// each dimension.
			options1.inSampleSize = zoom;
		}
		Bitmap mSimpleImage = null;
		// A decode exception is turned into a toast, and null is returned, which the caller
		// reports as "找不到图片".
		try {
			mSimpleImage = decodeBitmap(imagePath, imageData,
					mContext, imageUri, options1);
		} catch (Exception e) {
			Toast.makeText(this, "图片加载失败",
					Toast.LENGTH_SHORT).show();
		}
		return mSimpleImage;
	}

	/**
	 * 按路径、字节数组或 Uri 的顺序选择来源解码位图。
	 */
	private Bitmap decodeBitmap(String imagePath, byte[] imageData,
			Context mContext, Uri imageUri, BitmapFactory.Options options) {
		// The first non-null source wins. The result is null when all three sources are null or
		// the decode fails.
		Bitmap bitmap = null;
		if (imagePath != null) {
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		} else if (imageData != null) {
			bitmap = BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length, options);
		} else if (imageUri != null) {
			ContentResolver resolver = mContext.getContentResolver();
			try {
				InputStream inputStream = resolver.openInputStream(imageUri);
				bitmap = BitmapFactory.decodeStream(inputStream, null,
						options);
				inputStream.close();
			} catch (Exception e) {
				Toast.makeText(this, "图片加载失败",
						Toast.LENGTH_SHORT).show();
			}
		}
		return bitmap;
	}

	/**
	 * comp:(图片压缩方法). <br/>
	 */
	private Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first encode is at quality 100. If that is over 1024 KB, the picture is re-encoded
		// at 50; for example, 1500 KB goes to quality 50, while 900 KB is kept.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Log.d("imgtrace22", "" + baos.toByteArray().length / 1024);
		if (baos.toByteArray().length / 1024 > 1024) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The bounds-only decode returns no bitmap; it only fills outWidth and outHeight, which
		// are read below.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;

		// Example: a landscape 3264x2448 gives 3264/480 = 6. A portrait 2448x3264 gives 3264/800 =
		// 4. A square picture takes the width branch.
		int be = 1;
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		// The picture is sampled toward a 480x800 frame, and the full decode is then handed to
		// compressImage.
		newOpts.inSampleSize = be; 
		// A fresh stream is needed because the bounds decode consumed the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		Log.d("imgtrace22", "111" + baos.toByteArray().length / 1024);
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

		return compressImage(bitmap);
	}

	/**
	 * compressImage:(压缩图片). <br/>
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The loop re-encodes the original bitmap each pass, starting at quality 100 and dropping
		// by 10, until the integer kilobyte count is at most 100. For example, 250 KB tries 100,
		// then 90, then 80, stopping at the first pass that is small enough.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		Log.d("imgtrace22", "222:" + baos.toByteArray().length / 1024);
		while (baos.toByteArray().length / 1024 > 100) { 
			baos.reset(); 
			image.compress(Bitmap.CompressFormat.JPEG, options, baos); 
			options -= 10;
		}
		Log.d("imgtrace22", "333:" + baos.toByteArray().length / 1024);
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());
		// Decodes the final JPEG bytes, so the preview shows exactly the data that gets uploaded.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		map = bitmap;
		try {
			switch (position) {
			case 1:
				// Flag 0 is Base64.DEFAULT, whose output wraps lines. The encoded string is kept
				// for submit, and the preview goes into slot 1.
				base64File1 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, 0);
				storage_image_1.setImageBitmap(map);
				Log.d("imgtrace111", baos.toByteArray().length / 1024 + "");
				break;
			case 2:
				base64File2 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, 0);
				storage_image_2.setImageBitmap(map);
				Log.d("imgtrace111", baos.toByteArray().length / 1024 + "");
				break;
			case 3:
				base64File3 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, 0);
				storage_image_3.setImageBitmap(map);
				Log.d("imgtrace111", baos.toByteArray().length / 1024 + "");
				break;

			// A position other than 1 to 3 leaves every Base64 field and image unchanged.
			default:
				break;
			}
		} catch (Exception e) {
			// A failure while encoding or setting the image is reported as a toast. The decoded
			// bitmap is still returned.
			Toast.makeText(this, "图片太大",
					Toast.LENGTH_SHORT).show();
		}
		return bitmap;
	}
}
