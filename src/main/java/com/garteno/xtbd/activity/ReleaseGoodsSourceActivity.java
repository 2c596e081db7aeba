/*
 * Runs the Android form screen where a user publishes a goods source, edits an existing one, or
 * sends a directed order to one car source or route. onCreate reads the "from" intent extra, and
 * that mode decides the button text, which fields show, whether the form is prefilled from a
 * serialized record, and which request commit builds. Three background requests fill the
 * certification, account-integrity and invoice fields that checkinput and commit read later.
 * Toggle buttons keep their on/off state as Integer tags 0 or 1, which setCheck flips and commit
 * sends. A picked or captured photo goes through onActivityResult, comp and compressImage, which
 * store it as Base64 for the request.
 */
package com.garteno.xtbd.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.baidu.location.LocationClient;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.model.UserAccount;
import com.garteno.xtbd.network.request.GoodSourcePublishSaveRequest;
import com.garteno.xtbd.network.request.OrderCarSourceRequest;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.request.UserAccountRequest;
import com.garteno.xtbd.network.response.GoodSourcePublishResponse;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;
import com.garteno.xtbd.network.response.OrderCarSourceResponse;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.network.response.UserAccountResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerBase;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.CustomSpinnerSingle;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 主题:发布货源
 *
 */
@ContentView(R.layout.activity_release_goods_source)
public class ReleaseGoodsSourceActivity extends BaseActivity implements View.OnClickListener, CustomEditTextBase.OnCustomClickListener {
    /**
     * Start-region picker injected by ViewUtils. A tap reaches onCustomClick, which opens
     * AreaActivity with request code 2. The result is read back in onActivityResult.
     */
    @ViewInject(R.id.custom_click_start_region)
    private CustomEditTextClick custom_click_start_region;
    /**
     * Destination-region picker. It opens AreaActivity with request code 3. It is hidden in
     * same-city mode, and checkinput then skips it.
     */
    @ViewInject(R.id.custom_click_dest_region)
    private CustomEditTextClick custom_click_dest_region;
    /**
     * Departure date, set by the date picker. checkinput compares its text as a string against
     * time, so it must use the same yyyy/MM/dd layout.
     */
    private CustomTextViewNormal custom_view_date_start;
    /**
     * Delivery date. Its picker also writes into et_publish_arrive_date, and that copy is what
     * commit sends together with the arrival time.
     */
    private CustomTextViewNormal custom_view_date_end;
    /**
     * Detailed start address. It is typed as a click field and opens NotesInputActivity with
     * request code 4. The entered note comes back through onActivityResult.
     */
    @ViewInject(R.id.custom_edit_start_addr)
    private CustomEditTextClick custom_click_start_addr;
    /**
     * Detailed destination address, edited through NotesInputActivity with request code 5.
     */
    @ViewInject(R.id.custom_edit_dest_addr)
    private CustomEditTextClick custom_click_dest_addr;
    /**
     * Amount field. The mode spinner relabels it as freight rate or information fee, and commit
     * routes its text to transportSum or agencySum according to number. A text listener keeps at
     * most two decimals.
     */
    private CustomEditTextNormal custom_edit_price;
    /**
     * Contact name for directed orders. It is hidden in modes P1 and P11-1, and checkinput
     * requires it only in mode P2-1.
     */
    private CustomEditTextNormal custom_edit_contacts_name;
    /**
     * Goods photo. A tap opens PicturePopWindow, and compressImage later shows the shrunk picture
     * here.
     */
    private ImageView release_goods_picture;
    /**
     * Dispatching start date. checkinput requires it, rejects dates before today, and rejects it
     * when it is later than the dispatching end date.
     */
    private EditText et_publish_send_start;
    private EditText et_publish_send_end;
    /**
     * Dispatching time of day, chosen with pickTimeDialog and sent as text.
     */
    private EditText et_publish_send_time;
    /**
     * Holds the date part of the delivery date. commit joins it with et_publish_arrive_time and a
     * space to form destinaDate.
     */
    private EditText et_publish_arrive_date;
    private EditText et_publish_arrive_time;
    /**
     * Listing deadline, chosen with pickDateTime. It defaults to getDateTimeEx(10) and is checked
     * only while the long-term toggle is off.
     */
    private EditText et_publish_over_date;
    private CustomSpinnerOption custom_spinner_goods_name;
    private CustomSpinnerOption custom_spinner_trans_mode;
    private CustomSpinnerOption custom_spinner_tag;
    private CustomSpinnerOption custom_spinner_require_car_long;
    private CustomSpinnerOption custom_spinner_require_car_type;
    private CustomSpinnerOption custom_spinner_require_car_guarantee;
    /**
     * Transaction-mode spinner. Its item listener turns the chosen text into the code in number
     * and changes which amount fields are shown.
     */
    private CustomSpinnerOption custom_spinner_mode;
    /**
     * The next six containers are toggles: four handling notices, long-term supply and bidding
     * participation. Each keeps 0 or 1 in its tag, and commit sends that tag as a string.
     */
    private RelativeLayout rl_btn_attention_up;
    private RelativeLayout rl_btn_attention_moistureproof;
    private RelativeLayout rl_btn_attention_fragile;
    private RelativeLayout rl_btn_attention_dangerous;
    private RelativeLayout rl_btn_publish_over_date_longterm;
    private RelativeLayout rl_btn_participate;
    private RelativeLayout rl_goods_notes;
    /**
     * Check mark of the bidding toggle. The offline-trade branch hides it directly, without going
     * through setCheck.
     */
    @ViewInject(R.id.iv_participate)
    private ImageView iv_participate;
    /**
     * Send button, found under the id btn_hover. Its click is handled by the btn_hover case of
     * onClick.
     */
    private Button btn_send;
    /**
     * Required-field markers for the region rows. Same-city mode hides both of them.
     */
    @ViewInject(R.id.red_one)
    private TextView red_one;
    @ViewInject(R.id.red_two)
    private TextView red_two;
    @ViewInject(R.id.detail_address)
    private TextView detail_address;
    /**
     * Required markers for the contact fields. They are hidden in modes P1 and P11-1, together
     * with the fields they mark.
     */
    private TextView red_good_one;
    private TitleBarView titlebar;

    /**
     * Invoice agreement checkbox image. Each tap flips mInvoiceAgree_order and shows or hides
     * ll_invoice_order.
     */
    private ImageView invoice_iv_order;
    private LinearLayout ll_invoice_order;
    /**合同模板*/
    private LinearLayout activity_release_goods_layout;
    private RelativeLayout invoice_order_layout;
    private TextView red_good_two;
    private TextView red_good_three;
    private CustomEditTextNormal custom_edit_contacts_phone;
    private CustomEditTextNormal custom_edit_contacts_tel;
    private CustomEditTextNormal custom_edit_weight;
    private CustomSpinnerSingle custom_single_volume;
    private CustomEditTextNormal custom_edit_volumn;
    private CustomEditTextNormal custom_edit_count;
    private CustomSpinnerSingle custom_single_unit;
    private CustomSpinnerSingle custom_single_weight;
    private TextView tv_goods_notes;
    /**
     * Header linking to GoodInfoSearchResultActivity. findView shows it only for modes P2-1 and
     * P7, so from must be read before findView runs.
     */
    private RelativeLayout hy_info_title;

    private ScrollView sv_wrap;
    private TextView goods_agreement;

    // 公司是否认证通过  标记
    private boolean isPassCompany = false;
    // 资料是否完善 标记
    private boolean isMoneyFile = false;
    /**
     * 来源页面标识
     */
    private String from = "";
    /**
     * 车源ID
     */
    private String carId;
    /**
     * 路线Id
     */
    private String lineId;
    /**
     * Read from the intent in onCreate and only written to the log here.
     */
    private String limit;
    private int workingViewID = 0;
    /**
     * Maps each toggle container id to the id of its check-mark image. initMap fills it, and it
     * must be filled before initCheckView or setCheck look up an entry.
     */
    protected HashMap<Integer, Integer> viewIDMap = new HashMap<Integer, Integer>();
    private int curAction;
    /**
     * Record being edited in mode P11-1. commit reads it again from the intent when no new photo
     * was chosen, so it can send the stored photo reference.
     */
    private GoodsDetailInfoResponse.GoodsDetailInfoData detailInfo;

    /**
     * 货物图片的base64编码
     */
    String base64File1;

    /**
     * Last bitmap decoded from the gallery. It is reassigned to the output of comp.
     */
    Bitmap photo2;
    /**
     * Today's date as yyyy/MM/dd, set once in onCreate. checkinput compares date fields against it
     * as strings, which orders correctly only for matching zero-padded text.
     */
    private String time;
    /**
     * 数据字典
     **/
    private List<DictionaryItem> dbList_unit;
    private List<DictionaryItem> dbList_label;
    private List<DictionaryItem> dbList_goodNames;
    private List<DictionaryItem> dbList_transType;
    private List<DictionaryItem> dbList_type;
    private List<DictionaryItem> dbList_length;
    private List<DictionaryItem> dbList_guarantee;
    private List<DictionaryItem> dbList_weight;
    private List<DictionaryItem> dbList_volume;
    private List<DictionaryItem> dbList_trans;

    /**
     * 货物类型1,2或3-- 分别表示短、长、同城配送
     */
    private String goodsCategory;
    /**
     * Goods-type radio buttons. commit sends "1", "2" or "3" for the first one checked, and "0"
     * when none is checked.
     */
    private RadioButton pay_type_h;
    private RadioButton pay_type_zh;
    private RadioButton pay_type_qh;


    /**
     * Chosen region codes and names. The area results fill them in onActivityResult, or the edit
     * record does. When both start values are null, commit falls back to the app's personal city
     * code.
     */
    private String start_region_id;
    private String dest_region_id;
    private String start_region;
    private String dest_region;
    /**
     * Transaction-type code from "1" to "5". The mode listener or the edit record sets it; commit
     * uses it to pick which amount fields to send, and onClick uses it to reject offline trade for
     * directed orders.
     */
    private String number;
    public LocationClient mLocationClient = null;
    /**
     * 纬度
     */
    private String latitude = "";
    /**
     * 经度
     */
    private String longitude = "";
    /**
     * 市
     */
    private String city = "";
    /**
     * 省
     */
    private String province = "";
    /**
     * 区、镇、乡
     */
    private String district = "";
    private String cityCode = "210112";

    /**
     * Transport-type text from the intent, read only for modes P1 and P2-1. onCreate maps it to
     * goodsCategory, and onCustomClick adds an area-restriction extra when it is the same-city
     * value.
     */
    private String transport = "";

