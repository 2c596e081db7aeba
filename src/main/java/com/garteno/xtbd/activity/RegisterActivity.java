/*
 * Registers a new user by phone number. The code button checks the phone and posts an SmsRequest.
 * On success, a one-second Timer posts PERIOD messages to RegisterHandler, which counts the button
 * label down on the main thread and re-enables the button at zero. The register button runs
 * checkInput, then posts a RegisterRequest with the form values, the application's stored location
 * and the role id chosen in the radio group. A status 0 reply stores the user, marks login in
 * shared preferences and moves to HomeActivity; the area picker and the agreement toggle supply
 * the location and mAgree that these steps read.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.request.RegisterRequest;
import com.garteno.xtbd.network.request.SmsRequest;
import com.garteno.xtbd.network.response.RegisterResponse;
import com.garteno.xtbd.network.response.SmsResponse;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.SystemalertsUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 * 
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.verification)
	private EditText verification;
	@ViewInject(R.id.pwd)
	private EditText pwd;
	@ViewInject(R.id.nickname)
	private EditText nickname;
	@ViewInject(R.id.recommond_people_id)
	private EditText recommond_people_id;
	@ViewInject(R.id.area)
	private TextView area;
	@ViewInject(R.id.login_register)
	private TextView registerBtn;
	@ViewInject(R.id.verification_btn)
	private TextView verification_btn;
	@ViewInject(R.id.role_select)
	private RadioGroup radioGroup;
	@ViewInject(R.id.role_goods)
	private RadioButton radioButtonGoods;
	@ViewInject(R.id.role_car)
	private RadioButton radioButtonCar;
	@ViewInject(R.id.register_agreement_iv)
	private ImageView mAgreeiv;
	/**
	 * Set only by chageAgree; checkInput refuses to pass while it is false.
	 */
	private boolean mAgree;
	private static final String TAG = "RegisterActivity";
	/**
	 * Created anew by each beginTimer call and cancelled when the countdown reaches zero or in
	 * onDestroy.
	 */
	private Timer timer;
	/**
	 * Seconds left on the code button; each PERIOD message shows it and then decrements it.
	 */
	private int begin = 60;
	private RegisterHandler registerHandler;
	/**
	 * Message code for a countdown tick; a Message built with new Message() has what 0, so
	 * forwarded SMS events never match it and fall to the default branch.
	 */
	private static final int PERIOD = 1;
	  protected String phString;
	/**
	 * Role sent as the user type id: "11" while role_goods is checked, "12" after role_car is
	 * picked; it also chooses the service identity after registration.
	 */
	private String id = "11";
	
	/**
	 * Starts at once and ticks every 1000 ms; the task only posts a message because it runs on the
	 * Timer's own thread, and the views are changed in the handler instead.
	 */
	private void beginTimer() {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				registerHandler.sendEmptyMessage(PERIOD);
			}
		};
		timer.schedule(task, 0, 1000);
	}
	
	/**
	 * Holds the activity through a weak reference so queued messages do not keep a destroyed
	 * activity in memory.
	 */
	private static class RegisterHandler extends Handler {
		private WeakReference<RegisterActivity> reference;

		protected RegisterHandler(RegisterActivity activity) {
			this.reference = new WeakReference<RegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivity outer = reference.get();
			switch (msg.what) {
			case PERIOD:
				// Worked trace: begin 60 shows "60", down to begin 1 showing "1"; the tick at 0
				// resets begin to 61, stops the timer and restores the label, and the decrement
				// below leaves 60 for the next countdown.
				if (outer.begin == 0) {
					outer.begin = 61;
					
					outer.timer.cancel();
					outer.verification_btn.setText(outer.getString(R.string.get_verification));
					outer.verification_btn.setEnabled(true);
				} else {
					outer.verification_btn.setText(String.valueOf(outer.begin));
				}

				outer.begin--;
				break;
			default:

				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;

				Log.e("event", "event=" + event);

				// Only result -1 is treated as success; any other result reads data as a Throwable
				// and shows its message.
				if (result == -1) {
					if (event == 3) {// 提交验证码成功
						Toast.makeText(
								outer.getApplicationContext(),
								outer.getString(R.string.verification_apply_success),
								Toast.LENGTH_SHORT).show();

					} else if (event == 2) {
						Toast.makeText(
								outer.getApplicationContext(),
								outer.getString(R.string.verification_send_completed),
								Toast.LENGTH_SHORT).show();
						// Disabled before the countdown so no new code can be requested until the
						// handler re-enables the button at zero.
						outer.verification_btn.setEnabled(false);
						outer.beginTimer();

					} else if (event == 1) {// 返回支持发送验证码的国家列表
						Toast.makeText(outer.getApplicationContext(), outer.getString(R.string.get_countries_list),
								Toast.LENGTH_SHORT).show();
					}
				} else {

					((Throwable) data).printStackTrace();

					SystemalertsUtil.getInstance(((Throwable) data).getMessage(),((Throwable) data).getMessage()).systemalerts();

					
				}
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		registerHandler = new RegisterHandler(RegisterActivity.this);
		
		verification_btn.setOnClickListener(this);
		
		// Keeps the two role buttons exclusive by hand and records the matching id.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.role_goods:
					radioButtonCar.setChecked(false);
					radioButtonGoods.setChecked(true);
					id ="11";
					break;
				case R.id.role_car:
					radioButtonCar.setChecked(true);
					radioButtonGoods.setChecked(false);
					id="12";
					break;

				default:
					break;
				}
			}
		});
		
		/** 监听短信接口 */
		EventHandler eventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {

				// Copies the SDK callback values into arg1, arg2 and obj so handleMessage can act
				// on them on the main thread.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				registerHandler.sendMessage(msg);
			}
		};
	}


	@OnClick(R.id.login_register)
	public void doRegister(View view) {
		Log.e("regtrace", "11111111");

		// A failed check has already shown its own tip, so nothing is sent.
		if (!checkInput()) {
			Log.e("regtrace", "4444444");
			return;
		}
		
		RegisterRequest req = new RegisterRequest(new Response.Listener<RegisterResponse>() {
			@Override
			public void onResponse(RegisterResponse response) {
				// Closes the progress dialog opened just before doPost, whatever the status.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					Log.e("regtrace", "222222222");
					XtbdApplication.getInstance().myUserInfo = response.getData();
					SharedPreferencesUtil.saveToFile(RegisterActivity.this, "haslogin", "true");
					SharedPreferencesUtil.saveToFile(RegisterActivity.this, "firstloadapp", "false");
					
					
					XtbdApplication app = (XtbdApplication)getApplication();
					// Role id "11" maps to service identity 1; any other value, including "12",
					// maps to 0.
					if (id.equals("11")) {
						app.setSerIdentity(1);
					}else {
						app.setSerIdentity(0);
					}
					
					
					
					Utils.moveTo(RegisterActivity.this, HomeActivity.class);
				} else if (response != null && response.getStatus() == 8) {
					Toast.makeText(mContext, "验证码验证失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, response == null ? getString(R.string.global_unknown_err) : response.getContent(),
							Toast.LENGTH_SHORT).show();
				}
			}

		}, this);
		req.setHandleCustomErr(false);
		// Cleared before sending so no earlier user data remains if this registration fails.
		XtbdApplication.getInstance().myUserInfo = null;
		req.setCellphone(phone.getText().toString());
		req.setUserLocation(XtbdApplication.getInstance().getLocation());
		req.setUserLocationCode(XtbdApplication.getInstance().getLocationCode());
		req.setPassword(pwd.getText().toString());
		req.setNickname(nickname.getText().toString());
		req.setVerificationCode(verification.getText().toString());
		req.setUserTypeId(id);
		// The referee phone is sent only when typed; checkInput has already rejected one that is
		// not 11 characters long.
		if (!recommond_people_id.getText().toString().equals("")) {
			req.setRefereePhone(recommond_people_id.getText().toString());
		}
		Utils.showProgressDialog(this);
		WebUtils.doPost(req);
	}
	
	/**
	 * 验证用户输入数据的正确性，如果发现不正确的数据，则弹提示框
	 * 
	 * @return
	 */
	private boolean checkInput() {
		// The checks run in order and only the first failing one shows its tip; correct stays
		// false unless every check passes.
		boolean correct = false;
		//验证手机号码
		if (StringUtils.isEmpty(phone.getText().toString())) {
			showTipDialog(getString(R.string.verification_phone));
		}
		//验证验证码
		else if (StringUtils.isEmpty(verification.getText().toString())) {
			showTipDialog(getString(R.string.verification_verification_code));
		}
		//验证验证密码
		else if (StringUtils.isEmpty(pwd.getText().toString())) {
			showTipDialog(getString(R.string.verification_pwd));
		} 
		//验证密码等级
		else if (!Utils.checkPwdStrength(pwd.getText().toString(), this)) {
			
		}
		// //验证填写推荐人
		else if (StringUtils.isNotEmpty(recommond_people_id.getText().toString()) && recommond_people_id.getText().length() != 11) {
			showTipDialog("推荐人手机号不合法");
		}
		//是否同意注册协议
		else if (!mAgree) {
			showTipDialog("请同意注册协议");
		}
		else {
			correct = true;
		}
		return correct;
	}
	
	@OnClick(R.id.area)
	public void selectArea(View view) { 
		Intent intent = new Intent();
		intent.setClass(this, AreaActivity.class);
		// Request code 0 is the only one onActivityResult acts on.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == this.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The chosen area is read from the application, not from data; doRegister sends
				// that same location.
				area.setText(XtbdApplication.getInstance().getLocation());
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verification_btn:

			if (StringUtils.isEmpty(phone.getText().toString()) || !Utils.checkPhoneNum(phone.getText().toString())) {
				showTipDialog("手机号不合法,请重新输入");
				return;
			}
			// Disabled while the request is in flight so repeated taps do not send several SMS
			// requests.
			verification_btn.setText("获取中");
			verification_btn.setEnabled(false);
			
			SmsRequest smsRequest = new SmsRequest(new Response.Listener<SmsResponse>() {
				@Override
				public void onResponse(SmsResponse response) {
					
					if (response != null && response.getStatus() == 0) {	
						verification_btn.setEnabled(false);
						beginTimer();
					}
					else {
						// On failure or a null reply the label and button are restored so the user
						// can try again.
						Utils.makeToastAndShow(getBaseContext(), "获取失败，请重新获取");
						verification_btn.setText("获取");
						verification_btn.setEnabled(true);
					}
				}

			}, this);
			smsRequest.setHandleCustomErr(false);
			smsRequest.setPhones(phone.getText().toString());
			WebUtils.doPost(smsRequest);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		// Stopping the timer and dropping queued ticks keeps the handler from touching views after
		// destruction.
		if (timer != null) {
			timer.cancel();
		}
		if (registerHandler != null) {
			registerHandler.removeMessages(PERIOD);
		}
		super.onDestroy();
	}
	
	/**
	 * 注册协议
	 * 
	 * @param view
	 */
	@OnClick(R.id.register_agreement)
	public void register_agreement(View view) {
		Log.d(TAG, "你单击了注册协议");
		// Opens the agreement page in InsuranceClauseActivity, which receives the page id and
		// title as extras.
		Intent intent = new Intent();
		intent.setClass(this, InsuranceClauseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", "5d351dbb4c72ddbd014c778b0f580063");
		bundle.putString("title", "注册协议");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * 改变同意协议按钮的状态
	 * 
	 * @param view
	 */
	@OnClick(R.id.register_agreement_iv)
	public void chageAgree(View view) {
		// Each tap flips the flag and swaps the checkbox image to match.
		mAgree = !mAgree;
		if (mAgree) {
			mAgreeiv.setImageResource(R.drawable.p0_checkbox_select_bg);
		} else {
			mAgreeiv.setImageResource(R.drawable.p0_checkbox_bg);
		}
	}
}
