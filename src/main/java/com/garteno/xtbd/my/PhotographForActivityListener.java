/*
 * Click handler for the camera choice in the picture popup. When external storage is available, it
 * picks a file name and points the camera intent's output at that file under the storage root. It
 * stores the same location in the static uri and in XtbdApplication.phtotName, then starts the
 * camera for a result. Without storage it shows a toast, closes the popup and starts nothing.
 */
package com.garteno.xtbd.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.garteno.xtbd.app.XtbdApplication;

import java.io.File;

/**
 * 功能：打开照相机
 * 
 */
public class PhotographForActivityListener implements View.OnClickListener {

	private PicturePopWindow picturePopWindow;
	private Activity activity;

	public PhotographForActivityListener(PicturePopWindow picturePopWindow, Activity activity) {
		this.picturePopWindow = picturePopWindow;
		this.activity = activity;
	}

	private String photoName;
	/**
	 * Public and static, so code outside this listener can read where the camera writes its photo.
	 */
	public static Uri uri;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		if (ImageUtils.hasSdcard()) {
			photoName = ImageUtils.getPhotoFileName();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					photoName)));
			uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoName));
			XtbdApplication.phtotName = new File(Environment.getExternalStorageDirectory(), photoName);
		} else {
			Toast.makeText(activity, "SD卡不可用", Toast.LENGTH_SHORT).show();
			picturePopWindow.dismiss();
			return;
		}
		activity.startActivityForResult(intent, XtbdApplication.CAMERA_REQUEST_CODE);
		picturePopWindow.dismiss();
	}
}