    /**
     * Profile and account returned by company() and file(). The flags derived from them are what
     * checkinput uses.
     */
    private UserInfo myUserInfo;
    private UserAccount userAccount;

    /**
     * Invoice details copied from the account by Settlement(). commit sends them only when the tag
     * text contains the fixed transport label; otherwise it sends empty strings with isInvoice
     * "0".
     */
    private String invoiceTitle;
    private String invoiceConsignee;
    private String invoiceTelephone;
    private String invoiceAddress;
    private String invoiceZipcode;
    private String invoiceLocationCode;

    /**
     * 是否同意发票协议
     */
    private boolean mInvoiceAgree_order = false;
    /**
     * Starts true, so an edit that keeps its stored photo passes checkinput. The reset sets it to
     * false and compressImage sets it back to true.
     */
    private Boolean isHavePicture = true;
    /**
     * Set to true whenever the picture chooser is opened.
     */
    private Boolean isSet = false;
    String imgPath = "/sdcard/img.jpg";
    /**
     * Stays true until a directed order succeeds. onClick checks it before commit and shows a
     * please-wait toast when it is false.
     */
    private boolean flag = true;

    /**
     * Requests the current user's account by getUserId_2 and copies the invoice fields from a
     * status-0 reply. A null or failed reply leaves the fields as they were, which is null on
     * first load.
     */
    private void Settlement() {
        UserAccountRequest userAccountRequest = new UserAccountRequest(new Response.Listener<UserAccountResponse>() {
            @Override
            public void onResponse(UserAccountResponse result) {

                // Closes the progress dialog like the other two callbacks, even though this method
                // does not open one itself.
                Utils.closeDialog();
                if (result != null) {
                    if (result.getStatus() == 0) {
                        invoiceTitle = result.getData().getAccountName();
                        invoiceConsignee = result.getData().getInvoiceConsignee();
                        invoiceTelephone = result.getData().getAccountTelephone();
                        invoiceAddress = result.getData().getInvoiceAddress();

                        invoiceZipcode = result.getData().getInvoiceZipcode();
                        invoiceLocationCode = result.getData().getInvoiceLocationCode();

                    }
                }
            }
        }, this);

        userAccountRequest.setId(XtbdApplication.getInstance().getUserId_2());
        WebUtils.doPost(userAccountRequest);
    }

