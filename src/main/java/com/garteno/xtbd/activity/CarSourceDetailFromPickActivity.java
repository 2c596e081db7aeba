/*
 * Shows the details of one car source, fetched by the id in the "CARSOURCEID_FROM_PICK" intent
 * extra: route, vehicle, owner and certification data, plus document photos. initRequest builds
 * the CarSourceInfoRequest and stores it in the inherited request field. routeSuccess receives the
 * response and binds every view through initViews; on status 0 it keeps the CarSource in
 * mCarSourceInfo and fills the screen through initData. initData switches the layout between two
 * vehicle categories, picks a certification label and loads each non-empty image URL through the
 * ImageLoader singleton. Tapping a document image with a matching case opens a PictureDialog, but
 * only once mCarSourceInfo has been set.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.network.request.CarSourceInfoRequest;
import com.garteno.xtbd.network.response.CarSourceInfoResponse;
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
 * The layout is named by the xUtils ContentView annotation; onCreate makes no setContentView call.
 */
@ContentView(R.layout.activity_car_source_detail_from_pick)
public class CarSourceDetailFromPickActivity extends NetWorkActivity<CarSourceInfoResponse>
        implements View.OnClickListener {
    RelativeLayout rl_left;
    RelativeLayout rl_right;
    private TitleBarView titlebar;

    TextView persion_info_tv_nickname;

    /**
     * Set only by routeSuccess on status 0; onClick ignores taps while it is null.
     */
    private CarSource mCarSourceInfo;
    private TextView carCode;
    private TextView sourceCarType;
    private TextView startAddress;
    private TextView endAddress;
    private TextView throuhtAddress;
    private TextView publishTime;
    private TextView carGoTime;
    private TextView carLen;
    private TextView carLoad;
    private TextView carAddress;
    private TextView carType;
    private TextView carStatus;
    private TextView carDriver;
    private TextView carPhone;
    private TextView nickName;
    private TextView personName;
    private TextView personId;
    private TextView personPhone;
    private TextView personHomePhone;
    private TextView personAddress;

    private TextView car_source_info_accessory_contacts;
    private TextView car_source_info_phone;
    /**
     * Grid of offered services, fed from getRenderServices in initData and hidden for vehicle
     * category "2".
     */
    private GridView GridViewy;
    private TextView car_info_label_provision_service;
    private TextView car_info_supplement_explain;
    private TextView car_info_label_supplement_explain;
    private View car_detail_certificate;
    private View car_detail_certificate_people;
    private TextView persion_info_label_enterprise_real_name;
    private ImageView driving_license_image;
    private ImageView driving_license_deputy_image;
    private ImageView transportation_license_image;
    private ImageView car_head_picture_image;
    private ImageView transportation_licence_picture_ig;
    private ImageView transportation_insurance_policy_image;
    private ImageView transportation_hang_contract_home_screen_image;
    private ImageView hang_contract_both_sides_page_image;
    private ImageView people_car_both_photo;
    private ImageView car_master_id_positive;
    private ImageView car_master_id_positive_other_side;
    private ImageView iv_StarCert;
    private ImageView iv_StorageCert;
    private ImageView iv_company;
    private ImageView iv_verified_vip;
    private TextView car_info_tv_phone_no;
    private ImageLoader
            mImageLoader;
    private DisplayImageOptions options;

    /**
     * Replaced in initData by the list from the CarSource, so the empty list made in onCreate only
     * serves until data arrives.
     */
    private List<String> list;
    private TextView remark_value;
    private TextView remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<String>();

    }

    @Override
    protected void routeSuccess(CarSourceInfoResponse data) {
        // Views are looked up on every callback before the status check, so they are bound even
        // when the response is rejected. initData depends on this having run first.
        initViews();
        Utils.closeDialog();
        // A null response or a non-zero status leaves the fields empty and mCarSourceInfo
        // unchanged.
        if (data != null && data.getStatus() == 0) {
            // Kept in the field so onClick can read the document URLs later.
            mCarSourceInfo = data.getData();
            initData(mCarSourceInfo);
        }

    }

    @Override
    protected void initRequest() {
        Intent intent = getIntent();
        // Passed to the request exactly as read, including null when the caller gave no such
        // extra.
        String carSourceID_from_pick = intent.getStringExtra("CARSOURCEID_FROM_PICK");
        CarSourceInfoRequest request = new CarSourceInfoRequest(this, this);
        request.setId(carSourceID_from_pick);
        // Only stored in the inherited request field; nothing is posted here.
        this.request = request;
    }

    /**
     * Builds and posts its own request behind a progress dialog, unlike initRequest. Its listener
     * binds the result through initData but keeps it in a local variable, so the mCarSourceInfo
     * field and onClick do not see this result.
     */
    private void getDataFromServer(String carSourceID_from_side_driver) {
        Utils.showProgressDialog(mContext);
        CarSourceInfoRequest request = new CarSourceInfoRequest(
                new Response.Listener<CarSourceInfoResponse>() {
                    @Override
                    public void onResponse(CarSourceInfoResponse response) {
                        Utils.isShowing(mContext);
                        Utils.closeDialog();
                        if (response != null && response.getStatus() == 0) {
                            CarSource mCarSourceInfo = response.getData();
                            initData(mCarSourceInfo);
                        }
                    }
                }, this);
        request.setId(carSourceID_from_side_driver);
        WebUtils.doPost(request);
    }
    @Override
    public void onClick(View view) {
        // Every case below reads a URL from mCarSourceInfo, so taps before a successful load do
        // nothing.
        if (mCarSourceInfo == null) {
            return;
        }
        // Each case shows the URL of the matching document in a PictureDialog; ids with no case
        // here do nothing.
        switch (view.getId()) {


            case R.id.car_head_picture_image:
                PictureDialog car_head_picture_dialog = new PictureDialog(mContext, mCarSourceInfo.getVehiclePlatePhone());
                car_head_picture_dialog.show();
                break;
            case R.id.transportation_licence_picture_ig:
                PictureDialog dialog = new PictureDialog(mContext, mCarSourceInfo.getTransportLicense());
                dialog.show();
                break;
            case R.id.driving_license_image:
                PictureDialog drive_dialog1 = new PictureDialog(mContext, mCarSourceInfo.getDrivingLicense());
                drive_dialog1.show();
                break;
            case R.id.driving_license_deputy_image:
                PictureDialog drive_dialog = new PictureDialog(mContext, mCarSourceInfo.getDrivingLicenseAppendix());
                drive_dialog.show();
                break;


            case R.id.transportation_insurance_policy_image:
                PictureDialog mdialog1 = new PictureDialog(mContext, mCarSourceInfo.getVehicleInsurance());
                mdialog1.show();
                break;
            case R.id.transportation_hang_contract_home_screen_image:
                PictureDialog mydalog_contract = new PictureDialog(mContext, mCarSourceInfo.getVehicleProtocolFacePhone());
                mydalog_contract.show();
                break;
            case R.id.hang_contract_both_sides_page_image:
                PictureDialog both_side_dialog = new PictureDialog(mContext, mCarSourceInfo.getVehicleProtocolBackPhone());
                both_side_dialog.show();
                break;
            case R.id.people_car_both_photo:
                PictureDialog car_people_dialog = new PictureDialog(mContext, mCarSourceInfo.getVehiclePeoplePhone());
                car_people_dialog.show();
                break;
            case R.id.car_master_id_positive:

                PictureDialog dialog_public_front = new PictureDialog(mContext, mCarSourceInfo.getIdcardFacePicUrl());
                dialog_public_front.show();
                break;
            case R.id.car_master_id_positive_other_side:

                PictureDialog dialog_public_back = new PictureDialog(mContext, mCarSourceInfo.getIdcardBackPicUrl());
                dialog_public_back.show();
                break;


        }

    }

    private void initData(CarSource mCarSourceInfo) {
        // Category "2" shows the plate number and the vehicle certificate block and hides the
        // service grid and supplementary notes. Any other value, including null, shows the vehicle
        // name, the personal certificate block, the grid and the notes.
        if("2".equals(mCarSourceInfo.getVehicleCategoryId())){
            carCode.setText(mCarSourceInfo.getCarPlate());
            car_detail_certificate_people.setVisibility(View.GONE);
            car_detail_certificate.setVisibility(View.VISIBLE);
            GridViewy.setVisibility(View.GONE);//提供服务
            car_info_label_supplement_explain.setVisibility(View.GONE);//补充说明
            car_info_supplement_explain.setVisibility(View.GONE);
            car_info_label_provision_service.setVisibility(View.GONE);//提供服务
        }else{
            carCode.setText(mCarSourceInfo.getVehicleName());
            car_detail_certificate.setVisibility(View.GONE);
            car_detail_certificate_people.setVisibility(View.VISIBLE);
            GridViewy.setVisibility(View.VISIBLE);
            car_info_label_supplement_explain.setVisibility(View.VISIBLE);
            car_info_supplement_explain.setVisibility(View.VISIBLE);
        }

        // The service list comes straight from the CarSource and is handed to a new adapter on
        // each call.
        list = mCarSourceInfo.getRenderServices();
        GridViewy.setSelector(new ColorDrawable(0)); //去除item默认的点击效果
        GridViewy.setAdapter(new CarServiceAdapter(this,list));
        car_info_supplement_explain.setText(mCarSourceInfo.getAdditionalRemarks());
        sourceCarType.setText(mCarSourceInfo.getSourceCarType());
        // Shows the source car type value in a short toast each time data is bound.
        Toast.makeText(mContext, "mCarSourceInfo.getSourceCarType()"+mCarSourceInfo.getSourceCarType(), Toast.LENGTH_SHORT).show();
        startAddress.setText(mCarSourceInfo.getPickupLocation());
        endAddress.setText(mCarSourceInfo.getDestinaLocation());
        throuhtAddress.setText(mCarSourceInfo.getRoadMap());
        publishTime.setText(mCarSourceInfo.getReleaseTime());
        carGoTime.setText(mCarSourceInfo.getDepartTime());
        // Length and load get unit suffixes from string resources. For example, a length of 9.6
        // becomes "9.6" followed by the meter unit text.
        carLen.setText(mCarSourceInfo.getCarLength() + getString(R.string.global_weight_meter));
        carLoad.setText(mCarSourceInfo.getCarLoad() + getString(R.string.global_weight_unit));
        carAddress.setText(mCarSourceInfo.getCarAddress());
        carType.setText(mCarSourceInfo.getCarType());
        carStatus.setText(mCarSourceInfo.getCarBodyCondition());

        // nickName and persion_info_tv_nickname are bound to the same view id in initViews, so the
        // nick name set just below replaces the release user shown here.
        nickName.setText(mCarSourceInfo.getReleaseUser());
        personAddress.setText(mCarSourceInfo.getLocation());

        persion_info_tv_nickname.setText(mCarSourceInfo.getNickName());

        remark.setText(mCarSourceInfo.getRemark());

        TextView tv_credit_level = (TextView) findViewById(R.id.persion_info_tv_credit_level);
        tv_credit_level.setText(Utils.getCreditLevel(mCarSourceInfo.getCreditRating()));
        setVerify(
                findViewById(R.id.parents), mCarSourceInfo.getStarCert(),mCarSourceInfo.getCompanyCert(),
                mCarSourceInfo.getStorageCert(), mCarSourceInfo.getMemberState());


        car_source_info_accessory_contacts.setText(mCarSourceInfo.getContactPerson());
        car_source_info_phone.setText(mCarSourceInfo.getContactPhone());

        // These fields go through the inherited setText helper instead of TextView.setText; the id
        // card number is masked by Utils.hideIdCard first.
        setText(carDriver,mCarSourceInfo.getDriverName());
        // carPhone shares its view id with car_info_tv_phone_no, so this number lands on the view
        // that has this activity as its click listener.
        setText(carPhone,mCarSourceInfo.getDriverCellphone());
        setText(personName,mCarSourceInfo.getRealname());
        setText(personId,Utils.hideIdCard(mCarSourceInfo.getIdCardNO()));
        setText(personPhone,mCarSourceInfo.getCellphone());
        setText(personHomePhone,mCarSourceInfo.getTelephone());

        // Label priority is vipCert, then companyCert, then starCert, each chosen only when its
        // value is "2". For example, vipCert "1" with companyCert "2" gets the company label. Only
        // the uncertified case also changes the background.
        if ("2".equals(mCarSourceInfo.getVipCert())) {
            persion_info_label_enterprise_real_name.setText("加盟认证");
        }else if ("2".equals(mCarSourceInfo.getCompanyCert())) {
            persion_info_label_enterprise_real_name.setText("企业实名");
        }else if("2".equals(mCarSourceInfo.getStarCert())){
            persion_info_label_enterprise_real_name.setText("个人实名");
        }else{
            persion_info_label_enterprise_real_name.setText("未认证");
            persion_info_label_enterprise_real_name.setBackgroundResource(R.drawable.not_centified_background);
        }


        // 初始化iamgeloader,ImageOption

        initImgOptions();
        // Options and loader were just rebuilt by initImgOptions. Each image is requested only
        // when its URL is non-empty, so a missing document leaves that view with whatever the
        // layout gives it.
        if (StringUtils.isNotEmpty(mCarSourceInfo.getVehiclePlatePhone())) {
            mImageLoader.displayImage(mCarSourceInfo.getVehiclePlatePhone(), car_head_picture_image, options);
        }
        if (StringUtils.isNotEmpty(mCarSourceInfo.getTransportLicense())) {
            mImageLoader.displayImage(mCarSourceInfo.getTransportLicense(), transportation_licence_picture_ig, options);
        }
        if (StringUtils.isNotEmpty(mCarSourceInfo.getDrivingLicense())) {
            mImageLoader.displayImage(mCarSourceInfo.getDrivingLicense(), driving_license_image, options);
        }
        if (StringUtils.isNotEmpty(mCarSourceInfo.getVehicleInsurance())) {
            mImageLoader.displayImage(mCarSourceInfo.getVehicleInsurance(), transportation_insurance_policy_image, options);
        }
        if (StringUtils.isNotEmpty(mCarSourceInfo.getVehicleProtocolFacePhone())) {
            mImageLoader.displayImage(mCarSourceInfo.getVehicleProtocolFacePhone(), transportation_hang_contract_home_screen_image, options);
        }
        if (StringUtils.isNotEmpty(mCarSourceInfo.getVehicleProtocolBackPhone())) {
            mImageLoader.displayImage(mCarSourceInfo.getVehicleProtocolBackPhone(), hang_contract_both_sides_page_image, options);
        }

        if (StringUtils.isNotEmpty(mCarSourceInfo.getDrivingLicenseAppendix())) {
            mImageLoader.displayImage(mCarSourceInfo.getDrivingLicenseAppendix(), driving_license_deputy_image, options);
        }
        // The transport license URL is shown in two views: this one and
        // transportation_licence_picture_ig above.
        if (StringUtils.isNotEmpty(mCarSourceInfo.getTransportLicense())) {
            mImageLoader.displayImage(mCarSourceInfo.getTransportLicense(), transportation_license_image, options);
        }

        if (StringUtils.isNotEmpty(mCarSourceInfo.getVehiclePeoplePhone())) {
            mImageLoader.displayImage(mCarSourceInfo.getVehiclePeoplePhone(), people_car_both_photo, options);
        }

        if (StringUtils.isNotEmpty(mCarSourceInfo.getIdcardFacePicUrl())) {
            mImageLoader.displayImage(mCarSourceInfo.getIdcardFacePicUrl(), car_master_id_positive, options);
        }

        if (StringUtils.isNotEmpty(mCarSourceInfo.getIdcardBackPicUrl())) {
            mImageLoader.displayImage(mCarSourceInfo.getIdcardBackPicUrl(), car_master_id_positive_other_side, options);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The activity itself is the title bar's listener; onClickLeftComponent below is its
        // override.
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        titlebar.setListener(this);

        car_info_tv_phone_no = (TextView) findViewById(R.id.car_info_tv_phone_no);
        car_info_tv_phone_no.setOnClickListener(this);

        persion_info_tv_nickname = (TextView) findViewById(R.id.persion_info_tv_nickname);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);

        GridViewy = (GridView) findViewById(R.id.GridView);//提供服务
        car_source_info_phone = (TextView) findViewById(R.id.car_source_info_phone);

        car_source_info_accessory_contacts = (TextView) findViewById(R.id.car_source_info_accessory_contacts);//附加联系人


        car_info_label_provision_service = (TextView) findViewById(R.id.car_info_label_provision_service);//提供服务
        car_detail_certificate = findViewById(R.id.car_detail_certificate);
        car_detail_certificate_people = findViewById(R.id.car_detail_certificate_people);
        car_info_label_supplement_explain = (TextView) findViewById(R.id.car_info_label_supplement_explain);//补充说明
        car_info_supplement_explain = (TextView) findViewById(R.id.car_info_supplement_explain);//补充说明
        persion_info_label_enterprise_real_name = (TextView) findViewById(R.id.persion_info_label_enterprise_real_name);
        /*车辆个人信息*/
        driving_license_image = (ImageView) findViewById(R.id.driving_license_image);//行驶证正面
        driving_license_deputy_image = (ImageView) findViewById(R.id.driving_license_deputy_image);//行驶证副本
        transportation_license_image = (ImageView) findViewById(R.id.transportation_license_image);//道路运输证
        car_head_picture_image = (ImageView) findViewById(R.id.car_head_picture_image);//车头照片
        transportation_licence_picture_ig = (ImageView) findViewById(R.id.transportation_licence_picture_ig);
        transportation_insurance_policy_image = (ImageView) findViewById(R.id.transportation_insurance_policy_image);//车辆保险单
        transportation_hang_contract_home_screen_image = (ImageView) findViewById(R.id.transportation_hang_contract_home_screen_image);//挂靠合同首页
        hang_contract_both_sides_page_image = (ImageView) findViewById(R.id.hang_contract_both_sides_page_image);//挂靠合同双证页
        people_car_both_photo = (ImageView) findViewById(R.id.people_car_both_photo);//人车双证片
        car_master_id_positive = (ImageView) findViewById(R.id.car_master_id_positive);//车主身份证正面
        car_master_id_positive_other_side = (ImageView) findViewById(R.id.car_master_id_positive_other_side);//车主身份证反面

        // Within initViews, only these three images and the phone number text get this activity as
        // their click listener.
        driving_license_image.setOnClickListener(this);
        driving_license_deputy_image.setOnClickListener(this);
        transportation_license_image.setOnClickListener(this);
        /*车辆个人信息*/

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
        // Same id as car_info_tv_phone_no above, so both fields refer to one view.
        carPhone = (TextView) findViewById(R.id.car_info_tv_phone_no);

        // Same id as persion_info_tv_nickname bound earlier in this method.
        nickName = (TextView) findViewById(R.id.persion_info_tv_nickname);
        personAddress = (TextView) findViewById(R.id.persion_info_tv_addr);
        personName = (TextView) findViewById(R.id.persion_info_tv_name);
        personId = (TextView) findViewById(R.id.persion_info_tv_persionid);
        personPhone = (TextView) findViewById(R.id.persion_info_tv_phone);
        personHomePhone = (TextView) findViewById(R.id.person_info_home_phone);

        iv_StarCert = (ImageView) findViewById(R.id.iv_verified_star);
        iv_company = (ImageView) findViewById(R.id.iv_verified_company);
        iv_StorageCert = (ImageView) findViewById(R.id.iv_verified_storage);
        iv_verified_vip = (ImageView) findViewById(R.id.iv_verified_vip);
        // The remark_value view is stored in remark; the field named remark_value is not assigned
        // here.
        remark = (TextView) findViewById(R.id.remark_value);

    }

    /**
     * Builds options that decode to the exact view size, cache in memory and on disk, and follow
     * EXIF orientation, then takes the ImageLoader singleton. It is called from initData before
     * any image load.
     */
    private void initImgOptions(){
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onClickLeftComponent() {
        // Closes the detail screen without setting a result.
        finish();
    }

}
