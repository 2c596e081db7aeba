package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK: makes BitmapDescriptors from a drawable or by drawing a view.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(null, resId);
	}

	/** Lays the view out at its wanted size and draws it into a bitmap. */
	public static BitmapDescriptor fromView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap, 0);
	}
}
