/*
 * Shows the vehicles returned by VehicleListPassedRequest and lets the user pick one, either for a
 * bid or to order a goods source. initRequest builds the list request and hands it to the
 * NetWorkActivity base through this.request. The answer arrives in routeSuccess, which binds the
 * views and turns each vehicle into its own one-child group of an expandable list. groupArray,
 * childArray and mVehicleList share one index per vehicle, and selectedPosition points into all
 * three. The bottom button either stores the chosen vehicle and opens BiddingSumActivity, or posts
 * an order request and opens GoodsOrderSuccessActivity when the status is 0.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.VehicleListItem;
import com.garteno.xtbd.network.model.VehicleListModel;
import com.garteno.xtbd.network.request.GoodsSourceOrderRequest;
import com.garteno.xtbd.network.request.VehicleListPassedRequest;
import com.garteno.xtbd.network.response.GoodsSourcesOrderResponse;
import com.garteno.xtbd.network.response.VehicleListPassedResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomExpandableListView;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_vehicle_list)
public class VehicleListActvity extends NetWorkActivity<VehicleListPassedResponse> implements
        View.OnClickListener {
    /**
     * 车辆选择，竞标的标识，如果从需求进来的时候，会传过来一个tag_bidding
     */
    public static final String TAG_BIDDING = "tag_bidding";
    /**
     * Read from the "tag" extra in initRequest; equal to TAG_BIDDING, it switches the button text,
     * the title and the onClick branch to bidding.
     */
    private String tag;
    /**
     * Index of the chosen vehicle, valid for groupArray, childArray and mVehicleList alike,
     * because initData adds exactly one entry to each per vehicle.
     */
    private int selectedPosition;
    /**
     * Goods source id from the launching intent; getDataFromServer sends nothing when it is null.
     */
    private String goodsId;
    /**
     * 车辆 分类
     */
    private List<VehicleListGroupItem> groupArray = new ArrayList<VehicleListGroupItem>();
    /**
     * Children per group: always a one-element list holding the same vehicle as the group at that
     * index.
     */
    private List<List<VehicleListItem>> childArray = new ArrayList<List<VehicleListItem>>();
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * transactionType and cashDepositSum are only passed through, unchanged, to
     * BiddingSumActivity.
     */
    private String transactionType;
    private String cashDepositSum;
    @ViewInject(R.id.expandableListView)
    private CustomExpandableListView expandableListView;
    @ViewInject(R.id.btn_hover)
    private Button hoverSure = null;
    @ViewInject(R.id.car_View)
    private View car_View;
    private ExpandableAdapter expandableAdapter;
    /**
     * Page size sent with the list request, so at most this many vehicles are asked for in one
     * load.
     */
    private int currentNum = 50;
    /**
     * Never assigned, so it stays at the int default of 0 when sent as the page number.
     */
    private int currentPage;
    /**
     * Replaced by the answer's info list in initData; onClick reads the display name or plate from
     * it at selectedPosition.
     */
    private ArrayList<VehicleListItem> mVehicleList = new ArrayList<VehicleListItem>();

    /**
     * Only delegates to the base; view binding waits for routeSuccess, because the list layout is
     * not shown until data has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the list answer is in; binding has to come before initViews, which uses hoverSure
     * and titleBar.
     */
    @Override
    protected void routeSuccess(VehicleListPassedResponse response) {
        // Sets the annotated layout and binds titleBar, expandableListView and hoverSure; the next
        // line would fail on a null titleBar without it.
        ViewUtils.inject(this);
        titleBar.setListener(this);
        initViews();
        // On an empty answer this switches back to the status page and calls notSuccess instead of
        // building the list.
        initData(response.getData());
        // These two extras are only needed later, when the bidding button is pressed, so reading
        // them after the list is built is fine.
        Intent intent = getIntent();
        transactionType = intent.getStringExtra("transactionType");
        cashDepositSum = intent.getStringExtra("cashDepositSum");
    }

    /**
     * Called by the base class to get the request to run; tag and goodsId are read here because
     * onClick needs them later.
     */
    @Override
    protected void initRequest() {
        tag = getIntent().getStringExtra("tag");
        goodsId = getIntent().getStringExtra("goodsId");

        // The activity is passed as both arguments, most likely as the success and error listeners
        // that lead to routeSuccess.
        VehicleListPassedRequest request = new VehicleListPassedRequest(this, this);
        request.setCurrentnum(currentNum);
        // Sends page 0 with a size of 50, so only the first 50 vehicles can ever be listed.
        request.setCurrentpage(currentPage);
        this.request = request;
    }

    /**
     * Builds the parallel group and child lists from the answer, one group per vehicle, then sets
     * up the list widget. Example: vehicles A (category "1", named "Tractor") and B (category "2",
     * plate P) give groups "Tractor" (selected) and P (not selected), with children [A] and [B].
     */
    protected void initData(VehicleListModel data) {
        mVehicleList = data.getInfo();
        if (mVehicleList != null && mVehicleList.size() != 0) {
            for (int i = 0; i < mVehicleList.size(); i++) {
                VehicleListItem item = mVehicleList.get(i);
                VehicleListGroupItem group = new VehicleListGroupItem();
                // Only the first group starts selected, which matches selectedPosition = 0 set
                // later and the highlight that getGroupView gives group 0 while it is collapsed.
                if (i == 0) {
                    if ("1".equals(item.getVehicleCategoryId())) {
                        group = new VehicleListGroupItem(item.getVehicleName(), true);
                    } else {
                        group = new VehicleListGroupItem(item.getVehiPlate(), true);
                    }
                } else {
                    if ("1".equals(item.getVehicleCategoryId())) {
                        group = new VehicleListGroupItem(item.getVehicleName(), false);
                    } else {
                        group = new VehicleListGroupItem(item.getVehiPlate(), false);
                    }
                }
                // Appends without clearing, so the three lists stay index-aligned only while this
                // runs once per activity.
                groupArray.add(group);
                ArrayList<VehicleListItem> temp = new ArrayList<VehicleListItem>();
                // 每个分组只包含一辆车
                temp.add(item);
                childArray.add(temp);
            }
            // The no-argument overload that attaches the adapter; it runs only when at least one
            // vehicle was added.
            initData();
        } else {//空
            // The list layout replaced the status page before routeSuccess. The page, parent of
            // the title bar, is put back so that notSuccess shows on it as on a no-data answer.
            setContentView((View) getTitleBarView().getParent());
            notSuccess();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Default confirm text; the bidding case overrides it next.
        hoverSure.setText(getResources().getString(R.string.c_sure));
        // The title is changed only in bidding mode; otherwise the title bar keeps whatever the
        // layout gave it.
        if (TAG_BIDDING.equals(tag)) {//竞标车辆选择
            hoverSure.setText(getString(R.string.bidding_sure_vehicle));
            titleBar.setTitle(getString(R.string.vehicle_list), false);
        }
        hoverSure.setOnClickListener(this);
    }

    /**
     * 初始化数据，展现界面
     */
    private void initData() {
        // Attaches the adapter that reads groupArray and childArray directly, so those lists must
        // be filled before this point.
        expandableAdapter = new ExpandableAdapter(this);
        expandableListView.setAdapter(expandableAdapter);
        // Makes the list behave like a single choice: expanding a group selects it and collapses
        // all others. Example with three groups: expanding group 2 sets selectedPosition to 2,
        // clears the selection on groups 0 and 1, and collapses them.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                int len = expandableAdapter.getGroupCount();
                selectedPosition = groupPosition;
                // Walks every group so that exactly one stays marked selected, which keeps
                // getGroupView's highlight to one row.
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {
                        groupArray.get(i).setSelected(false);
                        expandableListView.collapseGroup(i);
                    } else {
                        groupArray.get(i).setSelected(true);
                    }

                }

                // Redraws the group rows so the arrow and background follow the new isSelected
                // values.
                expandableAdapter.notifyDataSetChanged();

            }
        });
        // Makes the first vehicle the default choice, so pressing the button without expanding
        // anything uses vehicle 0.
        if (groupArray != null && groupArray.size() > 0) {
            selectedPosition = 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is routed here; the title bar also gets this listener, but its
        // ids have no case and are ignored.
        switch (v.getId()) {
            case R.id.btn_hover://底部悬浮按钮
                // Bidding mode hands the vehicle over for a bid and sends no order; the other mode
                // posts an order right away.
                if (TAG_BIDDING.equals(tag)) {//如果是竞标，提交之后跳转至报价
                    if (groupArray != null && groupArray.size() > 0) {
                        // Stores the chosen vehicle on the application object so that later
                        // screens can read it without passing it through the intent.
                        XtbdApplication.getInstance().setSelectedVehicle(childArray.get(selectedPosition).get(0));
                        Intent intent = new Intent();
                        // The "VehiPlate" extra carries the vehicle name for category "1" and the
                        // plate for any other category, the same rule used for the group titles.
                        if ("1".equals(mVehicleList.get(selectedPosition).getVehicleCategoryId()))
                            intent.putExtra("VehiPlate", mVehicleList.get(selectedPosition).getVehicleName());
                        else
                            intent.putExtra("VehiPlate", mVehicleList.get(selectedPosition).getVehiPlate());
                        intent.putExtra("transactionType", transactionType);
                        intent.putExtra("cashDepositSum", cashDepositSum);
                        intent.setClass(this, BiddingSumActivity.class);
                        startActivity(intent);
                    } else {
                        showTipDialog(this, getString(R.string.car_select_one_vehicle), 0);
                    }
                } else {
                    // Outside bidding mode an empty list gives no feedback here; that case is
                    // normally already covered by the notSuccess page.
                    if (groupArray != null && groupArray.size() > 0) {
                        String vehicleId = childArray.get(selectedPosition).get(0).getId();
                        getDataFromServer(goodsId, vehicleId);
                    }
                }

                break;
        }
    }

    /**
     * 提交选择车辆
     */
    private void getDataFromServer(final String goodsId, String vehicleId) {

        // Without a goods id nothing is sent and no progress dialog appears.
        if (goodsId != null) {
            Utils.showProgressDialog(mContext);
            // The listener closes the dialog first; only status 0 counts as success and leads on,
            // and any other status just leaves the user on this list.
            GoodsSourceOrderRequest sourceOrderRequest = new GoodsSourceOrderRequest(new Response.Listener<GoodsSourcesOrderResponse>() {
                @Override
                public void onResponse(GoodsSourcesOrderResponse response) {
                    Utils.closeDialog();
                    XtbdHttpResponse reHttpResponse = (XtbdHttpResponse) response;
                    int status = reHttpResponse.getStatus();
                    // Passes goodsId on to the success screen; final is needed because the
                    // anonymous listener captures it.
                    if (status == 0) {
                        Utils.makeToastAndShow(VehicleListActvity.this, "操作成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(mContext, GoodsOrderSuccessActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        startActivity(intent);
                    }
                }
            }, this);
            // The request carries three ids: the current user, the goods source as id, and the
            // chosen vehicle as id2.
            sourceOrderRequest.setUserId(XtbdApplication.getInstance().getUserId_2());
            sourceOrderRequest.setId(goodsId);// 从货源详情中获取
            sourceOrderRequest.setId2(vehicleId);// 从车辆列表中获取
            WebUtils.doPost(sourceOrderRequest);
        }
    }


    /**
     * Shown for an empty vehicle list, and by the base class when loading does not succeed; it
     * says there is no approved vehicle and offers a way to add one.
     */
    @Override
    public void notSuccess() {
        String msg = "您目前没有审核通过的车辆信息,点击此处进行添加,或耐心等待审核";

        // Tapping the failure view closes this screen and opens CarMessageActivity; finish runs
        // first so that going back skips this empty list.
        loadFail(msg, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Utils.moveTo(VehicleListActvity.this, CarMessageActivity.class);
            }
        });
    }


    /**
     * 车辆组
     */
    class VehicleListGroupItem {

        /**
         * 组名
         */
        private String title;
        /**
         * 是否选中
         */
        private boolean isSelected;

        /**
         * The first argument becomes the title whatever it holds, a vehicle name or a plate; the
         * second argument is the initial selection.
         */
        public VehicleListGroupItem(String vehiPlate, boolean b) {
            title = vehiPlate;
            isSelected = b;
        }

        public VehicleListGroupItem() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

    }

    /**
     * Inner adapter that reads the activity's groupArray and childArray directly, with each group
     * row showing a title and each child row showing full vehicle details.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        LayoutInflater inflater;
        DisplayImageOptions options;
        ImageLoader imageLoader;

        /**
         * Both the loading image and the empty-URI image are default_avatar, so rows show that
         * image until a photo loads or when a photo URL is empty.
         */
        public ExpandableAdapter(Activity activity) {
            inflater = activity.getLayoutInflater();  //初始化Inflater
            // DisplayImageOptions
            options = new DisplayImageOptions.Builder().
                    showImageOnLoading(R.drawable.default_avatar).
                    showImageForEmptyUri(R.drawable.default_avatar)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .build();
            imageLoader = ImageLoader.getInstance();
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // childPosition is always 0 in practice, because each child list holds a single
            // vehicle.
            return childArray.get(groupPosition).get(childPosition);
        }


        /**
         * The ids are positions and hasStableIds returns false, so the list does not use ids to
         * keep track of rows across data changes.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            return childArray.get(groupPosition).size();
        }


        /**
         * Fills a recycled or new detail view; category "2" shows plate and certificate photos,
         * any other category shows name, people photos and remarks, and shared fields are written
         * for both.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            final VehicleListItem item = childArray.get(groupPosition).get(childPosition);
            ViewHolderChild viewHolder = null;
            // Views are inflated once and their lookups kept in a ViewHolderChild on the tag;
            // recycled views reuse them, so every visibility and text below has to be set again
            // for each row.
            if (convertView == null) {
                viewHolder = new ViewHolderChild();
                convertView = inflater.inflate(R.layout.exlv_vehiclelist_child_item, parent, false);
                viewHolder.car_View = (View) convertView.findViewById(R.id.car_View);
                viewHolder.tv_goods = (TextView) convertView.findViewById(R.id.tv_goods);
                viewHolder.tv_goods_text = (TextView) convertView.findViewById(R.id.tv_goods_text);

                /***** 诚信初始化 ****/
                viewHolder.rl_credit = (TextView) convertView.findViewById(R.id.rl_credit);
                viewHolder.tv_publisher_text = (TextView) convertView.findViewById(R.id.tv_publisher_text);
                viewHolder.activity_register_car_detail_gridView = (GridView) convertView.findViewById(R.id.activity_register_car_detail_gridView);
                viewHolder.tv_transinfo_text = (TextView) convertView.findViewById(R.id.tv_transinfo_text);
                viewHolder.tv_goodsinfo_text = (TextView) convertView.findViewById(R.id.tv_goodsinfo_text);
                viewHolder.tv_car_body_text = (TextView) convertView.findViewById(R.id.tv_car_body_text);
                viewHolder.tv_car_option_text = (TextView) convertView.findViewById(R.id.tv_car_option_text);
                viewHolder.iv_verified_mem = (ImageView) convertView.findViewById(R.id.iv_verified_mem);
                viewHolder.iv_verified_star = (ImageView) convertView.findViewById(R.id.iv_verified_star);
                viewHolder.iv_verified_company = (ImageView) convertView.findViewById(R.id.iv_verified_company);
                viewHolder.iv_verified_storage = (ImageView) convertView.findViewById(R.id.iv_verified_storage);
                viewHolder.iv_verified_vip = (ImageView) convertView.findViewById(R.id.iv_verified_vip);
                viewHolder.tv_driver_text = (TextView) convertView.findViewById(R.id.tv_driver_text);
                viewHolder.tv_contact_tel_text = (TextView) convertView.findViewById(R.id.tv_contact_tel_text);
                viewHolder.iv_page1 = (ImageView) convertView.findViewById(R.id.car_head_picture_image);
                viewHolder.iv_page2 = (ImageView) convertView.findViewById(R.id.driving_license_deputy_image);
                viewHolder.iv_page3 = (ImageView) convertView.findViewById(R.id.transportation_licence_picture_ig);
                viewHolder.iv_page4 = (ImageView) convertView.findViewById(R.id.transportation_insurance_policy_image);
                viewHolder.iv_page5 = (ImageView) convertView.findViewById(R.id.driving_license_image);
                viewHolder.iv_page6 = (ImageView) convertView.findViewById(R.id.transportation_hang_contract_home_screen_image);
                viewHolder.iv_page7 = (ImageView) convertView.findViewById(R.id.hang_contract_both_sides_page_image);
                viewHolder.iv_page8 = (ImageView) convertView.findViewById(R.id.people_car_both_photo);
                viewHolder.iv_page9 = (ImageView) convertView.findViewById(R.id.car_master_id_positive);
                viewHolder.iv_page10 = (ImageView) convertView.findViewById(R.id.car_master_id_positive_other_side);
                viewHolder.car_cert_ll = (LinearLayout) convertView.findViewById(R.id.car_cert_ll);
                viewHolder.car_detail_certificate = convertView.findViewById(R.id.car_detail_certificate);
                viewHolder.car_detail_certificate_people = convertView.findViewById(R.id.car_detail_certificate_people);
                viewHolder.people = convertView.findViewById(R.id.people);
                viewHolder.activity_register_remark_contect = (TextView) convertView.findViewById(R.id.activity_register_remark_contect);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderChild) convertView.getTag();
            }
            // The visibility of people, car_detail_certificate and car_detail_certificate_people
            // is switched in both branches, so a recycled view never keeps the section of another
            // category.
            if ("2".equals(item.getVehicleCategoryId())) {
                viewHolder.people.setVisibility(View.GONE);
                viewHolder.car_detail_certificate.setVisibility(View.VISIBLE);
                viewHolder.tv_goods.setText(R.string.r_carno);
                viewHolder.car_detail_certificate_people.setVisibility(View.GONE);
                viewHolder.tv_goods_text.setText(item.getVehiPlate());
                // An empty URL is mapped to "", which the options built in the constructor show as
                // default_avatar.
                imageLoader.displayImage(StringUtils.isEmpty(item.getVehiclePlatePhone()) ? "" : item.getVehiclePlatePhone(), viewHolder.iv_page1, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getDrivingLicense()) ? "" : item.getDrivingLicense(), viewHolder.iv_page5, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getDrivingLicenseAppendix()) ? "" : item.getDrivingLicenseAppendix(), viewHolder.iv_page2, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getTransportLicense()) ? "" : item.getTransportLicense(), viewHolder.iv_page3, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getVehicleInsurance()) ? "" : item.getVehicleInsurance(), viewHolder.iv_page4, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getVehicleProtocolFacePhone()) ? "" : item.getVehicleProtocolFacePhone(), viewHolder.iv_page6, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getVehicleProtocolBackPhone()) ? "" : item.getVehicleProtocolBackPhone(), viewHolder.iv_page7, options);
            } else {
                // The non-"2" branch covers category "1" and any other value, using the name label
                // and name text.
                viewHolder.tv_goods.setText(R.string.r_car_name);
                viewHolder.car_detail_certificate.setVisibility(View.GONE);
                viewHolder.people.setVisibility(View.VISIBLE);
                viewHolder.car_detail_certificate_people.setVisibility(View.VISIBLE);
                viewHolder.tv_goods_text.setText(item.getVehicleName());
                viewHolder.activity_register_remark_contect.setText(item.getAdditionalRemarks());
                imageLoader.displayImage(StringUtils.isEmpty(item.getVehiclePeoplePhone()) ? "" : item.getVehiclePeoplePhone(), viewHolder.iv_page8, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getIdcardFacePicUrl()) ? "" : item.getIdcardFacePicUrl(), viewHolder.iv_page9, options);
                imageLoader.displayImage(StringUtils.isEmpty(item.getIdcardBackPicUrl()) ? "" : item.getIdcardBackPicUrl(), viewHolder.iv_page10, options);
            }
            //添加效验信息
            BaseActivity.setVerify(viewHolder.car_cert_ll, item.getStarCert(), item.getCompanyCert(), item.getStorageCert(),item.getMemberState());
            // Credit rating is mapped to display text by Utils.getCreditLevel.
            viewHolder.rl_credit.setText(Utils.getCreditLevel(item.getCreditRating()));
            // A length that is empty or exactly "0.00" shows a single space instead of "0.00米";
            // for example "9.60" becomes "9.60米". The load below uses the same rule with the 吨
            // suffix.
            if (!StringUtils.isEmpty(item.getVehiLength()) && !"0.00".equals(item.getVehiLength()))
                viewHolder.tv_transinfo_text.setText(item.getVehiLength() + "米");
            else
                viewHolder.tv_transinfo_text.setText(" ");

            if (!StringUtils.isEmpty(item.getVehiLoad()) && !"0.00".equals(item.getVehiLoad()))
                viewHolder.tv_goodsinfo_text.setText(item.getVehiLoad() + "吨");
            else
                viewHolder.tv_goodsinfo_text.setText(" ");
            viewHolder.tv_publisher_text.setText(item.getVehiLocation());
            viewHolder.tv_car_option_text.setText(item.getVehiType());
            viewHolder.tv_car_body_text.setText(item.getBodyCondition());
            viewHolder.tv_driver_text.setText(item.getDriverName());
            viewHolder.tv_contact_tel_text.setText(item.getCellphone());
            // Only category "1" gets a fresh CarServiceAdapter filled from its render services.
            if ("1".equals(item.getVehicleCategoryId())) {
                viewHolder.list = item.getRenderServices();
                // A ColorDrawable with color 0 is transparent, so tapping a grid cell shows no
                // selection highlight.
                viewHolder.activity_register_car_detail_gridView.setSelector(new ColorDrawable(0));
                viewHolder.activity_register_car_detail_gridView.setAdapter(new CarServiceAdapter(VehicleListActvity.this, viewHolder.list));
            }


            return convertView;
        }

        /**
         * 车辆列表中的子项目子控件
         */
        class ViewHolderChild {

            public View car_View;
            public TextView tv_goods;
            public TextView tv_goods_text;//货品信息
            public TextView rl_credit;
            public TextView tv_publisher_text;
            private GridView activity_register_car_detail_gridView;
            /**
             * Starts as an empty list and is replaced by the item's render services for category
             * "1" rows.
             */
            public List<String> list = new ArrayList<String>();
            public TextView tv_transinfo_text;
            public TextView tv_goodsinfo_text;
            public TextView tv_car_body_text;
            public TextView tv_car_option_text;
            public ImageView iv_verified_mem;
            public ImageView iv_verified_star;
            public ImageView iv_verified_company;
            public ImageView iv_verified_storage;
            public ImageView iv_verified_vip;
            public TextView tv_driver_text;
            public TextView tv_contact_tel_text;
            public ImageView iv_page1;
            public ImageView iv_page2;
            public ImageView iv_page3;
            public ImageView iv_page4;
            public ImageView iv_page5;
            public ImageView iv_page6;
            public ImageView iv_page7;
            public ImageView iv_page8;
            public ImageView iv_page9;
            public ImageView iv_page10;
            public LinearLayout car_cert_ll;
            private View car_detail_certificate;
            private View car_detail_certificate_people;
            private View people;
            private TextView activity_register_remark_contect;

        }

        /**
         * The group object is a VehicleListGroupItem with title and selection flag, both read by
         * getGroupView.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return groupArray.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupArray.size();
        }


        /**
         * One group per vehicle, so the group id is simply the vehicle's index.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }


        /**
         * Draws the group header with an up arrow and an orange background (RGB 255, 153, 0) when
         * the group is selected and either expanded or first; otherwise it draws a down arrow on
         * white.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            final VehicleListGroupItem item = groupArray.get(groupPosition);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.exlv_vehiclelist_item, parent, false);
                viewHolder.tv_carNo = (TextView) convertView.findViewById(R.id.tv_carNo);
                viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                viewHolder.main_rl = (RelativeLayout) convertView.findViewById(R.id.main_rl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Group 0 is exempt from the expanded check so the starting selection shows before any
            // expansion. Example: at start group 0 is selected and collapsed and is drawn
            // highlighted, while group 1, selected but collapsed, would be drawn plain.
            if ((groupPosition == 0 ? true : isExpanded)
                    && item.isSelected()) {
                viewHolder.iv_arrow.setImageResource(R.drawable.common_up);// 向上
                viewHolder.main_rl.setBackgroundColor(Color.rgb(255, 153, 0));
                ExpandableAdapter expandableAdapter = new ExpandableAdapter(VehicleListActvity.this);
                expandableAdapter.notifyDataSetChanged();
            } else {
                viewHolder.iv_arrow.setImageResource(R.drawable.common_down);// 向下
                viewHolder.main_rl.setBackgroundColor(Color.WHITE);
            }
            // The title is set after the branch, so recycled headers always show their own group's
            // text.
            viewHolder.tv_carNo.setText(item.getTitle());
            return convertView;
        }

        /**
         * Holds the three views a group header changes, so recycled headers skip findViewById.
         */
        class ViewHolder {

            TextView tv_carNo;
            ImageView iv_arrow;
            RelativeLayout main_rl;

        }

        /**
         * false matches the position-based ids above, which change whenever the list contents
         * change.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Child rows accept taps, though no child click listener is set in this class.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

}