    /**
     * Loads the user profile and sets isPassCompany only when companyCert equals "2". A failure
     * shows a toast and leaves the flag false, so checkinput will refuse the company-only labels.
     */
    private void company() {

        QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {

            @Override
            public void onResponse(QueryPersonResponse result) {
                Utils.closeDialog();
                if (result != null && result.getStatus() == 0) {
                    myUserInfo = result.getData();
                    if (myUserInfo.getCompanyCert().equals("2")) {
                        isPassCompany = true;
                    } else {
                        isPassCompany = false;
                    }
                } else {
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, ReleaseGoodsSourceActivity.this);
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(ReleaseGoodsSourceActivity.this);
        WebUtils.doPost(request);
    }

    /**
     * Loads the account and sets isMoneyFile only when isIntegrity equals "1". Status 3 prompts
     * the user to complete the account, and any other failure shows the server text, or a fixed
     * message when the reply is null.
     */
    private void file() {
        UserAccountRequest userAccountRequest = new UserAccountRequest(new Response.Listener<UserAccountResponse>() {
            @Override
            public void onResponse(UserAccountResponse result) {
                Utils.closeDialog();
                if (result != null && result.getStatus() == 0) {
                    userAccount = result.getData();
                    if (userAccount.getIsIntegrity().equals("1")) {
                        isMoneyFile = true;
                    } else {
                        isMoneyFile = false;
                    }
                } else if (result != null && result.getStatus() == 3) {
                    showTipDialog(ReleaseGoodsSourceActivity.this, "请完善账户信息", Toast.LENGTH_SHORT);
                } else {
                    Utils.makeToastAndShow(ReleaseGoodsSourceActivity.this, result == null ? "访问错误" : result.getContent(), Toast.LENGTH_SHORT);
                }
            }
        }, ReleaseGoodsSourceActivity.this);
        // Turns off the request's own toast so that this callback alone reports the result.
        userAccountRequest.setShowToast(false);
        userAccountRequest.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(ReleaseGoodsSourceActivity.this);
        WebUtils.doPost(userAccountRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        time = format.format(date);

        // These calls only start requests. The flags they set stay false until the replies arrive,
        // so a send pressed earlier fails the company-only label checks.
        company();
        Settlement();
        file();

        // from selects the mode. P1 publishes a new listing, P11-1 edits the record passed as
        // "data", and P2-1 and P7 send an order carrying a car id or a line id.
        from = getIntent().getStringExtra("from");
        if (from.equals("P1")|| from.equals("P2-1")) {
            transport = getIntent().getStringExtra("transport");
            Log.d("devlogp", "" + transport);
        }
        // Maps the transport text to goodsCategory: short-distance gives "1", long-distance "2",
        // same-city "3". Any other text leaves it null.
        if ("短途运输".equals(transport)) {
            goodsCategory = "1";
        }
        if ("长途运输".equals(transport)) {
            goodsCategory = "2";
        }
        if ("同城配送".equals(transport)) {
            goodsCategory = "3";
        }

        carId = getIntent().getStringExtra("carId");
        lineId = getIntent().getStringExtra("lineId");
        limit = getIntent().getStringExtra("limit");
        Log.d("devlog", "" + limit);
        // Each dictionary list is read from the local database on the main thread before the views
        // are bound.
        dbList_label = DictionaryDbUtils.getInstance(this).getGoodsLabelInfo();
        dbList_goodNames = DictionaryDbUtils.getInstance(this).getGoodsNameInfo();
        dbList_transType = DictionaryDbUtils.getInstance(this).getTransportTypeInfo();
        dbList_unit = DictionaryDbUtils.getInstance(this).getUnitInfoInfo();
        dbList_length = DictionaryDbUtils.getInstance(this).getConditionVehicleLengthInfos();
        dbList_type = DictionaryDbUtils.getInstance(this).getConditionVehicleTypeInfos();
        dbList_guarantee = DictionaryDbUtils.getInstance(this).getCashDeposits();
        findView();
        setClick();
        initMap();
        initCheckView();
        custom_spinner_goods_name.setDatas(dbList_goodNames);
        custom_spinner_trans_mode.setDatas(dbList_transType);
        custom_spinner_tag.setDatas(dbList_label);
        custom_single_unit.setDatas(dbList_unit);
        custom_spinner_require_car_long.setDatas(dbList_length);
        custom_spinner_require_car_type.setDatas(dbList_type);
        custom_spinner_require_car_guarantee.setDatas(dbList_guarantee);


        // Weight units use id "0" for ton and "1" for kilogram. commit does not send these ids; it
        // sends "1" when the shown text is ton and "2" otherwise. onLvItemClick(0) preselects ton.
        dbList_weight = new ArrayList<>();
        DictionaryItem dictionaryItem_1 = new DictionaryItem("0", "吨");
        DictionaryItem dictionaryItem_2 = new DictionaryItem("1", "千克");
        dbList_weight.add(dictionaryItem_1);
        dbList_weight.add(dictionaryItem_2);
        custom_single_weight.setDatas(dbList_weight);
        custom_single_weight.onLvItemClick(0);
        // Volume units follow the same pattern: id "0" for cubic metre and "1" for litre, with
        // cubic metre preselected.
        dbList_volume = new ArrayList<>();
        DictionaryItem dictionaryItem_3 = new DictionaryItem("0", "立方米");
        DictionaryItem dictionaryItem_4 = new DictionaryItem("1", "升");
        dbList_volume.add(dictionaryItem_3);
        dbList_volume.add(dictionaryItem_4);
        custom_single_volume.setDatas(dbList_volume);
        custom_single_volume.onLvItemClick(0);

        // The five transaction modes carry ids "0" to "4", but number uses "1" to "5". The mode
        // listener maps by the shown text, not by these ids.
        dbList_trans = new ArrayList<>();
        DictionaryItem dictionaryItemTrans_1 = new DictionaryItem("0", "运费担保");
        DictionaryItem dictionaryItemTrans_2 = new DictionaryItem("1", "信息费担保");
        DictionaryItem dictionaryItemTrans_3 = new DictionaryItem("2", "信息费+保证金");
        DictionaryItem dictionaryItemTrans_4 = new DictionaryItem("3", "运输费+保证金");
        DictionaryItem dictionaryItemTrans_5 = new DictionaryItem("4", "线下交易");

        dbList_trans.add(dictionaryItemTrans_1);
        dbList_trans.add(dictionaryItemTrans_2);
        dbList_trans.add(dictionaryItemTrans_3);
        dbList_trans.add(dictionaryItemTrans_4);
        dbList_trans.add(dictionaryItemTrans_5);
        custom_spinner_mode.setDatas(dbList_trans);
        // Preselects freight guarantee, which matches the number value "1" assigned next.
        custom_spinner_mode.onLvItemClick(0);
        number = "1";
        // Button text: submit for P11-1, directed-listing publish for P7 and P2-1, plain publish
        // otherwise.
        if (from.equals("P11-1")) {
            btn_send.setText("提　　交");
        } else if (from.equals("P7") || from.equals("P2-1")) {
            btn_send.setText("发布定向货源");
        } else {
            btn_send.setText("发　　布");
        }
        titlebar.setListener(this);
        // Same-city mode relabels the start row as location and prefills it with the personal
        // province and city. start_region stays null, so commit sends the personal city code
        // unless the user picks an area.
        if ("3".equals(goodsCategory)) {
            custom_click_start_region.setText("所 在 地：");
            province = XtbdApplication.getInstance().getPersonalProvince();
            city = XtbdApplication.getInstance().getPersonalCity();
            custom_click_start_region.setEditText(province + "/" + city);
            red_one.setVisibility(View.INVISIBLE);
            red_two.setVisibility(View.GONE);
            detail_address.setVisibility(View.VISIBLE);
            custom_click_start_addr.setText("出发地：");
            custom_click_dest_region.setVisibility(View.GONE);
            custom_click_dest_addr.setText("到达地：");
        }
        // P1 offers the bidding toggle and hides the receipt contact fields, which only directed
        // orders send.
        if (from.equals("P1")) {
            rl_btn_participate.setVisibility(View.VISIBLE);
            custom_edit_contacts_name.setVisibility(View.GONE);
            custom_edit_contacts_phone.setVisibility(View.GONE);
            custom_edit_contacts_tel.setVisibility(View.GONE);
            red_good_one.setVisibility(View.GONE);
            red_good_two.setVisibility(View.GONE);
            red_good_three.setVisibility(View.GONE);
        } else if (from.equals("P11-1")) {
            // Edit mode: the "data" extra holds the record and every widget is filled from it.
            // This comes after initCheckView, so the toggles start at 0 before setCheck turns them
            // on.
            detailInfo = (GoodsDetailInfoResponse.GoodsDetailInfoData) getIntent().getSerializableExtra("data");
            if ("3".equals(detailInfo.goodsCategory)) {
                custom_click_start_region.setText("所 在 地：");
                red_one.setVisibility(View.INVISIBLE);
                red_two.setVisibility(View.GONE);
                detail_address.setVisibility(View.VISIBLE);
                custom_click_start_addr.setText("出发地：");
                custom_click_dest_region.setVisibility(View.GONE);
                custom_click_dest_addr.setText("到达地：");
                // Sets transport so that a later start-region pick passes the area restriction, as
                // in a new same-city listing.
                transport = "同城配送";
            }
            // Restores the transaction code and category, so commit resends the same type unless
            // the user changes the mode.
            number = detailInfo.transactionType;
            goodsCategory = detailInfo.goodsCategory;
            rl_btn_participate.setVisibility(View.GONE);
            custom_edit_contacts_name.setVisibility(View.GONE);
            custom_edit_contacts_phone.setVisibility(View.GONE);
            custom_edit_contacts_tel.setVisibility(View.GONE);
            red_good_one.setVisibility(View.GONE);
            red_good_two.setVisibility(View.GONE);
            red_good_three.setVisibility(View.GONE);
            // Keeps the stored pickup code, so commit sends it instead of the personal-city
            // fallback.
            start_region = detailInfo.pickupLocation;
            start_region_id = detailInfo.pickupLocationCode;
            // Codes "1" and "4" label the amount as freight rate; codes "2" and "3" label it as
            // information fee.
            if ("1".equals(detailInfo.transactionType) || "4".equals(detailInfo.transactionType)) {
                custom_edit_price.setText("运价:");
            }
            else if("2".equals(detailInfo.transactionType) || "3".equals(detailInfo.transactionType)){
                custom_edit_price.setText("信息费:");
            }
            custom_click_start_region.setEditText(detailInfo.pickupLocation);
            custom_click_start_addr.setEditText(detailInfo.pickupAddress);
            // A destination code is kept only for categories other than same-city, so a same-city
            // edit sends dest_region_id as null.
            if (!"3".equals(detailInfo.goodsCategory)) {
                dest_region = detailInfo.destinaLocation;
                dest_region_id = detailInfo.destinaLocationCode;
            }
            custom_click_dest_region.setEditText(detailInfo.destinaLocation);
            custom_click_dest_addr.setEditText(detailInfo.destinaAddress);
            start_region_id = detailInfo.pickupLocationCode;
            custom_view_date_start.setText(detailInfo.pickupDate);
            custom_view_date_end.setText(StringUtils.getString(detailInfo.destinaDate, 0, 10));
            et_publish_arrive_date.setText(detailInfo.destinaDate);
            et_publish_send_start.setText(detailInfo.dispatchingStartDate);
            et_publish_send_end.setText(detailInfo.dispatchingEndDate);
            et_publish_send_time.setText(detailInfo.dispatchingTime);
            // Splits the stored destination date. A value of exactly 10 characters leaves the time
            // empty; longer values take the range 11 to 16 from StringUtils.getString as the time.
            String str = detailInfo.destinaDate;
            et_publish_arrive_date.setText(StringUtils.getString(str, 0, 10));
            if (str.length() == 10) {
                et_publish_arrive_time.setText("");
            } else {
                et_publish_arrive_time.setText(StringUtils.getString(str, 11, 16));
            }
            custom_spinner_goods_name.setEditText(detailInfo.goodsNameId);
            custom_spinner_goods_name.setEditText(detailInfo.goodsName);
            custom_spinner_trans_mode.setPostionId(detailInfo.transportTypeId);
            custom_spinner_trans_mode.setEditText(detailInfo.transportType);
            // Goods type "1", "2" or "3" checks the matching radio button; "0" clears all three.
            if ("1".equals(detailInfo.goodsType)) {
                pay_type_h.setChecked(true);
            }
            if ("2".equals(detailInfo.goodsType)) {
                pay_type_zh.setChecked(true);
            }
            if ("3".equals(detailInfo.goodsType)) {
                pay_type_qh.setChecked(true);
            }
            if ("0".equals(detailInfo.goodsType)) {
                pay_type_h.setChecked(false);
                pay_type_zh.setChecked(false);
                pay_type_qh.setChecked(false);
            }
            // Each stored flag equal to "1" flips its toggle from 0 to 1 through setCheck.
            if ("1".equals(detailInfo.noticeUp)) {
                setCheck(R.id.rl_btn_attention_up);
            }
            if ("1".equals(detailInfo.noticeMoisture)) {
                setCheck(R.id.rl_btn_attention_moistureproof);
            }
            if ("1".equals(detailInfo.noticeCrispness)) {
                setCheck(R.id.rl_btn_attention_fragile);
            }
            if ("1".equals(detailInfo.noticeDanger)) {
                setCheck(R.id.rl_btn_attention_dangerous);
            }
            if (detailInfo.deadline != null) {
                et_publish_over_date.setText(detailInfo.deadline);
            }
            if ("1".equals(detailInfo.longSupply)) {
                setCheck(R.id.rl_btn_publish_over_date_longterm);
            }
            // The stored units "1" and "2" map back to list ids "0" and "1", the reverse of the
            // text mapping in commit.
            if ("1".equals(detailInfo.weightUnit)) {
                custom_single_weight.setItemId("0");
            }
            if ("2".equals(detailInfo.weightUnit)) {
                custom_single_weight.setItemId("1");
            }
            if ("1".equals(detailInfo.volumeUnit)) {
                custom_single_volume.setItemId("0");
            }
            if ("2".equals(detailInfo.volumeUnit)) {
                custom_single_volume.setItemId("1");
            }
            custom_edit_weight.setEditText(detailInfo.weight);
            if (detailInfo.volume != null) {
                custom_edit_volumn.setEditText(detailInfo.volume);
            }
            if (detailInfo.countNo != null) {
                custom_edit_count.setEditText(detailInfo.countNo);
            }
            custom_single_unit.setItemId(detailInfo.countUnit);
            custom_spinner_require_car_long.setPostionId(detailInfo.conditionVehicleLengthId);
            custom_spinner_require_car_long.setEditText(detailInfo.conditionVehicleLength);
            custom_spinner_require_car_type.setPostionId(detailInfo.conditionVehicleTypeId);
            custom_spinner_require_car_type.setEditText(detailInfo.conditionVehicleType);
            // Shows the mode text for the stored code. Codes 3 and 4 also show the deposit
            // spinner, and code 5 hides the amount field.
            if ("1".equals(detailInfo.transactionType)) {
                custom_spinner_mode.setEditText("运费担保");
            }
            if ("2".equals(detailInfo.transactionType)) {
                custom_spinner_mode.setEditText("信息费担保");
            }
            if ("3".equals(detailInfo.transactionType)) {
                custom_spinner_require_car_guarantee.setVisibility(View.VISIBLE);
                custom_spinner_mode.setEditText("信息费+保证金");
            }
            if ("4".equals(detailInfo.transactionType)) {
                custom_spinner_require_car_guarantee.setVisibility(View.VISIBLE);
                custom_spinner_mode.setEditText("运输费+保证金");
            }
            if ("5".equals(detailInfo.transactionType)) {
                custom_edit_price.setVisibility(View.GONE);
                custom_spinner_mode.setEditText("线下交易");
            }
            // Shows transportSum unless it is exactly "0.0", and agencySum in that case.
            if (!"0.0".equals(detailInfo.transportSum)) {
                custom_edit_price.setEditText(detailInfo.transportSum);
            } else {
                custom_edit_price.setEditText(detailInfo.agencySum);
            }
            // A stored deposit of "0.0" is shown as the negotiable option. commit turns that
            // option back into "0".
            if (!"".equals(detailInfo.cashDepositSum)) {
                if ("0.0".equals(detailInfo.cashDepositSum)) {
                    custom_spinner_require_car_guarantee.setEditText("面议");
                } else {
                    custom_spinner_require_car_guarantee.setEditText(detailInfo.cashDepositSum);
                }
            }
            // Shows the contract-template link when the stored label text equals the fixed
            // transport label.
            if ("星通运输".equals(detailInfo.goodsLabel)) {
                activity_release_goods_layout.setVisibility(View.VISIBLE);
            }
            custom_spinner_tag.setPostionId(detailInfo.goodsLabelId);
            tv_goods_notes.setText(detailInfo.remark);
            // Only the stored photo is shown. base64File1 stays null, so commit sends
            // detailInfo.goodsPhone unless a new picture is chosen.
            showImageUsingImageLoader(detailInfo.goodsPhone, release_goods_picture);
        }
        // Picking one fixed label id hides the contract-template link; any other label shows it.
        custom_spinner_tag.setOnCustomClickListener(new CustomSpinnerBase.OnCustomSpinnerItemClickListener() {

            @Override
            public void onCustomSpinnerClick(String option) {
                if (custom_spinner_tag.getPostionId().equals("8aba20b651565453015156584afe0005")) {
                    activity_release_goods_layout.setVisibility(View.GONE);
                } else {
                    activity_release_goods_layout.setVisibility(View.VISIBLE);
                }

            }
        });
        // Maps the chosen mode text to number "1" to "5". It relabels and clears the amount, and
        // shows the deposit spinner only for the two modes with a deposit.
        custom_spinner_mode.setOnCustomClickListener(new CustomSpinnerBase.OnCustomSpinnerItemClickListener() {

            @Override
            public void onCustomSpinnerClick(String option) {
                if (custom_spinner_mode.getSpinnerText().equals("运费担保")) {
                    number = "1";
                    rl_btn_participate.setEnabled(true);
                    custom_edit_price.setText("运价：");
                    custom_edit_price.setEditText("");
                    custom_edit_price.setVisibility(View.VISIBLE);
                    custom_spinner_require_car_guarantee.setVisibility(View.GONE);
                }
                if (custom_spinner_mode.getSpinnerText().equals("信息费担保")) {
                    number = "2";
                    rl_btn_participate.setEnabled(true);
                    custom_edit_price.setText("信息费：");
                    custom_edit_price.setEditText("");
                    custom_edit_price.setVisibility(View.VISIBLE);
                    custom_spinner_require_car_guarantee.setVisibility(View.GONE);
                }
                if (custom_spinner_mode.getSpinnerText().equals("信息费+保证金")) {
                    number = "3";
                    rl_btn_participate.setEnabled(true);
                    custom_edit_price.setText("信息费：");
                    custom_edit_price.setEditText("");
                    custom_edit_price.setVisibility(View.VISIBLE);
                    custom_spinner_require_car_guarantee.setEditText("");
                    custom_spinner_require_car_guarantee.setVisibility(View.VISIBLE);
                }
                if (custom_spinner_mode.getSpinnerText().equals("运输费+保证金")) {
                    number = "4";
                    rl_btn_participate.setEnabled(true);
                    custom_edit_price.setText("运价：");
                    custom_edit_price.setEditText("");
                    custom_edit_price.setVisibility(View.VISIBLE);
                    custom_spinner_require_car_guarantee.setEditText("");
                    custom_spinner_require_car_guarantee.setVisibility(View.VISIBLE);
                }
                // Offline trade hides both amount fields, sets the bidding toggle's tag to 0 and
                // greys it out, disables it, and hides its mark. The other modes enable it again.
                if (custom_spinner_mode.getSpinnerText().equals("线下交易")) {
                    number = "5";
                    custom_edit_price.setEditText("");
                    custom_spinner_require_car_guarantee.setEditText("");
                    rl_btn_participate.setEnabled(false);
                    rl_btn_participate.setBackgroundResource(R.drawable.border_gray);
                    rl_btn_participate.setTag(0);
                    iv_participate.setVisibility(View.GONE);
                    custom_edit_price.setVisibility(View.GONE);
                    custom_spinner_require_car_guarantee.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Custom fields report through onCustomClick and plain views through onClick.
     */
    private void setClick() {
        custom_spinner_mode.setOnClickListener(this);
        custom_click_start_region.setOnCustomClickListener(this);
        custom_click_dest_region.setOnCustomClickListener(this);
        custom_view_date_start.setOnCustomClickListener(this);
        custom_view_date_end.setOnCustomClickListener(this);
        custom_click_start_addr.setOnCustomClickListener(this);
        custom_click_dest_addr.setOnCustomClickListener(this);
        et_publish_send_start.setOnClickListener(this);
        et_publish_send_end.setOnClickListener(this);
        et_publish_send_time.setOnClickListener(this);
        et_publish_arrive_time.setOnClickListener(this);
        et_publish_over_date.setOnClickListener(this);
        custom_spinner_tag.setOnClickListener(this);
        tv_goods_notes.setOnClickListener(this);
        rl_btn_attention_up.setOnClickListener(this);
        rl_btn_attention_moistureproof.setOnClickListener(this);
        rl_btn_attention_fragile.setOnClickListener(this);
        rl_btn_attention_dangerous.setOnClickListener(this);
        rl_btn_publish_over_date_longterm.setOnClickListener(this);
        rl_btn_participate.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        release_goods_picture.setOnClickListener(this);
        invoice_iv_order.setOnClickListener(this);
        ll_invoice_order.setOnClickListener(this);
        goods_agreement.setOnClickListener(this);
        activity_release_goods_layout.setOnClickListener(this);
        //信息费输入小数点后两位
        custom_edit_price.setAddTextChangedListener(new CustomEditTextNormal.AddTextChangedListener() {
            @Override
            public void execute() {
                if (StringUtils.isEmpty(custom_edit_price.getEditText().toString())) {
                    return;
                }
                int indexOf = custom_edit_price.getEditText().toString().indexOf(".");
                if(indexOf == -1){
                    return;
                }
                String substring = custom_edit_price.getEditText().toString().substring(indexOf);
                if(substring.length() <= 3){
                    return;
                }
                int selectionEnd = custom_edit_price.getEditText().toString().length()-1;
                custom_edit_price.setEditText(custom_edit_price.getEditText().toString().substring(0,selectionEnd));
                custom_edit_price.setSelection(custom_edit_price.getEditText().toString().length());
            }
        });

    }

    /**
     * 校验发布表单的输入
     *
     * @return 全部通过时为true
     */
    private boolean checkinput() {
        // Runs every check without stopping at the first failure, so several tips can appear at
        // once. Any failure makes the method return false.
        boolean result = true;
        // The destination region is required only outside same-city mode, where it is hidden.
        if (!"3".equals(goodsCategory)) {
            if (!custom_click_dest_region.checkInput(custom_click_dest_region.getEditText(), 0))
                result = false;
        }
        if (!custom_click_start_region.checkInput(custom_click_start_region.getEditText(), 0))
            result = false;
        if (!custom_view_date_start.checkInput(custom_view_date_start.getText(), 0))
            result = false;
        else if (custom_view_date_start.getText().toString().compareTo(time) < 0) {
            showTipDialog(this, "启运日期不能小于当前日期", Toast.LENGTH_SHORT);
            result = false;
        }
        if (et_publish_send_start.getText().toString().trim().equals("")) {
            et_publish_send_start.setBackgroundResource(R.drawable.pub_error_bg);
            showTipDialog(this, "配货开始日期不能为空", Toast.LENGTH_SHORT);
            result = false;
        } else if (et_publish_send_start.getText().toString().compareTo(time) < 0) {
            showTipDialog(this, "配货开始日期不能小于当前日期", Toast.LENGTH_SHORT);
            result = false;
        }
        if (et_publish_send_end.getText().toString().trim().equals("")) {
            et_publish_send_end.setBackgroundResource(R.drawable.pub_error_bg);
            showTipDialog(this, "配货结束日期不能为空", Toast.LENGTH_SHORT);
            result = false;
        }
        if (et_publish_send_time.getText().toString().trim().equals("")) {
            et_publish_send_time.setBackgroundResource(R.drawable.pub_error_bg);
            showTipDialog(this, "配货时间不能为空", Toast.LENGTH_SHORT);
            result = false;
        }
        // Compares the two dispatching dates only when both are filled, and fails when the end
        // sorts before the start.
        if (!et_publish_send_start.getText().toString().trim().equals("") && !et_publish_send_end.getText().toString().trim().equals("")) {
            if (et_publish_send_end.getText().toString().compareTo(et_publish_send_start.getText().toString()) < 0) {
                showTipDialog(this, "配货开始日期不能大于配货结束日期", Toast.LENGTH_SHORT);
                result = false;
            }
        }
        if (custom_view_date_end.getText().toString().trim().equals("")) {
            custom_view_date_end.setBackgroundResource(R.drawable.pub_error_bg);
            et_publish_arrive_date.setBackgroundResource(R.drawable.pub_error_bg);
            showTipDialog(this, "送达时间不能为空", Toast.LENGTH_SHORT);
            result = false;
        } else if (custom_view_date_end.getText().toString().compareTo(time) < 0) {
            showTipDialog(this, "送达日期不能小于当前日期", Toast.LENGTH_SHORT);
            result = false;
        }
        if (et_publish_arrive_time.getText().toString().trim().equals("")) {
            et_publish_arrive_time.setBackgroundResource(R.drawable.pub_error_bg);
            showTipDialog(this, "送达时间不能为空", Toast.LENGTH_SHORT);
            result = false;
        }

        // The delivery date must not sort before the departure date.
        if (!custom_view_date_end.getText().toString().trim().equals("")) {
            if (custom_view_date_end.getText().toString().compareTo(custom_view_date_start.getText().toString()) < 0) {
                showTipDialog(this, "启运日期不能大于送达日期", Toast.LENGTH_SHORT);
                result = false;
            }
        }
        if (!custom_spinner_goods_name.checkInput(custom_spinner_goods_name.getEditText()))
            result = false;
        if (!custom_spinner_trans_mode.checkInput(custom_spinner_trans_mode.getEditText()))
            result = false;
        // The deadline is checked only while the long-term toggle tag is 0. It must be filled and
        // must not sort before getDateTimeEx(0).
        if (((Integer) rl_btn_publish_over_date_longterm.getTag()).intValue() == 0) {
            if (et_publish_over_date.getText().toString().trim().equals("")) {
                showTipDialog(this, "截止日期不能为空", Toast.LENGTH_SHORT);
                result = false;
            }
            if (et_publish_over_date.getText().toString().compareTo(getDateTimeEx(0)) < 0) {
                showTipDialog(this, "截至时间不能小于当前时间", Toast.LENGTH_SHORT);
                result = false;
            }
        }
        // The receipt contact name and phone are required only for mode P2-1. The phone is checked
        // with mode 2.
        if ("P2-1".equals(from)) {
            if (!custom_edit_contacts_name.checkInput(custom_edit_contacts_name.getEditText(), 0))
                result = false;
            if (!custom_edit_contacts_phone.checkInput(custom_edit_contacts_phone.getEditText(), 2))
                result = false;
        }
        if (!custom_spinner_require_car_long.checkInput(custom_spinner_require_car_long.getEditText()))
            result = false;
        if (!custom_spinner_require_car_type.checkInput(custom_spinner_require_car_type.getEditText()))
            result = false;
        // Weight, volume and count are checked with mode 5 of checkInput.
        if (!custom_edit_weight.checkInput(custom_edit_weight.getEditText(), 5))
            result = false;
        if (!custom_edit_volumn.checkInput(custom_edit_volumn.getEditText(), 5))
            result = false;
        if (!custom_edit_count.checkInput(custom_edit_count.getEditText(), 5))
            result = false;
        // The positive-value checks run only when all three quantities are filled. A value that
        // cannot be parsed fails the form without a tip.
        try {
        if (!custom_edit_weight.getEditText().equals("")) {
            if (!custom_edit_volumn.getEditText().equals("")) {
                if (!custom_edit_count.getEditText().equals("")) {
                    if (Double.parseDouble(custom_edit_weight.getEditText()) <= 0) {
                        showTipDialog(this, "重量必须大于0", Toast.LENGTH_SHORT);
                        result = false;
                    }
                    if (Double.parseDouble(custom_edit_volumn.getEditText()) <= 0) {
                        showTipDialog(this, "体积必须大于0", Toast.LENGTH_SHORT);
                        result = false;
                    }
                    if (Double.parseDouble(custom_edit_count.getEditText()) <= 0) {
                        showTipDialog(this, "数量必须大于0", Toast.LENGTH_SHORT);
                        result = false;
                    }
                }
            }

        }
        } catch (NumberFormatException e) {
            result = false;
        }
        // New listings and directed orders need a freshly encoded photo. Edit mode may keep the
        // stored one.
        if (StringUtils.isEmpty(base64File1) && (from.equals("P1") || from.equals("P2-1") || from.equals("P7"))) {
            showTipDialog(this, "货物图片没有上传", Toast.LENGTH_SHORT);
            result = false;
        }
        // The reset clears isHavePicture, and a newly chosen picture sets it again.
        if (!isHavePicture) {
            showTipDialog(this, "货物图片没有上传", Toast.LENGTH_SHORT);
            result = false;
        }
        // In directed modes, a non-empty value in the telephone field must be exactly 15
        // characters; the tip describes it as a taxpayer identification number.
        if ((from.equals("P2-1") || "P7".equalsIgnoreCase(from)) && !"".equals(custom_edit_contacts_tel.getEditText())) {
            if (custom_edit_contacts_tel.getEditText().length() != 15) {
                showTipDialog(this, "纳税人识别号为15位", Toast.LENGTH_SHORT);
                result = false;
            }
        }
        if (!custom_spinner_tag.checkInput(custom_spinner_tag.getEditText()))
            result = false;
        // A tag whose text contains the fixed transport label needs both company certification and
        // a complete settlement file. Each missing one shows a tip and clears the tag.
        if (custom_spinner_tag.getEditText().indexOf("星通运输") >= 0) {
            if (!isPassCompany) {
                showTipDialog(this, "您尚未完成公司认证,不能选择星通运输", Toast.LENGTH_SHORT);
                custom_spinner_tag.setEditText("");
                result = false;
            }
            if (!isMoneyFile) {
                showTipDialog(this, "您尚未完善结算资料信息,不能选择星通运输", Toast.LENGTH_SHORT);
                custom_spinner_tag.setEditText("");
                result = false;
            }
        }
        // Two more fixed label ids follow the same rule, each with its own tip text.
        if (custom_spinner_tag.getPostionId().equals("ff80808151d871f10151ebb61229001b")) {
            if (!isPassCompany) {
                showTipDialog(this, "您尚未完成公司认证,不能选择河南星通运输", Toast.LENGTH_SHORT);
                custom_spinner_tag.setEditText("");
                result = false;
            }
            if (!isMoneyFile) {
                showTipDialog(this, "您尚未完善结算资料信息,不能选择河南星通运输", Toast.LENGTH_SHORT);
                custom_spinner_tag.setEditText("");
                result = false;
            }
        }
        if (custom_spinner_tag.getPostionId().equals("ff80808151d871f10151ebb5a6030019")) {
            if (!isPassCompany) {
                showTipDialog(this, "您尚未完成公司认证,不能选择山东星通运输", Toast.LENGTH_SHORT);
                custom_spinner_tag.setEditText("");
                result = false;
            }
            if (!isMoneyFile) {
                showTipDialog(this, "您尚未完善结算资料信息,不能选择山东星通运输", Toast.LENGTH_SHORT);
                custom_spinner_tag.setEditText("");
                result = false;
            }
        }
        // Mode-specific amounts: information-fee guarantee needs the amount; information fee plus
        // deposit needs both the amount and the deposit; freight plus deposit needs the deposit.
        if ("信息费担保".equals(custom_spinner_mode.getSpinnerText().toString()) && custom_edit_price.getEditText().equals("")) {
            showTipDialog(this, "信息费不能为空", Toast.LENGTH_SHORT);
            result = false;
        }
        if ("信息费+保证金".equals(custom_spinner_mode.getSpinnerText().toString()) && (custom_edit_price.getEditText().equals("") || custom_spinner_require_car_guarantee.getSpinnerText().equals(""))) {
            showTipDialog(this, "信息费和保证金不能为空", Toast.LENGTH_SHORT);
            result = false;
        }
        if ("运输费+保证金".equals(custom_spinner_mode.getSpinnerText().toString()) && (custom_spinner_require_car_guarantee.getSpinnerText().equals(""))) {
            showTipDialog(this, "保证金不能为空", Toast.LENGTH_SHORT);
            result = false;
        }

        return result;
    }

    /**
     * Sends nothing unless checkinput passes. P1 and P11-1 build a publish request, P2-1 and P7
     * build an order request, and both copy the same form fields.
     */
    private void commit() {

        if (checkinput()) {
            if (from.equals("P1") || from.equals("P11-1")) {
                GoodSourcePublishSaveRequest request = new GoodSourcePublishSaveRequest(new Response.Listener<GoodSourcePublishResponse>() {

                    @Override
                    public void onResponse(GoodSourcePublishResponse result) {
                        // The dialog closes only when the reply is not null. P1 shows a success
                        // toast and finishes; P11-1 returns RESULT_OK to its caller.
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                if (from.equals("P1") && (Integer) rl_btn_participate.getTag() == 1) {
                                    Toast.makeText(ReleaseGoodsSourceActivity.this, "恭喜您，发布成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (from.equals("P1")) {
                                    Toast.makeText(ReleaseGoodsSourceActivity.this, "恭喜您，发布成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (from.equals("P11-1")) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                Toast.makeText(ReleaseGoodsSourceActivity.this, result.getContent(), Toast.LENGTH_SHORT).show();
                            }
                            Utils.closeDialog();
                        }
                    }

                }, ReleaseGoodsSourceActivity.this);
                request.setGoodsCategory(goodsCategory);
                request.setLatitude(XtbdApplication.getInstance().getPersonalLatitude());
                request.setLongitude(XtbdApplication.getInstance().getPersonalLongitude());
                // When no start region was ever set, the pickup code falls back to the app's
                // personal city code.
                if (start_region_id == null && start_region == null) {
                    request.setPickupLocationCode(XtbdApplication.getInstance().getPersonalCityCode());
                    request.setPickupAddress(custom_click_start_addr.getEditText());
                } else {
                    request.setPickupLocationCode(start_region_id);
                    request.setPickupAddress(custom_click_start_addr.getEditText());
                }
                request.setDestinaLocationCode(dest_region_id);
                request.setDestinaAddress(custom_click_dest_addr.getEditText());
                request.setGoodsLabel("" + custom_spinner_tag.getPostionId());
                // Invoice data is attached only for the fixed transport label. Otherwise empty
                // strings go out with isInvoice "0".
                if (custom_spinner_tag.getEditText().indexOf("星通运输") >= 0) {
                    request.setIsInvoice("1");
                    request.setInvoiceTitle(invoiceTitle);
                    request.setInvoiceConsignee(invoiceConsignee);
                    request.setInvoiceTelephone(invoiceTelephone);
                    request.setInvoiceAddress(invoiceAddress);
                    request.setInvoiceZipcode(invoiceZipcode);
                } else {
                    request.setIsInvoice("0");
                    request.setInvoiceTitle("");
                    request.setInvoiceConsignee("");
                    request.setInvoiceTelephone("");
                    request.setInvoiceAddress("");
                    request.setInvoiceZipcode("");
                }

                request.setPickupDate(custom_view_date_start.getText());
                request.setDispatchingStartDate(et_publish_send_start.getText().toString());
                request.setDispatchingEndDate(et_publish_send_end.getText().toString());
                request.setDispatchingTime(et_publish_send_time.getText().toString());
                // destinaDate is the date field, a space and the time field.
                request.setDestinaDate(et_publish_arrive_date.getText() + " " + et_publish_arrive_time.getText());
                request.setGoodsName(custom_spinner_goods_name.getEditText());
                request.setTransportType(custom_spinner_trans_mode.getPostionId());
                if (pay_type_h.isChecked()) {
                    request.setGoodsType("1");
                } else if (pay_type_zh.isChecked()) {
                    request.setGoodsType("2");
                } else if (pay_type_qh.isChecked()) {
                    request.setGoodsType("3");
                } else {
                    request.setGoodsType("0");
                }
                // Toggle tags go out as "0" or "1" strings.
                request.setNoticeUp("" + (Integer) rl_btn_attention_up.getTag());
                request.setNoticeMoisture("" + (Integer) rl_btn_attention_moistureproof.getTag());
                request.setNoticeCrispness("" + (Integer) rl_btn_attention_fragile.getTag());
                request.setNoticeDanger("" + (Integer) rl_btn_attention_dangerous.getTag());
                request.setDeadline(et_publish_over_date.getText().toString().trim());
                request.setLongSupply("" + (Integer) rl_btn_publish_over_date_longterm.getTag());
                request.setConditionVehicleLengthId(custom_spinner_require_car_long.getPostionId());
                request.setConditionVehicleTypeId(custom_spinner_require_car_type.getPostionId());
                request.setWeight(custom_edit_weight.getEditText());
                if (custom_edit_volumn.getEditText() != null) {
                    request.setVolume(custom_edit_volumn.getEditText());
                }
                if (custom_edit_volumn.getEditText() != null) {
                    request.setCountNo(custom_edit_count.getEditText());
                }
                request.setTransactionType(number);
                request.setCountUnit(custom_single_unit.getItemId());
                // The amount goes to different fields by number: "1" sends transportSum; "2" sends
                // agencySum with transportSum "0"; "3" sends agencySum and a deposit; "4" sends
                // transportSum and a deposit; "5" sends neither. An empty amount becomes "0", and
                // the negotiable deposit option becomes "0".
                if ("1".equals(number)) {
                    request.setTransportSum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                } else if ("2".equals(number)) {
                    request.setTransportSum("0");
                    request.setAgencySum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                } else if ("3".equals(number)) {
                    request.setAgencySum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                    if ("面议".equals(custom_spinner_require_car_guarantee.getEditText().toString())) {
                        request.setCashDepositSum("0");
                    } else {
                        request.setCashDepositSum(custom_spinner_require_car_guarantee.getEditText());
                    }
                } else if ("4".equals(number)) {
                    request.setTransportSum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                    if ("面议".equals(custom_spinner_require_car_guarantee.getEditText().toString())) {
                        request.setCashDepositSum("0");
                    } else {
                        request.setCashDepositSum(custom_spinner_require_car_guarantee.getEditText());
                    }
                }
                if (!tv_goods_notes.getText().toString().trim().equals("")) {
                    request.setRemark(tv_goods_notes.getText().toString().trim());
                }
                // A new photo goes as Base64 JPEG. Otherwise the edit record is read again from
                // the intent and its stored photo reference is resent.
                if (base64File1 != null) {
                    request.setGoodsPhoneArray(base64File1);
                    request.setGoodsPhoneType("jpg");
                } else {
                    detailInfo = (GoodsDetailInfoResponse.GoodsDetailInfoData) getIntent().getSerializableExtra("data");
                    request.setGoodsPhone(detailInfo.goodsPhone);
                }
                // The bidding tag is sent as the bidding state.
                request.setBiddingState("" + (Integer) rl_btn_participate.getTag());
                // Edit mode turns the request into an update of the record's id.
                if (from.equals("P11-1")) {
                    request.setRequestType(GoodSourcePublishSaveRequest.TYPE_UPDATE);
                    request.setId(detailInfo.id);
                }
                // Units go out as "1" for ton or cubic metre and "2" for the other choice, judged
                // by the shown text.
                request.setWeightUnit(custom_single_weight.getText().equals("吨") ? "1" : "2");
                request.setVolumeUnit(custom_single_volume.getText().equals("立方米") ? "1" : "2");
                Utils.showProgressDialog(ReleaseGoodsSourceActivity.this, "正在提交...");
                WebUtils.doPost(request);
            } else if (from.equals("P2-1") || "P7".equalsIgnoreCase(from)) {
                String url;
                if ("P7".equalsIgnoreCase(from)) {
                    url = "mobi/lineinfo/order";
                } else {
                    url = "mobi/carsource/order";
                }
                OrderCarSourceRequest request = new OrderCarSourceRequest(url, new Response.Listener<OrderCarSourceResponse>() {

                    @Override
                    public void onResponse(OrderCarSourceResponse result) {
                        Utils.closeDialog();
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                // Success sets flag to false and makes the button unclickable, so
                                // the order is not sent twice. It then opens the result screen
                                // with from set to P2-2 and finishes.
                                flag = false;
                                btn_send.setClickable(flag);
                                Toast makeText = Toast.makeText(ReleaseGoodsSourceActivity.this, "邀请接单成功", Toast.LENGTH_SHORT);
                                makeText.show();
                                Intent intent = new Intent(ReleaseGoodsSourceActivity.this, ReleaseGoodsSourceResultActivity.class);
                                intent.putExtra("from", "P2-2");
                                startActivity(intent);
                                finish();
                            } else {
                                Toast makeText = Toast.makeText(ReleaseGoodsSourceActivity.this, result.getContent(), Toast.LENGTH_SHORT);
                                makeText.show();
                            }
                        }
                    }

                }, ReleaseGoodsSourceActivity.this);
                request.setLatitude(XtbdApplication.getInstance().getPersonalLatitude());
                request.setLongitude(XtbdApplication.getInstance().getPersonalLongitude());
                if (start_region_id == null && start_region == null) {
                    request.setPickupAddress(custom_click_start_addr.getEditText());
                    request.setPickupLocationCode(XtbdApplication.getInstance().getPersonalCityCode());
                } else {
                    request.setPickupLocationCode(start_region_id);
                    request.setPickupAddress(custom_click_start_addr.getEditText());
                }
                // The destination code is sent only when it is neither null nor empty.
                if (!"".equals(dest_region_id) && dest_region_id != null) {
                    request.setDestinaLocationCode(dest_region_id);
                }
                request.setDestinaAddress(custom_click_dest_addr.getEditText());
                request.setGoodsLabel("" + custom_spinner_tag.getPostionId());
                if (custom_spinner_tag.getEditText().indexOf("星通运输") >= 0) {
                    request.setIsInvoice("1");
                    request.setInvoiceTitle(invoiceTitle);
                    request.setInvoiceConsignee(invoiceConsignee);
                    request.setInvoiceTelephone(invoiceTelephone);
                    request.setInvoiceAddress(invoiceAddress);
                    request.setInvoiceZipcode(invoiceZipcode);
                } else {
                    request.setIsInvoice("0");
                    request.setInvoiceTitle("");
                    request.setInvoiceConsignee("");
                    request.setInvoiceTelephone("");
                    request.setInvoiceAddress("");
                    request.setInvoiceZipcode("");
                }
                request.setPickupDate(custom_view_date_start.getText());
                request.setDispatchingStartDate(et_publish_send_start.getText().toString());
                request.setDispatchingEndDate(et_publish_send_end.getText().toString());
                request.setDispatchingTime(et_publish_send_time.getText().toString());
                request.setDestinaDate(et_publish_arrive_date.getText() + " " + et_publish_arrive_time.getText());
                request.setGoodsName(custom_spinner_goods_name.getEditText());
                request.setTransportType(custom_spinner_trans_mode.getPostionId());
                if (pay_type_h.isChecked()) {
                    request.setGoodsType("1");
                } else if (pay_type_zh.isChecked()) {
                    request.setGoodsType("2");
                } else if (pay_type_qh.isChecked()) {
                    request.setGoodsType("3");
                } else {
                    request.setGoodsType("0");
                }
                request.setNoticeUp("" + (Integer) rl_btn_attention_up.getTag());
                request.setNoticeMoisture("" + (Integer) rl_btn_attention_moistureproof.getTag());
                request.setNoticeCrispness("" + (Integer) rl_btn_attention_fragile.getTag());
                request.setNoticeDanger("" + (Integer) rl_btn_attention_dangerous.getTag());
                request.setDeadline(et_publish_over_date.getText().toString().trim());
                request.setLongSupply("" + (Integer) rl_btn_publish_over_date_longterm.getTag());
                request.setWeight(custom_edit_weight.getEditText());
                if (custom_edit_volumn.getEditText() != null) {
                    request.setVolume(custom_edit_volumn.getEditText());
                }
                if (custom_edit_volumn.getEditText() != null) {
                    request.setCountNo(custom_edit_count.getEditText());
                }
                request.setCountUnit(custom_single_unit.getItemId());
                request.setTransactionType(number);
                if ("1".equals(number)) {
                    request.setTransportSum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                } else if ("2".equals(number)) {
                    request.setTransportSum("0");
                    request.setAgencySum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                } else if ("3".equals(number)) {
                    request.setAgencySum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                    if ("面议".equals(custom_spinner_require_car_guarantee.getEditText().toString())) {
                        request.setCashDepositSum("0");
                    } else {
                        request.setCashDepositSum(custom_spinner_require_car_guarantee.getEditText());
                    }
                } else if ("4".equals(number)) {
                    request.setTransportSum(custom_edit_price.getEditText().equals("") ? "0" : custom_edit_price.getEditText());
                    if ("面议".equals(custom_spinner_require_car_guarantee.getEditText().toString())) {
                        request.setCashDepositSum("0");
                    } else {
                        request.setCashDepositSum(custom_spinner_require_car_guarantee.getEditText());
                    }
                }
                if (!tv_goods_notes.getText().toString().trim().equals("")) {
                    request.setRemark(tv_goods_notes.getText().toString().trim());
                }
                // The photo is always sent as Base64, because checkinput has already required one
                // in these modes.
                request.setGoodsPhoneArray(base64File1);
                request.setGoodsPhoneType("jpg");

                // P7 sends the route's lineId and P2-1 sends the carId.
                if ("P7".equalsIgnoreCase(from)) {
                    request.setLineId(lineId);
                } else {
                    request.setCarId(carId);
                }

                // Receipt contacts are sent only by directed orders; the publish request has no
                // such fields.
                request.setReceiptName(custom_edit_contacts_name.getEditText());
                request.setReceiptCellphone(custom_edit_contacts_phone.getEditText());
                request.setReceiptTelephone(custom_edit_contacts_tel.getEditText());

                request.setConditionVehicleLengthId(custom_spinner_require_car_long.getPostionId());
                request.setConditionVehicleTypeId(custom_spinner_require_car_type.getPostionId());
                request.setWeightUnit(custom_single_weight.getText().equals("吨") ? "1" : "2");
                request.setVolumeUnit(custom_single_volume.getText().equals("立方米") ? "1" : "2");
                Utils.showProgressDialog(this, "正在提交...");
                WebUtils.doPost(request);
            }
        }
    }

    /**
     * Binds the views that ViewUtils does not inject and hides the invoice order block. It also
     * sets up the header link according to from and sets the default deadline.
     */
    private void findView() {
        titlebar = ((TitleBarView) findViewById(R.id.titlebar));
        custom_spinner_require_car_long = (CustomSpinnerOption) findViewById(R.id.custom_spinner_require_car_long);
        custom_view_date_start = ((CustomTextViewNormal) findViewById(R.id.custom_view_date_start));
        custom_view_date_end = ((CustomTextViewNormal) findViewById(R.id.custom_view_date_end));
        release_goods_picture = ((ImageView) findViewById(R.id.release_goods_picture));
        et_publish_send_start = (EditText) findViewById(R.id.et_publish_send_start);
        et_publish_send_end = (EditText) findViewById(R.id.et_publish_send_end);
        et_publish_send_time = (EditText) findViewById(R.id.et_publish_send_time);
        et_publish_arrive_date = (EditText) findViewById(R.id.et_publish_arrive_date);
        et_publish_arrive_time = (EditText) findViewById(R.id.et_publish_arrive_time);
        custom_spinner_goods_name = (CustomSpinnerOption) findViewById(R.id.custom_spinner_goods_name);
        custom_spinner_trans_mode = (CustomSpinnerOption) findViewById(R.id.custom_spinner_trans_mode);
        custom_edit_contacts_name = (CustomEditTextNormal) findViewById(R.id.custom_edit_contacts_name);
        custom_edit_contacts_phone = (CustomEditTextNormal) findViewById(R.id.custom_edit_contacts_phone);
        custom_edit_contacts_tel = (CustomEditTextNormal) findViewById(R.id.custom_edit_contacts_tel);
        red_good_one = (TextView) findViewById(R.id.red_good_one);
        red_good_three = (TextView) findViewById(R.id.red_good_three);
        red_good_two = (TextView) findViewById(R.id.red_good_two);
        custom_edit_weight = (CustomEditTextNormal) findViewById(R.id.custom_edit_weight);
        custom_edit_volumn = (CustomEditTextNormal) findViewById(R.id.custom_edit_volumn);
        custom_edit_count = (CustomEditTextNormal) findViewById(R.id.custom_edit_count);
        custom_single_unit = (CustomSpinnerSingle) findViewById(R.id.custom_single_unit);
        custom_edit_price = (CustomEditTextNormal) findViewById(R.id.custom_edit_price);
        custom_spinner_tag = (CustomSpinnerOption) findViewById(R.id.custom_spinner_tag);
        custom_spinner_require_car_long = (CustomSpinnerOption) findViewById(R.id.custom_spinner_require_car_long);
        custom_spinner_require_car_type = (CustomSpinnerOption) findViewById(R.id.custom_spinner_require_car_type);
        custom_spinner_require_car_guarantee = (CustomSpinnerOption) findViewById(R.id.custom_spinner_require_car_guarantee);
        custom_spinner_mode = (CustomSpinnerOption) findViewById(R.id.custom_spinner_mode);
        invoice_order_layout = (RelativeLayout) findViewById(R.id.invoice_order_layout);
        activity_release_goods_layout = (LinearLayout) findViewById(R.id.activity_release_goods_layout);
        invoice_order_layout.setVisibility(View.GONE);

        invoice_iv_order = (ImageView) findViewById(R.id.invoice_iv_order);
        ll_invoice_order = (LinearLayout) findViewById(R.id.ll_invoice_order);
        goods_agreement = (TextView) findViewById(R.id.goods_agreement);



        //重量、体积单位
        custom_single_weight = (CustomSpinnerSingle) findViewById(R.id.custom_spinner_weight);
        custom_single_volume = (CustomSpinnerSingle) findViewById(R.id.custom_spinner_volumn);

        hy_info_title = ((RelativeLayout) findViewById(R.id.hy_info_title));
        // The header opens the related car-source search for P2-1, passing carId.
        if ("P2-1".equals(from)) {
            Log.d("devloge", "1");
            hy_info_title.setVisibility(View.VISIBLE);
            hy_info_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, GoodInfoSearchResultActivity.class);
                    i.putExtra("from", "P2-2");
                    i.putExtra("carSourceId", carId);
                    startActivity(i);
                }
            });
        }
        // For P7 the header passes lineId instead.
        if ("P7".equals(from)) {
            Log.d("devloge", "2");
            hy_info_title.setVisibility(View.VISIBLE);
            hy_info_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, GoodInfoSearchResultActivity.class);

                    i.putExtra("from", "P7");
                    i.putExtra("lineId", lineId);

                    startActivity(i);
                }
            });
        }

