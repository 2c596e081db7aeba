/*
 * Shows the detail of a cargo posting the user published for bidding, lists the carrier bids on
 * it, and lets the owner pick one bid to create an order or cancel the bidding. initRequest builds
 * a detail request from the "id" extra. On a successful load, routeSuccess injects the views,
 * saves the result in the data field and in XtbdApplication, then calls initView. initView fills
 * the cargo and owner sections, then calls loadList and refreshView. reload repeats the fetch when
 * a new intent arrives or the title bar's right component is tapped. A row tap sets flags on the
 * BiddingInfo items and selectedBiddingInfo, which the bottom button reads to build a confirmation
 * dialog that leads to OrderCreateActivity; doCancelTask posts the cancellation and finishes the
 * activity on success.
 */
package com.garteno.xtbd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.BiddingDetailModel;
import com.garteno.xtbd.network.model.BiddingInfo;
import com.garteno.xtbd.network.request.BiddingCancelRequest;
import com.garteno.xtbd.network.request.BiddingDetailRequest;
import com.garteno.xtbd.network.response.BiddingCancelResponse;
import com.garteno.xtbd.network.response.BiddingDetailResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 竞价详情
 *
 */
@ContentView(R.layout.activity_bidding_detail)
public class MyBiddingDetailActivity extends NetWorkActivity<BiddingDetailResponse> implements OnClickListener {

    public static final String DETAILPUBLISH = "publish";

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;// 标题栏

    /**
     * Detail from the last successful load. initView, the adapter rows and the submit dialog all
     * read it, so it must be set before any of them run.
     */
    private BiddingDetailModel data;// 返回的数据
    @ViewInject(R.id.textview1)
    private TextView moudleTitle;// 竞价详情头上的标题
    /**
     * Bottom button. routeSuccess hides it on every load, refreshView shows it only while bidding
     * is open, and hideSubmit hides it again.
     */
    @ViewInject(R.id.btn_hover)
    private Button submit;// 底部的按钮

    // 内容上面的部分
    @ViewInject(R.id.time)
    private TextView time;// 时间
    @ViewInject(R.id.from_addr)
    private TextView from_addr;// 装货地
    @ViewInject(R.id.to_addr)
    private TextView to_addr;// 卸货地
    @ViewInject(R.id.detail_from_addr)
    private TextView detail_from_addr;// 详细装货地
    @ViewInject(R.id.detail_to_addr)
    private TextView detail_to_addr;// 详细卸货地
    @ViewInject(R.id.from_time)
    private TextView from_time;// 装货时间
    @ViewInject(R.id.to_time)
    private TextView to_time;// 卸货时间
    @ViewInject(R.id.good_name)
    private TextView good_name;// 货物名称
    @ViewInject(R.id.transfer_type)
    private TextView transfer_type;// 承运方式
    @ViewInject(R.id.distribution_time_contect)
    private TextView distribution_time_contect;// 配车时间 内容
    @ViewInject(R.id.distribution_time_symbol)
    private TextView distribution_time_symbol;// 配车时间 时间
    @ViewInject(R.id.arrival_time_contect)
    private TextView arrival_time_contect;// 到货时间 内容 日期
    @ViewInject(R.id.arrival_time_symbol)
    private TextView arrival_time_symbol;// 到货时间 时间点
    @ViewInject(R.id.request_vehicle_long_contect)
    private TextView request_vehicle_long_contect;// 要求车长 内容
    @ViewInject(R.id.request_vehicle_type_contect)
    private TextView request_vehicle_type_contect;// 要求车型 内容
    @ViewInject(R.id.good_type)
    private TextView good_type;// 货物类别 内容
    @ViewInject(R.id.tip)
    private TextView tip;// 提示
    /**
     * Label whose text refreshView's caller initView switches between the freight string and the
     * agency-fee string, depending on the transaction type.
     */
    @ViewInject(R.id.textView8)
    private TextView textView8;

    @ViewInject(R.id.transport_type_contect_textview)
    private TextView transport_type_contect_textview;// 承运方式的内容
    @ViewInject(R.id.tip_textview)
    private TextView tip_textview; // 提示的内容

    // 货主信息
    @ViewInject(R.id.bidding_detail_tag)
    private TextView bidding_detail_tag;// 货主以哪一种身份认证。
    @ViewInject(R.id.username)
    private TextView username;// 货主的昵称
    @ViewInject(R.id.user_location)
    private TextView user_location;// 货主位置
    @ViewInject(R.id.user_realname)
    private TextView user_realname;// 货主的名字
    @ViewInject(R.id.credit)
    private TextView credit;// 信用等级
    @ViewInject(R.id.user_idcard)
    private TextView user_idcard;// 身份证
    @ViewInject(R.id.user_phone)
    private TextView user_phone;// 手机
    @ViewInject(R.id.user_telphone)
    private TextView user_telphone;// 座机
    /**
     * Not annotated, so routeSuccess looks it up with findViewById.
     */
    private ListView listView;
    @ViewInject(R.id.weight)
    private TextView weight;// 重量
    @ViewInject(R.id.count)
    private TextView count;// 件数
    @ViewInject(R.id.volume)
    private TextView volume;// 体积
    /**
     * Replaced by a new instance on every loadList; item taps call notifyDataSetChanged on it.
     */
    private Myadapter myadapter;// 适配器

