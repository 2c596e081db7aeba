/*
 * Lets the user write a short text, optionally attach a picture, and share both to one of six
 * platforms through ShareSDK. onCreate injects the views, routes each platform button to this
 * activity and initializes the SDK, and a tap on the image view picks picture slot 1. onClick
 * reads the text and slot 1, builds a single ShareParams, adds the fields a platform needs and
 * passes it to that platform with this activity as the result listener.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garteno.xtbd.R;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 分享页面
 */
@ContentView(R.layout.activity_share_detail)
public class ShareDetailActivity extends BaseActivity implements android.view.View.OnClickListener,PlatformActionListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBarView;
	@ViewInject(R.id.activity_share_detail_text)
	private EditText shareEditText;
	@ViewInject(R.id.share_img1)
	private ImageView shareImgView;
	private String shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills in the annotated fields and applies the @ContentView layout; it must run before
		// titleBarView is used on the next line, which would otherwise be null.
		ViewUtils.inject(this);
		titleBarView.setListener(this);
		findViewById(R.id.share_sinaweibo).setOnClickListener(this);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_wechatmoments).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_shortmessage).setOnClickListener(this);
		//使用其他功能前必须初始化SDK，建议在程序主Activity中执行初始化
		ShareSDK.initSDK(this);
	}

	@OnClick(R.id.share_img1)
	public void selectSharepic(View v){
		// Slot 1 is the same index onClick reads through getPictureStatus and getPicFilename, so
		// the two must stay in step.
		getPicture(1,shareImgView);
	}

	@Override
	public void onClick(View v) {
		shareText = shareEditText.getText().toString();
		// Empty input is replaced with a fixed default string, so no platform receives an empty
		// message.
		if(StringUtils.isEmpty(shareText))
			shareText = "星通北斗智慧物流";
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(getString(R.string.share));
		sp.setText(shareText);
		// The image path is set only when slot 1 reports status 1; otherwise it stays unset, and
		// the QZone and QQ branches test for that.
		if(getPictureStatus(1) ==1)
			sp.setImagePath(getPicFilename(1)) ;
		sp.setUrl("http://www.jsxtbd.com/");

		// A view id not matched below leaves the prepared params unused, so nothing is shared.
		switch (v.getId()) {
			case R.id.share_sinaweibo://新浪微博
				Platform sinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				sinaweibo.setPlatformActionListener(this);
				sinaweibo.share(sp);
				break;

			case R.id.share_qzone://QQ空间
				Platform qzone= ShareSDK.getPlatform (QZone.NAME);
				qzone.setPlatformActionListener (this);
				// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
				//titleUrl是标题的网络链接，仅在人人网和QQ空间使用
				sp.setTitleUrl("http://www.jsxtbd.com/");
				// The site fields are added only for a QZone post that has no picture.
				if(StringUtils.isEmpty(sp.getImagePath())){
					sp.setSite("http://www.jsxtbd.com/");
					sp.setSiteUrl("http://www.jsxtbd.com/");
				}
				qzone.share(sp);
				break;

			case R.id.share_wechat://微信
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(this);
				// Both WeChat targets share as a web page, so the URL set above is the link being
				// shared.
				sp.setShareType(Platform.SHARE_WEBPAGE);
				wechat.share(sp);
				break;

			case R.id.share_wechatmoments://微信朋友圈
				Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
				wechatmoments.setPlatformActionListener(this);
				sp.setShareType(Platform.SHARE_WEBPAGE);
				wechatmoments.share(sp);
				break;

			case R.id.share_qq://QQ
				// This branch needs a picture; without one it shows the tip dialog and returns
				// before any platform is fetched.
				if(StringUtils.isEmpty(sp.getImagePath())){
					showTipDialog(mContext, "请选择图片", 0);
					return;
				}
				//titleUrl是标题的网络链接，QQ和QQ空间等使用
				sp.setTitleUrl("http://www.jsxtbd.com/");
				Platform qq = ShareSDK.getPlatform (QQ.NAME);
				qq.setPlatformActionListener (this);         // 设置分享事件回调
				qq.share(sp);
				break;

			case R.id.share_shortmessage://短信
				Platform shortmessage = ShareSDK.getPlatform (ShortMessage.NAME);
				shortmessage.setPlatformActionListener (this);
				shortmessage.share(sp);
				break;
		}
	}

	/**
	 * Every platform registers this activity as its listener, so results arrive in these three
	 * callbacks, and none of them acts on cancel, completion or error.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}
}
