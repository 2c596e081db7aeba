/*
 * Shows a company certification form and submits it to the server. The launching intent's
 * serialized "data" extra fills the fields, and its auditing state (3 when there is no extra)
 * decides the mode: 0 locks the form, 1 or 2 sends an update, and 3 sends a new record. Tapping
 * either photo sets position and opens a picture picker. onActivityResult decodes the camera file
 * or gallery image, comp shrinks its dimensions, and compressImage re-encodes it as JPEG and
 * stores it as base64 in the slot that position names. The submit button validates the fields and
 * posts everything through WebUtils, finishing the activity when the response status is zero.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.Companyinfo;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.request.SaveCompanyInfoRequest;
import com.garteno.xtbd.network.request.UpdateCompanyInfoRequest;
import com.garteno.xtbd.network.response.SaveCompanyInfoResponse;
import com.garteno.xtbd.network.response.UpdateCompanyInfoResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@ContentView(R.layout.activity_company_ver)
public class CompanyCertifiedActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.tv_company_name_text)
	private CustomEditTextNormal companyName;
	@ViewInject(R.id.tv_address_text)
	private CustomEditTextNormal companyAddress;
	/**
	 * Despite its resource id, this field's text is sent as the cellphone number, and companyTel's
	 * text is sent as the fixed telephone.
	 */
	@ViewInject(R.id.tv_company_address_text)
	private CustomEditTextNormal companyPhone;
	@ViewInject(R.id.tv_company_tel_text)
	private CustomEditTextNormal companyTel;
	@ViewInject(R.id.tv_conname_text)
	private CustomEditTextNormal companyPerson;
	@ViewInject(R.id.business_no)
	private CustomEditTextNormal businessNo;
	@ViewInject(R.id.ed_team_no)
	private CustomEditTextNormal teamNo;
	@ViewInject(R.id.ed_suiwu_no)
	private CustomEditTextNormal suiwuNo;
	@ViewInject(R.id.remark)
	private TextView remark;

	@ViewInject(R.id.btn_hover)
	private Button hoverFiltrate;
	@ViewInject(R.id.il_hover_btn)
	private RelativeLayout okBtnLayout;

	@ViewInject(R.id.iv_photo)
	private ImageView iv_photo;

	@ViewInject(R.id.iv_photo2)
	private ImageView iv_photo2;

	/**
	 * Base64 of the compressed licence photo, filled by compressImage when position is 1. It stays
	 * null until the user picks a photo, and a new submission is refused while it is null or
	 * empty.
	 */
	private String base64File1;
	/**
	 * Base64 of the compressed office photo, filled by compressImage when position is 2, with the
	 * same null rule as base64File1.
	 */
	private String base64File2;
	private Bitmap map;
	private Bitmap photo2;
	/**
	 * Controls both the form and the submit button. 0 locks all fields and hides the button, 1 and
	 * 2 resubmit through UpdateCompanyInfoRequest, and 3 creates a record. Any other value leaves
	 * the button with no action.
	 */
	private int status;
	private Companyinfo mCompanyinfo;
	/**
	 * Names the photo slot the next picker result fills: 1 for the licence, 2 for the office. It
	 * stays 0 until an image is tapped, and a result arriving then is stored in neither slot.
	 */
	private int position;
	private String id;

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// getExtras() must be non-null here. A missing "data" key yields null, which selects
		// status 3.
		mCompanyinfo = (Companyinfo) getIntent().getExtras().getSerializable(
				"data");
		if (null == mCompanyinfo) {
			status = 3;
		} else {
			status = mCompanyinfo.getAuditingState();
			companyName.setEditText(mCompanyinfo.getCompanyName());
			companyAddress.setEditText(mCompanyinfo.getCompanyAddress());
			companyPhone.setEditText(mCompanyinfo.getCellphone());
			companyTel.setEditText(mCompanyinfo.getTelephone());
			companyPerson.setEditText(mCompanyinfo.getContactName());
			businessNo.setEditText(mCompanyinfo.getLicenseNo());
			teamNo.setEditText(mCompanyinfo.getOrganizationCode());
			suiwuNo.setEditText(mCompanyinfo.getRegistration());
			remark.setText(mCompanyinfo.getAuditingRemark());
			// The existing record's id, sent only by the update request.
			id = mCompanyinfo.getId();
		}
		initViews();
	}

	private void initViews() {
		if (status == 0) {
			companyName.setEditable(false);
			companyAddress.setEditable(false);
			companyPhone.setEditable(false);
			companyTel.setEditable(false);
			companyPerson.setEditable(false);
			businessNo.setEditable(false);
			teamNo.setEditable(false);
			suiwuNo.setEditable(false);
			okBtnLayout.setVisibility(View.GONE);
			// Replaces the server remark that onCreate just set with a fixed waiting message.
			remark.setText("公司认证审核，需要24小时，请耐心等待");
		} else if (status == 1) {
			remark.setVisibility(View.VISIBLE);
		} else {
			remark.setVisibility(View.GONE);
		}

		// Only an existing record has image URLs to load. A new record keeps whatever the layout
		// shows.
		if (null != mCompanyinfo) {
			super.showImageUsingImageLoader(mCompanyinfo.getLicensePhone(),
					iv_photo);
			super.showImageUsingImageLoader(mCompanyinfo.getOfficePhone(),
					iv_photo2);
		}

		// 上传资料三证
		hoverFiltrate.setText(getResources().getString(R.string.s_upload_audit));
		titleBar.setListener(this);
	}

	@OnClick(R.id.btn_hover)
	public void selectAreaStart(View view) {
		// New record: isCheck also demands both photos, so both base64 fields are non-empty below.
		if (status == 3) {// 上传公司信息
			if (isCheck()) {// 填充数据
				SaveCompanyInfoRequest request = new SaveCompanyInfoRequest(
						new Response.Listener<SaveCompanyInfoResponse>() {
							@Override
							public void onResponse(
									SaveCompanyInfoResponse response) {
								Utils.closeDialog();
								// A null response is reported as a network error. A non-zero
								// status shows the server's content text instead.
								if (null != response
										&& response.getStatus() == 0) {
									Toast.makeText(mContext, "上传成功",
											Toast.LENGTH_SHORT).show();
									status = 0;
									CompanyCertifiedActivity.this.finish();
								} else {
									Toast.makeText(
											mContext,
											null == response ? "网络异常"
													: response.getContent(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, this);

				request.setLicensePhoneArray(base64File1);// 营业执照照片
				Log.d("xiejop", "照片地址" + base64File1);
				request.setLicensePhoneType("jpeg");// 图片类型
				request.setOfficePhoneArray(base64File2);// 办公实景照片
				request.setOfficePhoneType("jpeg");// 图片类型
				request.setUserId(XtbdApplication.getInstance().getUserId_2());// 用户id
				request.setCompanyName(companyName.getEditText().toString());// 公司名称
				request.setCompanyAddress(
						companyAddress.getEditText().toString());// 公司地址
				request.setCellphone(companyPhone.getEditText().toString());// 公司手机号码
				request.setTelephone(companyTel.getEditText().toString());// 公司固定电话
				request.setContactName(companyPerson.getEditText().toString());// 联系人
				request.setLicenseNo(businessNo.getEditText().toString());// 营业执照
				request.setOrganizationCode(teamNo.getEditText().toString());// 组织机构代码
				request.setRegistration(suiwuNo.getEditText().toString());// 税务登记证
				Utils.showProgressDialog(this);
				WebUtils.doPost(request);
			}
		} else if (status == 1 || status == 2) {
			// 重新上传资料
			if (isCheck()) {// 填充数据
				// mCompanyinfo is non-null in this branch because status 1 or 2 can only come from
				// the passed record, so the fallbacks below can read its photo URLs.
				UpdateCompanyInfoRequest request = new UpdateCompanyInfoRequest(
						new Response.Listener<UpdateCompanyInfoResponse>() {
							@Override
							public void onResponse(
									UpdateCompanyInfoResponse response) {
								Utils.closeDialog();
								if (null != response
										&& response.getStatus() == 0) {
									Toast.makeText(mContext, "上传成功",
											Toast.LENGTH_SHORT).show();
									CompanyCertifiedActivity.this.finish();
								} else {
									Toast.makeText(
											mContext,
											null == response ? "网络异常"
													: response.getContent(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, this);

				request.setUserId(XtbdApplication.getInstance().getUserId_2());// 用户id
				request.setCompanyName(companyName.getEditText().toString());// 公司名称
				request.setCompanyAddress(
						companyAddress.getEditText().toString());// 公司地址
				request.setCellphone(companyPhone.getEditText().toString());// 公司手机号码
				request.setTelephone(companyTel.getEditText().toString());// 公司固定电话
				request.setContactName(companyPerson.getEditText().toString());// 联系人
				request.setLicenseNo(businessNo.getEditText().toString());// 营业执照
				request.setOrganizationCode(teamNo.getEditText().toString());// 组织机构代码
				request.setRegistration(suiwuNo.getEditText().toString());// 税务登记证
				request.setId(id);

				// If a new photo was chosen, its base64 is sent with a blank URL. Otherwise the
				// image currently in the view is re-encoded and sent along with the existing URL.
				if (null != base64File1 && !"".equals(base64File1)) {
					request.setLicensePhoneArray(base64File1);// 营业执照照片
					request.setLicensePhoneType("jpeg");// 图片类型
					request.setLicensePhone("");
				} else {
					// The drawing cache holds the view's current rendering. Utils.Bitmap2Bytes
					// turns it into bytes, and the conversion runs twice: once for the data and
					// once for the length.
					iv_photo.buildDrawingCache();
					Bitmap bmap1 = iv_photo.getDrawingCache();
					String base64 = Base64.encodeToString(
							Utils.Bitmap2Bytes(bmap1), 0,
							Utils.Bitmap2Bytes(bmap1).length, Base64.DEFAULT);
					request.setLicensePhoneArray(base64);// 营业执照照片
					request.setLicensePhoneType("jpeg");// 图片类型
					request.setLicensePhone(mCompanyinfo.getLicensePhone());
				}

				if (null != base64File2 && !"".equals(base64File2)) {
					request.setOfficePhoneArray(base64File2);// 办公实景照片
					request.setOfficePhoneType("jpeg");// 图片类型
					request.setOfficePhone("");
				} else {
					iv_photo2.buildDrawingCache();
					Bitmap bmap2 = iv_photo2.getDrawingCache();
					String base64 = Base64.encodeToString(
							Utils.Bitmap2Bytes(bmap2), 0,
							Utils.Bitmap2Bytes(bmap2).length, Base64.DEFAULT);
					// Same fallback as for the licence photo, with the calls in a different order.
					request.setOfficePhone(mCompanyinfo.getOfficePhone());
					request.setOfficePhoneArray(base64);// 办公实景照片
					request.setOfficePhoneType("jpeg");// 图片类型
				}
				Utils.showProgressDialog(this);
				WebUtils.doPost(request);
			}
		}
	}

	private boolean isCheck() {
		// Every check runs, with no early return, so each invalid field gets its own checkInput
		// call. teamNo and suiwuNo are not checked, and photos are required only for a new record.
		boolean isCheck = true;
		if (!companyName.checkInput(companyName.getEditText(), 0)) {
			isCheck = false;
		}
		if (!companyAddress.checkInput(companyAddress.getEditText(), 0)) {
			isCheck = false;
		}
		if (!companyPhone.checkInput(companyPhone.getEditText(), 2)) {
			isCheck = false;
		}
		if (!companyTel.checkInput(companyTel.getEditText(), 1)) {
			isCheck = false;
		}
		if (!companyPerson.checkInput(companyPerson.getEditText(), 0)) {
			isCheck = false;
		}
		if (!businessNo.checkInput(businessNo.getEditText(), 0)) {
			isCheck = false;
		}

		if (status == 3) {
			if (null == base64File1 || "".equals(base64File1)) {
				showTipDialog(this, "请上传公司营业执照", 0);
				isCheck = false;
			}
			if (null == base64File2 || "".equals(base64File2)) {
				showTipDialog(this, "请上传公司办公实景", 0);
				isCheck = false;
			}
		}
		return isCheck;
	}

	// 营业执照
	@OnClick(R.id.iv_photo)
	public void onPhotoClick(View v) {
		// position must be set before the picker opens, because compressImage reads it when the
		// result comes back.
		setPosition(1);
		PicturePopWindow picturePopWindow = new PicturePopWindow(
				CompanyCertifiedActivity.this);
		picturePopWindow.showPopupWindow(v);
	}

	// 办公实景照片
	@OnClick(R.id.iv_photo2)
	public void onPhotoClick2(View v) {
		setPosition(2);
		PicturePopWindow picturePopWindow = new PicturePopWindow(
				CompanyCertifiedActivity.this);
		picturePopWindow.showPopupWindow(v);
	}

	/**
	 * 
	 * @param path
	 *            文件路径
	 * @param data
	 *            bitmap的byte数组
	 * @param context
	 *            上下文对象
	 * @param uri
	 * @param reqSize
	 *            大于0时作为inSampleSize使用, 0代表原图
	 * @param reqBigger
	 *            未使用
	 * @return
	 */
	private Bitmap compressBitmap(String path, byte[] data, Context context,
			Uri uri, int reqSize, boolean reqBigger) {
		// 首先通过options获得bitmap的宽和高
		BitmapFactory.Options options = null;
		// With reqSize above zero, a bounds-only decode runs first, then a fresh Options carries
		// only inSampleSize. For example, a 4000x3000 image with reqSize 4 decodes to about
		// 1000x750. With reqSize 0, options stays null and the full-size image is decoded.
		if (reqSize > 0) {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decodeBitmap(path, data, context, uri, options);

			// 图片的大小设置为原来的几分之一(即图片的长、宽设置为原来的1/inSampleSize)
			options = new BitmapFactory.Options();
			options.inSampleSize = reqSize;
		}

		Bitmap bitmap = null;
		try {
			bitmap = decodeBitmap(path, data, context, uri, options);
		} catch (Exception e) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		}
		return bitmap;
	}

	/**
	 * 从文件路径、byte数组、uri中的一种获得到需要的bitmap
	 * 
	 * @param path
	 * @param data
	 * @param context
	 * @param uri
	 * @param options
	 * @return
	 */
	private Bitmap decodeBitmap(String path, byte[] data, Context context,
			Uri uri, BitmapFactory.Options options) {
		// Uses the first non-null source in the order path, byte array, uri. If all three are
		// null, the result is null.
		if (path != null) {
			return BitmapFactory.decodeFile(path, options);
		} else if (data != null) {
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} else if (uri != null) {
			ContentResolver cr = context.getContentResolver();
			InputStream inputStream = null;
			try {
				// If the stream cannot be opened or decoded, a toast is shown and the method falls
				// through to return null.
				inputStream = cr.openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null,
						options);
				inputStream.close();
				return bitmap;
			} catch (Exception e) {
				Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			}
		}
		return null;
	}

	private Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encoding at quality 100 first is only to measure the size.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		Log.d("xiejinpeng22", "" + baos.toByteArray().length / 1024);

		// The threshold is 1024 KB after integer division. For example, 1500 KB at quality 100 is
		// re-encoded at quality 50, and the sampling below works on those smaller bytes.
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeStream returns no pixels and only fills outWidth and
		// outHeight.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// The scale factor is the whole number of times the longer side exceeds its limit.
		// Landscape 1920x1080 gives (int)(1920/480) = 4, portrait 1080x1920 gives (int)(1920/800)
		// = 2. A square image takes the width branch.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());

		Log.d("xiejinpeng22", "111" + baos.toByteArray().length / 1024);

		// A new stream over the same bytes is needed because the bounds pass has already read the
		// previous one.
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);
	}

	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		Log.d("xiejinpeng22", "222:" + baos.toByteArray().length / 1024);
		// The first pass re-encodes at quality 100, then 90, 80 and so on. The loop stops once the
		// size is under 101 KB after integer division. For example, 300 KB, then 180 KB at 90,
		// then 95 KB at 80 stops there.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		Log.d("xiejinpeng22", "333:" + baos.toByteArray().length / 1024);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// The preview is decoded from the same bytes that are base64-encoded below, so the image
		// shown matches the image uploaded.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		map = bitmap;

		try {
			// The slot follows the image last tapped. Only this step writes base64File1 or
			// base64File2.
			switch (position) {
			case 1:
				base64File1 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, Base64.DEFAULT);
				iv_photo.setImageBitmap(map);
				Log.d("xiejinpeng111",
						baos.toByteArray().length / 1024 + "");
				break;
			case 2:
				base64File2 = Base64.encodeToString(baos.toByteArray(), 0,
						baos.toByteArray().length, Base64.DEFAULT);
				iv_photo2.setImageBitmap(map);
				Log.d("xiejinpeng111",
						baos.toByteArray().length / 1024 + "");
				break;
			}
		} catch (Exception e) {
			Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();
		}

		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so earlier photo choices are kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case XtbdApplication.CAMERA_REQUEST_CODE:// 拍摄
				// The camera writes its picture to the file XtbdApplication.phtotName, which is
				// read back at full size before comp shrinks it.
				Bitmap photo1 = BitmapUtils
						.getBitmapFormPath(XtbdApplication.phtotName
								.getAbsolutePath());

				comp(photo1);
				break;
			case 404:// 相册

				// The gallery uri is also kept in the shared XtbdApplication.uri field.
				XtbdApplication.uri = data.getData();
				String mimeType = FileHelper.getMimeType(
						XtbdApplication.uri.toString(), this);
				// Only JPEG, PNG and BMP are accepted. Any other type shows a toast and breaks out
				// before decoding.
				if ("image/jpeg".equalsIgnoreCase(mimeType)
						|| "image/png".equalsIgnoreCase(mimeType)
						|| "image/x-ms-bmp".equalsIgnoreCase(mimeType)) {
				} else {
					Toast.makeText(this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();
					break;

				}

				// The gallery image is sampled to a quarter of its width and height before comp
				// applies its own scaling and compression.
				photo2 = compressBitmap(null, null, this, data.getData(), 4,
						false);
				if (photo2 != null) {
					photo2 = comp(photo2);

				} else {
					Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}
}
