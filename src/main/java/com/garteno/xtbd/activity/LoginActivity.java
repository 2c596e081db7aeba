/*
 * Shows the login form, restores remembered account and password from shared preferences,
 * validates the input, makes sure the local dictionary is loaded, and then posts a login request.
 * A successful reply stores the user in the application object and persists the remember-password
 * choice. It then replaces any running home screen with a new one and creates a zeroed hint-count
 * row if that table does not exist yet. The login starts either directly from the button or, when
 * dictionary data is missing, from the dictionary request's callback once that data has arrived.
 * The intent extras "tokeninvalid" and "logout" make it call
 * XtbdActivityManager.popAllActivityExceptOne with this activity before the form is filled.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.network.request.DictionaryRequest;
import com.garteno.xtbd.network.request.LoginRequest;
import com.garteno.xtbd.network.response.DictionaryResponse;
import com.garteno.xtbd.network.response.LoginResponse;
import com.garteno.xtbd.network.util.DefaultTranslateErrorToCn;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @ViewInject(R.id.login_et_account_number)
    private EditText mAccount_number;
    @ViewInject(R.id.login_et_password)
    private EditText mEditPwd;
    @ViewInject(R.id.checkbox_image)
    private ImageView mCheckBoxImage;
    @ViewInject(R.id.rember_pwd) // 记住密码
    private LinearLayout remberPwd;
    /**
     * Whether the remember-password box is ticked. It is restored in onCreate from the flag stored
     * under key "0" and toggled by the row's click listener. A successful login reads it to decide
     * whether the account and password are saved.
     */
    private Boolean mCheckBoxFlag = false;// 默认不选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Set when this screen is started after the session token was rejected; the remembered
        // credentials are restored here only if the flag under key "0" is "1".
        boolean tokeninvalid = getIntent().getBooleanExtra("tokeninvalid", false);
        if (tokeninvalid) {
            XtbdActivityManager.getInstance().popAllActivityExceptOne(this);
            if ("1".equals(SharedPreferencesUtil.getFromFile(this, "0"))){
                mAccount_number.setText(SharedPreferencesUtil.getFromFile(this, "useraccount"));
                mEditPwd.setText(SharedPreferencesUtil.getFromFile(this, "userpwd"));
                // Re-reads the key checked just above, so inside this branch mCheckBoxFlag always
                // ends up true.
                String isRemberPwd = SharedPreferencesUtil.getFromFile(this, "0");
                if ("1".equals(isRemberPwd)) {
                    mCheckBoxFlag = true;
                } else {
                    mCheckBoxFlag = false;
                }
            }
        }
        // A logout clears the in-memory user and marks haslogin as "false" before the form is
        // shown.
        boolean logout = getIntent().getBooleanExtra("logout", false);
        if (logout) {
            XtbdApplication.getInstance().myUserInfo = null;
            SharedPreferencesUtil.saveToFile(this, "haslogin", "false");
            XtbdActivityManager.getInstance().popAllActivityExceptOne(this);
        }
        // Runs on every start, not only after a token failure: a stored flag of "1" ticks the box
        // and refills the password. The account field is filled either way, because an unticked
        // login blanks only userpwd and leaves useraccount as last saved.
        if ("1".equals(SharedPreferencesUtil.getFromFileByDefault(this, "0", "0"))) {
            mCheckBoxFlag = true;
            mEditPwd.setText(SharedPreferencesUtil.getFromFile(this, "userpwd"));
        }
        mAccount_number.setText(SharedPreferencesUtil.getFromFile(this, "useraccount"));
        // Brings the checkbox image in line with the flag decided above; from here on the click
        // listener keeps the two in step.
        if (mCheckBoxFlag) {
            mCheckBoxImage.setImageResource(R.drawable.p0_checkbox_select_bg);
        } else {
            mCheckBoxImage.setImageResource(R.drawable.p0_checkbox_bg);
        }
        remberPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBoxFlag) {
                    mCheckBoxFlag = false;
                    mCheckBoxImage.setImageResource(R.drawable.p0_checkbox_bg);
                } else {
                    mCheckBoxFlag = true;
                    mCheckBoxImage.setImageResource(R.drawable.p0_checkbox_select_bg);
                }
            }
        });
    }

    /**
     * The steps run in order: validation, then the dictionary check when online. If the dictionary
     * is missing, checkDictData starts its download and returns false, and the login is started
     * later from that request's callback instead of here. When offline, the toast is shown and
     * control still reaches doLogin, which repeats the network check and its toast.
     */
    @OnClick(R.id.btn_login)
    public void btn_login(View view) {
        if (checkInput()) { // 1.判断输入
            if (Utils.isNetworkAvailable(mContext)) { // 2.判断网络
                if (!checkDictData()) { // 3.判断本地字典
                    Log.d("trace2", "return");
                    return;
                }
            } else {
                Utils.makeToastAndShow(this, "网络异常,请检查您的网络", Toast.LENGTH_SHORT);
            }
            Log.d("trace2", "doLogin");
            doLogin(); // 4.登录
        }
    }

    /**
     * Posts the account and password currently in the form. The reply arrives on the listener,
     * which first closes the progress dialog opened below.
     */
    public void doLogin() {
        if (Utils.isNetworkAvailable(mContext)) {
            LoginRequest request = new LoginRequest(new Response.Listener<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse response) {
                    Utils.closeDialog();
                    // Status 0 is success. A null reply is reported as a network problem, status 1
                    // as a wrong account or password, and any other status is turned into a
                    // message by DefaultTranslateErrorToCn.
                    if (null != response && response.getStatus() == 0) {
                        String userTypeId = response.getData().getUserTypeId();
                        XtbdApplication xtbdApplication = (XtbdApplication) getApplication();
                        // User type "11" maps to identity 1; every other value, null included,
                        // maps to 0.
                        xtbdApplication.setSerIdentity("11".equals(userTypeId) ? 1 : 0);

                        XtbdApplication.getInstance().myUserInfo = response
                                .getData();
                        SharedPreferencesUtil.saveToFile(LoginActivity.this, "haslogin", "true");
                        // When the box is ticked, the account, the password and flag "1" are
                        // stored for the next start. When it is unticked, only the password is
                        // blanked and the flag is set to "0", so the last saved account stays.
                        if (mCheckBoxFlag) {
                            SharedPreferencesUtil.saveToFile(LoginActivity.this, "useraccount", mAccount_number.getText().toString());
                            SharedPreferencesUtil.saveToFile(LoginActivity.this, "userpwd", mEditPwd.getText().toString());
                            SharedPreferencesUtil.saveToFile(LoginActivity.this, "0", "1");
                        } else {
                            SharedPreferencesUtil.saveToFile(LoginActivity.this, "userpwd", "");
                            SharedPreferencesUtil.saveToFile(LoginActivity.this, "0", "0");
                        }
                        SharedPreferencesUtil.saveToFile(LoginActivity.this, "haslogin", "true");
                        // Any existing home screen is finished before a fresh one is started in
                        // its place.
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().finish();
                        }
                        Utils.moveTo(LoginActivity.this, HomeActivity.class);
                        LoginActivity.this.finish();

                        // finish() only schedules the close, so this table setup still runs. The
                        // hint-count row is created with all counts at zero only when its table is
                        // missing, and database errors are only printed.
                        DbUtils dbUtils = DbManager.getInstance(mContext).getDefaultDbUtils();
                        try {
                            boolean isExist = dbUtils.tableIsExist(HintNum.class);
                            if (!isExist) {
                                dbUtils.createTableIfNotExist(HintNum.class);
                                dbUtils.save(getHintBean());
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else if (null == response) {
                        Toast.makeText(mContext, "网络异常,请检查您的网络", Toast.LENGTH_SHORT).show();
                    } else if (response.getStatus() == 1) {
                        Toast.makeText(mContext, "账号或密码错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, new DefaultTranslateErrorToCn().translateErrorToCn(response.getStatus()), Toast.LENGTH_SHORT).show();
                    }
                }
            }, LoginActivity.this);
            request.setHandleCustomErr(false);
            request.setUsername(mAccount_number.getText().toString());
            request.setPassword(mEditPwd.getText().toString());

            Utils.showProgressDialog(this);
            WebUtils.doPost(request);
        } else {
            Utils.makeToastAndShow(this, "网络异常,请检查您的网络", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Builds the first hint-count row for the current user id, with every counter set to 0.
     */
    private HintNum getHintBean() {
        HintNum bean = new HintNum();
        bean.setUserid(XtbdApplication.getInstance().getUserId_2());
        bean.setBiddinginfo(0);
        bean.setBiddinginfo_list(0);
        bean.setBiddinginfo_my(0);
        bean.setBiddinginfo_my_partic(0);
        bean.setBiddinginfo_my_release(0);
        bean.setCarsource(0);
        bean.setCarsource_other(0);
        bean.setCarsource_other_near(0);
        bean.setGoodssource(0);
        bean.setLineinfo(0);
        bean.setOrder_accepts(0);
        bean.setOrder_accepts_cars(0);
        bean.setOrder_accepts_goods(0);
        bean.setOrder_back(0);
        bean.setOrder_confirmation(0);
        bean.setOrder_confirmation_cars(0);
        bean.setOrder_confirmation_goods(0);
        bean.setOrder_through(0);
        bean.setOrder_wait(0);
        bean.setOrder_wait_cars(0);
        bean.setOrder_wait_goods(0);
        bean.setOrderinfo(0);
        bean.setStorageinfo(0);
        bean.setUserinfo(0);
        bean.setUsr_companyinfo(0);
        bean.setUsr_lineinfo(0);
        bean.setUsr_lineinfo_through(0);
        bean.setUsr_lineinfo_without(0);
        bean.setUsr_storageinfo(0);
        bean.setUsr_storageinfo_through(0);
        bean.setUsr_storageinfo_without(0);
        bean.setUsr_vehicleinfo(0);
        bean.setUsr_vehicleinfo_through(0);
        bean.setUsr_vehicleinfo_without(0);
        return bean;
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    @OnClick(R.id.tv_forget_passward)
    public void doForgetPassword(View view) {
        Utils.moveTo(LoginActivity.this, ForgetPasswordActivity.class);
    }

    /**
     * 注册
     *
     * @param view
     */
    @OnClick(R.id.tv_do_register)
    public void doRegister(View view) {
        Log.i(TAG, "你单击了注册按钮");
        Utils.moveTo(LoginActivity.this, RegisterActivity.class);
    }

    /**
     * 检查输入信息合法性
     */
    private boolean checkInput() {
        // The checks run in a fixed order, and only the first one that fails shows a tip. For
        // example, a filled-in account with the password "abc" passes both empty checks and stops
        // at the 6-character minimum, so the phone-number check is not reached.
        boolean isValid = true;
        if (StringUtils.isEmpty(mAccount_number.getText().toString())) {
            showTipDialog(this, "账号不能为空", Toast.LENGTH_SHORT);
            isValid = false;
        } else if (StringUtils.isEmpty(mEditPwd.getText().toString())) {
            showTipDialog(this, "密码不能为空", Toast.LENGTH_SHORT);
            isValid = false;
        } else if (mEditPwd.getText().toString().length() < 6) {
            showTipDialog(this, "密码至少为6位", Toast.LENGTH_SHORT);
            isValid = false;
        } else if (!Utils.checkPhoneNum(mAccount_number.getText().toString())) {
            showTipDialog(this, "手机号不合法", Toast.LENGTH_SHORT);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns true when goods-label data is already in the local dictionary store. Otherwise it
     * starts a dictionary download and returns false at once. Only a reply with status 0 saves the
     * data through AppStartActivity.processData and then calls doLogin, so a failed download
     * leaves the login unstarted.
     */
    private boolean checkDictData() {
        boolean hasDictData = true;
        if (DictionaryDbUtils.getInstance(this).getGoodsLabelInfo() == null) {
            hasDictData = false;
            DictionaryRequest request = new DictionaryRequest(new Response.Listener<DictionaryResponse>() {
                @Override
                public void onResponse(DictionaryResponse response) {
                    if (null != response && response.getStatus() == 0) {
                        AppStartActivity.processData(LoginActivity.this, response);
                        Log.d("trace2", "DictionaryRequest");
                        doLogin();
                    }
                }
            }, this);
            request.setShowToast(false);
            WebUtils.doPost(request);
        } else {
            Log.d("trace2", "checkDictData_return");
            hasDictData = true;
        }
        return hasDictData;
    }
}
