/*
 * Shows the signed-in user's profile page. onCreateView inflates the layout, makes this fragment
 * the click listener for the rows, and posts a person query whose result fills in the name, phone,
 * location, avatar, credit level and certification tag. A progress dialog is shown before each
 * post and closed in the matching success listener or in an error listener. onClick sends each row
 * to its activity, and the identity row first opens a two-item dialog that queries person or
 * company data and passes it on. Tapping the avatar opens the info editor with request code 1, and
 * an OK result re-queries and redraws the profile.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarHavePublishedActivity;
import com.garteno.xtbd.activity.CarMessageActivity;
import com.garteno.xtbd.activity.CollectActivity;
import com.garteno.xtbd.activity.CompanyCertifiedActivity;
import com.garteno.xtbd.activity.CreditLineActivity;
import com.garteno.xtbd.activity.GoodHavePublishedActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.activity.MyAccountActivity;
import com.garteno.xtbd.activity.MyOrderActivity;
import com.garteno.xtbd.activity.PersonInformationActivity;
import com.garteno.xtbd.activity.PersonMessageAuditActivity;
import com.garteno.xtbd.activity.PersonMessageInputActivity;
import com.garteno.xtbd.activity.VipCenterActivity;
import com.garteno.xtbd.adapter.TransportDialogAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.network.request.QueryCompanyInfoRequest;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.response.QueryCompanyInfoResponse;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Serves as the click listener for the rows wired in onCreateView and as the Volley error listener
 * for the requests that pass this fragment as their error listener.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,
		Response.ErrorListener {

	private ImageView headPic;
	private TextView phone;
	private TextView address;
	/**
	 * Read only by onComplete, which checks this field and storge_num for null before writing to
	 * them.
	 */
	private TextView special_num;
	private TextView storge_num;
	private View contactsLayout;
	private TextView nickName;
	private TextView creditRating;
	private TextView user_tag;
	private RelativeLayout btn_person_addcar;
	private RelativeLayout btn_person_order;
	private RelativeLayout btn_person_join;
	private RelativeLayout btn_person_collect;
	private RelativeLayout btn_person_identity;
	private RelativeLayout btn_person_information;
	private TextView settlement_account;
	private RelativeLayout rl_settlement_account;

	private RelativeLayout btn_line_of_credit;
	private String line_credit_money;

	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	private TransportDialogAdapter transportDialogAdapter;
	/**
	 * Rows of the identity dialog: index 0 leads to the person query and index 1 to the company
	 * query in onClick.
	 */
	private String[] ListViewContent = { "个人实名", "企业实名" };
    private XtbdApplication xtbdApplication;
	/**
	 * Latest user record from a successful person query, replaced on each successful load or
	 * refresh.
	 */
	private UserInfo myUserInfo;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contactsLayout = inflater.inflate(R.layout.activity_message_authentication, null);
		btn_person_addcar = (RelativeLayout)contactsLayout.findViewById(R.id.btn_person_addcar);
		headPic = (ImageView) contactsLayout.findViewById(R.id.head_pic);
		user_tag = (TextView)contactsLayout.findViewById(R.id.user_tag);
		nickName = (TextView)contactsLayout.findViewById(R.id.message_authentication_name_right);
		creditRating = (TextView)contactsLayout.findViewById(R.id.creditRating);
		phone = (TextView)contactsLayout.findViewById(R.id.phone);
		address = (TextView)contactsLayout.findViewById(R.id.person_message_address_right);
		settlement_account = (TextView)contactsLayout.findViewById(R.id.settlement_account);
		rl_settlement_account = (RelativeLayout)contactsLayout.findViewById(R.id.rl_settlement_account);
		btn_person_order = (RelativeLayout)contactsLayout.findViewById(R.id.btn_person_order);
		btn_person_join = (RelativeLayout)contactsLayout.findViewById(R.id.btn_person_join);
		btn_person_collect = (RelativeLayout)contactsLayout.findViewById(R.id.btn_person_collect);
		btn_person_identity = (RelativeLayout)contactsLayout.findViewById(R.id.btn_person_identity);
		btn_line_of_credit = (RelativeLayout)contactsLayout.findViewById(R.id.btn_line_of_credit);
		btn_person_information = (RelativeLayout)contactsLayout.findViewById(R.id.btn_person_information);
        // A serIdentity of 1 hides the add-car row and any other value shows it; onClick applies
        // the same test to choose between the goods and car published lists.
        xtbdApplication = (XtbdApplication)getActivity().getApplication();
        if(xtbdApplication.getSerIdentity() == 1){
            btn_person_addcar.setVisibility(View.GONE);
        }else{
            btn_person_addcar.setVisibility(View.VISIBLE);
        }
		rl_settlement_account.setOnClickListener(this);
		btn_person_information.setOnClickListener(this);
		btn_person_addcar.setOnClickListener(this);
		btn_person_order.setOnClickListener(this);
		btn_person_join.setOnClickListener(this);
		btn_person_collect.setOnClickListener(this);
		btn_person_identity.setOnClickListener(this);
		btn_line_of_credit.setOnClickListener(this);
		// Must run before the request below, because its success listener uses options and
		// mImageLoader to draw the avatar.
		initImgOptions();

		QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {

			@Override
			public void onResponse(QueryPersonResponse response) {
				Utils.closeDialog();
				// Success needs both a non-null response and status 0; any other case shows a
				// short failure toast and leaves the views unchanged.
				if (response != null && response.getStatus() == 0) {
					myUserInfo = response.getData();
					nickName.setText(myUserInfo.getNickname());
					line_credit_money = myUserInfo.getAvailableLineofcredit()+"";
					String realName;
					// The certification fields are checked in priority order (vip, then company,
					// then star), and the first one equal to "2" picks the label. For example,
					// vipCert "1" with companyCert "2" and starCert "2" gives the company label.
					if("2".equals(myUserInfo.getVipCert())) {
						realName ="加盟认证";
					}else if("2".equals(myUserInfo.getCompanyCert())){
						realName ="企业实名";
					}else if("2".equals(myUserInfo.getStarCert())){
						realName ="个人实名";
					}else{
						realName ="未认证";
					}
					user_tag.setText(realName);
					// Only the fallback label gets the not-certified background; the three
					// certified labels share the other drawable.
					user_tag.setBackgroundResource("未认证".equals(realName) ? R.drawable.not_centified_background : R.drawable.real_name_background);

					// An empty rating hides the view, but the text is still set below, so
					// Utils.getCreditLevel also receives the empty value.
					if (StringUtils.isEmpty(myUserInfo.getCreditRating())){
						creditRating.setVisibility(View.INVISIBLE);
					}
					creditRating.setText(Utils.getCreditLevel(myUserInfo.getCreditRating()));
					phone.setText(myUserInfo.getCellphone());
					address.setText(myUserInfo.getUserLocation());
					// The avatar is loaded only for a non-empty URL; otherwise headPic keeps the
					// image set by the layout.
					if(StringUtils.isNotEmpty(myUserInfo.getHeadPicUrl())){
						mImageLoader.displayImage(myUserInfo.getHeadPicUrl(), headPic, options);
					}
				} else {
					Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, this);
		// The progress dialog is closed in the success listener above or in onErrorResponse.
		request.setId(XtbdApplication.getInstance().getUserId_2());
		Utils.showProgressDialog(getActivity());
		WebUtils.doPost(request);
		headPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PersonInformationActivity.class);
				// Request code 1 is the value onActivityResult matches in order to refresh the
				// profile after this screen returns.
				startActivityForResult(intent, 1);
			}
		});

		return contactsLayout;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	/**
	 * Reads the reminder counts from the local database and appends them to the two labels. For
	 * example, a storage count of 3 gives the storage label followed by "(3)".
	 */
	public void onComplete() {
		HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
		if (bean != null) {
			// A count is written only when it is nonzero and its view field is non-null; a zero
			// count leaves the label as it was.
			if (bean.getUsr_storageinfo() != 0 && storge_num != null) {
				storge_num.setText("仓储认证" + "("
						+ bean.getUsr_storageinfo() + ")");
			}
			if (bean.getUsr_lineinfo() != 0 && special_num != null) {
				special_num.setText("专线认证" + "("
						+ bean.getUsr_lineinfo() + ")");
			}
		}
	}

	private void initImgOptions() {
		// Builds the avatar display options: cached in memory and on disc, EXIF orientation
		// applied, and drawn with rounded corners.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(240)).build();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onClick(View v) {
		// Each case handles one row bound in onCreateView; any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.btn_line_of_credit:  //信用额度
			Intent Intent2 = new Intent();
			Intent2.setClass(mContext, CreditLineActivity.class);
			startActivity(Intent2);
			break;
		case R.id.btn_person_order:  //我的订单
			Utils.moveTo(mContext, MyOrderActivity.class);
			break;
		case R.id.btn_person_identity: //实名认证
			// The dialog is shown first so that its window exists when the custom layout is set on
			// it on the next lines.
			final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.dialog_car_add_select);
				final ListView listViewDialog = (ListView)window.findViewById(R.id.dialog_car_info_item);

				transportDialogAdapter = new TransportDialogAdapter(getActivity(),ListViewContent);
				listViewDialog.setAdapter(transportDialogAdapter);
				listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						switch (position){
							case 0: //个人认证
								// Position 0 queries the user record and opens the audit screen
								// when auditingState is "0", or the input screen otherwise; both
								// screens receive the record under the key "data".
								QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {
									@Override
									public void onResponse(QueryPersonResponse response) {
										Utils.closeDialog();
										if (response != null && response.getStatus() == 0) {
											if ("0".equals(response.getData().getAuditingState())) {
												Intent intent = new Intent(mContext, PersonMessageAuditActivity.class);
												Bundle mBundle = new Bundle();
												mBundle.putSerializable("data", response.getData());
												intent.putExtras(mBundle);
												startActivity(intent);
											} else {
												Intent intent = new Intent(mContext, PersonMessageInputActivity.class);
												Bundle mBundle = new Bundle();
												mBundle.putSerializable("data", response.getData());
												intent.putExtras(mBundle);
												startActivity(intent);
											}
											// Clears the "userinfo" reminder count only after a
											// screen has been opened; a failed query leaves the
											// count as it is.
											RemindNumDbUtils.getInstance(mContext).updateNumToZero("userinfo");
										} else {
											Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
										}
									}
								}, (HomeActivity) mContext);

								// The cast of mContext in the listener argument above requires the
								// host to be a HomeActivity, so errors for this request go to that
								// activity, not to this fragment's onErrorResponse.
								request.setId(XtbdApplication.getInstance().getUserId_2());
								Utils.showProgressDialog(mContext);
								WebUtils.doPost(request);
								// The choice dialog closes right after the post, while the
								// progress dialog stays open until a reply arrives.
								alertDialog.dismiss();
								break;
							case 1:  //企业认证
								// Position 1 queries the company record and opens the company
								// certification screen with it; this request also reports its
								// errors to the HomeActivity host.
								QueryCompanyInfoRequest request2 = new QueryCompanyInfoRequest(new Response.Listener<QueryCompanyInfoResponse>() {

									@Override
									public void onResponse(QueryCompanyInfoResponse response) {
										Utils.closeDialog();
										if (response != null && response.getStatus() == 0) {
											Intent intent = new Intent(mContext, CompanyCertifiedActivity.class);
											Bundle mBundle = new Bundle();
											mBundle.putSerializable("data", response.getData());
											intent.putExtras(mBundle);
											startActivity(intent);
											RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_companyinfo");
										} else if (response != null && response.getStatus() == 3) {
											Intent intent = new Intent(mContext, CompanyCertifiedActivity.class);
											Bundle mBundle = new Bundle();
											mBundle.putSerializable("data", null);
											intent.putExtras(mBundle);
											startActivity(intent);
											RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_companyinfo");
										} else {
											// Any other status shows the server's content text, or
											// the network message when the response is null.
											Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
										}
									}
								}, (HomeActivity) mContext);
								request2.setHandleCustomErr(false);
								request2.setId(XtbdApplication.getInstance().getUserId_2());
								Utils.showProgressDialog(mContext);
								WebUtils.doPost(request2);
								alertDialog.dismiss();
								break;
						}
					}
				});

			break;
		case R.id.btn_person_information:   //已发布信息
			// Re-reads serIdentity from the application: 1 opens the goods list and any other
			// value opens the car list.
			xtbdApplication = (XtbdApplication)getActivity().getApplication();
            if(xtbdApplication.getSerIdentity() == 1){
                Utils.moveTo(mContext, GoodHavePublishedActivity.class);
            }else{
                Utils.moveTo(mContext, CarHavePublishedActivity.class);
            }

			break;
		case R.id.btn_person_addcar: //添加车辆
			Utils.moveTo(mContext, CarMessageActivity.class);
			break;
		case R.id.btn_person_collect: //收藏
			Utils.moveTo(mContext, CollectActivity.class);
			break;
		case R.id.btn_person_join:  //vip
			Intent intent = new Intent();
			intent.setClass(mContext, VipCenterActivity.class);
			// Passes whatever text the phone view shows at that moment, which after a successful
			// load is the user's cellphone.
			intent.putExtra("phone",phone.getText());
			startActivity(intent);
			break;
		case R.id.rl_settlement_account:   //我的账户
				settlement_account.setText(getResources().getString(R.string.person_account_text));
				Utils.moveTo(mContext, MyAccountActivity.class);
			break;
		default:
			break;
		}
	}


	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Handles errors for the requests posted with this fragment as error listener: it closes
		// the progress dialog and shows the network toast.
		Utils.closeDialog();
		Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 1, from the avatar tap, triggers a refresh; other
		// codes or results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {

						@Override
						public void onResponse(QueryPersonResponse response) {
							Utils.closeDialog();
							if (response != null && response.getStatus() == 0) {
								// The refresh updates the name, credit level, phone, location and
								// avatar, but leaves the certification tag and the stored credit
								// amount as they were.
								myUserInfo = response.getData();
								nickName.setText(myUserInfo.getNickname());
								if (StringUtils.isEmpty(myUserInfo.getCreditRating())){
									creditRating.setVisibility(View.INVISIBLE);
								}
								creditRating.setText(Utils.getCreditLevel(myUserInfo.getCreditRating()));
								phone.setText(myUserInfo.getCellphone());
								address.setText(myUserInfo.getUserLocation());
								if(StringUtils.isNotEmpty(myUserInfo.getHeadPicUrl())){
									mImageLoader.displayImage(myUserInfo.getHeadPicUrl(), headPic, options);
								}
							} else {
								Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
							}
						}
					}, MyFragment.this);
					request.setId(XtbdApplication.getInstance().getUserId_2());
					Utils.showProgressDialog(getActivity());
					WebUtils.doPost(request);
					break;
			}
		}
	}
}
