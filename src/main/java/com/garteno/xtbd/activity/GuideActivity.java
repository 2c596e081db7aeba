/*
 * Shows a first-run guide. A ViewPager displays the guide images full-screen, built in code. The
 * start button saves firstloadapp as false, opens the login screen and finishes, so pressing back
 * does not return to the guide.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 首次启动的引导页：翻完后记下已看过，进入登录页
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

	/**
	 * The page count comes from this array, so adding an image adds a page.
	 */
	private static final int[] PAGES = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	@ViewInject(R.id.guide_viewpager)
	private ViewPager mViewPager;

	@ViewInject(R.id.guide_btn)
	private Button mStartBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each position gets a new ImageView that is added to the container. destroyItem
				// removes that same view.
				ImageView page = new ImageView(mContext);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				page.setImageResource(PAGES[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@OnClick(R.id.guide_btn)
	public void onStartClick(View v) {
		// 只在第一次启动时显示引导页
		SharedPreferencesUtil.saveToFile(this, "firstloadapp", "false");
		Utils.moveTo(this, LoginActivity.class);
		finish();
	}
}
