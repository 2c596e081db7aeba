/*
 * Lets a user edit and resubmit identity details together with front and back ID card photos.
 * onCreate prefills the form from the UserInfo "data" extra. Tapping a photo sets position (1
 * front, 2 back) and opens a PicturePopWindow, and onActivityResult then routes the returned image
 * either into upLoadPicture or through the compressBitmap, comp and compressImage chain. Each
 * route stores a Base64 JPEG in base64File1 or base64File2 and shows the bitmap. onClick validates
 * the form, builds a SavePersonRequest from the fields and any new images, and posts it on a
 * background thread; the response listener closes the progress dialog and finishes the screen on
 * status 0.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.request.SavePersonRequest;
import com.garteno.xtbd.network.response.SavePersonResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人信息输入界面
 * 
 */
@ContentView(R.layout.activity_person_message_input)
public class PersonMessageInputActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.iv_photo)
	private ImageView iv_photo;

	@ViewInject(R.id.iv_photo2)
	private ImageView iv_photo2;

	@ViewInject(R.id.custom_edit_et_name)
	private CustomEditTextNormal custom_edit_et_name;

	@ViewInject(R.id.custom_edit_et_identity_card)
	private CustomEditTextNormal custom_edit_et_identity_card;

	@ViewInject(R.id.custom_edit_ed_address)
	private CustomEditTextNormal custom_edit_ed_address;

	@ViewInject(R.id.custom_edit_et_tlelphone)
	private CustomEditTextNormal custom_edit_et_tlelphone;

	@ViewInject(R.id.remark)
	private TextView remark;

	@ViewInject(R.id.tip)
	private TextView tip;

	@ViewInject(R.id.btn_hover)
	private Button btnHover;

	private int position;// 点击的图片位置（1 正面，2 背面）
	
	private boolean picAgain1 = false;
	
	private boolean picAgain2 = false;

	/**
	 * Holds the last bitmap shown by upLoadPicture or compressImage.
	 */
	private Bitmap map;
	/**
	 * Holds the decoded and compressed gallery image; it is null when decoding fails.
	 */
	private Bitmap photo2;

	/**
	 * Auditing state copied from the UserInfo extra. It selects the failure-reason display in
	 * onCreate and the photo requirement in onClick.
	 */
	private String status;
	private String base64File1;// 身份证正面Base64
	private String base64File2;// 身份证背面Base64

	private DisplayImageOptions options;

	private ImageLoader mImageLoader;

	private UserInfo myUserInfo;

	/** 当接受者在点图片的时候知道是第一还是第二点击了图片 */
	public void setPosition(int position) {
		// Both photo handlers set this before opening the popup, so the image that comes back
		// later lands in the right slot.
		this.position = position;
	}

	// 如果一传过来是1 审核失败后的重传 2 审核中的重传
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		myUserInfo = (UserInfo) getIntent().getExtras().getSerializable("data");
		status = myUserInfo.getAuditingState();
		btnHover.setText(getResources().getString(R.string.person_message_input_uploading));
		custom_edit_et_name.setEditText(myUserInfo.getRealname());
		// The ID field is prefilled with the masked number; isIdCardUnchanged later detects
		// whether this text was left as it is.
		custom_edit_et_identity_card.setEditText(Utils.hideIdCard(myUserInfo.getIdcardNo()));
		custom_edit_ed_address.setEditText(myUserInfo.getAddress());
		custom_edit_et_tlelphone.setEditText(myUserInfo.getTelephone());
		// Must precede the displayImage calls, which need both options and mImageLoader.
		initImgOptions();
		if (StringUtils.isNotEmpty(myUserInfo.getIdcardFacePicUrl())) {
			mImageLoader.displayImage(myUserInfo.getIdcardFacePicUrl(), iv_photo, options);
		}
		if (StringUtils.isNotEmpty(myUserInfo.getIdcardBackPicUrl())) {
			mImageLoader.displayImage(myUserInfo.getIdcardBackPicUrl(), iv_photo2, options);
		}
		// State "1" labels the remark as the failure reason and colours it red; other states leave
		// tip and remark untouched.
		if ("1".equals(status)) {
			tip.setText("审核失败原因：");
			remark.setText(myUserInfo.getRemark());
			remark.setTextColor(getResources().getColor(R.color.red));
		}

	}

	private void initImgOptions() {
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	@OnClick(R.id.personal_message_input_button)
	public void onClick(View v) {
		if(checkInput()){
		// Only when the state is neither "1" nor "2" must both photos have been picked; on
		// resubmission a slot with no new photo falls back to the existing URL further down.
		if(!"1".equals(status)&&!"2".equals(status)){//第一次提交验证上传图片是否为空  审核没过|| 审核中
			if (base64File1 == null || "".equals(base64File1)) {
				showTipDialog(mContext, "请添加身份证正面照片", 0);
				return;
			} else if (base64File2 == null || "".equals(base64File2)) {
				showTipDialog(mContext, "请添加身份证背面照片", 0);
				return;
			}
		}
		final SavePersonRequest request = new SavePersonRequest(
				new Response.Listener<SavePersonResponse>() {

					@Override
					public void onResponse(SavePersonResponse result) {
						Utils.closeDialog();
						// Only status 0 counts as success and closes the screen; a null result
						// shows a network-error toast, and any other result shows its content
						// text.
						if (result != null && result.getStatus() == 0) {
							Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(mContext, result == null ? "网络异常" : result.getContent(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, this);
		request.setRealname(custom_edit_et_name.getEditText().toString());
		request.setAddress(custom_edit_ed_address.getEditText().toString());
		// While the masked prefill is unchanged, the stored full number is sent instead of the
		// masked text.
		request.setIdcardNo(isIdCardUnchanged() ? myUserInfo.getIdcardNo() : custom_edit_et_identity_card.getEditText().toString());
		request.setTelephone(custom_edit_et_tlelphone.getEditText().toString());
		// A newly picked image is sent as a Base64 stream typed "jpg"; otherwise the existing URL
		// from the UserInfo is sent for that side.
		if (base64File1 != null) {
			request.setIdcardFacePicStream(base64File1);
			request.setIdcardFacePicType("jpg");
		} else {
			request.setIdcardFacePicUrl(myUserInfo.getIdcardFacePicUrl());
		}
		if (base64File2 != null) {
			request.setIdcardBackPicStream(base64File2);
			request.setIdcardBackPicType("jpg");
		} else {
			request.setIdcardBackPicUrl(myUserInfo.getIdcardBackPicUrl());
		}
		// The dialog stays open until onResponse calls Utils.closeDialog.
		Utils.showProgressDialog(PersonMessageInputActivity.this);
		// The post runs on a new thread, so the network call stays off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				WebUtils.doPost(request);
			}
		}).start();
		}
	}

	@OnClick(R.id.iv_photo)
	public void onPhotoClick(View v) {
		picAgain1 = true;
		this.setPosition(1);
		PicturePopWindow picturePopWindow = new PicturePopWindow(
				PersonMessageInputActivity.this);
		picturePopWindow.showPopupWindow(v);
	}

	@OnClick(R.id.iv_photo2)
	public void onPhotoClick2(View v) {
		picAgain2 = true;
		this.setPosition(2);
		PicturePopWindow picturePopWindow = new PicturePopWindow(
				PersonMessageInputActivity.this);
		picturePopWindow.showPopupWindow(v);
	}

	/**
	 * Used for camera photos: it encodes once as JPEG at quality 80, with no size loop. It
	 * Base64-encodes the bytes with the DEFAULT flag, which inserts line breaks, and stores them
	 * in the slot chosen by position; a position other than 1 or 2 stores nothing.
	 */
	private void upLoadPicture(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Log.i("11111", baos + "");
		// JPEG at quality 80, matching the "jpg" type set in onClick.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		Log.i("11111", bitmap.getWidth() + "|" + bitmap.getHeight());
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] buffer = baos.toByteArray();
		Log.d("picsize1", baos.toByteArray().length / 1024 + "");
		map = bitmap;
		try {
			switch (position) {
			case 1:
				base64File1 = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
				iv_photo.setImageBitmap(map);
				Log.d("picsize111", "111" + baos.toByteArray().length
						/ 1024 + "");
				break;
			case 2:
				base64File2 = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
				iv_photo2.setImageBitmap(map);
				Log.d("picsize111", "1112" + baos.toByteArray().length
						/ 1024 + "");
				break;
			}
		} catch (Exception e) {
			Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从Intent中获取图片然后做处理
	 */
	private Bitmap compressBitmap(String filePath, byte[] rawData, Context mContext, Uri uri, int reqSize,
			boolean recycle) {
		// With reqSize above 0, a bounds-only pass runs first and the real decode uses reqSize as
		// inSampleSize, so 4 turns a 4000x3000 image into 1000x750. With reqSize 0 or less,
		// options stay null and the image decodes at full size.
		BitmapFactory.Options options = null;
		if (reqSize > 0) {
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inJustDecodeBounds = true;
			decodeBitmap(filePath, rawData, mContext, uri, bfo);
			int bfw = bfo.outWidth;
			if (!recycle) {
				Math.max(bfw, bfo.outHeight);
			}
			int requestSize = reqSize;
			options = new BitmapFactory.Options();
			options.inSampleSize = requestSize;
		}

		// A decode exception shows a toast and leaves wallpaper null, so the method returns null,
		// as it does for a failed decode.
		Bitmap wallpaper = null;
		try {
			wallpaper = decodeBitmap(filePath, rawData, mContext, uri, options);
		} catch (Exception e) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		}

		if (wallpaper == null) {
			return null;
		}

		Bitmap bitmap = wallpaper;
		return bitmap;
	}

	/**
	 * @param filePath
	 *            文件路径(大图)
	 * @param rawData
	 *            图片数据
	 */

	private Bitmap decodeBitmap(String filePath, byte[] rawData, Context mContext, Uri uri,
			BitmapFactory.Options options) {
		// The source is picked in this order: file path, then raw bytes, then URI; with all three
		// null the result is null. When options has inJustDecodeBounds set, the bitmap is null but
		// options receives outWidth and outHeight.
		Bitmap wallpaper = null;
		if (filePath != null) {
			wallpaper = BitmapFactory.decodeFile(filePath, options);
		} else if (rawData != null) {
			wallpaper = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, options);
		} else if (uri != null) {
			ContentResolver cr = mContext.getContentResolver();
			try {
				InputStream in = cr.openInputStream(uri);
				wallpaper = BitmapFactory.decodeStream(in, null, options);
				in.close();
			} catch (Exception e) {
				Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			}
		}
		return wallpaper;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// The camera result is read from the file path held in XtbdApplication.phtotName and
			// goes straight to upLoadPicture.
			case XtbdApplication.CAMERA_REQUEST_CODE:// 拍照
				Bitmap photo1 = BitmapUtils.getBitmapFormPath(XtbdApplication.phtotName.getAbsolutePath());
				upLoadPicture(photo1);
				break;

			case 404:// 从相册选择
				XtbdApplication.uri = data.getData();// 获得图片的uri
				// Only JPEG, PNG and BMP MIME types are accepted; the image is decoded at quarter
				// size and then passed to comp.
				String mimeType = FileHelper.getMimeType(XtbdApplication.uri.toString(), this);

				if ("image/jpeg".equalsIgnoreCase(mimeType) || "image/png".equalsIgnoreCase(mimeType)
						|| "image/x-ms-bmp".equalsIgnoreCase(mimeType)) {
					photo2 = compressBitmap(null, null, this, data.getData(), 4, false);
					if (photo2 != null) {
						// comp ends in compressImage, which already stores the Base64 data and
						// updates the view, so here the result only drives the null check.
						photo2 = comp(photo2);
					}

					if (photo2 == null) {
						Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();

				}
				break;
			}

		}
	}

	/**
	 * 多次压缩
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Log.d("picsize22", baos.toByteArray().length / 1024 + "");
		// Output above 1024 KB at quality 100 is re-encoded at quality 50 before resizing. For
		// example, 1500 KB at quality 100 is replaced by the quality-50 bytes.
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: 1000x750 gives be = (int)(1000/480) = 2, so 500x375; 750x1000 gives
		// (int)(1000/800) = 1, no scaling; a square image takes the width branch.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		// Android decoders round inSampleSize down to a power of two, so a computed be of 3
		// samples by 2.
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		Log.d("picsize22", "111" + baos.toByteArray().length / 1024 + "");
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * 质量压缩
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		Log.d("picsize22", "222:" + baos.toByteArray().length / 1024 + "");
		// The first pass repeats quality 100, then 90, 80 and so on, until the length divided by
		// 1024 is 100 or less. For example, 300 KB goes to 100 again, then 90, stopping once under
		// the limit. Integer division lets up to 103423 bytes pass.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		Log.d("picsize22", "333:" + baos.toByteArray().length / 1024 + "");
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// The shown bitmap is decoded from the final bytes, so it matches what is stored as
		// Base64.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		map = bitmap;
		try {
			// Same slot selection as upLoadPicture: position 1 fills the front field and view, 2
			// the back, and any other value stores nothing.
			switch (position) {
			case 1:
				base64File1 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
				iv_photo.setImageBitmap(map);
				Log.d("picsize111", baos.toByteArray().length / 1024 + "");
				break;
			case 2:
				base64File2 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
				iv_photo2.setImageBitmap(map);
				Log.d("picsize111", baos.toByteArray().length / 1024 + "");
				break;
			}
		} catch (Exception e) {
			Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();
		}
		return bitmap;
	}

	/**
	 * 校验输入框
	 */
	private boolean checkInput() {
		// Every check runs even after an earlier one fails; b only records whether all passed.
		boolean b = true;
		if (!custom_edit_et_name.checkInput(custom_edit_et_name.getEditText(), 0)) {
			b = false;
		}
		// The ID check (type 7) is skipped while the masked prefill is left unchanged.
		if (!isIdCardUnchanged() && !custom_edit_et_identity_card.checkInput(custom_edit_et_identity_card.getEditText(), 7)) {
			b = false;
		}
		if (!custom_edit_ed_address.checkInput(custom_edit_ed_address.getEditText(), 0)) {
			b = false;
		}
		// The telephone is optional: an empty field skips its check.
		if (!StringUtils.isEmpty(custom_edit_et_tlelphone.getEditText())) {
			if (!custom_edit_et_tlelphone.checkInput(custom_edit_et_tlelphone.getEditText(), 3)) {
				b = false;
			}
		}
		return b;
	}

	/** 身份证号是否仍为预填的遮挡值 */
	private boolean isIdCardUnchanged() {
		// Returns false when the stored number is empty, so in that case the ID field always goes
		// through validation and its typed text is sent.
		return StringUtils.isNotEmpty(myUserInfo.getIdcardNo()) && Utils.hideIdCard(myUserInfo.getIdcardNo())
				.equals(custom_edit_et_identity_card.getEditText().toString());
	}
}
