/*
 * Click handler for the gallery choice in the picture popup: it closes the popup, then starts a
 * system picker for images in external media, and the result comes back to the given activity.
 */
package com.garteno.xtbd.my;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.garteno.xtbd.app.XtbdApplication;

import java.io.File;

/**
 * 功能：打开手机相册
 * 
 */
public class PhonePhotoForActivityListener implements View.OnClickListener {
	private PicturePopWindow picturePopWindow;
	private Activity activity;

	public PhonePhotoForActivityListener(PicturePopWindow picturePopWindow, Activity activity) {
		this.picturePopWindow = picturePopWindow;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		picturePopWindow.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, XtbdApplication.IMAGE_UNSPECIFIED);
		XtbdApplication.phtotName = new File("image/*");
		// The activity's onActivityResult receives 404 as the request code for this pick.
		activity.startActivityForResult(intent, 404);
	}
}
