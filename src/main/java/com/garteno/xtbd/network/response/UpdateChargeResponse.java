/*
 * Carries the InsuranceOrderInfo returned by the server in a private data field, read and replaced
 * only through its getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.InsuranceOrderInfo;

/**
 * 保险实体类
 */
public class UpdateChargeResponse extends XtbdHttpResponse {
    private InsuranceOrderInfo data;

    public InsuranceOrderInfo getData() {
        return data;
    }

    public void setData(InsuranceOrderInfo data) {
        this.data = data;
    }
}
