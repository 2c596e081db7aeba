/*
 * Binds one bidding goods record into a list row through CommonAdapter's convert callback, which
 * passes in a ViewHolder for the recycled row. convert looks up each TextView through the holder
 * and fills the route, deadline, publisher, goods name and credit level. It then derives the bid
 * status, fee, weight/volume, bid-count and certification texts from string codes on GoodListItem.
 * Where no code matches, a branch sets nothing, so the view keeps whatever text the previous item
 * on that recycled row left there.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;

import java.util.List;

public class BiddingAdapter extends CommonAdapter<GoodListItem> {

    public BiddingAdapter(Context context, List<GoodListItem> mDatas,
                          int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, GoodListItem item) {
        TextView from_to = (TextView) helper.getView(R.id.tv_goods_dest);
        // The route shows pickup then destination joined by an arrow; pickup A and destination B
        // give "A➔B".
        from_to.setText(item.getPickupLocation() + "➔" + item.getDestinaLocation());

        TextView end_time = (TextView) helper.getView(R.id.tv_goods_time);
        end_time.setText(item.getDeadline());

        TextView tv_publisher_text = (TextView) helper.getView(R.id.tv_publisher_text);
        tv_publisher_text.setText(item.getNickName());

        TextView tv_goods_text = (TextView) helper.getView(R.id.tv_goods_text);
        tv_goods_text.setText(item.getGoodsName());

        TextView credit = (TextView) helper.getView(R.id.credit);
        credit.setText(Utils.getCreditLevel(item.getCreditRating()));

        String trans_sum;
        String cash_sum;
        String agency_sum;

        TextView tv_transinfo_text = (TextView) helper.getView(R.id.tv_transinfo_text);

        TextView tv_finish_text = (TextView) helper.getView(R.id.tv_finish_text);
        // bidState codes "0" and "1" both show the in-progress label, "2" shows success and "3"
        // shows failure; any other code leaves the view's earlier text.
        if ("1".equals(item.bidState) || "0".equals(item.bidState)) {
            tv_finish_text.setText("竞价中");
        } else if ("2".equals(item.bidState)) {
            tv_finish_text.setText("竞价成功");
        } else if ("3".equals(item.bidState)) {
            tv_finish_text.setText("竞价失败");
        }

        // The transaction type picks which fees appear: "1" transport fee, "2" agency fee, "3"
        // agency fee plus deposit, "4" transport fee plus deposit; any other type leaves
        // tv_transinfo_text unchanged.
        if ("1".equals(item.getTransactionType())) {
            // Amounts are compared as text, so only the exact string "0.0" gives the negotiable
            // label; "0.0" shows "运: 面议" and "1500" shows "运: 1500元".
            if ("0.0".equals(item.getTransportSum())) {
                trans_sum = "运: 面议";
            } else {
                trans_sum = "运: " + item.getTransportSum() + "元";
            }

            tv_transinfo_text.setText(item.getTransportType() + " " + trans_sum);
        } else if ("2".equals(item.getTransactionType())) {
            if ("0.0".equals(item.getAgencySum())) {
                agency_sum = "信:面议";
            } else {
                agency_sum = "信:" + item.getAgencySum() + " 元";
            }
            tv_transinfo_text.setText(item.getTransportType() + " " + agency_sum);
        } else if ("3".equals(item.getTransactionType())) {
            if ("0.0".equals(item.getAgencySum())) {
                agency_sum = "信:面议";
            } else {
                agency_sum = "信:" + item.getAgencySum() + " 元";
            }
            if ("0.0".equals(item.getCashDepositSum())) {
                cash_sum = "保面议";
            } else {
                cash_sum = "保:" + item.getCashDepositSum() + "元";
            }
            tv_transinfo_text.setText(item.getTransportType() + " " + agency_sum + " " + cash_sum);
        } else if ("4".equals(item.getTransactionType())) {
            if ("0.0".equals(item.getTransportSum())) {
                trans_sum = "运:面议";
            } else {
                trans_sum = "运:" + item.getTransportSum() + " 元";
            }
            if ("0.0".equals(item.getCashDepositSum())) {
                cash_sum = "保面议";
            } else {
                cash_sum = "保:" + item.getCashDepositSum() + "元";
            }
            tv_transinfo_text.setText(item.getTransportType() + " " + trans_sum + " " + cash_sum);
        }


        TextView tv_goodsinfo_text = (TextView) helper.getView(R.id.tv_goodsinfo_text);
        String weightUnits;
        String volumnUnits;
        if ("1".equals(item.getWeightUnit())) {
            weightUnits = "吨";
        } else {
            weightUnits = "千克";
        }
        if ("1".equals(item.getVolumeUnit())) {
            volumnUnits = "立方米";
        } else {
            volumnUnits = "升";
        }
        // Unit code "1" means tonnes or cubic metres and any other code kilograms or litres. An
        // empty weight adds nothing, while an empty volume shows the unknown-volume text, so
        // weight "5" with unit "1" and no volume yields "5吨 体积不详".
        String temp = (StringUtils.isEmpty(item.getWeight()) ? "" : item.getWeight() + weightUnits) + " " + (StringUtils.isEmpty(item.getVolume()) == true ? "体积不详" : item.getVolume() + volumnUnits);
        tv_goodsinfo_text.setText(temp);

        TextView biding_tag_count = (TextView) helper.getView(R.id.biding_count);

        String biddingNum = "";
        // The contains("null") test also catches a count string built from a null value; label "A"
        // with count "3" shows "A/3", and otherwise the row shows "A/0".
        if(StringUtils.isEmpty(item.getBiddingNum()) || item.getBiddingNum().contains("null")) {
            biddingNum = "/0";
        } else {
            biddingNum = "/" + item.getBiddingNum();
        }
        biding_tag_count.setText(item.getGoodsLabel() + biddingNum);

        TextView enterpriseName = (TextView) helper.getView(R.id.enterpriseName);
        // Keep the layout's own background so a recycled row can get it back.
        if (enterpriseName.getTag(R.id.enterpriseName) == null) {
            // The background is wrapped in a one-element array so the tag is non-null even when
            // the layout has no background, and it is stored only on this view's first bind.
            enterpriseName.setTag(R.id.enterpriseName, new Drawable[]{enterpriseName.getBackground()});
        }
        // Restoring the saved background on every bind undoes the not-certified background that an
        // earlier item may have set on this recycled view.
        enterpriseName.setBackgroundDrawable(((Drawable[]) enterpriseName.getTag(R.id.enterpriseName))[0]);
        // Certifications are checked in priority order: membership, then company, then personal.
        // The first with code "2" wins, and only the uncertified case swaps the background.
        if("2".equals(item.getVipCert())){
            enterpriseName.setText("加盟认证");
        } else if("2".equals(item.getCompanyCert())){
            enterpriseName.setText("企业实名");
        }else if("2".equals(item.getStarCert())){
            enterpriseName.setText("个人实名");
        } else {
            enterpriseName.setText("未认证");
            enterpriseName.setBackgroundResource(R.drawable.not_centified_background);
        }
        LinearLayout  parents =    (LinearLayout)helper.getView(R.id.parents);
        // The row container and the star, company, storage and member-state codes are handed to
        // BaseActivity.setVerify for the parents layout.
        BaseActivity.setVerify( parents,item.getStarCert(),item.getCompanyCert(),item.getStorageCert(),item.getMemberState());
    }
}
