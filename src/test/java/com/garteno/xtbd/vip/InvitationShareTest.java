/*
 * Covers inviting and sharing from the VIP center, the invitation screen and the magic box share
 * screen. users() seeds an inviter with an auditing state and an invited user whose refereePhone
 * points back, then logs the inviter in. invite() taps the join button and picks a row of the
 * picker dialog. Results are read from toasts, the latest dialog and started intents, with
 * Waits.settle between steps so responses and dialogs can appear.
 */
package com.garteno.xtbd.vip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garteno.xtbd.Views.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Session;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.activity.JoinInvitationActivity;
import com.garteno.xtbd.activity.ShareDetailActivity;
import com.garteno.xtbd.activity.VipCenterActivity;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvitationShareTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	/** A user whose identity is checked (auditingState "2" or not), and one they invited. */
	private static void users(String phone, String auditingState) throws Exception {
		// The auditing state is written on the stored user before Session.login, so the logged-in
		// user carries it.
		Session.user(phone).addProperty("auditingState", auditingState);
		// The invited phone keeps the inviter's first ten digits and ends in 9; for example,
		// 13833330001 gives 13833330009. An inviter whose phone already ends in 9 would get
		// themselves back.
		JsonObject invited = Session.user(phone.substring(0, 10) + "9");
		invited.addProperty("refereePhone", phone);
		invited.addProperty("nickname", "李四");
		// Login comes last, after both users are seeded.
		Session.login(phone);
	}

	/** Taps the invitation button and the picker's row. */
	private static void invite(Activity screen, int row) throws Exception {
		screen.findViewById(R.id.il_join_btn).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) picker.findViewById(R.id.dialog_car_info_item);
		// The row number serves as both position and id of the item click on the picker's list.
		rows.performItemClick(null, row, row);
		Waits.settle(300);
	}

	@Test
	public void joinVipTabListsMyInvitationsAndSharesToWechat() throws Exception {
		users("13833330001", "2");
		// The phone extra tells the screen whose invitations to list.
		Intent start = new Intent().putExtra("phone", "13833330001");
		VipCenterActivity center = Robolectric.buildActivity(VipCenterActivity.class, start).setup().get();
		Waits.settle(800);
		// Switching to the join tab loads the invitation list, so it settles before the adapter is
		// read.
		center.findViewById(R.id.radio_bidding_my).performClick();
		Waits.settle(1000);
		ListView list = ((PullToRefreshListView) center.findViewById(R.id.join_invitation_listview)).getRefreshableView();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("李四"));

		// Row 0 of the picker shares, and its success toast follows.
		invite(center, 0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invitationScreenSharesOnlyForCheckedIdentity() throws Exception {
		// auditingState "1" leaves the inviter's identity unchecked, so sharing is refused.
		users("13833330002", "1");
		Intent start = new Intent().putExtra("phone", "13833330002");
		JoinInvitationActivity screen = Robolectric.buildActivity(JoinInvitationActivity.class, start).setup().get();
		Waits.settle(1000);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.join_invitation_listview)).getRefreshableView();
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("李四"));

		// Row 2 of the picker ends in a dialog saying the identity is not checked, not in a share.
		invite(screen, 2);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未通过个人身份认证"));
		// No toast has appeared at all, so no share result was reported.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void magicBoxShareOpensShareScreenWhoseQqShareNeedsPicture() throws Exception {
		Session.login("13833330003");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.settle(1000);
		home.findViewById(R.id.rl_magic_box).performClick();
		Waits.settle(300);
		home.findViewById(R.id.hot_share).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ShareDetailActivity.class.getName(), next.getComponent().getClassName());

		ShareDetailActivity share = Robolectric.buildActivity(ShareDetailActivity.class, next).setup().get();
		// The latest dialog is kept so the loop below can show that none of the five targets opens
		// a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.share_wechat, R.id.share_wechatmoments, R.id.share_qzone, R.id.share_sinaweibo,
				R.id.share_shortmessage }) {
			share.findViewById(id).performClick();
		}
		Waits.settle(200);
		assertEquals(before, ShadowDialog.getLatestDialog());
		// QQ sharing alone asks for a picture first, with the 请选择图片 dialog.
		share.findViewById(R.id.share_qq).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择图片"));

		// a gallery picture, handed over as a content Uri, is shared from a file holding its bytes
		Uri picture = Uri.parse("content://com.example.gallery/pictures/7");
		// The content Uri resolves to three known bytes, so the copied file can be compared with
		// them.
		shadowOf(share.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		share.findViewById(R.id.share_img1).performClick();
		// The picture request started for result is taken from the shadow so the answer can be
		// sent back to it.
		Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
		// Returning RESULT_OK with the Uri as data makes the screen copy the stream into the file
		// for slot 1.
		shadowOf(share).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// The file named by getPicFilename(1) holds exactly the three bytes from the content
		// stream.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(share.getPicFilename(1)).toPath()));
	}
}
