/*
 * Settings screen whose rows open password change, help or an about page, or sign the user out.
 * The rows share one onClick that switches on the view id. Signing out posts a LoginOutRequest for
 * the current user behind a progress dialog. Only a status 0 reply opens LoginActivity and then
 * closes every managed activity and HomeActivity; a failure leaves the user here with a message.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.LoginOutRequest;
import com.garteno.xtbd.network.response.LoginOutResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 设置界面
 *
 */
@ContentView(R.layout.activity_set_page)
public class SetPageActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
	@ViewInject(R.id.set_page_help)
    private RelativeLayout helpRelativeLayout;	
	@ViewInject(R.id.set_page_change_password)
    private RelativeLayout passwordRelativeLayout;
	@ViewInject(R.id.set_page_about)
    private RelativeLayout aboutRelativeLayout;
	@ViewInject(R.id.set_page_sign_out)
    private TextView outRelativeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		initView();
		
		
	}

	/**
	 * Listeners are set after inject, once the annotated fields hold their views.
	 */
	private void initView() {
		
		passwordRelativeLayout.setOnClickListener(this);
		helpRelativeLayout.setOnClickListener(this);
		aboutRelativeLayout.setOnClickListener(this);
		outRelativeLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_page_change_password:	//修改密码
			Intent intent = new Intent();
			intent.setClass(this, ForgetPasswordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("changePassword", "changePassword");
			intent.putExtras(bundle);
			startActivity(intent);			
			break;
		case R.id.set_page_help://帮助
			Utils.moveTo(mContext, HelpActivity.class);
			break;
		case R.id.set_page_about://关于星通北斗
			Intent intentAbout = new Intent();
			// The about page uses InsuranceClauseActivity, passing the page id and title as
			// extras.
			intentAbout.setClass(this, InsuranceClauseActivity.class);
			Bundle bundleAbout = new Bundle();
			bundleAbout.putString("id", "ff8080814c5f4937014c695c33a90096");
			bundleAbout.putString("title", "关于星通北斗");
			intentAbout.putExtras(bundleAbout);
			startActivity(intentAbout);
			break;
		case R.id.set_page_sign_out://退出
			LoginOutRequest	mLoginOutRequest = new LoginOutRequest(new Response.Listener<LoginOutResponse>() {
				@Override
				public void onResponse(LoginOutResponse response) {
					// Closes the dialog from showProgressDialog below before either branch runs.
					Utils.closeDialog();
					if (response != null && response.getStatus() == 0) {		
						Intent mIntent = new Intent(SetPageActivity.this, LoginActivity.class);
						// LoginActivity receives "logout" set to true in its intent.
						mIntent.putExtra("logout", true);
						SetPageActivity.this.startActivity(mIntent);
						// LoginActivity is started first, so a screen remains after all managed
						// activities and HomeActivity are closed.
						XtbdActivityManager.getInstance().finishAllActivity();
						HomeActivity.getInstance().finish();
					} else {
						// A null reply shows a hint to check the network; otherwise the server's
						// content text is shown.
						Toast.makeText(mContext, response == null ? "请检查网络" : response.getContent(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}, SetPageActivity.this);
			// The request carries the user id held by the application singleton.
			mLoginOutRequest.setId(XtbdApplication.getInstance().getUserId_2());
			Utils.showProgressDialog(SetPageActivity.this);
			WebUtils.doPost(mLoginOutRequest);
			break;
		default:			
			break;
		}		
	}
}
