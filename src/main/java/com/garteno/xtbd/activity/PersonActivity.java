/*
 * Personal centre screen: each button opens another screen, and the title bar gets a right-hand
 * logout action. Car information opens only for users whose auditing state is "2"; everyone else
 * sees a toast. Logging out posts a LoginOutRequest with the current user id. On success it starts
 * the login screen, then closes every tracked activity and the home screen.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
 * 功能：个人中心类
 */
@ContentView(R.layout.activity_person)
public class PersonActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "PersonActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.btn_person_message_attestation)
	private Button btn_person_message_attestation;
	@ViewInject(R.id.btn_person_release)
	private Button btn_person_release;
	@ViewInject(R.id.btn_car_info)
	private Button btn_car_info;
	@ViewInject(R.id.btn_person_collect)
	private Button btn_person_collect;
	@ViewInject(R.id.btn_person_help)
	private Button btn_person_help;
	@ViewInject(R.id.btn_person_about)
	private Button btn_person_about;
	@ViewInject(R.id.btn_person_change_password_text)
	private Button btn_person_change_password_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Registers this activity as the title bar listener; the logout component added at the end
		// of onCreate is handled in onClickRightComponent.
		titleBar.setListener(this);

		btn_person_message_attestation.setOnClickListener(this);
		btn_person_release.setOnClickListener(this);
		btn_person_collect.setOnClickListener(this);
		btn_person_help.setOnClickListener(this);
		btn_person_about.setOnClickListener(this);
		btn_car_info.setOnClickListener(this);
		btn_person_change_password_text.setOnClickListener(this);

		//添加注销按钮
		titleBar.addRightImageComponent(R.drawable.release_reset, "注销");
	}

	@Override
	public void onClick(View arg0) {
		// One Intent is created for every click, but only the password and about cases use it; the
		// others navigate through Utils.moveTo.
		Intent intent=new Intent();
		switch (arg0.getId()) {
			case R.id.btn_person_change_password_text://修改密码
				Log.d(TAG,"你单击了个人中心的修改密码按钮");
				// Password change reuses ForgetPasswordActivity and passes a "changePassword"
				// extra whose key and value are the same string.
				intent.setClass(this, ForgetPasswordActivity.class);
				Bundle bundle2=new Bundle();
				bundle2.putString("changePassword", "changePassword");
				intent.putExtras(bundle2);
				startActivity(intent);
				break;
			case R.id.btn_person_about://关于
				intent.setClass(this, InsuranceClauseActivity.class);
				Bundle bundle=new Bundle();
				// The about page is InsuranceClauseActivity, loaded with a fixed document id and
				// title.
				bundle.putString("id", "ff8080814c5f4937014c695c33a90096");
				bundle.putString("title", "关于示例科技");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_car_info://车辆信息
				// Only auditing state "2" opens the vehicle screen. Any other value, including
				// null, shows a toast asking the user to complete real-name verification or wait
				// for review.
				if (!"2".equals(XtbdApplication.getInstance().myUserInfo.getAuditingState())) {
					Utils.makeToastAndShow(mContext, "您的个人信息尚未通过审核，请去个人中心进行个人实名认证，或等待审核");
				}else {
					Utils.moveTo(this, CarMessageActivity.class);
				}
				break;
			case R.id.btn_person_collect://收藏记录
				Utils.moveTo(this, CollectActivity.class);
				break;
			case R.id.btn_person_help://我要帮助
				Utils.moveTo(this, HelpActivity.class);
				break;
			case R.id.btn_person_message_attestation://消息认证
				Utils.moveTo(this, MessageAuthenticationActivity.class);
				break;

			case R.id.btn_person_release://发布记录
				Utils.moveTo(mContext, OrderCenterPublishedActivity.class);
				break;
		}
	}

	/**
	 * Posts a LoginOutRequest for the stored user id under a progress dialog; the listener closes
	 * the dialog before checking the result.
	 */
	@Override
	public void onClickRightComponent() {
		LoginOutRequest request = new LoginOutRequest(new Response.Listener<LoginOutResponse>() {

			@Override
			public void onResponse(LoginOutResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					Intent intent = new Intent(PersonActivity.this, LoginActivity.class);
					// The "logout" extra goes to LoginActivity before the stack is cleared, and
					// the home screen is finished separately through its static instance.
					intent.putExtra("logout", true);
					startActivity(intent);
					// 结束所有activity
					XtbdActivityManager.getInstance().finishAllActivity();
					//主页界面的销毁
					HomeActivity.getInstance().finish();
				} else {
					// A null response is shown as a network problem; otherwise the server's
					// content message is displayed.
					Toast.makeText(mContext, response == null ? "请检查网络" : response.getContent(), Toast.LENGTH_SHORT).show();
				}
			}
		}, this);

		request.setId(XtbdApplication.getInstance().getUserId_2());//获取用户id
		// 提交
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
