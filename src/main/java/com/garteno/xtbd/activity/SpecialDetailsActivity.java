/*
 * Loads one dedicated line by the id it receives in the intent and fills a detail screen with its
 * vehicle, route, owner, verification and latest comment. initRequest stores a
 * SpecialInfoDetailsRequest in the inherited request field, and routeSuccess takes the response,
 * injects the views and renders it, so the view fields stay null until data has arrived. The title
 * bar's right button switches the favorite state with a collect or a delete request, phone fields
 * start doService, and the bottom button opens the goods release screen for this line.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.adapter.SmallRenderAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.CommentsInfo;
import com.garteno.xtbd.db.entity.Lineinfo;
import com.garteno.xtbd.network.request.CollectUserRequest;
import com.garteno.xtbd.network.request.SpecialInfoDetailsRequest;
import com.garteno.xtbd.network.request.UserCollectDelRequest;
import com.garteno.xtbd.network.response.CollectUserResponse;
import com.garteno.xtbd.network.response.SpecialInfoDetailsResponse;
import com.garteno.xtbd.network.response.UserCollectDelResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_special_details)
public class SpecialDetailsActivity extends NetWorkActivity<SpecialInfoDetailsResponse>
		implements View.OnClickListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.info)
	private TextView creditRating;
	/**
	 * 车牌号
	 */
	@ViewInject(R.id.tv_carNo)
	private TextView tv_carNo;
	/**
	 * 车牌号
	 */
	@ViewInject(R.id.tv_carNo_text)
	private TextView carNo;
	@ViewInject(R.id.tv_type_text)
	private TextView sourceCarType;
	/**
	 * 始发地
	 */

	@ViewInject(R.id.tv_start_text)
	private TextView fromAddr;
	/**
	 * 到达地
	 */
	@ViewInject(R.id.tv_reach_text)
	private TextView toAddr;
	/**
	 * 途经
	 */
	@ViewInject(R.id.tv_passby_text)
	private TextView roadMap;

	/**
	 * 车长
	 */
	@ViewInject(R.id.tv_text)
	private TextView carLength;

	@ViewInject(R.id.tv_load_text)
	private TextView carLoad;
	@ViewInject(R.id.tv_address_text)
	private TextView carAddr;
	@ViewInject(R.id.tv_car_type_text)
	private TextView carType;
	@ViewInject(R.id.tv_phone_text)
	private TextView bodyCondition;
	@ViewInject(R.id.tv_nickname_text)
	private TextView nickName;
	@ViewInject(R.id.tv_publisher_text)
	private TextView userLocation;
	@ViewInject(R.id.tv_sendcar_info1)
	private TextView carDepartTime;
	@ViewInject(R.id.room_ratingbar)
	private RatingBar starScore;
	@ViewInject(R.id.tv_nickname1_text)
	private TextView commentNickName;
	@ViewInject(R.id.tv_comment_text)
	private TextView content;
	@ViewInject(R.id.tv_comment_time)
	private TextView commentDate;

	@ViewInject(R.id.comment_pic)
	private ImageView headPicUrl;

	@ViewInject(R.id.ll_comment_wrap)
	private LinearLayout ll_comment_wrap;

	private SmallRenderAdapter smallRenderAdapter;


	/**
	 * 提供方专用
	 */

	@ViewInject(R.id.tv_name_text)
	private TextView userName;

	@ViewInject(R.id.tv_phones_text)
	private TextView cellPhone;
	@ViewInject(R.id.tv_tel_text)
	private TextView telephone;
	@ViewInject(R.id.tv_card_text)
	private TextView idcardNo;
	@ViewInject(R.id.tv_phone_man_text)
	private TextView driverCellPhone;
	@ViewInject(R.id.tv_carman_text)
	private TextView driverName;
	@ViewInject(R.id.btn_hover)
	private Button hoverWantOrder;
	/**
	 * Set from the intent in initRequest and reused by the bottom button as the lineId extra.
	 */
	private String id;
	@ViewInject(R.id.provide_service)
	private LinearLayout provide_service;
	/**
	 * 判断是否收藏
	 */
	private boolean isShouldCollected = false;

	/**
	 * Assigned in display and then read by Morecomment, the comment-list click and both favorite
	 * requests.
	 */
	private Lineinfo mLineinfo;
	@Override
	protected void routeSuccess(SpecialInfoDetailsResponse resp) {
		// Injection happens here and not in onCreate, so no view field may be used before a
		// successful response.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		initViews();
		display(resp.getData());
		GridView gridview = (GridView) findViewById(R.id.GridView);
		list = new ArrayList<String>();
		list = resp.getData().getRenderServices();
		// A transparent color drawable removes the highlight when a service cell is tapped.
		gridview.setSelector(new ColorDrawable(0));
		gridview.setAdapter(new CarServiceAdapter(this,list));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected ContentView getContentView() {
		Class<? extends SpecialDetailsActivity> handlerType = getClass();
		ContentView contentView = handlerType.getAnnotation(ContentView.class);
		return contentView;
	}

	@Override
	protected void initRequest() {
		id = getIntent().getStringExtra("id");
		initDate(id);
	}

	private void initDate(String id) {
		// An empty or missing id leaves request unassigned, so no detail request is prepared.
		if (!StringUtils.isEmpty(id)) {
			SpecialInfoDetailsRequest request = new SpecialInfoDetailsRequest(this, this);
			request.setId(id);
			request.setState("1");
			this.request = request;
		}

	}

	private List<String> list;
	@ViewInject(R.id.tip_cert)
	private TextView tip_cert;
	protected void display(Lineinfo data) {
		mLineinfo  = data;
		// Category "1" shows the vehicle name with the label "车辆名称：" and reveals the service
		// section; any other value shows the plate number and hides that section.
		if ("1".equals(data.getVehicleCategoryId())) {
			carNo.setText(data.getVehicleName());
			tv_carNo.setText("车辆名称：");
			provide_service.setVisibility(View.VISIBLE);
		} else {
			carNo.setText(data.getCarNo());
			tv_carNo.setText("车牌号：");
			provide_service.setVisibility(View.GONE);
		}
		sourceCarType.setText(data.getSourceCarType());
		fromAddr.setText(data.getFromAddr());
		toAddr.setText(data.getToAddr());
		roadMap.setText(data.getRoadMap());
		// Units are added as suffixes, so a length of 9.6 is shown as "9.6米" and a load of 30 as
		// "30吨".
		carLength.setText(data.getCarLength()+"米");
		carLoad.setText(data.getCarLoad()+"吨");
		carAddr.setText(data.getCarAddr());
		carType.setText(data.getCarType());

		bodyCondition.setText(data.getBodyCondition());
		nickName.setText(data.getNickName());


		creditRating.setText(Utils.getCreditLevel(data.getCreditRating()));

		userLocation.setText(data.getUserLocation());
		carDepartTime.setText(data.getCarDepartTime());

		setText(driverName, data.getDriverName());
		setText(driverCellPhone, data.getDriverCellPhone());
		driverCellPhone.setOnClickListener(this);

		setText(userName, data.getUserName());

		setText(cellPhone, data.getCellPhone());
		cellPhone.setOnClickListener(this);

		setText(telephone, data.getTelephone());
		telephone.setOnClickListener(this);


		setText(idcardNo, Utils.hideIdCard(data.getIdcardNo()));


		// Visibility depends on the signed-in user's star certification, not on the line owner's:
		// only "2" hides the tip.
		if ("2".equals(XtbdApplication.getInstance().myUserInfo.getStarCert())) {
			tip_cert.setVisibility(View.GONE);
		} else {
			tip_cert.setVisibility(View.VISIBLE);
		}

		TextView info = (TextView) findViewById(R.id.info);
		info.setText(Utils.getCreditLevel(data.getCreditRating()));

		// Passes the owner's star, company and storage certifications and member state to
		// setVerify along with the container view.
		setVerify(findViewById(R.id.parents), data.getStarCert(),
				data.getCompanyCert(), data.getStorageCert(),data.getMemberState());
		Morecomment();

		// Collection state "1" leaves the flag false and offers "收藏"; any other value sets it and
		// offers "取消" with the filled icon.
		if ("1".equals(data.getCollectionState())) {
			isShouldCollected = false;
			titleBar.resetRightTextWithImg("收藏", R.drawable.favorites);
		} else {
			isShouldCollected = true;
			titleBar.resetRightTextWithImg("取消",R.drawable.favorites_ok);
		}


	}
	/**
	 * Only the single comment in getCommentDTO is shown here; the full list is opened in
	 * CommentListActivity with the owner's user id and type "3".
	 */
	private void Morecomment() {
		CommentsInfo commentModel = mLineinfo.getCommentDTO();
		final TextView morecomment = (TextView) findViewById(R.id.tv_add_more_comment);
		if (commentModel != null) {
			Double temp  = commentModel.getStarScore();
			// A missing score is shown as 0 stars rather than unboxing a null Double.
			if (temp == null) {
				starScore.setRating(0);
			} else {
				starScore.setRating(temp.floatValue());
			}
			commentNickName.setText(commentModel.getCommentNickName());
			content.setText(commentModel.getContent());
			commentDate.setText(commentModel.getCommentDate());
			showImageUsingImageLoader(commentModel.getHeadPicUrl(),headPicUrl);
			ll_comment_wrap.setVisibility(View.VISIBLE);
			morecomment.setText("点击加载更多评论");
			morecomment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("userId", mLineinfo.getUserId());
					intent.putExtra("type","3");
					intent.setClass(SpecialDetailsActivity.this, CommentListActivity.class);
					startActivity(intent);
				}
			});
		}else {
			ll_comment_wrap.setVisibility(View.GONE);
			morecomment.setText("暂无评论");
		}
	}

	private void initViews() {
		hoverWantOrder.setText("我要发货");
		hoverWantOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ReleaseGoodsSourceActivity.class);
				intent.putExtra("from","P7");
				intent.putExtra("lineId",id);
				startActivity(intent);
				// Finishing removes this detail screen from the back stack once the release screen
				// opens.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each phone field passes its displayed text to doService, so the number used is exactly
		// what display wrote into it.
		switch (v.getId()) {
			case R.id.tv_phone_man_text:
				doService(driverCellPhone.getText().toString());
				break;

			case R.id.tv_tel_text:
				doService(telephone.getText().toString());
				break;

			case R.id.tv_phones_text:
				doService(cellPhone.getText().toString());
				break;
		}
	}
	@Override
	public void onClickRightComponent() {
		if (isShouldCollected == false) {
			CollectUserRequest request = new CollectUserRequest(new Response.Listener<CollectUserResponse>() {

				@Override
				public void onResponse(CollectUserResponse response) {
					Utils.closeDialog();
					// Status 0 switches to the favorite state; a null response or status 2 shows a
					// toast, and any other status only closes the progress dialog.
					if (response != null && response.getStatus() == 0) {
						isShouldCollected = true;
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
						titleBar.resetRightTextWithImg("取消",R.drawable.favorites_ok);
					} else if (response == null || response.getStatus() == 2){
						Toast.makeText(mContext,response==null?"网络异常":response.getContent(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}, this);
			request.setCollectionId(mLineinfo.getId());
			// Collection type "2" is the type sent for a line; the id comes from mLineinfo, so
			// display must have run first.
			request.setCollectionType("2");
			// The dialog is shown before the post, and each response listener closes it first.
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		} else {
			UserCollectDelRequest request = new UserCollectDelRequest(new Response.Listener<UserCollectDelResponse>() {

				@Override
				public void onResponse(UserCollectDelResponse response) {
					Utils.closeDialog();
					// Only status 0 clears the flag and restores "收藏"; any other result is logged
					// and the state is left unchanged.
					if (response != null && response.getStatus() == 0) {
						isShouldCollected = false;
						Toast.makeText(mContext, "取消收藏",Toast.LENGTH_SHORT).show();
						titleBar.resetRightTextWithImg("收藏",R.drawable.favorites);
					} else {Log.e("error", "error");}
				}
			}, this);
			request.setId(mLineinfo.getId());

			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
		}
	}
}
