/*
 * Shows a user's card. The inherited network flow delivers a UserDetailResponse, and this code
 * then fills the profile views, a certification label and one flipper page per vehicle.
 * initRequest reads the "id" extra and an optional "type" extra, then builds the request.
 * routeSuccess then injects the annotated views, wires the flipper's touch handling, hides the
 * hover button and renders the data, so the annotated fields are filled only from that point.
 * Swipes on the flipper reach onFling through the GestureDetector, which pages between vehicles
 * while currentIndex tracks the 1-based page shown, and taps on the two phone fields go to
 * onClick.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.CollectioninfoDTO;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.network.request.UserDetailRequest;
import com.garteno.xtbd.network.response.UserDetailResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 名片页
 *
 */
@ContentView(R.layout.activity_user_detail)
public class UserDetailActivity extends NetWorkActivity<UserDetailResponse> implements
        GestureDetector.OnGestureListener, View.OnClickListener {
    /**
     * 标题栏
     */
    @ViewInject(R.id.titlebar)
    private TitleBarView mTitleBar;

    /**
     * Holds one inflated page per vehicle, added in list order by loadVehicleItem.
     */
    @ViewInject(R.id.viewFlipper)
    private ViewFlipper viewFlipper;

    /**
     * 手势事件识别
     */
    private GestureDetector gestureDetector;

    /**
     * 1-based position of the page shown in viewFlipper. onFling changes it only together with
     * showNext or showPrevious and stops at either end, so it stays between 1 and the child count.
     */
    private int currentIndex = 1;


    /**
     * Minimum horizontal travel in pixels, as MotionEvent.getX reports it, between a fling's down
     * and up events for it to count as a page swipe.
     */
    private static final int FLING_MIN_DISTANCE = 100;
    /**
     * Minimum absolute horizontal fling speed in pixels per second, as GestureDetector reports it;
     * a swipe must exceed both this and the distance threshold.
     */
    private static final int FLING_MIN_VELOCITY = 200;


    /**
     * Set to GONE in routeSuccess before the data is shown.
     */
    @ViewInject(R.id.rl_btn_hover)
    private RelativeLayout rl_btn_hover;

    @ViewInject(R.id.headPicUrl)
    private ImageView headPicUrl;
    @ViewInject(R.id.authentication_content)
    private TextView authentication_content;

    // 加载图片工具
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    @ViewInject(R.id.nickname)
    private TextView nickname;
    @ViewInject(R.id.persion_info_tv_addr)
    private TextView userLocation;
    @ViewInject(R.id.persion_info_tv_credit_level)
    private TextView creditRating;
    @ViewInject(R.id.persion_info_tv_name)
    private TextView username;
    @ViewInject(R.id.persion_info_tv_persionid)
    private TextView idcardNo;
    @ViewInject(R.id.telephone)
    private TextView telephone;
    @ViewInject(R.id.persion_info_tv_phone)
    private TextView cellphone;


    /**
     * Read from the "id" extra and sent as the request id.
     */
    private String id;
    /**
     * Read from the "type" extra; it is put on the request only when StringUtils.isNotEmpty
     * accepts it.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs with the successful response. Every use of the annotated views lives here because
     * ViewUtils.inject is first called here.
     */
    @Override
    protected void routeSuccess(UserDetailResponse response) {
        // Must come before the following lines, because mTitleBar, viewFlipper and rl_btn_hover
        // are null until injection.
        ViewUtils.inject(this);
        mTitleBar.setListener(this);
        initView();
        rl_btn_hover.setVisibility(View.GONE);
        // Builds options and the loader before display uses them for the avatar.
        options();
        display(response.getData());
    }

    /**
     * The avatar falls back to default_avatar both for an empty URL and for a failed load; images
     * are cached in memory and on disc, and EXIF orientation is applied.
     */
    private void options() {
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * The extras are read before initData because initData reads the type field.
     */
    @Override
    protected void initRequest() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        initData(id);
    }

    /**
     * Builds the detail request, passing this activity twice, and stores it in the inherited
     * request field instead of sending it here.
     */
    private void initData(final String id) {
        UserDetailRequest request = new UserDetailRequest(this, this);
        request.setId(id);
        if (StringUtils.isNotEmpty(type)) {
            request.setType(type);
        }
        this.request = request;
    }

    /**
     * Does nothing when the response has no userinfo, so the views keep their layout contents.
     */
    protected void display(final CollectioninfoDTO data) {
        if (data.getUserinfo() != null) {

            // 实名认证
            String authentication;
            // The first flag equal to "2" wins, checked in the order vip, company, star; if none
            // matches, the fallback label is used. For example, companyCert "2" together with
            // starCert "2" yields the company label.
            if ("2".equals(data.getUserinfo().getVipCert()))
                authentication = "加盟认证";
            else if ("2".equals(data.getUserinfo().getCompanyCert()))
                authentication = "企业实名";
            else if ("2".equals(data.getUserinfo().getStarCert()))
                authentication = "个人实名";
            else authentication = "未认证";

            authentication_content.setText(authentication);
            // The not-certified drawable is chosen only for the fallback label, so each of the
            // three certified labels gets the real-name background.
            authentication_content.setBackgroundResource((authentication.equals("未认证"))?R.drawable.not_centified_background:R.drawable.real_name_background);

            nickname.setText(data.getUserinfo().getNickname());
            userLocation.setText(data.getUserinfo().getUserLocation());
            creditRating.setText(Utils.getCreditLevel(data.getUserinfo().getCreditRating()));
            setText(username, data.getUserinfo().getRealname());
            // The id-card number passes through Utils.hideIdCard before it is shown.
            setText(idcardNo, Utils.hideIdCard(data.getUserinfo().getIdcardNo()));
            setText(telephone, data.getUserinfo().getTelephone());
            // onClick later reads back the text set just above, not the userinfo value.
            telephone.setOnClickListener(this);
            setText(cellphone, data.getUserinfo().getCellphone());
            cellphone.setOnClickListener(this);
            // Certification badges under the parents view are set by the inherited setVerify from
            // the star, company and storage flags plus the member state.
            setVerify(findViewById(R.id.parents), data.getUserinfo().getStarCert(),
                    data.getUserinfo().getCompanyCert(),
                    data.getUserinfo().getStorageCert(),
                    data.getUserinfo().getMemberState());


            mImageLoader.displayImage(data.getUserinfo().getHeadPicUrl(), headPicUrl,options);

            List<Vehicleinfo> vehicleList = data.getVehicleinfoList();

            // A null or empty list adds no pages, so the flipper keeps only what the layout
            // defines.
            loadVehicleList(vehicleList);
        }
    }


    /**
     * Passes each index together with the last index, so loadVehicleItem can tell the first and
     * last pages apart. For example, three vehicles give positions 0, 1 and 2 with a last index of
     * 2.
     */
    private void loadVehicleList(List<Vehicleinfo> vehicleList) {
        if(vehicleList != null && vehicleList.size()>0){
            int length = vehicleList.size();
            for(int i=0;i<length;i++){
                Vehicleinfo item = vehicleList.get(i);
                loadVehicleItem(item, i, length-1);
            }
        }
    }

    /**
     * The length parameter is the last index, not the count. Position 0 hides the previous arrow,
     * position length hides the next arrow, and a single vehicle (0 and 0) hides both.
     */
    private void loadVehicleItem(Vehicleinfo item, int position, int length) {
        // Inflated with no parent, so the XML root's layout params are not applied; addView at the
        // end supplies the flipper's defaults.
        View itemView =	LayoutInflater.from(this).inflate(R.layout.include_user_card_vehicle, null);

        TextView vehiPlate = (TextView) itemView.findViewById(R.id.vehicle_brand);
        TextView vehicle_brand_label = (TextView) itemView.findViewById(R.id.vehicle_brand_label);
        //类别为2显示车牌号，否则显示车辆名称
        if("2".equals(item.getVehicleCategoryId())) {
            vehiPlate.setText(item.getVehiPlate());
        } else {
            // Any category other than "2", including null, relabels the field and shows the
            // vehicle name in place of the plate.
            vehicle_brand_label.setText("车辆名称:");
            vehiPlate.setText(item.getVehicleName());
        }
        //车辆尺寸
        TextView vehiLength = (TextView) itemView.findViewById(R.id.vehicle_size);
        // String concatenation appends the unit suffix to whatever the getter returns.
        vehiLength.setText(item.getVehiLength()+"米");
        //车载
        TextView vehiLoad = (TextView) itemView.findViewById(R.id.vehicle_weight);
        vehiLoad.setText(item.getVehiLoad()+"吨");
        //车辆地点
        TextView vehiLocation = (TextView) itemView.findViewById(R.id.vehicle_addr);
        vehiLocation.setText(item.getVehiLocation());
        //车辆类型
        TextView vehiType = (TextView) itemView.findViewById(R.id.vehicle_type);
        vehiType.setText(item.getVehiType());
        //车辆条件
        TextView bodyCondition = (TextView) itemView.findViewById(R.id.vehicle_status);
        bodyCondition.setText(item.getBodyCondition());
        ImageView leftbutton = (ImageView) itemView.findViewById(R.id.btn_prev);
        ImageView rigthbutton = (ImageView) itemView.findViewById(R.id.btn_next);
        if(position == 0 && position == length){
            leftbutton.setVisibility(View.INVISIBLE);
            rigthbutton.setVisibility(View.INVISIBLE);
        }else if(position == 0 ){
            leftbutton.setVisibility(View.INVISIBLE);
        }else if(position == length){
            rigthbutton.setVisibility(View.INVISIBLE);
        }

        // Pages are added in list order, so page n (1-based) shows vehicle n-1, which matches
        // currentIndex.
        viewFlipper.addView(itemView);
    }

    /**
     * onDown returns false, so the touch listener does not consume ACTION_DOWN. Making the flipper
     * long-clickable lets its own onTouchEvent claim the gesture, so the later move and up events
     * still reach the detector for fling detection.
     */
    private void initView() {
        gestureDetector = new GestureDetector(this, this);
        viewFlipper.setLongClickable(true);
        viewFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }


    /**
     * A left swipe (the down point lies more than 100 px to the right of the up point) shows the
     * next page, and a right swipe shows the previous one. Each needs a speed above 200 and the
     * current page must not already be at that end. For example, with 3 pages and currentIndex 3,
     * a left swipe is ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // With fewer than two pages there is nothing to flip.
        if (viewFlipper.getChildCount() >= 2) {
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (currentIndex != viewFlipper.getChildCount()) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_in_from_right));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_out_from_left));
                    viewFlipper.showNext();
                    currentIndex++;
                }
            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (currentIndex != 1) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_in_from_left));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_out_from_right));
                    viewFlipper.showPrevious();
                    currentIndex--;
                }
            }
        }
        // Returns false in every case, reporting the fling as not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, passing the tapped field's current text to doService.
        switch (v.getId()) {
            case R.id.persion_info_tv_phone:
                //快捷拨号
                doService(cellphone.getText().toString());
                break;
            case R.id.telephone:
                //快捷拨号
                doService(telephone.getText().toString());
                break;
            default:
                break;
        }
    }
}
