/*
 * Carries the VIP payment trade record as a Viptradeinfo in a private data field, with a plain
 * getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.Viptradeinfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * VIP支付返回数据
 */
public class VipPaymentResponse extends XtbdHttpResponse {

    private Viptradeinfo data;

    public Viptradeinfo getData() {
        return data;
    }

    public void setData(Viptradeinfo data) {
        this.data = data;
    }
}
