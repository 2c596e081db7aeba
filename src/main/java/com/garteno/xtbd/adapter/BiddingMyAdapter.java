/*
 * Binds a bidding goods record into a row of the user's own bidding list through CommonAdapter's
 * convert callback. It fills the same route, deadline, publisher, credit, fee, weight/volume,
 * bid-count and certification texts as the general bidding row but shows no bid state. Amounts and
 * units arrive as string codes and are compared as text. The certification badge gets both its
 * text and its background on every bind, so a recycled row does not carry over the previous item's
 * badge.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;

import java.util.List;

public class BiddingMyAdapter extends CommonAdapter<GoodListItem> {


	public BiddingMyAdapter(Context context, List<GoodListItem> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, GoodListItem item) {
		TextView from_to = (TextView) helper.getView(R.id.tv_goods_dest);
		from_to.setText(item.getPickupLocation()+"➔"+item.getDestinaLocation());

		TextView end_time = (TextView) helper.getView(R.id.tv_goods_time);
		end_time.setText(item.getDeadline());

		TextView tv_publisher_text = (TextView) helper.getView(R.id.tv_publisher_text);
		tv_publisher_text.setText(item.getNickName());

		TextView tv_goods_text = (TextView) helper.getView(R.id.tv_goods_text);
		tv_goods_text.setText(item.getGoodsName());

		TextView credit = (TextView) helper.getView(R.id.credit);
		credit.setText(Utils.getCreditLevel(item.getCreditRating()));

		TextView tv_transinfo_text = (TextView) helper.getView(R.id.tv_transinfo_text);

		String trans_sum;
		String cash_sum;
		String agency_sum;

		// Type "1" shows the transport fee, "2" the agency fee, "3" the agency fee and deposit,
		// and "4" the transport fee and deposit; any other type leaves the text from the row's
		// previous item.
		if("1".equals(item.getTransactionType())){
			if("0.0".equals(item.getTransportSum())){
				trans_sum = "运:面议";
			}else{
				trans_sum = "运:"+item.getTransportSum()+" 元";
			}

			tv_transinfo_text.setText(item.getTransportType() + " "+ trans_sum);
		}else if("2".equals(item.getTransactionType())){
			// Agency amounts accept both "0" and "0.0" as negotiable, while transport amounts
			// match only "0.0"; agency "0" gives "信:面议" and "800" gives "信:800 元".
			if("0".equals(item.getAgencySum()) || "0.0".equals(item.getAgencySum())){
				agency_sum = "信:面议";
			}else{
				agency_sum = "信:"+item.getAgencySum()+" 元";
			}
			tv_transinfo_text.setText(item.getTransportType() + " " + agency_sum);
		}else if("3".equals(item.getTransactionType())){
			if("0".equals(item.getAgencySum()) || "0.0".equals(item.getAgencySum())){
				agency_sum = "信:面议";
			} else {
				agency_sum = "信:"+item.getAgencySum()+" 元";
			}
			// Deposits match only the exact string "0" for the negotiable label, so a deposit of
			// "0.0" is shown as "保:0.0元".
			if("0".equals(item.getCashDepositSum())){
				cash_sum = "保面议";
			}else{
				cash_sum = "保:" + item.getCashDepositSum() + "元";
			}
			tv_transinfo_text.setText(item.getTransportType() + " " + agency_sum +" "+ cash_sum);
		}else if("4".equals(item.getTransactionType())){
			if("0.0".equals(item.getTransportSum())){
				trans_sum = "运:面议";
			}else{
				trans_sum = "运:"+item.getTransportSum()+" 元";
			}
			if("0".equals(item.getCashDepositSum())){
				cash_sum = "保面议";
			}else{
				cash_sum = "保:"+item.getCashDepositSum()+"元";
			}
			tv_transinfo_text.setText(item.getTransportType() + " " + trans_sum +" "+ cash_sum);
		}

		TextView tv_goodsinfo_text = (TextView) helper.getView(R.id.tv_goodsinfo_text);
		String weightUnits ;
		String volumnUnits;
		if("1".equals(item.getWeightUnit())){
			weightUnits = "吨";
		}else{
			weightUnits = "千克";
		}
		if("1".equals(item.getVolumeUnit())){
			volumnUnits = "立方米";
		}else{
			volumnUnits = "升";
		}
		// An empty weight adds nothing and an empty volume shows the unknown-volume text; weight
		// "5" in kilograms with volume "2" in litres gives "5千克 2升".
		String temp = (StringUtils.isEmpty(item.getWeight())?"":item.getWeight()+weightUnits)+" "+(StringUtils.isEmpty(item.getVolume())== true ?"体积不详": item.getVolume()+volumnUnits);
		tv_goodsinfo_text.setText(temp);

		TextView biding_tag_count = (TextView) helper.getView(R.id.biding_count);

		String biddingNum = "";
		// A count string that is empty or contains "null" shows as "/0" after the goods label;
		// otherwise the count is appended, as in "A/3".
		if(StringUtils.isEmpty(item.getBiddingNum()) || item.getBiddingNum().contains("null")) {
			biddingNum = "/0";
		} else {
			biddingNum = "/" + item.getBiddingNum();
		}
		biding_tag_count.setText(item.getGoodsLabel() + biddingNum);

		TextView enterpriseName = (TextView) helper.getView(R.id.enterpriseName);

		// The label is computed first so the background choice can key on it: the uncertified
		// label gets the not-certified drawable and every other label gets the real-name drawable.
		String temp2 = "";

		if("2".equals(item.getVipCert())){
			temp2 = "加盟认证";
		} else if("2".equals(item.getCompanyCert())){
			temp2 = "企业实名";
		}else if("2".equals(item.getStarCert())){
			temp2 = "个人实名";
		} else {
			temp2 = "未认证";
		}
		enterpriseName.setText(temp2);
		enterpriseName.setBackgroundResource("未认证".equals(temp2) ? R.drawable.not_centified_background
				: R.drawable.real_name_background);
		LinearLayout  parents =    (LinearLayout)helper.getView(R.id.parents);
		// The row container and the certificate and member-state codes are handed to
		// BaseActivity.setVerify.
		BaseActivity.setVerify( parents,item.getStarCert(),item.getCompanyCert(),item.getStorageCert(),item.getMemberState());

	}
}
