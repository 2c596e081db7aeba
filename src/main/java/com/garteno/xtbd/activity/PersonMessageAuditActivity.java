/*
 * Shows a read-only view of a user's submitted identity details, taken from the UserInfo passed as
 * the "data" intent extra. onCreate fills the text views, masks the ID number through
 * Utils.hideIdCard and turns the credit rating into a label with Utils.getCreditLevel. It then
 * loads the front and back ID card images through the shared ImageLoader, but only when their URLs
 * are non-empty.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 个人信息界面
 * 
 */
@ContentView(R.layout.activity_person_message_audit)
public class PersonMessageAuditActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.person_message_name_right)
	private TextView trueName;

	@ViewInject(R.id.person_message_identity_card_right)
	private TextView identityId;
	
	@ViewInject(R.id.person_message_address_right)
	private TextView address;
	
	@ViewInject(R.id.person_message_telephone_right)
	private TextView tel;
	
	@ViewInject(R.id.level)
	private TextView level;
	
	@ViewInject(R.id.content)
	private TextView content;

	@ViewInject(R.id.identity_id)
	private ImageView pic;

	@ViewInject(R.id.identity_id2)
	private ImageView pic2;

	private DisplayImageOptions options;

	private ImageLoader mImageLoader;

	private UserInfo myUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		// Requires an intent whose extras hold a serializable UserInfo under the key "data"; if
		// the extras are absent this line throws.
		myUserInfo = (UserInfo) getIntent().getExtras().getSerializable("data");
		// Auditing state "2" hides the content view but keeps its layout space, because INVISIBLE
		// is used rather than GONE; every other state leaves it as laid out.
		if("2".equals(myUserInfo.getAuditingState())){
			content.setVisibility(View.INVISIBLE);
		}
			trueName.setText(myUserInfo.getRealname());
			identityId.setText(Utils.hideIdCard(myUserInfo.getIdcardNo()));
			address.setText(myUserInfo.getAddress());
			tel.setText(myUserInfo.getTelephone());
			level.setText(Utils.getCreditLevel(myUserInfo.getCreditRating()));
			// Must run before the displayImage calls below, since mImageLoader stays null until
			// this method sets it.
			initImgOptions();
			if (StringUtils.isNotEmpty(myUserInfo.getIdcardFacePicUrl())) {
				mImageLoader.displayImage(myUserInfo.getIdcardFacePicUrl(), pic, options);
			}
			if (StringUtils.isNotEmpty(myUserInfo.getIdcardBackPicUrl())) {
				mImageLoader.displayImage(myUserInfo.getIdcardBackPicUrl(), pic2, options);
			}
	}

	/**
	 * Images are scaled to fill the view exactly, cached in memory and on disk, and rotated
	 * according to their EXIF orientation.
	 */
	private void initImgOptions() {
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		mImageLoader = ImageLoader.getInstance();
	}
}
