/*
 * Builds the app's home screen, whose content depends on the user's role value from the
 * application object. onCreateView wires the views and sizes the banner. It then starts an advert
 * request, whose callback builds the auto-scrolling banner, and one list request: goods when the
 * role is 0, vehicles otherwise. It also adds a role-specific child fragment. The list callback
 * fills four fixed summary rows and a five-slot ListView, and stores ids and "listen" flags that
 * onClick and onItemClick read later. Every click first checks that a user id is present, then
 * routes by view id.
 */
package com.garteno.xtbd.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.activity.InsuranceClauseActivity;
import com.garteno.xtbd.activity.IntelligentStowageCarActivity__xie2;
import com.garteno.xtbd.activity.IntelligentStowageGoodsActivity__xie2;
import com.garteno.xtbd.activity.LifeInsuranceActivity;
import com.garteno.xtbd.activity.LoginActivity;
import com.garteno.xtbd.activity.NewActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceActivity;
import com.garteno.xtbd.activity.ReleaseOptionsActivity;
import com.garteno.xtbd.activity.SpeciallineSubmitActivity;
import com.garteno.xtbd.activity.StorageFiltrateActivity;
import com.garteno.xtbd.adapter.CarPageAdapter;
import com.garteno.xtbd.adapter.CarouselRunnable;
import com.garteno.xtbd.adapter.GoodPageAdapter;
import com.garteno.xtbd.adapter.InsuranceAdapter;
import com.garteno.xtbd.adapter.TransportDialogAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.CarSource;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.model.ArticlAdvertDTO;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.request.ADRequest;
import com.garteno.xtbd.network.request.CarSourceMessageRequest;
import com.garteno.xtbd.network.request.GoodsListRequest;
import com.garteno.xtbd.network.response.ADResponse;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout named here is also inflated by hand in onCreateView, and the inflated copy is the
 * view this fragment returns.
 */
@ContentView(R.layout.fragment_home_page)
public class HomePageFragment extends BaseFragment implements OnClickListener, OnItemClickListener {


    public static HomePageFragment instance;
    private static String tag = "HomePageFragment";
    /**
     * Labels and top icons of these buttons are chosen by role in onCreateView, and each button is
     * routed in onClick by its view id.
     */
    private Button release_source_button, storage_center_button, news, intelligent_stowage_button, insurance_button;
    private LayoutInflater inflater;
    private TextView one_time, two_time, three_time, four_time;
    private TextView fragment_home_address_get_one;
    private TextView fragment_home_address_post_one;
    private TextView fragment_home_address_get_two;
    private TextView fragment_home_address_post_two;
    private TextView fragment_home_address_get_three;
    private TextView fragment_home_address_post_three;
    private TextView fragment_home_address_get_four;
    private TextView fragment_home_address_post_four;
    private TextView goods_car_title_one, goods_car_title_two, goods_car_title_three, goods_car_title_four;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    private ViewPager pager;
    private LinearLayout ponits;
    /**
     * Display width in pixels, read once in onCreateView and used to give the banner pager a 2:1
     * size.
     */
    private int screen_w;
    /**
     * Background task that advances the banner pager; init starts it on its own thread and
     * onDestroy stops it.
     */
    private CarouselRunnable carouselRunnable;
    private View contactsLayout;
    private TextView one_car_information, two_car_information, three_car_information, four_car_information;
    private TextView seeMoreTextView;
    private RelativeLayout oneItem, twoItem, threeItem, fourItem;
    private ImageView arrow1, arrow2, arrow3, arrow4;

    public XtbdApplication xtbdApplication;
    private HomeActivity homeActivity;
    /**
     * Banner adverts: an empty list until the advert response replaces it with the server data;
     * init treats null or empty as "no adverts".
     */
    private List<ArticlAdvertDTO> adList = null;
    /**
     * One ImageView per advert (or a single placeholder); the pager reuses these views for all of
     * its unbounded positions by taking position modulo this size.
     */
    private List<ImageView> imageViews = null;
    /**
     * Indicator dots, index-aligned with imageViews when adverts exist; empty when the placeholder
     * is used, which turns off dot updates in finishUpdate.
     */
    private List<ImageView> iv_balls = null;
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout rl_car;
    /**
     * Filled only by GoodsRequest, always in blocks of five entries with null padding, and read by
     * position in onItemClick.
     */
    private List<GoodListItem> goodList;
    /**
     * Filled only by CarRequest in the same five-entry, null-padded shape as goodList.
     */
    private List<CarSource> carList;

    private InsuranceAdapter insuranceAdapter;
    /**
     * Each dialog array's order must match the switch cases in onClick's item listeners, since
     * those listeners act on the list position and never on the text.
     */
    private String[] ListViewContent2 = {"汽车险", "油卡充值"};
    private String[] ListViewContent = {"货运险", "汽车险", "取消"};
    private String[] ListViewInsurance = {"中国人民保险", "平安保险", "取消"};
    /**
     * Goods publishing options: positions 0, 1 and 2 open the goods release screen with the
     * matching transport string.
     */
    private String[] goodsListViewTransport = {"短途运输", "长途运输", "同城配送"};
    /**
     * Vehicle publishing options: positions 0 to 4 map, in this order, to the cases in the car
     * dialog's item listener, where position 3 opens the special-line screen.
     */
    private String[] carListViewTransport = {"长途运输", "短途运输", "回程车", "专线运输", "同城配送"};
    /**
     * Ids of the four fixed summary rows, copied from the list response so a row tap can open that
     * record's detail screen.
     */
    private String one_id, two_id, three_id, four_id, oneVehicleCategoryId, twoVehicleCategoryId, threeVehicleCategoryId, fourVehicleCategoryId;
    /**
     * Distribution type sent to the vehicle detail screen, derived from each vehicle's source type
     * in CarRequest.
     */
    private String oneDistribution_type, twoDistribution_type, threeDistribution_type, fourDistribution_type;
    private Boolean isJudge;
    private TransportDialogAdapter transportDialogAdapter;
    /**
     * Set only when the list response supplied that row, so tapping an unfilled summary row opens
     * nothing.
     */
    private boolean car_listen1 = false, car_listen2 = false, car_listen3 = false, car_listen4 = false;
    private boolean goods_listen1 = false, goods_listen2 = false, goods_listen3 = false, goods_listen4 = false;

