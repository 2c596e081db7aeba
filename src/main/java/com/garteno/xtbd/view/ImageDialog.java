/*
 * Dialog that shows one image and closes on touch. onCreate builds the view and loads imageURL
 * through the shared ImageLoader with memory and disc caching; if a resource id has been set, it
 * is then placed on the same ImageView. onCreate runs when the dialog is first shown, so
 * setImageURL and setRes must be called before show.
 */
package com.garteno.xtbd.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garteno.xtbd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageDialog extends Dialog {

	private ImageView imageView;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private int flag = 0;
	/**
	 * -1 means no resource. Any other value replaces the image from imageURL in onCreate.
	 */
	private int res = -1;

	private String imageURL;// 图片网址

	public ImageDialog(Context context) {
		super(context, R.style.ImageloadingDialogStyle);
	}

	private ImageDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show);
		imageView = (ImageView) findViewById(R.id.iv_image_show);
		// 使用DisplayImageOption来进行配置当前image
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		// ImageLoader类的方法 dispiayimage()显示图片
		imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageURL, imageView, options);

		if (res != -1) {
			imageView.setImageResource(res);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event that reaches the dialog closes it and is reported as handled.
		dismiss();
		return true;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String iamgeURL) {
		imageURL = iamgeURL;
	}

}
