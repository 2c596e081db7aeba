/*
 * Shows one vehicle's details. onCreate reads the "id" extra, posts a SecondInfoRequest behind a
 * progress dialog, and on a status-0 response sets the title, loads the returned HTML into the
 * WebView, and then calls initViews to build a three-image ViewFlipper carousel. The gesture
 * detector is only created once data has arrived, so swipes do nothing before then or after a
 * failed request. onFling pages through the images and keeps the SwitchDotView and the 1-based
 * currentIndex in step.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.VehicleAdviceinfo;
import com.garteno.xtbd.network.request.SecondInfoRequest;
import com.garteno.xtbd.network.response.SecondInfoResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.SwitchDotView;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class VehicleDetailActivity extends BaseActivity implements GestureDetector.OnGestureListener {
	/**
	 * A fling must travel more than 100 pixels horizontally and move faster than 200 pixels per
	 * second before the carousel turns a page.
	 */
	private static final int FLING_MIN_DISTANCE = 100, FLING_MIN_VELOCITY = 200; // 滑动距离与速度阈值
	private VehicleAdviceinfo mVehicleAdviceinfo;
	@ViewInject(R.id.swicth_dots)
	private SwitchDotView mPageSwitchDot;
	@ViewInject(R.id.viewflipper)
	private ViewFlipper mViewFlipper;
	private GestureDetector mGestureDetector;
	/**
	 * The 1-based position of the shown image, from 1 to the child count. onFling checks it so
	 * paging stops at either end instead of letting ViewFlipper wrap around.
	 */
	private int currentIndex = 1;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/** 车辆id,从上个界面传过来，请求此界面时需要 */
	private String carId;
	@ViewInject(R.id.insurance_clause_webview)
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_detail);
		ViewUtils.inject(this);
		 titleBar.setListener(this);
		carId = getIntent().getStringExtra("id");
		// 设置webview点击拦截
		mWebView.setWebViewClient(new WebViewClient() {

			// Every link tapped inside the page opens in this same WebView rather than being
			// handed to another app. Returning true marks the navigation as handled here.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// The images are decoded to fit the target view exactly and cached in memory and on disk,
		// so revisiting the page does not download them again.
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
		SecondInfoRequest mRequest = new SecondInfoRequest(new Response.Listener<SecondInfoResponse>() {
			@Override
			public void onResponse(SecondInfoResponse response) {
				// The dialog is closed before any checks so that it goes away on both the success
				// and the failure path.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					mVehicleAdviceinfo = response.getData();
					titleBar.setTitle(mVehicleAdviceinfo.getMainTitle(), false);
					// The HTML is loaded with an explicit UTF-8 encoding and no base URL, so it is
					// taken as plain HTML rather than URL-encoded text.
					mWebView.loadDataWithBaseURL(null, mVehicleAdviceinfo.getCarContent(), "text/html", "utf-8", null);

				} else {
					// A null response shows a network error and any other failure shows the
					// server's message. The return skips initViews, so the carousel stays empty.
					Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
					return;
				}
				initViews();
			}
		}, this);

		mRequest.setId(carId);
		Utils.showProgressDialog(this);
		WebUtils.doPost(mRequest);
	}

	/**
	 * 初始化各种view
	 * */
	private void initViews() {
		// This activity is the gesture listener, so touches on the flipper reach onFling.
		mGestureDetector = new GestureDetector(this, this);
		// onDown returns false, so the flipper's own long-clickable touch handling consumes
		// ACTION_DOWN. That keeps the rest of the gesture, and so the fling, coming to the touch
		// listener.
		mViewFlipper.setLongClickable(true);
		mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}

		});
		// Each image whose URL is empty falls back to the launcher icon, so the carousel always
		// has three pages.
		ImageView guideImg1 = new ImageView(this);
		if (StringUtils.isNotEmpty(mVehicleAdviceinfo.getImage1())) {
			mImageLoader.displayImage(mVehicleAdviceinfo.getImage1(), guideImg1, options);
		} else {
			guideImg1.setBackgroundResource(R.drawable.ic_launcher);
		}
		ImageView guideImg2 = new ImageView(this);
		if (StringUtils.isNotEmpty(mVehicleAdviceinfo.getImage2())) {
			mImageLoader.displayImage(mVehicleAdviceinfo.getImage2(), guideImg2, options);
		} else {
			guideImg2.setBackgroundResource(R.drawable.ic_launcher);
		}
		ImageView guideImg3 = new ImageView(this);
		if (StringUtils.isNotEmpty(mVehicleAdviceinfo.getImage3())) {
			mImageLoader.displayImage(mVehicleAdviceinfo.getImage3(), guideImg3, options);
		} else {
			guideImg3.setBackgroundResource(R.drawable.ic_launcher);
		}

		// The insertion order fixes image 1 to 3 at currentIndex 1 to 3.
		mViewFlipper.addView(guideImg1, 0);
		mViewFlipper.addView(guideImg2, 1);
		mViewFlipper.addView(guideImg3, 2);
		// One dot is made per child, which is three here.
		mPageSwitchDot.generateDots(mViewFlipper.getChildCount());// 生成导航点
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	/* 点击 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// With fewer than two pages there is nothing to swipe between.
		if (mViewFlipper.getChildCount() >= 2) {
			// A right-to-left swipe goes forward. For example, a swipe from x=400 to x=250 moves
			// 150, which is more than 100, and at a velocity of -300 (abs 300, more than 200) it
			// shows the next image.
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 切换动画,动画可以自己定义，这里用两个动画
				// On the last page (currentIndex 3 of 3) a forward swipe is ignored.
				if (currentIndex != mViewFlipper.getChildCount()) {
					mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_in_from_right));
					mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_out_from_left));
					mViewFlipper.showNext();
					mPageSwitchDot.next();
					currentIndex++;
				}
			} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				// On the first page a backward swipe is ignored.
				if (currentIndex != 1) {
					mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_in_from_left));
					mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_out_from_right));
					mViewFlipper.showPrevious();
					mPageSwitchDot.pre();
					currentIndex--;
				}
			}
		}
		// It returns false whether or not a page was turned.
		return false;
	}

}