    /**
     * The cast makes hosting in any activity other than HomeActivity fail with ClassCastException;
     * homeActivity is then used by the advert listener, the banner views and the handler messages.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (HomeActivity) activity;
    }

    @TargetApi(17)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A null root means the layout's own root layout parameters are not applied here.
        contactsLayout = inflater.inflate(R.layout.fragment_home_page, null);
        xtbdApplication = (XtbdApplication) getActivity().getApplication();
        imageViews = new ArrayList<>();
        iv_balls = new ArrayList<>();

        adList = new ArrayList<ArticlAdvertDTO>();
        isJudge = false;
        pullToRefreshListView = (PullToRefreshListView) contactsLayout.findViewById(R.id.fragment_home_page_list);
        // Only pull-up is enabled; it ends in onPullUpToRefresh, which loads nothing itself.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setPullLoadEnabled(true);

        // Passing this requires the fragment to be a refresh listener, which onPullUpToRefresh
        // overrides.
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
        goodList = new ArrayList<>();
        carList = new ArrayList<>();
        arrow1 = (ImageView) contactsLayout.findViewById(R.id.arrow1);
        arrow2 = (ImageView) contactsLayout.findViewById(R.id.arrow2);
        arrow3 = (ImageView) contactsLayout.findViewById(R.id.arrow3);
        arrow4 = (ImageView) contactsLayout.findViewById(R.id.arrow4);
        seeMoreTextView = (TextView) contactsLayout.findViewById(R.id.see_more);
        // Looked up in the activity's view tree, not in contactsLayout, because the id is searched
        // from getActivity().
        rl_car = (LinearLayout) getActivity().findViewById(R.id.rl_car);
        release_source_button = (Button) contactsLayout.findViewById(R.id.release_source_button);
        intelligent_stowage_button = (Button) contactsLayout.findViewById(R.id.intelligent_stowage_button);
        insurance_button = (Button) contactsLayout.findViewById(R.id.insurance_button);
        storage_center_button = (Button) contactsLayout.findViewById(R.id.storage_center_button);
        news = (Button) contactsLayout.findViewById(R.id.news);
        pager = (ViewPager) contactsLayout.findViewById(R.id.pager);
        ponits = (LinearLayout) contactsLayout.findViewById(R.id.ponits);
        // 第一组
        fragment_home_address_post_one = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_post_one);
        fragment_home_address_get_one = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_get_one);
        one_time = (TextView) contactsLayout.findViewById(R.id.one_time);
        // 第二组
        fragment_home_address_post_two = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_post_two);
        fragment_home_address_get_two = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_get_two);
        two_time = (TextView) contactsLayout.findViewById(R.id.two_time);
        // 第三组
        fragment_home_address_post_three = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_post_three);
        fragment_home_address_get_three = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_get_three);
        three_time = (TextView) contactsLayout.findViewById(R.id.three_time);
        // 第四组
        fragment_home_address_post_four = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_post_four);
        fragment_home_address_get_four = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_get_four);
        four_time = (TextView) contactsLayout.findViewById(R.id.four_time);

        // 第一组图标信息
        one_car_information = (TextView) contactsLayout.findViewById(R.id.one_car_information);
        // 第二组图标信息
        two_car_information = (TextView) contactsLayout.findViewById(R.id.two_car_information);
        // 第三组图标信息
        three_car_information = (TextView) contactsLayout.findViewById(R.id.three_car_information);
        // 第四组图标信息
        four_car_information = (TextView) contactsLayout.findViewById(R.id.four_car_information);
        // 四个Item
        oneItem = (RelativeLayout) contactsLayout.findViewById(R.id.one_item);
        twoItem = (RelativeLayout) contactsLayout.findViewById(R.id.two_item);
        threeItem = (RelativeLayout) contactsLayout.findViewById(R.id.three_item);
        fourItem = (RelativeLayout) contactsLayout.findViewById(R.id.four_item);
        // 标题
        goods_car_title_one = (TextView) contactsLayout.findViewById(R.id.goods_car_title_one);
        goods_car_title_two = (TextView) contactsLayout.findViewById(R.id.goods_car_title_two);
        goods_car_title_three = (TextView) contactsLayout.findViewById(R.id.goods_car_title_three);
        goods_car_title_four = (TextView) contactsLayout.findViewById(R.id.goods_car_title_four);

        // All four summary rows share onClick, which tells them apart by view id.
        oneItem.setOnClickListener(this);
        twoItem.setOnClickListener(this);
        threeItem.setOnClickListener(this);
        fourItem.setOnClickListener(this);

        // Role 1 gets the goods-publishing label and icon, and every other value gets the vehicle
        // ones. The relative compound-drawable call needs API 17, hence the TargetApi annotation;
        // passing the drawable only in the second slot puts it above the text.
        if (xtbdApplication.getSerIdentity() == 1) {
            release_source_button.setText("发布货源");
            Drawable goods_drawable = getResources()
                    .getDrawable(R.drawable.release_goods_xie3);
            release_source_button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, goods_drawable, null, null);
            intelligent_stowage_button.setText("智能配载");
            insurance_button.setText("保险");
            Drawable user_drawable = getResources().getDrawable(
                    R.drawable.insurance_xie3);
            insurance_button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, user_drawable, null, null);
            storage_center_button.setText("仓储中心");
            news.setText("动态新闻");
        } else {
            release_source_button.setText("发布车源");
            Drawable car_drawable = getResources().getDrawable(
                    R.drawable.release_car_xie3);
            release_source_button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, car_drawable, null, null);
            intelligent_stowage_button.setText("智能配载");
            insurance_button.setText("保险加油");
            Drawable user_drawable = getResources().getDrawable(
                    R.drawable.insurance_car_xie3);
            insurance_button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, user_drawable, null, null);
            storage_center_button.setText("仓储中心");
            news.setText("动态新闻");
        }
        seeMoreTextView.setOnClickListener(this);
        // 设置监听器
        release_source_button.setOnClickListener(this);
        intelligent_stowage_button.setOnClickListener(this);
        insurance_button.setOnClickListener(this);
        storage_center_button.setOnClickListener(this);
        news.setOnClickListener(this);
        // mContext must be set before the requests below, because their listeners are built with
        // (HomeActivity) mContext and the callbacks use it to close the progress dialog.
        mContext = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide screen gives a 1080 by 540 pager.
        screen_w = dm.widthPixels;
        // The cast requires the pager's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        linearParams.height = screen_w / 2;
        linearParams.width = screen_w;
        pager.setLayoutParams(linearParams);
        // The advert and list requests run independently, so the banner and the list may fill in
        // either order.
        AdRequest();
        // Role 0 loads goods and every other role loads vehicles; the child fragment added below
        // follows the same split.
        if (xtbdApplication.getSerIdentity() == 0) {
            GoodsRequest();
        } else {
            CarRequest();
        }
        // A fresh child fragment is added to the container each time this view is created.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (xtbdApplication.getSerIdentity() == 0) {
            ft.add(R.id.fragment_home_car_goods, new HomePageGoodsFragment());
            ft.commit();
        } else {
            ft.add(R.id.fragment_home_car_goods, new HomePageCarFragment());
            ft.commit();
        }
        return contactsLayout;
    }

    /**
     * The view is inflated in onCreateView, which does not call super, so this hook returns null.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Requests the first page of goods, four per page, and fills both the five-slot list and the
     * four fixed summary rows from the same response.
     */
    private void GoodsRequest() {
        GoodsListRequest goodsListRequest = new GoodsListRequest(new Response.Listener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse goodsListResponse) {
                // A null response leaves the list, the rows and the progress dialog untouched.
                if (goodsListResponse != null) {
                    if (Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }
                    // Only status 0 is handled. Any other status leaves the list with no adapter
                    // and the rows blank.
                    if (goodsListResponse.getStatus() == 0) {
                        // The list gets at most four items plus null padding up to five entries.
                        // Example: two items give [a, b, null, null, null]; six items give the
                        // first four plus one null. The entries are appended, so a second response
                        // would add five more.
                        if (goodsListResponse.getData().info.size() >= 4) {
                            goodList.add(goodsListResponse.getData().info.get(0));
                            goodList.add(goodsListResponse.getData().info.get(1));
                            goodList.add(goodsListResponse.getData().info.get(2));
                            goodList.add(goodsListResponse.getData().info.get(3));
                            goodList.add(null);
                        } else if (goodsListResponse.getData().info.size() >= 3) {
                            goodList.add(goodsListResponse.getData().info.get(0));
                            goodList.add(goodsListResponse.getData().info.get(1));
                            goodList.add(goodsListResponse.getData().info.get(2));
                            goodList.add(null);
                            goodList.add(null);
                        } else if (goodsListResponse.getData().info.size() >= 2) {
                            goodList.add(goodsListResponse.getData().info.get(0));
                            goodList.add(goodsListResponse.getData().info.get(1));
                            goodList.add(null);
                            goodList.add(null);
                            goodList.add(null);
                        } else if (goodsListResponse.getData().info.size() >= 1) {
                            goodList.add(goodsListResponse.getData().info.get(0));
                            goodList.add(null);
                            goodList.add(null);
                            goodList.add(null);
                            goodList.add(null);
                        } else {
                            goodList.add(null);
                            goodList.add(null);
                            goodList.add(null);
                            goodList.add(null);
                            goodList.add(null);
                        }
                        Log.e("aaaa", goodList.size() + "");
                        ((ListView) pullToRefreshListView.getRefreshableView()).setAdapter(new GoodPageAdapter(getActivity(), goodList));
                        //first content
                        if (goodsListResponse.getData().info.size() >= 1) {
                            // Each block below fills one summary row only when the response has
                            // that many items. substring(0, 10) keeps the first ten characters of
                            // the release date and throws if the string is shorter.
                            goods_listen1 = true;
                            arrow1.setVisibility(View.VISIBLE);
                            one_id = goodsListResponse.getData().info.get(0).getId();
                            one_time.setText(goodsListResponse.getData().info.get(0).getReleaseDate().substring(0, 10));
                            fragment_home_address_get_one.setText(goodsListResponse.getData().info.get(0).getDestinaLocation());
                            fragment_home_address_post_one.setText(goodsListResponse.getData().info.get(0).getPickupLocation());
                            goods_car_title_one.setText(goodsListResponse.getData().info.get(0).getGoodsName());
                            // A unit of "1" shows tonnes or cubic metres and any other value shows
                            // kilograms or litres. Example: weight 5 with unit "1" and volume 20
                            // with unit "2" shows "5吨 20升". A null unit makes equals throw.
                            one_car_information.setText(goodsListResponse.getData().info.get(0).getWeight()
                                    + (goodsListResponse.getData().info.get(0).getWeightUnit().equals("1") ? "吨" : "千克") + " "
                                    + goodsListResponse.getData().info.get(0).getVolume()
                                    + (goodsListResponse.getData().info.get(0).getVolumeUnit().equals("1") ? "立方米" : "升"));
                        }
                        //第二个内容
                        if (goodsListResponse.getData().info.size() >= 2) {
                            arrow2.setVisibility(View.VISIBLE);
                            goods_listen2 = true;
                            two_id = goodsListResponse.getData().info.get(1).getId();
                            two_time.setText(goodsListResponse.getData().info.get(1).getReleaseDate().substring(0, 10));
                            fragment_home_address_get_two.setText(goodsListResponse.getData().info.get(1).getDestinaLocation());
                            fragment_home_address_post_two.setText(goodsListResponse.getData().info.get(1).getPickupLocation());
                            goods_car_title_two.setText(goodsListResponse.getData().info.get(1).
                                    getGoodsName());
                            two_car_information.setText(goodsListResponse.getData().info.get(1).getWeight()
                                    + (goodsListResponse.getData().info.get(1).getWeightUnit().equals("1") ? "吨" : "千克") + " "
                                    + goodsListResponse.getData().info.get(1).getVolume()
                                    + (goodsListResponse.getData().info.get(1).getVolumeUnit().equals("1") ? "立方米" : "升"));
                        }
                        /* 第三个内容 */
                        if (goodsListResponse.getData().info.size() >= 3) {
                            arrow3.setVisibility(View.VISIBLE);
                            goods_listen3 = true;
                            three_id = goodsListResponse.getData().info.get(2).getId();
                            three_time.setText(goodsListResponse.getData().info.get(2).getReleaseDate().substring(0, 10));
                            fragment_home_address_get_three.setText(goodsListResponse.getData().info.get(2).getDestinaLocation());
                            fragment_home_address_post_three.setText(goodsListResponse.getData().info.get(2).getPickupLocation());
                            goods_car_title_three.setText(goodsListResponse.getData().info.get(2).
                                    getGoodsName());
                            three_car_information.setText(goodsListResponse.getData().info.get(2).getWeight()
                                    + (goodsListResponse.getData().info.get(2).getWeightUnit().equals("1") ? "吨" : "千克") + " "
                                    + goodsListResponse.getData().info.get(2).getVolume()
                                    + (goodsListResponse.getData().info.get(2).getVolumeUnit().equals("1") ? "立方米" : "升"));
                        }
                        //第四个内容
                        if (goodsListResponse.getData().info.size() >= 4) {
                            arrow4.setVisibility(View.VISIBLE);

                            goods_listen4 = true;
                            four_id = goodsListResponse.getData().info.get(3).getId();
                            four_time.setText(goodsListResponse.getData().info.get(3).getReleaseDate().substring(0, 10));
                            fragment_home_address_get_four.setText(goodsListResponse.getData().info.get(3).getDestinaLocation());
                            fragment_home_address_post_four.setText(goodsListResponse.getData().info.get(3).getPickupLocation());
                            goods_car_title_four.setText(goodsListResponse.getData().info.get(3).
                                    getGoodsName());
                            four_car_information.setText(goodsListResponse.getData().info.get(3).getWeight()
                                    + (goodsListResponse.getData().info.get(3).getWeightUnit().equals("1") ? "吨" : "千克") + " "
                                    + goodsListResponse.getData().info.get(3).getVolume()
                                    + (goodsListResponse.getData().info.get(3).getVolumeUnit().equals("1") ? "立方米" : "升"));

                        }
                    }
                }
            }
        }, (HomeActivity) mContext);
        // Asks the server for page 0 with four items, matching the four summary rows; the fifth
        // list slot is always padding.
        goodsListRequest.setHandleCustomErr(false);
        goodsListRequest.setCurrentnum("4");
        goodsListRequest.setCurrentpage("0");
        WebUtils.doPost(goodsListRequest);
    }

    /**
     * Vehicle counterpart of GoodsRequest: the same four-item page and the same padding into the
     * five-slot carList, plus a page-time parameter. It also stores the category and distribution
     * type that the vehicle detail screen needs.
     */
    private void CarRequest() {
        CarSourceMessageRequest carListRequest = new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {

            @Override
            public void onResponse(CarSourceMessageResponse carListResponse) {
                // Runs before the null check, so the refresh state is ended even when the response
                // is null.
                ptrListviewRefreshComplete();
                if (carListResponse != null) {
                    if (Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }
                    if (carListResponse.getStatus() == 0) {
                        // The same shape rule as the goods list: up to four vehicles followed by
                        // nulls, five entries in all.
                        if (carListResponse.getData().getInfo().size() >= 4) {
                            carList.add(carListResponse.getData().getInfo().get(0));
                            carList.add(carListResponse.getData().getInfo().get(1));
                            carList.add(carListResponse.getData().getInfo().get(2));
                            carList.add(carListResponse.getData().getInfo().get(3));
                            carList.add(null);
                        } else if (carListResponse.getData().getInfo().size() >= 3) {
                            carList.add(carListResponse.getData().getInfo().get(0));
                            carList.add(carListResponse.getData().getInfo().get(1));
                            carList.add(carListResponse.getData().getInfo().get(2));
                            carList.add(null);
                            carList.add(null);
                        } else if (carListResponse.getData().getInfo().size() >= 2) {
                            carList.add(carListResponse.getData().getInfo().get(0));
                            carList.add(carListResponse.getData().getInfo().get(1));
                            carList.add(null);
                            carList.add(null);
                            carList.add(null);
                        } else if (carListResponse.getData().getInfo().size() >= 1) {
                            carList.add(carListResponse.getData().getInfo().get(0));
                            carList.add(null);
                            carList.add(null);
                            carList.add(null);
                            carList.add(null);
                        } else {
                            carList.add(null);
                            carList.add(null);
                            carList.add(null);
                            carList.add(null);
                            carList.add(null);
                        }
                        Log.e("aaaa", carList.size() + "");
                        ((ListView) pullToRefreshListView.getRefreshableView()).setAdapter(new CarPageAdapter(getActivity(), carList));
                        /* 第一个内容 */
                        if (carListResponse.getData().getInfo().size() >= 1) {
                            // Only row one checks the id: the flag stays false for a null or empty
                            // id, so that row is not tappable. "".equals is called first so a null
                            // id gives false without throwing. Rows two to four set their flag
                            // whenever the row exists.
                            if (!"".equals(carListResponse.getData().getInfo().get(0).getId())
                                    && carListResponse.getData().getInfo().get(0).getId() != null) {
                                car_listen1 = true;
                            }
                            arrow1.setVisibility(View.VISIBLE);
                            one_id = carListResponse.getData().getInfo().get(0).getId();
                            oneVehicleCategoryId = carListResponse.getData().getInfo().get(0).getVehicleCategoryId();
                            // A source type of "区域配送" maps to "同城配送", and any other value, null
                            // included, maps to "区域配送".
                            oneDistribution_type = "区域配送".equals(carListResponse.getData().getInfo().get(0).getSourceCarType()) ?
                                    "同城配送" : "区域配送";
                            one_time.setText(carListResponse.getData().getInfo().get(0).getReleaseTime().substring(0, 10));
                            fragment_home_address_get_one.setText(carListResponse.getData().getInfo().get(0).getDestinaLocation());
                            fragment_home_address_post_one.setText(carListResponse.getData().getInfo().get(0).getPickupLocation());
                            // Title is the vehicle type, two spaces, then the body condition, or
                            // nothing when that is null.
                            goods_car_title_one.setText(carListResponse.getData().getInfo().get(0).getCarType() + "  "
                                    + (carListResponse.getData().getInfo().get(0).getCarBodyCondition() == null
                                    ? "" : carListResponse.getData().getInfo().get(0).getCarBodyCondition()));
                            // Example: length 9.6 and load 30 display as "9.6米 30吨".
                            one_car_information.setText(carListResponse.getData().getInfo().get(0).getCarLength()
                                    + "米 " + carListResponse.getData().getInfo().get(0).getCarLoad() + "吨");
                        }
                        /*第二个内容*/
                        if (carListResponse.getData().getInfo().size() >= 2) {
                            arrow2.setVisibility(View.VISIBLE);
                            car_listen2 = true;
                            two_id = carListResponse.getData().getInfo().get(1).getId();
                            twoVehicleCategoryId = carListResponse.getData().getInfo().get(1).getVehicleCategoryId();
                            twoDistribution_type = "区域配送".equals(carListResponse.getData().getInfo().get(1).getSourceCarType()) ?
                                    "同城配送" : "区域配送";
                            two_time.setText(carListResponse.getData().getInfo().get(1).getReleaseTime().substring(0, 10));
                            fragment_home_address_get_two.setText(carListResponse.getData().getInfo().get(1).getDestinaLocation());
                            fragment_home_address_post_two.setText(carListResponse.getData().getInfo().get(1).getPickupLocation());
                            goods_car_title_two.setText(carListResponse.getData().getInfo().get(1).getCarType() + "  "
                                    + (carListResponse.getData().getInfo().get(1).getCarBodyCondition() == null
                                    ? "" : carListResponse.getData().getInfo().get(1).getCarBodyCondition()));
                            two_car_information.setText(carListResponse.getData().getInfo().get(1).getCarLength()
                                    + "米 " + carListResponse.getData().getInfo().get(1).getCarLoad() + "吨");
                        }
                        /* 第三个内容 */
                        if (carListResponse.getData().getInfo().size() >= 3) {
                            arrow3.setVisibility(View.VISIBLE);
                            car_listen3 = true;
                            three_id = carListResponse.getData().getInfo().get(2).getId();
                            threeVehicleCategoryId = carListResponse.getData().getInfo().get(2).getVehicleCategoryId();
                            threeDistribution_type = "区域配送".equals(carListResponse.getData().getInfo().get(2).getSourceCarType()) ?
                                    "同城配送" : "区域配送";
                            three_time.setText(carListResponse.getData().getInfo().get(2).getReleaseTime().substring(0, 10));
                            fragment_home_address_get_three.setText(carListResponse.getData().getInfo().get(2).getDestinaLocation());
                            fragment_home_address_post_three.setText(carListResponse.getData().getInfo().get(2).getPickupLocation());
                            goods_car_title_three.setText(carListResponse.getData().getInfo().get(2).getCarType() + "  "
                                    + (carListResponse.getData().getInfo().get(2).getCarBodyCondition() == null ? "" :
                                    carListResponse.getData().getInfo().get(2).getCarBodyCondition()));
                            three_car_information.setText(carListResponse.getData().getInfo().get(2).getCarLength()
                                    + "米 " + carListResponse.getData().getInfo().get(2).getCarLoad() + "吨");
                        }
                        //第四个内容
                        if (carListResponse.getData().getInfo().size() >= 4) {
                            arrow4.setVisibility(View.VISIBLE);
                            car_listen4 = true;
                            four_id = carListResponse.getData().getInfo().get(3).getId();
                            fourVehicleCategoryId = carListResponse.getData().getInfo().get(3).getVehicleCategoryId();
                            fourDistribution_type = "区域配送".equals(carListResponse.getData().getInfo().get(3).getSourceCarType()) ?
                                    "同城配送" : "区域配送";
                            four_time.setText(carListResponse.getData().getInfo().get(3).getReleaseTime().substring(0, 10));
                            fragment_home_address_get_four.setText(carListResponse.getData().getInfo().get(3).getDestinaLocation());
                            fragment_home_address_post_four.setText(carListResponse.getData().getInfo().get(3).getPickupLocation());
                            goods_car_title_four.setText(carListResponse.getData().getInfo().get(3).getCarType() + "  "
                                    + (carListResponse.getData().getInfo().get(3).getCarBodyCondition() == null ? "" :
                                    carListResponse.getData().getInfo().get(3).getCarBodyCondition()));
                            four_car_information.setText(carListResponse.getData().getInfo().get(3).getCarLength()
                                    + "米 " + carListResponse.getData().getInfo().get(3).getCarLoad() + "吨");
                        }
                    }
                }
            }
        }, (HomeActivity) mContext);
        carListRequest.setHandleCustomErr(false);
        // getPageTime comes from the base class and is sent as a string.
        carListRequest.setPageTime("" + getPageTime());
        carListRequest.setCurrentnum("4");
        carListRequest.setCurrentpage("0");
        WebUtils.doPost(carListRequest);
    }

    /*广告请求*/
    private void AdRequest() {
        // Image options and the loader are created once and reused on later calls. They scale
        // exactly to the view, show the launcher icon on failure or a fixed drawable for an empty
        // URI, cache in memory and on disk, and honour EXIF orientation.
        if (displayImageOptions == null) {
            displayImageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnFail(R.drawable.ic_launcher)
                    .showImageForEmptyUri(R.drawable.bidding_sum_corners_1)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .considerExifParams(true).build();
            imageLoader = ImageLoader.getInstance();
        }
        // Whatever the outcome, the callback ends in init. A null response or a non-zero status
        // keeps the previous adList, and a null data payload makes adList null; in both of the
        // last two cases init shows the placeholder.
        ADRequest adRequest = new ADRequest(new Response.Listener<ADResponse>() {

            @Override
            public void onResponse(ADResponse response) {
                if (response != null) {

                    if (response.getStatus() == 0) {
                        adList = response.getData();
                    }
                }
                init();
            }
        }, homeActivity);
        adRequest.setHandleCustomErr(false);
        WebUtils.doPost(adRequest);

    }

    public static HomePageFragment getInstance() {
        return instance;
    }

    /**
     * 初始化页面
     */
    private void init() {
        // With adverts, each one gets an image and a dot. Without any, a single placeholder image
        // is added and no dots, so the pager shows one repeating image.
        if (adList != null && adList.size() != 0) {
            int size = adList.size();
            for (int i = 0; i < size; i++) {
                // Each advert view's id is set to its list index, and the click listener reads it
                // back through v.getId() to find its advert's URL.
                final ImageView imageView = new ImageView(homeActivity);
                imageView.setId(i);
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(homeActivity,
                                InsuranceClauseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "-999");
                        bundle.putString("title", "示例平台");
                        // The fixed id "-999" and title travel with the advert URL to the clause
                        // screen, which opens that URL.
                        bundle.putString("url", adList.get(v.getId()).getUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                });

                // The loader fetches the image asynchronously into the view using the options
                // built in AdRequest.
                imageLoader.displayImage(adList.get(i).getPath(), imageView,
                        displayImageOptions);
                imageViews.add(imageView);

                // The first dot starts selected; finishUpdate then keeps the selection in step
                // with the current page.
                ImageView point = new ImageView(homeActivity);
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.p1_ball_select);
                } else {
                    point.setBackgroundResource(R.drawable.p1_ball_normal);
                }

                // Margins here are raw pixels, 5 on the bottom, left and right.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                p.bottomMargin = 5;
                p.leftMargin = 5;
                p.rightMargin = 5;
                ponits.addView(point, p);

                iv_balls.add(point);
            }
        } else {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.h1);
            imageViews.add(imageView);
        }

        // A new runnable and thread are made on every call of init, and each one drives the same
        // pager.
        carouselRunnable = new CarouselRunnable(pager);
        // getCount returns Integer.MAX_VALUE, so the pager never reaches an end and every position
        // maps back to a real view by modulo. Example: with three adverts, position 7 shows image
        // 7 % 3 = 1.
        pager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // One ImageView backs many positions, so it is detached from any earlier parent
                // before being added again; a view that already has a parent cannot be added to
                // another.
                if (imageViews.get(position % imageViews.size()).getParent() != null) {
                    container.removeView(imageViews.get(position
                            % imageViews.size()));
                }
                container.addView(imageViews.get(position % imageViews.size()));
                return imageViews.get(position % imageViews.size());
            }

            @Override
            public void finishUpdate(View container) {
                // Resets every dot to normal, then selects the dot for the current page modulo the
                // image count. This runs only when dots exist, which is the advert case.
                if (iv_balls.size() != 0) {

                    for (ImageView iv : iv_balls) {
                        iv.setImageResource(R.drawable.p1_ball_normal);
                    }
                    int currentItem = ((ViewPager) container).getCurrentItem()
                            % imageViews.size();
                    iv_balls.get(currentItem).setImageResource(
                            R.drawable.p1_ball_select);

                }
            }

            @Override
            public int getCount() {
                if (imageViews != null) {

                    imageViews.size();
                }
                // 页数无上限，实现循环轮播
                return Integer.MAX_VALUE;
            }

            // Pages are not removed here; a view stays attached until instantiateItem moves it for
            // another position.
            @Override
            public void destroyItem(View container, int arg1, Object object) {

            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Calls setIsPause(false) while a finger is down or moving and setIsPause(true) for every
        // other action. Returning false leaves the swipe to the ViewPager.
        pager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        carouselRunnable.setIsPause(false);
                        break;
                    default:
                        carouselRunnable.setIsPause(true);
                        break;
                }

                return false;
            }
        });
        new Thread(carouselRunnable).start();
    }

    /**
     * Every click goes through a login check first. With no user id the login screen opens and the
     * host activity finishes, whichever view was tapped.
     */
    @Override
    public void onClick(View v) {
        UserInfo userInfo = XtbdApplication.getInstance().getMyUserInfo();
        boolean isLogin;
        if (StringUtils.isEmpty(XtbdApplication.getInstance().getUserId_2())) {
            isLogin = false;
        } else {
            isLogin = true;
        }
        if (!isLogin) {
            Utils.moveTo(mContext, LoginActivity.class);
            getActivity().finish();
        } else {
            // The summary rows open detail screens by role: role 0 opens the goods detail with the
            // stored id, and any other role opens the vehicle detail with category, distribution
            // type and id. Each opens only when its listen flag was set by the response.
            switch (v.getId()) {
                case R.id.one_item:
                    Log.d("homeItem", goods_listen1 + "");
                    if (xtbdApplication.getSerIdentity() == 0) {
                        if (goods_listen1) {
                            Intent intent_com = new Intent(mContext, GoodInfoDetailActivity.class);
                            intent_com.putExtra("GOODS_FROM_SERVER", one_id);
                            startActivity(intent_com);
                        }
                    }
                    else {
                        if (car_listen1) {
                            Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
                            intent.putExtra("vehicleCategoryId", oneVehicleCategoryId);
                            intent.putExtra("distribution_type", oneDistribution_type);
                            intent.putExtra("carSourceId", one_id);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.two_item:
                    if (xtbdApplication.getSerIdentity() == 0) {
                        if (goods_listen2) {
                            Intent intent_com1 = new Intent(mContext, GoodInfoDetailActivity.class);
                            intent_com1.putExtra("GOODS_FROM_SERVER", two_id);
                            startActivity(intent_com1);
                        }
                    }
                    else {
                        if (car_listen2) {
                            Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
                            intent.putExtra("vehicleCategoryId", twoVehicleCategoryId);
                            intent.putExtra("distribution_type", twoDistribution_type);
                            intent.putExtra("carSourceId", two_id);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.three_item:
                    if (xtbdApplication.getSerIdentity() == 0) {
                        if (goods_listen3) {
                            Intent intent_com1 = new Intent(mContext, GoodInfoDetailActivity.class);
                            intent_com1.putExtra("GOODS_FROM_SERVER", three_id);
                            startActivity(intent_com1);
                        }
                    }
                    else {
                        if (car_listen3) {
                            Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
                            intent.putExtra("vehicleCategoryId", threeVehicleCategoryId);
                            intent.putExtra("distribution_type", threeDistribution_type);
                            intent.putExtra("carSourceId", three_id);
                            startActivity(intent);
                        }
                    }
                    break;

                // Publishing needs a non-null user, star certification "2", and integrity "1". A
                // failed check shows a toast, except for a null user, where nothing happens.
                case R.id.release_source_button:
                    if (userInfo != null) {
                        String starCert = userInfo.getStarCert(); // 用户星级
                        if ("2".equals(starCert)) {


                            if ("1".equals(XtbdApplication.getInstance().getIsIntegrity())) {
                                // The dialog is shown before its window content is replaced,
                                // because showing an AlertDialog installs its own layout; content
                                // set earlier would be overwritten.
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setContentView(R.layout.dialog_car_add_select);
                                ListView listView_dialog = (ListView) window.findViewById(R.id.dialog_car_info_item);
                                // Role 1 gets the goods transport choices; any other role gets the
                                // vehicle choices, which also check the auditing state on each
                                // tap.
                                if (xtbdApplication.getSerIdentity() == 1) {
                                    transportDialogAdapter = new TransportDialogAdapter(getActivity(), goodsListViewTransport);
                                    listView_dialog.setAdapter(transportDialogAdapter);
                                    listView_dialog.setOnItemClickListener(new OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent,
                                                                View view, int position, long id) {
                                            // Positions follow goodsListViewTransport: 0
                                            // short-haul, 1 long-haul, 2 same-city. Each sends
                                            // "from" as "P1" and the transport text, then
                                            // dismisses the dialog.
                                            switch (position) {
                                                case 0:
                                                    Intent intent_short = new Intent(mContext, ReleaseGoodsSourceActivity.class);
                                                    intent_short.putExtra("from", "P1");
                                                    intent_short.putExtra("transport", "短途运输");
                                                    startActivity(intent_short);
                                                    alertDialog.dismiss();
                                                    break;
                                                case 1:
                                                    Intent intent_long = new Intent(mContext, ReleaseGoodsSourceActivity.class);
                                                    intent_long.putExtra("from", "P1");
                                                    intent_long.putExtra("transport", "长途运输");
                                                    startActivity(intent_long);
                                                    alertDialog.dismiss();
                                                    break;
                                                case 2:
                                                    Intent intent_city = new Intent(mContext, ReleaseGoodsSourceActivity.class);
                                                    intent_city.putExtra("from", "P1");
                                                    intent_city.putExtra("transport", "同城配送");
                                                    startActivity(intent_city);
                                                    alertDialog.dismiss();
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }
                                    });
                                } else {
                                    transportDialogAdapter = new TransportDialogAdapter(getActivity(), carListViewTransport);
                                    listView_dialog.setAdapter(transportDialogAdapter);
                                    listView_dialog.setOnItemClickListener(new OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent,
                                                                View view, int position, long id) {
                                            // Auditing state "2" is required for every vehicle
                                            // option. Otherwise a toast is shown and the dialog
                                            // stays open.
                                            if ("2".equals(XtbdApplication.getInstance().myUserInfo.getAuditingState())) {
                                                // Positions follow carListViewTransport: 0
                                                // long-haul, 1 short-haul, 2 return trip, 3 special
                                                // line, 4 same-city. All except 3 send the transport
                                                // text.
                                                switch (position) {
                                                    case 0:
                                                        Intent intent_long = new Intent(mContext, ReleaseOptionsActivity.class);
                                                        intent_long.putExtra("transport", "长途运输");
                                                        startActivity(intent_long);
                                                        alertDialog.dismiss();
                                                        break;
                                                    case 1:
                                                        Intent intent_short = new Intent(mContext, ReleaseOptionsActivity.class);
                                                        intent_short.putExtra("transport", "短途运输");
                                                        startActivity(intent_short);
                                                        alertDialog.dismiss();
                                                        break;
                                                    case 2:
                                                        Intent intent_empty = new Intent(mContext, ReleaseOptionsActivity.class);
                                                        intent_empty.putExtra("transport", "回程车");
                                                        startActivity(intent_empty);
                                                        alertDialog.dismiss();
                                                        break;
                                                    case 3:
                                                        Intent intent_spe = new Intent(mContext, SpeciallineSubmitActivity.class);
                                                        startActivity(intent_spe);
                                                        alertDialog.dismiss();
                                                        break;
                                                    case 4:
                                                        Intent intent_city = new Intent(mContext, ReleaseOptionsActivity.class);
                                                        intent_city.putExtra("transport", "同城配送");
                                                        startActivity(intent_city);
                                                        alertDialog.dismiss();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else {
                                                Utils.makeToastAndShow(mContext, "您的个人信息尚未通过审核，请去个人中心进行个人实名认证，或等待审核，");
                                            }
                                        }
                                    });
                                }
                            } else
                                Utils.makeToastAndShow(mContext, "您的个人结算资料尚未完成，请先完成个人结算资料。");
                        } else {
                            Utils.makeToastAndShow(mContext, "您的个人信息尚未通过审核，请去个人中心进行个人实名认证，或等待审核！");
                        }
                    }
                    break;
                // Member state "1" is required. Role 1 then opens the goods stowage screen and any
                // other role the vehicle one. myUserInfo is read without a null check here.
                case R.id.intelligent_stowage_button:
                    if ("1".equals(XtbdApplication.getInstance().myUserInfo.getMemberState())) {//1成为会员
                        if (xtbdApplication.getSerIdentity() == 1) {
                            Utils.moveTo(mContext, IntelligentStowageGoodsActivity__xie2.class);
                        } else {
                            Utils.moveTo(mContext, IntelligentStowageCarActivity__xie2.class);
                        }
                    } else {
                        Toast.makeText(mContext, "请先加入VIP会员,然后使用", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.insurance_button:
                    // Role 0 gets a two-entry dialog whose choices only show an under-construction
                    // toast; position 0 also dismisses the dialog. Other roles get the three-entry
                    // insurer dialog.
                    if (xtbdApplication.getSerIdentity() == 0) {
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.dialog_insurance_select);
                        ListView ListView_dialog = (ListView) window.findViewById(R.id.ListView_dialog);
                        insuranceAdapter = new InsuranceAdapter(ListViewContent2, getActivity());
                        ListView_dialog.setAdapter(insuranceAdapter);
                        ListView_dialog.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        Toast.makeText(mContext, "建设中", Toast.LENGTH_LONG).show();
                                        alertDialog.dismiss();

                                        break;
                                    case 1:
                                        Toast.makeText(mContext, "建设中", Toast.LENGTH_LONG).show();

                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.dialog_insurance_select2);
                        ListView listView_dialog2 = (ListView) window.findViewById(R.id.ListView_dialog);
                        insuranceAdapter = new InsuranceAdapter(ListViewInsurance, getActivity());
                        listView_dialog2.setAdapter(insuranceAdapter);
                        listView_dialog2.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Position 0 opens the insurance screen and dismisses, position 1
                                // only shows a toast, and position 2 is the cancel entry and just
                                // dismisses.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, LifeInsuranceActivity.class);
                                        startActivity(intent);
                                        alertDialog.dismiss();

                                        break;
                                    case 1:
                                        Toast.makeText(mContext, "正在建设中", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 2:
                                        alertDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    }
                    break;
                case R.id.storage_center_button:
                    Utils.moveTo(mContext, StorageFiltrateActivity.class);
                    break;
                case R.id.news:
                    Utils.moveTo(mContext, NewActivity.class);
                    break;
                case R.id.four_item:
                    if (xtbdApplication.getSerIdentity() == 0) {
                        if (goods_listen4) {
                            Intent intent_com1 = new Intent(mContext, GoodInfoDetailActivity.class);
                            intent_com1.putExtra("GOODS_FROM_SERVER", four_id);
                            startActivity(intent_com1);
                        }
                    }
                    else {
                        if (car_listen4) {
                            Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
                            intent.putExtra("vehicleCategoryId", fourVehicleCategoryId);
                            intent.putExtra("distribution_type", fourDistribution_type);
                            intent.putExtra("carSourceId", four_id);
                            startActivity(intent);
                        }
                    }
                    break;
                // Sends message 0 to the host activity's handler, the same signal used by pull-up
                // and by tapping the list's last row.
                case R.id.see_more:
                    homeActivity.getHandler().sendEmptyMessage(0);
                    break;
            }

        }
    }


    /**
     * Pull-up loads no data here. It sends message 0 to the host, then marks both refresh
     * directions complete so the list's indicator resets at once.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        homeActivity.getHandler().sendEmptyMessage(0);
        pullToRefreshListView.onPullDownRefreshComplete();
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    // 停止自动轮播线程
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before any advert response has reached init.
        if (carouselRunnable != null) {
            carouselRunnable.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isJudge = true;
    }

    /**
     * The list shows whichever of goodList or carList was filled. The other list is empty, so its
     * size() - 1 is -1 and never matches. With five entries, tapping position 4, the null padding
     * slot, sends message 0 to the host.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == carList.size() - 1 || position == goodList.size() - 1) {
            homeActivity.getHandler().sendEmptyMessage(0);
        }

        // Null padding slots fall through both branches, so tapping an unfilled row only opens a
        // detail screen if it holds a real item. Role 0 reads goodList and role 1 reads carList.
        if (xtbdApplication.getSerIdentity() == 0 && goodList.get(position) != null) {
            Intent intent = new Intent(mContext, GoodInfoDetailActivity.class);
            intent.putExtra("GOODS_FROM_SERVER",
                    (goodList.get(position).getId()));
            //"GOODS_FROM_SERVER" 下一界面接收时候的键值
            startActivity(intent);
        } else if (xtbdApplication.getSerIdentity() == 1 && carList.get(position) != null) {
            // The extras match the summary-row path in onClick, including the same "区域配送" to
            // "同城配送" mapping of the source type.
            Intent intent = new Intent(mContext, CarSourceDetailActivity.class);
            intent.putExtra("vehicleCategoryId", carList.get(position).getVehicleCategoryId());
            intent.putExtra("distribution_type", "区域配送".equals(carList.get(position).getSourceCarType()) ?
                    "同城配送" : "区域配送");//初始化区域配送or同城配送
            intent.putExtra("carSourceId", carList.get(position).getId());
            startActivity(intent);
        }

    }
}
