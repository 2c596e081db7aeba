/*
 * Drives the account screens the way a user would: it fills fields, clicks views and follows each
 * started intent into the next activity. Each check reads back the intent, the preferences file,
 * ApiServer's store, a toast or the latest dialog. Answers from ApiServer arrive asynchronously,
 * so every check that depends on one waits through Waits.until, which throws after 15 seconds.
 * setUp runs before each test to clear the app's singletons and restore the shared user's
 * password, because ApiServer's store outlives a single test.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Log in, auto-login, register, forgotten and changed password, log out, help and clauses. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * JUnit creates a new instance for each test, so this reads the Application Robolectric built
	 * for that test.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Without this, singletons such as DbManager or HomeActivity's instance would still point
		// at the previous test's Application.
		Statics.reset();
		// the store lives on between the tests of this class: the user's password goes back
		Session.user(Session.PHONE).addProperty("password", Session.PASSWORD);
		// This sets firstloadapp to "false" before any screen starts, so every test starts from
		// the same stored value.
		SharedPreferencesUtil.saveToFile(mApp, "firstloadapp", "false");
	}

	/** The next screen the activity starts, waiting for the stand-in's answer. */
	static Intent next(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
		// array instead of asking a second time.
		Waits.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		// The check compares fully qualified class names, so it only passes when the intent names
		// its component explicitly.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** True when the latest dialog shows the text. */
	static boolean dialogShows(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the newest dialog counts, and only while it is showing; a dismissed dialog gives
		// false even when it holds the text.
		return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
	}

	private static boolean shows(View view, String text) {
		// The whole text must match; a TextView that merely contains the text does not count.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private LoginActivity login(Intent intent, String account, String password) {
		// setup() runs the activity through create, start and resume, so the fields exist before
		// they are typed into.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.login_et_account_number, account);
		type(login, R.id.login_et_password, password);
		return login;
	}

	/** Clicks the screen's "get code" view and returns the code the stand-in issued to the phone. */
	static String requestCode(Activity activity, int button, final String phone) throws Exception {
		JsonObject old = ApiServer.store().find("smscode", "phone", phone);
		// The store keeps codes between tests, so a code left for this phone would satisfy the
		// wait below before the click gets its answer.
		if (old != null) {
			ApiServer.store().remove("smscode", old.get("id").getAsString());
		}
		activity.findViewById(button).performClick();
		// The click only sends a request; the code appears in the store once ApiServer has handled
		// it.
		Waits.until(() -> ApiServer.store().find("smscode", "phone", phone) != null);
		return ApiServer.store().find("smscode", "phone", phone).get("code").getAsString();
	}

	@Test
	public void loginRemembersAndNextStartLogsInBySelf() throws Exception {
		// The user is read before login so that the id ApiServer returns can be compared with the
		// stored one.
		JsonObject user = ApiServer.store().find("user", "cellphone", Session.PHONE);
		LoginActivity login = login(null, Session.PHONE, Session.PASSWORD);
		login.findViewById(R.id.rember_pwd).performClick();
		login.findViewById(R.id.btn_login).performClick();
		assertOpens(HomeActivity.class, next(login));
		UserInfo me = XtbdApplication.getInstance().myUserInfo;
		assertEquals(user.get("id").getAsString(), me.getId());
		assertTrue(ApiServer.store().isSession(me.getSsid(), me.getId()));
		assertEquals(Session.PHONE, SharedPreferencesUtil.getFromFile(mApp, "useraccount"));
		assertEquals(Session.PASSWORD, SharedPreferencesUtil.getFromFile(mApp, "userpwd"));
		assertEquals("1", SharedPreferencesUtil.getFromFile(mApp, "0"));

		// Clearing the user forces AppStartActivity to log in again from the remembered account
		// and password.
		XtbdApplication.getInstance().myUserInfo = null;
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		assertOpens(HomeActivity.class, next(start));
		assertEquals(user.get("id").getAsString(), XtbdApplication.getInstance().getUserId_2());
	}

	@Test
	public void untickingRememberForgetsThePassword() throws Exception {
		LoginActivity login = login(null, Session.PHONE, Session.PASSWORD);
		// Remember starts unticked, so this click ticks it.
		login.findViewById(R.id.rember_pwd).performClick();
		login.findViewById(R.id.btn_login).performClick();
		next(login);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(Session.PASSWORD, ((TextView) login.findViewById(R.id.login_et_password)).getText().toString());
		// This click unticks it on a LoginActivity that arrived already filled and ticked.
		login.findViewById(R.id.rember_pwd).performClick();
		login.findViewById(R.id.btn_login).performClick();
		next(login);
		// After the unticked login the stored password is empty, so the next start below cannot
		// log in and opens LoginActivity.
		assertEquals("", SharedPreferencesUtil.getFromFile(mApp, "userpwd"));

		XtbdApplication.getInstance().myUserInfo = null;
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		assertOpens(LoginActivity.class, next(start));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		// Empty fields are refused by a dialog before any request goes out; the wrong password
		// needs the answer, so the test waits for the toast.
		LoginActivity login = login(null, "", Session.PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(dialogShows("账号不能为空"));
		type(login, R.id.login_et_account_number, Session.PHONE);
		type(login, R.id.login_et_password, "");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(dialogShows("密码不能为空"));

		type(login, R.id.login_et_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		Waits.until(() -> ShadowToast.showedToast("账号或密码错误"));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(XtbdApplication.getInstance().myUserInfo);
		assertFalse(login.isFinishing());
	}
	@Test
	public void registerWithSmsCodeOpensHome() throws Exception {
		// This number is not one of Session's users, so the registration creates a new account.
		String phone = "13900000001";
		LoginActivity login = login(null, "", "");
		login.findViewById(R.id.tv_do_register).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(register, R.id.phone, phone);
		String code = requestCode(register, R.id.verification_btn, phone);
		type(register, R.id.pwd, "abcdef");
		type(register, R.id.nickname, "李四");
		register.findViewById(R.id.area).performClick();
		Intent area = shadowOf(register).getNextStartedActivity();
		assertOpens(AreaActivity.class, area);
		// as AreaActivity leaves a picked province
		XtbdApplication.getInstance().setProvince(new Gson().fromJson("{divisionName:'辽宁省'}", AreaModel.class));
		// The result reaches the register screen's onActivityResult, which shows the province set
		// just above.
		shadowOf(register).receiveResult(area, Activity.RESULT_OK, null);
		assertEquals("辽宁省", ((TextView) register.findViewById(R.id.area)).getText().toString());

		// The typed code always differs from the issued one: "000000" leads to "000001", and any
		// other code leads to "000000".
		type(register, R.id.verification, code.equals("000000") ? "000001" : "000000");
		register.findViewById(R.id.login_register).performClick();
		// The agreement is checked before the code; the code is only refused after the agreement
		// box is ticked.
		assertTrue(dialogShows("请同意注册协议"));
		register.findViewById(R.id.register_agreement_iv).performClick();
		register.findViewById(R.id.login_register).performClick();
		Waits.until(() -> ShadowToast.showedToast("验证码验证失败"));
		// A refused code must leave no account behind.
		assertNull(ApiServer.store().find("user", "cellphone", phone));

		type(register, R.id.verification, code);
		register.findViewById(R.id.login_register).performClick();
		assertOpens(HomeActivity.class, next(register));
		JsonObject user = ApiServer.store().find("user", "cellphone", phone);
		assertEquals("李四", user.get("nickname").getAsString());
		assertEquals("辽宁省", user.get("userLocation").getAsString());
		// A registered user starts with credit rating "0", unlike the "3" that Session writes.
		assertEquals("0", user.get("creditRating").getAsString());
		assertEquals(user.get("id").getAsString(), XtbdApplication.getInstance().getUserId_2());
		assertNotNull(XtbdApplication.getInstance().getSsid());
	}

	@Test
	public void forgottenPasswordIsResetWithCode() throws Exception {
		LoginActivity login = login(null, "", "");
		login.findViewById(R.id.tv_forget_passward).performClick();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(forget, R.id.et_phone_number, Session.PHONE);
		type(forget, R.id.et_verification_code, requestCode(forget, R.id.reget_code, Session.PHONE));
		type(forget, R.id.et_new_password, "abcdef");
		// "abcdef" against "abcdeg" shows that the two fields must match before anything is sent.
		type(forget, R.id.et_affirm_password, "abcdeg");
		forget.findViewById(R.id.forget_password_login_btn).performClick();
		assertTrue(dialogShows("新密码与确认密码不一致"));
		type(forget, R.id.et_affirm_password, "abcdef");
		forget.findViewById(R.id.forget_password_login_btn).performClick();
		assertOpens(LoginActivity.class, next(forget));

		// After the reset the old password is refused and only "abcdef" logs in; setUp puts
		// PASSWORD back for the next test.
		login = login(null, Session.PHONE, Session.PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		Waits.until(() -> ShadowToast.showedToast("账号或密码错误"));
		login = login(null, Session.PHONE, "abcdef");
		login.findViewById(R.id.btn_login).performClick();
		assertOpens(HomeActivity.class, next(login));
	}

	/** Logged in as LoginActivity leaves it, with the remembered login stored. */
	private void loggedIn() throws Exception {
		// These preference values match those a ticked remember leaves after
		// loginRemembersAndNextStartLogsInBySelf.
		Session.login();
		SharedPreferencesUtil.saveToFile(mApp, "useraccount", Session.PHONE);
		SharedPreferencesUtil.saveToFile(mApp, "userpwd", Session.PASSWORD);
		SharedPreferencesUtil.saveToFile(mApp, "0", "1");
		SharedPreferencesUtil.saveToFile(mApp, "haslogin", "true");
	}

	private HomeActivity home() throws Exception {
		loggedIn();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The settings screen, as the title image of Home's 我的 tab opens it. */
	private static SetPageActivity settings(HomeActivity home) {
		// The title image opens settings only after the 我的 tab is shown.
		home.findViewById(R.id.rl_my).performClick();
		home.findViewById(R.id.home_title_right_image).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertOpens(SetPageActivity.class, intent);
		return Robolectric.buildActivity(SetPageActivity.class, intent).setup().get();
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		SetPageActivity settings = settings(home());
		settings.findViewById(R.id.set_page_change_password).performClick();
		ForgetPasswordActivity change = Robolectric.buildActivity(ForgetPasswordActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		// The phone field is filled from the logged-in user only after an answer arrives, so
		// typing waits for it.
		Waits.until(() -> Session.PHONE.equals(((TextView) change.findViewById(R.id.et_phone_number)).getText().toString()));
		type(change, R.id.et_verification_code, requestCode(change, R.id.reget_code, Session.PHONE));
		type(change, R.id.et_new_password, "000000");
		// In this mode the first field is checked as the current password and the second becomes
		// the new one: "000000" is refused, "123456" then stores "abcdef".
		type(change, R.id.et_affirm_password, "abcdef");
		change.findViewById(R.id.forget_password_login_btn).performClick();
		Waits.until(() -> ShadowToast.showedToast("账号或密码错误"));
		type(change, R.id.et_new_password, Session.PASSWORD);
		change.findViewById(R.id.forget_password_login_btn).performClick();
		assertOpens(LoginActivity.class, next(change));
		assertEquals("abcdef", ApiServer.store().find("user", "cellphone", Session.PHONE).get("password").getAsString());
		// A successful change also logs the user out of the app.
		assertNull(XtbdApplication.getInstance().myUserInfo);
	}

	/** Drawn at 720x1280, the settings screen shows its rows below its title bar. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsRowsShowBelowTitleBar() throws Exception {
		SetPageActivity settings = settings(home());
		View decor = settings.getWindow().getDecorView();
		// Robolectric gives no real window size, so the decor view is measured, laid out and drawn
		// at 720 by 1280 by hand before positions are read.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		decor.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
		View bar = settings.findViewById(R.id.titlebar);
		int[] barAt = new int[2];
		int[] rowAt = new int[2];
		bar.getLocationInWindow(barAt);
		settings.findViewById(R.id.set_page_change_password).getLocationInWindow(rowAt);
		// The row's top must be at or below the title bar's bottom and still inside the 1280-pixel
		// height.
		assertTrue(rowAt[1] >= barAt[1] + bar.getHeight());
		assertTrue(rowAt[1] < 1280);
	}

	@Test
	public void logoutFromSettingsEndsSessionAndAutoLogin() throws Exception {
		HomeActivity home = home();
		// The user is kept before signing out, because its ssid and id are needed after the app
		// drops them.
		UserInfo me = XtbdApplication.getInstance().myUserInfo;
		SetPageActivity settings = settings(home);
		settings.findViewById(R.id.set_page_sign_out).performClick();
		Intent intent = next(settings);
		assertOpens(LoginActivity.class, intent);
		// Signing out ends the session in ApiServer's store as well, not just in the app.
		assertFalse(ApiServer.store().isSession(me.getSsid(), me.getId()));
		Robolectric.buildActivity(LoginActivity.class, intent).setup();
		// The user is checked after LoginActivity is set up, so the assertion covers the state
		// that screen leaves.
		assertNull(XtbdApplication.getInstance().myUserInfo);

		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		assertOpens(LoginActivity.class, next(start));
	}

	@Test
	public void helpOpensGuideTextAndRefusesUnknownClause() throws Exception {
		SetPageActivity settings = settings(home());
		settings.findViewById(R.id.set_page_help).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next(settings)).setup().get();
		help.findViewById(R.id.basic_intr).performClick();
		InsuranceClauseActivity clause = Robolectric.buildActivity(InsuranceClauseActivity.class,
				shadowOf(help).getNextStartedActivity()).setup().get();
		final ShadowWebView web = shadowOf((android.webkit.WebView) clause.findViewById(R.id.insurance_clause_webview));
		// The page arrives through loadDataWithBaseURL after an answer, so the shadow is polled
		// until data has been loaded.
		Waits.until(() -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("软件基本操作指南"));

		// Clause id "0" has no entry, so this screen shows the 信息不存在 toast.
		Intent about = new Intent(mApp, InsuranceClauseActivity.class).putExtra("id", "0").putExtra("title", "关于");
		Robolectric.buildActivity(InsuranceClauseActivity.class, about).setup();
		Waits.until(() -> ShadowToast.showedToast("信息不存在"));

		// the stand-in offers no newer version than the app's
		help.findViewById(R.id.soft_update).performClick();
		Waits.until(() -> ShadowToast.showedToast("当前已是最新版本"));
	}
	@Test
	public void endedSessionAsksToLogInAgainWithRememberedAccount() throws Exception {
		loggedIn();
		// Only the store's session is ended; the app still holds its ssid, so its next request is
		// refused.
		ApiServer.store().logout(XtbdApplication.getInstance().getSsid());
		Intent intent = new Intent(mApp, ForgetPasswordActivity.class).putExtra("changePassword", "changePassword");
		ForgetPasswordActivity change = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
		Waits.until(() -> dialogShows("用户登录已失效,请重新登录"));
		// The dialog is taken before the button is clicked so the test can check afterwards that
		// it has closed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		PersonalCentreTest.clickDialogButton("确定");
		intent = shadowOf(change).getNextStartedActivity();
		// The tokeninvalid extra has LoginActivity fill in the remembered account and password,
		// which the next lines check.
		assertTrue(intent.getBooleanExtra("tokeninvalid", false));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		assertEquals(Session.PHONE, ((TextView) login.findViewById(R.id.login_et_account_number)).getText().toString());
		assertEquals(Session.PASSWORD, ((TextView) login.findViewById(R.id.login_et_password)).getText().toString());
		assertFalse(dialog.isShowing());
	}
}
