/*
 * Carries one CarSourceList payload. It is exposed both as a public field and through getData and
 * setData, which touch the same field.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 车源详情返回的的Java bean
 */
public class CarSourceMessageResponse extends XtbdHttpResponse {


    public CarSourceList data;

    public CarSourceList getData() {
        return data;
    }

    public void setData(CarSourceList data) {
        this.data = data;
    }
}
