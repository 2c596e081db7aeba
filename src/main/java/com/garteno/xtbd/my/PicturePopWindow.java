/*
 * Full-width popup offering three picture actions: cancel, pick from the gallery, or take a photo.
 * The constructor inflates the layout and gives each button a listener that holds this window, so
 * each action closes the popup itself. showPopupWindow toggles between showing the popup centred
 * and dismissing it.
 */
package com.garteno.xtbd.my;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garteno.xtbd.R;

/**
 * 功能：图片选择PopupWindow
 * 
 */
public class PicturePopWindow extends PopupWindow {


	public PicturePopWindow(Activity activity) {
		super(activity);
		View popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_picture, null, false);
		setContentView(popupWindow_view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Making the window focusable and outside-touchable, and giving it a background, lets a
		// touch outside the window dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		popupWindow_view.findViewById(R.id.popup_window_picture_cancel).setOnClickListener(
				new PopupWindowPictureCancelListener(activity, this));
		popupWindow_view.findViewById(R.id.popup_window_picture_phone_photo).setOnClickListener(
				new PhonePhotoForActivityListener(this, activity));
		popupWindow_view.findViewById(R.id.popup_window_picture_photograph).setOnClickListener(
				new PhotographForActivityListener(this, activity));
	}

	/**
	 * 显示或隐藏PopupWindow
	 * 
	 * @param v
	 */
	public void showPopupWindow(View v) {
		if (!isShowing()) {
			showAtLocation(v, Gravity.CENTER, 0, 0);
		} else {
			dismiss();
		}
	}

}
