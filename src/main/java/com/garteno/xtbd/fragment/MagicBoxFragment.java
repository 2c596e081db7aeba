/*
 * Builds a menu screen of ten tappable text entries and sends each tap to another activity, a
 * toast or a selection dialog. onCreateView inflates the layout, reads the user identity from the
 * application object, and sets new text and left icons on eight of the entries, so one view id can
 * show different labels depending on that identity. onClick then dispatches on the view id and
 * checks the identity again, so the two methods must agree on which label each id carries. The
 * insurance entry opens an AlertDialog whose list is filled by an inner adapter over a string
 * array held by the fragment.
 */
package com.garteno.xtbd.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.IntelligentStowageCarActivity__xie2;
import com.garteno.xtbd.activity.IntelligentStowageGoodsActivity__xie2;
import com.garteno.xtbd.activity.LifeInsuranceActivity;
import com.garteno.xtbd.activity.LogisticsHelperActivity;
import com.garteno.xtbd.activity.NewActivity;
import com.garteno.xtbd.activity.PreferenceServiceActivity;
import com.garteno.xtbd.activity.ShareDetailActivity;
import com.garteno.xtbd.activity.SpecialInfoActivity;
import com.garteno.xtbd.activity.StorageFiltrateActivity;
import com.garteno.xtbd.activity.VehicleInfoActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.util.Utils;

/**
 * 百宝箱Fragment
 */

public class MagicBoxFragment extends BaseFragment implements View.OnClickListener {
    private static String tag = "MagicBoxFragment";

    /**
     * Root view built and returned by onCreateView; every entry TextView is looked up inside it.
     */
    private View contactsLayout;
    private TextView logisticsAssistant;// 物流助手
    private TextView intelligentStowage;//智能配载
    private TextView dedicated_lineInformation;// 专线信息
    private TextView storageInformation;// 仓储信息
    private TextView insurancePurchase;// 保险购买
    private TextView prepaidReservation;// 充值预约
    private TextView exService;// 特惠服务
    private TextView vehicleConsultation;// 车辆资讯
    private TextView dynamicNews;// 动态新闻
    private TextView hotShare;// 热点分享
    /**
     * Row labels for InsuranceAdapter, one row per element in this order, ending with the cancel
     * label.
     */
    private String[] ListViewContent = {"货运险", "汽车险", "油卡—充值", "取消"};
    /**
     * Rows of the insurance dialog in display order; onItemClick maps positions 0, 1 and 2 to
     * these three entries, so reordering or adding elements means changing that switch as well.
     */
    private String[] ListViewInsurance = {"中国人民保险", "平安保险", "取消"};
    private InsuranceAdapter mAdapter;
    /**
     * Replaced with a new instance each time the insurance dialog is opened.
     */
    private InsuranceAdapter2 mAdapter2;
    /**
     * Cached application object; its getSerIdentity() value chooses both the labels set in
     * onCreateView and the targets chosen in onClick.
     */
    private XtbdApplication xtbdApplication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_* attributes on the root element of
        // fragment_magic_box are not applied.
        contactsLayout = inflater.inflate(R.layout.fragment_magic_box, null);
        // Must be read before the identity check below, which depends on it.
        xtbdApplication = (XtbdApplication) getActivity().getApplication();

        // 物流助手
        logisticsAssistant = (TextView) contactsLayout.findViewById(R.id.logistics_assistant);
        // 智能配载
        intelligentStowage = (TextView) contactsLayout.findViewById(R.id.intelligent_stowage);
        // 专线信息
        dedicated_lineInformation = (TextView) contactsLayout.findViewById(R.id.dedicated_line_information);
        // 仓储信息
        storageInformation = (TextView) contactsLayout.findViewById(R.id.storage_information);
        // 保险购买
        insurancePurchase = (TextView) contactsLayout.findViewById(R.id.insurance_purchase);
        // 充值预约
        prepaidReservation = (TextView) contactsLayout.findViewById(R.id.prepaid_reservation);
        // 特惠服务
        exService = (TextView) contactsLayout.findViewById(R.id.ex_service);
        // 车辆资讯
        vehicleConsultation = (TextView) contactsLayout.findViewById(R.id.vehicle_consultation);
        // 动态新闻
        dynamicNews = (TextView) contactsLayout.findViewById(R.id.dynamic_news);
        // 热点分享
        hotShare = (TextView) contactsLayout.findViewById(R.id.hot_share);

