/*
 * Dialog that shows either a Bitmap enlarged to twice its size or an image loaded from a url, and
 * closes on touch. The constructor that is used sets bmp or url. onCreate shows the bitmap when
 * one is present and otherwise loads the url through the shared ImageLoader. show only opens the
 * dialog when there is something to display.
 */
package com.garteno.xtbd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class PictureDialog extends Dialog {

	private ImageView imageView;

	private DisplayImageOptions displayImageOptions;

	private ImageLoader imageLoader;

	private Bitmap bmp;

	private String url;

	public PictureDialog(Context context, Bitmap bm) {
		super(context, R.style.ImageloadingDialogStyle);
		bmp = bm;
	}

	public PictureDialog(Context context, String url) {
		super(context, R.style.Dialog_Fullscreen);

		if (url == null) {
			this.url = "";
		}

		this.url = url;
	}

	private PictureDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show);
		imageView = (ImageView) findViewById(R.id.iv_image_show);

		if (bmp != null) {
			imageView.setImageBitmap(big(bmp));
		} else {
			imageLoader(imageView);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}

	private Bitmap big(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// Doubles both sides, so a 100x50 bitmap becomes 200x100 with filtering. The result is a
		// new bitmap, and the one passed in is not drawn on.
		matrix.postScale(2, 2); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * 加载网络图片
	 * 
	 * @param imageView
	 *            图片控件
	 */
	protected void imageLoader(ImageView imageView) {
		// Skips loading for an empty url or a missing view. The options and the loader are created
		// on first use and reused afterwards, which is why imageLoader is assigned inside the same
		// null check.
		if (!StringUtils.isEmpty(url) && imageView != null) {
			if (displayImageOptions == null) {
				displayImageOptions = new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY)
						.cacheInMemory(true).cacheOnDisc(true)
						.considerExifParams(true).build();
				imageLoader = ImageLoader.getInstance();
			}
			imageLoader.displayImage(url, imageView, displayImageOptions);
		}
	}

	@Override
	public void show() {
		// Opens for a bitmap, or for a url with at least one non-whitespace character; "  " is not shown.
		if (bmp != null || (url != null && url.trim().length() >= 1)) {
			super.show();
		}
	}
}