    @ViewInject(R.id.remark)
    private TextView remark;// 备注

    @ViewInject(R.id.scrollview)
    private ScrollView mScrollView;

    /**
     * Goods source id from the "id" intent extra; reload sends it again, so it must keep the value
     * from the first load.
     */
    private String id;// 传过来的id

    private String from;

    // 竞价中的车主
    private ArrayList<BiddingInfo> biddinginfos = new ArrayList<BiddingInfo>();

    /**
     * The bid the user has currently ticked, or null when no row is ticked. Each row tap resets it
     * before the selection is recomputed.
     */
    private BiddingInfo selectedBiddingInfo = null;

    // 保证金
    @ViewInject(R.id.layout_security_deposit)
    private LinearLayout layout_security_deposit;
    @ViewInject(R.id.security_deposit_contect)
    private TextView security_deposit_contect;// 保证金 内容 填写金额
    @ViewInject(R.id.transfer_fee)
    private TextView transfer_fee;// 运输费 文字
    @ViewInject(R.id.good_label)
    private TextView good_label;// 货物标签

    /**
     * Both are created in routeSuccess and used in Myadapter.convert, so no row may render before
     * routeSuccess has run.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Transaction type copied in initView and passed to OrderCreateActivity as the
     * "transactionType" extra.
     */
    private String tType;
    /**
     * Stays true after the first initView, so later reloads never add a second transaction label
     * to the title bar.
     */
    private boolean transactionLabelAdded;// 标题栏交易类型标签是否已添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ContentView getContentView() {
        Class<?> clazz = getClass();
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        return contentView;
    }

    // 下载数据
    @Override
    protected void initRequest() {
        // An empty id makes loadData return without preparing a request.
        id = getIntent().getStringExtra("id");
        loadData(id);
    }

    @Override
    protected void routeSuccess(BiddingDetailResponse resp) {

        // Must run before any injected view is touched below; otherwise titleBar, submit and
        // mScrollView would still be null.
        ViewUtils.inject(this);
        titleBar.setListener(this);
        titleBar.setTitle("我发布的竞价", false);
        submit.setVisibility(View.GONE);
        // Made non-focusable so the list does not take focus from the surrounding layout.
        listView = (ListView) findViewById(R.id.listView);
        listView.setFocusable(false);
        mScrollView.smoothScrollTo(0, 20);

        id = getIntent().getStringExtra("id");


        // Shows the default avatar both while an image loads and when a bidder has no avatar URI,
        // and caches avatars in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        imageLoader = ImageLoader.getInstance();

        // Closes the progress dialog before checking the result, so it closes on both the success
        // path and the error path.
        Utils.closeDialog();
        // 处理服务器的warning_error 等
        if (resp != null && resp.getStatus() == 0) {

            // 保存数据

            data = resp.getData();

            // 为货主添加条件
            mGoodSourceUserID = resp.getData().getGoodssource().getUserId();


            // Shares the detail through the application object, so other screens can read it
            // without fetching it again.
            XtbdApplication.getInstance().setBiddingDetail(data);
            // 初始化控件
            initView();
        } else {

            // 错误处理
            Utils.makeToastAndShow(this,
                    resp == null ? getString(R.string.global_unknown_err) : resp.getContent(), Toast.LENGTH_SHORT);
        }
    }

    // 初始化加载
    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads instead of reading the new intent, so the id field from the first load is used,
        // not any id in the new intent.
        super.onNewIntent(intent);
        reload();
    }


    /**
     * Fetches the detail again with its own listener. On a non-zero status or a null response it
     * only closes the progress dialog and shows no message, unlike routeSuccess.
     */
    private void reload() {

        BiddingDetailRequest request = new BiddingDetailRequest(
                new Listener<BiddingDetailResponse>() {

                    @Override
                    public void onResponse(BiddingDetailResponse response) {
                        Utils.closeDialog();
                        // 处理服务器的warning_error 等
                        if (response != null && response.getStatus() == 0) {

                            // 保存数据
                            data = response.getData();

                            // 为货主添加条件
                            mGoodSourceUserID = response.getData().getGoodssource().getUserId();

                            XtbdApplication.getInstance().setBiddingDetail(data);
                            // 初始化控件
                            initView();
                        }

                    }
                }, this);
        // Uses the stored id field; if the first load never set it, the request goes out without
        // an id.
        request.setId(id);
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Only prepares the request: it is stored in the inherited request field and not posted here.
     */
    private void loadData(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        BiddingDetailRequest request = new BiddingDetailRequest(this, this);
        // 需要一个id
        request.setId(id);
        this.request = request;
    }

    // 初始化控件
    private void initView() {
        // On the first load, transaction types "1" to "5" each add one label to the title bar.
        // Any other value adds none.
        if (!transactionLabelAdded && "1".equals(data.getGoodssource().getTransactionType())) {
            titleBar.addRightSecondTextComponent("运费担保");
        }
        if (!transactionLabelAdded && "2".equals(data.getGoodssource().getTransactionType())) {
            titleBar.addRightSecondTextComponent("信息费担保");
        }
        if (!transactionLabelAdded && "3".equals(data.getGoodssource().getTransactionType())) {
            titleBar.addRightSecondTextComponent("信息费+保证金");
        }
        if (!transactionLabelAdded && "4".equals(data.getGoodssource().getTransactionType())) {
            titleBar.addRightSecondTextComponent("运输费+保证金");
        }
        if (!transactionLabelAdded && "5".equals(data.getGoodssource().getTransactionType())) {
            titleBar.addRightSecondTextComponent("线下交易");
        }
        // Set whatever the type is, so a type outside "1" to "5" also blocks any label on later
        // reloads, even if the type changes.
        transactionLabelAdded = true;

        // 上面的信息部分，从数据源里面取到数据
        time.setText(data.getGoodssource().getDeadline());// 时间
        // Fills the top section straight from the goods source; nulls are passed to setText as
        // they are.
        from_addr.setText(data.getGoodssource().getPickupLocation()); // 装货地点
        to_addr.setText(data.getGoodssource().getDestinaLocation());// 目的地地
        detail_from_addr.setText(data.getGoodssource().getPickupAddress());// 详细装货点
        detail_to_addr.setText(data.getGoodssource().getDestinaAddress());// 详细目的地
        from_time.setText(data.getGoodssource().getPickupDate());// 装货时间
        // Assumes the destination date has at least ten characters: a shorter value throws
        // StringIndexOutOfBoundsException and null throws NullPointerException.
        to_time.setText(data.getGoodssource().getDestinaDate().substring(0, 10));// 目前不要时分秒
        good_name.setText(data.getGoodssource().getGoodsName());// 货物名称
        transfer_type.setText(data.getGoodssource().getTransportType());// 货物的承运方式
        // Category codes "1" to "3" select a label; any other code leaves the view's previous text
        // in place.
        if ("1".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("短途运输");
        } else if ("2".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("长途运输");
        } else if ("3".equals(data.getGoodssource().getGoodsCategory())) {
            transport_type_contect_textview.setText("同城运输");
        }

        // A null unit code gives no suffix, "1" gives the first unit, and any other non-null code
        // falls back to the second unit.
        String weight_unit;
        String volume_unit;
        if (data.getGoodssource().getWeightUnit() == null) {
            weight_unit = "";

        } else if ("1".equals(data.getGoodssource().getWeightUnit())) {
            weight_unit = "吨";
        } else {
            weight_unit = "千克";
        }
        if (data.getGoodssource().getVolumeUnit() == null) {
            volume_unit = "";
        } else if ("1".equals(data.getGoodssource().getVolumeUnit())) {
            volume_unit = "立方米";
        } else {
            volume_unit = "升";
        }
        // 派车日期 判断不能为空，不然显示 -
        if (!StringUtils.isEmpty(data.getGoodssource().getDispatchingStartDate()) && !StringUtils.isEmpty(data.getGoodssource().getDispatchingEndDate())) {
            // Shown only when both start and end are present. If either is empty the text is
            // cleared, so a lone start date is never shown.
            distribution_time_contect.setText(data.getGoodssource().getDispatchingStartDate() + "-" + data.getGoodssource().getDispatchingEndDate()); // 日期
        } else {
            distribution_time_contect.setText("");
        }

        weight.setText(data.getGoodssource().getWeight() + " " + weight_unit);// 重量
        // An empty count shows 不详. Otherwise the count and its unit are joined with a space.
        count.setText(StringUtils.isEmpty(data.getGoodssource().getCountNo()) ? "不详" : data.getGoodssource().getCountNo() + " " + data.getGoodssource().getCountUnit());// 件数

        volume.setText(StringUtils.isEmpty(data.getGoodssource().getVolume()) ? "不详" : data.getGoodssource().getVolume() + " " + volume_unit);// 体积

        // An empty dispatching time clears the field; otherwise the time is wrapped as 每天…之前.
        if (StringUtils.isEmpty(data.getGoodssource().getDispatchingTime())) {
            distribution_time_symbol.setText("");
        } else {
            distribution_time_symbol.setText("每天" + data.getGoodssource().getDispatchingTime() + "之前");
        }
        // Same ten-character precondition as to_time above.
        arrival_time_contect.setText(data.getGoodssource().getDestinaDate().substring(0, 10)); // 日期
        // 到货时间的时间点可能没有
        if (data.getGoodssource().getDestinaDate().length() >= 16) {
            // Takes characters 10 to 15 of the destination date. When the date is shorter the view
            // keeps its previous text, which may be left over from an earlier load.
            arrival_time_symbol.setText(data.getGoodssource().getDestinaDate().substring(10, 16)); // 时间点
        }
        request_vehicle_long_contect.setText(data.getGoodssource().getConditionVehicleLength()); // 车长
        request_vehicle_type_contect.setText(data.getGoodssource().getConditionVehicleType()); // 车型
        good_type.setText(data.getGoodssource().getGoodsType());// 货物类别

        // 提醒的信息，用逗号连接，没有危险品提示时删除最后一个逗号
        StringBuffer buffer = new StringBuffer();
        // Each present notice is followed by a comma, and the danger notice is appended without
        // one. For example, up "A", moisture empty, crispness "C", danger empty builds "A,C,", and
        // the else branch trims it to "A,C".
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeUp())) {
            buffer.append(data.getGoodssource().getNoticeUp());
            buffer.append(",");
        }
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeMoisture())) {
            buffer.append(data.getGoodssource().getNoticeMoisture());
            buffer.append(",");
        }
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeCrispness())) {
            buffer.append(data.getGoodssource().getNoticeCrispness());
            buffer.append(",");
        }
        if (!StringUtils.isEmpty(data.getGoodssource().getNoticeDanger())) {
            buffer.append(data.getGoodssource().getNoticeDanger());
        } else {
            // Guards the all-empty case: with length 0 there is no trailing comma to delete, and
            // deleteCharAt(-1) would throw.
            if (buffer.length() - 1 >= 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        }
        tip_textview.setText(buffer.toString());

        // Saved for the order screen. The branches below read the type again from data rather than
        // from this field.
        tType = data.getGoodssource().getTransactionType();

        // 按交易类型显示运输费、信息费和保证金
        if ("1".equals(data.getGoodssource().getTransactionType())) {
            // Type 1: freight only. The deposit row is hidden and its text cleared.
            textView8.setText(R.string.g_goods_fare);// 运费
            layout_security_deposit.setVisibility(View.GONE);
            // Both "0.00" and "0.0" count as a zero fare and show 面议 (negotiable). Any other
            // string, including empty, is shown followed by 元.
            if ("0.00".equals(data.getGoodssource().getTransportSum()) || "0.0".equals(data.getGoodssource().getTransportSum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getTransportSum() + "元");// 运输费的具体钱数
            }
            security_deposit_contect.setText("");// 清空保证金里面的内容
        } else if ("2".equals(data.getGoodssource().getTransactionType())) {
            // Type 2: agency fee only. The deposit row is hidden, but its text is left unchanged.
            textView8.setText(R.string.agency_fee_label);// 信息费
            layout_security_deposit.setVisibility(View.GONE);
            if ("0.00".equals(data.getGoodssource().getAgencySum()) || "0.0".equals(data.getGoodssource().getAgencySum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getAgencySum() + "元");// 信息费的具体钱数
            }

        } else if ("3".equals(data.getGoodssource().getTransactionType())) {
            // Type 3: the deposit row keeps whatever visibility it had. Only the exact string
            // "0.0" turns the agency fee or the deposit into 面议.
            textView8.setText(R.string.agency_fee_label);// 信息费
            if ("0.0".equals(data.getGoodssource().getAgencySum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getAgencySum().toString() + "元");// 信息费的具体钱数
            }
            // 保证金
            if ("0.0".equals(data.getGoodssource().getCashDepositSum())) {
                security_deposit_contect.setText("面议");

            } else {
                security_deposit_contect.setText(data.getGoodssource().getCashDepositSum() + "元");
            }
        } else if ("4".equals(data.getGoodssource().getTransactionType())) { // 运输费+保证金
            // Type 4: shows freight in the fee row plus the deposit. The fare treats "0.00" and
            // "0.0" as zero; the deposit treats only "0.0" as zero. Types 5 and above set neither
            // fee.
            textView8.setText(R.string.g_goods_fare);// 运费
            // 运输费 的总费用
            if ("0.00".equals(data.getGoodssource().getTransportSum()) || "0.0".equals(data.getGoodssource().getTransportSum())) {
                transfer_fee.setText("面议");
            } else {
                transfer_fee.setText(data.getGoodssource().getTransportSum() + "元");// 运输费的具体钱数
            }
            // 保证金
            if ("0.0".equals(data.getGoodssource().getCashDepositSum())) {
                security_deposit_contect.setText("面议");

            } else {
                security_deposit_contect.setText(data.getGoodssource().getCashDepositSum() + "元");
            }
        }

        // 备注
        remark.setText(data.getGoodssource().getRemark());
        // 货物标签
        good_label.setText(data.getGoodssource().getGoodsLabel());

        // --底部的信息
        username.setText(data.getGoodssource().getNickName());// 货主的昵称
        user_location.setText(data.getGoodssource().getUserLocation());// 位置
        user_realname.setText(data.getGoodssource().getRealname());// 货主的名字
        String realName;
        // The first matching certificate wins, in the order membership, company, then personal.
        // Each counts only when its code is "2".
        if ("2".equals(data.getGoodssource().getVipCert())) {
            realName = "加盟认证";
        } else if ("2".equals(data.getGoodssource().getCompanyCert())) {
            realName = "企业实名";
        } else if ("2".equals(data.getGoodssource().getStarCert())) {
            realName = "个人实名";
        } else {
            realName = "未认证";
        }
        bidding_detail_tag.setText(realName);
        // Uncertified owners get a separate background; every certified label shares one.
        bidding_detail_tag.setBackgroundResource("未认证".equals(realName) ? R.drawable.not_centified_background : R.drawable.real_name_background);
        credit.setText(Utils.getCreditLevel(data.getGoodssource().getCreditRating()));// 信用等级
        // The ID number is shown through Utils.hideIdCard rather than as received.
        user_idcard.setText(Utils.hideIdCard(data.getGoodssource().getIdcardNo()));// 身份证
        user_phone.setText(data.getGoodssource().getCellphone());// 电话
        user_phone.setOnClickListener(this);
        user_telphone.setText(data.getGoodssource().getTelephone());// 电话
        user_telphone.setOnClickListener(this);

        // Must come after mGoodSourceUserID and data are set, because the adapter rows compare
        // against the owner id and read the transaction type.
        loadList();

        // 加一个刷新界面
        refreshView();
    }

    // 加载竞价的
    private void loadList() {
        // 需要清除数据
        biddinginfos.clear();
        // Clears the list and refills it from data, so a reload replaces the bids instead of
        // adding to them, and any previous selection is lost.
        biddinginfos.addAll(data.getBiddinginfos());
        // A fresh adapter each time, bound to the shared biddinginfos list that the row-tap
        // handler mutates.
        myadapter = new Myadapter(this, biddinginfos, R.layout.list_view_bidding_detil);
        listView.setAdapter(myadapter);
        // Gives the ListView a fixed height equal to all its rows, so every bid shows at once
        // instead of the list scrolling on its own.
        new ListViewUtils().setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 刷新该界面上面的内容
    private void refreshView() {

        // Sets the header and bottom button from the bid state, then binds the row-tap and button
        // handlers. It runs on each load, so the handlers are replaced, not stacked.
        titleBar.setTitle("我发布的竞价", false);
        moudleTitle.setText("货源详情信息");
        // Only state 1 means bidding is still open. Any other value hides the tip and the button.
        if (1 == data.getBidState()) {
            // 当状态等于1是为 竞价中....
            moudleTitle.setTextAppearance(this,
                    R.style.text_blue_light_module_title);
            moudleTitle.setText("竞价中");
            submit.setVisibility(View.VISIBLE);
        } else {
            moudleTitle.setText("竞价已结束");
            moudleTitle.setTextAppearance(this,
                    R.style.text_blue_light_module_title);
            hideSubmit();
        }
        // Applied once more after the branch, so both states end up with the same module-title
        // style.
        moudleTitle.setTextAppearance(this,
                R.style.text_blue_light_module_title);
        submit.setText("选择成交");

        // item的点击事件
        listView.setOnItemClickListener(new OnItemClickListener() {

            // Single-choice toggle. Tapping an unticked row ticks only that row and makes it
            // selectedBiddingInfo. Tapping the ticked row again unticks it and leaves the
            // selection null.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectedBiddingInfo = null;
                for (int i = 0; i < biddinginfos.size(); i++) {
                    BiddingInfo info = biddinginfos.get(i);
                    if (i == position) {
                        // Reads the old flag before flipping it. A row counts as newly selected
                        // only if it was unticked when tapped.
                        if (!info.isSelected()) {
                            selectedBiddingInfo = info;
                        }
                        info.setSelected(!info.isSelected());
                    } else {
                        info.setSelected(false);
                    }
                }
                // Redraws every row so the tick and background follow the new flags.
                myadapter.notifyDataSetChanged();
            }
        });

        // 点击事件
        submit.setOnClickListener(new OnClickListener() {
            // Bound only to submit, so the btn_hover case carries the flow. The checks run in
            // order: already cancelled, no bids, nothing selected, then the confirmation dialog.
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.user_phone:
                        // 电话
                        doService(user_phone.getText().toString());
                        break;
                    case R.id.user_telphone:
                        // 座机
                        doService(user_telphone.getText().toString());
                        break;
                    case R.id.btn_hover:

                        // Set by a successful doCancelTask; that path also finishes the activity.
                        if (flag_cancel_bidding) {
                            showTipDialog(MyBiddingDetailActivity.this, "您已取消竞价，无法竞价", Toast.LENGTH_SHORT);
                            return;
                        }

                        // With no bids there is nothing to choose, so the only action offered is
                        // cancelling the whole bidding. The dialog is kept in xtbdDialog so
                        // doCancelTask can dismiss it.
                        if (biddinginfos == null || biddinginfos.size() == 0) {

                            xtbdDialog = new XtbdAlertDialog(MyBiddingDetailActivity.this);
                            xtbdDialog.setTitle("提示")
                                    .setMessage("目前没有车主竞价,是否取消本次竞价？")
                                    .setNegativeButtonClickListener("关闭窗口", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            xtbdDialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonClickListener("确认取消竞价", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            doCancelTask();

                                        }
                                    })
                                    .show();
                            return;
                        }

                        // At least one bid exists but none is ticked, so the user is asked to pick
                        // one first.
                        if (selectedBiddingInfo == null) {
                            showTipDialog(MyBiddingDetailActivity.this, "请选择一位车主结束竞价",
                                    Toast.LENGTH_SHORT);
                            return;
                        }

                        // Custom confirmation dialog filled from the selected bid. Its cancel
                        // button cancels the bidding, and its confirm button opens the order
                        // screen.
                        dialog = new Dialog(MyBiddingDetailActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View view2 = LayoutInflater.from(MyBiddingDetailActivity.this).inflate(R.layout.dialog_bidding, null);
                        TextView fee = (TextView) view2.findViewById(R.id.fee);
                        TextView target = (TextView) view2.findViewById(R.id.target);
                        TextView locale = (TextView) view2.findViewById(R.id.locale);
                        TextView realname = (TextView) view2.findViewById(R.id.realname);
                        TextView paper = (TextView) view2.findViewById(R.id.paper);
                        TextView phone = (TextView) view2.findViewById(R.id.phone);

                        // The fee depends on the type: 1 shows the bid price, 2 the agency fee, 3
                        // agency fee plus deposit, 4 price plus deposit. Other types leave the fee
                        // view empty.
                        if ("1".equals(data.getGoodssource().getTransactionType())) {
                            fee.setText(selectedBiddingInfo.getPrice());
                        } else if ("2".equals(data.getGoodssource().getTransactionType())) {
                            fee.setText(selectedBiddingInfo.getAgencySum().toString());
                        } else if ("3".equals(data.getGoodssource().getTransactionType())) {
                            String agencySum = selectedBiddingInfo.getAgencySum()
                                    .toString();
                            String cashDepositSum = selectedBiddingInfo
                                    .getCashDepositSum().toString();
                            // Rewrites "0.0" to "0" so the sum keeps no extra scale. Agency "0.0"
                            // and deposit "100" gives 0 + 100, which prints "100" rather than
                            // "100.0".
                            if ("0.0".equals(selectedBiddingInfo.getAgencySum())) {
                                agencySum = "0";
                            }

                            if ("0.0".equals(selectedBiddingInfo
                                    .getCashDepositSum())) {
                                cashDepositSum = "0";
                            }

                            // BigDecimal throws NumberFormatException on empty or non-numeric
                            // text, so both amounts must be plain decimals.
                            BigDecimal agency = new BigDecimal(agencySum);
                            BigDecimal cash = new BigDecimal(cashDepositSum);
                            BigDecimal sum = agency.add(cash);

                            fee.setText(sum + "");
                        } else if ("4".equals(data.getGoodssource().getTransactionType())) {
                            // Same zero rewrite and BigDecimal sum as type 3, using the bid price
                            // in place of the agency fee.
                            String price = selectedBiddingInfo.getPrice()
                                    .toString();
                            String cashDepositSum = selectedBiddingInfo
                                    .getCashDepositSum().toString();
                            if ("0.0".equals(selectedBiddingInfo.getPrice())) {
                                price = "0";
                            }

                            if ("0.0".equals(selectedBiddingInfo
                                    .getCashDepositSum())) {
                                cashDepositSum = "0";
                            }

                            BigDecimal priceSum = new BigDecimal(price);
                            BigDecimal cash = new BigDecimal(cashDepositSum);
                            BigDecimal sum = priceSum.add(cash);

                            fee.setText(sum + "");
                        }
                        // The selected bidder's details are copied into the dialog; the ID number
                        // is masked the same way as the owner's.
                        target.setText(selectedBiddingInfo.getNickName());
                        locale.setText(selectedBiddingInfo.getUserLocation());
                        realname.setText(selectedBiddingInfo.getRealname());
                        paper.setText(Utils.hideIdCard(selectedBiddingInfo.getIdcardNo()));
                        phone.setText(selectedBiddingInfo.getCellphone());

                        phone.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                doService(selectedBiddingInfo.getCellphone());
                            }
                        });

                        view2.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Cancels the whole bidding, not just the dialog. doCancelTask
                                // dismisses this dialog once the response arrives.
                                doCancelTask();

                            }
                        });
                        view2.findViewById(R.id.sure).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissed before leaving. The selection is then passed on two
                                // ways: through the application object and as a "biddingInfo"
                                // extra.
                                dialog.dismiss();
                                XtbdApplication.getInstance()
                                        .setCurrentBiddingInfo(selectedBiddingInfo);

                                Intent intent = new Intent();
                                intent.setClass(MyBiddingDetailActivity.this,
                                        OrderCreateActivity.class);
                                // Receiving screens read these keys exactly as spelled, including
                                // "tansferfee".
                                intent.putExtra("tansferfee",
                                        selectedBiddingInfo.getPrice());
                                intent.putExtra("cashDepositSum",
                                        selectedBiddingInfo.getCashDepositSum());
                                intent.putExtra("agency",
                                        selectedBiddingInfo.getAgencySum());
                                intent.putExtra("transactionType", tType);
                                intent.putExtra("from", "bidding");
                                // Compiles only because BiddingInfo is Serializable or Parcelable;
                                // the whole bid travels inside the intent.
                                intent.putExtra("biddingInfo",
                                        selectedBiddingInfo);
                                startActivity(intent);
                            }
                        });
                        dialog.setContentView(view2);
                        dialog.show();
                        break;
                }
            }

        });
    }

    /**
     * Kept as fields so doCancelTask can dismiss whichever dialog is open when the cancel response
     * comes back.
     */
    private Dialog dialog;
    private XtbdAlertDialog xtbdDialog;

    /**
     * The title bar's right component reloads the detail through reload, with its progress dialog.
     */
    @Override
    public void onClickRightComponent() {
        reload();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Binds one bid row. Which amount rows show depends on the posting's transaction type; the
     * tick state comes from each BiddingInfo's selected flag.
     */
    class Myadapter extends CommonAdapter<BiddingInfo> {

        public Myadapter(Context context, List<BiddingInfo> mDatas,
                         int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Runs for every row; reads data, mGoodSourceUserID, imageLoader and options, all of which
         * routeSuccess sets before loadList.
         */
        @Override
        public void convert(final ViewHolder helper, final BiddingInfo item) {

            ImageView userAvatar = helper.getView(R.id.image);// 头像
            TextView userName = helper.getView(R.id.username); // 名字
            LinearLayout car_price = helper.getView(R.id.car_price);
            LinearLayout car_cashDepositSum = helper.getView(R.id.car_cashDepositSum);// 保证金
            LinearLayout car_agencySum = helper.getView(R.id.car_agencySum);
            TextView binding_acount = helper.getView(R.id.binding_acount);// 竞价意向金额

            ImageView imageView = helper.getView(R.id.radio_image_ivew);// 勾选框

            TextView security_deposit_textView = helper.getView(R.id.security_deposit_textView);// 保证金
            TextView agency_fee_textView = helper.getView(R.id.agency_fee_textView);// 信息费

            TextView gotoDetail = helper.getView(R.id.goto_detail); // 更多

            // 既不是货主本人也不是该车主本人时隐藏竞价金额
            if (!mGoodSourceUserID.equals(XtbdApplication.getInstance().getUserId_2()) && !XtbdApplication.getInstance().getUserId_2().equals(item.getCarUserId())) {
                // Calls equals on mGoodSourceUserID and on the current user id, so both must be
                // non-null or the row throws NullPointerException.
                binding_acount.setVisibility(View.GONE);
            }

            // 自己的竞价不显示更多
            if (XtbdApplication.getInstance().getUserId_2().equals(item.getCarUserId())) {
                gotoDetail.setVisibility(View.GONE);
            } else {
                // Other bidders' rows open UserDetailActivity with the bidder's user id and type
                // "2".
                gotoDetail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(MyBiddingDetailActivity.this, UserDetailActivity.class);
                        intent.putExtra("id", item.getCarUserId());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    }
                });
            }


            // The type checks are separate ifs, but a posting has one type, so at most one block
            // runs per row.
            if ("1".equals(data.getGoodssource().getTransactionType())) {// 运费
                car_agencySum.setVisibility(View.GONE);
                car_cashDepositSum.setVisibility(View.GONE);
                if ("0.0".equals(item.getPrice())) {
                    binding_acount.setText("面议");
                } else {
                    // parseDouble throws NumberFormatException on non-numeric text. Only the exact
                    // string "0.0" avoids parsing and shows 面议.
                    binding_acount.setText(Utils.getPriceFormat(Double.parseDouble(item.getPrice())) + "元");
                }
            }

            if ("2".equals(data.getGoodssource().getTransactionType())) {// 信息费
                car_price.setVisibility(View.GONE);
                car_cashDepositSum.setVisibility(View.GONE);
                if ("0.0".equals(item.getAgencySum())) {
                    agency_fee_textView.setText("面议");
                } else {
                    agency_fee_textView.setText(item.getAgencySum() + "元");// 信息费的具体钱数
                }


            }

            if ("3".equals(data.getGoodssource().getTransactionType())) {// 信息费+保证金
                car_price.setVisibility(View.GONE);
                if ("0.0".equals(item.getAgencySum())) {
                    agency_fee_textView.setText("面议");
                } else {
                    agency_fee_textView.setText(item.getAgencySum() + "元");// 信息费的具体钱数
                }
                if ("0.0".equals(item.getCashDepositSum()) || "0.00".equals(item.getCashDepositSum())) {
                    security_deposit_textView.setText("面议");
                } else {
                    security_deposit_textView.setText(item.getCashDepositSum() + "元");
                }
            }

            if ("4".equals(data.getGoodssource().getTransactionType())) {// 运输费+保证金

                // Shares transactionLabelAdded with initView, so the title bar label is added only
                // if neither has added it yet.
                if (!transactionLabelAdded) {
                    titleBar.addRightSecondTextComponent("运输费+保证金");
                    transactionLabelAdded = true;
                }

                car_agencySum.setVisibility(View.GONE);

                if ("0.0".equals(item.getPrice())) {
                    binding_acount.setText("面议");
                } else {
                    binding_acount.setText(Utils.getPriceFormat(Double.parseDouble(item.getPrice())) + "元");
                }
                if ("0.0".equals(item.getCashDepositSum()) || "0.00".equals(item.getCashDepositSum())) {
                    security_deposit_textView.setText("面议");
                } else {
                    security_deposit_textView.setText(item.getCashDepositSum() + "元");
                }
            }

            // Loads the avatar with the options built in routeSuccess.
            imageLoader.displayImage(item.getCarHead(),userAvatar,options);
            userName.setText(item.getNickName());

            LinearLayout layout = helper.getView(R.id.relativelayout);
            ImageView image = helper.getView(R.id.selected_image);
            // A ticked row gets the selected background, the check mark and the filled radio; an
            // unticked row resets all three, since rows are reused.
            if (item.isSelected()) {
                image.setVisibility(View.VISIBLE);
                layout.setBackgroundResource(R.color.list_item_selected);
                imageView.setBackgroundResource(R.drawable.radio);
            } else {
                image.setVisibility(View.GONE);
                layout.setBackgroundResource(R.color.white);
                imageView.setBackgroundResource(R.drawable.radio_grag);
            }

        }
    }

    /**
     * Sizes a ListView to fit every row at once by measuring each row.
     */
    public class ListViewUtils {
        /**
         * 动态设置listview的高度
         *
         * @param listView
         */
        public void setListViewHeightBasedOnChildren(ListView listView) {
            // The cast assumes the list uses a Myadapter; any other adapter throws
            // ClassCastException. A list with no adapter is left unchanged.
            Myadapter listAdapter = (Myadapter) listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // Passing null as convertView makes the adapter build a fresh row for each
                // position just for measuring.
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so each row reports
                // its natural height.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows. Three rows of 100 px with a 2 px divider give 300 +
            // 2 × 2 = 304; zero rows give 0.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }


    /**
     * User id of the goods owner, set from each successful detail response. Myadapter compares it
     * with the current user to decide whether bid amounts are visible.
     */
    private String mGoodSourceUserID;


    // 取消竞价
    // 取消完之后 同时要关闭dialog
    protected void doCancelTask() {
        // Posts a cancellation for the whole goods source. Reached from the no-bids alert and from
        // the confirmation dialog's cancel button.
        BiddingCancelRequest request = new BiddingCancelRequest(new Listener<BiddingCancelResponse>() {

            @Override
            public void onResponse(BiddingCancelResponse response) {
                Utils.closeDialog();

                // Either dialog may be open, or neither, so each is dismissed only when it exists.
                if (xtbdDialog != null) {
                    xtbdDialog.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }

                // 处理服务器的warning_error 等
                if (response != null && response.getStatus() == 0) {

                    Utils.makeToastAndShow(MyBiddingDetailActivity.this, "取消竞价成功", Toast.LENGTH_SHORT);

                    // Marks the bidding as cancelled and hides the button before finish closes the
                    // screen.
                    flag_cancel_bidding = true;
                    hideSubmit();
                    finish();
                } else {
                    Utils.makeToastAndShow(MyBiddingDetailActivity.this,
                            response == null ? getString(R.string.global_unknown_err) : response.getContent(), Toast.LENGTH_SHORT);
                }

            }
        }, this);

        request.setHandleCustomErr(true);
        // Needs data from an earlier successful load, because the id comes from the goods source,
        // not from the id field.
        request.setGoodsSourceId(data.getGoodssource().getId());

        Utils.showProgressDialog(this);
        WebUtils.doPost(request);

    }

    // 是否取消竞价
    private boolean flag_cancel_bidding;

    // 隐藏提示和底部按钮
    protected void hideSubmit() {
        // Hides the tip and the bottom button together; called when bidding has ended or was
        // cancelled.
        tip.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
    }

    @Override
    public void requestCustomErr(CustomResponseError err) {
        super.requestCustomErr(err);
        if (err.getErrCode() == 2) {

        }
    }
}
