/*
 * Shows one rental vehicle's details. onCreate reads the "id" extra and posts a SecondInfoRequest
 * behind a progress dialog. The response listener fills in the title, the HTML description in the
 * WebView, the hourly and daily prices, and the submit button's click handler. Whether or not the
 * response succeeded, initViews then builds a three-page image ViewFlipper and sizes the
 * SwitchDotView to match. The activity is its own GestureDetector listener; only onFling acts,
 * paging the flipper and keeping currentIndex and the dots in step.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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

/**
 * @Description: 车源详情
 */

public class VehicleRentDetailActivity extends BaseActivity implements
        GestureDetector.OnGestureListener {

    @ViewInject(R.id.submit)
    private Button sub;

    @ViewInject(R.id.fee_hour)
    private TextView fee_hour;

    @ViewInject(R.id.fee_day)
    private TextView fee_day;

    @ViewInject(R.id.swicth_dots)
    private SwitchDotView mPageSwitchDot;

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.viewflipper)
    private ViewFlipper mViewFlipper;

    @ViewInject(R.id.my_webview)
    private WebView mWebView;

    private String id;

    private GestureDetector mGestureDetector;
    /**
     * The index is 1-based and stays between 1 and the flipper's child count; onFling is the only
     * code that changes it.
     */
    private int currentIndex = 1; // 切换的页面索引

    /**
     * Starts as an empty entity, so initViews can still read image getters when the request fails
     * and this object is never replaced.
     */
    private VehicleAdviceinfo mVehicleAdviceinfo = new VehicleAdviceinfo();

    /** ImageLoader对象 */
    private ImageLoader mImageLoader;
    /** DisplayImageOptions */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_rent_detail);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });

        // Images are scaled exactly to the target view, cached in memory and on disc, and rotated
        // according to their EXIF data.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();
        mImageLoader = ImageLoader.getInstance();

        // The vehicle id from the launching Intent is the only input; it is sent with the request
        // below.
        id = getIntent().getStringExtra("id");
        SecondInfoRequest request = new SecondInfoRequest(
                new Response.Listener<SecondInfoResponse>() {

                    @Override
                    public void onResponse(SecondInfoResponse response) {
                        // Closes the dialog opened just before doPost, on both the success and the
                        // failure path.
                        Utils.closeDialog();
                        // Only status 0 counts as success; any other status, or a null response,
                        // goes to the toast branch.
                        if (response != null && response.getStatus() == 0) {
                            mVehicleAdviceinfo = response.getData();
                            titleBar.setTitle(
                                    mVehicleAdviceinfo.getMainTitle(), false);
                            // The HTML is loaded with an explicit UTF-8 encoding and no base URL, so it is
                            // taken as plain HTML rather than URL-encoded text.
                            mWebView.loadDataWithBaseURL(null,
                                    mVehicleAdviceinfo.getCarContent(),
                                    "text/html", "utf-8", null);
                            fee_hour.setText(mVehicleAdviceinfo
                                    .getHourPrice() + "/时");
                            fee_day.setText(mVehicleAdviceinfo.getDayPrice()
                                    + "/天");

                            sub.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the field when the button is tapped, so it uses
                                    // whatever entry the last successful response stored.
                                    bohao(mVehicleAdviceinfo.getCellPhone());
                                }
                            });
                        } else {
                            // Shows the server's content text for a non-zero status, or the fixed
                            // fallback message when the response is null.
                            Toast.makeText(mContext,
                                    response == null ? "网络异常" : response
                                            .getContent(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Runs on both branches, so the flipper always gets its pages, falling
                        // back to placeholders when the entry has no image URLs.
                        initViews();
                    }
                }, this);
        request.setId(id);
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    private void initViews() {
        // The detector is created only here, after the response arrives, together with the touch
        // listener that uses it.
        mGestureDetector = new GestureDetector(this, this);
        // onDown returns false, so the detector returns false for the down event. Being
        // long-clickable lets the flipper's own onTouchEvent consume that event, so later move and
        // up events still reach this listener and flings can be detected.
        mViewFlipper.setLongClickable(true);
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        ImageView guideImg1 = new ImageView(this);
        // Each of the three slots falls back to the launcher icon as a background when its URL is
        // empty.
        if (StringUtils.isNotEmpty(mVehicleAdviceinfo.getImage1())) {
            mImageLoader.displayImage(mVehicleAdviceinfo.getImage1(),
                    guideImg1, options);
        } else {
            guideImg1.setBackgroundResource(R.drawable.ic_launcher);
        }
        ImageView guideImg2 = new ImageView(this);
        if (StringUtils.isNotEmpty(mVehicleAdviceinfo.getImage2())) {
            mImageLoader.displayImage(mVehicleAdviceinfo.getImage2(),
                    guideImg2, options);
        } else {
            guideImg2.setBackgroundResource(R.drawable.ic_launcher);
        }
        ImageView guideImg3 = new ImageView(this);
        if (StringUtils.isNotEmpty(mVehicleAdviceinfo.getImage3())) {
            mImageLoader.displayImage(mVehicleAdviceinfo.getImage3(),
                    guideImg3, options);
        } else {
            guideImg3.setBackgroundResource(R.drawable.ic_launcher);
        }

        // The images are added at indices 0, 1 and 2, in the same order as image1 to image3.
        mViewFlipper.addView(guideImg1, 0);
        mViewFlipper.addView(guideImg2, 1);
        mViewFlipper.addView(guideImg3, 2);

        // The dot count follows the flipper's child count, so the dots and currentIndex use the
        // same range.
        mPageSwitchDot.generateDots(mViewFlipper.getChildCount());
    }

    private void bohao(String telNum) {
        // 拨号
        doService(telNum);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // With fewer than two pages there is nothing to flip to.
        if (mViewFlipper.getChildCount() < 2) {
            return false;
        }

        // A left fling needs the finger to travel more than 100 px leftward, faster than 200 px/s
        // horizontally. For example, going from x=400 to x=250 moves 150 px, which passes; with
        // three pages, currentIndex goes from 1 to 2. At index 3 the fling is ignored.
        if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // 向左滑动的效果
            if (currentIndex != mViewFlipper.getChildCount()) {
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.translate_in_from_right));
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.translate_out_from_left));
                mViewFlipper.showNext();
                mPageSwitchDot.next();
                currentIndex++;
            }
        } else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY
                && currentIndex != 1) {
            // 向右滑动的效果
            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.translate_in_from_left));
            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.translate_out_from_right));
            mViewFlipper.showPrevious();
            mPageSwitchDot.pre();
            currentIndex--;
        }
        // The method returns false in every branch; the page change is its only effect.
        return false;
    }

    /**
     * Compared with MotionEvent x differences, which are in pixels.
     */
    private static final int FLING_MIN_DISTANCE = 100;
    /**
     * Compared with the detector's velocityX, which is in pixels per second.
     */
    private static final int FLING_MIN_VELOCITY = 200;

}
