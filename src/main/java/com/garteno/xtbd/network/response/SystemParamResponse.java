/*
 * Holds the system parameter list from the server and offers four lookups over it. Each getter
 * walks data in order and returns the value of the first SystemParamModel whose parameter name
 * equals a fixed key. It falls back to a default when data is null or no entry matches.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.SystemParamModel;

import java.util.ArrayList;

/**
 * 系统配置文件
 */
public class SystemParamResponse extends XtbdHttpResponse {

    private ArrayList<SystemParamModel> data;

    public ArrayList<SystemParamModel> getData() {
        return data;
    }

    public void setData(ArrayList<SystemParamModel> data) {
        this.data = data;
    }


    /*
    *保险费费率
     */
    public String getInsurance_rates() {
        // The empty string is the result when data is null or holds no insurance_rates entry.
        String insurance_rates = "";
        if (data != null) {
            for (SystemParamModel s : data) {
                if ("insurance_rates".equals(s.getParamName())) {
                    insurance_rates = s.getVal();
                    break;
                }
            }
        }
        return insurance_rates;
    }

    /*
    *移动支付的Notify路径
    */
    public String getNotifyUrl() {
        String notifyUrl = "";
        if (data != null) {
            for (SystemParamModel s : data) {
                if ("MobelNetpayServiceHttp".equals(s.getParamName())) {
                    notifyUrl = s.getVal();
                    break;
                }
            }
        }
        return notifyUrl;
    }

    /*
    *银联支付的支付模式
    */
    public String getUnionPayMode() {
        // The default "01" is returned when no unionpay_test entry exists; given an entry with
        // value "00", the loop stops there and returns "00".
        String unionPayMode = "01";
        if (data != null) {
            for (SystemParamModel s : data) {
                if ("unionpay_test".equals(s.getParamName())) {
                    unionPayMode = s.getVal();
                    break;
                }
            }
        }
        return unionPayMode;
    }

    /*
    *网上支付状态
    */
    public String getPayStatus() {
        // This is the same first-match lookup, keyed on netpaystate, with "01" as the fallback.
        String payStatus = "01";
        if (data != null) {
            for (SystemParamModel s : data) {
                if ("netpaystate".equals(s.getParamName())) {
                    payStatus = s.getVal();
                    break;
                }
            }
        }
        return payStatus;
    }
}