        // 按用户身份切换入口的文字和图标
        if (xtbdApplication.getSerIdentity() == 0) {
            // Identity 0 layout: labels shift by one slot against the ids, so the dedicated-line
            // view shows the storage label and icon, the storage view shows insurance, and the
            // insurance view shows oil-card purchase with drawableH; no dedicated-line icon is
            // loaded here.
            Drawable drawableA = getResources().getDrawable(R.drawable.storage_information_box);
            Drawable drawableB = getResources().getDrawable(R.drawable.insurance_purchase_box);
            Drawable drawableC = getResources().getDrawable(R.drawable.prepaid_reservation_box);
            Drawable drawableD = getResources().getDrawable(R.drawable.preferential_service_box);
            Drawable drawableE = getResources().getDrawable(R.drawable.vehicle_information_box);
            Drawable drawableF = getResources().getDrawable(R.drawable.dynamic_news_box);
            Drawable drawableG = getResources().getDrawable(R.drawable.share_of_hot_spots);
            Drawable drawableH = getResources().getDrawable(R.drawable.oil_card_purchase_box);
            // 这一步必须要做,否则不会显示.
            drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());
            drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());
            drawableC.setBounds(0, 0, drawableC.getMinimumWidth(), drawableC.getMinimumHeight());
            drawableD.setBounds(0, 0, drawableD.getMinimumWidth(), drawableD.getMinimumHeight());
            drawableE.setBounds(0, 0, drawableE.getMinimumWidth(), drawableE.getMinimumHeight());
            drawableF.setBounds(0, 0, drawableF.getMinimumWidth(), drawableF.getMinimumHeight());
            drawableG.setBounds(0, 0, drawableG.getMinimumWidth(), drawableG.getMinimumHeight());
            drawableH.setBounds(0, 0, drawableH.getMinimumWidth(), drawableH.getMinimumHeight());
            dedicated_lineInformation.setText("仓储信息");
            dedicated_lineInformation.setCompoundDrawables(drawableA, null, null, null);// 设置左图标
            storageInformation.setText("保险购买");
            storageInformation.setCompoundDrawables(drawableB, null, null, null);// 设置左图标
            insurancePurchase.setText("油卡购买");
            insurancePurchase.setCompoundDrawables(drawableH, null, null, null);// 设置左图标
            prepaidReservation.setText("充值预约");
            prepaidReservation.setCompoundDrawables(drawableC, null, null, null);// 设置左图标
            exService.setText("特惠服务");
            exService.setCompoundDrawables(drawableD, null, null, null);// 设置左图标
            vehicleConsultation.setText("车辆资讯");
            vehicleConsultation.setCompoundDrawables(drawableE, null, null, null);// 设置左图标
            dynamicNews.setText("动态新闻");
            dynamicNews.setCompoundDrawables(drawableF, null, null, null);// 设置左图标
            hotShare.setText("热点分享");
            hotShare.setCompoundDrawables(drawableG, null, null, null);// 设置左图标
        } else {
            // Any identity other than 0 keeps each id on its own label and uses drawableX, loaded
            // only in this branch, as the dedicated-line icon.
            dedicated_lineInformation.setText("专线信息");
            Drawable drawableX = getResources().getDrawable(R.drawable.dedicated_information_box);
            Drawable drawableA = getResources().getDrawable(R.drawable.storage_information_box);
            Drawable drawableB = getResources().getDrawable(R.drawable.insurance_purchase_box);
            Drawable drawableC = getResources().getDrawable(R.drawable.prepaid_reservation_box);
            Drawable drawableD = getResources().getDrawable(R.drawable.preferential_service_box);
            Drawable drawableE = getResources().getDrawable(R.drawable.vehicle_information_box);
            Drawable drawableF = getResources().getDrawable(R.drawable.dynamic_news_box);
            Drawable drawableG = getResources().getDrawable(R.drawable.share_of_hot_spots);

            // 这一步必须要做,否则不会显示.
            drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());
            drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());
            drawableC.setBounds(0, 0, drawableC.getMinimumWidth(), drawableC.getMinimumHeight());
            drawableD.setBounds(0, 0, drawableD.getMinimumWidth(), drawableD.getMinimumHeight());
            drawableE.setBounds(0, 0, drawableE.getMinimumWidth(), drawableE.getMinimumHeight());
            drawableF.setBounds(0, 0, drawableF.getMinimumWidth(), drawableF.getMinimumHeight());
            drawableG.setBounds(0, 0, drawableG.getMinimumWidth(), drawableG.getMinimumHeight());

            // drawableX needs bounds too before it is attached on the next line.
            drawableX.setBounds(0, 0, drawableX.getMinimumWidth(), drawableX.getMinimumHeight());
            dedicated_lineInformation.setCompoundDrawables(drawableX, null, null, null);// 设置左图标
            storageInformation.setText("仓储信息");
            storageInformation.setCompoundDrawables(drawableA, null, null, null);// 设置左图标
            insurancePurchase.setText("保险购买");
            insurancePurchase.setCompoundDrawables(drawableB, null, null, null);// 设置左图标
            prepaidReservation.setText("充值预约");
            prepaidReservation.setCompoundDrawables(drawableC, null, null, null);// 设置左图标
            exService.setText("特惠服务");
            exService.setCompoundDrawables(drawableD, null, null, null);// 设置左图标
            vehicleConsultation.setText("车辆资讯");
            vehicleConsultation.setCompoundDrawables(drawableE, null, null, null);// 设置左图标
            dynamicNews.setText("动态新闻");
            dynamicNews.setCompoundDrawables(drawableF, null, null, null);// 设置左图标
            hotShare.setText("热点分享");
            hotShare.setCompoundDrawables(drawableG, null, null, null);// 设置左图标
        }


        // All ten entries share this fragment as listener; onClick tells them apart by view id,
        // not by the text set above.
        logisticsAssistant.setOnClickListener(this);
        intelligentStowage.setOnClickListener(this);
        dedicated_lineInformation.setOnClickListener(this);
        storageInformation.setOnClickListener(this);
        insurancePurchase.setOnClickListener(this);
        prepaidReservation.setOnClickListener(this);
        exService.setOnClickListener(this);
        vehicleConsultation.setOnClickListener(this);
        dynamicNews.setOnClickListener(this);
        hotShare.setOnClickListener(this);

        return contactsLayout;
    }

    @Override
    public View initView(LayoutInflater inflater) {

        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Each case must match the label onCreateView gave that id for the current identity,
        // because the id stays fixed while its text changes.
        switch (v.getId()) {
            case R.id.logistics_assistant:
                Utils.moveTo(mContext, LogisticsHelperActivity.class);
                break;
            case R.id.intelligent_stowage:

                // Membership gate: only a member state of exactly "1" passes, and putting the
                // literal first sends a null state to the toast instead of throwing. User info is
                // read through XtbdApplication.getInstance() here rather than the cached
                // xtbdApplication field.
                if ("1".equals(XtbdApplication.getInstance().myUserInfo.getMemberState())) {
                    // Identity 0 opens the car variant; every other identity opens the goods
                    // variant.
                    if (xtbdApplication.getSerIdentity() == 0) {
                        Utils.moveTo(getActivity(), IntelligentStowageCarActivity__xie2.class);
                    } else {
                        Utils.moveTo(getActivity(), IntelligentStowageGoodsActivity__xie2.class);
                    }
                } else {
                    Toast.makeText(mContext, "请先加入VIP会员,然后使用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dedicated_line_information:
                // Compares with 1 while onCreateView compares with 0, so label and target match
                // only for identities 0 and 1; with identity 0 this view carries the storage label
                // and opens StorageFiltrateActivity, which fits that label.
                if (xtbdApplication.getSerIdentity() == 1) {
                    Utils.moveTo(mContext, SpecialInfoActivity.class);
                } else {
                    Utils.moveTo(mContext, StorageFiltrateActivity.class);
                }
                break;
            case R.id.storage_information:
                // With identity 0 this view carries the insurance label from onCreateView, yet a
                // tap shows only the under-construction toast, not the dialog.
                if (xtbdApplication.getSerIdentity() == 1) {
                    Utils.moveTo(mContext, StorageFiltrateActivity.class);
                } else {
                    Toast.makeText(getActivity(), "建设中", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.insurance_purchase:

                // With identity 0 this view is labeled oil-card purchase and only shows a toast;
                // other identities get the insurer selection dialog.
                if (xtbdApplication.getSerIdentity() == 0) {
                    Toast.makeText(getActivity(), "建设中", Toast.LENGTH_LONG).show();
                } else {
                    // Declared final so the item listener below can dismiss it; it is built empty
                    // and filled with a custom layout after show().
                    final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                            .create();
                    alertDialog.show();

                    // show() comes first because AlertDialog installs its own content when it is
                    // first shown; setting the layout afterwards keeps it from being replaced.
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.dialog_insurance_select2);
                    // The layout must contain ListView_dialog, otherwise findViewById returns null
                    // and setAdapter throws.
                    ListView listView = (ListView) window
                            .findViewById(R.id.ListView_dialog);
                    // 为listview 设置 adapter
                    mAdapter2 = new InsuranceAdapter2();
                    // The adapter reads ListViewInsurance, giving three rows in array order.
                    listView.setAdapter(mAdapter2);
                    // 给 listview 添加监听方法
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions follow ListViewInsurance: 0 is the first insurer, 1 the
                            // second, 2 the cancel row; any other position does nothing.
                            switch (position) {
                                case 0:
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, LifeInsuranceActivity.class);
                                    startActivity(intent);
                                    // Dismissed after startActivity so the dialog does not remain
                                    // over this screen when the user returns.
                                    alertDialog.dismiss();
                                    break;
                                case 1:
                                    // Leaves the dialog open so the user can pick another row.
                                    Toast.makeText(mContext, "正在建设中", Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    // The cancel row only closes the dialog.
                                    alertDialog.dismiss();
                                    break;
                            }
                        }
                    });


                }
                break;
            case R.id.prepaid_reservation:
                // Both identities show the same toast for this entry.
                if (xtbdApplication.getSerIdentity() == 1) {
                    Toast.makeText(getActivity(), "建设中", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "建设中", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ex_service:
                // Both branches open the same activity; identity makes no difference for this
                // entry or the three after it.
                if (xtbdApplication.getSerIdentity() == 0) {
                    Utils.moveTo(mContext, PreferenceServiceActivity.class);
                } else {
                    Utils.moveTo(mContext, PreferenceServiceActivity.class);
                }
                break;
            case R.id.vehicle_consultation:
                if (xtbdApplication.getSerIdentity() == 0) {
                    Utils.moveTo(mContext, VehicleInfoActivity.class);
                } else {
                    Utils.moveTo(mContext, VehicleInfoActivity.class);
                }
                break;
            case R.id.dynamic_news:
                if (xtbdApplication.getSerIdentity() == 0) {
                    Utils.moveTo(mContext, NewActivity.class);
                } else {
                    Utils.moveTo(mContext, NewActivity.class);
                }
                break;
            case R.id.hot_share:
                if (xtbdApplication.getSerIdentity() == 0) {
                    Utils.moveTo(mContext, ShareDetailActivity.class);
                } else {
                    Utils.moveTo(mContext, ShareDetailActivity.class);
                }
                break;
        }

    }

    /**
     * Row adapter over ListViewContent using the same row layout as InsuranceAdapter2.
     */
    class InsuranceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null array counts as zero rows, so getView, which indexes without a check, is then
            // never called.
            return ListViewContent == null ? 0 : ListViewContent.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row label, or null when the array is null.
            return ListViewContent == null ? null : ListViewContent[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so row 2 has id 2; onItemClick receives both values.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused, so each row
            // returned is a fresh view.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_insurance_select, null);
            TextView tv_item = (TextView) view.findViewById(R.id.item);
            // The row's only text is the array element, e.g. position 3 shows the cancel label.
            tv_item.setText(ListViewContent[position]);

            return view;
        }
    }

    /**
     * Backs the insurance dialog list with the three entries of ListViewInsurance, whose order the
     * item listener in onClick depends on.
     */
    class InsuranceAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            // Same null rule as InsuranceAdapter: a null array yields zero rows and keeps getView
            // from being called.
            return ListViewInsurance == null ? 0 : ListViewInsurance.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the insurer label at this position, or null when the array is null.
            return ListViewInsurance == null ? null : ListViewInsurance[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, matching the position values the dialog's switch uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflated without a parent and rebuilt on every call; convertView is never reused.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_insurance_select, null);
            TextView tv_item = (TextView) view.findViewById(R.id.item);
            // Row text comes straight from the array, so position 1 shows the second insurer name.
            tv_item.setText(ListViewInsurance[position]);

            return view;
        }
    }



}
