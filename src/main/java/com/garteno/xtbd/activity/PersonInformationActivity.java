/*
 * Shows the user's profile. onCreate posts a QueryPersonRequest with the user id taken from
 * XtbdApplication and shows a progress dialog while waiting. On status 0 the head picture, real
 * name and address are filled in. Errors go to BaseActivity's error handler, which also closes the
 * dialog.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 个人信息：头像、姓名、归属地
 */
@ContentView(R.layout.activity_person_information)
public class PersonInformationActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.person_information_face)
	private ImageView face;
	@ViewInject(R.id.person_information_name)
	private TextView name;
	@ViewInject(R.id.person_information_attribution)
	private TextView attribution;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setTitle("个人信息", false);
		titleBar.setListener(this);
		QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {
			@Override
			public void onResponse(QueryPersonResponse response) {
				Utils.closeDialog();
				// A null reply or any other status leaves the fields blank; only the dialog is
				// closed.
				if (response != null && response.getStatus() == 0) {
					UserInfo userInfo = response.getData();
					// setText shows null fields as empty text, and an empty picture URL leaves the
					// image unchanged.
					showImageUsingImageLoader(userInfo.getHeadPicUrl(), face);
					setText(name, userInfo.getRealname());
					setText(attribution, userInfo.getAddress());
				}
			}
		}, this);
		request.setId(XtbdApplication.getInstance().getUserId_2());
		// The dialog is shown before the post. Both the success listener and requestError close
		// it.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
