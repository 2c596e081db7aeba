/*
 * Carries a GoodAndCar payload as a public field, which getData and setData also read and write.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.GoodAndCar;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 货运详情返回的的Java bean
 */
public class ConfirmationOfDeliveryResponse extends XtbdHttpResponse {

    public GoodAndCar data;

    public GoodAndCar getData() {
        return data;
    }

    public void setData(GoodAndCar data) {
        this.data = data;
    }
}
