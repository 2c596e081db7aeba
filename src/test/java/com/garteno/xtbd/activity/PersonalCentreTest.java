/*
 * Robolectric tests that drive the personal-centre screens end to end against the in-process stub
 * API store. Each test builds a screen, fills its fields and photos through helpers from
 * VehicleTest and AccountTest, clicks submit, waits for a toast or a finishing screen, and then
 * reads the stored JSON record back through ApiServer.store(). setUp resets statics and logs in
 * before every test, and the user in mMe is the key by which stored records are looked up. Several
 * tests turn a stored record back into an entity with Gson and open a display screen with it, so
 * data flows from the input screen to the store and then to the display screen. Dialog buttons and
 * list rows are reached by walking view trees or adapters.
 */
package com.garteno.xtbd.activity;

import static com.garteno.xtbd.activity.AccountTest.assertOpens;
import static com.garteno.xtbd.activity.AccountTest.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garteno.xtbd.activity.VehicleTest.photo;
import static com.garteno.xtbd.activity.VehicleTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.Companyinfo;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

/** Certification, settlement account, collections and user cards. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	private UserInfo mMe;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		// Keeps the logged-in user so tests can pass it as a screen's data extra and find its
		// stored record by id.
		mMe = Session.login();
	}

	/** The screen started with the Serializable "data" extra, as MyFragment starts it. */
	private static <T extends Activity> T withData(Class<T> screen, Serializable data) {
		// Builds an explicit intent with the object under "data". A null data still puts the key,
		// with a null value, which is how the company test opens a blank form.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", data);
		// setup() runs the activity through create, start and resume, so its views are laid out
		// and any loading begun in onCreate has already started.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void toast(String text) throws Exception {
		// Waits until the latest toast text equals the expected text. On timeout the
		// AssertionError is replaced by one naming the actual latest toast and whether the latest
		// dialog is showing (empty when there is none), so a failure shows what the screen said
		// instead.
		try { Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast())); } catch (AssertionError e) { throw new AssertionError(ShadowToast.getTextOfLatestToast() + " / " + (ShadowDialog.getLatestDialog() == null ? "" : ShadowDialog.getLatestDialog().isShowing())); }
	}

	private static JsonObject stored(String entity, String field, String value) {
		// Returns the stored record whose field equals value, or null when none matches. Tests
		// rely on it being the store's own object: later asserts on it see what a screen's update
		// wrote, and edits to it change what screens load.
		return ApiServer.store().find(entity, field, value);
	}

	/**
	 * Clicks the button with this exact text in the most recently created dialog. It throws
	 * NullPointerException when there is no dialog or no such button.
	 */
	static void clickDialogButton(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		button(dialog.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * Depth-first search of the view tree. A Button with matching text is returned; otherwise
	 * children are searched in order and the first match wins. Returns null when nothing matches;
	 * a matching TextView that is not a Button is not found.
	 */
	private static View button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void personalCertificationGoesToAudit() throws Exception {
		// Starts the input form with the logged-in user as its data, as the personal certification
		// entry does.
		PersonMessageInputActivity input = withData(PersonMessageInputActivity.class, mMe);
		text(input, R.id.custom_edit_et_name, "张三");
		text(input, R.id.custom_edit_et_identity_card, "21010219800101123X");
		text(input, R.id.custom_edit_ed_address, "沈阳市和平区");
		// The first submit has text but no photos, so the form must refuse it with the dialog
		// asking for the front ID photo.
		input.findViewById(R.id.personal_message_input_button).performClick();
		assertTrue(dialogShows("请添加身份证正面照片"));
		// Both photo slots are filled before the second submit; only then must the upload toast
		// appear and the screen finish.
		photo(input, R.id.iv_photo);
		photo(input, R.id.iv_photo2);
		input.findViewById(R.id.personal_message_input_button).performClick();
		toast("上传成功");
		assertTrue(input.isFinishing());
		// The record is read from the store by the logged-in id, which proves the submit reached
		// the API and not only the screen.
		JsonObject user = stored("user", "id", mMe.getId());
		assertEquals("21010219800101123X", user.get("idcardNo").getAsString());
		assertEquals("0", user.get("auditingState").getAsString());
		assertTrue(user.get("idcardBackPicUrl").getAsString().endsWith(".jpg"));

		// The stored JSON is turned back into a UserInfo, so the audit screen gets what the server
		// now holds; its address row must show the address typed above.
		UserInfo audited = new Gson().fromJson(user, UserInfo.class);
		PersonMessageAuditActivity audit = withData(PersonMessageAuditActivity.class, audited);
		assertEquals("沈阳市和平区", ((TextView) audit.findViewById(R.id.person_message_address_right)).getText().toString());
		// MyFragment's personal information shows the user as now stored
		PersonInformationActivity info = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
		Waits.until(() -> "沈阳市和平区".equals(((TextView) info.findViewById(R.id.person_information_attribution)).getText().toString()));
	}

	@Test
	public void companyIsSavedThenAuditedThenUpdated() throws Exception {
		// A null data extra opens the form blank, as for a user with no company yet.
		CompanyCertifiedActivity company = withData(CompanyCertifiedActivity.class, null);
		text(company, R.id.tv_company_name_text, "沈阳运输有限公司");
		text(company, R.id.tv_address_text, "沈阳市铁西区");
		text(company, R.id.tv_company_address_text, "13800000009");
		text(company, R.id.tv_company_tel_text, "02423456789");
		text(company, R.id.tv_conname_text, "王五");
		text(company, R.id.business_no, "210100000012345");
		// Submitting without photos must show the office-photo dialog and leave no company stored
		// under this user's id.
		company.findViewById(R.id.btn_hover).performClick();
		assertTrue(dialogShows("请上传公司办公实景"));
		assertNull(stored("company", "userId", mMe.getId()));
		photo(company, R.id.iv_photo);
		photo(company, R.id.iv_photo2);
		company.findViewById(R.id.btn_hover).performClick();
		toast("上传成功");
		JsonObject saved = stored("company", "userId", mMe.getId());
		assertEquals("沈阳运输有限公司", saved.get("companyName").getAsString());
		assertEquals(0, saved.get("auditingState").getAsInt());

		// in audit the form is read-only
		Companyinfo info = new Gson().fromJson(saved, Companyinfo.class);
		company = withData(CompanyCertifiedActivity.class, info);
		assertEquals(View.GONE, company.findViewById(R.id.il_hover_btn).getVisibility());

		// refused by the audit, it is corrected and sent again
		saved.addProperty("auditingState", 1);
		saved.addProperty("auditingRemark", "营业执照不清晰");
		company = withData(CompanyCertifiedActivity.class, new Gson().fromJson(saved, Companyinfo.class));
		assertEquals("营业执照不清晰", ((TextView) company.findViewById(R.id.remark)).getText().toString());
		// Photos are picked again for both slots before resubmitting, as in the first submit.
		photo(company, R.id.iv_photo);
		photo(company, R.id.iv_photo2);
		text(company, R.id.tv_conname_text, "赵六");
		// Clears the first submit's toast, because the same upload toast is expected next and
		// would otherwise match at once.
		ShadowToast.reset();
		company.findViewById(R.id.btn_hover).performClick();
		toast("上传成功");
		// saved is the live store record, so the update must have replaced contactName and put
		// auditingState back to 0.
		assertEquals("赵六", saved.get("contactName").getAsString());
		assertEquals(0, saved.get("auditingState").getAsInt());
	}

	@Test
	public void certificationScreensShowStoredUser() throws Exception {
		// Seeds a company for this user so the company reminder label has a record to count.
		JsonObject company = LineStorageTesting.seed("company", mMe.getId());
		MessageAuthenticationActivity screen = Robolectric.buildActivity(MessageAuthenticationActivity.class).setup().get();
		// The wait on the phone row covers the screen's loading; once it matches, the name row is
		// checked without a further wait.
		Waits.until(() -> Session.PHONE.equals(((TextView) screen.findViewById(R.id.phone)).getText().toString()));
		assertEquals("张三", ((TextView) screen.findViewById(R.id.message_authentication_name_right)).getText().toString());
		// the reminder counts reach the labels: my company records
		Waits.until(() -> ((TextView) screen.findViewById(R.id.company_num)).getText().toString().startsWith("公司认证("));
		ApiServer.store().remove("company", company.get("id").getAsString());
		screen.findViewById(R.id.head_pic).performClick();
		// The head-picture tap starts an activity; its intent is replayed into a real
		// PersonInformationActivity, which must show the session user's address.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		PersonInformationActivity info = Robolectric.buildActivity(PersonInformationActivity.class, intent).setup().get();
		Waits.until(() -> mMe.getAddress().equals(((TextView) info.findViewById(R.id.person_information_attribution)).getText().toString()));
	}

	@Test
	public void settlementAccountIsSavedAndShown() throws Exception {
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// The first screen must prompt to complete the account details before anything is entered.
		Waits.until(() -> dialogShows("请完善账户信息"));
		// An empty submit must be refused with the fill-all-fields dialog.
		account.findViewById(R.id.account_submit_btn).performClick();
		assertTrue(dialogShows("请将输入项填写完整"));
		text(account, R.id.accountBankAccountName, "张三");
		text(account, R.id.tv_open_account_name_text, "沈阳银行和平支行");
		text(account, R.id.tv_open_account_number, "6222020200001234567");
		account.findViewById(R.id.account_submit_btn).performClick();
		toast("保存成功");
		assertTrue(account.isFinishing());
		// Saving sets the application-wide integrity flag to "1" and also stores the account, with
		// its card number, under this user's id.
		assertEquals("1", XtbdApplication.getInstance().getIsIntegrity());
		assertEquals("6222020200001234567", stored("account", "userId", mMe.getId()).get("accountBankCardNo").getAsString());

		// A fresh screen must load the saved bank name into the field, which shows the account is
		// read back from the store.
		MyAccountActivity again = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		Waits.until(() -> "沈阳银行和平支行".equals(((CustomEditTextNormal) again.findViewById(R.id.tv_open_account_name_text)).getEditText()));
	}
	/** Another user, with a vehicle, whose card I open. */
	private JsonObject driver() throws Exception {
		// Returns a second user and sets its nickname on that object. The card and lists later
		// show this nickname, so this relies on the object being the stored one.
		JsonObject driver = Session.user("13800000002");
		driver.addProperty("nickname", "李师傅");
		// The vehicle is added only when the driver has none, so a second call in the same run
		// does not add another; the card expects exactly one vehicle page.
		if (stored("vehicle", "userId", driver.get("id").getAsString()) == null) {
			JsonObject vehicle = new JsonObject();
			vehicle.addProperty("userId", driver.get("id").getAsString());
			vehicle.addProperty("vehicleCategoryId", "2");
			vehicle.addProperty("vehiPlate", "辽A12345");
			vehicle.addProperty("vehiLength", "9.6");
			vehicle.addProperty("vehiLoad", "20");
			vehicle.addProperty("vehiType", "1502");
			vehicle.addProperty("bodyCondition", "101");
			ApiServer.store().add("vehicle", vehicle);
		}
		return driver;
	}

	/**
	 * Text of the TextView with this id under view. It throws if the id is absent or the view is
	 * not a TextView.
	 */
	private static String shown(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void userCardIsCollectedAndUncollected() throws Exception {
		String driverId = driver().get("id").getAsString();
		// The card is opened by user id in the "id" extra; the same intent is reused below for the
		// second visit.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNameCardActivity.class).putExtra("id", driverId);
		UserNameCardActivity card = Robolectric.buildActivity(UserNameCardActivity.class, intent).setup().get();
		Waits.until(() -> "李师傅".equals(shown(card.getWindow().getDecorView(), R.id.nickname)));
		// One page in the flipper, matching the single vehicle driver() ensures.
		assertEquals(1, ((ViewFlipper) card.findViewById(R.id.viewFlipper)).getChildCount());
		View vehicle = ((ViewFlipper) card.findViewById(R.id.viewFlipper)).getChildAt(0);
		assertEquals("高栏车 全新", shown(vehicle, R.id.vehicle_type) + " " + shown(vehicle, R.id.vehicle_status));
		assertEquals("收藏名片", shown(card.getWindow().getDecorView(), R.id.btn_hover));
		// With nothing collected, the button reads 收藏名片. Clicking it must store a collection of
		// type "1" that the logged-in user owns and that points at the driver.
		card.findViewById(R.id.btn_hover).performClick();
		toast("收藏成功");
		JsonObject collection = stored("collection", "collectionId", driverId);
		assertEquals(mMe.getId(), collection.get("userId").getAsString());
		assertEquals("1", collection.get("collectionType").getAsString());

		// The second visit must see the collection made above and show 已收藏; clicking again must
		// delete the record.
		UserNameCardActivity again = Robolectric.buildActivity(UserNameCardActivity.class, intent).setup().get();
		Waits.until(() -> "已收藏".equals(shown(again.getWindow().getDecorView(), R.id.btn_hover)));
		again.findViewById(R.id.btn_hover).performClick();
		toast("取消收藏成功");
		assertNull(stored("collection", "collectionId", driverId));
	}

	private static ListView list(Activity screen, int index) throws Exception {
		// Waits until the screen has more than index fragments and the one at index has its
		// listview. It then unwraps the PullToRefreshListView to the inner ListView and waits for
		// at least one row, so it cannot return a list that stays empty.
		Waits.until(() -> screen.getFragmentManager().getFragments().size() > index
				&& screen.getFragmentManager().getFragments().get(index).getView().findViewById(R.id.listview) != null);
		View view = screen.getFragmentManager().getFragments().get(index).getView();
		ListView list = ((com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView) view.findViewById(R.id.listview)).getRefreshableView();
		Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void collectionsListOpenDetailAndDelete() throws Exception {
		JsonObject driver = driver();
		String driverId = driver.get("id").getAsString();
		// Seeds a line for the driver between two area codes, tied to the driver's vehicle, so the
		// lines tab has something to list.
		JsonObject line = LineStorageTesting.seed("line", driverId, "pickupLocationCode", "86210100", "destinaLocationCode", "86210200",
				"vehicleId", stored("vehicle", "userId", driverId).get("id").getAsString());
		// Adds two collections owned by the logged-in user: the driver as type "1" and the line as
		// type "2". The users tab (fragment 0) and the lines tab (fragment 1) must each show one.
		for (String[] collected : new String[][] { { driverId, "1" }, { line.get("id").getAsString(), "2" } }) {
			JsonObject collection = new JsonObject();
			collection.addProperty("userId", mMe.getId());
			collection.addProperty("collectionId", collected[0]);
			collection.addProperty("collectionType", collected[1]);
			ApiServer.store().add("collection", collection);
		}
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ListView users = list(collect, 0);
		assertEquals(1, users.getAdapter().getCount());
		View row = users.getAdapter().getView(0, null, users);
		assertEquals("李师傅", shown(row, R.id.nickname));

		// Clicking the row must start UserDetailActivity; its intent is replayed to check the
		// nickname and the single vehicle page.
		users.performItemClick(row, 0, 0);
		Intent intent = shadowOf(collect).getNextStartedActivity();
		assertOpens(UserDetailActivity.class, intent);
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
		Waits.until(() -> detail.findViewById(R.id.nickname) != null && "李师傅".equals(shown(detail.getWindow().getDecorView(), R.id.nickname)));
		assertEquals(1, ((ViewFlipper) detail.findViewById(R.id.viewFlipper)).getChildCount());

		// Switching to the right tab brings up the second fragment, which list(collect, 1) waits
		// for.
		collect.findViewById(R.id.radio_right).performClick();
		ListView lines = list(collect, 1);
		View shownLine = lines.getAdapter().getView(0, null, lines);
		assertEquals("辽宁省/沈阳市", shown(shownLine, R.id.tv_start));
		assertEquals("李师傅 9.6米 20吨", shown(shownLine, R.id.tv_publisher_text) + " " + shown(shownLine, R.id.carLength) + " "
				+ shown(shownLine, R.id.carLoad));

		// Edit mode makes each row's delete control usable. The row view is rebuilt from the
		// adapter to reach it, then the confirm dialog is accepted.
		assertTrue(com.garteno.xtbd.Views.click(collect.getWindow().getDecorView(), "编辑"));
		users.getAdapter().getView(0, null, users).findViewById(R.id.del).performClick();
		clickDialogButton("确定");
		toast("删除成功");
		assertNull(stored("collection", "collectionId", driverId));
		// The same adapter the tab was showing must now be empty, so the list was refreshed after
		// the delete.
		assertEquals(0, users.getAdapter().getCount());
	}
	/** Picks an entry of MyFragment's certification dialog and returns the screen it opens. */
	private static Intent certify(HomeActivity home, int position) throws Exception {
		// Opens the certification dialog. The test below uses position 0 for the personal entry
		// and 1 for the company entry.
		home.findViewById(R.id.btn_person_identity).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_car_info_item);
		// Item click with no view; the position doubles as the row id.
		choices.performItemClick(null, position, position);
		return AccountTest.next(home);
	}

	@Test
	public void myTabShowsUserAndOpensCertificationByState() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Tapping the my tab loads the user; the wait also covers the tab's views not existing
		// yet.
		home.findViewById(R.id.rl_my).performClick();
		Waits.until(() -> home.findViewById(R.id.message_authentication_name_right) != null
				&& "张三".equals(shown(home.getWindow().getDecorView(), R.id.message_authentication_name_right)));
		assertEquals(Session.PHONE, shown(home.findViewById(R.id.message_authentication_name_right).getRootView(), R.id.phone));

		// Removing auditingState from the stored user in place makes the personal pick open the
		// input form with the user as data. After the state is set to "0", the same pick must open
		// the audit screen instead.
		stored("user", "id", mMe.getId()).remove("auditingState");
		Intent intent = certify(home, 0);
		assertOpens(PersonMessageInputActivity.class, intent);
		assertEquals(mMe.getId(), ((UserInfo) intent.getSerializableExtra("data")).getId());
		stored("user", "id", mMe.getId()).addProperty("auditingState", "0");
		assertOpens(PersonMessageAuditActivity.class, certify(home, 0));

		// Any stored company for this user is removed first, so the company entry must open a
		// blank form with a null data extra.
		JsonObject company = stored("company", "userId", mMe.getId());
		if (company != null) {
			ApiServer.store().remove("company", company.get("id").getAsString());
		}
		intent = certify(home, 1);
		assertOpens(CompanyCertifiedActivity.class, intent);
		assertNull(intent.getSerializableExtra("data"));
	}
}
