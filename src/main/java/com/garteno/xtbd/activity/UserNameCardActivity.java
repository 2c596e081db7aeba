/*
 * Shows a user's card for the "id" extra and lets the viewer collect it or remove it from the
 * collection. onCreate sets the layout, injects views, wires the flipper's gestures and posts a
 * detail request with type "2". That request's callback records the collected flag and calls
 * display, which fills the profile, adds one flipper page per vehicle and attaches the hover
 * button's handler. The handler reads isCollected to choose between a delete request and a collect
 * request, shows a progress dialog, and on success updates isCollected and the button text. Swipes
 * reach onFling through the GestureDetector, which pages the vehicle flipper while currentIndex
 * tracks the 1-based page.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.CarInfo;
import com.garteno.xtbd.db.entity.CollectioninfoDTO;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.network.request.CollectUserRequest;
import com.garteno.xtbd.network.request.UserCollectDelRequest;
import com.garteno.xtbd.network.request.UserDetailRequest;
import com.garteno.xtbd.network.response.CollectUserResponse;
import com.garteno.xtbd.network.response.UserCollectDelResponse;
import com.garteno.xtbd.network.response.UserDetailResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class UserNameCardActivity extends BaseActivity implements
        GestureDetector.OnGestureListener {
    private static String tag = "UserNameCardActivity";
    /**
     * Found by id in onCreate rather than injected. Its label reflects the collected state, and
     * display attaches the collect toggle to it.
     */
    private Button btn_hover;
    /**
     * Found through the same titlebar id as mTitleBar; this reference is the one that receives the
     * listener.
     */
    private TitleBarView titleBar;

    @ViewInject(R.id.titlebar)
    private TitleBarView mTitleBar;
    @ViewInject(R.id.headPicUrl)
    private ImageView headPicUrl;

    @ViewInject(R.id.iv_verified_mem)
    private ImageView menCer;

    @ViewInject(R.id.iv_verified_company)
    private ImageView companyCert;

    @ViewInject(R.id.iv_verified_vip)
    private ImageView vipCert;

    @ViewInject(R.id.iv_verified_star)
    private ImageView starCert;

    @ViewInject(R.id.iv_verified_storage)
    private ImageView storageCert;


    /**
     * Shared state. The detail callback sets it from the server's isCollected value, and the
     * button handler reads it to pick a request and changes it after a successful reply.
     */
    private boolean isCollected = false;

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
    List<CarInfo> dataSourceList = new ArrayList<CarInfo>();
    int screenNo = -1;

    ImageView btn_prev;
    ImageView btn_next;

    LayoutInflater inflater;

    ViewSwitcher viewSwitcher;
    @ViewInject(R.id.viewFlipper)
    private ViewFlipper viewFlipper;
    /**
     * 手势事件识别
     */
    private GestureDetector gestureDetector;
    /**
     * 1-based index of the shown flipper page. Only onFling changes it, together with showNext or
     * showPrevious, which keeps it between 1 and the child count.
     */
    private int currentIndex = 1;

    private String id;

    /**
     * Order matters here: setContentView must run before ViewUtils.inject, and inject must run
     * before initView, which uses the injected viewFlipper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ViewUtils.inject(this);
        initView();
        btn_hover = (Button) findViewById(R.id.btn_hover);
        // Initial label; it stays in place if display never runs.
        btn_hover.setText("收藏名片");
        titleBar = (TitleBarView) findViewById(R.id.titlebar);
        titleBar.setListener(this);

        btn_prev = (ImageView) findViewById(R.id.btn_prev);
        btn_next = (ImageView) findViewById(R.id.btn_next);

        inflater = LayoutInflater.from(this);

        // Adds the same CarInfo instance three times, giving dataSourceList a size of 3, which
        // bounds next().
        CarInfo dat = new CarInfo();
        dataSourceList.add(dat);
        dataSourceList.add(dat);
        dataSourceList.add(dat);

        setClickEvent();

        // Must be set before initData, which copies it onto the request.
        id = getIntent().getStringExtra("id");

        initData();

        // display uses options and mImageLoader for the avatar. They are set here, after initData
        // has posted the request, and display is reached only through that request's listener.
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
     * Posts the detail request at once through WebUtils.doPost with type "2". On status 0 the
     * listener records the collected flag and renders; any other status or a null response only
     * logs.
     */
    private void initData() {
        UserDetailRequest request = new UserDetailRequest(
                new Response.Listener<UserDetailResponse>() {
                    @Override
                    public void onResponse(UserDetailResponse response) {
                        if (response != null && response.getStatus() == 0) {
                            // Only a value of exactly 1 marks the card as collected; every other
                            // value counts as not collected.
                            isCollected = response.getData().getIsCollected() == 1 ? true
                                    : false;
                            display(response.getData());
                        } else {
                            Log.e("error", "error");
                        }
                    }
                }, this);
        request.setId(id);
        request.setType("2");
        WebUtils.doPost(request);
    }

    /**
     * Skipped when userinfo is null. The button then keeps its onCreate label and gets no click
     * handler.
     */
    protected void display(final CollectioninfoDTO data) {
        if (data.getUserinfo() != null) {
            nickname.setText(data.getUserinfo().getNickname());
            userLocation.setText(data.getUserinfo().getUserLocation());
            creditRating.setText(Utils.getCreditLevel(data.getUserinfo().getCreditRating()));
            setText(username, data.getUserinfo().getUsername());
            setText(idcardNo, Utils.hideIdCard(data.getUserinfo().getIdcardNo()));
            setText(telephone, data.getUserinfo().getTelephone());
            setText(cellphone, data.getUserinfo().getCellphone());
            // The label follows the same test for 1 that the detail callback used to set
            // isCollected.
            if (data.getIsCollected() == 1) {
                btn_hover.setText("已收藏");
            } else {
                btn_hover.setText("收藏名片");
            }
            setVerify(findViewById(R.id.parents), data.getUserinfo().getStarCert(), data.getUserinfo().getCompanyCert(),
                    data.getUserinfo().getStorageCert(), data.getUserinfo().getMemberState());

            mImageLoader.displayImage(data.getUserinfo().getHeadPicUrl(), headPicUrl, options);
            List<Vehicleinfo> vehicleList = data.getVehicleinfoList();
            loadVehicleList(vehicleList);
            // data is final so that each tap can read its collectionId. Each call to display sets
            // a new listener, which replaces the earlier one.
            btn_hover.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // Chooses by the current isCollected, so successive
                                                 // taps alternate between the delete and collect
                                                 // requests as long as each reply succeeds.
                                                 if (isCollected) {
                                                     UserCollectDelRequest request = new UserCollectDelRequest(
                                                             new Response.Listener<UserCollectDelResponse>() {
                                                                 @Override
                                                                 public void onResponse(
                                                                         UserCollectDelResponse response) {
                                                                     // Closes the progress dialog opened before the post,
                                                                     // whatever the outcome.
                                                                     Utils.closeDialog();
                                                                     // On failure it only logs, leaving isCollected and
                                                                     // the label unchanged, so the next tap sends the
                                                                     // delete again.
                                                                     if (response != null && response.getStatus() == 0) {
                                                                         Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                                                         btn_hover.setText("收藏名片");
                                                                         isCollected = false;
                                                                     } else {
                                                                         Log.e("error", "error");
                                                                     }
                                                                 }
                                                             }, UserNameCardActivity.this);
                                                     // The dialog is shown before the post, so it is
                                                     // already up when any reply tries to close it.
                                                     Utils.showProgressDialog(UserNameCardActivity.this);
                                                     // The delete is keyed by the card's collectionId
                                                     // from the detail data.
                                                     request.setId(data
                                                             .getCollectionId());
                                                     WebUtils.doPost(request);
                                                 } else {
                                                     CollectUserRequest request = new CollectUserRequest (
                                                             new Response.Listener<CollectUserResponse>() {
                                                                 @Override
                                                                 public void onResponse(
                                                                         CollectUserResponse response) {
                                                                     Utils.closeDialog();
                                                                     if (response != null
                                                                             && response.getStatus() == 0) {
                                                                         Toast.makeText(mContext, "收藏成功",
                                                                                 Toast.LENGTH_SHORT).show();
                                                                         btn_hover.setText("删除收藏");
                                                                         isCollected = true;
                                                                     } else {
                                                                         // On failure it shows the server's content text, or
                                                                         // a network-error message when the response is null;
                                                                         // isCollected stays false.
                                                                         Toast.makeText(
                                                                                 mContext,
                                                                                 response == null ? "网络异常"
                                                                                         : response
                                                                                         .getContent(),
                                                                                 Toast.LENGTH_SHORT).show();
                                                                     }
                                                                 }
                                                             }, UserNameCardActivity.this);
                                                     Utils.showProgressDialog(UserNameCardActivity.this);
                                                     request.setCollectionId(data
                                                             .getCollectionId());
                                                     // Every collect request from this screen sends
                                                     // collection type "1".
                                                     request.setCollectionType("1");
                                                     WebUtils.doPost(request);
                                                 }
                                             }
                                         }
            );
        }
    }

    /**
     * Passes each index with the last index so the first and last pages can hide their arrows; an
     * empty or null list adds nothing.
     */
    private void loadVehicleList(List<Vehicleinfo> vehicleList) {
        if (vehicleList != null && vehicleList.size() > 0) {
            int length = vehicleList.size();
            for (int i = 0; i < length; i++) {
                Vehicleinfo item = vehicleList.get(i);
                loadVehicleItem(item, i, length - 1);
            }
        }
    }

    /**
     * Always shows the plate. The length parameter is the last index: position 0 hides the
     * previous arrow, position length hides the next arrow, and a lone vehicle hides both.
     */
    private void loadVehicleItem(Vehicleinfo item, int position, int length) {
        // Inflated without a parent, so the XML root's layout params are dropped until addView
        // applies the flipper's defaults.
        View itemView = LayoutInflater.from(this).inflate(R.layout.include_user_card_vehicle, null);

        TextView vehiPlate = (TextView) itemView.findViewById(R.id.vehicle_brand);
        vehiPlate.setText(item.getVehiPlate());
        //车辆尺寸
        TextView vehiLength = (TextView) itemView.findViewById(R.id.vehicle_size);
        vehiLength.setText(item.getVehiLength() + "米");
        //车载
        TextView vehiLoad = (TextView) itemView.findViewById(R.id.vehicle_weight);
        vehiLoad.setText(item.getVehiLoad() + "吨");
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
        if (position == 0 && position == length) {
            leftbutton.setVisibility(View.INVISIBLE);
            rigthbutton.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            leftbutton.setVisibility(View.INVISIBLE);
        } else if (position == length) {
            rigthbutton.setVisibility(View.INVISIBLE);
        }

        // Pages are appended in list order, so currentIndex n corresponds to vehicle n-1.
        viewFlipper.addView(itemView);
    }

    /**
     * Because onDown returns false, the long-clickable flag is what lets the flipper keep the
     * touch stream, so the detector sees the whole fling.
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

    /**
     * Advances screenNo while it is below the last index of dataSourceList; with three entries it
     * goes from -1 up to 2 and then stops.
     */
    public void next() {
        if (screenNo < dataSourceList.size() - 1) {
            screenNo++;
            viewSwitcher.setInAnimation(this, R.anim.slide_in_right);
            viewSwitcher.setOutAnimation(this, R.anim.slide_out_left);
            viewSwitcher.getNextView();
            viewSwitcher.showNext();
        }
    }

    /**
     * Steps screenNo back one at a time, never below 0.
     */
    public void prev() {
        if (screenNo > 0) {
            screenNo--;
            viewSwitcher.setInAnimation(this, android.R.anim.slide_in_left);
            viewSwitcher.setOutAnimation(this, android.R.anim.slide_out_right);
            viewSwitcher.getNextView();
            viewSwitcher.showPrevious();
        }
    }

    private void setClickEvent() {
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

    private static final int FLING_MIN_DISTANCE = 100;
    private static final int FLING_MIN_VELOCITY = 200;

    /**
     * A left swipe of over 100 px at a speed above 200 shows the next page unless currentIndex
     * equals the child count; a right swipe shows the previous page unless currentIndex is 1. For
     * example, with 2 pages, a left swipe moves index 1 to 2 and a second left swipe is ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A single page, or none, cannot be flipped.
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
        // Always returns false, leaving the fling unconsumed.
        return false;
    }
}
