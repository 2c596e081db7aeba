/*
 * Click handler for the picture popup's cancel button: it dismisses the popup it was built with
 * and starts nothing else.
 */
package com.garteno.xtbd.my;

import android.app.Activity;
import android.view.View;

/**
 * 功能：图片选择PopupWindow 取消监听
 * 
 */
public class PopupWindowPictureCancelListener implements View.OnClickListener {

	private Activity activity;
	private PicturePopWindow picturePopWindow;

	public PopupWindowPictureCancelListener(Activity activity, PicturePopWindow picturePopWindow) {
		this.activity = activity;
		this.picturePopWindow = picturePopWindow;
	}

	@Override
	public void onClick(View v) {
		picturePopWindow.dismiss();
	}

}
