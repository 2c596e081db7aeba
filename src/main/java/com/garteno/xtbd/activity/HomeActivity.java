/*
 * Hosts the main screen: a five-tab bottom bar whose taps swap fragments in one content container,
 * slide a cursor image under the chosen tab and restyle the title bar. The user's role, read from
 * the application's serIdentity (0 or any other value), decides which fragment and labels the
 * first two tabs use. The change button flips that role and rebuilds the screen from the home
 * page. onCreate checks the login, sets up location that writes into the application object, and
 * posts several requests whose results are also stored there. The current tab is tracked twice:
 * position (1 to 5) drives the cursor animations, and the title text drives what the title-bar
 * images open.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.UpdateChecker;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.fragment.BiddingFragment;
import com.garteno.xtbd.fragment.CarBiddingFragment;
import com.garteno.xtbd.fragment.CarFragment;
import com.garteno.xtbd.fragment.GoodsFragment;
import com.garteno.xtbd.fragment.HomePageFragment;
import com.garteno.xtbd.fragment.MagicBoxFragment;
import com.garteno.xtbd.fragment.MyFragment;
import com.garteno.xtbd.network.request.GetLoadPathRequest;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.request.SystemParamRequest;
import com.garteno.xtbd.network.request.UserAccountRequest;
import com.garteno.xtbd.network.response.GetLoadPathResponse;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.network.response.SystemParamResponse;
import com.garteno.xtbd.network.response.UserAccountResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.LocationToggle;
import com.garteno.xtbd.util.NetworkManager;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.RemindNumReceiver;

/**
 * Only one tab fragment is meant to be visible at a time. The others stay attached but hidden, so
 * their state survives tab switches, until the change button removes them all.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate to the most recently created activity and returned by getInstance, so other
     * classes can reach this screen without holding a reference.
     */
    public static HomeActivity instance = null;
    private static String tag = HomeActivity.class.getSimpleName();

    private Context mContext = null;

    private View carLayout;
    private View biddingLayout;
    private View homePageLayout;
    private View magicBoxLayout;
    private View myLayout;

    private TextView change;
    private TextView homeTitle;

    private ImageView iv_car;
    private ImageView iv_bidding;
    private ImageView iv_homePage;
    private ImageView iv_magicBox;
    private ImageView iv_my;
    private TextView tv_car;
    private TextView tv_bidding;
    private TextView tv_home_page;
    private TextView tv_magic_box;
    private TextView tv_my;
    private ImageView home_title_right_image;
    private ImageView rotating_xie2;
    private ImageView imageView;

    /**
     * Half the gap around each cursor slot, computed in intCursor. One slot step is bmWidth + 2 *
     * offSet pixels, and slot n starts at (n - 1) times that step.
     */
    private int offSet;// 动画图片偏移量


    /**
     * One-second full turn about the image centre, played on rotating_xie2 when the role is
     * switched.
     */
    private RotateAnimation animation;
    /**
     * Reused for every cursor slide. onClick resets it to null first, so only taps that build a
     * new one move the cursor.
     */
    private Animation animation1;

    private FragmentManager fragmentManager;// fragment工具
    /**
     * Reassigned to a fresh transaction at the start of each click and each Handler message. A
     * transaction can be committed only once, so it must not be reused after commit.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Each fragment is created on the first visit to its tab and kept for later show calls. The
     * change button removes them all and sets the fields back to null, so they are rebuilt for the
     * new role.
     */
    private HomePageFragment homePageFragment;
    private CarFragment carFragment;
    private GoodsFragment goodsFragment;
    private BiddingFragment biddingFragment;
    private MagicBoxFragment magicBoxFragment;
    private MyFragment myFragment;
    private CarBiddingFragment carBiddingFragment;

    private int counter = 1;

    /**
     * Message codes: 0 switches to the first tab exactly as tapping it does, 1 sets rightBoolean
     * and restores the search icon, 2 clears rightBoolean.
     */
    private Handler handler;

    /**
     * Time of the last Back press that showed the exit toast. It starts at 0, so the first press
     * always counts as more than 3000 ms after it.
     */
    private long exitTime;

    private XtbdApplication xtbdApplication;

    /**
     * Read only when the bidding tab opens. When false, the title-bar right image is hidden there
     * for either role.
     */
    private boolean rightBoolean = true;

    private RemindNumReceiver mReceiver;

    /**
     * 百度定位
     */
    public LocationClient mLocationClient = null;
    /**
     * Filled by the location callback as decimal strings and also pushed into the application
     * object.
     */
    private String latitude = "";
    private String longitude = "";
    private String city = "沈阳市1";
    private String province = "辽宁省1";

    /**
     * Width in pixels of the cursor image, set by intCursor to one fifth of the screen minus 10.
     */
    private int bmWidth;

    private NetworkManager networkManager;

    private Matrix matrix = new Matrix();
    /**
     * Index 1 to 5 of the tab under the cursor, left to right. It starts at 3 because the home
     * page is the middle tab and is shown first. Every slide reads it as the start slot before
     * overwriting it with the target.
     */
    private int position = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK with the application context before the layout is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_home);

        // checkLogin only starts LoginActivity. onCreate carries on building the screen either
        // way.
        checkLogin();

        // Must run before onStart, which calls start() on the client created here.
        initLocation();

        xtbdApplication = (XtbdApplication) getApplication();

        instance = this;

        // A user counts as logged in when getUserId_2() is non-empty. checkLogin, onClick and
        // onClickRightComponent repeat the same test.
        boolean isLogin = StringUtils.isEmpty(XtbdApplication.getInstance().getUserId_2()) ? false : true;
        if (isLogin) {
            UpdateChecker.getInstance(this).check(false);
            getSharePath();
        }


        mContext = this;
        loadPara();

        personInformation();//用户信息
        Settlement();

        networkManager = new NetworkManager(this, new LocationToggle(mContext));

        // The order-message receiver is registered only on a non-x86 CPU with a logged-in user.
        // onDestroy unregisters it only when mReceiver is non-null.
        if (!Utils.isX86CPU() && StringUtils.isNotEmpty(XtbdApplication.getInstance().getUserId_2())) {
            //注册订单消息广播通知
            registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));


            getRemindNums();

        }

        // intCursor must run before any cursor animation is built, because it sets bmWidth and
        // offSet, which are 0 until then.
        imageView= (ImageView) findViewById(R.id.activity_my_concern_slide);
        intCursor();

        // Start and end are both slot 3, so nothing moves. With fillAfter, the cursor just stays
        // parked under the home tab at launch. Example for a 1080 px screen: bmWidth 206 and
        // offSet 5 put slot 3 at 5 * 4 + 206 * 2 = 432 px.
        animation1 = new TranslateAnimation(offSet * 4 + bmWidth * 2, offSet * 4 + bmWidth * 2, 0, 0);
        animation1.setDuration(400);
        animation1.setFillAfter(true);
        imageView.startAnimation(animation1);




        carLayout = findViewById(R.id.rl_car);
        biddingLayout = findViewById(R.id.rl_bidding);
        homePageLayout = findViewById(R.id.rl_home_page);
        magicBoxLayout = findViewById(R.id.rl_magic_box);
        myLayout = findViewById(R.id.rl_my);

        change = (TextView) findViewById(R.id.change);
        homeTitle = (TextView) findViewById(R.id.home_title);

        iv_car = (ImageView) findViewById(R.id.iv_car);
        iv_bidding = (ImageView) findViewById(R.id.iv_bidding);
        iv_homePage = (ImageView) findViewById(R.id.iv_home_page);
        iv_magicBox = (ImageView) findViewById(R.id.iv_magic_box);
        iv_my = (ImageView) findViewById(R.id.iv_my);

        tv_car = (TextView) findViewById(R.id.tv_car);
        tv_bidding = (TextView) findViewById(R.id.tv_bidding);
        tv_home_page = (TextView) findViewById(R.id.tv_home_page);
        tv_magic_box = (TextView) findViewById(R.id.tv_magic_box);
        tv_my = (TextView) findViewById(R.id.tv_my);

        home_title_right_image = (ImageView) findViewById(R.id.home_title_right_image);
        rotating_xie2 = (ImageView) findViewById(R.id.rotating_xie2);

        // Role 0 labels the first tab as goods source with the goods icon and offers the switch to
        // the other version. Any other value uses the car-source label and car icon.
        if (xtbdApplication.getSerIdentity() == 0) {
            homeTitle.setText("星通北斗车主端");
            tv_car.setText("货源");

            iv_car.setImageResource(R.drawable.goods_xie2);
            iv_bidding.setImageResource(R.drawable.bidding_xie2);
            iv_homePage.setImageResource(R.drawable.hoem_xie2);
            iv_magicBox.setImageResource(R.drawable.magic_box_xie2);
            iv_my.setImageResource(R.drawable.my_xie2);
            change.setText("货主版");
        } else {
            homeTitle.setText("星通北斗货主端");
            tv_car.setText("车源");

            iv_car.setImageResource(R.drawable.car_xie2);
            iv_bidding.setImageResource(R.drawable.bidding_xie2);
            iv_homePage.setImageResource(R.drawable.hoem_xie2);
            iv_magicBox.setImageResource(R.drawable.magic_box_xie2);
            iv_my.setImageResource(R.drawable.my_xie2);
            change.setText("车主版");
        }

        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(1000);
        // All five tab rows, the change button and both title-bar images share onClick, which
        // dispatches on the view id.
        carLayout.setOnClickListener(this);
        biddingLayout.setOnClickListener(this);
        homePageLayout.setOnClickListener(this);
        magicBoxLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);

        change.setOnClickListener(this);
        home_title_right_image.setOnClickListener(this);
        rotating_xie2.setOnClickListener(this);


        // The first screen is the home page, matching position 3. replace drops any fragment
        // already in the container.
        fragmentManager = getFragmentManager();//初始化首页fragment
        fragmentTransaction = fragmentManager.beginTransaction();
        homePageFragment = new HomePageFragment();
        fragmentTransaction.replace(R.id.home_fragment_content, homePageFragment);
        fragmentTransaction.commit();
        tv_home_page.setTextColor(Color.parseColor("#4b96ff"));
        iv_homePage.setImageResource(R.drawable.hoem_xie2_up);

        rotating_xie2.setVisibility(View.VISIBLE);


        // Created inside onCreate, so it is bound to the main thread's looper. Its messages
        // therefore run on the UI thread, where views may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Mirrors the rl_car branch of onClick. Keep the two in step when changing
                        // either.
                        fragmentManager = getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        // Slides the cursor from the current slot to slot 1.
                        animation1 = new TranslateAnimation((position - 1) * (bmWidth + offSet * 2), 0, 0, 0);
                        // position is overwritten only after the start x has been computed from
                        // the old slot.
                        position = 1;
                        animation1.setDuration(400);
                        animation1.setFillAfter(true);
                        imageView.startAnimation(animation1);


                        // clear and hideFragments run before the chosen tab is highlighted and its
                        // fragment shown. This leaves one highlighted tab and only the chosen
                        // fragment visible, all in one commit.
                        clear();
                        hideFragments(fragmentTransaction);
                        if (xtbdApplication.getSerIdentity() == 0) {
                            iv_car.setImageResource(R.drawable.goods_xie2_up);
                            homeTitle.setText("货源");
                            if (goodsFragment == null) {
                                goodsFragment = new GoodsFragment();
                                // The first visit adds the fragment; later visits only show it,
                                // which keeps its state.
                                fragmentTransaction.add(R.id.home_fragment_content, goodsFragment).commit();
                            } else {
                                fragmentTransaction.show(goodsFragment).commit();
                            }
                        } else {
                            iv_car.setImageResource(R.drawable.car_xie2_up);
                            homeTitle.setText("车源");
                            if (carFragment == null) {
                                carFragment = new CarFragment();

                                fragmentTransaction.add(R.id.home_fragment_content, carFragment).commit();
                            } else {
                                fragmentTransaction.show(carFragment).commit();
                            }
                        }
                        tv_car.setTextColor(Color.parseColor("#4b96ff"));
                        home_title_right_image.setVisibility(View.VISIBLE);
                        change.setVisibility(View.GONE);


                        rotating_xie2.setImageResource(R.drawable.map_xiejp);


                        home_title_right_image.setImageResource(R.drawable.common_search);
                        break;
                    case 1:
                        // Besides setting the flag, this resets the right image to the search
                        // icon.
                        rightBoolean = true;
                        home_title_right_image.setImageResource(R.drawable.common_search);
                        break;
                    case 2:
                        rightBoolean = false;
                        break;
                }
            }
        };

        setHandler(handler);
    }

    /**
     * Creates this activity's own client and listener. A null location is ignored and leaves the
     * previous values. Before storing the city, it also turns the city name into a city code
     * through AreaDbUtils.
     */
    public void initLocation() {
        mLocationClient = new LocationClient(this);
        //声明LocationClient类
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //回调
                if (bdLocation != null) {
                    // Concatenating with an empty string turns the double into its decimal text,
                    // so 41.8 becomes "41.8".
                    latitude = bdLocation.getLatitude() + "";
                    longitude = bdLocation.getLongitude() + "";

                    city = bdLocation.getCity();
                    province = bdLocation.getProvince();

                    XtbdApplication.getInstance().setPersonalLatitude(latitude);
                    XtbdApplication.getInstance().setPersonalLongitude(longitude);
                    XtbdApplication.getInstance().setPersonalCity(city);
                    XtbdApplication.getInstance().setPersonalCityCode(AreaDbUtils.getInstance(HomeActivity.this).getCityCode(city));
                    XtbdApplication.getInstance().setPersonalProvince(province);
                }
            }
        });

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);
        //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        //可选，默认false,设置是否使用gps
        option.setLocationNotify(true);
        //可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);
        //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        mLocationClient.setLocOption(option);
    }

    /**
     * Resets all five labels to black and all five icons to their plain versions, using the car
     * icon that matches the role. Every caller then highlights only the selected tab.
     */
    private void clear() {
        tv_car.setTextColor(getResources().getColor(R.color.BLACK));
        tv_bidding.setTextColor(getResources().getColor(R.color.BLACK));
        tv_home_page.setTextColor(getResources().getColor(R.color.BLACK));
        tv_magic_box.setTextColor(getResources().getColor(R.color.BLACK));
        tv_my.setTextColor(getResources().getColor(R.color.BLACK));

        if (xtbdApplication.getSerIdentity() == 0) {
            iv_car.setImageResource(R.drawable.goods_xie2);
        } else {
            iv_car.setImageResource(R.drawable.car_xie2);
        }
        iv_bidding.setImageResource(R.drawable.bidding_xie2);
        iv_homePage.setImageResource(R.drawable.hoem_xie2);
        iv_magicBox.setImageResource(R.drawable.magic_box_xie2);
        iv_my.setImageResource(R.drawable.my_xie2);
    }

    /**
     * Only queues hide operations on the given transaction. Nothing changes until the caller adds
     * or shows its chosen tab and commits that same transaction.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (carFragment != null) {
            fragmentTransaction.hide(carFragment);
        }
        if (goodsFragment != null) {
            fragmentTransaction.hide(goodsFragment);
        }

        if (biddingFragment != null) {
            fragmentTransaction.hide(biddingFragment);
        }

        if (carBiddingFragment != null) {
            fragmentTransaction.hide(carBiddingFragment);
        }

        if (homePageFragment != null) {
            fragmentTransaction.hide(homePageFragment);
        }

        if (magicBoxFragment != null) {
            fragmentTransaction.hide(magicBoxFragment);
        }

        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    /**
     * 加载系统参数
     */
    private void loadPara() {
        // Closes the progress dialog on any response. Only status 0 stores the insurance rates
        // string in the application; otherwise nothing is stored and no message is shown.
        SystemParamRequest request = new SystemParamRequest(new Response.Listener<SystemParamResponse>() {
            @Override
            public void onResponse(SystemParamResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    // 设置保险费点数
                    String payStatus = response.getInsurance_rates();
                    XtbdApplication xtbdApplication = (XtbdApplication) getApplication();
                    xtbdApplication.setInsurance_rates(payStatus);
                }

            }
        }, this);
        // The dialog is shown before the post, and the response listener closes it.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * 用户信息
     */
    private void personInformation() {
        // Status 0 stores the returned UserInfo in the application, where onClick later reads it
        // for the member check on the bidding tab. Any other outcome, including a null response,
        // shows a short failure toast.
        QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {
            @Override
            public void onResponse(QueryPersonResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    UserInfo userInfo = response.getData();
                    XtbdApplication.getInstance().setMyUserInfo(userInfo);
                } else {
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        // Sends the same user id that the login test reads.
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * 账户信息
     */
    private void Settlement() {
        // Sets the account integrity flag. It is "1" only when bank name, account holder name and
        // card number are all non-null, and "0" when any of them is null or the status is 3. Any
        // other status shows the response content, and a null response shows a fallback error
        // text.
        UserAccountRequest request = new UserAccountRequest(new Response.Listener<UserAccountResponse>() {
            @Override
            public void onResponse(UserAccountResponse response) {

                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    if (response.getData().getAccountBankName() != null && response.getData().getAccountBankAccountName() != null && response.getData().getAccountBankCardNo() != null) {
                        XtbdApplication.getInstance().setIsIntegrity("1");
                        Log.d("hello", ":1");
                    } else {
                        XtbdApplication.getInstance().setIsIntegrity("0");
                        Log.d("hello", ":0");
                    }
                } else if (response != null && response.getStatus() == 3) {
                    XtbdApplication.getInstance().setIsIntegrity("0");
                } else {
                    Utils.makeToastAndShow(HomeActivity.this, response == null ? "访问错误" : response.getContent(), Toast.LENGTH_SHORT);
                }
            }
        }, this);
        // Turns off the request's own toast and custom error handling, leaving every message to
        // the listener above.
        request.setShowToast(false);
        request.setHandleCustomErr(false);
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);

    }

    /**
     * Starts LoginActivity with the extra tokeninvalid set to true. The new-task flag is needed
     * because the start goes through the base context rather than the activity itself.
     */
    private void checkLogin() {
        boolean isLogin = StringUtils.isEmpty(XtbdApplication.getInstance().getUserId_2()) ? false : true;
        if (!isLogin) {
            Toast.makeText(this, "没有userID,我要重新登录啦！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("tokeninvalid", true);
            getBaseContext().startActivity(intent);
        }
    }


    public static HomeActivity getInstance() {
        return instance;
    }

    /**
     * Configures and starts the application-wide client rather than mLocationClient. It asks for a
     * fix every 1000 ms, with address details and GPS on.
     */
    private void startLoc() {
        LocationClient mLocClient = XtbdApplication.getInstance().mLocClient;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);

        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    @Override
    public void onClick(View v) {

        // Read before the login check. It stays null until the user-info request has succeeded,
        // and the bidding tab treats null as not a member.
        UserInfo myUserInfo= XtbdApplication.getInstance().getMyUserInfo();
        boolean isLogin = StringUtils.isEmpty(XtbdApplication.getInstance().getUserId_2()) ? false : true;
        // Any tap without a user id sends the user to login and closes this screen.
        if (!isLogin) {
            Utils.moveTo(this, LoginActivity.class);
            finish();
        } else {
                        fragmentManager = getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        animation1 = null;
                        switch (v.getId()) {

                            // Which screen the right title image opens depends on the title text
                            // that each tab sets. A title that matches none of these does nothing,
                            // so renaming a title means updating these checks too.
                            case R.id.home_title_right_image:
                                if ("我的".equals(homeTitle.getText())) {
                                    Utils.moveTo(mContext, SetPageActivity.class);
                                } else if ("竞价中心".equals(homeTitle.getText())) {

                                    // Both roles open the same search screen with from=bidding.
                                    // Role 0 starts it plainly, and any other role starts it for a
                                    // result with request code 0.
                                    if (xtbdApplication.getSerIdentity() == 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, GoodInfoSearchActivity.class);
                                        intent.putExtra("from", "bidding");
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, GoodInfoSearchActivity.class);
                                        intent.putExtra("from", "bidding");
                                        startActivityForResult(intent, 0);
                                    }
                                } else if ("车源".equals(homeTitle.getText())) {
                                    Utils.moveTo(mContext, CarSourceInfoSearchActivity.class);
                                } else if ("货源".equals(homeTitle.getText())) {
                                    Utils.moveTo(mContext, GoodInfoSearchActivity.class);
                                }

                                break;


                            case R.id.vehicle_info:
                                Utils.moveTo(mContext, VehicleInfoActivity.class);
                                break;
                            // Opens a screen chosen by the title text. On the home page title
                            // neither branch matches, so the tap does nothing.
                            case R.id.rotating_xie2:
                                if ("货源".equals(homeTitle.getText())) {
                                    Utils.moveTo(mContext, GoodInfoActivity.class);
                                } else if ("车源".equals(homeTitle.getText())) {
                                    Utils.moveTo(mContext, VehicleSourceMapActivity.class);
                                }
                                break;

                            case R.id.change:
                                // Start and end are both slot 3, so the cursor jumps back under
                                // the home tab without sliding.
                                animation1 =new TranslateAnimation(offSet * 4 + bmWidth * 2, offSet * 4 + bmWidth * 2, 0, 0);
                                XtbdApplication.getInstance().setInfoType(0);
                                rotating_xie2.setAnimation(animation);
                                animation.startNow();
                                // Flips the role: 1 becomes 0 and any other value becomes 1.
                                int i = xtbdApplication.getSerIdentity();
                                xtbdApplication.setSerIdentity((1 == i ? 0 : 1));
                                clear();
                                iv_homePage.setImageResource(R.drawable.hoem_xie2_up);
                                tv_home_page.setTextColor(Color.parseColor("#4b96ff"));

                                // Every cached fragment is removed and its field nulled, so each
                                // tab builds a fresh fragment for the new role on its next visit.
                                if (carFragment != null) {
                                    fragmentTransaction.remove(carFragment);
                                    carFragment=null;
                                }
                                if (goodsFragment != null) {
                                    fragmentTransaction.remove(goodsFragment);
                                    goodsFragment=null;
                                }

                                if (biddingFragment != null) {
                                    fragmentTransaction.remove(biddingFragment);
                                    biddingFragment=null;
                                }

                                if (carBiddingFragment != null) {
                                    fragmentTransaction.remove(carBiddingFragment);
                                    carBiddingFragment=null;
                                }

                                if (homePageFragment != null) {
                                    fragmentTransaction.remove(homePageFragment);
                                    homePageFragment=null;
                                }

                                if (magicBoxFragment != null) {
                                    fragmentTransaction.remove(magicBoxFragment);
                                    magicBoxFragment=null;
                                }

                                if (myFragment != null) {
                                    fragmentTransaction.remove(myFragment);
                                    myFragment=null;
                                }
                                // The new home fragment goes into the same transaction as the
                                // removals, and the whole transaction is committed once.
                                homePageFragment = new HomePageFragment();
                                fragmentTransaction.replace(R.id.home_fragment_content, homePageFragment);
                                fragmentTransaction.commit();


                                // Restores the home-page title bar, with the labels of the role
                                // just chosen.
                                change.setVisibility(View.VISIBLE);
                                rotating_xie2.setVisibility(View.VISIBLE);
                                home_title_right_image.setVisibility(View.GONE);
                                if (xtbdApplication.getSerIdentity() == 0) {
                                    homeTitle.setText("星通北斗车主端");
                                    tv_car.setText("货源");
                                    iv_car.setImageResource(R.drawable.goods_xie2);
                                    change.setText("货主版");
                                } else {
                                    homeTitle.setText("星通北斗货主端");
                                    tv_car.setText("车源");
                                    iv_car.setImageResource(R.drawable.car_xie2);
                                    change.setText("车主版");
                                }
                                break;


                            // Slides from the current slot to slot 1; the start x is (position -
                            // 1) * (bmWidth + 2 * offSet). Example with bmWidth 206 and offSet 5:
                            // from slot 3 the cursor moves from 432 px to 0.
                            case R.id.rl_car:
                                if(position == 1) {
                                    animation1 = new TranslateAnimation(0, 0, 0, 0);
                                } else if(position == 2) {
                                    animation1 = new TranslateAnimation(bmWidth+offSet*2, 0, 0, 0);
                                }else if(position == 3) {
                                    animation1 = new TranslateAnimation(bmWidth*2+offSet*4, 0, 0, 0);
                                } else if(position == 4) {
                                    animation1 = new TranslateAnimation(bmWidth*3+offSet*6, 0, 0, 0);
                                } else if(position == 5) {
                                    animation1 = new TranslateAnimation(bmWidth*4+offSet*8, 0, 0, 0);
                                }

                                position=1;


                                clear();
                                hideFragments(fragmentTransaction);
                                if (xtbdApplication.getSerIdentity() == 0) {
                                    iv_car.setImageResource(R.drawable.goods_xie2_up);
                                    homeTitle.setText("货源");
                                    if (goodsFragment == null) {
                                        goodsFragment = new GoodsFragment();

                                        fragmentTransaction.add(R.id.home_fragment_content, goodsFragment).commit();
                                    } else {
                                        fragmentTransaction.show(goodsFragment).commit();
                                    }
                                } else {
                                    iv_car.setImageResource(R.drawable.car_xie2_up);
                                    homeTitle.setText("车源");
                                    if (carFragment == null) {
                                        carFragment = new CarFragment();
                                        fragmentTransaction.add(R.id.home_fragment_content, carFragment).commit();
                                    } else {
                                        fragmentTransaction.show(carFragment).commit();
                                    }
                                }
                                tv_car.setTextColor(Color.parseColor("#4b96ff"));
                                home_title_right_image.setVisibility(View.VISIBLE);
                                change.setVisibility(View.GONE);
                                rotating_xie2.setVisibility(View.VISIBLE);
                                rotating_xie2.setImageResource(R.drawable.map_xiejp);
                                home_title_right_image.setImageResource(R.drawable.common_search);

                                break;





                            case R.id.rl_bidding:
                                // Non-members stop here. The break leaves animation1 null, so
                                // position, cursor, fragment and title all stay unchanged.
                                if (myUserInfo == null || !"1".equals(myUserInfo.getMemberState())) {
                                    Toast.makeText(mContext, "请先加入VIP会员，然后使用", Toast.LENGTH_SHORT).show();
                                    break;
                                }

                                // The target x is one slot step, bmWidth + 2 * offSet. From slot
                                // 5, with bmWidth 206 and offSet 5, the cursor moves from 864 to
                                // 216 px.
                                if(position == 1) {
                                    animation1 = new TranslateAnimation(0, bmWidth+offSet*2, 0, 0);
                                } else if(position == 2) {
                                    animation1 = new TranslateAnimation(bmWidth+offSet*2, bmWidth+offSet*2, 0, 0);
                                }else if(position==3) {
                                    animation1 = new TranslateAnimation(bmWidth*2+offSet*4, bmWidth+offSet*2, 0, 0);
                                } else if(position == 4) {
                                    animation1 = new TranslateAnimation(bmWidth*3+offSet*6, bmWidth+offSet*2, 0, 0);
                                } else if(position == 5) {
                                    animation1 = new TranslateAnimation(bmWidth*4+offSet*8, bmWidth+offSet*2, 0, 0);
                                }
                                position=2;


                                clear();
                                hideFragments(fragmentTransaction);
                                // Role 0 gets CarBiddingFragment, and any other role gets
                                // BiddingFragment. Each is cached separately.
                                if (xtbdApplication.getSerIdentity() == 0) {
                                    if (carBiddingFragment == null) {
                                        carBiddingFragment = new CarBiddingFragment();
                                        fragmentTransaction.add(R.id.home_fragment_content, carBiddingFragment).commit();
                                    } else {
                                        fragmentTransaction.show(carBiddingFragment).commit();
                                    }
                                } else {
                                    if (biddingFragment == null) {
                                        biddingFragment = new BiddingFragment();
                                        fragmentTransaction.add(R.id.home_fragment_content, biddingFragment).commit();
                                    } else {
                                        fragmentTransaction.show(biddingFragment).commit();
                                    }
                                }


                                iv_bidding.setImageResource(R.drawable.bidding_xie2_up);
                                tv_bidding.setTextColor(Color.parseColor("#4b96ff"));

                                // Role 1 never shows the right image here. Role 0 shows it as a
                                // search icon only while rightBoolean is true.
                                if (rightBoolean) {

                                    if (xtbdApplication.getSerIdentity() == 1) {
                                        home_title_right_image.setVisibility(View.GONE);
                                    } else {
                                        home_title_right_image.setVisibility(View.VISIBLE);
                                        home_title_right_image.setImageResource(R.drawable.common_search);
                                    }


                                } else {
                                    home_title_right_image.setVisibility(View.GONE);
                                }
                                change.setVisibility(View.GONE);
                                rotating_xie2.setVisibility(View.GONE);
                                // The right-image branch above compares against this title.
                                homeTitle.setText("竞价中心");

                                break;

                            case R.id.rl_home_page:


                                // The target is slot 3 at bmWidth * 2 + offSet * 4. Unlike the
                                // role switch, this branch reuses the cached home fragment when
                                // there is one.
                                if(position==1) {
                                    animation1 =new TranslateAnimation(0, bmWidth*2+offSet*4, 0, 0);
                                }else if(position==2) {
                                    animation1 = new TranslateAnimation(bmWidth+offSet*2, bmWidth*2+offSet*4, 0, 0);
                                }else if(position==3) {
                                    animation1 = new TranslateAnimation(bmWidth*2+offSet*4, bmWidth*2+offSet*4, 0, 0);
                                }else if(position==4) {
                                    animation1 = new TranslateAnimation(bmWidth*3+offSet*6, bmWidth*2+offSet*4, 0, 0);
                                }else if(position==5) {
                                    animation1 = new TranslateAnimation(bmWidth*4+offSet*8, bmWidth*2+offSet*4, 0, 0);
                                }
                                position=3;




                                clear();
                                hideFragments(fragmentTransaction);
                                if (homePageFragment == null) {
                                    homePageFragment = new HomePageFragment();
                                    fragmentTransaction.add(R.id.home_fragment_content, homePageFragment).commit();
                                } else {
                                    fragmentTransaction.show(homePageFragment).commit();
                                }
                                tv_home_page.setTextColor(Color.parseColor("#4b96ff"));
                                iv_homePage.setImageResource(R.drawable.hoem_xie2_up);
                                change.setVisibility(View.VISIBLE);

                                // The home page shows the rotating_xie3 image here, where the
                                // first tab shows map_xiejp.
                                rotating_xie2.setImageResource(R.drawable.rotating_xie3);

                                rotating_xie2.setVisibility(View.VISIBLE);
                                home_title_right_image.setVisibility(View.GONE);
                                if (xtbdApplication.getSerIdentity() == 0) {
                                    change.setText("货主版");
                                    homeTitle.setText("星通北斗车主端");
                                } else {
                                    change.setText("车主版");
                                    homeTitle.setText("星通北斗货主端");
                                }
                                break;

                            case R.id.rl_magic_box:


                                // The target is slot 4 at bmWidth * 3 + offSet * 6. This tab hides
                                // all three title-bar controls.
                                if(position==1) {
                                    animation1 =new TranslateAnimation(0, bmWidth*3+offSet*6, 0, 0);
                                }else if(position==2) {
                                    animation1 = new TranslateAnimation(bmWidth+offSet*2, bmWidth*3+offSet*6, 0, 0);
                                }else if(position == 3) {
                                    animation1 = new TranslateAnimation(bmWidth*2+offSet*4, bmWidth*3+offSet*6, 0, 0);
                                } else if(position == 4) {
                                    animation1 = new TranslateAnimation(bmWidth*3+offSet*6, bmWidth*3+offSet*6, 0, 0);
                                } else if(position == 5) {
                                    animation1 = new TranslateAnimation(bmWidth*4+offSet*8, bmWidth*3+offSet*6, 0, 0);
                                }
                                position=4;

                                clear();
                                hideFragments(fragmentTransaction);
                                if (magicBoxFragment == null) {
                                    magicBoxFragment = new MagicBoxFragment();
                                    fragmentTransaction.add(R.id.home_fragment_content, magicBoxFragment).commit();
                                } else {
                                    fragmentTransaction.show(magicBoxFragment).commit();
                                }
                                tv_magic_box.setTextColor(Color.parseColor("#4b96ff"));
                                iv_magicBox.setImageResource(R.drawable.magic_box_xie2_up);
                                change.setVisibility(View.GONE);
                                home_title_right_image.setVisibility(View.GONE);
                                rotating_xie2.setVisibility(View.GONE);
                                homeTitle.setText("百宝箱");
                                break;
                            case R.id.rl_my:

                                // The target is slot 5 at bmWidth * 4 + offSet * 8. The right
                                // image becomes a settings icon, and tapping it opens
                                // SetPageActivity because the right-image branch matches the title
                                // set below.
                                if(position==1) {
                                    animation1 =new TranslateAnimation(0, bmWidth*4+offSet*8, 0, 0);
                                }else if(position==2) {
                                    animation1 = new TranslateAnimation(bmWidth+offSet*2, bmWidth*4+offSet*8, 0, 0);
                                }else if(position == 3) {
                                    animation1 = new TranslateAnimation(bmWidth*2+offSet*4, bmWidth*4+offSet*8, 0, 0);
                                } else if(position == 4) {
                                    animation1 = new TranslateAnimation(bmWidth*3+offSet*6, bmWidth*4+offSet*8, 0, 0);
                                } else if(position == 5) {
                                    animation1 = new TranslateAnimation(bmWidth*4+offSet*8, bmWidth*4+offSet*8, 0, 0);
                                }
                                position=5;


                                clear();
                                hideFragments(fragmentTransaction);
                                if (myFragment == null) {
                                    myFragment = new MyFragment();
                                    fragmentTransaction.add(R.id.home_fragment_content, myFragment).commit();
                                } else {
                                    fragmentTransaction.show(myFragment).commit();
                                }
                                tv_my.setTextColor(Color.parseColor("#4b96ff"));
                                iv_my.setImageResource(R.drawable.my_xie2_up);
                                change.setVisibility(View.GONE);
                                rotating_xie2.setVisibility(View.GONE);
                                home_title_right_image.setVisibility(View.VISIBLE);
                                home_title_right_image.setImageResource(R.drawable.my_setting_xiejp);
                                homeTitle.setText("我的");
                                break;


                        }
                        // Runs after every click that passes the login check. Ids that do not
                        // build a new animation1 leave the cursor where it is.
                        if (animation1 != null) {
                            animation1.setDuration(400);
                            animation1.setFillAfter(true);
                            imageView.startAnimation(animation1);
                        }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the down event only, so one press is counted once rather than on both down and
        // up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two Back presses within 3000 ms exit. The first press, or one after a longer gap,
            // shows the toast and restarts the window; the second clears the cached user info and
            // finishes.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(getApplicationContext(), "再按一次将退出应用",
                        Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                XtbdApplication.getInstance().myUserInfo = null;
                finish();
            }
        }
        // Returns true for Back, so Back never reaches the default handling; other keys are
        // dispatched as usual.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    /**
     * Overrides an inherited hook. Logged-out users go to login and this screen closes; otherwise
     * PersonActivity opens.
     */
    @Override
    public void onClickRightComponent() {
        boolean isLogin = StringUtils.isEmpty(XtbdApplication.getInstance().getUserId_2()) ? false : true;
        if (!isLogin) {
            Utils.moveTo(this, LoginActivity.class);
            finish();
        } else {
            Utils.moveTo(this, PersonActivity.class);
        }
    }

    /**
     * 查询文件路径配置
     */
    private void getSharePath() {
        // Called only for a logged-in user. Status 0 stores the returned value in the static
        // Constants.FILE_PATH. Unlike the other requests, this one shows no progress dialog.
        GetLoadPathRequest req = new GetLoadPathRequest(new Response.Listener<GetLoadPathResponse>() {
            @Override
            public void onResponse(GetLoadPathResponse response) {
                if (response != null && response.getStatus() == 0) {
                    Constants.FILE_PATH = response.getData().getValue();
                }
            }
        }, this);

        req.setHandleCustomErr(false);
        WebUtils.doPost(req);
    }

    /**
     * Starts location each time the screen becomes visible, paired with the stop call in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationClient.stop();
    }

    /**
     * Releases the receiver and the network manager's own receiver. The location client is already
     * stopped in onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        if (networkManager != null) {
            networkManager.destoryReciver();
        }
    }


    /**
     * Lets other classes send the message codes that the Handler built in onCreate handles.
     */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Splits the screen into five slots. The cursor is one fifth of the display width minus 10 px,
     * and the leftover width is split into ten parts, one for each side of every slot. Example: on
     * 1080 px, bmWidth is 206 and offSet is (1080 - 1030) / 10 = 5.
     */
    private void intCursor() {
        WindowManager wm = this.getWindowManager();
        bmWidth= wm.getDefaultDisplay().getWidth()/5-10;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(bmWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        DisplayMetrics dm = getResources().getDisplayMetrics();

        offSet=(dm.widthPixels-bmWidth*5)/10;
        // Sets the image matrix to shift the drawn image right by offSet. The TranslateAnimations
        // then move the whole view by whole slot steps.
        matrix.setTranslate(offSet, 0.0f);
        imageView.setImageMatrix(matrix);
    }

}
