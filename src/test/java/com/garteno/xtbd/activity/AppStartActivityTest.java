/*
 * Robolectric tests of where the splash screen leads and what it leaves in the database. Each test
 * resets shared state and seeds preferences or database rows as needed. It then calls start(),
 * which brings up the ApiServer, builds AppStartActivity and polls until the next screen is
 * started. The first-run test follows the chain from guide to login and also waits for the
 * dictionary and the city divisions to be stored. The error test replaces the dictionary endpoint
 * with a server error and puts the normal handler back in a finally block, so later tests get a
 * working dictionary.
 */
package com.garteno.xtbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.db.entity.Version;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.stub.api.DictionaryHandler;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

	/**
	 * The Robolectric application; its shadow records the activities started from it, and its
	 * context backs the preferences and the database the tests read.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	/** Runs the splash until it starts the next screen. */
	private Intent start() throws Exception {
		// The server has to be up before the activity is built, because the splash makes its
		// requests while starting.
		ApiServer.start();
		Robolectric.buildActivity(AppStartActivity.class).setup();
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
		// one-element array the moment it appears instead of asking twice.
		Waits.until(() -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null);
		return next[0];
	}

	private Version dictionaryVersion(DbUtils db) throws Exception {
		// Returns null while the Version table does not exist yet, so polling can start before the
		// splash has created it; otherwise returns the first row whose module is dictionary.
		return db.tableIsExist(Version.class) ? db.findFirst(Selector.from(Version.class).where("module", "=", "dictionary")) : null;
	}

	@Test
	public void firstRunStoresDictionaryShowsGuideThenLogin() throws Exception {
		Intent next = start();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		DbUtils db = DbManager.getInstance(mApp).getDefaultDbUtils();
		// The splash has already moved on when the dictionary is written, so the test waits for
		// the version row.
		Waits.until(() -> dictionaryVersion(db) != null);
		assertEquals("1", dictionaryVersion(db).getVersion());
		List<DictionaryItem> goods = db.findAll(Selector.from(DictionaryItem.class).where("dictionaryType", "=", "goodsNameInfo"));
		assertFalse(goods.isEmpty());
		// DbChecker filled the divisions
		Waits.until(() -> AreaDbUtils.getInstance(mApp).getCitys() != null && !AreaDbUtils.getInstance(mApp).getCitys().isEmpty());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		guide.findViewById(R.id.guide_btn).performClick();
		// The guide button records that the first run is over;
		// laterRunWithoutRememberedLoginOpensLogin relies on this value to skip the guide.
		assertEquals("false", SharedPreferencesUtil.getFromFile(mApp, "firstloadapp"));
		Intent login = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.login_et_account_number).getVisibility());
		assertTrue(screen.findViewById(R.id.btn_login).isShown());
	}

	@Test
	public void laterRunWithoutRememberedLoginOpensLogin() throws Exception {
		// With this flag set to false and no saved account, the splash goes straight to login.
		SharedPreferencesUtil.saveToFile(mApp, "firstloadapp", "false");
		assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void autoLoginOfCarOwnerOpensCarOwnersHome() throws Exception {
		SharedPreferencesUtil.saveToFile(mApp, "firstloadapp", "false");
		// registered with the car role (RegisterActivity's role_car), login remembered
		Session.user("13800000012").addProperty("userTypeId", "12");
		SharedPreferencesUtil.saveToFile(mApp, "useraccount", "13800000012");
		SharedPreferencesUtil.saveToFile(mApp, "userpwd", Session.PASSWORD);
		SharedPreferencesUtil.saveToFile(mApp, "0", "1");
		Intent next = start();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		assertEquals("货源", ((TextView) home.findViewById(R.id.tv_car)).getText().toString());
	}

	@Test
	public void dictionaryErrorKeepsStoredDictionaryAndMovesOn() throws Exception {
		SharedPreferencesUtil.saveToFile(mApp, "firstloadapp", "false");
		DbUtils db = DbManager.getInstance(mApp).getDefaultDbUtils();
		Version old = new Version();
		old.setModule("dictionary");
		old.setVersion("0");
		// An older version "0" and one item are stored first, so the test can show that a failed
		// fetch leaves both untouched.
		db.saveOrUpdate(old);
		DictionaryItem item = new DictionaryItem();
		item.setId("1");
		item.setDictionaryType("unitInfoInfo");
		db.save(item);
		ApiServer.start();
		// Every dictionary request now answers with a server error, yet the splash is still
		// expected to reach login.
		ApiServer.register(ApiServer.FREIGHT + "mobi/dictionary/findAll", request -> ApiServer.status(ApiServer.SERVER_ERROR));
		try {
			assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
		} finally {
			// Restores the normal handler even if the assertion fails, because the server and its
			// handlers outlive this test.
			ApiServer.register(ApiServer.FREIGHT + "mobi/dictionary/findAll", new DictionaryHandler());
		}
		// A fixed pause lets any background write finish before the test checks that nothing
		// changed.
		Waits.settle(500);
		assertEquals("0", dictionaryVersion(db).getVersion());
		assertEquals(1, db.findAll(Selector.from(DictionaryItem.class)).size());
	}
}
