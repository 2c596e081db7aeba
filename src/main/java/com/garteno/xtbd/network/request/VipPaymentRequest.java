/*
 * Builds the parameters for a POST to APIPATH that saves a VIP or navigation payment. The amount,
 * the added years and the charge type are always put into the map. The four bank-card fields (card
 * number, ID number, name and phone) are sent together or not at all. A new HashMap is built on
 * each call to GetParameters.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.VipPaymentResponse;
import com.garteno.xtbd.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP缴费及导航续费
 *
 */
public class VipPaymentRequest extends XtbdHttpJsonRequest<VipPaymentResponse> {
    private static final String APIPATH     = "mobi/viptradeinfo/save";
    private String              userId;                                 // 用户id
    private String              sum;                                    //当前升级后金额
    private String              vipValidTime;                           //增加的年份
    /**
     * Defaults to 1 (VIP) unless setChargeType is called; 2 selects navigation service.
     */
    private int                 chargeType  = 1;                        //默认值：1,充值类型：1，充vip;2,充导航服务

    private String              accNo;                                  //卡号
    private String              certifId;                               //身份证号
    private String              customerNm;                             //姓名
    private String              phoneNo;                                //手机号

    public VipPaymentRequest(int method, String urlPath, Response.Listener<VipPaymentResponse> listener, Response.ErrorListener errorListener) {
        // The urlPath passed here goes to the parent, but GetApiPath keeps returning APIPATH.
        super(method, urlPath, listener, errorListener);
    }

    public VipPaymentRequest(Response.Listener<VipPaymentResponse> listener, Response.ErrorListener errorListener) {
        // Default form: POST to APIPATH through the four-argument parent constructor.
        super(Method.POST, APIPATH, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<String, String>();
        // userId, sum and vipValidTime are put in as they are, so unset values are sent as null
        // entries.
        map.put("userId", userId);
        map.put("sum", sum);
        map.put("vipValidTime", vipValidTime);
        // The int is converted to text, so the default becomes "1".
        map.put("chargeType", String.valueOf(chargeType));

        // All four card fields must pass StringUtils.isNotEmpty before any of them is added. For
        // example, if accNo and phoneNo are set but certifId is empty, none of the four keys is
        // sent.
        if (StringUtils.isNotEmpty(accNo) && StringUtils.isNotEmpty(certifId) && StringUtils.isNotEmpty(customerNm) && StringUtils.isNotEmpty(phoneNo)) {
            map.put("accNo", accNo);
            map.put("certifId", certifId);
            map.put("customerNm", customerNm);
            map.put("phoneNo", phoneNo);
        }

        return map;
    }

    @Override
    public Class<VipPaymentResponse> getResponseClass() {
        return VipPaymentResponse.class;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getVipValidTime() {
        return vipValidTime;
    }

    public void setVipValidTime(String vipValidTime) {
        this.vipValidTime = vipValidTime;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        // Any int is accepted here; nothing in this class checks it against 1 or 2.
        this.chargeType = chargeType;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getCertifId() {
        return certifId;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    public String getCustomerNm() {
        return customerNm;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
