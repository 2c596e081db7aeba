/*
 * Runs one screen for two password flows: resetting a forgotten password by phone number, and
 * changing the password of the signed-in user when the launching intent carries extras. In change
 * mode onCreate fetches the user's record, fills the phone field from it and locks that field, and
 * the two password fields then hold the old and the new password. Requesting a code posts an SMS
 * request and, on success, starts a one-second Timer whose ticks go through the shared handler to
 * drive a 60-step countdown on the resend label. Submitting runs checkInput first and then posts
 * either a change or a reset request, both ending on the login screen.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.request.ChangePasswordRequest;
import com.garteno.xtbd.network.request.ForgetPasswordRequest;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.request.SmsRequest;
import com.garteno.xtbd.network.response.ChangePasswordResponse;
import com.garteno.xtbd.network.response.ForgetPasswordResponse;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.network.response.SmsResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.SystemalertsUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 *
 */
@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;


	/**
	 * Holds the "changePassword" extra; null in forget mode, and every branch of the class tests
	 * it against null to pick the change-password path.
	 */
	private String changePasswordFalg;
	
	@ViewInject(R.id.et_affirm_password)
	private EditText et_affirm_password;
	
	@ViewInject(R.id.et_new_password)
	private EditText et_new_password;
	
	@ViewInject(R.id.et_verification_code)
	private EditText et_verification_code;
	
	@ViewInject(R.id.et_phone_number)
	private EditText et_phone_number;

	@ViewInject(R.id.phone)
	private LinearLayout phone;

	@ViewInject(R.id.forget_password_login_btn)
	private Button forget_password_login_btn;

	/**
	 * Phone number taken from the queried user record in change mode; stays null until that query
	 * succeeds.
	 */
	private	String username;

	@ViewInject(R.id.reget_code)
	private TextView mTv_reget_code;
	private Timer timer;
	/**
	 * Countdown value shown on the resend label; the handler decrements it on every tick and
	 * resets it after reaching 0.
	 */
	private int begin = 60;
	/**
	 * Used as Message.what for timer ticks so the handler can tell them from SMS SDK messages,
	 * which keep what at 0.
	 */
	private final static int PERIOD = 1;
	private final static String tag = "activity_forget_password";

	private UserInfo myUserInfo;


	/**
	 * 获取验证码倒计时
	 */
	private void beginTimer(){
		// A new Timer is made on each start because a cancelled Timer cannot be scheduled again.
		timer =  new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(PERIOD);
			}
		};
		// No initial delay, so the first tick shows 60 at once and later ticks follow every 1000
		// ms on the timer thread.
		timer.schedule(task, 0, 1000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);


		// Packs SMS SDK callbacks into a Message with event in arg1, result in arg2 and payload in
		// obj; what stays 0, so they land in the handler's default branch.
		EventHandler eventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}

		};

		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();
		
		// Any extras switch the screen to change mode (title and button text), but the hints are
		// swapped only when the extra equals "changePassword".
		if (bundle != null) {
			titleBar.setTitle("修改密码", false);

			forget_password_login_btn.setText("提交");

			changePasswordFalg = bundle.getString("changePassword");


			if ("changePassword".equals(changePasswordFalg)) {

				// In change mode the new-password field holds the old password and the confirm
				// field holds the new one; checkInput and doLogin read them that way.
				et_new_password.setHint(R.string.change_password_old_password);

				et_affirm_password.setHint(R.string.change_password_new_password);


			}

			QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {
				@Override
				public void onResponse(QueryPersonResponse response) {
					Utils.closeDialog();
					if (response == null || response.getStatus() != 0) {
						Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
					} else {
						myUserInfo = response.getData();
						username=myUserInfo.getCellphone();
						et_phone_number.setText(username);
						// Removing the key listener makes the field read-only, so the code is sent
						// to the account's own number.
						et_phone_number.setKeyListener(null);
					}

				}
			}, this);

			request.setId(XtbdApplication.getInstance().getUserId_2());

			Utils.showProgressDialog(this);

			WebUtils.doPost(request);
		}
	}

	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PERIOD:
				// Trace: ticks show 60, 59 … 1 and on the 61st tick begin is 0, so it is set to
				// 61, the timer stops and the label is re-enabled; the following decrement leaves
				// 60 for the next run.
				if(begin == 0){
					begin = 60 + 1;
					timer.cancel();
					mTv_reget_code.setText("获取验证码");
					mTv_reget_code.setEnabled(true);
				}else{
					mTv_reget_code.setText(String.valueOf(begin));
				}
				begin--;
				break;
			default:
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;

				Log.e("event", "event=" + event);
				// Only RESULT_COMPLETE is read as success; any other result takes the failure
				// branch, which reads data as a Throwable for the alert text.
				if (result == SMSSDK.RESULT_COMPLETE) {
					//回调完成
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						//提交验证码成功
						Toast.makeText(ForgetPasswordActivity.this,"验证码申请成功",Toast.LENGTH_SHORT).show();

					}else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
						//获取验证码成功
						Toast.makeText(ForgetPasswordActivity.this,"验证码已经发送",Toast.LENGTH_SHORT).show();
						mTv_reget_code.setEnabled(false);
						beginTimer();


					}else if (event ==SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES){
						//返回支持发送验证码的国家列表
						Toast.makeText(ForgetPasswordActivity.this,"获取国家列表成功",Toast.LENGTH_SHORT).show();
					}
				}else{
					//失败之后
					((Throwable)data).printStackTrace();
					SystemalertsUtil.getInstance(((Throwable)data).getMessage(),((Throwable)data).getMessage()).systemalerts();

				}
				break;
			}
			
		}

	};



	@OnClick(R.id.reget_code)
    public void doReGetCode(View view){
		// In change mode the number comes from the loaded profile, not from the text field; if the
		// profile query has not succeeded yet, the user is told the info could not be loaded.
		if (changePasswordFalg != null) {

			if (username == null) {
				showTipDialog("获取信息失败");
				return;
			}
			getVerificationCode(username);

		} else if (StringUtils.isNotEmpty(et_phone_number.getText().toString()) && Utils.checkPhoneNum(et_phone_number.getText().toString())) {

			getVerificationCode(et_phone_number.getText().toString());

		} else {

			showTipDialog("手机号不合法,请重新输入");

		}

	}

	private void getVerificationCode(String phone) {

		// The label is disabled before the request goes out so that repeated taps cannot send
		// several requests; each outcome below sets its state again.
		mTv_reget_code.setText("获取中...");

		mTv_reget_code.setEnabled(false);

		SmsRequest request = new SmsRequest(new Response.Listener<SmsResponse>() {

			@Override
			public void onResponse(SmsResponse response) {

				if (response == null || response.getStatus() != 0) {

					Utils.makeToastAndShow(getBaseContext(), "获取失败，请重新获取");
					// On failure the label is restored and enabled so the user can retry; on
					// success it stays disabled while the countdown runs.
					mTv_reget_code.setText("获取");
					mTv_reget_code.setEnabled(true);

				} else {

					mTv_reget_code.setEnabled(false);

					beginTimer();

				}

			}

		}, this);

		request.setHandleCustomErr(false);

		request.setPhones(phone);

		WebUtils.doPost(request);
	}


	/**
	 * Checks run in field order and stop at the first failure, which shows its own tip; phone
	 * checks apply only in forget mode, and both password fields must pass the strength check.
	 */
	private boolean checkInput() {
		if (changePasswordFalg == null) {
			if(StringUtils.isEmpty(et_phone_number.getText().toString())){

				showTipDialog(this, "请输入手机号", 0);

				return false;

			} else if (!Utils.checkPhoneNum(et_phone_number.getText().toString())) {

				showTipDialog(this, "手机号不合法", 0);

				return false;

			}
		}

		if(StringUtils.isEmpty(et_verification_code.getText().toString())){

			showTipDialog(this, "请输入验证码", 0);

			return false;

		}

		if(StringUtils.isEmpty(et_new_password.getText().toString())){


			if (changePasswordFalg != null) {
				showTipDialog(this, getString(R.string.verification_pwd_old), 0);
			} else {
				showTipDialog(this, getString(R.string.verification_pwd), 0);
			}

			return false;

		} else if (!Utils.checkPwdStrength(et_new_password.getText().toString(), this)) {

			return false;

		}

		if(StringUtils.isEmpty(et_affirm_password.getText().toString())){

			if (changePasswordFalg != null) {

				showTipDialog(this, "请输入新密码", 0);

			} else {

				showTipDialog(this, "请输入确认密码", 0);
			}

			return false;

		} else if (!Utils.checkPwdStrength(et_affirm_password.getText().toString(), this)) {

			return false;

		} else if (changePasswordFalg == null && !et_new_password.getText().toString()
				.equals(et_affirm_password.getText().toString())) {

			showTipDialog(this, "新密码与确认密码不一致", 0);

			return false;
		}

		return true;
	}

	@OnClick(R.id.forget_password_login_btn)
	public void doLogin(View view) {

		if (checkInput()) {
			if (changePasswordFalg != null) {

				ChangePasswordRequest change_password_request = new ChangePasswordRequest(new Response.Listener<ChangePasswordResponse>() {
					@Override
					public void onResponse(ChangePasswordResponse response) {
						Utils.closeDialog();
						if(response != null && response.getStatus() == 0){

							// After a password change the user is sent to login and every tracked
							// activity plus the home screen is closed, so no screen keeps the old
							// session open; the cached user info is also cleared.
							Utils.moveTo(mContext, LoginActivity.class);

							XtbdActivityManager.getInstance().finishAllActivity();
							HomeActivity.getInstance().finish();

							XtbdApplication.getInstance().myUserInfo = null;

						} else {

							Toast.makeText(mContext, response == null ? "访问出错" :
									response.getContent(), Toast.LENGTH_SHORT).show();

						}
					}
				}, this);

				// The verification code travels in the request's id2 field.
				change_password_request.setId2(et_verification_code.getText().toString());

				change_password_request.setPassword(et_new_password.getText().toString());

				// 当原来的类型为修改密码时
				change_password_request.setNewPassword(et_affirm_password.getText().toString());

				change_password_request.setUsername(username);

				Utils.showProgressDialog(this);

				WebUtils.doPost(change_password_request);

			} else {

				ForgetPasswordRequest request = new ForgetPasswordRequest(new Response.Listener<ForgetPasswordResponse>() {
					@Override
					public void onResponse(ForgetPasswordResponse response) {
						Utils.closeDialog();
						if(response != null && response.getStatus() == 0){
							// After a reset only the login screen is opened; this screen is not
							// finished here.
							Utils.moveTo(mContext, LoginActivity.class);

						} else {

							Toast.makeText(mContext, response == null ? "访问出错" :
									response.getContent(), Toast.LENGTH_SHORT).show();

						}
					}
				}, this);

				request.setCellphone(et_phone_number.getText().toString());
				request.setPassword(et_new_password.getText().toString());
				request.setVerificationCode(et_verification_code.getText().toString());
				Utils.showProgressDialog(this);
				WebUtils.doPost(request);

			}

        }
	}

	@Override
	protected void onDestroy() {
		// Stops a running countdown and drops queued messages so that no tick or SMS callback
		// reaches views after destruction.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
