/*
 * Carries one InsuranceorderinfoReturn payload in a private field; getData returns null until
 * setData stores a value.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.InsuranceorderinfoReturn;

/**
 * 获取 订单返回
 */
public class InsuranceorderinfoResponse extends XtbdHttpResponse {
    private InsuranceorderinfoReturn data;

    public InsuranceorderinfoReturn getData() {
        return data;
    }

    public void setData(InsuranceorderinfoReturn data) {
        this.data = data;
    }
}
