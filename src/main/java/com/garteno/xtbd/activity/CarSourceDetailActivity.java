/*
 * Shows one car source's details and offers actions on it. routeSuccess binds the views and reads
 * the entry extras (from, from_gzq, ids, delivery and transaction types) to set the bottom button.
 * It then renders the CarSource passed in the intent's "data" extra and, on a status-0 server
 * reply, the server copy, each through showData. showData fills fields, hides rows by vehicle
 * category and masks contact details when the logged-in user lacks star certification. The bottom
 * button either accepts an order through AcceptOrderRequest or opens the smart-stowage or
 * release-goods screen, and the title bar's right button toggles a favorite on the publishing
 * user.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.adapter.SmallRenderAdapter;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.network.request.AcceptOrderRequest;
import com.garteno.xtbd.network.request.CancelCollectUserRequest;
import com.garteno.xtbd.network.request.CarSourceInfoRequest;
import com.garteno.xtbd.network.request.CollectUserRequest;
import com.garteno.xtbd.network.response.AcceptOrderResponse;
import com.garteno.xtbd.network.response.CarSourceInfoResponse;
import com.garteno.xtbd.network.response.CollectUserResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.PictureDialog;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源详情页面
 */
@ContentView(R.layout.activity_car_source_detail)
public class CarSourceDetailActivity extends NetWorkActivity<CarSourceInfoResponse>
    implements View.OnClickListener {

  /**
   * Log tag used when logging the from_gzq extra in routeSuccess.
   */
  private static String tag = "CarSourceDetailActivity";

  /**
   * Its right view is the favorite toggle, hidden until a server reply shows the source belongs to
   * another user.
   */
  private TitleBarView titlebar;
  /**
   * Value views bound in routeSuccess and filled by showData; some are later overwritten with
   * asterisks when contact details are masked.
   */
  private TextView     carCode, sourceCarType,
          startAddress, endAddress, throuhtAddress, publishTime, carGoTime,
          carLen, carLoad, carAddress, carType, carStatus, carDriver, carPhone, nickName, personAddress,
          personName, personId, personPhone, personHomePhone, ziliaoNickname, ziliaoComment, commentTime, level, remark;
  /**
   * The three license images open a PictureDialog on click; commentPic shows the latest
   * commenter's avatar.
   */
  private ImageView  commentPic, driving_license_image, driving_license_deputy_image, transportation_license_image;
  /**
   * Its label ("我要发货", "接单" or "下一步") and its branch in onClick both come from the from and
   * from_gzq extras.
   */
  private Button     btn_hover;
  private RatingBar  rating;
  /**
   * ll_comment_wrap holds the latest comment and is hidden when there is none; ll_comments gets a
   * click listener only when a comment exists.
   */
  private LinearLayout ll_comment_wrap, ll_comments;
  private TextView  tv_add_more_comment;

  /**
   * Bound to the same view id as carPhone, so its text is the driver phone written by showData.
   */
  private TextView car_info_tv_phone_no;

  /**
   * Notice made visible only when showData masks contact details.
   */
  private TextView message_text;
  private TextView car_source_info_label_car_no;            //车牌号/车辆名称
  private TextView car_source_info_label_start_addr;        //始发地
  private TextView car_source_info_label_dest_addr;         //目的地
  private TextView car_source_info_label_through_addr;      //途经地
  private TextView car_source_info_label_go_time;           //发车时间
  private TextView car_source_info_label_accessory_contacts; //随车联系人
  private TextView car_source_info_accessory_contacts;
  private TextView car_source_info_label_phone ;            //联系电话
  private TextView car_source_info_phone;

  /**
   * Confirmation tip made visible in the two order-accepting modes, from "P9" and from_gzq "p9-2".
   */
  private TextView tv_tip_confim_order;
  /**
   * Shows the publisher's highest certification, chosen in showData.
   */
  private TextView persion_info_label_enterprise_real_name ;//实名类型

  /**
   * Built in initImgOptions; failed loads and empty URIs both fall back to default_avatar, and
   * images are cached in memory and on disk.
   */
  private DisplayImageOptions options;

  private ImageLoader mImageLoader; //用于加载图片

  private String vehicleCategoryId;//车辆分类id
  /**
   * Compared with "同城配送" when building the release-goods intent and with "区域配送" in showData.
   */
  private String distribution_type;//配送类型
  private String transactionType;//交易类型  5表示为线下交易

  /**
   * Sent as id2 of AcceptOrderRequest and as the id of the detail request.
   */
  private String carSourceId;
  /**
   * Sent as id3 of AcceptOrderRequest in both accept-order branches.
   */
  private String goodSourceId;
  /**
   * Entry code from the caller: "P9" selects order accepting, "P11-3" hides the bottom button and
   * skips contact masking.
   */
  private String from;

  RelativeLayout rl_left,rl_right,il_hover_btn;
  /**
   * Starts as an empty CarSource; routeSuccess replaces it with the intent's "data" extra, which
   * may be null, and then with server data when the reply's status is 0.
   */
  private CarSource mCarSourceInfo = new CarSource();
  private RelativeLayout rl_provision_server;
  private View il_material_info;
  private View include_car_cert;
  /**
   * Mirrors the title bar's favorite state; set from getCollectionState in showData and flipped
   * only after a successful collect or cancel reply.
   */
  private boolean isCollected = false;
  /**
   * Second entry code, compared in lower case: "p9" turns the button into a next step, "p9-2" into
   * order accepting.
   */
  private String from_gzq;

  private SmallRenderAdapter smallRenderAdapter;
  /**
   * Render service names handed to CarServiceAdapter for the grid.
   */
  private List<String> list;
  /**
   * routeSuccess appends 17 false entries; the send-goods branch of onClick counts the true ones.
   */
  private List<Boolean> saveSelectFlag = new ArrayList<>();

  /**
   * Called from showData before any image is loaded, so options and mImageLoader are set each time
   * data is rendered.
   */
  private void initImgOptions() {
    options = new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.default_avatar)
        .showImageForEmptyUri(R.drawable.default_avatar)
        .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
        .cacheOnDisc(true).considerExifParams(true)
        .build();
    mImageLoader = ImageLoader.getInstance();
  }

  @Override
  public void onClick(View v) {
    // Listeners for these ids are attached in routeSuccess and in showData.
    switch (v.getId()) {
      case R.id.persion_info_tv_phone:
        doService(personPhone.getText().toString());
        break;
      case R.id.person_info_home_phone:
        doService(personHomePhone.getText().toString());
        break;
      case R.id.ll_comment:    //跳转评论列表
        // Opens the comment list for the publishing user with type "1"; reachable only after
        // showData attached the listener, which happens only when a comment exists.
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("userId", mCarSourceInfo.getUserId());
        intent.putExtra("type", "1");
        startActivity(intent);
        break;
      case R.id.car_info_tv_phone_no:
        doService(car_info_tv_phone_no.getText().toString());
        break;
      case R.id.driving_license_image: // 行驶证图片
        // The null check covers routeSuccess having read no "data" extra and received no status-0
        // reply.
        if (mCarSourceInfo != null) new PictureDialog(mContext, mCarSourceInfo.getDrivingLicense()).show();
        break;
      case R.id.driving_license_deputy_image: // 行驶证副本图片
        if (mCarSourceInfo != null) new PictureDialog(mContext, mCarSourceInfo.getDrivingLicenseAppendix()).show();
        break;
      case R.id.btn_hover:

        // The branches test from before from_gzq, so a "P9" entry wins even if from_gzq is also
        // set; the final else is the default send-goods flow.
        if ("P9".equals(from)) {
          // On status 0 the listener opens the result page with type "car" and calls finishAll;
          // otherwise it shows the server message, or "网络异常" (network error) when the reply is
          // null.
          AcceptOrderRequest mAcceptOrderRequest = new AcceptOrderRequest(new Response.Listener<AcceptOrderResponse>() {
            @Override
            public void onResponse(AcceptOrderResponse response) {
              Utils.closeDialog();
              if (response != null && response.getStatus() == 0) {
                Intent intent = new Intent(CarSourceDetailActivity.this,
                    ReleaseGoodsSourceResultActivity.class);
                intent.putExtra("type", "car");
                startActivity(intent);
                finishAll();
              } else {
                Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
              }

            }
          }, this);
          // id3 carries the goods source and id2 the car source, both read from the launching
          // intent.
          mAcceptOrderRequest.setId3(goodSourceId);
          mAcceptOrderRequest.setId2(carSourceId);
          // The dialog is opened before posting because only the listener closes it.
          Utils.showProgressDialog(this);
          WebUtils.doPost(mAcceptOrderRequest);
        } else if ("p9".equals(from_gzq)) {
          // Smart-stowage "find car" step: passes the car source id as "id2_gzq" and starts the
          // screen before closing the activities tracked by XtbdActivityManager.
          Intent intent1 = new Intent(this,
              IntelligentStowageCarSourceMessageActivity.class);
          intent1.putExtra("id2_gzq", mCarSourceInfo.getId());
          startActivity(intent1);
          XtbdActivityManager.getInstance().finishAllActivity();// 关闭
        } else if ("p9-2".equals(from_gzq)) {
          // Offline goods sources are refused here before any request is built, with only a long
          // toast.
          if ("5".equals(transactionType)) {
            Toast.makeText(mContext, "线下交易的货源不能接单", Toast.LENGTH_LONG).show();
          } else {
            // Same request as the "P9" branch, but success only toasts "接单成功" (order accepted) and
            // closes all tracked activities instead of opening the result page.
            AcceptOrderRequest mAcceptOrderRequest = new AcceptOrderRequest(new Response.Listener<AcceptOrderResponse>() {
              @Override
              public void onResponse(AcceptOrderResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                  Utils.makeToastAndShow(CarSourceDetailActivity.this, "接单成功", 2);
                  XtbdActivityManager.getInstance().finishAllActivity();
                } else {
                  Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
                }

              }
            }, this);
            mAcceptOrderRequest.setId3(goodSourceId);
            mAcceptOrderRequest.setId2(carSourceId);
            Utils.showProgressDialog(this);
            WebUtils.doPost(mAcceptOrderRequest);
          }
        } else {

            // Counts the true flags; for example 9 set flags gives 9 > 8 and the toast, while 8
            // passes through.
            int show_of_select_num = 0;
            for (int i = 0; i < saveSelectFlag.size(); i++) if (saveSelectFlag.get(i)) show_of_select_num++;
            if (show_of_select_num > 8) {
                Toast.makeText(this, "选择不能超过8个", Toast.LENGTH_LONG).show();
            } else {

                // Opens goods release with this car preselected; "transport" is added only for
                // 同城配送 (same-city delivery), while "limit" and "from" "P2-1" are always set.
                Intent intent2 = new Intent(this,
                        ReleaseGoodsSourceActivity.class);

                if ("同城配送".equals(distribution_type)) intent2.putExtra("transport", distribution_type);
                intent2.putExtra("limit", "线下交易");
                intent2.putExtra("from", "P2-1");
                intent2.putExtra("carId", mCarSourceInfo.getId());

                startActivity(intent2);
            }
        }

        break;
      // Guarded against a null source like the other license images.
      case R.id.transportation_license_image: // 营运证图片
        if (mCarSourceInfo != null) new PictureDialog(mContext,
            mCarSourceInfo.getTransportLicense()).show();
        break;
      default:
        break;
    }
  }

  @Override
  public void onClickLeftComponent() {
    finish();
  }

  /**
   * Toggles a favorite on the publishing user (getUserId), not on the car source; the branch
   * follows isCollected, and each request opens a progress dialog that its listener closes.
   */
  @Override
  public void onClickRightComponent() { //收藏
    if (isCollected) {
      // On status 0 the title resets to "收藏" with the empty icon and isCollected is cleared; any
      // other reply only closes the dialog.
      CancelCollectUserRequest request = new CancelCollectUserRequest(new Response.Listener<CollectUserResponse>() {

        @Override
        public void onResponse(CollectUserResponse response) {
          Utils.closeDialog();
          if (response != null && response.getStatus() == 0) {
            Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
            titlebar.resetRightTextWithImg("收藏", R.drawable.favorites);
            isCollected = false;
          }
        }
      }, this);
      // The cancel request names the favorite by the publisher's user id.
      request.setId(mCarSourceInfo.getUserId());
      Utils.showProgressDialog(this);
      WebUtils.doPost(request);
    } else {
      // Collect uses collection type "1" with the user id as collection id; success switches the
      // title to "取消" with the filled icon.
      CollectUserRequest request = new CollectUserRequest(new Response.Listener<CollectUserResponse>() {

        @Override
        public void onResponse(CollectUserResponse response) {
          Utils.closeDialog();
          if (response != null && response.getStatus() == 0) {
            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
            titlebar.resetRightTextWithImg("取消", R.drawable.favorites_ok);
            isCollected = true;
          } else {
            Toast.makeText(mContext, response == null ? "网络异常" : response.getContent(), Toast.LENGTH_SHORT).show();
          }
        }
      }, this);
      request.setCollectionId(mCarSourceInfo.getUserId());
      request.setCollectionType("1");
      Utils.showProgressDialog(this);
      WebUtils.doPost(request);
    }
  }


  /**
   * Can run twice per screen, first for the intent copy and then for the server copy; the second
   * call overwrites the texts of the first.
   */
  private void showData() {
    // 根据车辆分类id调整显示的内容
    if ("2".equals(mCarSourceInfo.getVehicleCategoryId())) {
      rl_provision_server.setVisibility(View.GONE);

      // For category "2", only 区域配送 (regional delivery) keeps destination and through rows; any
      // other delivery type, null included, shows a single location row.
      if (!"区域配送".equals(distribution_type)) {  //如果不是区域配送的时候给它重新设置显示值
        car_source_info_label_start_addr.setText("所\u00a0\u00a0在\u00a0\u00a0地：");
        car_source_info_label_dest_addr.setVisibility(View.GONE);
        endAddress.setVisibility(View.GONE);
        car_source_info_label_through_addr.setVisibility(View.GONE);
        throuhtAddress.setVisibility(View.GONE);

      }
      carCode.setText(mCarSourceInfo.getCarPlate());
      car_source_info_accessory_contacts.setText(""+mCarSourceInfo.getContactPerson()==null ? "":mCarSourceInfo.getContactPerson());
      car_source_info_phone.setText(""+mCarSourceInfo.getContactPhone()==null ? "":mCarSourceInfo.getContactPhone());
    } else {
      car_source_info_label_car_no.setText("名   称：");
      carCode.setText(mCarSourceInfo.getVehicleName());

      car_source_info_label_start_addr.setText("所\u00a0\u00a0在\u00a0\u00a0地：");
      car_source_info_label_dest_addr.setVisibility(View.GONE);
      endAddress.setVisibility(View.GONE);
      car_source_info_label_through_addr.setVisibility(View.GONE);
      throuhtAddress.setVisibility(View.GONE);

      car_source_info_label_go_time.setVisibility(View.GONE);
      carGoTime.setVisibility(View.GONE);

      car_source_info_label_accessory_contacts.setVisibility(View.GONE);
      car_source_info_accessory_contacts.setVisibility(View.GONE);

      car_source_info_label_phone.setVisibility(View.GONE);
      car_source_info_phone.setVisibility(View.GONE);
    }
    // The certificate block is hidden whatever the data holds.
    include_car_cert.setVisibility(View.GONE);
    //实名类型
    String real_name_type;
    // The first field equal to "2" wins, giving the order VIP (加盟认证), company, personal; for
    // example company "2" and star "2" yields 企业实名.
    if("2".equals(mCarSourceInfo.getVipCert())) {
      real_name_type ="加盟认证";
    }else if ("2".equals(mCarSourceInfo.getCompanyCert())) {
      real_name_type ="企业实名";
    } else if ("2".equals(mCarSourceInfo.getStarCert())) {
      real_name_type ="个人实名";
    } else {
      real_name_type ="未认证";
    }
    persion_info_label_enterprise_real_name.setText(real_name_type);
    // Only 未认证 (not certified) gets the not-certified background.
    persion_info_label_enterprise_real_name.setBackgroundResource("未认证".equals(real_name_type)?
            R.drawable.not_centified_background:R.drawable.real_name_background);



    sourceCarType.setText(mCarSourceInfo.getSourceCarType());
    startAddress.setText(mCarSourceInfo.getPickupLocation());
    endAddress.setText(mCarSourceInfo.getDestinaLocation());
    throuhtAddress.setText(mCarSourceInfo.getRoadMap());
    publishTime.setText(mCarSourceInfo.getReleaseTime());
    carGoTime.setText(mCarSourceInfo.getDepartTime());

    // Unit strings from resources are appended to the raw length and load values.
    carLen.setText(mCarSourceInfo.getCarLength() + getResources().getString(R.string.global_length_unit));
    carLoad.setText(mCarSourceInfo.getCarLoad() + getResources().getString(R.string.global_weight_unit));
    carAddress.setText(mCarSourceInfo.getCarAddress());
    carType.setText(mCarSourceInfo.getCarType());
    carStatus.setText(mCarSourceInfo.getCarBodyCondition());
    carDriver.setText(mCarSourceInfo.getDriverName());
    carPhone.setText(mCarSourceInfo.getDriverCellphone());

    nickName.setText(mCarSourceInfo.getNickName());
    personAddress.setText(mCarSourceInfo.getLocation());
    personName.setText(mCarSourceInfo.getRealname());
    // An 18-character ID number is masked with Utils.hideIdCard; null or any other length is shown
    // as is.
    if (mCarSourceInfo.getIdCardNO() == null || mCarSourceInfo.getIdCardNO().toString().length() != 18) {
      personId.setText(mCarSourceInfo.getIdCardNO());
    } else {
      personId.setText(Utils.hideIdCard(mCarSourceInfo.getIdCardNO()));
    }
    personPhone.setText(mCarSourceInfo.getCellphone());
    // Phone click listeners are attached here, so they act only after data has been rendered.
    personPhone.setOnClickListener(this);
    personHomePhone.setText(mCarSourceInfo.getTelephone());
    personHomePhone.setOnClickListener(this);
    ziliaoNickname.setText(mCarSourceInfo.getCommentUserNickName());
    ziliaoComment.setText(mCarSourceInfo.getCommentContent());
    commentTime.setText(mCarSourceInfo.getCommentDate());
    // Five stars; a null score shows 0, otherwise the text is parsed with Float.valueOf, so "4.5"
    // shows four and a half stars.
    rating.setNumStars(5);
    if (mCarSourceInfo.getStarScore() == null) {
      rating.setRating(0);
    } else {
      rating.setRating(Float.valueOf(mCarSourceInfo.getStarScore()));
    }
    level.setText(Utils.getCreditLevel(mCarSourceInfo.getCreditRating()));
    remark.setText(mCarSourceInfo.getRemark());
    // Collection state "0" means the viewer already collected this user, so the title offers "取消".
    if ("0".equals(mCarSourceInfo.getCollectionState())) {
      isCollected = true;
      titlebar.resetRightTextWithImg("取消", R.drawable.favorites_ok);
    } else {
      titlebar.resetRightTextWithImg("收藏", R.drawable.favorites);
      isCollected = false;
    }

    // Masking depends on the logged-in user's own star certification (myUserInfo), not on the
    // publisher's.
    ImageView iv_StarCert = (ImageView) findViewById(R.id.iv_verified_star);
    if("2".equals(XtbdApplication.getInstance().myUserInfo.getStarCert())) {
      iv_StarCert.setImageResource(R.drawable.verified_star);
    }
    else {
         /*
        P11-3我的车源里边进来得车源不要显示隐藏信息
        */
      if(!"P11-3".equals(from)) {
        iv_StarCert.setImageResource(R.drawable.verified_star_dis);

        //如果用户还未实名验证则需隐藏司机信息和联系人信息
        carDriver.setText("********");
        carPhone.setText("********");
        personName.setText("********");
        personId.setText("********");
        personPhone.setText("********");
        personHomePhone.setText("********");
        message_text.setVisibility(View.VISIBLE);

        message_text.setText(getString(R.string.tip_cert));
      }

    }
    ImageView iv_company = (ImageView)
        findViewById(R.id.iv_verified_company);
    // Company and storage icons use their active image only when the certification equals "2".
    if ("2".equals(mCarSourceInfo.getCompanyCert()))
      iv_company.setImageResource(R.drawable.vertified_company);
    else
      iv_company.setImageResource(R.drawable.vertified_company_dis);

    ImageView iv_StorageCert = (ImageView) findViewById(R.id.iv_verified_storage);
    if ("2".equals(mCarSourceInfo.getStorageCert()))
      iv_StorageCert
          .setImageResource(R.drawable.verified_storage);
    else
      iv_StorageCert
          .setImageResource(R.drawable.verified_storage_dis);
    ImageView iv_verified_putong = (ImageView) findViewById(R.id.iv_verified_mem);
    ImageView iv_verified_vip = (ImageView) findViewById(R.id.iv_verified_vip);
    // Member state "1" lights the VIP icon and dims the ordinary member icon; any other value does
    // the reverse.
    if ("1".equals(mCarSourceInfo.getMemberState())) { //会员
      iv_verified_vip.setImageResource(R.drawable.verified_vip);
      iv_verified_putong.setImageResource(R.drawable.verified_mem_dis);
    } else {
      iv_verified_putong.setImageResource(R.drawable.verified_mem);
      iv_verified_vip.setImageResource(R.drawable.verified_vip_dis);
    }

    //加载图片
    initImgOptions();
    // Each license image loads only for a non-empty URL; the commenter avatar below always loads
    // and relies on the empty-URI fallback in options.
    if (StringUtils.isNotEmpty(mCarSourceInfo.getDrivingLicense())) {
      mImageLoader.displayImage(mCarSourceInfo.getDrivingLicense(), driving_license_image, options);
    }
    if (StringUtils.isNotEmpty(mCarSourceInfo.getDrivingLicenseAppendix())) {
      mImageLoader.displayImage(mCarSourceInfo.getDrivingLicenseAppendix(), driving_license_deputy_image, options);
    }
    if (StringUtils.isNotEmpty(mCarSourceInfo.getTransportLicense())) {
      mImageLoader.displayImage(mCarSourceInfo.getTransportLicense(), transportation_license_image, options);
    }
    mImageLoader.displayImage(mCarSourceInfo.getCommentUserHeadPic(), commentPic, options);

    // 评论区域
    if (StringUtils.isEmpty(mCarSourceInfo.getCommentUserId())) {
      // With no commenter id the comment block is hidden and ll_comments gets no listener, so the
      // comment list cannot be opened.
      ll_comment_wrap.setVisibility(View.GONE);
      tv_add_more_comment.setText("暂无评论");
    } else {
      ll_comment_wrap.setVisibility(View.VISIBLE);
      tv_add_more_comment.setText("点击加载更多评论");
      ll_comments.setOnClickListener(this);
    }
  }

  /**
   * Receives the detail reply, which may be null; the steps run in order: bind views, read extras
   * and set the bottom button, render the intent copy, render the server copy, then fill the
   * service grid.
   */
  @Override
  protected void routeSuccess(CarSourceInfoResponse resp) {

    titlebar = (TitleBarView) findViewById(R.id.titlebar);
    titlebar.setListener(this);
    // Hidden until the server data shows the source belongs to another user.
    titlebar.getRightView().setVisibility(View.GONE);


    il_material_info = findViewById(R.id.il_material_info);
    il_material_info.setVisibility(View.GONE);
    include_car_cert = findViewById(R.id.include_car_cert);
    rl_provision_server = (RelativeLayout) findViewById(R.id.rl_provision_server);
    ll_comment_wrap = (LinearLayout) findViewById(R.id.ll_comment_wrap);
    tv_add_more_comment = (TextView) findViewById(R.id.tv_add_more_comment);
    car_info_tv_phone_no = (TextView) findViewById(R.id.car_info_tv_phone_no);
    car_info_tv_phone_no.setOnClickListener(this);

    driving_license_image = (ImageView) findViewById(R.id.driving_license_image);
    driving_license_deputy_image = (ImageView) findViewById(R.id.driving_license_deputy_image);
    transportation_license_image = (ImageView) findViewById(R.id.transportation_license_image);

    driving_license_image.setOnClickListener(this);
    driving_license_deputy_image.setOnClickListener(this);
    transportation_license_image.setOnClickListener(this);
    btn_hover = (Button) findViewById(R.id.btn_hover);
    tv_tip_confim_order = (TextView) findViewById(R.id.tv_tip_confim_order);
    il_hover_btn = (RelativeLayout) findViewById(R.id.il_hover_btn);


    ll_comments = (LinearLayout) findViewById(R.id.ll_comment);

    rl_left = (RelativeLayout) findViewById(R.id.rl_left);

    rl_right = (RelativeLayout) findViewById(R.id.rl_right);

    // Default label "我要发货" (send goods), replaced below for the "P9", "p9" and "p9-2" entries.
    btn_hover.setText("我要发货");
    btn_hover.setOnClickListener(this);

    message_text = (TextView)findViewById(R.id.message_text);
    car_source_info_label_car_no = (TextView) findViewById(R.id.car_source_info_label_car_no);
    car_source_info_label_start_addr = (TextView) findViewById(R.id.car_source_info_label_start_addr);
    car_source_info_label_dest_addr = (TextView) findViewById(R.id.car_source_info_label_dest_addr);
    car_source_info_label_through_addr = (TextView) findViewById(R.id.car_source_info_label_through_addr);
    car_source_info_label_go_time = (TextView) findViewById(R.id.car_source_info_label_go_time);
    car_source_info_label_accessory_contacts = (TextView) findViewById(R.id.car_source_info_label_accessory_contacts);
    car_source_info_accessory_contacts = (TextView) findViewById(R.id.car_source_info_accessory_contacts);
    car_source_info_label_phone  = (TextView) findViewById(R.id.car_source_info_label_phone);
    car_source_info_phone = (TextView) findViewById(R.id.car_source_info_phone);

    persion_info_label_enterprise_real_name = (TextView) findViewById(R.id.persion_info_label_enterprise_real_name);

    carCode = (TextView) findViewById(R.id.car_source_info_tv_car_no);
    sourceCarType = (TextView) findViewById(R.id.car_source_info_tv_type);
    startAddress = (TextView) findViewById(R.id.car_source_info_tv_start_addr);
    endAddress = (TextView) findViewById(R.id.car_source_info_tv_dest_addr);
    throuhtAddress = (TextView) findViewById(R.id.car_source_info_tv_through_addr);
    publishTime = (TextView) findViewById(R.id.car_source_info_tv_release_time);
    carGoTime = (TextView) findViewById(R.id.car_source_info_tv_go_time);
    carLen = (TextView) findViewById(R.id.car_info_tv_car_len);
    carLoad = (TextView) findViewById(R.id.car_info_tv_load);
    carAddress = (TextView) findViewById(R.id.car_info_tv_car_addr);
    carType = (TextView) findViewById(R.id.car_info_tv_car_type);
    carStatus = (TextView) findViewById(R.id.car_info_tv_car_body_status);
    carDriver = (TextView) findViewById(R.id.car_info_tv_car_driver);
    carPhone = (TextView) findViewById(R.id.car_info_tv_phone_no);
    nickName = (TextView) findViewById(R.id.persion_info_tv_nickname);
    personAddress = (TextView) findViewById(R.id.persion_info_tv_addr);
    personName = (TextView) findViewById(R.id.persion_info_tv_name);
    personId = (TextView) findViewById(R.id.persion_info_tv_persionid);
    personPhone = (TextView) findViewById(R.id.persion_info_tv_phone);
    personHomePhone = (TextView) findViewById(R.id.person_info_home_phone);
    ziliaoNickname = (TextView) findViewById(R.id.tv_nickname1_text);
    ziliaoComment = (TextView) findViewById(R.id.tv_comment_text);
    commentTime = (TextView) findViewById(R.id.tv_comment_time);
    commentPic = (ImageView) findViewById(R.id.comment_pic);
    rating = (RatingBar) findViewById(R.id.room_ratingbar);
    level = (TextView) findViewById(R.id.persion_info_tv_credit_level);
    remark = (TextView) findViewById(R.id.remark_value);

    rating.setClickable(false); //不可点击

    // Read again here although initRequest also reads it.
    carSourceId = getIntent().getStringExtra("carSourceId");
    goodSourceId = getIntent().getStringExtra("goodSourceId");
    from = getIntent().getStringExtra("from");
    Log.d("111111222222", ":" + from + ":" + carSourceId);
    vehicleCategoryId = getIntent().getStringExtra("vehicleCategoryId");
    distribution_type = getIntent().getStringExtra("distribution_type");
    transactionType = getIntent().getStringExtra("transactionType");

    Log.d("dev_debug","3" + transactionType);
    // "P11-3" hides both the button and its container, so no bottom action is offered.
    if ("P9".equals(from)) {
      tv_tip_confim_order.setVisibility(View.VISIBLE);
      btn_hover.setText("接单");
    }else if ("P11-3".equals(from)) {
      btn_hover.setVisibility(View.GONE);
      il_hover_btn.setVisibility(View.GONE);
    }

    Intent intent = getIntent();
    Log.d(tag, "flag===" + intent.getStringExtra("from_gzq") + "");
    from_gzq = intent.getStringExtra("from_gzq");
    // These two checks set labels only; onClick tests the same from_gzq values to choose the
    // action.
    if ("p9".equals(from_gzq)) {
      // 智能配货 —— 点击找车源,显示下一步
      btn_hover.setText("下一步");
    }
    if ("p9-2".equals(from_gzq)) {
      // 智能配货 —— 显示接单
      tv_tip_confim_order.setVisibility(View.VISIBLE);
      btn_hover.setText("接单");
    }
    // A car source passed by the caller is shown at once, before the server copy is handled.
    mCarSourceInfo = (CarSource) ((getIntent().getExtras())
        .getSerializable("data"));
    if (mCarSourceInfo != null) {
      showData();
    }
    // Status 0 replaces the intent copy with server data and re-renders; otherwise a toast shows
    // the server message or "网络异常", and the intent copy, if any, stays on screen.
    if (resp != null && resp.getStatus() == 0) {
      mCarSourceInfo = resp.getData();

      // The favorite button appears only when the publisher's user id differs from the logged-in
      // user's.
      if(!resp.getData().getUserId().equals(XtbdApplication.getInstance().getUserId_2()))
        titlebar.getRightView().setVisibility(View.VISIBLE);

      showData();

    } else {
      Toast.makeText(mContext, resp == null ? "网络异常" : resp.getContent(), Toast.LENGTH_SHORT).show();
    }

    // Appends 17 false flags each time this method runs.
    for(int i=0;i<17;i++) {
      saveSelectFlag.add(false);
    }

    GridView gridview = (GridView) findViewById(R.id.GridView);

    list =  new  ArrayList<>();
     // Uses the render services of the source rendered last; with no source the grid gets the
     // empty list created above.
     if (mCarSourceInfo != null) list = mCarSourceInfo.getRenderServices();


    // A transparent selector removes the tap highlight on grid cells.
    gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
    gridview.setAdapter(new CarServiceAdapter(this,list));
  }

  @Override
  protected ContentView getContentView() {
    return this.getClass().getAnnotation(ContentView.class);
  }

  @Override
  protected void initRequest() {
    carSourceId = getIntent().getStringExtra("carSourceId");
    if (StringUtils.isNotEmpty(carSourceId)) {
      CarSourceInfoRequest mRequest = new CarSourceInfoRequest(this, this);
      mRequest.setId(carSourceId);
      request = mRequest;
    }
  }
}