        rl_btn_attention_up = (RelativeLayout) findViewById(R.id.rl_btn_attention_up);
        rl_btn_attention_moistureproof = (RelativeLayout) findViewById(R.id.rl_btn_attention_moistureproof);
        rl_btn_attention_fragile = (RelativeLayout) findViewById(R.id.rl_btn_attention_fragile);
        rl_btn_attention_dangerous = (RelativeLayout) findViewById(R.id.rl_btn_attention_dangerous);
        rl_btn_publish_over_date_longterm = (RelativeLayout) findViewById(R.id.rl_btn_publish_over_date_longterm);
        rl_btn_participate = (RelativeLayout) findViewById(R.id.rl_btn_participate);
        rl_goods_notes = (RelativeLayout) findViewById(R.id.rl_goods_notes);
        tv_goods_notes = (TextView) findViewById(R.id.tv_goods_notes);
        pay_type_h = ((RadioButton) findViewById(R.id.pay_type_h));
        pay_type_zh = ((RadioButton) findViewById(R.id.pay_type_zh));
        pay_type_qh = ((RadioButton) findViewById(R.id.pay_type_qh));
        sv_wrap = ((ScrollView) findViewById(R.id.sv_wrap));
        btn_send = (Button) findViewById(R.id.btn_hover);
        et_publish_over_date = (EditText) findViewById(R.id.et_publish_over_date);
        et_publish_over_date.setText(getDateTimeEx(10));
    }

    /**
     * Last bitmap decoded by compressImage.
     */
    private Bitmap map;

    /**
     * Target slot for the next compressed picture. Only value 1 is handled, and it stores the
     * goods photo.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 响应控件事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_goods_picture:
                // Sets position to 1 before the chooser opens, so compressImage stores the result
                // as the goods photo.
                setPosition(1);
                PicturePopWindow picturePopWindow = new PicturePopWindow(this);
                picturePopWindow.showPopupWindow(v);
                isSet = true;
                break;
            case R.id.activity_release_goods_layout://货源合同模板
                Intent intent1 = new Intent();
                intent1.setClass(mContext, InsuranceClauseActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", "8aba20b651565453015156cbedff000c");
                bundle1.putString("title", "WT智慧物流平台委托运输合同");
                intent1.putExtras(bundle1);
                mContext.startActivity(intent1);
                break;

            case R.id.invoice_iv_order:
                // Flips agreement, then swaps the checkbox image and shows or hides the invoice
                // block.
                mInvoiceAgree_order = !mInvoiceAgree_order;
                if (mInvoiceAgree_order) {
                    invoice_iv_order.setImageResource(R.drawable.pay_checkbox_select_bg);
                    ll_invoice_order.setVisibility(View.VISIBLE);
                } else {
                    invoice_iv_order.setImageResource(R.drawable.pay_checkbox_bg);
                    ll_invoice_order.setVisibility(View.GONE);
                }
                break;
            case R.id.goods_agreement:
                Intent intent2 = new Intent();
                intent2.setClass(this, InsuranceClauseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "5d351dbb51398d0f01513dcb09ec0114");
                bundle.putString("title", "委托运输货物协议");
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            case R.id.et_publish_send_start:
                pickDateDialog(R.id.et_publish_send_start);
                break;
            case R.id.et_publish_send_end:
                // Picking clears the red error background that checkinput may have set.
                et_publish_send_end.setBackgroundResource(R.drawable.shape_bottom_top_line);
                pickDateDialog(R.id.et_publish_send_end);
                break;
            case R.id.et_publish_send_time:
                et_publish_send_time.setBackgroundResource(R.drawable.shape_bottom_top_line);
                pickTimeDialog(R.id.et_publish_send_time);
                break;
            case R.id.et_publish_arrive_time:
                et_publish_arrive_time.setBackgroundResource(R.drawable.shape_bottom_top_line);
                pickTimeDialog(R.id.et_publish_arrive_time);
                break;
            case R.id.rl_btn_attention_up:
            case R.id.rl_btn_attention_moistureproof:
            case R.id.rl_btn_attention_fragile:
            case R.id.rl_btn_attention_dangerous:
            case R.id.rl_btn_publish_over_date_longterm:
            // Every toggle shares setCheck, which flips the tag between 0 and 1.
            case R.id.rl_btn_participate:
                setCheck(v.getId());
                break;
            case R.id.et_publish_over_date:
                pickDateTime(v.getId());
                break;
            case R.id.tv_goods_notes:
                // Opens the notes editor with request code 1, and the edited text returns in
                // onActivityResult.
                Intent intent3 = new Intent(mContext, NotesInputActivity.class);
                intent3.putExtra("title", getResources().getString(R.string.r_comment));
                intent3.putExtra("content", tv_goods_notes.getText());
                startActivityForResult(intent3, 1);
                break;
            case R.id.btn_hover:
                // When the bidding tag is 1 and the member state is "0", a tip is shown and
                // nothing is sent. P1 with bidding asks for confirmation and then calls commit.
                // Other known modes call commit directly.
                Integer temp = (Integer) rl_btn_participate.getTag();
                if (temp == 1 && "0".equals(XtbdApplication.getInstance().myUserInfo.getMemberState())) {
                    showTipDialog(ReleaseGoodsSourceActivity.this, getString(R.string.only_vip_release_bidding), 0);
                } else if (from.equals("P1") && (Integer) rl_btn_participate.getTag() == 1) {
                    final Dialog dialog = new Dialog(ReleaseGoodsSourceActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(LayoutInflater.from(ReleaseGoodsSourceActivity.this).inflate(R.layout.dialog_release_goods_result, null));
                    dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commit();
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (from.equals("P2-1") || from.equals("P1") || from.equals("P11-1") || "P7".equalsIgnoreCase(from)) {
                    // flag blocks resubmission after a successful directed order. Directed modes
                    // also refuse offline trade, whose number is "5".
                    if (flag) {
                      if ((from.equals("P2-1") || from.equals("P7")) && "5".equals(number)){
                          Toast.makeText(this, "发布定向货源不能选择线下交易方式", Toast.LENGTH_LONG).show();
                        } else {
                            commit();
                        }
                 } else {
                        Toast.makeText(mContext, "提交中，请耐心等待", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 重置所有输入
     */
    @Override
    public void onClickRightComponent() {

        custom_spinner_require_car_long.setEditText("");
        custom_click_start_region.setEditText("");
        custom_click_start_addr.setEditText("");
        custom_click_dest_region.setEditText("");
        custom_click_dest_addr.setEditText("");
        custom_view_date_start.setText("");
        custom_view_date_end.setText("");
        et_publish_arrive_date.setText("");
        custom_spinner_goods_name.onLvItemClick(0);
        custom_spinner_trans_mode.setEditText("");
        custom_edit_contacts_name.setEditText("");
        et_publish_send_start.setBackgroundResource(R.drawable.shape_bottom_top_line);
        et_publish_send_end.setBackgroundResource(R.drawable.shape_bottom_top_line);
        et_publish_send_time.setBackgroundResource(R.drawable.shape_bottom_top_line);
        et_publish_arrive_time.setBackgroundResource(R.drawable.shape_bottom_top_line);
        et_publish_send_start.setText("");
        et_publish_send_end.setText("");
        et_publish_send_time.setText("");
        et_publish_arrive_time.setText("");
        custom_spinner_goods_name.setEditText("");
        custom_spinner_mode.setEditText("");
        custom_spinner_require_car_long.setEditText("");
        custom_spinner_require_car_type.setEditText("");
        custom_spinner_require_car_guarantee.setEditText("");
        release_goods_picture.setImageResource(R.drawable.p8_2_uploading_bg);
        isHavePicture = false;
        pay_type_h.setChecked(false);
        pay_type_qh.setChecked(false);
        pay_type_zh.setChecked(false);

        rl_btn_attention_dangerous.setBackgroundResource(R.drawable.border_gray);
        rl_btn_attention_fragile.setBackgroundResource(R.drawable.border_gray);
        rl_btn_attention_moistureproof.setBackgroundResource(R.drawable.border_gray);
        rl_btn_attention_up.setBackgroundResource(R.drawable.border_gray);
        rl_btn_publish_over_date_longterm.setBackgroundResource(R.drawable.border_gray);
        // The deadline goes back to the same default that findView sets.
        et_publish_over_date.setText(getDateTimeEx(10));
        custom_edit_contacts_phone.setEditText("");
        custom_edit_contacts_tel.setEditText("");
        custom_edit_weight.setEditText("");
        custom_edit_volumn.setEditText("");
        custom_edit_count.setEditText("");
        custom_single_unit.onLvItemClick(0);
        custom_edit_price.setEditText("");
        custom_spinner_tag.setEditText("");
        tv_goods_notes.setText("");
        activity_release_goods_layout.setVisibility(View.GONE);

        invoice_iv_order.setImageResource(R.drawable.pay_checkbox_bg);
        ll_invoice_order.setVisibility(View.GONE);

        initCheckView();
    }

    @Override
    public void onCustomClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.custom_click_start_region:
                intent = new Intent();
                if ("同城配送".equals(transport)) {
                    intent.putExtra("限制", "限制");
                }
                intent.setClass(this, AreaActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.custom_click_dest_region:
                intent = new Intent();
                intent.setClass(this, AreaActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.custom_view_date_start:
                pickDateDialog(v.getId());
                break;
            case R.id.custom_edit_start_addr:
                intent = new Intent(mContext, NotesInputActivity.class);
                intent.putExtra("hint", "出发地详细地址");
                intent.putExtra("title", "发布货源");
                intent.putExtra("content", custom_click_start_addr.getEditText());
                startActivityForResult(intent, 4);
                break;
            case R.id.custom_edit_dest_addr:
                intent = new Intent(mContext, NotesInputActivity.class);
                intent.putExtra("hint", "目的地详细地址");
                intent.putExtra("title", "发布货源");
                intent.putExtra("content", custom_click_dest_addr.getEditText());
                startActivityForResult(intent, 5);
                break;
            case R.id.custom_view_date_end:
                et_publish_arrive_date.setBackgroundResource(R.drawable.shape_bottom_top_line);
                // The delivery date picker also fills et_publish_arrive_date with the date.
                pickDateDialog(v.getId(), et_publish_arrive_date);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        String s;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    s = data.getExtras().getString("note").toString();
                    tv_goods_notes.setText(s);
                    break;
                case 2:
                    start_region = XtbdApplication.getInstance().getLocation();
                    start_region_id = XtbdApplication.getInstance().getLocationCode();
                    custom_click_start_region.setEditText(start_region);
                    break;
                case 3:
                    dest_region = XtbdApplication.getInstance().getLocation();
                    dest_region_id = XtbdApplication.getInstance().getLocationCode();
                    custom_click_dest_region.setEditText(dest_region);
                    break;
                case 4:
                    s = data.getExtras().getString("note").toString();
                    custom_click_start_addr.setEditText(s);
                    break;
                case 5:

                    s = data.getExtras().getString("note").toString();
                    custom_click_dest_addr.setEditText(s);
                    break;
                case XtbdApplication.CAMERA_REQUEST_CODE://拍照返回
                    // Camera case: decodes the file whose path the application holds and passes it
                    // through comp. comp stores the photo through compressImage, so its return
                    // value is not needed here.
                    Bitmap photo1 = BitmapUtils.getBitmapFormPath(XtbdApplication.phtotName.getAbsolutePath());

                    comp(photo1);
                    break;
                // Gallery case: accepts only JPEG, PNG or BMP types. It decodes at sample size 4
                // and shows a toast when decoding returns null.
                case 404://相册选择返回
                    XtbdApplication.uri = data.getData();
                    String mimeType = FileHelper.getMimeType(XtbdApplication.uri.toString(), this);
                    if ("image/jpeg".equalsIgnoreCase(mimeType) || "image/png".equalsIgnoreCase(mimeType) || "image/x-ms-bmp".equalsIgnoreCase(mimeType)) {
                        photo2 = compressBitmap(null, null, this, data.getData(), 4, false);
                        if (photo2 == null) {
                            Toast.makeText(this, "找不到图片", 0).show();
                        } else {
                            photo2 = comp(photo2);
                        }
                    } else {
                        Toast.makeText(this, "选择图片格式不正确", 0).show();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shrinks a picture in three stages. It encodes the bitmap as JPEG at quality 100. If that is
     * over 1024 KB, it encodes again at quality 50. It then decodes with a subsample factor so the
     * long side lands near 480 px for landscape or 800 px for portrait, and passes the result to
     * compressImage. The factor uses integer division. A 1920x1080 image gives 1920/480 = 4, a
     * 1080x2400 image gives 2400/800 = 3, and a square image takes the width branch.
     */
    private Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Log.d("devlog22", "" + baos.toByteArray().length / 1024);

        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1兆,质量压缩至50%
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%,把压缩后的数据存放到baos中
        }
        // Decodes only the bounds of the re-encoded bytes to get the dimensions, then decodes
        // again with inSampleSize.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //先只读取图片尺寸
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置采样率
        ByteArrayInputStream isBm1 = new ByteArrayInputStream(baos.toByteArray());
        Log.d("devlog22", "111" + baos.toByteArray().length / 1024);
        // The decoder rounds inSampleSize down to a power of two, so a factor of 3 decodes at half
        // size.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm1, null, newOpts);
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * Lowers JPEG quality by 10 per pass until the bytes are at most 100 KB. The first pass
     * re-encodes at 100, so a 300 KB image is retried at 100, then 90, 80 and so on. For position
     * 1 it stores the Base64 result, shows the picture and sets isHavePicture to true.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        Log.d("devlog22", "222:" + baos.toByteArray().length / 1024);

        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }

        Log.d("devlog22", "333:" + baos.toByteArray().length / 1024);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        map = bitmap;
        try {
            switch (position) {
                case 1:     //货物图片
                    // Base64.DEFAULT puts line breaks in the output, and the request carries the
                    // string as it is.
                    base64File1 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);
                    release_goods_picture.setImageBitmap(map);
                    isHavePicture = true;
                    Log.d("devlog111", "" + baos.toByteArray().length / 1024);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception while storing or showing the picture shows a picture-too-large toast
            // and keeps the bitmap return.
            Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();
        }

        return bitmap;
    }

    /**
     * When minSideLength is above 0, it is used directly as inSampleSize, so the caller's 4
     * decodes at a quarter of each side. A decode exception shows a toast and returns null.
     */
    private Bitmap compressBitmap(String path, byte[] photoJpg, Context c, Uri uri,
                                  int minSideLength, boolean maxNotMin) {
        BitmapFactory.Options options = null;
        if (minSideLength > 0) {
            BitmapFactory.Options info = new BitmapFactory.Options();
            info.inJustDecodeBounds = false;
            decodeBitmap(path, photoJpg, c, uri, info);
            int dim = info.outWidth;
            if (!maxNotMin) {
                dim = Math.max(dim, info.outHeight);
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = minSideLength;
        }
        Bitmap bm = null;
        try {
            bm = decodeBitmap(path, photoJpg, c, uri, options);
        } catch (Exception e) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
        return bm;
    }

    /**
     * Uses the first source that is not null, in the order path, byte array, then uri. The uri
     * stream is closed after decoding; a failure shows a toast and returns null.
     */
    private Bitmap decodeBitmap(String path, byte[] photoJpg, Context c,
                                Uri uri, BitmapFactory.Options options) {
        Bitmap result = null;
        if (path != null) {
            result = BitmapFactory.decodeFile(path, options);
        } else if (photoJpg != null) {
            result = BitmapFactory.decodeByteArray(photoJpg, 0, photoJpg.length, options);
        } else if (uri != null) {// 从uri加载(拍照,选择图片)
            ContentResolver cr = c.getContentResolver();
            InputStream in = null;
            try {
                in = cr.openInputStream(uri);
                result = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (Exception e) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    /**
     * Clears and rebuilds the pairs of toggle container and check mark that initCheckView and
     * setCheck look up.
     */
    private void initMap() {
        viewIDMap.clear();
        viewIDMap.put(R.id.rl_btn_attention_up, R.id.iv_attention_up);
        viewIDMap.put(R.id.rl_btn_attention_moistureproof, R.id.iv_attention_moistureproof);
        viewIDMap.put(R.id.rl_btn_attention_fragile, R.id.iv_attention_fragile);
        viewIDMap.put(R.id.rl_btn_attention_dangerous, R.id.iv_attention_dangerous);
        viewIDMap.put(R.id.rl_btn_publish_over_date_longterm, R.id.iv_publish_over_date_longterm);
        viewIDMap.put(R.id.rl_btn_participate, R.id.iv_participate);
    }

    /**
     * Sets every toggle to off: grey border, tag 0 and hidden check mark. It needs viewIDMap to be
     * filled first.
     */
    private void initCheckView() {
        rl_btn_attention_up.setBackgroundResource(R.drawable.border_gray);
        rl_btn_attention_moistureproof.setBackgroundResource(R.drawable.border_gray);
        rl_btn_attention_fragile.setBackgroundResource(R.drawable.border_gray);
        rl_btn_attention_dangerous.setBackgroundResource(R.drawable.border_gray);
        rl_btn_publish_over_date_longterm.setBackgroundResource(R.drawable.border_gray);
        rl_btn_participate.setBackgroundResource(R.drawable.border_gray);
        rl_btn_attention_up.setTag(0);
        rl_btn_attention_moistureproof.setTag(0);
        rl_btn_attention_fragile.setTag(0);
        rl_btn_attention_dangerous.setTag(0);
        rl_btn_publish_over_date_longterm.setTag(0);
        rl_btn_participate.setTag(0);
        findViewById(viewIDMap.get(R.id.rl_btn_attention_up).intValue()).setVisibility(View.INVISIBLE);
        findViewById(viewIDMap.get(R.id.rl_btn_attention_moistureproof).intValue()).setVisibility(View.INVISIBLE);
        findViewById(viewIDMap.get(R.id.rl_btn_attention_fragile).intValue()).setVisibility(View.INVISIBLE);
        findViewById(viewIDMap.get(R.id.rl_btn_attention_dangerous).intValue()).setVisibility(View.INVISIBLE);
        findViewById(viewIDMap.get(R.id.rl_btn_publish_over_date_longterm).intValue()).setVisibility(View.INVISIBLE);
        findViewById(viewIDMap.get(R.id.rl_btn_participate).intValue()).setVisibility(View.INVISIBLE);
    }


    /**
     * Flips one toggle. Tag 0 becomes 1 with an orange border and a visible mark; tag 1 becomes 0
     * with a grey border and a hidden mark. The id must be a key of viewIDMap.
     */
    private void setCheck(int id) {
        RelativeLayout rl = (RelativeLayout) findViewById(id);
        ImageView iv = (ImageView) findViewById(viewIDMap.get(id));
        if ((Integer) rl.getTag() == 0) {
            rl.setTag(1);
            rl.setBackgroundResource(R.drawable.border_orange);
            iv.setVisibility(View.VISIBLE);
        } else {
            rl.setTag(0);
            rl.setBackgroundResource(R.drawable.border_gray);
            iv.setVisibility(View.INVISIBLE);
        }
    }

}
